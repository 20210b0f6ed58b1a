package com.welnomex.probe.event;

import com.welnomex.probe.JNIThreadCallBack;
import com.welnomex.probe.JNIThreadPool;
import com.welnomex.probe.ProbeConstants;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Runs a pool of native network threads, with priority set by the na.thread.priority system
 * property.
 */
public class NetworkAgent implements JNIThreadCallBack, ProbeConstants {
	
	public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n\n" +
	    	"5724-L62\n\n" +
	    	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"+
	        "US Government Users Restricted Rights - Use, duplication or\n"+
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"+
	        "@(#)30 1.5 ppe.probe/src/java/com/welnomex/probe/event/NetworkAgent.java, am_ppe.probe, itcam61 3/20/06 23:21:55\n\n";
	
	//The threadpool
    private JNIThreadPool pool_;
    
    /**
     * pool_ is null before startNetworkAgent and after stopNetworkAgent, so call this only while
     * the agent is started.
     */
    public int getThreadPriority() {
        return pool_.getThreadPriority();
    }

    public void setThreadPriority(int prio) {
        pool_.setThreadPriority(prio);
    }
    
    /**
     * Starts the network agent
     */
    public void startNetworkAgent() {
        final String METHOD = "startNetworkAgent";
        // A restart stops the running pool before a new one is built in its place.
        if(pool_!=null && pool_.isAlive()){
        	String logKey = "PROBE_MAIN_NETWORKAGENT_MESSAGE";
            ProbeLogger.getInstance().writeLog(0, logKey, new Object[]{"."});
            pool_.stopThreads();
        }
        // The native side sets the thread count, and it is read on every start.
        int cnt = getNetAgentCount();
        pool_ = new JNIThreadPool(cnt, this,"NetworkAgentThreadGrp");
        
        String prioS = System.getProperty("na.thread.priority", "7");
        // The value 10 applies only when the property cannot be parsed. With the property unset,
        // the "7" default gives priority 7.
        int prio =  10;
        try {
        	prio =  Integer.parseInt(prioS);
        } catch (Throwable t) {
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
        }
        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "## Starting NetworkAgent with Priority: "+prio);
        pool_.startThreads(prio);
    }
    
    /**
     * Stops the network agent
     */
    public void stopNetworkAgent() {
        // This needs a prior startNetworkAgent. Clearing pool_ makes isAlive report false
        // afterwards.
        pool_.stopThreads();
        pool_ = null;
    }
    
    /**
     * This will start a thread that will wait for events
     * @param threadID
     */
    public void startNativeThread(int threadID) {
        startThread(threadID);
    }

    /**
     * Wake up the thread
     * @param threadID
     */
    public void stopNativeThread(int threadID) {
        stopThread(threadID);
    }

    /**
     * clean up the thread
     * @param threadID
     */
    public void cleanupNativeThread(int threadID) {
    }

    /**
     * True if we have the pool running
     */
    public boolean isAlive() {
        if(pool_!=null)
            return pool_.isAlive();
        else
            return false;
    }
    
    /**
     * Gets the current number of network agent threads
     * @return count
     */
    private native int getNetAgentCount();
    
    /**
     * start a thread
     * @param threadID
     */
    private native void startThread(int threadID);
    
    /**
     * Shut down the thread so we exit the pool
     * @param pooledThreadID
     */
    private native void stopThread(int pooledThreadID);
	

}
