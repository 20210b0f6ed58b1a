/*
 * Polls one application server's JMX engine statistics on a java.util.Timer and forwards the
 * records to a gateway. The constructor turns Configurator flags into a category map and resolves
 * gateways for the server's octigate id. start then schedules a PmiJmxEngineTimerTask that first
 * fires after one minute and repeats every getSleepTime milliseconds. Each timer run skips the
 * poll while memory is low; otherwise it may take a per-server lock from a shared LockPool and
 * calls pollPmiInfo, which fetches stat records from PmiAgentFactory and passes them to the
 * AaGateway. Property changes reschedule the task, stop cancels the task and timer and drops the
 * gateways, and the remaining helpers send thread pool, CPU, session, heap and connection pool
 * values to the PsGateway.
 */
package com.welnomex.publish;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.common.log.Log;
import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.model.JMXEngineStatRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.trap.PsGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * This class represent a scheduled task getting and processing the PMI info.
 * 
 * */
public class PmiJmxEngineTask extends IPmi {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n"
			+ "5724-N95\n\n"
			+ "(C) Copyright Example Vendor 2008,2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	public static final String ID = "@(#)61  1.6.1.3  itcam.ms/ppe.publish/java/com/welnomex/publish/PmiJmxEngineTask.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 9/24/10 17:06:57";
	public static final String MAINT = "@(#) [PK79516],PM23042";

	/**
	 * Key given to the base class as the polling property name; getSleepTime reads its value as a
	 * number of seconds.
	 */
	public static final String POLLING_PROP = "JMXENGINE_POLLING_FREQ";

	/**
	 * The message logger emits the catalogue error CYNP0056E when a timer run fails; the trace
	 * logger below carries entry/exit traces and details.
	 */
	private static final IExtendedLogger MSG_LOGGER = LogUtil
			.getMessageLogger("CYN.msg.publishserver",
					"com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.publishserver");

	/**
	 * Receives the JMX engine records in sendDataToAA. It is obtained from psVisitor, can stay
	 * null until a later lookup succeeds, and stop sets it back to null.
	 */
	private AaGateway mGateway;

	/**
	 * Target of every SRData send in the helper methods. Each helper checks it for null and skips
	 * the send silently when it is null; stop clears it and start looks it up again.
	 */
	private PsGateway mPsGateway;

	/**
	 * Supplies mGateway and receives probe statistics in updateVisitorPmiStats; it is looked up
	 * again by octigate id whenever it is null.
	 */
	private BasePsVisitor psVisitor;

	/**
	 * Octigate id kept for later visitor lookups; it stays null if the constructor receives null
	 * server info.
	 */
	private String mProbeId;
	
	/**
	 * A TimerTask can be scheduled only once, so every (re)schedule below builds a fresh
	 * PmiJmxEngineTimerTask and keeps it here so it can be cancelled later.
	 */
	private TimerTask timerTask = null;

	/**
	 * JRE info cached by sendJREInfoToTrap after the first non-null fetch.
	 */
	private JREInfo mJREInfo = null;

	/**
	 * Daemon timer, so it never keeps the JVM alive. Once cancelled it rejects new tasks, which is
	 * why start and reschedule replace it.
	 */
	private Timer cTimer = new Timer(true);

	static Class classPmiTask;

	/**
	 * The log is created for the class loaded by the name below, not for this class; a missing
	 * class makes class initialisation fail with NoClassDefFoundError.
	 */
	private static Log cLog = new Log(classPmiTask == null ? (classPmiTask = loadClass("com.welnomex.publish.PmiTask"))
			: classPmiTask);

	/**
	 * Delay before the first poll after start or reschedule: 1000 * 60 = 60000 ms.
	 */
	private static final long initial_delay = 1000 * 60;

	/**
	 * Name under which LockPool.getInstance is asked for the pool; locks in it are keyed by
	 * mServerInfoInStr.
	 */
	private final String LOCK_POOLNAME = "JMX_PMI";

	/**
	 * Consecutive timer runs skipped for low memory; the timer task increments it and resets it to
	 * 0 after a poll path completes.
	 */
	private int lowMemCnt = 0;

	/**
	 * Read once in the constructor. When false, mLockPool is never set and the timer task polls
	 * without locking.
	 */
	private boolean lockPoolEnabled = false;

	private boolean jmxJDBCProviderEnabled = false;

	private boolean jmxDataSourceEnabled = false;

	private boolean jmxJDBCDriverEnabled = false;

	private boolean jmxJVMEnabled = false;

	private boolean jmxORBEnabled = false;

	private boolean jmxConnectionPoolModulePerfEnabled = false;

	private boolean jmxJ2CModulePerfEnabled = false;

	/**
	 * Passed on every poll to getJmxEngineStats. Its keys record the enabled categories; every
	 * value is an empty string.
	 */
	private HashMap inputMap = new HashMap();

	private LockPool mLockPool;

	/**
	 * Label built as node, " : ", admin server, ": ", app server; for example n1, a1, s1 gives "n1
	 * : a1: s1". It serves as the lock key and in log text.
	 */
	String mServerInfoInStr;
	
	/**
	 * Creates a new PMI JMX engine task.
	 * 
	 * @param pmiServerInfo
	 *            the server info for this monitor
	 */
	public PmiJmxEngineTask(IPmiServerInfo pmiServerInfo) {
		super(pmiServerInfo);
		final String METHOD = "PmiTask( IPmiServerInfo pmiServerInfo )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
					"PmiTask( IPmiServerInfo pmiServerInfo )");
		}

