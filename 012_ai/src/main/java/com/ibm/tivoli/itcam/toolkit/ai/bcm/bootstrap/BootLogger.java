/*
 * Writes timestamped boot-time trace lines to a file, but only when a system property turns it on.
 * The static initializer reads the enable, level and path properties once, at class load, and
 * opens a file named by the path plus a hyphen and the current milliseconds. Each write adds one
 * line prefixed with the current time and is flushed straight away, and exceptions during logging
 * are caught and dropped.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class BootLogger {
   public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n\n"
               + "\n(C) Copyright Example Corp. 2011 All Rights Reserved.\n\n"
               + "US Government Users Restricted Rights - Use, duplication or\n"
               + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public final static String ID = "@(#)37 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/BootLogger.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/16/11 16:55:46";

   public final static String MAINT = "@(#)";

   private static FileWriter bootLogger = null;
   
   static String BOOTLOG_PROPERTY = "am.camtoolkit.gpe.boot.logging";
   static String BOOTLOG_PATH_PROPERTY = "am.camtoolkit.gpe.boot.log.path";
   static String BOOTLOG_LEVEL_PROPERTY = "am.camtoolkit.gpe.boot.log.level";

   public static int ERROR = 1;
   public static int WARN = 2;
   public static int INFO = 3;
   public static int DEBUG_MIN = 4;
   public static int DEBUG_MID = 5;
   public static int DEBUG_MAX = 6;

   /**
    * The index of each name equals its level constant, so "WARN" at index 2 matches WARN. An empty
    * level property matches index 0, which then filters out every leveled message.
    */
   public static String[] levels = new String[] {"", "ERROR", "WARN", "INFO", "DEBUG_MIN", "DEBUG_MID", "DEBUG_MAX"};
   
   private static int current_level = ERROR;
   
   public static boolean bootlogging = false;
   
   static {
      String logProp = System.getProperty(BOOTLOG_PROPERTY, "false");
      if (logProp.equalsIgnoreCase("true")) {
         bootlogging = true;
         String levelString = System.getProperty(BOOTLOG_LEVEL_PROPERTY, "ERROR");
         // A name that matches no entry leaves current_level at ERROR.
         for (int i=0;i<levels.length;i++) {
            if (levelString.equalsIgnoreCase(levels[i])) {
               current_level = i;
               break;
            }
         }
         String logPath = System.getProperty(BOOTLOG_PATH_PROPERTY, "/tmp/am-bootLog");
         long t = System.currentTimeMillis();
         try {
            // If the file cannot be opened, bootlogging stays true but bootLogger stays null, so
            // later writes fail inside log and are silently dropped.
            bootLogger = new FileWriter(logPath+"-"+t);
         } catch (Exception e) {
         }
      }
   }
   
   public static void log(String message) {
      try {
         // This one-argument form ignores current_level and writes whenever logging is enabled.
         if (bootlogging)
         {
            bootLogger.write(Long.toString(System.currentTimeMillis()) + " " + message + "\n");
            bootLogger.flush();
         }
      } catch (Exception e) {
      }
   }
   
   public static void log(String message, int level) {
      // Lower numbers are more severe, so a message is written when its level is at or below the
      // configured one. For example, WARN (2) passes when the level is INFO (3).
      if ((bootlogging) && (level <= current_level)) {
         log(message);
      }
   }
   
   /**
    * The stack trace follows the message on new lines. Like log(String), this ignores
    * current_level.
    */
   public static void logException(String message, Throwable t) {
      try {
         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw);
         t.printStackTrace(pw);
         log(message + "\n" + sw.toString());
      } catch (Exception e) {
      }
   }
}
