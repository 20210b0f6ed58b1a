/*
 * Collects the records that members of one named IMS complex report for each message id, which may
 * arrive out of order, rebuilds each request from them, decides by random sampling whether it
 * passes, and hands passing requests to the complex's AaGateway. One instance per complex name is
 * kept in a static Hashtable. Members join with an octigate id and an AsyncPsVisitor, and a join
 * creates the gateway if none exists yet. Each RequestLevelRecord is added to a per-message trace
 * list and to a stack: entry records push, exit records must match the top, and an emptied stack
 * completes the request, which is then sampled and pushed or handed to SamCache. Verdicts are kept
 * in a bounded first-in first-out cache, so records arriving late for a decided message are not
 * traced again. A daemon thread times out messages whose first record is too old, and a shared
 * Timer flushes buffered async events to AA at a fixed interval.
 */
package com.welnomex.publish.ims;

import com.welnomex.common.log.Log;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.publish.AaGateway;
import com.welnomex.publish.AsyncPsVisitor;
import com.welnomex.publish.BaseQueue;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.IQueue;
import com.welnomex.publish.PSQueueManager;
import com.welnomex.publish.PSUtils;
import com.welnomex.publish.ProbeSamplingRate;
import com.welnomex.publish.ProbeTimeDiffFinder;
import com.welnomex.publish.WasName;
import com.welnomex.publish.psHelper;
import com.welnomex.publish.recentactivity.RecentActivityRecorder;
import com.welnomex.publish.sam.SamCache;
import com.welnomex.publish.sam.SamGateway;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * IMSComplex receives and buffers the request level records of an IMS complex,
 * which may arrive out of order. This class identifies each request record and
 * then sends the completed requests out to the corresponding AA gateway.
 */
public class IMSComplex {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
            + "5724-L62\n\n"
            + "(C) Copyright Examplesoft Ltd. 2004 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n"
            + "@(#)99 1.4.1.2 itcam.ms/ppe.publish/java/com/welnomex/publish/ims/IMSComplex.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 7/17/09 16:48:17\n";

    public static final String ID =
            "@(#)99 1.4.1.2" + " itcam.ms/ppe.publish/java/com/welnomex/publish/ims/IMSComplex.java" + ", itcam.ms-ppe.publish" + ", itcam_wr_7103, " + "20120727FP3LA2" + " 7/17/09 16:48:17";

    public static final String MAINT = "@(#) [PK78606]";

    /**
     * MSG_LOGGER carries catalogued user messages identified by message id, such as the CYNP0075I
     * join notice; TRC_LOGGER carries method entry and exit traces and free-text diagnostics.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    /**
     * Shared boxed verdicts stored in sampledRequests and gpsSampledRequests. Readers compare
     * intValue with 0 or 1, so these two objects are the only values placed in those maps.
     */
    private static Integer passedSampling = new Integer(1);
    private static Integer didnotpassSampling = new Integer(0);
    /**
     * Registry of live instances keyed by complex name. getInstance reads it without the class
     * lock, createIMSComplex looks again under the lock before inserting, and cleanIMSComplex
     * removes the entry when the last member leaves.
     */
    private static Hashtable imsComplexes = new Hashtable();

    /*
     * Unique name for this IMS Complex
     */
    private String imsComplexName;

    /*
     * Members of this IMS Complex. Key is the octigateId, value is the
     * corresponding AsyncPsVisitor
     */
    private HashMap listofIMS = new HashMap(50);

    /**
     * Per message id, the request names of nested entry records that sendGPSStartRecord accepted.
     * A non-empty list when the stack empties sends the request to SamCache instead of
     * requestCompleted, and its presence also marks the start record as a multi-server request.
     */
    private HashMap gpsTokens = new HashMap(50);

    /*
     * Default request timeouts in minutes.
     */
    private long IMS_SAM_REQUEST_TIMEOUT = 10;

    private long IMS_STAND_ALONE_REQUEST_TIMEOUT = 5;

    /*
     * Timeouts for incomplete requests. Configured in minutes and converted to
     * milliseconds in the constructor.
     */
    private long standAloneRequestTimeOut = 3;

    /**
     * Same unit rules as standAloneRequestTimeOut; the cleanup thread compares it against ages
     * taken from gpsFirstRecordReceivedTimes.
     */
    private long samRequestTimeOut = 5;

    /*
     * Variable to control size of sampledRequestCache
     */
    private int sampledRequestCacheLimit = 10000;

    /*
     * HashMap of records arriving with the same msgID. Key is the MsgID, value
     * is an ArrayList with RequestLevelRecords and AsyncMessageEvents
     */
    private HashMap imsRequests = new HashMap(1000);

    /*
     * Record of the request Id's which have been sampled. The ids are also kept
     * in a queue and flushed to limit growth. Key is the msgID, value tells
     * whether the request passed sampling (1) or not (0)
     */
    private HashMap sampledRequests = new HashMap(5000);

    /*
     * Record of the request Id's whose gps records have been sampled. The ids
     * are also kept in the queue. Key is the msgID, value tells whether the
     * request passed sampling (1) or not (0)
     */
    private HashMap gpsSampledRequests = new HashMap(5000);

    /*
     * Map of messageIds of requests for which some record has been received.
     * Key: MsgId Value: time at which some record with that msgId was received
     */
    private HashMap firstRecordReceivedTimes = new HashMap(1000);

    /*
     * Map of messageIds of requests for which the first GPS record has been
     * received. Key: MsgId Value: time at which some record with that msgId
     * was received
     */
    private HashMap gpsFirstRecordReceivedTimes = new HashMap(1000);

    /*
     * The start request records, keyed by msgId
     */
    private HashMap startRLRs = new HashMap(1000);

    /*
     * One HashMap for the termination records, remove them after marking them
     * sampled and request completion
     */
    private HashMap endRLRs = new HashMap(100);

    // Start RequestRecords for GPS requests.
    private HashMap gpsStartRLRs = new HashMap(1000);

    /*
     * Map to keep track of the latest record of a request.
     */
    private HashMap latestRecord = new HashMap(1000);

    /*
     * HashMap for all octigates. Used to store the sampling rates.
     */
    private HashMap samplingRates = new HashMap(50);

    /*
     * Hashmap of random number generators. One for every octigate.
     */
    private HashMap randNumGen = new HashMap(50);

    private Object gpsSyncObject = new Object();

    /*
     * Object to synchronize samplig of requests
     */
    private Object samplingSyncObject = new Object();

    /**
     * Created lazily by getQueue and registered with PSQueueManager. cleanIMSComplex removes it
     * from the manager and sets it to null, so a later getQueue builds and registers a fresh one.
     */
    private IQueue mQueue;

    /*
     * Queue to store sampled request in order of arrival
     */
    private BaseQueue queueSampledRequests;

    /*
     * Thread to cleanup timed out requests.
     */
    private cleanUpTimeoutRequests cleanUpThread = null;

    /*
     * Reference to the AsyncGateway corresponding to this IMSComplex
     */
    private AaGateway mAaGateway = null;

    static Log log = new Log(IMSComplex.class);

    /*
     * id of the IMSComplex. Unique with reference to this PS.
     */
    private int id = 0;

    /**
     * Class-wide counter behind createID; instances get 1000, 1001, 1002 and so on. The id is
     * passed with the name to AaGateway when the gateway is created and when it is released.
     */
    private static int startID = 1000;

    /**
     * Buffer size at which sendEventToAA flushes at once instead of waiting for the timer; with
     * 50, the add that brings the buffer to 50 events triggers pushEventsToAA.
     */
    private static int EVENTS_THRESHOLD = 50;

