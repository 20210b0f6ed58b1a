package com.welnomex.common.scheduler;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

/**
 * One cron-like schedule entry. -1 in a field means unset; month and dayOfWeek use Calendar
 * constants (month 0 is January).
 */
public class ScheduledCommand implements Comparable {

   //************************************************************************
   // Configuration Defines
   //************************************************************************
   public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)58 1.7 itcam.dc/ppe.probe/java/com/welnomex/common/scheduler/ScheduledCommand.java, " +
                   "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:38\n\n";
   //************************************************************************
   //Instance variables
   //************************************************************************
   /** The minute the command should run.  Only one minute may be specified. */
   private int minute    = -1;

   /** The hour the command should run.  Only one hour may be specified. */
   private int hour      = -1;

   /** The day of month the command should run.  Only one day may be specified. */
   private int dayOfMonth = -1;

   /** The month the command should run.  Only one month may be specified. */
   private int month     = -1;

   /** The day of the week the command should run.  Only one day may be specified. */
   private int dayOfWeek = -1;

   /** The next execution time in milliseconds. */
   private long executionTime;

   /** The listener to notify when the command fires. */
   private CommandListener command;

   /**
    * Creates a command and schedules its first run.
    */
   public ScheduledCommand(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, CommandListener command) {
      this.minute      = minute;
      this.hour        = hour;
      this.dayOfMonth  = dayOfMonth;
      this.month       = month;
      this.dayOfWeek   = dayOfWeek;
      this.command     = command;

      // Schedule the command now
      scheduleTimer();
   }

   public CommandListener getCommandListener() {
      return command;
   }

   /**
    * Calculates the next execution time for this command.
    */
   public void scheduleTimer() {
      // Schedules from the current moment in the default time zone.
      scheduleTimer(Calendar.getInstance());
   }

   /**
    * Calculates the next execution time for this command.
    */
   public void scheduleTimer(Calendar from) {
      // The clone is changed into the result, and the caller's calendar is moved forward one
      // second.
      Calendar nextInstance = (Calendar)from.clone();

      // Set the next instance time to be the time/month specified or a subsequent time/month
      from.add(Calendar.SECOND, 1);

      if ( month != -1 )  {
         nextInstance.set(Calendar.MONTH, month);
      }

      if ( hour != -1 )  {
         nextInstance.set(Calendar.HOUR_OF_DAY, hour);
      }

      if ( minute != -1 )  {
         nextInstance.set(Calendar.MINUTE, minute);
      } else {
         // With no minute set the command runs on the hour, for example hour 3 gives 03:00:00.
         nextInstance.set(Calendar.MINUTE, 0);
      }
      nextInstance.set(Calendar.SECOND, 0);

      // If the minute to be executed has already passed, set the hour to the next hour, and continue (such as for minute 1 past the hour)
      if (hour == -1 && minute != -1) {
         // Hourly case, for example minute 15 at 10:20 gives 11:15, and minute 15 at 10:15 also
         // gives 11:15 because 15 >= 15.
         if ( from.get( Calendar.MINUTE ) >= minute) {
            nextInstance.add(Calendar.HOUR_OF_DAY, 1);
         }
      }

      // Determine if command should execute today if no day is set
      if (dayOfMonth == -1 && dayOfWeek == -1) {
         // Daily case: a time already passed today, for example 02:00 when it is 09:00, moves to
         // tomorrow.
         if (from.after(nextInstance)) {
            nextInstance.add(Calendar.DAY_OF_YEAR, 1);
         }
      }

      // Determine if the command should execute this week if the specified day is set
      if ( dayOfWeek != -1 ) {
         // Sets the weekday inside the current week; a day already passed moves ahead one week.
         nextInstance.set( Calendar.DAY_OF_WEEK, dayOfWeek );
         if ( from.after(nextInstance) ) {
            nextInstance.add( Calendar.WEEK_OF_YEAR, 1);
         }
      }

      if ( dayOfMonth != -1 ) {
         // Check if month has enough days
         int maxDay = nextInstance.getMaximum(Calendar.DAY_OF_MONTH);
         // A day larger than any month, for example 32, skips this block, so the day-of-month
         // stays unchanged.
         if (maxDay >= dayOfMonth) {
            maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Move to month that has enough days
            while (dayOfMonth > maxDay) {
               nextInstance.add(Calendar.MONTH, 1);
               maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
            }

            nextInstance.set( Calendar.DAY_OF_MONTH, dayOfMonth);
            // A day already passed this month goes to the next month that has that day.
            if ( from.after(nextInstance) ) {
               nextInstance.add( Calendar.MONTH, 1);

               // Move to month that has enough days
               maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
               while (dayOfMonth > maxDay) {
                  nextInstance.add(Calendar.MONTH, 1);
                  maxDay = nextInstance.getActualMaximum(Calendar.DAY_OF_MONTH);
               }
               nextInstance.set( Calendar.DAY_OF_MONTH, dayOfMonth);
            }
         }
      }

      if ( month != -1 ) {
         // Setting the month last, after the day, can roll over: day 31 with a 30-day month moves
         // into the following month.
         nextInstance.set( Calendar.MONTH, month);
         // A month already passed this year moves ahead one year.
         if ( from.after(nextInstance) ) {
            nextInstance.add( Calendar.YEAR, 1);
         }
      }

      // This is the next time for this command to run
      executionTime = nextInstance.getTime().getTime();

   }

   /**
    * The next execution time for this command
    */
   public long getNextExecutionTime() {
      return executionTime;
   }

   /**
    * Orders commands by execution time, then by schedule fields, then by listener.
    */
   public int compareTo(Object obj) {
      // Orders by time first so the TreeSet head is always the next command to fire. A result of 0
      // means TreeSet treats the command as a duplicate and drops it on add: only the same
      // listener with the same time and schedule fields gives 0.
      ScheduledCommand event = (ScheduledCommand)obj;

      // Compare on time first
      if (executionTime < event.getNextExecutionTime()) {
         return -1;
      }

      if (executionTime > event.getNextExecutionTime()) {
         return 1;
      }

      // if both commands are monitoring level controllers at the same time, check to see if one is a higher priority
      int modLevel = -1;
      int evtMODLevel = -1;
      boolean useMODLevel = false;
      CommandListener evtCommand = event.getCommandListener();

      // When two MonitoringLevelController instances are due at the same moment, the one with the
      // higher getMODLevel value sorts first.
      if ( (command != null) && (evtCommand != null) ) {
         String comName = command.getClass().getName();
         String evtComName = evtCommand.getClass().getName();

         if ( comName.equals(evtComName) && comName.equals("com.welnomex.probe.ProbeController$MonitoringLevelController") ) {
            // now use reflection to invoke the getMODLevel on both of them
            try {
               Method meth;

               // A missing method, a failed call or a non-Integer result throws; the catch then
               // falls back to the field comparison.
               meth = command.getClass().getMethod("getMODLevel", null);

               // returns an Integer object
               Integer modLevelInt = (Integer)meth.invoke(command, null);
               Integer evtMODLevelInt = (Integer)meth.invoke(evtCommand, null);

               if ( (modLevelInt != null) && (evtMODLevelInt != null) ) {
                  modLevel = modLevelInt.intValue();
                  evtMODLevel = evtMODLevelInt.intValue();

                  // we're here, we're at the same time, we're the same class, and we have the mod levels
                  useMODLevel = true;
               }

            }
            catch (Exception exc) {
               // can't use mod levels on a comparison
               useMODLevel = false;
            }
         }

         // different class types or integer levels not available - we can't use the MOD level for a compare
         if (useMODLevel) {
            // if the modLevel is greater than the comparing modLevel, return LESS THAN to make this cmd go
            // before the other command
            if (modLevel > evtMODLevel) {
               return -1;  // return less than means this command goes first
            } else if (modLevel < evtMODLevel) {
               return 1;   // return greater than means the other command goes first
            }
            // equal levels: go on and compare the minute/hour/day of week/day of month/month
         }
      }

      // Compare on minute next
      if (minute < event.minute) {
         return -1;
      }

      if (minute > event.minute) {
         return 1;
      }

      // Then compare on hour
      if (hour < event.hour) {
         return -1;
      }

      if (hour > event.hour) {
         return 1;
      }

      // Then day of week
      if (dayOfWeek < event.dayOfWeek) {
         return -1;
      }

      if (dayOfWeek > event.dayOfWeek) {
         return 1;
      }

      // Then day of month
      if (dayOfMonth < event.dayOfMonth) {
         return -1;
      }

      if (dayOfMonth > event.dayOfMonth) {
         return 1;
      }

      // Then compare on month
      if (month < event.month) {
         return -1;
      }

      if (month > event.month) {
         return 1;
      }

      // Then the listeners, so that different commands stay separate in the TreeSet
      int comHash = System.identityHashCode(command);
      int evtComHash = System.identityHashCode(evtCommand);

      if (comHash < evtComHash) {
         return -1;
      }

      if (comHash > evtComHash) {
         return 1;
      }

      // Otherwise, the event equals this event
      return 0;
   }

   public String toString() {
      StringBuffer result = new StringBuffer("ScheduledCommand: \n");

      result.append(" minute    : " + minute + "\n");
      result.append(" hour      : " + hour + "\n");
      result.append(" dayOfWeek : " + dayOfWeek + "\n");
      result.append(" dayOfMonth: " + dayOfMonth + "\n");
      result.append(" month     : " + month + "\n");
      result.append(" nextTime  : " + executionTime + ", ");

      Date now = new Date();

      // Whole seconds, truncated toward zero; a negative value means the time has already passed.
      long nextTime = (executionTime - now.getTime()) / 1000;

      result.append(nextTime + " seconds from now.");

      return result.toString();
   }

   /**
    * Calls the command to fire the event to the listener.
    */
   public void fireEvent(){
      // A null listener, which main uses, throws NullPointerException if the command is fired.
      command.handleCommand(this);
   }

   //************************************************************************
   //Main for integration testing
   //************************************************************************
   public static void main(String[] argv) {
      String usage = "java com.welnomex.common.scheduler.ScheduledCommand [minute hour dayOfMonth month dayOfWeek]";
      int minute = -1;
      int hour = -1;
      int dayOfMonth = -1;
      int month = -1;
      int dayOfWeek = -1;
      int i=0;

      // With no arguments, main schedules a run at the top of the next hour.
      if (argv.length == 0) {
         minute = 0;
      } else if (argv.length != 5) {
         System.err.println("Usage: " + usage);
         return;
      } else {
         minute = Integer.parseInt(argv[i++]);
         hour=Integer.parseInt(argv[i++]);
         dayOfMonth=Integer.parseInt(argv[i++]);
         month=Integer.parseInt(argv[i++]);
         dayOfWeek=Integer.parseInt(argv[i++]);
      } //endif

      ScheduledCommand cmd = new ScheduledCommand(minute, hour, dayOfMonth, month, dayOfWeek, null);

      System.out.println(cmd.toString());
   } //endmain
}
