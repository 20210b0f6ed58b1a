/*
 * Polls application-server performance data on a daemon timer and sends each sample to two sinks:
 * single metric values through a PsGateway, and one combined PmiStatRecord through an AaGateway.
 * start() schedules a PmiTimerTask to run first after one minute and then at the period from
 * getSleepTime(). Each run skips the poll while MemoryMonitor reports low memory; otherwise it
 * calls pollPmiInfo(), under a LockPool lock when that is enabled. pollPmiInfo() fetches a
 * PerfSummary, archives an activity record when one is due, sends server, pool, JCA, thread pool
 * and heap metrics, and then builds the AA record, whose thread pool totals come from the earlier
 * thread pool step. Gateways, the visitor and the JRE info are looked up lazily and cached in
 * fields, and a timer cancelled by stop() is replaced with a new one when start() or a property
 * update schedules again.
 */
package com.welnomex.publish;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.common.log.Log;
import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.model.PmiActivityRecord;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.trap.PsGateway;
import com.welnomex.was.monitoring.CynCountStat;
import com.welnomex.was.monitoring.CynRangeStat;
import com.welnomex.weblogic.monitoring.ConnectorPool;
import com.welnomex.ws50.monitoring.Connector;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Represents the task that will get the PMI information from a server
 * It schedules a task to be run periodically and refresh the data
 * It also publishes the statistics to AA as well as
 * send trap/events based on the PMI data
 *
 */
public class PmiTask extends IPmi 
{
	private static final java.lang.String COPYRIGHT_ = "(c) 2002 Sample Software Inc.\n"
		+ "All Rights Reserved\n";

	public final static String COPYRIGHT =
	    "Licensed Materials - Property of Example Holdings\n" +
	    "\n" +
	    "5724-N95\n" +
	    "\n" +
	    "(C) Copyright Example Holdings Corp. 2008,2010 All Rights Reserved.\n" +
	    "\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Holdings Corp.\n" +
	    "\n";

	public final static String ID =
		"@(#)53  1.19  itcam.ms/ppe.publish/java/com/welnomex/publish/PmiTask.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/24/10 17:06:52";
	
	public final static java.lang.String MAINT = "@(#) d192880 PK79516,PM23042";
	/**
	 * Key for property to set polling frequency
	 */
	public static final String POLLING_PROP = "PMI_POLLING_FREQ";

	// Initialize a logger.
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    /**
     * Trace logger used throughout the class. Entry, exit and debug logs are guarded by isLogging,
     * so their strings are built only when that level is on. Error and exception logs are written
     * without a guard.
     */
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    // The AutomationAgent Gateway.
    private AaGateway mGateway;

	// The PS Gateway this PMI task might be
	// using to forward events and traps to PS.
	private PsGateway mPsGateway;

	/**
	 * Visitor looked up by the octigate id. It supplies the AA gateway and receives the probe
	 * statistics in updateVisitorPmiStats. It may stay null until a later lookup in start,
	 * updateVisitorPmiStats or sendDataToAA succeeds.
	 */
	private BasePsVisitor psVisitor;
    /**
     * Probe id
     */
	private String mProbeId;


	/**
	 * Timer reference that will be scheduled
	 */
	private TimerTask timerTask = null;

	/**
	 * Used to control the JRE info hb
	 */
	private JREInfo mJREInfo = null;

	/**
	 * Daemon timer, so its thread does not keep the JVM running. Once stop() cancels it, it can no
	 * longer schedule tasks. start() and reschedule() replace it with a new Timer when scheduling
	 * throws IllegalStateException.
	 */
	private  Timer cTimer = new Timer(true);
	
	/**
	 * Second logger, used only for the per-pool debug messages in the JDBC pool sends.
	 */
	private static Log cLog = new Log(PmiTask.class);
	
	/**
	 * Delay before the first poll after every schedule: 1 * 60 * 1000 = 60000 ms, one minute. It
	 * applies again on every reschedule.
	 */
	private static final long initial_delay = 1 * 60 * (long) 1000;
	
	/**
	 * The number of times the low memory condition was observed.
	 */
	private int lowMemCnt = 0;
	
