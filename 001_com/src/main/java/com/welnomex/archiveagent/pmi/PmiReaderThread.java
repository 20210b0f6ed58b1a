/*
 * Runs a background thread that drains the in-process queue named by QUEUE_NAME and writes each
 * statistics record to a database table chosen by the record's runtime type. PMI stat records
 * collect in a JDBC batch on a shared connection. That batch is flushed when more than 100 rows
 * are pending, when the queue runs empty, when a record of another type arrives, or when the loop
 * ends. MQI, CTG and single portal-statistics records go in one row at a time through cached
 * prepared statements on that same connection, while portal overview, content, credential and WBI
 * records each get a statement of their own. Probe ids and names become integer ids through two
 * shared RefTables, and the shared connection is rebuilt after SQL failures or enough reuses. When
 * data trimming is enabled the constructor also schedules periodic delete tasks, which shutdown
 * cancels before stopping the loop.
 */
package com.welnomex.archiveagent.pmi;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionEOF;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.DBDataCleanUp;
import com.welnomex.archiveagent.Server;
import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.DeleteData;
import com.welnomex.archiveagent.common.RefTable;
import com.welnomex.archiveagent.common.Util;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.log.Log;
import com.welnomex.model.CTGResponseTimeStat;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.PmiStatRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.PortalRequestSummary;
import com.welnomex.model.ResourceStat;
import com.welnomex.model.WbiRequestStat;
import com.welnomex.model.WbiRequestSummary;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Reads statistics records from the in-process queue and writes them out
 * to persistent storage (database).
 *
 */
public class PmiReaderThread extends Thread {
    static private final String copyright =
            "(c) 2008 Foobar Metrics Ltd.\n" +
                    "All Rights Reserved\n";
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-L62\n\n" +
            "(C) Copyright Examplesoft Ltd. 2008 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n" +
            "@(#)42 1.20.1.2 archiveagent/src/java/com/welnomex/archiveagent/pmi/PmiReaderThread.java, am_archiveagent, itcam61_refresh, 20090122_FP4 10/1/08 13:17:45\n";
    public static final String ID = "@(#)42 1.20.1.2 archiveagent/src/java/com/welnomex/archiveagent/pmi/PmiReaderThread.java, am_archiveagent, itcam61_refresh, 20090122_FP4 10/1/08 13:17:45";
    public static final String MAINT = "@(#)PK72705,PK72956";

    private static Log _log = new Log(PmiReaderThread.class);
    /**
     * Cleared by shutdown from another thread; volatile so the loop in run sees the change without
     * further synchronization.
     */
    private volatile boolean _active;
    private RefTable _probes; /* probe id table is used across all table writes */
    private Configuration _config;
    private DbAccess _dba;
    /**
     * Pause in milliseconds that run uses when the queue is empty, when the consumer cannot be
     * obtained, or when the consumer reports end of data.
     */
    private int _sleepTime;
    /**
     * Name passed to the archive agent service to get the in-process consumer this thread drains.
     */
    private String QUEUE_NAME = "pmi";

    /**
     * Counts records written since the queue was last seen empty; only PMI, MQI, CTG and CTG
     * response-time writes add to it.
     */
    private int _putCount;


    private String _insertSql;
    /**
     * Batch statement for PMISTATS, created lazily by writeData on SSconn and closed and set to
     * null after every flush, so each batch starts on a new statement.
     */
    private DbPreparedStatement pstmtinsertsql = null;
    /**
     * Connection shared by the PMISTATS batch and the cached single-row MQI, CTG, CTG
     * response-time and PORTALSTATS statements; writers reopen it when it is null or closed, and
     * resetSSConnections closes and clears it.
     */
    private Connection SSconn = null;

    /**
     * Maps names such as queue managers, queues, gateways, programs, portal resources, WBI verbs
     * and business objects to the integer ids stored in the rows; every value passes through
     * getTextString first.
     */
    private RefTable _textString;
    private String _insertMQIMgrSql;
    /**
     * Cached statements like this one are prepared against SSconn on first use, reused with
     * clearParameters, and set to null by resetSSConnections.
     */
    private DbPreparedStatement pstmtinsertMQIMgrSql;

    private String _insertMQIQueueSql;
    private DbPreparedStatement pstmtinsertMQIQueueSql;

    private String _inserCTGSql;
    private DbPreparedStatement pstmtinsertCTGSql;

    private String _inserCTGResponseTimeSql;
    private DbPreparedStatement pstmtinsertCTGResponseTimeSql;

    private String _insertPORTALSTATSSql;
    private DbPreparedStatement pstmtinsertPORTALSTATSSql;

    /**
     * Prepared anew for each summary rather than cached, so it has no matching statement field.
     */
    private String _insertPORTALOVERVIEWSql;

    private String _insertWbiRequestSql;


    /**
     * Static, so trimming tasks are registered once per class rather than once per thread
     * instance; each stays set until shutdown cancels and clears it, which lets a later instance
     * register again.
     */
    private static DeleteData mqiQueueMgrDeleteData = null;
    private static DeleteData mqiQueueDeleteData = null;
    private static DeleteData ctgDeleteData = null;
    private static DeleteData portalstatsDeleteData;
    private static DeleteData portaloverviewDeleteData;
    private static DeleteData wbiRequestDeleteData;


    /**
     * Counts single-row writes and PMI flushes on the shared connection. writePmiData recycles the
     * connection once this exceeds 100, and run does so once it exceeds 1000 while no PMI rows are
     * pending. For example, 101 MQI inserts followed by one PMI flush bring it to 102, and that
     * flush triggers a reset.
     */
    private int reusecount = 0;
    /**
     * Rows added to the PMISTATS batch but not yet executed; zero means nothing is pending and run
     * skips the flush.
     */
    private int pmicount = 0;

