/*
 * Runs a background thread that drains the in-process "availability" queue and writes what it
 * takes off the queue into database tables. Server status records go through
 * processAvailabilityData and writeAvailabilityData into SERVERSTATS. That path uses a long-lived
 * connection, a per-probe cache in serverstat and batched update and insert statements. Probe
 * statistics records go through processRecord into VOLUMESTAT and MEMORY_DATA, on a fresh
 * connection for each record. Only run's path calls the processing methods and resetSSConnections,
 * while shutdown, called from another thread, stops the loop through the volatile flag and an
 * interrupt. When trimming is enabled, the constructor also schedules one shared VOLUMESTAT
 * cleanup task.
 */
package com.welnomex.archiveagent.availability;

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
import com.welnomex.model.ProbeStats;
import com.welnomex.model.ProbeStatsRecord;
import com.welnomex.model.ServerStat;
import com.welnomex.model.ServerStatsRecord;
import com.welnomex.model.VolumeStatRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

/**
 * Used by constructing it with the configuration and probe reference table, starting it, and later
 * calling shutdown; run keeps polling until then, sleeping _sleepTime between empty polls.
 */
public class AvailabilityReaderThread extends Thread {

    private static final String copyright = "(c) 2008 Example Vendor Inc.\nAll Rights Reserved\n";

    public static final String ID =
            "@(#)05   1.3.3.5   itcam.ms/archiveagent/java/com/welnomex/archiveagent/availability/AvailabilityReaderThread.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 10/24/09 03:04:49";
    public static final String MAINT = "@(#)PK72956 198660, 191812";

    /**
     * Volatile so the false written by shutdown on another thread is seen by the while test in
     * run; true from construction until shutdown.
     */
    private volatile boolean _active;

    private Configuration _config;
    /**
     * Maps a probe's generic id string to the integer probe id stored in every SERVERSTATS and
     * VOLUMESTAT row this class writes.
     */
    private RefTable _probes;
    private DbAccess _dba;

    /**
     * Milliseconds, since it is passed to Thread.sleep; used after an empty dequeue, a failed
     * consumer lookup and an EOF from the queue.
     */
    private int _sleepTime;
    /**
     * Name of the in-process queue requested from the archive agent service when run obtains its
     * consumer.
     */
    private String QUEUE_NAME = "availability";

    /**
     * Counts records processed since the queue last ran empty; run sets it back to zero when
     * dequeue returns null.
     */
    private int _putCount;
    /**
     * Set in the constructor to an insert with 17 placeholders, one for each parameter bound in
     * processMemoryData.
     */
    private String memoryInsertSQL = null;
    /**
     * Number of processAvailabilityData calls since the last reset; once it passes 100 the
     * SERVERSTATS connection is reopened.
     */
    private int _serverstatCount = 0;

    // Kept open across calls and reset when they fail or after a number of records.
    private Connection SSconn = null;
    /**
     * Prepared anew for each database lookup in writeAvailabilityData and closed right after that
     * one query; resetSSConnections closes it again and sets it to null.
     */
    private DbPreparedStatement pstmtquerySS = null;

    /**
     * Parameters are bound in order: probe id, timestamp, year, day of year, hour, minute, a
     * planned flag always set to 0, and the 0/1 status.
     */
    private String insertSql =
            "insert into SERVERSTATS values (?,?,?,?,?,?,?,?)";
    // Select query for SS statement.
    private String selectSql =
            "select * from SERVERSTATS where PROBE_ID = ? and YEARVALUE = ? and DOYVALUE = ? and HOURVALUE = ? and MINUTEVALUE = ?";

    // Update query for SS statement.
    private String updateSql =
            "update SERVERSTATS set STATUS = ? where PROBE_ID = ? and YEARVALUE = ? and DOYVALUE = ? and HOURVALUE = ? and MINUTEVALUE = ?";

    // Select query for VS statement.
    private String selectSqlVS =
            "select * from VOLUMESTAT where PROBEID = ? and YEARVALUE = ? and DOYVALUE = ? and HOURVALUE = ? and MINUTEVALUE = ?";

    // Update query for VS statement.
    private String updateSqlVS =
            "update VOLUMESTAT set REQ_COUNT = ?, AVG_RES_TIME = ? where PROBEID = ? and YEARVALUE = ? and DOYVALUE = ? and HOURVALUE = ? and MINUTEVALUE = ?";

    // New insert query for VS statement.
    private String insertSqlVS =
            "insert into VOLUMESTAT values (?,?,?,?,?,?,?,?)";

    // Keep the hash of server serverstat data in memory.  We store a key of
    // year, day, hour and minute from the 10's place up and the status in the 1's place.
    private HashMap serverstat = new HashMap();

    /**
     * Keep a DeleteData instance for each object that needs to be trimmed. If
     * the trimming is disabled, then leave the instance variable null.
     */

    private static DeleteData volumestatDeleteData;

    public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS =
            "com.ibm.tivoli.archiveagent.resource.LogMessages";

