/*
 * Funnels requests bound for the GPS gateway through one in-process queue that a single background
 * thread drains, and tracks whether that gateway is reachable. The singleton's construction
 * creates and registers the queue, caps its size, starts the DequeueThread and tries to build the
 * gateway. sendPushRequestRecord and enqueue add entries that the thread passes to sendToSam,
 * which dispatches on requestType. getPermanentTokens and sendRequestCompleted call the gateway
 * directly on the caller's thread and return quietly while it is marked down. Repeated gateway
 * failures on the dequeue path mark it down, clear the cache and the queue, then wait and retry.
 */
package com.welnomex.publish.sam;

import com.welnomex.common.log.Log;
import com.welnomex.model.RequestRecord;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.IQueue;
import com.welnomex.publish.PSQueueManager;
import com.welnomex.sam.gps.GpsUnavailableException;
import com.welnomex.sam.gps.PsGpsGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * This class is part of the PS.
 * It will queue up all the request going to GPS / SAM.
 *
 */
public class SamProxy {
	public final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Examplesoft 2004 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"
			+ "@(#)08  1.2  ppe.publish/src/java/com/welnomex/publish/sam/SamProxy.java, am_ppe.publish, itcam6 9/27/05 19:55:04\n";
	
	
	// Logs
	
	private final static IExtendedLogger MSG_LOGGER = LogUtil
	.getMessageLogger("CYN.msg.publishserver",
			"com.ibm.tivoli.publish.resource.LogMessages");
	private final static IExtendedLogger TRC_LOGGER = LogUtil
	.getTraceLogger("CYN.trc.publishserver");

	private static Log cLog = new Log(SamProxy.class);

	private IQueue samQueue;

	private Thread mDequeueThread;

	/**
	 * Volatile so that the unlocked read in getInstance sees a fully constructed object once
	 * another thread has published it.
	 */
	private static volatile SamProxy instance = null;

	private static String componentId = Configurator.getInstance()
	.getComponentId();

	private String psid = System.getProperty("welnomex.log.properties");

	/**
	 * Shared by every caller thread and the dequeue thread; the dequeue path sets it to null on
	 * shutdown, so readers must tolerate it becoming null at any time.
	 */
	private static volatile PsGpsGateway gpsGateway;

	/**
	 * Count of consecutive GpsUnavailableException failures on the dequeue path; any dispatch that
	 * returns normally sets it back to 0.
	 */
	private int gpsServerCountDown;

	/**
	 * True from the first handleGpsShutDown until handleGpsReconnect; while set, the direct-call
	 * methods skip the gateway entirely.
	 */
	private boolean gpsServerDown;



	/**
	 * Read as milliseconds for Thread.sleep in recoverSamConnection, so the default of 60000
	 * pauses for one minute before each reconnect attempt.
	 */
	public String SAM_RECHECK_TIME_PROP = "am.sam.recheckTime";
	public int SAM_DEFAULT_RECHECK_TIME = 60000;

	// the number of failed GPS calls in a row tolerated before the GPS is
	// treated as shut down.
	public String SAM_RECHECK_QUEUE_LENGTH = "am.sam.recheckQueueLength";
	public int SAM_RECHECK_QUEUE_LENGTH_DEFAULT = 10;

	// Max queue length
	public String SAM_MAX_QUEUE_LENGTH = "am.sam.maxQueueLength";

	public int SAM_MAX_QUEUE_LENGTH_DEFAULT = 10000;

	/**
	 * Failure threshold compared with gpsServerCountDown; the shutdown path runs only when the
	 * count is strictly greater than this value.
	 */
	private int recheckQueueLength;

	private int mMaxQueueLength;