    /**
     * Constructor.
     *
     * @param config the configuration data structure
     */
    public PmiReaderThread(Configuration config, RefTable textstring, RefTable probes) {
        super("PmiReaderThread");

        // initialize data
        _config = config;
        // Stores the configuration and shared RefTables, builds the insert SQL for every table and
        // registers trimming tasks; no database work happens until run starts writing.
        _active = true;
        _probes = probes;
        _textString = textstring;
        _sleepTime = _config.PMI_READER_SLEEPTIME;
        _dba = _config.getDbAccess();

        // 21 placeholders, one per PMISTATS column in table order, as bound by writeData; the
        // insert names no columns, so the binding order must follow the table definition.
        _insertSql = "insert into PMISTATS values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // 29 placeholders: probe id, queue manager name id, collection time, then 13 average-time
        // and count pairs bound by writeMQIMgrData.
        _insertMQIMgrSql = "insert into MQI_QUEUEMGR_SR_OVERVIEW values(?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // 10 placeholders: probe id, queue manager id, queue id, time, then three average-time and
        // count pairs.
        _insertMQIQueueSql = "insert into MQI_QUEUE_SR_OVERVIEW values(?,?,?,?,?,?,?,?,?,?)";
        // 7 placeholders: probe id, gateway, server and program name ids, time, average time and
        // count.
        _inserCTGSql = "insert into CTG_SR_OVERVIEW values(?,?,?,?,?,?,?)";

        // 4 placeholders per gateway row: probe id, name id, time and average response time.
        _inserCTGResponseTimeSql = "insert into CTG_SR_GATEWAY values(?,?,?,?)";

        // The column list is named, so binding follows this list rather than the table definition;
        // every PORTALSTATS writer in this class binds NAMEID to 0.
        _insertPORTALSTATSSql =
                "insert into PORTALSTATS(PROBEID,NAMEID,CURRENTTIME,AVERAGETIME,COUNT,TYPE)" +
                        " values(?,?,?,?,?,?)";
        // Same columns as PORTALSTATS; writePortalRequestSummaryData fills NAMEID from the text
        // table and TYPE with 1 for portal rows and 2 for portlet rows.
        _insertPORTALOVERVIEWSql =
                "insert into PORTALOVERVIEW(PROBEID,NAMEID,CURRENTTIME,AVERAGETIME,COUNT,TYPE)" +
                        " values(?,?,?,?,?,?)";
        // Bound in the order probe id, record type, verb id, business object id, response time,
        // current time.
        _insertWbiRequestSql = "insert into WBI_REQUEST_OVERVIEW values(?,?,?,?,?,?)";

        //register delete data tasks
        if (_config.ENABLE_DATATRIMMER) {
            this.registerDeleteDataTasks();
        }
    }

