package com.welnomex.publish;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/**
 * Decodes probe events from a DataInputStream and hands each one to the visitor as a model record.
 * Every read method consumes its fields in the exact order the sender writes them. Reordering,
 * adding or dropping a read leaves the stream misaligned, so every later event on the connection
 * is decoded from the wrong bytes.
 */
public class StandardDataSource implements IProbeDataSource
{

    
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    /**
     * May be null. Each read method then still consumes the whole event from the stream and drops
     * the record, so the stream stays aligned.
     */
    private IPsVisitor              mVisitor;

    
    /**
     * Must be set before any event is read. Every method except the portal ones calls
     * getOctigateId on it only after all the event's bytes are consumed. A null here throws after
     * the stream has already moved past the event.
     */
    private WasName                 mWasName;

 
    /**
     * Reads program routing event type
     * 
     * @param request_type
     *            Request type
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readProgramRouteEvent( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readProgramRouteEvent(int request_type,  DataInputStream dis)";

        // The trace calls are guarded so the entry and exit work is skipped when the level is off.
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // readUTF expects a two-byte unsigned length followed by modified UTF-8 bytes. A stream
        // that ends early throws EOFException.
        String threadId = dis.readUTF();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // for the event the flags follow the cpu_nsec,
        // then come the datalength and the data
        int mainFlag = dis.readInt();

       
        // The length is a signed short, so a payload can be at most 32767 bytes. A negative value
        // on the wire makes the array allocation throw NegativeArraySizeException before any
        // payload byte is read. A length of 0 gives an empty array.
        short length = dis.readShort();
        byte[] data = new byte[length];
        // The loop reads byte by byte. Each readByte throws EOFException if the stream ends before
        // length bytes arrive.
        for( int i = 0; i < length; i++ )
        {
            data[i] = dis.readByte();

        }
        
        
            // the different implementations for the request types have different
            // sizes 
           // for all: flag, destination, terminal, destinationMSName, destSid, srcMSName, srcSid, modlevel
        
        int prFlag = dis.readInt();
        
        // These six fields are present for every request type handled here. They come in this
        // order: destination, terminal, then the destination and source name and sid pairs.
        String destination = dis.readUTF();
        String terminal = dis.readUTF();
        
        String destMSName = dis.readUTF();
        short destSid = dis.readShort();
        String srcMSName = dis.readUTF();
        short srcSid = dis.readShort();
      
        // Stays null for every request type other than 35. The event is then built with a null
        // status code.
        String statusCode = null;
            // only this request type carries a status code
            if( request_type == 35 )
            {
                // This read is conditional. The sender must include the string for type 35 only,
                // or modLevel below is read from the wrong bytes.
                statusCode = dis.readUTF();
            }
        
            
            // The mod level is always the last field of the event. It is read after the optional
            // status code.
            byte modLevel = dis.readByte();
            
         

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            // Only some of the decoded fields are logged. The payload bytes and the name/sid pairs
            // are not.
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " destination = " + destination
                            + " terminal = " + terminal + " MOD LEVEL  = " + modLevel );
        }

        AsyncMessageEvent msgEvent = new AsyncMessageEvent();
        msgEvent.setRequestType( request_type );
        msgEvent.setTagID( threadId );
        msgEvent.setCpuClock( cpu_nsec );
        msgEvent.setWallClock( wall_sec, wall_usec );
        msgEvent.setMessageData( data );
        
        msgEvent.setFlags(mainFlag);
        msgEvent.setPRFlags(prFlag);
        
        msgEvent.setDestinationName(destination);
        msgEvent.setOriginatingTerminalName(terminal);
        msgEvent.setDestinationMSNAME(destMSName);
        msgEvent.setDestinationSID(destSid);
        msgEvent.setSourceMSNAME(srcMSName);
        msgEvent.setSourceSID(srcSid);
        msgEvent.setStatusCode(statusCode);
        msgEvent.setModLevel(modLevel);
        // The octigate id comes from this instance, not from the stream.
        msgEvent.setOctigateID( mWasName.getOctigateId());


        // Skipping dispatch here does not undo the reads above. The event is fully consumed either
        // way.
        if( mVisitor != null )
        {
            mVisitor.handleAsyncMessageEvent( msgEvent );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readProgramRouteEvent

    /**
     * Reads OTMA InputEdit Event type.
     * 
     * @param request_type
     *            Request type
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readOTMAInputEditEvent( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readOTMAInputEditEvent(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        String threadId = dis.readUTF();

        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // for the event the datalength follows the cpu_nsec
        // then comes the data

        short length = dis.readShort();
        // Same signed-short length rule as the other payloads: at most 32767 bytes, and a negative
        // length throws NegativeArraySizeException.
        byte[] data = new byte[length];
        for( int i = 0; i < length; i++ )
        {
            data[i] = dis.readByte();

        }

      
           // The four strings come in fixed order after the payload: transaction code, tpipe,
           // member name, user id.
           String tcode = dis.readUTF();
       
           String tpipe = dis.readUTF();
         
           String memberName = dis.readUTF();
          
           String userId = dis.readUTF();
           
           
           // The length variable is reused for each of the three length-prefixed blocks that
           // follow. Each block is preceded by its own signed short length.
           length = dis.readShort();
           byte[] msgCntrl = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   msgCntrl[i]=dis.readByte();
           }
           
           
           // The state data block follows the message control block directly. There is no
           // separator between them.
           length = dis.readShort();
           byte[] stateData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   stateData[i]=dis.readByte();
           }
           
           
           // The user data block is the last length-prefixed block before the optional return
           // code.
           length = dis.readShort();
           byte[] userData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   userData[i]=dis.readByte();
           }
           
           
           // Stays 0 for every request type other than 37. A record with return code 0 therefore
           // cannot show whether the field was sent.
           int returnCode = 0;
    
        // only this request type carries a return code
        if( request_type == 37 )
        {
        	// The sender must include this int only for type 37. Otherwise modLevel is misread.
        	returnCode = dis.readInt();
        }
       
        // The mod level comes last, after the optional return code.
        byte modLevel = dis.readByte();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
            		"THREADID = " + threadId + 
            		"REQUEST TYPE = " + request_type + 
            		"tcode = " + tcode + 
            		"tpipe = " + tpipe +
            		"MOD LEVEL  = " + modLevel );
        }

        AsyncMessageEvent msgEvent = new AsyncMessageEvent();
        msgEvent.setRequestType( request_type );
        msgEvent.setTagID( threadId );
        msgEvent.setCpuClock( cpu_nsec );
        msgEvent.setWallClock( wall_sec, wall_usec );
        msgEvent.setMessageData( data );
        
        msgEvent.setTransactionCode(tcode);
        msgEvent.setTPIPEName(tpipe);
        msgEvent.setMemberName(memberName);
        msgEvent.setUserID(userId);
        msgEvent.setMessageControlInformation(msgCntrl);
        msgEvent.setStateData(stateData);
        msgEvent.setUserData(userData);
         
        msgEvent.setReturnCode(returnCode);
        msgEvent.setModLevel(modLevel);
        
        msgEvent.setOctigateID( mWasName.getOctigateId());

        if( mVisitor != null )
        {
            mVisitor.handleAsyncMessageEvent( msgEvent );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readOTMAInputEditEvent

    /**
     * Reads OTMA OutputEdit Event type.
     * 
     * @param request_type
     *            Request type
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readOTMAOutputEditEvent( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readOTMAOutputEditEvent(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
        }

        String threadId = dis.readUTF();

        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        // for the event the datalength follows the cpu_nsec
        // then comes the data

        short length = dis.readShort();
        byte[] data = new byte[length];
        for( int i = 0; i < length; i++ )
        {
            data[i] = dis.readByte();

        }

       
           String tcode = dis.readUTF();
       
           String tpipe = dis.readUTF();
         
           String memberName = dis.readUTF();
          
           String userId = dis.readUTF();
           
           
           length = dis.readShort();
           byte[] msgCntrl = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   msgCntrl[i]=dis.readByte();
           }
           
           
           length = dis.readShort();
           byte[] stateData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   stateData[i]=dis.readByte();
           }
           
           
           length = dis.readShort();
           byte[] userData = new byte[length];
           for( int i = 0; i < length; i++)
           {
        	   userData[i]=dis.readByte();
           }
           
           
           // Stays 0 for every request type other than 39.
           int returnCode = 0;
    
        // only this request type carries a return code
        if( request_type == 39 )
        {
        	// The sender must include this int only for type 39, or the trailing mod level is
        	// misread.
        	returnCode = dis.readInt();
        }
       
        byte modLevel = dis.readByte();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MID, this, METHOD, 
            		"THREADID = " + threadId + 
            		"REQUEST TYPE = " + request_type + 
            		"tcode = " + tcode + 
            		"tpipe = " + tpipe +
            		"MOD LEVEL  = " + modLevel );
        }

        AsyncMessageEvent msgEvent = new AsyncMessageEvent();
        msgEvent.setRequestType( request_type );
        msgEvent.setTagID( threadId );
        msgEvent.setCpuClock( cpu_nsec );
        msgEvent.setWallClock( wall_sec, wall_usec );
        msgEvent.setMessageData( data );
        
        msgEvent.setTransactionCode(tcode);
        msgEvent.setTPIPEName(tpipe);
        msgEvent.setMemberName(memberName);
        msgEvent.setUserID(userId);
        msgEvent.setMessageControlInformation(msgCntrl);
        msgEvent.setStateData(stateData);
        msgEvent.setUserData(userData);
         
        msgEvent.setReturnCode(returnCode);
        msgEvent.setModLevel(modLevel);
        
        msgEvent.setOctigateID( mWasName.getOctigateId());

        if( mVisitor != null )
        {
            mVisitor.handleAsyncMessageEvent( msgEvent );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readOTMAOutputEditEvent

    /**
     * Read IMS GPS connect start event
     * 
     * @param request_type
     *            Request type
     * @param enterExit
     *            Flag that indicates if this is an enter or exit event
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
    final void readIMSGpsConnectStart( int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readIMSGpsConnectStart( int request_type, short enterExit, DataInputStream dis )";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // Unlike the message events, a stack depth byte sits between the thread id and the wall
        // clock.
        String threadId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // Only the value 1 keeps the request and application names as sent. Any other value
        // replaces both names with a form derived from the url.
        byte defaultmapping=dis.readByte();
        // Both names are always read, even when they are replaced below. Removing these reads
        // would misalign the url and mod level.
        String requestName=dis.readUTF();
        String applicationName=dis.readUTF();
        String url=dis.readUTF();
        
        // For example, a url of "/app/page?x=1" gives "/app/page" for both names. A url with no
        // '?' is used whole. A url that starts with '?' gives an empty name.
        if(defaultmapping!=1)
        {
        	// without the default mapping the names are taken from the url without its query
        	int index=url.indexOf('?');
        	if(index!=-1)
        	{
        		requestName=url.substring(0, index);
        	}
            	else
        	{
        		requestName=url;
        	}
        	applicationName=requestName;
        }
        // The mod level follows the url.
        byte modLevel = dis.readByte();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + "REQUEST TYPE = " + request_type + "REQUEST NAME = " + requestName + "URL = " + url + "MOD LEVEL  = " + modLevel );
        }

        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type );
        rlr.setEnterExit( enterExit );
        rlr.setMessageId( threadId );
        rlr.setStackDepth( stackDepth );
        rlr.setWallClock( wall_sec, wall_usec );
        rlr.setCpuClock( cpu_nsec );

        rlr.setOctigateID( mWasName.getOctigateId());

        rlr.setRequestName( requestName);
        rlr.setApplicationName(applicationName);
        rlr.setURL(url);
        rlr.setModLevel(modLevel);

        if( mVisitor != null )
        {
            mVisitor.handleRequestLevelRecordEvent( rlr );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );

        }

    } // readIMSGpsConnectStart

    /**
     * Read IMS GPS connect end event
     * 
     * @param request_type
     *            Request type
     * @param enterExit
     *            Flag that indicates if this is an enter or exit event
     * @param dis
     *            Data input stream
     * @exception IOException
     *                Thrown when there is a problem with the socket connection
     * @exception SocketException
     *                Thrown when the socket has been closed
     */
   final void readIMSGpsConnectEnd( int request_type, short enterExit, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readIMSGpsConnectEnd( int request_type, short enterExit, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // The end event carries the same header as the start event, including the stack depth. It
        // has no mapping flag, names or url, so only the mod level follows the clocks.
        String threadId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();

        byte modLevel = dis.readByte();
        // The name, application and url fields are never set here. The end record leaves them at
        // whatever RequestLevelRecord defaults to.
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type );
        rlr.setEnterExit( enterExit );
        rlr.setMessageId( threadId );
        rlr.setStackDepth( stackDepth );
        rlr.setWallClock( wall_sec, wall_usec );
        rlr.setCpuClock( cpu_nsec );

        rlr.setOctigateID( mWasName.getOctigateId());

        rlr.setModLevel(modLevel);

        if( mVisitor != null )
        {
            mVisitor.handleRequestLevelRecordEvent( rlr );
        }

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readIMSGpsConnectEnd
    
   /**
    * Reads one aggregated portal authorization sample: an int count followed by a long average
    * response time. No thread id, clocks or mod level are read, and no octigate id is set on the
    * record.
    */
   final void readPortalAuthAc( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readPortalAuthAc(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // The count is read as an int and the average as a long. Reading either with another width
        // shifts every following event.
        int count=dis.readInt();
        long avgResponseTime=dis.readLong();
        
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Count = " + count+ "AvgResponseTime  = " + avgResponseTime  + "Portal AuthAC Request Type  = " +request_type  );
        }

        PortalAuthAcRecord record = new PortalAuthAcRecord();
        record.setCount(count);
        record.setAvgResponseTime(avgResponseTime);
        record.setRecordType(request_type);

        if( mVisitor != null )
        {
            mVisitor.handlePortalAuthAc( record );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readPortalAuthAc

   /**
    * Reads five count/average pairs in fixed order: credential, binary credential, user/password
    * credential, create slot, delete slot. Each pair is an int count followed by a long time, 60
    * bytes in all.
    */
   final void readPortalCredentialVault( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readPortalCredentialVault(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // Within each pair the count comes first, then the time.
        int credentialCount=dis.readInt();
        long credentialAvgTime=dis.readLong();
        int credentialBinaryCount=dis.readInt();
        long credentialBinaryAvgTime=dis.readLong();
        int credentialUserPasswordCount=dis.readInt();
        long credentialUserPasswordAvgTime=dis.readLong();
        
        int createSlotCount=dis.readInt();
        long createSlotAvgTime=dis.readLong();
        int deleteSlotCount=dis.readInt();
        long deleteSlotAvgTime=dis.readLong();
        
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
        	// The text is built only when DEBUG_MIN is on, so the concatenation cost is avoided
        	// otherwise.
        	StringBuffer stringToLog = new StringBuffer();
        	stringToLog.append("Credential Count = "+credentialCount);        	
        	stringToLog.append(" Credential AvgResponseTime  = " +credentialAvgTime );
        	stringToLog.append(" Credential Binary Count = "+credentialBinaryCount);
        	stringToLog.append(" Credential Binary AvgResponseTime  = " +credentialBinaryAvgTime );
        	stringToLog.append(" Credential User/Password Count = "+credentialUserPasswordCount);
        	stringToLog.append(" Credential User/Password AvgResponseTime  = " +credentialUserPasswordAvgTime);
        	
        	stringToLog.append( " Create Slot Count = "+ createSlotCount );
        	stringToLog.append(" Create Slot AvgTime  = " +createSlotAvgTime);
        	stringToLog.append(" Delete Slot Count = "+ deleteSlotCount);
        	stringToLog.append(" Delete Slot AvgTime  = " +deleteSlotAvgTime);
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, stringToLog.toString());
        }

        PortalCredentialVaultRecord record = new PortalCredentialVaultRecord();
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

        if( mVisitor != null )
        {
            mVisitor.handlePortalCredentialVault( record );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readPortalCredentialVault

   /**
    * Reads four count/average pairs in fixed order: getInputStream, getMarkup, getURL, include.
    * Each pair is an int followed by a long, 48 bytes in all. The request type is not stored on
    * this record.
    */
   final void readPortalContentAccess( int request_type, DataInputStream dis ) throws IOException, SocketException
    {
        final String METHOD = "readPortalContentAccess(int request_type, DataInputStream dis)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // The pair order here must match the sender exactly. Swapping two pairs would not fail,
        // because the widths are identical, but the values would land under the wrong names.
        int getInputStreamCount=dis.readInt();
        long getInputStreamAvgTime=dis.readLong();
        int getMarkupCount=dis.readInt();
        long getMarkupAvgTime=dis.readLong();
        int getURLCount=dis.readInt();
        long getURLAvgTime=dis.readLong();
        int includeCount=dis.readInt();
        long includeAvgTime=dis.readLong();
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
        {
        	// The logged labels have no separators between fields, so the values run together in
        	// the trace text.
        	StringBuffer stringToLog = new StringBuffer();
        	stringToLog.append("GetInputStream Count = "+getInputStreamCount);        	
        	stringToLog.append("GetInputStream AvgTime  = " +getInputStreamAvgTime );
        	stringToLog.append("GetMarkup Count = "+getMarkupCount);        	
        	stringToLog.append("GetMarkup AvgTime  = " +getMarkupAvgTime );
        	stringToLog.append("GetURL Count = "+getURLCount);        	
        	stringToLog.append("GetURL AvgTime  = " +getURLAvgTime );
        	stringToLog.append("Include Count = "+ includeCount);
        	stringToLog.append("Include AvgTime = "+ includeAvgTime);
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, stringToLog.toString() );
        }
        PortalContentAccessRecord record = new PortalContentAccessRecord();
        record.setGetInputStreamCount(getInputStreamCount);
        record.setGetInputStreamAvgTime(getInputStreamAvgTime);
        record.setGetMarkupCount(getMarkupCount);
        record.setGetMarkupAvgTime(getMarkupAvgTime);
        record.setGetURLCount(getURLCount);
        record.setGetURLAvgTime(getURLAvgTime);
        record.setIncludeCount(includeCount);
        record.setIncludeAvgTime(includeAvgTime);

        if( mVisitor != null )
        {
            mVisitor.handlePortalContentAccess( record );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

    } // readPortalContentAccess



} // class StandardDataSource
