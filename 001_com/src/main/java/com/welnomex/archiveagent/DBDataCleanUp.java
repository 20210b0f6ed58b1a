package com.welnomex.archiveagent;

import com.welnomex.archiveagent.common.DeleteData;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps one daemon Timer and a table of DeleteData to ScheduledTimerTask so every registered task
 * can be put on a fresh Timer if the current one has been cancelled.
 */
public class DBDataCleanUp {
   static final String AA_PROP_RESOURCE_PROP = "archiveagent.propResource";
   static final String AA_PROP_RESOURCE_DEFAULT = "aa.properties";
   static final String AA1 = "aa1";
   static final String AA2 = "aa2";
   
   public static final String MSGS_COMPONENT = "CYN.msg.archiveagent"; 
   public static final String TRACE_COMPONENT = "CYN.trc.archiveagent"; 
   public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
   private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
   private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	private static volatile DBDataCleanUp instance = null;
	
	/**
	 * Returns an instance of the singleton object
	 * @return
	 */
	public static DBDataCleanUp getInstance() {
		// This check is not synchronized; createInstance repeats the null test under the class
		// lock, so at most one instance is ever built.
		if ( instance == null ) 
			createInstance();
		return instance;
	}
	
	// Thread safe !!
	public static synchronized void createInstance() {
		String METHOD = "createInstance";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID,DBDataCleanUp.class.getName(),METHOD);		
		if ( instance == null ) {
			instance = new DBDataCleanUp();
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,DBDataCleanUp.class.getName(), METHOD);		
	}
	
	private DBDataCleanUp() {
	}

			/**
			 * A daemon timer thread does not keep the JVM alive, so pending deletions are dropped
			 * when the process exits.
			 */
			private Timer timer = new Timer(true); // Always daemon thread		

	/**
	 * Schedule the task 
	 * @param task to run
	 * @param delay time in milliseconds
	 * @param period time in milliseconds
	 */
	public synchronized void schedule(DeleteData task, long delay, long period) {
		String METHOD = "schedule";
		String propResource="";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		// One hour in milliseconds, added to a period given in milliseconds.
		final int  HOUR = 60 * 60 * 1000;
		int  delayDeleting = HOUR;
		try {
			// The property resource name picks the extra delay: a name starting with "aa1" adds 0,
			// "aa2" adds four hours, and any other name adds one hour.
			propResource = System.getProperty(AA_PROP_RESOURCE_PROP, AA_PROP_RESOURCE_DEFAULT);
			if (propResource.startsWith(AA1)) {
				delayDeleting = 0;
			} else if (propResource.startsWith(AA2)) {
				delayDeleting = 4 * delayDeleting;
			}
		} catch (Exception e ) {
			// Do nothing, just use the default
		}
		// A new wrapper is needed per schedule call because a TimerTask can be scheduled only
		// once.
		ScheduledTimerTask timerTask = new ScheduledTimerTask(this,task);
		
		// Save this for reschedule mechanism
		task.setPeriod(period + delayDeleting);
		task.setDelay(delay);
		// The task is recorded before scheduling so that, if the Timer is already cancelled,
		// rescheduleAllTheTimers still finds and schedules it.
		list.put(task, timerTask);
		
		try {
			timer.schedule(timerTask, delay, period + delayDeleting);
		} catch ( IllegalStateException e ) {
			// Timer.schedule throws IllegalStateException once the timer is cancelled or its
			// thread has died; rebuilding the timer also schedules this task from the table.
			rescheduleAllTheTimers();		
		} catch ( Exception e ) {
		// We should never get here
		} 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
	}
	
	/**
	 * If something bad happens, schedule works fine till the next restart
	 * We need a safty mechanism to set the schedulers again.
	 */
	private synchronized void rescheduleAllTheTimers() {
		String METHOD = "rescheduleAllTheTimers";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);	
		// No matter what we did, we need to restart the timer ....
		try {
		// Cancelling stops the old thread and discards every task still queued on it, so each task
		// must be wrapped again below.
		timer.cancel();
		} catch ( Exception e ) {
		// do nothing
		}
		timer = new Timer(true); // Always daemon thread
		
		Enumeration enumeration = list.keys();
		while ( enumeration.hasMoreElements() ) {
			Object obj = enumeration.nextElement();
			if ( obj instanceof DeleteData ) {
				DeleteData task = (DeleteData)obj;
				// Create the timer task
				ScheduledTimerTask timerTask = new ScheduledTimerTask(this, task);
				// Replacing the value for an existing key while enumerating a Hashtable's keys
				// does not change the key set, so the enumeration goes on.
				list.put(task, timerTask);
				try {
					// Uses the saved delay and the period with the extra delay already added.
					timer.schedule(timerTask, task.getDelay(), task.getPeriod());
				} catch ( IllegalStateException e ) {
				// Ignore
				} catch ( Exception e ) {
				// should never get here
				}				
			}
		}		
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);	

	}
	
	private Hashtable list = new Hashtable(); 

	
	/**
	 * Cancel a task if possible and remove it from our internal list of task
	 * @param task to cancel
	 */
	public synchronized void cancel(DeleteData task) {
		String METHOD = "cancel";
   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
   		TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,task);
		// A task that was never scheduled, or was already cancelled, gives null here; the
		// NullPointerException on the next line is swallowed by the catch.
		ScheduledTimerTask timerTask = (ScheduledTimerTask) list.remove(task);
		try {
			timerTask.cancel();
		} catch ( Exception e ) {
		// should never happen	
		}			
   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
   		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);				
	}
		
	
	/**
	 * Wraps a DeleteData so a thrown Exception does not escape run; an uncaught exception would
	 * kill the Timer thread and make later schedule calls fail.
	 */
	private static class ScheduledTimerTask extends TimerTask { 
	private final DBDataCleanUp owner;
	public ScheduledTimerTask(DBDataCleanUp owner, Runnable task) {
		this.owner = owner;
		this.task = null;
		this.task = task;
	}

	// The runnable that actually runs our task
	private Runnable task = null;
	public void run() {
	try {
		String METHOD = "run";
	   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
	   		TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
	   	}
			task.run();
	   	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
	   		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}					   			
	} catch ( Exception e ) {
		// should never happen !
		}
	}
}

}// eof class DBDataCleanUp
