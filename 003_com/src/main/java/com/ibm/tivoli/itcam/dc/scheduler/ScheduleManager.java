package com.ibm.tivoli.itcam.dc.scheduler;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.TimerTask;
import java.util.TreeSet;

/**
 * The ScheduleManager defines the main class responsible for managing
 * all command execution at the designated scheduled time. The manager
 * assumes that the provided list of commands contains only data relative
 * to the current time. In other words, if you specify that a command
 * should be executed at minute 56, hour 9, on Monday, only the instance
 * of that command at 9:56AM on the nearest Monday will be initialled;
 * subsequent requests will be scheduled dynamically by the manager as
 * the requests are fulfilled.
 * <p>
 * Requests are managed via a <code>TreeSet</code>. This structure requires
 * that all entries be self-sorting. The sorting algorithm is implemented
 * via the <code>ScheduledCommand.compareTo(..)</code> method.
 * <p>
 * The manager is a <code>TimerTask</code> that is scheduled on the
 * <code>ThreadPoolManager</code> to expire at the nearest event time. When
 * it expires, the Manager's <code>run(..)</code> method is triggered
 * to handle firing the command and rescheduling the command.
 */
public class
ScheduleManager
    extends TimerTask
{
  /**
   * Held as a constant so the text is carried inside the compiled class.
   */
  public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n" +
       "\n" +
       "5724-L62\n" +
       "\n" +
       "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
       "\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
       "\n" +
       "@(#)57 1.7 ppe.probe/src/java/com/welnomex/common/scheduler/ScheduleManager.java, am_ppe.probe, itcam61_fp5 9/23/06 12:09:26\n" +
       "\n";

  /**
   * Delay returned when nothing is queued, about 11.6 days in milliseconds; start() only uses it
   * once nextInstance is set, so it is never actually scheduled.
   */
  private static final long MAX_WAIT_TIME = 999999999L;
  
  /**
   * An <code>eventQueue</code> represents the collection of pending events
   * that have not yet been fired. The implementation of this queue is
   * maintained as a <code>TreeSet</code>.
   */
  protected TreeSet eventQueue = new TreeSet();

  /**
   * The <code>nextCommand</code> represents the next command that will
   * be executed whenever the timer expires.
   */
  private ScheduledCommand nextCommand;

  /**
   * The <code>nextInstance</code> is a guick access value that represents
   * the next scheduled time of execution for any of the commands contained
   * in the event queue.
   */
  private long nextInstance = -1;

  /**
   * The <code>done</code> field is set when this manager has been stopped.
   */
  private volatile boolean done;
  
  // Indicate if current timer is already started
  private boolean timerIsScheduled;
  
  // Thread pool on which this task is scheduled
  private ThreadPoolManager threadPoolManager;

  static public final String MSGS_COMPONENT = "CYN.msg.datacollector";
  static public final String TRACE_COMPONENT = "CYN.trc.datacollector";
  static public final String DATACOLLECTOR_MSGS =
  "com.ibm.tivoli.probe.resource.LogMessages";

  public static final IExtendedLogger MSG_LOGGER =
      LogUtil.getMessageLogger(MSGS_COMPONENT,
                               DATACOLLECTOR_MSGS);

  public static final IExtendedLogger TRC_LOGGER =
      LogUtil.getTraceLogger(TRACE_COMPONENT);

  public
  ScheduleManager()
  {
	// The thread pool is taken from the bootstrap when the manager is built, so the bootstrap must
	// be up before any ScheduleManager is created.
	threadPoolManager = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
  }

  /**
   * This method is used to start the scheduler. It is important to only
   * start the scheduler after all of the information has been supplied.
   */
  public synchronized void
  start()
  {
    final String METHOD = "start()";
    // A negative nextInstance means no command is queued, so start() leaves the timer off.
    if (nextInstance >= 0) {
       long delayTime = getDelayTimeForNextWork();
       // A time already past is run at once instead of passing a negative delay to the pool.
       if (delayTime < 0) 
           delayTime = 0;
       /*
        * Start the timer at the original delay time.
        */
       try {
    	   threadPoolManager.schedule(this, delayTime);
    	   // Set only after schedule() returns, so a failed schedule never leaves the flag
    	   // claiming a live timer.
    	   timerIsScheduled = true;
       } catch (Exception e) {
    	   if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
    		   TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
    	   }
       }
    }
  }

  /**
   * This method is used by external classes to specify an entry that
   * needs to be added to this scheduler for execution.
   *
   * @param minute          The minute (0-59) at which this entry will be
   *                        scheduled to occur.
   * @param hour            The hour-of-the-day (0-23) at which this entry
   *                        will be scheduled to occur.
   * @param dayOfMonth      The day of the month (1-31) upon which the entry
   *                        will be scheduled to occur.
   * @param month           The month (0-11) upon which the entry will be
   *                        scheduled to occur.
   * @param dayOfWeek       The day of the week (1-7) upon which the entry
   *                        will be scheduled to occur.
   * @param command         The command to be executed when this entry
   *                        matches the scheduled request.
   */
  synchronized public void
  addCommand(final int minute,
             final int hour,
             final int dayOfMonth,
             final int month,
             final int dayOfWeek,
             final CommandListener command)
  {
    ScheduledCommand cmd = new ScheduledCommand(minute, hour, dayOfMonth,
                                                month, dayOfWeek, command);
    addCommand(cmd);
  }

  /**
   * This method is used by external classes to specify an event entry that
   * needs to be added to this scheduler for execution.
   *
   * @param cmd        The scheduled command that needs to be added.
   */
  synchronized public void
  addCommand(ScheduledCommand cmd)
  {
    // The TreeSet drops a command that compares equal to one already queued, that is the same
    // listener with the same time and fields.
    eventQueue.add(cmd);
    ScheduledCommand nextCommand =
        (ScheduledCommand)eventQueue.first();
    // The first entry can be an older command rather than the one just added; update() always
    // moves the timer to whatever is soonest.
    update(nextCommand);
  }

  /**
   * This method allows the user to clear any pending commands that exist
   * in the scheduler. This operation also affects the scheduler's ability
   * to fire events. The events will no longer fire after the queue has
   * been cleared.
   */
  synchronized public void
  clearSchedule()
  {
    eventQueue.clear();
    // -1 stops run() from looping and start() from scheduling until a command is added again.
    nextInstance = -1;
    
    if (timerIsScheduled) {
    	threadPoolManager.cancelWork(this);
    	timerIsScheduled = false;
    }
  }

  /**
   * This method is used to retrieve the list of currently scheduled events
   */
  synchronized public ScheduledCommand[]
  getSchedule()
  {
    return (ScheduledCommand[])eventQueue.toArray(
        new ScheduledCommand[eventQueue.size()]);

  }

  /**
   * Returns the size of the schedule
   */
  synchronized public int getScheduleSize() {
    return eventQueue.size();
  }

  /**
   * This method is used to fire an event in the scheduler. The next
   * command to be executed will be fired. Following that execution,
   * the scheduler will be requested to schedule the next time to
   * call this operation when the command must be executed.
   */
  private synchronized void
  fireEvent()
  {
    // The command must leave the set before scheduleTimer() changes its time, because the TreeSet
    // finds entries by compareTo and could not locate it once its time differs.
    eventQueue.remove(nextCommand);
    try {
      nextCommand.fireEvent();
    } finally {
      // The new time is worked out from the current clock, so a late firing moves on to the next
      // match after now, not after the missed time.
      nextCommand.scheduleTimer();
      addCommand(nextCommand); // re-add new command
    }
  }

  /**
   * This method is invoked by the internal scheduler. It takes the poll
   * entry from the queue, invokes the poll and reschedules the entry. It
   * then takes the next entry to be scheduled and tells the internal timer
   * to re-schedule this manager at the next timed interval (if necessary).
   */
  public synchronized void
  run()
  {
    final String METHOD = "run()";
    try
    {
      // Loops so that every command that is already due fires in this one run before the timer is
      // set again.
      while (nextInstance >= 0)
      {
        long sleepTime;
        if ((sleepTime = getDelayTimeForNextWork()) > 0)
        {
          // Cancels any pending schedule so the manager is never queued twice on the pool.
          if (timerIsScheduled) {
        	  threadPoolManager.cancelWork(this);
          }
          
          // It is not time yet to run this command. Sleep the remaining time.
          threadPoolManager.schedule(this, sleepTime);
          timerIsScheduled = true;
          
          // A future command was found, so the loop stops and the pool calls run() again at that
          // time.
          break;
        }
        fireEvent();
      }
    } catch (Exception e) {
    	if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
    		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
    	}
    }

    // if there is no more entry in queue, stop the timer
    if (nextInstance == -1 && timerIsScheduled) {
    	threadPoolManager.cancelWork(this);
    	timerIsScheduled = false;
    }

  }

  /**
   * This method is called to shutdown this timer. It marks the
   * shutdown flag and cancels any scheduled work.
   */
  synchronized public void
  stop()
  {
    // Only the flag is set here; the queue is kept, and a later addCommand() still schedules the
    // timer again.
    done = true;
    
    if (timerIsScheduled) {
    	threadPoolManager.cancelWork(this);
    	timerIsScheduled = false;
    }
  }

  /**
   * This method is used internally within the scheduler to determine
   * when the next operation should occur within the class. It takes
   * the input <code>nextCommand</code> and simply advances the timers
   * to expire at that time.
   *
   * @param nextCommand   The new command to which the timer should
   *                      be rescheduled.
   */
  public synchronized void
  update(final ScheduledCommand nextCommand)
  {
    final String METHOD = "update(ScheduledCommand nextCommand)";
    // The timer always follows the command passed in, even when it is not the soonest in the
    // queue.
    nextInstance = nextCommand.getNextExecutionTime();
    this.nextCommand = nextCommand;

    long delayTime = getDelayTimeForNextWork();
    if (delayTime < 0) 
        delayTime = 0;
    /*
     * Start the timer at the original delay time.
     */
    try {
    	if (timerIsScheduled) {
    		// The timer is moved instead of scheduled a second time; the trailing 0 is passed with
    		// no repeat interval of its own.
    		threadPoolManager.reschedule(this, delayTime, 0);
      } else {
		threadPoolManager.schedule(this, delayTime);
		timerIsScheduled = true;
      }
    } catch (Exception e) {
    	if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
    		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
    	}
    }    
  }
  
  /**
   * Get the delay time (until the next command is scheduled). If nothing
   * is scheduled, MAX_WAIT_TIME is returned. If the return value is < 0,
   * it is time to schedule the next item.
   * 
   * @return the delay in milliseconds
   */
  private long getDelayTimeForNextWork() {
      long lReturn = MAX_WAIT_TIME;

      // Example: the next run is at 10:00:00.000 and it is now 09:59:58.500, giving 1500; a result
      // of 0 or below means the command is due.
      if (nextInstance >= 0)
      {
          // Determine the delay time.
          lReturn = nextInstance - System.currentTimeMillis();
      }
      
      return lReturn;
  }
}
