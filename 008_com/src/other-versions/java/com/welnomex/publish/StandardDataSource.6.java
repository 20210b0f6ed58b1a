package com.welnomex.publish;

import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

public class StandardDataSource implements IProbeDataSource
{

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger( "CYN.trc.publishserver" );
	
	private IPsVisitor mVisitor;
    
	private WasName mWasName;
	
	/**
	 * Reads one terminal receive record from the stream and passes it to the visitor as an
	 * AsyncMessageEvent. The error key is null unless the request type is 31.
	 */
	final void readTerminalReceiveEvent(final int request_type, final DataInputStream dis ) throws IOException, SocketException 
	{
	    final String METHOD = "readTerminalReceiveEvent(int request_type, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, 
	                METHOD );
		
		// The fields are read in the order they appear on the wire, and reading them in any other
		// order shifts every later field. Every field up to and including the message body has the
		// same layout in all three async receive readers.
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();		
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		// The length is a signed short, so the body holds at most 32767 bytes. A negative length
		// makes the array allocation throw NegativeArraySizeException, and the stream is then left
		// partway through the record.
		byte[] data = new byte[ length ]; // read the message data
		// The bytes are read one at a time and not as a block, so running out of input ends the
		// read with EOFException and never returns a short array.
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		int trFlag = dis.readInt();
		String destination = dis.readUTF();	//destination
		String terminal = dis.readUTF();	//terminal
		String networkLU = dis.readUTF();	//networkLU
		String memberName = dis.readUTF();	//memberName
		String destMSName = dis.readUTF();  //destination MSName
		short destSid = dis.readShort();		    //  destination SID
		String errorKey = null;
			
