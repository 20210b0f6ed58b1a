package com.welnomex.common.scheduler;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.TreeSet;

/**
 * Runs scheduled commands on one background thread; every field is guarded by this object's
 * monitor, and run() gives it up only inside wait().
 */
public class ScheduleManager implements Runnable {

   public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2004, 2006, 2009 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)57 1.7.1.1 itcam.dc/ppe.probe/java/com/welnomex/common/scheduler/ScheduleManager.java, " +
                   "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/16/09 14:57:12\n\n";
   public static final String MAINT  = "@(#) 203207";

   /**
    * The sorted set of scheduled commands
    */
   protected TreeSet eventQueue = new TreeSet();

   /**
    * The next command to be fired
    */
   private ScheduledCommand nextCommand;

   /**
    * The time of the next scheduled instance, or -1 if none is scheduled.
    */
   private long nextInstance = -1;

   /**
    * Set when the scheduler should stop.
    */
   private volatile boolean done;

   /**
    * The thread running the scheduler.
    */
   private Thread thisInstance;

   /**
    * Settings for logging and tracing
    */
   public static final String MSGS_COMPONENT = "CYN.msg.datacollector.common.scheduler";
   public static final String TRACE_COMPONENT = "CYN.trc.datacollector.common.scheduler";
   public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

   /**
    * MSG_LOGGER, TRC_LOGGER, CLASS
    *
    */
   public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
   public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

   private static final String CLASS = ScheduleManager.class.getName();

   /**
    * Starts the scheduler.
    */
   public void start() {
      final String METHOD = "start";


      // Start the scheduler if there isn't one running already
      if (thisInstance == null) {
        // Only one scheduler thread per manager; calling start again while thisInstance is set
        // does nothing.
        thisInstance = new Thread(this);
        thisInstance.start();

         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "ScheduleManager thread started.");
      }
   }

   /**
    * Adds a command to the schedule.
    */
      public synchronized void addCommand(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, CommandListener listener) {

      ScheduledCommand cmd = new ScheduledCommand(minute, hour, dayOfMonth, month, dayOfWeek, listener);

      addCommand(cmd);
   }

   /**
    * Adds a command to the schedule.
    */
   public synchronized void addCommand(ScheduledCommand cmd) {
      final String METHOD = "addCommand (ScheduledCommand cmd)";


      eventQueue.add(cmd);
   
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Command added: " + cmd.toString());

      // The earliest command may not be the one just added, so the wake-up time is always reset
      // from the head of the set.
      ScheduledCommand nextCommand = (ScheduledCommand)eventQueue.first();
      update(nextCommand);
   }

   /**
    * Clears the schedule.
    */
   public synchronized void clearSchedule() {
      eventQueue.clear();
      // Setting -1 makes run() wait with no timeout until a command is added or stop is called.
      nextInstance = -1;
      notify();
   }

   /**
    * Returns the schedule
    */
   public synchronized ScheduledCommand[] getSchedule() {
      return (ScheduledCommand[]) eventQueue.toArray(new ScheduledCommand[eventQueue.size()]);
   }

   /**
    * Returns the schedule size
    */
   public synchronized int getScheduleSize() {
      return eventQueue.size();
   }

   /**
    * Fires an event whose time has arrived.
    */
   private synchronized void fireEvent() {
      // The command must leave the TreeSet before its execution time changes, since the set is
      // ordered by that time and removal would fail once the key moves.
      eventQueue.remove(nextCommand);

      try {
         nextCommand.fireEvent();
      }
      catch (RuntimeException e) {
         TRC_LOGGER.exception(LogLevel.ERROR, this, "fireEvent", e);
      }

      // Re-schedule the timer
      nextCommand.scheduleTimer();
      // Re-adding puts the command back in order and makes update point the timer at the new head.
      addCommand(nextCommand);
   }

   /**
    * Run.
    */
   public synchronized void run() {
      final String METHOD = "run ()";
      while (!done) {
         try {
            // wait releases the monitor, which lets addCommand, clearSchedule and stop get in and
            // notify this thread.
            if (nextInstance == -1) {
               wait();
            }
            else {
               long sleepTime = nextInstance - System.currentTimeMillis();

               if (sleepTime > 0) {
                  wait(sleepTime);
               }
            }

            // If there is an event ready to run, fire it.
            if (nextInstance == -1 || nextInstance >= System.currentTimeMillis()) {
               continue;
            }

            // Cleared before firing so that, if fireEvent throws, the same command will not fire
            // again in a tight loop.
            nextInstance = -1;
            fireEvent();
         }
         catch (InterruptedException e) {
            // An interrupt is logged and the loop continues; only the done flag ends it.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
         }
      }

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Shutting down.");
   }

   /**
    * Stops the scheduler and terminates the thread.
    */
   public synchronized void stop() {
      done = true;
      notify();
   }

   /**
    * Update.
    */
   public synchronized void update(ScheduledCommand nextCommand) {
      // The passed command becomes the next one to fire even when it is not the head of the queue;
      // callers pass eventQueue.first().
      nextInstance = nextCommand.getNextExecutionTime();
      this.nextCommand = nextCommand;
      notify();
   }
}
