/*
 * A single daemon thread that, once a minute, reads the list of active server ids and asks each
 * server's BasePsVisitor to compute its probe stats. startProbeStatsManager clears the stop flag
 * and then starts the thread. stopProbeStatsManager sets the flag and interrupts the thread, so a
 * pending sleep ends and the loop exits on its next check. An exception for one server is
 * swallowed so that the remaining servers are still processed. Because a Thread may be started
 * only once, the instance cannot be started again after it stops.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

/**
 * This class computes stats corresponding to all active servers
 *
 *
 */
public class ProbeStatsManager extends Thread {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-L62\n\n(C) Copyright Example Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)60  1.2  ppe.publish/src/java/com/welnomex/publish/ProbeStatsManager.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 01:47:08\n";
	/**
	 * 1*60*1000 = 60000 ms, which is one minute between passes.
	 */
	private  long sleeptime = 1*60*1000;

	/**
	 * Volatile so that a change made by the caller's thread is seen by the run loop. It starts
	 * true, meaning stopped, until startProbeStatsManager clears it.
	 */
	private volatile boolean stopThread = true;

	static Log log = new Log(ProbeStatsManager.class);

	/**
	 * Define the Message Logger for this class
	 */
	static private final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
	"com.ibm.tivoli.publish.resource.LogMessages");

	/**
	 * Define the Trace Logger for this class
	 */
	static private final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	/**
	 * Volatile so the unsynchronized null check in getInstance sees a fully constructed instance.
	 */
	private static volatile ProbeStatsManager instance = null;

	private ProbeStatsManager() {
		super();
		setName("ProbeStatsManager");
		// Priority is one below maximum. As a daemon thread it does not keep the JVM alive.
		setPriority(MAX_PRIORITY - 1);
		setDaemon(true);
	}

	/**
	 * Get the object that will compute probe stats for all active servers
	 */
	public static ProbeStatsManager getInstance() {
		if (instance == null)
			createProbeStatsManager();
		return instance;
	}

	private static synchronized void createProbeStatsManager() {
		// Checking again under the class lock makes sure two threads racing past the first check
		// still create only one instance.
		if (instance == null)
			instance = new ProbeStatsManager();
	}


	public void startProbeStatsManager() {
		final String METHOD = "startProbeStatsManager()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		}

		try {
			log.info("INFO", "Starting ProbeStatsManager");
		}catch (Exception e) {
		}

		// Must be cleared before start; otherwise run would see the flag as true and return at
		// once.
		stopThread = false;
		super.start();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}

	}

	public void stopProbeStatsManager() {
		final String METHOD = "stopProbeStatsManager()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		}

		try {
			log.info("INFO", "Stopping ProbeStatsManager");
		}catch (Exception e) {
		}

		stopThread = true;
		// The interrupt wakes the thread if it is in sleep; that catch swallows it and the while
		// condition then ends the loop.
		this.interrupt();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}

	}

	/**
	 * Compute stats for each active server every minute.
	 */
	public void run() {
		final String METHOD = "run()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		}

		BasePsVisitor psVisitor = null;
		while (!stopThread) {
			try {
				// The list is read again on each pass, so servers that are added or removed take
				// effect from the next minute onward.
				ArrayList probeList = BasePsVisitor.getActiveServers();
				int size = probeList.size();
				for (int i=0;i<size;i++) {
					try {
						String probeId = (String)probeList.get(i);
						psVisitor = BasePsVisitor.getInstanceForServer(probeId);
						if (psVisitor != null)
							psVisitor.computeProbeStatsAll();
					}catch (Exception e) {
					}
				}
				try {
					// sleep is static, so calling it through currentThread() still sleeps this
					// thread.
					Thread.currentThread().sleep(sleeptime);
				}catch(Exception e) {
				}
			}catch (Exception t) {
				// Only failures outside the per-server loop reach here, such as getActiveServers()
				// failing; the loop then waits one interval before retrying.
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception in ProbeStatsManager");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0074E");
				try {
					log.error("ERROR", "Exception in ProbeStatsManager" + t.getMessage());
					log.error("ERROR",t);
				}catch (Exception e) {
				}
				try {
					Thread.sleep(sleeptime);
				}catch (InterruptedException e) {
				}
			}
		}

		// The exit trace is reached only after the stop flag ends the loop.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}

	}
}