	/**
	 * Singleton class.
	 */
	public SamProxy() {
		final String METHOD = "SamProxy()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		this.initialize();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Rechecks under the class lock, so two threads that both saw null in getInstance still
	 * produce one instance between them.
	 */
	private synchronized static void createInstance() {
		if (instance == null) {
			instance = new SamProxy();
		}
	}

	/**
	 * Takes no lock once the instance exists; only the first calls fall through to the
	 * synchronized createInstance.
	 */
	public static SamProxy getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	/**
	 * Provides access to underlying PsGpsGateway. This method instantiates the
	 * PsGpsGateway object if it's null.
	 * 
	 * @return The underlying PsGpsGateway
	 * @throws GpsUnavailableException
	 */
	public static PsGpsGateway getGpsGateway() throws GpsUnavailableException {
		if (gpsGateway == null) {
			createGpsGateway();
		}
		return gpsGateway;
	}

	/**
	 * Same check-then-lock pattern as createInstance, so concurrent first calls build at most one
	 * gateway.
	 */
	private synchronized static void createGpsGateway()
	throws GpsUnavailableException {
		if (gpsGateway == null) {
			gpsGateway = new PsGpsGateway(componentId);
		}
	}

	/**
	 * This initializes various stuffs.
	 */
	private void initialize() {
		final String METHOD = "initialize()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The queue is registered with the manager before its size limit is set and before the
		// consumer thread starts.
		samQueue = PSQueueManager.getInstance().createNewQueue("SAM Queue",
				3);

		// Register the Queue
		PSQueueManager.getInstance().addQueue(samQueue);

		mMaxQueueLength = Configurator.getInstance().getPropertyInt(
				this.SAM_MAX_QUEUE_LENGTH, this.SAM_MAX_QUEUE_LENGTH_DEFAULT);

		samQueue.setMaxAllowableSize(mMaxQueueLength);

		// The thread begins draining at once, so sendToSam can run while the rest of initialize is
		// still executing.
		mDequeueThread = new DequeueThread(this, samQueue);
		mDequeueThread.start();

		recheckQueueLength = Configurator.getInstance().getPropertyInt(
				this.SAM_RECHECK_QUEUE_LENGTH,
				this.SAM_RECHECK_QUEUE_LENGTH_DEFAULT);

		// A failure is only logged; gpsGateway stays null and the first dequeued item retries
		// creation inside sendToSam.
		try {
			gpsGateway = getGpsGateway();
		} catch (GpsUnavailableException ex) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
				"Could not initialize PsGpsGateway");
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, ex);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Takes in an array of String tokens and passes them to the PsGpsGateway.
	 * Returns null if the GPS is unavailable.
	 */
	public String[] getPermanentTokens(String[] tokens) {
		final String METHOD = "getPermanentTokens(String[] tokens)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(
					tokens.length));

		try {
			// Copies the shared field once so the null check and the call use the same object even
			// if the dequeue thread nulls the field in between.
			PsGpsGateway gateway = gpsGateway;
			if (gateway == null || this.gpsServerDown) {
				return null;
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return gateway.getPermanentTokens(tokens);

		} catch (GpsUnavailableException gue) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, gue);
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return null;
		}
	}

	/**
	 * Places the request for SAM in the queue for further processing.
	 */
	public void enqueue(Object obj) {
		final String METHOD = "enqueue(Object obj)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		samQueue.enqueue(obj);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Notifies the PsGpsGateway that a thread has completed, unless the GPS
	 * is unavailable.
	 */
	public void sendRequestCompleted(String octigateID, String threadID,
			long threadStartTimeMillis,
			boolean sampled) {
		final String METHOD = "sendRequestCompleted(String octigateID, String threadID, long threadStartTimeMillis,  boolean sampled)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			// Runs synchronously on the caller's thread, unlike the queued requests, and does
			// nothing while the gateway is down or not yet created.
			if (!this.gpsServerDown && gpsGateway != null) {
				gpsGateway.processThreadEnd(octigateID, threadID,
						threadStartTimeMillis, sampled);
			}
		} catch (GpsUnavailableException gue) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, gue);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Places a RequestRecord in the SAM queue. The dequeue thread later
	 * pushes it to the PsGpsGateway asynchronously.
	 */
	public void sendPushRequestRecord(RequestRecord record) {
		final String METHOD = "sendPushRequestRecord(RequestRecord record)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Only requestRecord and requestType are filled in, which is all the PUSH_REQUEST_RECORD
		// branch of sendToSam reads.
		SamObject samObject = new SamObject();
		samObject.requestRecord = record;
		samObject.requestType = SamObject.PUSH_REQUEST_RECORD;
		this.enqueue(samObject);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/**
	 * Takes an object representing the request going to GPS / SAM and calls the
	 * appropriate gps mehtod.
	 * 
	 * @param obj
	 *            the SAM object
	 */
	private void sendToSam(Object obj) {
		final String METHOD = "sendToSam(Object obj)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Lazily rebuilds the gateway after startup failure or a shutdown; on success
		// handleGpsReconnect clears the down flag if it was set.
		if (gpsGateway == null) {
			try {
				gpsGateway = getGpsGateway();
				this.handleGpsReconnect();
			} catch (GpsUnavailableException ex) {
				// The shutdown path runs only once the counter has passed recheckQueueLength. With
				// the default of 10, failures one to eleven in a row only raise the count, and the
				// twelfth triggers handleGpsShutDown. A call that goes through resets the counter.
				if (gpsServerCountDown > recheckQueueLength) {
					gpsServerCountDown = 0;
					gpsGateway = null;
					this.handleGpsShutDown();
				} else {
					gpsServerCountDown++;
				}

				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"Could not get PsGpsGateway");
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, ex);
				}

				// If the gateway still could not be built, the dequeued item is dropped rather
				// than put back on the queue.
				if (gpsGateway == null)
					return;
			}
		}

		// A non-SamObject throws ClassCastException here, which the dequeue loop catches and
		// logs.
		SamObject o = (SamObject) obj;
		try {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
				"Sending to GPS: " + o);

			// Each branch forwards the SamObject fields that its gateway method takes; only the
			// put and get variants pass queueName, only get passes destructiveGet.
			switch (o.requestType) {

			case SamObject.GPS_INVOKE_START:
				// Call invoke start.
				gpsGateway.gpsInvokeStart(o.serverID, o.threadID, o.token,
						o.timeMillis, o.threadStartTimeMillis);
				break;
			case SamObject.GPS_INVOKE_END:
				// Call invoke end.
				gpsGateway.gpsInvokeEnd(o.serverID, o.threadID, o.token,
						o.timeMillis, o.threadStartTimeMillis);

				break;
			case SamObject.GPS_RECEIVE_START:
				gpsGateway.gpsReceiveStart(o.serverID, o.threadID, o.token,
						o.timeMillis, o.threadStartTimeMillis);
				break;

			case SamObject.GPS_RECEIVE_END:
				gpsGateway.gpsReceiveEnd(o.serverID, o.threadID, o.token,
						o.timeMillis, o.threadStartTimeMillis);
				break;

			case SamObject.GPS_PUT_START:
				gpsGateway.gpsPutStart(o.serverID, o.threadID, o.queueName,
						o.token, o.timeMillis, o.threadStartTimeMillis);
				break;

			case SamObject.GPS_PUT_END:
				gpsGateway.gpsPutEnd(o.serverID, o.threadID, o.queueName,
						o.token, o.timeMillis, o.threadStartTimeMillis);
				break;

			case SamObject.GPS_GET_START:
				gpsGateway.gpsGetStart(o.serverID, o.threadID, o.queueName,
						o.token, o.timeMillis, o.destructiveGet,
						o.threadStartTimeMillis);
				break;

			case SamObject.GPS_GET_END:
				gpsGateway.gpsGetEnd(o.serverID, o.threadID, o.queueName,
						o.token, o.timeMillis, o.destructiveGet,
						o.threadStartTimeMillis);
				break;

			case SamObject.PROCESS_THREAD_END:
				gpsGateway.processThreadEnd(o.serverID, o.threadID,
						o.threadStartTimeMillis, o.sampled);
				break;
			case SamObject.PUSH_REQUEST_RECORD:
				gpsGateway.pushRequestRecord(o.requestRecord);
				break;
			case SamObject.GPS_CICS_INVOKE_START:
				gpsGateway.gpsCICSInvokeStart(o.serverID, o.threadID,
						o.gatewayName, o.token, o.timeMillis,
						o.threadStartTimeMillis);
				break;
			// An unknown requestType is ignored, yet it still falls through to reset the failure
			// count.
			default:
				break;
			}
			gpsServerCountDown = 0;

		} catch (GpsUnavailableException ex) {
			// Same threshold rule as the creation path: with the default of 10, the twelfth
			// consecutive failure shuts down and the count restarts at 0, so another twelve
			// failures are needed for the next shutdown.
			if (gpsServerCountDown > recheckQueueLength) {
				gpsServerCountDown = 0;
				// Clearing the field makes recoverSamConnection and later dequeued items build a
				// fresh gateway instead of reusing the failed one.
				gpsGateway = null;
				this.handleGpsShutDown();
			} else {
				gpsServerCountDown++;
			}
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
				"exception while invoking gps");
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, ex);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public void handleGpsShutDown() {
		final String METHOD = "handleGpsShutDown()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Only the first shutdown of a down period cleans the SamCache; the queue is emptied and
		// recovery tried on every call.
		if (!gpsServerDown) {
			gpsServerDown = true;
			try {
				SamCache.getInstance().cleanGpsShutDown();
			} catch (Exception ex) {
				// Ignore
			}
		}

		try {
			// Drops every pending request; exceptions from emptying or cache cleanup are swallowed
			// so recovery is always attempted.
			samQueue.emptyQueue();
		} catch (Exception ex) {
			// Ignore
		}

		// Blocks the calling thread for the recheck time; when reached from sendToSam this is the
		// dequeue thread, so nothing is drained during the wait.
		this.recoverSamConnection();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public void handleGpsReconnect() {
		final String METHOD = "handleGpsReconnect()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Acts only on a down-to-up transition, so the cache is told of a restart once, not after
		// every successful creation.
		if (gpsServerDown) {
			gpsServerDown = false;
			SamCache.getInstance().gpsRestarted();
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	void recoverSamConnection() {
		final String METHOD = "recoverSamConnection()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			"Trying to recover connection with GPS");

		long recoverTime;

		// Looked up again on each attempt, so a changed property takes effect on the next
		// recovery.
		recoverTime = Configurator.getInstance().getPropertyLong(
				SAM_RECHECK_TIME_PROP, SAM_DEFAULT_RECHECK_TIME);

		try {
			// An interrupt during the wait ends it early and skips the reconnect attempt.
			Thread.sleep(recoverTime);
			// Because the failing path nulled gpsGateway, this constructs a new gateway; if that
			// throws, the field stays null, the down flag stays set, and the next dequeued item
			// tries again.
			gpsGateway = getGpsGateway();
			if (gpsGateway != null) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Recovering connection with GPS is successfull");
				this.handleGpsReconnect();
			}
		} catch (GpsUnavailableException ex) {
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
				"Recovering connection with GPS is successfull");
			}
		} catch (InterruptedException ie) {
			// no biggy
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Single consumer of the SAM queue; it holds the owning proxy so each dequeued item is routed
	 * through that instance's sendToSam and failure state.
	 */
	static class DequeueThread extends Thread {
		IQueue mQueue;

		/**
		 * Volatile so the value written by stopThread on another thread is seen by the loop
		 * condition.
		 */
		volatile boolean mFinished;

		private final SamProxy owner;

		DequeueThread(SamProxy owner, IQueue queue) {
			this.owner = owner;
			mFinished = false;

			final String METHOD = "DequeueThread( IQueue queue )";

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

			mQueue = queue;

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		/**
		 * This is executed as part of the thread run.
		 * 
		 */
		public void run() {
			final String METHOD = "run()";

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

			// Set the name of the thread
			this.setName("SAM DequeueThread ");

			// The flag is checked only between items, so an item already being sent completes
			// before the loop ends.
			while (!mFinished) {
				try {
					Object obj = mQueue.dequeue();

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Dequeued element " + obj
						+ " to be sent to GPS");

					// Any Throwable from sending, such as a ClassCastException for a
					// non-SamObject, is caught below so one bad item cannot stop the thread.
					owner.sendToSam(obj);
				} catch (InterruptedException interrupt) {
					// Just allow to go to the top of the loop and see if
					// mFinished has been set.
				} catch (Throwable unexpected) {
					// Keep the thread alive on unexpected errors.
					if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
						TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, unexpected);
					}
				}
			} // END: while (!mFinished)

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		/**
		 * Sets the finished flag and interrupts the dequeue thread so that it
		 * terminates gracefully.
		 */
		public void stopThread() {
			final String METHOD = "stopThread()";

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

			// The flag is set before the interrupt so that when a blocked dequeue throws
			// InterruptedException the loop condition already reads true and exits.
			mFinished = true;
			interrupt();

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

	}

}
