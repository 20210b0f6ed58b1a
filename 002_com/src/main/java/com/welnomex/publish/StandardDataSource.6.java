package com.welnomex.publish;

import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/**
 * Reads individual probe records from a data stream and passes them to the
 * visitor, and turns a record type code into its name.
 */
public class StandardDataSource implements IProbeDataSource {

	/**
	 * Our logger
	 * 
	 */
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	/**
	 * May be null, in which case every reader consumes its record and then discards it.
	 */
	private IPsVisitor mVisitor;

	/**
	 * Supplies the octigate id stamped on request-level and async message records; GC and method
	 * records do not use it.
	 */
	private WasName mWasName;

	/**
	 * 
	 * read the gc end, pack it and pass it up to the visitor
	 * 
	 * @param enterExit
	 * @param dis
	 * @throws IOException
	 * @throws SocketException
	 */
	final void readGCEndRecord(short enterExit,DataInputStream dis)   throws IOException, java.net.SocketException {
		// Used only to label trace output; tracing is checked first so nothing is logged unless
		// DEBUG_MID is enabled.
		final String METHOD = "readGCEndRecord(short enterExit, DataInputStream dis)";
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		}
		
		// Fields must be read in exactly this order and width: 4+4+4 bytes of ints followed by 3
		// longs, 36 bytes in all after the record header.
		int threadId = dis.readInt(); 
		int wall_sec = dis.readInt(); 
		int wall_usec = dis.readInt(); 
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

