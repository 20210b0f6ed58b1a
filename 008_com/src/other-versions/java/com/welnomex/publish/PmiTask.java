/*
 * Polls performance data for one monitored server on a fixed-rate daemon timer and fans each
 * result out to several consumers. Each tick runs pollPmiInfo through PmiTimerTask; it fetches a
 * PerfSummary from the agent factory, records periodic activity samples in the server info
 * archive, hands probe statistics to the visitor, and sends memory, CPU, session, connection pool,
 * connector, thread pool and heap values to the trap gateway. It also builds one aggregated
 * PmiStatRecord for the AA gateway. The gateways and visitor are looked up by the server's
 * octigate id and retried lazily wherever they are still null. A change to the polling property
 * cancels the current timer task and schedules a new one at the new interval.
 */
package com.welnomex.publish;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.command.monitoring.ExecuteQueue;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.common.log.Log;
import com.welnomex.model.PmiActivityRecord;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.trap.PsGateway;
import com.welnomex.was.monitoring.CynCountStat;
import com.welnomex.was.monitoring.CynRangeStat;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PmiTask extends IPmi {

	private static final String COPYRIGHT = "(c) 2002 Acme Software Ltd.\n"
			+ "All Rights Reserved\n";

	/**
	 * Property name registered with the superclass in the constructor; getSleepTime reads the
	 * polling interval in seconds from the Configurator under this name.
	 */
	public static final String POLLING_PROP = "PMI_POLLING_FREQ";

	private static final IExtendedLogger MSG_LOGGER = LogUtil
			.getMessageLogger("CYN.msg.publishserver",
					"com.ibm.tivoli.publish.resource.LogMessages");

	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.publishserver");

	/**
	 * The task currently scheduled on cTimer. It is replaced on every start and reschedule so that
	 * the same instance is never scheduled twice.
	 */
	private TimerTask timerTask = null;

	/**
	 * Cached JRE heap limits. They are fetched from the command agent on the first poll that
	 * returns them and reused afterwards.
	 */
	private JREInfo mJREInfo = null;

	/**
	 * Daemon timer, so a pending poll does not keep the JVM alive. It is recreated whenever
	 * scheduling on it throws IllegalStateException.
	 */
	private Timer cTimer = new Timer(true);

	/**
	 * Gateway that receives the aggregated PmiStatRecord. It is taken from psVisitor and may stay
	 * null until a visitor exists for the server.
	 */
	private AaGateway mGateway;

	/**
	 * Trap gateway for per-resource values. stop sets it to null, and sendDataToTrap and start
	 * look it up again.
	 */
	private PsGateway mPsGateway;

	/**
	 * Per-server visitor that supplies the AA gateway and receives probe statistics. It is looked
	 * up again whenever it is still null.
	 */
	private BasePsVisitor psVisitor;

	/**
	 * Octigate id captured at construction, used for later visitor and command agent lookups.
	 */
	private String mProbeId;

	private static Log cLog = new Log( PmiTask.class );

	/**
	 * Delay before the first poll after start: 10 * 1000 = 10000 ms.
	 */
	private static final long initial_delay = 10*1000L;

	/**
	 * Resolves the trap gateway, visitor and AA gateway for the server's octigate id. Any of them
	 * may be null here, which is why later methods retry the lookups. Nothing is scheduled until
	 * start is called.
	 */
	public PmiTask(IPmiServerInfo pmiServerInfo) {
		super(pmiServerInfo);
		final String METHOD = "PmiTask( IPmiServerInfo pmiServerInfo )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		//  Set the polling frequency property for propagating changes
		setPmiPollingPropName(POLLING_PROP);
		// This task is never scheduled. start replaces it before scheduling, because a TimerTask
		// can be scheduled only once.
		timerTask = new PmiTask.PmiTimerTask(this);
		mPsGateway = PsGateway.getInstanceForServer(pmiServerInfo.getOctigateId());

		psVisitor =
			BasePsVisitor.getInstanceForServer(
				pmiServerInfo.getOctigateId());
		// The AA gateway is only reachable through the visitor, so it stays null when no visitor
		// is registered yet.
		if (psVisitor != null)
			mGateway = psVisitor.getAaGateway();
		mProbeId = pmiServerInfo.getOctigateId();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	/**
	 *  Start the PMI Task
	 */
	public void start() {
		final String METHOD = "start()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			// The first poll runs initial_delay ms after start, then every getSleepTime() ms.
			// Fixed-rate scheduling measures each run from the planned start of the previous one,
			// not from its end.
			try {
				timerTask = new PmiTask.PmiTimerTask(this);
				cTimer.scheduleAtFixedRate(timerTask,
						initial_delay,
						getSleepTime());
			} catch( IllegalStateException ill ) {
				// java.util.Timer throws IllegalStateException when the timer was cancelled, for
				// example by an earlier stop, or when the task was already scheduled.
				if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
					TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Received illegal state while scheduling PMI task" );
				cLog.warn( "WARN", "Received illegal state while scheduling PMI task." );

				// The timer can no longer be used, so replace it
				try { cTimer.cancel(); } catch( Exception t ) { }
				// A fresh task and timer are both required: the old timer rejects new tasks, and a
				// TimerTask instance cannot be reused. The retry starts at delay 0 rather than
				// initial_delay.
				timerTask = new PmiTask.PmiTimerTask(this );
				cTimer = new Timer( true );
				cTimer.scheduleAtFixedRate(timerTask,
						0,
						getSleepTime());
			}
			// Retries the lookups that may have failed in the constructor, because the visitor or
			// gateway can appear after construction.
			if (mGateway == null) {
				if (psVisitor == null)
					psVisitor =
						BasePsVisitor.getInstanceForServer(
								mProbeId);
				if (psVisitor != null)
					mGateway = psVisitor.getAaGateway();
			}
			if( mPsGateway == null )
				mPsGateway = PsGateway.getInstanceForServer( getServerInfo().getOctigateId() );

			try {
				// A failure here is only logged. The task keeps polling at the current interval
				// but will not react to property changes.
				registerPropListener();
			} catch (Exception e) {
				if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
					TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while registering property listener for PMI task."
							+ getServerInfo().getAdminServerName() );
				cLog.warn( "WARN", "Exception while registering property listener for PMI task."
						+ getServerInfo().getAdminServerName() );
			}
		} catch (Exception e) {
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while registering property listener for PMI task."
						+ getServerInfo().getAdminServerName() );
			cLog.warn( "WARN", "Exception while starting PMI task."
					+ getServerInfo().getAdminServerName() );
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Stops the PMI Task
	 */
	public void stop() {

		final String METHOD = "stop()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		// Obtain gracefull shutdown
		try {
			// The server info is stopped first. If that call throws, the catch below is reached
			// and the task and timer cancels that follow are skipped.
			getServerInfo().stop();
			// Each cancel is wrapped separately so that a failure in one still lets the next run.
			// Cancelling the timer makes it unusable, which start handles by creating a new one.
			try { timerTask.cancel(); } catch( Throwable t ) { }
			try { cTimer.cancel(); } catch( Throwable t ) { }
			// Clearing the gateways makes the send methods skip sending or look the gateway up
			// again if a poll still runs.
			mGateway = null;
			mPsGateway = null;

		} catch (Exception e) {
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while stopping PMI task."
						+ getServerInfo().getAdminServerName() );
			cLog.warn( "WARN", "Exception while stopping PMI task."
					+ getServerInfo().getAdminServerName() );
		}

		try {
			// The listener is removed even when the shutdown block above failed, because it sits
			// in its own try.
			unRegisterPropListener();
		} catch (Exception e) {
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while unregistering property listener for PMI task."
						+ getServerInfo().getAdminServerName() );
			cLog.warn( "WARN", "Exception while unregistering property listener for PMI task."
					+ getServerInfo().getAdminServerName() );
		}
		// Superclass cleanup runs last, after the timer and listener are gone.
		super.clean();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Reschedule the PMI task according to the new polling property value.
	 */
	private void reschedule() {
		final String METHOD = "reschedule()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			// The old task must be cancelled before the new one is scheduled, otherwise both would
			// keep polling on the same timer.
			timerTask.cancel();
		} catch (Exception e) {
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while stopping PMI task."
						+ getServerInfo().getAdminServerName() );
			cLog.warn( "WARN", "Exception while stopping PMI task."
					+ getServerInfo().getAdminServerName() );
		}

		try {
			try {
				timerTask = new PmiTask.PmiTimerTask(this);
				// Delay 0 polls once right away at the new rate, then every getSleepTime() ms.
				cTimer.scheduleAtFixedRate(timerTask,
						0,
						getSleepTime());
			} catch( IllegalStateException ill ) {
				if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
					TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Received illegal state while scheduling PMI task." );
				cLog.warn( "WARN", "Received illegal state while scheduling PMI task." );

				// Same recovery as in start: cancel the unusable timer, then schedule a new task
				// on a new daemon timer.
				try { cTimer.cancel(); } catch( Exception t ) { }
				timerTask = new PmiTask.PmiTimerTask(this );
				cTimer = new Timer( true );
				cTimer.scheduleAtFixedRate(timerTask,
						0,
						getSleepTime());
			}
		} catch (Exception e) {
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while starting PMI task."
						+ getServerInfo().getAdminServerName() );
			cLog.warn( "WARN", "Exception while starting PMI task."
					+ getServerInfo().getAdminServerName() );
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Pick up the new polling property value.
	 * @param propName name of the reseource changed
	 * @param propValue value of the resource changed
	 */
	public void updatePmiProperty(String propName, String propValue) {
		// Both arguments are ignored. Any property notification leads to a full reschedule, and
		// getSleepTime rereads the value itself.
		final String METHOD = "updatePmiProperty(String propName, String propValue)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Reschedule the Timer to indicate new frequency
		reschedule();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * @return the polling interval in milliseconds
	 */
	public long getSleepTime() {
		// The configured value is taken in seconds, with the server info's sleep time as the
		// default, and converted to ms. For example, a property value of 30 gives 30 * 1000 =
		// 30000 ms, and when the property is unset a default of 60 gives 60000 ms.
		return Configurator.getInstance().getPropertyLong(getPmiPollingPropName(), getServerInfo().getSleepTime()) * 1000L;
	}

	/**
	 * This method Retrieves the PMI info through the PMI agent and
	 * sends to trap the appropriate info.
	 */
	public void pollPmiInfo() {

		final String METHOD = "pollPmiInfo()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		// Activity counts are requested only when the archive is empty or when the record at index
		// 0 is at least the server's sleep time old. That check uses
		// getServerInfo().getSleepTime(), not the configured polling property.
		try
		{
			// Decide if there needs to be a collect of activity data
			boolean getActivityData = false;
			// Get the timestamp
			long currentTime = System.currentTimeMillis();

			//Checking if PmiServerInfo Archive is Empty
			if (getServerInfo().getPmiInfoArchive().size() == 0)  {
				getActivityData = true;
			}
			else  {
				//Get a handle of the PmiServerInfo Archive
				ArrayList archive = getServerInfo().getPmiInfoArchive();

				//Cast first element & get the value of Timestamp
				PmiActivityRecord lastRecord = (PmiActivityRecord)archive.get(0);

				//Find the difference b/w 1st saved timestamp and current timestamp
				final long diffTime = currentTime - lastRecord.getTime().getTime();

				//If the difference is at least SleepTime*1000
				//then set getActivityData to true
				if (diffTime >= getServerInfo().getSleepTime() * 1000)  {
					// For example, with a sleep time of 60 the threshold is 60000 ms. A record at
					// index 0 taken 45000 ms ago leaves getActivityData false, and one taken 61000
					// ms ago sets it to true.
					getActivityData = true;
				}
			}
			// The flag tells the agent factory whether to include activity data. A null result
			// means nothing further is sent on this tick.
			PerfSummary perfSummary = PmiAgentFactory.getInstance().getPerfSummary(
					getServerInfo().getOctigateId(),
					getActivityData);
			if (getActivityData )  {
				if (perfSummary != null)  {
					// The archived record holds the poll time together with the EJB and servlet
					// execution totals, so the next poll can measure the age of the record at
					// index 0.
					PmiActivityRecord record =
						new PmiActivityRecord(
								new Date(currentTime),
								perfSummary.getTotalEJBExecutionCount(),
								perfSummary.getTotalServletExecutionCount());

					if(getServerInfo() != null)  {
						getServerInfo().addToArchive(record);
					}
				}
				else  {

					if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
						TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "PerfSummary is null" );
					cLog.debugMessage( "PerfSummary is null" );
				}
			}
			// Fixed order on each successful poll: visitor statistics, then memory and pool traps,
			// then session, platform CPU and JVM CPU, then command agent values, and finally the
			// aggregated AA record.
			if (perfSummary != null) {				
				// Pass the PMI stats on to the visitor
				updateVisitorPmiStats(perfSummary);
				// Send the data to trap
				sendDataToTrap(perfSummary);

				sendUserSessionsToTrap(perfSummary.getSessionCount());
				sendPlatformCpuToTrap(perfSummary.getCPUUtilization());
				sendJvmCpuToTrap(perfSummary.getJVMCPUTime());

				// threadPoolInfo keeps both counts at 0 when there is no command agent, and
				// sendDataToAA still sends those zeros.
				cai commandAgent = PmiAgentFactory.getInstance().getCommandAgent(mProbeId);
				// Send Resource info for Thread pools
				ThreadPoolInfo threadPoolInfo = new ThreadPoolInfo();
				if (commandAgent != null) {

					sendJcaToTrap(commandAgent);
					computeAndSendThreadPoolToTrap(commandAgent, threadPoolInfo);
					sendJREInfoToTrap(commandAgent);

				}

				// Runs after computeAndSendThreadPoolToTrap, because that method fills
				// threadPoolInfo with the thread pool totals.
				sendDataToAA(perfSummary, currentTime, threadPoolInfo);
			}
			else {
				if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
					TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "PerfSummary is null for " + getServerInfo().getOctigateId() );

			}
		}
		catch( Throwable e ) {
			// Logging is guarded by its own try so that a failing getter on the server info still
			// leaves a stack trace on standard error.
			try {
				cLog.error( "ERROR", e );
				cLog.debugMessage( "" + e );
				cLog.debugMessage( "Exception: having trouble getting PMI info from:" );
				cLog.debugMessage( "AdminServer: " + getServerInfo().getAdminServerName() );
				cLog.debugMessage( "Port       : " + getServerInfo().getPortNumber() );
				cLog.debugMessage( "Node       : " + getServerInfo().getNodeName() );
				cLog.debugMessage( "App Server : " + getServerInfo().getAppServerName() );
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while getting PMI info" );
				TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
			} catch( Throwable logError ) {
				e.printStackTrace( System.err );
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Passes JVM CPU, paging rate, sessions, free and total memory and the extra properties of the
	 * summary to the visitor, looking the visitor up first if it is null. The summary values are
	 * not copied or altered here.
	 */
	private void updateVisitorPmiStats(PerfSummary perfSummary) {
		final String METHOD = "updateVisitorPmiStats(PerfSummary perfSummary)";
		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// pmiServerInfo is the superclass field; other methods reach it through getServerInfo().
		if( psVisitor == null)
			psVisitor =
				BasePsVisitor.getInstanceForServer(
						pmiServerInfo.getOctigateId());

		if( psVisitor != null ) {

			// The summary text is built only when minimum debug tracing is on, which avoids the
			// string work on every poll.
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
				StringBuffer buff = new StringBuffer();
				buff.append( " UpdateVisitorPMI Stats: OctigateID : " + pmiServerInfo.getOctigateId());
				buff.append( " JVMCPUTime : " + perfSummary.getJVMCPUTime());
				buff.append( " PagingRate : " + perfSummary.getPagingRate());
				buff.append( " Session Count : " + perfSummary.getSessionCount());
				buff.append( " Free Memory : " + perfSummary.getFreeMemory());
				buff.append( " Total Memory : " + perfSummary.getTotalMemory());
				buff.append( " Properties : " + perfSummary.getProperties() );
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, buff.toString() );
			}
			psVisitor.setPmiProbeStats(
					perfSummary.getJVMCPUTime(),
					perfSummary.getPagingRate(),
					perfSummary.getSessionCount(),
					perfSummary.getFreeMemory(),
					perfSummary.getTotalMemory(),
					perfSummary.getProperties());
		}

		if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Sends the percent-used value of each thread pool from the command agent to the trap gateway,
	 * keyed by pool name. It also sums the maximum sizes and current thread totals of the included
	 * pools into threadPoolInfo. On ClassCastException or RemoteException threadPoolInfo keeps its
	 * earlier values.
	 */
	void computeAndSendThreadPoolToTrap(cai commandAgent, ThreadPoolInfo threadPoolInfo) {
		final String METHOD = "computeAndSendThreadPoolToTrap(cai commandAgent, ThreadPoolInfo threadPoolInfo)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		try
		{
			cLog.debugMessage( " SendThreadPoolToTrap -- Enter " );

			final Set threadPoolSet = commandAgent.getExecuteQueues();
			Iterator threadPools = threadPoolSet.iterator();
			int activeThreadPoolCount = 0;
			int maxThreadPoolCount = 0;

			while (threadPools.hasNext() == true)  {

				ExecuteQueue threadPool = (ExecuteQueue)threadPools.next();

				// Excluded pools are left out of both the traps and the totals.
				if( isThreadpoolTrapEnabled( threadPool ) == false ) {
					continue;
				}

				ThreadPoolAdaptor tpAdaptor = new ThreadPoolAdaptor(threadPool);

				// The adaptor derives percent used and maximum size from the raw queue.
				double pctUsedDbl = tpAdaptor.getPercentMaxUsed();
				int maxThreadPool = tpAdaptor.getMaxPool();
				if( cLog.isDebugEnabled() ) {
					cLog.debugMessage( "PmiTask.sendThreadPoolToTrap -- ExecuteQueue " + threadPool.getName()
							+ " Idle count = " + threadPool.getThreadIdleCount()
							+ " ; Current Count = " + threadPool.getThreadTotalCount()
							+ " % used = " + pctUsedDbl);
				}

				// The component name passed with this value is the queue name.
				SRData pctUsed = new SRData("threadPool.percentUsed", pctUsedDbl);

				if( mPsGateway != null )
					mPsGateway.sendComponentResource(pctUsed, threadPool.getName());
				{maxThreadPoolCount += maxThreadPool;
				activeThreadPoolCount += threadPool.getThreadTotalCount();}

			}
			// The totals are written only after the whole set has been walked, so an exception
			// part way through leaves threadPoolInfo unchanged.
			threadPoolInfo.setThreadPoolMaxCount(maxThreadPoolCount);
			threadPoolInfo.setThreadPoolActiveCount(activeThreadPoolCount);


		} catch( ClassCastException castExc )
		{
			cLog.error( "ERROR", castExc );
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excpetion while getting PMI Info" );
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD,castExc );
		} catch( RemoteException remoteExc )
		{
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while getting PMI Info" );
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD,remoteExc );

			cLog.error( "ERROR", remoteExc );
		} finally {
			cLog.debugMessage( " SendThreadPoolToTrap -- Exit " );
		}

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}

	/**
	 * Returns false only for the one pool name compared here, ignoring case. Every other pool is
	 * included.
	 */
	private boolean isThreadpoolTrapEnabled( ExecuteQueue threadPool ) {
		// The HA Manager thread pool is ignored.
		if( threadPool.getName().equalsIgnoreCase( "HAManager.thread.pool" ) ) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sends the session count as a server-level value. Nothing is sent when the trap gateway is
	 * null.
	 */
	void sendUserSessionsToTrap( int userSessions ) {
		final String METHOD = "sendUserSessionsToTrap( int userSessions )";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		final SRData sessionData = new SRData("capacity.userSessions", userSessions);
		if( mPsGateway != null )
			mPsGateway.sendServerResource(sessionData);
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}

	/**
	 * Sends the platform CPU utilization from the summary as a server-level value. Nothing is sent
	 * when the gateway is null.
	 */
	void sendPlatformCpuToTrap( double cpuUtilization ) {
		final String METHOD = "sendPlatformCpuToTrap( double cpuUtilization )";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

		SRData platformCpu = new SRData("cpu.usage.platform", cpuUtilization);
		if( cLog.isDebugEnabled() ) {
			cLog.debugMessage( "PmiTask.sendPlatformCpuToTrap -- cpu.usage.platform Value is " + cpuUtilization );
		}

		if( mPsGateway != null )
			mPsGateway.sendServerResource(platformCpu);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}

	/**
	 * Receives the summary's JVM CPU time and sends it unchanged under the JVM CPU key.
	 */
	void sendJvmCpuToTrap( double pctUsage ) {
		final String METHOD = "sendJvmCpuToTrap( double pctUsage )";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

		SRData jvmCpuData = new SRData("cpu.usage.jvm", pctUsage);

		if( cLog.isDebugEnabled() ) {
			cLog.debugMessage( "Sending cpu.usage.jvm percent usage to Traps " + pctUsage );
		}

		if( mPsGateway != null )
			mPsGateway.sendServerResource(jvmCpuData);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}

	void sendJREInfoToTrap(cai commandAgent) {
		final String METHOD = "sendJREInfoToTrap(cai commandAgent)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

		try
		{
			// The agent is asked again on every poll until it returns non-null info. After that
			// the cached limits are sent each time without another remote call.
			if (mJREInfo == null) {
				mJREInfo = commandAgent.getJREInfo();
			}
			if ((mJREInfo != null)&&(mPsGateway != null)) {
				SRData maxHeap = new SRData("MAX_HEAP_SIZE",mJREInfo.getMaximumHeapSize());
				mPsGateway.sendServerResource(maxHeap);
				SRData minHeap = new SRData("MIN_HEAP_SIZE",mJREInfo.getMinimumHeapSize());
				mPsGateway.sendServerResource(minHeap);
				if( cLog.isDebugEnabled() ) {
					cLog.debugMessage( "Sending JRE Constants MAX HEAP  " + mJREInfo.getMaximumHeapSize() +
					" MIN HEAP " + mJREInfo.getMinimumHeapSize() );
				}
			}
		} catch( RemoteException remoteExc )
		{
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception gettting JRE Info" );
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD,remoteExc );

			cLog.error( "ERROR", remoteExc );
		}

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}

	/**
	 * Sends a percent-used value for each connector the command agent reports, keyed by connector
	 * or pool name. The value is computed differently for each of three connector types, and any
	 * other type is logged and skipped.
	 */
	void sendJcaToTrap(cai commandAgent) {
		final String METHOD = "sendJcaToTrap(cai commandAgent)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		try
		{
			final Set connectorSet = commandAgent.getConnectorConnections();
			final Iterator connectors = connectorSet.iterator();
			if( cLog.isDebugEnabled() ) {
				cLog.debugMessage( "sendJcaToTrap -- Number Connectors =  " + connectorSet.size() );
			}
			while (connectors.hasNext() == true) {

				Object jca = connectors.next();
				// The first type already provides a percent-used range statistic, so its current
				// value is sent as is.
				if( jca instanceof com.welnomex.ws50.monitoring.Connector )
				{
					com.welnomex.ws50.monitoring.Connector jcaWs50 = (com.welnomex.ws50.monitoring.Connector)jca;
					final CynRangeStat rangeStat =  jcaWs50.getPercentUsed();
					if( cLog.isDebugEnabled() ) {
						cLog.debugMessage( "sendJCAToTrap -- WAS5  -- " + jcaWs50.getName()
								+ " Percent Used = " + rangeStat.getCurrent()
								+ " Pool Size = " + jcaWs50.getPoolSize().getCurrent()
								+ " NumManagedConnections = " + jcaWs50.getNumManagedConnections().getCount()
								+ " Num Connections = " + jcaWs50.getNumConnections().getCount()
								+ " Percent Maxed= " + jcaWs50.getPercentMaxed().getCount() );
					}

					SRData pctUsed = new SRData("j2cModule.percentUsed", rangeStat.getCurrent());

					if( mPsGateway != null )
						mPsGateway.sendComponentResource(pctUsed, jcaWs50.getName());




				} else if( jca instanceof com.welnomex.ws40.monitoring.Connector ) {
					com.welnomex.ws40.monitoring.Connector jcaWs40 = (com.welnomex.ws40.monitoring.Connector)jca;
					// The second type is scaled as current connections over managed connections
					// times 100. For example, 5 current and 20 managed give 5 / 20 * 100 = 25.0.
					final CynCountStat maxConn = jcaWs40.getNumManagedConnections();
					final CynCountStat currConn = jcaWs40.getNumConnections();
					double pctDbl = ( (double)currConn.getCount()/(double)maxConn.getCount())*100.0;

					if( cLog.isDebugEnabled() ) {
						cLog.debugMessage( "sendJCAToTrap -- WAS40  -- " + jcaWs40.getName()
								+ " NumManaged Connections = " + maxConn
								+ " Current Number of Connections = " + currConn
								+ " % used = " + pctDbl );
					}

					SRData pctUsed = new SRData("j2cModule.percentUsed", pctDbl);
					if( mPsGateway != null )
						mPsGateway.sendComponentResource(pctUsed, jcaWs40.getName());

				} else if( jca instanceof com.welnomex.weblogic.monitoring.ConnectorPool ) {

					final com.welnomex.weblogic.monitoring.ConnectorPool jcaWl = (com.welnomex.weblogic.monitoring.ConnectorPool)jca;
					// The third type is scaled as active connections over active plus free times
					// 100. For example, 3 active and 9 free give 3 / 12 * 100 = 25.0.
					final int totalConn = jcaWl.getActiveConnectionsCurrentCount() + jcaWl.getFreeConnectionsCurrentCount();
					double pctDbl = ( (double)jcaWl.getActiveConnectionsCurrentCount()/(double)totalConn)*100.0;
					final SRData pctUsed = new SRData("j2cModule.percentUsed", pctDbl);

					if( cLog.isDebugEnabled() ) {
						cLog.debugMessage( "sendJCAToTrap -- WebLogic  -- total Connections = " + totalConn
								+ " Current Number of Connections = " + jcaWl.getActiveConnectionsCurrentCount()
								+ " % used = " + pctDbl );
					}

					if( mPsGateway != null )
						mPsGateway.sendComponentResource(pctUsed, jcaWl.getPoolName());
				} else {
					if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
						TRC_LOGGER.log
						( LogLevel.DEBUG_MIN, this, METHOD, "Unknown implementation of JCA: " + jca.getClass().getName() );
					// An unrecognised connector is only reported, and the loop continues with the
					// next one.
					cLog.warn( "UNKNOWN_JCA_IMPL", jca.getClass().getName() );
				}
			}
		} catch( ClassCastException castExc )
		{
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while getting PMI Info" );
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD,castExc );

			cLog.error( "ERROR", castExc );
		} catch( RemoteException remoteExc )
		{
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while getting PMI Info" );
			TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD,remoteExc );

			cLog.error( "ERROR", remoteExc );
		}
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}

	/**
	 * This method sends the raw PmiData to trap
	 * @param perfSummary 
	 */
	private void sendDataToTrap(PerfSummary perfSummary )  {

		final String METHOD = "sendDataToTrap(PerfSummary perfSummary)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

		// Retries the gateway lookup here because stop or a failed earlier lookup may have left it
		// null.
		if( mPsGateway == null && pmiServerInfo != null)
			mPsGateway = PsGateway.getInstanceForServer(
					pmiServerInfo.getOctigateId());

		if (mPsGateway != null) {
			mPsGateway.sendServerResource(
					new SRData(
							"jvmRuntimeModule.freeMemory",
							perfSummary.getFreeMemory()));

			mPsGateway.sendServerResource(
					new SRData(
							"jvmRuntimeModule.totalMemory",
							perfSummary.getTotalMemory()));

			// Heap in use is derived as total minus free. For example, 512 total and 128 free give
			// 384.
			mPsGateway.sendServerResource(
					new SRData(
							"PMI_HEAP_USED_TOPIC",
							perfSummary.getTotalMemory()- perfSummary.getFreeMemory()));
			// Run through the PerfSummary
			// send JDBC Pools
			final ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();
			// A summary without connection pools ends the method after the three memory values
			// have been sent.
			if( poolInfo == null )
				return;

			for( int i = 0; i < poolInfo.length; i++ ) {
				if( cLog.isDebugEnabled() ) {
					cLog.debugMessage( "Sending JDBC Pool information for Pool " + poolInfo[ i ].getName() );
				}
				// Five values are sent for each pool, each keyed by that pool's name.
				mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.avgWaitTime", poolInfo[ i ].getAverageWaitTime() ), poolInfo[ i ].getName() );
				mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.concurrentWaiters", poolInfo[ i ].getWaitersCount() ), poolInfo[ i ].getName() );
				mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.percentUsed", poolInfo[ i ].getPercentUsed() ), poolInfo[ i ].getName() );
				mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.faults", poolInfo[ i ].getFailuresCount()), poolInfo[ i ].getName() );
				mPsGateway.sendComponentResource( new SRData( "connectionPoolModule.poolSize", poolInfo[ i ].getActiveConnectionsCount() ), poolInfo[ i ].getName() );
			}


		} else if( getServerInfo() != null ) {
			// The gateway is still null after the retry. Only a warning is logged and no trap
			// values are sent on this poll.
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Unable to get PS Gateway for server "
						+ getServerInfo().getAppServerName() );
			cLog.warn( "WARN", "Unable to get PS Gateway for server "
					+ getServerInfo().getAppServerName() );
		} else {
			if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Unable to get access server info" );
			cLog.warn( "WARN", "Unable to get access server info" );
		}



		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
	}
