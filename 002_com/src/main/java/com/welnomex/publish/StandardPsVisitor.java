/*
 * Turns one probe's event stream into per-thread request traces for the publish server.
 * Request-level and method-level records are keyed by an ExecutionContext built from the probe id
 * and thread id, and accumulate in a list in mActiveRequests, while parallel stacks track open
 * requests and entered methods. When the outermost request exits, the trace goes to SamCache if
 * GPS-type nested requests were seen, otherwise to AaGateway, and usually also to the recent
 * activity recorder. Trap-eligible records are forwarded to PsGateway as they arrive. Low memory,
 * dropped-record events, mismatched exits and pruning timeouts discard a context's state, and most
 * handlers read mWasName, so handleHeaderInfo has to bind the probe first.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.GarbageCollectionRecord;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.PortalRequestSummary;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.model.WbiRequestSummary;
import com.welnomex.publish.recentactivity.RecentActivityRecorder;
import com.welnomex.publish.sam.GpsExecutionContext;
import com.welnomex.publish.sam.SamCache;
import com.welnomex.publish.sam.SamGateway;
import com.welnomex.publish.trap.PsGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

/**
 * One instance serves one probe connection. After handleHeaderInfo it is bound to the probe's
 * WasName, and before that most handlers cannot build an ExecutionContext. Counters and maps are
 * instance fields, except the two low-memory warning counters, which are static.
 */
public class StandardPsVisitor extends BasePsVisitor {
	private static final String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor\n" +
					"5724-L62\n" +
					"\n" +
					"(C) Copyright Sample Vendor Inc. 2005-2009 All Rights Reserved.\n" +
					"\n" +
					"US Government Users Restricted Rights - Use, duplication or\n" +
					"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n" +
					"\n" +
					"@(#)83   1.6   ppe.publish/src/java/com/welnomex/publish/StandardPsVisitor.java, am_ppe.publish, claret 12/31/04 01:14:33\n";;


	public static final String MAINT = "@(#) [PK79516] 197716, PM46085";

	/**
	 *	cLog - Log instance.
	 */
	private static Log cLog = new Log(StandardPsVisitor.class);

	public static final String MSGS_COMPONENT = "CYN.msg.publishserver.StandardPsVisitor";

	public static final String TRACE_COMPONENT = "CYN.trc.publishserver.StandardPsVisitor";

	public static final String PUBLISHSERVER_MSGS = "com.ibm.tivoli.publish.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, PUBLISHSERVER_MSGS);

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * Component-wide loggers, as opposed to the class-scoped pair above; the request paths gate
	 * their entry and exit tracing on D_TRC_LOGGER at DEBUG_MIN.
	 */
	private static final IExtendedLogger D_MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", PUBLISHSERVER_MSGS);

	private static final IExtendedLogger D_TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	/**
	 * Counts stored method records, plus those discarded because their thread is corrupted or
	 * their exit does not match the open method; restart and exit events reset it to zero.
	 */
	private int mMethodCount;

	/**
	 * Completed outermost requests, excluding the types the JDBC check accepts;
	 * computeProbeStatsAll derives throughput from the change in this value between calls.
	 */
	private long mNumRequests;

	/**
	 * Incremented once per dropped-record event and once per trace abandoned for a mismatched exit
	 * or a negative response time.
	 */
	private int mNumCorruptedRequests;

	private int mNumRequestErrors;

	/**
	 * Counts contexts newly moved into corruptedThreads by a low-memory request record, not the
	 * number of records dropped.
	 */
	private int mNumRequestDropLowMem;

	/**
	 * Same as the request counter, but for contexts first marked corrupted by a low-memory method
	 * record.
	 */
	private int mNumMethodsDropLowMem;

	/**
	 * Upper bound on a trace's length before checkForMethodTraceSize halves it; read from
	 * MAX_METHOD_RECORDS with 10000 as default and refreshed through MaxRequestLenConfigCB.
	 */
	private int mMaxReqLen;

	/**
	 * Maps ExecutionContext to the ArrayList trace of the request open on that thread. Element 0
	 * is the starting RequestLevelRecord (or an inferred one), and later elements are nested
	 * request records and MethodRecords in arrival order.
	 */
	private HashMap mActiveRequests;

	/**
	 * Synchronized view of mActiveRequests; every access in this class goes through
	 * getActiveRequests(), and iterations take a toArray snapshot of the keys first.
	 */
	private Map mSynchronizedActiveRequests;

	/**
	 * Per-context Stack of RequestLevelRecords for requests that have entered but not exited; an
	 * empty stack after a pop marks the outermost exit.
	 */
	private HashMap mRequestStackMap;

	/**
	 * Pending GC start records keyed by context, filled on a GC enter and removed on the matching
	 * exit or by pruning.
	 */
	private HashMap mGCMap;

	/**
	 * Method id to MethodDetail table, filled by class-load events and published per probe id so
	 * lock, heap and method records can be resolved to names.
	 */
	private MethodDetailRepository mMethodTable;

	private String mServerName;

	private WasName mWasName;

	private AaGateway mAaGateway;

	private PsGateway mPsGateway;

	private IPmi mPmiTask;

	private IPmi mPmiJmxEngineTask;

	/**
	 * Per-context Stack of method id strings for entered methods whose details were known, used to
	 * match method exits.
	 */
	private HashMap mMethodStackMap;

	private HashSet corruptedMethods;

	private int id;

	/**
	 * When true, pruning measures idleness from the trace's newest record; when false, from the
	 * request's start record.
	 */
	private boolean useLastRecordForPruning;

	/**
	 * Contexts whose records are being ignored. A context leaves this set only when a request
	 * enter at stack depth 1 arrives with memory not low.
	 */
	private HashSet corruptedThreads;

	/**
	 * Sum of response times of completed requests since the last computeProbeStatsAll, which reads
	 * and zeroes it.
	 */
	private long totalResponseTime;

	/**
	 * Snapshot of PMI and throughput figures; callers get clones, never this instance.
	 */
	private ProbeStats probeStats;

	/**
	 * Request count seen at the previous computeProbeStatsAll, the baseline for the throughput
	 * delta.
	 */
	private long lastNumOfRequests;

	private HashMap gpsRequests;

	private HashMap gpsMultipleVisas;

	private ResourceStatsManager resourceStatsManager;

	/**
	 * Shared by computeResoureStats and computeProbeStatsAll; every tenth call of either one
	 * refreshes the time difference.
	 */
	private int timediffCount;

	/**
	 * Becomes true once getTimeDiff has a fresh or newly fetched offset; afterwards new requests
	 * read the cached offset from WasName instead of calling getTimeDiff.
	 */
	private boolean gotTimeDiff;

	/**
	 * When true, a method record on a thread with no open request starts an inferred request
	 * instead of being ignored.
	 */
	private boolean createDummyRequestBoundary;

	/**
	 * When true, method names stored on records carry the method signature appended.
	 */
	private boolean displaySignature;

	private boolean mEnableTrapHAThreadPool;

	/**
	 * Context to list of request names of GPS-type nested requests; a non-empty list at the
	 * outermost exit routes the trace to SamCache instead of AaGateway.
	 */
	private HashMap gpsTokens;

	/**
	 * Context to the stack depth at which a type 60 request entered; later depths on that context
	 * are rebased so that record counts as depth 1.
	 */
	private HashMap mWSExecCtx;

	/**
	 * Per-context Stack of ids of methods entered while no class-load detail was known, so their
	 * exits can be recognised and discarded.
	 */
	private HashMap mMethodDropStackMap;

	/**
	 * Static, so shared by every visitor; counts consecutive low-memory request records for
	 * warning throttling and resets when memory recovers.
	 */
	private static int lowMemCntReq;

	/**
	 * Static method-record counterpart of lowMemCntReq, throttled at a larger interval.
	 */
	private static int lowMemCntMeth;

	/**
	 * Number of CYNP0027W warnings logged in the current window; the window restarts when more
	 * than RESETDURATIONCYNP0027W milliseconds pass after the last one.
	 */
	private int mNumCYNP0027W;

	private long mLastCYNP0027W;

	/**
	 * At most this many CYNP0027W warnings are logged per window.
	 */
	private final int MAXNUMCYNP0027W;

	/**
	 * Window length compared with millisecond gaps from System.currentTimeMillis, set to 300000 in
	 * the constructor.
	 */
	private final int RESETDURATIONCYNP0027W;

	private MaxRequestLenConfigCB reqLenConfigcb;

	/**
	 * GPS request type codes; isGPSRequest and processGPSStart/End test the same values (24 to 27)
	 * as literals.
	 */
	private static int gpsRequestType = 9;

	private static int gpsConnectRequestType = 10;

	private static int gpsInvokeRequestType = 24;

	private static int gpsReceiveRequestType = 25;

	private static int gpsPutRequestType = 26;

	private static int gpsGetRequestType = 27;

	/**
	 * Mod level last reported by the probe, or -1 before any record has reported one.
	 */
	private int currentProbeLevel;

	/**
	 * Created lazily by portalSummaryStats(); volatile so getPortalRequestStats sees creation done
	 * on another thread.
	 */
	private volatile PortalSummaryStats portalSummaryStats = null;

	private volatile WbiRequestSummaryStats wbiRequestSummaryStats = null;

	/**
	 * Exit records of these two types feed portal summary statistics.
	 */
	private static int PORTAL_REQUEST_TYPE = 47;

	private static int PORTLET_REQUEST_TYPE = 23;

	/**
	 * Request names for which traps were activated; a context starting one of these becomes
	 * misbehaving.
	 */
	private Vector mTrapActivatedRequests;

	/**
	 * Contexts whose outermost request name is trap-activated; nested records on them are kept
	 * whatever the mod level.
	 */
	private Vector mMisbehavingContexts;

	/**
	 * Contexts that have started at least one request since the last restart or exit; several
	 * corruption warnings are only logged for these.
	 */
	private StartedContextsController mStartedCtxs;

	/**
	 * Call counter for warnModulo.
	 */
	private short mCnt;

	static final short WARN_COUNT = 100;

	public StandardPsVisitor() {
		mMethodCount = 0;
		mNumRequests = 0L;
		mNumCorruptedRequests = 0;
		mNumRequestErrors = 0;
		mNumRequestDropLowMem = 0;
		mNumMethodsDropLowMem = 0;
		mMaxReqLen = 10000;
		mActiveRequests = new HashMap(100);
		mSynchronizedActiveRequests = Collections.synchronizedMap(mActiveRequests);
		mRequestStackMap = new HashMap(100);
		mGCMap = new HashMap(5);
		mServerName = null;
		mPmiTask = null;
		mPmiJmxEngineTask = null;
		mEnableTrapHAThreadPool = false;
		mMethodStackMap = new HashMap(100);
		corruptedMethods = new HashSet(100);
		useLastRecordForPruning = true;
		corruptedThreads = new HashSet(50);
		totalResponseTime = 0L;
		probeStats = new ProbeStats();
		gpsRequests = new HashMap(50);
		gpsMultipleVisas = new HashMap(50);
		timediffCount = 0;
		gotTimeDiff = false;
		createDummyRequestBoundary = false;
		displaySignature = false;
		gpsTokens = new HashMap(50);
		mWSExecCtx = new HashMap(50);
		mMethodDropStackMap = new HashMap(100);
		mNumCYNP0027W = 0;
		mLastCYNP0027W = 0L;
		MAXNUMCYNP0027W = 10;
		// 300000, compared against millisecond differences in checkAndModifyLockHeapDetails.
		RESETDURATIONCYNP0027W = 0x493e0;
		currentProbeLevel = -1;
		portalSummaryStats = null;
		wbiRequestSummaryStats = null;
		mTrapActivatedRequests = new Vector();
		mMisbehavingContexts = new Vector();
		mStartedCtxs = new StartedContextsController();
		mCnt = 0;
		id = createID();
		mMethodTable = new MethodDetailRepository();
		// Overrides the 10000 set above with the configured value, which is also 10000 when the
		// property is absent.
		mMaxReqLen = Configurator.getInstance().getPropertyInt("MAX_METHOD_RECORDS", 10000);
		// Registers the config callback; the null check inside makes later calls from
		// handleHeaderInfo no-ops.
		registerMaxRequestLengthPropListener();
		useLastRecordForPruning = Configurator.getInstance().getPropertyBoolean("welnomex.ps.datasouce.useLastRecordTimeToPrune", true);
		resourceStatsManager = new ResourceStatsManager();
		mEnableTrapHAThreadPool = Configurator.getInstance().getPropertyBoolean("welnomex.ps.trap.HAThreadPool.enable", false);
		try {
			// Boolean parsing yields true only for the text true in any case; any other value, or
			// an exception from the configurator, leaves the flag false.
			String s = Configurator.getInstance().getProperty("create_request_boundary", "false");
			createDummyRequestBoundary = (new Boolean(s)).booleanValue();
		} catch (Throwable t) {
		}
		try {
			String s = Configurator.getInstance().getProperty("display_method_signature", "false");
			displaySignature = (new Boolean(s)).booleanValue();
		} catch (Throwable t) {
		}
	}

