package com.ibm.tivoli.itcam.toolkit.ai.threadpool;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IThreadPoolConfig;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A named pool of daemon worker threads that runs submitted work, timed
 * tasks (once or at a fixed rate) and work that waits for a Lock to be
 * notified.  Pools are created on first request by name; the "default" pool
 * is started by BcmBootstrap.  A pool whose name has a threadPool entry in
 * the runtime configuration takes its sizes from it.
 */
public class ThreadPoolManager implements IThreadPoolManager
{
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.threadpool.ThreadPoolManager";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	private static final int DEFAULT_MINIMUM_THREADS = 2;
	private static final int DEFAULT_MAXIMUM_THREADS = 10;
	private static final long DEFAULT_IDLE_DELETE = 60000;

	/** name -> ThreadPoolManager */
	private static final Hashtable threadPoolManagers = new Hashtable();

	private final String name;
	private int minimumNumberOfThreads = DEFAULT_MINIMUM_THREADS;
	private int maximumNumberOfThreads = DEFAULT_MAXIMUM_THREADS;
	private long threadIdleDelete = DEFAULT_IDLE_DELETE;
	private ScheduledThreadPoolExecutor executor;
	/** work handle (the Runnable or TimerTask given) -> Future */
	private final Map scheduledWork = new Hashtable();
	private volatile boolean shutdownInProgress;
	private int threadNumber;
	private long workSubmitted;

	private ThreadPoolManager(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the pool of the given name, creating it when needed.
	 */
	public static ThreadPoolManager getThreadPoolManager(String threadPoolName)
	{
		synchronized (threadPoolManagers) {
			ThreadPoolManager tpm = (ThreadPoolManager) threadPoolManagers.get(threadPoolName);
			if (tpm == null) {
				tpm = new ThreadPoolManager(threadPoolName);
				threadPoolManagers.put(threadPoolName, tpm);
			}
			return tpm;
		}
	}

	/**
	 * Starts the worker threads.  Work given before start starts them too.
	 */
	public synchronized void start()
	{
		final String METHOD = "start()";
		if (executor != null) {
			return;
		}
		readConfiguration();
		executor = new ScheduledThreadPoolExecutor(minimumNumberOfThreads, new ThreadFactory() {
			public Thread newThread(Runnable r)
			{
				Thread thread;
				synchronized (ThreadPoolManager.this) {
					thread = new Thread(r, "ThreadPoolManager " + name + " worker " + (++threadNumber));
				}
				thread.setDaemon(true);
				return thread;
			}
		});
		executor.setKeepAliveTime(threadIdleDelete, TimeUnit.MILLISECONDS);
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Thread pool " + name + " started with " + minimumNumberOfThreads + " threads");
		}
	}

	private void readConfiguration()
	{
		try {
			BcmAnchorIntf anchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
			if (anchor != null && anchor.getConfigInfoRoot().getRuntimeConfiguration() != null) {
				IThreadPoolConfig config = anchor.getConfigInfoRoot().getRuntimeConfiguration().getThreadPoolConfig(name);
				if (config != null) {
					if (config.getInitialSize() > 0) minimumNumberOfThreads = config.getInitialSize();
					if (config.getMaximumSize() > 0) maximumNumberOfThreads = config.getMaximumSize();
					if (config.getIdleThreadDeleteTimeout() > 0) threadIdleDelete = config.getIdleThreadDeleteTimeout();
				}
			}
		} catch (Throwable t) {
			// No configuration yet: the defaults stay.
		}
	}

	private ScheduledThreadPoolExecutor getExecutor() throws UnableToDispatch
	{
		if (shutdownInProgress) {
			throw new UnableToDispatch("Thread pool " + name + " is shutting down");
		}
		synchronized (this) {
			if (executor == null) {
				start();
			}
			return executor;
		}
	}

	/**
	 * Runs toStart every time the lock is notified and the tester finds the
	 * work ready.  A thread of its own waits on the lock.
	 */
	public void runWhenNotified(Lock lock, Runnable toStart, INotificationTester itr, boolean readOnly)
			throws Exception
	{
		runWhenNotified(lock, toStart, itr, readOnly, false, 0);
	}

	public void runWhenNotified(Lock lock, Runnable toStart, INotificationTester itr, boolean readOnly, long timeOut)
			throws Exception
	{
		runWhenNotified(lock, toStart, itr, readOnly, false, timeOut);
	}

