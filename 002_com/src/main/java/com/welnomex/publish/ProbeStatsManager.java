/*
 * Runs a single daemon thread that, once started, recomputes statistics for every active server
 * and then sleeps for sleeptime. Each cycle it fetches the server list and each server's visitor
 * from BasePsVisitor afresh. Starting clears the volatile stop flag before the thread begins.
 * Stopping sets the flag and interrupts the thread, so it leaves its sleep and ends the loop.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

/**
 * A thread that periodically fires computation of probe statistics.
 * The actual work is done in the BasePsVisitor classes.
 */
public class ProbeStatsManager extends Thread {

    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc.\n5724-L62\n\n(C) Copyright Sample Vendor Inc. 2004-2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n@(#)60  1.2.1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/ProbeStatsManager.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 10/10/09 17:31:24\n";

    public static final String MAINT = "@(#) 202366";
    /**
     * 60 * 1000 = 60000 ms, or one minute between cycles.
     */
    private long sleeptime = 60*1000;

    /**
     * Starts true and is cleared only in startProbeStatsManager; it is volatile so the run loop
     * sees a write made by a caller on another thread.
     */
    private volatile boolean stopThread = true;
    static Log log = new Log(ProbeStatsManager.class);
    private static final IExtendedLogger MSG_LOGGER =
    	LogUtil.getMessageLogger(
    		"CYN.msg.publishserver",
    		"com.ibm.tivoli.publish.resource.LogMessages");

    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	private static ProbeStatsManager instance = null;

    private ProbeStatsManager() {

    	setName("ProbeStatsManager");
        // NORM_PRIORITY is 5, so the thread runs at priority 9.
        setPriority(NORM_PRIORITY + 4);
        setDaemon(true);
    }

    public static ProbeStatsManager getInstance() {
        if (instance == null)
            createProbeStatsManager();
        return instance;
    }

    private static synchronized void createProbeStatsManager() {
        if (instance == null)
            instance = new ProbeStatsManager();
    }
    
    /**
     * Thread.start may be called only once per thread object, and this singleton is never
     * replaced. A second call, including one after stopProbeStatsManager, therefore throws
     * IllegalThreadStateException.
     */
    public void startProbeStatsManager(){

    	final String METHOD = "startProbeStatsManager()";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    	
    	try {
    		log.info("INFO", "Starting ProbeStatsManager");
    	}catch (Exception ex) {
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
    	}
    	
    	// Cleared before start so the first while check in run already sees false.
    	stopThread = false;
    	super.start();
    	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    	
    	
    }

    public void stopProbeStatsManager(){
    	
    	final String METHOD = "stopProbeStatsManager()";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    	
    	
    	try {
    		log.info("INFO", "Stopping ProbeStatsManager");
    	}catch (Exception ex) {
       		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
    	}
    	
    	// The flag must be set before the interrupt, because a woken run loop goes straight back
    	// to its while check.
    	stopThread = true;
    	//if the thread is waiting the following interrupt wakes the thread up
        interrupt();
        
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        
    }
    
    
    
    public void run(){

    	final String METHOD = "run()";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    	
        while(!stopThread){
        	try {
                BasePsVisitor psVisitor = null;
                // Fetching a new list each cycle picks up servers that have become active or
                // inactive since the last pass.
                ArrayList probeList = BasePsVisitor.getActiveServers();
                int size = probeList.size();
                for(int i=0; i<size;i++){
                	try{
                    	String probeId = (String)probeList.get(i);
                    	psVisitor = BasePsVisitor.getInstanceForServer(probeId);
                    	if(psVisitor!=null){
                    		// An exception from one server is dropped so that the other servers in
                    		// this cycle are still computed.
                    		psVisitor.computeProbeStatsAll();
                    	}
                	}catch(Exception e){
                		//ignore anychance of an exception
                	}
            	}
                try{
                	Thread.currentThread();
                	// An interrupt ends the sleep early; the exception is ignored and the stop
                	// flag decides whether another cycle runs.
                	Thread.sleep(sleeptime);
                }catch(Exception e){
                	//ignore anychance of an exception
                }
        	}catch(Exception t){
        		// Other failures are traced, reported as a message and logged, and the loop
        		// continues unless the stop flag is set.
        		TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"Exception in ProbeStatsManager");
                TRC_LOGGER.exception(LogLevel.ERROR,this, METHOD, t);
                MSG_LOGGER.message( LogLevel.ERROR, this, METHOD,"CYNP0074E");
                try {
					log.error("ERROR","Exception in ProbeStatsManager"+ t.getMessage());	
					log.error("ERROR",t);	
        		}catch (Exception ex) {}
            }
        }//while
        
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        
    }
    

}
