/*
 * Receives probe records for an asynchronous messaging setup and forwards them to an IMSComplex
 * shared by all probes whose node name starts with the same first dot-separated part.
 * handleHeaderInfo must run first. It stores the probe's WasName, joins the complex, obtains the
 * trap gateway, relates the probe to this component in the kernel and starts a PMI task. Message,
 * request and GC records then have their wall clocks shifted by timeDiff, an offset fetched from
 * the complex and refreshed on every tenth stats call. Async executions are paired by
 * ExecutionContext(probe id, message id) in RequeststartRLRs. Completed pairs feed mNumRequests
 * and totalResponseTime, which computeProbeStatsAll turns into averages in probeStats.
 * handleExitEvent and finalize leave the complex with mJoinedId, the id recorded at join time.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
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
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.publish.ims.IMSComplex;
import com.welnomex.publish.recentactivity.RecentEventRecorder;
import com.welnomex.publish.sam.GpsExecutionContext;
import com.welnomex.publish.trap.PsGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * PsVisitor appropriate for async messaging enviroment. Does not support,
 * method level instrumentation
 *  
 */

public class AsyncPsVisitor extends BasePsVisitor {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Sample Vendor 2004-2009 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n"
			+ "\n"
			+ "@(#)22  1.1.1.1  ppe.publish/src/java/com/welnomex/publish/AsyncPsVisitor.java, am_ppe.publish, itcam6basic 6/21/05 00:57:38\n";

	/**
	 * Class-wide log shared by all instances; warnings and errors go here as well as to TRC_LOGGER
	 * and MSG_LOGGER.
	 */
	private static Log cLog = new Log(AsyncPsVisitor.class);

	/**
	 * Maintenance string.
	 */
	public static final String MAINT = "@(#) [PK79516, PK78606] 202366";

	/**
	 * Logger for keyed messages such as CYNP0007W and CYNP0054E, paired with the named message
	 * resource.
	 */
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(
			"CYN.msg.publishserver",
			"com.ibm.tivoli.publish.resource.LogMessages");
	/**
	 * Trace logger; entry and exit traces are guarded by isLogging so their calls are skipped when
	 * that level is off.
	 */
	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger("CYN.trc.publishserver");

	private static int gpsRequestType = 9;
	
	private static int gpsConnectRequestType = 10;
	
	/**
	 * Complex looked up by complexName in handleHeaderInfo; several methods fetch it again when
	 * null, and finalize clears it.
	 */
	private IMSComplex complex;

	// Complex name, taken from the first qualified part of the node name
	private String complexName;

	// Probe id under which this visitor joined the complex
	private String mJoinedId;
	/**
	 * Trap gateway for this probe, reused from PsGateway's per-server registry when one exists;
	 * handleExitEvent sends an availability notification through it.
	 */
	private PsGateway mPsGateway;

	/**
	 * Probe identity from the last header; its octigate id is part of every ExecutionContext built
	 * here, so most handlers need a header first, and handleRestartEvent sets it back to null.
	 */
	private WasName mWasName;

	// server name which reflects all the parts of wasname except nodename
	private String mServerName;

	/**
	 * Set once from createID() in the constructor and returned by getID().
	 */
	private int id;
	/**
	 * Queue taken from the complex when the header is handled.
	 */
	private IQueue mQueue;

	/**
	 * Start records of async executions still in flight, keyed by ExecutionContext(probe id,
	 * message id). Entries leave on the matching end record, a timeout or corruption. Every lookup
	 * builds a new key, so a match depends on ExecutionContext instances with the same ids being
	 * equal keys.
	 */
	private HashMap RequeststartRLRs = new HashMap(500);
	/**
	 * GpsExecutionContext values read by getGpsExecutionContext, keyed by ExecutionContext.
	 */
	private HashMap gpsRequests = new HashMap(500);
	private int mMethodCount = 0;
	/**
	 * Count of completed async executions, only ever increased; computeProbeStatsAll derives
	 * throughput from its change since lastNumOfRequests.
	 */
	private int mNumRequests = 0;
	private int mNumCorruptedRequests = 0;
	private int mNumRequestDropLowMem = 0;
	private int mNumMethodsDropLowMem = 0;
	private int mNumRequestErrors = 0;
	/**
	 * Sum of end-minus-start wall clocks, in microseconds, of executions completed since the last
	 * computeProbeStatsAll, which sets it back to zero.
	 */
	private long totalResponseTime = 0;
	/**
	 * Holds PMI values and computed request stats; getProbeStats and getProbeStatsForKernel hand
	 * out getClone() results instead of this field.
	 */
	private ProbeStats probeStats = new ProbeStats();
	/**
	 * Request count seen at the previous computeProbeStatsAll; starts at zero, so the first delta
	 * is the full count.
	 */
	private long lastNumOfRequests;
	/**
	 * Pending GC start records keyed by ExecutionContext(probe id, thread id), one per thread; the
	 * matching end event removes the entry.
	 */
	private HashMap mGCMap = new HashMap(5);
	/*
	 * We need to factor in the difference between the time
	 * on the probe and the time on this Portal server
	 */
	private int timediffCount = 0;
	/**
	 * Stays false until the complex reports it has an offset; until then each async message or
	 * request record asks the complex again.
	 */
	private boolean gotTimeDiff = false;
	/**
	 * Offset added to probe wall clocks: the complex's value times 1000. For example, 2 becomes
	 * 2000, added to a microsecond wall clock.
	 */
	private long timeDiff;

