package com.ibm.tivoli.itcam.toolkit.ai.threadpool;

import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.util.TimerTask;

/**
 * Runs work on a group of worker threads held between a minimum and maximum count, plus timed and
 * lock-triggered tasks.
 */
public interface IThreadPoolManager {
	static public final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	static public final String ID = "@(#)23 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/threadpool/IThreadPoolManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/11/09 10:18:57";

	/**
	 * Every method here throws Exception or returns a boolean, so dispatch failure must be checked
	 * by the caller.
	 */
	static public final String MAINT = "@(#) F201383";

	/*
	 * Runs the given Runnable once the lock notifies and the tester reports
	 * that it is ready to run.
	 */
	public void runWhenNotified(Lock lock, Runnable toStart,
			INotificationTester itr, boolean readOnly)
			throws Exception;

	/*
	 * As above, with a timeout.
	 */
	public void runWhenNotified(Lock lock, Runnable toStart,
			INotificationTester itr, boolean readOnly, long timeOut)
			throws Exception;

	/*
	 * As above, optionally discarding the work on failure, with a warning
	 * timeout value.
	 */
	public void runWhenNotified(Lock lock, Runnable toStart,
			INotificationTester itr, boolean readOnly, boolean discardOnFailure,
			long warningTimeoutValue) throws Exception;

	// method variations of submit
	public void submit(Runnable work) throws Exception;
	/**
	 * Overload that adds a timeout for the submitted work.
	 */
	public void submit(Runnable work, long timeout)
			throws Exception;
	/**
	 * discardOnFailure chooses whether work that cannot be dispatched is dropped.
	 */
	public void submit(Runnable work, boolean discardOnFailure, long timeout)
		throws Exception;
	
	/*
	 * Schedules the task for repeated fixed-rate execution.
	 */
	public void scheduleAtFixedRate(TimerTask task, long delay, long period)throws Exception;
	
	/*
	 * As above
	 */
	public void scheduleAtFixedRate(TimerTask task, long delay, long period, boolean internalKeepAlive)throws Exception;
	
	/*
	 * Schedules the task to run after the given delay.
	 */
	public void schedule(TimerTask task, long delay)throws Exception;
	
	/*
	 * As above
	 */
	public void schedule(TimerTask task, long delay, boolean kill)throws Exception;
	
	
	/**
	 * Also a Runnable-style entry point, so the manager itself can run on a thread.
	 */
	public void run();
	
	/*
	 * Cancels the work identified by the given handle.
	 */
	public boolean cancelWork(Object handle);

	/*
	 * Reschedules the given TimerTask with a new delay and timeout.
	 */
	public boolean reschedule(TimerTask timert, long delay, long timeout);
	
	/*
	 * Allows the user to set how many threads can be created at the most
	 */
	public void setMaximumNumberOfThreads(int newMax);
	
	/*
	 * Allows the user to set how many threads must be kept at the very least
	 * in the group
	 */
	public void setMinimumNumberOfThreads(int newMin);
	
	/*
	 * Allows the user to set the delay before an idle thread is removed
	 * from this group of worker-threads
	 */
	public void setThreadIdleDelete(long newTimeout);
	
	/*
	 * Allows the user to get the maximum number of threads for this group
	 * of worker-threads
	 */
	public int getMaximumNumberOfThreads();
	
	/*
	 * Allows the user to get the minimum number of threads for this group
	 * of worker-threads
	 */
	public int getMinimumNumberOfThreads();
	
	/*
	 * Allows the user to get the idle delay before a thread is removed
	 * from this group of worker-threads
	 */
	public long getThreadIdleDelete();
	
	/*
	 * Returns statistics for this thread pool
	 */
	public String getStats();
	
	/*
	 * Requests that the work running in the named thread is killed
	 */
	public boolean killWork(String threadName);
	
	/*
	 * Notifies the manager that a shutdown is in progress.
	 */
	public void notifyShutdownInProgress();
}