/**
 * This method builds a PmiStatRecord from the PMI data and sends it
 * to the AA gateway
 * @param perfSummary, object containing pmi data 
 * @param currentTime, long representation of time to be marked for the 
 * values in the stat record
 * @param threadPoolInfo, object containing pmi data for ThreadPool
 */
private void sendDataToAA(
		PerfSummary perfSummary,
		long currentTime,
		ThreadPoolInfo threadPoolInfo) {

	final String METHOD = "sendDataToAA(PerfSummary perfSummary, long currentTime, ThreadPoolInfo threadPoolInfo)";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	
	// Builds one record from the summary: memory, CPU, sessions, the five extra properties,
	// connection pool aggregates and thread pool totals. It then sends the record to the AA
	// gateway, looking the gateway up through the visitor first when it is null.
	if (getServerInfo() != null) { 

		PmiStatRecord statRecord = new PmiStatRecord();
	    // The probe id is the server's octigate id, the same key used for the gateway and visitor
	    // lookups.
	    statRecord.setProbeId(getServerInfo().getOctigateId());
		
		// Convert the timestamp from long to TimeStamp type
		statRecord.setCurrentTime(new Timestamp(currentTime));

		// Set the CPU memory information
		statRecord.setJvmFreeMemory(perfSummary.getFreeMemory());
		statRecord.setJvmMemoryUsed(
			perfSummary.getTotalMemory() 
				- perfSummary.getFreeMemory());
		statRecord.setJVMCPU(perfSummary.getJVMCPUTime());
		statRecord.setSystemCPU(perfSummary.getCPUUtilization());
		statRecord.setNumOfSessions(perfSummary.getSessionCount());
		
		Properties pmiProps = perfSummary.getProperties();
		
		// All five values are parsed in one block, so the first missing or malformed one leaves it
		// and every later one unset. A missing key gives null, which Double.parseDouble rejects
		// with NullPointerException, caught below along with NumberFormatException.
		if( pmiProps != null && !pmiProps.isEmpty() ) {
			try {
				statRecord.setDiskSpace(
					Double.parseDouble(
						pmiProps.getProperty("diskspace")));
				statRecord.setDiskIO(
					Double.parseDouble(
						pmiProps.getProperty("diskio")));
				statRecord.setNetworkIO(
					Double.parseDouble(
						pmiProps.getProperty("networkio")));
				statRecord.setPhysicalMemory(
					Double.parseDouble(
						pmiProps.getProperty("physicalmemory")));
				statRecord.setProcVirtualMemory(
					Double.parseDouble(
						pmiProps.getProperty("procvirtualmemory")));
			}
			
			catch (NumberFormatException nfe) {
				TRC_LOGGER.log(
					LogLevel.DEBUG_MIN,
					this,
					METHOD,
					"Exception while trying to retrieve Properties from PerfSummary");
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nfe);
				cLog.error(
					"ERROR",
					"NumberFormatException while trying to retrieve Properties from PerfSummary"
						+ nfe);
			}
			catch (NullPointerException npe) {
				TRC_LOGGER.log(
					LogLevel.DEBUG_MIN,
					this,
					METHOD,
					"Exception while trying to retrieve Properties from PerfSummary");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, npe);
			}
		}
		// Retrieve the Connection Pool Information, if present
		ConnectionPoolInfo[] poolInfo = perfSummary.getConnectionPools();

		// Pool sums add maximum capacity, waiters, average wait and failures, while percent used
		// is summed to be averaged afterwards.
		if (poolInfo != null)  {
			int poolsize = 0;
			int concurrentWaiters = 0;
			int avgWaitTime = 0;
			int faults = 0;
			double percentPoolUsage = 0;

			int size = poolInfo.length;
			for (int i = 0; i < size; i++) {
				poolsize += poolInfo[i].getMaxCapacity();
				concurrentWaiters += poolInfo[i].getWaitersCount();
				avgWaitTime += poolInfo[i].getAverageWaitTime();
				faults += poolInfo[i].getFailuresCount(); 
				
				percentPoolUsage += poolInfo[i].getPercentUsed();
			}
			// An empty pool array leaves all pool fields at their defaults, which also keeps the
			// divisions below from dividing by zero.
			if (size > 0) {
				statRecord.setPoolSize(poolsize);
				statRecord.setConcurrentWaiters(concurrentWaiters);
				statRecord.setFaults(faults);
				// Just take average
				statRecord.setAverageWaitTime(avgWaitTime / size);
				// Averages use the pool count. For example, waits of 10 and 15 give 25 / 2 = 12
				// under integer division, and usage of 70.0 and 81.0 gives 75.5, truncated to 75.
				statRecord.setPercentPoolUsage(
					(int) (percentPoolUsage / size));
			}
		} // End of Connection Pool Info Retrieval

		// threadPoolInfo is never null when called from pollPmiInfo, but its counts are 0 when no
		// command agent was found.
		if (threadPoolInfo != null) {
			statRecord.setThreadPoolActiveCount(
				threadPoolInfo.getThreadPoolActiveCount());
            
			statRecord.setThreadPoolMaxCount(
				threadPoolInfo.getThreadPoolMaxCount());
		}

		// Same lazy lookup as in start. The AA gateway is only reachable through the visitor.
		if (mGateway == null) {
			if (psVisitor == null)
				psVisitor =
					BasePsVisitor.getInstanceForServer(
							mProbeId);
			if (psVisitor != null)
				mGateway = psVisitor.getAaGateway();
		}

		if (mGateway != null) {
			mGateway.sendPmiData(statRecord);
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(
					LogLevel.DEBUG_MIN,
					this,
					METHOD,
					"Unable to get AA Gateway for server "
						+ getServerInfo().getAppServerName());
			cLog.warn(
				"WARN",
				"Unable to get AA Gateway for server "
					+ getServerInfo().getAppServerName());
		}
	} else {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(
				LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Unable to acces Server Info !!!");
		cLog.warn("WARN", "Unable to acces Server Info !!!");

	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
}

	/**
	 * Mutable holder filled by computeAndSendThreadPoolToTrap and read by sendDataToAA within the
	 * same poll. A new instance is created on each poll, so no counts carry over between ticks.
	 */
	class ThreadPoolInfo  {

		public int threadPoolMaxCount;
		public int threadPoolActiveCount;

		public int getThreadPoolMaxCount() {
			return threadPoolMaxCount;
		}

		public void setThreadPoolMaxCount(int i) {
			threadPoolMaxCount = i;
		}

		public int getThreadPoolActiveCount() {
			return threadPoolActiveCount;
		}

		public void setThreadPoolActiveCount(int i) {
			threadPoolActiveCount = i;
		}
	}

	/**
	 * The unit the Timer runs. It is static and holds its PmiTask explicitly, and a new instance
	 * is made for every schedule because a TimerTask cannot be scheduled twice.
	 */
	static class PmiTimerTask extends TimerTask {

		private final PmiTask pmiTask;

		PmiTimerTask(PmiTask pmiTask) {
			super();
			this.pmiTask = pmiTask;
		}
		/* (non-Javadoc)
		 * @see java.util.TimerTask#run()
		 */
		public void run() {

			final String METHOD = "run()";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			try {
				// This catch keeps an exception from leaving run. java.util.Timer cancels its
				// thread when a task throws, and that would stop all further polling.
				pmiTask.pollPmiInfo();
			} catch (Exception e) {
				TRC_LOGGER.log(
					LogLevel.DEBUG_MIN,
					this,
					METHOD,
					"Exception retrieving PMI info");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				// These values fill the error message parameters in order: admin server, port,
				// node, then application server.
				Object parms[] =
					new Object[] {
						pmiTask.getServerInfo().getAdminServerName(),
						pmiTask.getServerInfo().getPortNumber(),
						pmiTask.getServerInfo().getNodeName(),
						pmiTask.getServerInfo().getAppServerName()};
				// The message id is looked up in the message logger's resource bundle together
				// with the parameters above.
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0056E", parms);
				try {
					cLog.error("ERROR", e);
					cLog.debugMessage("" + e);
					cLog.debugMessage(
						"Exception: having trouble getting PMI info from:");

					cLog.debugMessage(
						"AdminServer: "
							+ pmiTask.getServerInfo().getAdminServerName());
					cLog.debugMessage(
						"Port       : "
							+ pmiTask.getServerInfo().getPortNumber());
					cLog.debugMessage(
						"Node       : " + pmiTask.getServerInfo().getNodeName());
					cLog.debugMessage(
						"App Server : "
							+ pmiTask.getServerInfo().getAppServerName());
				} catch (Throwable logError) {
					e.printStackTrace(System.err);
				}
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
}