    // These events will be pushed to AA.
    private ArrayList asyncEvents = new ArrayList(EVENTS_THRESHOLD + 1);

    // TimerTask to push the async events to AA
    private TimerTask eventsToAATimerTask = null;

    // TimerTask scheduler.
    private static Timer timer = new Timer(true);

    /**
     * Seconds used by getSleepTime when PUSH_EVENT_TO_AA_INTERVAL is not configured; 60 gives a
     * Timer period of 60000 ms.
     */
    private long PUSH_EVENT_TO_AA_INTERVAL_DEFAULT = 60; // duration in seconds.

    /**
     * Delay before the first scheduled flush: one minute, 60000 ms.
     */
    private static final long initial_delay = 0 + 1 * 60 * 1000;

    /**
     * -1 until doTimeDiffCheck first runs; set to 0 when a lookup fails, otherwise holds the
     * difference returned by ProbeTimeDiffFinder.
     */
    private long timeDiff = -1;

    /**
     * Millisecond time of the last successful fetch. -1 forces a fetch on the next doTimeDiffCheck
     * call.
     */
    private long timeDiffCollectionTime = -1;

    /**
     * Set once a fetch succeeds or a recent value is reused. While it is true getTimeDiff returns
     * the cached value without calling doTimeDiffCheck, so the drift recheck there only happens on
     * direct calls.
     */
    private boolean gotTimeDiff = false;

    /**
     * Per message id, a Stack of the entry records still open. Depth 0 after a pop means the exit
     * just matched the start record and the request is complete.
     */
    private HashMap mRequestStackMap = new HashMap(100); // holds msgId ->
                                                         // stack of request
                                                         // records.

    private HashMap mActiveRequests = new HashMap(100);

    /**
     * getSleepTime returns the value of PUSH_EVENT_TO_AA_INTERVAL in milliseconds.
     * The default value is set to PUSH_EVENT_TO_AA_INTERVAL_DEFAULT seconds.
     *
     * @return PUSH_EVENT_TO_AA_INTERVAL
     */
    public long getSleepTime() {
        // Multiplies the configured seconds by 1000; a property of 30 gives 30000 ms. The property
        // is read on each call, but a Timer period is fixed when the task is scheduled, so a later
        // change takes effect only on a new schedule.
        return (Configurator.getInstance().getPropertyLong("PUSH_EVENT_TO_AA_INTERVAL", PUSH_EVENT_TO_AA_INTERVAL_DEFAULT) * 1000);
    }

