/*
 * Turns monitoring request records into rows of the REQUEST, METHOD, IMSEVENTS and IMSTHREADS
 * tables, and writes single GPS and TRACE_RECORD rows on their own connections. The put methods
 * walk a record's list of entry, exit, method and async-event elements and pair entries with exits
 * on a stack. Texts become ids through the shared RefTable lookups, and each matched pair adds one
 * row to a JDBC batch. flushData executes and commits each open batch on its own connection, then
 * drops the statements so the next row prepares new ones. Put calls and writeData share _putCount
 * and _flushCount under this object's monitor: each put counts itself and notifies, and writeData
 * waits for a put and flushes unless a put has just flushed. Request and method connections are
 * replaced after a configured number of uses, the IMS connection after 100.
 */
package com.welnomex.archiveagent.requestdata;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.welnomex.archiveagent.common.Util;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.model.TraceRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * RequestDataBuffer collects request, method and IMS records and writes
 * them in batches into the database
 */
public class RequestDataBuffer
{
	private static final String copyright = "(c) 2002-2008 Sample Software Inc.\nAll Rights Reserved\n";

	public static final String COPYRIGHT =
	  "Licensed Materials - Property of Example Ltd.\n" +
	  "\n" +
	  "\n" +
	  "(C) Copyright Example Ltd. 2008 All Rights Reserved.\n" +
	  "\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Example Ltd.\n" +
	  "\n" +
	  "@(#)46   1.25.1.3   itcam.ms/archiveagent/java/com/welnomex/archiveagent/requestdata/RequestDataBuffer.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 1/24/12 14:59:23\n";

	public static final String ID = "@(#)46 1.25.1.3 itcam.ms/archiveagent/java/com/welnomex/archiveagent/requestdata/RequestDataBuffer.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 1/24/12 14:59:23";
	public static final String MAINT = "@(#)PK72956";

	private static Log _log = new Log(RequestDataBuffer.class);

	// Constants for SQL calls
	private static final int SQL_CALL_UNKNOWN  = -1;
	/**
	 * These codes run up to SQL_CALL_FETCH, with SQL_CALL_UNKNOWN just above. getSqlCall derives
	 * one from the first word of a SQL text, and it is stored as a request row's SQL call type.
	 * Rows that aren't of type 5, 21, 28 or 12 always store SQL_CALL_UNKNOWN, and types 28 and 12
	 * store the record's MQ action type instead.
	 */
	private static final int SQL_CALL_INSERT   = 0;
	private static final int SQL_CALL_DELETE   = 1;
	private static final int SQL_CALL_UPDATE   = 2;
	private static final int SQL_CALL_EXECUTE  = 3;
	private static final int SQL_CALL_SELECT   = 4;
	private static final int SQL_CALL_LOCK     = 5;
	private static final int SQL_CALL_UNLOCK   = 6;
	private static final int SQL_CALL_OPEN     = 7;
	private static final int SQL_CALL_CLOSE    = 8;
	private static final int SQL_CALL_FETCH    = 9;


	/**
	 * getTableName strips this from either end of a table name, so a quoted identifier is stored
	 * like an unquoted one once both are upper-cased.
	 */
	private static final String DOUBLE_QUOTE = "\"";

	/**
	 * Shared id lookups. _textString turns every stored text (names, URLs, SQL, IMS fields) into
	 * an integer id, _probes turns generic probe ids into ids, and _imsthreads is asked for the
	 * request id already stored for an IMS thread or tag id.
	 */
	private RefTable _textString;
	private RefTable _probes;
	private RefTable _imsthreads;
	/**
	 * Key sources: _requestSeqGen numbers each new request, _gpsSeqGen the GPS rows and _imsSeqGen
	 * the IMSEVENTS rows.
	 */
	private SequenceGen _requestSeqGen;
	private SequenceGen _gpsSeqGen;
	private SequenceGen _imsSeqGen;
	/**
	 * Open statements. They are null whenever nothing has been prepared since the last flush,
	 * because flushData closes and nulls each one and the put methods prepare them again on
	 * demand. _pstmtImsthreads is executed one row at a time, not batched.
	 */
	private DbPreparedStatement _pstmtRequest;
	private DbPreparedStatement _pstmtMethod;
	private DbPreparedStatement _pstmtImsevents;
	private DbPreparedStatement _pstmtImsthreads;
	/**
	 * _putCount counts put calls since the last flush, and writeData waits while it is 0.
	 * _flushCount is the number of later writeData calls that only count down instead of flushing,
	 * because a put call has just flushed. Every flush that a put call triggers sets it to 2.
	 */
	private int _putCount;
	private int _flushCount;
	/**
	 * _bufferThreshold is the number of put calls after which a put call flushes. _batchThreshold
	 * limits the rows a single call queues before it flushes in the middle of the call.
	 */
	private int _bufferThreshold;
	private int _batchThreshold;
	private DbAccess _dba;
	private Configuration _config;
	private String _requestSql;
	private String _methodSql;
	private static final String _imseventsSql = "insert into IMSEVENTS(id,requestid,probeid,eventtype,starttime,mainflag,messageid,trflag,destinationid,terminalid,networkluid,destmsnameid,destsid,sourcemsnameid,sourcesid,errorkeyid,statuscode,transactioncodeid,tpipenameid,membernameid,userid,messagecontrolid,statedataid,userdataid,returncode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String _imsthreadsSql = "insert into IMSTHREADS(requestid,threadid,currenttime) values (?,?,?)";
	private static final String _imsquerythreadsSql = "select requestid from IMSTHREADS A  where A.threadid=?";

	/**
	 * Each table family has its own connection with auto-commit off, so each commit in flushData
	 * covers only that family's batch. The counters record how often the matching getter was
	 * called since the connection was last replaced.
	 */
	private Connection reqconn = null;
	private Connection methconn = null;
	private Connection imsconn = null;
	private int reqconncount = 0;
	// default reset threshold
	private int _metConnResetCount = 100;
	private int _reqConnResetCount = 100;
	private int methconncount = 0;
	private int imsconncount = 0;

	/**
	 * Set once a method row has been batched and cleared whenever setupPreparedStatements runs.
	 */
	private boolean hasMethods = false;

	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	/**
	 * MSG_LOGGER reports message ids such as CYNAA0029E together with the table that failed, and
	 * TRC_LOGGER receives trace and exception output. Entry and exit tracing is guarded by
	 * isLogging, so nothing is built when tracing is off.
	 */
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * constructs an object that stores request data to databases
	 * @param config the configuration object
	 * @param textString reference table containing text string
	 * @param probes reference table containing probes
	 * @param imsthreads reference table containing the ims threads and ids
	 * @exception SQLException on database errors
	 */
	public RequestDataBuffer(Configuration config, RefTable textString, RefTable probes, RefTable imsthreads)
		throws SQLException
	{
		// The thresholds are copied into int fields once, so later changes to the configuration
		// object don't reach an existing buffer.
		_config = config;
		_textString = textString;
		_probes = probes;
		_imsthreads = imsthreads;
		_metConnResetCount = _config.METHOD_CONN_RESET_COUNT;
		_reqConnResetCount = _config.REQUEST_CONN_RESET_COUNT;
		_bufferThreshold = _config.REQUESTDATA_BUFFER_THRESHOLD;
		_batchThreshold = _config.BATCH_THRESHOLD;

		_dba = _config.getDbAccess();

		// Only the request generator is given a block size from the configuration; the GPS and IMS
		// generators are built without one.
		_requestSeqGen = new SequenceGen(_dba, "REQUEST", config.REQUEST_SEQ_BLOCK);
		_gpsSeqGen = new SequenceGen(_dba, "GPS");
		_imsSeqGen = new SequenceGen(_dba, "IMSEVENTS");

		// These inserts have no column list. putData binds 35 values for REQUEST and 21 for METHOD
		// in table column order, so any column change must be repeated in every setter sequence
		// below.
		_requestSql = "insert into REQUEST values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?)";
		_methodSql = "insert into METHOD values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?)";
	}

	private void setupPreparedStatements()
		throws SQLException
	{
		final String METHOD = "setupPreparedStatements";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Prepares both main statements on the current request and method connections. Each getter
		// call here also counts toward that connection's reset limit.
		hasMethods = false;

		Connection rconn = getReqConn();
		_pstmtRequest = _dba.prepareStatement(rconn, _requestSql);

		Connection mconn = getMethConn();
		_pstmtMethod = _dba.prepareStatement(mconn, _methodSql);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}


	/**
	 * waits until data was put into the buffer, then writes it to the databases
	 */
	public synchronized void writeData()
	{
		final String METHOD = "writeData";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		boolean interrupted = false;

		try {
			// The wait sits in a loop because notifyAll also fires after a put that flushed, which
			// leaves _putCount at 0. An interrupt is only recorded, and waiting resumes until a
			// put arrives.
			while (_putCount == 0) {
				try {
					wait();
				} catch (InterruptedException ex) {
					interrupted = true;
				}
			}

			// After an interrupt the pending data is left for a later call. Otherwise a
			// _flushCount above 0 means a put just flushed, so this call only counts down. With
			// _flushCount 2 and one pending put, the first call sets it to 1, the second to 0, and
			// the third flushes.
			if (!interrupted) {
				if (_flushCount == 0) {
					flushData();
				}
				else {
					_flushCount--;
				}
				notifyAll();
			}
		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "writeData", error);
			MSG_LOGGER.message(LogLevel.ERROR, this, "writeData", "CYNAA0029E", error, "request_data");
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Executes and commits each open batch on the connection it is tracked with, closes and nulls
	 * the statement, and finally sets _putCount to 0. If the request batch fails, it is rolled
	 * back and the exception rethrown, so the method and IMS blocks are skipped and the outer
	 * catch only closes the statements. A failing method or IMS batch rolls back only its own
	 * connection, so one table's rows can be committed while another's are dropped.
	 */
	private synchronized void flushData()
	{
		final String METHOD = "flushData";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			// request
			if (_pstmtRequest != null) {
				try {
					_pstmtRequest.executeBatch();
					reqconn.commit();
				} catch (SQLException excep) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "flushData", excep);
					MSG_LOGGER.message(LogLevel.ERROR, this, "flushData", "CYNAA0029E", excep, "request");
					Util.handleBatchUpdateException(excep);
					reqconn.rollback();
					throw excep;
				} finally {
					try {
						if (_pstmtRequest != null)
							_pstmtRequest.close();
					} catch (Exception dbex) {
						TRC_LOGGER.exception(LogLevel.ERROR, this, "flushData", dbex);
					}
					_pstmtRequest = null;
				}
			}

