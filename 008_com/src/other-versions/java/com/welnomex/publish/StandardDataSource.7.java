package com.welnomex.publish;

import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

// Reads binary probe records from a data stream, builds the matching
// request-level or portal records, and passes each one to the visitor.
public class StandardDataSource implements IProbeDataSource

{
	/** Trace Logger */
	private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	// member data
	private IPsVisitor                  mVisitor;
	private WasName                     mWasName;
	/**
	 * Reads ten consecutive fields as five pairs of an int count followed by a long average time,
	 * 60 bytes in all. The order must match the sender exactly, since any change misaligns every
	 * later read on the stream.
	 */
	final void readPortalCredentialVault( int request_type, DataInputStream dis )
		throws IOException, SocketException
		{
			final String METHOD = "readPortalCredentialVault(int request_type, DataInputStream dis)"; 

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			// Each pair is an int count followed by a long average time, in the order credential,
			// binary, user/password, create slot, delete slot.
			int credentialCount            = dis.readInt();
			long credentialAvgTime         = dis.readLong();
			int credentialBinaryCount            = dis.readInt();
			long credentialBinaryAvgTime         = dis.readLong();
			int credentialUserPasswordCount            = dis.readInt();
			long credentialUserPasswordAvgTime         = dis.readLong();
			int createSlotCount            = dis.readInt();
			long createSlotAvgTime         = dis.readLong();
			int deleteSlotCount            = dis.readInt();
			long deleteSlotAvgTime         = dis.readLong();		

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "Credential Count = ").append(credentialCount).append(" Credential AvgResponseTime  = ").append(credentialAvgTime).append(" Credential Binary Count = ").append(credentialBinaryCount).append(" Credential Binary AvgResponseTime  = ").append(credentialBinaryAvgTime).append(" Credential User/Password Count = ").append(credentialUserPasswordCount).append(" Credential User/Password AvgResponseTime  = ").append(credentialUserPasswordAvgTime).append(" Create Slot Count = ").append(createSlotCount).append(" Create Slot AvgTime  = ").append(createSlotAvgTime).append(" Delete Slot Count = ").append(deleteSlotCount).append(" Delete Slot AvgTime  = ").append(deleteSlotAvgTime).toString());
			}

			com.welnomex.model.PortalCredentialVaultRecord record = new com.welnomex.model.PortalCredentialVaultRecord();
			record.setCredentialCount(credentialCount);
			record.setCredentialAvgTime(credentialAvgTime);
			record.setCredentialBinaryCount(credentialBinaryCount);
			record.setCredentialBinaryAvgTime(credentialBinaryAvgTime);
			record.setCredentialUserPasswordCount(credentialUserPasswordCount);
			record.setCredentialUserPasswordAvgTime(credentialUserPasswordAvgTime);
			record.setCreateSlotCount(createSlotCount);
			record.setCreateSlotAvgTime(createSlotAvgTime);
			record.setDeleteSlotCount(deleteSlotCount);
			record.setDeleteSlotAvgTime(deleteSlotAvgTime);
			// With no visitor set the record is built and then dropped, but its bytes have still
			// been consumed from the stream.
			if( mVisitor != null ) 
				mVisitor.handlePortalCredentialVault( record );
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}						
		}
			
	/**
	 * Reads four pairs of an int count and a long average time, 48 bytes in all, in the order
	 * input stream, markup, URL, include.
	 */
	final void readPortalContentAccess( int request_type, DataInputStream dis )
		throws IOException, SocketException
		{
			final String METHOD = "readPortalContentAccess(int request_type, DataInputStream dis)"; 

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			int getInputStreamCount            = dis.readInt();
			long getInputStreamAvgTime         = dis.readLong();
			int getMarkupCount            = dis.readInt();
			long getMarkupAvgTime         = dis.readLong();
			int getURLCount            = dis.readInt();
			long getURLAvgTime         = dis.readLong();
			int includeCount            = dis.readInt();
			long includeAvgTime         = dis.readLong();

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "GetInputStream Count = ").append(getInputStreamCount).append("GetInputStream AvgTime  = ").append(getInputStreamAvgTime).append("GetMarkup Count = ").append(getMarkupCount).append("GetMarkup AvgTime  = ").append(getMarkupAvgTime).append("GetURL Count = ").append(getURLCount).append("GetURL AvgTime  = ").append(getURLAvgTime).append("Include Count = ").append(includeCount).append("Include AvgTime = ").append(includeAvgTime).toString());
			}

			com.welnomex.model.PortalContentAccessRecord record = new com.welnomex.model.PortalContentAccessRecord();
			record.setGetInputStreamCount(getInputStreamCount);
			record.setGetInputStreamAvgTime(getInputStreamAvgTime);
			record.setGetMarkupCount(getMarkupCount);
			record.setGetMarkupAvgTime(getMarkupAvgTime);
			record.setGetURLCount(getURLCount);
			record.setGetURLAvgTime(getURLAvgTime);
			record.setIncludeCount(includeCount);
			record.setIncludeAvgTime(includeAvgTime);
			if( mVisitor != null ) 
				mVisitor.handlePortalContentAccess( record );
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}						
		}
	/**
	 * The fixed prefix is thread id, stack depth, wall seconds, wall microseconds and CPU
	 * nanoseconds, 21 bytes. Four UTF strings follow, each with a two-byte length prefix, and then
	 * one mod level byte.
	 */
	final void readPortalPageStartEvent( int request_type,short enterExit, DataInputStream dis )
		throws IOException, SocketException
		{
			final String METHOD = "readPortalPageStartEvent(int request_type, short enterExit, DataInputStream dis)"; 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			// Wall time arrives split into seconds and microseconds, and both parts are passed
			// together to setWallClock.
			int wall_sec = dis.readInt();
			int wall_usec = dis.readInt();
			long cpu_nsec = dis.readLong();
			String requestName = dis.readUTF();
			String applicationName = dis.readUTF();
			String url = dis.readUTF();
			String userName = dis.readUTF();
			byte modLevel = dis.readByte();

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				// mWasName is dereferenced here when tracing is on, so it must be non-null before
				// this reader is called.
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "THREADID = ").append( threadId ).append("OCTIGATEID = ").append( mWasName.getOctigateId() ).append("REQUEST TYPE = ").append( request_type ).append("REQUEST NAME = ").append( requestName ).append("Application NAME = ").append( applicationName ).append("URL = ").append( url ).append("USER NAME  = ").append( userName ).toString());
			}

			RequestLevelRecord rlr = new RequestLevelRecord();

			rlr.setRequestType( request_type );
			rlr.setEnterExit( enterExit );
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID( mWasName.getOctigateId() );
			rlr.setRequestName( requestName );
			rlr.setApplicationName( applicationName );
			rlr.setURL( url );
			rlr.setUserName( userName );
			rlr.setModLevel( modLevel );

			if( mVisitor != null ) 
				mVisitor.handleRequestLevelRecordEvent( rlr );
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}					
		}
		
	/**
	 * Same wire layout as readPortalPageStartEvent. The trailing byte is stored as the mod level.
	 */
	final void readPortalPortletStartEvent( int request_type, short enterExit, DataInputStream dis )
	    	throws IOException, SocketException
		{
			final String METHOD = "readPortalPortletStartEvent(int request_type, short enterExit, DataInputStream dis)"; 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();
			int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		String requestName = dis.readUTF();
		String applicationName = dis.readUTF();
		String url = dis.readUTF();
		String userName = dis.readUTF();
		byte probe_level = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append(  "THREADID = ").append( threadId ).append("OCTIGATEID = ").append( mWasName.getOctigateId() ).append("REQUEST TYPE = ").append( request_type ).append("REQUEST NAME = ").append( requestName ).append("Application NAME = ").append( applicationName ).append("URL = ").append( url ).append("USER NAME  = ").append( userName ).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setThreadID( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setRequestName( requestName );
		rlr.setApplicationName( applicationName );
		rlr.setURL( url );
		rlr.setUserName( userName );
		rlr.setModLevel( probe_level );

		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}					
	}

	/**
	* Read information for Gps start and 
	* create a com.welnomex.model.RequestLevelRecord.
	* The record is passed to the visitor object, if one is set.<p>
	* 
	* @param request_type type of request
	* @param enterExit    entering or leaving the request
	* @param dis          data input stream
	*
	* @throws IOException if reading the stream fails
	* @throws SocketException if socket is closed.
	*	
	*/
	final void readGpsStart( 
		int request_type, short enterExit, DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readGpsStart( int request_type, short enterExit, DataInputStream dis )"; 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		int threadId = dis.readInt();
		byte stackDepth = dis.readByte();

		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		long cpu_nsec = dis.readLong();

		// The length is a signed 16-bit value read before the token bytes. If it is zero or
		// negative the loop reads nothing and the token is the empty string.
		int length = dis.readShort();
		// Token bytes are rendered as two-digit hexadecimal values.
		StringBuffer buf=new StringBuffer(); 
		for (int i = 0; i < length; i++)  {
		    // Integer.toHexString gives one digit for values below 16, and the buffer holds an
		    // even number of digits before each append. An odd length therefore means the last
		    // value needs a leading zero, so byte 0x0A becomes "0a" rather than "a".
		    buf.append(Integer.toHexString(((int)(dis.readByte()) & 255)));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		} 
		String token = buf.toString();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Length of token is : ").append(length).append(" THREADID = ").append(threadId).append(" REQUEST TYPE = ").append(request_type).append(" MOD LEVEL  = ").append(modLevel).append(" Token generated in Hex Format is : ").append(token).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setThreadID( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		// The hex token is stored as the request name. No application name, URL or user name is
		// set for this record.
		rlr.setRequestName(token);
		rlr.setModLevel( modLevel );

		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}					
	}


	/**
	* Read information for Gps IMS Record start and 
	* create a com.welnomex.model.RequestLevelRecord.
	* The record is passed to the visitor object, if one is set.<p>
	* 
	* @param request_type type of request
	* @param enterExit    entering or leaving the request
	* @param dis          data input stream
	*
	* @throws IOException if reading the stream fails
	* @throws SocketException if socket is closed.
	*	
	*/
	final void readGpsIMSStart( 
		int request_type, short enterExit, DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readGpsIMSStart( int request_type, short enterExit, DataInputStream dis )"; 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		// For IMS records the identifier arrives as a UTF string rather than an int. It is stored
		// as the message id, and the record's thread id is left unset.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();

		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		long cpu_nsec = dis.readLong();

		int length = dis.readShort();		
		// Token bytes are rendered as two-digit hexadecimal values.
		StringBuffer buf=new StringBuffer(); 
		for (int i = 0; i < length; i++)  {
		    // Same padding rule as readGpsStart: an odd buffer length after an append means a
		    // single digit was added, and a '0' is inserted before it. For example, bytes 0x05 and
		    // 0xFF render as "05ff".
		    buf.append(Integer.toHexString(((int)(dis.readByte()) & 255)));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		} 
		String token = buf.toString();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Length of token is : ").append(length).append("THREADID = ").append(threadId).append("REQUEST TYPE = ").append(request_type).append("MOD LEVEL  = ").append(modLevel).append("Token is  = ").append(token).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setRequestName(token);
		rlr.setModLevel( modLevel );
		// Marks the record as IMS so downstream handling can tell it apart from records that carry
		// a numeric thread id.
		rlr.setIMSRecord(true);

		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )	{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}




	/**
	* Read information for Gps IMS MQ Start and 
	* create a com.welnomex.model.RequestLevelRecord.
	* The record is passed to the visitor object, if one is set.<p>
	* 
	* @param request_type type of request
	* @param enterExit    entering or leaving the request
	* @param dis          data input stream
	*
	* @throws IOException if reading the stream fails
	* @throws SocketException if socket is closed.
	*	
	*/
	final void readGpsIMSMqStart( int request_type, short enterExit, 
			DataInputStream dis )
		throws IOException, SocketException
	{
		final String METHOD = "readGpsIMSMqStart( int request_type, short enterExit, DataInputStream dis )"; 
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
		// Like readGpsIMSStart, the identifier is a UTF string stored as the message id. The queue
		// name comes before the token here, so the read order differs from the other Gps readers.
		String threadId = dis.readUTF();
		byte stackDepth = dis.readByte();

		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();

		long cpu_nsec = dis.readLong();

		String queueName = dis.readUTF();
		int length = dis.readShort();
		// Token bytes are rendered as two-digit hexadecimal values.
		StringBuffer buf=new StringBuffer(); 
		for (int i = 0; i < length; i++)  {
		    // Each byte is masked with 255 so negative bytes render as two digits instead of a
		    // sign-extended int. For example, byte -1 becomes "ff", not "ffffffff".
		    buf.append( Integer.toHexString(((int)(dis.readByte()) & 255)));
		    if (buf.length() % 2 != 0) {
		        buf.insert(buf.length() - 1, '0');
		    }
		} 
		String token = buf.toString();
		// The get type byte sits between the token and the mod level. Both must be read in this
		// order to keep the stream aligned.
		byte getType = dis.readByte();
		byte modLevel = dis.readByte();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
		    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("Length of token is : ").append(length).append("THREADID = ").append(threadId).append("REQUEST TYPE = ").append(request_type).append("MOD LEVEL  = ").append(modLevel).append("QUEUE NAME = ").append(queueName).append("Token = ").append(token).toString());
		}

		RequestLevelRecord rlr = new RequestLevelRecord();

		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		
		// Only a value of exactly 1 marks a destructive get; every other byte value is recorded as
		// non-destructive.
		if(getType == 1)
		    rlr.setDestructiveGet(true);
		else
		    rlr.setDestructiveGet(false);
		rlr.setModLevel( modLevel );
		rlr.setQueueName(queueName);
		rlr.setRequestName(token);
		// Marks the record as IMS, as in readGpsIMSStart.
		rlr.setIMSRecord(true);
		
		if( mVisitor != null ) 
			mVisitor.handleRequestLevelRecordEvent( rlr );
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

	/**
	 * Read information for Gps IMS Request End and 
	 * create a com.welnomex.model.RequestLevelRecord.
	 * The record is passed to the visitor object, if one is set.<p>
	 * 
	 * @param request_type type of request
	 * @param enterExit    entering or leaving the request
	 * @param dis          data input stream
	 *
	 * @throws IOException if reading the stream fails
	 * @throws SocketException if socket is closed.
	 *	
	 */
    final void readGpsIMSRequestEnd( int request_type, short enterExit, 
	    DataInputStream dis ) throws IOException, SocketException {
	final String METHOD = "readGpsIMSRequestEnd( int request_type, short enterExit, DataInputStream dis)";  
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
	    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
	}
	String threadId = dis.readUTF();
	byte stackDepth = dis.readByte();

	int wall_sec = dis.readInt();
	int wall_usec = dis.readInt();

	long cpu_nsec = dis.readLong();

	// The end record carries no token and no strings after the clock fields; only the mod level
	// follows.
	byte modLevel = dis.readByte();
		
	RequestLevelRecord rlr = new RequestLevelRecord();

	rlr.setRequestType(request_type);
	rlr.setEnterExit(enterExit);
	rlr.setMessageId(threadId);
	rlr.setStackDepth(stackDepth);
	rlr.setWallClock(wall_sec, wall_usec);
	rlr.setCpuClock(cpu_nsec);
	// mWasName must be set before any reader runs, or getOctigateId throws here. Unlike the other
	// readers, this method does no trace logging that would touch mWasName first.
	rlr.setOctigateID( mWasName.getOctigateId() );
	rlr.setModLevel(modLevel);
	
	if (mVisitor != null) {
	    mVisitor.handleRequestLevelRecordEvent(rlr);
	}
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
	    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
    }

	final void readMQRequestStart( int request_type, short enterExit, 
			DataInputStream dis )
	    	throws IOException, SocketException
		{
			final String METHOD = "readMQRequestStart(int request_type, short enterExit, DataInputStream dis )";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}
	

			// The MQ layout is the standard 21-byte prefix, then the queue name, the queue manager
			// name, the action type byte and the mod level byte.
			int threadId = dis.readInt();
			byte stackDepth = dis.readByte();		
			int wall_sec = dis.readInt();
		
			int wall_usec =  dis.readInt();

			long cpu_nsec =  dis.readLong();

			String queueName = dis.readUTF();
			String queueMgrName = dis.readUTF();
			byte actionType = dis.readByte();
			byte modLevel = dis.readByte();
			 
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append( "THREADID = ").append( threadId ).append("ACTION TYPE = ").append( actionType ).append("QUEUE NAME = ").append( queueName ).append("QUEUE MGR NAME = ").append( queueMgrName ).append("STACKDEPTH = ").append( stackDepth ).append("MOD LEVEL  = ").append( modLevel ).toString());
			}

			if (queueName != null)
			{
				// The queue name is trimmed before use, so padded names from the sender are stored
				// without surrounding whitespace.
				String tmpString = queueName;
				tmpString = tmpString.trim();			

				queueName = tmpString;
			}

			RequestLevelRecord rlr = new RequestLevelRecord();
		
			rlr.setRequestType( request_type );
			rlr.setEnterExit( enterExit );
			rlr.setThreadID( threadId );
			rlr.setStackDepth( stackDepth );
			rlr.setWallClock( wall_sec, wall_usec );
			rlr.setCpuClock( cpu_nsec );
			rlr.setOctigateID( mWasName.getOctigateId() );
			rlr.setModLevel( modLevel );
			// The request name is derived from the action type rather than read from the stream.
			// The raw action type is also kept through setMQActionType.
			rlr.setRequestName( PSUtils.getMQActionString( actionType ) );
		
			// The queue manager name is stored as the application name and the queue name as the
			// URL, reusing the generic record fields.
			rlr.setApplicationName( queueMgrName );		
			rlr.setURL( queueName );
			rlr.setMQActionType( actionType );
			if( mVisitor != null ) 
				mVisitor.handleRequestLevelRecordEvent( rlr );
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) ) 
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

}
