package com.welnomex.publish;

import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/**
 * Reads binary probe records from a data stream and passes them on to a
 * visitor.
 */
public class StandardDataSource implements IProbeDataSource {

	// Trace Logger
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.publishserver");

	/**
	 * The visitor receives every decoded record; while it is null, records are parsed and then
	 * discarded.
	 */
	private IPsVisitor mVisitor;

	/**
	 * This supplies the octigate id stamped on every request record, so it has to be set before
	 * reading starts.
	 */
	private WasName mWasName;

	/**
	 * Read the SQL request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readSQLStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readSQLStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Every start request reads the same fixed prefix in this order: thread id, stack depth,
		// wall seconds, wall microseconds, CPU nanoseconds and mod level. The order must match the
		// writer exactly, because the stream carries no field tags.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		// readUTF expects a two-byte length followed by modified UTF-8, so the writer has to use
		// DataOutputStream.writeUTF or the same encoding.
		String datasourceName = dis.readUTF();

		String sql = dis.readUTF();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " DATA_SOURCE = " + datasourceName + " SQL = "
					+ sql + " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		// Wall time arrives as separate seconds and microseconds, which are passed on unchanged;
		// for example 12 seconds and 500000 microseconds mean 12.5 seconds.
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		// mWasName must be set before any record is read, because every request record takes its
		// octigate id from it and a null here throws NullPointerException.
		rlr.setOctigateID(mWasName.getOctigateId());
		// The data source name is stored in the application name field and the SQL text in the URL
		// field, since the record has no fields of its own for them.
		rlr.setApplicationName(datasourceName);
		rlr.setURL(sql);
		rlr.setModLevel(modLevel);

		// With no visitor set the record is still fully read and built, so the stream stays
		// aligned for the next record, but the record is dropped.
		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read the JavaMail request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readJavaMailStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readJavaMailStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		// The server URL and the subject are two consecutive readUTF strings, and the order
		// matters because both are plain strings.
		String serverURL = dis.readUTF();

		String subject = dis.readUTF();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " SERVER URL = " + serverURL + " SUBJECT  = "
					+ subject + " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setEmailServerUrl(serverURL);
		rlr.setEmailSubject(subject);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read the JNDI request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readJNDIStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readJNDIStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		// The provider URL comes before the lookup name; swapping these two reads would pass the
		// stream check and quietly mix up the fields.
		String providerURL = dis.readUTF();

		String lookupName = dis.readUTF();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " PROVIDER URL = " + providerURL + " LOOKUP NAME = "
					+ lookupName + " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setProviderUrl(providerURL);
		rlr.setLookUpName(lookupName);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read a garbage collection start record.
	 * 
	 * @param enterExit
	 * @param dis
	 */
	final void readGCStartRecord(short enterExit, DataInputStream dis)
			throws IOException, SocketException {
		final String METHOD = "readGCStartRecord(short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// GC records carry neither stack depth, CPU time nor mod level, so their prefix is shorter
		// than the one read for requests.
		int threadId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		GCRecord record = new GCRecord();
		record.setEnterExit(enterExit);
		record.setThreadID(threadId);
		record.setWallClock(wall_sec, wall_usec);

		if (mVisitor != null)
			mVisitor.handleGCRecord(record);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read a garbage collection end record, including heap usage.
	 * 
	 * @param enterExit
	 * @param dis
	 */
	final void readGCEndRecord(short enterExit, DataInputStream dis)
			throws IOException, SocketException {
		final String METHOD = "readGCEndRecord(short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		// The end record adds three longs after the common prefix, in this order: used objects,
		// used object space and total object space.
		long usedObjects = dis.readLong();
		long usedObjectSpace = dis.readLong();
		long totalObjectSpace = dis.readLong();

		GCRecord record = new GCRecord();
		record.setEnterExit(enterExit);
		record.setThreadID(threadId);
		record.setWallClock(wall_sec, wall_usec);
		record.setUsedObjects(usedObjects);
		record.setUsedObjectSpace(usedObjectSpace);
		record.setTotalObjectSpace(totalObjectSpace);

		if (mVisitor != null)
			mVisitor.handleGCRecord(record);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read any End SQL request here
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readSQLEndRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readSQLEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// An SQL end request carries only the common prefix; no data source or SQL text follows
		// it.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + " REQUEST TYPE = " + request_type
					+ " MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}

	/**
	 * read all Method entry and exit information. The only method info
	 * contained is the unique number that was generated in the
	 * instrumentation routines.
	 * 
	 * @param method_type
	 * @param dis
	 */
	final void readMethodEntryExit(int method_type,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readMethodEntryExit( int method_type, DataInputStream dis  )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Method records put the method id between the thread id and the wall clock, with no stack
		// depth or mod level, and the times are stored as elapsed values.
		int threadId = dis.readInt();
		int methodId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu = dis.readLong();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"MethodEntryExit -- THREADID = " + threadId
							+ " METHODID = " + methodId + " ENTER EXIT = "
							+ method_type);

		// method_type tells entry and exit apart, and it is given to the constructor rather than
		// read from the stream.
		MethodRecord mr = new MethodRecord(method_type);
		mr.setMethodID(methodId);
		mr.setElapsedClock(wall_sec, wall_usec);
		mr.setThreadID(threadId);
		mr.setElapsedCpu(cpu);

		if (mVisitor != null)
			mVisitor.handleMethodLevelRecordEvent(mr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);

	}

	/**
	 * returns the name of the associated record type
	 * 
	 * @param record_type
	 * @return
	 */
	final String getRecordTypeString(byte record_type) {
		final String METHOD = "getRecordTypeString(byte record_type)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Codes with no case here, such as 12 to 18 or anything negative, fall through to UNKNOWN
		// instead of throwing.
		switch (record_type) {
		case 0: {
			return "EVENT_PACKET_HEADER";
		}
		case 1: {
			return "CLASS_LOAD";
		}
		case 2: {
			return "METHOD_ENTRY";
		}
		case 3: {
			return "METHOD_EXIT";
		}
		case 4: {
			// The returned names are kept as they stand, spelling included, since they are only
			// compared or logged as text.
			return "HTTP_RESQUEST_START";
		}
		case 5: {
			return "HTTP_REQUEST_END";
		}
		case 6: {
			return "EJB_REQUEST_START";
		}
		case 7: {
			return "EJB_REQUEST_END";
		}
		case 8: {
			return "TRACE_REQUEST";
		}
		case 9: {
			return "SQL_REQUEST_START";
		}
		case 10: {
			return "SQL_RECORD_END";
		}
		case 11: {
			return "DROPPED_RECORD";
		}

		case 19: {
			return "CICS_TRANSACTION_START_RECORD";
		}

		case 20: {
			return "CICS_TRANSACTION_END_RECORD";
		}

		case 21: {
			return "CICS_MQI_START_RECORD";
		}

		case 22: {
			return "CICS_MQI_END_RECORD";
		}

		case 23: {
			return "CICS_EXCE_START_RECORD";
		}

		case 24: {
			return "CICS_EXEC_END_RECORD";
		}

		case 25: {
			return "JMS_RECEIVE_START";
		}

		case 26: {
			return "JMS_RECEIVE_END";
		}

		case 27: {
			return "JMS_BROWSE_START";
		}

		case 28: {
			return "JMS_BROWSE_END";
		}

		case 29: {
			return "JMS_SEND_START";
		}

		case 30: {
			return "JMS_SEND_END";
		}

		case 31: {
			return "JMS_PUBLISH_START";
		}

		case 32: {
			return "JMS_PUBLISH_END";
		}

		case 33: {
			return "JNDI_START";
		}

		case 34: {
			return "JNDI_END";
		}

		case 35: {
			return "JAVAMAIL_START";
		}
		case 36: {
			return "JAVAMAIL_END";
		}

		case 37: {
			return "JCA_START";
		}
		case 38: {
			return "JCA_END";
		}

		case 39: {
			return "SAMPLING_RATE";
		}

		case 42: {
			return "CICS_SQL_START_RECORD";
		}

		case 43: {
			return "CICS_SQL_END_RECORD";
		}

		case 61: {
			return "PORTAL_AUTH_RECORD";
		}

		case 62: {
			return "PORTAL_AC_RECORD";
		}

		case 63: {
			return "PORTAL_CREDENTIALVAULT_RECORD";
		}

		case 64: {
			return "PORTAL_CONTENTACCESS_RECORD";
		}

		case 65: {
			return "PORTAL_PAGE_START_RECORD";
		}

		case 66: {
			return "PORTAL_PAGE_END_RECORD";
		}

		case 67: {
			return "PORTAL_PORTLET_START_RECORD";
		}

		case 68: {
			return "PORTAL_PORTLET_END_RECORD";
		}

		case 80: {
			return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_BEFORE";
		}

		case 81: {
			return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_AFTER";
		}

		case 82: {
			return "REQUEST_TYPE_IMS_LINK_RECEIVE_BEFORE";
		}

		case 83: {
			return "REQUEST_TYPE_IMS_LINK_RECEIVE_AFTER";
		}

		case 84: {
			return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_BEFORE";
		}

		case 85: {
			return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_AFTER";
		}

		case 86: {
			return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_BEFORE";
		}

		case 87: {
			return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_AFTER";
		}

		case 88: {
			return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_BEFORE";
		}

		case 89: {
			return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_AFTER";
		}

		case 90: {
			return "REQUEST_TYPE_IMS_TRANSACTION_START";
		}

		case 91: {
			return "REQUEST_TYPE_IMS_TRANSACTION_END";
		}
		
		case 92: {
			return "IMS_GPS_CONNECT_START_RECORD";
		}
		
		case 93: {
			return "IMS_GPS_CONNECT_END_RECORD";
		}
		
		case 101: {
			return "INIT_J2EE_RECORD";
		}

		case 102: {
			return "INIT_CICS_RECORD";
		}

		case 106: {
			return "INIT_IMS_RECORD";
		}
		
		case 112: {
			return "DOVERBFOR_REQUEST_START_RECORD";
		}
		
		case 113: {
			return "DOVERBFOR_REQUEST_END_RECORD";
		}
		
		case 114: {
			return "POLLFOREVENTS_REQUEST_START_RECORD";
		}
		
		case 115: {
			return "POLLFOREVENTS_REQUEST_END_RECORD";
		}
		}
		return "UNKNOWN";
	}

	/**
	 * Read a transaction start request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readTransactionStartRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readTransactionStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// In the transaction records the thread identifier is read as a UTF string rather than an
		// int, and it is stored as the message id, not as the thread id.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The length is a signed 16-bit value, so a count above 32767 arrives negative and the
		// array allocation below throws NegativeArraySizeException instead of reading the segment.
		short length = dis.readShort();
		byte[] data = new byte[length];

		// The bytes are read one at a time and the loop ends only after exactly length bytes; if
		// the stream ends first, readByte throws EOFException and the rest of the record is lost.
		for (int i = 0; i < length; i++) {
			data[i] = dis.readByte();
		}

		String destination = dis.readUTF();
		String orig = dis.readUTF();
		// The thread type comes between the originating terminal name and the mod level; all
		// fields are read strictly in stream order, so moving a read shifts every field after it.
		int threadType = dis.readInt();

		byte modLevel = dis.readByte();

		// The data segment is appended as an array object, so the trace shows its identity rather
		// than its contents.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + "OCTIGATEID = " + mWasName.getOctigateId()
					+ "REQUEST TYPE = " + request_type + "DATA = " + data
					+ "DEST NAME = " + destination + "ORIG TERM NAME = "
					+ orig + "MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setMessageDataSegment(data);
		rlr.setDestinationName(destination);
		rlr.setOrigTermName(orig);
		// The originating terminal name is stored twice, once as the terminal name and once as the
		// URL, so code that only looks at the URL still sees it.
		rlr.setURL(orig);
		rlr.setThreadType(threadType);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Read a transaction end request.
	 * 
	 * @param request_type
	 * @param enterExit
	 * @param dis
	 */
	final void readTransactionEndRequest(int request_type, short enterExit,
			DataInputStream dis) throws IOException, SocketException {
		final String METHOD = "readTransactionEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The end record reads the same length-prefixed data segment as the start record but stops
		// at the mod level, with no destination, terminal or thread type.
		short length = dis.readShort();
		byte[] data = new byte[length];

		for (int i = 0; i < length; i++) {
			data[i] = dis.readByte();
		}

		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "
					+ threadId + "OCTIGATEID = " + mWasName.getOctigateId()
					+ "REQUEST TYPE = " + request_type + "DATA = " + data
					+ "MOD LEVEL  = " + modLevel);

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setMessageDataSegment(data);
		rlr.setModLevel(modLevel);

		if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
}