    /**
     * The message logger records the CYNAA error keys and the trace logger records entry, exit and
     * exception traces; each entry and exit trace in this class is guarded by
     * isLogging(DEBUG_MID).
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
            MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER =
            LogUtil.getTraceLogger(TRACE_COMPONENT);

    public AvailabilityReaderThread(Configuration config, RefTable probes) {
        super("AvailabilityReaderThread");

        _config = config;
        _probes = probes;
        _active = true;
        memoryInsertSQL =
                "insert into MEMORY_DATA values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        _sleepTime = _config.AVAILABILITY_READER_SLEEPTIME;
        _dba = _config.getDbAccess();
        // With ENABLE_DATATRIMMER off, the static volumestatDeleteData stays null and this class
        // schedules no VOLUMESTAT trimming.
        if (_config.ENABLE_DATATRIMMER) {
            registerDeleteDataTasks();
        }
    }

    /**
     * Builds the VOLUMESTAT DeleteData from the table name, PROBEID, CURRENT_TIME and
     * VOLUMESTAT_ELAPSED_TIME, and schedules it with DBDataCleanUp using the configured delay and
     * period.
     */
    private void registerDeleteDataTasks() {
    	final String METHOD = "registerDeleteDataTasks";
            try {
            	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
                // The field is static, so a second reader constructed before shutdown skips this
                // block and reuses the task already scheduled instead of adding another.
                if (_config.VOLUMESTAT_DELETE && (volumestatDeleteData == null)) {
                    volumestatDeleteData = new DeleteData(_config,
                            "VOLUMESTAT", "PROBEID", false, "CURRENT_TIME",
                            _config.VOLUMESTAT_ELAPSED_TIME);
                    DBDataCleanUp.getInstance().schedule(volumestatDeleteData,
                            _config.VOLUMESTAT_DELAY, _config.VOLUMESTAT_PERIOD);
                }
            }
            catch (Exception e) {
            	// A failure here is only traced, so the thread is still constructed and runs, just
            	// without the trimming task.
            	TRC_LOGGER.exception(LogLevel.ERROR, this, "registerDeleteDataTasks", e);
            }
    		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Main body of component. Read ServerStatsRecord and ProbeStatsRecord
     * objects from a queue and write them to the database.
     */
	public void run() {
   	final String METHOD = "run";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        Consumer consumer = null;
        _putCount = 0;

        // Each pass either obtains a consumer or dequeues one object and handles it; the loop ends
        // only after shutdown clears _active.
        while (_active) {
            // The consumer is fetched lazily and dropped on a communication error, so a lost queue
            // link is re-established on a later pass.
            if (consumer == null) {
                try {
                    consumer = Server.getInstance().getArchiveAgentService().
                            getInProcessConsumer(QUEUE_NAME);
                }
                catch (Exception e) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                    consumer = null;
                    try {
                        // Sleeping before the retry keeps a failing lookup from spinning; an
                        // interrupt from shutdown ends the sleep early and the loop test then sees
                        // _active false.
                        sleep(_sleepTime);
                    }
                    catch (InterruptedException e2) {
                    }
                }
            }

            if (consumer != null) {
                Object object = null;
                try {
                    // A null result means nothing is waiting; communication and EOF exceptions
                    // from dequeue are caught at the bottom of this block.
                    object = consumer.dequeue();
                    // No message on queue
                    if (object == null) {
                        if (_putCount > 0) {
                            _putCount = 0;
                        }
                        try {
                            sleep(_sleepTime);
                        }
                        catch (InterruptedException e) {
                        }
                        // Goes straight back to the _active check without reaching the type
                        // branches.
                        continue;
                    }

                    // Process an Availability event.
                    // Catch all possible exceptions to keep this running.
                    else if (object instanceof ServerStatsRecord) {
                        // Exceptions are caught per record so one failing record cannot end the
                        // thread; objects of any type other than the two handled here match no
                        // branch and are dropped without logging.
                        try {
                            processAvailabilityData(
                                    (ServerStatsRecord) object);
                            _putCount++;
                        }
                        catch (Exception e) {
                            MSG_LOGGER.message(LogLevel.ERROR, this, "run",
                                               "CYNAA0031E",
                                               e);
                            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                            // Force the DB connections to be recreated on the next pass.
                            resetSSConnections();
                            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                        }
                    }

                    // Process an event.
                    else if (object instanceof ProbeStatsRecord) {
                        try {
                            // processRecord opens and closes its own connection, so unlike the
                            // SERVERSTATS branch no connection reset follows a failure.
                            processRecord((ProbeStatsRecord) object);
                            _putCount++;
                        }
                        catch (Exception e) {
                            MSG_LOGGER.message(LogLevel.ERROR, this, "run",
                                               "CYNAA0031E",
                                               e);
                            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                        }
                    }

                }
                catch (ArchiveAgentExceptionCommunication e) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                    // Setting the consumer to null makes the next pass fetch a new one from the
                    // service.
                    consumer = null;
                }catch (ArchiveAgentExceptionEOF e) {
                    // On EOF the consumer is kept and the thread only waits before dequeuing
                    // again.
                    try {
                        sleep(_sleepTime);
                    }
                    catch (InterruptedException e2) {
                    }
                }

            }//consumer != null
        }//while loop ends
        // Closes the long-lived SERVERSTATS connection once the loop exits after shutdown.
        resetSSConnections();

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Closes SSconn and pstmtquerySS, ignoring close errors, and empties the serverstat cache only
     * when it holds more than 2000 probes; a smaller cache survives the reset, so those probes are
     * still compared with their last cached minute afterwards.
     */
    private void resetSSConnections() {
    	final String METHOD = "resetSSConnections";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            try {
                if (SSconn != null) {
                    try {
                        SSconn.close();
                        SSconn = null;
                    }
                    catch (Exception ex) {
                        SSconn = null;
                    }
                }

                if (pstmtquerySS != null) {
                    try {
                        pstmtquerySS.close();
                        pstmtquerySS = null;
                    }
                    catch (Exception ex) {
                        pstmtquerySS = null;
                    }
                }

                // Clean out too many stale records from the serverstat map.
                if ( serverstat != null &&
                    serverstat.size() > 2000) {
                    // After clearing, every probe takes the database lookup path (action 0) on its
                    // next record.
                    serverstat.clear();
                }
            }
            finally {
                // The finally sets both fields to null and zeroes the counter even when a close
                // threw, so the next processAvailabilityData call always opens a fresh connection.
                SSconn = null;
                _serverstatCount = 0;

                pstmtquerySS = null;
                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }

    }