	/**
	 * Registers POLLING_PROP as the property name that getSleepTime reads, then looks up the PS
	 * gateway, the visitor and the AA gateway by the server's octigate id. Any of these lookups
	 * may return null, and later calls retry them. Nothing is scheduled here; polling begins only
	 * when start() is called.
	 */
	public PmiTask(IPmiServerInfo pmiServerInfo){
        super(pmiServerInfo);
         final String METHOD = "PmiTask( IPmiServerInfo pmiServerInfo )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);

    	 setPmiPollingPropName(POLLING_PROP);
       // set up the client reference which will be used to report to Tec/AA
        timerTask = new PmiTimerTask(this);
        // The PS gateway is looked up per server by octigate id. A null result is retried in
        // start() and in sendDataToTrap.
        mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo.getOctigateId());
		psVisitor = BasePsVisitor.getInstanceForServer(pmiServerInfo.getOctigateId());
		// The AA gateway comes only from the visitor, so it stays null while no visitor is
		// registered; sendDataToAA looks it up again.
		if(psVisitor != null){
			mGateway = psVisitor.getAaGateway();
		}
		// The probe id is the octigate id. It later keys the command agent lookup and the visitor
		// lookups that are retried.
		mProbeId = pmiServerInfo.getOctigateId();
       if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);

	}


	/* (non-Javadoc)
	 * @see com.welnomex.publish.IPmi#start()
	 */
	public void start() {
     // Schedules polling first, then makes sure both gateways are resolved and registers the
     // property listener. A failure in the listener step does not undo the schedule.
     final String METHOD = "start()";
	  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);

		
    try{
        try{
            // schedule timer to run every X seconds
       	timerTask = new PmiTimerTask(this);
       	// A new PmiTimerTask is built because a TimerTask instance can be scheduled only once.
       	// Example: with the polling property at 60, getSleepTime() returns 60000, so polls run at
       	// +60 s, +120 s and so on, at a fixed rate.
       	cTimer.scheduleAtFixedRate(timerTask,initial_delay,getSleepTime());
        }
        catch(IllegalStateException ill)
        {
        	// IllegalStateException means the timer was cancelled, for example by an earlier
        	// stop(), or the task was already scheduled. The old timer is cancelled, and a new
        	// daemon timer with a new task takes over.
        	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Received illegal state while scheduling PMI task");
        		try
        		{
        			cTimer.cancel();
        		}
        		catch(Exception t)
        		{
        			
        		}
        		
        		timerTask = new PmiTimerTask(this);
                // schedule timer to run every X seconds
        		cTimer = new Timer(true);
                cTimer.scheduleAtFixedRate(timerTask,
                                           initial_delay, getSleepTime());
        }
        
        
        // make sure we have the reporting client reference
        if (mGateway == null)
        {
            // The visitor is looked up again only if it was never found; the AA gateway is then
            // taken from whichever visitor is available.
            if(psVisitor == null)
        		psVisitor = BasePsVisitor.getInstanceForServer(mProbeId);
        		if(psVisitor != null)
        			mGateway = psVisitor.getAaGateway();
        }
        
        // Retries the PS gateway lookup that the constructor may have missed, or restores the
        // gateway after stop() set it to null.
        if(mPsGateway == null)
        	mPsGateway = PsGateway.getInstanceForServer(getServerInfo().getOctigateId());
        
        
        //register listener
        try
        {
        	 // A failure to register the listener is only traced; the schedule made above stays in
        	 // place.
        	 registerPropListener();
        }
        catch(Exception e)
        {
        	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while registering property listener for PMI task."+
                  		 getServerInfo().getAdminServerName());
        }
    }
    catch(Exception e)
    {
    	// Any other exception from scheduling ends up here, for example IllegalArgumentException
    	// from a period that is not positive when getSleepTime() returns 0 or less. In that case
    	// the gateway lookups and the listener registration are skipped.
    	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while registering property listener for PMI task."+
              		 getServerInfo().getAdminServerName());
    }
    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);

	}

	/* (non-Javadoc)
	 * @see com.welnomex.publish.IPmi#stop()
	 */
	public void stop() {
        // Stops the server info, cancels the task and the timer, clears both gateways, unregisters
        // the listener, and finally cleans the base state. If getServerInfo().stop() throws, the
        // cancels and gateway resets in the same try are skipped, but unregistering and clean()
        // still run.
        final String METHOD = "stop()";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);

        //stop the server
        
        try{
                getServerInfo().stop();
                // call cancel on timerTask to stop the task from getting executed
                try{
                	// Throwables from cancel are swallowed, so a failure here does not prevent the
                	// timer from being cancelled.
                	timerTask.cancel();
                }catch(Throwable t){}
                // cancel the timer 
                try{
                	// Cancelling the timer ends its thread. Any later schedule on it throws
                	// IllegalStateException, which start() and reschedule() handle by creating a
                	// new Timer.
                	cTimer.cancel();
                }catch(Throwable t){}
                //set the AA gateway to null
				mGateway = null;
				// Gateways set to null here are looked up again by start() or by the send methods
				// on a later poll.
				mPsGateway = null;
        }
    	catch(Exception e)
        {
        	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while stopping PMI task."+
                		 getServerInfo().getAdminServerName());      	
        }
    	try
    	{
	        //unregister listener
	        unRegisterPropListener();
    	}
    	catch(Exception e)
        {
        	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while unregistering property listener for PMI task."+
                  		 getServerInfo().getAdminServerName());
        }
        // Base cleanup runs last, whether or not the earlier steps failed.
        super.clean();
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
	}
	
	/**
	 * Replaces the scheduled task with a new one that uses the current getSleepTime(), so a
	 * changed polling property takes effect. The next poll comes initial_delay (60000 ms) after
	 * the reschedule, not after the old period. Example: changing the frequency from 60 to 30
	 * gives a first poll at +60 s and then one every 30 s.
	 */
	private void reschedule()
	{
        final String METHOD = "reschedule()";
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
         
         // Cancelling the old task removes it from the timer's future runs. A failure here is
         // traced, and the new task is still scheduled.
         try{
         	// call cancel on timerTask to stop the task from getting executed
         
         	timerTask.cancel();
         }catch(Exception e)
         {
         	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while stopping PMI task."+
                		 getServerInfo().getAdminServerName());      	
         }
         try{
         
        	try
        	{
                // reschedule timer to run every X seconds
        		timerTask = new PmiTimerTask(this);
               	// Scheduling on the existing timer works while that timer is alive. After stop()
               	// it throws IllegalStateException, and the handler below replaces the timer.
               	cTimer.scheduleAtFixedRate(timerTask,initial_delay,getSleepTime());
        	}
        	catch(IllegalStateException ill)
	        {
		    	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Received illegal state while scheduling PMI task.");
	        		try
	        		{
	        			cTimer.cancel();
	        		}
	        		catch(Exception t)
	        		{
	        			
	        		}
	        		
	        		timerTask = new PmiTimerTask(this);
	                // schedule timer to run every X seconds
	        		cTimer = new Timer(true);
	                cTimer.scheduleAtFixedRate(timerTask,
	                                           initial_delay, getSleepTime());
	        }
        	 
         }catch(Exception e)
         {
         	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while starting PMI task."+
                		 getServerInfo().getAdminServerName());      	
         }
         
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
	}
	
	/**
	 * Called to update PMI property
	 */

	public void updatePmiProperty(String propName, String propValue)
	{
        // Both parameters are ignored: any property change triggers a full reschedule, and
        // getSleepTime() then reads the new value from Configurator.
        final String METHOD = "updatePmiProperty(String propName, String propValue)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        }
        
        // cancel the old event as well as reschedule the new one
        reschedule();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        }
	}
	/**
	 * Gets the sleep time in milliseconds
	 */
	public long getSleepTime()
	{
		// Reads the polling property in seconds from Configurator, falls back to the server info's
		// sleep time, and converts the result to milliseconds. Example: a property of 45 gives
		// 45000; with the property unset and a server sleep time of 60, the result is 60000.
		return Configurator.getInstance().getPropertyLong(getPmiPollingPropName(),getServerInfo().getSleepTime())*1000;
	}


	/**
	 * Polls the PMI info and publishes it
	 */
	public void pollPmiInfo()
	{   
        // Runs one polling cycle on the timer thread. It decides whether to collect activity
        // counts, fetches a PerfSummary, archives activity, then sends the trap metrics and the AA
        // record. Every Throwable is caught and logged, so a failed cycle never reaches the timer
        // and later cycles still run.
        final String METHOD = "pollPmiInfo()";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);}
            
		try
		{
        	// See if we should publish activity statistics.

            // Indicate if we should retrieve activity information
            // from the application server.
            boolean getActivityData = false;
        
		    // See how long has it passed since last activity data
            // point got published to AA.
            long currentTime = System.currentTimeMillis();
        
            // An empty archive forces activity collection on the first poll.
            if ( getServerInfo().getPmiInfoArchive().size() == 0 )
            {
                getActivityData = true;
            }
            else
            {
                ArrayList archive = getServerInfo().getPmiInfoArchive();
                // The record at index 0 is treated as the latest. Collection is due once at least
                // the server info's sleep time (seconds times 1000) has passed since it; this uses
                // getServerInfo().getSleepTime(), not the configured polling property. Example:
                // with a sleep time of 60, a last record 59000 ms old gives false and one 60000 ms
                // old gives true.
                PmiActivityRecord lastRecord = (PmiActivityRecord)archive.get(0);
                long diffTime = currentTime - lastRecord.getTime().getTime();
                if ( diffTime >= getServerInfo().getSleepTime()*1000 )
                    getActivityData = true;
            }

			// Ask the PMI agent for performance summary.
        
            PerfSummary perfSummary =
				PmiAgentFactory.getInstance().getPerfSummary(getServerInfo().getOctigateId(),
				                                             getActivityData);
		
            // Publish activity information.
        
            if ( getActivityData )
            {
                // The activity record uses the same currentTime that decided collection, so the
                // next elapsed time is measured from the start of this poll. A null summary leaves
                // the archive unchanged, and the next poll tries again.
                if(perfSummary != null)
                {
                    // Create a new activity record based on PMI Summary information.
                    PmiActivityRecord record = new PmiActivityRecord(new Date(currentTime),
                                                                     perfSummary.getTotalEJBExecutionCount(),
                                                                     perfSummary.getTotalServletExecutionCount());
                    // Record and report activity information.
     
                    if ( null != getServerInfo() )
                    {
                        getServerInfo().addToArchive(record);
                    }
                }
                else if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"PerfSummary is null");
            }
	               
            // Report the status.
            if ( perfSummary != null )
            {
                //see if we have access to new events and traps
                updateVisitorPmiStats(perfSummary);
                // The command agent may be null. The per-agent sends below are then skipped, and
                // sendDataToAA receives a ThreadPoolInfo whose two counts are 0.
                cai commandAgent = PmiAgentFactory.getInstance().getCommandAgent(mProbeId);
                //   start sending
                sendDataToTrap(perfSummary,commandAgent);
                // send user sessions to traps
                sendUserSessionsToTrap(perfSummary.getSessionCount());
                sendPlatformCpuToTrap(perfSummary.getCPUUtilization());
                sendJvmCpuToTrap(perfSummary.getJVMCPUTime());
                // Created before the agent check so that sendDataToAA always receives a non-null
                // object. computeAndSendThreadPoolToTrap fills it, which is why that call must
                // come before sendDataToAA.
                ThreadPoolInfo threadPoolInfo = new ThreadPoolInfo();
                // Exceptions that these helpers do not catch go to the Throwable handler below and
                // skip sendDataToAA for this cycle. One example is a runtime exception from
                // sendJREInfoToTrap, which catches only RemoteException.
                if(commandAgent != null)
                {
                	
                    //send JCA info
                    sendJcaToTrap(commandAgent);
                    
                    // Thread pool totals are written into threadPoolInfo here and read back when
                    // the AA record is built.
                    computeAndSendThreadPoolToTrap(commandAgent,threadPoolInfo);
                    // send heapsize info i.e max and min for this server
                    sendJREInfoToTrap(commandAgent);
                }
                // continue with the PmiClient data sending
                sendDataToAA(perfSummary,currentTime,threadPoolInfo,commandAgent);            
            }
            else if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"PerfSummary is null for "+getServerInfo().getOctigateId());

			
		}
		catch(Throwable e)
		{
		     // If logging itself fails, the stack trace is printed to standard error so the
		     // failure still leaves a record.
		     try
            {
                // Log messages that we encountered problems
                // getting PMI information.
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI info");
                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
            }
            catch(Throwable logError)
            {
                // do a dumpstack
                e.printStackTrace(System.err);
            }
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    {TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);}
	}

	/**
	 * @param perfSummary performance data
	 */
	private void updateVisitorPmiStats(PerfSummary perfSummary)
	{
		// Pushes six summary values to the visitor, looking the visitor up again first when it is
		// still null. When no visitor is found, the values are dropped without a log.
		final String METHOD = "updateVisitorPmiStats(PerfSummary perfSummary)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);}
		if(psVisitor == null)
        	psVisitor = BasePsVisitor.getInstanceForServer(pmiServerInfo.getOctigateId());
        	
		if(psVisitor != null)
		{
			
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			{
				// The debug string is built only when DEBUG_MIN tracing is on.
				StringBuffer buff = new StringBuffer();
				buff.append(" UpdateVisitorPMI Stats: OctigateID : "+pmiServerInfo.getOctigateId());
				buff.append(" JVMCPUTime : "+perfSummary.getJVMCPUTime());
				buff.append(" PagingRate : "+perfSummary.getPagingRate());
				buff.append(" Session Count : "+perfSummary.getSessionCount());
				buff.append(" Free Memory : "+perfSummary.getFreeMemory());
				buff.append(" Total Memory : "+perfSummary.getTotalMemory());
				buff.append(" Properties : "+perfSummary.getProperties());
				
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,buff.toString());
			}
			psVisitor.setPmiProbeStats(perfSummary.getJVMCPUTime(),perfSummary.getPagingRate(),
			                           perfSummary.getSessionCount(),perfSummary.getFreeMemory(),perfSummary.getTotalMemory(),
			                           perfSummary.getProperties());
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);}
	}

    /**
     * IN ThreadPoolInfo will be max and current  #, and thread pools will be dynamic to some
     * degree for servers running under workload manager
     * Sending a %used metric
     * @param commandAgent
     * @param threadPoolInfo
     */
    void computeAndSendThreadPoolToTrap(cai commandAgent,
                                       ThreadPoolInfo threadPoolInfo)
    {
        // Walks the agent's execute queues and sends each kept pool's percent of maximum used as a
        // component resource named after the pool. It also sums the kept pools' maximum sizes and
        // current thread totals into threadPoolInfo. Example: pools with maxima 50 and 20 and with
        // 10 and 5 current threads give a max of 70 and an active count of 15. pollPmiInfo calls
        // this only with a non-null agent.
        final String METHOD = "computeAndSendThreadPoolToTrap(cai commandAgent, ThreadPoolInfo threadPoolInfo)";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        
        try{
	    try{
	            // A null set means the agent gives no queue data; returning leaves threadPoolInfo
	            // at its default counts of 0.
	            Set threadPoolSet = commandAgent.getExecuteQueues();
	            if(threadPoolSet == null)
	            {
	                 if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	                    TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," J2 servers don't support commandAgent.getExecuteQueues()");
	                 return;
	            }
	            Iterator threadPools = threadPoolSet.iterator();
	            int activeThreadPoolCount = 0;
	            int maxThreadPoolCount = 0;
	                    
	            while (threadPools.hasNext())
	            {
	            	// Pools rejected by isThreadpoolTrapEnabled are neither sent nor counted in
	            	// the totals.
	            	ExecuteQueue threadPool = (ExecuteQueue)threadPools.next();
	            	//see if we are interested in this threadPool
	                if(!isThreadpoolTrapEnabled(threadPool))
	            		continue;
	                // ThreadPoolAdaptor derives the percent used and the maximum pool size from
	                // the queue and the agent.
	                ThreadPoolAdaptor tpAdaptor = new ThreadPoolAdaptor(threadPool,commandAgent);
	            	double pctUsedDbl = tpAdaptor.getPercentMaxUsed(); 
	            	int maxThreadPool = tpAdaptor.getMaxPool();
	                // forward to traps
	                // server name , comp name = threadPool.getName()
	                String srv = commandAgent.getAppServerName();
	                        	
	                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	                	TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"PmiTask.sendThreadPoolToTrap server "+ srv +
		                               "-- ExecuteQueue " + threadPool.getName() +
		                               " Idle count = " + threadPool.getThreadIdleCount() +
		                               " ; " + "Current Count = " + threadPool.getThreadTotalCount() +
		                               " % used = " + pctUsedDbl); 
                                                 
	                SRData pctUsed = new SRData("threadPool.percentUsed",pctUsedDbl);
		            // Without a PS gateway the percentage is not sent, but the totals are still
		            // added up for the AA record.
		            if(mPsGateway != null)
		            {
		            	// call to threadPool and send data
		            	
		                mPsGateway.sendComponentResource(pctUsed,threadPool.getName());
		            }
		            // accumulate
		            maxThreadPoolCount += maxThreadPool;
		            activeThreadPoolCount += threadPool.getThreadTotalCount();
	            }
	            
	            // The totals are stored only after the whole loop, so an exception partway through
	            // leaves threadPoolInfo at counts of 0.
	            threadPoolInfo.setThreadPoolMaxCount(maxThreadPoolCount);
	            threadPoolInfo.setThreadPoolActiveCount(activeThreadPoolCount);
	    }
	    catch(ClassCastException castExc)
	    {
	        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Excpetion while getting PMI Info");
	        TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,castExc);
	    }
	    catch(RemoteException remoteExc)
	    {
	        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
	        TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,remoteExc);
	    }
	    catch(Exception Exc)
	    {
	        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
	        TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,Exc);
	    }
        }finally{
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        return;
    }
    
    /**
     * Checks whether traps are sent for the given thread pool
     * @param threadPool
     */
    private boolean isThreadpoolTrapEnabled(ExecuteQueue threadPool)
    {
    	//skip the HAManager thread pool
    	if(threadPool.getName().equalsIgnoreCase("HAManager.thread.pool"))
    		return false;
    	
    	// Only the name HAManager.thread.pool, compared ignoring case, is excluded; every other
    	// pool reaches this return.
    	return true;
    	
    }
    
