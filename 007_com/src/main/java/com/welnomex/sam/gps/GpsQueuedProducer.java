/*
 * Buffers objects handed to enqueue in an in-memory queue and forwards them from a background
 * thread to a producer obtained from an archive agent service, so callers do not send to that
 * service themselves. The one-argument constructor looks up the service, registers a queue with
 * GpsQueueManager and starts a DequeueProducerThread. That thread loops: it takes the current sink
 * producer, dequeues an object and passes it on. When the sink is missing or a send fails, it
 * sleeps for a configured time and rebuilds the sink through createProducer. The queue, sink
 * producer and counters are shared between caller threads and that thread, and close or finalize
 * stops the thread, closes the sink and unregisters the queue.
 */
package com.welnomex.sam.gps;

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
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 *  Provides a dequeueing facility for GPS to 
 *  enqueue messages independent of the ArchiveAgent
 */
public class GpsQueuedProducer implements Producer
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-L62\n\n"
            + "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
            + "@(#)73  1.1.1.2  ppe.publish/src/java/com/welnomex/publish/GpsQueuedProducer.java, am_ppe.publish, itcam6, 20050712010008 6/21/05 00:51:05\n";
    
    // Logging-related constants
    private static Log cLog = new Log(GpsQueuedProducer.class);
    private static final String GPS_MSGS_LOGGER  = "CYN.msg.gps";
    private static final String GPS_TRACE_LOGGER = "CYN.trc.gps";    
    private static final String GPS_MSGS = "com.ibm.tivoli.samgps.resource.LogMessages";     
    
    /**
     * MSG_LOGGER writes keyed messages resolved from the resource bundle named by GPS_MSGS, and
     * TRC_LOGGER carries entry, exit and exception tracing. Most trace sites check isLogging
     * first, so their strings are only built when that level is on.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(GPS_MSGS_LOGGER, GPS_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(GPS_TRACE_LOGGER);     
    
    /**
     * Buffer between enqueue callers and the dequeue thread; close and finalize set it to null.
     */
    private GpsIQueue mQueue;
    /**
     * Current destination for dequeued objects. Null means there is no usable link: the dequeue
     * thread then sleeps and calls createProducer again, replacing this field through
     * setSinkProducer from that thread.
     */
    private Producer mSinkProducer;
    private String mQueueType;
    /**
     * Limit checked in enqueue, read from welnomex.gps.aa.maxQueueLength, with 10000 when the
     * property is unset.
     */
    private int mMaxQueueLength;
    /**
     * Incremented by the dequeue thread after each object the sink accepted without throwing.
     */
    private int mNumSent = 0;
    /**
     * Incremented by enqueue for each object dropped because the queue was at its limit.
     */
    private int mNumDumped = 0;
    private DequeueProducerThread mDequeueThread;
    private ArchiveAgentService mAaService;
    /**
     * Shared by all instances and created once, on the first successful call to getLookupAgent.
     */
    private static LookupAgent cLookupAgent; 
    /**
     * Name given to the queue, also used in the thread name and in the interrupt log message.
     */
    private String queueinfo = null;
    
    // outer-class data members
    private short mCnt = 0;
    /**
     * Threshold used by warnModulo; mCnt counts warnings issued, not calls made.
     */
    static final short WARN_COUNT = 100;
    
    /**
     * Constructor
     */
    public GpsQueuedProducer(String serverName, String queueType)
    {
	final String METHOD = "GpsQueuedProducer(  String queueType )"; 
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{ 
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{ 
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}	
    }
    
    /**
     * Constructor
     * Uses no probe specific info
     */
    public GpsQueuedProducer(String queueType)
    {
	final String METHOD = "GpsQueuedProducer( String queueType )";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	// Obtained before the queue exists and may be null if no service is found; in that case the
	// dequeue thread's first pass sleeps and retries instead of the constructor failing.
	mSinkProducer = createProducer(queueType);

	mQueueType = queueType;
	queueinfo = "Gps AA Queue::(Probe Independent)::" + queueType;
	// Registered with the shared manager here and removed again in close or finalize.
	mQueue = GpsQueueManager.getInstance().createNewQueue(queueinfo,
		2);
	GpsQueueManager.getInstance().addQueue(mQueue);
	// get the value of "maxQueueLength"
	mMaxQueueLength = Config.getPropertyInt("welnomex.gps.aa.maxQueueLength",
		10000);
	// The queue must already exist because the DequeueProducerThread constructor names itself from
	// getQueue().getName().
	mDequeueThread = new DequeueProducerThread(
		this);
	// From here on the thread reads mSinkProducer and mQueue concurrently with callers of enqueue.
	mDequeueThread.start();
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}	
    }
    
    /**
     * Finalize() - clean up
     */
    public void finalize()
    {
	final String METHOD = "finalize()"; 
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{ 
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	// The thread is signalled first, then the sink is closed, then the queue unregistered, each
	// step in its own try so a failure in one still lets the later ones run.
	try
	{
	    if (null != mDequeueThread)
	    {
		mDequeueThread.stopThread();
		mDequeueThread = null;
	    }
	}catch(Throwable t)
	{
	     t.printStackTrace(System.err);          	    
	}
	
	// close the AA producer
	try
	{
	    if (null != mSinkProducer)
	    {
		mSinkProducer.close();
		mSinkProducer = null;
	    }
	}catch (Throwable t)
	{
 	    t.printStackTrace(System.err);      
	}

	// Remove the queue from the queue manager
	GpsQueueManager.getInstance().removeQueue(mQueue);
	
	mQueue = null;
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
    }	    
    
    /**
     * Logs a warning for the first WARN_COUNT calls, plus one more
     * when the count reaches WARN_COUNT, then stops warning.
     */
    public void warnModulo(String warnStr)
    {
	/*
	 * We want to warn the user about AA buffer overflows
	 * but we don't want to spam the log with these messages
	 * (can happen a lot in bursts sometimes)
	 */   
	if ((mCnt < WARN_COUNT) || ((mCnt % WARN_COUNT) == 0))
	{
	    // Example: calls 1 to 100 log with mCnt 0 to 99; call 101 sees mCnt 100, 100 % 100 == 0,
	    // logs and makes it 101. After that neither test holds and mCnt is no longer incremented,
	    // so nothing is logged again.
	    cLog.warn(warnStr);
	
	    mCnt++;       
	}	
    }

    /**
     * Pass the object into the producer
     * 
     * @param object Object to send through
     * @throws ArchiveAgentExceptionCommunication
     * @see com.welnomex.archiveagent.Producer#enqueue(java.lang.Object)
     */
    public void enqueue (Object object) throws ArchiveAgentExceptionCommunication
    {
       final String METHOD = "enqueue( Object object )";
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       { 
	   TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
       }

       // Full queue drops rather than waits: with the default limit of 10000 and 10000 objects
       // waiting, the object is discarded and counted in mNumDumped.
       if (mQueue.getSize() < this.getMaxQueueLength())
       {
	   mQueue.enqueue(object);
       }else
       {
	   if (MSG_LOGGER.isLogging(LogLevel.WARN))
	   {
	       // This keyed message is written on every drop while WARN is on; only the cLog warning
	       // is limited by warnModulo.
	       MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0062W");
	   }
	   warnModulo("AA_BUFFER_EXCEEDED");  
	   
	   mNumDumped++;
       }
       
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
       {
	   TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
       }     
    }

    /**
     * Close the producer
     */
    public void close()
    {
	final String METHOD = "close()"; 
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	// Remove the queue from the queue manager
	GpsQueueManager.getInstance().removeQueue(mQueue);	
	
	try
	{
	    if (null != mDequeueThread)
	    {
		mDequeueThread.stopThread();
		mDequeueThread = null;
	    }
	} catch (Throwable t)
	{
	    t.printStackTrace(System.err);
	}
	
	// close the AA producer
	try
	{
	    if (null != mSinkProducer)
	    {
		mSinkProducer.close();
		mSinkProducer = null;
	    }
	}catch (Throwable t)
	{
            t.printStackTrace(System.err);		    
	}
	
	mQueue = null;    
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	} 	
    }
    
    /**
     * Retrieves the LookupAgent
     * 
     */
    static synchronized LookupAgent getLookupAgent()
    {
        final String METHOD = " getLookupAgent()";
        final String CLASS = "com.welnomex.sam.gps.GpsQueuedProducer";
        // A failed creation leaves cLookupAgent null and returns null, so the next call tries
        // again; the method is synchronized so concurrent first calls create only one agent.
        if (cLookupAgent == null)
        {
            try
            {
                cLog.debugMessage(" Creating LookupAgent");
                cLookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
            }
            catch (KernelException kernelExc)
            {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Exception while retriving the Lookup Agent");
                TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, kernelExc);

                MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYNP0063E");
                cLog.error("ERROR", kernelExc);
                return null;
            }         
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return cLookupAgent;
    }
    
    ArchiveAgentService lookupAaService()
    {
	final String METHOD = "lookupAaService()"; 

	ArchiveAgentService aaService;

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	try
	{	    
       	    // Null is returned when there is no lookup agent, when no ARCHIVEAGENT service is
       	    // registered, or on a KernelException from the lookup, and createProducer reads null
       	    // as the service being unavailable.
       	    LookupAgent lookupAgent = getLookupAgent();		

	    if (null != lookupAgent)
	    {
		// Ask the lookup-agent for access to the Archive Agent    		    
		ServiceAttribute serviceAttribute = 
				new ServiceAttribute("ARCHIVEAGENT", null);
		ServiceProxy serviceProxy = null; 

		serviceProxy = lookupAgent.lookup(serviceAttribute);	    
		
		if (null != serviceProxy)
		{		    
		    aaService = (ArchiveAgentService)serviceProxy.getService();

		    return aaService;		    		    	       	
		}
		else
		{	        
		    return null;   		    
		}	
	     }
	     else
	     {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Lookup Agent is null");
		}
		try
		{
		    cLog.error("ERROR", "LookUpAgent is null");
		}catch(Exception ev)
		{
		}
		return null;
	     }
	}
	catch(KernelException kernelExc)
	{
	    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception communicating with Kernel");
	    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
                  	    
	    MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0063E");                      
	    cLog.error("ERROR", kernelExc);
        	   
    	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    	    { 
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    	    }

	    return null;
	}	
    }
    
    /**
     * Creates producer with queueType interface to AA
     * 
     * @param queueType the queue interface needed
     * @return the Producer object or null
     */
    protected Producer createProducer(String queueType)
    {
	final String METHOD = "createProducer(String queueType)";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	// Delegates with resetAA false, so a cached service that still answers ping is reused without
	// a new lookup.
	return createProducer(queueType, false);
    }
    
    /**
     * Creates producer with queueType interface to AA
     * 
     * @param queueType the queue interface needed
     * @param resetAA    Boolean, also need to create an AA
     * @return the Producer object or null
     */
    protected Producer createProducer(String queueType, boolean resetAA)
    {
	Producer producer = null;

	final String METHOD = "createProducer(String queueType, boolean resetAA)";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	{
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	if (null != mAaService)
	{
	    try
	    {
		// A ping that throws clears the cached service so the lookup below runs again.
		mAaService.ping();
	    } catch (Throwable t)
	    {
		mAaService = null;
	    }
	}

	// With resetAA true the lookup runs even when the cached service answered the ping, giving a
	// freshly looked-up service object.
	if ((null == mAaService) || resetAA) // attempt to use the service if we
	// are not resetting, OK to use the AA
	{
	    try
	    {
		mAaService = lookupAaService();
		if (!(mAaService == null))
		{
		    // Tags the service with this component's ID before any producer is requested from it.
		    mAaService.setComponentID(Config.getID());
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    {
			TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,
				"Setting AA Service " + mAaService
					+ " to GPS ID " + Config.getID());
		    }
                        cLog.debugMessage("Setting AA Service " + mAaService
                                + " to GPS ID " + Config.getID());
		}
	    }catch(NullPointerException nullExc)
	    {
		 // A NullPointerException here is logged but does not return; control goes on to the null
		 // check below with whatever mAaService holds at that point.
		 TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nullExc);
		 cLog.error("ERROR", nullExc);
	    }
	     catch (Throwable thrw)
	     {
		  TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, thrw);
		  cLog.error("ERROR", thrw);
		
		  // Any other failure returns null with no producer; the next createProducer call pings or
		  // looks up the service again.
		  return null;
	     }
	 }
	
	if (null != mAaService)
	{
	    try
	    {
		// Asks the service for a producer bound to the given queue type; the result is what the
		// dequeue thread sends through.
		producer = mAaService.getProducer(queueType);
                cLog.debugMessage("GpsAaGateway.createProducer() : Created producer " + producer + " for queue type " + queueType);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
		    TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD,
			    " Created producer " + producer
				    + " for queue type " + queueType);
		}
		
		return producer;		
	    }
	    catch (ArchiveAgentExceptionInvalidQueueType aeiqt)
	    {
		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aeiqt);
		cLog.error("ERROR", aeiqt);
		
		return null;
	    }
	    catch (ArchiveAgentExceptionCommunication aeComm)
	    {
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			"Exception while communicating with archive agent");
		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aeComm);

		MSG_LOGGER.message(LogLevel.ERROR, this, METHOD,
			"CYNP0064E");
		cLog.error("ERROR", aeComm);
		
		// reset these so we can try again next time...
		mAaService = null;
		// Clearing both makes the dequeue thread's next pass see no sink, sleep, and look the
		// service up afresh.
		mSinkProducer = null;
		
		return null;
	    }
	     catch (Throwable t)
	     {
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			"Exception while communicating with archive agent");
		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);

		MSG_LOGGER.message(LogLevel.ERROR, this, METHOD,
			"CYNP0064E");
		cLog.error("ERROR", t);
		
		return null;
	     }
	}
	else
	{
	    // Reached when no service could be found; the caller stores the null and the dequeue
	    // thread retries after its sleep.
	    cLog.debugMessage("GpsAaGateway.createProducer() : Unable to create producer for queue type " + queueType);

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER
			.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
	    return null;
	}
    }
    
    Producer getSinkProducer()
    {
	return mSinkProducer;
    }
   
    void setSinkProducer(Producer producer)
    {
	mSinkProducer = producer;
    }
    
    GpsIQueue getQueue()
    {
	return mQueue;
    }
    
    String getQueueType()
    {
	return mQueueType;
    }
    
    void setQueueType(String queueType)
    {
	mQueueType = queueType;
    }
    
    int getMaxQueueLength()
    {
	return mMaxQueueLength;
    }
    
    void setMaxQueueLength(int queueLen)
    {
	mMaxQueueLength = queueLen;
    }
    
    /** 
     * get the archive agent service in use
     * 
     * @return the archive agent service or null
     */      
    public ArchiveAgentService getAaService()
    {
	return mAaService;
    }
    
    /** 
     * get the number of messages that have been sent
     * 
     * @return the number of sent messages
     */      
    public int getNumSent()
    {
	return mNumSent;
    }
    
    /** 
     * get the number of messages that have been dumped due to maxQueueLength
     * 
     * return the number of dumped messages
     */      
    public int getNumDumped()
    {
	return mNumDumped;
    }
    
    /**
     * tell the producersink to reset itself
     */
    public void resetProducerSink()
    {
	// The reset is only flagged here; the dequeue thread performs it after its next successful
	// send, so a reset requested while nothing flows waits for the next object.
	if (null != mDequeueThread)
	{
	    mDequeueThread.resetProducer();
	}
    }

    /**
     * Inner class dequeue thread
     * 
     *
     */
    static class DequeueProducerThread extends Thread
    {
	GpsQueuedProducer mGpsQueuedProducer;
	/**
	 * Written by other threads through stopThread and resetProducer and read in the run loop,
	 * which is why these flags are volatile.
	 */
	volatile boolean mFinished;
        volatile boolean resetAA;
	
	/**
	 * DequeueThread Constructor 
	 */
	public DequeueProducerThread(GpsQueuedProducer gpsQueuedProducer)
	{
	    mFinished = false;
	    resetAA = false;

	    final String METHOD = "DequeueProducerThread( GpsQueuedProducer queuedProducer )";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    }
	    mGpsQueuedProducer = gpsQueuedProducer;
	    this.setName("DequeueProducerThread:: Queue "
		    + mGpsQueuedProducer.getQueue().getName());
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
	}

	
	void recoverProducer() throws InterruptedException
	{
	    final String METHOD = "recoverProducer()";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    }		
	    // Clearing the sink first makes the loop treat the link as down for the whole sleep.
	    mGpsQueuedProducer.setSinkProducer(null);
	    long recoverTime = Config.getPropertyLong("welnomex.aa.recheckTime",
		    15000L);
	    // Sleep length comes from welnomex.aa.recheckTime, 15000 ms by default; stopThread's
	    // interrupt cuts it short with InterruptedException.
	    Thread.sleep(recoverTime);
	    // May return null again, in which case the next loop pass repeats this recovery.
	    Producer producer = mGpsQueuedProducer.createProducer(mGpsQueuedProducer.getQueueType());
	    mGpsQueuedProducer.setSinkProducer(producer);
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }	    
	}
	
	/**
	 * Sets the resetAA attributed to true so the nextime around we reset
	 * 
	 */
	void resetProducer()
	{
	    resetAA = true;
	}
	
	/**
	 * reset the client-side producerSink giving it a new archiveAgentService
	 * to talk to the archiveAgent.
	 * 
	 */
	void resetAASink()
	{
	    final String METHOD = "resetAASink()";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    }	

	    // The flag is cleared before the rebuild so a resetProducer call made during it is kept
	    // and acted on after the next send.
	    resetAA = false;
	    Producer prod = mGpsQueuedProducer.getSinkProducer();
	    if (null != prod)
	    {
		prod.close();
	    }
	    mGpsQueuedProducer.setSinkProducer(null);
	    
	    // Passing true forces a new service lookup even if the old service still answers ping; a
	    // null result sends the loop into recoverProducer.
	    Producer producer = mGpsQueuedProducer.createProducer(mGpsQueuedProducer.getQueueType(), true);
	    mGpsQueuedProducer.setSinkProducer(producer);
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }				
	}
	
	public void stopThread()
	{
	    final String METHOD = "stopThread()";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    }	    
	    // The flag is set before the interrupt so that when a sleep is cut short the loop
	    // condition already sees it and run exits.
	    mFinished = true;
	    interrupt();	
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }		    
	}

	/**
	 * Main run loop for the DequeueProducerThread
	 */
	public void run()
	{
	    final String METHOD = "run()";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    }
	    
	    Producer sink = null;
	    Object obj = null;
	    
	    while (!mFinished)
	    {
		try
		{
		    // The sink is re-read every pass because recoverProducer, resetAASink and
		    // createProducer replace it.
		    sink = mGpsQueuedProducer.getSinkProducer();
		    if (null != sink)
		    {
			// If dequeue returns null nothing is sent and the loop simply runs again.
			obj = mGpsQueuedProducer.getQueue().dequeue();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
			    TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "DequeueThread" +
				    "dequeueing " + obj);
			}
			cLog.debugMessage("DequeueThread dequeueing " + obj);
			
			if (null != obj)
			{
			    sink.enqueue(obj);
			    mGpsQueuedProducer.mNumSent++;
			    
			    // see if we have to reset something
			    if (resetAA)
			    {
				// The reset flag is checked only after a send that did not throw.
				resetAASink();
			    }
			}
		    }
		    else
		    { // on a null producer - attempt to recover with a sleep and try again
			// No sink: sleep for the recheck time, then try to build one.
			recoverProducer();
		    }		    
		}catch(ArchiveAgentExceptionCommunication aaExc)
		{
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception sending data to AA");
		    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
		    try
		    {
			cLog.error("ERROR", aaExc);
		    } catch(Throwable t)
		    {    
		    }

		    try
		    {
			// The object whose send failed has already been dequeued and is not put back; recovery
			// replaces the sink after the configured sleep.
			recoverProducer();
		    }catch(Throwable t)
		    {
		    }
		}
		catch(InterruptedException e)
		{
		    // Interruption is only logged; the loop then ends if stopThread set mFinished and
		    // otherwise carries on.
		    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		    {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "GpsQueuedProducer interrupted for " + 
				  mGpsQueuedProducer.queueinfo);
		    }
		    try
		    {
			cLog.warn("WARN", "GpsQueuedProducer interrupted for " + 
				  mGpsQueuedProducer.queueinfo);
		    }catch(Throwable t)
		    {
		    }		                             
		}
		catch(Throwable t)
		{
		    // Any other failure is logged and the loop goes on with the next pass, so the thread
		    // ends only through mFinished.
		    try
		    {
			cLog.error("ERROR", t);
		    } catch(Throwable tm)
		    {    
		    }		    
		}
	    }
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
	    
	}// end run		
    } // DequeueProducerThread
    
} // GpsQueuedProducer
