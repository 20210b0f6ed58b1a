/*
 * Polls performance data for one monitored server on a daemon timer and forwards each sample to a
 * trap gateway and an availability gateway. The constructor looks up both gateways and a visitor
 * by the server's id. start() schedules an AdapterTimerTask at a fixed rate after a 10-second
 * delay, stop() cancels it, and a property change reschedules it at once. Each tick calls
 * pollPmiInfo, which fetches a PerfSummary and sometimes archives a throughput record. It then
 * updates the visitor and sends server, component and stat data. Gateway lookups that yield null
 * are retried before use.
 */
package com.welnomex.publish;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.common.log.Log;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.model.PmiThroughputRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.trap.PsGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
* The <code>AdapterTask</code> class contains the Run method that polls
* the PMI performance data of a server and forwards it to the trap and
* Application Availability gateways. The polling interval 
* is user configurable.
*/
public class AdapterTask extends IPmi
{
    // Copyright
    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2004,2010 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    
	// Identification
	static public final String ID =
	  "@(#)20  1.2.1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/AdapterTask.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/24/10 17:07:07";

	// Maintenance
	static public final String MAINT = "@(#) PM23042";
	
	/**
	 * Availability gateway, reachable only through psVisitor; it may be null until a visitor
	 * exists, so start() and sendDataToAA look it up again.
	 */
	private AaGateway mGateway;
	/**
	 * Trap gateway looked up by server id; every send checks it for null, start() and
	 * sendDataToTrap retry the lookup, and stop() clears it.
	 */
	private PsGateway mPsGateway;
	/**
	 * Visitor looked up by server id; supplies mGateway and receives JVM CPU, paging, session and
	 * memory figures from each poll in updateVisitorPmiStats.
	 */
	private BasePsVisitor psVisitor;
	/**
	 * Server id kept for the lazy visitor lookups and the command-agent request at the end of each
	 * poll.
	 */
	private String mProbeId;    // probe id of the monitored server
	/**
	 * Task currently handed to cTimer; each schedule call builds a new instance, because
	 * java.util.Timer rejects a task that was already scheduled or cancelled with
	 * IllegalStateException.
	 */
	private TimerTask timerTask = null;
	/**
	 * JRE info fetched once by sendJREInfoToTrap; after the first non-null result it is reused and
	 * never fetched again.
	 */
	private JREInfo mJREInfo = null;
    
	/**
	 * Daemon timer, so it does not keep the JVM alive; a cancelled Timer accepts no new tasks,
	 * which is why the IllegalStateException handlers replace it.
	 */
	private Timer cTimer = new Timer( true );

  // Trace & Logging
  private static Log cLog = new Log( AdapterTask.pmiTaskClass == null ? (pmiTaskClass = classForName( "com.welnomex.publish.PmiTask" )) : AdapterTask.pmiTaskClass );
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
    "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
  /**
   * Trace logger; every method guards its entry and exit trace with an isLogging(DEBUG_MID) check
   * so the calls cost nothing when tracing is off.
   */
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
    "CYN.trc.publishserver");

  // Initial delay in milliseconds before poll test is started
  private static final long initial_delay = 10000;

 
	/**
	 * Name of the configuration property holding the polling interval in seconds; the constructor
	 * registers it and getSleepTime reads it back.
	 */
	public static final String POLLING_PROP = "PMI_POLLING_FREQ";
	
	
 /**
  * Constructs a AdaptorTask instance.
  * 
  *  initializes data 
  *  
  */
  public AdapterTask( IPmiServerInfo pmiServerInfo ) 
  {
    // Hands the server info to the base class; every later getServerInfo() call reads it from
    // there.
    super(pmiServerInfo);
    final String METHOD = "AdapterTask( IPmiServerInfo pmiServerInfo )";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	// Has to be set before any getSleepTime call, since getSleepTime looks the interval up under
	// this property name.
	setPmiPollingPropName( POLLING_PROP );
    // This task is only a placeholder; start() replaces it with a fresh instance before
    // scheduling.
    timerTask = new AdapterTimerTask(this); 
    
    // Either lookup can yield null here; the send methods and start() check for that and retry.
    mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo.getOctigateId());
    psVisitor = BasePsVisitor.getInstanceForServer(pmiServerInfo.getOctigateId());  
    // The availability gateway can only be reached through the visitor, so it stays null when the
    // visitor lookup fails.
    if (psVisitor != null)
       mGateway = psVisitor.getAaGateway();  
    mProbeId = pmiServerInfo.getOctigateId();  
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }
  
