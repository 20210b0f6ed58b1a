package com.welnomex.probe.event;

import com.welnomex.probe.JNIThreadCallBack;
import com.welnomex.probe.JNIThreadPool;
import com.welnomex.probe.ProbeConstants;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IReducable;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.gccollector.GCEventNativeAgent;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Runs a pool of native event threads and reports the native event buffer's memory use and
 * reductions through JNIModule.
 */
public class EventAgent implements JNIThreadCallBack, ProbeConstants, IMemoryCounted, IReducable {
	
	public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n\n" +
	    	"5724-L62\n\n" +
	    	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"+
	        "US Government Users Restricted Rights - Use, duplication or\n"+
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"+
	        "@(#)29 1.7.2.1 itcam.dc/ppe.probe/java/com/welnomex/probe/event/EventAgent.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/1/08 10:28:11\n\n";
	
	//The threadpool
	private JNIThreadPool pool_;
	
	/**
	 * pool_ is null before startEventAgent and after stopEventAgent, so call this only while the
	 * agent is started.
	 */
	public int getThreadPriority() {
        return pool_.getThreadPriority();
    }

    public void setThreadPriority(int prio) {
        pool_.setThreadPriority(prio);
    }
    
	/**
     * Starts the event agent
     */
    public void startEventAgent() {
        final String METHOD = "startEventAgent";
        // A restart stops the running pool first, so two pools never take events at once.
        if(pool_!=null && pool_.isAlive()){
        	String logKey = "PROBE_MAIN_EVENTAGENT_MESSAGE";
            ProbeLogger.getInstance().writeLog(0, logKey, new Object[]{"."});
            pool_.stopThreads();
        }
        if(pool_!=null){
        	JNIModule.getInstance().unregister((IMemoryCounted)this);
        	JNIModule.getInstance().unregister((IReducable)this);
        }
        // The native side sets how many pool threads run, and this is read again on each start.
        int cnt = getEvtAgentCount();
        pool_ = new JNIThreadPool(cnt, this,"EventAgentThreadGrp");
        // Start the threads
        String prioS = System.getProperty("ea.thread.priority", "5");
        // The value 8 applies only when the property cannot be parsed. With the property unset,
        // the "5" default gives priority 5.
        int prio = 8;
        try {
        	prio =  Integer.parseInt(prioS);
        } catch (Throwable t) {
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
        }
        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "## Starting EvenAgent with Priority: " + prio);
        pool_.startThreads(prio);
        // start GC Event agent
        try{
        	GCEventNativeAgent.startCollecting();
        } catch (Throwable ex) {
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        }
        // The agent registers only after its pool is started, so memory counts never see an agent
        // that was never started.
        JNIModule.getInstance().register((IMemoryCounted)this);
        JNIModule.getInstance().register((IReducable)this);
   }
    
    /**
     * Stops the event agent
     */
    public void stopEventAgent() {
    	final String METHOD = "stopEventAgent";
    	// GC collection stops before the pool, and a failure here is only logged so that the
    	// threads are still stopped.
    	try{
        	GCEventNativeAgent.stopCollecting();
        } catch (Throwable ex) {
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        }
        // This needs a prior startEventAgent, since pool_ is null otherwise.
        pool_.stopThreads();
        pool_ = null;
        JNIModule.getInstance().unregister((IMemoryCounted)this);
        JNIModule.getInstance().unregister((IReducable)this);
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
     * Gets the current number of event agent threads
     * @return count
     */
    private native int getEvtAgentCount();
    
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
    
    /*
     *  Get the number of Events that have been put in the EventBuffer
     */
    private native int getNumberOfEvents();
    
    /*
     * Get the total number of bytes consumed by the EventBuffer
     */
    private native long getTotalBytesConsumed();
    
    
    /*
     * Method for help to Reduce memory.
     */
    private native void reduceMemory();
    
    /*
     * Called for the registered counters to get the data from the native code
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted#countMemoryUsed(com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter)
     */
    public void countMemoryUsed(MemoryCounter counter) {
        // The event count and the byte total are read in two separate native calls.
        counter.add(getNumberOfEvents(),getTotalBytesConsumed());
    }
    
    /*
     * Called for the registered reducables to reduce the memory from the native code
     */
    public void reduceMemoryUsed(int level) {
        // Only severity 2 and above free native buffer memory. Lower levels leave the buffer
        // unchanged.
        if (level >= 2) {
        	reduceMemory();
        }    
    }
}
