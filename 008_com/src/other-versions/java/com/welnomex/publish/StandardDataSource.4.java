package com.welnomex.publish;

import com.welnomex.model.CTGSRStat;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;

/**
 * Reads binary probe records from a stream and passes the decoded request,
 * JMS, CICS, JCA and CTGSR events on to the visitor.
 */
public class StandardDataSource implements IProbeDataSource {
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	private IPsVisitor mVisitor;
    private WasName mWasName;

	/**
	 * Reads one CTGSR statistics record. The field order is gateway, server, program, collection
	 * time, count and average time, and must match the writer exactly.
	 */
	final void readCTGSRRecord(DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCTGSRRecord(DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this,METHOD);

		CTGSRStat stat = new CTGSRStat();
		stat.setGateWayName(dis.readUTF());
		stat.setServerName(dis.readUTF());
        stat.setProgramName(dis.readUTF());
        stat.setCollectionTime(dis.readLong());
        stat.setCount(dis.readInt());
        stat.setAvgTime(dis.readLong());

		if (mVisitor != null) mVisitor.handleCTGSRStat(stat);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this,METHOD);
	}

	/**
	 * Decodes a request start record and forwards it. Field order is thread id, stack depth, wall
	 * seconds, wall microseconds, CPU nanoseconds, mapping byte, three strings and the mod level.
	 * A truncated stream makes the reads throw EOFException, and nothing is forwarded.
	 */
	final void readRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte defaultmapping = dis.readByte();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		String url = dis.readUTF();
		// Any value other than 1 replaces both the request name and the application name with the
		// URL up to its first '?'; for example "/shop/cart?id=7" becomes "/shop/cart". A URL
		// without '?' is used whole, and an empty URL gives empty names.
		if(defaultmapping != 1){
			int index = url.indexOf('?');
			if(index != -1)
				requestName = url.substring(0, index);
			else
				requestName = url;
			applicationName = requestName;
		}
		// The mod level byte comes after the three strings; it must be read even when the names
		// are rewritten above, or the next record would start one byte early.
		byte modLevel = dis.readByte();
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " REQUEST NAME = " + requestName + " URL = " + url+ " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		// Seconds and microseconds are passed separately, as read, with no combining or range
		// check here.
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		// mWasName is dereferenced without a check, so it must be set before any record is read.
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setRequestName(requestName);
		rlr.setApplicationName(applicationName);
		rlr.setURL(url);
		rlr.setModLevel(modLevel);

		// With no visitor the record is still consumed from the stream, then dropped.
		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Decodes a request end record. It has the common header and mod level only, with no names or
	 * URL.
	 */
	final void readRequestEnd(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type );
		
		// End records of type 46 are still fully read so the stream stays aligned for the next
		// record, but they are never passed to the visitor.
		if (mVisitor != null && request_type != 46) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "(TYPE : " + request_type + ")");
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Decodes an error record. Unlike the other readers it takes no enter/exit argument and hands
	 * the record to the error handler rather than the request handler.
	 */
	final void readRequestError(int request_type, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readRequestError( int request_type, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();

		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		// Error records carry no enter/exit field on the wire, so the value is always 3 here.
		rlr.setEnterExit((short) 3);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
		
		if (mVisitor != null) mVisitor.handleRequestErrorEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	/**
	 * Decodes a JMS start record: the common header, server and queue names, an optional selector,
	 * then the mod level.
	 */
	final void readJMSRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readJMSRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		String selector = "";
		String serverName = dis.readUTF();
		String queueName = dis.readUTF();
		// only these request types carry a selector
		if(request_type == 14 || request_type == 15)
		  selector = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " JMSSERVERNAME NAME = " + serverName + " QUEUENAME = " + queueName + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setServerName(serverName);
		rlr.setQueueName(queueName);
		rlr.setSelector(selector);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	/**
	 * JMS end records have the same short layout as plain request end records.
	 */
	final void readJMSRequestEnd(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readJMSRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte modLevel = dis.readByte();
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
		
		if (mVisitor != null) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	/**
	 * Decodes a CICS start record. The layout is the plain request start layout with a user name
	 * string added after the URL.
	 */
	final void readCICSRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCICSRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		byte defaultmapping = dis.readByte();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		String url = dis.readUTF();
		String username = dis.readUTF();
		// Same rule as for plain requests: unless the mapping byte is 1, both names come from the
		// URL before its first '?'. The user name is read first because it sits before the mod
		// level byte on the wire.
		if(defaultmapping != 1){
			int index = url.indexOf('?');
			if(index != -1)
				requestName = url.substring(0, index);
			else
				requestName = url;
			applicationName = requestName;
		}
		byte modLevel = dis.readByte();
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " REQUEST NAME = " + requestName + " URL = " + url+ " username = " + username + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setRequestName(requestName);
		rlr.setApplicationName(applicationName);
		rlr.setURL(url);
		rlr.setUserName(username);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	/**
	 * Decodes a JCA start record: the common header, one EIS name string and the mod level.
	 */
	final void readJCARequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readJCARequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		String eisName = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " EIS NAME = " + eisName + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setEISName(eisName);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Decodes a CICS EXEC start record: the common header, one operation string and the mod level.
	 */
	final void readCICSEXECRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCICSEXECRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		String operation = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " operation = " + operation + " MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setOperation(operation);
		rlr.setModLevel(modLevel);

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	
	/**
	 * Decodes a CICS MQI start record. The four strings arrive as queue name, function, option and
	 * queue manager, which differs from the order the setters below use.
	 */
	final void readCICSMQIRequestStart(int request_type, short enterExit, DataInputStream dis) throws java.io.IOException, java.net.SocketException {
		String METHOD = "readCICSMQIRequestStart( int request_type, short enterExit, DataInputStream dis )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		String queuename = dis.readUTF();
		String function = dis.readUTF();
		String option = dis.readUTF();
		String queuemgr = dis.readUTF();
		byte modLevel = dis.readByte();
		
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " queuename = " + queuename + " function = "+function + " option = "+ option + " queuemgr = "+ queuemgr+" MOD LEVEL  = " + modLevel);
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setQueueName(queuename);
		rlr.setFunctionName(function);
		rlr.setQueueManager(queuemgr);
		rlr.setOptionString(option);
		rlr.setModLevel(modLevel);
		// Derived from the function string just read, so it must stay after the read of function.
		rlr.setMQActionType(PSUtils.getMQOperationType(function));

		if ( mVisitor != null ) mVisitor.handleRequestLevelRecordEvent(rlr);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))	TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
}