		// Must be set before getSleepTime runs, since getSleepTime reads the property under this
		// name.
		setPmiPollingPropName(POLLING_PROP);
		// Created here but not scheduled; only start or reschedule puts a task on the timer.
		timerTask = new PmiJmxEngineTimerTask(this);

		// With null server info the gateways, visitor and mProbeId stay null; start,
		// sendDataToTrap and sendDataToAA retry the lookups later.
		if (pmiServerInfo != null) {
			mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo
					.getOctigateId());

			psVisitor = BasePsVisitor.getInstanceForServer(pmiServerInfo
					.getOctigateId());

			if (psVisitor != null) {
				mGateway = psVisitor.getAaGateway();
			}

			mProbeId = pmiServerInfo.getOctigateId();
		}

		/*
		 * This initializes a LockPool, so that only one thread polls a
		 * particular server at a time. A lock is taken for the server and
		 * released after the polling is done.
		 */
		lockPoolEnabled = Configurator.getInstance()
				.getPropertyBoolean("am.ps.jmx.pool.enable", true);

		// mLockPool is assigned only in this branch; the timer task dereferences it only when
		// lockPoolEnabled is true.
		if (lockPoolEnabled) {
			mLockPool = LockPool.getInstance(LOCK_POOLNAME);
		}

		/*
		 * Read property am.ps.jmx.jdbcprovider Default value is true
		 */
		jmxJDBCProviderEnabled = Configurator.getInstance()
				.getPropertyBoolean("am.ps.jmx.jdbcprovider", true);

		/*
		 * Read property am.ps.jmx.datasource Default value is true
		 */
		jmxDataSourceEnabled = Configurator.getInstance()
				.getPropertyBoolean("am.ps.jmx.datasource", true);

		/*
		 * Read property am.ps.jmx.jdbcdriver Default value is true
		 */
		jmxJDBCDriverEnabled = Configurator.getInstance()
				.getPropertyBoolean("am.ps.jmx.jdbcdriver", true);

		/*
		 * Read property am.ps.jmx.jvm Default value is true
		 */
		jmxJVMEnabled = Configurator.getInstance().getPropertyBoolean(
				"am.ps.jmx.jvm", true);

		/*
		 * Read property am.ps.jmx.orb Default value is false
		 */
		jmxORBEnabled = Configurator.getInstance().getPropertyBoolean(
				"am.ps.jmx.orb", false);

		/*
		 * Read property am.ps.jmx.connectionpoolmoduleperf Default value
		 * is true
		 */
		jmxConnectionPoolModulePerfEnabled = Configurator
				.getInstance()
				.getPropertyBoolean("am.ps.jmx.connectionpoolmoduleperf", true);

		/*
		 * Read property am.ps.jmx.j2cmoduleperf Default value is true
		 */
		jmxJ2CModulePerfEnabled = Configurator.getInstance()
				.getPropertyBoolean("am.ps.jmx.j2cmoduleperf", true);

		/*
		 * Below section adds the key to the HashMap depending on the property
		 * values
		 */
		inputMap.put("THREADPOOL", "");

		// THREADPOOL is always requested. Each other key is added only when its flag is true, so
		// with default properties ORB is the only category left out.
		if (jmxJDBCProviderEnabled) {
			inputMap.put("JDBCPROVIDER", "");
		}
		if (jmxDataSourceEnabled) {
			inputMap.put("DATASOURCE", "");
		}
		if (jmxJDBCDriverEnabled) {
			inputMap.put("JDBCDRIVER", "");
		}
		if (jmxJVMEnabled) {
			inputMap.put("JVM", "");
		}
		if (jmxORBEnabled) {
			inputMap.put("ORB", "");
		}
		if (jmxConnectionPoolModulePerfEnabled) {
			inputMap.put("CONNECTIONPOOLMODULEPERF", "");
		}
		if (jmxJ2CModulePerfEnabled) {
			inputMap.put("J2CMODULEPERF", "");
		}

		// Built once here, so later changes to the server info names do not change the lock key or
		// log label.
		mServerInfoInStr = new StringBuffer().append(
				getServerInfo().getNodeName()).append(" : ").append(
				getServerInfo().getAdminServerName()).append(": ").append(
				getServerInfo().getAppServerName()).toString();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,
					"PmiTask( IPmiServerInfo pmiServerInfo )");
		}
	}

	public void start() {
		final String METHOD = "start()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "start()");
		}
		try {
			try {
				timerTask = new PmiJmxEngineTimerTask(this);
				// First attempt uses fixed-delay scheduling. If the timer was already cancelled,
				// for example by an earlier stop, schedule throws IllegalStateException and the
				// catch below builds a new timer.
				cTimer.schedule(timerTask, initial_delay, getSleepTime());
			} catch (IllegalStateException ill) {
				ill.printStackTrace();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
							"Received illegal state while scheduling PMI task");
				}
				cLog.warn("WARN",
						"Received illegal state while scheduling PMI task.");

				try {
					// Cancelling the old timer is best effort; any failure is ignored because the
					// timer is replaced next.
					cTimer.cancel();
				} catch (Exception t) {
				}

				// A new task is needed because the one just passed to schedule may already count
				// as used.
				timerTask = new PmiJmxEngineTimerTask(this);

				cTimer = new Timer(true);
				// Recovery path: a new daemon timer and fixed-rate scheduling with the same delay
				// and period.
				cTimer.scheduleAtFixedRate(timerTask, initial_delay,
						getSleepTime());
			}
			// Retries gateway lookups that failed in the constructor or were cleared by stop, so a
			// restarted task can send data again.
			if (mGateway == null) {
				if (psVisitor == null) {
					psVisitor = BasePsVisitor.getInstanceForServer(mProbeId);
				}

				if (psVisitor != null) {
					mGateway = psVisitor.getAaGateway();
				}
			}
			if (mPsGateway == null) {
				mPsGateway = PsGateway.getInstanceForServer(getServerInfo()
						.getOctigateId());
			}
			// A failure here is only logged; the already scheduled polling goes on.
			try {
				registerPropListener();
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER
							.log(LogLevel.DEBUG_MIN, this, METHOD,
									"Exception while registering property listener for PMI task."
											+ getServerInfo()
													.getAdminServerName());
				}
				cLog
						.warn(
								"WARN",
								"Exception while registering property listener for PMI task."
										+ getServerInfo().getAdminServerName());

			}
		} catch (Exception e) {

			// Any other failure, including one from scheduling on the new timer, is logged and
			// start returns normally, so the task may be left unscheduled.
			e.printStackTrace();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER
						.log(LogLevel.DEBUG_MIN, this, METHOD,
								"Exception while starting PMI task."
										+ getServerInfo()
												.getAdminServerName());
			}
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			cLog.warn("WARN", "Exception while starting PMIJMXENGINE task."
					+ getServerInfo().getAdminServerName());

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "start()");
		}
	}

	public void stop() {
		final String METHOD = "stop()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, "stop()");
		}
		try {
			// Runs first, inside the same try; if it throws, the task and timer below are not
			// cancelled and only the warning is logged.
			getServerInfo().stop();
			try {
				// Each cancel has its own catch so that a failure in one still lets the other run.
				timerTask.cancel();
			} catch (Throwable t) {
			}
			try {
				cTimer.cancel();
			} catch (Throwable t) {
			}
			// Clearing the gateways makes start look them up again after a restart.
			mGateway = null;
			mPsGateway = null;
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER
						.log(LogLevel.DEBUG_MIN, this, METHOD,
								"Exception while stopping PMI task."
										+ getServerInfo()
												.getAdminServerName());
			}
			cLog.warn("WARN", "Exception while stopping PMI task."
					+ getServerInfo().getAdminServerName());

		}
		try {
			// Kept outside the first try so the listener is unregistered even when the stop steps
			// above failed.
			unRegisterPropListener();
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER
						.log(LogLevel.DEBUG_MIN, this, METHOD,
								"Exception while unregistering property listener for PMI task."
										+ getServerInfo()
												.getAdminServerName());
			}
			cLog
					.warn(
							"WARN",
							"Exception while unregistering property listener for PMI task."
									+ getServerInfo().getAdminServerName());
		}

		// Base-class cleanup always runs last, after both try blocks.
		super.clean();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, "stop()");
		}

	}

	private void reschedule() {

		final String METHOD = "reschedule()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		try {
			// Only the task is cancelled. The timer stays usable, so the new task below can go on
			// the same timer with a freshly read interval.
			timerTask.cancel();
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER
						.log(LogLevel.DEBUG_MIN, this, METHOD,
								"Exception while stopping PMI task."
										+ getServerInfo()
												.getAdminServerName());
			}
			cLog.warn("WARN", "Exception while stopping PMI task."
					+ getServerInfo().getAdminServerName());

		}
		try {

			try {
				timerTask = new PmiJmxEngineTimerTask(this);
				// Restarts the full cycle: for example, an interval changed to 120 gives a first
				// poll after 60000 ms, then one every 120000 ms.
				cTimer.scheduleAtFixedRate(timerTask, initial_delay,
						getSleepTime());
			} catch (IllegalStateException ill) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
							"Received illegal state while scheduling PMI task.");
				}
				cLog.warn("WARN",
						"Received illegal state while scheduling PMI task.");

				try {
					cTimer.cancel();
				} catch (Exception t) {
				}
				timerTask = new PmiJmxEngineTimerTask(this);
				cTimer = new Timer(true);
				cTimer.scheduleAtFixedRate(timerTask, initial_delay,
						getSleepTime());

			}

		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER
						.log(LogLevel.DEBUG_MIN, this, METHOD,
								"Exception while starting PMI task."
										+ getServerInfo()
												.getAdminServerName());
			}
			cLog.warn("WARN", "Exception while starting PMIJMXENGINE task."
					+ getServerInfo().getAdminServerName());

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * 
	 * Reschedules the polling task when a property changes
	 * 
	 */

	public void updatePmiProperty(String propName, String propValue) {
		final String METHOD = "updatePmiProperty(String propName, String propValue)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		}
		// propName and propValue are not read; any change reschedules, and the new interval comes
		// from getSleepTime.
		reschedule();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	}

	public long getSleepTime() {
		// Interval in seconds from the polling property, falling back to the server info sleep
		// time, times 1000. For example 60 gives 60000 ms.
		return Configurator.getInstance().getPropertyLong(
				getPmiPollingPropName(), getServerInfo().getSleepTime()) * 1000;
	}

	public void pollPmiInfo() {

		final String METHOD = "pollPmiInfo()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		try {

			// Passed as false on every poll, so activity data is never requested here.
			boolean getActivityData = false;

			long currentTime = System.currentTimeMillis();

			// Stamps the shared factory with a creation time just before each fetch.
			PmiAgentFactory.getInstance().setCreationTime(new Date());

			// The octigate id picks the server and inputMap limits the categories; a null result
			// is traced and nothing is sent.
			JMXEngineStatRecord[] perfSummary = PmiAgentFactory.getInstance()
					.getJmxEngineStats(getServerInfo().getOctigateId(),
							getActivityData, inputMap);

			if (perfSummary != null) {

				// currentTime is taken before the fetch and passed along with the records.
				sendDataToAA(perfSummary, currentTime);

			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER
							.log(
									LogLevel.DEBUG_MIN,
									this,
									METHOD,
									"PerfSummary is null for "
											+ getServerInfo().getOctigateId());
				}
			}

		} catch (java.lang.Throwable e) {
			/*
			 * Catch any Throwable so a failed poll is only logged.
			 */

			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"Exception while getting PMI info " + mServerInfoInStr);
			// Catching Throwable keeps poll failures out of the timer thread; an exception
			// escaping a TimerTask would end the Timer's thread and every later poll.
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	private void updateVisitorPmiStats(PerfSummary perfSummary) {
		final String METHOD = "updateVisitorPmiStats(PerfSummary perfSummary)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// Lazy lookup through the inherited pmiServerInfo; when no visitor is found the stats are
		// dropped without a warning.
		if (psVisitor == null) {
			psVisitor = BasePsVisitor.getInstanceForServer(pmiServerInfo
					.getOctigateId());
		}
		if (psVisitor != null) {
			// The detail string is built only when DEBUG_MIN tracing is on, so normal runs skip
			// the concatenation.
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				StringBuffer buff = new StringBuffer();
				buff.append(" UpdateVisitorPMI Stats: " + "OctigateID : "
						+ pmiServerInfo.getOctigateId());
				buff.append(" JVMCPUTime : " + perfSummary.getJVMCPUTime());
				buff.append(" PagingRate : " + perfSummary.getPagingRate());
				buff.append(" Session Count : "
						+ perfSummary.getSessionCount());

				buff.append(" Free Memory : " + perfSummary.getFreeMemory());
				buff.append(" Total Memory : " + perfSummary.getTotalMemory());
				buff.append(" Properties : " + perfSummary.getProperties());
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buff
						.toString());
			}
			// Hands the six PerfSummary values to the visitor in the order it takes them.
			psVisitor.setPmiProbeStats(perfSummary.getJVMCPUTime(),
					perfSummary.getPagingRate(), perfSummary.getSessionCount(),
					perfSummary.getFreeMemory(), perfSummary.getTotalMemory(),
					perfSummary.getProperties());
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}

	}

	void computeAndSendThreadPoolToTrap(cai commandAgent,
			ThreadPoolInfo threadPoolInfo) {

		final String METHOD = "computeAndSendThreadPoolToTrap(cai commandAgent, ThreadPoolInfo threadPoolInfo)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		}

		try {
			cLog.debugMessage(" SendThreadPoolToTrap -- Enter ");
			// Every element must be an ExecuteQueue; any other type raises ClassCastException,
			// which is caught below and ends the loop early.
			Set threadPoolSet = commandAgent.getExecuteQueues();
			Iterator threadPools = threadPoolSet.iterator();
			ExecuteQueue threadPool;
			ThreadPoolAdaptor tpAdaptor;
			SRData pctUsed;
			double pctUsedDbl;
			int maxThreadPool;

			int activeThreadPoolCount = 0;
			int maxThreadPoolCount = 0;

			while (threadPools.hasNext()) {
				threadPool = (ExecuteQueue) threadPools.next();
				tpAdaptor = new ThreadPoolAdaptor(threadPool, commandAgent);
				// The adaptor combines the queue with the command agent to derive the percent used
				// and the maximum pool size.
				pctUsedDbl = tpAdaptor.getPercentMaxUsed();
				maxThreadPool = tpAdaptor.getMaxPool();

				if (cLog.isDebugEnabled()) {
					cLog.debugMessage("PmiTask.sendThreadPoolToTrap --"
							+ " ExecuteQueue " + threadPool.getName()
							+ " Idle count = " + threadPool.getThreadIdleCount()
							+ " ; Current Count = " + threadPool.getThreadTotalCount()
							+ " % used = " + pctUsedDbl);
				}

				// One value per queue, sent as a component resource named after the queue; it is
				// skipped when mPsGateway is null.
				pctUsed = new SRData("threadPool.percentUsed", pctUsedDbl);
				if (mPsGateway != null) {

					mPsGateway.sendComponentResource(pctUsed, threadPool
							.getName());
				}

				// Add up the max and active pool sizes for all
				// threadPool
				maxThreadPoolCount += maxThreadPool;
				// Running totals over all queues. For example, queues with max 50 and 20 and
				// totals 10 and 5 give max 70 and active 15.
				activeThreadPoolCount += threadPool.getThreadTotalCount();
			} // while on threadPools

			// Written only after the loop completes; on a caught exception threadPoolInfo keeps
			// its previous counts.
			threadPoolInfo.setThreadPoolMaxCount(maxThreadPoolCount);
			threadPoolInfo.setThreadPoolActiveCount(activeThreadPoolCount);
		} // try
		catch (java.lang.ClassCastException castExc) {
			cLog.error("ERROR", castExc);
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Excpetion while getting PMI Info");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, castExc);
		} catch (RemoteException remoteExc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Exception while getting PMI Info");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, remoteExc);
			cLog.error("ERROR", remoteExc);
		} finally {
			// The exit debug line is logged whether the loop finished or failed.
			cLog.debugMessage(" SendThreadPoolToTrap -- Exit ");
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	} // computeAndSendThreadPoolToTrap


	/**
	 * @param userSessions -- number of user sessions
	 */
	void sendUserSessionsToTrap(int userSessions) {
		final String METHOD = "sendUserSessionsToTrap( int userSessions )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		}
		// Sent as a server-wide value, not per component; dropped when there is no PsGateway.
		SRData sessionData = new SRData("capacity.userSessions", userSessions);
		if (mPsGateway != null) {
			mPsGateway.sendServerResource(sessionData);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	}

	/**
	 * @param cpuUtilization -- Percent of CPU used
	 */
	void sendPlatformCpuToTrap(double cpuUtilization) {
		final String METHOD = "sendPlatformCpuToTrap( double cpuUtilization )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		}
		// Built before the gateway check, so the debug line is logged even when the value is not
		// sent.
		SRData platformCpu = new SRData("cpu.usage.platform", cpuUtilization);

		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("PmiTask.sendPlatformCpuToTrap --"
					+ " cpu.usage.platform Value is " + cpuUtilization);
		}
		if (mPsGateway != null) {
			mPsGateway.sendServerResource(platformCpu);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	}

	/**
	 * Send JVM CPU utilization to Trap
	 * 
	 * @param pctUsage Percent of CPU utilization
	 */
	void sendJvmCpuToTrap(double pctUsage) {
		final String METHOD = "sendJvmCpuToTrap( double pctUsage )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		}
		// Like the platform CPU value but under the cpu.usage.jvm key; dropped when there is no
		// PsGateway.
		SRData jvmCpuData = new SRData("cpu.usage.jvm", pctUsage);
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("Sending cpu.usage.jvm percent usage to Traps "
					+ pctUsage);
		}
		if (mPsGateway != null) {
			mPsGateway.sendServerResource(jvmCpuData);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}

	}

	/**
	 * Send JVM Info
	 * 
	 * @param commandAgent
	 *            -- agent with access to JVM methods
	 */
	void sendJREInfoToTrap(cai commandAgent) {
		final String METHOD = "sendJREInfoToTrap(cai commandAgent)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		}
		try {
			// Fetched at most once after a non-null answer; a null answer is retried on the next
			// call. With no gateway, the info is cached but nothing is sent.
			if (mJREInfo == null) {
				mJREInfo = commandAgent.getJREInfo();
			}
			if ((mJREInfo != null) && (mPsGateway != null)) {
				// Max and min heap sizes are sent as two separate server resources, max first.
				SRData maxHeap = new SRData("MAX_HEAP_SIZE", mJREInfo
						.getMaximumHeapSize());
				mPsGateway.sendServerResource(maxHeap);
				SRData minHeap = new SRData("MIN_HEAP_SIZE", mJREInfo
						.getMinimumHeapSize());
				mPsGateway.sendServerResource(minHeap);
				if (cLog.isDebugEnabled()) {
					cLog.debugMessage("Sending JRE Constants MAX HEAP  "
							+ mJREInfo.getMaximumHeapSize() + " MIN HEAP "
							+ mJREInfo.getMinimumHeapSize());
				}
			}
		} catch (RemoteException remoteExc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Exception gettting JRE Info");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, remoteExc);
			cLog.error("ERROR", remoteExc);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	}

	private void sendDataToTrap(PerfSummary perfSummary) {
		final String METHOD = "sendDataToTrap(PerfSummary perfSummary)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		// The gateway is looked up only when server info exists; otherwise the warnings further
		// down explain why nothing was sent.
		if ((mPsGateway == null) && (pmiServerInfo != null)) {
			mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo
					.getOctigateId());
		}
		if (mPsGateway != null) {

			mPsGateway.sendServerResource(new SRData(
					"jvmRuntimeModule.freeMemory", perfSummary.getFreeMemory()));
			mPsGateway.sendServerResource(new SRData(
					"jvmRuntimeModule.totalMemory", perfSummary
							.getTotalMemory()));
			// Heap used is total minus free: for example total 512 and free 128 send 384.
			mPsGateway.sendServerResource(new SRData("PMI_HEAP_USED_TOPIC",
					perfSummary.getTotalMemory()
							- perfSummary.getFreeMemory()));

			// Make the calls for the JDBC Pool Information
			ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();
			if (poolInfo == null) {
				// Without pool data the method returns here, after the memory values are sent and
				// without the exit trace.
				return;
			}
			for (int i = 0; i < poolInfo.length; i++) {
				if (cLog.isDebugEnabled()) {
					cLog
							.debugMessage("Sending JDBC Pool information for Pool "
									+ poolInfo[i].getName());
				}
				// Five metrics per pool, each sent as a component resource named after the pool:
				// average wait, waiters, percent used, failures and active connections.
				mPsGateway.sendComponentResource(new SRData(
						"connectionPoolModule.avgWaitTime", poolInfo[i]
								.getAverageWaitTime()), poolInfo[i].getName());

				mPsGateway.sendComponentResource(new SRData(
						"connectionPoolModule.concurrentWaiters",
						poolInfo[i].getWaitersCount()), poolInfo[i].getName());
				mPsGateway.sendComponentResource(new SRData(
						"connectionPoolModule.percentUsed", poolInfo[i]
								.getPercentUsed()), poolInfo[i].getName());

				mPsGateway.sendComponentResource(new SRData(
						"connectionPoolModule.faults", poolInfo[i]
								.getFailuresCount()), poolInfo[i].getName());

				mPsGateway.sendComponentResource(new SRData(
						"connectionPoolModule.poolSize", poolInfo[i]
								.getActiveConnectionsCount()), poolInfo[i]
						.getName());

			}

		} else if (getServerInfo() != null) {
			// The gateway lookup failed although server info exists; the app server name is logged
			// to identify which server.
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Unable to get PS Gateway for server "
								+ getServerInfo().getAppServerName());
			}
			cLog.warn("WARN", "Unable to get PS Gateway for server "
					+ getServerInfo().getAppServerName());
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Unable to get access server info");
			}
			cLog.warn("WARN", "Unable to get access server info");
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}

	}

	private void sendDataToAA(JMXEngineStatRecord[] statRecord,
			long currentTime) {

		final String METHOD = "sendDataToAA(JMXEngineStatRecord perfSummary, long currentTime, ThreadPoolInfo threadPoolInfo)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// Same lazy lookup as in start, so a gateway that became available after construction is
		// picked up here.
		if (mGateway == null) {
			if (psVisitor == null) {
				psVisitor = BasePsVisitor.getInstanceForServer(mProbeId);
			}

			if (psVisitor != null) {
				mGateway = psVisitor.getAaGateway();
			}
		}
		// Send resource data

		if (mGateway != null) {
			// The whole record array goes out in a single call; currentTime is not passed to the
			// gateway.
			mGateway.sendPmiJmxEngineData(statRecord);
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Unable to get AA Gateway for server "
								+ getServerInfo().getAppServerName());
			}
			cLog.warn("WARN", "Unable to get AA Gateway for server "
					+ getServerInfo().getAppServerName());
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	}

	/*
	 * Loads a class by name, rethrowing a missing class as an error
	 */
	static Class loadClass(String className) {
		try {
			// Turning the checked exception into an Error lets this run inside the static field
			// initialiser of cLog.
			return Class.forName(className);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	} // loadClass( String )

	/**
	 * Inner holder for the summed maximum and active thread counts filled in by
	 * computeAndSendThreadPoolToTrap.
	 */
	class ThreadPoolInfo {
		public int threadPoolMaxCount;
		public int threadPoolActiveCount;

		public int getThreadPoolMaxCount() {
			return threadPoolMaxCount;
		}

		public void setThreadPoolMaxCount(int value) {
			threadPoolMaxCount = value;
		}

		public int getThreadPoolActiveCount() {
			return threadPoolActiveCount;
		}

		public void setThreadPoolActiveCount(int value) {
			threadPoolActiveCount = value;
		}
	}

	/**
	 * Static nested class, so it holds only the explicit reference below; it reads and writes the
	 * outer task's private fields directly.
	 */
	static class PmiJmxEngineTimerTask extends TimerTask {
		private final PmiJmxEngineTask task;

		PmiJmxEngineTimerTask(PmiJmxEngineTask task) {
			this.task = task;
		}

		public void run() {
			final String METHOD = "run()";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}
			LockPool.Lock lock = null;
			boolean lockForException = false;
			try {
				// Under memory pressure the poll is dropped entirely rather than delayed.
				if (MemoryMonitor.getInstance().getLowMemoryFlag()) {
					task.lowMemCnt++;
					// Warns on the first skip and on every 30th in a row (counts 1, 30, 60 and so
					// on); the skips in between are traced only at DEBUG_MIN.
					if ((task.lowMemCnt == 1)
							|| ((task.lowMemCnt > 0) && (task.lowMemCnt % 30 == 0))) {
						TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
								"Memory is too low, Dropping PMI Poll for : "
										+ task.mServerInfoInStr);

					} else {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
								"Memory is too low, Dropping PMI Poll for : "
										+ task.mServerInfoInStr);

					}
					// Counts each dropped poll in the base class.
					task.incrementNumPmiDropLowMem();
				} else {
					if (task.lockPoolEnabled) {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									" Trying to get lock for : "
											+ task.mServerInfoInStr);
						}

						// Start time kept only to trace how long getting the lock took.
						long currTime = System.currentTimeMillis();

						// Locks on the server label, so tasks with the same label take the same
						// lock while they poll.
						lock = task.mLockPool.getLock(task.mServerInfoInStr);

						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									" got lock for : " + task.mServerInfoInStr
											+ " IN  : "
											+ (System.currentTimeMillis() - currTime));
						}

						// Marks the lock as held, so the finally block releases it if pollPmiInfo
						// or the trace below throws before the normal release.
						lockForException = true;

						task.pollPmiInfo();

						task.mLockPool.releaseLock(lock);

						// Cleared right after the normal release so the finally block does not
						// release the lock a second time.
						lockForException = false;

						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									" Got the lock and returning it  : "
											+ task.mServerInfoInStr);
						}

					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER
									.log(LogLevel.DEBUG_MID, this, METHOD,
											" LockPool is not enabled for server : "
													+ task.mServerInfoInStr);
						}
						task.pollPmiInfo();
					}
					// Reset only after a poll path runs, so the next low-memory skip counts as the
					// first again.
					task.lowMemCnt = 0;
				}
			} catch (Exception e) {

				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Exception retrieving PMI JMX info "
								+ task.mServerInfoInStr);

				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);

				if (task.getServerInfo() != null) {
				// Admin server, port, node and app server fill the catalogue message; it is
				// skipped when the task has no server info.
				Object[] args = new Object[] {
						task.getServerInfo().getAdminServerName(),
						task.getServerInfo().getPortNumber(),
						task.getServerInfo().getNodeName(),
						task.getServerInfo().getAppServerName() };
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0056E",
						args);
				}
			} finally {
				// Releases the lock only when an exception came between acquiring it and the
				// normal release.
				if (lockForException) {
					task.mLockPool.releaseLock(lock);
				}
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}
		}

	}

}
