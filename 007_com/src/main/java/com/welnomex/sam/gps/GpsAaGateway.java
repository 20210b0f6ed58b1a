package com.welnomex.sam.gps;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.Producer;
import com.welnomex.common.log.Log;
import com.welnomex.model.CTGResponseTimeStat;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Proxy to allow the sending of data to the Archive Agent
 *
 */
public class GpsAaGateway {

    public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-L62\n"
            + "\n"
            + "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
            + "\n";
    static Log cLog = new Log(GpsAaGateway.class);

    // logging strings that can be changed in one place if desired
    private static final String GPS_MSGS_LOGGER = "CYN.msg.gps";
    private static final String GPS_TRACE_LOGGER = "CYN.trc.gps";
    
    // resource bundle name
    private static final String GPS_MSGS =
        "com.ibm.tivoli.samgps.resource.LogMessages";
    
    // message logger
    private static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger(
            GPS_MSGS_LOGGER,
            GPS_MSGS);

    // trace logger
    private static final IExtendedLogger TRC_LOGGER =
        LogUtil.getTraceLogger(GPS_TRACE_LOGGER);

    public static final String AA_PMI_QUEUE_TYPE = "pmi";
    /** The System attribute that holds the current sampling rate for the GPS. */
    public static final String SAMPLE_RATE_PROPERTY = "REQ_SAMPLING_RATE";
    /** The default sampling rate to send to the AA if there is no property set. */
    public static final double DEFAULT_SAMPLE_RATE = 10.0;
    /**
     * Replaced by every createInstance call; getInstance returns null until the first one.
     */
    private static GpsAaGateway gateway = null;
    /**
     * Static and shared by all instances, so the first gateway's producer is reused by later ones
     * and closed by whichever instance is finalized.
     */
    private static Producer mPmiProducer = null;
    /** The time the Archive Agent (AA) is polled to get its current state. */
    public static final long DEFAULT_RECHECK_TIME = 15 * 1000; // 15 seconds
    /** The agent property to set the recheckTime used between periodic checks of the AA. */
    public static final String RECHECK_TIME_PROP = "welnomex.aa.recheckTime";
    /** The Id of the instance of the GateWay (GPS or DPS) creating the AaProxy */
    private String creatorID = null;

    /**
     * Constructor
     */
    protected GpsAaGateway() {
        final String METHOD = "AaGateway()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Any failure, including Errors, is only traced, so construction always succeeds;
        // mPmiProducer may then be null and is created on the next send.
        try {
            initializePmiProducer();
        } catch (Throwable err) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while creating GpsAaGateway : ");
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Creates the (singleton) instance of the GpsAaGateway and returns it.
     * A Creator ID is associated with each newly created instance. The
     * Creator ID is typically used for identifiying the Generic Provider
     * instance that creates the GpsAaGateway object.
     * 
     * @param creatorId the id of the object creating the AaGateway
     *
     * @return AaGateway the gps aa gateway instance
     */
    public static synchronized GpsAaGateway createInstance(String creatorId) {
        final String METHOD = "createInstance(String creatorId)";
        final String CLASS = "GpsAaGateway.createInstance(String creatorId)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(
                LogLevel.DEBUG_MID,
                CLASS,
                METHOD);
        }
        // create new instance and associate passed ID with it.
        gateway = null;
        gateway = new GpsAaGateway();
        gateway.setCreatorID(creatorId);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(
                LogLevel.DEBUG_MID,
                CLASS,
                METHOD);
        }
        return gateway;
    }

    /**
     * Gets the Gateway instance
     * @return gateway the instance of the gateway
     */
    public static synchronized GpsAaGateway getInstance() {
        return gateway;
    }

    /**
     * Prepare pmi producer queue for usage
     */
    private synchronized void initializePmiProducer() {
        final String METHOD = "initializePmiProducer()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        if (mPmiProducer == null) {
            mPmiProducer = createProducer(AA_PMI_QUEUE_TYPE);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /** Called when the AaGateway is destroyed, closes and frees the queue producers */
    public void finalize() {
        final String METHOD = "finalize()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        synchronized (GpsAaGateway.class) {
            if (mPmiProducer != null) {
                mPmiProducer.close();
                mPmiProducer = null;
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Create the type of queue producer used by this adapter for PMI data. By
     * default, a GpsQueuedProducer is created for all queueTypes. 
     * @param queueType queue type, passed on to the GpsQueuedProducer
     */
    protected Producer createProducer(String queueType) {

        final String METHOD = "createProducer(String queueType)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        GpsQueuedProducer queuedProducer = new GpsQueuedProducer(queueType);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        return queuedProducer;
    }

    /**
     * Sets the Creator ID to the passed string. The Creator ID is
     * used to identify the instance of the Generic Provider creating the
     * GpsAaGateway object.
     * 
     * @param id the ID to be used when identifying the
     *             creating Generic Provider.
     */
    public void setCreatorID(String id) {
        creatorID = id;
    }

    /**
     * Gets the current value of the Creator ID. The Creator ID is
     * used to identify the instance of the Generic Provider creating the
     * GpsAaGateway object.
     * 
     * @return  the Creator ID associated with the GpsAaGateway object
     */
    public String getCreatorID() {
        return creatorID;
    }

    /**
     * Sends CTG response time stats data to pmi queue for archive agent
     * to archive them
     *
     * @param ctgResponseTimeStat CTGResponseTimeStat
     */
    public void sendCTGResponseTimeStats(CTGResponseTimeStat ctgResponseTimeStat) {
        final String METHOD = "sendCTGResponseTimeStats( CTGResponseTimeStat ctgResponseTimeStat )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            // Reads ctgResponseTimeStat before any check, so a null argument throws
            // NullPointerException when tracing is on.
            TRC_LOGGER.entry(
                LogLevel.DEBUG_MID,
                this,
                "sendCTGResponseTimeStats( CTGResponseTimeStat ctgResponseTimeStat )\n"
                    + "ctgResponseTimeStat.getDataString="
                    + ctgResponseTimeStat.getDataString());
        }

        try {
            // If the producer is missing it is created once more and used only if that worked;
            // otherwise the stat is dropped without notice.
            synchronized (GpsAaGateway.class) {
                if (mPmiProducer != null)
                    mPmiProducer.enqueue(ctgResponseTimeStat);
                else {
                    initializePmiProducer();
                    if (mPmiProducer != null) {
                        mPmiProducer.enqueue(ctgResponseTimeStat);
                    }
                }
            }

        } catch (ArchiveAgentExceptionCommunication aaExc) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                "Excetpion while sending CTG data to archive agent");
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNG0127E");
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Return the queue type specified
     *
     * @param queueType type of the queue to return
     */
    Producer getProducer(String queueType) {
        final String METHOD = "getProducer( String queueType )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Only "pmi" is known; any other type gives null, and a null queueType throws
        // NullPointerException.
        if (queueType.equals(AA_PMI_QUEUE_TYPE)) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
            return mPmiProducer;
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        return null;
    }

}