/**  Starts the AdaptorTask 
  */
  public void start() 
  {  
    final String METHOD = "start()";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);    
        
    try 
    {  
       try 
       {    
		   // A new task per schedule call, since a TimerTask cannot be scheduled twice.
		   timerTask = new AdapterTimerTask(this);
           // First poll runs 10000 ms from now, then every getSleepTime() ms; for example, a
           // property value of 30 gives a 30000 ms period.
           cTimer.scheduleAtFixedRate( timerTask, initial_delay, getSleepTime()  );
       } 
       catch (IllegalStateException ill) 
       {
		  // Timer throws IllegalStateException when the task or the timer is already cancelled, as
		  // after stop() followed by start().
		  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		     TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Received illegal state while scheduling PMI task." );
		 cLog.warn("WARN", "Received illegal state while scheduling PMI task.");
       try 
       {
		  // The old timer is cancelled and replaced by a new daemon Timer; the retry uses no
		  // initial delay, so the first poll runs at once.
		  cTimer.cancel();
       } 
       catch (Exception t) {} //Ignore
       
		  timerTask = new AdapterTimerTask(this);
		  cTimer = new Timer( true );
		  cTimer.scheduleAtFixedRate(timerTask, 0, getSleepTime());
       }
       
	    // Repeats the gateway lookups that failed in the constructor or were cleared by stop(), so
	    // a restart picks up gateways that exist now.
	    if (mGateway == null)
	    {
          if (psVisitor == null)
             psVisitor = BasePsVisitor.getInstanceForServer(mProbeId);
          if (psVisitor != null)
	         mGateway = psVisitor.getAaGateway();  
	    }
	    if (mPsGateway == null)
	       mPsGateway = PsGateway.getInstanceForServer(getServerInfo().getOctigateId());

       try
       {	
		  // A failure here is only logged; polling is already scheduled and keeps its current
		  // interval.
		  registerPropListener();
       }
       catch ( Exception e )
       {
		 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while registering property listener for PMI task." + getServerInfo().getAdminServerName()  );
		 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e );
		 cLog.warn( "WARN", "Exception while registering property listener for PMI task." + getServerInfo().getAdminServerName() );
	  }
       
    }
    catch ( Exception e )
    {
       	 // Catches failures from the retry scheduling and the lookups, so start() never throws to
       	 // its caller.
       	 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while starting PMI task." +  getServerInfo().getAdminServerName() );
	     TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e );
	     cLog.warn( "WARN", "Exception while starting PMI task." + getServerInfo().getAdminServerName() );
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);         
  }
  