		// Without a visitor the record is still fully read and built, then dropped; skipping the
		// reads would desynchronise the stream.
		if (null != mVisitor) {
			mVisitor.handleGCRecord(record);
		}
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
		}
	}

	/**
	 * The request type and enter/exit flag come from the caller's header; only the body is read
	 * here.
	 */
	final void readSQLEndRequest(int request_type, short enterExit, DataInputStream dis )  throws java.io.IOException, java.net.SocketException {
		final String METHOD = "readSQLEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,      METHOD  );
		}
		
		// Layout is thread int, depth byte, wall seconds and microseconds, CPU nanoseconds as a
		// long, then mod level: 22 bytes in all. Reordering these reads misaligns every later
		// record.
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = "+threadId+" REQUEST TYPE = "+request_type + " MOD LEVEL  = "+modLevel);
		}
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		// mWasName is dereferenced without a null check, so it must be set before any request,
		// transaction or receive record is read, even when no visitor is attached.
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		if (null != mVisitor) 
			mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
		}
	}

	final void readMethodEntryExit(int method_type, DataInputStream dis )  throws IOException, java.net.SocketException {
		final String METHOD = "readMethodEntryExit( int method_type, DataInputStream dis  )";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD  );
		}
		
		// Layout is thread, method id, wall seconds and microseconds as ints, then CPU as a long:
		// 24 bytes. Unlike the request readers, this record carries no mod level.
		int threadId = dis.readInt();
		int methodId = dis.readInt();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu = dis.readLong();

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
				"MethodEntryExit -- THREADID = "+threadId+" METHODID = "+methodId + " ENTER EXIT = " + method_type );
		}

		// The method type given by the caller is passed to the record unchanged, and it marks the
		// record as an entry or an exit.
		MethodRecord mr = new MethodRecord( method_type );
		mr.setMethodID(methodId);
		mr.setElapsedClock(wall_sec, wall_usec);
		mr.setThreadID(threadId);
		mr.setElapsedCpu(cpu);
		if (null != mVisitor) 
			mVisitor.handleMethodLevelRecordEvent(mr);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
		}
	}

	/**
	 * Maps a record type code to a name for diagnostics. Codes missing from the table, such as 12
	 * to 18, 40, 41 or any negative byte, yield "UNKNOWN" rather than an error.
	 */
	final String getRecordTypeString(byte record_type) {
		final String METHOD = "getRecordTypeString(byte record_type)";
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		}
		
		switch(record_type) {
		case 0: return "EVENT_PACKET_HEADER";
		case 1: return "CLASS_LOAD";
		case 2: return "METHOD_ENTRY";
		case 3: return "METHOD_EXIT";
		case 4: return "HTTP_RESQUEST_START";
		case 5: return "HTTP_REQUEST_END";
		case 6: return "EJB_REQUEST_START";
		case 7: return "EJB_REQUEST_END";
		case 8: return "TRACE_REQUEST";
		case 9: return "SQL_REQUEST_START";
		case 10: return "SQL_RECORD_END";
		case 11: return "DROPPED_RECORD";
		case 19: return "CICS_TRANSACTION_START_RECORD";
		case 20: return "CICS_TRANSACTION_END_RECORD";
		case 21: return "CICS_MQI_START_RECORD";
		case 22: return "CICS_MQI_END_RECORD";
		case 23: return "CICS_EXCE_START_RECORD";
		case 24: return "CICS_EXEC_END_RECORD";
		case 25: return "JMS_RECEIVE_START";
		case 26: return "JMS_RECEIVE_END";
		case 27: return "JMS_BROWSE_START";
		case 28: return "JMS_BROWSE_END";
		case 29: return "JMS_SEND_START";
		case 30: return "JMS_SEND_END";
		case 31: return "JMS_PUBLISH_START";
		case 32: return "JMS_PUBLISH_END";
		case 33: return "JNDI_START";
		case 34: return "JNDI_END";
		case 35: return "JAVAMAIL_START";
		case 36: return "JAVAMAIL_END";
		case 37: return "JCA_START";
		case 38: return "JCA_END";
		case 39: return "SAMPLING_RATE";
		case 42: return "CICS_SQL_START_RECORD"; 
		case 43: return "CICS_SQL_END_RECORD";
		case 61: return "PORTAL_AUTH_RECORD";
		case 62: return "PORTAL_AC_RECORD";
		case 63: return "PORTAL_CREDENTIALVAULT_RECORD";
		case 64: return "PORTAL_CONTENTACCESS_RECORD";
		case 65: return "PORTAL_PAGE_START_RECORD";
		case 66: return "PORTAL_PAGE_END_RECORD";
		case 67: return "PORTAL_PORTLET_START_RECORD";
		case 68: return "PORTAL_PORTLET_END_RECORD";
		case 80: return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_BEFORE";
		case 81: return "REQUEST_TYPE_IMS_TERMINAL_RECEIVE_AFTER"; 
		case 82: return "REQUEST_TYPE_IMS_LINK_RECEIVE_BEFORE"; 
		case 83: return "REQUEST_TYPE_IMS_LINK_RECEIVE_AFTER";	
		case 84: return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_BEFORE";	
		case 85: return "REQUEST_TYPE_IMS_PROGRAM_ROUTING_AFTER";
		case 86: return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_BEFORE";
		case 87: return "REQUEST_TYPE_IMS_OTMA_INPUT_EDIT_AFTER";
		case 88: return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_BEFORE"; 
		case 89: return "REQUEST_TYPE_IMS_OTMA_OUTPUT_EDIT_AFTER"; 
		case 90: return "REQUEST_TYPE_IMS_TRANSACTION_START";
		case 91: return "REQUEST_TYPE_IMS_TRANSACTION_END";
		case 92: return "IMS_GPS_CONNECT_START_RECORD";
		case 93: return "IMS_GPS_CONNECT_END_RECORD";
		case 101: return "INIT_J2EE_RECORD";
		case 102: return "INIT_CICS_RECORD";
		case 106: return "INIT_IMS_RECORD";
		case 112: return "DOVERBFOR_REQUEST_START_RECORD";
		case 113: return "DOVERBFOR_REQUEST_END_RECORD";
		case 114: return "POLLFOREVENTS_REQUEST_START_RECORD";
		case 115: return "POLLFOREVENTS_REQUEST_END_RECORD";
		// Every listed code returns inside the switch, so the exit trace written by the other
		// readers is never logged here.
		default: return "UNKNOWN";
		}
	}

	/**
	 * Transaction start records extend the end layout with a destination, an originating string
	 * and a thread type int between the data segment and the mod level.
	 */
	final void readTransactionStartRequest(int request_type,short enterExit,  DataInputStream dis )  throws java.io.IOException,java.net.SocketException {
		final String METHOD = "readTransactionStartRequest(int request_type, short enterExit, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,      METHOD  );
		}
		
		// In transaction records the thread identifier arrives as a modified-UTF string rather
		// than an int, and it is stored as the message id instead of a thread id.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// The data segment is prefixed by a signed 16-bit length, so at most 32767 bytes are read;
		// a negative value makes the array allocation throw NegativeArraySizeException before any
		// data bytes are consumed.
		short length = dis.readShort();
		byte[] data = new byte[length];
		// Bytes are read one at a time, so a stream that ends early throws EOFException partway
		// through, leaving the stream at an unknown position.
		for (int i = 0; i < length; i++) data[i] = dis.readByte(); 
		String destination = dis.readUTF();
		String orig = dis.readUTF();
		int threadType = dis.readInt();
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
						"THREADID = " + threadId + "OCTIGATEID = " + mWasName.getOctigateId() +
						"REQUEST TYPE = " + request_type + "DATA = " + data +	
						"DEST NAME = " + destination  + "ORIG TERM NAME = " + orig +
						"MOD LEVEL  = " + modLevel);
		}
		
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
		rlr.setOrigTermName(destination);
		rlr.setURL(orig);
		rlr.setThreadType(threadType);
		rlr.setModLevel(modLevel);
		if (null != mVisitor) 
			mVisitor.handleRequestLevelRecordEvent(rlr);
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this,  METHOD  );
		}
	}

	/**
	 * Same layout as a transaction start up to the data segment, followed directly by the mod
	 * level, with no name strings or thread type.
	 */
	final void readTransactionEndRequest(int request_type, short enterExit, DataInputStream dis )  throws java.io.IOException, java.net.SocketException {
		final String METHOD = "readTransactionEndRequest(int request_type, short enterExit, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,  METHOD  );
		}
		
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		short length = dis.readShort();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) data[i] = dis.readByte(); 
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this,  METHOD,
				"THREADID = "+threadId + "OCTIGATEID = "+mWasName.getOctigateId()  + 
				"REQUEST TYPE = " + request_type + "DATA = " + data+ "MOD LEVEL  = "+modLevel);
		}
		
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
		if (null != mVisitor) 
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this,
					METHOD  );
		}	
	}

	/**
	 * Reads a terminal receive record: tag, timing, main flags, a length-prefixed data segment, TR
	 * flags, five name strings and a destination SID, then an optional error key and the mod
	 * level.
	 */
	final void readTerminalReceiveEvent(int request_type,DataInputStream dis )
			throws java.io.IOException,java.net.SocketException	{
		final String METHOD = "readTerminalReceiveEvent(int request_type, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,  METHOD );
		}
		
		String threadId = dis.readUTF();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		// Stored as the event's main flags and kept separate from the TR flags read after the data
		// segment.
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) 
			data[i] = dis.readByte();	
		int trFlag = dis.readInt();
		String destination = dis.readUTF();    
		String terminal = dis.readUTF();       
		String networkLU = dis.readUTF();      
		String memberName = dis.readUTF();     
		String destMSName = dis.readUTF();     
		short destSid = dis.readShort();     
		
		// request type 31 carries an extra error key string
		String errorKey = null;
		// The error key sits between the destination SID and the mod level, so it must be read
		// here and only for this type; reading it for any other type would consume the next
		// record's bytes as text and shift the mod level.
		if (request_type==31)
			errorKey = dis.readUTF();
		
		// The mod level is always the last field of the record, whether or not an error key was
		// present.
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
				"THREADID = "+threadId + " REQUEST TYPE = " + request_type + " destination = " 
				+ destination + " terminal = " + terminal + " MOD LEVEL  = "+modLevel );
		}
		
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		msgEvent.setRequestType(request_type);
		msgEvent.setTagID(threadId);
		msgEvent.setCpuClock(cpu_nsec);
		msgEvent.setWallClock(wall_sec, wall_usec);
		msgEvent.setMessageData(data);
		msgEvent.setFlags(mainFlag);
		msgEvent.setTRFlags(trFlag);
		msgEvent.setDestinationName(destination);
		msgEvent.setOriginatingTerminalName(terminal);
		msgEvent.setNetworkQualifiedLUNAME(networkLU);	
		msgEvent.setMemberName(memberName);	
		msgEvent.setDestinationMSNAME(destMSName);	
		msgEvent.setDestinationSID(destSid);	
		msgEvent.setErrorKey(errorKey);	 
		msgEvent.setModLevel(modLevel);
		msgEvent.setOctigateID(mWasName.getOctigateId());
		if (null != mVisitor) 
			mVisitor.handleAsyncMessageEvent(msgEvent);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
			TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
		}
	}
	
	/**
	 * Reads a link receive record. It differs from the terminal layout in carrying LR flags,
	 * source MS name and SID, and no network LU or member name.
	 */
	final void readLinkReceiveEvent(int request_type, DataInputStream dis)
		throws java.io.IOException,  java.net.SocketException {
		final String METHOD = "readLinkReceiveEvent(int request_type,  DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.entry( LogLevel.DEBUG_MID, this,  METHOD );
		}
		
		String threadId = dis.readUTF();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) 
			 data[i] = dis.readByte();	
		int lrFlag = dis.readInt();
		String destination = dis.readUTF();    
		String terminal = dis.readUTF();       
		String destMSName = dis.readUTF();     
		short destSid = dis.readShort();   
		String srcMSName = dis.readUTF();     
		short srcSid = dis.readShort();   
		
		// request type 33 carries an extra error key string
		String errorKey = null;
		// As in the terminal path, the optional error key comes before the mod level, and this
		// check is what keeps the two field layouts aligned.
		if (request_type==33)
			errorKey = dis.readUTF(); 
		
		// Last field of a link receive record; it is read only after the optional error key.
		byte modLevel = dis.readByte();
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
			TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
				"THREADID = "+threadId + " REQUEST TYPE = " + request_type + " destination = " 
				+ destination + " terminal = " + terminal + " MOD LEVEL  = "+modLevel );
			}
		
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		msgEvent.setRequestType(request_type);
		msgEvent.setTagID(threadId);
		msgEvent.setCpuClock(cpu_nsec);
		msgEvent.setWallClock(wall_sec, wall_usec);
		msgEvent.setMessageData(data);
		msgEvent.setFlags(mainFlag);
		msgEvent.setLRFlags(lrFlag);
		msgEvent.setDestinationName(destination);
		msgEvent.setOriginatingTerminalName(terminal);
		msgEvent.setDestinationMSNAME(destMSName);	
		msgEvent.setDestinationSID(destSid);	
		msgEvent.setSourceMSNAME(srcMSName);
		msgEvent.setSourceSID(srcSid);	
		msgEvent.setErrorKey(errorKey);	 
		msgEvent.setModLevel(modLevel);
		msgEvent.setOctigateID(mWasName.getOctigateId());
		if (null != mVisitor) 
			mVisitor.handleAsyncMessageEvent(msgEvent);
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) {
				TRC_LOGGER.exit( LogLevel.DEBUG_MID, this,  METHOD  );
		}
	}
	
	
}
