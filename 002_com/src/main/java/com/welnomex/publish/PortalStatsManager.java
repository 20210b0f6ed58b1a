/*
 * Runs one background thread that periodically visits each registered portal probe, computing its
 * portal request statistics and then sending them. Registration and deregistration change the
 * shared probes list under the manager's lock. The first registration starts a new timer thread,
 * and emptying the list asks that thread to stop. Each cycle, the thread copies the list under the
 * same lock, visits each id's StandardPsVisitor, and then sleeps for sleeptime.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

public class PortalStatsManager {
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc.\n5724-L62\n\n(C) Copyright Sample Vendor Inc. 2004-2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n@(#)55  1.2  ppe.publish/src/java/com/welnomex/publish/PortalStatsManager.java, am_ppe.publish, itcam6 6/21/05 00:47:52\n";

    public static final String MAINT = "@(#) 202366";
    /**
     * Pause between cycles in milliseconds: 60 * 1000 = 60000, or one minute.
     */
    private long sleeptime = 60*1000;
    static Log log = new Log(PortalStatsManager.class);
    private static final IExtendedLogger MSG_LOGGER =
    	LogUtil.getMessageLogger(
    		"CYN.msg.publishserver",
    		"com.ibm.tivoli.publish.resource.LogMessages");

    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    private static PortalStatsManager instance = null;
    private PortalStatsTimer timer =null;
    /**
     * Octigate ids of the registered portal probes, duplicates included. The list is guarded by
     * this manager's monitor, which the timer also takes when it copies the list.
     */
    private ArrayList probes = new ArrayList();
    
    private PortalStatsManager() {
    }

    public static PortalStatsManager getInstance() {
        if (instance == null)
            createPortalStatsManager();
        return instance;
    }

    private static synchronized void createPortalStatsManager() {
        if (instance == null)
            instance = new PortalStatsManager();
    }
    
    /**
     * Only the add that takes the list from 0 to 1 entries starts a timer, so a later
     * registration, even of the same id, starts no extra thread.
     */
    public synchronized void registerPortalProbe(String octigateID){
        probes.add(octigateID);
        if(probes.size() == 1){
           //start the PortalStatsTimer 
           startPortalStatsTimer();
        }
    }

    /**
     * ArrayList.remove drops a single matching entry, so an id registered twice must be
     * deregistered twice before the list empties and the timer is told to stop.
     */
    public synchronized void deRegisterPortalProbe(String octigateID){
        probes.remove(octigateID);
        if(probes.size() == 0){
           //stop the PortalStatsTimer 
           stopPortalStatsTimer();
        }
    }
    
    private synchronized void startPortalStatsTimer(){  	
    	final String METHOD = "startPortalStatsTimer()";
    	try {
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"Starting Portal Stats Timer");
    	} catch (Exception ex) {}
        // A new thread object is made on every start because a Thread can be started only once; a
        // previously stopped timer just runs out on its own.
        timer = new PortalStatsTimer(this);
        // The constructor leaves stopThread true, so it must be cleared before start, or run would
        // exit at once.
        timer.stopThread =false;
        timer.start();
        
    }
    
    private synchronized void stopPortalStatsTimer(){
    	final String METHOD = "stopPortalStatsTimer()";
    	try {
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"Stopping PortalStatsTimer");
    	} catch (Exception ex) {}
        // The flag is set before the interrupt so that a loop woken from its sleep sees it at the
        // next while check and exits.
        timer.stopThread = true;
        //if the thread is waiting the following interrupt wakes the thread up
        try{
            timer.interrupt();
        }catch(Throwable t){}
        
    }
    private static class PortalStatsTimer extends Thread {
    	final private PortalStatsManager owner;
    	public volatile boolean stopThread;
        
        public PortalStatsTimer(PortalStatsManager manager){
        	owner = manager;
            stopThread =  true;
            setName("PortalStatsTimer");
            setDaemon(true);
        }
        
        public void run(){
        	final String METHOD = "run()";
            while(!stopThread){
                try{
                	StandardPsVisitor psVisitor = null;
                	ArrayList probeList;
                	synchronized(owner){
                		// Copying under the owner's lock lets registrations go ahead while probes
                		// are being visited; ids added or removed mid-cycle take effect on the
                		// next cycle.
                		probeList = (ArrayList)owner.probes.clone();
                	}
                	int size = probeList.size();
                	for(int i=0; i<size;i++){
                		try{
                			String probeId = (String)probeList.get(i);
                	    	psVisitor = (StandardPsVisitor )BasePsVisitor.getInstanceForServer(probeId);
                	    	if(psVisitor!=null){
                	    		psVisitor.computePortalRequestStats();
                	    		psVisitor.sendPortalRequestStatsToAA();
                	    	}
                		}catch(Exception e){
                			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                				TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD, e);
                		}
                	}
                	try{
                		Thread.sleep(owner.sleeptime);
                	}catch(Exception e){
                		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD, e);
                	}
                }catch(Exception t){
                    // Any other exception is logged and the loop carries on, so the thread ends
                    // only through stopThread.
                    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,"Exception occurred in PortalStatsTimer");
                    TRC_LOGGER.exception(LogLevel.ERROR,this, METHOD, t);
                    MSG_LOGGER.message( LogLevel.ERROR, this, METHOD,"CYNP0057E");
                }
            }
            
        }//run
    }// PortalStatsTimer
    

}