/**
 * Simple helper to forward user sessions counts to trap
 * @param userSessions int
 */
    void sendUserSessionsToTrap(int userSessions)
    {
        // Wraps the count as capacity.userSessions and sends it as a server-level resource.
        // Nothing is sent when no PS gateway is set.
        final String METHOD = "sendUserSessionsToTrap( int userSessions )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        
        SRData sessionData = new SRData("capacity.userSessions",userSessions);
        if (mPsGateway != null)
        {
            mPsGateway.sendServerResource(sessionData);
		}
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        return;
    }
    
    
    /**
     * Simple helper to forward platform CPU usage to trap
     * PMI counter cpu.usage.platform 
     * @param cpuUtilization double
     */
    void sendPlatformCpuToTrap(double cpuUtilization)
    {
        // The value is passed through unchanged under cpu.usage.platform. Without a gateway it is
        // dropped, and only the trace shows it.
        final String METHOD = "sendPlatformCpuToTrap( double cpuUtilization )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        
        SRData platformCpu = new SRData("cpu.usage.platform",cpuUtilization);
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"PmiTask.sendPlatformCpuToTrap -- cpu.usage.platform Value is " + cpuUtilization);
        
        if (mPsGateway != null)
        {
            mPsGateway.sendServerResource(platformCpu);
		}
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        return;
    }
    
    /**
     * CPU usage of the JVM
     * @param pctUsage
     */
	void sendJvmCpuToTrap(double pctUsage)
	{
		// pollPmiInfo passes PerfSummary.getJVMCPUTime() here, and it is sent unchanged under
		// cpu.usage.jvm.
		final String METHOD = "sendJvmCpuToTrap( double pctUsage )";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		
		SRData jvmCpuData = new SRData("cpu.usage.jvm",pctUsage);
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,
			               "Sending cpu.usage.jvm percent usage to Traps "+ pctUsage);
		if(mPsGateway != null)
		{
			mPsGateway.sendServerResource(jvmCpuData);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		return;
	}
    
    /**
     * Sends the max and min heap sizes of the server's JRE to traps
     * @param commandAgent
     */
    void sendJREInfoToTrap(cai commandAgent)
    {
        // Fetches the JRE info from the agent once and caches it in mJREInfo for all later polls;
        // a null result is retried on the next poll. Both heap sizes are sent again on every poll.
        final String METHOD = "sendJREInfoToTrap(cai commandAgent)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        try{
	        // no need to query heavily,hence only once
	        if(mJREInfo == null)
	        {
	        	mJREInfo = commandAgent.getJREInfo();
	        }
	        
	        if(mJREInfo != null)
	        { 
	        	// Without a PS gateway nothing is sent, but the cached JRE info is kept.
	        	if(mPsGateway != null)
	        	{
	        		
	        		SRData maxHeap = new SRData("MAX_HEAP_SIZE",mJREInfo.getMaximumHeapSize());
	        		mPsGateway.sendServerResource(maxHeap);
	        		// send min heap size
	        		
	        		SRData minHeap = new SRData("MIN_HEAP_SIZE",mJREInfo.getMinimumHeapSize());
		            mPsGateway.sendServerResource(minHeap);
                    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			            TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"Sending JRE Constants MAX HEAP  " + 
			                           mJREInfo.getMaximumHeapSize() +
			                           " MIN HEAP " + mJREInfo.getMinimumHeapSize());
	        	}
	        }
        }
    	catch(RemoteException remoteExc)
    	{
    		// Only RemoteException is handled here; other exceptions propagate up to pollPmiInfo.
    		TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception gettting JRE Info");
    		TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,remoteExc);
    	}
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }

    
    
    /**
     * Sends JDBC connection pool information to traps
     *
     */
    void sendJDBCConnectionPoolToTrap(cai commandAgent)
    {
        // Fallback that sendDataToTrap uses when the PerfSummary carries no pool array. It reads
        // the agent's JDBC pools and sends five component resources per pool, keyed by pool name,
        // and skips null entries and entries that are not ConnectionPoolInfo. The sends use
        // mPsGateway without a check; sendDataToTrap calls this only after confirming the gateway
        // is non-null.
        final String METHOD = "sendJDBCConnectionPoolToTrap(cai commandAgent)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        
	        if(commandAgent == null)
	        {
	            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	                TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"commandAgent is null ,give up sendJDBCConnectionPoolToTrap");
	            return;
	        }
	     try{
	                // A null set ends the method, and an empty set sends nothing.
	                Set ConnectionPoolInfoSet = commandAgent.getJDBCConnectionPools();
	                if(ConnectionPoolInfoSet == null)
	                {
	                    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	                        TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD," sendJDBCConnectionPoolToTrap:commandAgent.getJDBCConnectionPools return null");
	                    return;
	                }
	                Iterator conPoolIter = ConnectionPoolInfoSet.iterator();
	                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	                        TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"sendJDBCConnectionPoolToTrap -- Number Connectors =  "
	                                        + ConnectionPoolInfoSet.size());
	                
	                while(conPoolIter.hasNext())
	                {
	                    Object conObj = conPoolIter.next();
	                    // The per-entry catch lets the loop go on to the next pool after a
	                    // NullPointerException.
	                    try
	                    {
	                    if(conObj != null && conObj instanceof ConnectionPoolInfo)
	                    {
	                        ConnectionPoolInfo conPoolInfo = (ConnectionPoolInfo)conObj;
	                        if(cLog.isDebugEnabled())
	                        {
	                            
	                            cLog.debugMessage("Sending JDBC Pool information for Pool "+conPoolInfo.getName());
	                            
	                        }
	                     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	                            TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"Sending JDBC Pool information for Pool "+conPoolInfo.getName());
	                     // This INFO log has no level guard, so its string is built for every pool
	                     // on every poll.
	                     TRC_LOGGER.log(LogLevel.INFO,this,METHOD," send jdbc pool to trap,percentage:"+conPoolInfo.getPercentUsed());

	                     // Five metrics per pool: average wait time, concurrent waiters, percent
	                     // used, failure count (as faults) and active connection count (as
	                     // poolSize).
	                     mPsGateway.sendComponentResource(
	                                                      new SRData("connectionPoolModule.avgWaitTime",conPoolInfo.getAverageWaitTime()),
	                                                      conPoolInfo.getName());
	                     mPsGateway.sendComponentResource(
	                                                      new SRData("connectionPoolModule.concurrentWaiters",
	                                                                 conPoolInfo.getWaitersCount()), conPoolInfo.getName());
	                     mPsGateway.sendComponentResource(
	                                                      new SRData("connectionPoolModule.percentUsed",conPoolInfo.getPercentUsed()),
	                                                      conPoolInfo.getName());
	                     mPsGateway.sendComponentResource(
	                                                      new SRData("connectionPoolModule.faults",conPoolInfo.getFailuresCount()),
	                                                      conPoolInfo.getName());
	                     mPsGateway.sendComponentResource(
	                                                      new SRData("connectionPoolModule.poolSize",conPoolInfo.getActiveConnectionsCount()),
	                                                      conPoolInfo.getName());
	                    }
	                    }
	                    catch(NullPointerException e)
	                    {
	                        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
	                        TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
	                    }
	                }// end while 
            
	     }
		            catch(ClassCastException castExc)
		            {
		                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
		                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,castExc);
		            }
		            catch(RemoteException remoteExc)
		            {
		                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
		                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,remoteExc);
		            }
	                catch(NullPointerException e)
	                {
	                }
		            catch(Exception Exc)
		            {
		                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
		                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,Exc);
		            }
	        
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		return;
    }
    
    
    
  
    /**
     * 
     * Sends JCA connector usage to traps
     * @param commandAgent  cai
     */
    void sendJcaToTrap(cai commandAgent)
    {
        // Turns each JCA connector from the agent into one j2cModule.percentUsed component
        // resource. Three connector types are recognised: a ws50 Connector supplies the percentage
        // directly, while a ws40 Connector and a ConnectorPool have it computed from counts. Any
        // other type is only logged. pollPmiInfo calls this only with a non-null agent.
        final String METHOD = "sendJcaToTrap(cai commandAgent)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        
                Set connectorSet = null;
            try
            {
                connectorSet =  commandAgent.getConnectorConnections();
                if(connectorSet == null)
                {
                    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                        TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD," "+ commandAgent.toString() +
                                       "commandAgent.getConnectorConnections() return null");
                    return;
                }
                Iterator connectors = connectorSet.iterator();
                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                        TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"sendJcaToTrap -- Number Connectors =  "
                                        + connectorSet.size());
                
                while(connectors.hasNext())
                {
                    Object jca = connectors.next();
                    try
                    {
                    // Null entries are skipped, and a NullPointerException inside one entry is
                    // caught for that entry only, so the loop goes on.
                    if(jca != null)
                    {
                        if(jca instanceof Connector)
                        {
                            Connector jcaWs50 = (Connector)jca;
                            // A null range statistic skips the send for this connector.
                            CynRangeStat rangeStat = jcaWs50.getPercentUsed();
                            if(rangeStat != null){
                            	// dump the data
                            	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                                TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"sendJCAToTrap -- WAS5  -- " + jcaWs50.getName() +
                                               " Percent Used = " + 
                                               rangeStat.getCurrent() +
                                               " Pool Size = " + jcaWs50.getPoolSize().getCurrent() +
                                               " NumManagedConnections = " +
                                                jcaWs50.getNumManagedConnections().getCount() + 
                                                " Num Connections = " + 
                                                jcaWs50.getNumConnections().getCount() +
                                                " Percent Maxed= " +   
                                                jcaWs50.getPercentMaxed().getCount());
                            	
                                // The current value of the percent-used range statistic is sent as
                                // it is.
                                SRData pctUsed = new SRData("j2cModule.percentUsed",rangeStat.getCurrent());
                                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                                TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"111sendJCAToTrap -- WAS5  -- " + jcaWs50.getName() +
                                                " jcaWs50.getPercentUsed().Percent Used = " + 
                                                pctUsed.getValue() +
                                                " --Pool Size = " + jcaWs50.getPoolSize().getCurrent() +
                                                " NumManagedConnections = " +
                                                 jcaWs50.getNumManagedConnections().getCount() + 
                                                 " Num Connections = " + 
                                                 jcaWs50.getNumConnections().getCount() +
                                                 " Percent Maxed= " + 
                                                 jcaWs50.getPercentMaxed().getCount());
                                if(mPsGateway != null)
                                {
                                    mPsGateway.sendComponentResource(pctUsed,jcaWs50.getName());
                                }
                            
                            }
                        }
                        else if(jca instanceof com.welnomex.ws40.monitoring.Connector)
                        {
                            // percent used = current connections / managed connections
                            com.welnomex.ws40.monitoring.Connector jcaWs40 = (com.welnomex.ws40.monitoring.Connector)jca;
                            // Percent used is current connections over managed connections, times
                            // 100, in double arithmetic. Example: 5 current and 20 managed give
                            // 25.0. Both statistics must be non-null, or nothing is sent.
                            CynCountStat maxConn = jcaWs40.getNumManagedConnections();
                            CynCountStat currConn = jcaWs40.getNumConnections();
                            if(maxConn != null && currConn != null)
                            {
                                double pctDbl = ((double)currConn.getCount()/(double)maxConn.getCount())*100;
                                SRData pctUsed = new SRData("j2cModule.percentUsed",pctDbl);
                                if(mPsGateway != null)
                                {
                                    mPsGateway.sendComponentResource(pctUsed,jcaWs40.getName());
                                }
                            }
                        }
                        else if(jca instanceof ConnectorPool)
                        {
                            // Here the total is active plus free connections, and the percentage
                            // is active over that total, times 100. Example: 3 active and 9 free
                            // give a total of 12 and 25.0. The component is named by getPoolName()
                            // rather than getName().
                            ConnectorPool jcaWl = (ConnectorPool)jca;
                            int totalConn = jcaWl.getActiveConnectionsCurrentCount()
                                            + jcaWl.getFreeConnectionsCurrentCount();
                            double pctDbl = ((double)jcaWl.getActiveConnectionsCurrentCount()/totalConn)*100;
                            SRData pctUsed = new SRData("j2cModule.percentUsed",pctDbl);
                            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                                TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"sendJCAToTrap -- WebLogic " +
                                               " -- total Connections = " + totalConn + 
                                               " Current Number of Connections = " + jcaWl.getActiveConnectionsCurrentCount() + 
                                               " % used = " + pctDbl);

                                if(mPsGateway != null)
                                {
                                    mPsGateway.sendComponentResource(pctUsed,jcaWl.getPoolName());
                                }
                        }
                        else
                        {
                            // Unrecognised types are logged by class name and produce no value.
                            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Unknown implementation of JCA: " + jca.getClass().getName());
                        }
                    }
                    }
                    catch(NullPointerException e)
                    {
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
                        TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
                    }
                }
            }
            catch(ClassCastException castExc)
            {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,castExc);
            }
            catch(RemoteException remoteExc)
            {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,remoteExc);
            }
                catch(NullPointerException e)
                {
                }
            catch(Exception Exc)
            {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while getting PMI Info");
                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,Exc);
            }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        return;
    }
    
	/**
	 * Sends the JVM memory figures as server resources, then the per-pool JDBC metrics from the
	 * PerfSummary, falling back to the agent's pools when the summary has none. A missing PS
	 * gateway is looked up first; if it is still null, nothing is sent.
	 */
	private void sendDataToTrap(PerfSummary perfSummary,cai commandAgent)
	{
		final String METHOD = "sendDataToTrap(PerfSummary perfSummary)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		
		// See if PSGW was set up correctly.  If not,
        // attempt to get it for the server
        if ( mPsGateway == null && pmiServerInfo != null )
        {
            mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo.getOctigateId());
        }
	
	if(mPsGateway != null)
	{
		mPsGateway.sendServerResource(new SRData("jvmRuntimeModule.freeMemory",
		                             perfSummary.getFreeMemory()));
		mPsGateway.sendServerResource(new SRData("jvmRuntimeModule.totalMemory",
		                             perfSummary.getTotalMemory()));
		
		    // Heap used is total minus free. Example: total 512 and free 200 give 312.
		    mPsGateway.sendServerResource(new SRData("PMI_HEAP_USED_TOPIC", perfSummary.getTotalMemory()- perfSummary.getFreeMemory()));
		
	
		ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();
		// A null array hands off to sendJDBCConnectionPoolToTrap and returns. An empty array is
		// not null, so it sends nothing and does not fall back.
		if(poolInfo == null)
		{
		    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		        TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD," perfSummary.getConnectionPools return null,using sendJDBCConnectionPoolToTrap()");

			sendJDBCConnectionPoolToTrap(commandAgent);
			return;
		}
		
		// Sends the same five metrics per pool as the fallback path, keyed by pool name.
		for (int i = 0;i < poolInfo.length;i++)
		{
            if(cLog.isDebugEnabled())
            {
                
                cLog.debugMessage("Sending JDBC Pool information for Pool "+poolInfo[i].getName());
                
            }
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD,"Sending JDBC Pool information for Pool "+poolInfo[i].getName());

         mPsGateway.sendComponentResource(
                                          new SRData("connectionPoolModule.avgWaitTime",poolInfo[i].getAverageWaitTime()),
                                          poolInfo[i].getName());
         mPsGateway.sendComponentResource(
                                          new SRData("connectionPoolModule.concurrentWaiters",
                                                     poolInfo[i].getWaitersCount()), poolInfo[i].getName());
         mPsGateway.sendComponentResource(
                                          new SRData("connectionPoolModule.percentUsed",poolInfo[i].getPercentUsed()),
                                          poolInfo[i].getName());
         mPsGateway.sendComponentResource(
                                          new SRData("connectionPoolModule.faults",poolInfo[i].getFailuresCount()),
                                          poolInfo[i].getName());
         mPsGateway.sendComponentResource(
                                          new SRData("connectionPoolModule.poolSize",poolInfo[i].getActiveConnectionsCount()),
                                          poolInfo[i].getName());

		}

		
	}
	else if(getServerInfo() != null)
	{
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Unable to get PS Gateway for server " +
                           getServerInfo().getAppServerName());
	}
	else
	{
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Unable to get access server info");
	}

	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
	}

	/**
	 * Builds one PmiStatRecord for the server from the summary, the custom properties, totals over
	 * all JDBC pools and the thread pool counts. It then sends the record through the AA gateway,
	 * looking up the visitor and the gateway again if needed. Nothing is built when the server
	 * info is null.
	 */
	private void sendDataToAA(PerfSummary perfSummary,long currentTime,
	                          ThreadPoolInfo threadPoolInfo,
	                          cai commandAgent)
	{
		
        final String METHOD = "sendDataToAA(PerfSummary perfSummary, long currentTime, ThreadPoolInfo threadPoolInfo)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        
		if(getServerInfo() != null)
		{
			// First create the PMI Statistic Record
		
		         PmiStatRecord statRecord = new PmiStatRecord();
		        
		         // The record carries the same timestamp that pollPmiInfo used for its activity
		         // check.
		         statRecord.setProbeId(getServerInfo().getOctigateId());
		        
			     statRecord.setCurrentTime( new Timestamp( currentTime ) );
					 statRecord.setJvmFreeMemory( perfSummary.getFreeMemory() );
					 // Memory used is total minus free, the same value sent as
					 // PMI_HEAP_USED_TOPIC.
					 statRecord.setJvmMemoryUsed( perfSummary.getTotalMemory() - perfSummary.getFreeMemory() );
					 statRecord.setJVMCPU( perfSummary.getJVMCPUTime() );
					 statRecord.setSystemCPU( perfSummary.getCPUUtilization() );
					 statRecord.setNumOfSessions( perfSummary.getSessionCount() );
			
					 // Set what we may have as Custom Properties.			
					 Properties pmiProps = perfSummary.getProperties();
			
					 // All five custom values are parsed in order. The first one that is missing
					 // or not numeric stops the rest, while the ones already parsed stay set. A
					 // missing key reaches Double.parseDouble as null, which throws
					 // NullPointerException; the catch below handles it as well.
					 if ( pmiProps != null && !pmiProps.isEmpty())
					 {
						try
						{
							 statRecord.setDiskSpace( Double.parseDouble( pmiProps.getProperty("diskspace")) );
							 statRecord.setDiskIO( Double.parseDouble( pmiProps.getProperty("diskio")) );
							 statRecord.setNetworkIO( Double.parseDouble( pmiProps.getProperty("networkio")) );
							 statRecord.setPhysicalMemory( Double.parseDouble( pmiProps.getProperty("physicalmemory")) );
							 statRecord.setProcVirtualMemory( Double.parseDouble( pmiProps.getProperty("procvirtualmemory")) );
						}
						catch ( RuntimeException nfe )
						{
				                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while trying to retrieve Properties from PerfSummary");
				                TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,nfe);
						}
					 }
			
					// Now work on Connection Pools.
						ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();
						// With no pool array in the summary, the agent's JDBC pools are used. A
						// null agent, a null set, or an element that is not ConnectionPoolInfo
						// (toArray then throws ArrayStoreException) all end in the catch, which
						// leaves poolInfo null and the pool fields unset.
						if ( poolInfo == null )
						{	
							try
							{
								Set poolSet = commandAgent.getJDBCConnectionPools();
								poolInfo = (ConnectionPoolInfo[])poolSet.toArray(new ConnectionPoolInfo[0]);
							}
							catch ( Exception e )
							{
								poolInfo = null;
							}
						}
				 	
					 if ( poolInfo != null )
					 {
					 	// These will be Summary values for all the Connection Pools deployed on the server.
						int poolsize = 0;
						int concurrentWaiters = 0;
						int avgWaitTime = 0;
						int faults = 0;
						double percentPoolUsage = 0;
						
						int size = poolInfo.length;
						for ( int i = 0; i < size; i++ )
						{
							// The pool size here sums each pool's maximum capacity, whereas the
							// poolSize trap metric uses active connections.
							poolsize += poolInfo[i].getMaxCapacity();
							concurrentWaiters += poolInfo[i].getWaitersCount();
							avgWaitTime += poolInfo[i].getAverageWaitTime();
							faults += poolInfo[i].getFailuresCount();
							percentPoolUsage += poolInfo[i].getPercentUsed();
						}
					
						// An empty array leaves the pool fields untouched, which also avoids
						// dividing by zero. Waiters, faults and size are totals; wait time and
						// percent usage are averages truncated to int. Example: two pools with
						// wait times 3 and 4 and usages 40.0 and 55.0 give an average wait of 7 /
						// 2 = 3 and a usage of (int)(95.0 / 2) = 47.
						if ( size > 0 )
						{
							statRecord.setPoolSize( poolsize );
							statRecord.setConcurrentWaiters( concurrentWaiters );
							statRecord.setFaults(faults);
							statRecord.setAverageWaitTime(avgWaitTime / size);
							statRecord.setPercentPoolUsage( (int)(percentPoolUsage/size) );
						}
					 }
			
					 // pollPmiInfo always passes a non-null object. With no agent or no queue data
					 // its counts are 0, and those zeros are recorded.
					 if ( threadPoolInfo != null )
					 {
					 	statRecord.setThreadPoolActiveCount( threadPoolInfo.getThreadPoolActiveCount() );
					 	statRecord.setThreadPoolMaxCount( threadPoolInfo.getThreadPoolMaxCount() );
					 }
					 
					// Send PMI data.
		            // see if we have automation agent client reference
		            // if not look for it from the BasePsVisitor
		            if (mGateway == null)
		            {
		                // Same lazy lookup as in start(): the visitor is looked up by probe id
		                // only when it is missing, and the gateway is taken from it.
		                if(psVisitor == null)
		                	psVisitor = BasePsVisitor.getInstanceForServer(mProbeId);
		                if(psVisitor != null)
		                	mGateway = psVisitor.getAaGateway();
		            }
		
		            // See if PMI Gateway was set up correctly.
		
		            if ( mGateway != null )
		            {	
						mGateway.sendPmiData(statRecord);
		            }
					else if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Unable to get AA Gateway for server " + 
						                                              getServerInfo().getAppServerName());
		
		}
		else
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Unable to acces Server Info !!!");
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}


    /**
     * Mutable holder that carries the summed thread pool maximum and active counts from
     * computeAndSendThreadPoolToTrap to sendDataToAA within one poll. Both counts start at 0.
     */
    class ThreadPoolInfo
    {
        public int getThreadPoolMaxCount() {
            return threadPoolMaxCount;
        }

        public void setThreadPoolMaxCount(int threadPoolMaxCount) {
            this.threadPoolMaxCount = threadPoolMaxCount;
        }

        public int getThreadPoolActiveCount() {
            return threadPoolActiveCount;
        }

        public void setThreadPoolActiveCount(int threadPoolActiveCount) {
            this.threadPoolActiveCount = threadPoolActiveCount;
        }

        public int threadPoolMaxCount;
        public int threadPoolActiveCount;

    }

  
    /**
     * PmiTimerTask
     */
    static class PmiTimerTask extends TimerTask
    {
		/**
		 * The outer task is held explicitly because this nested class is static; run() reads and
		 * updates its lowMemCnt and lock fields.
		 */
		private final com.welnomex.publish.PmiTask pmiTask;
		
		PmiTimerTask(final com.welnomex.publish.PmiTask task)
		{
			this.pmiTask = task;
		}

        /**
         * Polls the PMI info unless memory is low
         */
        public void run ()
        {
         // Runs on the timer thread once per period. It either skips the poll under low memory and
         // counts the skip, or it polls, holding a LockPool lock keyed by mServerInfoInStr when
         // the lock pool is enabled. Exceptions are caught so the timer thread keeps running.
         final String METHOD = "run()";
         
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         {
             TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
             
         }
         // lockForException is true only between taking the lock and releasing it after a normal
         // poll. The finally block therefore releases the lock only when the poll threw, and never
         // releases it twice.
         boolean lockForException = false;
         LockPool.Lock lock = null;
         try
         {
        	 // Server label for the logs, made of the node, admin server and app server names.
        	 final String serverInfo = pmiTask.getServerInfo().getNodeName() + " : " +
             	pmiTask.getServerInfo().getAdminServerName() + ": " + 
             	pmiTask.getServerInfo().getAppServerName();
             final MemoryMonitor memMon = MemoryMonitor.getInstance();
             // While the shared MemoryMonitor reports low memory, no poll runs and no data is sent
             // for this server.
             if(memMon.getLowMemoryFlag())
             {
            	 // lowMemCnt counts consecutive skipped polls; it goes back to 0 only after a poll
            	 // attempt.
            	 pmiTask.lowMemCnt++;
            	 // Warns on the first skip and on every 30th skip in a row; the others are logged
            	 // at DEBUG_MIN. Example: counts 1, 30 and 60 warn, while 2 to 29 do not.
            	 if (pmiTask.lowMemCnt == 1 || (pmiTask.lowMemCnt > 0 && (pmiTask.lowMemCnt % 30) == 0))
            		 TRC_LOGGER.log(LogLevel.WARN,this,METHOD,
                     				"Memory is too low, Dropping PMI Poll for : " + serverInfo);
            	 else
            		 TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,
                    				"Memory is too low, Dropping PMI Poll for : " + serverInfo);
                 
                 pmiTask.incrementNumPmiDropLowMem();
             }
             else
             {
                 // When the lock pool is enabled, polling goes through getLock on the
                 // mServerInfoInStr key; otherwise pollPmiInfo is called directly.
                 if(pmiTask.lockPoolEnabled)
                 {
                     final long currTime = System.currentTimeMillis();
                     // The time spent in getLock is traced in milliseconds.
                     lock = pmiTask.mLockPool.getLock(pmiTask.mServerInfoInStr);
                     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                         TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," got lock for : " + pmiTask.mServerInfoInStr + " IN  : " +
                        		 (System.currentTimeMillis() - currTime));
                     lockForException = true;
                     // pollPmiInfo catches every Throwable itself, so the lock is normally
                     // released on the next line. The finally block covers any exception that
                     // still escapes.
                     pmiTask.pollPmiInfo();
                     // Give it back
                     pmiTask.mLockPool.releaseLock(lock);
                     lockForException = false;                     
                     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                         TRC_LOGGER.log(LogLevel.DEBUG_MID,this,METHOD," Got the lock and returning it  : " + pmiTask.mServerInfoInStr);
                 }
                 else
                 {
                     //No locks use old way
                     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                         TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD," LockPool is not enabled for server : " +
                        		 serverInfo);                     
                     pmiTask.pollPmiInfo();
                 }
                 // Any poll attempt, with or without the lock, resets the low-memory streak, so
                 // the next low-memory skip warns again.
                 pmiTask.lowMemCnt = 0;
             }
         }
        catch(Exception e)
        {
            // Catch everything to avoid server stop.
        	TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"Exception retrieving PMI info" + pmiTask.mServerInfoInStr);
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			// log error
			if(pmiTask.getServerInfo() != null)
			{
			// The error message gets four arguments: admin server name, port, node name and app
			// server name. It is logged only when server info is available.
			final Object[] args = 
				new Object[] 
					{
						pmiTask.getServerInfo().getAdminServerName(), 
						pmiTask.getServerInfo().getPortNumber(), 
						pmiTask.getServerInfo().getNodeName(),
						pmiTask.getServerInfo().getAppServerName()
					};
			
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0056E", args);
			}
        }
        finally
        {
            // Releases the lock only if the poll threw before the normal release.
            if(lockForException)
                pmiTask.mLockPool.releaseLock(lock);
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
            
        }
    }
	}

	private final String LOCK_POOLNAME = "PMI_POOL";
	/**
	 * lockPoolEnabled chooses the locked path in PmiTimerTask.run, and mLockPool and
	 * mServerInfoInStr give the pool and the lock key. mServerInfoInStr also appears in the run
	 * error log.
	 */
	boolean lockPoolEnabled = false;
	private LockPool mLockPool;
	private String mServerInfoInStr;
     
	/**
	 * Captures PSImpl.isBasicMode() once, when the task is constructed.
	 */
	private boolean isBasic = PSImpl.isBasicMode();


}
