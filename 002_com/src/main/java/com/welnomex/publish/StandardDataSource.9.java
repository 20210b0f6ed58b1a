package com.welnomex.publish;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

public class StandardDataSource implements IProbeDataSource {

	//constants
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	//instance variables
	private IPsVisitor mVisitor;
	private WasName mWasName;

	/**
	 * Reads one MQ request-start message in fixed wire order: message id, stack depth, wall
	 * seconds and microseconds, CPU nanoseconds, queue name, queue manager name, action type, mod
	 * level. Any change in read order or width misaligns all later messages on the stream.
	 */
	final void readIMSMQRequestStart( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readIMSMQRequestStart(int request_type, short enterExit, DataInputStream dis )";

		// Entry and exit tracing is guarded so that no trace call is made when DEBUG_MID is off.
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		String messageId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();


		String queueName = dis.readUTF();
		String queueMgrName = dis.readUTF();


		//get action type
		byte actionType = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();


		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "MessaegID = " + messageId + 
						   "ACTION TYPE = "  + actionType +
						   "QUEUE NAME = " + queueName +
						   "QUEUE MGR NAME = " + queueMgrName + 
						   "STACKDEPTH = " + stackDepth + 
						   "MOD LEVEL  = " + modLevel);
		}

		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(messageId);
		rlr.setStackDepth(stackDepth);
		// Wall time is passed as separate seconds and microseconds; CPU time is passed in
		// nanoseconds.
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		// mWasName must be set before any read method runs, or building the record fails with a
		// NullPointerException after the message has already been consumed.
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setRequestName(PSUtils.getMQActionString(actionType));
		// The queue manager name is stored as the application name and the queue name as the URL,
		// so consumers of the record find the MQ names in those fields.
		rlr.setApplicationName(queueMgrName);
		rlr.setURL(queueName);
		rlr.setMQActionType(actionType);
		
		// With no visitor set, the message is still fully read so the stream stays aligned, and
		// the record is dropped.
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Same layout as the start message minus the queue and queue manager names, so the end record
	 * carries no request name, application or URL.
	 */
	final void readIMSMQRequestEnd( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readIMSMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}


		String messageId = dis.readUTF();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		//get action type
		byte actionType = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "MESSAGEID = " + messageId +  " ACTION TYPE = "  + actionType +
						   " STACKDEPTH = " + stackDepth + " MOD LEVEL  = " + modLevel);
		}

		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setMessageId(messageId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setMQActionType(actionType);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Identifies the request by thread id rather than message id; the hex token becomes the
	 * request name and the trimmed queue name the URL.
	 */
	final void readGpsMQRequestStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readGpsMQRequestStart(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();
		
		String queueName = dis.readUTF();
		
		
		// The token length is a signed short; a negative value reads no token bytes, so the token
		// is empty and the next byte read is the GET type.
		int length = (int) dis.readShort();
		
		//read the token bytes as two-digit hex
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++) {
		    // Appends each byte as lowercase hex without sign extension; a byte below 0x10 yields
		    // one digit, leaving the buffer odd in length, so a '0' is inserted before that digit.
		    // Example: bytes 0x0A, 0xFF give "0aff". This relies on the buffer being even before
		    // each append.
		    buf.append(Integer.toHexString(dis.readByte() & 0XFF));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		}
		String gpsToken = buf.toString();
		
		
		// The GET type must be read after the token bytes and before the mod level, since the
		// fields are positional in the stream; only the value 1 marks a destructive GET.
		byte getType = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();
		
		// readUTF never returns null, so this check does not change behaviour; the trim strips
		// padding around the queue name before it becomes the record's URL.
		if (queueName != null) {
		    queueName = queueName.trim();
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "Length of token is : " + length +
						   " THREADID = " + threadId + 
						   " QUEUE NAME = "  + queueName +
						   " STACKDEPTH = " + stackDepth + 
						   " MOD LEVEL  = " + modLevel +
				           " GPS TOKEN  = " + gpsToken);
		}
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(queueName);
		rlr.setRequestName(gpsToken);
		
		//set destructive/non-destructive GET
		if ( getType == 1 )
		{
			rlr.setDestructiveGet(true);
		}
		else
		{
			rlr.setDestructiveGet(false);
		}
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * The end message carries only the common header and the mod level, with no token or queue
	 * name.
	 */
	final void readGpsMQRequestEnd( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readGpsMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD, 
						   "THREADID = " + threadId + "STACKDEPTH = " + stackDepth + "MOD LEVEL  = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * The method id becomes the request name as a decimal string and the class name the URL, so a
	 * lock event is keyed by class and method id.
	 */
	final void readLockAcquireStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readLockAcquireStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + "STACKDEPTH = " + stackDepth +
		                   "METHODID = " + methodId + "CLASS NAME = " + className +
		                   "MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(className);
		rlr.setRequestName(String.valueOf(methodId));
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Same header as lock acquire, followed by the owner's request type, request name, application
	 * name and method id.
	 */
	final void readLockContendStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readLockContendStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//read in lock contention specific data
		byte owningRequestType = dis.readByte();
		String owningRequestName = dis.readUTF();	
		String owningApplicationName = dis.readUTF();
		int owningMethodId = dis.readInt();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " CLASS NAME = " + className +
		                   " MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(className);
		rlr.setRequestName(String.valueOf(methodId));
		
		// The contention details belong to the record returned by getLockContentionDetails, so
		// they are filled in place before the record goes to the visitor.
		RequestLevelRecord.LockContentionDetails lockContentionInfo = rlr.getLockContentionDetails();
		lockContentionInfo.setLockOwningRequestName(owningRequestName);
		lockContentionInfo.setLockOwningApplicationName(owningApplicationName);
		lockContentionInfo.setLockOwningRequestType(owningRequestType);
		lockContentionInfo.setLockOwningMethodName(String.valueOf(owningMethodId));
		
		//set up the request name to that of the method being blocked
		rlr.setRequestName(String.valueOf(methodId));
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Shares the lock acquire layout; only the request type passed in tells the two apart.
	 */
	final void readLockReleaseStart(int request_type, short enterExit, DataInputStream dis)
		throws IOException, SocketException
	{
		final String METHOD = "readLockReleaseStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " CLASS NAME = " + className +
		                   " MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		rlr.setURL(className);
		rlr.setRequestName(String.valueOf(methodId));
				
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	final void readHeapAllocationStart(int request_type, short enterExit, DataInputStream dis)
			throws IOException, SocketException
	{
		final String METHOD = "readHeapAllocationStart( int request_type, short enterExit, DataInputStream dis )";
	
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
	
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
		
		//skip wall clock and cpu clock info
		dis.readInt();
		dis.readInt();
		dis.readLong();

		int methodId = dis.readInt();
		String className = dis.readUTF();
		
		//get line number info
		int lineNumber = dis.readInt();
		
		//modlevel reading
		byte modLevel = dis.readByte();

		// No record is built or handed to the visitor for heap allocation events; the fields are
		// consumed only so the next message starts at the right byte, and are seen only in trace
		// output.
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " CLASS NAME = " + className +
		                   " MOD LEVEL = " + modLevel + " LINE NUMBER = " + lineNumber);
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}




	/**
	 * The portal method id is a single byte here, unlike the int method id in the lock messages,
	 * and is mapped to a name by getPortalMethodName.
	 */
	final void readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )
			throws IOException, SocketException
	{
		final String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();
	
		//read wall clock info as seconds and microseconds
		int  wall_sec   = dis.readInt();
		int  wall_usec  = dis.readInt();
		long cpu_nsec   = dis.readLong();
		
		//portal method id
		byte methodId = dis.readByte();
		//modlevel reading
		byte modLevel = dis.readByte();

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						   this,
						   METHOD,
		                   "THREADID = " + threadId + " STACKDEPTH = " + stackDepth +
		                   " METHODID = " + methodId + " MOD LEVEL = " + modLevel);
		}
	
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestType(request_type);
		rlr.setEnterExit(enterExit);
		rlr.setThreadID(threadId);
		rlr.setStackDepth(stackDepth);
		rlr.setWallClock(wall_sec, wall_usec);
		rlr.setCpuClock(cpu_nsec);
		rlr.setRequestName(getPortalMethodName(methodId));
		rlr.setOctigateID(mWasName.getOctigateId());
		rlr.setModLevel(modLevel);
		
		if ( mVisitor != null )
		{
			mVisitor.handleRequestLevelRecordEvent(rlr);
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
}