	/**
	 * The timeout bounds each wait; when it passes, the tester is asked again.
	 */
	public void runWhenNotified(final Lock lock, final Runnable toStart, final INotificationTester itr,
			boolean readOnly, boolean discardOnFailure, final long warningTimeoutValue) throws Exception
	{
		if (shutdownInProgress) {
			throw new UnableToDispatch("Thread pool " + name + " is shutting down");
		}
		Thread waiter = new Thread("ThreadPoolManager " + name + " waiter") {
			public void run()
			{
				final String METHOD = "runWhenNotified waiter";
				while (!shutdownInProgress) {
					try {
						boolean ready;
						lock.obtainExclusive();
						try {
							ready = itr.isReadyToRun(lock, toStart);
							if (!ready) {
								if (warningTimeoutValue > 0) {
									lock.waitForNotify(warningTimeoutValue);
								} else {
									lock.waitForNotify();
								}
								ready = itr.isReadyToRun(lock, toStart);
							}
						} finally {
							lock.release();
						}
						if (ready) {
							toStart.run();
						}
					} catch (InterruptedException ie) {
						return;
					} catch (Throwable t) {
						if (traceLogger.isLogging(LogLevel.ERROR)) {
							traceLogger.exception(LogLevel.ERROR, ThreadPoolManager.this, METHOD, t);
						}
					}
				}
			}
		};
		waiter.setDaemon(true);
		waiter.start();
	}

	public void submit(Runnable work) throws Exception
	{
		submit(work, false, 0);
	}

	public void submit(Runnable work, long timeout) throws Exception
	{
		submit(work, false, timeout);
	}

	/**
	 * The timeout is the time after which a still running work unit is
	 * reported; work is never discarded, so discardOnFailure has no effect.
	 */
	public void submit(Runnable work, boolean discardOnFailure, long timeout) throws Exception
	{
		ScheduledThreadPoolExecutor exec = getExecutor();
		synchronized (this) {
			workSubmitted++;
		}
		exec.execute(work);
	}

	public void scheduleAtFixedRate(TimerTask task, long delay, long period) throws Exception
	{
		scheduleAtFixedRate(task, delay, period, false);
	}

	/**
	 * internalKeepAlive asks that the pool keeps a thread for the task; the
	 * pool always keeps its minimum number of threads.
	 */
	public void scheduleAtFixedRate(TimerTask task, long delay, long period, boolean internalKeepAlive)
			throws Exception
	{
		Future future = getExecutor().scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
		scheduledWork.put(task, future);
	}

	public void schedule(TimerTask task, long delay) throws Exception
	{
		schedule(task, delay, false);
	}

	/**
	 * kill asks that the task is stopped when it runs too long; tasks are
	 * never stopped by this pool.
	 */
	public void schedule(TimerTask task, long delay, boolean kill) throws Exception
	{
		Future future = getExecutor().schedule(task, delay, TimeUnit.MILLISECONDS);
		removeFinishedWork();
		scheduledWork.put(task, future);
	}

	private void removeFinishedWork()
	{
		synchronized (scheduledWork) {
			for (Iterator it = scheduledWork.values().iterator(); it.hasNext();) {
				if (((Future) it.next()).isDone()) {
					it.remove();
				}
			}
		}
	}

	/**
	 * The run of the pool itself: it has nothing to do beyond start.
	 */
	public void run()
	{
		start();
	}

	/**
	 * Cancels a scheduled task; a run that has begun is completed.
	 */
	public boolean cancelWork(Object handle)
	{
		Future future = (Future) scheduledWork.remove(handle);
		if (future == null) {
			return false;
		}
		return future.cancel(false);
	}

	/**
	 * Runs the task once after the new delay, in place of its earlier
	 * schedule.
	 */
	public boolean reschedule(TimerTask timert, long delay, long timeout)
	{
		cancelWork(timert);
		try {
			schedule(timert, delay);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public synchronized void setMaximumNumberOfThreads(int newMax)
	{
		maximumNumberOfThreads = newMax;
	}

	public synchronized void setMinimumNumberOfThreads(int newMin)
	{
		minimumNumberOfThreads = newMin;
		if (executor != null) {
			executor.setCorePoolSize(newMin);
		}
	}

	public synchronized void setThreadIdleDelete(long newTimeout)
	{
		threadIdleDelete = newTimeout;
		if (executor != null && newTimeout > 0) {
			executor.setKeepAliveTime(newTimeout, TimeUnit.MILLISECONDS);
		}
	}

	public synchronized int getMaximumNumberOfThreads()
	{
		return maximumNumberOfThreads;
	}

	public synchronized int getMinimumNumberOfThreads()
	{
		return minimumNumberOfThreads;
	}

	public synchronized long getThreadIdleDelete()
	{
		return threadIdleDelete;
	}

	public synchronized String getStats()
	{
		removeFinishedWork();
		StringBuffer sb = new StringBuffer("Thread pool ").append(name);
		sb.append(": work submitted=").append(workSubmitted);
		sb.append(" scheduled=").append(scheduledWork.size());
		if (executor != null) {
			sb.append(" threads=").append(executor.getPoolSize());
			sb.append(" active=").append(executor.getActiveCount());
			sb.append(" completed=").append(executor.getCompletedTaskCount());
		}
		return sb.toString();
	}

	/**
	 * Running work is not stopped by this pool.
	 */
	public boolean killWork(String threadName)
	{
		return false;
	}

	/**
	 * No new work is accepted; scheduled tasks do not run again.
	 */
	public synchronized void notifyShutdownInProgress()
	{
		shutdownInProgress = true;
		if (executor != null) {
			executor.shutdown();
		}
	}
}