	/**
	 * PMI task started in handleHeaderInfo and stopped, then set to null, in finalize.
	 */
	private IPmi mPmiTask;
	/**
	 * Kept only for callers of its getter and setter.
	 */
	private IPmi mPmiJmxEngineTask;

	/**
	 * Constructor
	 */
	public AsyncPsVisitor() {

		final String METHOD = "AsyncPsVisitor()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The id is fixed at construction; no other method here assigns it.
		id = createID();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	public int getID() {
		return id;
	}

	/**
	 * 
	 * destructor - needed to stop task when visitor is garbage collected.
	 *  
	 */
	public void finalize() {
		final String METHOD = "finalize()";
		try {
			// The PMI task is stopped first, and a failure there is only traced, so the complex is
			// still left below.
			if (mPmiTask != null) {
				mPmiTask.stop();
				mPmiTask = null;
			}
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		if (complex != null) {
			// Leaving the complex uses the probe id recorded when the header joined it.
			complex.leaveIMSComplex(mJoinedId);
		}
		// With the reference gone, a second call (cleanUp after finalize, say) does not leave the
		// complex again.
		complex = null;
	}

	/**
	 * Releases resources by delegating to finalize().
	 */
	public void cleanUp() {
		finalize(); // sub-class may override...
	}

	/**
	 * Class load and unload events are ignored; no per-class state is kept here.
	 */
	public void handleClassLoadEvent(MethodDetail methodDetail) {

	}

	public void handleClassUnLoadEvent(ClassUnLoadRecord unloadRecord) {

	}

	/**
	 * Corrects the wall clock of the event, hands it to the complex and
	 * records it as recent activity.
	 */
	public void handleAsyncMessageEvent(AsyncMessageEvent messageEvent) {

		final String METHOD = "handleAsyncMessageEvent(AsyncMessageEvent messageEvent)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The offset is fetched lazily until the complex says it has one; complex must already be
		// set by handleHeaderInfo.
		if (!gotTimeDiff) {
			timeDiff = complex.doTimeDiffCheck(mWasName) * 1000L;
			gotTimeDiff = complex.gotTimeDiff();
		}

		// Shift the probe time into server time. For example, 1,000,000 with an offset of 3000
		// becomes 1,003,000.
		messageEvent.setWallClock(messageEvent.getWallClockInMicroSecond() + timeDiff);

		complex.receivedAsyncMessageEvent(messageEvent);

		// Recording comes after the complex has the event, so recent activity holds the corrected
		// time.
		sendEventToRecentEventRecorder(messageEvent);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Empty: method-level records are discarded.
	 */
	public void handleMethodLevelRecordEvent(MethodRecord methodRecord) {
	}

	private void sendEventToRecentEventRecorder(AsyncMessageEvent event) {

		final String METHOD = "sendEventToRecentEventRecorder( AsyncMessageEvent event)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Failures are caught and logged, so a recorder problem does not stop
		// handleAsyncMessageEvent.
		try {
			RecentEventRecorder.getInstance().recordEvent(mWasName.getOctigateId(), event);
		} catch (Exception e) {
			TRC_LOGGER.log(
				LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception occurred in RecentEventRecorder");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			cLog.warn("WARN", "Exception occured in RecentEventRecorder " + e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Finishing a request
	 */

	public void requestFinished( RequestLevelRecord rlr )
	{
		final String METHOD = "requestFinished( RequestLevelRecord rlr )";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		// Same key as the one used when the start record was stored: probe id plus message id.
		ExecutionContext exec = new ExecutionContext(mWasName.getOctigateId(), rlr.getMessageId());

		
		// Remove returns and drops the start in one step, so a second finish for the same message
		// finds nothing and adds no count or time.
		RequestLevelRecord startRLR = (RequestLevelRecord)RequeststartRLRs.remove(exec);
		
		if (startRLR != null)
		{
			// Only executions with a known start are counted here; for example, a start of
			// 5,000,000 and an end of 5,250,000 add 250,000 to totalResponseTime.
			incrementNumRequests();
			
			// calculate the response time as the difference between the start and end wallclock times
			totalResponseTime += rlr.getWallClockInMicroSecond() - startRLR.getWallClockInMicroSecond();
			
		}
		
 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
	}
	
	public void requestTimedOut(RequestLevelRecord rlr) {

		final String METHOD = "requestTimedOut(RequestLevelRecord rlr)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );
		
		ExecutionContext exec = new ExecutionContext(mWasName.getOctigateId(), rlr.getMessageId());

		// The start record is dropped without counting, so a timed-out execution adds nothing to
		// throughput or response time.
		RequeststartRLRs.remove(exec);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public void requestCorrupted(RequestLevelRecord rlr) {

		final String METHOD = "requestCorrupted(RequestLevelRecord rlr)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

		ExecutionContext exec = new ExecutionContext(mWasName.getOctigateId(), rlr.getMessageId());

		// Handled like a timeout: the entry is dropped and no counter changes.
		RequeststartRLRs.remove(exec);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Tracks the start and end of async message executions and forwards
	 * every request level record to the IMS complex.
	 *  
	 */
	public void handleRequestLevelRecordEvent(RequestLevelRecord rlr) {

		final String METHOD = "handleRequestLevelRecordEvent( RequestLevelRecord rlr )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD );

		cLog.debug("DEBUG"," printing ::: octigateID = " + rlr.getOctigateID() +
			" applicationname = " + rlr.getApplicationName() +
			" REQUESTNAME = " + rlr.getRequestName()+
			" URL = " + rlr.getURL() +
			" ENTER EXIT is " + " " +
			rlr.getEnterExit() + "stackdepth = " + rlr.getStackDepth() +
			" request type= " + rlr.getRequestType() +
			" MessageId "+ rlr.getMessageId());
		
		// align the probe's clock with this server's clock
		if (!gotTimeDiff) {
			// Same lazy offset lookup as for async message events; it runs before the null check
			// further down, so the complex must already be set.
			timeDiff = complex.doTimeDiffCheck(mWasName) * 1000L;
			gotTimeDiff = complex.gotTimeDiff();

		}

		// Every record is shifted, so a stored start and its end carry the same offset and their
		// difference is unaffected unless timeDiff changed in between.
		rlr.setWallClock( rlr.getWallClockInMicroSecond() + timeDiff);

		
		// async message execution request
		if (rlr.getRequestType() == 40 )
		{
				// enterExit 1 marks the start of an execution; any other value is taken as its
				// end.
				if (rlr.getEnterExit() == 1)
				{
					// A repeated start for the same message replaces the earlier one in the map.
					RequeststartRLRs.put(new ExecutionContext(mWasName.getOctigateId(), rlr.getMessageId()), rlr);
				}
				else
				{
					//remove on the End 
					RequestLevelRecord startRLR = (RequestLevelRecord)RequeststartRLRs.remove(new ExecutionContext(mWasName.getOctigateId(), rlr.getMessageId()));
					// Unlike requestFinished, the end is counted even without a stored start, but
					// only a matched pair adds time; a start of 2,000,000 and an end of 2,400,000
					// add 400,000.
					incrementNumRequests();
					
					if (startRLR != null)
					{
					
						// calculate the response time as the difference between the start and end wallclock times
						totalResponseTime += rlr.getWallClockInMicroSecond() - startRLR.getWallClockInMicroSecond();
					
					}
				}
			
		}
		
		// Every record, whatever its type, goes on to the complex.
		if ( complex == null)
			complex = complex.getInstance(complexName);
		
		complex.receivedIMSRequestLevelRecord(rlr);
		

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return;
	}
	
	public RequestRecord getGpsMethodTrace(String msgId)
	{
		
		final String METHOD = "getGpsMethodTrace(String msgId)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		// The in-flight map is tried first; null means no start record is held for this message on
		// this probe.
		RequestRecord record = getInFlightMethodTrace(msgId);
		
		//The request has completed by the time the gps request comes in
		if (record == null)
		{
			if (complex == null)
				complex = complex.getInstance(complexName);
		
			// Fall back to the complex's stored start record for the message, then build the
			// record as for an in-flight one.
			RequestLevelRecord startRLR = complex.getStartRecord(msgId);
			if ( startRLR != null)
			{
				record = getRequestRecord(startRLR);
				
				if ( record != null)
				{
					if (complex == null)
						complex = complex.getInstance(complexName);
					
					ArrayList messageTrace =  complex.getMethodTrace(msgId);
					
					// Without a trace from the complex, the record is returned with no method list
					// set.
					if ( messageTrace != null)
						record.setMethodList(messageTrace);
				}
			}
		}


		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		return record;
	}
	
	public RequestRecord getInFlightMethodTrace(String msgId)
	{
		
		final String METHOD = "getInFlightMethodTrace(String msgId)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		RequestRecord record = null;

		// Only messages started on this visitor's probe are found, since the key carries its
		// octigate id.
		ExecutionContext exec = new ExecutionContext(mWasName.getOctigateId(), msgId);
		
		RequestLevelRecord startRLR = (RequestLevelRecord)RequeststartRLRs.get(exec);
		
		if ( startRLR != null)
		{
			record = getRequestRecord(startRLR);
			
			if ( record != null)
			{
				if (complex == null)
					complex = complex.getInstance(complexName);
				
				ArrayList messageTrace =  complex.getMethodTrace(msgId);
				
				if ( messageTrace != null)
					record.setMethodList(messageTrace);
			}
		}
		

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return record;
	}
	
	public ArrayList getActiveRequestRecords()
	{
		final String METHOD = "getActiveRequestRecords()";
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		ArrayList result = new ArrayList();

		
		// Copying the values to an array lets the loop walk a fixed snapshot rather than the live
		// map.
		Object[] startRLRs = RequeststartRLRs.values().toArray();
		RequestRecord record = null;
		for (int i = 0; i < startRLRs.length; i++)
		{
			record = getRequestRecord((RequestLevelRecord)startRLRs[i]);
			
			// Starts for which no record is built are left out, so the list can be shorter than
			// getActiveRequestsSize().
			if (record != null)
			    result.add(record);

		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		

		return result;
	}
	
	private RequestRecord getRequestRecord(RequestLevelRecord startRLR)
	{
		final String METHOD = "getRequestRecord(RequestLevelRecord startRLR)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		if (complex == null)
			complex = complex.getInstance(complexName);
		
		// The complex supplies the latest record seen for the message, and psHelper combines it
		// with the start record.
		Object lastRecord = complex.getLatestRecord(startRLR.getMessageId());
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		return psHelper.createAsyncRequestRecord( complexName, mWasName.getOctigateId(), startRLR, lastRecord);
	}
	
	public void handleRequestErrorEvent(RequestLevelRecord requestRecord )
	{
		
	}
	
	public final void handleTraceRecordEvent(TraceRecord record) {

		final String METHOD ="handleTraceRecordEvent( TraceRecord record)";
		
		if ( complex == null)
			complex = complex.getInstance(complexName);

		// Trace records go to the complex's AaGateway; with none, the record is dropped and only a
		// debug line is written.
		AaGateway mAaGateway = complex.getAaGateway();
		if (mAaGateway != null)
			mAaGateway.sendTraceRecordToAA(record);
		else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(
					LogLevel.DEBUG_MIN,
					this,
					METHOD,
					"AsyncPsVisitor.handleTraceRecordEvent() -- AaGateway is null ");

			cLog.debugMessage("AsyncPsVisitor.handleTraceRecordEvent() -- AaGateway is null ");
		}

	}
	
	/**
	 * Dropped-record notices of both kinds are ignored.
	 */
	public void handleDroppedRecordEvent(DroppedRecord record)
	{
		
	}
	
	public void handlePSDroppedRecordEvent(PSDroppedRecord record)
	{
		
		
	}

	public void handleGCRecord(GCRecord record) {
		final String METHOD = "handleGCRecord(GCRecord record)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		GarbageCollectionRecord gcrecord;
		ExecutionContext execCtx =
		//The threadID is a portion of the execution Context
			new ExecutionContext(mWasName.getOctigateId(), record.getThreadID());

		if (record.getEnterExit() == 1) // GC Start Event
			{
			// A second start on the same thread before its end is warned about and then overwrites
			// the pending record.
			if (mGCMap.get(execCtx) != null) {
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0007W", execCtx);
				}
				cLog.warn("WARN",
					"Got GC Start event when there is already one GC Start Event pending for execCtx "
						+ execCtx);
			}
			//Create a new GarbageCollectionRecord
			gcrecord = new GarbageCollectionRecord();
			gcrecord.setOctigateID(mWasName.getOctigateId());
			// The start time is stored uncorrected; both ends get the timeDiff in force when the
			// end event arrives.
			gcrecord.setStartWallClock(record.getWallClock());
			mGCMap.put(execCtx, gcrecord);

		} else {
			//End event, get the appropriate record
			gcrecord = (GarbageCollectionRecord) mGCMap.get(execCtx);

			// An end with no pending start is logged and dropped, returning before the exit trace.
			if (gcrecord == null) {
				cLog.warn("WARN", "Missing GC Start Event for execCtx " + execCtx);
				if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0070W", execCtx);
				}
				return;
			}
			//set the remaining attributes and complete the GarbageCollectionRecord
			gcrecord.setHeapSize(record.getHeapSize());
			//Correct the time stamps.
			gcrecord.setStartWallClock(gcrecord.getStartWallClock() + timeDiff);
			gcrecord.setEndWallClock(record.getWallClock() + timeDiff);
			sendGCRecordToAA(gcrecord);
			// Removing after the send leaves the thread's slot free for its next start event.
			mGCMap.remove(execCtx);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Send GCRecord to AA
	 * @param gcrecord
	 */
	private void sendGCRecordToAA(GarbageCollectionRecord gcrecord) {
		final String METHOD = "sendGCRecordToAA(GarbageCollectionRecord gcrecord)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			// A missing heap gateway or a failed send is logged, not thrown, so handleGCRecord
			// carries on.
			AAHeapGateWay heapGateway = AAHeapGateWay.getInstance();
			if (heapGateway != null) {
				heapGateway.sendEventToAA(gcrecord);
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(
						LogLevel.DEBUG_MIN,
						this,
						METHOD,
						"AAHeapGateway is null");
				cLog.warn("WARN", "AAHeapGateWay is null");
			}
		} catch (Exception e) {
			TRC_LOGGER.log(
				LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception while sending GCRecord to AA");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0054E");
			cLog.warn("WARN", "Exception while sending GCRecord to AA");
			cLog.warn("WARN", e.getMessage());
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Asks the complex whether the sampling checks pass for the given list.
	 */
	public boolean checkForSampling( ArrayList list )
	{
		final String METHOD = "checkForSampling(ArrayList list)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		// The decision is left to the complex, which must already be set.
		return complex.checkForSampling(list);
	}
	
	public void sendGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive)
	{
		final String METHOD = "sendGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
	   // Passed to the complex with the trace and both flags unchanged.
	   complex.sendGPSRequestToAA(methodTrace, clearedSampling, archive);
	   
	   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	   
	}
	
	//following are used for IMS GPS request
	public RequestRecord sendIMSGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive, Hashtable tokenMap)
	{
		final String METHOD = "sendIMSGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive, Hashtable tokenMap)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);


		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		// The complex builds the record that is returned to the caller.
		return  complex.sendIMSGPSRequestToAA(methodTrace, clearedSampling, archive, tokenMap );
	   
	}

	public void handleHeaderInfo( WasName wasname )
	{
		final String METHOD = "handleHeaderInfo(WasName wasname )";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		if (cLog.isDebugEnabled()) {
			cLog.debugMessage("StandardPsVisitor.handleHeaderInfo() - Enter ");
			cLog.debugMessage(
				"StandardPsVisitor.handleHeaderInfo() - ProbeID "
					+ wasname.getOctigateId());
			cLog.debugMessage(
				"StandardPsVisitor.handleHeaderInfo() - AppServerName "
					+ wasname.getAppServerName());
			cLog.debugMessage(
				"StandardPsVisitor.handleHeaderInfo() - AdminServerName "
					+ wasname.getAdminServerName());

			cLog.debugMessage(
				"StandardPsVisitor.handleHeaderInfo() - NodeName " + wasname.getNodeName());
		}

		// A second header replaces the current identity and is only warned about.
		if (mWasName != null) {

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(
					LogLevel.DEBUG_MIN,
					this,
					METHOD,
					"WasName being overwrittion from "
						+ mWasName.getOctigateId()
						+ " HOST = "
						+ mWasName.getNodeName()
						+ ":"
						+ mWasName.getAppServerName()
						+ " to "
						+ wasname.getOctigateId());

			cLog.warn(
				"WARN",
				"WasName being overwrittion from "
					+ mWasName.getOctigateId()
					+ " HOST = "
					+ mWasName.getNodeName()
					+ ":"
					+ mWasName.getAppServerName()
					+ " to "
					+ wasname.getOctigateId());
		}

		mWasName = wasname;
		// complexName is the text before the first dot of the node name; for example, node
		// "alpha.beta.gamma" gives "alpha". An empty node name leaves complexName unchanged.
		String nodeName = wasname.getNodeName();
		
		StringTokenizer st = new StringTokenizer(nodeName, ".");
		if (st.hasMoreTokens())
			complexName = (String) st.nextElement();
		
		// Joining and recording mJoinedId happen together, so later leave and release calls use
		// the same id even if mWasName changes.
		complex = complex.getInstance(complexName);

		complex.joinIMSComplex(mWasName.getOctigateId(), this);
		mJoinedId = mWasName.getOctigateId();

		mQueue = complex.getQueue();

		// Registers this visitor under the probe id; handleExitEvent releases it under mJoinedId.
		addInstanceForServer(wasname.getOctigateId(), this);

		/*
		 * Create and load trap information if the gateway for this probe
		 * does not exist yet.
		 */
		try {
			// Only the first visitor for a probe creates, registers and loads the gateway; later
			// ones reuse it. Any Throwable is logged so header handling goes on.
			mPsGateway = PsGateway.getInstanceForServer(wasname.getOctigateId());
			if (mPsGateway == null) {
				mPsGateway = new PsGateway(wasname.getOctigateId());

				PsGateway.setInstanceForServer(wasname.getOctigateId(), mPsGateway);

				mPsGateway.loadConfiguredTraps();
			}
		} catch (Throwable err) {
			TRC_LOGGER.log(
				LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception while setting up PSGateway");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
			cLog.error("ERROR", err);
		}

		try {
			LookupAgent lookupAgent =
				LookupAgentFactory.getInstance().getLookupAgent();
			// Relates this probe id to this component's id in the kernel; the shared lookup agent
			// is locked for the call.
			String psID = Configurator.getInstance().getComponentId();

			if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
				MSG_LOGGER.message(
					LogLevel.INFO,
					this,
					METHOD,
					"CYNP0003I",
					wasname.getOctigateId(),
					psID);
			}

			cLog.info(
				"INFO",
				"Setting relationship between Probe "
					+ wasname.getOctigateId()
					+ " PS ID = "
					+ psID);

			synchronized (lookupAgent) {
				lookupAgent.setRelationship(wasname.getOctigateId(), psID);
			}
		} catch (KernelException kernelExc) {
			TRC_LOGGER.log(
				LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception while setting relationship between data collector and publish server with kernel");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0004E");
			cLog.error("ERROR", kernelExc);
		}

		try {
			// The task is started when either the admin or the app server name is present.
			if (isPmiAvailable()
				&& (wasname.getAdminServerName() != null
					|| wasname.getAppServerName() != null)) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.log(
						LogLevel.DEBUG_MIN,
						this,
						METHOD,
						"Registering "
							+ mWasName.getOctigateId()
							+ " at "
							+ new Timestamp(System.currentTimeMillis()));
				cLog.debugMessage(
					"Registering "
						+ mWasName.getOctigateId()
						+ " at "
						+ new Timestamp(System.currentTimeMillis()));
				// The factory builds the task for this WasName; finalize stops it.
				mPmiTask = PmiTaskFactory.getInstance().getPmiTask(wasname);
				mPmiTask.start();
			}
		} catch (Exception exc) {
			TRC_LOGGER.log(
				LogLevel.DEBUG_MIN,
				this,
				METHOD,
				"Exception while registering the DC");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
			cLog.error("ERROR", exc);
		}

		cLog.debugMessage("StandardPsVisitor.handleHeaderInfo() - Exit ");

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
	}
	
	/** 
     * Handle Restart Event
     * 
     */
    public void handleRestartEvent() {
    
    
        final String METHOD = "handleRestartEvent()";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        
        cLog.debugMessage("StandardPsVisitor.handleRestartEvent() - Enter ");

	// Only the identity is cleared; complex, gateway and PMI task stay, and handlers that read
	// mWasName need a new header first.
	if (mWasName != null)
		mWasName = null;

	cLog.debugMessage("StandardPsVisitor.handleRestartEvent() - Exit ");
	
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/*
	 * Leave the complex and remove the instance registered for this probe
	 */
	public void handleExitEvent() {

		final String METHOD = "handleExitEvent()";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		cLog.debugMessage("StandardPsVisitor.handleExitEvent() - Enter ");

		// Any exception from the disconnect, including one raised because a restart cleared
		// mWasName, is swallowed so the leave and release steps still run.
		try {
			// The later calls use the probe id recorded when the header joined the complex.
			RecentEventRecorder.getInstance().probeDisconnected(mWasName.getOctigateId());

		} catch (Exception e) {
			//Do Nothing..
		}

		if(complex!= null)
			complex.leaveIMSComplex(mJoinedId);

		// Sends an availability notification with false through the probe's gateway.
		if(mPsGateway != null)
			mPsGateway.sendAvailabilityNotification(false);

		// Release uses mJoinedId rather than mWasName, which a restart may have cleared.
		releaseInstanceForServer(mJoinedId, this);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	public void handleSamplingRateEvent(ProbeSamplingRate samplingRate) {
        final String METHOD = "handleSamplingRateEvent(ProbeSamplingRate samplingRate)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        
		if ( complex == null)
			complex = complex.getInstance(complexName);
        
        // The sampling rate is handed to the complex under this probe's id.
        complex.receivedProbeSamplingRate(mWasName.getOctigateId(), samplingRate);
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        
	}
	
	public void handleMQISRStat(MQISRStat mqiStat)
	{
		
	}
	
	public void handleCTGSRStat(CTGSRStat ctgStat)
	{
		
	}

	/**
	 * 
	 * get the server name, <adminServerName>:<appServerName> followed by the
	 * part of the octigate id after its first dot, if any
	 */

	public String getServerName() {
		// Built once and cached, and null until a header arrives. Admin "A", app "B" and id
		// "p1.x.y" give "A:B.x.y", while id "p1" gives "A:B". A later header does not change the
		// cached value.
		if (mServerName == null && mWasName != null) {
			String octigateId = mWasName.getOctigateId();
			int index = octigateId.indexOf(".");
			if (index != -1) {
				mServerName =
					mWasName.getAdminServerName()
						+ ":"
						+ mWasName.getAppServerName()
						+ "."
						+ octigateId.substring(index + 1);
			} else {
				mServerName =
					mWasName.getAdminServerName() + ":" + mWasName.getAppServerName();
			}
		}
		return mServerName;
	}

	/**
	 * 
	 * get the WasName
	 */
	public WasName getWasName() {
		return mWasName;
	}

	/**
	 * 
	 * get the AaGateway out of the complex needed since the reference is not maintained in
	 * AsyncPsVisitor
	 *  
	 */
	public AaGateway getAaGateway() {
		if (complex != null )
			return complex.getAaGateway();
		else
			return null;
	}


	public IPmi getPmiTask() {
		return mPmiTask;
	}

	public void setPmiTask(IPmi task) {
		mPmiTask = task;
	}
	public IPmi getPmiJmxEngineTask() {

		return mPmiJmxEngineTask;
	}

	public void setPmiJmxEngineTask(IPmi task) {
		mPmiJmxEngineTask = task;
	}

	/**
	 * Returns true, so handleHeaderInfo decides on PMI by the server names alone.
	 */
	public boolean isPmiAvailable() {
		return true;
	}
	/**
	 * Updates the PMI values held in the probe statistics.
	 */
	public void setPmiProbeStats(
		double cpuUtilization,
		long pagingRate,
		int ActiveSessions,
		long freeMemory,
		long totalMemory,
		Properties props) {
		final String METHOD =
			"setPmiProbeStats(double cpuUtilization, long pagingRate, int ActiveSessions, long freeMemory, long totalMemory, Properties props)";
		//Update ProbeStats
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		//cpu
		probeStats.setCPUUtilization(cpuUtilization);
		//Paging Rate
		probeStats.setPagingRate(pagingRate);
		//ActiveSessions
		probeStats.setActiveSessions(ActiveSessions);
		//Free Memory
		probeStats.setFreeMemory(freeMemory);
		//Total Memory
		probeStats.setTotalMemory(totalMemory);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	/**
	 * Refreshes the probe time difference every tenth call.
	 */
	protected void computeResoureStats() {

		final String METHOD = "computeResoureStats()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		
		/*
		 * We need to factor in the difference between the time
		 * on the probe and the time on this Portal server
		 */
		timediffCount++;
		// The counter is shared with computeProbeStatsAll. The tenth call resets it to 0 and asks
		// the complex for a new offset; calls 1 to 9 leave timeDiff as it is.
		if (timediffCount >= 10) {
		
			timediffCount = 0;
			if ( complex == null)
				complex = complex.getInstance(complexName);
			timeDiff = complex.doTimeDiffCheck(mWasName) * 1000L;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/** 
     * Calculates the average response time and throughput since the last call
     * and refreshes the probe time difference every tenth call.
     *  
     */
    protected void computeProbeStatsAll()
    {
        
        final String METHOD = "computeProbeStatsAll()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

            long currentRequestCount;
            long currentResponseTime;

            // The accumulated time is read and zeroed together, so completions after this point
            // fall into the next interval.
            currentRequestCount = getNumRequests();
            currentResponseTime = totalResponseTime;
            
            totalResponseTime = 0;
            
            // Completions since the last call; for example, 120 now and 100 before gives 20.
            int delta  = (int) (currentRequestCount - lastNumOfRequests);
            
            double avgResonseTime = 0;
            
            // With no completions the average stays 0. The division is long by int, so 2,500,003
            // over 4 gives 625,000 before widening to double.
            if (delta != 0)
                avgResonseTime   =  currentResponseTime/delta;
                
            lastNumOfRequests = currentRequestCount;
            probeStats.setAverageResponseTime(avgResonseTime);
            // Throughput is the raw count for the interval, not divided by elapsed time.
            probeStats.setRequestThroughput(delta);
            
            probeStats.setNumOfRequests(currentRequestCount);
            probeStats.setCurrentTime(System.currentTimeMillis());

        
        /*
         * We need to factor in the difference between the time
         * on the probe and the time on this Portal server
         */
        timediffCount++;
        // Same tenth-call offset refresh as computeResoureStats, on the shared counter.
        if (timediffCount >= 10) {
        
            timediffCount = 0;
                        
            if ( complex == null)
                complex = complex.getInstance(complexName);
            
            timeDiff = complex.doTimeDiffCheck(mWasName) * 1000L;
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                
    }


	/** 
     * Gets the value of probeStats
     *  
     */
    protected ProbeStats getProbeStats()
    {
    	// Hands out the getClone() result rather than the field itself.
    	return (ProbeStats)probeStats.getClone();
    }
    
    /** 
     * Gets the value of probeStats for Kernel, with the current number of requests
     *  
     */
    protected ProbeStats getProbeStatsForKernel()
    {
    	
    
    	final String METHOD = "getProbeStatsForKernel()";

    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    		
    	ProbeStats stats = (ProbeStats)probeStats.getClone();

    	// The copy gets the live request count, which may be newer than the one stored at the last
    	// computeProbeStatsAll.
    	stats.setNumOfRequests(getNumRequests());

      	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    	
        return stats;
    }

	public ArrayList getMethodTrace(ExecutionContext execCtx) {
		// Returns null: no method traces are kept per execution context here.
		return null;
	}

	/**
	 * get the psgateway for this impl NOTE: package. this should only be used in this
	 * package.
	 *  
	 */
	PsGateway getPsGateway() {
		return mPsGateway;
	}

	public int getMethodCount() {
		return mMethodCount;
	}

	public void incrementMethodCount() {
		++mMethodCount;
	}

	public long getNumRequests() {
		return mNumRequests;
	}

	private void incrementNumRequests() {
		mNumRequests++;
	}

	public int getNumRequestErrors() {
		return mNumRequestErrors;
	}

	private void incrementNumRequestErrors() {
		mNumRequestErrors++;
	}

	public int getNumCorruptedRequests() {
		return mNumCorruptedRequests;
	}

	private void incrementNumCorruptedRequests() {
		mNumCorruptedRequests++;
	}

	public int getNumRequestDropLowMem() {
		return mNumRequestDropLowMem;
	}

	private void incrementNumRequestDropLowMem() {
		mNumRequestDropLowMem++;
	}

	public int getNumMethodsDropLowMem() {
		return mNumMethodsDropLowMem;
	}

	private void incrementNumMethodsDropLowMem() {
		mNumMethodsDropLowMem++;
	}

	Map getActiveRequests() throws Exception {
		// Always throws; this visitor keeps no map of active requests of this kind.
		throw new Exception("this method is not supported for Aync Visitors");
	}

	
	/**
	 * 
	 * Get the value of the active end to end request count
	 *  
	 */
	public int getActiveRequestsSize() throws Exception {
		// Counts in-flight async executions: started and not yet ended, timed out or corrupted.
		return RequeststartRLRs.size();
	}

	public ResourceStatsManager getResourceStatsManager() throws Exception {
		// Always throws, like getActiveRequests.
		throw new Exception("this method is not supported for Aync Visitors");
	}
	
	public GpsExecutionContext getGpsExecutionContext(ExecutionContext execCtx)
	{
	    // Null when no entry exists for the context.
	    return (GpsExecutionContext) gpsRequests.get( execCtx );
	}

	public void handlePortalAuthAc(PortalAuthAcRecord authAcRecord) {

		// Portal records and uncaught exceptions are ignored by this visitor.
		return;
	}
	public void handlePortalCredentialVault(PortalCredentialVaultRecord credentialVaultRecord) {
		return;
	}
	
	public void handlePortalContentAccess(PortalContentAccessRecord contentAccessRecord) {
		return;
	}

	public void handleUncaughtException(RequestLevelRecord rlr) {

		return;
	}
}
