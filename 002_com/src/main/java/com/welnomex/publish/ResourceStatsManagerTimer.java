/*
 * Runs a daemon thread that periodically asks BasePsVisitor for the active server identifiers and
 * calls computeResoureStats on each server's visitor. getInstance creates the instance lazily.
 * startResourceStatsManagerTimer clears the stop flag and then starts the thread, and
 * stopResourceStatsManagerTimer sets the flag and interrupts the sleep between passes. A failure
 * for one server is logged and the loop moves on to the next.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

public class ResourceStatsManagerTimer extends Thread 
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"+
    "5724-L62\n" +
    "\n" +
    "(C) Copyright Example Vendor Inc. 2004-2009 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" +
    "\n" + 
    "@(#)76  1.2.1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/ResourceStatsManagerTimer.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 10/10/09 17:31:32\n";
	
	public static final String MAINT = "@(#) 202366";	
	
	/**
	 * Pause in milliseconds between passes over the active servers: 60 × 1000 = 60000, that is one
	 * minute.
	 */
	private long sleeptime = 60*1000;
	/**
	 * Starts true, so if the thread is started with plain start() instead of
	 * startResourceStatsManagerTimer, run sees the flag and exits at once.
	 */
	private	volatile boolean stopThread = true;
	static Log log = new Log(ResourceStatsManagerTimer.class);
	
	private static final IExtendedLogger MSG_LOGGER  = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER  = LogUtil.getTraceLogger( "CYN.trc.publishserver");

	private static ResourceStatsManagerTimer instance = null;
	
	private ResourceStatsManagerTimer()
	{
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,  "ResourceStatsManagerTimer()");
		this.setName("ResourceStatsManagerTimer");
		// Set just below maximum priority, and as a daemon so that this thread alone does not keep
		// the JVM running.
		this.setPriority(MAX_PRIORITY-1);
		setDaemon(true);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  "ResourceStatsManagerTimer()");

	}
	
    public static ResourceStatsManagerTimer getInstance() {
        if(instance == null) {
            createResourceStatsManagerTimer();
        }        
        return instance;
    }
    
    private synchronized static void createResourceStatsManagerTimer() {
        // This second null check runs under the class lock, so callers that raced past the check
        // in getInstance still share one instance.
        if(instance == null) {
            instance = new ResourceStatsManagerTimer();
        }
    }

	/**
	 * starts the ResourceStatsManagerTimer thread
	 */
	public void startResourceStatsManagerTimer() 
	{
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,  "startResourceStatsManagerTimer()");
		try {
			log.info("INFO","Starting ResourceStatsManagerTimer");
		}
		catch(Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exception(LogLevel.ERROR, this,  "startResourceStatsManagerTimer()",e);
		}
		stopThread = false;
		// The flag must be cleared before start, or run would exit on its first check; like any
		// Thread, a second start throws IllegalThreadStateException.
		super.start();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  "startResourceStatsManagerTimer()");
	}
	
	/**
	 * stops the ResourceStatsManagerTimer thread
	 */
	public void stopResourceStatsManagerTimer() 
	{
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,  "stopResourceStatsManagerTimer()");
		try {
			log.info("INFO","Stopping ResourceStatsManagerTimer");
		}
		catch(Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exception(LogLevel.ERROR, this,  "stopResourceStatsManagerTimer()",e);
		}
		stopThread = true;
		// The interrupt cuts the one-minute sleep short; the sleep's exception is swallowed and
		// the loop then exits on the flag.
		interrupt();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  "stopResourceStatsManagerTimer()");
	}
    
    public void run()
	{
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,  "run()");
    	
    	BasePsVisitor psVisitor = null;
		
		while( !stopThread )
		{
			try
			{	
				// Fetched again on every pass, so servers that appear or disappear between passes
				// are picked up.
				ArrayList probeList = BasePsVisitor.getActiveServers();
				
				int count = probeList.size();
				for (int i=0; i<count; i++) {
					try {
						String probeIdentifier = (String)probeList.get(i);
						psVisitor = BasePsVisitor.getInstanceForServer(probeIdentifier);
						// An identifier with no visitor, for example one unregistered since the
						// list was fetched, is skipped.
						if (psVisitor != null) {
							psVisitor.computeResoureStats();
						}
					}
					catch(Exception e) {
						// Caught per server, so an exception from one server's statistics does not
						// stop the others in the same pass.
						if (TRC_LOGGER.isLogging(LogLevel.ERROR)) TRC_LOGGER.exception(LogLevel.ERROR, this,  "run()",e);
					}
				}
			
				try {
					Thread.currentThread().sleep(sleeptime);
				}
				catch (Exception e)	{
				}
			}
			catch(Exception t) {
				try {
					// Reached when fetching or reading the server list fails; the error is logged
					// and the while loop runs again.
					log.error("ERROR","Exception in ResourceStatsManagerTimer" + t.getMessage());
					log.error("ERROR",t);
				}
				catch(Exception e) {
				}
			}
		}    	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  "run()");

	}

}
