package com.welnomex.publish.sam;

import com.welnomex.common.log.Log;
import com.welnomex.model.GpsPsMessage;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.IQueue;
import com.welnomex.publish.PSQueueManager;
import com.welnomex.publish.QueuedProducer;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * This will provide queue between the cache and the SAM client.
 * It is a singleton class.
 */
public class GpsRequestResponseQueue {

   	public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n" +
	    "5724-L62\n" +
	    "\n" +
	    "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
	    "\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	    "\n" +
	    "@(#)18  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/sam/GpsRequestResponseQueue.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/24/06 02:28:08\n";

	/**
	 * Log is bound to QueuedProducer.class, not to this class.
	 */
	private static Log cLog = new Log(QueuedProducer.class);
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger("CYN.msg.publishserver",
					 "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = 
		LogUtil.getTraceLogger("CYN.trc.publishserver");
	public static final String GPS_RESPONSE_QUEUE_SIZE =
		"am.gps.response.maxQueueLength";
	public static final int GPS_RESPONSE_DEFAULT_QUEUE_SIZE = 25000;
	/**
	 * Created while the instance is being constructed, before the constructor body runs, so the
	 * constructor can register it.
	 */
	IQueue mQueue =
		PSQueueManager.getInstance().createNewQueue("Gps Request Response Queue",
							    3);
    DequeueThread mDequeueThread;
	int mMaxQueueLength;
	private static volatile GpsRequestResponseQueue instance = null;

/**
 * Registers the queue, applies the configured maximum length and starts the
 * dequeue thread. Callers normally use getInstance() instead.
 */
public GpsRequestResponseQueue(){
	// Registers the queue with the manager before the size cap is applied and the consumer thread
	// starts.
	PSQueueManager.getInstance().addQueue(this.mQueue);	
	// Maximum length comes from am.gps.response.maxQueueLength, for example 25000 when the
	// property is unset.
	this.mMaxQueueLength = Configurator.getInstance().getPropertyInt(
		GPS_RESPONSE_QUEUE_SIZE, GPS_RESPONSE_DEFAULT_QUEUE_SIZE);
	this.mQueue.setMaxAllowableSize(this.mMaxQueueLength);
	this.mDequeueThread = new DequeueThread(this.mQueue);
	this.mDequeueThread.start();
}

	/**
	 * Synchronized so two threads racing past the unsynchronized check in getInstance() create at
	 * most one instance.
	 */
	private static synchronized void createInstance() {

		if(instance == null)
		{
			instance = new GpsRequestResponseQueue();
		}
	}

	/**
	 * The null check outside the lock avoids synchronizing once the instance exists. The field is
	 * volatile.
	 */
	public static GpsRequestResponseQueue getInstance() {

		if(instance == null)
		{
			createInstance();
		}

		return instance;
	}

/**
 * Places a request into the queue.
 *
 * @param object The object to place into the queue.
 */
public void enqueue(Object object) {
	String METHOD = "enqueue( Object object )";
	this.mQueue.enqueue(object);
}
/**
 * The DequeueThread class is a thread which continually waits for messages to
 * appear in the queue and hands each one to the SamCache to release the
 * request. It loops until stopThread() is called.
 */
class DequeueThread extends Thread {
	IQueue gpsQueue;
	boolean mFinished;

	/**
	 * Runs before start(). mFinished is set to false so run() keeps looping until stopThread().
	 */
	DequeueThread(IQueue queue) {
		String METHOD = "DequeueThread( IQueue queue )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		this.gpsQueue = queue;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			this.mFinished = false;
		}

	public void run() {
		String METHOD = "run()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		// Priority is raised to NORM_PRIORITY + 3, for example 5 + 3 = 8, so responses are drained
		// ahead of normal-priority work.
		this.currentThread().setPriority(java.lang.Thread.NORM_PRIORITY + 3);

		// Any exception, including a failed GpsPsMessage cast, is logged and the loop continues.
		// Only mFinished ends the thread.
		while (!mFinished) {
			try {
				Object obj = gpsQueue.dequeue();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
				                   "Dequeued element " +  obj );
				}
				SamCache.getInstance().releaseRequest((GpsPsMessage)obj);
			} catch (InterruptedException interrupt) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR))
				    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
				                   "Exception while processing message" );
			} catch ( Throwable unexpected ) {
				if ( TRC_LOGGER.isLogging(LogLevel.ERROR) ) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					               "Exception while processing message: " + unexpected );
				}
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
	}

	/**
	 * mFinished is set first and then the thread is interrupted, to break a blocking dequeue().
	 * The loop then sees the flag and exits.
	 */
	public void stopThread() {
		String METHOD = "stopThread()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		mFinished = true;
		this.interrupt();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
	}
}
} /*GpsRequestResponseQueue*/
