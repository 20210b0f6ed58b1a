/*
 * Drains the "memory" queue of an in-process consumer on its own thread and writes each object it
 * dequeues to the database. Garbage collection records are batched into GC_DATA, heap dumps update
 * HEAP_COMP and fill HEAP_DATA, memory dump notices rewrite the PROPS XML of a HEAP_SCHED_CONFIG
 * row, and method profile data goes to METHOD_PROFILE_DATA. Most writers share one lazily opened
 * connection (SSconn) and a set of cached prepared statements, which resetSSConnections closes and
 * clears after errors and periodically. GC rows accumulate with auto-commit off until
 * writeMemoryData executes the batch, so run flushes a pending batch whenever the queue is empty
 * or a non-GC object arrives, before another writer uses the shared connection. shutdown stops the
 * loop and cancels the table trimmers that the constructor may have scheduled.
 */
package com.welnomex.archiveagent.memory;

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
import com.welnomex.common.database.SequenceGen;
import com.welnomex.kernel.config.PropertyUtil;
import com.welnomex.model.GarbageCollectionRecord;
import com.welnomex.model.MemoryDumpInfo;
import com.welnomex.model.heap.ClassHeapInfo;
import com.welnomex.model.heap.HeapDumpData;
import com.welnomex.model.heap.HeapSnapShot;
import com.welnomex.model.mp.MPData;
import com.welnomex.model.mp.MPInfo;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Thread that reads data from memory producer queue
 * and writes into the database.
 */
public class MemoryReaderThread extends Thread {
    private static final String copyright =
            "(c) 2008 Northwind Labs Inc.\n" +
            "All Rights Reserved\n";
    public static final String COPYRIGHT = 
            "Licensed Materials - Property of Acme Ltd.\n" +
            "5724-L62\n" +
            "\n" +
            "(C) Copyright Acme Ltd. 2008, 2009 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n" +
            "\n" +
            "@(#)36   1.33   itcam.ms/archiveagent/java/com/welnomex/" +
            "archiveagent/memory/MemoryReaderThread.java, itcam.ms-archiveagent, " +
            "itcam_wr_7103, 20120727FP3LA2 10/24/09 03:04:52\n";

    public static final String MAINT = "@(#) PK50004,PK72956" + "@(#) 192505, 191812";

    /**
     * Read by the run loop and cleared by shutdown from another thread; volatile makes the cleared
     * value visible to the loop without locking.
     */
    private volatile boolean _active;
    private Configuration _config;
    private RefTable _probes;
    private SequenceGen _mpSeqGen;
    private DbAccess _dba;
    /**
     * Milliseconds passed to Thread.sleep, both between attempts to reach the consumer and while
     * the queue is empty.
     */
    private int _sleepTime;
    /**
     * Name of the queue requested from the in-process consumer in run.
     */
    private String QUEUE_NAME = "memory";
    private int _putCount;
    private String _insertSql;
    /**
     * Fourteen placeholders, matched in column order by the fourteen set calls in
     * writeGarbageData.
     */
    private String insertgcsql = "insert into GC_DATA values " +
            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * This statement and the next differ only in which half of the comparison row they fill: the
     * HEAP1 columns for dump type 0, the HEAP2 columns for every other type.
     */
    private String updateheapcomp1sql = "update HEAP_COMP " +
            "set HEAP1_TIME = ?, HEAP1_SIZE = ?, HEAP1_OBJ = ? , HEAPCOMP1STATUS = ? " +
            "where ID = ?";
    private String updateheapcomp2sql = "update HEAP_COMP " +
            "set HEAP2_TIME = ?, HEAP2_SIZE = ?, HEAP2_OBJ = ? , HEAPCOMP2STATUS = ? " +
            "where ID = ?";
    private String insertheapdatasql = "insert into HEAP_DATA " +
            "values (?,?,?,?,?)";
    private String findheapcompsql = "select ID from HEAP_COMP " +
            "where ID = ?";
    /**
     * Ten placeholders, bound in createHeapComparisonRecord as identifier, probe ID, then time,
     * size and object count for each half, then both statuses.
     */
    private String insertheapcompsql = "insert into HEAP_COMP " +
            "values (?,?,?,?,?,?,?,?,?,?)";
    /**
     * The cached statements below all belong to SSconn. They are created on first use and must be
     * dropped together with it, which resetSSConnections does.
     */
    private DbPreparedStatement
            pstmtupdateheapcomp1sql = null;

    private DbPreparedStatement
            pstmtinsertgcsql = null;
    private DbPreparedStatement
            pstmtfindheapcompsql = null;
    private DbPreparedStatement
            pstmtinsertheapcompsql = null;
    private DbPreparedStatement
            pstmtinsertheapdatasql = null;
    private DbPreparedStatement
            pstmtupdateheapcomp2sql = null;
    /**
     * Row count after which writeHeapDumpData starts executing the HEAP_DATA batch inside its
     * loop.
     */
    private int _batchThreshold;
    /**
     * Status values written to HEAPCOMP1STATUS and HEAPCOMP2STATUS. A new comparison row starts
     * both halves at HEAP_INIT, and a dump sets its own half to HEAP_SUCCEEDED when it carries a
     * snapshot or to HEAP_FAILED when it does not.
     */
    private static final int HEAP_FAILED = 2;
    private static final int HEAP_INIT = 1;
    private static final int HEAP_SUCCEEDED = 0;
    /**
     * Shared connection for the GC, heap and method profile writers; each of them opens it again
     * whenever it is null or closed.
     */
    private Connection SSconn = null;
    public static final String MSGS_COMPONENT="CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT="CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";


    /**
     * Used only by writeMemoryDumpInfo, on a connection of its own rather than SSconn.
     */
    private String getheapschedulesql = "select SCHED_ID, PROPS, PROBEID from " +
            "HEAP_SCHED_CONFIG where SCHED_ID = ?";
    private String updatepreparestatementsql = "update HEAP_SCHED_CONFIG set PROPS = ? " +
            "where SCHED_ID = ?";
    private String insertMPDataSql = "insert into METHOD_PROFILE_DATA values " +
            "(?,?,?,?,?,?,?,?,?)";
    private DbPreparedStatement pstmtInsertMPData = null;
    // logger for messages
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

