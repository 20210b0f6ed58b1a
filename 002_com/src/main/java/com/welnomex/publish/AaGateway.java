/*
 * Routes monitoring data from a monitored server to archive-agent queues through Producer objects,
 * with one gateway per server key. Static createInstanceForServer and releaseInstanceForServer
 * keep a class-wide map from an octigate ID or complex name to a gateway, and the most recent
 * creator ID decides who may release it. Request data arrives as lists that start and end with
 * RequestLevelRecords: sendRequestToAA samples each list against a random draw, converts it with
 * createRequestRecord and enqueues it on the per-instance request producer, which is re-created on
 * demand after cleanup. PMI, MQ, CTG, WBI and portal statistics go to a PMI producer, and JMX
 * engine arrays go to a second one; both are static and so shared by every gateway. Archive-agent
 * communication failures are logged rather than rethrown on every send path.
 */
package com.welnomex.publish;

import com.welnomex.archiveagent.Producer;
import com.welnomex.common.log.Log;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.JMXEngineStatRecord;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.PortalRequestSummary;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.model.WbiRequestSummary;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AaGateway
{
   public static final String COPYRIGHT = 
      "Licensed Materials - Property of Acme Vendor\n" + 
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Acme Vendor 2004 All Rights Reserved.\n" + 
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" + 
      "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n" +
      "\n" +
      "@(#)19  1.3  ppe.publish/src/java/com/welnomex/publish/AaGateway.java, am_ppe.publish, itcam6 6/21/05 00:44:24" +
      "\n";
      
    /**
     * Used only by warnModulo in this class.
     */
    static Log cLog = new Log(AaGateway.class);
    /**
     * MSG_LOGGER emits catalogued message IDs such as CYNP0053W and CYNP0054E, while TRC_LOGGER
     * carries entry, exit and exception trace; entry and exit calls are guarded by isLogging so no
     * trace work is done when the level is off.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");


   /**
    * These strings are the queue types passed to createProducer and matched with equals in
    * getProducer; any other string gets no producer.
    */
   public static final String AA_REQUEST_QUEUE_TYPE  = "method";
   public static final String AA_PMI_QUEUE_TYPE = "pmi";
   public static final String AA_PMIJMXENGINE_QUEUE_TYPE = "pmijmxengine";

   public static final String SAMPLE_RATE_PROPERTY = "REQ_SAMPLING_RATE";
   public static final double DEFAULT_SAMPLE_RATE = 10.0;
   public static final long DEFAULT_RECHECK_TIME = 15000;
   public static final String RECHECK_TIME_PROP = "welnomex.aa.recheckTime";

   /**
    * Class-wide registry from octigate ID or complex name to gateway; both key kinds share this
    * one raw HashMap, and it is read and written only inside the static synchronized create and
    * release methods.
    */
   private static HashMap cAaGatewayRepository = new HashMap();

   /**
    * Ownership token: set on every createInstanceForServer call and compared by
    * releaseInstanceForServer, so only the most recent creator can release the gateway.
    */
   private int creatorID = 0;

   protected AaGateway( WasName wasName )
   {
      final String METHOD = "AaGateway(WasName wasName)";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
         
      // Failures are logged and swallowed, so the object can be returned with its producers
      // left null.
      try
      {	
		 mWasName = wasName;
		 // Seeded from the clock, so two gateways created in the same millisecond draw the same
		 // sequence of sampling numbers.
		 mRandom = new Random( System.currentTimeMillis() );
         mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
		 // The PMI producers are static, so each of these calls creates its producer only if no
		 // earlier gateway already has; otherwise the existing shared producer is kept.
		 initializePmiProducer();
	     initializePmiJmxEngineProducer();
      }catch (Throwable err){         
  		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
       		("Exception while creating AaGateway : " + wasName));
  		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);         
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }

   	/**
   	 * Creates the shared JMX engine producer on first use only; once any gateway has set it, later
   	 * calls leave it unchanged.
   	 */
   	private synchronized void initializePmiJmxEngineProducer(){
		final String METHOD ="initializePmiJmxEngineProducer()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		if(mPmiJmxEngineProducer==null){
			mPmiJmxEngineProducer = createProducer(AA_PMIJMXENGINE_QUEUE_TYPE);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Creates the shared PMI producer only when it is still null; the send methods call this as a
	 * fallback when they find it unset.
	 */
	private synchronized void initializePmiProducer()
	{
		final String METHOD ="initializePmiProducer()";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		if(mPmiProducer==null){
			mPmiProducer = createProducer( AA_PMI_QUEUE_TYPE );
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
   /**
    * Differs from the WasName constructor in two ways: the random source is seeded after the
    * producers are created, and the JMX engine producer is not initialized here, so it exists only
    * if another gateway or sendPmiJmxEngineData has created it.
    */
   protected AaGateway( WasName wasName, double sampleRate )
   {
      final String METHOD = "AaGateway(WasName wasName , double sampleRate)";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
         
      try
      {	 
		 mWasName = wasName;
         mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
		 initializePmiProducer();
		 mRandom = new Random( System.currentTimeMillis() );
      }catch (Throwable err){         
  		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
       		("Exception while creating AaGateway : " + wasName));
  		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);         
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }   
   
   /**
    * mWasName is not assigned here, so createProducer passes it to QueuedProducer as null, and the
    * gateway is identified only by the complex name.
    */
   protected AaGateway( String complexname)
   {
      final String METHOD = "AaGateway(String complexname)";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
         
      try
      {	 
		 complexName = complexname;
         mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
		 initializePmiProducer();
      }catch (Throwable err){         
  		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
       		("Exception while creating AaGateway : " + complexname));
  		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);         
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }   

   /**
    * Runs cleanup when the gateway is garbage-collected; a registered gateway stays reachable
    * through the registry map, so this applies only after release or to instances that were never
    * registered.
    */
   public void finalize()
   {
      final String METHOD = "finalize()";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

      cleanup();
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
   /**
    * Closes and nulls only the per-instance request producer; the static PMI producers are shared
    * and stay open. Nulling the field lets the request send methods re-create a producer on their
    * next call, and a second cleanup does nothing because it sees null.
    */
   public void cleanup()
   {
      final String METHOD = "cleanup()";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

      if ( mRequestProducer != null )
      {
         mRequestProducer.close();
         mRequestProducer = null;
      }      
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }

   /**
    * Always returns a new QueuedProducer; the getNum* methods cast the stored producers to
    * QueuedProducer, so an override that returns another Producer type would make those casts
    * throw ClassCastException.
    */
   protected Producer createProducer( String queueType )
   {
      final String METHOD = "createProducer(String queueType)";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

      QueuedProducer queuedProducer = new QueuedProducer( mWasName, queueType );

      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

      return queuedProducer;
   }
   
    
   /**
    * Replaces the default ProbeSamplingRate created with the instance; getSampleRate reads it on
    * every sampling check, so the new rates apply from the next request on.
    */
   public void setProbeSamplingRate(ProbeSamplingRate samplingRate)
   {
      final String METHOD = "setProbeSamplingRate(ProbeSamplingRate samplingRate)";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
         
      probeSamplingRate = samplingRate;      
         
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );     
   }
   
   /**
    * The level comes from checkForSampling after folding levels 4..19, or from createRequestRecord
    * as the raw monitor level.
    */
   public double getSampleRate(int level)
   {
      return probeSamplingRate.getSamplingRate(level); 
   }
   
     
   public WasName getWasName()
   {
     return mWasName;
   }

   /**
    * An unrecognized queue type yields null, and a null queueType throws NullPointerException
    * because equals is called on it.
    */
   Producer getProducer( String queueType )
   {
      final String METHOD = "getProducer( String queueType )";
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
         
      if ( queueType.equals( AA_REQUEST_QUEUE_TYPE ) )
      {	 
         if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

         return mRequestProducer;
      }
      else if ( queueType.equals( AA_PMI_QUEUE_TYPE ) )
      {
         if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

         return mPmiProducer;
      }
	  else if( queueType.equals(AA_PMIJMXENGINE_QUEUE_TYPE) )
	  {
	  	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	  	}
	  	return mPmiJmxEngineProducer;
	  }else{
      	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         	TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

      	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         	TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
      	
         return null;
      }
   }
   
   /**
    * nextDouble returns a value in [0.0, 1.0), which checkForSampling compares with the sampling
    * rate.
    */
   protected double getRandom()
   {
      return mRandom.nextDouble();
   }
   
   /**
    * Returns 0 while the request producer is null, for example after cleanup and before the next
    * send re-creates it.
    */
   public int getNumRequestsSent()
   {
	  QueuedProducer queuedProducer = 
		(QueuedProducer)getProducer( AA_REQUEST_QUEUE_TYPE );
	
	  if( queuedProducer != null )
	  	return queuedProducer.getNumSent();
	  else
 		return 0;
   }
   
   public int getNumRequestsDumped()
   {
     QueuedProducer queuedProducer =
        (QueuedProducer)getProducer( AA_REQUEST_QUEUE_TYPE );

     if( queuedProducer != null )
        return queuedProducer.getNumDumped();
     else
        return 0;
   }
   
   /* methods for PMI */
   public int getNumPmiSent()
   {
     // The PMI producer is static, so these counts include PMI data sent through every gateway,
     // not just this one.
     QueuedProducer queuedProducer =
     	(QueuedProducer)getProducer( AA_PMI_QUEUE_TYPE );
   	
     if( queuedProducer != null )
	   return queuedProducer.getNumSent();
     else
	   return 0;
   }
   
   public int getNumPmiDumped()
   {
     QueuedProducer queuedProducer =
     	(QueuedProducer)getProducer( AA_PMI_QUEUE_TYPE );
   	
     if( queuedProducer != null )
	   return queuedProducer.getNumDumped();
     else
	   return 0;
   }
   
   public void sendTraceRecordToAA( TraceRecord record )
   {
	   final String METHOD = "sendTraceRecordToAA(TraceRecord record)";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

	   try{
		 // Re-creates the request producer if cleanup has nulled it, so a send after release still
		 // reaches a queue.
		 if ( mRequestProducer == null )
			 mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
     
		 // A null record is skipped silently.
		 if( ( mRequestProducer != null ) && ( record != null ) )
			 mRequestProducer.enqueue( record );
	   }
	   catch( com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc){
		   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
           ("Exception while sending Trace Record ot AA : " ));
		   TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);         
	   }catch( Exception excep )
	   {
		   /*-- do not throw an exception */
		   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
           ("Exception while sending Trace Record to AA"));
		   TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, excep);         
	   }
  
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }   
 
	/**
	 * Checks only the first list entry for request type 5 or 21. An empty list, a null entry or a
	 * first entry that is not a RequestLevelRecord throws inside the try and yields false, so that
	 * request is not filtered out here.
	 */
	private boolean isTopRequestJDBC( ArrayList methodList )
	{
		try{
			RequestLevelRecord reqStart = (RequestLevelRecord)methodList.get( 0 );
			if( ( reqStart.getRequestType() == 5 ) ||
				( reqStart.getRequestType() == 21 ) )
			{
				return true;
			}
		}catch( Exception e )
		{
		 // no need to handle this
		}
      
		return false;
	}

	/**
	 * Reads the monitor level from the first list entry; on failure it logs CYNP0053W and returns
	 * the error value 0 described below.
	 */
	private int getMODLevel( ArrayList methodList )
	{
		final String METHOD = "getMODLevel(ArrayList methodList)";
		try{
			RequestLevelRecord reqStart = (RequestLevelRecord)methodList.get( 0 );
			return reqStart.getModLevel();
		}catch( Exception e )
		{
			if ( MSG_LOGGER.isLogging( LogLevel.WARN ) )
				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0053W");
			//Since one of the Monitoring levels, less than L1, is not possible, we use it for error condition
			return 0;
		}
	}

	public boolean checkForSampling(ArrayList methodList)
	{
	   final String METHOD = "checkForSampling(ArrayList methodList)";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		   
	   // Example of the test below: with a rate of 0.25, a draw of 0.20 passes and a draw of 0.30
	   // does not; any rate of 1.0 or more always passes because the draw is below 1.0.
	   boolean clearedSampling = false;
	   
	   
	// Get a random number in the range 0 - 1
	   double randomNumber = getRandom();
	   int modLevel = getMODLevel( methodList );
	   
	// Map JMX monitoring levels onto sampling-rate levels
	   if ( ( modLevel >= 4 ) && 
		( modLevel <= 19 ) )
	     {
	       // Integer division folds each block of four levels into one: 4..7 give 0, 8..11 give 1,
	       // 12..15 give 2, 16..19 give 3; for example 9 gives 9/4 - 1 = 2 - 1 = 1. Levels outside
	       // 4..19, including the error value 0, are used unchanged.
	       modLevel = (modLevel / 4 ) - 1; 
	     }
	   
	
	   // Determine if we should send this request
	   if( randomNumber <= getSampleRate( modLevel ) )
		   clearedSampling = true;
	
	   // getSampleRate is called again only to build this trace text.
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.log( LogLevel.DEBUG_MID, this, METHOD, 
           ("Cyecking sampling: " + " Random = " + randomNumber + " sample rate is " + getSampleRate( modLevel ) ) );
	
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	
	   return clearedSampling;
	}

  	/* Asyn API
  	 */   
	public void sendAsyncRequestToAA( String octigateId, 
									String msgId,
									RequestLevelRecord startRLR,
									boolean clearedSampling, 
									ArrayList msgTrace,
									double SampleRate,
									boolean insertGPS)
	{
		final String METHOD = "sendAsyncRequestToAA(String octigateId, String msgId, RequestLevelRecord startRLR, boolean clearedSampling, ArrayList msgTrace, double SampleRate, boolean insertGPS)";
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
		// No sampling check or JDBC filter runs on this path: the caller's clearedSampling and
		// SampleRate go straight into the record, and the record is enqueued whatever their
		// values. A null startRLR raises an exception that the generic catch logs.
		try{
	// Create a RequestRecord from the start RLR and the message trace
			RequestRecord request = createAsyncRequestRecord(msgId, startRLR, clearedSampling, msgTrace, SampleRate); 
	
		// Insert GPS Flag
			request.insertGPS( insertGPS );
	
		// Send record to AA
			if ( mRequestProducer == null )
				mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
	 
			// request is never null once createAsyncRequestRecord returns, so in practice this
			// only guards the producer.
			if( ( mRequestProducer != null ) && ( request != null ) )
				mRequestProducer.enqueue( request );
		}
		catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc) 
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,("Unable to enqueue record; Received ArchiveAgentException"));
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
		} catch( Exception excep )
		{
			/*-- do not throw an exception */
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,("Unable to send record to AA; Received ArchiveAgentException"));
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, excep);
		}
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
   
  	/* Asyn API
  	 */   
	public void sendAsyncEventsToAA(ArrayList msgTrace )
	{
		final String METHOD = "sendAsyncEventsToAA( ArrayList msgTrace)";
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
		try{
			// Wraps the message trace in a bare record of type 41 with no probe ID, timing,
			// multiplier or sampling flag; the list itself is passed on unchanged.
			RequestRecord request = new RequestRecord();
			request.setRequestType( 41 );
			request.setMethodList( msgTrace);
	
		// Send record to AA
			if ( mRequestProducer == null )
				mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
	 
			if( ( mRequestProducer != null ) && ( request != null ) )
				mRequestProducer.enqueue( request );
		}
		catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc) 
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,("Unable to enqueue record; Received ArchiveAgentException"));
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
		} catch( Exception excep )
		{
			/*-- do not throw an exception */
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,("Unable to send record to AA; Received Exception"));
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, excep);
		}
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	
   }
  
	public void sendRequestToAA( ArrayList methodList )
	{
		final String METHOD = "sendRequestToAA(ArrayList methodList)";
	
		// A request that fails checkForSampling is dropped here without being archived; one that
		// passes is sent with clearedSampling true and gpsSampled false.
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
		// Determine if we should send this request
		if( checkForSampling( methodList ) )
			sendRequestToAA( methodList, true, false );   
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
	public void sendRequestToAA( ArrayList methodList, 
									boolean clearedSampling,
									boolean gpsSampled )
	{
		final String METHOD = "sendRequestToAA(ArrayList methodList, boolean clearedSampling, boolean gpsSampled)";
	   
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
		// A request is archived when either flag is set, so a GPS-sampled request goes through
		// even if random sampling rejected it.
		if ( !clearedSampling && !gpsSampled ) {
			if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Not archiving the RLR");
			if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
			return;
		}
	
	// Check if the top request is JDBC or even delayed one
		if( isTopRequestJDBC( methodList ) )
		{
			// Requests whose first record has request type 5 or 21 are never archived, whatever
			// the sampling flags.
			if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
			return;
		}
	
		// createRequestRecord reads mWasName for the octigate ID and the server name, so this path
		// needs a gateway built from a WasName; any exception it throws is logged by the catches
		// below.
		try{
	// Create a RequestRecord based on ArrayList of RequestLevelRecords and MethodTraceRecords
			RequestRecord request = createRequestRecord(mWasName.getOctigateId(), methodList, clearedSampling); 
	
	// Insert GPS Flag
			request.insertGPS( gpsSampled );
	
	// Send record to AA
			if ( mRequestProducer == null )
				mRequestProducer = createProducer( AA_REQUEST_QUEUE_TYPE );
	 
			if( ( mRequestProducer != null ) && ( request != null ) )
				mRequestProducer.enqueue( request );
		}
		catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc) 
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,("Unable to enqueue record; Received ArchiveAgentException"));
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
		} catch( Exception excep )
		{
			/*-- do not throw an exception */
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,("Unable to send record to AA; Received Exception"));
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, excep);
		}
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }

	private RequestRecord createRequestRecord( String octigateID, ArrayList methodList, boolean clearedSampling ) 
	{
		final String METHOD = "createRequestRecord(String octigateID, ArrayList methodList, boolean clearedSampling)";
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		
										
		// Precondition: methodList is non-empty, and both its first and last entries are
		// RequestLevelRecords; otherwise get or the cast throws to the caller's catch. A
		// one-element list uses the same record for start and end, which gives zero resident and
		// CPU time.
		RequestLevelRecord reqStart = (RequestLevelRecord)methodList.get( 0 );
		RequestLevelRecord reqEnd = (RequestLevelRecord)methodList.get( methodList.size() - 1 );
	
		// Example: start wall clock 1,000,000 and end 1,250,000 microseconds give a resident time
		// of 250,000.
		long residentTime = reqEnd.getWallClockInMicroSecond() - reqStart.getWallClockInMicroSecond();
		long accumulatedCpuTime = reqEnd.getCpuClock() - reqStart.getCpuClock();
	
		RequestRecord record = new RequestRecord();
	
		record.setProbeId(octigateID);
		String serverName; 
		// Only the text after the first dot is appended: an octigate ID "a.b.c" gives
		// "<admin>:<app>.b.c", and an ID with no dot gives just "<admin>:<app>".
		int index = octigateID.indexOf(".");
		if( index != -1 )
		{
			serverName = mWasName.getAdminServerName() + ":" + mWasName.getAppServerName() + "." + octigateID.substring( index + 1 );
		}
		else
		{
			serverName = mWasName.getAdminServerName() + ":" + mWasName.getAppServerName();
		}
		record.setServerName( serverName );

		record.setThreadID("" + reqStart.getThreadID() );
		record.setRequestType( reqStart.getRequestType() );
		record.setStartTime( reqStart.getWallClockInMicroSecond() );
		record.setResidentTime( residentTime );
		record.setAccumulatedCpuTime( accumulatedCpuTime );
		// The CPU delta is divided by 1000 before it is subtracted from the wall-clock delta; for
		// example, resident 250,000 and CPU 120,000,000 give 250,000 - 120,000 = 130,000.
		record.setIdleTime( residentTime-accumulatedCpuTime/1000 );
		record.setUrl( reqStart.getURL() );
		record.setRequestName( reqStart.getRequestName() );
		record.setApplicationName( reqStart.getApplicationName() );
		record.setStartTime( reqStart.getWallClockInMicroSecond() );
		record.setEndTime( reqEnd.getWallClockInMicroSecond() );
		record.setMethodTraceWrapped( reqStart.isMethodTraceWrapped() );
		record.setMethodTraceCorrupted( reqStart.isMethodTraceCorrupted() );
		record.setMonitorLevel( reqStart.getModLevel() );
		// The sampling multiplier is looked up with the raw monitor level; getSampleRate folds
		// levels 4..19 itself, so this is the rate checkForSampling used.
		record.setMultiplier( getSampleRate( reqStart.getModLevel() ) );
		record.setMultiServerRequestType( reqStart.getMultiServerRequestType() );
		record.setMultiServer( reqStart.isMultiServerRequest() );
	
		// Records whether random sampling cleared this request; the GPS flag is set separately by
		// the caller through insertGPS.
		record.requestSampled( clearedSampling );
	
		// For a wrapped trace only the first and last records are kept, in a new list, so the
		// caller's list is left as it was. Otherwise sanityCheckForRequest may remove entries from
		// the caller's list in place, and that same list object becomes the record's method list.
		if( reqStart.isMethodTraceWrapped() ) {
			ArrayList reqlist = new ArrayList();
			reqlist.add( methodList.get( 0 ) );
			reqlist.add( methodList.get( methodList.size()-1 ) );
			record.setMethodList( reqlist );
		}
		else
		{
		// To be sanity check for the presence of MethodRecords if Probeswitched levels is true
			sanityCheckForRequest( methodList );
	
			record.setMethodList( methodList );
		}
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	
		return record;
   }
  
	/**
	 * Fills the record from the message's start RequestLevelRecord alone: no wall-clock, CPU, idle
	 * or server-name fields are set, the message ID from startRLR goes into the thread ID field,
	 * and the multiplier is the caller's SampleRate instead of a getSampleRate lookup. startRLR
	 * must be non-null.
	 */
	public RequestRecord createAsyncRequestRecord( String msgId, 
										RequestLevelRecord startRLR, 
										boolean clearedSampling, 
										ArrayList msgTrace,
										double SampleRate )
  {
     final String METHOD = "createAsyncRequestRecord(String msgId, RequestLevelRecord startRLR, boolean clearedSampling, ArrayList msgTrace, double SampleRate)";
     
     
     if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );					
     
     RequestRecord record = new RequestRecord();   
     record.setProbeId(startRLR.getOctigateID());
     record.setThreadID(startRLR.getMessageId());
     record.setRequestType(startRLR.getRequestType());
     record.setMethodTraceWrapped(startRLR.isMethodTraceWrapped());
     record.setMethodTraceCorrupted(startRLR.isMethodTraceCorrupted());
     record.setUserName(startRLR.getUserName());
     record.setMultiServer(startRLR.isMultiServerRequest());
     record.setMonitorLevel(startRLR.getModLevel() );
     record.setMultiplier(SampleRate);
     record.setMultiServerRequestType(startRLR.getMultiServerRequestType());
     record.setThreadType(startRLR.getThreadType());
     record.requestSampled( clearedSampling );
     record.setMethodList( msgTrace );

     if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );		  
    
    return record;       
  }

   
   private boolean probeSwitchedLevels( ArrayList methodList ) 
	{
		final String METHOD = "probeSwitchedLevels(ArrayList methodList)";
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
		boolean wasAtLevel1OR2 = false;
		Object obj = null;
	
		boolean hasMethods = false;
		int size = methodList.size();
	
		for( int i = 0; i < size ; i ++)
		{
			obj = methodList.get( i );
	    
			if( obj instanceof RequestLevelRecord ) 
			{
				if( ( ( RequestLevelRecord)obj ).getModLevel() != 3 )
				wasAtLevel1OR2 = true;
			}
			else if( obj instanceof MethodRecord )
			{
				hasMethods = true;
			}
		}
	
		if( wasAtLevel1OR2 && hasMethods && TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
	     
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	
			return true;
		}
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	
		return false;
   }
  
	/**
	 * Only acts when the first record reports that the probe switched levels during the request:
	 * it then strips every MethodRecord from the list and drops RequestLevelRecords except those
	 * exempted below. Objects of any other type are kept. The caller's list is changed in place.
	 */
	private void sanityCheckForRequest( ArrayList methodList ) 
	{
		final String METHOD = "sanityCheckForRequest(ArrayList methodList)";
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
		RequestLevelRecord rlr = (RequestLevelRecord)methodList.get( 0 );
	
		Object obj = null;
		boolean L1 = false;
		MethodRecord mr = null;
	
		boolean probeSwitchedLevels = rlr.getProbeSwitchedLevels();
	
		if( !probeSwitchedLevels ) {
	       
			if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			    TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	  
			return;
		}
	
		// Example: [RLR depth 1, MethodRecord, RLR depth 2 at level 2 with type 3, MethodRecord,
		// RLR depth 1] becomes [RLR depth 1, RLR depth 1].
		java.util.Iterator iter = methodList.iterator();
	
		while( iter.hasNext() )
		{
			obj = iter.next();
			if( obj instanceof RequestLevelRecord ) 
			{
				rlr = (RequestLevelRecord)obj;
	    
		// Ignore this check for (a) L1, (b) Remote processing (c) When in stack we are processing local request and resetting the timings
				if( ( rlr.getModLevel() != 1 ) &&
					( rlr.getRequestType() != 9 ) &&
					( rlr.getRequestType() != 10 ) &&
					( rlr.getStackDepth() != 1 ) )
				{
					// Removal goes through the iterator because removing from the list directly
					// while iterating would make the next call to next throw
					// ConcurrentModificationException.
					iter.remove();
				}
			}
			else if( obj instanceof MethodRecord ) {
				iter.remove();
			}
		}
	
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD ); 
   }
   
   public void sendPmiJmxEngineData( JMXEngineStatRecord[] pmiStat ){
   	final String METHOD="sendPmiData( JMXEngineStatRecord pmiStat )";
	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		   
	// When the shared producer is still null, this call only creates it, and the array passed in
	// is not enqueued; only later calls reach the queue. Only archive-agent communication
	// exceptions are caught here; any other exception propagates to the caller.
	try{
		if(mPmiJmxEngineProducer!=null){
			mPmiJmxEngineProducer.enqueue(pmiStat);
		}else{
			initializePmiJmxEngineProducer();
		}
	}catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
	{
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
           ("Excetpion while sending data to archive agent"));
		TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
		MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
	}
	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   
   }

   public void sendPmiData( PmiStatRecord pmiStat )
   {
   	   final String METHOD="sendPmiData( PmiStatRecord pmiStat )";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		   
		   // Same pattern as sendPmiJmxEngineData: when the PMI producer is null this call creates
		   // it and this record is not enqueued.
		   try{
			   if(mPmiProducer!=null){
				   mPmiProducer.enqueue(pmiStat);
			   }else{
				   initializePmiProducer();
			   }
		   }catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
		   {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			("Excetpion while sending data to archive agent"));
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
			MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
		   }
		   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
   public void sendMQISRData( MQISRStat mqiStat )
   {
   	   final String METHOD="sendMQISRData( MQISRStat mqiStat )";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		   
		   // Shares the PMI producer with the other statistics senders, so all of these record
		   // kinds arrive on one queue.
		   try{
			   if(mPmiProducer!=null){
				   mPmiProducer.enqueue(mqiStat);
			   }else{
				   initializePmiProducer();
			   }
		   }catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
		   {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			("Excetpion while sending data to archive agent"));
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
			MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
		   }
		   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
   public void sendPortalRequestStats( PortalRequestSummary portalStat )
   {
   	   final String METHOD="sendPortalRequestStats( PortalRequestSummary portalStat )";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		   
		   try{
			   if(mPmiProducer!=null){
				   mPmiProducer.enqueue(portalStat);
			   }else{
				   // Unlike the other PMI senders, this one enqueues the record right after
				   // creating the producer, so the first summary is not dropped.
				   initializePmiProducer();
				   if(mPmiProducer!=null){
					   mPmiProducer.enqueue(portalStat);
				   }
			   }
		   }catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
		   {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			("Excetpion while sending data to archive agent"));
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
			MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
		   }
		   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }

   public void sendWbiRequestStats( WbiRequestSummary wbiStat )
   {
	   final String METHOD="sendWbiRequestStats( WbiRequestSummary wbiStat )";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
			
		// When the producer is null, this WBI summary is not enqueued; only the producer is
		// created.
		try{
			if(mPmiProducer!=null){
				mPmiProducer.enqueue(wbiStat);
			}else{
				initializePmiProducer();
			}
		}catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			("Excetpion while sending data to archive agent"));
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
			MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
		}
		if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
         
   public void sendCTGSRData( CTGSRStat ctgStat )
   {
   	   final String METHOD="sendCTGSRData( CTGSRStat ctgStat )";
	   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		   TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		   
		   // When the producer is null, this CTG record is not enqueued; only the producer is
		   // created.
		   try{
			   if(mPmiProducer!=null){
				   mPmiProducer.enqueue(ctgStat);
			   }else{
				   initializePmiProducer();
			   }
		   }catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
		   {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			("Excetpion while sending data to archive agent"));
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
			MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
		   }
		   if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			   TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }   

   static final short WARN_COUNT = 40;
   private short mCnt = 0;      

   public void warnModulo( String warnStr )
   {
      // The first 40 warnings are logged. After that every call increments mCnt and only every
      // 40th is logged; when the short counter wraps, it starts again at WARN_COUNT.
      if( ( mCnt < WARN_COUNT ) || ( ( mCnt % WARN_COUNT ) == 0 ) )
      {
         // cLog logs under the "WARN" tag; the counter logic around it only decides how often this
         // runs.
         cLog.warn( "WARN", warnStr );
      }
      mCnt++;
      if( mCnt < 0 )
         mCnt = WARN_COUNT;
   }
   
   /**
    * createInstanceForServer calls this on every lookup, so each call to it makes the caller the
    * owner that releaseInstanceForServer checks.
    */
   public void setCreatorID( int id )
   {
      creatorID = id;
   }
   
   public int getCreatorID()
   {
      return creatorID;
   }
   
   public static synchronized AaGateway createInstanceForServer( WasName wasName, int creatorID )
   {
      final String METHOD = "createInstanceForServer( WasName wasName , int creatorID)";
      final String CLASS = "AaGateway.createInstanceForServer( WasName wasName , int creatorID)";
   
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  	TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
      
      // A null octigate ID returns null without creating or registering a gateway.
      String key = wasName.getOctigateId();
      
      if( key != null )
      {
         AaGateway gateway = null;
         
         gateway = (AaGateway)cAaGatewayRepository.get( key );
         
         if( gateway == null )
         {
            // Could not find it in hash
            gateway = new AaGateway( wasName );
            cAaGatewayRepository.put( key, gateway );
         }
         
         // The creator ID is overwritten even for an existing gateway: if creators 1 and then 2
         // ask for the same key, only a release with ID 2 removes it, and a release with ID 1 does
         // nothing.
         gateway.setCreatorID( creatorID );
         
         if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );

         return gateway;  
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
         
      return null;
   }
   
   public static synchronized AaGateway createInstanceForServer( String complexName, int creatorID )
   {
      final String METHOD = "createInstanceForServer( String complexName , int creatorID)";
      final String CLASS = "AaGateway.createInstanceForServer( String complexName , int creatorID)";
   
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  	TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
      
      // Complex names share the registry with octigate IDs, so a complex name equal to a
      // registered octigate ID returns that same gateway.
      String key = complexName;
      
      if( key != null )
      {
         AaGateway gateway = null;
         
         gateway = (AaGateway)cAaGatewayRepository.get( key );
         
         if( gateway == null )
         {
            // Could not find it in hash
            gateway = new AaGateway( complexName );
            
            cAaGatewayRepository.put( key, gateway );
         }
         
         // As in the WasName overload, the latest caller becomes the owner.
         gateway.setCreatorID( creatorID );
         
         if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );

         return gateway;  
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
         
      return null;
   }   
   
   public static synchronized void releaseInstanceForServer( WasName wasName, int creatorID )
   {
      final String METHOD = "releaseInstanceForServer( WasName wasName, int creatorID)";
      final String CLASS = "AaGateway.releaseInstanceForServer( WasName wasName, int creatorID)";
   
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  	TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
            
      // A null octigate ID finds nothing, because the create methods never store a null key, so
      // the call then does nothing.
      String key = wasName.getOctigateId();
      
      AaGateway finished = null;
      
      finished = (AaGateway)cAaGatewayRepository.get( key );
       
      // Only the current owner can release; with a mismatched ID the gateway stays registered and
      // its request producer stays open. Removal comes before cleanup, so later lookups build a
      // fresh gateway.
      if( ( finished != null ) && ( finished.getCreatorID() == creatorID ) )
      {  
         // Remove it from the collection
         cAaGatewayRepository.remove( key );
         
         // Perform clean up
         finished.cleanup();
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
   }
   
   public static synchronized void releaseInstanceForServer( String complexName, int creatorID )
   {
      final String METHOD = "releaseInstanceForServer( String complexName, int creatorID)";
      final String CLASS = "AaGateway.releaseInstanceForServer( String complexName, int creatorID)";
   
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  	TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
            
      String key = complexName;
      
      AaGateway finished = null;
      
      // Looks up the same shared map as the WasName overload, with the same ownership check.
      finished = (AaGateway)cAaGatewayRepository.get( key );
       
      if( ( finished != null ) && ( finished.getCreatorID() == creatorID ) )
      {  
         // Remove it from the collection
         cAaGatewayRepository.remove( key );
         
         // Perform clean up
         finished.cleanup();
      }
      
      if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
   } 

   public void sendPortalAuthAc( PortalAuthAcRecord pPortalAuthAcRecord )
   {
	 final String METHOD="sendPortalAuthAc( PortalAuthAcRecord pPortalAuthAcRecord )";
	 if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	 	 TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

	 try{
	  // When the producer is null, this record is not enqueued; only the producer is created.
	  if(mPmiProducer!=null){
	    mPmiProducer.enqueue(pPortalAuthAcRecord);
	  }else{
 		initializePmiProducer();
	 }
	}catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
	{
	  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
	  ("Excetpion while sending data to archive agent"));
	  TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
	  MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
	}
	
	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
   public void sendPortalCredentialVault( PortalCredentialVaultRecord pPortalCredentialVaultRecord )
   {
	 final String METHOD="sendPortalCredentialVault( PortalCredentialVaultRecord pPortalCredentialVaultRecord )";
	 if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	 	 TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
   
	 try{
	  // When the producer is null, this record is not enqueued; only the producer is created.
	  if(mPmiProducer!=null){
	    mPmiProducer.enqueue(pPortalCredentialVaultRecord);
	  }else{
 		initializePmiProducer();
	 }
	}catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
	{
	  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
	  ("Excetpion while sending data to archive agent"));
	  TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
	  MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
	}
	
	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }
   
   public void sendPortalContentAccess( PortalContentAccessRecord pPortalContentAccessRecord )
   {
	 final String METHOD="sendPortalContentAccess( PortalContentAccessRecord pPortalContentAccessRecord )";
	 if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	 	 TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

	 try{
	  // When the producer is null, this record is not enqueued; only the producer is created.
	  if(mPmiProducer!=null){
	    mPmiProducer.enqueue(pPortalContentAccessRecord);
	  }else{
 		initializePmiProducer();
	 }
	}catch(com.welnomex.archiveagent.ArchiveAgentExceptionCommunication aaExc)
	{
	  TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
	  ("Excetpion while sending data to archive agent"));
	  TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, aaExc );
	  MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0054E" );
	}
	
	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
		TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
   }

   /**
    * Belongs to this gateway alone; cleanup nulls it, and the request send methods re-create it
    * lazily.
    */
   private Producer mRequestProducer;
   /**
    * Static: one producer for all gateways, created by whichever instance first finds it null and
    * never closed by cleanup.
    */
   private static Producer mPmiProducer;
   private static Producer mPmiJmxEngineProducer;
   private WasName mWasName;
   
   private Random mRandom;
   /**
    * A default set of sampling rates, in place until setProbeSamplingRate replaces it.
    */
   private ProbeSamplingRate probeSamplingRate = new ProbeSamplingRate();
   private String complexName = null;
}
