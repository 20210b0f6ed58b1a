/*
 * Answers queries about attached probes by looking each probe up by id in the BasePsVisitor,
 * IPmiServerInfo, SAM and agent-factory registries, then turning what they hold into RequestRecord
 * objects, statistics lists or one plain-text status report. In-flight and GPS traces come from a
 * visitor's method list or the SAM cache and pass through createRequestRecord, which reads element
 * 0 as the request-level record and the tail of the list for the current method, last action and
 * CPU time. PMI queries return null for a probe with no registered IPmiServerInfo and otherwise go
 * to PmiAgentFactory; SMF region queries go straight to SmfAgentFactory. Shared static state holds
 * the clock-skew threshold and the two prune timeouts. setMaxTimeoutLimit must run before
 * setMaxLockTimeoutLimit, and both before pruneActiveRequest, for the configured limits to apply.
 * Availability changes are logged and passed to the probe's PsGateway; on loss, the matching
 * socket data sources are also stopped.
 */
package com.welnomex.publish;

import com.welnomex.command.RegionInfoIntf;
import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.ServerRuntime;
import com.welnomex.common.log.Log;
import com.welnomex.common.util.StringUtil;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.pmi.PmiAgentFactory;
import com.welnomex.pmi.smf.SmfAgentFactory;
import com.welnomex.publish.recentactivity.RecentActivityRecorder;
import com.welnomex.publish.recentactivity.RecentEventRecorder;
import com.welnomex.publish.sam.GpsExecutionContext;
import com.welnomex.publish.sam.SamCache;
import com.welnomex.publish.sam.SamGateway;
import com.welnomex.publish.smf.SmfServerInfo;
import com.welnomex.publish.trap.PsGateway;
import com.welnomex.publish.trap.TrapDescriptor;
import com.welnomex.publish.trap.TrapManager;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Class and Methods description: <br>
 * Provide the API interface to the retrieve the Method Trace
 * related information 
 * <br>
 */
public class psHelper {

    /*
     * Class infomation
     */
    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n" +
                    "5724-L62\n\n" +
                    "(C) Copyright IBM Corp. 2004-2009 All Rights Reserved.\n\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
                    "@(#)97  1.1.1.1  ppe.publish/src/java/com/welnomex/publish/psHelper.java, am_ppe.publish, itcam6, 20050428105910 3/4/05 00:00:12\n";

    public static final String MAINT = "@(#) [PK79516] 202366";

    /**
     * Timeout handed to every StandardPsVisitor by pruneActiveRequest; it stays 0 until
     * setMaxTimeoutLimit is called. It is also the default that getLockTimeOut falls back to and
     * the floor it applies to a non-zero lock timeout.
     */
    private static long maxTimeoutLimit = 0;
    /**
     * Lock-wait timeout for pruning; it is recomputed from maxTimeoutLimit and the configuration
     * property only when setMaxLockTimeoutLimit runs, so it keeps its old value, 0 at start, until
     * then.
     */
    private static long maxLockTimeoutLimit = 0;

    //for tracing and logging 
    static Log log = new Log(psHelper.class);
    /**
     * Message logger used here only for the availability notification message; trace output goes
     * through TRC_LOGGER, and every entry or exit call is guarded by isLogging so no trace strings
     * are built when the level is off.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    public static long timeDiffDriftInterval = 1800000;
    /**
     * Clock-skew tolerance in milliseconds: when a probe's request start lies in this server's
     * future, the record builders log the skew only if its size exceeds timeDiffThreshold * 1000
     * microseconds, so the default 1000 means more than one second ahead.
     */
    public static long timeDiffThreshold = 1000;

    /**
     * Trace label for methods that declare no local CLASS; most methods shadow it with a local
     * "psHelper." + METHOD string instead.
     */
    public static final String CLASS = "com.welnomex.publish.psHelper";

