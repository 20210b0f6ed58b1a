/*
 * Polls one data source on its own background thread and pushes the results onto an archive-agent
 * producer queue. The caller builds an instance with a type, sets the polling service, archive
 * service, IP, port and server ID, and then calls start(). The nested EnqueueThread then creates a
 * producer, calls pushData() once a minute while the polling service reports running, and closes
 * the producer when its loop ends. pushData(), close(), recoverProducer() and createProducer()
 * share the paProducer and aaService fields, and rebuild them when communication fails.
 */
package com.welnomex.pollingagent;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionInvalidQueueType;
import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.archiveagent.Producer;
import com.welnomex.common.log.Log;
import com.welnomex.model.PollingStatRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * A PADataSource represents a source of data that will be polled.
 * @responsibilities  
 * <ul>
 * <li>Store location where the data is to be polled.</li>
 * <li>Store how frequently to poll the data.</li>
 * <li>Periodically retrieves the data from the real data source and pushes it onto
 *      the polling queue.</li>
 * </ul>
 * @version @(#)37  1.3  itcam.ms/pollingagent/java/com/welnomex/pollingagent/PADataSource.java, itcam.ms-pollingagent, itcam_wr_7103, 20120727FP3LA2 10/9/06 16:03:42
 * 
 */
public class PADataSource {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n" +
			"@(#)37  1.3  itcam.ms/pollingagent/java/com/welnomex/pollingagent/PADataSource.java, itcam.ms-pollingagent, itcam_wr_7103, 20120727FP3LA2 10/9/06 16:03:42\n";
	/**
	 * Log object for this class
	 */
	private static Log cLog = new Log(PADataSource.class);

	/**
	 * Message Logger object for external messages
	 */
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(PAConstants.MSGS_COMPONENT, PAConstants.POLLINGAGENT_MSGS);
	/**
	 * Trace Logger object
	 */
	private static final IExtendedLogger TRC_LOGGER    = LogUtil.getTraceLogger(PAConstants.TRACE_COMPONENT);
	/**
	 * Instance of PollingAgentServiceImpl for this data source
	 */
	private PollingAgentServiceImpl paSvc;
	/**
	 * String representing IP address of the data source
	 */
	private String ip;
	/**
	 * Port of the data source
	 */
	private int port;
	/**
	 * Unique ID for the data source
	 */
	private int serverID;
	/**
	 * Whether the server is to be removed
	 */
	private boolean toBeRemoved;
	/**
	 * Instance of the Producer for this server ID
	 */
	private Producer paProducer;      
	/**
	 * Queue name passed to ArchiveAgentService.getProducer whenever a producer is created or
	 * recreated.
	 */
	private String queueType = "polling";
	/**
	 * Compared only against WEBSERVERCHARTDATA in pushData. Any other value makes each poll
	 * enqueue nothing, in both the removal and the polling branch.
	 */
	private int dsType;              // Chart, etc...
	/**
	 * Cached archive service. createProducer pings it before use, drops it on failure and looks it
	 * up again through paSvc.
	 */
	private ArchiveAgentService aaService;
	/**
	 * Pause between polls in milliseconds: 1 * 60 * 1000 = 60000, which is one minute.
	 */
	private long sleepTime     = 1 * 60 * 1000;  // Default to 1 min
	/**
	 * Created once in the constructor. A Java Thread can be started only once, so start() can be
	 * used only once per instance.
	 */
	private EnqueueThread enqueueThread = null;

	public static int WEBSERVERCHARTDATA = 1; // Data for charting polled web server data.

	/**
	 * Constructor for PADataSource
	 * @param type 
	 */
	public PADataSource(int type) {
		final String METHOD = "PADataSource(int type)";
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The thread is created here but not started, so the setters can run before start().
		this.enqueueThread = new EnqueueThread(this);
		this.dsType        = type;
		this.toBeRemoved   = false;		

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);      
	}
	/**
	 * paSvc must be set before this call, because the thread's loop condition calls
	 * paSvc.isRunning() on every cycle.
	 */
	public void start() {
		final String METHOD = "start()";
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		enqueueThread.startThread();
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	/**
	 * Sets the stop flag and interrupts the thread, so a pending one-minute sleep ends at once.
	 * The loop then sees finished and exits, closing the producer on the way out.
	 */
	public void stop() {
		final String METHOD = "stop()";
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		enqueueThread.stopThread();
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Static nested thread that reads and writes the owner's private fields and calls its private
	 * methods directly. Its only state of its own is the finished flag.
	 */
	private static class EnqueueThread extends Thread {
		private final PADataSource owner;
		/**
		 * Volatile, so a true value written by stopThread from another thread is seen by the run
		 * loop.
		 */
		volatile boolean finished;
		/**
		 * @param datasource 
		 * 
		 */
		private EnqueueThread(PADataSource datasource) {
			owner    = datasource;
			finished = false;
		}

		public void startThread() {
			final String METHOD = "startThread()";
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			// Reset before start(), so the loop runs even if stopThread was called before the
			// thread began.
			finished = false;
			start();
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		public void stopThread() {
			final String METHOD = "stopThread()";
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			finished = true;
			// interrupt() breaks the sleep in run(). The resulting InterruptedException is
			// swallowed by the loop's catch, after which finished ends the loop.
			interrupt();
			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}

		public void run() {
			final String METHOD = "run()";

			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

			// Create producer if it doesn't exist already.
			try {

				// A failure here is only printed. pushData later retries through recoverProducer
				// while paProducer is still null.
				if (owner.paProducer == null)
					owner.paProducer = owner.createProducer(owner.queueType);

			} catch (Throwable err) {
				err.printStackTrace();
			}

			try {
				// Ends when a stop is requested or when the polling service stops running. The
				// service is checked once per cycle, so a service shutdown can take up to one
				// sleep period to be noticed.
				while (!finished && owner.paSvc.isRunning()) {
					// Any error from a poll or from the sleep is swallowed, so one bad cycle does
					// not end the thread. This is also how an interrupt from stop() reaches the
					// next finished check.
					try {
						owner.pushData();

						// Sleep until ready to execute again.
						Thread.currentThread().sleep(owner.sleepTime);
					} catch (Throwable e) {

					}
				}

			} finally {
				// Runs on every exit, including an unchecked error thrown by the loop condition,
				// so the producer is released and paProducer cleared.
				owner.close();  // Close down the producer
			}

			if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	} 


	/**
	 * setPollingAgentServiceImpl method
	 * @param svc 
	 * 
	 */
	public void setPollingAgentServiceImpl(PollingAgentServiceImpl svc) {
		this.paSvc = svc;
	}



	/**
	 * setArchiveAgentService method
	 * @param aas 
	 * 
	 */
	public void setArchiveAgentService(ArchiveAgentService aas) {
		this.aaService = aas;
	}


	/**
	 * setIP method
	 * @param ip 
	 * 
	 */
	public void setIP(String ip) {	
		this.ip   = ip;
	}

	/**
	 * setPort method
	 * @param port 
	 * 
	 */
	public void setPort(int port) { 
		this.port   = port;

	}
	/**
	 * setServerID method
	 * @param serverid 
	 * 
	 */
	public void setServerID(int serverid) {
		this.serverID = serverid;
	}

	/**
	 * setToBeRemoved method
	 * @param toBeRemoved 
	 * 
	 */
	public void setToBeRemoved(boolean toBeRemoved) {
		// Can be set while polling runs. The next pushData call then enqueues a pending-delete
		// record and stops the thread.
		this.toBeRemoved = toBeRemoved;
	}

	/**
	 * pushData method
	 * 
	 * 
	 */
	private void pushData() {
		final String METHOD = "pushData()";
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			// Blocks until a producer exists. recoverProducer retries every 10 seconds, so the
			// poll thread stalls here while no producer can be created.
			if (paProducer == null)
				recoverProducer();

			cLog.info("INFO", "Pushing data.");

			if (paProducer != null) {
				// Removal is triggered either by the explicit flag or, for chart data, when paSvc
				// no longer has web server info for this ip and port.
				if (toBeRemoved || (dsType == WEBSERVERCHARTDATA && paSvc.getWebServerInfo(ip, port) == null)) {
					if (dsType == WEBSERVERCHARTDATA) {
						PollingStatRecord stat = new PollingStatRecord();
						stat.setServerId(serverID);
						stat.setIP(ip);
						stat.setPort(port);
						// The record carries only the identity fields plus the pending-delete
						// flag. The log lines below describe it as deleting all chart data for
						// this ip, port and server ID.
						stat.setPendingDelete(true);
						if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )) 
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Deleting from chart data all data with " +
									ip + ":" + port + ", serverid " + serverID);
						cLog.info("INFO", 
								"Deleting from chart data all data with " +
								ip + ":" + port + ", serverid " + serverID);
						paProducer.enqueue(stat);
						// Stop the polling
						stop();
					}
				} else {
					if (dsType == WEBSERVERCHARTDATA) {
						// Pull data from web server into record.
						PollingStatRecord stat = new PollingStatRecord();
						stat.setServerId(serverID);
						stat.setIP(ip);
						stat.setPort(port);
						// paSvc fills in the remaining statistics, including the availability flag
						// tested next.
						paSvc.populateWSC(stat);

						// An unavailable server is logged and skipped without enqueuing. Polling
						// continues and it is tried again on the next cycle.
						if (!stat.getAvailability()) {
							cLog.info("INFO",
									"Can't find web server at " + ip + ":" + port + ", " +
									"serverid " + serverID + ".  Not polling.");
							if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )) 
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
										"Can't find web server at " + ip + ":" + port + ", "+
										"serverid " + serverID + ".  Not polling.");
						} else {
							if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )) 
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
										"Polling from " + ip + ":" + port + ", " +
										"serverid " + serverID + ".");
							cLog.info("INFO", "Polling from " + ip + ":" + port + ", " +
									"serverid " + serverID + ".");
							paProducer.enqueue(stat);
						}
					}
				}
			}


		} catch (ArchiveAgentExceptionCommunication aacExp) {
			// Communication with the archive agent was lost.
			// Try recovering the producer.

			try {
				// On communication loss the producer is closed and recreated, blocking with
				// 10-second retries until that succeeds. The record from this cycle is not sent
				// again.
				recoverProducer();
			} catch (InterruptedException e) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
						"Exception occurred while communicating with archive agent");
				  
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNW0001E");      
				cLog.error("ERROR", "Exception ocuured in recover producer");
				cLog.error("ERROR", e);
			} catch (Throwable e) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
						"Exception occurred while communicating with archive agent");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNW0001E");      
				cLog.error("ERROR", "Exception ocuured in recover producer");
				cLog.error("ERROR", e);
			}
		} catch (InterruptedException intExp) {
			// This interrupt comes from the sleep inside recoverProducer. Throwing the exception
			// cleared the interrupt status, so the run loop's next sleep lasts its full period
			// before finished is checked.
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
					"Exception occurred while communicating with archive agent");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, intExp);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNW0001E"); 

			intExp.printStackTrace();
			try {
				cLog.error("ERROR", intExp);
			} catch (Throwable t) {}
		} catch (Throwable t) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
					"Exception occurred while communicating with archive agent");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNW0001E");      
			try {
				cLog.error("ERROR", t);
			} catch (Throwable t1) {}
		}

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Closes and forgets the producer; any failure is only logged. If close() throws, paProducer
	 * stays set, because the null assignment comes after the call.
	 */
	private void close() {
		final String METHOD = "close()";

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		try{
			if (this.paProducer != null) {
				this.paProducer.close();
				this.paProducer = null;
			}
		} catch (Throwable err) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
					"Exception while closing PAProducer");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
			err.printStackTrace(System.err);
			try {
				cLog.error("ERROR", err);
			} catch (Throwable t) {}
		}

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * 
	 * @throws InterruptedException
	 */
	private void recoverProducer() throws InterruptedException {
		final String METHOD = "recoverProducer()";

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Loops until createProducer returns a producer, closing the old one first on each pass so
		// a broken producer is not reused. An interrupt during the 10-second sleep ends the loop
		// by throwing InterruptedException.
		while (true) {
			close();			// Close and drop the existing producer.
			this.paProducer = createProducer(this.queueType);

			if (this.paProducer != null) break;

			Thread.currentThread().sleep(10000);
		}
	}
	/**
	 * @param queueType 
	 * @return Producer
	 */
	private Producer createProducer(String queueType)  {
		final String METHOD = "createProducer(String queueType)";
		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		Producer producer = null;
		// Pings a cached service first, so a stale reference is dropped and looked up again below.
		if (aaService != null) {

			try  {
				aaService.ping();
			} catch (Throwable err) {
				err.printStackTrace();
				aaService = null; // On exception try to recover.
			}				
		}

		if (aaService == null) {
			try  {
				aaService = paSvc.lookupAaService();			
			} catch (NullPointerException exc) {
				exc.printStackTrace();
				cLog.error("ERROR", exc);

			} catch (Throwable err) {
				err.printStackTrace();
				cLog.error("ERROR", err);
				return null;

			}				
		}

		if (aaService != null) {
			try {
				// On success the producer is returned directly, before the exit trace.
				producer = aaService.getProducer(queueType);

				return producer;
			} catch (ArchiveAgentExceptionInvalidQueueType iqt) {
				iqt.printStackTrace();
				cLog.error("ERROR", iqt);
				return null;
			} catch (ArchiveAgentExceptionCommunication aaComm) {
				aaComm.printStackTrace();
				cLog.error("ERROR", aaComm);
				// Both fields are cleared, so the next call looks the service up afresh instead of
				// reusing the broken connection.
				aaService = null;  // Reset value on exception
				paProducer = null;
				return null;
			} catch(Throwable err)  {
				err.printStackTrace();
				cLog.error("ERROR", err);
				if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				return null;
			}
		} else {
			cLog.debugMessage("PADataSource.createProducer() : Unable to create producer for queue type " + queueType);
		}

		if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MID )) 
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return null;		
	}

}