    // trace logger
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * Static, so every instance shares these two trimmer tasks. A non-null value means the task is
     * already scheduled, and a second reader does not schedule it again until shutdown clears the
     * field.
     */
    private static DeleteData memoryDeleteData = null;
    private static DeleteData gcDeleteData = null;
    /**
     * Counts writes since the shared connection was last reset. writeMemoryData replaces the
     * connection once this passes 100, and run does so once it passes 1000 while no GC rows are
     * pending.
     */
    private int resetcount = 0;
    /**
     * Number of GC rows added to the batch but not yet executed; run and writeGarbageData use it
     * to decide when to call writeMemoryData.
     */
    private int memorycount = 0;
    /**
     * Constructor.
     */
    public MemoryReaderThread(Configuration config,
            RefTable probes) throws SQLException {

        // Names the thread so it can be identified in thread dumps and traces.
        super("MemoryReaderThread");

        _config = config;
        _probes = probes;

        _active = true;
        // Both values are copied once here, so later changes to the configuration do not reach a
        // running reader.
        _sleepTime = _config.MEMORY_READER_SLEEPTIME;
        _batchThreshold = this._config.BATCH_THRESHOLD;

        _dba = _config.getDbAccess();

        // Trimmers are scheduled only when data trimming is enabled. Otherwise the static task
        // fields stay null, and the cancel calls in shutdown pass null inside their try blocks.
        if(_config.ENABLE_DATATRIMMER){
            registerDeleteDataTasks();
        }

        // Sequence generator for "method_profile_data" table
        _mpSeqGen = new SequenceGen(_dba,
                "METHOD_PROFILE_DATA", _config.MPDATA_SEQ_BLOCK);

    }
    /**
     * Schedules the trimmers for the memory and GC data tables.
     */
    private void registerDeleteDataTasks(){
        final String METHOD = "registerDeleteDataTasks";
        try {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            }
            // Each table's trimmer is built and scheduled only when its delete flag is set and no
            // reader has scheduled one yet. The task gets the table name, the PROBEID and
            // CURRENT_TIME columns and the configured elapsed time, and is scheduled with the
            // configured delay and period.
            if(_config.MEMORY_DATA_DELETE && memoryDeleteData == null){
                memoryDeleteData =
                        new DeleteData(_config,"MEMORY_DATA","PROBEID",true,"CURRENT_TIME",_config.MEMORY_DATA_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(memoryDeleteData,_config.MEMORY_DATA_DELAY, _config.MEMORY_DATA_PERIOD);
            }
            if(_config.GC_DATA_DELETE && gcDeleteData == null){
                gcDeleteData =
                        new DeleteData(_config,"GC_DATA","PROBEID",true,"CURRENT_TIME",_config.GC_DATA_ELAPSED_TIME);
                DBDataCleanUp.getInstance().schedule(gcDeleteData,_config.GC_DATA_DELAY, _config.GC_DATA_PERIOD);
            }
        }
        catch (Exception e) {
            // Any failure is traced and the constructor still completes; the table then simply
            // gets no trimmer from this reader.
            TRC_LOGGER.exception(LogLevel.ERROR,this,"registerDeleteDataTasks",e);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        }
    }
    /**
     * Closes the shared connection and every cached statement, ignoring close failures. It leaves
     * all of them null so the next writer opens a fresh connection and prepares its statements
     * again, and it sets resetcount back to zero.
     */
    private void resetSSConnections() {
        final String METHOD = "resetSSConnections";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        try {
            // A failed close still clears the field, so a connection whose close threw is not
            // handed to the next writer.
            if(SSconn != null) { try { SSconn.close(); SSconn = null;} catch (Exception e) { SSconn = null;} }
            if(pstmtupdateheapcomp1sql != null) {try {pstmtupdateheapcomp1sql.close();pstmtupdateheapcomp1sql = null;} catch (Exception e) { pstmtupdateheapcomp1sql = null;} }
            if(pstmtupdateheapcomp2sql != null) {try {pstmtupdateheapcomp2sql.close();pstmtupdateheapcomp2sql = null;} catch (Exception e) { pstmtupdateheapcomp2sql = null;} }

            if(pstmtinsertgcsql != null) {try {pstmtinsertgcsql.close();pstmtinsertgcsql = null;} catch (Exception e) { pstmtinsertgcsql = null;} }
            if(pstmtfindheapcompsql != null) {try {pstmtfindheapcompsql.close();pstmtfindheapcompsql = null;} catch (Exception e) {  pstmtfindheapcompsql = null; } }
            if(pstmtinsertheapcompsql != null) {try {pstmtinsertheapcompsql.close();pstmtinsertheapcompsql = null;} catch(Exception e) { pstmtinsertheapcompsql = null;} }
            if(pstmtinsertheapdatasql != null) {try {pstmtinsertheapdatasql.close();pstmtinsertheapdatasql = null;} catch(Exception e) { pstmtinsertheapdatasql = null;} }

            if(pstmtInsertMPData != null) {try {pstmtInsertMPData.close();pstmtInsertMPData = null;} catch(Exception e) { pstmtInsertMPData = null;} }


        }
        finally
        {
            // The finally block repeats the clearing, so the fields end up null even if something
            // unexpected escapes the close attempts above.
            SSconn = null;
            resetcount = 0;
            pstmtinsertgcsql = null;
            pstmtfindheapcompsql = null;
            pstmtinsertheapcompsql = null;
            pstmtinsertheapdatasql = null;
            pstmtupdateheapcomp1sql = null;
            pstmtupdateheapcomp2sql = null;
            pstmtInsertMPData = null;
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Read data from queue and write into the database.
     */
    public void run()
    {
        final String METHOD = "run";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // The consumer is fetched lazily and set back to null after a communication error, which
        // makes the next pass fetch it again.
        Consumer consumer = null;
        _putCount = 0;
        // The loop ends only when shutdown clears _active. Interrupted sleeps are swallowed, so
        // the flag is simply rechecked on the next pass.
        while (_active) {
            // If not connected to consumer, try to connect to it
            if (consumer == null) {
                try {
                    // Obtains the consumer for the "memory" queue from the server's archive agent
                    // service; any failure leaves it null and the thread sleeps before retrying.
                    consumer = Server.getInstance().getArchiveAgentService().
                            getInProcessConsumer (QUEUE_NAME);
                }
                catch (Exception ex) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                    consumer = null;    // just to make sure
                    // Wait some time before trying to connect again...
                    try { sleep(_sleepTime); } catch (InterruptedException e) {}
                }
            }

            // If connected to consumer, try to get data from it
            if (consumer != null) {
                Object obj = null;
                try {
                    // Dequeue object
                    obj = consumer.dequeue();

                    // If no object, wait a little bit and try again
                    if (obj == null) {
                        // An idle queue is the point at which pending GC rows get executed, so
                        // they reach the database even when fewer than 101 have arrived.
                        if(memorycount > 0)
                        {
                            writeMemoryData();
                        }
                        if (_putCount > 0) {
                            _putCount = 0;
                        }
                        try { sleep(_sleepTime); } catch (InterruptedException e) {}
                        continue;
                    }
                    // Before any non-GC object is written, the pending GC batch is executed, which
                    // also closes its statement and restores auto-commit on the shared connection.
                    // With nothing pending, a connection that has served more than 1000 writes is
                    // replaced instead.
                    if(!(obj instanceof GarbageCollectionRecord )) {
                        if(memorycount > 0)
                        {
                            writeMemoryData();
                        } else{
                            if (resetcount > 1000) {
                                resetcount = 0;
                                resetSSConnections();
                            }
                        }
                    }

                    // Put object in the database
                    if (obj instanceof GarbageCollectionRecord) {
                        try {
                            // A failed GC write is logged and the loop goes on to the next object.
                            // For SQL errors, writeGarbageData has already dropped the batch and
                            // reset the connection.
                            writeGarbageData((GarbageCollectionRecord)obj);
                            _putCount++;
                        }
                        catch (Exception ex) {
                            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                            MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0031E",ex);
                        }
                    } else if (obj instanceof MarshalledObject) {

                        // Get marshaled object
                        Object marObject = null;
                        try {
                            // MarshalledObject.get deserializes the wrapped object; for this class
                            // a failure ends the whole reader.
                            marObject = ((MarshalledObject)obj).get();
                        }
                        catch (IOException ioe) {
                            // An object that cannot be unmarshalled stops the thread: the
                            // connection is released and run returns without waiting for shutdown.
                            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ioe);
                            // Problem unmarshalling data object, stop reading.
                            resetSSConnections();
                            return;
                        }
                        catch (ClassNotFoundException cnfe) {
                            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", cnfe);
                            resetSSConnections();
                            return;
                        }

                        // Objects that are none of HeapDumpData, MemoryDumpInfo or MPData fall
                        // through all three branches and are dropped without a trace entry. The
                        // same happens to a queue object that is neither a GC record nor
                        // marshalled.
                        if(marObject instanceof HeapDumpData)
                        {
                            HeapDumpData heapData = null;
                            // Cast into the proper object; ignore in case of error.
                            try {
                                heapData = (HeapDumpData)marObject;
                            }
                            catch (Exception ex) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                            }
                            if (heapData != null) {
                                try {
                                    writeHeapDumpData(heapData);
                                }
                                catch (SQLException ex) {
                                    // SQL failures from a heap dump are reported and the dump is
                                    // dropped. The writer has already reset the connection before
                                    // rethrowing.
                                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                                    MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0031E",ex);
                                }
                            }
                        } else if(marObject instanceof MemoryDumpInfo)
                        {
                            if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                                TRC_LOGGER.log(LogLevel.INFO,
                                        this,
                                        METHOD,
                                        "Received MemoryDumpInfo: " +
                                        marObject);
                            }

                            MemoryDumpInfo memData = null;
                            // Cast into the proper object; ignore in case of error.
                            try {
                                memData = (MemoryDumpInfo)marObject;
                            }
                            catch (Exception ex) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                            }
                            if (memData != null) {
                                try {
                                    writeMemoryDumpInfo(memData);
                                }
                                catch (SQLException ex) {
                                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                                    MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0031E",ex);
                                }
                            }
                        } else if (marObject instanceof MPData) {
                            MPData mpData = null;
                            // Cast into the proper object; ignore in case of error.
                            try {
                                mpData = (MPData)marObject;
                            }
                            catch (Exception ex) {
                                TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                            }

                            if (mpData != null) {
                                try {
                                    // Method profile rows are written only when the list holds at
                                    // least one entry; writeMPData returns at once otherwise.
                                    writeMPData(mpData);
                                }
                                catch (SQLException ex) {
                                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                                    MSG_LOGGER.message(LogLevel.ERROR, this, "run", "CYNAA0031E",ex);
                                }
                            }
                        }
                    }
                }
                catch (ArchiveAgentExceptionCommunication ex) {
                    // Error reading from queue, ignore data and try to
                    // connect again to the consumer in a new loop
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", ex);
                    consumer = null;    // this will try to reconnect in next loop
                }
                catch (ArchiveAgentExceptionEOF ex) {
                    // No more data is available yet in the consumer, wait a
                    // little bit and try again
                    try { sleep(_sleepTime); } catch (InterruptedException e) {}
                }
            }
        }
        // Releases the shared connection and cached statements once the loop has ended.
        resetSSConnections();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Stops the reader and cancels the trimmers.
     */
    public void shutdown()
    {
        final String METHOD = "shutdown";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Clearing the flag stops run after its current pass. interrupt then cuts short a sleep,
        // so the thread does not wait a full _sleepTime before noticing.
        _active = false;
        // unSchedule the trimmers.
        try{
            // Cancel failures, including a task that was never scheduled, are ignored so that
            // shutdown goes on to interrupt the thread.
            DBDataCleanUp.getInstance().cancel(memoryDeleteData);
        }
        catch(Exception ignore) {}
        try{
            DBDataCleanUp.getInstance().cancel(gcDeleteData);
        }
        catch(Exception ignore) {}
        // A restarted reader schedules them again.
        memoryDeleteData = null;
        gcDeleteData = null;

        interrupt();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Commits the batched GC statement or resets the connection.
     */
    private void writeMemoryData() {
        try{
            // memorycount is cleared before the batch runs, so rows from a failed batch are not
            // retried. resetcount counts this flush toward the periodic connection reset.
            memorycount = 0;
            resetcount++;
            // String literals are interned, so synchronizing on "GC_DATA" shares one lock with
            // every block in the JVM that locks the same literal, including those in other reader
            // instances.
            synchronized("GC_DATA") {
                try {
                    pstmtinsertgcsql.executeBatch();
                    pstmtinsertgcsql.commit();
                }
                catch (SQLException e) {
                    TRC_LOGGER.exception(LogLevel.ERROR,this, "writeMemoryData",e);
                    Util.handleBatchUpdateException(e);
                    try{
                        // On a failed batch, the work is rolled back and the shared connection is
                        // replaced, so the next GC row starts on a fresh connection.
                        pstmtinsertgcsql.rollback();
                    }catch(Exception ee){}
                    resetSSConnections();
                }
            }
        }
        finally
        {
            // Turning auto-commit back on ends the batch mode set by writeGarbageData. If this
            // fails, the connection is replaced.
            if(SSconn != null) {
                try {
                    SSconn.setAutoCommit(true);
                } catch (Exception e) { resetSSConnections();}
            }
            try{
                // The GC statement is closed after every flush, so writeGarbageData prepares it
                // again for the next batch.
                if(pstmtinsertgcsql != null){ pstmtinsertgcsql.close();}
            }catch(Exception ex){}
            pstmtinsertgcsql = null;
            // resetcount also counts heap writes, so the connection is replaced once the total
            // passes 100. For example, the 101st counted write since the last reset triggers it
            // here.
            if(resetcount > 100 ){
                resetSSConnections();
                resetcount = 0;
            }
        }

    }

    /**
     * Adds a garbage collection record to the GC batch.
     *
     * @param garbageCollectionRecord the record to write
     *
     * @throws SQLException if the database access fails
     */
    public void writeGarbageData(GarbageCollectionRecord
                    garbageCollectionRecord) throws SQLException
    {

        ResultSet rs = null;
        Calendar calendar =  Calendar.getInstance();

        Connection conn =null;
        String probeId = garbageCollectionRecord.getOctigateID();
        long time =garbageCollectionRecord.getStartTimeInMillis();
        int x = 1;
        Timestamp timestamp = new Timestamp(garbageCollectionRecord.getStartTimeInMillis());

        // A GMT calendar on the same instant supplies the UTC hour, day of year and minute
        // columns. At 23:30 GMT on day 100, with a default zone two hours ahead, the UTC values
        // are 23, 100 and 30.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(timestamp);
        int utchourValue = cal.get(Calendar.HOUR_OF_DAY);
        int utcdayValue =  cal.get(Calendar.DAY_OF_YEAR);
        int utcminuteValue = cal.get(Calendar.MINUTE);

        // The default-zone calendar supplies year, day of year, hour and minute. In the same
        // example these become day 101, hour 1, minute 30.
        calendar.setTime(timestamp);
        int yearValue = calendar.get(Calendar.YEAR);
        int doyValue =  calendar.get(Calendar.DAY_OF_YEAR);
        int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteValue = calendar.get(Calendar.MINUTE);

        final String METHOD = "writeGarbageData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, garbageCollectionRecord);
        }
        // Each record counts as one collection in the gcCount column.
        int gcCount = 1;
        long gcTime =
                garbageCollectionRecord.getGarbageCollectionTime();
        long avgHeapSize = garbageCollectionRecord.getHeapSize();
        long usedObjects = garbageCollectionRecord.getUsedObjects();
        int usedobj;


        // Write values in the database
        try {
            // Reopens the shared connection if needed, then counts the row as pending before
            // binding it.
            if(SSconn == null || SSconn.isClosed()){
                SSconn = _dba.getDbConn();
            }
            memorycount++;

            // Auto-commit stays off until writeMemoryData executes the batch and turns it back on.
            SSconn.setAutoCommit(false);

            // The statement is kept across calls, so rows accumulate in one batch until
            // writeMemoryData closes it.
            if(pstmtinsertgcsql==null) {
                pstmtinsertgcsql = _dba.prepareStatement(SSconn,insertgcsql);
            }
            x = 1;

            pstmtinsertgcsql.setString(x++, probeId);
            pstmtinsertgcsql.setTimestamp(x++, timestamp);
            pstmtinsertgcsql.setInt(x++, yearValue);
            pstmtinsertgcsql.setInt(x++, doyValue);
            pstmtinsertgcsql.setInt(x++, hourValue);
            pstmtinsertgcsql.setInt(x++, minuteValue);
            pstmtinsertgcsql.setInt(x++, gcCount);
            // Integer division truncates: a gcTime of 2500 is stored as 2.
            pstmtinsertgcsql.setInt(x++, (int)(gcTime/1000));
            // Divided by 1048576 (2 to the 20th) with truncation: a heap size of 3,500,000 is
            // stored as 3.
            pstmtinsertgcsql.setInt(x++, (int)(avgHeapSize/(1048576)));
            String usedobjstr = Long.toString(usedObjects);
            if(usedobjstr==null || usedobjstr.trim().equals("")) {
                usedobjstr="0";
            }
            // Values outside the int range make parseInt throw NumberFormatException. The generic
            // catch below only traces it, so the row is not added and nothing reaches run.
            usedobj = Integer.parseInt(usedobjstr);
            pstmtinsertgcsql.setInt(x++, usedobj);

            // The raw start time in milliseconds is stored next to the timestamp column.
            pstmtinsertgcsql.setLong(x++, time);
            pstmtinsertgcsql.setInt(x++, utchourValue);
            pstmtinsertgcsql.setInt(x++, utcdayValue);
            pstmtinsertgcsql.setInt(x++, utcminuteValue);
            pstmtinsertgcsql.addBatch();
            // The batch is executed as soon as it holds 101 pending rows: memorycount reaches 101
            // on the 101st row and the test passes.
            if(memorycount > 100)
            {
                writeMemoryData();
            }
        }
        catch (SQLException ex) {
            // On a SQL error, the pending batch is discarded with its statement, the connection is
            // reset, and the exception goes back to run.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeGarbageData", ex);
            memorycount=0;
            try{
                pstmtinsertgcsql.rollback(); }catch(Exception eex){}
                try{if(pstmtinsertgcsql != null){ pstmtinsertgcsql.close();}} catch(Exception new_ex){}
                pstmtinsertgcsql = null;
                MSG_LOGGER.message(LogLevel.ERROR, this, "writeGarbageData", "CYNAA0029E",ex,"gcdata");
                resetSSConnections();
                throw ex;
        }
        catch (Exception ex) {
            // Non-SQL failures are only traced, and the caller sees a normal return.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeGarbageData", ex);
        }
        finally {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }

    }



    /**
     * Writes a heap dump into the heap comparison and heap data tables.
     *
     * @param heapDumpData the heap dump to write
     *
     * @throws SQLException if the database access fails
     */
    public void writeHeapDumpData(HeapDumpData
            heapDumpData) throws SQLException
    {

        ResultSet rs = null;
        final String METHOD = "writeHeapDumpData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, heapDumpData);
        }
        // Makes sure the HEAP_COMP row exists before either update; SQL errors from it propagate
        // out of this method.
        createHeapComparisonRecord(heapDumpData);
        // Get the heapComp Id and the dump type.
        String identifier = heapDumpData.getIdentifier();
        // Type 0 fills the first half of the comparison row, and every other value fills the
        // second.
        int heapDumpType = heapDumpData.getType();
        int x =1;
        Timestamp timestamp =
                new Timestamp(heapDumpData.getSnapShotTime());

        // Write values in the database

        HeapSnapShot heapSnapShot = heapDumpData.getHeapSnapShot();

        // A dump without a snapshot marks its half as HEAP_FAILED with zero size and object count,
        // and writes no HEAP_DATA rows.
        if (heapSnapShot == null) {

            try {
                if(SSconn == null || SSconn.isClosed()){
                    SSconn = _dba.getDbConn();
                }
                resetcount++;
                if (heapDumpType == 0) {
                    if(pstmtupdateheapcomp1sql==null) {
                        pstmtupdateheapcomp1sql = _dba.prepareStatement(SSconn,updateheapcomp1sql);
                    }
                    else{
                        pstmtupdateheapcomp1sql.clearParameters();
                    }
                    x=1;

                    pstmtupdateheapcomp1sql.setTimestamp(x++, timestamp);
                    pstmtupdateheapcomp1sql.setLong(x++, 0);
                    pstmtupdateheapcomp1sql.setLong(x++, 0);
                    pstmtupdateheapcomp1sql.setInt(x++, HEAP_FAILED);
                    pstmtupdateheapcomp1sql.setString(x++, identifier);
                    // Locking the interned "HEAP_COMP" literal serialises statements on that table
                    // with every other block in the JVM that locks the same literal.
                    synchronized("HEAP_COMP") {
                        pstmtupdateheapcomp1sql.executeUpdate();
                    }
                }
                else {
                    if(pstmtupdateheapcomp2sql==null) {
                        pstmtupdateheapcomp2sql = _dba.prepareStatement(SSconn,updateheapcomp2sql);
                    }
                    else{
                        pstmtupdateheapcomp2sql.clearParameters();
                    }
                    x=1;
                    pstmtupdateheapcomp2sql.setTimestamp(x++, timestamp);
                    pstmtupdateheapcomp2sql.setLong(x++, 0);
                    pstmtupdateheapcomp2sql.setLong(x++, 0);
                    pstmtupdateheapcomp2sql.setInt(x++, HEAP_FAILED);
                    pstmtupdateheapcomp2sql.setString(x++, identifier);
                    synchronized("HEAP_COMP") {
                        pstmtupdateheapcomp2sql.executeUpdate();
                    }
                }
            }
            catch (SQLException ex) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "writeHeapDumpData", ex);
                MSG_LOGGER.message(LogLevel.ERROR, this, "writeHeapDumpData", "CYNAA0029E",ex,"heapcomp");
                resetSSConnections();
                throw ex;
            }
            catch (Exception ex) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "writeHeapDumpData", ex);
            }
            finally {
                // The commit runs even after a non-SQL error. A SQLException from commit is
                // rethrown and replaces any exception already in flight, while other throwables
                // are swallowed.
                try{
                    if(SSconn != null) {
                        SSconn.commit(); }
                } catch(SQLException sql) { throw sql;} catch(Throwable ttt) {}
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
            // This early return skips the HEAP_DATA section entirely.
            return;
        }

        long heapSize = heapSnapShot.getHeapSize();
        long heapObjectCount = heapSnapShot.getObjectCount();
        ArrayList classHeapList =
                heapSnapShot.getClassHeapList();

        try {
            if(SSconn == null || SSconn.isClosed()){
                SSconn = _dba.getDbConn();
            }
            resetcount++;
            // A dump with a snapshot records its half's time, heap size and object count with
            // status HEAP_SUCCEEDED.
            if (heapDumpType == 0) {
                if(pstmtupdateheapcomp1sql==null) {
                    pstmtupdateheapcomp1sql = _dba.prepareStatement(SSconn,updateheapcomp1sql);
                }
                else{
                    pstmtupdateheapcomp1sql.clearParameters();
                }
                x=1;

                pstmtupdateheapcomp1sql.setTimestamp(x++, timestamp);
                pstmtupdateheapcomp1sql.setLong(x++, heapSize);
                pstmtupdateheapcomp1sql.setLong(x++, heapObjectCount);
                pstmtupdateheapcomp1sql.setInt(x++, HEAP_SUCCEEDED);
                pstmtupdateheapcomp1sql.setString(x++, identifier);
                synchronized("HEAP_COMP") {
                    pstmtupdateheapcomp1sql.executeUpdate();
                }
            }
            else {
                if(pstmtupdateheapcomp2sql==null) {
                    pstmtupdateheapcomp2sql = _dba.prepareStatement(SSconn,updateheapcomp2sql);
                }
                else{
                    pstmtupdateheapcomp2sql.clearParameters();
                }
                x=1;
                pstmtupdateheapcomp2sql.setTimestamp(x++, timestamp);
                pstmtupdateheapcomp2sql.setLong(x++, heapSize);
                pstmtupdateheapcomp2sql.setLong(x++, heapObjectCount);
                pstmtupdateheapcomp2sql.setInt(x++, HEAP_SUCCEEDED);
                pstmtupdateheapcomp2sql.setString(x++, identifier);
                synchronized("HEAP_COMP") {
                    pstmtupdateheapcomp2sql.executeUpdate();
                }
            }
        }
        catch (SQLException ex) {
            // A failed update is reported, the connection is reset and the error goes to run; no
            // HEAP_DATA rows are written for this dump.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeHeapDumpData", ex);
            MSG_LOGGER.message(LogLevel.ERROR, this, "writeHeapDumpData", "CYNAA0029E",ex,"heapcomp");
            resetSSConnections();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
            throw ex;
        }
        finally {
            try{
                if(SSconn != null) {
                    SSconn.commit(); }
            } catch(SQLException sql) { throw sql;} catch(Throwable ttt) {}
        }

        // Second phase: one HEAP_DATA row per class, keyed by identifier and dump type. Failures
        // here are traced but not rethrown, because the catch at the end of this block absorbs
        // them.
        try {
            if(SSconn == null || SSconn.isClosed()){
                SSconn = _dba.getDbConn();
            }
            if(pstmtinsertheapdatasql==null){
                pstmtinsertheapdatasql = _dba.prepareStatement(SSconn,insertheapdatasql);
            }
            pstmtinsertheapdatasql.setAutoCommit(false);

            for(int i = 0; i < classHeapList.size(); i++) {

                ClassHeapInfo classHeapInfo = (ClassHeapInfo) classHeapList.get(i);


                // Class names longer than 120 characters are cut to their first 120; a
                // 150-character name keeps characters 0 to 119.
                String className = (classHeapInfo.getClassName().length() > 120)?classHeapInfo.getClassName().substring(0,120):classHeapInfo.getClassName();
                long instanceCount = classHeapInfo.getInstanceCount();
                long totalSize = classHeapInfo.getTotalSize();
                x=1;

                pstmtinsertheapdatasql.setString(x++, identifier);
                pstmtinsertheapdatasql.setInt(x++, heapDumpType);
                pstmtinsertheapdatasql.setString(x++, className);
                pstmtinsertheapdatasql.setLong(x++, instanceCount);
                pstmtinsertheapdatasql.setLong(x++, totalSize);
                pstmtinsertheapdatasql.addBatch();

                // Once the loop index passes _batchThreshold, the rows batched so far are executed
                // and committed. With a threshold of 100, the 102 rows pending at index 101 are
                // sent together.
                if(i > this._batchThreshold) {
                    synchronized("HEAP_DATA") {
                        try {
                            pstmtinsertheapdatasql.executeBatch();
                            pstmtinsertheapdatasql.commit();
                        }
                        catch (SQLException e) {
                            TRC_LOGGER.exception(LogLevel.ERROR,this, "writeHeapDumpData",e);
                            Util.handleBatchUpdateException(e);
                            try{
                                pstmtinsertheapdatasql.rollback(); } catch(Exception exx){}
                            resetSSConnections();
                            // This rethrow is caught by the outer catch of this block, so the
                            // caller of writeHeapDumpData does not see it.
                            throw e;
                        }
                    }
                }
            } // for

            // Executes and commits whatever rows remain after the loop; with an empty class list,
            // the batch is empty.
            synchronized("HEAP_DATA") {
                try {
                    pstmtinsertheapdatasql.executeBatch();
                    pstmtinsertheapdatasql.commit();
                }
                catch (SQLException e) {
                    TRC_LOGGER.exception(LogLevel.ERROR,this, "writeHeapDumpData",e);
                    Util.handleBatchUpdateException(e);
                    try{
                        pstmtinsertheapdatasql.rollback(); }catch(Exception ee){}
                    resetSSConnections();
                }
            }
        }
        catch (SQLException ex) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "writeHeapDumpData", ex);
        }
        finally{
            try {
                // The statement is closed and cleared after each dump, so the next dump prepares
                // it again.
                if(pstmtinsertheapdatasql != null) {
                    pstmtinsertheapdatasql.close(); }
                pstmtinsertheapdatasql = null;
            } catch(Throwable tt) { pstmtinsertheapdatasql = null; }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }


    /**
     * Creates the heap comparison record if it does not exist yet.
     *
     * @param heapDumpData the heap dump whose record is needed
     *
     * @throws SQLException if the database access fails
     */
    private void createHeapComparisonRecord(HeapDumpData heapDumpData) throws SQLException
    {
        ResultSet rs = null;
        Connection conn = null;
        String id = null;
        final String METHOD = "createHeapComparisonRecord";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, heapDumpData);
        }
        // probeId only gets a value when a new row has to be inserted.
        String probeId = "";
        String identifier = heapDumpData.getIdentifier();

        try {
            if(SSconn == null || SSconn.isClosed()){
                SSconn = _dba.getDbConn();
            }
            resetcount++;
            try {

                // Looks the row up by identifier; a non-null first column counts as proof that it
                // exists.
                if(pstmtfindheapcompsql==null) {
                    pstmtfindheapcompsql = _dba.prepareStatement(SSconn,findheapcompsql);
                }
                pstmtfindheapcompsql.setString(1, identifier);
                synchronized("HEAP_COMP") {
                    rs = pstmtfindheapcompsql.executeQuery();
                }
                if (rs != null   &&    rs.next()) {
                    id = rs.getString(1);
                }
            }
            catch (SQLException ex) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "createHeapComparisonRecord", ex);
                MSG_LOGGER.message(LogLevel.ERROR, this, "createHeapComparisonRecord", "CYNAA0029E",ex,"heapcomp");
                resetSSConnections();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }
                throw ex;
            }
            finally {
                try{
                    if(rs != null) {rs.close();} }
                catch(Throwable tt) { }

                try{
                    // The lookup statement is closed and cleared on every call, so each call
                    // prepares it afresh. A SQLException from close is rethrown.
                    if(pstmtfindheapcompsql != null) { pstmtfindheapcompsql.close();}
                } catch (SQLException sql) { pstmtfindheapcompsql = null; throw sql; }
                catch (Throwable tt){}
                pstmtfindheapcompsql = null;
            } // finally

            boolean recordExists = (id != null);

            // A new row starts both halves at the current time, with size and object count 0 and
            // status HEAP_INIT. writeHeapDumpData then overwrites the half that matches the dump
            // type, so after a first type-0 dump the HEAP2 half still reads HEAP_INIT.
            if (!recordExists) {

                probeId = heapDumpData.getComponentID();
                Timestamp timestamp =
                        new Timestamp(System.currentTimeMillis());

                try {
                    if(pstmtinsertheapcompsql==null) {
                        pstmtinsertheapcompsql = _dba.prepareStatement(SSconn,insertheapcompsql);
                    }
                    else{
                        pstmtinsertheapcompsql.clearParameters();
                    }
                    int x=1;

                    pstmtinsertheapcompsql.setString(x++, identifier);
                    pstmtinsertheapcompsql.setString(x++, probeId);
                    pstmtinsertheapcompsql.setTimestamp(x++, timestamp);
                    pstmtinsertheapcompsql.setLong(x++, 0);
                    pstmtinsertheapcompsql.setLong(x++, 0);
                    pstmtinsertheapcompsql.setTimestamp(x++, timestamp);
                    pstmtinsertheapcompsql.setLong(x++, 0);
                    pstmtinsertheapcompsql.setLong(x++, 0);
                    pstmtinsertheapcompsql.setInt(x++, HEAP_INIT);
                    pstmtinsertheapcompsql.setInt(x++, HEAP_INIT);
                    synchronized("HEAP_COMP") {
                        pstmtinsertheapcompsql.executeUpdate();
                    }
                }
                catch (SQLException ex) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "createHeapComparisonRecord", ex);
                    MSG_LOGGER.message(LogLevel.ERROR, this, "createHeapComparisonRecord", "CYNAA0029E",ex,"heapcomp");
                    resetSSConnections();
                    throw ex;
                }
            }
        }
        catch (SQLException ex) {
            // Catches connection failures and also the errors rethrown by the inner lookup and
            // insert blocks, which are then logged and the connection reset a second time before
            // going to the caller.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "createHeapComparisonRecord", ex);
            MSG_LOGGER.message(LogLevel.ERROR, this, "createHeapComparisonRecord", "CYNAA0029E",ex,"heapcomp");
            resetSSConnections();
            throw ex;
        }
        finally {
            try {
                // The insert, or the lookup alone, is committed here. A SQLException from this
                // step replaces any exception already thrown.
                if(SSconn != null) { SSconn.setAutoCommit(false); }
                SSconn.commit();
            }
            catch (SQLException sql) { throw sql;}
            catch (Throwable tt) { }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Records the file name and status reported for a heap schedule in the PROPS XML of its
     * HEAP_SCHED_CONFIG row, using a connection of its own that is closed in finally. The XML is
     * parsed with convertXMLtoProps, the two keys are overwritten, and convertPropstoXML rebuilds
     * the XML, so other properties survive.
     */
    public void writeMemoryDumpInfo(MemoryDumpInfo memoryDumpInfo) throws SQLException
    {
        final String METHOD = "writeMemoryDumpInfo(MemoryDumpInfo memoryDumpInfo)";
        TRC_LOGGER.log(LogLevel.INFO,this,METHOD,"Receied heap schedule: ID: " +
                memoryDumpInfo.getScheduleId() + " fileName: " +
                memoryDumpInfo.getFileName() + " Status: " + memoryDumpInfo.getStatus());
        ResultSet resultSet = null;
        Connection conn = null;
        String schedId = memoryDumpInfo.getScheduleId();
        String fileName = memoryDumpInfo.getFileName();
        int status = memoryDumpInfo.getStatus();
        DbPreparedStatement pstmtgetheapschedule = null;
        DbPreparedStatement pstmtupdateheapschedule = null;

        try {
            // A separate connection keeps this update out of the GC batch transaction on SSconn.
            conn = _dba.getDbConn();
            pstmtgetheapschedule = _dba.prepareStatement(conn,getheapschedulesql);
            pstmtgetheapschedule.setString(1,schedId);
            resultSet = pstmtgetheapschedule.executeQuery();
            if (resultSet.next() ) {
                String propsXml =
                        resultSet.getString("PROPS");
                Properties props = convertXMLtoProps(propsXml);
                // Concatenation with "" stores a null file name as the text "null" and a status of
                // 2 as "2".
                props.setProperty("FileName", fileName + "");
                props.setProperty("Status",status + "");
                propsXml = convertPropstoXML(props);

                pstmtupdateheapschedule = _dba.prepareStatement(conn,updatepreparestatementsql);
                pstmtupdateheapschedule.setString(1,propsXml);
                pstmtupdateheapschedule.setString(2,schedId);
                pstmtupdateheapschedule.execute();
                pstmtupdateheapschedule.close();
            }
            else {
                // An unknown schedule ID only produces a warning, and nothing is written.
                TRC_LOGGER.log(LogLevel.WARN,this,METHOD,"Received heap schedule that doesn't exist in database " +
                        "Schedule ID: " + schedId + " fileName : " + fileName);
            }
        }
        catch (SQLException ex) {
            // SQL errors are logged and rethrown to run, which reports them and goes on. Other
            // exceptions are only traced.
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
            try {
                pstmtupdateheapschedule.rollback();
            } catch (Exception eex){}

            try{
                if(pstmtupdateheapschedule != null) {
                    pstmtupdateheapschedule.close(); }
            }catch(Exception noex){}
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E",ex,"memorydumpinfo");
            throw ex;
        } catch (Exception ex) {
            TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while populating " +
                    "MemoryDumpInfo for " + schedId + " FileName : " + fileName);


            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        }
        finally {
            try { if (conn != null) {
                    conn.close(); }
            } catch (Throwable tt) { }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }
    /**
     * Builds a flat XML string with one property element per non-null key and value, each passed
     * through PropertyUtil.escape; convertXMLtoProps reads this layout back. For a single pair a=b
     * that escaping leaves unchanged, the result is <properties> <property name="a" value="b">
     * </property> </properties>. A null argument gives just the outer properties pair.
     */
    public static String convertPropstoXML(Properties props){
        StringBuffer result = new StringBuffer();

        result.append("<properties>");

        if(props != null) {
            // Enumeration order follows the underlying Hashtable, not insertion order, so the
            // element order in the output can change between calls.
            Enumeration iter = props.keys();

            while(iter.hasMoreElements()) {
                Object key = iter.nextElement();
                Object val = props.get(key);
                if(key != null && val != null) {
                    // escaped as the kernel writes them, so they read back as written
                    String tempXML = " <property name=\"" +  PropertyUtil.escape(key.toString()) + "\" " +
                            "value=\"" + PropertyUtil.escape(val.toString()) + "\"> </property> ";
                    result.append(tempXML);
                }
            }
        }
        result.append("</properties>");
        return result.toString();
    }

    /**
     * Reads the layout convertPropstoXML writes by splitting on double quotes. The token after one
     * that contains "property name=" is taken as a name, and the token after one that contains
     * "value=" as its value. For <property name="a" value="b"> the tokens are "<property name=",
     * "a", " value=", "b" and ">", which yields a=b.
     */
    public static Properties convertXMLtoProps(String xml){

        // Null input yields an empty Properties.
        if(xml == null || xml == ""){
            return new Properties();
        }
        // StringTokenizer skips empty tokens, so an empty value "" produces no token of its own;
        // the next token is the markup that follows it.
        StringTokenizer tok = new StringTokenizer(xml,"\"");
        Properties props = new Properties();
        String name = "";
        String val = "";
        boolean isNextName = false;
        boolean isNextValue = false;
        while (tok.hasMoreTokens()) {
            String str = tok.nextToken();
            if (str != null) {
                if (isNextName) {
                    name = PropertyUtil.unescape(str.trim());
                    // the name is taken whole: no text in it is read as markup
                    str = "";
                    val = "";
                    isNextName = false;
                    isNextValue = false;
                }
                else if (isNextValue) {
                    val = str.trim();
                    // A value with no name before it is ignored.
                    if (name.length() > 0) {
                        try {
                            // the markup after an empty value begins with the end of the tag
                            if((val.startsWith(">") || val.startsWith("/>")) && (val.indexOf("name=") != -1 || val.indexOf("/property") != -1 || val.indexOf("properties>") != -1 || val.indexOf("<properties") != -1)) {
                                val = "";
                            } else {
                                // the value is taken whole: no text in it is read as markup
                                str = "";
                            }
                            // The stored value is passed through PropertyUtil.unescape, matching
                            // the escape applied when the XML was written.
                            props.put(name, PropertyUtil.unescape(val));
                            name = "";
                            val = "";
                        }
                        catch (Throwable exc) {
                            // A failure while storing is printed to standard output, and parsing
                            // continues with the next token.
                            System.out.println("exception in convertXMLToProps" +
                                    exc);
                        }
                    }
                    isNextValue = false;
                    isNextName = false;
                }

                // Runs for every token, including the one just consumed unless str was blanked
                // above. This is how the markup after an empty value can still start the next
                // name.
                if (str.indexOf("property name=") != -1) {
                    isNextName = true;
                    isNextValue = false;
                }
                else if (str.indexOf("value=") != -1) {
                    isNextName = false;
                    isNextValue = true;
                }
            }
        } //while
        return props;
    }

    /**
     * Writes the method profiling data into the database.
     *
     * @param mpData the method profiling data to write
     *
     * @throws SQLException if the database access fails
     */
    private void writeMPData(MPData mpData) throws SQLException {

        final String METHOD = "writeMPData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, mpData);
        }
        ArrayList<MPInfo> mpInfos = mpData.getMPInfos();
        // A null or empty list returns before the database is touched.
        if (mpInfos == null || mpInfos.size() <= 0 ) return;

        int probeId = 0;
        int mpDataId = 0;
        Timestamp snapShot = null;
        int interval = 0;

        try {
            if(SSconn == null || SSconn.isClosed()){
                SSconn = _dba.getDbConn();
            }

            if(pstmtInsertMPData==null) {
                pstmtInsertMPData = _dba.prepareStatement(SSconn,insertMPDataSql);
            }
            // Get probe reference ID from main agent ID
            probeId = _probes.getId(Util.getGenericId(mpData.getComponentId()));

            // Get next sequence number
            mpDataId = _mpSeqGen.getNextKey();

            snapShot = new Timestamp(mpData.getSnapShotTime());
            interval = mpData.getInterval();

            MPInfo mpInfo = null;
            int index = 1;
            for (int i = 0; i < mpInfos.size(); i++) {

                mpInfo = (MPInfo)mpInfos.get(i);
                // Null entries are skipped, and no row is written for them.
                if (mpInfo == null) continue;

                index = 1;
                pstmtInsertMPData.setInt(index++, mpDataId);
                pstmtInsertMPData.setInt(index++, probeId);
                pstmtInsertMPData.setString(index++, mpInfo.getMethodName());
                pstmtInsertMPData.setLong(index++, mpInfo.getCpu());
                pstmtInsertMPData.setLong(index++, mpInfo.getClock());
                pstmtInsertMPData.setInt(index++, mpInfo.getHits());
                pstmtInsertMPData.setTimestamp(index++, snapShot);
                // The eighth column is always written as SQL NULL.
                pstmtInsertMPData.setNull(index++, java.sql.Types.CHAR);
                pstmtInsertMPData.setInt(index++, interval);
                // Each row is executed on its own rather than batched, so with auto-commit on,
                // rows before a failing one stay in the table.
                pstmtInsertMPData.executeUpdate();
            }
            // Commits only when the shared connection has auto-commit off, as writeGarbageData
            // leaves it while GC rows are pending; otherwise each insert was already committed as
            // it ran.
            if (!SSconn.getAutoCommit()) {
                SSconn.commit();
            }
        }
        catch (SQLException ex) {
            // On a SQL error, the statement and connection are dropped and the exception goes to
            // run. Other exceptions are only reported.
            TRC_LOGGER.exception(LogLevel.ERROR,this, "writeMpData",ex);
            try {
                if(pstmtInsertMPData != null) {
                    pstmtInsertMPData.close(); }
            }catch(Exception ignore) {}
            pstmtInsertMPData = null;
            MSG_LOGGER.message(LogLevel.ERROR,this, "writeMPData","CYNAA0029E",ex,"mpData");
            resetSSConnections();
            throw ex;
        }
        catch (Exception ex) {
            MSG_LOGGER.message(LogLevel.ERROR,this, "writeMPData","CYNAA0029E",ex,"mpData");
        }
        finally {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }
}