/** stops the AdapterTask 
  */
  public void stop() 
  {
     final String METHOD = "stop()";
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);    

	try
	{
	   // If this call throws, the catch below skips the task and timer cancellation and the
	   // clearing of the gateways.
	   getServerInfo().stop();
		try
		{
		    // Cancels the task, then the whole timer, ignoring errors; a later start() on the
		    // cancelled timer goes through the IllegalStateException path and gets a new Timer.
		    timerTask.cancel();
		}
		catch (Throwable t){} //ignore
	try 
	{
		cTimer.cancel(); 
	} 
	catch( Throwable t ) {} // ignore

		// Clearing the gateways makes start() look them up again.
		mGateway = null;
		mPsGateway = null;
	}
  	catch ( Exception e )
	{
	   	 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while Stopping Adapter task." );
		 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e );
		 cLog.warn( "WARN", "Exception while stopping Adapter task");			    
	}
  
       try
       {	
		// Runs whether or not the block above succeeded.
		unRegisterPropListener();
       }
       catch ( Exception e )
       {
		 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while unregistering property listener for  Adapter task." );
		 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e );
		 cLog.warn( "WARN", "Exception while unregistering property listener for Adapter task" );
       }
     // Base-class cleanup runs last, after the listener is unregistered.
     super.clean();
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
  }
  
  /**
   * Cancels the current task and schedules a new one on the same timer, reading the period again
   * through getSleepTime(), so a changed interval applies immediately.
   */
  private void reschedule()
  {
	final String METHOD = "reschedule()";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);    
      
	try
	{	   
		timerTask.cancel();
	}
  	catch ( Exception e )
	{
	   	 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while stopping Adapter task." );
		 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e );
		 cLog.warn( "WARN",  "Exception while stopping Adapter task." + getServerInfo().getAdminServerName());
	}
    
    try
    {
       try 
       {
		  timerTask = new AdapterTimerTask(this);
		  // Delay 0, unlike start(): the first poll at the new interval runs right away.
		  cTimer.scheduleAtFixedRate(timerTask, 0, getSleepTime());
       } 
       catch (IllegalStateException ill) 
       {
		  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Received illegal state while scheduling PMI task." );
		  TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ill );
		  cLog.warn("WARN", "Received illegal state while scheduling PMI task.");
		  // Same recovery as in start(): drop the unusable timer and schedule the new task on a
		  // fresh daemon Timer.
		  try 
		  {
		      cTimer.cancel();
		  } 
		  catch (Exception t) {} //Ignore
       
		  timerTask = new AdapterTimerTask(this);
		  cTimer = new Timer( true );
		  cTimer.scheduleAtFixedRate(timerTask, 0, getSleepTime());
       }
    }
    catch ( Exception e )
    {
       	 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while starting PMI task." +  getServerInfo().getAdminServerName() );
	     TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e );
	     cLog.warn( "WARN", "Exception while starting PMI task." + getServerInfo().getAdminServerName() );
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);         
  }
  /**
   * a PMI property was modified, this call will cause a thread reschedule and update
   * the polling interval.
   *
   * arg String propName - PMI Property Name
   * arg String propValue - PMI Property Value
   */
  public void updatePmiProperty( String propName, String propValue )
  {
	  final String METHOD = "updatePmiProperty(String propName, String propValue)" ;

	  if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	  // The changed interval is not taken from the arguments here; reschedule() reads it through
	  // getSleepTime().
	  reschedule();
	  if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		  TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

  }
  /*
   * 
   * get the sleep time for this pollin interval. The timer
   * uses Milliseconds as time unit. PMI Poll frequency uses 
   * Seconds as the time unit. Need to convert to Mili Seconds
   * for the scheduleing to work properly
   * 
   * return long Sleep interval in MilliSeconds
   * 
   */
  public long getSleepTime()
  {
	  // The property is in seconds, with the server's own sleep time as the default, and Timer
	  // needs milliseconds; a value of 60 yields 60000.
	  return Configurator.getInstance().getPropertyLong( getPmiPollingPropName(), getServerInfo().getSleepTime() ) * 1000 ;  
  }
   /**
   * Collects the relevant pmi performance data. 
   */


  public void pollPmiInfo()
  { 
    // Fetches one PerfSummary, archives a throughput record when due, then pushes the summary to
    // the visitor, the trap gateway and the availability gateway in that order.
    final String METHOD = "pollPmiInfo()";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
    try
    {
      
	    // Decides both whether activity data is requested from the agent and whether a throughput
	    // record is archived on this tick.
	    boolean getActivityData = false;
		long currentTime = System.currentTimeMillis();

        // Grab the throughput data if the server's sleep time has elapsed
        
        if( getServerInfo().getPmiInfoArchive().size() == 0 )
        {
           // This is the first time. Grab the data regardless
           getActivityData = true;
        }
        else
        {
           // Index 0 of the archive is taken as the latest record; for example, last at 100000 ms,
           // now 150000 ms and a sleep time of 60 s gives 50000 < 60000, so no activity data.
           ArrayList archive = getServerInfo().getPmiInfoArchive();
           PmiThroughputRecord lastRecord = (PmiThroughputRecord) archive.get( 0 );
           long diffTime = currentTime - lastRecord.getTime().getTime();

           // Compares against the server's own sleep time, not the PMI_POLLING_FREQ value the
           // timer uses, so the two intervals can differ.
           if( diffTime >= getServerInfo().getSleepTime() * 1000 )
           {
              getActivityData = true;
           }
        }

        // Only the branch below checks the summary for null; the later steps call methods on it,
        // so a null summary ends in the Throwable catch.
        PerfSummary perfSummary = PmiAgentFactory.getInstance().getPerfSummary( getServerInfo().getOctigateId(), getActivityData );
        
        if ( getActivityData )
        {  
           if ( perfSummary != null )
           {  
              // The four throughput values are read from pool entries with these exact names; each
              // takes that entry's active-connection count, other names are ignored, and a
              // repeated name keeps its last value.
              ConnectionPoolInfo[] poolList = perfSummary.getConnectionPools();

              long doVerbForThroughput = 0;
              long pollForEventsThroughput = 0;
              long serializationRespTime = 0;
              long deserializationRespTime = 0;
 
              // A null pool list skips the loop, so all four values stay 0.
              for ( int i = 0; poolList != null && i < poolList.length; i++ )
              {
                 ConnectionPoolInfo connPoolInfo = poolList[i];
                 String name = connPoolInfo.getName();
                 if ( name.compareTo( "doverbfor" ) == 0 )
                    doVerbForThroughput = connPoolInfo.getActiveConnectionsCount();
                 else if ( name.compareTo( "pollforevents" ) == 0 )
                    pollForEventsThroughput = connPoolInfo.getActiveConnectionsCount();
                 else if ( name.compareTo( "serialization" ) == 0 )
                    serializationRespTime = connPoolInfo.getActiveConnectionsCount();
                 else if ( name.compareTo( "deserialization" ) == 0 )
                    deserializationRespTime = connPoolInfo.getActiveConnectionsCount();                 
              }

              // Stamped with the same currentTime used in the elapsed-time check above.
              PmiThroughputRecord record = new PmiThroughputRecord(  new Date(currentTime), doVerbForThroughput,
                                                                     pollForEventsThroughput, serializationRespTime,
                                                                     deserializationRespTime );

              if( getServerInfo() != null )
              {
                 getServerInfo().addToArchive( record );
              }
           }
           else
           {
              if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PerfSummary is null");
              cLog.debugMessage("PerfSummary is null");
           }
        }
        
        // These steps run on every tick, whether or not activity data was requested.
        updateVisitorPmiStats(perfSummary);
        
        // Send pmi data to Supervisor Trap
        sendDataToTrap( perfSummary );
        
        sendPlatformCpuToTrap( perfSummary.getCPUUtilization() );
        
        sendJvmCpuToTrap( perfSummary.getJVMCPUTime() );                

        // Build the stat record and send it to Application Availability
        sendDataToAA( perfSummary, currentTime );      
        
        // Get a handle to a CAI
        PmiAgentFactory.getInstance().getCommandAgent(mProbeId);        
    }
    catch (Throwable e)
    {
        // Catching Throwable keeps any error out of the Timer thread, which would otherwise end
        // and stop all later polls; if logging fails too, the stack trace goes to stderr.
        try
        {          
            cLog.error( "ERROR", e );
			cLog.debugMessage("" + e);
			cLog.debugMessage("Exception: having trouble getting PMI info from:");
			cLog.debugMessage("Broker       : " + getServerInfo().getAdminServerName());
			cLog.debugMessage("App Server : " + getServerInfo().getAppServerName());
        }
        catch (Throwable logError)
        {
            e.printStackTrace( System.err );
        }
    }      
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
  }
  
  private void updateVisitorPmiStats(PerfSummary perfSummary)
  {
     final String METHOD = "updateVisitorPmiStats(PerfSummary perfSummary)";
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
     // Lazy lookup; when the visitor is still missing, the stats for this poll are dropped.
     if (psVisitor == null)
        psVisitor = BasePsVisitor.getInstanceForServer(pmiServerInfo.getOctigateId());
     if (psVisitor != null)
     {
        psVisitor.setPmiProbeStats(perfSummary.getJVMCPUTime(), perfSummary.getPagingRate(), 
                perfSummary.getSessionCount(),
                perfSummary.getFreeMemory(), perfSummary.getTotalMemory(), null);
     }
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);   
  }
  
  
  /**
   * Sends, for each execute queue of the command agent, its percent-of-maximum-used value
   * (computed by ThreadPoolAdaptor) as a component resource named after the queue. A
   * ClassCastException or RemoteException is logged and ends the loop at that point.
   */
  void sendThreadPoolToTrap( cai commandAgent )
  {
     final String METHOD = "sendThreadPoolToTrap(cai commandAgent)";
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
      try
      {      
	 cLog.debugMessage(" SendThreadPoolToTrap -- Enter ");
         Set threadPoolSet = commandAgent.getExecuteQueues();
         Iterator threadPools = threadPoolSet.iterator();
         
         while (threadPools.hasNext() )
         {
            ExecuteQueue threadPool = (ExecuteQueue) threadPools.next();
            
            ThreadPoolAdaptor tpAdaptor = new ThreadPoolAdaptor(threadPool, commandAgent);
            
            // Send data to trap
            double pctUsedDbl = tpAdaptor.getPercentMaxUsed();
            // The debug guard avoids building the message string when debug output is off.
            if ( cLog.isDebugEnabled() )
            	cLog.debugMessage("PmiTask.sendThreadPoolToTrap -- ExecuteQueue " + threadPool.getName() + 
            			" Idle count = " + threadPool.getThreadIdleCount() + 
            			" ; Current Count = " + threadPool.getThreadTotalCount() + " % used = " + pctUsedDbl);
                         
            SRData pctUsed = new SRData( "threadPool.percentUsed", pctUsedDbl );
            
            // The value is computed even without a gateway; only the send is skipped.
            if ( mPsGateway != null )
            {
               mPsGateway.sendComponentResource( pctUsed, threadPool.getName() );
            }
         } 
      }
      catch (ClassCastException castExc)
      {
         cLog.error( "ERROR", castExc );  
      }
      catch (RemoteException remoteExc)
      {
         cLog.error( "ERROR", remoteExc ); 
      }
      finally
      {
         cLog.debugMessage(" SendThreadPoolToTrap -- Exit " );        
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
         TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
  }
  
  
  /**
   * Sends platform CPU as a server resource; unlike sendDataToTrap there is no gateway lookup
   * here, so the value is dropped while mPsGateway is null.
   */
  void sendPlatformCpuToTrap( double cpuUtilization )
  {
    final String METHOD = "sendPlatformCpuToTrap( double cpuUtilization )";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
      
     SRData platformCpu = new SRData( "cpu.usage.platform", cpuUtilization ); 
     if ( cLog.isDebugEnabled() )
     	cLog.debugMessage("PmiTask.sendPlatformCpuToTrap -- cpu.usage.platform Value is " + cpuUtilization );
    
     if ( mPsGateway != null )
         mPsGateway.sendServerResource( platformCpu );
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 

  }
  
  /**
   * Same pattern as sendPlatformCpuToTrap, for the JVM's CPU usage.
   */
  void sendJvmCpuToTrap( double pctUsage )
  {
	  final String METHOD = "sendJvmCpuToTrap( double pctUsage )";
	  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 

	  SRData jvmCpuData = new SRData("cpu.usage.jvm", pctUsage);
	  if ( cLog.isDebugEnabled() )
		  cLog.debugMessage("Sending cpu.usage.jvm percent usage to Traps " + pctUsage );
      
	  if ( mPsGateway != null )
		  mPsGateway.sendServerResource(jvmCpuData);

	  if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
		  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
  }
  
  /**
   * Sends max and min heap sizes; the first successful fetch is cached, and a null result is
   * retried on the next call.
   */
  void sendJREInfoToTrap(cai commandAgent)
  {
     final String METHOD = "sendJREInfoToTrap(cai commandAgent)";
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
     try
     {
        if ( mJREInfo == null )
           mJREInfo = commandAgent.getJREInfo();
                   
        if ( mJREInfo != null && mPsGateway != null )
        {
           SRData maxHeap = new SRData( "MAX_HEAP_SIZE", mJREInfo.getMaximumHeapSize() );
           mPsGateway.sendServerResource( maxHeap );
           
           SRData minHeap = new SRData( "MIN_HEAP_SIZE", mJREInfo.getMinimumHeapSize() );
           mPsGateway.sendServerResource( minHeap );
           if ( cLog.isDebugEnabled() )
           	cLog.debugMessage("Sending JRE Constants MAX HEAP  " + mJREInfo.getMaximumHeapSize() +
           	                  " MIN HEAP " + mJREInfo.getMinimumHeapSize());
        }
     }
     catch (RemoteException remoteExc)
     {
        cLog.error( "ERROR", remoteExc );  
     }
     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
  }

   /**
    * Retries the gateway lookup, then sends free and total memory and five metrics for each
    * connection pool, each pool's metrics keyed by its name.
    */
   private void sendDataToTrap( PerfSummary perfSummary )
   {
	   final String METHOD = "sendDataToTrap(PerfSummary perfSummary)";
	   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		   TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	   if (mPsGateway == null)
	   {
		   if (pmiServerInfo != null)    
			   mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo.getOctigateId());
	   }
	   if ( mPsGateway != null )
	   {
		   mPsGateway.sendServerResource( new SRData( "jvmRuntimeModule.freeMemory", perfSummary.getFreeMemory() ) );
		   mPsGateway.sendServerResource( new SRData( "jvmRuntimeModule.totalMemory", perfSummary.getTotalMemory() ) );
		   ConnectionPoolInfo poolInfo[] = perfSummary.getConnectionPools();
		   // With no pool list only the two memory values are sent, and the method returns here.
		   if (poolInfo == null)
		      return;

		   for ( int i = 0; i < poolInfo.length; i++ )
		   {
			   if (cLog.isDebugEnabled())
				   cLog.debugMessage("Sending JDBC Pool information for Pool " + poolInfo[i].getName() );
			   mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.avgWaitTime", poolInfo[i].getAverageWaitTime() ), poolInfo[i].getName() );
			   mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.concurrentWaiters", poolInfo[i].getWaitersCount() ), poolInfo[i].getName() );
			   mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.percentUsed", poolInfo[i].getPercentUsed() ), poolInfo[i].getName() );
			   mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.faults", poolInfo[i].getFailuresCount() ), poolInfo[i].getName() );
			   mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.poolSize", poolInfo[i].getActiveConnectionsCount() ), poolInfo[i].getName() );
		   }
	   }
	   else
	   {
		   // Without a gateway nothing is sent and a warning names the server when its info is
		   // available.
		   if (getServerInfo() != null)
			   cLog.warn("WARN", "Unable to get PS Gateway for server " + getServerInfo().getAppServerName());
		   else
			   cLog.warn("WARN", "Unable to get access server info" );

	   }
	   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		   TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }
   
  /**
   * Builds one PmiStatRecord from the summary and the poll time and sends it to the availability
   * gateway.
   */
  private void sendDataToAA( PerfSummary perfSummary, long currentTime )
  {
    final String METHOD = "sendDataToAA(PerfSummary perfSummary, long currentTime)";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
    if( getServerInfo() != null )
    {  
       PmiStatRecord statRecord = new PmiStatRecord();
       statRecord.setProbeId( getServerInfo().getOctigateId() );                   
       statRecord.setCurrentTime( new Timestamp( currentTime ) );
       statRecord.setJvmFreeMemory( perfSummary.getFreeMemory() );
       // Used memory is total minus free; for example, 512 total and 128 free record 384.
       statRecord.setJvmMemoryUsed( perfSummary.getTotalMemory() - perfSummary.getFreeMemory() );
       statRecord.setJVMCPU( perfSummary.getJVMCPUTime() );
       statRecord.setSystemCPU( perfSummary.getCPUUtilization() );
                   
       ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();
                   
       // Pool size and the waiter and fault counts are summed over all pools; wait time and
       // percent usage are averaged with integer results. For example, wait times 10 and 15 give
       // 25/2 = 12, and usage 40.0 and 55.0 give (int)47.5 = 47.
       if( poolInfo != null )
       {
         int poolsize = 0;
         int concurrentWaiters = 0;
         int avgWaitTime = 0;
         int faults = 0;
         double percentPoolUsage = 0;

         int size = poolInfo.length;

         for( int i = 0; i < size; i++ )
         {
            poolsize += poolInfo[i].getMaxCapacity();
            concurrentWaiters += poolInfo[i].getWaitersCount();
            avgWaitTime += poolInfo[i].getAverageWaitTime();
            faults += poolInfo[i].getFailuresCount();
            percentPoolUsage += poolInfo[i].getPercentUsed();
         }
                     
         // Guards the divisions: an empty pool array leaves the record's pool fields unset instead
         // of dividing by zero.
         if( size > 0 )
         {
            statRecord.setPoolSize( poolsize );
            statRecord.setConcurrentWaiters( concurrentWaiters );
            statRecord.setFaults( faults );
            statRecord.setAverageWaitTime( avgWaitTime/size );
            statRecord.setPercentPoolUsage( (int)(percentPoolUsage/size) );
         }
                       
       } // poolinfo != null
       
       // Same lazy lookup as in start(), so a visitor that appears later supplies the gateway.
       if (mGateway == null)
       {
          if (psVisitor == null)
             psVisitor = BasePsVisitor.getInstanceForServer(mProbeId);
          if (psVisitor != null)
	         mGateway = psVisitor.getAaGateway();  
       }
                   
       if ( mGateway != null )
	   {
		   mGateway.sendPmiData( statRecord );
	   }
	   else
	   {
		   cLog.warn("WARN", "Unable to get AA Gateway for server " + getServerInfo().getAppServerName());
	   }
    }
    else
    {
    	cLog.warn("WARN", "Unable to acces Server Info !!!");     	
    }
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);       
  }
  
  // Cached class used to name the log
  static Class pmiTaskClass;

  /**
   * Resolves the class used to name cLog; the static initializer caches the result in
   * pmiTaskClass. A missing class becomes NoClassDefFoundError, which fails class initialization.
   */
  static Class classForName( String className )
  { 
    try
    {
      return Class.forName( className );
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
   
  /**
   * Timer entry point holding the AdapterTask it drives; a new instance is made for every schedule
   * call.
   */
  static class AdapterTimerTask extends TimerTask {
    private final AdapterTask adapterTask;

    AdapterTimerTask( AdapterTask task ) {
      adapterTask = task;
    }

    /**
     * Delegates to pollPmiInfo and logs any exception instead of letting it end the Timer thread;
     * if that logging fails, the trace goes to stderr.
     */
    public void run()
    {
       final String METHOD = "run()";
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
       try
       {           
            adapterTask.pollPmiInfo();
       }
       catch (Exception e)
       {
            try
            {          
                cLog.error( "ERROR", e );
		        cLog.debugMessage("" + e);
    		    cLog.debugMessage("Exception: having trouble getting PMI info from:");
			    cLog.debugMessage("Broker       : " + adapterTask.getServerInfo().getAdminServerName());
			    cLog.debugMessage("App Server : " + adapterTask.getServerInfo().getAppServerName());
            }
            catch (Throwable logError)
            {
                e.printStackTrace( System.err );
            }
       }      
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD); 
    }  
  }
}