		// request type 31 carries an additional error key
		if ( request_type == 31 )
		{
			errorKey = dis.readUTF();
		}
		// The mod level is always the last field of the record. Reading it leaves the stream
		// positioned at the start of the next record.
		byte modLevel = dis.readByte();	//modLevel

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + 
		    		request_type + " destination = " + destination + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );
		msgEvent.setFlags( mainFlag );		
		msgEvent.setTRFlags( trFlag );		
		msgEvent.setDestinationName( destination );
		msgEvent.setOriginatingTerminalName( terminal );
		msgEvent.setNetworkQualifiedLUNAME( networkLU );		
		msgEvent.setMemberName( memberName );		
		msgEvent.setDestinationMSNAME( destMSName );
		msgEvent.setDestinationSID( destSid );		
		msgEvent.setErrorKey( errorKey );
		msgEvent.setModLevel( modLevel );
		// mWasName has to be set before any event is read, or this line throws
		// NullPointerException after the whole record has already been taken from the stream.
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		// With no visitor the record is still read in full and then dropped, which keeps the
		// stream in step.
		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Reads a link receive record. It has the same leading fields as the terminal record, but
	 * carries source and destination MS names and SIDs in place of the network LU and member name.
	 * The error key is read only for request type 33.
	 */
	final void readLinkReceiveEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readLinkReceiveEvent(int request_type,  DataInputStream dis)";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[ length ]; // read the message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		// A link flag word takes the place of the terminal flag word at this point in the layout.
		int lrFlag = dis.readInt();
		String destination = dis.readUTF();	//destination
		String terminal = dis.readUTF();	//terminal
		String destMSName = dis.readUTF();  //destination MSName
		short destSid = dis.readShort();		    //  destination SID
		String srcMSName = dis.readUTF();   //source MSName
		short srcSid = dis.readShort();		    //  source SID
		String errorKey = null;
			
		// request type 33 carries an additional error key
		if ( request_type == 33 ) {
			errorKey = dis.readUTF();
		}
		byte modLevel = dis.readByte();	//modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + 
		    		request_type + " destination = " + destination + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );
		msgEvent.setFlags( mainFlag );		
		msgEvent.setLRFlags( lrFlag );		
		msgEvent.setDestinationName( destination );
		msgEvent.setOriginatingTerminalName( terminal );		
		msgEvent.setDestinationMSNAME( destMSName );
		msgEvent.setDestinationSID( destSid );		
		msgEvent.setSourceMSNAME( srcMSName );
		msgEvent.setSourceSID( srcSid );		
		msgEvent.setErrorKey( errorKey );
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Reads a program route record. Its layout matches the link record, except that type 35 adds a
	 * status code where the link record has an error key.
	 */
	final void readProgramRouteEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readProgramRouteEvent(int request_type,  DataInputStream dis)";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		int mainFlag = dis.readInt();
		short length = dis.readShort();
		byte[] data = new byte[ length ]; // read the message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();		
		int prFlag = dis.readInt();
		String destination = dis.readUTF();	//destination
		String terminal = dis.readUTF();	//terminal
		String destMSName = dis.readUTF();  //destination MSName
		short destSid = dis.readShort();		    //  destination SID
		String srcMSName = dis.readUTF();   //source MSName
		short srcSid = dis.readShort();		    //  source SID
		String statusCode = null;
			
		// request type 35 carries an additional status code
		if ( request_type == 35 ) {
			statusCode = dis.readUTF();
		}
		byte modLevel = dis.readByte();	//modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + 
		    		request_type + " destination = " + destination + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );
		msgEvent.setFlags( mainFlag );		
		msgEvent.setPRFlags( prFlag );		
		msgEvent.setDestinationName( destination );
		msgEvent.setOriginatingTerminalName( terminal );		
		msgEvent.setDestinationMSNAME( destMSName );
		msgEvent.setDestinationSID( destSid );		
		msgEvent.setSourceMSNAME( srcMSName );
		msgEvent.setSourceSID( srcSid );		
		msgEvent.setStatusCode( statusCode );
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Reads an OTMA input edit record. Unlike the receive records, it has no main flag word after
	 * the CPU clock. It carries three further length-prefixed byte blocks. The return code stays 0
	 * unless the request type is 37.
	 */
	final void readOTMAInputEditEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readOTMAInputEditEvent(int request_type, DataInputStream dis)";
	    
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD);
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();
		int wall_usec = dis.readInt();
		long cpu_nsec = dis.readLong();
		short length = dis.readShort();		
		byte[] data = new byte[ length ]; // read the input message data
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		String tcode = dis.readUTF();	//transaction code
		String tpipe = dis.readUTF();	//tpipe name
		String memberName = dis.readUTF();	//member name
		String userId = dis.readUTF();  //user Id
		// The same short length variable is reused for each block that follows. Each block has its
		// own length prefix, and a length of zero gives an empty array.
		length = dis.readShort();	    //msg control
		byte[] msgCntrl = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			msgCntrl[ i ] = dis.readByte();
			
		length = dis.readShort();	    		//state data
		byte[] stateData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			stateData[ i ] = dis.readByte();
			
		length = dis.readShort();	   			//user data
		byte[] userData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			userData[ i ] = dis.readByte();
		
		int returnCode = 0;
		// request type 37 carries an additional return code
		if ( request_type == 37 ) {
			// For every other request type no return code is present on the wire, so the 0 set
			// above is what the visitor receives.
			returnCode = dis.readInt();
		}
		byte modLevel = dis.readByte();	//modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + 
		    		request_type + "tcode = " + tcode + "tpipe = " + tpipe + "MOD LEVEL  = " + modLevel );
		
		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );		
		msgEvent.setTransactionCode( tcode );
		msgEvent.setTPIPEName( tpipe );		
		msgEvent.setMemberName( memberName );
		msgEvent.setUserID( userId );		
		msgEvent.setMessageControlInformation( msgCntrl );
		msgEvent.setStateData( stateData );		
		msgEvent.setUserData( userData );
		msgEvent.setReturnCode(returnCode);
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Reads an OTMA output edit record. Its layout is identical to the input edit record, and the
	 * return code is read only for request type 39.
	 */
	final void readOTMAOutputEditEvent(final int request_type, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readOTMAOutputEditEvent(int request_type, DataInputStream dis)";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD);
		
		String threadId = dis.readUTF();			
		int wall_sec = dis.readInt();			//wall clock sec
		int wall_usec = dis.readInt();			//wall clock usec
		long cpu_nsec = dis.readLong();			//cpu clock nsec
		short length = dis.readShort();			//msg_data
		byte[] data = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			data[ i ] = dis.readByte();
			
		String tcode = dis.readUTF();	//transaction code
		String tpipe = dis.readUTF();	//tpipe name
		String memberName = dis.readUTF();	//member name
		String userId = dis.readUTF();  	//user Id
		length = dis.readShort();	    	//msg control
		byte[] msgCntrl = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			msgCntrl[ i ] = dis.readByte();
			
		length = dis.readShort();	    		//state data
		byte[] stateData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			stateData[ i ] = dis.readByte();
			
		length = dis.readShort();	   			//user data
		byte[] userData = new byte[ length ]; 
		for ( int i = 0; i < length; i++ ) 
			userData[ i ] = dis.readByte();
		
		int returnCode = 0;
		// request type 39 carries an additional return code
		if ( request_type == 39 ) {
			returnCode = dis.readInt();
		}
		byte modLevel = dis.readByte();	    //modLevel
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + 
		    		request_type + "tcode = " + tcode + "tpipe = " + tpipe + "MOD LEVEL  = " + modLevel );

		// Creating a temporary record
		AsyncMessageEvent msgEvent = new AsyncMessageEvent();
		
		msgEvent.setRequestType( request_type );
		msgEvent.setTagID( threadId );
		msgEvent.setCpuClock( cpu_nsec );
		msgEvent.setWallClock( wall_sec, wall_usec );
		msgEvent.setMessageData( data );		
		msgEvent.setTransactionCode( tcode );
		msgEvent.setTPIPEName( tpipe );		
		msgEvent.setMemberName( memberName );
		msgEvent.setUserID( userId );		
		msgEvent.setMessageControlInformation( msgCntrl );
		msgEvent.setStateData( stateData );		
		msgEvent.setUserData( userData );
		msgEvent.setReturnCode(returnCode);
		msgEvent.setModLevel( modLevel );
		msgEvent.setOctigateID( mWasName.getOctigateId() );

		if (mVisitor != null)
	    	mVisitor.handleAsyncMessageEvent(msgEvent);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD);
	}

