package com.ibm.tivoli.itcam.dc.scheduler;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

/**
 * The <code>ScheduledCommand</code> represents a single command that is to
 * be scheduled by the underlying command manager. The command is used both
 * to indicate the time at which the command should be executed as well as
 * to contain the command that should be executed.
 * <p>
 * Note that this class implements the Comparable interface. The compareTo
 * method is used to sort various scheduled times and determine which of
 * the times occurs at the nearest future time.
 * <p>
 * A command can be specified as "any" for the value fields by specifying
 * a -1 value in the field.
 * <p>
 * The <code>command</code> should merely to provide a callback through
 * the underlying scheduled command. The command is not a Comparable.
 */
public class
ScheduledCommand
    implements Comparable
{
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
       "@(#)58 1.7 ppe.probe/src/java/com/welnomex/common/scheduler/ScheduledCommand.java, am_ppe.probe, itcam61_fp5 3/20/06 23:21:38\n" +
       "\n";

  /**
   * -1 means any value for that field; the ranges follow Calendar, so month is 0-11 and day of
   * week is 1-7.
   */
  private int minute = -1;
  private int hour = -1;
  private int dayOfMonth = -1;
  private int month = -1;
  private int dayOfWeek = -1;

  /**
   * Absolute time in milliseconds since the epoch, the first key of the sort order.
   */
  private long executionTime;

  private CommandListener  command;

  public
  ScheduledCommand(final int minute,
                   final int hour,
                   final int dayOfMonth,
                   final int month,
                   final int dayOfWeek,
                   final CommandListener command)
  {
    this.minute = minute;
    this.hour = hour;
    this.dayOfMonth = dayOfMonth;
    this.month = month;
    this.dayOfWeek = dayOfWeek;
    this.command = command;
    // The first run is computed as soon as the command is built, so it can go into the queue at
    // once.
    scheduleTimer();
  }
  
  public CommandListener getCommandListener()
  {
    return command;
  }

  public void
  scheduleTimer()
  {
    scheduleTimer(Calendar.getInstance());
  }

  public void
  scheduleTimer(Calendar from)
  {
    Calendar nextInstance = (Calendar)from.clone();

    // The caller's Calendar is changed by this step. Moving "from" forward one second makes a
    // match at exactly now count as passed; for example, at 10:15:00 with minute 15 the next run
    // is 11:15.
    from.add(Calendar.SECOND, 1);  // adding one second allows to check if the fields are less than their given values

    if (month != -1)
      nextInstance.set(Calendar.MONTH, month);

    if (hour != -1)
      nextInstance.set(Calendar.HOUR_OF_DAY, hour);

    if (minute != -1)
      nextInstance.set(Calendar.MINUTE, minute);
    else
      nextInstance.set(Calendar.MINUTE, 0);

    nextInstance.set(Calendar.SECOND, 0);

    // Hourly schedule whose minute has already passed: move to the next hour
    if (hour == -1 && minute != -1 && from.get(Calendar.MINUTE) >= minute)
      nextInstance.add(Calendar.HOUR_OF_DAY, 1);

    // A daily command whose time has passed today moves to tomorrow; commands tied to a weekday or
    // day of the month move their own way below.
    if (dayOfMonth == -1 && dayOfWeek == -1 && from.after(nextInstance))
      nextInstance.add(Calendar.DAY_OF_YEAR, 1);

    if (dayOfWeek != -1)
    {
      nextInstance.set(Calendar.DAY_OF_WEEK, dayOfWeek);
      
      // The day has already passed this week: move to next week
      if (from.after(nextInstance))
          nextInstance.add(Calendar.WEEK_OF_YEAR, 1);
    }

    if (dayOfMonth != -1)
    {
      // A day above the largest any month can have (for example 32) is left unset, and the date
      // stays as first computed.
      int maxDay = nextInstance.getMaximum(Calendar.DAY_OF_MONTH);
      if (maxDay >= dayOfMonth) {
          maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
          if (dayOfMonth > maxDay) {
              // A day that the current month lacks, such as 31 in a 30-day month, moves forward
              // until a month has it; day 31 from April goes to May 31.
              do {
                  nextInstance.add(Calendar.MONTH, 1);
                  maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
              } while (dayOfMonth > maxDay);
          }
          nextInstance.set(Calendar.DAY_OF_MONTH, dayOfMonth);

          if (from.after(nextInstance)) // same day, but time is missed, add one month
          {
              // A day that has already passed moves to the same day next month, again skipping
              // months that are too short.
              nextInstance.add(Calendar.MONTH, 1);
              maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
              if (dayOfMonth > maxDay) {
                  do {
                      nextInstance.add(Calendar.MONTH, 1);
                      maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
                  } while (dayOfMonth > maxDay);
              }
              nextInstance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          }
      }
    }

    if (month != -1)
    {
      // The month is set again because setting the day of the month or adding months above may
      // have changed it.
      nextInstance.set(Calendar.MONTH, month);

      // The date has already passed this year: move to next year
      if (from.after(nextInstance))
        nextInstance.add(Calendar.YEAR, 1);

    }

    // Reading the time makes Calendar recalculate all the fields set above.
    executionTime = nextInstance.getTime().getTime();
  }

  public long
  getNextExecutionTime()
  {
    return executionTime;
  }

  // Orders by execution time. For equal times, monitoring level controllers
  // are ordered by descending MOD level, then all commands by their
  // schedule fields.
  public int
  compareTo(Object obj)
  {
    ScheduledCommand event = (ScheduledCommand)obj;

    if (executionTime < event.getNextExecutionTime())
    {
      return -1;
    }
    else
    if (executionTime > event.getNextExecutionTime())
    {
      return 1;
    }
    else
    {
      // Within the same execution time, two MonitoringLevelController commands sort by MOD level,
      // highest first; getMODLevel is looked up by reflection, and if the call fails the
      // comparison falls back to the schedule fields.
      int modLevel = -1;
      int evtMODLevel = -1;
      boolean useMODLevel = false;

      CommandListener evtCommand = event.getCommandListener();
      if (command != null && evtCommand != null)
      {
        String comName = command.getClass().getName();
        String evtComName = evtCommand.getClass().getName();

        if (comName.equals(evtComName) &&
            comName.equals("com.welnomex.probe.ProbeController$MonitoringLevelController"))
        {
          try
          {
            Method meth = command.getClass().getMethod("getMODLevel", null);
            Integer modLevelInt = (Integer) meth.invoke(command, null);
            Integer evtMODLevelInt = (Integer) meth.invoke(evtCommand, null);

            if (modLevelInt != null && evtMODLevelInt != null)
            {
              modLevel = modLevelInt.intValue();
              evtMODLevel = evtMODLevelInt.intValue();
              useMODLevel = true;
            }
          }
          catch (Exception exc)
          {
            useMODLevel = false;  // If not able to get MODLevels, go ahead and compare the schedule fields.
          }
        }

        if (useMODLevel)
        {
          if (modLevel > evtMODLevel)
            return -1;
          else if (modLevel < evtMODLevel)
            return 1;
        }
      }

      // The schedule fields, then the listeners' identity hashes, settle equal times so that
      // different commands stay separate in the TreeSet; the same listener equal in every field
      // returns 0.
      if (minute < event.minute)
      {
        return -1;
      }
      else
      if (minute > event.minute)
      {
        return 1;
      }
      else
      {
        if (hour < event.hour)
        {
          return -1;
        }
        else
        if (hour > event.hour)
        {
          return 1;
        }
        else
        {
          if (dayOfWeek < event.dayOfWeek)
          {
            return -1;
          }
          else
          if (dayOfWeek > event.dayOfWeek)
          {
            return 1;
          }
          else
          {
            if (dayOfMonth < event.dayOfMonth)
            {
              return -1;
            }
            else
            if (dayOfMonth > event.dayOfMonth)
            {
              return 1;
            }
            else
            {
              if (month < event.month)
              {
                return -1;
              }
              else
              if (month > event.month)
              {
                return 1;
              }
              else
              {
                int comHash = System.identityHashCode(command);
                int evtComHash = System.identityHashCode(evtCommand);
                if (comHash < evtComHash)
                  return -1;
                else if (comHash > evtComHash)
                  return 1;
              }
            }
          }
        }
      }
    }

    return 0;
  }

  public String
  toString()
  {
    StringBuffer result = new StringBuffer("ScheduledCommand: \n");
    result.append(new StringBuffer().append(" minute    : ").append(minute).append("\n").toString());
    result.append(new StringBuffer().append(" hour      : ").append(hour).append("\n").toString());
    result.append(new StringBuffer().append(" dayOfWeek : ").append(dayOfWeek).append("\n").toString());
    result.append(new StringBuffer().append(" dayOfMonth: ").append(dayOfMonth).append("\n").toString());
    result.append(new StringBuffer().append(" month     : ").append(month).append("\n").toString());
    result.append(new StringBuffer().append(" nextTime  : ").append(executionTime).append(", ").toString());
    Date now = new Date();
    // Whole seconds until the next run, negative once the time has passed; for example 90500 ms
    // gives 90.
    long nextTime = (executionTime - now.getTime())/1000;
    result.append(new StringBuffer().append("").append(nextTime).append(" seconds from now.").toString());
    return result.toString();
  }

  /**
   * This method is used to notify the object that its time has expired and
   * the scheduled event should occur. The object should take conscript
   * action based on the associated command. The command should execute
   * in its own thread so that execution of the scehdule event queue is not
   * disturbed.
   */
  public void
  fireEvent()
  {
    // This runs on the scheduler thread while the manager's lock is held, so a slow handler delays
    // every later command.
    command.handleCommand(this);
  }

  // This method is for testing purposes
  public static void
  main(String[] argv)
  {
    String usage = "java com.welnomex.common.scheduler.ScheduledCommand [minute hour dayOfMonth month dayOfWeek]";

    int minute = -1;
    int hour = -1;
    int dayOfMonth = -1;
    int month = -1;
    int dayOfWeek = -1;

    int i = 0;

    if (argv.length == 0) {
      // With no arguments the command runs every hour on the hour. The command given to it is
      // null, so only the schedule is printed and fireEvent() must not be called.
      minute = 0;
    }
    else
    if (argv.length != 5) {
      System.err.println(new StringBuffer().append("Usage: ").append(usage).toString());
      return;
    }
    else {
      minute = Integer.parseInt(argv[i++]);
      hour = Integer.parseInt(argv[i++]);
      dayOfMonth = Integer.parseInt(argv[i++]);
      month = Integer.parseInt(argv[i++]);
      dayOfWeek = Integer.parseInt(argv[i++]);
    }

    ScheduledCommand cmd =
      new ScheduledCommand(minute, hour, dayOfMonth, month, dayOfWeek, null);

    System.out.println(cmd.toString());
  }

}