    /**
     * We will generate a list of serverstat data and insert it into the data store.
     * @param serverStatRecord
     */
    private void processAvailabilityData(ServerStatsRecord serverStatRecord) {
    	_serverstatCount++;
    	final String METHOD = "processAvailabilityData";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, serverStatRecord);

            // Process the serverstat data.

            DbPreparedStatement pstmtupdateSS = null;
            DbPreparedStatement pstmtinsertSS = null;

            try {
                // Reuses the connection kept from earlier calls and opens a new one only after a
                // reset or when the driver reports it closed.
                if (SSconn == null || SSconn.isClosed()) {
                    SSconn = _dba.getDbConn();
                }
                // Auto-commit is turned off so every row batched for this record is committed
                // explicitly below; the finally switches it back on.
                SSconn.setAutoCommit(false);

                // Both statement locals start null, so each call prepares a fresh update and
                // insert statement on SSconn and closes them in the finally.
                if (pstmtupdateSS == null) {
                    pstmtupdateSS = _dba.prepareStatement(SSconn, updateSql);
                }
                if (pstmtinsertSS == null) {
                    pstmtinsertSS = _dba.prepareStatement(SSconn, insertSql);
                }

                // Each map entry is one probe's ServerStat; writeAvailabilityData adds at most one
                // row per probe, to either the update batch or the insert batch, or none when
                // nothing changed.
                Set keyset = serverStatRecord.getServerStatsMap().keySet();
                Iterator iterator = keyset.iterator();

                while (iterator.hasNext()) {
                    String octigateId = (String) iterator.next();

                    ServerStat serverStat = serverStatRecord.
                                                  getProbeStatsById(
                            octigateId);

                    writeAvailabilityData(serverStat, pstmtupdateSS, pstmtinsertSS);

                }

                // String literals are interned, so this block and the lookup in
                // writeAvailabilityData share one JVM-wide lock on "SERVERSTAT"; updates are
                // executed and committed before inserts.
                synchronized ("SERVERSTAT") {
                	try{
                	pstmtupdateSS.executeBatch();
                    SSconn.commit();
                    pstmtinsertSS.executeBatch();
                    SSconn.commit();
                	}catch(SQLException e){
                		try{
                	        TRC_LOGGER.exception(LogLevel.ERROR, this, "processVolumeRecord", e);
                          	// Util.handleBatchUpdateException receives the failure before the
                          	// rollback; if it or the rollback throws, the error is swallowed and
                          	// the cleanup below still runs.
                          	Util.handleBatchUpdateException(e);
                		    SSconn.rollback();
                		}
                	    catch(Exception ex){
                	    }
                		// After a failed batch the connection is dropped and the cache and counter
                		// cleared, so the next record starts on a fresh connection.
                		serverstat.clear();
                		resetSSConnections();
                		_serverstatCount = 0;
                	}
                }
               // Reset the connections after 100 records.
               if (_serverstatCount > 100) {
                 // For example, after a reset the counter is 0; calls 1 to 100 reuse SSconn, and
                 // the 101st call raises it to 101 and reopens the connection after committing its
                 // batches.
                 resetSSConnections();
                 _serverstatCount = 0;
               }
            }
            catch (SQLException e) {
                // SQL errors from the per-probe writes end up here, are logged and reset the
                // connection; the records already batched for this call are dropped.
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
                MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", e, "serverstats");
                // Clearing serverstat sends each probe back to the database lookup, so the next
                // record is compared with what SERVERSTATS actually holds; the unexecuted batches
                // are discarded when the statements close.
                serverstat.clear();
                resetSSConnections();
            }
            catch (RemoteException e) {
            	// A RemoteException is logged but, unlike an SQLException, does not reset the
            	// connection or clear the cache.
            	TRC_LOGGER.exception(LogLevel.ERROR, this, "processVolumeRecord", e);
                MSG_LOGGER.message(LogLevel.ERROR, this, "processVolumeRecord",
                                   "CYNAA0029E", e,
                                   "volumestat");
            }
            finally {
                // Close failures are ignored so that the auto-commit restore below still runs.
                try {
                    if (pstmtupdateSS != null) {
                        pstmtupdateSS.close();
                    }
                }
                catch (Throwable e3) {
                }
                try {
                    if (pstmtinsertSS != null) {
                        pstmtinsertSS.close();
                    }
                }
                catch (Throwable e4) {
                }
                try {
                    // If a reset above already set SSconn to null, this call throws and the catch
                    // runs another reset over the already-cleared fields.
                    SSconn.setAutoCommit(true);
                }
                catch (Throwable e7) {
                	resetSSConnections();
                }
            }
    }


    /**
     * Write serverstat data into the data store.
     * @param serverStatRecord
     */
    private void writeAvailabilityData(ServerStat serverStatRecord, DbPreparedStatement pstmtupdateSS, DbPreparedStatement pstmtinsertSS) throws SQLException {
    	// Uses the serverstat cache to decide per probe whether to query, update or insert, then
    	// binds values into the batch statements passed in. It executes only the lookup query
    	// itself and leaves batch execution and commit to processAvailabilityData.
    	final String METHOD = "writeAvailabilityData";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, serverStatRecord);
            ResultSet rs = null;

            Calendar calendar = Calendar.getInstance();
            // Status mapping: 1 and -1 become up (1), and 0 and any other value become down (0);
            // for example, an availability of 2 is stored as 0.
            int avail = serverStatRecord.getAvailabilityStatus();
            int status;
            // Translate status to up (1) or down (0).
            if ( avail == 1) {
              status = 1;
            } else if ( avail == 0) {
              status = 0;
            } else if ( avail == -1) {
              status = 1;
            } else {
              status = 0;
            }

            // Get the probe id back from the Ref Table.
            String probestring = Util.getGenericId(
                    serverStatRecord.getProbeId());
            // The generic id string is also the serverstat cache key, and its integer id from the
            // ref table goes into every SQL statement below.
            int probeId = _probes.getId(
                    probestring);

            // Calendar.getInstance uses the default time zone, so year, day, hour and minute are
            // local values.
            calendar.setTime(serverStatRecord.getCurrentTime());
            int yearValue = calendar.get(Calendar.YEAR);
            int doyValue = calendar.get(Calendar.DAY_OF_YEAR);
            int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteValue = calendar.get(Calendar.MINUTE);

            /* As each status record comes in we save it in a temp hash table in memory.
               The minute key (year, day, hour, minute) is saved from the 10's digit up and the status in 1's digit.
               For the first record of a probe the database is queried: if no record
               exists the status is inserted, otherwise the record is updated when the
               new status is UP and differs from the stored one.
               If the status changes within the same minute, the in-memory value is
               replaced and the record is updated; an unchanged status is ignored.
               If the minute changes, the status is inserted as a new record.
             */

            long minuteKey = (((long) yearValue * 366 + doyValue) * 24 + hourValue) * 60 + minuteValue;
            // minuteKey counts minutes. Day 10, hour 3, minute 59 and day 10, hour 4, minute 0 of
            // the same year give keys that differ by exactly 1. Because DAY_OF_YEAR runs from 1 to
            // 366, distinct year and day pairs never share a key.
            int action = 0;  // 0 = query database, 1 = update, 2 = insert
            // Check to see if this probe is in our hash.
            Long cstat = (Long) serverstat.get(probestring);
            // First time this probe is seen: remember it and check the database.
            if ( cstat == null) {
              // Stored as minuteKey*10 + status before the lookup; action stays 0, so the database
              // row decides between update and insert.
              serverstat.put(probestring, new Long(minuteKey*10 + status));
            }
            else {
              // The cache value packs minute key and status as key*10 + status, so the ones digit
              // is the status and the rest is the minute key; for example key 37 with status 1 is
              // stored as 371, giving 371 % 10 = 1 and 371 / 10 = 37.
              int stat = (int) (cstat.longValue() % 10);
              long min = cstat.longValue() / 10;
            // A record is in memory.
              if (minuteKey == min) {
                // For example, a cached 371 with a new status 0 in key 37 gives stat 1, so the
                // status differs and the row is updated to 0.
                if (status == stat) {
                // Same minute and same status: nothing to do.
                  return;
                }
                else {
               // Update this record.
                  action = 1;
                 // Update serverstat map
                  serverstat.put(probestring, new Long(10*minuteKey+status));
                }
              }
              else {
                 // Year, day, hour and minute are all compared, so a record in any other minute
                 // takes the insert path.
                 action = 2;
                 // A new minute is never looked up in the database; the row is queued for insert
                 // straight away and the cache moves to this minute.
                 serverstat.put(probestring, new Long(10*minuteKey+status));
                // This record does not exist in the database.
                // We need to insert this as a new record.
              }
            }
            // If connections became stale, we need to reset them here.
            try {
              // Same reopen rule as in processAvailabilityData, so the lookup below has a live
              // connection.
              if (SSconn == null || SSconn.isClosed()) {
                 SSconn = _dba.getDbConn();
              }

            if (action == 0 ) {

                int x;
                boolean recordExists;
                int oldStatus;
                try {
                    // The lookup statement lives in the pstmtquerySS field and is closed in the
                    // finally below after its single query.
                    pstmtquerySS = _dba.prepareStatement(SSconn, selectSql);

                    x = 1;

                    pstmtquerySS.setInt(x++, probeId);
                    pstmtquerySS.setInt(x++, yearValue);
                    pstmtquerySS.setInt(x++, doyValue);
                    pstmtquerySS.setInt(x++, hourValue);
                    pstmtquerySS.setInt(x++, minuteValue);
                    // Runs under the same interned "SERVERSTAT" lock as the batch execution in
                    // processAvailabilityData.
                    synchronized ("SERVERSTAT") {
                        rs = pstmtquerySS.executeQuery();
                    }
                    // Only the first matching row is read; with no row, the old status defaults to
                    // 0 and an insert follows.
                    if (rs.next()) {
                      recordExists = true;
                      oldStatus = rs.getInt("STATUS");
                    }
                    else {
                      recordExists = false;
                      oldStatus = 0;
                    }

                } finally {
                    try {
                        if (rs != null) {
                            rs.close();
                        }
                    }
                    catch (SQLException e2) {
                    	// SQLExceptions from closing propagate to the outer catch, which logs and
                    	// rethrows them; any other throwable from close is ignored.
                    	throw (e2);
                    }catch (Throwable e3) {
                    }
                    try {
                        if (pstmtquerySS != null) {
                            pstmtquerySS.close();
                        }
                    }
                    catch (SQLException e2) {
                    	throw (e2);
                    }catch (Throwable e3) {
                    }
                }

                // A down status never overwrites a stored row, because status 0 keeps oldStatus;
                // an update is batched only when the new status is 1 and the stored value is not
                // 1.
                if (recordExists == true) {
                    // If we are UP set to UP regardless of current value.
                    // Otherwise, leave the current value.

                    int newStatus;
                    if ( status == 1) {
                      newStatus = 1;
                    }
                    else {
                      newStatus = oldStatus;
                    }

                    // Only write if the status has changed.
                    if ( newStatus != oldStatus) {
                        try {
                          x = 1;
                          pstmtupdateSS.setInt(x++, newStatus);
                          pstmtupdateSS.setInt(x++, probeId);
                          pstmtupdateSS.setInt(x++, yearValue);
                          pstmtupdateSS.setInt(x++, doyValue);
                          pstmtupdateSS.setInt(x++, hourValue);
                          pstmtupdateSS.setInt(x++, minuteValue);
                          pstmtupdateSS.addBatch();
                        } catch (SQLException e) {
                            MSG_LOGGER.message(LogLevel.ERROR, this,
                            "writeAvailabilityData",
                            "CYNAA0029E", e,
                            "serverstats");
                            throw(e);
                        }
                    }
                } else {
                    try {


                      x = 1;
                      // The timestamp comes from the record's own time, not the current clock, and
                      // the planned flag is fixed at 0.
                      pstmtinsertSS.setInt(x++, probeId);
                      pstmtinsertSS.setTimestamp(x++, new Timestamp(serverStatRecord.getCurrentTime().getTime()));
                      pstmtinsertSS.setInt(x++, yearValue);
                      pstmtinsertSS.setInt(x++, doyValue);
                      pstmtinsertSS.setInt(x++, hourValue);
                      pstmtinsertSS.setInt(x++, minuteValue);
                      pstmtinsertSS.setInt(x++, 0); // Planned
                      pstmtinsertSS.setInt(x++, status); // Status
                      pstmtinsertSS.addBatch();
                    } catch (SQLException e) {
                      MSG_LOGGER.message(LogLevel.ERROR, this,
                                         "writeAvailabilityData",
                                         "CYNAA0029E", e,
                                         "serverstats");
                     throw(e);
                    }
                }
          }
          else if (action == 1) {
              try {

                  try {
                    // Normally the caller's statement is used; a new one is prepared on SSconn
                    // only if null was passed.
                    if (pstmtupdateSS == null) {
                      pstmtupdateSS = _dba.prepareStatement(SSconn,
                            updateSql);
                    }

                    int x = 1;
                    // Unlike the lookup path, the status is written as is, so a down status within
                    // the cached minute can replace an up row written earlier in that minute.
                    pstmtupdateSS.setInt(x++, status);
                    pstmtupdateSS.setInt(x++, probeId);
                    pstmtupdateSS.setInt(x++, yearValue);
                    pstmtupdateSS.setInt(x++, doyValue);
                    pstmtupdateSS.setInt(x++, hourValue);
                    pstmtupdateSS.setInt(x++, minuteValue);
                    pstmtupdateSS.addBatch();
                  } catch (SQLException e) {
                    MSG_LOGGER.message(LogLevel.ERROR, this,
                                       "writeAvailabilityData",
                                       "CYNAA0029E", e,
                                       "serverstats");
                    throw(e);
                  }
              }

               finally {
          }
          }
          else if (action == 2) {
          try {



              // Same bindings as the insert on the lookup path: the record's time, a planned flag
              // of 0 and the mapped status.
              int x = 1;
              pstmtinsertSS.setInt(x++, probeId);
              pstmtinsertSS.setTimestamp(x++, new Timestamp(serverStatRecord.getCurrentTime().getTime()));
              pstmtinsertSS.setInt(x++, yearValue);
              pstmtinsertSS.setInt(x++, doyValue);
              pstmtinsertSS.setInt(x++, hourValue);
              pstmtinsertSS.setInt(x++, minuteValue);
              pstmtinsertSS.setInt(x++, 0); // Planned
              pstmtinsertSS.setInt(x++, status); // Status
              pstmtinsertSS.addBatch();
            } catch (SQLException e) {
                MSG_LOGGER.message(LogLevel.ERROR, this,
                                   "writeAvailabilityData",
                                   "CYNAA0029E", e,
                                   "serverstats");
                throw(e);
            }
            }
            } catch (SQLException e) {
              // Logs and rethrows, so processAvailabilityData's SQLException handler discards this
              // record's batches, clears the cache and resets the connection.
              MSG_LOGGER.message(LogLevel.ERROR, this,
                         "writeAvailabilityData",
                         "CYNAA0029E", e,
                         "serverstats");
            throw(e);

            }

            finally {
                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }

    }


	/**
     * Write request data into the database.
     * @param volumeStatRecord
     */
    private void writeVolumeData(DbPreparedStatement pstmtq, DbPreparedStatement pstmtu, DbPreparedStatement pstmti, VolumeStatRecord volumeStatRecord, int avgResTime) throws SQLException {
      	// Turns one probe's request count and average response time into a VOLUMESTAT row and adds
      	// it to the insert batch; the caller executes and commits that batch.
      	final String METHOD = "writeVolumeData";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, volumeStatRecord, new Integer(avgResTime));
             ResultSet rs = null;

            Calendar calendar = Calendar.getInstance();

            int probeId = _probes.getId(Util.getGenericId(
                    volumeStatRecord.getProbeId()));
            long requestCount = volumeStatRecord.getRequestCount();

            Timestamp timestamp = new Timestamp(volumeStatRecord.
                                                getTimeInMillis());
            // Time fields come from the record's timeInMillis in the default time zone, split the
            // same way writeAvailabilityData splits SERVERSTATS times.
            calendar.setTime(timestamp);
            int yearValue = calendar.get(Calendar.YEAR);
            int doyValue = calendar.get(Calendar.DAY_OF_YEAR);
            int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteValue = calendar.get(Calendar.MINUTE);

            int x = 1;
            //write insert here;
            try {
              // Parameters are bound in order: probe id, timestamp, year, day, hour, minute,
              // request count and average response time.
              pstmti.setInt(x++, probeId);
              pstmti.setTimestamp(x++, timestamp);
              pstmti.setInt(x++, yearValue);
              pstmti.setInt(x++, doyValue);
              pstmti.setInt(x++, hourValue);
              pstmti.setInt(x++, minuteValue);
              pstmti.setLong(x++, requestCount);
              pstmti.setInt(x++, avgResTime);
              pstmti.addBatch();
            } catch (SQLException e) {
                MSG_LOGGER.message(LogLevel.ERROR, this,
                                   "writeVolumeData",
                                   "CYNAA0029E", e,
                                   "volumestat");
                // processVolumeRecord has no local catch for this, so it propagates through
                // processRecord to run, which logs it; processRecord's finally still commits and
                // closes the connection.
                throw (e);
            }

            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }//END OF METHOD

    /**
     * Parse a ProbeStatsRecord and extract the objects we should
     * persist and write them to the database.
     * @param probeStatsRecord
     */
    private void processRecord(ProbeStatsRecord probeStatsRecord) throws
            SQLException {
    	// Opens one new connection per ProbeStatsRecord and writes VOLUMESTAT rows and then
    	// MEMORY_DATA rows on it. A failure in the volume step skips the memory step. The finally
    	// commits and closes the connection even when a step threw, ignoring errors from either.
    	final String METHOD = "processRecord";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeStatsRecord);
            Connection conn = null;
            try {
                conn = _dba.getDbConn();
                processVolumeRecord(probeStatsRecord,conn);
                processMemoryData(probeStatsRecord, conn);
            }
            finally {
                try {
                    if (conn != null) {
                        conn.commit();
                    }
                }
                catch (Throwable t) {
                }
                try {
                    if (conn != null) {
                        conn.close();
                    }
                }
                catch (Throwable t) {
                }
                conn = null;
            }
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     * Builds one VolumeStatRecord per probe, all sharing the record's timeInMillis, and commits
     * the batched inserts as one transaction under the interned "VOLUMESTAT" lock. A batch failure
     * is rolled back and not rethrown, so the caller goes on to the memory data.
     */
    private void processVolumeRecord(ProbeStatsRecord probeStatsRecord, Connection conn) throws SQLException {
    	final String METHOD = "processVolumeRecord";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeStatsRecord);

        DbPreparedStatement pstmtq = null;
        DbPreparedStatement pstmtu = null;
        DbPreparedStatement pstmti = null;


        try {
        		pstmtu = _dba.prepareStatement(conn, updateSqlVS);
        		pstmti = _dba.prepareStatement(conn, insertSqlVS);
                long timeInMillis = probeStatsRecord.getTimeInMillis();

        		// With auto-commit off, the inserts are committed only by the explicit commit
        		// below or by processRecord's final commit.
        		conn.setAutoCommit(false);
                Set keyset = probeStatsRecord.getProbeStatsMap().keySet();

                Iterator iterator = keyset.iterator();
                pstmtq = _dba.prepareStatement(conn, selectSqlVS);
                while (iterator.hasNext()) {

                    String octigateId = (String) iterator.next();

                    ProbeStats probeStats = probeStatsRecord.getProbeStatsById(
                    		octigateId);

                    long requestCount = probeStats.getRequestThroughput();

                    VolumeStatRecord volumeStatRecord = new VolumeStatRecord();
                    volumeStatRecord.setProbeId(octigateId);
                    volumeStatRecord.setTimeInMillis(timeInMillis);
                    volumeStatRecord.setRequestCount(requestCount);

                    pstmtq.clearParameters();
                    pstmti.clearParameters();
                    // The average response time is divided by 1000 and truncated; for example,
                    // 2500 becomes 2 and 999 becomes 0.
                    writeVolumeData(pstmtq, pstmtu, pstmti, volumeStatRecord, (int)(probeStats.getAverageResponseTime()/1000.0));

                }//WHILE LOOP ENDS

                try {
                    pstmtq.close();
                } catch(Exception ex) {
                }
                synchronized("VOLUMESTAT") {
                	try{
                		// A failure is passed to Util.handleBatchUpdateException, and the whole
                		// batch for this record is then rolled back.
                		pstmti.executeBatch();
                		conn.commit();
                    }catch (SQLException e) {
                	        TRC_LOGGER.exception(LogLevel.ERROR, this, "processVolumeRecord", e);
                	      	Util.handleBatchUpdateException(e);
                			conn.rollback();
                	}
                } // end of sync

        } catch (RemoteException e) {
        	// A RemoteException is logged here and not rethrown, so processRecord still goes on to
        	// the memory data.
        	TRC_LOGGER.exception(LogLevel.ERROR, this, "processVolumeRecord", e);
            MSG_LOGGER.message(LogLevel.ERROR, this, "processVolumeRecord",
                               "CYNAA0029E", e,
                               "volumestat");
        }
        finally {
            try {
                if (pstmtq != null) {
                    pstmtq.close();
                }
            }
            catch (Throwable e3) {
            }
            try {
                if (pstmtu != null) {
                    pstmtu.close();
                }
            }
            catch (Throwable e4) {
            }
            try {
                if (pstmti != null) {
                    pstmti.close();
                }
            }
            catch (Throwable e5) {
            }
        }

    }

    /**
     * Writes one MEMORY_DATA row per probe with 17 values: local year, day, hour and minute, the
     * probe metrics, the raw millisecond time, and the GMT hour, day and minute of the same
     * instant. The rows are batched and committed together.
     */
    private void processMemoryData(ProbeStatsRecord probeStatsRecord, Connection conn) throws SQLException {
        final String METHOD = "processMemoryData";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeStatsRecord);
        }

        DbPreparedStatement pstmt = null;
        Calendar calendar = Calendar.getInstance();
        boolean insertedrecords = false;
        ProbeStats probeStats = null;

      try{
            long time = probeStatsRecord.getTimeInMillis();
            Timestamp timestamp = new Timestamp(probeStatsRecord.
                                                getTimeInMillis());

            calendar.setTime(timestamp);
            int yearValue = calendar.get(Calendar.YEAR);
            int doyValue = calendar.get(Calendar.DAY_OF_YEAR);
            int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteValue = calendar.get(Calendar.MINUTE);
            // A second calendar in GMT supplies the UTC fields for parameters 15 to 17, next to
            // the local fields in 3 to 6; for example, with the default zone two hours ahead of
            // GMT, local hour 14 is stored with UTC hour 12.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            cal.setTime(timestamp);
            int utchourValue = cal.get(Calendar.HOUR_OF_DAY);
            int utcdayValue = cal.get(Calendar.DAY_OF_YEAR);
            int utcminuteValue =cal.get(Calendar.MINUTE);

            conn.setAutoCommit(false);
            pstmt = _dba.prepareStatement(conn, memoryInsertSQL);
            Set keyset = probeStatsRecord.getProbeStatsMap().keySet();

            Iterator iterator = keyset.iterator();

            while (iterator.hasNext()) {
              insertedrecords = true;
              String octigateId = (String) iterator.next();

              probeStats = probeStatsRecord.getProbeStatsById(octigateId);
              pstmt.clearParameters(); //clear values for reuse of statement
              pstmt.setString(1, octigateId);
              pstmt.setTimestamp(2, timestamp);
              pstmt.setInt(3, yearValue);
              pstmt.setInt(4, doyValue);
              pstmt.setInt(5, hourValue);
              pstmt.setInt(6, minuteValue);
              // CPU utilization, and paging rate below, are truncated to int.
              pstmt.setInt(7, (int) probeStats.getCPUUtilization());
              long memoryused = probeStats.getTotalMemory() -
                                probeStats.getFreeMemory();
              // Integer division by 1048576 truncates: total 3,145,728 and free 1,048,576 leave
              // 2,097,152, stored as 2, and any difference under 1,048,576 is stored as 0.
              pstmt.setInt(8, (int) (memoryused / 1048576L));
              pstmt.setLong(9, probeStats.getRequestThroughput());
              // Uses the same truncating division by 1000 as the VOLUMESTAT average response time.
              pstmt.setInt(10, (int) (probeStats.getAverageResponseTime() / 1000d));
              pstmt.setInt(11, probeStats.getActiveSessions());
              pstmt.setInt(12, (int) probeStats.getPagingRate());

              long edsaMemoryUsed = probeStats.getEDSATotalMemory() -
                                    probeStats.getEDSAFreeMemory();
              // A zero difference stores 0, the same value the division would give.
              if (edsaMemoryUsed != 0L) {
                  pstmt.setInt(13, (int) (edsaMemoryUsed / 1048576L));
              } else {
                  pstmt.setInt(13, 0);
              }
              // Parameter 14 keeps the exact millisecond time next to the split fields.
              pstmt.setLong(14, time);
              pstmt.setInt(15, utchourValue);
              pstmt.setInt(16, utcdayValue);
              pstmt.setInt(17, utcminuteValue);
              pstmt.addBatch();
            } // end of while
            // With an empty probe map no batch is executed here; processRecord still commits
            // before closing.
            if(insertedrecords){
            	synchronized ("MEMORY_DATA") {
                    try{
                        pstmt.executeBatch();
                        conn.commit();
                    }//try ends
                    catch(SQLException excep){
                	 TRC_LOGGER.exception(LogLevel.ERROR, this,  "processMemoryData", excep);
                     MSG_LOGGER.message(LogLevel.ERROR, this,
                                        "processMemoryData",
                                        "CYNAA0029E",
                                        excep,
                                        "memory_data");
                          	Util.handleBatchUpdateException(excep);
                             // The rollback covers only this batch; VOLUMESTAT rows committed
                             // earlier by processVolumeRecord are not affected.
                             conn.rollback();
                              }
            	} //end of sync
            } //end of if
      } // end of try
     catch (RemoteException re) {
         TRC_LOGGER.exception(LogLevel.ERROR, this, "processMemoryData", re);
         MSG_LOGGER.message(LogLevel.ERROR, this, "processMemoryData",
                            "CYNAA0029E", re, "memory_data");
         // The statement is closed and set to null here so the finally below does not close it a
         // second time.
         try {
            if (pstmt != null) {
              pstmt.close();
            }
            pstmt = null;
         }
          catch (Exception ex) {
          }
      }
      finally {
           try {
                if (pstmt != null) {
                    pstmt.close();
                }
           }
          catch (Throwable e1) {

         }
        }

         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     * Shutdown the active thread
     */
    public void shutdown() {
    	final String METHOD = "shutdown";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Clearing the flag stops run after its current pass; run's own exit then closes the
        // SERVERSTATS connection.
        _active = false;
        try {
            // Any failure while cancelling the task is ignored, so shutdown still clears the flag
            // and interrupts the thread.
            DBDataCleanUp.getInstance().cancel(volumestatDeleteData);
        }
        catch (Exception e) {
        }
        // A restarted reader schedules it again.
        volumestatDeleteData = null;
        // The interrupt wakes run from a sleep; the InterruptedException is swallowed and the loop
        // then sees _active false.
        this.interrupt();

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }



}


//end of class AvailabilityReaderThread