    /**
     * Replaces the skew threshold read by createRequestRecord and createAsyncRequestRecord; no
     * range check is made, so 0 or a negative value makes every negative resident time eligible
     * for the skew log line.
     */
    public static void setTimeDiffThreshold(long timediff) {

        final String METHOD = "setTimeDiffThreshold(long timediff)";
        final String CLASS = "psHelper." + METHOD;

        // trace entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        timeDiffThreshold = timediff;

        // trace exit
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Returns a list holding at most one RequestRecord for the given probe and thread. The branch
     * is chosen by the suffix of the visitor's runtime class name, so a visitor whose class name
     * ends with neither suffix, or an unknown probe id giving a null visitor, yields an empty list
     * rather than null.
     */
    public static ArrayList getInFlightMethodTrace(String octigateId,
            String threadIdStr) {

        // trace entry and info about this method
        final String METHOD = "getInFlightMethodTrace(String octigateId, String threadIdStr)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        ArrayList result = new ArrayList(1);
        // get the appropriate class as specified by the probe modlevel
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        // threadIdStr must be a decimal int on this path; Integer.parseInt throws
        // NumberFormatException otherwise, and it is not caught here.
        if (visitor != null && visitor.getClass().getName().endsWith("StandardPsVisitor")) {
            int threadId = Integer.parseInt(threadIdStr);
            ExecutionContext execCtx = new ExecutionContext(octigateId,
                    threadId);
            WasName wasName = visitor.getWasName();
            ArrayList methodList = visitor.getMethodTrace(execCtx);
            // The size check is required because createRequestRecord reads element 0
            // unconditionally; the whole method list is then attached so the caller gets the full
            // trace with the summary.
            if ((methodList != null) && (methodList.size() > 0)) {
                RequestRecord record = createRequestRecord(wasName,
                        octigateId, methodList);
                if (record != null) {
                    record.setMethodList(methodList);
                    result.add(record);
                }
            }
        } else if (visitor != null && visitor.getClass().getName().endsWith("AsyncPsVisitor")) {
            // The async visitor builds the record itself from the thread id string, so no numeric
            // parse happens here and the method list is whatever that visitor puts on the record.
            RequestRecord record = ((AsyncPsVisitor) visitor).getInFlightMethodTrace(threadIdStr);
            if (record != null) {
                result.add(record);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return result;
    }

    /**
     * Resolves a GPS method trace for one thread, passport and visa into a raw method list, or
     * null when no list passes checkIfCorrectGPSRequestReceived; getGpsMethodTrace and
     * getRequestInfoWithStartTimeAdjusted turn the result into a record.
     */
    private static ArrayList getInternalGPSMethodTrace(String octigateId,
            String threadIdStr, String passport, String visa) {

        // trace entry and info about this method
        final String METHOD = "getInternalGPSMethodTrace(String octigateId, String threadIdStr, String passport, String visa)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        ArrayList methodList = null;
        //GpsMethodTrace for callOut
        GpsExecutionContext gpsCtx = null;
        boolean goToSamCache = false;
        // get the appropriate class as specified by the probe modlevel
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        if (visitor != null) {
            // As in getInFlightMethodTrace, a non-numeric threadIdStr throws NumberFormatException
            // here.
            int threadId = Integer.parseInt(threadIdStr);

            ExecutionContext execCtx = new ExecutionContext(octigateId, threadId);
            WasName wasName = visitor.getWasName();
            methodList = visitor.getMethodTrace(execCtx);
        }

        if (gpsCtx == null) {
            goToSamCache = true;
        } else {
            methodList = checkIfCorrectGPSRequestReceived(false, //fromSamCache = false
                    passport, visa,
                    gpsCtx.visa,
                    methodList);

            if ((methodList == null) || (methodList.size() == 0)) {
                goToSamCache = true;
            }

        }

        // On this path the list comes from SamGateway keyed by passport and visa, and the filter
        // runs with fromSamCache true: a list with several connect calls is narrowed to this
        // visa's connect, a single-connect list is returned whole, and an empty or missing one
        // becomes null.
        if (goToSamCache) {
            //get from samCache
            methodList = SamGateway.getInstance().getMethodTrace(passport, visa);

            methodList = checkIfCorrectGPSRequestReceived(true, //fromSamCache = true
                    passport, visa,
                    null,
                    methodList);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return methodList;
    }

    /**
     * Decides whether a method list belongs to the requested visa and returns the list to use, or
     * null. Element 0 must be a RequestLevelRecord or the cast throws ClassCastException. Test
     * order matters: a multi-connect start record is always delegated to SamGateway first,
     * whatever the source; then SAM-cache lists are accepted as they are; only after that are
     * multi-server types 1 and 2 accepted, and only when visa matches currentVisa. Any other
     * multi-server type gives null.
     */
    private static ArrayList checkIfCorrectGPSRequestReceived(boolean fromSamCache,
            String passport, String visa,
            String currentVisa,
            ArrayList methodList) {
        // trace entry and info about this method
        final String METHOD = "checkIfCorrectGPSRequestReceived(boolean fromSamCache, String passport, String visa, String currentVisa, ArrayList methodList)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        // Null or empty input returns null rather than an empty list, so every caller must
        // null-check the result.
        if ((methodList == null) || (methodList.size() == 0)) {
            return null;
        }

        RequestLevelRecord startRLR = (RequestLevelRecord) methodList.get(0);

        ArrayList tempVisaList = null;
        // Whatever getGpsConnectMethodList returns, null included, is passed back unchanged, so
        // the later visa comparisons never see a multi-connect list.
        if (startRLR.hasMultipleConnectCalls()) {
            tempVisaList = (SamGateway.getInstance()).getGpsConnectMethodList(visa,
                    methodList);
            return tempVisaList;
        } else if (fromSamCache) {
            //only one connect and from SamCache;
            return methodList;
        } else if (startRLR.getMultiServerRequestType() == 1) {
            // The reference test lets two null visas match; a null visa with a non-null
            // currentVisa reaches equals and throws NullPointerException.
            if ((visa == currentVisa) || visa.equals(currentVisa)) { //current = device visa
                return methodList;
            }
        } else if (startRLR.getMultiServerRequestType() == 2) {
            //if method start visa = device visa , also current = device visa

            if (startRLR.hasMultipleConnectCalls()) { //multiple connects
                //get correct connect
                tempVisaList = (SamGateway.getInstance()).getGpsConnectMethodList(visa,
                        methodList);
                return tempVisaList;
            } else if ((visa == currentVisa) || visa.equals(currentVisa)) {
                return methodList;
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return null;
    }

    /**
     * Async visitors answer from the thread id alone and ignore passport and visa. Other visitors
     * go through getInternalGPSMethodTrace, and a non-empty result becomes a record from
     * createRequestRecordWithStartTimeAdjusted with the method list attached. The result list
     * holds at most one record and is empty when nothing matched.
     */
    public static ArrayList getGpsMethodTrace(String octigateId,
            String threadIdStr, String passport, String visa) {

        // trace entry and info about this method
        final String METHOD = "getGpsMethodTrace(String octigateId, String threadIdStr, String passport, String visa)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        ArrayList result = new ArrayList();

        // get the appropriate class as specified by the probe modlevel
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        if (visitor instanceof AsyncPsVisitor) {
            RequestRecord record = ((AsyncPsVisitor) visitor).getGpsMethodTrace(threadIdStr);
            if (record != null) {
                result.add(record);
            }
        } else {
            ArrayList methodList = null;

            // The server identity is read from the visitor before the trace lookup, so an unknown
            // probe id, which gives a null visitor, fails with NullPointerException here.
            WasName wasName = visitor.getWasName();
            methodList = getInternalGPSMethodTrace(octigateId, threadIdStr, passport, visa);

            if ((methodList != null) && (methodList.size() > 0)) {
                RequestRecord record = createRequestRecordWithStartTimeAdjusted(wasName,
                        octigateId, methodList);
                if (record != null) {
                    record.setMethodList(methodList);
                    result.add(record);
                }
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return result;
    }

    /**
     * Runs the same GPS lookup as the non-async branch of getGpsMethodTrace, but for every visitor
     * type, and adds the record without attaching its method list, so callers get the summary
     * fields only. An empty list is returned when no trace was found.
     */
    public static ArrayList getRequestInfoWithStartTimeAdjusted(String octigateId,
            String threadIdStr, String passport, String visa) {

        // trace entry and info about this method
        final String METHOD = "getRequestInfoWithStartTimeAdjusted(String octigateId, String threadIdStr, String passport, String visa)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        ArrayList result = new ArrayList();
        ArrayList methodList = null;
        // get the appropriate class as specified by the probe modlevel
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        WasName wasName = visitor.getWasName();
        methodList = getInternalGPSMethodTrace(octigateId,
                threadIdStr,
                passport,
                visa);

        if ((methodList != null) && (methodList.size() > 0)) {
            RequestRecord record = createRequestRecordWithStartTimeAdjusted(wasName,
                    octigateId, methodList);
            if (record != null) {
                result.add(record);
            }
        } else {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
            }
        }
        return result;
    }

    /**
     * Variant without passport and visa: async visitors answer directly; for others the visitor's
     * own trace for the thread is used, falling back to the SAM cache keyed by the same
     * ExecutionContext. The result list holds at most one record.
     */
    public static ArrayList getGpsMethodTrace(String octigateId,
            String threadIdStr) {

        // trace entry and info about this method
        final String METHOD = "getGpsMethodTrace(String octigateId, String threadIdStr)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        ArrayList result = new ArrayList();
        // get the appropriate class as specified by the probe modlevel
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        if (visitor instanceof AsyncPsVisitor) {
            RequestRecord record = ((AsyncPsVisitor) visitor).getGpsMethodTrace(threadIdStr);
            if (record != null) {
                result.add(record);
            }
        } else {
            ArrayList methodList = null;

            int threadId = Integer.parseInt(threadIdStr);
            ExecutionContext context = new ExecutionContext(octigateId,
                    threadId);
            methodList = visitor.getMethodTrace(context);
            if ((methodList == null) || (methodList.size() == 0)) { //safe check if methodList is empty
                // The cache is consulted only when the visitor returned nothing, so a trace the
                // visitor still holds always takes priority over a cached one.
                methodList = SamCache.getInstance().getMethodTrace(context);
            }
            if ((methodList != null) && (methodList.size() > 0)) {

                WasName wasName = visitor.getWasName();
                RequestRecord record = createRequestRecord(wasName,
                        octigateId, methodList);
                if (record != null) {
                    record.setMethodList(methodList);
                    result.add(record);
                }

            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return result;
    }

    /**
     * Returns the visitor's ProbeStats for the probe. The exit trace is written before the call,
     * so it appears even when the call fails.
     */
    public static ProbeStats getSADHeader(String octigateId) throws Exception {

        // SAD HEADER back from DC

        // trace entry and info about this method
        final String METHOD = "getSADHeader(String octigateId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        // get the appropriate class as specified by the probe modlevel
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            // An unknown probe id gives a null visitor; the NullPointerException this raises is
            // caught, logged as a communication error with the id, and the method returns null
            // instead of throwing.
            return visitor.getProbeStats();
        } catch (NullPointerException ex) {
            TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, new StringBuffer().append("Communication error occurred when obtaining SAD header from DC. ID = ").append(octigateId).toString());
            TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ex);
        }
        return null;
    }

    /**
     * Passes through to the visitor's ResourceStatsManager. Unlike getSADHeader, nothing is caught
     * here: an unknown probe id or a missing manager reaches the caller as NullPointerException.
     * The JMS, JCA and JNDI variants below follow the same shape and rules.
     */
    public static ArrayList getSQLResourceStats(String octigateId) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getSQLResourceStats(String octigateId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        ResourceStatsManager mgr = visitor.getResourceStatsManager();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return mgr.getSQLResourceStats();
    }

    public static ArrayList getJMSResourceStats(String octigateId) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getJMSResourceStats(String octigateId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        ResourceStatsManager mgr = visitor.getResourceStatsManager();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return mgr.getJMSResourceStats();
    }

    public static ArrayList getJCAResourceStats(String octigateId) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getJCAResourceStats(String octigateId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        ResourceStatsManager mgr = visitor.getResourceStatsManager();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return mgr.getJCAResourceStats();
    }

    public static ArrayList getJNDIResourceStats(String octigateId) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getJNDIResourceStats(String octigateId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);

        ResourceStatsManager mgr = visitor.getResourceStatsManager();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return mgr.getJNDIResourceStats();
    }

    /**
     * Returns the probe's stored performance archive plus one fresh snapshot appended at the end,
     * or null with a warning when no IPmiServerInfo is registered for the id. Exceptions raised
     * while taking or adding the snapshot are rethrown as plain Exception carrying only the
     * original's toString.
     */
    public static ArrayList getPmiData(String octigateId, boolean zosusingpmi) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getPmiData(String octigateId, boolean zosusingpmi)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        IPmiServerInfo pmiServerInfo = IPmiServerInfo.getInstanceForServer(octigateId);

        if (pmiServerInfo != null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append("PmiData -- Number of records  = ").append(pmiServerInfo.getPmiInfoArchive().size()).toString());
            }

            WasName mwasName = pmiServerInfo.getWasName();
            ArrayList pmiInfoArchive = null;
            boolean usePmi = true;

            // SMF is used only for an isZOSProbe server when zosusingpmi is false; for example,
            // platform type 0 with zosusingpmi false takes the SMF path, while any other platform
            // type, or zosusingpmi true, takes PMI.
            if (!isZOSProbe(mwasName))
                usePmi = true;
            else if (zosusingpmi)
                usePmi = true;
            else
                usePmi = false;

            if (usePmi) {
                // A shallow copy is returned so appending the snapshot below leaves the stored
                // archive unchanged; the archived elements themselves are shared with the stored
                // list.
                pmiInfoArchive = (ArrayList) pmiServerInfo.getPmiInfoArchive().clone();
            } else {
                try {
                    // The cast succeeds only when the registered info object is an SmfServerInfo;
                    // any failure in this block is swallowed, which leaves pmiInfoArchive null.
                    SmfServerInfo smfInfo = (SmfServerInfo) (pmiServerInfo);
                    pmiInfoArchive = (ArrayList) smfInfo.getSmfCollectionArchive().clone();
                } catch (Exception e) {
                }
            }

            //take a pmi or smf snapshot
            if (usePmi) {
                // MarshalledObject serializes its argument when constructed, so the snapshot is
                // captured as bytes at this moment and a serialization failure surfaces inside
                // this try block.
                PerfSnapshot perfSnapShot = PmiAgentFactory.getInstance().getPerfSnapshot(mwasName.getOctigateId());
                try {

                    pmiInfoArchive.add(new MarshalledObject(perfSnapShot));
                } catch (Exception e) {
                    throw new Exception(e.toString());
                }
            } else {
                try {
                    // The SMF collection is appended as returned by the factory, not wrapped in a
                    // MarshalledObject as the PMI snapshot is.
                    pmiInfoArchive.add(SmfAgentFactory.getInstance().getCollection(mwasName.getOctigateId()));
                } catch (Exception e) {
                    throw new Exception(e.toString());
                }
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
            }

            return pmiInfoArchive;
        } else {
            // Null here is a normal outcome for a probe without PMI registration; callers must
            // handle it.
            TRC_LOGGER.log(LogLevel.WARN, CLASS, METHOD, "Method getPmiData - pmiServerInfo is null ");

            return null;
        }

    }

    /**
     * Returns a one-element list holding the current PerfSummary wrapped in a MarshalledObject, or
     * null when the probe has no IPmiServerInfo. No stored archive is included, unlike getPmiData.
     */
    public static ArrayList getPerfSummary(String octigateId) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getPerfSummary(String octigateId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        IPmiServerInfo pmiServerInfo = IPmiServerInfo.getInstanceForServer(octigateId);

        // The null test inside this trace-level block only decides whether a debug line is
        // written; the test after it returns null for an unregistered probe at every trace level.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            if (pmiServerInfo == null) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getPerfSummary - pmiServerInfo is null ");
                }

                return null;
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append("PmiData -- Number of records  = ").append(pmiServerInfo.getPmiInfoArchive().size()).toString());
            }
        }

        if (pmiServerInfo == null) {
            return null;
        }

        WasName mwasName = pmiServerInfo.getWasName();
        ArrayList pmiInfoArchive = null;

        PerfSummary perfSummary =
                PmiAgentFactory.getInstance().getPerfSummary(mwasName.getOctigateId(), true);
        try {
            pmiInfoArchive = new ArrayList(1);
            // Serialization of the summary happens in the MarshalledObject constructor; any
            // failure is rethrown as plain Exception with only the original's toString.
            pmiInfoArchive.add(new MarshalledObject(perfSummary));
        } catch (Exception e) {
            throw new Exception(e.toString());
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return pmiInfoArchive;

    }

    /**
     * Platform type 0 is the only value treated as the isZOSProbe case; getPmiData uses it to
     * choose between the PMI and SMF paths.
     */
    private static boolean isZOSProbe(WasName mwasName) {
        {
            if (mwasName.getPlatformType() == 0)
                return true;
            else
                return false;
        }
    }

    private static WasName getWasName(String octigateID) {
        // Returns null when no IPmiServerInfo is registered for the id; every PMI delegate below
        // uses that null as its reason to return null.
        IPmiServerInfo pmiServerInfo = IPmiServerInfo.getInstanceForServer(octigateID);
        if (pmiServerInfo != null) {
            return pmiServerInfo.getWasName();
        }

        return null;
    }

    /**
     * Gathers the active request records of every server listed by BasePsVisitor.getActiveServers,
     * calling getActiveRequestById once per id and concatenating the lists in server order. An
     * exception thrown for any one server propagates and ends the whole call.
     */
    public static ArrayList getAllTopRequests()
            throws Exception {
        final String METHOD = "getAllTopRequests()";

        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        log.debugMessage("Method getHttpRequest entry");
        ArrayList result = new ArrayList();
        RequestRecord record = null;
        ExecutionContext execCtx = null;
        ArrayList methodList = null;
        ArrayList allServers = BasePsVisitor.getActiveServers();

        ArrayList list = null;
        for (int i = 0; i < allServers.size(); i++) {
            String octigateId = (String) allServers.get(i);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append(" Get HTTP Request -- PROBE = ").append(octigateId).toString());
            }
            // A server whose visitor disappeared after the server list was taken contributes an
            // empty list, not an error.
            list = getActiveRequestById(octigateId);
            if (list != null) {
                result.addAll(list);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append("Number of Active HttpRequest = ").append(result.size()).toString());
        }

        return result;
    }

    public static String getServerNameFromProbeId(String octigateId) {
        final String METHOD = "getServerNameFromProbeId( String octigateId )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        BasePsVisitor psVisitor = BasePsVisitor.getInstanceForServer(octigateId);
        // An unknown id makes psVisitor null and yields a null name; createRequestRecord calls this
        // for every record it builds.
        return (psVisitor != null) ? psVisitor.getServerName() : null;
    }

    /*
     * Gets the Recent activity records for the octigateID passed in
     */
    public static LinkedList getRecentActivity(String octigateID) throws Exception {
        return RecentActivityRecorder.getInstance().getRecentActivity(octigateID);
    }

    /*
     * Gets the Recent event records for the octigateID passed in
     */
    public static LinkedList getRecentEvents(String octigateID) throws Exception {
        return RecentEventRecorder.getInstance().getRecentEvents(octigateID);
    }

    /**
     * Builds a RequestRecord for each active request of one probe. Async visitors supply
     * ready-made records; for other visitors each method list in the active-request map is
     * summarized by createRequestRecord without attaching the list. An unknown probe id returns an
     * empty list.
     */
    public static ArrayList getActiveRequestById(String octigateId)
            throws Exception {
        final String METHOD = "getActiveRequestById(String octigateId)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        ArrayList methodList = null;

        ArrayList result = new ArrayList();
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(octigateId);
        if (visitor != null) {
            //if visitor is asyncvisitor, get from asyncactiverequest.
            if (visitor instanceof AsyncPsVisitor) {
                // The visitor's list object is returned as is, so the caller receives that
                // visitor's list rather than a new one.
                result = ((AsyncPsVisitor) visitor).getActiveRequestRecords();
            } else {
                WasName wasName = visitor.getWasName();
                Map activeRequests = visitor.getActiveRequests();
                // Keys are copied to an array and each list is read again with get, so an entry
                // removed after the copy yields null and is skipped by the size check below.
                Object[] keys = activeRequests.keySet().toArray();
                for (int j = 0; j < keys.length; j++) {
                    ExecutionContext theKey = (ExecutionContext) keys[j];
                    methodList = (ArrayList) activeRequests.get(theKey);
                    if ((methodList != null) && (methodList.size() > 0)) {
                        RequestRecord record = createRequestRecord(wasName, octigateId,
                                methodList);
                        if (record != null) {
                            result.add(record);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Delegates to createRequestRecord with the same arguments and returns its result unchanged;
     * the only additions are the entry and exit trace lines.
     */
    private static RequestRecord createRequestRecordWithStartTimeAdjusted(WasName wasName,
            String octigateID,
            ArrayList methodList) {

        // trace entry and info about this method
        final String METHOD = "createRequestRecordWithStartTimeAdjusted(WasName wasName, String octigateID, ArrayList methodList)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        RequestRecord record = createRequestRecord(wasName,
                octigateID, methodList);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return record;

    }

    /**
     * Summarizes one request's method list into a RequestRecord. The list must be non-empty,
     * because element 0 is read without a check, and element 0 must be a RequestLevelRecord or
     * null is returned. Start data comes from element 0; current class and method come from the
     * last MethodRecord; last known action comes from the last later RequestLevelRecord; CPU time
     * is the last element's CPU value minus the start record's.
     */
    public static RequestRecord createRequestRecord(WasName wasName, String octigateID, //create requestlevel record

            ArrayList methodList) {
        // trace entry and info about this method
        final String METHOD = "createRequestRecord(WasName wasName, String octigateID, ArrayList methodList)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        RequestLevelRecord currentReq = null;
        int size = methodList.size();

        Object checkObj = null;
        checkObj = methodList.get(0);

        if (!(checkObj instanceof RequestLevelRecord)) {
            return null;
        }

        currentReq = (RequestLevelRecord) checkObj;
        boolean setRequestName = true;
        // For request types 24 and 25 the URL, request name and application name are set to empty
        // strings instead of being copied from the start record.
        if ((currentReq.getRequestType() == 25) ||
                (currentReq.getRequestType() == 24)) {
            setRequestName = false;
        }

        // Types 5 and 21 produce no record; every caller in this class treats a null record as
        // nothing to add.
        if ((currentReq.getRequestType() == 5) ||
                (currentReq.getRequestType() == 21)) {
            return null;
        }

        if (currentReq == null) {
            return null;
        }

        // Resident time is wall-clock age in microseconds: a request whose start time was 250 ms
        // before now gives (250) * 1000 = 250000.
        long residentTime = (System.currentTimeMillis() - currentReq.getTimeMillis()) * 1000;
        if (residentTime < 0) {
            // A start time in the future means the probe's clock is ahead. With the default
            // threshold of 1000, a skew of 1500 ms gives -1500000, which exceeds 1000000 and is
            // logged; a 400 ms skew is not. Either way residentTime becomes 0.
            if ((-1 * residentTime > timeDiffThreshold * 1000) && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append("Diff between PS and probe ").append(octigateID).append(" for inflight in milli secs ").append(residentTime).toString());
            }
            residentTime = 0;
        }
        RequestRecord record = new RequestRecord();
        record.setProbeId(octigateID);

        record.setServerName(getServerNameFromProbeId(octigateID));

        // The int thread id is turned into its decimal string form, as RequestRecord stores thread
        // ids as strings; the async builder stores a message id in the same field.
        record.setThreadID(currentReq.getThreadID() + "");
        record.setRequestType(currentReq.getRequestType());
        record.setStartTime(currentReq.getWallClockInMicroSecond());
        record.setResidentTime(residentTime);
        if (setRequestName) {
            record.setUrl(currentReq.getURL());
            record.setRequestName(currentReq.getRequestName());
            record.setApplicationName(currentReq.getApplicationName());
        } else {
            record.setUrl("");
            record.setRequestName("");
            record.setApplicationName("");
        }

        record.setStartTime(currentReq.getWallClockInMicroSecond());
        record.setMethodTraceWrapped(currentReq.isMethodTraceWrapped());
        record.setMethodTraceCorrupted(currentReq.isMethodTraceCorrupted());
        record.setUserName(currentReq.getUserName());
        record.setMultiServer(currentReq.isMultiServerRequest());
        //set the monitor level used based on RequestLevelRecord for GPS
        record.setMonitorLevel(currentReq.getModLevel());
        //for call out data map into the server record
        record.setAdditionalContextData(currentReq.getAdditionalContextData());

        //set current method and lastKnownAction
        MethodRecord lastMr = null;
        Object obj = null;
        // Scans backward for the newest MethodRecord: for [start, method a, method b,
        // request-level x] the current method is b, because x is skipped as it is not a
        // MethodRecord.
        for (int i = size - 1; i >= 0; i--) {
            obj = methodList.get(i);
            if (obj instanceof MethodRecord) {
                lastMr = (MethodRecord) obj;
                record.setCurrentClassName(lastMr.getClassName());
                record.setCurrentMethodName(lastMr.getMethodName());
                break;
            }
        }
        // When the list holds no MethodRecord at all, both names become the literal "N/A" so
        // consumers never see null here.
        if (lastMr == null) {
            record.setCurrentClassName("N/A");
            record.setCurrentMethodName("N/A");
        }
        // The scan stops at index 1, so the start record never counts as the last action; if no
        // later RequestLevelRecord exists, the last known action is simply not set.
        for (int i = size - 1; i >= 1; i--) {
            obj = methodList.get(i);
            if (obj instanceof RequestLevelRecord) {
                record.setLastKnownAction(((RequestLevelRecord) obj).getRequestType());
                break;
            }
        }

        // Example: start CPU clock 1000000 and last element CPU value 3500000 give
        // accumulatedCpuTime 2500000. A last element of any other type leaves it at 0.
        Object lastRecord = methodList.get(methodList.size() - 1);
        long accumulatedCpuTime = 0;
        if (lastRecord instanceof RequestLevelRecord) {
            accumulatedCpuTime = ((RequestLevelRecord) lastRecord).getCpuClock()
                    - currentReq.getCpuClock();
        } else if (lastRecord instanceof MethodRecord) {
            accumulatedCpuTime = ((MethodRecord) lastRecord).getElapsedCpu()
                    - currentReq.getCpuClock();
        }
        record.setAccumulatedCpuTime(accumulatedCpuTime);

        // The CPU term is divided by 1000 before subtraction: resident 500000 minus 2500000 / 1000
        // = 2500 gives idle time 497500. With residentTime clamped to 0, the idle time equals
        // minus the CPU term.
        record.setIdleTime(residentTime - accumulatedCpuTime / 1000); //in MicroSecond
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return record;
    }

    /**
     * Builds a RequestRecord for an asynchronous message request from its starting
     * RequestLevelRecord and the newest record seen for it; a null startRLR gives null. Unlike
     * createRequestRecord there is no method list, so no current method, last action or CPU time
     * is set; the last record only supplies the last known region.
     */
    public static RequestRecord createAsyncRequestRecord(String complexName,
            String octigateID,
            RequestLevelRecord startRLR,
            Object lastRecord) {
        // trace entry and info about this method
        final String METHOD = "createAsyncRequestRecord(String complexName, String octigateID, RequestLevelRecord startRLR, Object lastRecord)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        RequestLevelRecord currentReq = startRLR;

        if (currentReq == null) {
            return null;
        }

        // Same resident-time rule as createRequestRecord: microseconds since the start, clamped to
        // 0 and optionally logged when the probe clock runs ahead by more than the threshold.
        long residentTime = (System.currentTimeMillis() - currentReq.getTimeMillis()) * 1000;
        if (residentTime < 0) {
            if ((-1 * residentTime > timeDiffThreshold * 1000) && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append("Diff between PS and probe ").append(octigateID).append(" for inflight in milli secs ").append(residentTime).toString());
            }
            residentTime = 0;
        }
        RequestRecord record = new RequestRecord();
        record.setProbeId(octigateID);
        record.setServerName(getServerNameFromProbeId(octigateID));
        // the message id stands in for the thread id
        record.setThreadID(currentReq.getMessageId());
        record.setRequestType(currentReq.getRequestType());
        record.setStartTime(currentReq.getWallClockInMicroSecond());
        record.setResidentTime(residentTime);
        // The destination name fills both the request name and, two lines below, the application
        // name.
        record.setRequestName(currentReq.getDestinationName());
        record.setMessageDataSegment(currentReq.getMessageDataSegment());
        record.setApplicationName(currentReq.getDestinationName());

        record.setStartTime(currentReq.getWallClockInMicroSecond());
        record.setMethodTraceWrapped(currentReq.isMethodTraceWrapped());
        record.setMethodTraceCorrupted(currentReq.isMethodTraceCorrupted());
        record.setUserName(currentReq.getUserName());
        record.setMultiServer(currentReq.isMultiServerRequest());
        record.setThreadType(currentReq.getThreadType());

        //set the monitor level used based on RequestLevelRecord for GPS
        record.setMonitorLevel(currentReq.getModLevel());
        //for call out data map into the server record
        record.setAdditionalContextData(currentReq.getAdditionalContextData());

        //set the clearedSample if the startRLR is sampled
        if (startRLR.isSampled()) {
            // Only a sampled start record sets the cleared-sample flag to 1; otherwise the field
            // keeps whatever default RequestRecord gives it.
            record.setClearedSample(1);
        }

        // The region is the server name of the probe that produced the newest record, looked up
        // through getServerNameFromProbeId, so an unknown probe id gives a null region; any other
        // type of lastRecord, null included, leaves the region unset.
        if (lastRecord instanceof RequestLevelRecord) {
            record.setLastKnownRegion(getServerNameFromProbeId(((RequestLevelRecord) lastRecord).getOctigateID()));
        } else if (lastRecord instanceof AsyncMessageEvent) {
            record.setLastKnownRegion(getServerNameFromProbeId(
                    ((AsyncMessageEvent) lastRecord).getOctigateID()));
        }

        //set complexName
        record.setComplexName(complexName);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return record;
    }

    /**
     * Builds one human-readable status report and returns it as the only element of a list. It
     * covers per-probe counters, PMI attachment, active traps, open sockets, unresponsive probes,
     * internal queue state and totals. Totals are summed only over probes whose visitor still
     * existed when visited.
     */
    public static ArrayList getPsStatus(String psId) throws Exception {

        // trace entry and info about this method
        final String METHOD = "getPsStatus(String psId)";
        final String CLASS = "psHelper." + METHOD;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        ArrayList result = new ArrayList();
        // Initial capacity only; the buffer grows as needed for many probes.
        StringBuffer resultBuffer = new StringBuffer(1000);

        // publish server generated report
        // the request service this report represents
        resultBuffer.append("The Publish Server ").append(psId).append(new StringBuffer().append(" is accepting requests since  ").append(PsServicability.getStartTime()).append(" \n").toString());

        // sum each of the counters (and the active request hash map
        // count) for all attached Octis
        int totalActiveReq = 0;
        long totalCompleteReq = 0;
        int totalReqErrors = 0;
        int totalCorruptedReq = 0;
        int totalLowMemDropReq = 0;
        int totalMethodCount = 0;
        int totalLowMemDropMeth = 0;
        int activeReq;
        long completeReq;
        int reqErrors;
        int corruptedReq;
        int lowMemDropReq;
        int methodCount;
        int lowMemDropMeth;
        // The active-server list is read once, so the attached-probe count printed next matches
        // the number of iterations even if probes attach or detach meanwhile.
        ArrayList activeProbes = BasePsVisitor.getActiveServers();

        // now list the results
        resultBuffer.append(new StringBuffer().append(activeProbes.size()).append(" Probes currently attached.\n\n").toString());

        // iterate through each attached probe.
        for (int i = 0; i < activeProbes.size(); i++) {
            // get the octigate id (aka probeid) for
            // this probe
            //
            String probeId = (String) activeProbes.get(i);

            // get the visitor, and if it is still active,
            // get the report information
            //
            BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(probeId);

            // A probe in the server list can still lack a visitor by the time it is visited; it
            // then gets a vanished line, adds nothing to the totals and has no trap section.
            if (visitor != null) {

                // get the counters from the visitor
                resultBuffer.append(new StringBuffer().append("  Probe ID # ").append(probeId).append("\n").toString());
                resultBuffer.append("<------------------------------------------->\n");
                // Each counter is printed for this probe and added to its running total; completed
                // requests are summed in a long, the others in ints.
                activeReq = visitor.getActiveRequestsSize();
                resultBuffer.append(new StringBuffer().append("Number of Active requests: ").append(activeReq).append("\n").toString());
                totalActiveReq += activeReq;

                completeReq = visitor.getNumRequests();
                resultBuffer.append(new StringBuffer().append("Number of Completed Requests: ").append(completeReq).append("\n").toString());
                totalCompleteReq += completeReq;

                reqErrors = visitor.getNumRequestErrors();
                resultBuffer.append(new StringBuffer().append("Number of Request Errors: ").append(reqErrors).append("\n").toString());
                totalReqErrors += reqErrors;

                corruptedReq = visitor.getNumCorruptedRequests();
                resultBuffer.append(new StringBuffer().append("Number of Corrupted Requests: ").append(corruptedReq).append("\n").toString());
                totalCorruptedReq += corruptedReq;

                lowMemDropReq = visitor.getNumRequestDropLowMem();
                resultBuffer.append(new StringBuffer().append("Number of Low Memory Requests Dropped: ").append(lowMemDropReq).append("\n").toString());
                totalLowMemDropReq += lowMemDropReq;

                methodCount = visitor.getMethodCount();
                resultBuffer.append(new StringBuffer().append("Number of Executed Methods: ").append(methodCount).append("\n").toString());
                totalMethodCount += methodCount;

                lowMemDropMeth = visitor.getNumMethodsDropLowMem();
                resultBuffer.append(new StringBuffer().append("Number of Low Memory Methods Dropped: ").append(lowMemDropMeth).append("\n").toString());
                totalLowMemDropMeth += lowMemDropMeth;

                // The two PMI low-memory lines appear only for the tasks that exist, so a probe
                // may show one, both or neither.
                IPmi jmxTask = visitor.getPmiJmxEngineTask();
                if (jmxTask != null) {
                    int lowMemPmiJmx = jmxTask.getNumPmiDropLowMem();

                    resultBuffer.append(new StringBuffer().append("Number of PMI JMX Calls Skipped for Low Memory: ").append(lowMemPmiJmx).append("\n").toString());
                }

                IPmi pmiTask = visitor.getPmiTask();
                if (pmiTask != null) {
                    int lowMemPmi = pmiTask.getNumPmiDropLowMem();

                    resultBuffer.append(new StringBuffer().append("Number of PMI Calls Skipped for Low Memory: ").append(lowMemPmi).append("\n").toString());
                }

                // The repository send and dump counts come from the visitor's AaGateway; without
                // one, a single marker line is written and the probe block continues.
                AaGateway aaGateway = visitor.getAaGateway();
                if (aaGateway != null) {
                    resultBuffer.append(new StringBuffer().append("Number of Request actually sent to repository : ").append(aaGateway.getNumRequestsSent()).append("\n").toString());
                    resultBuffer.append(new StringBuffer().append("Number of Pmi/smf data actually sent to repository : ").append(aaGateway.getNumPmiSent()).append("\n").toString());
                    resultBuffer.append(new StringBuffer().append("Number of Request dumped because repository buffer is full : ").append(aaGateway.getNumRequestsDumped()).append("\n").toString());
                    resultBuffer.append(new StringBuffer().append("Number of Pmi/smf data dumped because repository buffer is full : ").append(aaGateway.getNumPmiDumped()).append("\n").toString());
                } else {
                    resultBuffer.append(" AAGateway vanished !!!");
                }
            } else {
                // visitor vanished between two threads unlikely
                resultBuffer.append(new StringBuffer().append(" Stats for probe ").append(probeId).append(" vanished !!!").toString());
            }

            // check if pmi session is associated with this probe
            IPmiServerInfo pmiServer = IPmiServerInfo.getInstanceForServer(probeId);
            // PMI attachment is looked up independently of the visitor, so a probe can report
            // counters and still show the PMI vanished line, or the reverse.
            if (pmiServer != null) {
                resultBuffer.append("\n\n Attached to PMI.\n");
                resultBuffer.append(new StringBuffer().append("    AdminServer: ").append(pmiServer.getAdminServerName()).append("\n").toString());
                resultBuffer.append(new StringBuffer().append("    AppServer: ").append(pmiServer.getAppServerName()).append("\n").toString());
                resultBuffer.append(new StringBuffer().append("    NodeName: ").append(pmiServer.getNodeName()).append("\n").toString());
                resultBuffer.append(new StringBuffer().append("    Port #: ").append(pmiServer.getPortNumber()).append("\n").toString());
                resultBuffer.append(new StringBuffer().append("    Number of archived records: ").append(pmiServer.getPmiInfoArchive().size()).append("\n").toString());

            } else {
                resultBuffer.append(new StringBuffer().append(" PMI for probe ").append(probeId).append(" vanished !!!\n").toString());
            }

            // check if there are any traps active Register
            PsGateway psGateWay = (visitor != null) ? visitor.getPsGateway() : null;
            // The trap manager is reachable only through a live visitor's PsGateway; without one,
            // a debug line is traced and no trap section is written.
            TrapManager trapMgr = null;
            if (psGateWay != null) {
                trapMgr = psGateWay.getTrapManager();
            }

            if (trapMgr != null) {
                Collection activeTraps = trapMgr.getActiveTraps();
                int sz = activeTraps.size();
                // Trap listings are written only when at least one trap is active; each appears as
                // its id, " :: " and its name.
                if (sz > 0) {
                    resultBuffer.append(new StringBuffer().append("\n\n ").append(sz).append(" Active traps  \n").toString());
                    Iterator trapIter = activeTraps.iterator();
                    while (trapIter.hasNext()) {
                        TrapDescriptor trapDesc = (TrapDescriptor) trapIter.next();
                        resultBuffer.append(new StringBuffer().append(trapDesc.getTrapId()).append(" :: ").append(trapDesc.getTrapName()).append("\n").toString());
                    }
                }

            } else {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append(" No trap Manager for probe ").append(probeId).toString());
                }
            }

        } // end of probe iteration

        // list the open sockets
        ArrayList socketAddrs = ProbeDataSourceFactory.getInstance().getSocketAddresses();
        // Every socket address known to the data source factory gets one line naming the probe
        // attached to it.
        resultBuffer.append("\nOpen Sockets: \n");

        for (int i = 0; i < socketAddrs.size(); i++) {
            String socketAddr = (String) socketAddrs.get(i);
            resultBuffer.append("Address ");
            resultBuffer.append(socketAddr);

            resultBuffer.append(" attached to probe  ");

            // The data source is looked up again by address, so one removed since the address list
            // was taken comes back null and gets an empty line.
            IProbeDataSource iSource = ProbeDataSourceFactory.getInstance().getDataSource(socketAddr);

            try {
                // A missing data source ends its line here before the loop moves on to the next
                // address.
                if (iSource == null) {
                    resultBuffer.append("\n");
                    continue;
                }

                // A source with no WasName yet is shown as "????" in place of a probe id.
                WasName wasName = iSource.getWasName();
                if (wasName != null) {
                    resultBuffer.append(wasName.getOctigateId());
                } else {
                    resultBuffer.append("????");
                }

            } catch (ClassCastException classCast) {
                // When reading the WasName raises ClassCastException, the source's class name is
                // printed in place of the probe id and the report continues.
                resultBuffer.append(iSource.getClass().getName());
            }
            resultBuffer.append("\n");
        }

        resultBuffer.append("\n");

        // list the probes currently unresponsive
        Set probeIdSet = DCAvailabilityChecker.getInstance().getProbeIdSet();
        // A null set from the availability checker is reported the same way as an empty one, as 0
        // unresponsive probes.
        if (probeIdSet != null) {
            resultBuffer.append(new StringBuffer().append(probeIdSet.size()).append(" Probes currently unresponsive\n").toString());

            Iterator iterator = probeIdSet.iterator();
            while (iterator.hasNext()) {
                String probeId = (String) iterator.next();
                resultBuffer.append(new StringBuffer().append("  Probe ID # ").append(probeId).append("\n").toString());
            }
        } else {
            resultBuffer.append("0 Probes currently unresponsive\n");
        }

        resultBuffer.append("\n");

        // gather background thread information
        String queueProperties = PSQueueManager.getInstance().getStateInStringFormat();
        // The queue manager's own string form is inserted verbatim under this heading.
        resultBuffer.append("Internal Queue Information\n");
        resultBuffer.append(queueProperties);

        resultBuffer.append("\n");
        // log total for all appservers
        resultBuffer.append("\n\n Totals:\n");
        // Totals are printed last, after the socket, availability and queue sections, even though
        // they were summed in the probe loop.
        resultBuffer.append(new StringBuffer().append("Total Active Requests: ").append(totalActiveReq).append("\n").toString());
        resultBuffer.append(new StringBuffer().append("Total Completed Requests: ").append(totalCompleteReq).append("\n").toString());
        resultBuffer.append(new StringBuffer().append("Total Request Errors: ").append(totalReqErrors).append("\n").toString());
        resultBuffer.append(new StringBuffer().append("Total Corrupted Requests: ").append(totalCorruptedReq).append("\n").toString());
        resultBuffer.append(new StringBuffer().append("Total Dropped Requests for Low Memory: ").append(totalLowMemDropReq).append("\n").toString());
        resultBuffer.append(new StringBuffer().append("Total MethodCount: ").append(totalMethodCount).append("\n").toString());
        resultBuffer.append(new StringBuffer().append("Total Methods Dropped for Low Memory: ").append(totalLowMemDropMeth).append("\n").toString());

        // The caller receives the whole report as one string in a one-element list.
        result.add(resultBuffer.toString());

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        return result;
    }

    ///////////////////////////////////PMI//////////////////////////////////////////////

    public static ClusterRuntime getClusterRuntime(String octigateId)
            throws Exception {

        final String METHOD = "getClusterRuntime(String octigateId)";

        // need to refer back to pmiservite info to see if for the probeid it is
        // not null
        WasName wasName = getWasName(octigateId);
        // The PMI delegates from here down share this rule: a probe without a registered
        // IPmiServerInfo gets null without PmiAgentFactory being called; otherwise the factory's
        // result and any exception it throws go straight to the caller.
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getClusterRuntime - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getClusterRuntime(octigateId);
        }
    }

    /**
     * Server runtime data for the probe, under the same registration rule as getClusterRuntime.
     */
    public static ServerRuntime getServerRuntime(String octigateId)
            throws Exception {

        final String METHOD = "getServerRuntime(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getServerRuntime - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {

            return PmiAgentFactory.getInstance().getServerRuntime(octigateId);
        }
    }

    /**
     * EJB components as a Set, or null for an unregistered probe.
     */
    public static Set getEJBComponents(String octigateId)
            throws Exception {

        final String METHOD = "getEJBComponents(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getEJBComponents - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getEJBComponents(octigateId);
        }
    }

    /**
     * Servlet sessions as a Set, or null for an unregistered probe.
     */
    public static Set getServletSessions(String octigateId)
            throws Exception {

        final String METHOD = "getServletSessions(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getServletSessions - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getServletSessions(octigateId);
        }
    }

    /**
     * Web application components as a Set, or null for an unregistered probe.
     */
    public static Set getWebAppComponents(String octigateId)
            throws Exception {

        final String METHOD = "getWebAppComponents(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getWebAppComponents - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getWebAppComponents(octigateId);
        }
    }

    /**
     * Applications as a Set, or null for an unregistered probe.
     */
    public static Set getApplications(String octigateId)
            throws Exception {

        final String METHOD = "getApplications(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getApplications - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getApplications(octigateId);
        }
    }

    /**
     * Connector connection pools as a Set, or null for an unregistered probe.
     */
    public static Set getConnectorConnectionPools(String octigateId)
            throws Exception {

        final String METHOD = "getConnectorConnectionPools(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getConnectorConnectionPools - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getConnectorConnectionPools(octigateId);
        }
    }

    /**
     * Connector connections as a Set, or null for an unregistered probe; its trace label omits the
     * parameter list the other labels carry.
     */
    public static Set getConnectorConnections(String octigateId)
            throws Exception {

        final String METHOD = "getConnectorConnections";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getConnectorConnections - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getConnectorConnections(octigateId);
        }
    }

    /**
     * Execute queues as a Set, or null for an unregistered probe.
     */
    public static Set getExecuteQueues(String octigateId)
            throws Exception {

        final String METHOD = "getExecuteQueues(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getExecuteQueues - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getExecuteQueues(octigateId);
        }
    }

    /**
     * JDBC connection pools as a Set, or null for an unregistered probe.
     */
    public static Set getJDBCConnectionPools(String octigateId)
            throws Exception {

        final String METHOD = "getJDBCConnectionPools(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getJDBCConnectionPools - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getJDBCConnectionPools(octigateId);
        }
    }

    /**
     * JMS runtime data, or null for an unregistered probe.
     */
    public static JMSRuntime getJMSRuntime(String octigateId)
            throws Exception {

        final String METHOD = "getJMSRuntime(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getJMSRuntime - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getJMSRuntime(octigateId);
        }
    }

    /**
     * Single JTA runtime, or null for an unregistered probe; getJTARuntimes below returns a Set
     * instead.
     */
    public static JTARuntime getJTARuntime(String octigateId)
            throws Exception {

        final String METHOD = "getJTARuntime(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getJTARuntime - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getJTARuntime(octigateId);
        }
    }

    /**
     * JTA runtimes as a Set, or null for an unregistered probe.
     */
    public static Set getJTARuntimes(String octigateId)
            throws Exception {

        final String METHOD = "getJTARuntimes(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getJTARuntimes - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getJTARuntimes(octigateId);
        }
    }

    /**
     * ORB data, or null for an unregistered probe.
     */
    public static ORBData getORBData(String octigateId)
            throws Exception {

        final String METHOD = "getORBData(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getORBData - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getORBData(octigateId);
        }
    }

    /**
     * Data source information as an Object array, or null for an unregistered probe.
     */
    public static Object[] getDataSource(String octigateId)
            throws Exception {

        final String METHOD = "getDataSource(String octigateId)";

        WasName wasName = getWasName(octigateId);
        if (wasName == null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Method getDataSource - WasName is null or the probe is ZOS probe");

            }
            return null;
        } else {
            return PmiAgentFactory.getInstance().getDataSource(octigateId);
        }
    }

    //get RegionSummary Info
    public static RegionInfoIntf getRegionSummary(String octigateId)
            throws Exception {
        // Goes straight to SmfAgentFactory without the registration check the PMI delegates make,
        // so an unregistered probe id is left to the factory to handle.
        return SmfAgentFactory.getInstance().getRegionSummary(octigateId);
    }

    /**
     * Same direct SMF delegation, keyed by a generic probe id and returning a HashMap from the
     * factory.
     */
    public static HashMap getRegionSummaryForGenericID(String genericProbeId)
            throws Exception {
        return SmfAgentFactory.getInstance().getRegionSummaryForGenericID(genericProbeId);
    }

    /**
     * Stores the prune timeout only; maxLockTimeoutLimit is derived from it but is not recomputed
     * here, so setMaxLockTimeoutLimit must be called afterwards for the lock limit to follow.
     */
    public static void setMaxTimeoutLimit(long value) {

        final String METHOD = "setMaxTimeoutLimit(long value)";

        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        maxTimeoutLimit = value;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Recomputes the lock-wait limit from the current maxTimeoutLimit and the configuration
     * property; calling it before setMaxTimeoutLimit derives the lock limit from a default of 0.
     */
    public static void setMaxLockTimeoutLimit() {

        final String METHOD = "setMaxLockTimeoutLimit()";
        final String CLASS = "psHelper." + METHOD;

        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        log.debugMessage("Method setMaxTimeoutLimit entry");
        maxLockTimeoutLimit = getLockTimeOut(maxTimeoutLimit);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Returns the lock-wait timeout in milliseconds from the
     * TIMEOUT_FOR_REQUESTS_WAITING_FOR_LOCKS property, read as minutes. An empty or unparsable
     * property gives pDefaultTimeOut, 0 gives 0, and any other value below the default is raised
     * to the default. With default 600000: "5" gives 300000, raised to 600000; "15" gives 900000;
     * "0" gives 0.
     */
    public static long getLockTimeOut(long pDefaultTimeOut) {

        final String METHOD = "getLockTimeOut(long pDefaultTimeOut)";
        final String CLASS = "psHelper." + METHOD;

        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        String timeOutStr = Configurator.getInstance().getProperty("TIMEOUT_FOR_REQUESTS_WAITING_FOR_LOCKS");
        // A missing or empty property returns the default before any parsing happens.
        if (StringUtil.isEmpty(timeOutStr)) {
            return pDefaultTimeOut;
        }

        long timeOut;

        try {
            // Surrounding whitespace is trimmed, so " 10 " parses as 10; anything else non-numeric
            // falls into the catch and returns the default.
            timeOut = Long.parseLong(timeOutStr.trim());
        } catch (Exception ex) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, new StringBuffer().append("Exception while parsing TIMEOUT_FOR_REQUESTS_WAITING_FOR_LOCK, using the default value").append(ex.getMessage()).toString());
            }
            log.debug("DEBUG", "Exception while parsing TIMEOUT_FOR_REQUESTS_WAITING_FOR_LOCK, using the default value" + ex.getMessage());

            return pDefaultTimeOut;
        }
        // Minutes to milliseconds: 10 becomes 600000. A value larger than Long.MAX_VALUE / 60000
        // wraps around during the multiplication.
        timeOut = timeOut * 60 * 1000; // convert to milli seconds
        // Zero is returned as is and is not raised to the default, unlike other small values.
        if (timeOut == 0) {
            return timeOut;
        }
        // Negative inputs end here too: -5 gives -300000, which is below any non-negative default
        // and so is replaced by it.
        if (timeOut < pDefaultTimeOut) {
            return pDefaultTimeOut;
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        return timeOut;
    }

    /**
     * Asks each active StandardPsVisitor to prune its active requests using the current static
     * limits; other visitor types, async ones included, are left untouched. With neither setter
     * called, both limits passed are 0.
     */
    public static void pruneActiveRequest() {

        final String METHOD = "pruneActiveRequest()";
        final String CLASS = "psHelper." + METHOD;

        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        log.debugMessage("Method pruneActiveRequest entry");
        ArrayList allServers = BasePsVisitor.getActiveServers();
        for (int i = 0; i < allServers.size(); i++) {
            String probeId = (String) allServers.get(i);
            BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(probeId);
            // The instanceof test also skips ids whose visitor disappeared after the server list
            // was read, since null fails it.
            if (visitor instanceof StandardPsVisitor) {
                ((StandardPsVisitor) visitor).pruneActiveRequests(maxTimeoutLimit, maxLockTimeoutLimit);
            }
        }
        log.debugMessage("Method pruneActiveRequest exit");
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Probes a socket by writing one '!' byte and flushing. True only means the write and flush
     * did not throw; the peer receives the byte, so whatever reads this connection must tolerate
     * it. An IOException prints its stack trace to standard error and returns false.
     */
    public static boolean isSocketValid(Socket socket) {
        final String METHOD = "isSocketValid( Socket socket )";
        final String CLASS = "psHelper." + METHOD;
        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
        try {
            OutputStream checkStream = socket.getOutputStream();
            int checkByte = '!';
            checkStream.write(checkByte);
            checkStream.flush();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
            }
            return true;
        } catch (IOException ioExc) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
            }
            ioExc.printStackTrace(System.err);
            return false;
        }
    }

    /**
     * Publishes a probe availability change: logs it through both loggers, forwards it to the
     * probe's PsGateway when one exists, and, when the probe became unavailable, stops every
     * socket data source whose WasName carries this probe id.
     */
    public static void sendAvailabilityNotification(String probeID, boolean available) {
        final String METHOD = "sendAvailabilityNotification( String probeID, boolean available )";
        final String CLASS = "psHelper." + METHOD;

        // trace entry and info about this method
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        // parameters for the notification message.
        Object[] infoArgs = new Object[2];
        // The two arguments, probe id then availability flag, are shared by the log entry and the
        // CYNP0067I message, so their order must match both message texts.
        infoArgs[0] = probeID;
        infoArgs[1] = new Boolean(available);

        log.info("AVAILABILITY_NOTIFICATION", infoArgs);

        log.debugMessage(new StringBuffer().append("Send AvailabilityNotification for Probe ").append(probeID).append(" ; Available = ").append(available).toString());

        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD, "CYNP0067I", infoArgs);
        }

        // notify the psGateway the probe is available or no longer available
        PsGateway trapGateway = PsGateway.getInstanceForServer(probeID);
        // A probe with no PsGateway still gets the log entries and, on loss, the data source
        // shutdown below.
        if (trapGateway != null) {
            trapGateway.sendAvailabilityNotification(available);
        } else {
            // the tarpgateway is no longer available
            log.debugMessage(new StringBuffer().append(" PsGateway no longer available for probe ").append(probeID).toString());
        }

        //stop the data source
        if (!available) {

            // Runs only for loss of availability; a probe becoming available does not touch its
            // data sources.
            log.debugMessage(new StringBuffer().append(" Releasing resources for Probe  ").append(probeID).toString());

            ProbeDataSourceFactory pdsFactory = ProbeDataSourceFactory.getInstance();
            ArrayList socketAddrs = pdsFactory.getSocketAddresses();
            for (int i = 0; i < socketAddrs.size(); i++) {
                String ipAddr = (String) socketAddrs.get(i);

                IProbeDataSource dataSource =
                        ProbeDataSourceFactory.getInstance().getDataSource(ipAddr);

                if (dataSource != null) {
                    WasName wasName = dataSource.getWasName();
                    // A source is stopped only when its WasName and octigate id are both present
                    // and equal to probeID; sources not yet identified are left running.
                    if ((wasName != null) && (wasName.getOctigateId() != null) &&
                            (wasName.getOctigateId().equals(probeID))) {
                        //stop the data source
                        try {
                            // A failure to stop one source is logged and the loop goes on to the
                            // remaining addresses.
                            dataSource.stopDataSource();

                        } catch (Exception ex) {
                            TRC_LOGGER.log(LogLevel.ERROR, "psHelper", METHOD, new StringBuffer().append("Exception while handling probe shutdown : ").append(probeID).toString());
                            TRC_LOGGER.exception(LogLevel.ERROR, "psHelper", METHOD, ex);
                        }
                    }
                }
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Returns the raw method list for the context, or null when no visitor is registered; no
     * RequestRecord is built here.
     */
    public static ArrayList getInflightMethodTrace(ExecutionContext execCtxt) {
        // The visitor is looked up by the context's server name, so that value must be the probe
        // id the visitor registry is keyed by.
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer(execCtxt.getServerName());
        if (visitor != null) {
            ArrayList methodTrace = visitor.getMethodTrace(execCtxt);
            return methodTrace;
        }
        return null;
    }

    /**
     * Splits a "probe|thread" key at the first '|': "probeA|42" gives ["probeA", "42"]. A key
     * without '|' makes indexOf return -1, substring throws, and null is returned, as it is for a
     * null key.
     */
    private static String[] getOctigateThreadId(String theKey) {
        log.debugMessage("Method getOctigateThreadId entry");
        String[] result = new String[2];
        try {
            // Text after the first '|' stays in the second part unchanged, so "a|b|c" gives ["a",
            // "b|c"].
            result[0] = new String(theKey.substring(0, theKey.indexOf('|')));
            result[1] = new String(theKey.substring(theKey.indexOf('|') + 1));
            log.debugMessage("Method exit");
        } catch (Exception e) {
            log.debugMessage("Method getOctigateThreadId exit");
            return null;
        }
        return result;
    }

    /**
     * Writes each element of the list to the debug log between start and end marker lines; every
     * element is cast to MethodRecord before it is appended.
     */
    private static void debugMsg(ArrayList methodList) throws Exception {
        log.debugMessage("Method debugMsg entry");
        log.debugMessage("----Request start---------");
        for (int i = 0; i < methodList.size(); i++) {
            log.debugMessage(new StringBuffer().append("Sending message: ").append((MethodRecord) methodList.get(i)).toString());
        }
        log.debugMessage("----Request end---------");

        log.debugMessage("Method debugMsg exit");
    }

} //end of psHelper
