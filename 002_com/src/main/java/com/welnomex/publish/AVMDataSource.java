package com.welnomex.publish;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionInvalidQueueType;
import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.archiveagent.Producer;
import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.ProbeStatsRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * AVMDataSource
 * 
 * AVMDataSource periodically collects probe statistics and sends them to the archive agent.
 * 
 */
public class AVMDataSource
{
	//Create the Logger for the log messages
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");

	//Use the Trace Logger to log Trace messages.
	private static final IExtendedLogger TRC_LOGGER =  LogUtil.getTraceLogger("CYN.trc.publishserver");
	
	//constants
	private static Log cLog = new Log( AVMDataSource.class );

	//instance variable
	private static AVMDataSource instance = null;

	//Producer connected to the Archive Agent's server EPG...
	private Producer avmProducer;

	//Queue Type
	private String mQueueType = "availability";

	//Number of AVM data object sent to AA
	private int mNumSent = 0;
		
	//refernce to the probe stats service
	private AVMProbeStatsService probeStatsService = null;

	//Archive Agent Service Instance
	private ArchiveAgentService mAaService;
	
	//Lookup agnet
	private static LookupAgent cLookupAgent;
	
	//The time interval that the thread waits for between pushing the data
	private long sleepTime = 1000 * 60*1;

	//Enqueue thread to send the data to Archive Agent
	private EnqueueThread enqueueThread = null;
	
	//stats record
	private ProbeStatsRecord record;