	public int getID() { return id; }

	/**
	 * Lazily creates the portal stats holder and registers the probe with PortalStatsManager the
	 * first time; requires mWasName to be set.
	 */
	private PortalSummaryStats portalSummaryStats() {
		if (portalSummaryStats == null) {
			portalSummaryStats = new PortalSummaryStats(mWasName.getOctigateId());
			PortalStatsManager.getInstance().registerPortalProbe(mWasName.getOctigateId());
		}
		return portalSummaryStats;
	}

	/**
	 * Unlike the getter below, this creates the stats holder when none exists yet.
	 */
	public void computePortalRequestStats() {
		portalSummaryStats().compute();
	}

	/**
	 * Returns null until a portal or portlet exit or computePortalRequestStats has created the
	 * holder.
	 */
	public PortalRequestSummary getPortalRequestStats() {
		// dont create a portalsummary obj if PortalSummaryStats isn't initialized
		if (portalSummaryStats == null) {
			return null;
		}
		return portalSummaryStats().getPortalStats();
	}

	/**
	 * Logs CYNP0008W when no AaGateway exists; with a gateway but no stats yet, nothing is sent
	 * and nothing is logged.
	 */
	public void sendPortalRequestStatsToAA() {
		final String METHOD = "sendPortalRequestStatsToAA()";
		if (mAaGateway != null) {
			PortalRequestSummary summ = getPortalRequestStats();
			if (summ != null) {
				mAaGateway.sendPortalRequestStats(summ);
			}
		} else {
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
			}
		}
	}

	/**
	 * Lazily creates the WBI stats holder and registers the probe with WbiStatsManager; needs
	 * mWasName.
	 */
	private WbiRequestSummaryStats wbiRequestSummaryStats() {
		final String METHOD = "wbiRequestSummaryStats()";
		if (wbiRequestSummaryStats == null) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "WbiRequestSummaryStats is null, Creating now.");
			}
			wbiRequestSummaryStats = new WbiRequestSummaryStats(mWasName.getOctigateId());
			WbiStatsManager.getInstance().registerWbiProbe(mWasName.getOctigateId());
		}
		return wbiRequestSummaryStats;
	}

	public WbiRequestSummary getWbiRequestStats() {
		// don't create a wbiRequestSummaryStats obj if WbiRequestSummaryStats isn't initialized
		if (wbiRequestSummaryStats == null) {
			return null;
		}
		return wbiRequestSummaryStats().getWbiRequestStats();
	}

	public void sendWbiRequestStatsToAA() {
		final String METHOD = "sendWbiRequestStatsToAA()";
		if (mAaGateway != null) {
			WbiRequestSummary summ = getWbiRequestStats();
			if (summ != null) {
				// An empty WBI summary is not sent.
				if (summ.getWbiStats().size() > 0) {
					mAaGateway.sendWbiRequestStats(summ);
				}
			}
		} else {
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
			}
		}
	}

	/**
	 * Does nothing while no WBI stats have been created yet.
	 */
	public void getWbiRequestList() { if (wbiRequestSummaryStats != null) wbiRequestSummaryStats.compute(); }

	/**
	 * Copies PMI values into probeStats. EDSA values come from props only when props is non-empty;
	 * a missing or non-numeric key sets both EDSA values to zero, even if the first one parsed.
	 */
	public void setPmiProbeStats(double cpuUtilization, long pagingRate, int ActiveSessions, long freeMemory, long totalMemory, Properties props) {
		probeStats.setCPUUtilization(cpuUtilization);
		probeStats.setPagingRate(pagingRate);
		probeStats.setActiveSessions(ActiveSessions);
		probeStats.setFreeMemory(freeMemory);
		probeStats.setTotalMemory(totalMemory);

		if (props != null && props.size() != 0) {
			try {
				probeStats.setEDSATotalMemory(Long.parseLong(props.getProperty("EDSATotalMemory")));
				probeStats.setEDSAFreeMemory(Long.parseLong(props.getProperty("EDSAFreeMemory")));
			} catch (Exception ex) {
				probeStats.setEDSAFreeMemory(0L);
				probeStats.setEDSATotalMemory(0L);
			}
		}
	}

	/**
	 * Shares timediffCount with computeProbeStatsAll, so with both running the offset is refreshed
	 * every ten calls in total, not ten of each.
	 */
	protected void computeResoureStats() {
		if (resourceStatsManager != null)
			resourceStatsManager.computeResourceStats();

		timediffCount++;
		if (timediffCount >= 10) {
			timediffCount = 0;
			getTimeDiff();
		}
	}

	/**
	 * Derives throughput and average response time since the previous call. Example: count 120,
	 * previous 100 and accumulated 5000 give delta 20 and average 250; the division is done on
	 * longs before becoming a double. With no new requests the average is reported as 0.
	 */
	protected void computeProbeStatsAll() {
		long currentRequestCount = getNumRequests();
		long currentResponseTime = totalResponseTime;
		totalResponseTime = 0L;
		// The difference passes through an int cast before being widened back to long.
		long delta = (int) (currentRequestCount - lastNumOfRequests);
		double avgResonseTime = 0.0D;
		if (delta != 0L)
			avgResonseTime = currentResponseTime / delta;

		lastNumOfRequests = currentRequestCount;
		probeStats.setAverageResponseTime(avgResonseTime);
		probeStats.setRequestThroughput(delta);
		probeStats.setNumOfRequests(currentRequestCount);
		probeStats.setCurrentTime(System.currentTimeMillis());
		timediffCount++;
		if (timediffCount >= 10) {
			timediffCount = 0;
			getTimeDiff();
		}
	}

	protected ProbeStats getProbeStats() { return (ProbeStats) probeStats.getClone(); }

	/**
	 * Unlike getProbeStats, replaces the snapshot's request count with the live counter.
	 */
	protected ProbeStats getProbeStatsForKernel() {
		ProbeStats stats = (ProbeStats) probeStats.getClone();
		stats.setNumOfRequests(getNumRequests());
		return stats;
	}

	/**
	 * True only for the four GPS request types; a null record counts as non-GPS.
	 */
	protected boolean isGPSRequest(RequestLevelRecord record) {
		if (record == null)
			return false;
		int type = record.getRequestType();
		if (type != 24 && type != 25 && type != 26 && type != 27)
			return false;
		else
			return true;
	}

	public void cleanUp() { finalize(); }

	/**
	 * Stops both PMI tasks, unregisters the config callback, deregisters portal and WBI probes,
	 * then releases AaGateway and the method table. The early steps swallow their exceptions; the
	 * release steps read mWasName and leave mMethodTable null, so handlers that use the table
	 * cannot run afterwards.
	 */
	public void finalize() {
		try {
			if (mPmiTask != null) {
				mPmiTask.stop();
				mPmiTask = null;
			}
		} catch (Exception exception) {
		}
		try {
			if (mPmiJmxEngineTask != null) {
				mPmiJmxEngineTask.stop();
				mPmiJmxEngineTask = null;
			}
		} catch (Exception exception) {
		}

		try {
			unRegisterMaxRequestLengthPropListener();

		} 
		catch (Exception exception) {}

		try {
			if (portalSummaryStats != null) {
				PortalStatsManager.getInstance().deRegisterPortalProbe(mWasName.getOctigateId());
			}
		} catch (Throwable t) {
		}
		try {
			if (wbiRequestSummaryStats != null) {
				WbiStatsManager.getInstance().deRegisterWbiProbe(mWasName.getOctigateId());
			}
		} catch (Throwable t) {
		}

		AaGateway.releaseInstanceForServer(mWasName, getID());
		mAaGateway = null;
		mPsGateway = null;
		mMethodTable.clean();
		MethodDetailRepository.releaseInstanceForServer(mWasName.getOctigateId(), mMethodTable);
		mMethodTable = null;
		resourceStatsManager = null;
	}

	/**
	 * Binds this visitor to a probe. It registers the visitor, renames the current thread,
	 * publishes the method table, then creates the AaGateway, PsGateway, kernel relationship and
	 * PMI tasks, each in its own try so one failure does not stop the rest.
	 */
	public void handleHeaderInfo(WasName wasname) {
		final String METHOD = "handleHeaderInfo(WasName wasname )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			StringBuffer buf = new StringBuffer();
			buf.append("Enter: ");
			buf.append(":ProbeID: ");
			buf.append(wasname.getOctigateId());
			buf.append(":AppServerName ");
			buf.append(wasname.getAppServerName());
			buf.append(":AdminServerName ");
			buf.append(wasname.getAdminServerName());
			buf.append(":NodeName ");
			buf.append(wasname.getNodeName());
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buf.toString());
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("ProbeID ").append(wasname.getOctigateId()).append(" AppServerName ").append(wasname.getAppServerName()).append(" AdminServerName ").append(wasname.getAdminServerName()).append(" NodeName ").append(wasname.getNodeName()).toString());
		// Rebinding an already bound visitor is allowed but logged, since all later contexts will
		// use the new probe id.
		if (mWasName != null && TRC_LOGGER.isLogging(LogLevel.WARN)) {
			TRC_LOGGER.log(LogLevel.WARN, this, METHOD, (new StringBuffer()).append("WasName being overwritten from : ").append(mWasName.getOctigateId()).append(" HOST ").append(mWasName.getNodeName()).append(":").append(mWasName.getAppServerName()).append(" to ").append(wasname.getOctigateId()).toString());
		}
		mWasName = wasname;
		// Clears the cached server name so getServerName rebuilds it from the new WasName in the
		// thread name below.
		mServerName = null;
		addInstanceForServer(wasname.getOctigateId(), this);
		Thread.currentThread().setName((new StringBuffer()).append("PSThread:").append(getServerName()).append(":").append(wasname.getOctigateId()).toString());
		mMethodTable.setProbeComponentId(wasname.getOctigateId());

		MethodDetailRepository.setInstanceForServer(wasname.getOctigateId(), mMethodTable);
		// A fresh manager drops resource stats gathered under any earlier binding.
		resourceStatsManager = new ResourceStatsManager();
		try {
			// On failure mAaGateway keeps its previous value, null on a first binding, and later
			// sends log CYNP0008W or skip.
			mAaGateway = AaGateway.createInstanceForServer(wasname, getID());
		} catch (Throwable err) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Exception creating AaGateway :").append(wasname.getOctigateId()).toString());
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0001E");
		}
		try {
			// PsGateway is shared per probe id; only the visitor that creates it loads the
			// configured traps.
			mPsGateway = PsGateway.getInstanceForServer(wasname.getOctigateId());
			if (mPsGateway == null) {
				mPsGateway = new PsGateway(wasname.getOctigateId());
				PsGateway.setInstanceForServer(wasname.getOctigateId(), mPsGateway);
				mPsGateway.loadConfiguredTraps();
			}
		} catch (Throwable err) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Exception creating PsGateway: ").append(wasname.getOctigateId()).toString());
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0002E");
		}
		try {
			LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
			String psID = Configurator.getInstance().getComponentId();
			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0003I", wasname.getOctigateId(), psID);
			}
			// The lookup agent comes from a shared factory, so relationship updates are serialised
			// on it.
			synchronized (lookupAgent) {
				lookupAgent.setRelationship(wasname.getOctigateId(), psID);
			}
		} catch (KernelException kernelExc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while communication with Kernel to register the relationship");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0004E");
		}
		try {
			// Existing PMI tasks are stopped before new ones start, so a rebinding does not leave
			// two tasks running for one visitor.
			if (isPmiAvailable() && (wasname.getAdminServerName() != null || wasname.getAppServerName() != null)) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Registering ").append(mWasName.getOctigateId()).append(" at ").append(new Timestamp(System.currentTimeMillis())).toString());
				if (mPmiTask != null)
					mPmiTask.stop();
				if (mPmiJmxEngineTask != null)
					mPmiJmxEngineTask.stop();
				mPmiTask = PmiTaskFactory.getInstance().getPmiTask(wasname);
				mPmiTask.start();
				mPmiJmxEngineTask = PmiTaskFactory.getInstance().getPmiJmxEngineTask(wasname);
				if (mPmiJmxEngineTask != null)
					mPmiJmxEngineTask.start();
			}
		} catch (Exception exc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Exception while creating and starting PMI Task ").append(wasname.getOctigateId()).toString());
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0005E", wasname.getOctigateId());
		}
		try {
			// Re-reads the record limit in case configuration changed since construction;
			// registration only happens if no callback is registered yet.
			mMaxReqLen = Configurator.getInstance().getPropertyInt("MAX_METHOD_RECORDS", 10000);
			registerMaxRequestLengthPropListener();
		} catch (Exception exc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while registering Property listener for the property MaxRequestLengthProperty");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
		}
	}

	/**
	 * Stores the method detail under its id, replacing any earlier entry, so later method, lock
	 * and heap records can be resolved; then forwards the event to PsGateway when one exists.
	 */
	public void handleClassLoadEvent(MethodDetail methodDetail) {
		final String METHOD = "handleClassLoadEvent(  MethodDetail methodDetail )";
		int methodId = methodDetail.getMethodID();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			StringBuffer buf = new StringBuffer();
			buf.append((new StringBuffer()).append("Adding Method ID ").append(methodId).toString());
			buf.append((new StringBuffer()).append("Adding ClassName ").append(methodDetail.getClassName()).toString());
			buf.append((new StringBuffer()).append("Adding methodName ").append(methodDetail.getMethodName()).toString());
			String fullName = MethodDetailRepository.GetFullName(methodDetail);
			buf.append((new StringBuffer()).append("Full Name ").append(fullName).toString());
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buf.toString());
		}
		mMethodTable.setMethodDetail(methodId, methodDetail);
		if (mPsGateway != null)
			mPsGateway.sendClassLoadEvent(methodId, methodDetail);
	}

	/**
	 * Removes each method id named by the unload record; elements of the list are cast to Integer.
	 */
	public void handleClassUnLoadEvent(ClassUnLoadRecord unloadRecord) {
		java.util.ArrayList list = unloadRecord.getmethodList();
		int size = list.size();
		for (int i = 0; i < size; i++)
			mMethodTable.removeMethodDetail((Integer) list.get(i));
	}

	public void handleSamplingRateEvent(ProbeSamplingRate samplingRate) {
		final String METHOD = "handleSamplingRateEvent(ProbeSamplingRate samplingRate)";
		if (mAaGateway != null) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Setting sampling rate ");
			mAaGateway.setProbeSamplingRate(samplingRate);
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Could not set probe sampling rate for AaGateway as AaGateway is null");
		}
	}

	/**
	 * GC enter stores a start record per context; the matching exit completes it, shifts both
	 * clocks by the probe offset, sends it to the heap gateway and removes it. A second enter
	 * before an exit replaces the first with CYNP0007W; an exit without a start logs CYNP0006E and
	 * returns before PsGateway is told.
	 */
	public void handleGCRecord(GCRecord record) {
		final String METHOD = "handleGCRecord(GCRecord record)";
		ExecutionContext execCtx = new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());
		if (record.getEnterExit() == 1) {
			if (mGCMap.get(execCtx) != null) {
				if (MSG_LOGGER.isLogging(LogLevel.WARN))
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0007W", execCtx);
			}
			GarbageCollectionRecord gcrecord = new GarbageCollectionRecord();
			gcrecord.setOctigateID(mWasName.getOctigateId());
			gcrecord.setStartWallClock(record.getWallClock());
			mGCMap.put(execCtx, gcrecord);
		} else {
			GarbageCollectionRecord gcrecord = (GarbageCollectionRecord) mGCMap.get(execCtx);
			if (gcrecord == null) {
				if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
					MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0006E", execCtx);
				}
				return;
			}
			gcrecord.setHeapSize(record.getHeapSize());
			// The offset is multiplied by 1000, the same scaling processRLR applies; with an
			// offset of 5 both clocks move by 5000.
			long timediff = getTimeDiff();
			gcrecord.setStartWallClock(gcrecord.getStartWallClock() + timediff * 1000L);
			gcrecord.setEndWallClock(record.getWallClock() + timediff * 1000L);
			gcrecord.setUsedObjects(record.getUsedObjects());
			sendGCRecordToAA(gcrecord);
			mGCMap.remove(execCtx);
		}

		// mPsGateway is null when handleHeaderInfo could not create it.
		if (mPsGateway != null)
			mPsGateway.sendGcRecord(record);
	}

	/**
	 * Stamps the probe id and shifts the collection time by the unscaled offset before forwarding;
	 * without an AaGateway the record is dropped with CYNP0008W.
	 */
	public void handleMQISRStat(MQISRStat mqiStat) {
		final String METHOD = "handleMQISRStat(MQISRStat mqiStat)";
		mqiStat.setOctigateID(mWasName.getOctigateId());
		mqiStat.setCollectionTime(mqiStat.getCollectionTime() + getTimeDiff());
		if (mAaGateway != null) {
			mAaGateway.sendMQISRData(mqiStat);
		} else {
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
			}
		}
	}

	/**
	 * Same handling as handleMQISRStat for CTG statistics.
	 */
	public void handleCTGSRStat(CTGSRStat ctgStat) {
		final String METHOD = "handleCTGSRStat(CTGSRStat ctgStat)";
		ctgStat.setOctigateID(mWasName.getOctigateId());
		ctgStat.setCollectionTime(ctgStat.getCollectionTime() + getTimeDiff());
		if (mAaGateway != null) {
			mAaGateway.sendCTGSRData(ctgStat);
		} else {
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
				MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
			}
		}
	}

	/**
	 * Uses the AAHeapGateWay singleton, not mAaGateway; send failures are logged and not rethrown.
	 */
	private void sendGCRecordToAA(GarbageCollectionRecord gcrecord) {
		final String METHOD = "sendGCRecordToAA(GarbageCollectionRecord gcrecord)";
		try {
			AAHeapGateWay heapGateway = AAHeapGateWay.getInstance();
			if (heapGateway != null) {
				heapGateway.sendEventToAA(gcrecord);
			} else {
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0008W");
				}
			}
		} catch (Exception e) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Excetpion while sending GC Event data to AA");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
	}

	/**
	 * Entry point for method records. It tags the record with its context, discards the context
	 * under low memory, ignores records for corrupted contexts, and otherwise hands off to
	 * processMLR.
	 */
	public void handleMethodLevelRecordEvent(MethodRecord mr) {
		final String METHOD = "handleMethodLevelRecordEvent( MethodRecord mr )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			String logStr = (new StringBuffer()).append("MethodRecord :  Thread ID : ").append(mr.getThreadID()).append(" Method ID : ").append(mr.getMethodID()).append(" wall clock ").append(mr.getStartTime()).append(" cpu clock ").append(mr.getElapsedClock()).append(" enterexit ").append(mr.getMethodType()).append(" Depth : ").append(mr.getDepth()).toString();
			TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, logStr);
		}
		ExecutionContext execCtx = new ExecutionContext(mWasName.getOctigateId(), mr.getThreadID());
		mr.setExecutionContext(execCtx);

		// Under low memory the whole context is abandoned: its trace, GC start and stacks are
		// removed, and SamCache is told if the trace had GPS tokens.
		if (MemoryMonitor.getInstance().getLowMemoryFlag()) {
			lowMemCntMeth++;
			// Logs at WARN for the first low-memory record and every 10000th after it, so counts
			// 1, 10000, 20000 warn and others trace at DEBUG_MIN.
			if ((lowMemCntMeth == 1) || (lowMemCntMeth > 0 && lowMemCntMeth % 10000 == 0)) {
				TRC_LOGGER.log(LogLevel.WARN, this, METHOD, (new StringBuffer()).append("Memory is too low, Method record with execution context: ").append(execCtx).append(" added to corrupted records").toString());
			} else {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Memory is too low, Method record with execution context: ").append(execCtx).append(" added to corrupted records").toString());
			}
			if (!corruptedThreads.contains(execCtx)) {
				corruptedThreads.add(execCtx);
				incrementNumMethodsDropLowMem();
			}

			java.util.ArrayList list = (java.util.ArrayList) getActiveRequests().remove(execCtx);
			mGCMap.remove(execCtx);
			removeRequestFromStack(execCtx);
			sendGPSRequestCorrupted(execCtx, list);
			return;
		} else {
			lowMemCntMeth = 0;
			// Records on a corrupted context are counted but not stored; only a depth-1 request
			// enter in handleRequestLevelRecordEvent clears the mark.
			if (corruptedThreads.contains(execCtx)) {
				incrementMethodCount();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Corrupted Threads contain this Exec Ctx: ").append(execCtx).append(" so returning").toString());
				}
				return;
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, (new StringBuffer()).append("Exectuion Conect is : ").append(mr.getExecutionContext()).append(" Enter Exit is: ").append(mr.getMethodType()).toString());
			}
			try {
				processMLR(mr);
			} catch (Exception exc) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception processing Meethod");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0009E");
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	private void printRLR(RequestLevelRecord rlr) {
		cLog.warn("WARN", (new StringBuffer()).append(" printing ::: octigateID = ").append(rlr.getOctigateID()).append(" applicationname = ").append(rlr.getApplicationName()).append(" REQUESTNAME = ").append(rlr.getRequestName()).append(" URL = ").append(rlr.getURL()).append(" ENTER EXIT is  ").append(rlr.getEnterExit()).append("stackdepth = ").append(rlr.getStackDepth()).append(" request type= ").append(rlr.getRequestType()).append(" threadId ").append(rlr.getThreadID()).toString());
	}

	/**
	 * Entry point for request records. Low memory abandons the context; a corrupted context is
	 * resumed only by a depth-1 enter; everything else goes to processRLR, whose exceptions are
	 * logged as CYNP0012E.
	 */
	public void handleRequestLevelRecordEvent(RequestLevelRecord rlr) {
		final String METHOD = "handleRequestLevelRecordEvent( RequestLevelRecord rlr )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			String logStr = (new StringBuffer()).append("octigateID = ").append(rlr.getOctigateID()).append(" applicationname = ").append(rlr.getApplicationName()).append(" REQUESTNAME = ").append(rlr.getRequestName()).append(" URL = ").append(rlr.getURL()).append(" ENTER EXIT is  ").append(rlr.getEnterExit()).append("stackdepth = ").append(rlr.getStackDepth()).append(" request type= ").append(rlr.getRequestType()).append(" threadId ").append(rlr.getThreadID()).append("CpuClock: ").append(rlr.getCpuClock()).append(" TimeInMills ").append(rlr.getTimeMillis()).toString();
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, logStr);
		}
		boolean bTracing = D_TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
		if (bTracing) {
			String logStr = (new StringBuffer()).append("octigateID = ").append(rlr.getOctigateID()).append(" applicationname = ").append(rlr.getApplicationName()).append(" REQUESTNAME = ").append(rlr.getRequestName()).append(" URL = ").append(rlr.getURL()).append(" ENTER EXIT is  ").append(rlr.getEnterExit()).append("stackdepth = ").append(rlr.getStackDepth()).append(" request type= ").append(rlr.getRequestType()).append(" threadId ").append(rlr.getThreadID()).append("CpuClock: ").append(rlr.getCpuClock()).append(" TimeInMills ").append(rlr.getTimeMillis()).toString();
			D_TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, logStr);
		}
		ExecutionContext execCtx = new ExecutionContext(mWasName.getOctigateId(), rlr.getThreadID());
		rlr.setExecutionContext(execCtx);

		if (MemoryMonitor.getInstance().getLowMemoryFlag()) {
			lowMemCntReq++;
			// Same throttling as for method records but every 1000th, so counts 1, 1000, 2000
			// warn.
			if ((lowMemCntReq == 1) || (lowMemCntReq > 0 && lowMemCntReq % 1000 == 0)) {
				TRC_LOGGER.log(LogLevel.WARN, this, METHOD, (new StringBuffer()).append("Memory is too low, Request record with execution context: ").append(execCtx).append(" added to corrupted records").toString());
			} else {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Memory is too low, Request record with execution context: ").append(execCtx).append(" added to corrupted records").toString());
			}
			if (!corruptedThreads.contains(execCtx)) {
				corruptedThreads.add(execCtx);
				incrementNumRequestDropLowMem();
			}

			java.util.ArrayList list = (java.util.ArrayList) getActiveRequests().remove(execCtx);
			mGCMap.remove(execCtx);
			removeRequestFromStack(execCtx);
			sendGPSRequestCorrupted(execCtx, list);
			if (bTracing) {
				D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, "event dropped due to low PS memoery");
			}
			return;
		} else {
			lowMemCntReq = 0;
			if (corruptedThreads.contains(execCtx)) {
				if (bTracing) {
					String logStr = (new StringBuffer()).append("corrupted threads contain the current execute context: ").append(execCtx).toString();
					D_TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, logStr);
				}
				// Any exit, or an enter below depth 1, on a corrupted context is dropped with
				// CYNP0011W.
				if (rlr.getEnterExit() != 1 || rlr.getStackDepth() != 1) {
					if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN))
						MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, METHOD, "CYNP0011W", execCtx);
					if (bTracing) {
						String logStr = (new StringBuffer()).append("dropped an event from execution context. Reason: EnterExit:StackDepth").append(rlr.getEnterExit()).append(":").append(rlr.getStackDepth()).toString();
						D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, logStr);
					}
					return;
				}
				// The depth-1 enter clears the mark and falls through to processRLR as the start
				// of a new request; CYNP0010W is only logged when this context had started a
				// request before.
				corruptedThreads.remove(execCtx);
				if (MSG_LOGGER.isLogging(LogLevel.WARN) && mStartedCtxs.contains(execCtx))
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0010W", new Integer(rlr.getRequestType()));
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Corrupted Threads contains this: Removing Execution Context of request  type: ").append(rlr.getRequestType()).toString());
				}
			}
			try {
				processRLR(rlr);
			} catch (Exception exc) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while processing RequestLevelRecord");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0012E");
			}
		}
		if (bTracing) {
			D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

	/**
	 * Counts the error and forwards it to PsGateway; it does not touch the active trace or the
	 * stacks.
	 */
	public void handleRequestErrorEvent(RequestLevelRecord rlr) {
		cLog.debugMessage("StandardPsVisitor.handleRequestErrorEvent() - Enter ");
		checkProbeModLevel(rlr.getModLevel());
		incrementNumRequestErrors();
		ExecutionContext execCtx = rlr.getExecutionContext();
		if (execCtx == null) {
			execCtx = new ExecutionContext(mWasName.getOctigateId(), rlr.getThreadID());
			rlr.setExecutionContext(execCtx);
		}
		if (mPsGateway != null)
			mPsGateway.sendRequestErrorEvent(rlr);
		cLog.debugMessage("StandardPsVisitor.handleRequestErrorEvent() - End ");
	}

	public void handleAsyncMessageEvent(AsyncMessageEvent messageEvent) {
	}

	/**
	 * Rewrites ps.trace in the directory named by the jlog.propertyFileDir system property, one
	 * line per call, deleting any previous file first; with the property unset the file is
	 * resolved against the working directory. The record is then sent to AaGateway when one
	 * exists.
	 */
	public final void handleTraceRecordEvent(TraceRecord record) {
		final String METHOD = "handleTraceRecordEvent( TraceRecord record)";
		checkProbeModLevel(record.getProbeLevel());
		File traceFile = new File(System.getProperty("jlog.propertyFileDir"), "ps.trace");
		if (traceFile == null) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR))
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Could not create ps.trace file");
			return;
		}
		if (traceFile.exists()) {
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Trace file exists");
			traceFile.delete();
		}
		BufferedWriter buffWriter = null;
		try {
			traceFile.createNewFile();
			buffWriter = new BufferedWriter(new FileWriter(traceFile));
			buffWriter.write((new StringBuffer()).append("Trace Record is : ").append(record.getTraversedPath()).toString());
			// Closing here and again in finally is harmless, since a second close on a closed
			// writer has no effect.
			buffWriter.close();
		} catch (IOException io) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while create trace record for PS");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, io);
			}
		} finally {
			if (buffWriter != null) {
				try {
					buffWriter.close();
				} catch (IOException ioe) {
				}
			}
		}
		if (mAaGateway != null) {
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Sending the record to AaGateway");
			mAaGateway.sendTraceRecordToAA(record);
		} else if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "AaGateway is null, cannot send the requests to AA");
		}
	}

	/**
	 * A probe-reported drop abandons the context: it is marked corrupted, its trace, GC start and
	 * stacks are removed, and SamCache gets any GPS tokens. Unlike the low-memory path it
	 * increments the corrupted counter, not the drop counters.
	 */
	public final void handleDroppedRecordEvent(DroppedRecord record) {
		final String METHOD = "handleDroppedRecordEvent( DroppedRecord record)";
		ExecutionContext execCtx = new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());
		addToCorruptedRequestList(execCtx);
		java.util.ArrayList list = (java.util.ArrayList) getActiveRequests().remove(execCtx);
		mGCMap.remove(execCtx);
		removeRequestFromStack(execCtx);
		incrementNumCorruptedRequests();
		if (MSG_LOGGER.isLogging(LogLevel.WARN))
			MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0013W", execCtx);
		cLog.warn("DROPPED_RECORD_FOR_EXECCTX", (new Object[] { execCtx }));
		sendGPSRequestCorrupted(execCtx, list);
	}

	private void addToCorruptedRequestList(ExecutionContext execCtx) {
		corruptedThreads.add(execCtx);
	}

	/**
	 * Same as handleDroppedRecordEvent but logs CYNP0088W; the GC entry is removed before the
	 * trace, which has no effect on the result.
	 */
	public final void handlePSDroppedRecordEvent(PSDroppedRecord record) {
		final String METHOD = "handlePSDroppedRecordEvent(PSDroppedRecord record)";
		ExecutionContext execCtx = new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());
		addToCorruptedRequestList(execCtx);
		mGCMap.remove(execCtx);
		java.util.ArrayList list = (java.util.ArrayList) getActiveRequests().remove(execCtx);
		removeRequestFromStack(execCtx);
		incrementNumCorruptedRequests();
		if (MSG_LOGGER.isLogging(LogLevel.WARN))
			MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0088W", execCtx);
		cLog.warn("PS_DROPPED_RECORD_EXECCTX", (new Object[] { execCtx }));
		sendGPSRequestCorrupted(execCtx, list);
	}

	/**
	 * Zeroes all counters and unbinds the WasName; the active traces, stacks and corrupted set are
	 * left as they are.
	 */
	public void handleRestartEvent() {
		mMethodCount = 0;
		mNumRequests = 0L;
		mNumRequestErrors = 0;
		mNumRequestDropLowMem = 0;
		mNumMethodsDropLowMem = 0;
		mNumCorruptedRequests = 0;
		lastNumOfRequests = 0L;
		totalResponseTime = 0L;
		if (mWasName != null) {
			mWasName = null;
		}

		mStartedCtxs.clear();
		cLog.debugMessage("StandardPsVisitor.handleRestartEvent() - Exit ");
	}

	/**
	 * Zeroes counters, tells the recent activity recorder and PsGateway that the probe is gone,
	 * and releases this visitor's registration. Unlike the recorder call, the release reads
	 * mWasName outside any try.
	 */
	public void handleExitEvent() {
		mMethodCount = 0;
		mNumRequests = 0L;
		mNumRequestErrors = 0;
		mNumRequestDropLowMem = 0;
		mNumMethodsDropLowMem = 0;
		mNumCorruptedRequests = 0;
		lastNumOfRequests = 0L;
		resourceStatsManager = null;

		try {
			RecentActivityRecorder.getInstance().probeDisconnected(mWasName.getOctigateId());
		} catch (Exception exception) {
		}
		if (mPsGateway != null)
			mPsGateway.sendAvailabilityNotification(false);

		releaseInstanceForServer(mWasName.getOctigateId(), this);
		mStartedCtxs.clear();
	}

	public int getMethodCount() { return mMethodCount; }

	public void incrementMethodCount() { mMethodCount++; }

	public long getNumRequests() { return mNumRequests; }

	private void incrementNumRequests() { mNumRequests++; }

	public int getNumRequestErrors() { return mNumRequestErrors; }

	private void incrementNumRequestErrors() { mNumRequestErrors++; }

	public int getNumRequestDropLowMem() { return mNumRequestDropLowMem; }

	private void incrementNumRequestDropLowMem() { mNumRequestDropLowMem++; }

	public int getNumMethodsDropLowMem() { return mNumMethodsDropLowMem; }

	private void incrementNumMethodsDropLowMem() { mNumMethodsDropLowMem++; }

	public int getNumCorruptedRequests() { return mNumCorruptedRequests; }

	private void incrementNumCorruptedRequests() { mNumCorruptedRequests++; }

	public IPmi getPmiTask() { return mPmiTask; }

	public void setPmiTask(IPmi task) { mPmiTask = task; }

	public IPmi getPmiJmxEngineTask() { return mPmiJmxEngineTask; }

	public void setPmiJmxEngineTask(IPmi task) { mPmiJmxEngineTask = task; }

	public AaGateway getAaGateway() { return mAaGateway; }

	PsGateway getPsGateway() { return mPsGateway; }

	/**
	 * Hands a completed trace to AaGateway; without one, the trace is only logged as unsent.
	 */
	private void sendRequestToAA(java.util.ArrayList methodTrace) {
		final String METHOD = "sendRequestToAA(ArrayList methodTrace)";
		boolean bTracing = D_TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
		if (bTracing) {
			D_TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append(" number of entries = ").append(methodTrace.size()).toString());
		}
		if (mAaGateway != null) {
			mAaGateway.sendRequestToAA(methodTrace);
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "AaGateway is null, cannot send the requests to AA");

			if (bTracing) {
				D_TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "AaGateway is null, cannot send the requests to AA");
			}
			cLog.debugMessage("StandardPsVisitor.sendRequestToAA() -- AaGateway is null ");
		}
		if (bTracing)
			D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Exceptions from the recorder are logged and swallowed so they cannot abort processRLR
	 * halfway through an exit.
	 */
	private void sendRequestToRecentActivityRecorder(java.util.ArrayList methodTrace) {
		final String METHOD = "sendRequestToRecentActivityRecorder( ArrayList methodTrace)";
		try {
			RecentActivityRecorder.getInstance().recordRequest(mWasName.getOctigateId(), methodTrace);
		} catch (Exception e) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception occured in RecentActivityRecorder");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			cLog.warn("WARN", (new StringBuffer()).append("Exception occured in RecentActivityRecorder ").append(e).toString());
		}
	}

	/**
	 * Request types 5 and 21 count as JDBC; they are not counted as requests and skip the recent
	 * activity recorder, but are always trap-forwarded.
	 */
	private boolean checkIfrequestTypeIsJDBC(RequestLevelRecord rlr) {
		if (rlr.getRequestType() == 5 || rlr.getRequestType() == 21) {
			return true;
		}
		return false;
	}

	private boolean checkIfrequestTypeIsLOCK(RequestLevelRecord rlr) {
		if (rlr.getRequestType() == 43) {
			return true;
		}
		return false;
	}

	/**
	 * Forwards to PsGateway only JDBC and lock types and depth-1 records; nested records of other
	 * types are not trapped. Exceptions are logged and reported through warnModulo.
	 */
	private void sendRLRToTrap(RequestLevelRecord rlr) {
		final String METHOD = "sendRLRToTrap(RequestLevelRecord rlr)";
		boolean bTracing = D_TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
		if (bTracing) {
			(new StringBuffer()).append("octigateID = ").append(rlr.getOctigateID()).append(" applicationname = ").append(rlr.getApplicationName()).append(" REQUESTNAME = ").append(rlr.getRequestName()).append(" URL = ").append(rlr.getURL()).append(" ENTER EXIT is  ").append(rlr.getEnterExit()).append("stackdepth = ").append(rlr.getStackDepth()).append(" request type= ").append(rlr.getRequestType()).append(" threadId ").append(rlr.getThreadID()).append("CpuClock: ").append(rlr.getCpuClock()).append(" TimeInMills ").append(rlr.getTimeMillis()).toString();
			D_TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
		try {
			if (checkIfrequestTypeIsJDBC(rlr) || rlr.getStackDepth() == 1 || checkIfrequestTypeIsLOCK(rlr)) {
				if (mPsGateway != null) {
					mPsGateway.sendRequestRecord(rlr);
				}
			} else {
				if (bTracing)
					D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, "RLR is not sent to PS Gateway");
				return;
			}
		} catch (Exception e) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending trap to PSGateway");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0014W");
			if (bTracing) {
				D_TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending RLR to PSGateway");
			}
			try {
				warnModulo((new StringBuffer()).append("PsGateway is null for").append(rlr.getExecutionContext()).toString());
			} catch (Throwable t) {
			}
		}
		if (bTracing) {
			D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

	/**
	 * Flags the start record of every open trace so downstream consumers know the probe changed
	 * level while the request was running.
	 */
	void probeSwitchedLevels() {
		ExecutionContext execCtx = null;
		java.util.ArrayList methodList = null;
		Object keys[] = getActiveRequests().keySet().toArray();
		for (int j = 0; j < keys.length; j++) {
			execCtx = (ExecutionContext) keys[j];
			methodList = (java.util.ArrayList) getActiveRequests().get(execCtx);
			if (methodList != null && methodList.size() > 0) {
				((RequestLevelRecord) methodList.get(0)).setProbeSwitchLevels(true);
			}
		}

	}

	/**
	 * The first call only records the level. A later differing level is logged, stored and
	 * triggers probeSwitchedLevels; for example -1 then 2 records 2, and a following 3 flags all
	 * open traces.
	 */
	void checkProbeModLevel(int modLevel) {
		if (currentProbeLevel == -1)
			currentProbeLevel = modLevel;
		else if (modLevel != currentProbeLevel) {
			try {
				cLog.info("INFO", (new StringBuffer()).append("Probe ").append(mWasName.getOctigateId()).append(" switched levels from ").append(currentProbeLevel).append(" to ").append(modLevel).toString());
			} catch (Throwable t) {
			}
			currentProbeLevel = modLevel;
			try {
				probeSwitchedLevels();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Core state machine for request records. An enter either starts a trace at depth 1 or nests
	 * inside an open one; an exit is matched against the top of the request stack and either
	 * completes, abandons or just pops the request. Completed outermost requests are counted and
	 * routed to SamCache or AaGateway.
	 */
	void processRLR(RequestLevelRecord rlr) {
		final String METHOD = "processRLR( RequestLevelRecord rlr )";
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage((new StringBuffer()).append("StandardPsVisitor.processRLR() with TYPE (").append(rlr.getRequestType()).append(")  - Enter ").toString());
		}
		boolean bTracing = D_TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
		if (bTracing)
			D_TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Enter --> StandardPsVisitor.processRLR() with TYPE ").append(rlr.getRequestType()).toString());

		ExecutionContext execCtx = rlr.getExecutionContext();
		checkProbeModLevel(rlr.getModLevel());
		Object o = getActiveRequests().get(execCtx);
		// A type 60 enter restarts the context: the open trace and stacks are discarded and the
		// entry depth is remembered for rebasing.
		if (rlr.getRequestType() == 60 && rlr.getEnterExit() == 1) {
			o = null;
			mWSExecCtx.put(execCtx, new Integer(rlr.getStackDepth()));
			clearRequestStack(execCtx);
			getActiveRequests().remove(execCtx);
		}
		// Rebasing example: stored depth 4 turns depth 6 into 3 and depth 4 into 1. Records of
		// other types that land at 1 or below are ignored; the byte conversion keeps only the low
		// eight bits.
		if (mWSExecCtx.get(execCtx) != null) {
			int oldDepth = rlr.getStackDepth();
			int storedDepth = ((Integer) mWSExecCtx.get(execCtx)).intValue();
			byte newDepth = (new Integer((oldDepth - storedDepth) + 1)).byteValue();
			if (newDepth <= 1 && rlr.getRequestType() != 60) {
				return;
			}
			rlr.setStackDepth(newDepth);
		}

		if (o == null) {
			if (rlr.getEnterExit() == 1) {
				// Only a depth-1 enter can open a trace; the initial capacity is 150 at mod level
				// 3 and 15 otherwise, and the list grows beyond it as needed.
				if (rlr.getStackDepth() == 1) {
					java.util.ArrayList methodTrace;
					if (rlr.getModLevel() == 3)
						methodTrace = new java.util.ArrayList(150);
					else
						methodTrace = new java.util.ArrayList(15);

					getActiveRequests().put(execCtx, methodTrace);
					mStartedCtxs.add(execCtx);
					// A trace whose request name has a trap activated marks its context
					// misbehaving, so nested records are kept for it.
					if (mTrapActivatedRequests.contains(rlr.getRequestName()) && !mMisbehavingContexts.contains(execCtx))
						mMisbehavingContexts.add(execCtx);
					// The offset is fetched once per request and stored on the start record
					// already multiplied by 1000; every later record in the trace reuses the start
					// record's offset. With an offset of 3, 3000 is added to the wall clock.
					if (gotTimeDiff)
						rlr.setTimeDiff(getWasName().getTimeDiff() * 1000L);
					else
						rlr.setTimeDiff(getTimeDiff() * 1000L);
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + rlr.getTimeDiff());
					methodTrace.add(rlr);
					pushRequest(execCtx, rlr);
					sendRLRToTrap(rlr);
				} else {
					if (MSG_LOGGER.isLogging(LogLevel.WARN) && mStartedCtxs.contains(execCtx))
						MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0015W", new Integer(rlr.getRequestType()), rlr.getExecutionContext());
					addToCorruptedRequestList(execCtx);
				}
			} else if (rlr.getEnterExit() == 2) {
				if (MSG_LOGGER.isLogging(LogLevel.WARN) && mStartedCtxs.contains(execCtx))
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0016W", rlr.getExecutionContext());
				addToCorruptedRequestList(execCtx);
			}
		} else {
			java.util.ArrayList methodTrace = (java.util.ArrayList) o;
			if (rlr.getEnterExit() == 1) {
				// A depth-1 enter while a trace is open abandons the old request: SamCache gets a
				// copy of the old trace, and the same list and stacks are reused for the new one.
				if (rlr.getStackDepth() == 1) {
					if (MSG_LOGGER.isLogging(LogLevel.WARN))
						MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0017W", rlr.getExecutionContext());
					java.util.ArrayList list = (java.util.ArrayList) methodTrace.clone();
					methodTrace.clear();
					clearRequestStack(execCtx);
					sendGPSRequestCorrupted(execCtx, list);
					if (gotTimeDiff)
						rlr.setTimeDiff(getWasName().getTimeDiff() * 1000L);
					else
						rlr.setTimeDiff(getTimeDiff() * 1000L);
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + rlr.getTimeDiff());
					methodTrace.add(rlr);
				} else {
					// Nested enters take the start record's offset, may trigger halving of the
					// trace, and are stored only when checkToStoreNestedRequest allows it.
					rlr.setWallClock(rlr.getWallClockInMicroSecond() + ((RequestLevelRecord) methodTrace.get(0)).getTimeDiff());
					checkForMethodTraceSize(methodTrace, execCtx);
					if (checkToStoreNestedRequest(rlr))
						methodTrace.add(rlr);
				}
				// The request is pushed even when it was not stored, so its exit still finds a
				// matching start on the stack.
				pushRequest(execCtx, rlr);
				sendRLRToTrap(rlr);
				int requestType = rlr.getRequestType();
				// For GPS types, SamGateway is told of the start with the trace start time, the
				// request name is kept as a token, and the start record is flagged multi-server.
				if (processGPSStart(((RequestLevelRecord) methodTrace.get(0)).getTimeMillis(), rlr)) {
					java.util.ArrayList tokenList = (java.util.ArrayList) gpsTokens.get(execCtx);
					if (tokenList == null) {
						tokenList = new java.util.ArrayList();
						gpsTokens.put(execCtx, tokenList);
					}
					tokenList.add(rlr.getRequestName());
					RequestLevelRecord startRlr = (RequestLevelRecord) methodTrace.get(0);
					startRlr.setMultiServerRequest(true);
				}
				// Resolves method ids carried in lock and heap records into class and method
				// names; the boolean result is not used here.
				checkAndModifyLockHeapDetails(rlr);
			} else if (rlr.getEnterExit() == 2) {
				RequestLevelRecord matchingStart = peekRequest(execCtx);
				// With no open request, or a type 8 request on top, the exit is only logged as
				// CYNP0089W and the stack is left as is.
				if (matchingStart != null && matchingStart.getRequestType() != 8) {
					// The exit is rejected when its type differs from the start's (a type 2 start
					// closed by a type 1 exit is accepted), the start is already flagged
					// corrupted, or depths differ. Example: start 5 at depth 2 and exit 5 at depth
					// 3 is rejected.
					if (matchingStart.getRequestType() != rlr.getRequestType() && (matchingStart.getRequestType() != 2 || rlr.getRequestType() != 1) || matchingStart.isMethodTraceCorrupted() || matchingStart.getStackDepth() != rlr.getStackDepth()) {
						if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
							MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0019W", (new Object[] { new Integer(matchingStart.getRequestType()), new Integer(matchingStart.getStackDepth()), new Integer(rlr.getRequestType()), (new StringBuffer()).append(new Integer(rlr.getStackDepth())).append(" exec: ").append(rlr.getExecutionContext()).toString() }));
						}
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							java.util.ArrayList stackList = (java.util.ArrayList) getActiveRequests().get(rlr.getExecutionContext());
							StringBuffer buf = new StringBuffer();
							buf.append("Start of the Request :");
							if (stackList != null) {
								for (int i = 0; i < stackList.size(); i++)
									if (stackList.get(i) instanceof RequestLevelRecord) {
										RequestLevelRecord rlrOnStack = (RequestLevelRecord) stackList.get(i);
										buf.append((new StringBuffer()).append("[").append(rlrOnStack.getRequestType()).append(",").append(rlrOnStack.getStackDepth()).append(",").append(rlrOnStack.getEnterExit()).append("]").toString());
									}

							}
							buf.append("End of Request");
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, buf.toString());
						}
						// A rejected exit flags the trace corrupted, removes the context's trace
						// and stacks, sends the trace to the recent activity recorder but not to
						// AaGateway, and marks the context corrupted.
						rlr.setWallClock(rlr.getWallClockInMicroSecond() + ((RequestLevelRecord) methodTrace.get(0)).getTimeDiff());
						((RequestLevelRecord) methodTrace.get(0)).setMethodTraceCorrupted(true);
						if (checkToStoreNestedRequest(rlr))
							methodTrace.add(rlr);
						incrementNumCorruptedRequests();
						java.util.ArrayList list = (java.util.ArrayList) getActiveRequests().remove(execCtx);
						removeRequestFromStack(execCtx);
						sendGPSRequestCorrupted(execCtx, list);
						sendRequestToRecentActivityRecorder(methodTrace);
						clearRequestStack(execCtx);
						addToCorruptedRequestList(execCtx);
					} else {
						// For type 47 the exit carries the final name, which is copied back to the
						// start record.
						if (rlr.getRequestType() == 47) {
							matchingStart.setRequestName(rlr.getRequestName());
							matchingStart.setApplicationName(rlr.getApplicationName());
						}
						rlr.setWallClock(rlr.getWallClockInMicroSecond() + ((RequestLevelRecord) methodTrace.get(0)).getTimeDiff());
						// Exits of types other than 1 and 2 take the start's name, URL and
						// application, plus its destructive-get flag unless the type is 3; types 1
						// and 2 take the start's type and name, so an accepted 2-to-1 pair is
						// recorded as type 2.
						if (rlr.getRequestType() != 2 && rlr.getRequestType() != 1) {
							if (rlr.getRequestType() == 3) {
								rlr.setRequestName(matchingStart.getRequestName());
								rlr.setURL(matchingStart.getURL());
								rlr.setApplicationName(matchingStart.getApplicationName());
							} else {
								rlr.setRequestName(matchingStart.getRequestName());
								rlr.setURL(matchingStart.getURL());
								rlr.setApplicationName(matchingStart.getApplicationName());
								rlr.setDestructiveGet(matchingStart.isDestructiveGet());
							}
						} else {
							rlr.setRequestType(matchingStart.getRequestType());
							rlr.setRequestName(matchingStart.getRequestName());
						}
						if (checkToStoreNestedRequest(rlr))
							methodTrace.add(rlr);
						popRequest(execCtx);
						// Resource statistics are best effort; any failure is swallowed so the
						// exit still completes.
						try {
							if (resourceStatsManager == null)
								resourceStatsManager = new ResourceStatsManager();
							resourceStatsManager.resourceRequestCompleted(matchingStart, rlr);
						} catch (Throwable throwable) { }
						int requestType = rlr.getRequestType();
						try {
							// Portal, portlet and WBI durations are the exit's milliseconds minus
							// the start's; failures are swallowed.
							if (requestType == PORTAL_REQUEST_TYPE || requestType == PORTLET_REQUEST_TYPE) {
								portalSummaryStats().add(requestType, rlr.getRequestName(), rlr.getTimeMillis() - matchingStart.getTimeMillis());
							}
						} catch (Throwable t) { }
						try {
							if (requestType == 29) {
								wbiRequestSummaryStats().add(requestType, rlr.getRequestName(), rlr.getTimeMillis() - matchingStart.getTimeMillis());
							}
						} catch (Throwable t) { }
						sendRLRToTrap(rlr);
						// SamGateway is told of GPS-type ends with the trace start time; other
						// types are ignored.
						processGPSEnd(((RequestLevelRecord) methodTrace.get(0)).getTimeMillis(), rlr);
						// An empty request stack means the outermost request has exited, so the
						// trace is finished and the context's per-request state is released.
						if (getRequestStackDepth(execCtx) == 0) {
							getActiveRequests().remove(execCtx);
							if (mTrapActivatedRequests.contains(rlr.getRequestName()) && mMisbehavingContexts.contains(execCtx))
								mMisbehavingContexts.remove(execCtx);
							mWSExecCtx.remove(execCtx);
							if (!checkIfrequestTypeIsJDBC(rlr))
								incrementNumRequests();
							// Response time in microseconds from the two wall clocks; a negative
							// value means the clocks are inconsistent, so the trace is treated as
							// corrupted instead of being reported.
							long responseTime = rlr.getWallClockInMicroSecond() - matchingStart.getWallClockInMicroSecond();
							if (responseTime < 0L) {
								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
									TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Recevied a request with -ve responseTime ").append(responseTime).append("  : startRecord ").append(matchingStart).append(" End record: ").append(rlr).toString());
								}
								((RequestLevelRecord) methodTrace.get(0)).setMethodTraceCorrupted(true);
								incrementNumCorruptedRequests();
								java.util.ArrayList list = (java.util.ArrayList) getActiveRequests().remove(execCtx);
								removeRequestFromStack(execCtx);
								sendGPSRequestCorrupted(execCtx, list);
								sendRequestToRecentActivityRecorder(methodTrace);
								clearRequestStack(execCtx);
							} else {
								totalResponseTime += responseTime;
								// A trace that collected GPS tokens goes to SamCache with a
								// sampling decision from AaGateway; any other trace goes straight
								// to AaGateway.
								java.util.ArrayList tokenList = (java.util.ArrayList) gpsTokens.remove(execCtx);
								if (tokenList != null && tokenList.size() > 0) {
									boolean sampled = checkForSampling(methodTrace);
									((RequestLevelRecord) methodTrace.get(0)).setSampled(sampled);
									if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
										TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, (new StringBuffer()).append("Checked whether sampling to be done for this GPS request: ").append(sampled).append(" on thread ").append(rlr.getExecutionContext()).toString());
									}
									SamCache.getInstance().requestCompleted(tokenList, methodTrace, sampled);
								} else {
									sendRequestToAA(methodTrace);
								}
								if (!checkIfrequestTypeIsJDBC(rlr))
									sendRequestToRecentActivityRecorder(methodTrace);
								clearRequestStack(execCtx);
							}
						}
					}
				} else if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0089W", (new Object[] { new Integer(rlr.getRequestType()), rlr.getExecutionContext() }));
				}
			}
		}
		if (bTracing)
			D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * At mod level 1 nested records are dropped unless they are GPS types or their context is
	 * misbehaving; depth-1 records and other mod levels are kept. Example: level 1, depth 3, type
	 * 5 gives false.
	 */
	public boolean checkToStoreNestedRequest(RequestLevelRecord rlr) {
		int type = rlr.getRequestType();
		if (rlr.getModLevel() == 1 && rlr.getStackDepth() > 1 && !PSUtils.isGPSRequestType(type) && !mMisbehavingContexts.contains(rlr.getExecutionContext()))
			return false;
		else
			return true;
	}

	/**
	 * Adds a method record to the open trace of its context. The method is resolved to names, its
	 * enter or exit is matched on the method stack, and the stored record is forwarded to
	 * PsGateway. Without an open trace the record is ignored unless dummy request boundaries are
	 * enabled.
	 */
	void processMLR(MethodRecord mr) {
		final String METHOD = "processMLR( MethodRecord mr )";
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage((new StringBuffer()).append("StandardPsVisitor.processMLR() - Enter ").toString());
			MethodDetail md = mMethodTable.getMethodDetail(mr.getMethodID());
			String fullName = MethodDetailRepository.GetFullName(md);
			cLog.debugMessage((new StringBuffer()).append("ProcessMLR-- FULL NAME = ").append(fullName).toString());
		}
		java.util.ArrayList methodList = null;
		ExecutionContext execCtx = mr.getExecutionContext();
		Object o = getActiveRequests().get(execCtx);
		if (o == null) {
			// The inferred request opens a trace whose first method is this record; that method is
			// neither pushed on the method stack nor counted.
			if (createDummyRequestBoundary) {
				MethodDetail md;
				if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
					MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0021I", new Integer(mr.getMethodID()));
				}
				md = mMethodTable.getMethodDetail(mr.getMethodID());
				if (md != null && !displaySignature)
					mr.setMethodDetail(md.getClassName(), md.getMethodName());
				else if (md != null)
					mr.setMethodDetail(md.getClassName(), (new StringBuffer()).append(md.getMethodName()).append(md.getMethodSignature()).toString());
				RequestLevelRecord inferredReq = inferRequest(execCtx, mr);
				java.util.ArrayList methodTrace = new java.util.ArrayList();
				getActiveRequests().put(execCtx, methodTrace);
				methodTrace.add(inferredReq);
				methodTrace.add(mr);
				pushRequest(execCtx, inferredReq);
			}
		} else {
			methodList = (java.util.ArrayList) o;
			MethodDetail md = mMethodTable.getMethodDetail(mr.getMethodID());
			// Without class-load details the method is tracked on the drop stack instead, so its
			// exit pops that stack rather than the method stack.
			if (md == null) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, (new StringBuffer()).append(" Classload not found for method ID: ").append(mr.getMethodID()).toString());
				if (mr.getMethodType() == 1)
					pushDropMethod(execCtx, (new StringBuffer()).append("").append(mr.getMethodID()).toString());
				else
					popDropMethod(execCtx);
				return;
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, (new StringBuffer()).append("ID: ").append(mr.getMethodID()).append(" :CLASSNAME: ").append(md.getClassName()).append(" :METHODNAME: ").append(md.getMethodName()).append(" :END:").toString());
			if (!displaySignature)
				mr.setMethodDetail(md.getClassName(), md.getMethodName());
			else
				mr.setMethodDetail(md.getClassName(), (new StringBuffer()).append(md.getMethodName()).append(md.getMethodSignature()).toString());
			checkForMethodTraceSize(methodList, execCtx);
			String methodID = (new StringBuffer()).append(mr.getMethodID()).append("").toString();
			// An exit that does not match the top of the method stack is counted and discarded.
			// Example: 12 entered without details goes on the drop stack, its class-load arrives,
			// and its exit with the top being 7 pops the drop stack.
			if (mr.getMethodType() == 2) {
				String lastMethodEntry = peekMethod(execCtx);
				// An exit when no method is open is discarded without being counted.
				if (lastMethodEntry == null)
					return;
				if (!lastMethodEntry.equals(methodID)) {
					String lastDropMethod = peekDropMethod(execCtx);
					if (lastDropMethod != null && lastDropMethod.equals(methodID))
						popDropMethod(execCtx);
					incrementMethodCount();
					return;
				}
				popMethod(execCtx);
			} else {
				pushMethod(execCtx, methodID);
			}
			// The elapsed clock is shifted by the start record's offset, the same one applied to
			// request records in this trace.
			mr.setElapsedClock(mr.getElapsedClock() + ((RequestLevelRecord) methodList.get(0)).getTimeDiff());
			methodList.add(mr);
			incrementMethodCount();
			if (mPsGateway != null)
				mPsGateway.sendMethodRecord(mr);
		}
		cLog.debugMessage((new StringBuffer()).append("StandardPsVisitor.processMLR() - Exit ").toString());
	}

	/**
	 * Once a trace exceeds mMaxReqLen, the start record is flagged wrapped and the oldest half
	 * after it is removed. Example: limit 10000 and size 10001 removes indices 1 to 5000, leaving
	 * 5001 entries; a list of one or two entries is flagged but not trimmed.
	 */
	private void checkForMethodTraceSize(java.util.ArrayList methodList, ExecutionContext execCtx) {
		final String METHOD = "checkForMethodTraceSize(ArrayList methodList, ExecutionContext execCtx)";
		int size = methodList.size();
		if (size > mMaxReqLen) {
			int noOfMethodsToRemove;
			RequestLevelRecord first = (RequestLevelRecord) methodList.get(0);
			first.setMethodTraceWrapped(true);
			noOfMethodsToRemove = size / 2;
			if (noOfMethodsToRemove >= 0 && noOfMethodsToRemove < size - 1)
				methodList.subList(1, 1 + noOfMethodsToRemove).clear();
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0023I", new Integer(noOfMethodsToRemove), execCtx);
			cLog.warn("MAX_RECORDS_REACHED", (new Object[] { new Integer(noOfMethodsToRemove), execCtx, new Integer(execCtx.getThreadId()) }));
		}
	}

	/**
	 * Builds a placeholder depth-1 enter with UNKNOWN names and type 1, taking CPU and wall clocks
	 * from the method record.
	 */
	protected RequestLevelRecord inferRequest(ExecutionContext execCtx, MethodRecord mlr) {
		final String METHOD = "inferRequest( ExecutionContext execCtx, MethodRecord mlr )";
		RequestLevelRecord inferred = new RequestLevelRecord();
		inferred.setEnterExit((short) 1);
		inferred.setExecutionContext(execCtx);
		inferred.setCpuClock(mlr.getElapsedCpu());
		inferred.setThreadID(mlr.getThreadID());
		inferred.setRequestName("UNKNOWN");
		inferred.setApplicationName("UNKNOWN");
		inferred.setURL("UNKNOWN");
		inferred.setWallClock(mlr.getElapsedClock());
		inferred.setRequestType(1);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Inferring request as HTTP").append(execCtx).toString());
		cLog.warn("WARN", "infering request as HTTP");
		return inferred;
	}

	/**
	 * Logs the first 100 calls and then every 100th, counting through the short mCnt.
	 */
	public void warnModulo(String warnStr) {
		if (mCnt < WARN_COUNT || mCnt % WARN_COUNT == 0) {
			cLog.warn("WARN", warnStr);
		}
		mCnt++;
	}

	/**
	 * The method and drop stacks are created lazily per context; peek and pop return null for a
	 * missing or empty stack.
	 */
	void pushMethod(ExecutionContext execCtx, String methodID) {
		Stack stack = (Stack) mMethodStackMap.get(execCtx);
		if (stack == null) {
			stack = new Stack();
			mMethodStackMap.put(execCtx, stack);
		}
		stack.push(methodID);
	}

	String peekMethod(ExecutionContext execCtx) {
		Stack stack = (Stack) mMethodStackMap.get(execCtx);
		if (stack == null)
			return null;
		if (stack.size() > 0)
			return (String) stack.peek();
		else
			return null;
	}

	String popMethod(ExecutionContext execCtx) {
		Stack stack = (Stack) mMethodStackMap.get(execCtx);
		if (stack == null)
			return null;
		if (stack.size() > 0)
			return (String) stack.pop();
		else
			return null;
	}

	void pushDropMethod(ExecutionContext execCtx, String methodID) {
		Stack stack = (Stack) mMethodDropStackMap.get(execCtx);
		if (stack == null) {
			stack = new Stack();
			mMethodDropStackMap.put(execCtx, stack);
		}
		stack.push(methodID);
	}

	String peekDropMethod(ExecutionContext execCtx) {
		Stack stack = (Stack) mMethodDropStackMap.get(execCtx);
		if (stack == null)
			return null;
		if (stack.size() > 0)
			return (String) stack.peek();
		else
			return null;
	}

	String popDropMethod(ExecutionContext execCtx) {
		Stack stack = (Stack) mMethodDropStackMap.get(execCtx);
		if (stack == null)
			return null;
		if (stack.size() > 0)
			return (String) stack.pop();
		else
			return null;
	}

	/**
	 * Creates the context's request stack on first use; paired with popRequest at each accepted
	 * exit.
	 */
	void pushRequest(ExecutionContext execCtx, RequestLevelRecord rlr) {
		final String METHOD = "pushRequest( ExecutionContext execCtx,  RequestLevelRecord rlr )";
		boolean bTracing = D_TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
		if (bTracing)
			D_TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, execCtx.toString());
		Stack stack = (Stack) mRequestStackMap.get(execCtx);
		if (stack == null) {
			stack = new Stack();
			mRequestStackMap.put(execCtx, stack);
		}
		stack.push(rlr);
		if (bTracing)
			D_TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	RequestLevelRecord popRequest(ExecutionContext execCtx) {
		final String METHOD = "popRequest( ExecutionContext execCtx)";
		boolean bTracing = D_TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
		if (bTracing) {
			D_TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append(" popoing ").append(execCtx.toString()).toString());
		}
		Stack stack = (Stack) mRequestStackMap.get(execCtx);
		if (stack == null)
			return null;
		if (stack.size() > 0)
			return (RequestLevelRecord) stack.pop();
		else
			return null;
	}

	RequestLevelRecord peekRequest(ExecutionContext execCtx) {
		Stack stack = (Stack) mRequestStackMap.get(execCtx);
		if (stack == null)
			return null;
		if (stack.size() > 0)
			return (RequestLevelRecord) stack.peek();
		else
			return null;
	}

	/**
	 * A context with no stack reports depth 0, the same as an emptied one.
	 */
	int getRequestStackDepth(ExecutionContext execCtx) {
		Stack stack = (Stack) mRequestStackMap.get(execCtx);
		if (stack == null) {
			return 0;
		} else {
			return stack.size();
		}
	}

	/**
	 * Removes all of a context's stack entries and its rebasing depth; clearRequestStack, by
	 * contrast, only empties the stacks and keeps mWSExecCtx.
	 */
	void removeRequestFromStack(ExecutionContext execCtx) {
		mRequestStackMap.remove(execCtx);
		mWSExecCtx.remove(execCtx);
		mMethodStackMap.remove(execCtx);
		mMethodDropStackMap.remove(execCtx);
	}

	void clearRequestStack(ExecutionContext execCtx) {
		Stack stack = (Stack) mRequestStackMap.get(execCtx);
		if (stack != null && stack.size() > 0)
			stack.clear();

		stack = (Stack) mMethodStackMap.get(execCtx);
		if (stack != null && stack.size() > 0)
			stack.clear();

		stack = (Stack) mMethodDropStackMap.get(execCtx);
		if (stack != null && stack.size() > 0)
			stack.clear();
	}

	/**
	 * Stack extends Vector, so the live request stack is returned through this type.
	 */
	java.util.Vector getRequestStack(ExecutionContext execCtx) {
		java.util.Vector reqStack = (java.util.Vector) mRequestStackMap.get(execCtx);
		return reqStack;
	}

	public int getActiveRequestsSize() throws Exception {
		return getActiveRequests().size();
	}

	/**
	 * Drops open traces idle longer than maxTimeoutLimit, except those waiting on a lock while
	 * within maxLockTimeoutLimit (0 meaning no upper bound). Example: limits 60000 and 300000 keep
	 * a lock-waiting trace idle for 120000 and drop one idle for 400000. Stale GC starts are
	 * removed afterwards.
	 */
	public void pruneActiveRequests(long maxTimeoutLimit, long maxLockTimeoutLimit) {
		final String METHOD = "pruneActiveRequests(long maxTimeoutLimit, long maxLockTimeoutLimit)";
		Map activeRequests = getActiveRequests();

		Object keys[] = activeRequests.keySet().toArray();
		ExecutionContext theKey = null;
		java.util.ArrayList methodList = null;
		Object lastRecord = null;
		RequestLevelRecord first = null;
		long rightNow = System.currentTimeMillis();
		for (int j = 0; j < keys.length; j++) {
			theKey = (ExecutionContext) keys[j];
			methodList = (java.util.ArrayList) activeRequests.get(theKey);
			if (methodList == null)
				continue;
			if (useLastRecordForPruning) {
				// A last element of neither record type leaves the time at 0, so its age equals
				// the current time and it is pruned.
				lastRecord = methodList.get(methodList.size() - 1);
				long lastrecordTime = 0L;
				if (lastRecord instanceof MethodRecord) {
					lastrecordTime = ((MethodRecord) lastRecord).getTimeMillis();
				} else if (lastRecord instanceof RequestLevelRecord) {
					lastrecordTime = ((RequestLevelRecord) lastRecord).getTimeMillis();
				}
				long timeActive = rightNow - lastrecordTime;
				if (timeActive > maxTimeoutLimit) {
					if (checkRequestWaitingOnLock(theKey) && (maxLockTimeoutLimit == 0L || timeActive <= maxLockTimeoutLimit)) {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Skipping pruning long standing request as it is waiting on lock ").append(theKey.getThreadId()).toString());
						cLog.debug("DEBUG", (new StringBuffer()).append("Skipping pruning long standing request as it is waiting on lock ").append(theKey.getThreadId()).toString());
					} else {
						if (MSG_LOGGER.isLogging(LogLevel.INFO))
							MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0024I", new Integer(theKey.getThreadId()), new Long(timeActive));
						cLog.warn("REQUEST_TIME_ELAPSED", (new Object[] { new Integer(theKey.getThreadId()) }));
						java.util.ArrayList list = (java.util.ArrayList) activeRequests.remove(theKey);
						if (cLog.isDebugEnabled())
							cLog.debugMessage((new StringBuffer()).append("Removing long standing request with key").append(theKey).append(" from ActiveRequest List").toString());
						removeRequestFromStack(theKey);
						sendGPSRequestCorrupted(theKey, list);
					}
				}
			} else {
				// Element 0 is a RequestLevelRecord by construction, so this cast holds for traces
				// built by processRLR and processMLR.
				first = (RequestLevelRecord) methodList.get(0);
				long timeActive = rightNow - first.getTimeMillis();
				if (timeActive > maxTimeoutLimit) {
					if (checkRequestWaitingOnLock(theKey) && (maxLockTimeoutLimit == 0L || timeActive <= maxLockTimeoutLimit)) {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Skipping pruning long standing request as it is waiting on lock ").append(theKey.getThreadId()).toString());
						cLog.debug("DEBUG", (new StringBuffer()).append("Skipping pruning long standing request as it is waiting on lock ").append(theKey.getThreadId()).toString());
						// In start-time mode, a lock-waiting request is skipped and the pass
						// goes on with the next one.
						continue;
					}
					if (MSG_LOGGER.isLogging(LogLevel.INFO))
						MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0024I", new Integer(theKey.getThreadId()), new Long(timeActive));
					cLog.warn("WARN", (new StringBuffer()).append("deleteing request as time has elapsed for ").append(theKey.getThreadId()).toString());
					java.util.ArrayList list = (java.util.ArrayList) activeRequests.remove(theKey);
					cLog.debugMessage((new StringBuffer()).append("Removing ").append(theKey).append(" from ActiveRequest List").toString());
					removeRequestFromStack(theKey);
					sendGPSRequestCorrupted(theKey, list);
				}
			}
		}
		// GC starts are pruned by start time against maxTimeoutLimit alone; no lock exemption
		// applies.
		keys = mGCMap.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			theKey = (ExecutionContext) keys[i];
			GarbageCollectionRecord rec = (GarbageCollectionRecord) mGCMap.get(theKey);
			if (rightNow - rec.getStartTimeInMillis() > maxTimeoutLimit) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, (new StringBuffer()).append("Removing GC Event for ").append(theKey).toString());
				if (cLog.isDebugEnabled())
					cLog.debugMessage((new StringBuffer()).append("removing GC Event... for ").append(theKey).toString());
				mGCMap.remove(theKey);
			}
		}

	}

	/**
	 * True when the innermost open request is type 44, or a type 43 enter.
	 */
	protected boolean checkRequestWaitingOnLock(ExecutionContext pKey) {
		if (pKey == null)
			return false;
		RequestLevelRecord rlr = peekRequest(pKey);
		if (rlr == null)
			return false;
		int requestType = rlr.getRequestType();
		if (requestType == 44)
			return true;
		if (requestType == 43 && rlr.getEnterExit() == 1)
			return true;
		else
			return false;
	}

	/**
	 * Returns the probe clock offset, reusing the value cached on WasName while it is younger than
	 * psHelper.timeDiffDriftInterval, otherwise fetching and caching a new one. On failure it
	 * returns 0 without updating the cache, so the next call retries.
	 */
	public long getTimeDiff() {
		final String METHOD = "getTimeDiff()";
		long timeDiff = mWasName.getTimeDiff();
		long timeDiffCollectionTime = mWasName.getTimeDiffCollectionTime();
		if (timeDiffCollectionTime != -1L && System.currentTimeMillis() - timeDiffCollectionTime <= psHelper.timeDiffDriftInterval) {
			gotTimeDiff = true;
		} else {
			try {
				timeDiff = ProbeTimeDiffFinder.getTimeDiff(mWasName.getOctigateId());
				mWasName.setTimeDiff(timeDiff);
				mWasName.setTimeDiffCollectionTime(System.currentTimeMillis());
				gotTimeDiff = true;
				if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, METHOD, "CYNP0025I", mWasName.getOctigateId(), new Long(timeDiff));
			} catch (Exception excep) {
				timeDiff = 0L;
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while getting the time difference between probe");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, excep);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0026E", mWasName.getOctigateId());
			}
		}
		return timeDiff;
	}

	/**
	 * Returns false when no AaGateway exists.
	 */
	public boolean checkForSampling(java.util.ArrayList list) { return mAaGateway != null && mAaGateway.checkForSampling(list); }

	public void sendGPSRequestToAA(java.util.ArrayList methodTrace, boolean clearedSampling, boolean gpsSampled) { mAaGateway.sendRequestToAA(methodTrace, clearedSampling, gpsSampled); }

	/**
	 * Reports true here, so handleHeaderInfo starts PMI tasks whenever the probe names an admin or
	 * app server.
	 */
	public boolean isPmiAvailable() { return true; }

	/**
	 * Returns the live trace list, or null when the context has no open request.
	 */
	public java.util.ArrayList getMethodTrace(ExecutionContext execCtx) { return (java.util.ArrayList) getActiveRequests().get(execCtx); }

	/**
	 * Recreates the manager on demand because finalize and handleExitEvent set it to null.
	 */
	public ResourceStatsManager getResourceStatsManager() {
		if (resourceStatsManager == null)
			resourceStatsManager = new ResourceStatsManager();
		return resourceStatsManager;
	}

	public GpsExecutionContext getGpsExecutionContext(ExecutionContext execCtx) { return (GpsExecutionContext) gpsRequests.get(execCtx); }

	Map getActiveRequests() { return mSynchronizedActiveRequests; }

	public WasName getWasName() { return mWasName; }

	/**
	 * Builds and caches the admin and app server names, plus the part of the probe id after its
	 * first dot. Example: id p.x with admin A and app B gives A:B.x, and an id without a dot gives
	 * A:B. Returns null while unbound.
	 */
	public String getServerName() {
		if (mServerName == null && mWasName != null) {
			String octigateId = mWasName.getOctigateId();

			int index = octigateId.indexOf(".");
			if (index != -1) {
				mServerName = (new StringBuffer()).append(mWasName.getAdminServerName()).append(":").append(mWasName.getAppServerName()).append(".").append(octigateId.substring(index + 1)).toString();
			} else {
				mServerName = (new StringBuffer()).append(mWasName.getAdminServerName()).append(":").append(mWasName.getAppServerName()).toString();
			}
		}
		return mServerName;
	}

	private void updateMaxRequestLengthProp() { mMaxReqLen = Configurator.getInstance().getPropertyInt("MAX_METHOD_RECORDS", 10000); }

	/**
	 * Registers at most one callback per visitor; unRegisterMaxRequestLengthPropListener clears
	 * the field so a later call can register again.
	 */
	private void registerMaxRequestLengthPropListener() {
		if (reqLenConfigcb == null) {
			reqLenConfigcb = new MaxRequestLenConfigCB();
			Configurator.getInstance().registerConfigCB("MAX_METHOD_RECORDS", reqLenConfigcb);
		}
	}

	private void unRegisterMaxRequestLengthPropListener() {
		if (reqLenConfigcb != null) {
			Configurator.getInstance().unRegisterConfigCB("MAX_METHOD_RECORDS", reqLenConfigcb);
			reqLenConfigcb = null;
		}
	}

	/**
	 * Stamps the probe id and current time before forwarding; without an AaGateway the record is
	 * dropped with a debug message.
	 */
	public void handlePortalAuthAc(PortalAuthAcRecord authAcRecord) {
		authAcRecord.setOctigateID(mWasName.getOctigateId());
		authAcRecord.setCurrentTime(new Timestamp(System.currentTimeMillis()));
		if (mAaGateway != null) {
			mAaGateway.sendPortalAuthAc(authAcRecord);
		} else {
			cLog.debugMessage("StandardPsVisitor.handlePortalAuthAcRecord() -- AaGateway is null ");
		}
	}

	/**
	 * Same stamping and forwarding as handlePortalAuthAc for credential vault records.
	 */
	public void handlePortalCredentialVault(PortalCredentialVaultRecord credentialVaultRecord) {
		credentialVaultRecord.setOctigateID(mWasName.getOctigateId());
		credentialVaultRecord.setCurrentTime(new Timestamp(System.currentTimeMillis()));
		if (mAaGateway != null) {
			mAaGateway.sendPortalCredentialVault(credentialVaultRecord);
		} else {
			cLog.debugMessage("StandardPsVisitor.handlePortalCredentialVault() -- AaGateway is null ");
		}
	}

	/**
	 * Same stamping and forwarding for content access records.
	 */
	public void handlePortalContentAccess(PortalContentAccessRecord contentAccessRecord) {
		contentAccessRecord.setOctigateID(mWasName.getOctigateId());
		contentAccessRecord.setCurrentTime(new Timestamp(System.currentTimeMillis()));
		if (mAaGateway != null) {
			mAaGateway.sendPortalContentAccess(contentAccessRecord);
		} else {
			cLog.debugMessage("StandardPsVisitor.handleMQISRStat() -- AaGateway is null ");
		}
	}

	/**
	 * Notifies SamGateway of a GPS start and returns true only for the four GPS types; other types
	 * do nothing and return false.
	 */
	protected boolean processGPSStart(long timeMillis, RequestLevelRecord record) {
		int type = record.getRequestType();
		cLog.debugMessage((new StringBuffer()).append("In StandardPSVisitor.processGPSStart() with request type: ").append(type).toString());
		switch (type) {
			case 24:
				SamGateway.getInstance().sendGPSInvokeStart(timeMillis, record);
				return true;
			case 25:
				SamGateway.getInstance().sendGPSReceiveStart(timeMillis, record);
				return true;
			case 26:
				SamGateway.getInstance().sendGPSPutStart(timeMillis, record);
				return true;
			case 27:
				SamGateway.getInstance().sendGPSGetStart(timeMillis, record);
				return true;
		}
		return false;
	}

	/**
	 * End-side counterpart of processGPSStart, called for each accepted exit.
	 */
	protected boolean processGPSEnd(long timeMillis, RequestLevelRecord record) {
		int type = record.getRequestType();
		cLog.debugMessage((new StringBuffer()).append("In StandardPSVisitor.processGPSEnd() with request type: ").append(type).toString());
		switch (type) {
			case 24:
				SamGateway.getInstance().sendGPSInvokeEnd(timeMillis, record);
				return true;
			case 25:
				SamGateway.getInstance().sendGPSReceiveEnd(timeMillis, record);
				return true;
			case 26:
				SamGateway.getInstance().sendGPSPutEnd(timeMillis, record);
				return true;
			case 27:
				SamGateway.getInstance().sendGPSGetEnd(timeMillis, record);
				return true;
		}
		return false;
	}

	/**
	 * Only contexts with GPS tokens and a non-empty trace are reported. SamCache gets a record
	 * whose method list holds the start record and the nested GPS request records, keyed by thread
	 * id and the low 32 bits of the start time. Example: thread 42 starting at 4294967301 gives
	 * 42:5.
	 */
	protected void sendGPSRequestCorrupted(ExecutionContext context, java.util.ArrayList methodTrace) {
		java.util.ArrayList tokens = (java.util.ArrayList) gpsTokens.remove(context);
		if (tokens == null || tokens.size() == 0)
			return;
		if (methodTrace == null || methodTrace.size() == 0) {
			return;
		} else {
			java.util.ArrayList list = new java.util.ArrayList();
			RequestLevelRecord startRLR = (RequestLevelRecord) methodTrace.get(0);
			list.add(methodTrace.get(0));
			for (int i = 1; i < methodTrace.size(); i++) {
				if (methodTrace.get(i) instanceof RequestLevelRecord) {
					RequestLevelRecord rlr = (RequestLevelRecord) methodTrace.get(i);
					if (isGPSRequest(rlr))
						list.add(rlr);
				}
			}

			RequestRecord record = psHelper.createRequestRecord(mWasName, startRLR.getOctigateID(), methodTrace);
			record.setMethodList(list);
			long threadStartTimeMillis = startRLR.getTimeMillis();
			String extThreadID = (new StringBuffer()).append(startRLR.getThreadID()).append(":").append(String.valueOf(threadStartTimeMillis & 0xffffffffL)).toString();
			SamCache.getInstance().requestCorrupted(record, extThreadID);
			return;
		}
	}

	/**
	 * For types 43 to 46 the request name holds a numeric method id, replaced by the class name
	 * with the method name put in the application name. Type 44 also resolves the lock owner's
	 * method id. Returns false when an id is missing from the table or not numeric.
	 */
	public boolean checkAndModifyLockHeapDetails(RequestLevelRecord rlr) {
		final String METHOD = "checkAndModifyLockHeapDetails(RequestLevelRecord rlr)";
		if (rlr == null)
			return false;
		int requestType = rlr.getRequestType();
		boolean result = true;
		if (requestType == 46 || requestType == 43 || requestType == 44 || requestType == 45) {
			try {
				int methodId = Integer.parseInt(rlr.getRequestName());
				MethodDetail md = mMethodTable.getMethodDetail(methodId);
				if (md == null) {
					if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
						long now = System.currentTimeMillis();
						// Warnings are limited to 10 per window; after more than 300000 ms without
						// one the count restarts, while the cLog warning below is written each
						// time.
						if ((now - mLastCYNP0027W) > RESETDURATIONCYNP0027W) {
							mNumCYNP0027W = 0; // Reset the counter to 0
						}
						if (mNumCYNP0027W < MAXNUMCYNP0027W) {
							mNumCYNP0027W++;
							mLastCYNP0027W = now;
							MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0027W", new Integer(methodId), rlr.getExecutionContext());
						}
					}
					cLog.warn("NO_METHOD_DETAIL_METHOD_ID", (new Object[] { new Integer(methodId), rlr.getExecutionContext() }));
					result = false;
				} else {
					String className = md.getClassName();
					String methodName = md.getMethodName();
					rlr.setRequestName(className);
					rlr.setApplicationName(methodName);
				}
			} catch (NumberFormatException nfe) {
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, rlr.getRequestName(), rlr.getExecutionContext());
				}
				cLog.warn("EXCEPTION_PARSING_METHODID", (new Object[] { rlr.getRequestName(), rlr.getExecutionContext() }));
				result = false;
			}
		}
		// The lock owner field arrives as a method id string and is overwritten with resolved
		// class and method names.
		if (requestType == 44) {
			RequestLevelRecord.LockContentionDetails det = rlr.getLockContentionDetails();
			String owningMethodStr = det.getLockOwningMethodName();
			if (StringUtil.isEmpty(owningMethodStr)) {
				cLog.warn("NULL_METHOD_ID_LOCK_OWNING", (new Object[] { rlr.getExecutionContext() }));
				result = false;
			} else {
				try {
					int owningMethodId = Integer.parseInt(owningMethodStr);
					MethodDetail owningMD = mMethodTable.getMethodDetail(owningMethodId);
					if (owningMD == null) {
						if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
							long now = System.currentTimeMillis();
							if ((now - mLastCYNP0027W) > RESETDURATIONCYNP0027W) {
								mNumCYNP0027W = 0; // Reset the counter to 0
							}
							if (mNumCYNP0027W < MAXNUMCYNP0027W) {
								mNumCYNP0027W++;
								mLastCYNP0027W = now;
								MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0027W", new Integer(owningMethodId), rlr.getExecutionContext());
							}
						}
						cLog.warn("NO_METHOD_DETAIL_METHOD_ID", (new Object[] { new Integer(owningMethodId), rlr.getExecutionContext() }));
						result = false;
					} else {
						String owningClassName = owningMD.getClassName();
						String owningMethodName = owningMD.getMethodName();
						det.setLockOwningClassName(owningClassName);
						det.setLockOwningMethodName(owningMethodName);
					}
				} catch (NumberFormatException nfe) {
					if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
						MSG_LOGGER.message(LogLevel.WARN, this, METHOD, owningMethodStr, rlr.getExecutionContext());
					}
					cLog.warn("EXCEPTION_PARSING_METHODID", (new Object[] { owningMethodStr, rlr.getExecutionContext() }));
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Builds the context if the record lacks one and forwards the record to PsGateway, which this
	 * method does not check for null.
	 */
	public void handleUncaughtException(RequestLevelRecord rlr) {
		final String METHOD = "handleUncaughtException(RequestLevelRecord rlr )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, (new StringBuffer()).append("RLR is : ").append(rlr).toString());
		ExecutionContext execCtx = rlr.getExecutionContext();
		if (execCtx == null) {
			execCtx = new ExecutionContext(mWasName.getOctigateId(), rlr.getThreadID());
			rlr.setExecutionContext(execCtx);

		}
		mPsGateway.sendRequestErrorEvent(rlr);
	}

	boolean isTrapHAThreadpool() { return mEnableTrapHAThreadPool; }

	/**
	 * Adds the name once; duplicates are ignored so deactivateTrapForRequest removes it with one
	 * call.
	 */
	public void activateTrapForRequest(String reqName) {
		if (!mTrapActivatedRequests.contains(reqName))
			mTrapActivatedRequests.add(reqName);
	}

	public void deactivateTrapForRequest(String reqName) { mTrapActivatedRequests.remove(reqName); }

	/**
	 * Config callback that re-reads MAX_METHOD_RECORDS from the configurator, ignoring the name
	 * and value it is passed.
	 */
	class MaxRequestLenConfigCB implements IConfigCB {

		public void updateProperty(String propName, String propVal) { updateMaxRequestLengthProp(); }

		MaxRequestLenConfigCB() { }
	}
}
