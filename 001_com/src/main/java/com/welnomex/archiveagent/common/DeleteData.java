/*
 * Trims old rows from one table. `run` calls `deleteData`, which opens a connection through the
 * configured DbAccess, picks the SQL dialect and isolation level from the database product name,
 * and reads the commit count. `deleteDataFromTable` then deletes, chunk by chunk, the rows whose
 * time column is older than the configured number of minutes, committing and sleeping `delay`
 * milliseconds after each chunk. `commitcount` and the static `useOracle` flag are set in
 * `deleteData` and read when the delete statement is built, so `deleteData` must run first.
 * `getRequestIDS` and `getDistinctProbeIDS` read one row per probe with its newest timestamp into
 * ProbeInfo lists, and `deleteIMSDataFromTable` deletes every row of the probes in such a list in
 * committed batches. Errors are logged and not rethrown, so a failed run keeps whatever chunks
 * were already committed.
 */
package com.welnomex.archiveagent.common;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class DeleteData implements Runnable
{
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Examplecorp\n" +
        "\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright Examplecorp 2004, 2011 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Examplecorp.\n" +
        "\n";

    /** indicates the deployment level of the module */
    public static final String ID =
        "@(#)32 1.1.3.4 itcam.ms/archiveagent/java/com/welnomex/archiveagent/common/DeleteData.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 4/29/11 11:18:29";

    /** indicates any maintenance which has been applied to the module */
    public static final String MAINT = "@(#) PK72956,PM14336";
    
    private DbAccess _dba;
    private Configuration _config;
    /**
     * Age limit in minutes; rows or probes whose time value is older than now minus this many
     * minutes are the ones removed or reported.
     */
    private int minutes;
    /**
     * Holds the most recently built statement text; each query or delete method overwrites it
     * before preparing its statement.
     */
    private String sql;
    private String probefieldName;
    private String currentTimefiledName;
    private String tableName;
    /**
     * When true the probe column is read and bound as a string, otherwise as an int whose decimal
     * text is kept in ProbeInfo.probeID.
     */
    private boolean usingStringColumn;
    
    /**
     * One probe key paired with the newest time value found for it by the grouping queries.
     */
    private class ProbeInfo {
        public String probeID;
        public Timestamp maxtime;
    }
    
    private boolean deleteAllData=false;
    
    final public static String MSGS_COMPONENT = "CYN.msg.archiveagent";
    /** Component Name used for Tracing (trace level config) */
    final public static String TRACE_COMPONENT = "CYN.trc.archiveagent";

    final public static String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
        
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    
    /**
     * Milliseconds to sleep after each committed delete chunk; it stays 0 unless setDelay is
     * called.
     */
    private long delay;
    private long period;
    
    /**
     * Upper bound used in the delete subquery's row limit and as the loop's stop threshold, copied
     * from the configuration on each deleteData call.
     */
    private long commitcount;
    /**
     * Static, so every instance shares it; deleteData sets it from the current connection on each
     * call, before the delete statement is built from it.
     */
    private static boolean useOracle=false;
    
    
    /**
     * Only stores the arguments and fetches the DbAccess; no connection is opened until deleteData
     * runs.
     */
    public DeleteData(Configuration config, String tableName, String probefieldName, boolean usingStringColumn, String currentTimefiledName, int minutes)
    {
    	this.tableName=tableName;
    	this.probefieldName=probefieldName;
    	this.currentTimefiledName=currentTimefiledName;
    	this.minutes = minutes;
    	this.usingStringColumn=usingStringColumn;
        _config = config;
        _dba = _config.getDbAccess();
    }
    
    /**
     * Entry point for a scheduler or thread; any exception escaping deleteData is traced and
     * reported as warning CYNAA0030W with the table name, so the thread never sees it.
     */
    public void run() {
    	final String METHOD = "run";
        try {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            deleteData();
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
            if (MSG_LOGGER.isLogging(LogLevel.WARN))
                MSG_LOGGER.message(LogLevel.WARN, this, "run", "CYNAA0030W", e, tableName);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    public void setDelay(long delay) {
    	this.delay = delay;
    }
    
    public long getDelay() {
    	return delay;
    }
    
    public void setPeriod(long period) {
    	this.period = period;
    }
    
    public long getPeriod() {
    	return period;
    }
    
    /**
     * Owns the connection for one trimming pass and always closes it in finally, even when the
     * delete fails.
     */
    private void deleteData() {
        final String METHOD = "deleteData";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        Connection conn = null;
        try {
            conn = _dba.getDbConn();
            
            String dbname = conn.getMetaData().getDatabaseProductName();
            
            // The product-name comparison ignores case, so any capitalisation of "oracle" selects
            // the rownum form of the row limit.
            if(dbname.equalsIgnoreCase("oracle")) {
                useOracle=true;
            } else {
            	useOracle=false;
            }
            
            if(!useOracle) {
                // Set only on the non-oracle branch, so the chunk subqueries can read rows without
                // waiting on other transactions' locks.
                conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
            } 
            
            commitcount = _config.COMMIT_COUNT;
            
            ArrayList list = null;
            // A null list is passed; deleteDataFromTable only writes it to the entry trace.
            deleteDataFromTable(list, conn);
            
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "deleteData", e);
        } finally {
            try {
                if(conn != null)
                    conn.close();
            } catch(Exception e2) {}
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }
    
    
    /**
     * Returns probes whose newest time value is older than the cutoff, for example with minutes =
     * 2 only probes with no row in the last 120000 ms. On a query error the trace gets the
     * exception and the list collected so far is returned.
     */
    private ArrayList getRequestIDS(Connection conn) throws SQLException {
        final String METHOD = "getRequestIDS";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, conn);
        
        ArrayList list = new ArrayList();
        
    	sql = new StringBuffer()
            .append("select distinct A.").append(probefieldName).append(", ")
            .append(" MAX(A.").append(currentTimefiledName).append(") from ")
            .append(tableName).append(" A group by ")
            .append(probefieldName)
            .toString();
        
        DbPreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
                stmt = _dba.prepareStatement(conn, sql);
                resultSet = stmt.executeQuery();
                String probeID;
                while (resultSet.next()) {
                	if(usingStringColumn) {
                        probeID = resultSet.getString(1);
                	}else {
                	    int pID = resultSet.getInt(1);
                	    // Integer keys are turned into decimal text so both column types fit
                	    // ProbeInfo.probeID; deleteIMSDataFromTable parses them back.
                	    probeID = ""+pID;
                	}

                    Timestamp maxtime = resultSet.getTimestamp(2);
                    
                    // The 60L makes the multiplication long, so a large minutes value does not
                    // overflow int arithmetic. A null group maximum would throw here and end the
                    // loop through the catch.
                    if(maxtime.getTime() < System.currentTimeMillis()-minutes*60L*1000) {
	                    ProbeInfo info = new ProbeInfo();
                        info.probeID=probeID;
                        info.maxtime=maxtime;
	                    list.add(info);
                    } 
                }
        } catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "requestIDs", e);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (Exception e) {}
            try {
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}
            
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, list);
        }
        return list;
    }
    
    /**
     * Same grouping query as getRequestIDS but without the age test, so every probe in the table
     * is returned with its newest time value.
     */
    private ArrayList getDistinctProbeIDS(Connection conn) throws SQLException {
        final String METHOD = "getDistinctProbeIDS";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, conn);
        
        ArrayList list = new ArrayList();
        
        sql = new StringBuffer()
        .append("select  A.").append(probefieldName).append(", ")
        .append(" MAX(A.").append(currentTimefiledName).append(") from ")
        .append(tableName).append(" A group by ")
        .append(probefieldName)
        .toString();
        
        DbPreparedStatement stmt = null;
        ResultSet resultSet = null;
        
        DbPreparedStatement stmt1 = null;
        ResultSet resultSet1 = null;
        
        try {
	        stmt = _dba.prepareStatement(conn, sql);
	        resultSet = stmt.executeQuery();              
	        String probeID;
	        while (resultSet.next()) {
	        	if(usingStringColumn) {
	                probeID = resultSet.getString(1);
	        	}else {
	        	    int pID = resultSet.getInt(1);
	        	    probeID = ""+pID;
	        	}

	            Timestamp maxtime = resultSet.getTimestamp(2);
	             
	            ProbeInfo info = new ProbeInfo();
                info.probeID=probeID;
                info.maxtime=maxtime;
	            list.add(info);
	            
	        }
        } catch (Exception e) {
	        TRC_LOGGER.exception(LogLevel.ERROR, this, "getDistinctProbeIDs", e);
	    } finally {
	        try {
                if (stmt != null) stmt.close();
            } catch (Exception e) {}
            try {
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}

	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, list);
	    }
        return list;
    }
    
    /**
     * Deletes all rows of each probe in the list, adding one bound delete per entry to a JDBC
     * batch. Batches are committed as they are run, so a later failure rolls back only the
     * uncommitted part.
     */
    private void deleteIMSDataFromTable(ArrayList list, Connection conn) throws SQLException {
        final String METHOD = "deleteIMSDataFromTable";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, list);
        
        DbPreparedStatement pstmt = null;
        try {
        	 //turn autocommit off
        	conn.setAutoCommit(false);
        	
            sql = new StringBuffer()
            .append("delete from ").append(tableName)
            .append(" A where A.").append(probefieldName)
            .append(" = ? ")
            .toString();
            pstmt = _dba.prepareStatement(conn, sql);
            int size = list.size();
            // Counts entries added since the last executeBatch; the final flush runs only when it
            // is above zero. With three entries: index 0 gives count 1, index 1 runs and commits a
            // batch of two and resets count to 0, and index 2 gives count 1, so one more batch
            // runs after the loop.
            int count=0;
            for(int i=0; i < size; i++) {
            	ProbeInfo info = (ProbeInfo) list.get(i);
            	if(usingStringColumn) {
            	    pstmt.setString(1, info.probeID);
            	}else {
            	    // Non-string keys were stored as decimal text, so parseInt restores the int;
            	    // text that is not a number would throw NumberFormatException, which the
            	    // SQLException handler does not catch.
            	    pstmt.setInt(1, Integer.parseInt(info.probeID));
            	}
            	
            	// On indexes 1, 10001, 20001 and so on, the current entry is added, the pending batch
            	// is run and committed and the statement is reopened.
            	if(i%10000==1) {
            		pstmt.addBatch();
            		pstmt.executeBatch();
            		conn.commit();
            		try {
            			pstmt.close();
            			pstmt.clearParameters();
            		}catch(Exception e){}
            		pstmt = _dba.prepareStatement(conn, sql);
            		count=0;
            	} else {
            		pstmt.addBatch();
            		count++;
            	}

            }
            
            if(count>0) {
            	pstmt.executeBatch();
            	conn.commit();
            }
            
        } catch (SQLException e) { 
            TRC_LOGGER.exception(LogLevel.ERROR, this, "deleteIMSDataFromTable", e);
            if (MSG_LOGGER.isLogging(LogLevel.WARN))
                MSG_LOGGER.message(LogLevel.WARN, this, "deleteIMSDataFromTable", "CYNAA0030W", e, tableName);
	    	
            //handle the batch update exception
        	Util.handleBatchUpdateException(e);
        	
        	//rollback this failed transaction
        	try {
                // Discards the uncommitted part of the current batch; batches committed inside the
                // loop stay deleted.
                conn.rollback();
	    	}catch (Exception eo) {}

        } finally {
            try {
                if(pstmt != null) pstmt.close();
            } catch(Exception eo) {}
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            
        }
    }
    
    /**
     * Repeatedly runs one delete whose subquery selects a limited number of old time values, so
     * each transaction stays small. The cutoff is computed once, so rows that age past it during
     * the loop are left for the next run.
     */
    private void deleteDataFromTable(ArrayList list, Connection conn) throws SQLException {
        final String METHOD = "deleteDataFromTable";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, list);
        
        DbPreparedStatement pstmt = null;
        try {
        	 //turn autocommit off
        	conn.setAutoCommit(false);
        	
            // The delete matches on the time column itself, so every row sharing a selected time
            // value is removed, and one pass may delete more rows than the subquery limit.
            sql = new StringBuffer()
            .append("delete from ").append(tableName)
            .append(" A where A.").append(currentTimefiledName)
            .append(" in (select b.").append(currentTimefiledName).append(" from ").append(tableName).append(" b")
            .append(" where b.").append(currentTimefiledName).append(" < ?")
            .toString();
            
            // Non-oracle databases cap the subquery with fetch first N rows only, for example
            // fetch first 1000 rows only when commitcount is 1000.
            if(!useOracle) {
            	sql = new StringBuffer().append(sql).append(" fetch first ").append(commitcount).append(" rows only ").toString();
            }
            
            if(useOracle) {
                // On oracle the cap is a rownum condition joined to the WHERE clause, and rownum <
                // N admits at most N - 1 rows.
                sql = new StringBuffer().append(sql).append(" and rownum < ").append(commitcount).toString();
            }
                
            // The closing parenthesis is added last because both row-limit forms must sit inside
            // the subquery.
            sql = new StringBuffer().append(sql).append(" )").toString();
            
            pstmt = _dba.prepareStatement(conn, sql);
            TRC_LOGGER.log(LogLevel.INFO, this, METHOD, 
                        new StringBuffer()
                                          .append("DataTrimmer delete sql = ")
                                          .append(sql)
                                          .toString()); 

        	// Cutoff is now minus minutes * 60000 ms; minutes = 2 with now at 1000000000 ms gives
        	// 999880000.
        	Timestamp time = new Timestamp(System.currentTimeMillis()-minutes*60L*1000);
        	pstmt.setTimestamp(1, time);
        	// Starts at 1 so the loop body runs at least once.
        	int rowsdeleted=1;
        	while (rowsdeleted > 0) {
        		long t1 = System.currentTimeMillis();
        		rowsdeleted = pstmt.executeUpdate();
        		long t2 = System.currentTimeMillis();
        		
            	TRC_LOGGER.log(LogLevel.INFO, this, METHOD, 
                        new StringBuffer()
                                          .append("DataTrimmer rowsdeleted for ")
                                          .append(tableName)
                                          .append(" = ")
                                          .append(rowsdeleted)
                                          .append(" | Time taken = ")
                                          .append(t2-t1)
                                          .append(" msec")
                                          .toString()); 

        		// Each chunk is committed before the sleep, so locks are released while the thread
        		// waits delay milliseconds.
        		conn.commit();
				Thread.sleep(delay);
				
				// A short chunk means fewer than commitcount old rows were matched, so the loop
				// ends. For example, with commitcount 1000, a pass deleting 1000 rows repeats and
				// a pass deleting 400 stops.
				if (rowsdeleted < commitcount) {
				    rowsdeleted = 0;
				}
        	}     	
            
        } catch (Exception e) { 
            TRC_LOGGER.exception(LogLevel.ERROR, this, "deleteDataFromTable", e);
        	try {
                // Rolls back only the chunk in progress; earlier chunks were already committed.
                conn.rollback();
        	} catch (Exception e2) {}
        	

            if (MSG_LOGGER.isLogging(LogLevel.WARN))
                MSG_LOGGER.message(LogLevel.WARN, this, "deleteDataFromTable", "CYNAA0030W", e, tableName);
	    	
        } finally {
            try {
                if(pstmt != null) pstmt.close();
            } catch(Exception eo) {}
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            
        }
    }
    
    public static void main(String[] args) {

    	try {
    		Configuration config = new Configuration();
    	    // Runs one trimming pass with fixed table and column names and a two-minute age limit;
    	    // any exception is discarded.
    	    DeleteData deleteData = new DeleteData(config, "MQI_QUEUE_SR_OVERVIEW", "PROBE_ID", true, "CURRENT_TIME", 2);
			deleteData.deleteData();
		} catch (Exception e) {}
    }

}