	/**
	 * Constructor for AVMDataSource
	 */
	private AVMDataSource()
	{
		final String METHOD = "AVMDataSource()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		enqueueThread = new EnqueueThread(this );
		probeStatsService = new AVMProbeStatsService();
        
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
		}
	}

	/**
	 * Get instance of AVMDataSource
	 * @return AVMDataSource instance
	 */
	public static AVMDataSource getInstance()
	{
		if ( instance == null )
		{
			createInstance();
		}
		return instance;
	}

	/**
	 * create instance
	 */
	private static synchronized void createInstance()
	{
		if ( instance == null )
		{
			instance = new AVMDataSource();
		}
	}
	
	/**
	 * start() :: Start the thread that sends the data to AA on a timer basis
	 */
	public void start()
	{
		final String METHOD = "start()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		enqueueThread.startThread();

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
		}
	}

	/**
	 * stop() :: Stop the thread that sends data to AA
	 */
	public void stop()
	{
		final String METHOD = "stop()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		}

		enqueueThread.stopThread();

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
		}
	}

	/**
	 * pushData() :: Fetch the data and send to AA
	 */
	private void pushData()
	{
		final String METHOD = "pushData()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		try 
		{		
			// Producer can be null on first run or after close; recovery blocks here until one is
			// created.
			if ( avmProducer == null ) 			
			{
				// Loops until a producer exists, sleeping between tries, so an unreachable archive
				// agent holds this thread here until it is interrupted.
				recoverProducer();
			}
						
			//Fetch the stats and send to AA
			if ( avmProducer != null )
			{
				//get the stats
				record = probeStatsService.update();
                //if stats is 0, then dont send it over				
				if(record.getProbeStatsMap().size()>0)
				{
				  avmProducer.enqueue( record );
				  mNumSent++;
				}
				
			}					
		}
		catch(ArchiveAgentExceptionCommunication aaExc)
		{
			try
			{
				cLog.error("ERROR", aaExc );
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending data to Archive Agent");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
			}
			catch(Throwable tx){}

			try
			{			
				// After a send failure the producer is rebuilt at once, so the next cycle sends on
				// a fresh one.
				recoverProducer();
			}
			catch( InterruptedException intExc )
			{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception occurred in recover producer");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, intExc );
				
				cLog.error("ERROR", "Exception ocuured in recover producer" );
				cLog.error("ERROR",intExc);
			}
			catch( Throwable t )
			{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception ocuured in recover producer");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t );
				
				cLog.error("ERROR", "Exception ocuured in recover producer" );
				cLog.error("ERROR", t);
			}
			           
		}
		catch( InterruptedException intExc )
		{
			try
			{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending data to Archive Agent");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, intExc);
				cLog.error("ERROR", intExc );
			}
			catch(Throwable tx){}     
		}
		catch(Throwable t)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending data to Archive Agent");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);			
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
		}
	}

	/**
	 * Close the producer and clean up the object resources
	 */
	private void close()
	{
		final String METHOD = "close()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		// Close the producer
		try {
			if ( avmProducer != null ) {
				avmProducer.close();
				avmProducer = null;
			}
		} catch( Throwable closeExc ) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while closing AVM Producer" );
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, closeExc );
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
		}
	}

	/**
	 * recoverProducer() :: Recover producer if exception happens when sending data
	 * @throws InterruptedException
	 */
	private void recoverProducer()
	throws InterruptedException
	{
		final String METHOD = "recoverProducer()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		//Get the recheck time from the properties
		long recoverTime = Configurator.getInstance().getPropertyLong("welnomex.aa.recheckTime", 15000);

		// Reads the retry delay once, 15000 ms unless configured; each failed try waits this long
		// before the next.
		while (true)
		{
			close();
			avmProducer = createProducer(mQueueType);
			if ( avmProducer != null )
			{
				break;
			}

			Thread.sleep(recoverTime);
		}
	} //end of recover

	/**
	 * getLookupAgent : instantiate lookup agent
	 * @return
	 */
	private static synchronized LookupAgent getLookupAgent()
	{
		final String METHOD = "getLookupAgent()";
		final String CLASS = "com.welnomex.publish.AVMDataSource";

		// Instantiate the lookup agent of the kernel
		if ( cLookupAgent == null )
		{
			try
			{
				cLog.debugMessage( " Creating LookupAgent" );
				cLookupAgent = LookupAgentFactory.getInstance().getLookupAgent();

			}
			catch(KernelException kernelExc)
			{
				cLog.error("ERROR", kernelExc );
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Exception while getting lookup agent of kernel");
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, kernelExc );
				return null;
			}
		}

		// Return the instantiated lookup agent.
		return cLookupAgent;
	}

	/**
	 * Lookup and Return the AA from the Kernel...
	 * @return
	 */
	private ArchiveAgentService lookupAaService()
	{
		final String METHOD = "lookupAaService()";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		// The service proxy looked up from the kernel.
		ServiceProxy serviceProxy = null;

		// The service to be returned.
		ArchiveAgentService aaService = null;

		try
		{
			// Get the lookup agent.
			LookupAgent lookupAgent = getLookupAgent();

			if (lookupAgent == null) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Lookup agent is null");
				return null;
			}

			// Lookup the archive agent service.
			ServiceAttribute serviceAttribute = new ServiceAttribute ("ARCHIVEAGENT", null );
			serviceProxy = lookupAgent.lookup( serviceAttribute );
			
			if (serviceProxy == null) {
				return null;
			}
			
			// Use the service proxy if it is non-null.
			aaService = (ArchiveAgentService)serviceProxy.getService();
		}
		catch(KernelException kernelExc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while getting lookup agent of kernel");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc );
			cLog.error("ERROR", kernelExc);
			return null;
		}

		// Return the service.
		return aaService;
	}

	/**
	 * Create the producers for the given queue type
	 * @param queueType
	 * @return
	 */
	private Producer createProducer(String queueType)
	{
		final String METHOD = "createProducer(String queueType)";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		}

		// Drop the service handle if it no longer answers a ping
		if ( mAaService != null ) 
		{
			try
			{
				mAaService.ping();
			}
			catch( Throwable t ) {
				mAaService = null;
			}
		}

		// If the archive agent service is null, lookup the archive agent service.
		if ( mAaService == null )
		{
			try {
				mAaService = lookupAaService();	
				// incase there is a communication failure earlier, we need to let the PS ID flow to AA
				if ( mAaService != null ) {		 
					// The component ID is set again on every fresh handle, because a handle found
					// after a failure would otherwise lack it.
					mAaService.setComponentID( Configurator.getInstance().getComponentId() );
					cLog.info("INFO", "AVMDataSource: Setting AA Service " + mAaService + " to PS ID "+ Configurator.getInstance().getComponentId());
				}
				
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "AVMDataSource: Setting AA Service " + mAaService + " to PS ID "+ Configurator.getInstance().getComponentId());
			} 
			catch( NullPointerException nullExc) 
			{
				cLog.error("ERROR", nullExc);
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nullExc);	
			} 
			catch( Throwable exc ) 
			{
				cLog.error("ERROR", exc);
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
				return null;
			}
		}

		// Create the queue if the AA Service is not null...
		if ( mAaService != null )
		{
			try
			{
				// Create the producer...
				Producer aaProducer = mAaService.getProducer(queueType);

				cLog.info("INFO", "AVMDataSource.createProducer() : Created producer " + aaProducer + " for queue type " + queueType);

				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"AVMDataSource.createProducer() : Created producer " + aaProducer + " for queue type " + queueType);

				return aaProducer;
			}
			catch(ArchiveAgentExceptionInvalidQueueType invalidQueue)
			{
				cLog.error("ERROR", invalidQueue );
				return null;
			}
			catch(ArchiveAgentExceptionCommunication aaComm)
			{
				cLog.error("ERROR", aaComm );
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception occurred while communicating with Archive Agent");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaComm);
				// Both the service and the producer are cleared so the next try does a full lookup
				// again.
				mAaService = null;		
				avmProducer = null;			
				return null;
			}
			catch(Throwable err)
			{
				cLog.error("ERROR", err);
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
				return null;
			}
		}

		cLog.debugMessage( "AVMDataSource.createProducer() : Unable to create producer for queue type " + queueType );
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Unable to create producer for queue type " + queueType);

		return null;
	}

	
	/**
	 * The enqueue thread
	 */	
	private static class EnqueueThread extends Thread
	{
		/**
		 * Shadowed by the local METHOD in run.
		 */
		final String METHOD = "Log( AVMDataSource.class )";
		private final AVMDataSource source;

		/**
		 * Volatile so that a stop set by another thread is seen by the loop.
		 */
		volatile boolean mFinished = false;

		private EnqueueThread(AVMDataSource caller)
		{
			source = caller;
		} //end of constructor

		public void startThread()
		{
			mFinished = false;
			// Thread.start may be called only once; a second startThread throws
			// IllegalThreadStateException, so a stopped source cannot be restarted.
			start();
		} //end of thestart thread..

		public void stopThread()
		{		
			mFinished = true;
			interrupt();
		}

		public void run()
		{
			final String METHOD = "run()";

			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
			}
			
			try
			{
				// An early attempt; failure is ignored because pushData recovers the producer
				// anyway.
				if ( source.avmProducer == null ) 
					source.avmProducer = source.createProducer( source.mQueueType );					
			}
			catch(Throwable t) {
			}

			try
			{			 
				while(mFinished == false)
				{
					// Send the stats to the queue
					try
					{
					    source.pushData();
						// Sleep is one minute by default; an interrupt during it ends up in the
						// catch below, and the loop then tests mFinished.
						Thread.currentThread().sleep( source.sleepTime );
					}
					catch(Throwable t){
					}
				}
			} 
			finally
			{		    
			    // Close the Producer.		  
				source.close();
			}

			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
		} //end of run()

	}	

}//end of class
