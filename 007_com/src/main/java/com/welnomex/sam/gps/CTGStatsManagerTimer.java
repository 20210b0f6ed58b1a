package com.welnomex.sam.gps;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * CTGStatsManagerTimer class is a subclass of Thread the run method
 * of which executes every 60 seconds. This is used as a Timer
 * and hence the Thread runs at priority 9 out of 10.
 */

public class CTGStatsManagerTimer extends Thread {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Example Vendor 2004 All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Pause between summary passes, in milliseconds.
   */
  private long sleeptime = 60*1000;  //60sec.

  /**
   * Starts as true so run exits at once unless startCTGStatsManagerTimer cleared it before
   * starting the thread; volatile so the stop request is seen by the running thread.
   */
  private volatile boolean stopThread = true;

  //initialize log
  static Log log =
      new Log(CTGStatsManagerTimer.class);

  private static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
  private static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
  // Messages source
  private static final String GPS_MSGS =
      "com.ibm.tivoli.samgps.resource.LogMessages";
  private static final IExtendedLogger MSG_LOGGER =
      LogUtil.getMessageLogger(GPS_MSGS_LOGGER, GPS_MSGS);

  private static final IExtendedLogger TRC_LOGGER =
      LogUtil.getTraceLogger(GPS_TRACE_LOGGER);

  private  static volatile CTGStatsManagerTimer instance = null;

  private CTGStatsManagerTimer() {
    super();
        final String METHOD = "CTGStatsManagerTimer()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                             this,
                             METHOD);

    this.setName("CTGStatsManagerTimer");
    this.setPriority(Thread.MAX_PRIORITY - 1);
    // As a daemon thread it does not keep the JVM alive at shutdown.
    this.setDaemon(true);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                  this,
                  METHOD);
  }

  /**
   * The null check outside the lock is repeated inside the synchronized create method, so at most
   * one instance is made. The field is volatile, so every thread sees the fully constructed
   * instance.
   */
  public static CTGStatsManagerTimer getInstance() {
    if (instance == null) {
      createCTGStatsManagerTimer();
    }
    return instance;
  }

  private synchronized static void createCTGStatsManagerTimer() {
    if (instance == null) {
      instance = new CTGStatsManagerTimer();
    }
  }

  public void startCTGStatsManagerTimer() {
        final String METHOD = "startCTGStatsManagerTimer()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                             this,
           
                             METHOD);

    try {
      log.info("INFO", "Starting CTGStatsManagerTimer");
    }catch (Exception ex) {}
    // Must be cleared before start, or run sees the stop flag and returns immediately.
    // Thread.start throws if called twice, so the timer cannot be restarted once it has been
    // started.
    stopThread = false;
    super.start();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                  this,
                            METHOD);

  }

  public void stopCTGStatsManagerTimer() {
        final String METHOD = "stopCTGStatsManagerTimer()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                             this,
                             METHOD);

    try {
      log.info("INFO", "Stopping CTGStatsManagerTimer");
    }catch (Exception ex) {}
    stopThread = true;
    // Interrupts the sleep so stopping takes effect without waiting out the rest of the minute.
    this.interrupt();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                             this,
                             METHOD);

  }

  // Computes the CTG summary stats, then sleeps, until stopped
  public void run(){
        final String METHOD = "run()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                             this,
                             METHOD);

    while (!stopThread) {
      try{
        // An exception from the summary pass is logged, and the sleep below still runs.
        GpsService.getInstance().computeCTGSummaryStats();
      }catch (Exception t) {
        try {
          log.error("ERROR", "Exception in CTGStatsManagerTimer" + t.getMessage());
          log.error("ERROR", t);
        } catch (Exception e){}
      }
      try {
        // An interrupt here is swallowed; the loop then rechecks stopThread and only exits if a
        // stop was requested.
        Thread.currentThread().sleep(sleeptime);
      } catch (Exception e) {}
    }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                  this,
                  METHOD);
        }

  } //end run method
}