/**
 * Reads IMSGpsConnect related request data from the Stream and then notifies the visitor.
 * Request data including the event type, CPU/Wall clock etc is put in a record and passed to the visitor.
 * @param request_type	The type of request handled by this method.
 * @param enterExit
 * @param dis
 * @throws IOException
 * @throws SocketException
 */

	final void readIMSGpsConnectStart(final int request_type, final short enterExit, final DataInputStream dis ) throws IOException, SocketException 
	{
	    final String METHOD = "readIMSGpsConnectStart( int request_type, short enterExit, DataInputStream dis )";

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, 
	                METHOD );
	    
        String threadId = dis.readUTF(); // Thread UID        
        byte stackDepth = dis.readByte(); // Stack Depth of this request       
        int wall_sec = dis.readInt(); // Wall Clock Secs
        int wall_usec = dis.readInt(); // Wall Clock Microsecs
        long cpu_nsec = dis.readLong(); // CPU Clock in nano secs
        // Only the value 1 counts as default mapping. Any other value derives the names from the
        // URL.
        byte defaultmapping = dis.readByte();
        String requestName = dis.readUTF(); // Request Name
        String applicationName = dis.readUTF(); // Application Name
        String url = dis.readUTF(); // URL
        // without default mapping, request and application name come from the URL without its query
        if (defaultmapping != 1)
        {
          int index = url.indexOf('?');
          if(index != -1)
        	  requestName = url.substring(0, index);
          else
        	  requestName = url;
          applicationName = requestName;
        }
        byte modLevel = dis.readByte();	//modlevel
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + 
		    		request_type + "REQUEST NAME = " + requestName + "URL = " + url + "MOD LEVEL  = " + modLevel );
		
		RequestLevelRecord rlr = new RequestLevelRecord();
		
		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setRequestName( requestName );
		rlr.setApplicationName( applicationName );
		rlr.setURL( url );
		rlr.setModLevel( modLevel );
		
		if (mVisitor != null)
	    	mVisitor.handleRequestLevelRecordEvent(rlr);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, 
	                METHOD);
	}

	/**
	 * Reads the exit record that pairs with readIMSGpsConnectStart. It has the same leading fields
	 * up to the CPU clock and then only the mod level, so the request name, application name and
	 * URL are left unset on the record.
	 */
	final void readIMSGpsConnectEnd(final int request_type, final short enterExit, final DataInputStream dis) throws IOException, SocketException 
	{
	    final String METHOD = "readIMSGpsConnectEnd( int request_type, short enterExit, DataInputStream dis)";
	    
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, 
	                METHOD );
	    
        String threadId = dis.readUTF(); // Thread UID        
        byte stackDepth = dis.readByte(); // Stack Depth of this request       
        int wall_sec = dis.readInt(); // Wall Clock Secs
        int wall_usec = dis.readInt(); // Wall Clock Microsecs
        long cpu_nsec = dis.readLong(); // CPU Clock in nano secs
		byte modLevel = dis.readByte();

		RequestLevelRecord rlr = new RequestLevelRecord();
		
		rlr.setRequestType( request_type );
		rlr.setEnterExit( enterExit );
		rlr.setMessageId( threadId );
		rlr.setStackDepth( stackDepth );
		rlr.setWallClock( wall_sec, wall_usec );
		rlr.setCpuClock( cpu_nsec );
		rlr.setOctigateID( mWasName.getOctigateId() );
		rlr.setModLevel( modLevel );
		
		if (mVisitor != null)
	    	mVisitor.handleRequestLevelRecordEvent(rlr);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		        TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, 
		                METHOD);
	}

	/**
	 * Reads a portal AuthAC summary, which is a count followed by an average response time. Unlike
	 * the other readers, this record has no thread id, no clocks and no mod level, and it is not
	 * stamped with the Octigate id.
	 */
	final void readPortalAuthAc(final int request_type, final DataInputStream dis ) throws IOException, SocketException 
	{
		final String METHOD = "readPortalAuthAc(int request_type, DataInputStream dis)";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
		
		int count = dis.readInt(); 
		long avgResponseTime = dis.readLong(); 
  
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
		TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Count = " + count + "AvgResponseTime  = " + 
		    		avgResponseTime + "Portal AuthAC Request Type  = " + request_type );
		
		PortalAuthAcRecord record = new PortalAuthAcRecord();
		record.setCount(count);
		record.setAvgResponseTime( avgResponseTime );
		record.setRecordType( request_type );
		if (mVisitor != null)
	    	mVisitor.handlePortalAuthAc(record);

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MIN, this, METHOD );
	}

}
