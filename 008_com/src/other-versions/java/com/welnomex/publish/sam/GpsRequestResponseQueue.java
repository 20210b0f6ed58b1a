/*
 * Buffers messages on a bounded queue registered with PSQueueManager and drains them on a
 * background thread that passes each one to SamCache.releaseRequest. The lazily created shared
 * instance builds the queue, sets its maximum length from configuration (25000 unless configured)
 * and starts the dequeue thread, so constructing the instance starts that thread. Producers call
 * enqueue and return at once. The thread loops until stopThread sets its flag and interrupts it; a
 * failure on one element is logged and skipped, so one bad message does not end the loop.
 */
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

public class GpsRequestResponseQueue {

	public static final String COPYRIGHT =
	    "Licensed Materials - Property of Acme Holdings\n5724-L62\n\n(C)"
	        + " Copyright Acme Holdings 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - "
	        + "Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Holdings.\n\n@(#)17  1.1  ppe.publish/src/java/com/welnomex/publish/sam/GpsRequestResponseQueue.java, am_ppe.publish, itcam6, 20070630_FP6 1/11/06 15:54:09\n";

	private static Log cLog = new Log(QueuedProducer.class);
	
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");    
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");	
	
	/**
	 * Configuration key read for the queue's maximum length.
	 */
	public static String GPS_RESPONSE_QUEUE_SIZE= "am.gps.response.maxQueueLength";
	public static int GPS_RESPONSE_DEFAULT_QUEUE_SIZE = 25000;		
	
	IQueue mQueue;
	DequeueThread mDequeueThread;
	int mMaxQueueLength;
	
	//Singleton
	private static GpsRequestResponseQueue instance = null;
	
	/**
	 * Rechecked under the class lock, so concurrent first calls build only one queue and start
	 * only one dequeue thread.
	 */
	private static synchronized void createInstance() {
		if (instance == null)
			instance = new GpsRequestResponseQueue();
	}	
	
	public static GpsRequestResponseQueue getInstance() {
		if (instance == null)
			createInstance();
		return instance;
	}
	
	/**
	 * Gps Response Queue Deamon class
	 */
	public GpsRequestResponseQueue()
	{
		//Create a new default queue.
		mQueue = PSQueueManager.getInstance().createNewQueue("Gps Request Response Queue", 3);
		
		//Add queue to the PSQueueManager
		PSQueueManager.getInstance().addQueue(mQueue);
		
		// Fetch queue length
		mMaxQueueLength = Configurator.getInstance().getPropertyInt(GPS_RESPONSE_QUEUE_SIZE,GPS_RESPONSE_DEFAULT_QUEUE_SIZE);

		//Setting Max queue length.
		mQueue.setMaxAllowableSize(mMaxQueueLength);
		
		//Create and start dequeue threads now.
		mDequeueThread = new DequeueThread(this,mQueue);
		// Started last, after the size limit is set, so the thread only reads a queue that is
		// fully configured.
		mDequeueThread.start();
	}
	
	/*
	 * Enqueue method to enque the requests.
	 */
	public void enqueue (Object object) {
		final String METHOD = "enqueue( Object object )";
		
		// Processing happens later on DequeueThread, not on the caller's thread.
		mQueue.enqueue(object);
	
	}
	
	static class DequeueThread extends Thread {
		IQueue gpsQueue;
		/**
		 * Read at the top of every loop pass in run. Only stopThread sets it.
		 */
		boolean mFinished;
		/**
		 * Constructor.
		 * 
		 * Creates a new Dequeue thread and
		 * Initializes this new dequeue thread with the
		 * queue passed as argument.
		 * 
		 * @param parent - Owning response queue
		 * @param queue - Queue
		 */
		DequeueThread(GpsRequestResponseQueue parent, IQueue queue)
		{
			final String METHOD = "DequeueThread( IQueue queue )";
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
				
			mFinished = false;
			gpsQueue = queue;
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		public void run()
		{
			final String METHOD = "run()";
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
					
				
			Object obj = null;
			// NORM_PRIORITY is 5, so the thread runs at 8, above ordinary threads.
			Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 3);
			
			while (!mFinished) {
                  
                  try {
                      // An interrupt from stopThread surfaces here as InterruptedException. The
                      // loop then rechecks mFinished and exits.
                      obj = gpsQueue.dequeue();
                      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                      	TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Dequeued element ").append(obj).toString());
                      
                      // process obj
                      
                      SamCache.getInstance().releaseRequest((GpsPsMessage)obj);
                     
                  } catch (InterruptedException interrupt) {
                      // An interrupt without stopThread is only logged, and the loop keeps
                      // dequeuing.
                      if (TRC_LOGGER.isLogging(LogLevel.ERROR))
                      	TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while processing message");
                  } catch (Throwable unexpected) {
                      // Also catches a ClassCastException for an element that is not a
                      // GpsPsMessage, and any error from SamCache, so the thread survives it.
                      if (TRC_LOGGER.isLogging(LogLevel.ERROR))
                      	TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while processing message");
                  }
              
            } // while (!mFinished)
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		public void stopThread() 
		{
			final String METHOD = "stopThread()";
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			  
			// The flag is set before the interrupt, so the woken dequeue sees it and run returns.
			mFinished = true;
			interrupt();
 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);		
		}
	}	
}