    /*
     * The constructor is private. Objects of this class can only be created by
     * using the factory method
     */
    private IMSComplex(String complexName) {
        final String METHOD = "IMSComplex(String IMSComplex)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        imsComplexName = complexName;

        // Takes the next value of the synchronized class-wide counter, so no two instances share
        // an id even when a name is reused after cleanup.
        id = createID();

        // Any Throwable from the configuration read leaves the default of 3 minutes in place; the
        // value is still in minutes at this point.
        try {
            standAloneRequestTimeOut = Configurator.getInstance().getPropertyInt("com.welnomex.publish.ims.standalone.requestTimeOut", 3);
        } catch (Throwable ignore) // FFDCIgnore
        {
        }
        ;

        try {
            // Same pattern for the timeout of GPS requests, default 5 minutes.
            samRequestTimeOut = Configurator.getInstance().getPropertyInt("com.welnomex.publish.ims.sam.requestTimeOut", 5);
        } catch (Throwable ignore) // FFDCIgnore
        {
        }
        ;

        try {
            // Caps queueSampledRequests; addToSampledQueue evicts one id per add once the size
            // exceeds this value.
            sampledRequestCacheLimit = Configurator.getInstance().getPropertyInt("com.welnomex.publish.ims.sampledRequestCacheLimit", 10000);
        } catch (Throwable ignore) // FFDCIgnore
        {
        }
        ;

        // Converts minutes to milliseconds: the default 3 becomes 180000 and 5 becomes 300000.
        // This must happen before the cleanup thread starts, because that thread derives its sleep
        // period from this field when it begins running.
        standAloneRequestTimeOut = standAloneRequestTimeOut * 60 * 1000;
        samRequestTimeOut = samRequestTimeOut * 60 * 1000;

        // Built before the cleanup thread starts, because the thread's timeout path appends ids to
        // this queue.
        createSampledRequestsQueue();

        // The thread reads standAloneRequestTimeOut once when it starts, so its poll period is
        // fixed at a third of the timeout, 60000 ms with the defaults.
        cleanUpThread = new cleanUpTimeoutRequests(this);
        cleanUpThread.setDaemon(true);
        cleanUpThread.start();

        // EventsToAA are sent periodically by a TimerTask on a daemon Timer.
        try {
            eventsToAATimerTask = new PushAsyncRequestsToAATImerTask(this);
            // The Timer is static and shared by every instance. scheduleAtFixedRate throws
            // IllegalStateException when that Timer has been cancelled or its thread has ended,
            // and the handler below answers by building a new Timer.
            timer.scheduleAtFixedRate(eventsToAATimerTask, initial_delay, getSleepTime());
        } catch (IllegalStateException ill) {
            try {
                if (TRC_LOGGER.isLogging(LogLevel.WARN))
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Received illegal state while scheduling pusheventsToAA TimerTask .");
            } catch (Throwable ignore) {; } // FFDCIgnore
            // Cancel the current Timer and schedule the TimerTask.
            try {
                // Cancelling a Timer discards every task still scheduled on it, including the
                // flush tasks of other instances that share this static field.
                timer.cancel();
            } catch (Exception ignore) {; } // FFDCIgnore
            try {
                eventsToAATimerTask = new PushAsyncRequestsToAATImerTask(this);
                // The new Timer is stored in the static field so instances created later schedule
                // on it; this task's first run is immediate rather than after initial_delay.
                timer = new Timer(true);
                timer.scheduleAtFixedRate(eventsToAATimerTask, 0, getSleepTime());
            } catch (Throwable t) // FFDCIgnore
            {
                // Ignore, log a warning message if required.
                try {
                    if (TRC_LOGGER.isLogging(LogLevel.WARN))
                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Received Exception while scheduling pusheventsToAA TimerTask .");
                } catch (Throwable ign) {
                }
                try {
                    if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, t);
                    }
                } catch (Throwable ign) {
                }
            }
    }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Synchronized on the class so concurrent constructions never receive the same id; there is no
     * upper bound, so the counter would wrap past Integer.MAX_VALUE.
     */
    private static synchronized int createID() {
        return startID++;
    }

    public static IMSComplex getInstance(String complexName) {
        // Fast path without the class lock; Hashtable methods are themselves synchronized. On a
        // miss, createIMSComplex looks again under the lock, so two callers racing for a new name
        // receive the same instance.
        IMSComplex corr = (IMSComplex) imsComplexes.get(complexName);
        if (corr == null) {
            corr = createIMSComplex(complexName);
        }
        return corr;
    }

    private static synchronized IMSComplex createIMSComplex(String complexName) {
        final String METHOD = "createIMSComplex(String IMSComplex)";
        String CLASS = "IMSComplex.createIMSComplex(String IMSComplex)";
        // The second lookup under the class lock is what stops a duplicate instance when two
        // threads both missed in getInstance. The constructor starts the cleanup thread and
        // schedules the flush task before the instance is put in the registry.
        IMSComplex corr = (IMSComplex) imsComplexes.get(complexName);
        if (corr == null) {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD, "CYNP0075I", complexName);
            corr = new IMSComplex(complexName);
            imsComplexes.put(complexName, corr);
        }
        return corr;
    }

    private void createQueue() {
        final String METHOD = "createQueue()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // The queue is named after the complex, registered with PSQueueManager, and capped at
        // 100000 entries.
        String queueinfo = new StringBuffer().append("Queue for IMSComplex ").append(imsComplexName).toString();
        mQueue = PSQueueManager.getInstance().createNewQueue(queueinfo, 3);
        PSQueueManager.getInstance().addQueue(mQueue);

        // Hard coded queue size
        int mMaxQueueLength = 100000;
        mQueue.setMaxAllowableSize(mMaxQueueLength);// set size
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void createSampledRequestsQueue() {
        final String METHOD = "createSampledRequestsQueue()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Holds only message ids, in the order their verdicts were recorded; it bounds the two
        // verdict maps.
        queueSampledRequests = new BaseQueue();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private synchronized void addToSampledQueue(String msgId) {
        // remove old records to keep space limited
        final String METHOD = "addToSampledQueue(String msgId)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        try {
            // At most one id is evicted per call and only when the size exceeds the limit, so the
            // queue settles at limit + 1 entries: with 10000, the add that finds 10001 removes the
            // oldest id first. Eviction drops that id from both verdict maps, after which late
            // records for it are treated as a new message. An id queued twice keeps two entries,
            // and evicting the older one removes its verdict while the newer one is still queued.
            if (queueSampledRequests.size() > sampledRequestCacheLimit) {
                String msgIdTemp = (String) queueSampledRequests.removeFirst();
                sampledRequests.remove(msgIdTemp);
                gpsSampledRequests.remove(msgIdTemp);
            }
        } catch (Exception e) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, e);
            }
        }

        queueSampledRequests.add(msgId);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public IQueue getQueue() {
        // Builds and registers the queue on the first call, and again after cleanIMSComplex has
        // set the field to null.
        if (mQueue == null) {
            createQueue();
        }
        return mQueue;
    }

    public AaGateway getAaGateway() {
        // Null until a member joins, and stays null if gateway creation failed.
        return mAaGateway;
    }

    public synchronized void joinIMSComplex(String octigateId, AsyncPsVisitor visitor) {
        final String METHOD = "joinIMSComplex(String octigateId, AsyncPsVisitor visitor)";

        if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0076I", octigateId, imsComplexName);
        // Registers the member's visitor under its octigate id, replacing any previous visitor for
        // that id.
        listofIMS.put(octigateId, visitor);

        try {
            // The gateway is created once per instance, keyed by name and id. A failure is only
            // logged; mAaGateway stays null, pushRequestToAA then skips sending, and the next join
            // tries again.
            if (mAaGateway == null) {
                mAaGateway = AaGateway.createInstanceForServer(imsComplexName, id);
            }
        } catch (Exception t) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, t);
            }
        }
    }

    public synchronized void leaveIMSComplex(String octigateId) {
        final String METHOD = "leaveIMSComplex(String octigateId)";
        if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0077I", octigateId, imsComplexName);
        // Drops the member and its sampling rate. When the last member leaves, the instance is
        // torn down and unregistered, so a later getInstance for the same name builds a new
        // instance with a new id.
        listofIMS.remove(octigateId);
        samplingRates.remove(octigateId);
        if (listofIMS.size() == 0) {
            cleanIMSComplex();
        }
    }

    private void cleanIMSComplex() {
        final String METHOD = "cleanIMSComplex()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Tear-down order: unregister the name, cancel the flush task, drop buffered traces,
        // remove the queue from PSQueueManager, signal the cleanup thread, then release the
        // gateway through finalize.
        imsComplexes.remove(imsComplexName);

        // Cancel timetask.
        if (eventsToAATimerTask != null) {
            try {
                eventsToAATimerTask.cancel();
                eventsToAATimerTask = null;
            } catch (Throwable ignore) {; } // FFDCIgnore
        }

        imsRequests.clear();
        PSQueueManager.getInstance().removeQueue(mQueue);
        mQueue = null;

        if (cleanUpThread != null)
            cleanUpThread.stopThread();

        // Called directly: releases the AaGateway registration for this name and id, and sets the
        // thread reference to null.
        finalize();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private synchronized ArrayList createList(String msgId) {
        final String METHOD = "createList(String msgId)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Returns the existing trace list or creates one. Only on creation is
        // firstRecordReceivedTimes stamped with the current time as a decimal string, which the
        // cleanup thread parses back with Long.parseLong.
        ArrayList list = (ArrayList) imsRequests.get(msgId);
        if (list == null) {
            list = new ArrayList();
            imsRequests.put(msgId, list);
            firstRecordReceivedTimes.put(msgId, new StringBuffer().append("").append(System.currentTimeMillis()).toString());
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return list;
    }

    public void receivedProbeSamplingRate(String octigateId, ProbeSamplingRate samplingRate) {
        final String METHOD = "receivedProbeSamplingRate(String octigateId,ProbeSamplingRate samplingRate)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Replaces the rate object for this member; getSampleRate creates a default
        // ProbeSamplingRate for members that have not sent one.
        samplingRates.put(octigateId, samplingRate);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /*
     * This method is called for each record received from each member of the
     * IMS complex. rlr (RequestLevelRecord) is the request level record
     * received from the IMS.
     */
    public synchronized void receivedIMSRequestLevelRecord(RequestLevelRecord rlr) {
        final String METHOD = "receivedIMSRequestLevelRecord(RequestLevelRecord rlr)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("octigateID = ").append(rlr.getOctigateID()).append(" applicationname = ").append(rlr.getApplicationName()).append(" REQUESTNAME = ").append(rlr.getRequestName()).append(" URL = ").append(rlr.getURL()).append(" ENTER EXIT is  ").append(rlr.getEnterExit()).append("stackdepth = ").append(rlr.getStackDepth()).append(" request type= ").append(rlr.getRequestType()).append(" MessageId ").append(rlr.getMessageId()).toString());

        String msgId = rlr.getMessageId();

        // 1 marks an entry record; every other value is handled as an exit.
        int enterExit = rlr.getEnterExit();

        // if msgTrace is null, it means the list has been either cleared or not
        // created.
        int type = rlr.getRequestType();
        // No list for msgId means either no record has arrived yet, or the request was already
        // decided (completed, corrupted or timed out) and its list removed; sampledRequests tells
        // the two cases apart.
        ArrayList msgTrace = (ArrayList) imsRequests.get(msgId);
        boolean createdList = false;
        if (msgTrace == null) {
            // Passing false checks the verdict only; the record is neither buffered nor sent to
            // AA.
            if (checkIfMsgAlreadySampled(msgId, rlr, false)) {
                // A late entry record for a decided message is reported to its member as timed
                // out; late exit records are dropped with no notice.
                if (enterExit == 1) {
                    AsyncPsVisitor psvisit = (AsyncPsVisitor) listofIMS.get(rlr.getOctigateID());
                    psvisit.requestTimedOut(rlr);
                }
                return;
            } else {
                // The first record of a fresh message opens its trace and starts the timeout
                // clock.
                msgTrace = createList(msgId);
                createdList = true;
            }
        }
        // Each record that reaches this point is kept, including one about to mark the request
        // corrupted; requestCorrupted then throws the whole list away.
        msgTrace.add(rlr);

        // update latest record corresponding to this
        updateLatestRecord(msgId, rlr.getWallClockInMicroSecond(), rlr);
        // check if the start record has been received ...
        // start record is the lowest stack trace
        Object started = startRLRs.get(msgId);
        // Without a start record, only an entry record of type 40 at stack depth 1 may open the
        // request. Any other first record, whether an exit, a different type or a deeper type 40,
        // discards the message through requestCorrupted.
        if (started == null) {
            // start being null indicates that this is the first record received
            // for this msgId
            if (enterExit == 1) {
                if (rlr.getRequestType() != 40) {
                    if (TRC_LOGGER.isLogging(LogLevel.WARN))
                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Did not received IMS_TRANSACTION as the starting request").append(msgId).toString());
                    requestCorrupted(msgId);
                } else if (rlr.getStackDepth() == 1) {
                    // The start record is stored and becomes the bottom of the stack. The timeout
                    // clock is reset to the record's own millisecond time instead of its arrival
                    // time, so the age the cleanup thread sees follows the member's timestamp.
                    startRLRs.put(msgId, rlr);
                    firstRecordReceivedTimes.put(msgId, new StringBuffer().append("").append(rlr.getTimeMillis()).toString());
                    pushRequest(msgId, rlr);
                } else {
                    if (TRC_LOGGER.isLogging(LogLevel.WARN))
                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Recieved IMS_TRANSACTION with wrong stack depth, it should be 1 instead of : ").append(rlr.getStackDepth()).append("msg ID: ").append(msgId).toString());
                    requestCorrupted(msgId);
                }
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN))
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Recieved TRANSACTION_END without TRANSACTION_START MSGID: ").append(msgId).toString());
                requestCorrupted(msgId);
            }
        } // (started == null) {
        else {
            // With a start record present, a second type-40 entry corrupts the request; the early
            // return skips the push below.
            if (enterExit == 1) {
                if (rlr.getRequestType() == 40) {
                    if (TRC_LOGGER.isLogging(LogLevel.WARN))
                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Received Second TRANSACTION_START record MSGID: ").append(msgId).toString());
                    requestCorrupted(msgId);
                    return;
                }
                // check if the incoming request is a gps request
                if (sendGPSStartRecord(msgId, rlr)) {
                    ArrayList list = (ArrayList) gpsTokens.get(msgId);
                    if (list == null) {
                        list = new ArrayList();
                        gpsTokens.put(msgId, list);
                    }
                    list.add(rlr.getRequestName());
                    ((RequestLevelRecord) startRLRs.get(msgId)).setMultiServerRequest(true);
                }
                // Every other entry, GPS or not, is pushed so that its exit can be matched later.
                pushRequest(msgId, rlr);
            } else {// exited
                // An exit must match the top of the stack on both request type and stack depth;
                // any mismatch discards the message as corrupted.
                RequestLevelRecord matchingRLR = peekRequest(msgId);
                if (matchingRLR.getRequestType() == rlr.getRequestType() && matchingRLR.getStackDepth() == rlr.getStackDepth()) {
                    // For GPS exits, the exit record takes the entry's request name, application
                    // name and URL before it is forwarded.
                    if (PSUtils.isGPSRequestType(rlr.getRequestType())) {
                        // change request name..
                        rlr.setRequestName(matchingRLR.getRequestName());
                        rlr.setApplicationName(matchingRLR.getApplicationName());
                        rlr.setURL(matchingRLR.getURL());
                    }
                    // The exit is forwarded to SamGateway before the pop, with the start record's
                    // time; types outside the switch send nothing.
                    sendGPSEndRecord(msgId, rlr);
                    popRequest(msgId);
                    // Example: entries at depths 1 and 2 push two records; the depth-2 exit pops
                    // back to 1, and the depth-1 exit pops to 0 and completes the request.
                    if (getRequestStackDepth(msgId) == 0) {
                        removeRequestFromStack(msgId);
                        // move request to sam purgable requests.
                        ArrayList tokenList = (ArrayList) gpsTokens.remove(msgId);
                        if (tokenList != null && tokenList.size() > 0) {
                            RequestLevelRecord startRLR = (RequestLevelRecord) startRLRs.get(msgId);
                            ArrayList stkTrace = new ArrayList();
                            stkTrace.add(startRLR);
                            String octigateId = rlr.getOctigateID();
                            double samplerate = getSampleRate(rlr.getModLevel(), octigateId);
                            boolean clearedSampling = checkForSampling(msgId, octigateId, samplerate);
                            startRLR.setSampled(clearedSampling);
                            SamCache.getInstance().requestCompleted(tokenList, stkTrace, clearedSampling);
                        } else {
                            // Without tokens, requestCompleted clears the message's state, draws
                            // and stores the verdict, and pushes the request if it passes.
                            requestCompleted(msgId, rlr);
                        }
                        // The peeked record was the bottom of the stack, that is the start record,
                        // so the recorder gets the start and end pair.
                        sendToRecentActivityRecorder(matchingRLR, rlr);
                    }
                } else {
                    requestCorrupted(msgId);
                }
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void requestCorrupted(String msgId) {
        final String METHOD = "requestCorrupted(String msgId)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Discards all state for the message and marks it as not sampled. Further records for the
        // id then take the already-decided path (request level records are dropped, async events
        // are buffered for AA) until the id is evicted from the sampled queue.
        if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0078I", msgId);

        // Only a start record identifies which member to notify, so corruption on the very first
        // record notifies no one.
        RequestLevelRecord start = (RequestLevelRecord) startRLRs.remove(msgId);
        if (start != null) {
            // AsyncPsVisitor for the given ims instance
            AsyncPsVisitor psvisit = (AsyncPsVisitor) listofIMS.get(start.getOctigateID());
            if (psvisit != null) {
                psvisit.requestCorrupted(start);
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN))
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Could not Identify the AsyncPsVisiotr corresponding to the octigate ID: ").append(start.getOctigateID()).toString());
            }
        }
        imsRequests.remove(msgId);
        firstRecordReceivedTimes.remove(msgId);
        mActiveRequests.remove(msgId);
        ArrayList toks = (ArrayList) gpsTokens.remove(msgId);
        if (toks != null && toks.size() > 0) {
        }
        // The stack entry is removed, so getRequestStackDepth returns 0 for
        // this msgId afterwards.
        removeRequestFromStack(msgId);
        // Storing 0 instead of leaving the id absent is what makes later records for this message
        // take the already-decided path.
        sampledRequests.put(msgId, didnotpassSampling);
        addToSampledQueue(msgId);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /*
     * This method is invoked when an async message is received. The event is
     * logged with the other records of its msgId.
     */
    public synchronized void receivedAsyncMessageEvent(AsyncMessageEvent event) {
        final String METHOD = "receivedAsyncMessageEvent(AsyncMessageEvent event)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // Async events carry the message id as their tag id.
        String msgId = event.getTagID();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("ReceivedAsyncMessageEvent: ").append(msgId).toString());

        // As with request level records, an event for a message with no trace is either buffered
        // for AA when its verdict is known, or opens a new trace and timeout clock. Events never
        // touch the stack, so they cannot complete or corrupt a request.
        ArrayList msgTrace = (ArrayList) imsRequests.get(msgId);
        if (msgTrace == null) {
            Integer sampled = (Integer) sampledRequests.get(msgId);
            // if the request has already been sampled, the event is sent to AA
            if (checkIfMsgAlreadySampled(msgId, event, true)) {
                // no need to store the async message any more
                return;
            } else {
                // Create the list to hold this event.
                msgTrace = createList(msgId);
            }
        }
        // Kept in the same trace list as request level records; createIMSGpsRequestRecord filters
        // them out later.
        msgTrace.add(event);
        updateLatestRecord(msgId, event.getWallClockInMicroSecond(), event);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void updateLatestRecord(String msgId, long time, Object record) {
        final String METHOD = "updateLatestRecord(String msgId, long time, Object obj1)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // Keeps, per message, the record with the greatest wall-clock microsecond value. A tie
        // keeps the earlier arrival because only a strictly greater time replaces it, and a stored
        // object of any other type is never replaced.
        Object obj = latestRecord.get(msgId);
        if (obj == null) {
            latestRecord.put(msgId, record);
        } else if (obj instanceof AsyncMessageEvent) {
            long t = ((AsyncMessageEvent) obj).getWallClockInMicroSecond();
            if (time > t) {
                latestRecord.put(msgId, record);
            }
        } else if (obj instanceof RequestLevelRecord) {
            long t = ((RequestLevelRecord) obj).getWallClockInMicroSecond();
            if (time > t) {
                latestRecord.put(msgId, record);
            }
        } else {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    public Object getLatestRecord(String msgId) {
        // Entries are removed by requestCompleted, gpsRequestCompleted, requestTimeOut and
        // sendIMSGPSRequestToAA, after which this returns null.
        return latestRecord.get(msgId);
    }

    public RequestLevelRecord getStartRecord(String msgId) {
        return (RequestLevelRecord) startRLRs.get(msgId);
    }

    public ArrayList getMethodTrace(String msgId) {
        // Returns the stored list itself, not a copy.
        return (ArrayList) imsRequests.get(msgId);
    }

    private boolean sendGPSStartRecord(String msgId, RequestLevelRecord record) {
        final String METHOD = "sendGPSStartRecord(String msgId, RequestLevelRecord record)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Requires a start record for msgId; its millisecond time is sent with the entry record.
        RequestLevelRecord rlr = (RequestLevelRecord) startRLRs.get(msgId);
        long timeMillis = rlr.getTimeMillis();

        int type = record.getRequestType();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("In StandardPSVisitor.processGPSStart() with request type: ").append(type).toString());
        // Each of the four handled types goes to its own SamGateway start call and returns true;
        // any other type sends nothing and returns false.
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

            default:
                return false;
        } // switch(type)
    }

    private boolean sendGPSEndRecord(String msgId, RequestLevelRecord record) {
        final String METHOD = "sendGPSEndRecord(String msgId, RequestLevelRecord record)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        int type = record.getRequestType();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("In StandardPSVisitor.processGPSEnd() with request type: ").append(type).toString());

        // Counterpart of sendGPSStartRecord for exits: the same four types, the matching
        // SamGateway end call, and the start record's time. The caller ignores the return value.
        RequestLevelRecord rlr = (RequestLevelRecord) startRLRs.get(msgId);
        long threadStartTime = rlr.getTimeMillis();

        switch (type) {
            case 24:
                SamGateway.getInstance().sendGPSInvokeEnd(threadStartTime, record);
                return true;

            case 25:
                SamGateway.getInstance().sendGPSReceiveEnd(threadStartTime, record);
                return true;

            case 26:
                SamGateway.getInstance().sendGPSPutEnd(threadStartTime, record);
                return true;

            case 27:
                SamGateway.getInstance().sendGPSGetEnd(threadStartTime, record);
                return true;

            default:
                return false;
        } // switch(type)
    }

    private synchronized void passedGPSSampling(String msgId, boolean clearedSampling, boolean gpsSampled) {
        final String METHOD = "passedGPSSampling(String msgId, boolean clearedSampling, boolean gpsSampled)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // Stores the GPS verdict as 1 or 0, then finishes the request through gpsRequestCompleted.
        // The id is not appended to queueSampledRequests here, so this entry is evicted only if
        // the id is queued by another path.
        Integer s = didnotpassSampling;
        if (gpsSampled) {
            s = passedSampling;
        }
        gpsSampledRequests.put(msgId, s);
        gpsRequestCompleted(msgId, clearedSampling, gpsSampled);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private synchronized boolean sampleRequest(String msgId, String octigateID, double samplerate) {
        final String METHOD = "sampleRequest(String msgId, String octigateID, double samplerate)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Returns a stored verdict when one exists, so a message is drawn at most once while its
        // id stays in the sampled cache; otherwise it draws, stores 1 or 0, and queues the id for
        // eviction.
        Integer sampled = (Integer) sampledRequests.get(msgId);
        if (sampled != null) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

            return sampled.intValue() == 0 ? false : true;

        }

        boolean sample = checkForSampling(msgId, octigateID, samplerate);
        Integer s = didnotpassSampling;
        if (sample) {
            s = passedSampling;
        }
        sampledRequests.put(msgId, s);
        addToSampledQueue(msgId);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return sample;
    }

    public boolean checkForSampling(ArrayList list) {
        final String METHOD = "checkForSampling(ArrayList list)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // The first element must be the start record, a RequestLevelRecord; the draw uses its
        // member and module level, and the result is not stored in sampledRequests.
        RequestLevelRecord rlr = (RequestLevelRecord) list.get(0);
        String octigateId = rlr.getOctigateID();
        double samplerate = getSampleRate(rlr.getModLevel(), octigateId);

        checkForSampling(rlr.getMessageId(), octigateId, samplerate);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return checkForSampling(rlr.getMessageId(), octigateId, samplerate);
    }

    public void sendGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive) {
        final String METHOD = "sendGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // The message id comes from the first trace element, and archive is stored as the GPS
        // sampled flag.
        RequestLevelRecord rlr = (RequestLevelRecord) methodTrace.get(0);
        passedGPSSampling(rlr.getMessageId(), clearedSampling, archive);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public boolean checkForSampling(String msgId, String octigateID, double samplerate) {
        final String METHOD = "checkForSampling(String msgId, String octigateID, double samplerate)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        boolean clearedSampling = false;
        // Passes when the member's next uniform double in [0, 1) is at or below the rate. With a
        // rate of 0.25, a draw of 0.2 passes and 0.3 does not; a rate of 1 always passes, and a
        // rate of 0 passes only on a draw of exactly 0.0. Nothing is recorded here.
        double randomNumber = getRandom(octigateID);
        if (randomNumber <= samplerate) {
            clearedSampling = true;
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Random = ").append(randomNumber).append(" sample rate is ").append(samplerate).toString());

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return clearedSampling;
    }

    /*
     * This method is called when the request is sampled. Records are retrieved
     * from the logged records and a RequestRecord is created from the start
     * record and these records. Sampled or archived requests are pushed to AA.
     */
    public synchronized RequestRecord sendIMSGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive, Hashtable tokenMap) {
        final String METHOD = "sendIMSGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean archive, Hashtable tokenMap)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // Returns null when methodTrace is null or its first element is null; the passed list only
        // supplies the start record and the message id.
        if (methodTrace == null) {
            return null;
        }
        RequestLevelRecord rlr = (RequestLevelRecord) methodTrace.get(0);
        if (rlr == null) {
            return null;
        }
        String msgId = rlr.getMessageId();

        // The stored trace for the id replaces the caller's list, so records received after the
        // caller built its list are included.
        methodTrace = (ArrayList) imsRequests.remove(msgId);
        Object lastRecord = latestRecord.remove(msgId);

        // Returns null when the stored trace was already removed or empty.
        RequestRecord record = createIMSGpsRequestRecord(rlr, methodTrace, lastRecord, tokenMap);
        RequestLevelRecord startRLR = (RequestLevelRecord) startRLRs.remove(msgId);

        gpsStartRLRs.remove(msgId);
        gpsTokens.remove(msgId);

        String octigateId = rlr.getOctigateID();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Checking to archive this record: ").append(octigateId).append(":").append(msgId).append(" ClearedSampling : ").append(clearedSampling).append(" archive: ").append(archive).append("startRLR type ").append(startRLR.getRequestType()).toString());

        // Archive alone is enough to push, and the verdict is then stored as passed even if
        // clearedSampling is false; either way the id is queued for eviction.
        if (clearedSampling || archive) {
            endRLRs.remove(msgId);
            double sampleRate = getSampleRate(rlr.getModLevel(), octigateId);
            pushRequestToAA(octigateId, msgId, startRLR, clearedSampling, methodTrace, sampleRate, archive);
            sampledRequests.put(msgId, passedSampling);
        } else {
            sampledRequests.put(msgId, didnotpassSampling);
        }
        addToSampledQueue(msgId);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return record;
    }

    void printTokenMap(Hashtable tokenMap)
    {
    }

    public RequestRecord createIMSGpsRequestRecord(RequestLevelRecord startRLR, ArrayList methodTrace, Object lastRecord, Hashtable tokenMap) {
        final String METHOD = "createIMSGpsRequestRecord(RequestLevelRecord startRLR,ArrayList methodTrace,Object lastRecord, Hashtable tokenMap)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (methodTrace == null || methodTrace.size() == 0) {
            return null;
        }

        // The header comes from the start record and the latest record through psHelper.
        RequestRecord record = psHelper.createAsyncRequestRecord(imsComplexName, startRLR.getOctigateID(), startRLR, lastRecord);
        ArrayList list = new ArrayList();
        RequestLevelRecord rlr = null;

        // Only RequestLevelRecords are kept, so async events in the trace are dropped. A GPS-type
        // record whose request name is a key in tokenMap gets the mapped value as its application
        // name: a record named Q1 with tokenMap {Q1=AppB} ends up with application AppB.
        for (int i = 0; i < methodTrace.size(); i++) {
	    if (methodTrace.get(i) instanceof RequestLevelRecord) {
               rlr = (RequestLevelRecord) methodTrace.get(i);
               if (PSUtils.isGPSRequestType(rlr.getRequestType()) && tokenMap != null && tokenMap.containsKey(rlr.getRequestName())) {
                   rlr.setApplicationName((String) tokenMap.get(rlr.getRequestName()));
               }
	       list.add(rlr);
            }
        }

        record.setMethodList(list);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return record;
    }

    /*
     * Method to retrieve a random number based on the Octigate ID.
     */
    private double getRandom(String octigateId) {
        // One generator per octigate id, seeded from the clock on first use; two members first
        // seen in the same millisecond receive identical sequences.
        Random rand = (Random) randNumGen.get(octigateId);
        if (rand == null) {
            rand = new Random(System.currentTimeMillis());
            randNumGen.put(octigateId, rand);
        }
        return rand.nextDouble();
    }

    /*
     * Method to retrieve a sampling rate for a running request record. This is
     * based on the module level and the octigate Id.
     */
    public double getSampleRate(int level, String octigateId) {
        // A member that never sent a rate gets a default ProbeSamplingRate stored for it, which a
        // later receivedProbeSamplingRate replaces; the rate for a module level comes from that
        // object.
        ProbeSamplingRate probeSamplingRate = (ProbeSamplingRate) samplingRates.get(octigateId);
        if (probeSamplingRate == null) {
            probeSamplingRate = new ProbeSamplingRate();
            samplingRates.put(octigateId, probeSamplingRate);
        }
        return probeSamplingRate.getSamplingRate(level);
    }

    private synchronized void requestTimeOut(String msgId, boolean isGps) {
        final String METHOD = "requestTimeOut(String msgId, boolean isGps)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Request time out ").append(msgId).append(" is gps ").append(isGps).toString());

        // The verdict is stored first, so records that arrive after the timeout take the
        // already-decided path.
        sampledRequests.put(msgId, didnotpassSampling);
        addToSampledQueue(msgId);
        // isGps selects which first-record clock is cleared and whether the GPS start record is
        // dropped; the trace is removed in both cases.
        if (isGps) {
            RequestLevelRecord rlr = (RequestLevelRecord) gpsStartRLRs.remove(msgId);
            ArrayList msgTrace = (ArrayList) imsRequests.remove(msgId);
            gpsFirstRecordReceivedTimes.remove(msgId);
        } else {
            ArrayList msgTrace = (ArrayList) imsRequests.remove(msgId);
            firstRecordReceivedTimes.remove(msgId);
        }

        imsRequests.remove(msgId);
        mActiveRequests.remove(msgId);
        removeRequestFromStack(msgId);
        endRLRs.remove(msgId);
        // The member that sent the start record is told the request timed out; any failure there,
        // including a member that has left, is swallowed.
        RequestLevelRecord start = (RequestLevelRecord) startRLRs.remove(msgId);
        if (start != null) {
            try {
                AsyncPsVisitor psvisit = (AsyncPsVisitor) listofIMS.get(start.getOctigateID());
                psvisit.requestTimedOut(start);
            } catch (Throwable t) // FFDCIgnore
            {
            }
        }
        latestRecord.remove(msgId);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void gpsRequestCompleted(String msgId, boolean clearedSampling, boolean gpsSampled) {
        final String METHOD = "gpsRequestCompleted(String msgId, boolean clearedSampling, boolean gpsSampled)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Removes the start, latest, GPS clock, GPS start, end and trace entries, then pushes to
        // AA when either flag is set, with gpsSampled passed as insertGPS. Nothing is pushed if
        // the start record or trace was already gone.
        RequestLevelRecord rlr = (RequestLevelRecord) startRLRs.remove(msgId);
        latestRecord.remove(msgId);
        gpsFirstRecordReceivedTimes.remove(msgId);
        gpsStartRLRs.remove(msgId);

        endRLRs.remove(msgId);
        ArrayList msgTrace = (ArrayList) imsRequests.remove(msgId);
        if (rlr == null || msgTrace == null) {
            return;
        }

        String octigateId = rlr.getOctigateID();
        double samplerate = getSampleRate(rlr.getModLevel(), octigateId);
        if (gpsSampled || clearedSampling) {
            pushRequestToAA(octigateId, msgId, rlr, clearedSampling, msgTrace, samplerate, gpsSampled);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /*
     * Invoked when all the records of a request have been received. This
     * decides the sampling, removes the data kept for the request and pushes
     * sampled requests to AA.
     */
    private void requestCompleted(String msgId, RequestLevelRecord lastRecord) {
        final String METHOD = "requestCompleted(String msgId, RequestLevelRecord lastRecord)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

    	// State is removed before sampling, so the maps are cleared whatever the verdict; the
    	// caller has already dropped the stack.
    	RequestLevelRecord rlr = (RequestLevelRecord) startRLRs.remove(msgId);

        latestRecord.remove(msgId);
        firstRecordReceivedTimes.remove(msgId);

        ArrayList msgTrace = (ArrayList) imsRequests.remove(msgId);
        mActiveRequests.remove(msgId);
        if (rlr == null || msgTrace == null) {
            return;
        }

        String octigateId = rlr.getOctigateID();
        double samplerate = getSampleRate(rlr.getModLevel(), octigateId);
        // sampleRequest stores the verdict, so later records for the id are treated as already
        // decided; only passing requests are pushed, with insertGPS false.
        boolean clearedSampling = sampleRequest(msgId, octigateId, samplerate);
        if (clearedSampling)
        {
            pushRequestToAA(octigateId, msgId, rlr, clearedSampling, msgTrace, samplerate, false);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private void sendToRecentActivityRecorder(RequestLevelRecord startRLR, RequestLevelRecord endRLR) {
        final String METHOD = "sendToRecentActivityRecorder(RequestLevelRecord startRLR, RequestLevelRecord endRLR)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        try {
            if ((startRLR == null) || (endRLR == null)) {
                if (TRC_LOGGER.isLogging(LogLevel.WARN))
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "startRLR is null so not sending it to Activity Recorder.. ");
            }

            // The pair is reported under this complex's name and the start record's octigate id;
            // an exception from the recorder is logged as a warning and not rethrown.
            RecentActivityRecorder.getInstance().recordAsyncRequest(imsComplexName, startRLR.getOctigateID(), startRLR, endRLR);
        } catch (Exception e) {
            if (TRC_LOGGER.isLogging(LogLevel.WARN))
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD, e);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /*
     * Send this request to its AA through the AA gateway.
     */
    private void pushRequestToAA(String octigateId, String msgId, RequestLevelRecord startRLR, boolean clearedSampling, ArrayList msgTrace, double SampleRate, boolean insertGPS) {
        final String METHOD = "pushRequestToAA(String octigateId, String msgId, RequestLevelRecord startRLR, boolean clearedSampling, ArrayList msgTrace, double SampleRate, boolean insertGPS)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // A null trace is logged and dropped; with no gateway the request is not sent; gateway
        // failures are logged and not rethrown.
        if (msgTrace == null) {
            if (TRC_LOGGER.isLogging(LogLevel.WARN))
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Message Trace is null for msgId: ").append(msgId).toString());
            return;
        }
        if (mAaGateway != null) {
            try {
                mAaGateway.sendAsyncRequestToAA(octigateId, msgId, startRLR, clearedSampling, msgTrace, SampleRate, insertGPS);
            } catch (Throwable t) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, t);
                }
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private synchronized void sendEventToAA(Object obj) {
        // Appends under the instance lock; reaching EVENTS_THRESHOLD flushes at once, otherwise
        // the timer task sends whatever has built up.
        asyncEvents.add(obj);
        if (asyncEvents.size() >= EVENTS_THRESHOLD) {
            // Push the contents of this buffer to AA.
            pushEventsToAA();
        }
    }

    /*
     * Called by the TimerTask and when the event buffer is full.
     */
    private synchronized void pushEventsToAA() {
        final String METHOD = "pushEventsToAA()";
        // Push the events to the AA.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        try {
            // A null gateway shows up as an exception that is logged like any other send failure.
            mAaGateway.sendAsyncEventsToAA(asyncEvents);
        } catch (Throwable t) {
            try {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, t);
                }
            } catch (Throwable ignore) {
                // Ignore
            }
        }
        // A new list replaces the buffer whether or not the send succeeded, so failed events are
        // not retried; the old list object stays with the gateway. An empty buffer is still sent
        // on each timer tick.
        asyncEvents = new ArrayList(EVENTS_THRESHOLD + 1);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private boolean checkIfMsgAlreadySampled(String msgId, Object rlr, boolean sendToAA) {

        final String METHOD = "checkIfMsgAlreadySampled(String msgId, Object rlr, boolean sendToAA)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // A stored verdict of either value means the message is decided. With sendToAA false this
        // only answers true; with true the object is buffered for AA whatever the verdict was. No
        // verdict returns false.
        Integer sampled = (Integer) sampledRequests.get(msgId);

        if (sampled != null) {
            if (!sendToAA) {
                return true;
            }
            boolean wsampled = sampled.intValue() == 1;

            int gpsS = 0;
            Integer gpsSampled = (Integer) gpsSampledRequests.get(msgId);
            if (gpsSampled != null) {
                gpsS = gpsSampled.intValue();
            }

            sendEventToAA(rlr);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        	return true;

        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return false;
    }

    protected void finalize() {
        try {
            // Also called directly by cleanIMSComplex. A second call finds the gateway, task and
            // thread fields already null and does nothing more.
            if (mAaGateway != null)
                AaGateway.releaseInstanceForServer(imsComplexName, id);
            mAaGateway = null;
        } catch (Exception t) {
        // Ignore.
        }

        // Cancel the AsyncMessageEventsTimerTask.
        if (eventsToAATimerTask != null) {
            try {
                eventsToAATimerTask.cancel();
                eventsToAATimerTask = null;
            } catch (Throwable ignore) {
                ; // FFDCIgnore
            }
        }

        if (cleanUpThread != null)
            cleanUpThread.stopThread();

        cleanUpThread = null;
    }

    public long getTimeDiff(WasName mWasName) {
        // A failed fetch leaves gotTimeDiff false, so each later call tries again and returns 0
        // meanwhile.
        if (!gotTimeDiff)
            doTimeDiffCheck(mWasName);
        return timeDiff;
    }

    public boolean gotTimeDiff() {
        return gotTimeDiff;
    }

    public void setTimeDiff(long diff) {
        timeDiff = diff;
    }

    public void setTimeDiffCollectionTime(long time) {
        timeDiffCollectionTime = time;
    }

    public long getTimeDiffCollectionTime() {
        return timeDiffCollectionTime;
    }

    public long doTimeDiffCheck(WasName mWasName) {
        String METHOD = "doTimeDiffCheck(WasName mWasName)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Fetches again when nothing was ever collected or the last collection is older than
        // psHelper.timeDiffDriftInterval; otherwise the cached value is reused and marked as
        // obtained. On failure timeDiff becomes 0 and the collection time is left unchanged, so
        // the next call tries again.
        if (timeDiffCollectionTime == -1 || System.currentTimeMillis() - timeDiffCollectionTime > psHelper.timeDiffDriftInterval) {
            // create a new time-stamp
            try {
                timeDiff = ProbeTimeDiffFinder.getTimeDiff(mWasName.getOctigateId());
                setTimeDiff(timeDiff);
                setTimeDiffCollectionTime(System.currentTimeMillis());
                gotTimeDiff = true;
                try {
                    if (TRC_LOGGER.isLogging(LogLevel.INFO))
                        TRC_LOGGER.log(LogLevel.INFO, this, METHOD, new StringBuffer().append("Time Diff between PS and IMS Complex ").append(imsComplexName).append(" in milli secs is ").append(timeDiff).append(", used probe ").append(mWasName.getOctigateId()).append("to compute the timediff.").toString());
                } catch (Throwable te) {; } // FFDCIgnore
            } catch (Exception excep) {
                timeDiff = 0;
                try {
                    if (TRC_LOGGER.isLogging(LogLevel.ERROR))
                        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, new StringBuffer().append("Error while getting time difference between ps and IMS Complex ").append(imsComplexName).append(", used probe ").append(mWasName.getOctigateId()).append("to compute the timediff.").toString());
                } catch (Throwable te) {; } // FFDCIgnore
            }
        } else
            gotTimeDiff = true;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return timeDiff;
    }

    /*
     * This invoked when all the GPS requests have been received.
     */
    private void processGPSRequestComplete(RequestLevelRecord lastRLR, String msgId) {
        final String METHOD = "processGPSRequestComplete(RequestLevelRecord lastRLR, String msgId)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        RequestLevelRecord rlr = (RequestLevelRecord) startRLRs.get(msgId);
        ArrayList msgTrace = (ArrayList) imsRequests.get(msgId);
        if (rlr == null || msgTrace == null) {
            return;
        }

        firstRecordReceivedTimes.remove(msgId);
        gpsFirstRecordReceivedTimes.remove(msgId);

        String octigateId = rlr.getOctigateID();
        double samplerate = getSampleRate(rlr.getModLevel(), octigateId);

        boolean clearedSampling = sampleRequest(msgId, octigateId, samplerate);

        ArrayList list = (ArrayList) gpsTokens.get(msgId);
        ArrayList newList = new ArrayList();
        newList.add(gpsStartRLRs.get(msgId));
        if (newList.get(0) != null) {
            ((RequestLevelRecord) newList.get(0)).setSampled(clearedSampling);
        }

        SamCache.getInstance().requestCompleted(list, newList, clearedSampling);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    // Thread to cleanup timed out requests at regular intervals
    private static class cleanUpTimeoutRequests extends Thread {
        /**
         * Volatile so that stopThread, called from another thread, is seen by the loop without
         * taking a lock.
         */
        private volatile boolean stop;

        private final IMSComplex imsComplex;

        public cleanUpTimeoutRequests(IMSComplex complex) {
            super(new StringBuffer().append("Request TImeOut Thread for IMS Complex ").append(complex.imsComplexName).toString());
            this.imsComplex = complex;
            this.stop = false;
            this.setDaemon(true);
        }

        public void stopThread() {
            this.stop = true;
        }

        public void run() {
            final String METHOD = "run()";
            if (TRC_LOGGER.isLogging(LogLevel.WARN))
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Starting Request TImeOut Thread for IMS Complex ").append(imsComplex.imsComplexName).toString());
            // With a sleep of a third of the timeout, a message is caught between one and about
            // 1.33 timeouts after its clock started; with the 180000 ms default, sleeps last 60000
            // ms and a message times out 180 to 240 seconds after its first record.
            long sleeptime = imsComplex.standAloneRequestTimeOut / 3;
            while (!stop) {
                try {
                    try {
                        Thread.currentThread();
                        // An interrupt or any other failure during sleep stops the thread for
                        // good.
                        Thread.sleep(sleeptime);
                    } catch (Throwable thr) {
                        if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                            TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("Exception in Request TImeOut Thread for IMS Complex ").append(imsComplex.imsComplexName).toString());
                            TRC_LOGGER.log(LogLevel.WARN, this, METHOD, thr);
                        }
                        stop = true;
                        continue;
                    }

                    Object keys[] = null;

                    // The keys are copied to an array so that requestTimeOut can remove entries
                    // while the loop is still walking them. Each lookup below takes the complex's
                    // lock separately, so a key may already be gone; the null check covers
                    // that.
                    synchronized (imsComplex) {
                        keys = imsComplex.firstRecordReceivedTimes.keySet().toArray();
                    }
                    String time = null;
                    long startTime = 0;
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < keys.length; i++) {
                        synchronized (imsComplex) {
                            time = (String) imsComplex.firstRecordReceivedTimes.get(keys[i]);
                        }
                        if (time != null) {
                            // Parses the decimal string written by createList or by the
                            // start-record path; a value that fails to parse throws to the outer
                            // handler, which ends this scan but not the thread.
                            startTime = Long.parseLong(time);
                            // Strictly greater: a message exactly at the timeout waits one more
                            // round.
                            if ((currentTime - startTime) > imsComplex.standAloneRequestTimeOut) {
                                if (MSG_LOGGER.isLogging(LogLevel.WARN))
                                    MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0083W", (String) keys[i], String.valueOf(imsComplex.standAloneRequestTimeOut));
                                if (TRC_LOGGER.isLogging(LogLevel.WARN))
                                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("request timeout for ims complex ").append(imsComplex.imsComplexName).append(" , msgId ").append((String) keys[i]).toString());
                                imsComplex.requestTimeOut((String) keys[i], false);
                            }
                        }
                    }

                    if (stop) {

                        // Clean up timed out GPS requests.
                        keys = imsComplex.gpsFirstRecordReceivedTimes.keySet().toArray();
                        time = null;
                        startTime = 0;
                        currentTime = System.currentTimeMillis();
                        for (int i = 0; i < keys.length; i++) {
                            time = (String) imsComplex.gpsFirstRecordReceivedTimes.get(keys[i]);
                            if (time != null) {
                                startTime = Long.parseLong(time);
                                if ((currentTime - startTime) > imsComplex.samRequestTimeOut) {
                                    if (TRC_LOGGER.isLogging(LogLevel.WARN))
                                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD, new StringBuffer().append("GPS request timeout for ims complex ").append(imsComplex.imsComplexName).append(" , msgId ").append((String) keys[i]).toString());
                                    imsComplex.requestTimeOut((String) keys[i], true);
                                }
                            }
                        }
                    } // if stop
                } catch (Throwable t) {
                    try {
                        if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, new StringBuffer().append("ERROR in IMS Request TimeOut Thread for ims ").append(imsComplex.imsComplexName).toString());
                            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, t);
                        }
                    } catch (Throwable ignore) {; } // FFDCIgnore
                }
            }// while(!stop)
        } // run()
    }

    /*
     * TimerTask that periodically pushes the buffered async events to AA.
     */
    private static class PushAsyncRequestsToAATImerTask extends TimerTask {

        private final IMSComplex imsComplex;

        private PushAsyncRequestsToAATImerTask(IMSComplex complex) {
            this.imsComplex = complex;
        }

        public void run() {
            final String METHOD = "run()";

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

            try {
                // Runs on the Timer thread; pushEventsToAA locks the complex, so a flush waits for
                // any receive call in progress. Exceptions are caught here because a task that
                // throws ends the Timer's thread and so stops every task on the shared Timer.
                imsComplex.pushEventsToAA();
            } catch (Throwable t) {
                try {
                    if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while sending Events To AA");
                        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, t);
                    }
                } catch (Throwable ignore) {; } // FFDCIgnore
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    void pushRequest(String msgId, RequestLevelRecord rlr) {
        // Creates the stack on first push; within this class it is called only from the
        // synchronized receive method.
        Stack stack = (Stack) mRequestStackMap.get(msgId);
        if (stack == null) {
            stack = new Stack();
            mRequestStackMap.put(msgId, stack);
        }
        stack.push(rlr);
    }

    RequestLevelRecord popRequest(String msgId) {
        // Returns null for an unknown id or an empty stack instead of throwing.
        Stack stack = (Stack) mRequestStackMap.get(msgId);
        if (stack == null) {
            return null;
        }

        if (stack.size() > 0) {
            return (RequestLevelRecord) stack.pop();
        } else
            return null;
    }

    RequestLevelRecord peekRequest(String msgId) {
        // Same null rules as popRequest, without removing the top.
        Stack stack = (Stack) mRequestStackMap.get(msgId);
        if (stack == null)
            return null;

        if (stack.size() > 0) {
            return (RequestLevelRecord) stack.peek();
        } else
            return null;
    }

    int getRequestStackDepth(String msgId) {
        // An unknown id counts as depth 0, the same as an emptied stack.
        Stack stack = (Stack) mRequestStackMap.get(msgId);

        if (stack == null) {
            return 0;
        }
        return stack.size();
    }

    void removeRequestFromStack(String msgId) {
        // Drops the whole stack entry, unlike clearRequestStack, which empties the stack in place
        // and keeps its key.
        mRequestStackMap.remove(msgId);
    }

    void clearRequestStack(String msgId) {
        Stack stack = (Stack) mRequestStackMap.get(msgId);
        if (stack != null) {
            if (stack.size() > 0) {
                stack.clear();
            }
        }
    }

    Vector getRequestStack(String msgId) {
        // Stack extends Vector, so the stored stack itself is returned, not a copy.
        Vector reqStack = (Vector) mRequestStackMap.get(msgId);
        return reqStack;
    }
}