			// method
			if (_pstmtMethod != null) {
				try {
					_pstmtMethod.executeBatch();
					methconn.commit();
				} catch (SQLException excep) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "flushData", excep);
					MSG_LOGGER.message(LogLevel.ERROR, this, "flushData", "CYNAA0029E", excep, "method");
					Util.handleBatchUpdateException(excep);
					methconn.rollback();
				} finally {
					try {
						if (_pstmtMethod != null)
							_pstmtMethod.close();
					} catch (Exception dbex) {}
					_pstmtMethod = null;
				}
			}

			// Ims events
			if (_pstmtImsevents != null) {
				try {
					_pstmtImsevents.executeBatch();
					imsconn.commit();
				} catch (SQLException excep) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "flushData", excep);
					MSG_LOGGER.message(LogLevel.ERROR, this, "flushData", "CYNAA0029E", excep, "imsevents");
					Util.handleBatchUpdateException(excep);
					imsconn.rollback();
				} finally {
					try {
						_pstmtImsevents.close();
					} catch (Exception e) {}
					_pstmtImsevents = null;
				}
			}

			// IMSTHREADS rows were already executed and committed one at a time in
			// writeIMSThreads, so this statement is only closed.
			if (_pstmtImsthreads != null) {
					try {
						_pstmtImsthreads.close();
					} catch (Exception dbex) {}
					_pstmtImsthreads = null;
			}

		} catch (Exception e) {
			try {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "flushData", e);
				MSG_LOGGER.message(LogLevel.ERROR, this, "flushData", "CYNAA0029E", e, "requestdata");
			} catch (Exception excep) {}

			try {
				if (_pstmtRequest != null)
					_pstmtRequest.close();
			} catch (Exception ignore) {}

			try {
				if (_pstmtMethod != null)
					_pstmtMethod.close();
			} catch (Exception ignore) {}

			try {
				if (_pstmtImsevents != null)
					_pstmtImsevents.close();
			} catch (Exception ignore) {}
		}

		// Reset even after a failed batch, so writeData waits for the next put instead of retrying
		// the same data.
		_putCount = 0;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Logs the record's path, times and description, rewrites the aa.trace file with the traversed
	 * path, and then stores the record through putTraceRecord. The file lives in the directory
	 * named by the jlog.propertyFileDir system property; if that property is unset, java.io.File
	 * resolves the name against the working directory. Any existing file is deleted first, so it
	 * only holds the latest record. A file failure is logged and the database write still runs.
	 */
	public synchronized void handleTraceRecord(TraceRecord traceRecord)
	{
	   final String METHOD = "handleTraceRecord(TraceRecord traceRecord)";
	   ArrayList traversedPath = traceRecord.getTraversedPath();
	   StringBuffer buff = new StringBuffer();
	   buff.append("\nTrace Request  received in AA at"+new Date());
	   buff.append(";\n...............Trace Details Start.................");
	   buff.append(";\n      Traversed Path ");
	   for(int i = 0; i < traversedPath.size(); i++)
	   {
		 buff.append(":" + traversedPath.get(i));
	   }
	   // Both values are passed to java.util.Date, which reads them as epoch milliseconds.
	   buff.append(";\n      Probe Time :" + new Date(traceRecord.getProbeWallClockInMillis()));
	   buff.append(";\n      PS Time :" + new Date(traceRecord.getRecordCreationTimeInMillis()));
	   buff.append(";\n      Description:"+traceRecord.getDescription()+".");
	   buff.append(";\n...............Trace Details End.................");

		if (TRC_LOGGER.isLogging(LogLevel.INFO))
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD,buff.toString());

	   File traceFile = new File(System.getProperty("jlog.propertyFileDir"),"aa.trace");

	   if(traceFile.exists())
	   {
		 TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Trace file exists");
		 traceFile.delete();
	   }

	   BufferedWriter buffWriter = null;
	   try
	   {
		 traceFile.createNewFile();
		 buffWriter = new BufferedWriter(new FileWriter(traceFile));
		 // The path is written through the list's toString, so a path of a and b appears as [a,
		 // b].
		 buffWriter.write("Trace Record is : "+traceRecord.getTraversedPath());
		 buffWriter.close();
	   }
	   catch(IOException io)
	   {
		if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while create trace record for AA");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, io);
		}
	 }
	   finally
	   {
		 try
		 {
		   if (buffWriter != null)
			 buffWriter.close();
		 }
		 catch (IOException e) {}
	   }

	   // write the record into database
	   TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
	   "Updating the database with the trace record: "+traceRecord);

	   putTraceRecord(traceRecord);
	}

		/**
		 * Writes one REQUEST row for each matched entry and exit pair in the record's list and one
		 * IMSEVENTS row for each async event, all under one request id. That id is reused when
		 * _imsthreads knows the record's thread id; otherwise a new key is drawn and the thread is
		 * written to IMSTHREADS when a type 40 pair closes. A record without a thread id is
		 * rejected with a message, isn't counted as a put and wakes nobody. Row-level SQL failures
		 * set forceFlush, so the call ends with a flush.
		 */
		public synchronized void putIMSData(RequestRecord requestRecord) {
		int imseventcount = 0;
		RequestLevelRecord enterIMSRecord = null;
		RequestLevelRecord exitIMSRecord = null;
		RequestLevelRecord enterGPSRecord = null;
		RequestLevelRecord exitGPSRecord = null;



		boolean insertIMSThreadFlag = false;
		int depth = 0;
		int currentDepth = -1;

		int multiServerRequestType = 0;
		int clearedSampling = 1;

		int reqType = 0;
		int reqEnterExit = 0;

		int seqcount = 0;
		boolean firstHomeRequest = true;


		String contextData = "N/A";
		boolean forceFlush = false;
		boolean requestexists = false;

		final String METHOD = "putIMSData";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requestRecord);


		try {

			int probeId = _probes.getId(Util.getGenericId(requestRecord.getProbeId()));

				if (requestRecord.getThreadID() == null) {
					MSG_LOGGER.message(LogLevel.ERROR, this, "putIMSData", "CYNAA0032E");
					return;
				}
			int requestId = _imsthreads.getId(requestRecord.getThreadID());

			// A result of 0 or below means no request is stored for this thread. A positive id is
			// reused, and requestexists then stops any IMSTHREADS insert for it.
			if (requestId <= 0) {
				requestId = _requestSeqGen.getNextKey();
			} else {
				requestexists = true;
			}
			// The top-level values describe the whole record and are repeated on every row it
			// produces.
			int topRequestType = requestRecord.getRequestType();

			String textString = getTextString(requestRecord.getApplicationName());
			int topAppNameId = _textString.getId(textString);

			textString = getTextString(requestRecord.getRequestName());
			int topRequestNameId = _textString.getId(textString);

			textString = getTextStringForURL(requestRecord.getUrl());
			int topUrlId = _textString.getId(textString);

			int monitorLevel = requestRecord.getMonitorLevel();
			double sampleRate = requestRecord.getMultiplier();
			// Stored as 1 when the record reports wrapped method tracing, else 0.
			int wrapMethods = requestRecord.isMethodTraceWrapped() ? 1 : 0;


			ArrayList methodList = requestRecord.getMethodList();

			/**
			 * The call stack is used to match the entry and exit method records
			 */
			RequestLevelRecord orgReqRecord = null;
			Stack matchingRecordStack = new Stack();

			multiServerRequestType = requestRecord.getMultiServerRequestType();
			// Stored on every row as 1 for a sampled record, 0 otherwise.
			if (requestRecord.isRequestSampled())
				clearedSampling = 1;
			else
				clearedSampling = 0;

			// Counts the rows this call has batched since its last mid-call flush. With
			// _batchThreshold 100, the 101st row triggers the flush.
			int requestCount = 0;

			for (int i = 0; i < methodList.size(); i++) {

				Object object = methodList.get(i);

				if (object instanceof RequestLevelRecord) {
					RequestLevelRecord reqRecord = (RequestLevelRecord) object;
					// Sequence numbers count only request-level elements. For [entry, event, exit]
					// the entry gets 0 and the exit 1, while putData uses the list index instead.
					reqRecord.setSeq(seqcount);

					seqcount++; // increment seq count regardless
					reqType = reqRecord.getRequestType();
					reqEnterExit = reqRecord.getEnterExit();

					// Each non-GPS enter record raises depth by 1 and its exit lowers it by 1.
					if (reqEnterExit == 1) {

						// GPS entries get no depth and don't move the counter, so a GPS pair keeps
						// whatever depth its entry record already held.
						if (!isGPSRecord(reqRecord)) {
						reqRecord.setDepth(depth++);
						}
					// Every entry is pushed, GPS or not, so each exit must close the most recently
					// opened entry. The last type 40 entry is kept for the IMSTHREADS timestamp.
					matchingRecordStack.push(reqRecord);
					if ((reqType == 40)) {
					enterIMSRecord = reqRecord;
					} else if (reqType == 24 || reqType == 25) {
						enterGPSRecord = reqRecord;
					}
					} else if (reqEnterExit == 2) {


					if (!isGPSRecord(reqRecord)) {
					// The exit record takes the counter before it is lowered, one more than its
					// entry: entries at 0 and 1 give exits at 2 and 1. The row itself uses the
					// entry's depth.
					reqRecord.setDepth(depth--);
					}
					// reqType is read again from the popped entry, so the row's type and the type
					// 40 test below follow the entry and not the exit.
					orgReqRecord = (RequestLevelRecord) matchingRecordStack.pop();

					reqType = orgReqRecord.getRequestType();

					currentDepth = orgReqRecord.getDepth();
					int entrySeq  = orgReqRecord.getSeq();
					int exitSeq   = reqRecord.getSeq();

					// The wall clock divided by 1000 is used as epoch milliseconds for the
					// timestamps. idleTime subtracts the CPU difference scaled down by 1000: a
					// response of 5000 and a CPU difference of 3,000,000 give 5000 - 3000 = 2000.
					Timestamp startTime = new Timestamp(
					(orgReqRecord.getWallClockInMicroSecond() / 1000));
					Timestamp endTime = new Timestamp(
					(reqRecord.getWallClockInMicroSecond() / 1000));
					long entryClock = orgReqRecord.getWallClockInMicroSecond();
					long exitClock = reqRecord.getWallClockInMicroSecond();
					long entryCpu = orgReqRecord.getCpuClock();
					long exitCpu = reqRecord.getCpuClock();
					long responseTime = exitClock - entryClock;
					long cpuTime = exitCpu - entryCpu;
					long idleTime = responseTime - (cpuTime / 1000);
					int sqlCallType = SQL_CALL_UNKNOWN;
					int appNameId;
					int requestNameId;
					int urlId;

					int serverRequestType;

					// The GPS test here looks at the exit record. GPS rows truncate all three
					// texts with the GPS limit and store server request type 2. Other rows
					// truncate all three, the URL included, with the general text limit and store
					// 0.
					if (isGPSRecord(reqRecord)) {
						// GPS
					    textString = getTextStringForGPS(orgReqRecord.getApplicationName());
						appNameId = _textString.getId(textString);

						textString = getTextStringForGPS(orgReqRecord.getRequestName());
						requestNameId = _textString.getId(textString);

						textString = getTextStringForGPS(orgReqRecord.getURL());
						urlId = _textString.getId(textString);
						serverRequestType = 2;
					} else {
						textString = getTextString(orgReqRecord.getApplicationName());
						appNameId = _textString.getId(textString);

						textString = getTextString(orgReqRecord.getRequestName());
						requestNameId = _textString.getId(textString);
						textString = getTextString(orgReqRecord.getURL());
						urlId = _textString.getId(textString);
						serverRequestType = 0;
					}

					// look up additional info if any from the text string
					textString = orgReqRecord.getAdditionalInfo();

					// The additional info goes to the lookup as it is and may be null, whereas
					// putData and putIMS replace null with an empty string.
					int additionalInfo = _textString.getId(textString);

					// contextData is declared once per call. A row whose entry carries no generic
					// context keeps the value an earlier row set, or N/A for the first row.
					if(orgReqRecord.isGenericRequestType()) {
					contextData = orgReqRecord.getAdditionalContextData();

				}
					// For a type 40 pair the IMS connection is fetched, and it may be replaced.
					// For a new request id the thread is recorded with the time of the last type
					// 40 entry. That insert is committed at once, before the request row is
					// batched.
					if (reqType == 40) {
					getImsConn();
					if(!requestexists) {
					  writeIMSThreads(requestId, requestRecord.getThreadID(), enterIMSRecord.getTimeMillis(), imsconn);  // insert into IMSTHREADS only if it is a new one
					}
					}

					try {
					int x = 1;
					// The statement is prepared lazily, because flushData leaves it null.
					if (_pstmtRequest == null) {
					Connection conn = getReqConn();
					_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
					}

					int probeIdIndex = x++;
					// The first bind also tests whether the statement is still usable. If it
					// fails, the statement is closed, prepared again on the request connection and
					// the bind retried. Rows already queued on the closed statement are not
					// executed.
					try {
					_pstmtRequest.setInt(probeIdIndex, probeId);
					} catch(Exception ex) {
					_pstmtRequest.close();
					_pstmtRequest = null;
					Connection conn = getReqConn();
					_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
					_pstmtRequest.setInt(probeIdIndex, probeId);
					}
					_pstmtRequest.setInt(x++, requestId);
					_pstmtRequest.setInt(x++, reqType);
					_pstmtRequest.setInt(x++, serverRequestType);

					_pstmtRequest.setInt(x++, currentDepth);

					_pstmtRequest.setInt(x++, entrySeq);
					_pstmtRequest.setInt(x++, exitSeq);

					_pstmtRequest.setInt(x++, appNameId);

					_pstmtRequest.setInt(x++, requestNameId);
					_pstmtRequest.setInt(x++, urlId);
					_pstmtRequest.setInt(x++, topRequestType);
					_pstmtRequest.setInt(x++, topAppNameId);
					_pstmtRequest.setInt(x++, topRequestNameId);
					_pstmtRequest.setInt(x++, topUrlId);

					// These three zeros fill the places where putData stores the calling method's
					// class type and name ids.
					_pstmtRequest.setInt(x++, 0);
					_pstmtRequest.setInt(x++, 0);
					_pstmtRequest.setInt(x++, 0);

					_pstmtRequest.setTimestamp(x++, startTime);
					_pstmtRequest.setTimestamp(x++, endTime);

					_pstmtRequest.setLong(x++, entryClock);
					_pstmtRequest.setLong(x++, exitClock);
					_pstmtRequest.setLong(x++, entryCpu);
					_pstmtRequest.setLong(x++, exitCpu);
					_pstmtRequest.setLong(x++, responseTime);
					_pstmtRequest.setLong(x++, cpuTime);
					_pstmtRequest.setLong(x++, idleTime);
					_pstmtRequest.setInt(x++, monitorLevel);
					_pstmtRequest.setDouble(x++, sampleRate);
					_pstmtRequest.setInt(x++, wrapMethods);
					_pstmtRequest.setInt(x++, sqlCallType);

					_pstmtRequest.setInt(x++, additionalInfo);

					_pstmtRequest.setInt(x++, clearedSampling);
					_pstmtRequest.setInt(x++, requestRecord.getThreadType());

					_pstmtRequest.setInt(x++, 0);

					// The last of the 35 values, after a constant 0.
					_pstmtRequest.setString(x++,contextData);

					_pstmtRequest.addBatch();

					requestCount++;

					// The flush executes every open batch, not only this one. _flushCount 2 then
					// makes the next two writeData calls skip their own flush.
					if (requestCount > _batchThreshold) {
					requestCount = 0;
					flushData();
					_flushCount = 2;
					}
					} catch (SQLException e3) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSData", e3);
					MSG_LOGGER.message(LogLevel.ERROR, this, "putIMSData", "CYNAA0029E", e3, "imsevents");
					forceFlush = true;
					}
				} // endif exit
					} else if (object instanceof AsyncMessageEvent) {
						try {
					Connection iconn = getImsConn();
							if (writeIMSEventsRecords((AsyncMessageEvent)object, requestId, iconn) != -1)
								imseventcount++;
				if (imseventcount > _batchThreshold) {
					imseventcount = 0;
					flushData();
					_flushCount = 2;
				}
				} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSData", e);
						MSG_LOGGER.message(LogLevel.ERROR, this, "putIMSData", "CYNAA0029E", e, "imsevents");
				}
				}
			} // end of for loop.
		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSData", error);
			forceFlush = true;
		}

		// Counted after the list is processed, even if it failed. With _bufferThreshold 50, the
		// 50th put call since the last flush commits everything queued, as does a forced flush.
		_putCount++;

		try {
			if (_putCount >= _bufferThreshold || forceFlush)
			{
				flushData();
				_flushCount = 2;
			}

			// Wakes writeData, which waits for _putCount to become non-zero.
			notifyAll();

		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSData", error);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Stores one request under a fresh id. The scan only remembers the last type 40 entry and exit
	 * and the last type 24 or 25 entry and exit, and batches async events as it goes. Afterwards
	 * at most one type 40 row and one GPS row are batched, each only when both its entry and exit
	 * were seen, and the thread is recorded before the type 40 row. Nesting isn't checked: with
	 * two type 40 pairs, the row joins the second entry with the second exit.
	 */
	public synchronized void putIMS(RequestRecord requestRecord) {
		int imseventcount = 0;
		RequestLevelRecord enterIMSRecord = null;
		RequestLevelRecord exitIMSRecord = null;
		RequestLevelRecord enterGPSRecord = null;
		RequestLevelRecord exitGPSRecord = null;
		boolean insertIMSThreadFlag = false;
		int depth = 0;
		int currentDepth = -1;

		int multiServerRequestType = 0;
		int clearedSampling = 1;

		int reqType = 0;
		int reqEnterExit = 0;

		int seqcount = 0;


		boolean firstHomeRequest = true;


		String contextData = "N/A";
		boolean forceFlush = false;

		final String METHOD = "putIMS";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requestRecord);

		try {
			int probeId = _probes.getId(Util.getGenericId(requestRecord.getProbeId()));
			int requestId = _requestSeqGen.getNextKey();

			int topRequestType = requestRecord.getRequestType();

			String textString = getTextString(requestRecord.getApplicationName());
			int topAppNameId = _textString.getId(textString);

			textString = getTextString(requestRecord.getRequestName());
			int topRequestNameId = _textString.getId(textString);

			textString = getTextStringForURL(requestRecord.getUrl());
			int topUrlId = _textString.getId(textString);

			int monitorLevel = requestRecord.getMonitorLevel();
			double sampleRate = requestRecord.getMultiplier();
			int wrapMethods = requestRecord.isMethodTraceWrapped() ? 1 : 0;


			ArrayList methodList = requestRecord.getMethodList();

			multiServerRequestType = requestRecord.getMultiServerRequestType();
			if (requestRecord.isRequestSampled())
				clearedSampling = 1;
			else
				clearedSampling = 0;

			int requestCount = 0;

			for (int i = 0; i < methodList.size(); i++) {

				Object object = methodList.get(i);

				if (object instanceof RequestLevelRecord) {
					RequestLevelRecord reqRecord = (RequestLevelRecord) object;

					// As in putIMSData, only request-level elements are numbered.
					reqRecord.setSeq(seqcount);
					seqcount++;
					reqType = reqRecord.getRequestType();
					reqEnterExit = reqRecord.getEnterExit();

					// Only type 40 entries get a depth and move the counter; types 24 and 25 are
					// only remembered.
					if (reqEnterExit == 1) {
					if (reqType == 40) {
					reqRecord.setDepth(depth++);
					enterIMSRecord = reqRecord;
					} else if (reqType == 24 || reqType == 25) {
						enterGPSRecord = reqRecord;
					}
					} else if (reqEnterExit == 2) {
					if (reqType == 40) {
					depth--;
					exitIMSRecord = reqRecord;
					} else if (reqType == 24 || reqType == 25) {
						exitGPSRecord = reqRecord;
					}
				}
			} else if (object instanceof AsyncMessageEvent) {
			try {
				// imsconn is used here directly instead of through getImsConn, so these uses don't
				// count toward its 100-call rotation. writeIMSEventsRecords turns auto-commit off
				// on it itself.
				if (imsconn == null || imsconn.isClosed()) {
				imsconn = _dba.getDbConn();
			}
					if (writeIMSEventsRecords((AsyncMessageEvent)object, requestId, imsconn) != -1)
										   imseventcount++;
				if (imseventcount > _batchThreshold) {
					imseventcount = 0;
					flushData();
					// The connection is replaced after the flush, and the earlier imsconn is
					// closed first.
					closeConnection(imsconn);
					imsconn = _dba.getDbConn();
					_flushCount = 2;
				}
					} catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", e);
			}
		}
		} // end of for loop


		// The rows below bind to _pstmtRequest without their own null check, so it is prepared
		// here when the last flush left it null.
		if (_pstmtRequest == null) {
			Connection conn = getReqConn();
			_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
		}

		// The thread is inserted before the type 40 row is bound. If that insert fails, the
		// exception skips both rows and reaches the outer catch, which forces a flush.
		if (enterIMSRecord != null && exitIMSRecord != null) {
				Connection iconn = getImsConn();
			writeIMSThreads(requestId, requestRecord.getThreadID(), enterIMSRecord.getTimeMillis(), iconn);
						try {


				// Depth and sequence numbers come from the remembered records. The entry's depth
				// was set during the scan, and the sequence numbers count request-level elements.
				currentDepth = enterIMSRecord.getDepth();

				int entrySeq  = enterIMSRecord.getSeq();
				int exitSeq   = exitIMSRecord.getSeq();

			int appNameId;
			int requestNameId;
			int urlId;

					   String appNameText;
					   String requestNameText;

					   // doing IMS..
					   textString = getTextString(enterIMSRecord.getApplicationName());
				appNameId = _textString.getId(textString);
				appNameText = textString;

				textString = getTextString(enterIMSRecord.getRequestName());
				requestNameText = textString;
				requestNameId = _textString.getId(textString);

								textString = getTextString(enterIMSRecord.getURL());
				urlId = _textString.getId(textString);

				textString = enterIMSRecord.getAdditionalInfo();
				if (textString == null)
					textString = "";

				int additionalInfo = _textString.getId(textString);

				// An entry at 1,000,000 and an exit at 1,250,000 on the wall clock give timestamps
				// of 1000 and 1250 ms and a response time of 250,000.
				Timestamp startTime = new Timestamp(enterIMSRecord.getWallClockInMicroSecond() / 1000);
				Timestamp endTime = new Timestamp(exitIMSRecord.getWallClockInMicroSecond() / 1000);
				long entryClock = enterIMSRecord.getWallClockInMicroSecond();
				long exitClock = exitIMSRecord.getWallClockInMicroSecond();
				long entryCpu = enterIMSRecord.getCpuClock();
				long exitCpu = exitIMSRecord.getCpuClock();
				long responseTime = exitClock - entryClock;
				long cpuTime = exitCpu - entryCpu;
				long idleTime = responseTime - (cpuTime / 1000);

				int sqlCallType = SQL_CALL_UNKNOWN;

				int serverRequestType = 0;
							if (enterIMSRecord.isGenericRequestType()) {
							contextData = enterIMSRecord.getAdditionalContextData();
						}
						try {

				int x = 1;
				int probeIdIndex = x++;
				try {
					_pstmtRequest.setInt(probeIdIndex, probeId);
				} catch(Exception ex) {
					_pstmtRequest.close();
					_pstmtRequest = null;
					Connection conn = getReqConn();
					_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
					_pstmtRequest.setInt(probeIdIndex, probeId);
				}
				_pstmtRequest.setInt(x++, requestId);
				// The type is written as 40, which always equals the entry's type because only
				// type 40 entries are remembered.
				_pstmtRequest.setInt(x++, 40);
				_pstmtRequest.setInt(x++, serverRequestType);

				_pstmtRequest.setInt(x++, currentDepth);

				_pstmtRequest.setInt(x++, entrySeq);
				_pstmtRequest.setInt(x++, exitSeq);

				_pstmtRequest.setInt(x++, appNameId);

				   _pstmtRequest.setInt(x++, requestNameId);
				   _pstmtRequest.setInt(x++, urlId);
				_pstmtRequest.setInt(x++, topRequestType);
				_pstmtRequest.setInt(x++, topAppNameId);
				_pstmtRequest.setInt(x++, topRequestNameId);
				_pstmtRequest.setInt(x++, topUrlId);

				_pstmtRequest.setInt(x++, 0);
				_pstmtRequest.setInt(x++, 0);
				_pstmtRequest.setInt(x++, 0);

				_pstmtRequest.setTimestamp(x++, startTime);
				_pstmtRequest.setTimestamp(x++, endTime);

				_pstmtRequest.setLong(x++, entryClock);
				_pstmtRequest.setLong(x++, exitClock);
				_pstmtRequest.setLong(x++, entryCpu);
				_pstmtRequest.setLong(x++, exitCpu);
				_pstmtRequest.setLong(x++, responseTime);
				_pstmtRequest.setLong(x++, cpuTime);
				_pstmtRequest.setLong(x++, idleTime);
				_pstmtRequest.setInt(x++, monitorLevel);
				_pstmtRequest.setDouble(x++, sampleRate);
				_pstmtRequest.setInt(x++, wrapMethods);
				_pstmtRequest.setInt(x++, sqlCallType);

				_pstmtRequest.setInt(x++, additionalInfo);

				_pstmtRequest.setInt(x++, clearedSampling);
				_pstmtRequest.setInt(x++, requestRecord.getThreadType());

				_pstmtRequest.setInt(x++, 0);

								 _pstmtRequest.setString(x++, contextData);

					_pstmtRequest.addBatch();

					requestCount++;

					if (requestCount > _batchThreshold) {
					requestCount = 0;
					flushData();
					_flushCount = 2;
					}
											} catch (SQLException e3) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", e3);
					MSG_LOGGER.message(LogLevel.ERROR, this, "putIMS", "CYNAA0029E", e3, "imsevents");
					forceFlush = true;
			   }
				 } catch (Exception e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", e);
				}
			   }
			   /**
			   * GPS Data Rows being inserted
			   */
			  if (enterGPSRecord != null && exitGPSRecord != null) {
				  try {

					currentDepth = enterGPSRecord.getDepth();
					int entrySeq  = enterGPSRecord.getSeq();
					int exitSeq   = exitGPSRecord.getSeq();

				 int appNameId;
				 int requestNameId;
				 int urlId;

				String appNameText;
				String requestNameText;

				textString = getTextStringForGPS(enterGPSRecord.getApplicationName());
				appNameId = _textString.getId(textString);
				appNameText = textString;

				textString = getTextStringForGPS(enterGPSRecord.getRequestName());
				requestNameText = textString;
				requestNameId = _textString.getId(textString);

				textString = getTextStringForSQL(enterGPSRecord.getURL());
				urlId = _textString.getId(textString);

				textString = enterGPSRecord.getAdditionalInfo();
				if (textString == null)
					textString = "";

				int additionalInfo = _textString.getId(textString);

				Timestamp startTime = new Timestamp(enterGPSRecord.getWallClockInMicroSecond() / 1000);
				Timestamp endTime = new Timestamp(exitGPSRecord.getWallClockInMicroSecond() / 1000);
				long entryClock = enterGPSRecord.getWallClockInMicroSecond();
				long exitClock = exitGPSRecord.getWallClockInMicroSecond();
				long entryCpu = enterGPSRecord.getCpuClock();
				long exitCpu = exitGPSRecord.getCpuClock();
				long responseTime = exitClock - entryClock;
				long cpuTime = exitCpu - entryCpu;
				long idleTime = responseTime - (cpuTime / 1000);

				int sqlCallType = SQL_CALL_UNKNOWN;

							int requestType = enterGPSRecord.getRequestType();

							int serverRequestType = 2;
				 // Without generic context on this entry, contextData carries over from the type
				 // 40 row or stays N/A.
				 if (enterGPSRecord.isGenericRequestType()) {
					contextData = enterGPSRecord.getAdditionalContextData();
				}
				try {

					int x = 1;
					int probeIdIndex = x++;
					try {
						_pstmtRequest.setInt(probeIdIndex, probeId);
					} catch(Exception ex) {
						_pstmtRequest.close();
						_pstmtRequest = null;
						Connection conn = getReqConn();
						_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
						_pstmtRequest.setInt(probeIdIndex, probeId);
					}
					_pstmtRequest.setInt(x++, requestId);
					_pstmtRequest.setInt(x++, requestType);
					_pstmtRequest.setInt(x++, serverRequestType);

					_pstmtRequest.setInt(x++, currentDepth);

					_pstmtRequest.setInt(x++, entrySeq);
					_pstmtRequest.setInt(x++, exitSeq);

					_pstmtRequest.setInt(x++, appNameId);

					_pstmtRequest.setInt(x++, requestNameId);
					_pstmtRequest.setInt(x++, urlId);
					_pstmtRequest.setInt(x++, topRequestType);
					_pstmtRequest.setInt(x++, topAppNameId);
					_pstmtRequest.setInt(x++, topRequestNameId);
					_pstmtRequest.setInt(x++, topUrlId);

					_pstmtRequest.setInt(x++, 0);
					_pstmtRequest.setInt(x++, 0);
					_pstmtRequest.setInt(x++, 0);

					_pstmtRequest.setTimestamp(x++, startTime);
					_pstmtRequest.setTimestamp(x++, endTime);

					_pstmtRequest.setLong(x++, entryClock);
					_pstmtRequest.setLong(x++, exitClock);
					_pstmtRequest.setLong(x++, entryCpu);
					_pstmtRequest.setLong(x++, exitCpu);
					_pstmtRequest.setLong(x++, responseTime);
					_pstmtRequest.setLong(x++, cpuTime);
					_pstmtRequest.setLong(x++, idleTime);
					_pstmtRequest.setInt(x++, monitorLevel);
					_pstmtRequest.setDouble(x++, sampleRate);
					_pstmtRequest.setInt(x++, wrapMethods);
					_pstmtRequest.setInt(x++, sqlCallType);

					_pstmtRequest.setInt(x++, additionalInfo);

					_pstmtRequest.setInt(x++, clearedSampling);
					_pstmtRequest.setInt(x++, requestRecord.getThreadType());

					_pstmtRequest.setInt(x++, 0);

					_pstmtRequest.setString(x++,contextData);

					_pstmtRequest.addBatch();

					requestCount++;

					if (requestCount > _batchThreshold) {
						requestCount = 0;
						flushData();
						_flushCount = 2;
					}
				} catch (SQLException e3) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", e3);
					MSG_LOGGER.message(LogLevel.ERROR, this, "putIMS", "CYNAA0029E", e3, "imsevents");
					forceFlush = true;
				}
			  } catch (Exception e) {
					 TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", e);
				  }
			}
		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", error);
			forceFlush = true;
		}

		_putCount++;

		try {
			if (_putCount >= _bufferThreshold || forceFlush)
			{
				flushData();
				_flushCount = 2;
			}

			notifyAll();

		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMS", error);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Batches only the async events of a record, each under the request id stored for its tag id.
	 * An event with an unknown tag creates a new request id and an IMSTHREADS row instead of an
	 * event row. Other element kinds are skipped. SQL failures force the final flush; other
	 * failures are only logged.
	 */
	public synchronized void putIMSAsyncData(RequestRecord requestRecord) {
		final String METHOD = "putIMSAsyncData";

		ArrayList methodList = requestRecord.getMethodList();
		Object object =  null;
		int imseventcount = 0;
		boolean forceFlush = false;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requestRecord);
		for (int i = 0; i < methodList.size(); i++) {
		object = methodList.get(i);
			if (object instanceof AsyncMessageEvent) {
				try {
					Connection iconn = getImsConn();
					// -1 means the event created a thread mapping instead of a row, so it doesn't
					// count toward the batch threshold.
					if (writeIMSEventsOnlyRecords((AsyncMessageEvent)object, iconn) != -1)
							imseventcount++;
					if (imseventcount > _batchThreshold) {
					imseventcount = 0;
					flushData();
					_flushCount = 2;
					}
				} catch(SQLException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSAsyncData", e);
							MSG_LOGGER.message(LogLevel.ERROR, this, "putIMSAsyncData", "CYNAA0029E", e, "imsevents");
							forceFlush = true;
				} catch (Exception e) {
					 TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSAsyncData", e);
				}
			}
		} // end of for loop

		_putCount++;

		try {
			if (_putCount >= _bufferThreshold || forceFlush)
			{
				flushData();
				_flushCount = 2;
			}

			notifyAll();

		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putIMSAsyncData", error);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/**
	 * Turns a record's list of request-level and method entries and exits into REQUEST and METHOD
	 * rows under one fresh request id. Both kinds share one matching stack and one depth counter,
	 * so the list must be strictly nested. Each exit pops the latest open entry; if that entry is
	 * of the other kind, the cast fails and the surrounding catch logs it. A second stack holds
	 * the open method entries, and each request row records the innermost one as its calling
	 * method.
	 */
	public synchronized void putData(RequestRecord requestRecord)
	{
		int depth = 0;
		int currentDepth = -1;

		int multiServerRequestType = 0;
		int clearedSampling = 1;


		boolean firstHomeRequest = true;


		String contextData = "N/A";
		boolean forceFlush = false;

		final String METHOD = "putData";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requestRecord);


		try {
			int probeId = _probes.getId(Util.getGenericId(requestRecord.getProbeId()));
			int requestId = _requestSeqGen.getNextKey();

			int topRequestType = requestRecord.getRequestType();

			String textString = getTextString(requestRecord.getApplicationName());
			int topAppNameId = _textString.getId(textString);

			textString = getTextString(requestRecord.getRequestName());
			int topRequestNameId = _textString.getId(textString);

			textString = getTextStringForURL(requestRecord.getUrl());
			int topUrlId = _textString.getId(textString);

			int monitorLevel = requestRecord.getMonitorLevel();
			double sampleRate = requestRecord.getMultiplier();
			int wrapMethods = requestRecord.isMethodTraceWrapped() ? 1 : 0;

			/**
			 * The call stack is used to match the entry and exit method records
			 */
			Stack parentMethodStack = new Stack();
			Stack matchingRecordStack = new Stack();

			ArrayList methodList = requestRecord.getMethodList();

			multiServerRequestType = requestRecord.getMultiServerRequestType();
			if (requestRecord.isRequestSampled())
				clearedSampling = 1;
			else
				clearedSampling = 0;

			int requestCount = 0;
			int methodCount = 0;

			for (int i = 0; i < methodList.size(); i++) {
				Object object = methodList.get(i);

				if (object instanceof RequestLevelRecord) {
					RequestLevelRecord thisRequestLevelRecord = (RequestLevelRecord) object;

					// The sequence number is the element's list index, so method elements take
					// numbers too.
					thisRequestLevelRecord.setSeq(i);

					if (thisRequestLevelRecord.getEnterExit() == 1) {

						if (!isGPSRecord(thisRequestLevelRecord)) {
							thisRequestLevelRecord.setDepth(depth++);
						}
						matchingRecordStack.push(thisRequestLevelRecord);
					} else if (thisRequestLevelRecord.getEnterExit() == 2) {

						// GPS exits leave the counter alone, matching GPS entries that never
						// raised it.
						if (!isGPSRecord(thisRequestLevelRecord)) {
							depth--;
						}

						try {
							RequestLevelRecord origRequestLevelRecord = (RequestLevelRecord) matchingRecordStack.pop();

							int requestType = origRequestLevelRecord.getRequestType();
							currentDepth = origRequestLevelRecord.getDepth();

							int entrySeq  = origRequestLevelRecord.getSeq();
							int exitSeq   = thisRequestLevelRecord.getSeq();

							// For type 44 the entry's names are rewritten in place. A request name
							// Foo with application name bar, locked by class Lock in method
							// acquire, becomes request name Lock.acquire and application name
							// Foo.bar.
							if(requestType == 44) {

							 String waitingClass = origRequestLevelRecord.getRequestName();
							 String waitingMethod = origRequestLevelRecord.getApplicationName();
							 String owningClass = origRequestLevelRecord.getLockContentionDetails().getLockOwningClassName();
							 String owningMethod = origRequestLevelRecord.getLockContentionDetails().getLockOwningMethodName();
							 origRequestLevelRecord.setRequestName(owningClass+"."+owningMethod);
							 origRequestLevelRecord.setApplicationName(waitingClass+"."+waitingMethod);
							}

							String appNameText, requestNameText;
							int appNameId, requestNameId, urlId;


							// The GPS test for the name texts uses the exit record's type.
							if (isGPSRecord(thisRequestLevelRecord)) {
								textString = getTextStringForGPS(origRequestLevelRecord.getApplicationName());
							} else {
								textString = getTextString(origRequestLevelRecord.getApplicationName());
							}
							appNameId = _textString.getId(textString);
							appNameText = textString;

							if (isGPSRecord(thisRequestLevelRecord)) {
								textString = getTextStringForGPS(origRequestLevelRecord.getRequestName());
							} else {
								textString = getTextString(origRequestLevelRecord.getRequestName());
							}
							requestNameText = textString;
								requestNameId = _textString.getId(textString);




							// Types 5 and 21 and GPS records truncate their URL text with the SQL
							// function, others with the URL function. Both use
							// SQL_TEXTSTRING_LENGTH.
							if (requestType == 5 || requestType == 21 || isGPSRecord(thisRequestLevelRecord)) {
								textString = getTextStringForSQL(origRequestLevelRecord.getURL());
								urlId = _textString.getId(textString);
								} else {
								textString = getTextStringForURL(origRequestLevelRecord.getURL());
								urlId = _textString.getId(textString);
								}

							// look up additional info if any from the text string
							textString = origRequestLevelRecord.getAdditionalInfo();
							if (textString == null)
								textString = "";
							int additionalInfo = _textString.getId(textString);

							// context data of the exit record is joined with
							// the context data of the entry record

							boolean endReq = false;

							// For example, exit context a=1 and entry context b=2 give a=1;b=2.
							// When neither record has generic context, the value left by an
							// earlier row, or N/A, is kept.
							if(thisRequestLevelRecord.getAdditionalContextData() != null && thisRequestLevelRecord.isGenericRequestType()) {
								contextData = thisRequestLevelRecord.getAdditionalContextData();
								endReq = true;
						   }
							if(origRequestLevelRecord.getAdditionalContextData() != null && origRequestLevelRecord.isGenericRequestType()) {

							if(endReq) {
							contextData = contextData + ";" + origRequestLevelRecord.getAdditionalContextData(); // append to end
							} else {
							contextData = origRequestLevelRecord.getAdditionalContextData();
							}
							}



							int classType;
							int classNameId;
							int methodNameId;

							MethodRecord origMethodRecord;

							// An empty method stack makes peek throw, which stores 0 for the
							// calling method's type and ids. The stack is only read here; the
							// method exit pops it.
							try{
								origMethodRecord = (MethodRecord)parentMethodStack.peek();
								classType = origMethodRecord.getClassType();
								textString = getTextString(origMethodRecord.getClassName());
								classNameId = _textString.getId(textString);

								textString = getTextString(origMethodRecord.getMethodName());
								methodNameId = _textString.getId(textString);

							}
							catch(Exception e2){
								classType=0;
								classNameId = 0;
								methodNameId = 0;
							}

							Timestamp startTime = new Timestamp(origRequestLevelRecord.getWallClockInMicroSecond() / 1000);
							Timestamp endTime = new Timestamp(thisRequestLevelRecord.getWallClockInMicroSecond() / 1000);
							long entryClock = origRequestLevelRecord.getWallClockInMicroSecond();
							long exitClock = thisRequestLevelRecord.getWallClockInMicroSecond();
							long entryCpu = origRequestLevelRecord.getCpuClock();
							long exitCpu = thisRequestLevelRecord.getCpuClock();
							long responseTime = exitClock - entryClock;
							long cpuTime = exitCpu - entryCpu;
							long idleTime = responseTime - (cpuTime / 1000);

							int sqlCallType;
							// For types 5 and 21 the URL holds SQL text. Its first word sets the
							// call type and its table replaces the request name id, so select *
							// from orders gives 4 and ORDERS. Types 28 and 12 store the record's
							// MQ action type.
							if (requestType == 5 || requestType == 21) {
								sqlCallType = getSqlCall(origRequestLevelRecord.getURL());
								textString = getTableName(origRequestLevelRecord.getURL());
								requestNameId = _textString.getId(textString);
							} else if(requestType == 28 || requestType == 12) {
								sqlCallType = origRequestLevelRecord.getMQActionType();

							} else {
								sqlCallType = SQL_CALL_UNKNOWN;
							}

							try {
								int x = 1;
								if (_pstmtRequest == null) {
									Connection conn = getReqConn();
									_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
									}

								int probeIdIndex = x++;
								try {
									_pstmtRequest.setInt(probeIdIndex, probeId);
								} catch(Exception ex) {
									_pstmtRequest.close();
									_pstmtRequest = null;
									Connection conn = getReqConn();
									_pstmtRequest = _dba.prepareStatement(conn, _requestSql);
									_pstmtRequest.setInt(probeIdIndex, probeId);
								}
								_pstmtRequest.setInt(x++, requestId);
								_pstmtRequest.setInt(x++, requestType);


								int serverRequestType;

								// The server request type follows the entry's type, while the text
								// truncation above followed the exit's.
								if(isGPSRequestType(requestType)) {
									serverRequestType = 2;
								}
								else serverRequestType = 0;


								 _pstmtRequest.setInt(x++, serverRequestType);


								_pstmtRequest.setInt(x++, currentDepth);

								_pstmtRequest.setInt(x++, entrySeq);
								_pstmtRequest.setInt(x++, exitSeq);

								_pstmtRequest.setInt(x++, appNameId);

								_pstmtRequest.setInt(x++, requestNameId);
								_pstmtRequest.setInt(x++, urlId);
								_pstmtRequest.setInt(x++, topRequestType);
								_pstmtRequest.setInt(x++, topAppNameId);
								_pstmtRequest.setInt(x++, topRequestNameId);
								_pstmtRequest.setInt(x++, topUrlId);

								// calling method of the request
								_pstmtRequest.setInt(x++, classType);
								_pstmtRequest.setInt(x++, classNameId);
								_pstmtRequest.setInt(x++, methodNameId);

								_pstmtRequest.setTimestamp(x++, startTime);
								_pstmtRequest.setTimestamp(x++, endTime);

								_pstmtRequest.setLong(x++, entryClock);
								_pstmtRequest.setLong(x++, exitClock);
								_pstmtRequest.setLong(x++, entryCpu);
								_pstmtRequest.setLong(x++, exitCpu);
								_pstmtRequest.setLong(x++, responseTime);
								_pstmtRequest.setLong(x++, cpuTime);
								_pstmtRequest.setLong(x++, idleTime);
								_pstmtRequest.setInt(x++, monitorLevel);
								_pstmtRequest.setDouble(x++, sampleRate);
								_pstmtRequest.setInt(x++, wrapMethods);
								_pstmtRequest.setInt(x++, sqlCallType);

								_pstmtRequest.setInt(x++, additionalInfo);

								_pstmtRequest.setInt(x++, clearedSampling);
								_pstmtRequest.setInt(x++, requestRecord.getThreadType());

								_pstmtRequest.setInt(x++, 0);

								_pstmtRequest.setString(x++,contextData);

								_pstmtRequest.addBatch();

								requestCount++;

								if (requestCount > _batchThreshold) {
									requestCount = 0;
									flushData();
									_flushCount = 2;
								}
							} catch (SQLException e3) {
								TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e3);
								MSG_LOGGER.message(LogLevel.ERROR, this, "putData", "CYNAA0029E", e3, "requests");
								forceFlush = true;
							}
						} catch (Exception e) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
						}
					}
				} else if (object instanceof MethodRecord  ) {

					MethodRecord thisMethodRecord = (MethodRecord) object;

					thisMethodRecord.setSeq(i);

					// Method entries take the current depth and go onto both stacks.
					if (thisMethodRecord.getMethodType() == 1) {
						thisMethodRecord.setDepth(depth++);
						matchingRecordStack.push(thisMethodRecord);
						parentMethodStack.push(thisMethodRecord);
					} else if (thisMethodRecord.getMethodType() == 2) {
						// The counter is lowered before the pop, even when the pop then fails.
						depth--;
						try {
							MethodRecord origMethodRecord = (MethodRecord) matchingRecordStack.pop();

							int entrySeq  = origMethodRecord.getSeq();
							int exitSeq   = thisMethodRecord.getSeq();

							currentDepth = origMethodRecord.getDepth();
							textString = getTextString(origMethodRecord.getClassName());

							int classNameId = _textString.getId(textString);

							textString = getTextString(origMethodRecord.getMethodName());
							int methodNameId = _textString.getId(textString);

							// Method rows take the entry's millisecond time as their start and
							// measure durations with the elapsed clock and CPU counters. No idle
							// time is stored for them.
							Timestamp startTime = new Timestamp(origMethodRecord.getTimeMillis());
							long entryClock = origMethodRecord.getElapsedClock();
							long exitClock = thisMethodRecord.getElapsedClock();
							long entryCpu = origMethodRecord.getElapsedCpu();
							long exitCpu = thisMethodRecord.getElapsedCpu();
							long responseTime = exitClock - entryClock;
							long cpuTime = exitCpu - entryCpu;

							int classType = origMethodRecord.getClassType();

							try {
									int x = 1;;
									// Prepared lazily on the method connection, because flushData
									// leaves the statement null.
									if (_pstmtMethod ==  null) {
										Connection metconn = getMethConn();
										_pstmtMethod = _dba.prepareStatement(metconn,_methodSql);
										}
									int probeIdIndex = x++;
									try {
										_pstmtMethod.setInt(probeIdIndex, probeId);
									} catch(Exception ex) {
										_pstmtMethod.close();
										_pstmtMethod = null;
										Connection metconn = getMethConn();
										_pstmtMethod = _dba.prepareStatement(metconn,_methodSql);
										_pstmtMethod.setInt(probeIdIndex, probeId);
									}

									// Method call contexts
									_pstmtMethod.setInt(x++, requestId);
									_pstmtMethod.setInt(x++, currentDepth);
									_pstmtMethod.setInt(x++, entrySeq);
									_pstmtMethod.setInt(x++, exitSeq);
									_pstmtMethod.setInt(x++, classNameId);
									_pstmtMethod.setInt(x++, methodNameId);
									_pstmtMethod.setTimestamp(x++, startTime);
									_pstmtMethod.setLong(x++, entryClock);
									_pstmtMethod.setLong(x++, exitClock);
									_pstmtMethod.setLong(x++, entryCpu);
									_pstmtMethod.setLong(x++, exitCpu);
									_pstmtMethod.setLong(x++, responseTime);
									_pstmtMethod.setLong(x++, cpuTime);
									_pstmtMethod.setInt(x++, classType);
									_pstmtMethod.setInt(x++, topRequestType);
									_pstmtMethod.setInt(x++, topAppNameId);
									_pstmtMethod.setInt(x++, topRequestNameId);
									_pstmtMethod.setInt(x++, topUrlId);

									_pstmtMethod.setDouble(x++, sampleRate);

									_pstmtMethod.setInt(x++, 0);

									_pstmtMethod.addBatch();
									hasMethods = true;
									methodCount++;

									// With _batchThreshold 100, the 101st method row of this call
									// flushes every open batch.
									if (methodCount > _batchThreshold) {
										methodCount = 0;
										flushData();
										_flushCount = 2;
									}
								} catch (SQLException e2) {
									TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e2);
									MSG_LOGGER.message(LogLevel.ERROR, this, "putData", "CYNAA0029E", e2, "requests");
									forceFlush = true;
								}
							} catch (Exception e) {
								TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
						   }
							// Popped separately, so the parent stack stays in step with the
							// matching stack even when building the row failed.
							try {
								parentMethodStack.pop();
							} catch (Exception e) {
								TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
						   }
					}
				}
			} // end of for loop
		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", error);
			MSG_LOGGER.message(LogLevel.ERROR, this, "putData", "CYNAA0029E", error, "requests");
			forceFlush = true;
		}

		// Counted even after a failure. Reaching _bufferThreshold, or a forced flush, commits all
		// queued batches.
		_putCount++;

		try {
			if (_putCount >= _bufferThreshold || forceFlush)
			{
				flushData();
				_flushCount = 2;
			}

			notifyAll();

		} catch (Exception error) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", error);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}


	/**
	 * Classifies SQL text by its first whitespace-separated word, ignoring case. select x gives
	 * SQL_CALL_SELECT (4); null, blank text or a first word such as (SELECT or WITH gives
	 * SQL_CALL_UNKNOWN (-1).
	 */
	private int getSqlCall (String arg)
	{
		int val = SQL_CALL_UNKNOWN;
		String firstWord = "";
		String nextToken = "";
		String sql = (arg == null) ? "" : arg;

		StringTokenizer st = new StringTokenizer(sql);

		final String METHOD = "getSqlCall";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);


		if(st.hasMoreTokens())
		{
			nextToken = st.nextToken();
			firstWord = nextToken.toUpperCase().trim();
			if (firstWord.equals("INSERT"))
				val = SQL_CALL_INSERT;
			else if (firstWord.equals("DELETE"))
				val = SQL_CALL_DELETE;
			else if (firstWord.equals("UPDATE"))
				val = SQL_CALL_UPDATE;
			else if (firstWord.equals("EXECUTE"))
				val = SQL_CALL_EXECUTE;
			else if (firstWord.equals("SELECT"))
				val = SQL_CALL_SELECT;
			else if (firstWord.equals("LOCK"))
				val = SQL_CALL_LOCK;
			else if (firstWord.equals("UNLOCK"))
				val = SQL_CALL_UNLOCK;
			else if (firstWord.equals("OPEN"))
				val = SQL_CALL_OPEN;
			else if (firstWord.equals("CLOSE"))
				val = SQL_CALL_CLOSE;
			else if (firstWord.equals("FETCH"))
				val = SQL_CALL_FETCH;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, val);

		return val;
	}

	/**
	 * Takes the token after the keyword that fits the statement kind, strips one double quote from
	 * each end and upper-cases the result. insert into "Orders" values (1) gives ORDERS, and fetch
	 * c1 into :v has no FROM, so it gives :V. Tokens split only on whitespace, so from t1,t2 gives
	 * T1,T2. Statements of other kinds, or a keyword that is missing or last, give an empty
	 * string.
	 */
	private String getTableName(String arg)
	{
		String sql = (arg == null) ? "" : arg;
		String tableName = "";
		int sqlCall = getSqlCall(sql);

		final String METHOD = "getTableName";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);

		if (sqlCall == SQL_CALL_INSERT)
        	tableName = getFirstWordAfter(sql, "INTO");
        else if (sqlCall == SQL_CALL_DELETE || sqlCall == SQL_CALL_SELECT)
        	tableName = getFirstWordAfter(sql, "FROM");
        else if (sqlCall == SQL_CALL_UPDATE)
        	tableName = getFirstWordAfter(sql, "UPDATE");
        else if (sqlCall == SQL_CALL_LOCK || sqlCall == SQL_CALL_UNLOCK)
        	tableName = getFirstWordAfter(sql, "TABLE");
        else if (sqlCall == SQL_CALL_OPEN)
        	tableName = getFirstWordAfter(sql, "OPEN");
        else if (sqlCall == SQL_CALL_CLOSE)
        	tableName = getFirstWordAfter(sql, "CLOSE");
        else if (sqlCall == SQL_CALL_FETCH) {
        	// the table follows FROM, otherwise INTO
        	tableName = getFirstWordAfter(sql, "FROM");
        	if (tableName == null || tableName.length() == 0)
        		tableName = getFirstWordAfter(sql, "INTO");
        }


        // remove the leading and trailing " characters (if needed)
        if (tableName != null && tableName.length() > 0)
        {
            // At most one quote is removed from each end: "A" and "A both become A.
            if (tableName.startsWith(DOUBLE_QUOTE))
                tableName = tableName.substring(1);

            if (tableName.length() > 0)
                if (tableName.endsWith(DOUBLE_QUOTE))
                    tableName = tableName.substring(0, tableName.length() - 1);
        }

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, tableName);

        return tableName.toUpperCase();
	}

    /**
     * Returns the request connection with auto-commit off and replaces it on the call after every
     * _reqConnResetCount uses: with a limit of 100, call 101 closes the old one and opens another.
     * closeConnection can't clear the field, so the closed connection is still held, and the
     * isClosed check triggers the reopen. If opening fails, the error is logged and the current
     * field value is returned.
     */
    private Connection getReqConn () {
		reqconncount++;
		// after the configured number of calls get a new connection
		if(reqconncount > _reqConnResetCount) {
			closeConnection(reqconn);
			reqconncount = 0;
		}
		try {
			if (reqconn == null || reqconn.isClosed())
				reqconn = _dba.getDbConn();
			if (reqconn != null)
				reqconn.setAutoCommit(false);
		} catch (SQLException e) {
		TRC_LOGGER.exception(LogLevel.ERROR, this, "getConnection", e);
		}
			return reqconn;
		}

 	/**
 	 * Same rotation as getReqConn, counted separately against _metConnResetCount for the method
 	 * connection.
 	 */
 	private Connection getMethConn () {
		methconncount++;
		// after the configured number of calls get a new connection
		if(methconncount > _metConnResetCount) {
			closeConnection(methconn);
			methconncount = 0;
		}
		try {
			if (methconn == null || methconn.isClosed())
				methconn = _dba.getDbConn();
			if (methconn != null)
				methconn.setAutoCommit(false);
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getConnection", e);
		}
			return methconn;
		}


	/**
	 * Errors from close are ignored. Setting conn to null changes only the parameter, so the
	 * caller's field still holds the closed connection.
	 */
	private void closeConnection (Connection conn) {

		try {
		if(conn != null)
		   conn.close();
		conn = null;
		} catch (Exception e) {}
	}

	/**
	 * Same rotation as the other getters, with a fixed limit of 100 calls instead of a configured
	 * one, deferred while IMS event rows are still queued.
	 */
	private Connection getImsConn () {
				   		imsconncount++;
					// every 100 calls get a new connection, once no IMS event rows are queued
					if(imsconncount > 100 && _pstmtImsevents == null) {
							// Closing while _pstmtImsevents still holds a batch would drop those
							// rows, which is why rotation waits until flushData has nulled it.
							closeConnection(imsconn);
							imsconncount = 0;
						}
				   		try {
					if (imsconn == null || imsconn.isClosed())
					imsconn = _dba.getDbConn();
				if (imsconn != null)
									  imsconn.setAutoCommit(false);
					   } catch (SQLException e) {
					   TRC_LOGGER.exception(LogLevel.ERROR, this, "getConnection", e);
					   }
				   		return imsconn;
					  }

	/**
	 * Upper-cases the text and scans its whitespace-separated tokens for the first one equal to
	 * keyword, then returns the token after it. The keyword itself is not upper-cased, so callers
	 * pass it in capitals. SELECT A FROM T1, T2 with FROM gives T1, (comma included); a missing or
	 * final keyword gives an empty string.
	 */
	private String getFirstWordAfter(String text, String keyword)
	{
		String nextWord   = "";
		boolean foundMatch = false;
		String string = text.toUpperCase();

		StringTokenizer st = new StringTokenizer(string);

		final String METHOD = "getFirstWordAfter";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, text, keyword);

		while(st.hasMoreTokens())
		{
			String nextToken = st.nextToken();
			if (nextToken.equals(keyword))
			{
				foundMatch = true;
				break;
			}
		}

		if(foundMatch && st.hasMoreTokens())
			nextWord = st.nextToken();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, nextWord);

		return nextWord;
	}

	/**
	 * True for request types 26 and 27 only, both of which isGPSRequestType also accepts.
	 */
	private boolean isGPSMQRecord(RequestLevelRecord rlr)
	{
		final String METHOD = "isGPSMQRecord";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, rlr);

		if(rlr.getRequestType() == 26 ||
		   rlr.getRequestType() == 27)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, true);

			return true;
		}
		else
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, false);
			return false;
		}
	}

	/**
	 * Decides by the record's request type through isGPSRequestType.
	 */
	private boolean isGPSRecord(RequestLevelRecord record)
	{
		final String METHOD = "isGPSRecord";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);

		int type = record.getRequestType();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, type);

		return isGPSRequestType(type);
   	}

	/**
	 * Types 24 to 27 count as GPS. Their rows store server request type 2, and putData and
	 * putIMSData leave them out of depth tracking.
	 */
	private boolean isGPSRequestType(int type)
	{
		final String METHOD = "isGPSRequestType";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(type));

		if(type == 24 || type == 25
		   ||  type == 26 || type == 27)
		   {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, true);
				return true;
		   }
			else
			{
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, false);
				return false;
			}

   	}




	/**
	 * Turns null into an empty string and cuts the text to TEXTSTRING_LENGTH characters. With a
	 * limit of 10, abcdefghijkl becomes abcdefghij.
	 */
	private String getTextString(String arg)
	{

		final String METHOD = "getTextString";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);

		String textString = (arg == null) ? "" : arg;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return (textString.length() > _config.TEXTSTRING_LENGTH) ? textString.substring(0, _config.TEXTSTRING_LENGTH) : textString;
	}



	/**
	 * Same as getTextString but limited by SQL_TEXTSTRING_LENGTH. The SQL, GPS and IMS variants
	 * below apply that same limit and give the same results.
	 */
	private String getTextStringForURL(String arg)
	{
		final String METHOD = "getTextStringForURL";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);

		String textString = (arg == null) ? "" : arg;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return (textString.length() > _config.SQL_TEXTSTRING_LENGTH) ? textString.substring(0, _config.SQL_TEXTSTRING_LENGTH) : textString;
	}


	private String getTextStringForSQL(String arg)
	{

		final String METHOD = "getTextStringForSQL";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);

		String textString = (arg == null) ? "" : arg;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return (textString.length() > _config.SQL_TEXTSTRING_LENGTH) ? textString.substring(0, _config.SQL_TEXTSTRING_LENGTH) : textString;
	}

	private String getTextStringForGPS(String arg) {
		final String METHOD = "getTextStringForGPS";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);
		String textString = (arg == null) ? "" : arg;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return (textString.length() > _config.SQL_TEXTSTRING_LENGTH) ? textString.substring(0, _config.SQL_TEXTSTRING_LENGTH) : textString;
	}

	private String getTextStringForIMS(String arg) {
		final String METHOD = "getTextStringForIMS";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, arg);

		String textString = (arg == null) ? "" : arg;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return (textString.length() > _config.SQL_TEXTSTRING_LENGTH) ? textString.substring(0, _config.SQL_TEXTSTRING_LENGTH) : textString;
	}

	/**
	 * Inserts one GPS row on its own connection under a new key from _gpsSeqGen and returns that
	 * key. The insert runs at once, not in a batch. The finally block commits, closes the
	 * statement and connection, and ignores their errors. A failed insert is logged and rethrown.
	 */
	private int   writeGPSRecord( int requestID, String passport, String visa, int gpsType )
	throws SQLException
	{
		final String METHOD = "writeGPSRecord";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{ new Integer(requestID), passport, visa} );

		Connection conn = _dba.getDbConn();
		conn.setAutoCommit(false);
		String insertSql = "insert into GPS values (?,?,?,?,?)";

		DbPreparedStatement pstmt = _dba.prepareStatement(conn, insertSql);

		int dbID;

		try
		{
		  dbID = _gpsSeqGen.getNextKey();

		  putGPSRecord(pstmt, dbID, passport, visa, requestID, gpsType);

		  pstmt.executeUpdate();
		  pstmt.close();
		  pstmt = null;
		}
		catch( SQLException sqle )
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", sqle);
			MSG_LOGGER.message(LogLevel.ERROR, this, "putData", "CYNAA0029E", sqle, "gps");
			StringBuffer errmsg = new StringBuffer();
			errmsg.append("writeGPSRecord() Caught SQLException: ");
			errmsg.append(sqle);
		  // Rethrow the exception
		  throw sqle;
		}
		finally
		{
		  try
		  {
			if(pstmt != null )
			pstmt.close();
		  } catch( Throwable t ){}
		  try
		  {
			if( conn != null )
			conn.commit();
	   	  } catch( Throwable t ){}
	   	  try
		  {
			  conn.close();
		  } catch( Throwable t ){}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, dbID);

		return dbID;
	}

	/**
	 * Looks up the request id for the event's tag id. An unknown tag (lookup result 0) gets a new
	 * request id and an IMSTHREADS row, and the method returns -1 without batching the event. A
	 * known tag batches one IMSEVENTS row under a new id on the given connection and returns that
	 * id.
	 */
	private int writeIMSEventsOnlyRecords(AsyncMessageEvent req, Connection conn)
	throws SQLException
	{
		ResultSet rs = null;
		int imsID = -1;
		int rid = -1;

		final String METHOD = "writeIMSEventsOnlyRecords";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, req);

		try
		{
		   // find the request id from threads table
		   rid = _imsthreads.getId(req.getTagID());
		   if(rid == 0) {
		   // new
		   rid = _requestSeqGen.getNextKey();
		   writeIMSThreads(rid, req.getTagID(), req.getTimeMillis(), conn);
		   }
		   else {
				imsID = _imsSeqGen.getNextKey();
				if (_pstmtImsevents == null)
					_pstmtImsevents = _dba.prepareStatement(conn, _imseventsSql);

				int x = 1;
				int imsIDIndex = x++;
				try {
					_pstmtImsevents.setInt(imsIDIndex, imsID);
				} catch(Exception ex) {
					_pstmtImsevents.close();
					_pstmtImsevents = null;
					_pstmtImsevents = _dba.prepareStatement(conn, _imseventsSql);
					_pstmtImsevents.setInt(imsIDIndex, imsID);
				}
				_pstmtImsevents.setInt(x++, rid);
				int index = req.getOctigateID().indexOf("."); // drop everything from the first .
				// A value such as abc.1.2 is stored as abc; one without a dot is stored whole.
				_pstmtImsevents.setString(x++, (index >-1) ? req.getOctigateID().substring(0, index) : req.getOctigateID());
				_pstmtImsevents.setInt(x++, req.getRequestType());
				_pstmtImsevents.setLong(x++, req.getWallClockInMicroSecond());
				_pstmtImsevents.setInt(x++, req.getFlags());
				// Byte fields are capped at 256 bytes by copying the first 256, so a 300-byte
				// array stores bytes 0 to 255 and shorter arrays go in unchanged.
				if(req.getMessageData().length < 256)
				   _pstmtImsevents.setBytes(x++, req.getMessageData());
				else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getMessageData();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				_pstmtImsevents.setBytes(x++, temp);
				}
				_pstmtImsevents.setInt(x++, req.getTRFlags());
				// Text fields are stored as _textString ids, passed to the lookup without
				// truncation.
				_pstmtImsevents.setInt(x++, _textString.getId(req.getDestinationName()));
				_pstmtImsevents.setInt(x++, _textString.getId(req.getOriginatingTerminalName()));
				_pstmtImsevents.setInt(x++, _textString.getId(req.getNetworkQualifiedLUNAME()));
				_pstmtImsevents.setInt(x++, _textString.getId(req.getDestinationMSNAME()));
				_pstmtImsevents.setInt(x++, req.getDestinationSID());
				_pstmtImsevents.setInt(x++, _textString.getId(req.getSourceMSNAME()));
				_pstmtImsevents.setInt(x++, req.getSourceSID());
				_pstmtImsevents.setInt(x++, _textString.getId(req.getErrorKey()));
				_pstmtImsevents.setString(x++, req.getStatusCode());
				_pstmtImsevents.setInt(x++, _textString.getId(req.getTransactionCode()));
				_pstmtImsevents.setInt(x++, _textString.getId(req.getTPIPEName()));
				_pstmtImsevents.setInt(x++, _textString.getId(req.getMemberName()));
				_pstmtImsevents.setInt(x++, _textString.getId(req.getUserID()));
				if(req.getMessageControlInformation().length <= 256)
				   _pstmtImsevents.setBytes(x++, req.getMessageControlInformation());
				else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getMessageControlInformation();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				_pstmtImsevents.setBytes(x++, temp);
				}
				if(req.getStateData().length <= 256)
				   _pstmtImsevents.setBytes(x++, req.getStateData());
				else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getStateData();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				   _pstmtImsevents.setBytes(x++, temp);
				   }
				if(req.getUserData().length <= 256)
				   _pstmtImsevents.setBytes(x++, req.getUserData());
					else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getUserData();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
					_pstmtImsevents.setBytes(x++, temp);
				  }
				_pstmtImsevents.setInt(x++, req.getReturnCode());
				_pstmtImsevents.addBatch();
					}
				}
	catch(SQLException e) {
		  TRC_LOGGER.exception(LogLevel.ERROR, this, "writeimseventsonly", e);
		  MSG_LOGGER.message(LogLevel.ERROR, this, "writeimseventsonly", "CYNAA0029E", e, "imsevents");
					throw(e);
		  } catch (Exception e) {
				 TRC_LOGGER.exception(LogLevel.ERROR, this, "writeimseventsonly", e);
					   }


		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, imsID);
				  return imsID;
}

	/**
	 * Writes the request id for a thread id to IMSTHREADS straight away, not as a batch: one
	 * executeUpdate and a commit on the given connection, or a rollback and rethrow on failure. A
	 * null thread id writes nothing. The statement stays in _pstmtImsthreads for reuse until
	 * flushData closes it.
	 */
	private void   writeIMSThreads ( int rid,  String threadid, long timems, Connection conn) throws SQLException {

	final String METHOD = "writeIMSThreads";

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{ new Integer(rid), threadid, new Long(timems)});

			try
			{
		   if(threadid == null)
		   return;

			if (_pstmtImsthreads == null) {
				_pstmtImsthreads = _dba.prepareStatement(conn, _imsthreadsSql);
			}


				  try {
					// As with the other statements, a failing first bind means the kept statement
					// is closed, prepared again on this connection and bound again.
					_pstmtImsthreads.setInt(1, rid);
			   } catch(Exception ex) {
					_pstmtImsthreads.close();
					_pstmtImsthreads = null;
					_pstmtImsthreads = _dba.prepareStatement(conn, _imsthreadsSql);
										_pstmtImsthreads.setInt(1, rid);
					}
					_pstmtImsthreads.setString(2, threadid);
					_pstmtImsthreads.setTimestamp(3, new Timestamp(timems));

					// Equal string literals are one interned object, so this lock serializes these
					// inserts and commits across every instance in the JVM.
					synchronized("IMSTHREADS") {
						try {

				 _pstmtImsthreads.executeUpdate();
				 conn.commit();
					} catch(SQLException e) {
				   conn.rollback();
				   throw e;
		   }
		   }
	 }
   catch(SQLException e) {
		 TRC_LOGGER.exception(LogLevel.ERROR, this, "writeimsthreads", e);
		 MSG_LOGGER.message(LogLevel.ERROR, this, "writeimsthreads", "CYNAA0029E", e, "imsthreads");
		  throw(e);
		  } catch (Exception e) {
		  }


			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				}

		/**
		 * Adds one IMSEVENTS row for an async event under the given request id to the shared batch
		 * and returns its new id. When rid is -1 it returns -1 without touching the database.
		 * Auto-commit is turned off on the connection, so the row waits for flushData's commit.
		 * Values and truncations match writeIMSEventsOnlyRecords.
		 */
		private int writeIMSEventsRecords(AsyncMessageEvent req, int rid, Connection conn)
	throws SQLException
	{
		final String METHOD = "writeIMSEventsRecords";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, req);

		int imsID = -1;

		try
		{

					 if(rid != -1) {

		   conn.setAutoCommit(false);

				 imsID = _imsSeqGen.getNextKey();

			if (_pstmtImsevents == null)
				_pstmtImsevents = _dba.prepareStatement(conn, _imseventsSql);

			int x = 1;
			int imsIDIndex = x++;
			try {
				_pstmtImsevents.setInt(imsIDIndex, imsID);
			} catch(Exception ex) {
				_pstmtImsevents.close();
				_pstmtImsevents = null;
				_pstmtImsevents = _dba.prepareStatement(conn, _imseventsSql);
				_pstmtImsevents.setInt(imsIDIndex, imsID);
			}
			_pstmtImsevents.setInt(x++, rid);
			int index = req.getOctigateID().indexOf("."); // drop everything from the first .
			_pstmtImsevents.setString(x++, (index >-1) ? req.getOctigateID().substring(0, index) : req.getOctigateID());
			_pstmtImsevents.setInt(x++, req.getRequestType());
			_pstmtImsevents.setLong(x++, req.getWallClockInMicroSecond());
			_pstmtImsevents.setInt(x++, req.getFlags());
			if(req.getMessageData().length < 256)
			   _pstmtImsevents.setBytes(x++, req.getMessageData());
			  else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getMessageData();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				_pstmtImsevents.setBytes(x++, temp);
				}
			_pstmtImsevents.setInt(x++, req.getTRFlags());
			_pstmtImsevents.setInt(x++, _textString.getId(req.getDestinationName()));
			_pstmtImsevents.setInt(x++, _textString.getId(req.getOriginatingTerminalName()));
			_pstmtImsevents.setInt(x++, _textString.getId(req.getNetworkQualifiedLUNAME()));
			_pstmtImsevents.setInt(x++, _textString.getId(req.getDestinationMSNAME()));
			_pstmtImsevents.setInt(x++, req.getDestinationSID());
			_pstmtImsevents.setInt(x++, _textString.getId(req.getSourceMSNAME()));
			_pstmtImsevents.setInt(x++, req.getSourceSID());
			_pstmtImsevents.setInt(x++, _textString.getId(req.getErrorKey()));
			_pstmtImsevents.setString(x++, req.getStatusCode());
			_pstmtImsevents.setInt(x++, _textString.getId(req.getTransactionCode()));
			_pstmtImsevents.setInt(x++, _textString.getId(req.getTPIPEName()));
			_pstmtImsevents.setInt(x++, _textString.getId(req.getMemberName()));
			_pstmtImsevents.setInt(x++, _textString.getId(req.getUserID()));
			if(req.getMessageControlInformation().length <= 256)
			   _pstmtImsevents.setBytes(x++, req.getMessageControlInformation());
			   else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getMessageControlInformation();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				_pstmtImsevents.setBytes(x++, temp);
				}
			if(req.getStateData().length <= 256)
			   _pstmtImsevents.setBytes(x++, req.getStateData());
			else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getStateData();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				   _pstmtImsevents.setBytes(x++, temp);
			 }
			if(req.getUserData().length <= 256)
			   _pstmtImsevents.setBytes(x++, req.getUserData());
			else {
				   byte[] temp = new byte[256];
				   byte[] md = req.getUserData();
				   for(int j=0;j<256;j++)
				   temp[j] = md[j];
				_pstmtImsevents.setBytes(x++, temp);
			}
			_pstmtImsevents.setInt(x++, req.getReturnCode());
			_pstmtImsevents.addBatch();

		   }


		}
		catch(SQLException e) {
		TRC_LOGGER.exception(LogLevel.ERROR, this, "writeimseventsrecords", e);
		MSG_LOGGER.message(LogLevel.ERROR, this, "writeimseventsrecords", "CYNAA0029E", e, "imsevents");
		throw(e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return imsID;
		}


	/**
	 * Binds the five GPS values in table order: key, passport, visa, request id and GPS type.
	 */
	private void putGPSRecord(DbPreparedStatement pstmt, int dbID, String passport, String visa, int requestID, int gpsType)
	throws SQLException
	{
		final String METHOD = "putGPSRecord";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{ passport, visa, new Integer(requestID) });

		int x = 1;
		pstmt.setInt(x++, dbID);
		pstmt.setString(x++, passport);
		pstmt.setString(x++, visa);
		pstmt.setInt(x++, requestID);
		pstmt.setInt(x++, gpsType);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

   /**
    * Replaces the whole TRACE_RECORD table with a single row of id 1 that holds the record's
    * traversed path as text. The delete is committed before the insert, so a failed insert leaves
    * the table empty and the rollback undoes only the insert. Runs on its own connection, which
    * the finally block closes.
    */
   public void putTraceRecord(TraceRecord record){

	final String METHOD = "putTraceRecord(TraceRecord record)";
	String sql;


		Connection dbConn = null;
		Statement stmt = null;
		DbPreparedStatement pstmt = null;
		try
		{
	  dbConn = _dba.getDbConn();
	  // The commits below need a transaction; a connection comes with auto-commit on.
	  dbConn.setAutoCommit(false);

	  // clear the trace record table.
	  stmt = dbConn.createStatement();
	  stmt.executeUpdate("DELETE from TRACE_RECORD");
	  dbConn.commit();

			sql = "INSERT INTO TRACE_RECORD ( ID, RECORD) VALUES(?,?)";
			pstmt = _dba.prepareStatement(dbConn, sql);

	   int x = 1;

	   pstmt.setInt(x++, 1);
	   // Joining with an empty string turns a null path into the text null instead of throwing.
	   pstmt.setString(x++, record.getTraversedPath()+"");

	   pstmt.executeUpdate();
	   dbConn.commit();
	}
	   catch(SQLException ex)
		{
		  if (TRC_LOGGER.isLogging(LogLevel.ERROR))
		  {
			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
			"Exception while processing Trace record "+ex);

			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
		  }
		  try
		  {
			dbConn.rollback();
		  }
		  catch (Exception e)
		  {
		  }
		}
		finally
		{
		  try { if (pstmt != null) pstmt.close(); } catch (Exception e) {}
		  try { if (stmt != null) stmt.close(); } catch (Exception e) {}
		  try { if (dbConn != null) dbConn.close(); } catch (Exception e) {}
		}
   }
}
