package com.welnomex.common.util;

import com.welnomex.common.log.Log;

import java.util.LinkedList;

/**
 * A pool of named worker threads that run the tasks given to addTask, in order of arrival. The
 * pool keeps at least minThreads threads and adds one, up to maxThreads, whenever a task arrives
 * while every thread is busy. The threads start with start() or with the first task; stop() ends
 * them and drops the tasks not yet begun.
 */
public class RunnableThreadPool {

	private String name_;
	private int minThreads_;
	private int maxThreads_;
	private Log log_;

	private LinkedList tasks_ = new LinkedList();
	private int threads_ = 0;
	private int idle_ = 0;
	private boolean started_ = false;
	private boolean stopped_ = false;

	public RunnableThreadPool(String name, int minThreads, int maxThreads) {
		name_ = name;
		minThreads_ = Math.max(minThreads, 1);
		maxThreads_ = Math.max(maxThreads, minThreads_);
	}

	/**
	 * A pool of a fixed number of threads; a task that throws is logged to log.
	 */
	public RunnableThreadPool(String name, int threads, Log log) {
		this(name, threads, threads);
		log_ = log;
	}

	public synchronized void start() {
		if (started_ || stopped_) {
			return;
		}
		started_ = true;
		while (threads_ < minThreads_) {
			newThread();
		}
	}

	public synchronized void addTask(Runnable task) {
		if (stopped_) {
			return;
		}
		if (!started_) {
			start();
		}
		tasks_.addLast(task);
		if (idle_ < tasks_.size() && threads_ < maxThreads_) {
			newThread();
		}
		notify();
	}

	public synchronized void stop() {
		stopped_ = true;
		tasks_.clear();
		notifyAll();
	}

	private void newThread() {
		threads_++;
		Thread t = new Thread(new Worker(), name_ + "-" + threads_);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * @return the next task, or null once the pool is stopped or the thread is interrupted
	 */
	private synchronized Runnable nextTask() {
		boolean interrupted = false;
		while (!stopped_ && !interrupted && tasks_.isEmpty()) {
			idle_++;
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			} finally {
				idle_--;
			}
		}
		if (stopped_ || interrupted) {
			threads_--;
			return null;
		}
		return (Runnable) tasks_.removeFirst();
	}

	private class Worker implements Runnable {
		public void run() {
			Runnable task;
			while ((task = nextTask()) != null) {
				try {
					task.run();
				} catch (Throwable t) {
					if (log_ != null) {
						log_.error("CYNK0001I", t);
					}
				}
			}
		}
	}
}
