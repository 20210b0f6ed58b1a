/*
 * Wraps an ExecuteQueue and turns its thread counts into pool-usage figures for the publish
 * server. The queue's concrete type chooses the formula: the ws40 and ws50 queue types divide by
 * the queue's configured maximum pool size, while any other queue divides by its own total plus
 * idle count. The two-argument constructor also reads the OS name and app server name from the
 * command agent. The z/OS rule in the ws50 branch depends on that OS name, so an adaptor built
 * with the one-argument constructor, or whose lookup failed, always counts idle threads there.
 * getMaxPool returns the same divisor that each branch of getPercentMaxUsed uses.
 */
package com.welnomex.publish;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.command.runtime.SystemInfo;
import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class ThreadPoolAdaptor {

    public static String ID = "@(#)88  1.2.1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/ThreadPoolAdaptor.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/24/10 17:07:01";
    public static String MAINT = "@(#) PM23042";
    
	static Log cLog = new Log(ThreadPoolAdaptor.class);
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    /**
     * May be null; both query methods then return 0 before looking at the queue type.
     */
    private ExecuteQueue mExecQueue;
    private cai commandAgent = null;
    private SystemInfo systemInfo;
    /**
     * Defaults to "N/A", which never equals "z/OS", so the z/OS rule applies only after
     * getSystemInfo and getOSName succeed in the two-argument constructor.
     */
    private String osName = "N/A";
    private String serverName;
    
    public ThreadPoolAdaptor(ExecuteQueue tp)
    {
    	mExecQueue = tp;
    }

    public ThreadPoolAdaptor(ExecuteQueue tp, cai commandAgent)
    {
    	mExecQueue = tp;
    	this.commandAgent = commandAgent;
        // A failure is only traced and construction still succeeds; whichever of the three calls
        // throws leaves the fields it and the later calls would set at their defaults (osName
        // "N/A", serverName null).
        try {
        	systemInfo = commandAgent.getSystemInfo();
        	osName = systemInfo.getOSName();
        	serverName = commandAgent.getAppServerName();
        }
        catch (Exception x) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "ThreadPoolAdaptor(ExecuteQueue, cai", "Exception getting SystemInfo " + x);
            }	
        }

    }

    
    /**
     * Returns thread pool usage as a percentage, and 0 when the divisor is 0. The formula depends
     * on the queue type. WS40 uses (total + idle) / max, so 30 total, 10 idle and max 50 gives
     * 80.0. WS50 uses the same formula, except on z/OS where idle threads are left out. Any other
     * queue uses total / (total + idle), so 30 and 10 give 75.0. Like getMaxPool, this method
     * returns 0 for a null queue.
     */
    public double getPercentMaxUsed()
    {
        final String METHOD = "getPercentMaxUsed()";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

    	double pctUsedDbl = 0;
        if(mExecQueue == null) {
        	return 0;
        }
        if(mExecQueue instanceof com.welnomex.ws40.monitoring.ExecuteQueue) {
        	com.welnomex.ws40.monitoring.ExecuteQueue ws4Queue = (com.welnomex.ws40.monitoring.ExecuteQueue)mExecQueue; 	
       		int maxTotal = ws4Queue.getMaxPoolSize();
       		// Idle threads are added to the total, so the result can pass 100: 40 total, 20 idle
       		// and a maximum of 50 gives 120.0.
       		int poolTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();
       		if (maxTotal != 0) 
       			pctUsedDbl = ((double)poolTotal / maxTotal) * 100;
       		    	    
   			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "WAS40  QUEUE " + ws4Queue.getName() +
                               "-- pctUsed = " + pctUsedDbl +
                               " pooltotal = " + poolTotal + "  ---"  +
                               " max pool size = " + ws4Queue.getMaxPoolSize());
            }
    	    // Returns here without the exit trace, which only the last branch reaches.
    	    return pctUsedDbl;

        }
        else if(mExecQueue instanceof com.welnomex.ws50.monitoring.ExecuteQueue) {
        	com.welnomex.ws50.monitoring.ExecuteQueue ws5Queue = (com.welnomex.ws50.monitoring.ExecuteQueue)mExecQueue;
       		
        	int maxTotal = ws5Queue.getMaxPoolSize();
       		// Exact, case-sensitive comparison with the OS name captured at construction time.
       		boolean isZos =  osName.equals("z/OS") ? true : false;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "WAS50 mExecQueue instance of " +
                		mExecQueue.getClass() +
                        ", Server=" + serverName +
                        ", OSName=" + osName + 
                        ", TotalCount="  + ws5Queue.getThreadTotalCount() +
                        ", Idle=" + ws5Queue.getThreadIdleCount());
            }
      		
       		// On z/OS, 30 total, 10 idle and a maximum of 50 give 60.0, where other platforms get
       		// 80.0.
       		int poolTotal = isZos ?	mExecQueue.getThreadTotalCount() : 
       			mExecQueue.getThreadTotalCount() +  mExecQueue.getThreadIdleCount();
       		if (maxTotal != 0) 
       			pctUsedDbl = ((double)poolTotal / maxTotal) * 100;
       		
		    String poolname = ws5Queue.getName();
		     
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "WAS50 pool name=" + poolname + "-- pctUsed = " + pctUsedDbl +
        		               " Pool Total=  " + poolTotal + " Max total = " + maxTotal);
			}
       		return pctUsedDbl;
        }
        else {
        	// Measures usage against the threads currently in the pool rather than a configured
        	// maximum; stays 0 when both counts are 0.
        	int poolTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();    	
            if (poolTotal != 0) 
            	pctUsedDbl = ((double)mExecQueue.getThreadTotalCount() / poolTotal) * 100;
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "OTHER -- pctMaxNow = " + pctUsedDbl +
                               " pool total = " + poolTotal);
            }
 
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    	return pctUsedDbl;
    }
    
    public int getMaxPool()
    {
        final String METHOD = "getMaxPool()";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        if (mExecQueue == null) {
        	return 0;
        }
        int maxTotal = 0;
        if(mExecQueue instanceof com.welnomex.ws40.monitoring.ExecuteQueue) {
        	com.welnomex.ws40.monitoring.ExecuteQueue ws4Queue = (com.welnomex.ws40.monitoring.ExecuteQueue)mExecQueue;
       		maxTotal = ws4Queue.getMaxPoolSize();
    	}
        else if(mExecQueue instanceof com.welnomex.ws50.monitoring.ExecuteQueue) {
        	com.welnomex.ws50.monitoring.ExecuteQueue ws5Queue = (com.welnomex.ws50.monitoring.ExecuteQueue)mExecQueue;
       		maxTotal = ws5Queue.getMaxPoolSize();
        }
        else {
         	// With no configured maximum available, the current pool size stands in for it,
         	// matching the divisor of the last branch of getPercentMaxUsed.
         	maxTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    	return maxTotal;
    }
    
}