    /**
     * Closes the shared connection and the cached single-row statements, ignoring close failures,
     * and leaves all of them null so the next writer reopens the connection and re-prepares its
     * statement. The PMI batch statement is not touched here; writePmiData and writeData close
     * that one themselves.
     */
    private void resetSSConnections() {
        final String METHOD = "resetSSConnections";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
            // The connection is closed before the statements prepared on it, and each close sits
            // in its own try so one failure does not stop the others.
            if (SSconn != null) {
                try {
                    SSconn.close();
                    SSconn = null;
                } catch (Exception re) {
                    SSconn = null;
                }
            }
            if (pstmtinsertPORTALSTATSSql != null) {
                try {
                    pstmtinsertPORTALSTATSSql.close();
                    pstmtinsertPORTALSTATSSql = null;
                } catch (Exception e) {
                    pstmtinsertPORTALSTATSSql = null;
                }
            }
            if (pstmtinsertMQIMgrSql != null) {
                try {
                    pstmtinsertMQIMgrSql.close();
                    pstmtinsertMQIMgrSql = null;
                } catch (Exception e) {
                    pstmtinsertMQIMgrSql = null;
                }
            }
            if (pstmtinsertMQIQueueSql != null) {
                try {
                    pstmtinsertMQIQueueSql.close();
                    pstmtinsertMQIQueueSql = null;
                } catch (Exception e) {
                    pstmtinsertMQIQueueSql = null;
                }
            }
            if (pstmtinsertCTGSql != null) {
                try {
                    pstmtinsertCTGSql.close();
                    pstmtinsertCTGSql = null;
                } catch (Exception e) {
                    pstmtinsertCTGSql = null;
                }
            }
            if (pstmtinsertCTGResponseTimeSql != null) {
                try {
                    pstmtinsertCTGResponseTimeSql.close();
                    pstmtinsertCTGResponseTimeSql = null;
                } catch (Exception e) {
                    pstmtinsertCTGResponseTimeSql = null;
                }
            }
        } finally {
            // Runs even if an unexpected error escapes the blocks above, so every field is null
            // when the method returns.
            SSconn = null;
            pstmtinsertPORTALSTATSSql = null;
            pstmtinsertMQIMgrSql = null;
            pstmtinsertMQIQueueSql = null;
            pstmtinsertCTGSql = null;
            pstmtinsertCTGResponseTimeSql = null;
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Registers delete data tasks.
     */
    private void registerDeleteDataTasks() {
        final String METHOD = "registerDeleteDataTasks";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Creates and schedules one DeleteData task per table whose delete flag is on. Each task
        // gets that table's probe column, time column and configured elapsed time, and is
        // scheduled with the table's own delay and period. The null test on each static field
        // keeps a second instance from scheduling a duplicate task.
        try {
            if (_config.MQI_QUEUEMGR_SR_OVERVIEW_DELETE && mqiQueueMgrDeleteData == null) {
                mqiQueueMgrDeleteData = new DeleteData(_config,
                        "MQI_QUEUEMGR_SR_OVERVIEW",
                        "PROBE_ID",
                        false,
                        "CURRENT_TIME",
                        _config.MQI_QUEUEMGR_SR_OVERVIEW_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(mqiQueueMgrDeleteData,
                        _config.MQI_QUEUEMGR_SR_OVERVIEW_DELAY,
                        _config.MQI_QUEUEMGR_SR_OVERVIEW_PERIOD);
            }
            if (_config.MQI_QUEUE_SR_OVERVIEW_DELETE && mqiQueueDeleteData == null) {
                mqiQueueDeleteData = new DeleteData(_config,
                        "MQI_QUEUE_SR_OVERVIEW",
                        "PROBE_ID",
                        false,
                        "CURRENT_TIME",
                        _config.MQI_QUEUE_SR_OVERVIEW_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(mqiQueueDeleteData,
                        _config.MQI_QUEUE_SR_OVERVIEW_DELAY,
                        _config.MQI_QUEUE_SR_OVERVIEW_PERIOD);
            }
            if (_config.CTG_SR_OVERVIEW_DELETE && ctgDeleteData == null) {
                ctgDeleteData = new DeleteData(_config,
                        "CTG_SR_OVERVIEW",
                        "PROBE_ID",
                        false,
                        "CURRENT_TIME",
                        _config.CTG_SR_OVERVIEW_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(ctgDeleteData,
                        _config.CTG_SR_OVERVIEW_DELAY,
                        _config.CTG_SR_OVERVIEW_PERIOD);
            }
            // The portal tables name their columns without underscores, matching the insert column
            // lists built in the constructor.
            if (_config.PORTALSTATS_DELETE && portalstatsDeleteData == null) {
                portalstatsDeleteData = new DeleteData(_config,
                        "PORTALSTATS",
                        "PROBEID",
                        false,
                        "CURRENTTIME",
                        _config.PORTALSTATS_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(portalstatsDeleteData,
                        _config.PORTALSTATS_DELAY,
                        _config.PORTALSTATS_PERIOD);
            }
            if (_config.PORTALOVERVIEW_DELETE && portaloverviewDeleteData == null) {
                portaloverviewDeleteData = new DeleteData(_config,
                        "PORTALOVERVIEW",
                        "PROBEID",
                        false,
                        "CURRENTTIME",
                        _config.PORTALOVERVIEW_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(portaloverviewDeleteData,
                        _config.PORTALOVERVIEW_DELAY,
                        _config.PORTALOVERVIEW_PERIOD);
            }

            // Unlike the others, this task has no configuration flag and uses fixed values: 70 as
            // the elapsed-time argument, a 10 millisecond delay and a period of 1000 * 60 * 60 * 2
            // = 7,200,000 milliseconds.
            if (wbiRequestDeleteData == null) {
                wbiRequestDeleteData = new DeleteData(_config,
                        "WBI_REQUEST_OVERVIEW",
                        "PROBE_ID",
                        false,
                        "CURRENT_TIME",
                        70);

                long delay = 10; //milliseconds
                long period = 1000 * 60 * 60 * 2; //2 hour
                DBDataCleanUp.getInstance().schedule(wbiRequestDeleteData, delay, period);
            }
        } catch (Exception e) {
            // One try wraps all the registrations, so an exception in one leaves every later table
            // in this method without a task.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "registerDeleteDataTasks", e);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Main thread loop. While active: dequeue record, process data.
     */
    public void run() {
        final String METHOD = "run";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        Consumer consumer = null;        // consumer interface to the queue
        Object object;                    // object to process

        _putCount = 0;
        // Loops until shutdown clears _active. Each pass obtains a consumer if needed, dequeues
        // one object and dispatches it by type to the matching writer. SQL errors from writers are
        // logged and the loop goes on, so one bad record does not stop the thread. After the loop,
        // pending PMI rows are flushed and the shared connection is closed.
        while (_active) {
            // The consumer is obtained lazily and dropped on communication errors, so this block
            // also re-acquires it; after a failure the thread sleeps before the next attempt
            // rather than retrying at once.
            if (consumer == null) {
                // obtain the queue consumer
                try {
                    consumer =
                            Server.getInstance().getArchiveAgentService().getInProcessConsumer(QUEUE_NAME);
                } catch (Exception ex) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
                    consumer = null;
                    try {
                        // Interruption is ignored here; shutdown interrupts to end the wait early,
                        // and the loop then rechecks _active.
                        sleep(_sleepTime);
                    } catch (InterruptedException ie) {
                    }
                }
            }
            if (consumer != null) {
                object = null;
                try {
                    // An empty queue yields null, while the archive agent EOF and communication
                    // exceptions are handled at the end of this try.
                    object = consumer.dequeue();
                    // A null object means the queue is currently empty, so any pending PMI batch
                    // is flushed before sleeping and rows are not held while idle.
                    if (object == null) {
                        if (pmicount > 0) {
                            writePmiData();
                        }

                        if (_putCount > 0) {
                            _putCount = 0;
                        }
                        try {
                            sleep(_sleepTime);
                        } catch (InterruptedException ie) {
                        }
                    } else {
                        // Any record other than a PMI record first flushes the pending PMISTATS
                        // batch, so the batch is executed and committed before another writer uses
                        // and commits the shared connection. With nothing pending, a reuse count
                        // above 1000 recycles the connection here instead.
                        if (!(object instanceof PmiStatRecord)) {
                            if (pmicount > 0) {
                                writePmiData();
                            } else {
                                if (reusecount > 1000) {
                                    //commit changes
                                    resetSSConnections();
                                    reusecount = 0;
                                }
                            }

                        }
                        // Each object matches at most one branch; an object of any other type is
                        // dequeued and nothing is written for it.
                        if (object instanceof PmiStatRecord) {
                            // write pmi stat
                            try {
                                writeData((PmiStatRecord) object);
                                _putCount++;
                            } catch (SQLException sqlException) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlException);
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqlException); //error
                            }
                        } else if (object instanceof MQISRStat) {
                            // write mq stat
                            try {
                                writeMQISRData((MQISRStat) object);
                                _putCount++;
                            } catch (SQLException sqlException) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlException);
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqlException); //error
                            }
                        } else if (object instanceof CTGSRStat) {
                            try {
                                writeCTGSRData((CTGSRStat) object);
                                _putCount++;
                            } catch (SQLException sqle) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
                            }
                        } else if (object instanceof CTGResponseTimeStat) {
                            try {
                                writeCTGResponseTimeData((CTGResponseTimeStat) object);
                                _putCount++;
                            } catch (SQLException sqle) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
                            }
                        } else if (object instanceof PortalAuthAcRecord) {
                            // write portal authentication
                            try {
                                // Portal and WBI writes do not add to _putCount.
                                writePortalAuthData((PortalAuthAcRecord) object);
                            } catch (SQLException sqlException) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlException);
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqlException); //error
                            }
                        } else if (object instanceof PortalContentAccessRecord) {
                            // write portal content access
                            try {
                                writePortalContentAccessData((PortalContentAccessRecord) object);
                            } catch (SQLException sqle) {
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqle); //error
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
                            }

                        } else if (object instanceof PortalCredentialVaultRecord) {
                            // write credential vault
                            try {
                                writePortalCredentialVaultData((PortalCredentialVaultRecord) object);
                            } catch (SQLException sqle) {
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqle); //error
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
                            }
                        } else if (object instanceof PortalRequestSummary) {
                            // write portal request summary
                            try {
                                writePortalRequestSummaryData((PortalRequestSummary) object);
                            } catch (SQLException sqle) {
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqle); //error
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
                            }
                        } else if (object instanceof WbiRequestSummary) {
                            try {
                                writeWbiRequestStatData((WbiRequestSummary) object);
                            } catch (SQLException sqle) {
                                MSG_LOGGER.message(LogLevel.ERROR,
                                        this,
                                        METHOD,
                                        "CYNAA0031E",
                                        sqle); //error
                                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
                            }
                        }
                    }
                } catch (ArchiveAgentExceptionCommunication ae) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ae);
                    consumer = null;    // force new consumer to be taken
                } catch (ArchiveAgentExceptionEOF ae) {
                    // End of data is handled like an empty queue, sleeping and polling again, but
                    // without flushing pending PMI rows.
                    try {
                        sleep(_sleepTime);
                    } catch (InterruptedException ie) {
                    }
                }
            }
        }
        // Final flush so rows batched before shutdown are written, then the shared connection and
        // cached statements are released.
        if (pmicount > 0) {
            writePmiData();
        }
        resetSSConnections();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Writes one PORTALOVERVIEW row for each portal entry with TYPE 1 and each portlet entry with
     * TYPE 2, all in a single batch on a statement of its own. SQL errors are caught inside,
     * whether from preparing, binding or the batch, so run's handler for this call is not reached
     * by them.
     */
    private void writePortalRequestSummaryData(PortalRequestSummary record) throws SQLException {
        int x = 1;
        ArrayList portalstats = record.getPortalStats();
        ArrayList portletstats = record.getPortletStats();
        ResourceStat rs = null;
        DbPreparedStatement pstmt = null;
        final String METHOD = "writePortalRequestSummaryData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);
        }
        try {

            // Prepared without passing SSconn and closed in the finally block after each summary.
            pstmt = _dba.prepareStatement(_insertPORTALOVERVIEWSql);
            pstmt.setAutoCommit(false);
            // Both loops share one probe id and one timestamp taken from the record, so every row
            // of a summary carries the same time.
            int probeId = _probes.getId(Util.getGenericId(record.getOctigateID()));
            long _time = record.getTime();

            //load the portal stats table
            for (int i = 0; i < portalstats.size(); i++) {
                // The parameter index restarts at 1 for each row added to the batch.
                x = 1;
                rs = (ResourceStat) portalstats.get(i);
                pstmt.setInt(x++, probeId);
                String textString = getTextString(rs.getName());
                pstmt.setInt(x++, _textString.getId(textString));
                pstmt.setTimestamp(x++, new Timestamp(_time));
                // The long cast drops any fraction of the average, e.g. 12.9 is stored as 12.
                pstmt.setLong(x++, (long) rs.getAvgRespTime());
                pstmt.setInt(x++, rs.getCount());
                pstmt.setInt(x++, 1);
                pstmt.addBatch();
            }

            //load the portlet stats table
            for (int i = 0; i < portletstats.size(); i++) {
                x = 1;
                rs = (ResourceStat) portletstats.get(i);
                pstmt.setInt(x++, probeId);
                String textString = getTextString(rs.getName());
                pstmt.setInt(x++, _textString.getId(textString));
                pstmt.setTimestamp(x++, new Timestamp(_time));
                pstmt.setLong(x++, (long) rs.getAvgRespTime());
                pstmt.setInt(x++, rs.getCount());
                pstmt.setInt(x++, 2);
                pstmt.addBatch();
            }
            // Synchronizing on a string literal locks the single interned String for that text, so
            // this block is serialized with every block in the JVM that synchronizes on the same
            // literal, across all instances of this class.
            synchronized ("PORTALOVERVIEW") {
                try {
                    pstmt.executeBatch();
                    pstmt.commit();
                } catch (SQLException se) {
                    // On failure the exception goes to Util.handleBatchUpdateException and the
                    // batch is rolled back; the error is not rethrown.
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se);
                    Util.handleBatchUpdateException(se);
                    try {
                        pstmt.rollback();
                    } catch (Exception re) {
                    }
                }
            }
        } catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        } finally {
            // The close is wrapped so neither a close failure nor a null statement left by a
            // failed prepare escapes.
            try {
                pstmt.close();
            } catch (Exception e) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Inserts one PORTALSTATS row at once through the cached statement on SSconn, with NAMEID 0,
     * the current clock time and the record's own type, then commits the shared connection in the
     * finally block. On an SQL error it traces, reports the message, resets the shared connection
     * and rethrows. The reset leaves SSconn null, so the finally commit is skipped.
     */
    private void writePortalAuthData(PortalAuthAcRecord record) throws SQLException {
        int x = 1;
        final String METHOD = "writePortalAuthData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);
        }

        try {
            // The shared connection is reopened when a reset or close has dropped it. Auto-commit
            // is turned off on every call because writePmiData turns it back on after each flush.
            if (SSconn == null || SSconn.isClosed()) {
                SSconn = _dba.getDbConn();
            }
            SSconn.setAutoCommit(false);
            // First use prepares the statement on SSconn; later calls reuse it and clear the
            // previous row's parameters.
            if (pstmtinsertPORTALSTATSSql == null) {
                pstmtinsertPORTALSTATSSql = _dba.prepareStatement(SSconn, _insertPORTALSTATSSql);
            } else {
                pstmtinsertPORTALSTATSSql.clearParameters();
            }
            // Counts toward the reuse limit that makes writePmiData or run recycle the connection.
            reusecount++;
            int probeId = _probes.getId(Util.getGenericId(record.getOctigateID()));
            pstmtinsertPORTALSTATSSql.setInt(x++, probeId);
            pstmtinsertPORTALSTATSSql.setInt(x++, 0);
            pstmtinsertPORTALSTATSSql.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
            pstmtinsertPORTALSTATSSql.setLong(x++, record.getAvgResponseTime());
            pstmtinsertPORTALSTATSSql.setInt(x++, record.getCount());
            pstmtinsertPORTALSTATSSql.setInt(x++, record.getRecordType());
            synchronized ("PORTALSTATS") {
                pstmtinsertPORTALSTATSSql.executeUpdate();
            }
        } catch (SQLException se) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", se, "portalstats");
            resetSSConnections();
            throw se;
        } catch (Exception ex) {
        } finally {
            try {
                if (SSconn != null) {
                    SSconn.commit();
                }
            } catch (SQLException e) {
                // A failed commit is rethrown to run, where it is logged like an insert failure.
                throw e;
            } catch (Throwable t) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Turns each non-zero counter of the record into a PORTALSTATS row with its average time, its
     * count and a fixed TYPE code: 9 for the input-stream counter, 10 for markup, 8 for URL and 11
     * for include. Zero counters produce no row, and a record with all four at zero still executes
     * an empty batch. The rows are committed or rolled back together on a statement of their own.
     */
    private void writePortalContentAccessData(PortalContentAccessRecord record)
            throws SQLException {
        int x = 1;
        DbPreparedStatement pstmt = null;
        final String METHOD = "writePortalContentAccessData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);
        }

        try {
            pstmt = _dba.prepareStatement(_insertPORTALSTATSSql);
            pstmt.setAutoCommit(false);
            int probeId = _probes.getId(Util.getGenericId(record.getOctigateID()));
            // Each row takes its own currentTimeMillis reading, so rows in one batch can differ by
            // a few milliseconds.
            if (record.getGetInputStreamCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getGetInputStreamAvgTime());
                pstmt.setInt(x++, record.getGetInputStreamCount());
                pstmt.setInt(x++, 9);
                pstmt.addBatch();
                // Resetting x after each addBatch lets the next non-zero counter bind from
                // position 1 again.
                x = 1;
            }
            if (record.getGetMarkupCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getGetMarkupAvgTime());
                pstmt.setInt(x++, record.getGetMarkupCount());
                pstmt.setInt(x++, 10);
                pstmt.addBatch();
                x = 1;
            }
            if (record.getGetURLCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getGetURLAvgTime());
                pstmt.setInt(x++, record.getGetURLCount());
                pstmt.setInt(x++, 8);
                pstmt.addBatch();
                x = 1;
            }
            if (record.getIncludeCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getIncludeAvgTime());
                pstmt.setInt(x++, record.getIncludeCount());
                pstmt.setInt(x++, 11);
                pstmt.addBatch();
                x = 1;
            }

            // Shares the PORTALSTATS lock with writePortalAuthData and the credential writer, so
            // their executes against that table from this class do not overlap.
            synchronized ("PORTALSTATS") {
                try {
                    pstmt.executeBatch();
                    pstmt.commit();
                } catch (SQLException se) {
                    // If the rollback itself fails, that exception reaches the outer catch and is
                    // only traced.
                    pstmt.rollback();
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "writePortalAuthData", se);
                }
            }
        } catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writePortalAuthData", ex);
        } finally {
            try {
                pstmt.close();
            } catch (Exception e) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Follows the content-access pattern with TYPE 7 for the credential counter, 3 for
     * credential-binary, 4 for credential-user-password, 5 for create-slot and 6 for delete-slot.
     * Only non-zero counters become rows, and SQL errors are traced rather than thrown.
     */
    private void writePortalCredentialVaultData(PortalCredentialVaultRecord record)
            throws SQLException {
        int x = 1;
        final String METHOD = "writePortalCredentialVaultData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);
        }

        DbPreparedStatement pstmt = null;
        try {
            pstmt = _dba.prepareStatement(_insertPORTALSTATSSql);
            pstmt.setAutoCommit(false);
            int probeId = _probes.getId(Util.getGenericId(record.getOctigateID()));
            if (record.getCredentialCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getCredentialAvgTime());
                pstmt.setInt(x++, record.getCredentialCount());
                pstmt.setInt(x++, 7);
                pstmt.addBatch();
                x = 1;
            }
            if (record.getCredentialBinaryCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getCredentialBinaryAvgTime());
                pstmt.setInt(x++, record.getCredentialBinaryCount());
                pstmt.setInt(x++, 3);
                pstmt.addBatch();
                x = 1;
            }
            if (record.getCredentialUserPasswordCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getCredentialUserPasswordAvgTime());
                pstmt.setInt(x++, record.getCredentialUserPasswordCount());
                pstmt.setInt(x++, 4);
                pstmt.addBatch();
                x = 1;
            }
            if (record.getCreateSlotCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getCreateSlotAvgTime());
                pstmt.setInt(x++, record.getCreateSlotCount());
                pstmt.setInt(x++, 5);
                pstmt.addBatch();
                x = 1;
            }
            if (record.getDeleteSlotCount() != 0) {
                pstmt.setInt(x++, probeId);
                pstmt.setInt(x++, 0);
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.setLong(x++, record.getDeleteSlotAvgTime());
                pstmt.setInt(x++, record.getDeleteSlotCount());
                pstmt.setInt(x++, 6);
                pstmt.addBatch();
                x = 1;
            }

            synchronized ("PORTALSTATS") {
                try {
                    pstmt.executeBatch();
                    pstmt.commit();
                } catch (SQLException se) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "writePortalCredentialVaultData", se);
                    pstmt.rollback();
                }
            }
        } catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        } finally {
            // The exit trace sits inside finally here, so it is written even after a caught error.
            try {
                pstmt.close();
            } catch (Exception e) {
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Executes and commits the pending PMISTATS batch, then closes and discards the batch
     * statement and restores auto-commit on the shared connection, so the next PMI record starts a
     * new statement. pmicount is cleared before executing, so a failed batch is rolled back and
     * its rows are dropped rather than retried.
     */
    private void writePmiData() {
        try {
            pmicount = 0;
            // A flush counts as one reuse of the shared connection, the same as one single-row
            // insert.
            reusecount++;
            synchronized ("PMISTATS") {
                try {
                    pstmtinsertsql.executeBatch();
                    pstmtinsertsql.commit();
                } catch (SQLException se) {
                    // Rollback and reset happen before logging; if the rollback itself fails, the
                    // outer catch traces it and the finally block still runs.
                    pstmtinsertsql.rollback();
                    resetSSConnections();
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "writePmiData", se);
                }
            }
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writePmiData", e);
        } finally {
            // Restores auto-commit after the batch transaction; if that fails, the shared
            // connection is reset.
            if (SSconn != null) {
                try {
                    SSconn.setAutoCommit(true);
                } catch (Exception cce) {
                    resetSSConnections();
                }
            }

            try {
                if (pstmtinsertsql != null) {
                    pstmtinsertsql.close();
                }
            } catch (Exception cse) {
            }
            pstmtinsertsql = null;

            // Checked on every flush: at a reusecount of 101 or more the connection and cached
            // statements are recycled and counting starts over.
            if (reusecount > 100) {
                resetSSConnections();
                reusecount = 0;
            }
        }
    }

    /**
     * Binds one PMI stat record into the PMISTATS batch on the shared connection, creating the
     * connection and statement when needed. Rows are only added here; the batch runs when more
     * than 100 are pending or when run flushes. On an SQL error the whole pending batch is rolled
     * back and discarded, the connection is reset and the error is rethrown to run.
     */
    private void writeData(PmiStatRecord pmiStatRecord) throws SQLException {
        int x = 1;
        final String METHOD = "writeData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, pmiStatRecord);
        }

        try {
            if (SSconn == null || SSconn.isClosed()) {
                SSconn = _dba.getDbConn();
            }
            // Auto-commit must be off while rows build up so that writePmiData commits the batch
            // as one transaction.
            SSconn.setAutoCommit(false);
            if (pstmtinsertsql == null) {
                pstmtinsertsql = _dba.prepareStatement(SSconn, _insertSql);
            }
            pmicount++;
            // Probe ids become integer ids through the shared probe RefTable, keyed by the generic
            // form of the record's probe id.
            int probeId = _probes.getId(Util.getGenericId(pmiStatRecord.getProbeId()));
            pstmtinsertsql.setInt(x++, probeId);
            pstmtinsertsql.setTimestamp(x++,
                    new Timestamp(pmiStatRecord.getCurrentTime().getTime()));
            pstmtinsertsql.setInt(x++, pmiStatRecord.getPoolSize());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getConcurrentWaiters());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getAverageWaitTime());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getFaults());
            // A negative pool usage is stored as 0 and other values pass unchanged, e.g. -1
            // becomes 0 and 45 stays 45.
            pstmtinsertsql.setInt(x++, ((pmiStatRecord.getPercentPoolUsage() < 0) ? 0 :
                    pmiStatRecord.getPercentPoolUsage()));
            pstmtinsertsql.setInt(x++, pmiStatRecord.getPhysicalConnections());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getConnectionHandles());
            // Memory figures are divided by 1048576 and truncated toward zero, e.g. 3,250,000
            // becomes 3; the int casts on JVM and system CPU below also drop any fraction.
            pstmtinsertsql.setInt(x++, (int) (pmiStatRecord.getJvmFreeMemory() / 1048576.0));
            pstmtinsertsql.setInt(x++, (int) (pmiStatRecord.getJvmMemoryUsed() / 1048576.0));
            pstmtinsertsql.setInt(x++, (int) pmiStatRecord.getJVMCPU());
            pstmtinsertsql.setInt(x++, (int) pmiStatRecord.getSystemCPU());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getNumOfSessions());
            pstmtinsertsql.setDouble(x++, pmiStatRecord.getDiskSpace());
            pstmtinsertsql.setDouble(x++, pmiStatRecord.getDiskIO());
            pstmtinsertsql.setDouble(x++, pmiStatRecord.getNetworkIO());
            pstmtinsertsql.setDouble(x++, pmiStatRecord.getPhysicalMemory());
            pstmtinsertsql.setDouble(x++, pmiStatRecord.getProcVirtualMemory());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getThreadPoolMaxCount());
            pstmtinsertsql.setInt(x++, pmiStatRecord.getThreadPoolActiveCount());
            pstmtinsertsql.addBatch();
            // Flushes at the 101st pending row: pmicount goes 1, 2 … 101, and 101 > 100 calls
            // writePmiData, which sets it back to 0.
            if (pmicount > 100) {
                writePmiData();
            }
        } catch (SQLException ex) {
            // Earlier rows already in the batch are discarded along with this one, since the
            // statement holding them is rolled back, closed and replaced.
            pmicount = 0;
            try {
                pstmtinsertsql.rollback();
            } catch (Exception re) {
            }
            try {
                if (pstmtinsertsql != null) {
                    pstmtinsertsql.close();
                }
            } catch (Exception re) {
            }
            pstmtinsertsql = null;
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeData", ex);
            MSG_LOGGER.message(LogLevel.ERROR, this, "writeData", "CYNAA0029E", ex, "pmistats");
            resetSSConnections();
            throw ex;
        } catch (Exception ex) {
        } finally {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }

    }

    /**
     * Routes a record whose queue name is null or blank after trimming to the queue manager table
     * and any other record to the per-queue table, e.g. "  " goes to the manager table and "Q1" to
     * the queue table.
     */
    private void writeMQISRData(MQISRStat mqiStat) throws SQLException {
        final String METHOD = "writeMQISRData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, mqiStat);
        }
        String queueName = mqiStat.getQueueName();
        if (queueName == null || queueName.trim().length() == 0) {
            this.writeMQIMgrData(mqiStat);
        } else {
            this.writeMQIQueueData(mqiStat);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Inserts one MQI_QUEUEMGR_SR_OVERVIEW row through the cached statement on SSconn and commits
     * the shared connection in finally. SQL errors reset the connection and are rethrown, while
     * other exceptions are traced and the commit still runs.
     */
    private void writeMQIMgrData(MQISRStat mqiStat) throws SQLException {
        int x = 1;
        final String METHOD = "writeMQIMgrData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, mqiStat);
        }

        try {
            if (SSconn == null || SSconn.isClosed()) {
                SSconn = _dba.getDbConn();
            }
            SSconn.setAutoCommit(false);

            if (pstmtinsertMQIMgrSql == null) {
                pstmtinsertMQIMgrSql = _dba.prepareStatement(SSconn, _insertMQIMgrSql);
            } else {
                pstmtinsertMQIMgrSql.clearParameters();
            }
            reusecount++;
            int probeId = _probes.getId(Util.getGenericId(mqiStat.getOctigateID()));
            pstmtinsertMQIMgrSql.setInt(x++, probeId);
            String textString = getTextString(mqiStat.getQueueMgrName());
            pstmtinsertMQIMgrSql.setInt(x++, _textString.getId(textString));
            // The collection time comes from the record, not from the clock as in the portal
            // writers.
            pstmtinsertMQIMgrSql.setTimestamp(x++, new Timestamp(mqiStat.getCollectionTime()));
            // average time and count per MQI operation type, in table column order
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(0));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(0));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(1));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(1));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(2));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(2));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(3));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(3));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(4));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(4));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(5));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(5));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(6));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(6));
            // Index 8 is bound before index 7, so parameter positions 18–19 take index 8 and 20–21
            // take index 7; keep this order matched to the table columns when changing either
            // side.
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(8));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(8));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(7));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(7));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(9));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(9));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(10));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(10));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(11));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(11));
            pstmtinsertMQIMgrSql.setLong(x++, mqiStat.getAvgTime(12));
            pstmtinsertMQIMgrSql.setInt(x++, mqiStat.getCount(12));
            // Each row executes on its own and is committed when the finally block commits SSconn.
            synchronized ("MQI_QUEUEMGR_SR_OVERVIEW") {
                pstmtinsertMQIMgrSql.executeUpdate();
            }
        } catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", ex, "mqisrstat");
            this.resetSSConnections();
            throw ex;
        } catch (Exception ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeData", ex);
        } finally {
            try {
                if (SSconn != null) {
                    SSconn.commit();
                }
            } catch (SQLException e) {
                throw e;
            } catch (Throwable t) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Inserts one MQI_QUEUE_SR_OVERVIEW row holding only the pairs for indexes 7, 10 and 11 of the
     * record, keyed by probe, queue manager name and queue name. Errors and the commit are handled
     * as in the manager writer.
     */
    private void writeMQIQueueData(MQISRStat mqiStat) throws SQLException {
        int x = 1;
        final String METHOD = "writeMQIQueueData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, mqiStat);
        }

        try {
            if (SSconn == null || SSconn.isClosed()) {
                SSconn = _dba.getDbConn();
            }
            SSconn.setAutoCommit(false);

            if (pstmtinsertMQIQueueSql == null) {
                pstmtinsertMQIQueueSql = _dba.prepareStatement(SSconn, _insertMQIQueueSql);
            } else {
                pstmtinsertMQIQueueSql.clearParameters();
            }
            reusecount++;
            int probeId = _probes.getId(Util.getGenericId(mqiStat.getOctigateID()));
            pstmtinsertMQIQueueSql.setInt(x++, probeId);
            String textString = getTextString(mqiStat.getQueueMgrName());
            pstmtinsertMQIQueueSql.setInt(x++, _textString.getId(textString));
            textString = getTextString(mqiStat.getQueueName());
            pstmtinsertMQIQueueSql.setInt(x++, _textString.getId(textString));
            pstmtinsertMQIQueueSql.setTimestamp(x++, new Timestamp(mqiStat.getCollectionTime()));
            pstmtinsertMQIQueueSql.setLong(x++, mqiStat.getAvgTime(7));
            pstmtinsertMQIQueueSql.setInt(x++, mqiStat.getCount(7));
            pstmtinsertMQIQueueSql.setLong(x++, mqiStat.getAvgTime(10));
            pstmtinsertMQIQueueSql.setInt(x++, mqiStat.getCount(10));
            pstmtinsertMQIQueueSql.setLong(x++, mqiStat.getAvgTime(11));
            pstmtinsertMQIQueueSql.setInt(x++, mqiStat.getCount(11));
            // Locks the same literal as writeMQIMgrData, so manager and queue inserts from this
            // class execute one at a time.
            synchronized ("MQI_QUEUEMGR_SR_OVERVIEW") {
                pstmtinsertMQIQueueSql.executeUpdate();
            }
        } catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", ex, "mqisrstat");
            this.resetSSConnections();
            throw ex;
        } catch (Exception ex) {
        } finally {
            try {
                if (SSconn != null) {
                    SSconn.commit();
                }
            } catch (SQLException e) {
                throw e;
            } catch (Throwable t) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Inserts one CTG_SR_OVERVIEW row keyed by probe, gateway, server and program name ids, with
     * the record's collection time, average time and count. Errors and the commit are handled as
     * in the MQI writers.
     */
    private void writeCTGSRData(CTGSRStat ctgStat) throws SQLException {
        int x = 1;
        final String METHOD = "writeCTGSRData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, ctgStat);
        }
        try {
            if (SSconn == null || SSconn.isClosed()) {
                SSconn = _dba.getDbConn();
            }
            SSconn.setAutoCommit(false);

            if (pstmtinsertCTGSql == null) {
                pstmtinsertCTGSql = _dba.prepareStatement(SSconn, _inserCTGSql);
            } else {
                pstmtinsertCTGSql.clearParameters();
            }
            reusecount++;
            int probeId = _probes.getId(Util.getGenericId(ctgStat.getOctigateID()));
            pstmtinsertCTGSql.setInt(x++, probeId);
            // Names longer than 60 characters are cut by getTextString before lookup, and a null
            // name is looked up as an empty string.
            String textString = getTextString(ctgStat.getGateWayName());
            pstmtinsertCTGSql.setInt(x++, _textString.getId(textString));
            textString = getTextString(ctgStat.getServerName());
            pstmtinsertCTGSql.setInt(x++, _textString.getId(textString));
            textString = getTextString(ctgStat.getProgramName());
            pstmtinsertCTGSql.setInt(x++, _textString.getId(textString));
            pstmtinsertCTGSql.setTimestamp(x++, new Timestamp(ctgStat.getCollectionTime()));
            pstmtinsertCTGSql.setLong(x++, ctgStat.getAvgTime());
            pstmtinsertCTGSql.setInt(x++, ctgStat.getCount());
            synchronized ("CTG_SR_OVERVIEW") {
                pstmtinsertCTGSql.executeUpdate();
            }
        } catch (SQLException se) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", se, "ctgstat");
            this.resetSSConnections();
            throw se;
        } catch (Exception ex) {
        } finally {
            try {
                if (SSconn != null) {
                    SSconn.commit();
                }
            } catch (SQLException e) {
                throw e;
            } catch (Throwable t) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Inserts one CTG_SR_GATEWAY row per ResourceStat in the record, each executed at once on the
     * cached statement, then commits all of them together when finally commits SSconn. Each row
     * takes its probe id from its own ResourceStat, not from the enclosing record, while all rows
     * share the record's time. An SQL error part-way resets the connection before any commit in
     * this call, so the finally block has no connection to commit.
     */
    private void writeCTGResponseTimeData(CTGResponseTimeStat ctgResponseTimeStat)
            throws SQLException {
        int x = 1;
        final String METHOD = "writeCTGResponseTimeData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, ctgResponseTimeStat);
        }
        try {
            ArrayList ctgStatList = new ArrayList();
            ctgStatList = ctgResponseTimeStat.getCTGStats();
            ResourceStat rs = null;

            if (SSconn == null || SSconn.isClosed()) {
                SSconn = _dba.getDbConn();
            }
            SSconn.setAutoCommit(false);
            // An empty list inserts nothing, but the finally block still commits the shared
            // connection.
            for (int i = 0; i < ctgStatList.size(); i++) {
                if (pstmtinsertCTGResponseTimeSql == null) {
                    pstmtinsertCTGResponseTimeSql =
                            _dba.prepareStatement(SSconn, _inserCTGResponseTimeSql);
                } else {
                    pstmtinsertCTGResponseTimeSql.clearParameters();
                }
                if (pstmtinsertCTGResponseTimeSql == null) {

                }
                // reusecount grows by one per row, so one record with many gateway entries can
                // push the connection toward its recycle limit.
                reusecount++;
                x = 1;
                rs = (ResourceStat) ctgStatList.get(i);
                int probeId = _probes.getId(Util.getGenericId(rs.getProbeId()));
                pstmtinsertCTGResponseTimeSql.setInt(x++, probeId);
                String textString = getTextString(rs.getName());
                pstmtinsertCTGResponseTimeSql.setInt(x++, _textString.getId(textString));
                pstmtinsertCTGResponseTimeSql.setTimestamp(x++,
                        new Timestamp(ctgResponseTimeStat.getTime()));
                // Only the long form of the average response time is bound; this insert has no
                // count parameter.
                pstmtinsertCTGResponseTimeSql.setLong(x++, rs.getAvgRespTimeLong());

                synchronized ("CTG_SR_GATEWAY") {
                    pstmtinsertCTGResponseTimeSql.executeUpdate();
                }
            }
        } catch (SQLException se) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se);
            MSG_LOGGER.message(LogLevel.ERROR,
                    this,
                    METHOD,
                    "CYNAA0029E",
                    se,
                    "ctgResponseTimestat");
            this.resetSSConnections();
            throw se;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (SSconn != null) {
                    SSconn.commit();
                }
            } catch (SQLException e) {
                throw e;
            } catch (Throwable t) {
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Writes one WBI_REQUEST_OVERVIEW row per WbiRequestStat in a single batch on a statement of
     * its own, all keyed by the summary's probe id. SQL errors are traced and the batch rolled
     * back rather than thrown, and any other failure is reported through the message logger.
     */
    private void writeWbiRequestStatData(WbiRequestSummary summ) throws SQLException {
        int x = 1;
        final String METHOD = "writeWbiRequestStatData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, summ);
        }

        ArrayList wbiStats = summ.getWbiStats();
        // The statement is prepared before the try, so a failure to prepare skips the close and
        // exit trace in finally and propagates to run.
        DbPreparedStatement pstmt = _dba.prepareStatement(_insertWbiRequestSql);
        pstmt.setAutoCommit(false);
        try {
            // One probe id covers the whole summary, unlike the CTG gateway writer, which reads it
            // per stat.
            int probeId = _probes.getId(Util.getGenericId(summ.getOctigateID()));
            for (int i = 0; i < wbiStats.size(); i++) {
                pstmt.setInt(x++, probeId);
                WbiRequestStat stat = (WbiRequestStat) wbiStats.get(i);
                pstmt.setInt(x++, stat.getRecordType());
                String textString = getTextString(stat.getVerb());
                pstmt.setInt(x++, _textString.getId(textString));
                textString = getTextString(stat.getBusinessObject());
                pstmt.setInt(x++, _textString.getId(textString));
                pstmt.setLong(x++, stat.getResponseTime());
                // The stored time is when the row was bound, not a time carried by the summary.
                pstmt.setTimestamp(x++, new Timestamp(System.currentTimeMillis()));
                pstmt.addBatch();
                // Resets the parameter index so the next stat binds from position 1.
                x = 1;
            }

            // Rows from one summary commit or roll back together.
            synchronized ("WBI_REQUEST_OVERVIEW") {
                try {
                    pstmt.executeBatch();
                    pstmt.commit();
                } catch (SQLException se) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, se);
                    pstmt.rollback();
                }
            }

        } catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeData", ex);
        } catch (Throwable t) {
            MSG_LOGGER.message(LogLevel.ERROR,
                    this,
                    "writeWBIRequestStatData",
                    "CYNAA0029E",
                    t,
                    "wbistat");
        } finally {
            try {
                pstmt.close();
            } catch (Exception e) {
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Returns the argument, or an empty string for null, cut to at most 60 characters.
     * @param arg the text to store
     * @return the text to look up in the text string table
     */
    private String getTextString(String arg) {
        final String METHOD = "getTextString";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);
        }

        String textString = (arg == null) ? "" : arg;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Two names that share their first 60 characters therefore map to the same text id, e.g.
        // two 70-character names differing only at the 65th character.
        return textString.length() > 60 ? textString.substring(0, 60) : textString;
    }


    /**
     * Stops this thread.
     */
    public void shutdown() {

        final String METHOD = "shutdown";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Clears _active, cancels each registered trimming task and clears the static task fields
        // so a later instance can register them again, then interrupts the thread to cut short any
        // sleep in run. The loop exits after finishing the record in hand, and run itself flushes
        // pending PMI rows and closes the connection; shutdown does not wait for that.
        _active = false;
        try {
            // Each cancel is in its own try so that one failure, including one for a task that was
            // never registered, does not stop the rest.
            DBDataCleanUp.getInstance().cancel(mqiQueueMgrDeleteData);
        } catch (Exception e) {
        }
        try {
            DBDataCleanUp.getInstance().cancel(mqiQueueDeleteData);
        } catch (Exception e) {
        }
        try {
            DBDataCleanUp.getInstance().cancel(ctgDeleteData);
        } catch (Exception e) {
        }
        try {
            DBDataCleanUp.getInstance().cancel(portalstatsDeleteData);
        } catch (Exception e) {
        }
        try {
            DBDataCleanUp.getInstance().cancel(portaloverviewDeleteData);
        } catch (Exception e) {
        }
        try {
            DBDataCleanUp.getInstance().cancel(wbiRequestDeleteData);
        } catch (Exception e) {
        }
        mqiQueueMgrDeleteData = null;
        mqiQueueDeleteData = null;
        ctgDeleteData = null;
        portalstatsDeleteData = null;
        portaloverviewDeleteData = null;
        wbiRequestDeleteData = null;

        // Wakes run from a sleep; run ignores the InterruptedException and then finds _active
        // cleared.
        interrupt();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Logger components and message bundle used for the message and trace loggers.
     */
    public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";


    /**
     * Static loggers used by every method; although declared last, they are set when the class
     * initializes, before any constructor or thread body runs.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
}
