/*
 * Runs a daemon background thread that, about once a minute, asks BasePsVisitor for the active
 * server ids and has each found visitor recompute its resource stats. One shared instance is
 * created lazily by getInstance. startResourceStatsManagerTimer clears the stop flag and starts
 * the thread, and stopResourceStatsManagerTimer sets the flag and interrupts the sleep so the loop
 * ends.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

public class ResourceStatsManagerTimer extends Thread
{
    public static final String COPYRIGHT =
      "Licensed Materials - Property of Acme\n"
    + "5724-L62\n\n"
    + "(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n"
    + "@(#)76  1.2  ppe.publish/src/java/com/welnomex/publish/ResourceStatsManagerTimer.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 01:48:32\n";
    /**
     * Pause between passes in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private long sleeptime = 60*1000; //default to run every sixty seconds
    /**
     * Starts true, so run() does nothing unless the thread was started through
     * startResourceStatsManagerTimer; volatile so the loop sees a stop set from another thread.
     */
    private volatile boolean stopThread = true;
    static Log log = new Log(ResourceStatsManagerTimer.class);
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
	"com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    private static volatile ResourceStatsManagerTimer instance = null;
    private ResourceStatsManagerTimer()
    {
	final String METHOD = "ResourceStatsManagerTimer()";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	this.setName("ResourceStatsManagerTimer");
	this.setPriority(Thread.MAX_PRIORITY - 1);
	// Daemon, so this thread does not keep the JVM alive on its own.
	this.setDaemon(true);
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    public static ResourceStatsManagerTimer getInstance(){
	// The unsynchronized check skips the lock once the instance exists; the synchronized method
	// checks again, so two racing callers still get one instance.
	if(instance == null) createResourceStatsManagerTimer();
	return instance;
    }
    private static synchronized void createResourceStatsManagerTimer() {
        //make sure only create one instance
        if(instance == null) instance = new ResourceStatsManagerTimer();
    }
    public void startResourceStatsManagerTimer()
    {
	final String METHOD = "startResourceStatsManagerTimer()";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	try{log.info("INFO", "Starting ResourceStatsManagerTimer");}catch(Exception e){}
        this.stopThread = false;
        // Thread.start may be called only once per Thread, so after a stop this instance cannot be
        // started again.
        super.start();
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    public void stopResourceStatsManagerTimer()
    {
	final String METHOD = "stopResourceStatsManagerTimer()";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	try{log.info("INFO", "Stopping ResourceStatsManagerTimer");}catch(Exception e){}
        this.stopThread = true; 
        // Interrupting wakes the thread from its sleep; the interruption is swallowed there, and
        // the loop then sees the flag and exits.
        this.interrupt();
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    public void run()
    {
	final String METHOD = "run()";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        while(stopThread == false)
        {
            try
            {
                ArrayList probeList;
                BasePsVisitor psVisitor = null;
                probeList = BasePsVisitor.getActiveServers();
                int size = probeList.size();
                for(int i = 0; i<size; i++)
                {
                    // Each probe has its own try, so a failure on one probe is logged and the
                    // remaining probes are still processed.
                    try{
                        String probeId = (String) probeList.get(i);
                        psVisitor = BasePsVisitor.getInstanceForServer(probeId);
                        if(psVisitor != null)
                        {
                            psVisitor.computeResoureStats();
                        }
                    } catch (Exception e){
                        try{
                            log.error("ERROR", "Exception computing resource stats in ResourceStatsManagerTimer " + e.getMessage());
                            log.error("ERROR", e);
                        }catch(Exception le){}
                    }
                }
                try{
                    // sleep is static and pauses the calling thread, which is this timer thread
                    // when run() was entered through start.
                    Thread.currentThread().sleep(sleeptime);
                }catch(Exception e){}
            }catch(Exception t)
            {
                try{
                    log.error("ERROR", "Exception in "+ "ResourceStatsManagerTimer" +t.getMessage()); 
                    log.error("ERROR",  t);
                }catch(Exception e){}
            }
        }
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

}
