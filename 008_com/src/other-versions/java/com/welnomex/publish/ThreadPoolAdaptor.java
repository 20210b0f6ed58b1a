/*
 * Reports thread pool usage for an ExecuteQueue given at construction: getPercentMaxUsed gives a
 * percentage and getMaxPool gives a pool ceiling. Each handles the ws40 and ws50 queue subtypes,
 * which expose getMaxPoolSize, separately from any other queue. Both return 0 when no queue was
 * given.
 */
package com.welnomex.publish;

import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class ThreadPoolAdaptor {
    static Log cLog = new Log(ThreadPoolAdaptor.class);
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
	"com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    private ExecuteQueue mExecQueue;

    /**
     * The queue may be null; both getters then return 0.
     */
    public ThreadPoolAdaptor(ExecuteQueue tp){
        mExecQueue = tp;
	
    }

    public double getPercentMaxUsed(){
        final String METHOD = "getPercentMaxUsed()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	if(mExecQueue == null){
	    return 0;
	}


	//handle WS4
	if (mExecQueue instanceof com.welnomex.ws40.monitoring.ExecuteQueue ) {
	    com.welnomex.ws40.monitoring.ExecuteQueue ws4Queue = (com.welnomex.ws40.monitoring.ExecuteQueue)mExecQueue;
	    int maxTotal = ws4Queue.getMaxPoolSize();
	    // Pool size is taken as the total plus idle counts and compared with the configured
	    // maximum: total 8, idle 2 and max 20 give 10 / 20 * 100 = 50.0; a maximum of 0 yields 0
	    // instead of dividing.
	    int poolTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();
	    double pctUsedDbl = maxTotal != 0 ? (double) poolTotal / (double) maxTotal * 100 : 0;
	    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "WAS40 " + " QUEUE " +ws4Queue.getName() + "-- pctUsed = " + pctUsedDbl + " pooltotal = " +poolTotal+ "  --- max pool size = " + ws4Queue.getMaxPoolSize());
	    return pctUsedDbl;
	} else
	    //handle WS5
	    if (mExecQueue instanceof com.welnomex.ws50.monitoring.ExecuteQueue) {
		com.welnomex.ws50.monitoring.ExecuteQueue ws5Queue = (com.welnomex.ws50.monitoring.ExecuteQueue)mExecQueue;
		int maxTotal = ws5Queue.getMaxPoolSize();
		// Same calculation as the ws40 branch, using the ws50 subtype's maximum.
		int poolTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();
		double pctUsedDbl = (maxTotal != 0) ? ((double)poolTotal / (double)maxTotal * 100) : 0;
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "WAS50 " + "-- pctUsed = " + pctUsedDbl + " Pool Total=  " + poolTotal + " Max total = " + maxTotal);
		return pctUsedDbl;
	    } else
	    
		//any other queue: share of the pool in use
		{
		    // Other queues have no configured maximum, so usage is the total count over total plus
		    // idle: total 8 and idle 2 give 8 / 10 * 100 = 80.0, and an empty pool of 0 yields 0.
		    int poolTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();
		    double pctUsedDbl = poolTotal != 0 ? (double) mExecQueue.getThreadTotalCount() / (double) poolTotal * 100 : 0;
		    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "OTHER " + "-- pctMaxNow = " + pctUsedDbl + " pool total = " + poolTotal );
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		    return pctUsedDbl;
		}
    }


    public int getMaxPool(){
        final String METHOD = "getMaxPool()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	int maxTotal = 0;

	//detect is a TP was created
	if(mExecQueue == null){
	    return 0;
	}

	//handle WS4
	if (mExecQueue instanceof com.welnomex.ws40.monitoring.ExecuteQueue ) {
	    com.welnomex.ws40.monitoring.ExecuteQueue ws4Queue = (com.welnomex.ws40.monitoring.ExecuteQueue)mExecQueue;
	    maxTotal  = ws4Queue.getMaxPoolSize();	    
	} else
	    //handle WS5
	    if (mExecQueue instanceof com.welnomex.ws50.monitoring.ExecuteQueue) {
		com.welnomex.ws50.monitoring.ExecuteQueue ws5Queue = (com.welnomex.ws50.monitoring.ExecuteQueue)mExecQueue;
		maxTotal = ws5Queue.getMaxPoolSize();
	    } else
		//any other queue: current pool size
		{
		    // For other queues the current size, total plus idle, serves as the ceiling, so with
		    // total 8 and idle 2 getMaxPool returns 10.
		    maxTotal = mExecQueue.getThreadTotalCount() + mExecQueue.getThreadIdleCount();
		}
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	return maxTotal;
    }

}
