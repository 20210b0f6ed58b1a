package com.welnomex.publish;

import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/*
 * Reads request level events from a data stream, builds a RequestLevelRecord
 * from each of them and passes the record to the visitor.
 */
public class StandardDataSource
  implements IProbeDataSource
{ /* class StandardDataSource starts */

  /* Static fields */
  private static final IExtendedLogger                TRC_LOGGER = 
  LogUtil.getTraceLogger( "CYN.trc.publishserver" );
  
  /** Visitor that receives the request level records that are read. */
  private IPsVisitor                                  mVisitor;
  
  /** Server name that supplies the octigate id of the records. */
  private WasName                                     mWasName;

 /************************************************
  * Description  : This is invoked to read PortalPageStart event. 
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  *************************************************/
  final void readPortalPageStartEvent( int request_type,
                                       short enterExit,
                                       DataInputStream dis )
    throws IOException, SocketException
  { /* Method readPortalPageStartEvent starts */
    /* Method Name is initialized */
    final String METHOD =
      "readPortalPageStartEvent(int request_type, " +
      "short enterExit, DataInputStream dis)";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec = dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec = dis.readLong() ;
    /* request name is read */
    final String requestName = dis.readUTF() ;
    /* app name is read */
    final String applicationName = dis.readUTF() ;
    /* url name is read */
    final String url = dis.readUTF() ;
    /* user name is read */
    final String userName = dis.readUTF() ;
    /* mod level is read */
    final byte modLevel = dis.readByte() ;

    // The fields are logged only after all of them have been read, so the trace never shows a
    // partly read event.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	// The labels are joined with no separators between them, so the values run into the next
    	// label in the trace text.
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
                				(Object)this,
                				METHOD,"THREADID = "+threadId+
                            "OCTIGATEID = "+mWasName.getOctigateId()+
                            "REQUEST TYPE = "+request_type+
                            "REQUEST NAME = "+requestName+
                            "Application NAME = "+applicationName+
                            "URL = "+url+
                            "USER NAME  = "+userName); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Request Name */
    rlr.setRequestName(requestName);
    /* application Name */
    rlr.setApplicationName(applicationName) ;
    /* URL */
    rlr.setURL(url) ;
    /* userName */
    rlr.setUserName(userName) ;
    /* mod level */
    rlr.setModLevel(modLevel) ;

    // The record is built in full before this check, so with no visitor the event is still read
    // from the stream and then dropped. This keeps the stream position right.
    if ( mVisitor != null )
    {
      // The record is passed on only after every field has been read and set. A read failure
      // earlier throws IOException and no partial record reaches the visitor.
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }
    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readPortalPageStartEvent ends */

 /************************************************
  * Description  : This is invoked to read PortalPortletStart event. 
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  *************************************************/
  final void readPortalPortletStartEvent( int request_type,
		short enterExit,
        DataInputStream dis )
  throws IOException, SocketException
  { /* Method readPortalPortletStartEvent starts */
  /* Method Name is initialized */
  	final String METHOD =
  	"readPortalPortletStartEvent(int request_type, " +
  	"short enterExit, DataInputStream dis)";
  
  	/* Entry is traced when DEBUG_MID is logged */
  	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
  	{ /* If Starts */
  		/* method entry is logged */
  		TRC_LOGGER.entry( LogLevel.DEBUG_MID,
  				(Object)this,
  				METHOD );
  	} /* If Ends */
  
  	/* threadId is read */
  	final int threadId = dis.readInt();
  	/* stackdepth is read */
  	final byte stackDepth = dis.readByte();
  	/* wall sec is read */
  	final int wall_sec = dis.readInt() ;
  	/* wall usec is read */
  	final int wall_usec = dis.readInt() ;
  	/* cpu nsec is read */
  	final long cpu_nsec = dis.readLong() ;
  	/* request name is read */
  	final String requestName = dis.readUTF() ;
  	/* app name is read */
  	final String applicationName = dis.readUTF() ;
  	/* url name is read */
  	final String url = dis.readUTF() ;
  	/* user name is read */
  	final String userName = dis.readUTF() ;
  	/* mod level is read */
  	final byte probe_level = dis.readByte() ;
  
  	// The octigate id is fetched for the trace only when DEBUG_MIN is on.
  	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
  	{ /* If Starts */
  		TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
  				(Object)this,
  				METHOD,"THREADID = "+threadId+
  				"OCTIGATEID = "+mWasName.getOctigateId()+
  				"REQUEST TYPE = "+request_type+
  				"REQUEST NAME = "+requestName+
  				"Application NAME = "+applicationName+
  				"URL = "+url+
  				"USER NAME  = "+userName);
  	} /* If Ends */
  
  	/* Creation of RequestLevelRecord Object */
  	final RequestLevelRecord rlr = new RequestLevelRecord() ;
  	/* set request type */
  	rlr.setRequestType(request_type);
  	/* set enter/exit  */
  	rlr.setEnterExit(enterExit);
  	/* set thread ID */
  	rlr.setThreadID(threadId);
  	/* set stack depth */
  	rlr.setStackDepth(stackDepth);
  	/* set the wall clock seconds and microseconds */
  	rlr.setWallClock(wall_sec, wall_usec);
  	/* set the cpu clock */
  	rlr.setCpuClock(cpu_nsec);
  	/* set Octigate ID */
  	rlr.setOctigateID (mWasName.getOctigateId());
  	/* Request Name */
  	rlr.setRequestName(requestName);
  	/* application Name */
  	rlr.setApplicationName(applicationName) ;
  	/* URL */
  	rlr.setURL(url) ;
  	/* userName */
  	rlr.setUserName(userName) ;
  	/* mod level */
  	rlr.setModLevel(probe_level) ;
  
  	// With no visitor the stream is still read, so the next event starts at the right byte.
  	if ( mVisitor != null )
  	{
  		// The mod level is read into probe_level here but is stored with the same setter as in
  		// readPortalPageStartEvent.
  		mVisitor.handleRequestLevelRecordEvent(rlr);
  	}
  	/* Exit is traced when DEBUG_MID is logged */
  	if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
  	{ /* If Starts */
  		TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
  				(Object)this,
  				METHOD ) ;
  	} /* If Ends */
 } /* Method readPortalPortletStartEvent ends */
  
 /***************************************************
  * Description  : This is invoked to read Gps start event
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsStart( int request_type,
                           short enterExit,
                           DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsStart starts */
    /* Method Name is initialized */
    final String METHOD =
      "readGpsStart( int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec = dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec = dis.readLong() ;
    // The empty default stands for "no gateway" when the field is absent, so the check further
    // down skips the CICS marking.
    String gatewayName = "";
    // The gateway name appears in the stream only for protocol type -102. For any other type it is
    // not read, so the token length that follows is taken from the next bytes.
    if (getProtocolType() == -102)
    {
    	/* gateway name is read */
    	gatewayName = dis.readUTF();
    }
    /* token length is read */
    final int length = dis.readShort();
    /* buffer which will contain the token value present in the data stream */
    final StringBuffer buf  = new StringBuffer();
    
    // The loop runs length times and consumes exactly length bytes from the stream. A length of
    // zero or below reads nothing and gives an empty token, but the mod level byte is still read
    // next.
    for (int i=0; i< length; i++){
    	  
    	// Each byte is masked with 0xff so negative bytes become 0..255 before hex conversion.
    	// Example: byte -1 gives "ff", not "ffffffff".
    	buf.append(Integer.toHexString(dis.readByte() & 0xff));
    	
    	// Integer.toHexString drops the leading zero, so a byte below 0x10 adds one digit and
    	// leaves the buffer length odd. Since every earlier byte left two digits, an odd length
    	// always means the last byte was short.
    	if ( (buf.length()) % 2 != 0){
    		  // The '0' goes in before the last digit, not after it, so byte 0x0A reads "0a"
    		  // rather than "a0". Each byte then holds exactly two hex characters.
    		  buf.insert(buf.length()-1,'0');
    	}
    	
    }
    
    // The hex token is used as the request name of the record, not as a separate field.
    final String token = buf.toString();    
    
    /* mod level is read */
    final byte modLevel =  dis.readByte() ;

    // The token is traced in the same hex form that is stored as the request name.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			(Object)this,
    			METHOD,
    			"Length of token is : "+length+
    			" THREADID = "+threadId+
    			" REQUEST TYPE = "+request_type+
    			" MOD LEVEL  = "+modLevel+
                " Token generated in Hex Format is : "+token); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Request Name */
    rlr.setRequestName(token);
    /* mod level */
    rlr.setModLevel(modLevel) ;
    // The gateway fields are set only when the protocol carried a gateway name and that name is
    // not blank. A name of only spaces leaves the record unmarked.
    if (getProtocolType() == -102 && gatewayName != null && !gatewayName.trim().equals(""))
    {
    	rlr.setGatewayName(gatewayName);
        // The record is marked as a CICS request only when it also has a gateway name.
        rlr.setGpsCicsRequest();
    }
    // With no visitor the bytes are still consumed and only the record is dropped.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }
    
    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsStart ends */

 /***************************************************
  * Description  : This is invoked to read the Gps Ims start event    
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsIMSStart( int request_type,
                              short enterExit,
                              DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsIMSStart starts */

    /* Method Name is initialized */
    final String METHOD =
      "readGpsIMSStart( " +
      "int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final String threadId = dis.readUTF();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int  wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =   dis.readLong() ;

    /*token length is read  */
    final int length = dis.readShort();
    
    /* buffer which will contain the token value present in the data stream  */
    final StringBuffer buf = new StringBuffer();
   
    // The token bytes sit between the cpu clock and the mod level. Reading any other count here
    // misaligns every field after it.
    for (int i=0; i< length; i++){
    	// As in readGpsStart, the 0xff mask keeps negative bytes from turning into eight hex
    	// digits. Example: byte 0x80 (-128) gives "80".
    	buf.append(Integer.toHexString(dis.readByte() & 0xff));
    	
    	// An odd buffer length can only come from the byte just added, since every earlier byte
    	// was padded to two digits.
    	if ( (buf.length()) % 2 != 0){
    		// Padding before the last digit turns "...5" into "...05", keeping two characters per
    		// byte, so the token is always twice the byte count long.
    		buf.insert(buf.length()-1,'0');
    	} // end of if condition
    } // end of for loop
    
    final String token = buf.toString();
    /* mod level is read  */
    final byte modLevel =  dis.readByte() ;

    // The thread value traced here is the UTF message id string.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			(Object)this,
    			METHOD,"Length of token is : "+length+
                    "THREADID = "+threadId+
                    "REQUEST TYPE = "+request_type+
                    "MOD LEVEL  = "+modLevel+
                    "Token is  = " +token); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setMessageId(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Request Name */
    rlr.setRequestName(token);
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /* setting IMS Record here */
    rlr.setIMSRecord(true);
    // The threadId here is a UTF string and is stored as a message id, not as a thread id.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsIMSStart ends */

 /***************************************************
  * Description  : This is invoked to read the Gps Ims Mq start event   
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsIMSMqStart( int request_type,
                                short enterExit,
                                DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsIMSMqStart starts */
    /* Method Name is initialized */
    final String METHOD =
      "readGpsIMSMqStart( " +
      "int request_type, short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final String threadId = dis.readUTF();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec =  dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =  dis.readLong() ;
    
    /* queue name is read */
    final String queueName = dis.readUTF() ;
    
    /*token length is read  */
    final int length = dis.readShort();
    
   /* buffer which will contain the token value present in the data stream  */
    final StringBuffer buf = new StringBuffer();
   
    // The token comes after the queue name and before the get type byte, and this order must
    // follow the stream layout exactly.
    for (int i=0; i< length; i++){
    	// Same two-digit hex encoding as the other GPS readers. Example: bytes 0x01, 0xAB give
    	// "01ab".
    	buf.append(Integer.toHexString(dis.readByte() & 0xff));
    	
    	// The buffer length is odd only when the last byte gave a single hex digit.
    	if ( (buf.length()) % 2 != 0){
    		// The zero is put in front of that single digit so each byte stays a fixed-width pair.
    		buf.insert(buf.length()-1,'0');
    	} // end of if condition
    } // end of for loop
   
    final String token = buf.toString();
    
    /* get type is read  */
    final byte getType = dis.readByte() ;
    /* mod level is read  */
    final byte modLevel = dis.readByte() ;

    // The traced queue name is the same value that is stored, since this method does not trim it.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			(Object)this,
    			METHOD,"Length of token is : "+length+
                            "THREADID = "+threadId+
                            "REQUEST TYPE = "+request_type+
                            "MOD LEVEL  = "+modLevel+ 
                            "QUEUE NAME = " +queueName+
                            "Token = "+ token); 
    } /* If Ends */


    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setMessageId(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* Set MQ Get Type */
    if(getType == 1){
    	rlr.setDestructiveGet(true);
    }
    else{
    	rlr.setDestructiveGet(false);
    }
 
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /*Queue Name*/
    rlr.setQueueName(queueName);
    /* Request Name */
    rlr.setRequestName(token);
    /* setting IMS Record here */
    rlr.setIMSRecord(true);
    // The destructive get flag is set above only when the get type byte is exactly 1. Any other
    // value counts as non-destructive.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    /* Exit is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsIMSMqStart ends */

 /***************************************************
  * Description  : This is invoked to read the Gps Ims request end event   
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readGpsIMSRequestEnd( int request_type,
                                   short enterExit,
                                   DataInputStream dis )
    throws IOException, SocketException
  { /* Method readGpsIMSRequestEnd starts */
    /* Method Name is initialized */
    final String METHOD =
      "readGpsIMSRequestEnd( " +
      "int request_type, " +
      "short enterExit, DataInputStream dis)";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final String threadId = dis.readUTF();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec = dis.readInt() ;
    /* cpu nsec is read */
    final  long cpu_nsec =   dis.readLong() ;
    /* mod level is read  */
    final byte modLevel =   dis.readByte() ;

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setMessageId(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* mod level */
    rlr.setModLevel(modLevel) ;

    // This method has no DEBUG_MIN field trace, and the record goes to the visitor before the exit
    // trace.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    // The exit trace here is guarded and logged at DEBUG_MIN, while the entry trace is at
    // DEBUG_MID.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MIN,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readGpsIMSRequestEnd ends */

 /***************************************************
  * Description  : This is invoked to read the MQ request start event    
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readMQRequestStart( int request_type,
                                 short enterExit,
                                 DataInputStream dis )
    throws IOException, SocketException
  { /* Method readMQRequestStart starts */
    /* Method Name is initialized */
    final String METHOD =
      "readMQRequestStart(int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec =  dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =   dis.readLong() ;
    /* queue name is read  */
    String queueName = dis.readUTF() ;
    /* queue manager name is read */
    final String queueMgrName = dis.readUTF() ;
    /* actionType is read */
    final byte actionType = dis.readByte();
    /* modLevel is read */
    final byte modLevel =  dis.readByte();

    // The queue name is traced before trimming, so any blanks still show in the trace.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			(Object)this,
    			METHOD,"THREADID = "+threadId+
                     "ACTION TYPE = "+actionType+
                     "QUEUE NAME = "+queueName+
                     "QUEUE MGR NAME = "+queueMgrName+
                     "STACKDEPTH = "+stackDepth+
                     "MOD LEVEL  = "+modLevel); 
    } /* If Ends */

    // Leading and trailing blanks are trimmed from the queue name before it is stored, while the
    // trace above still shows the untrimmed value.
    if(queueName != null){
    queueName = queueName.trim();
    }
    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /* MQ Action Name */
    rlr.setRequestName(PSUtils.getMQActionString(actionType));
    /* QMgr Name*/
    rlr.setApplicationName(queueMgrName);
    /* URL */
    rlr.setURL(queueName);
    /* MQ Action type */
    rlr.setMQActionType(actionType);
     
    // The request name holds the action string and the URL holds the queue name, so the visitor
    // finds MQ data in the general request fields.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readMQRequestStart ends */

 /***************************************************
  * Description  : This is invoked to read the MQ request end event     
  * @param request_type - int
  * @param enterExit - short
  * @param dis - DataInputStream
  * @throws IOException - IOException
  * @throws SocketException - SocketException
  ***************************************************/
  final void readMQRequestEnd( int request_type,
                               short enterExit,
                               DataInputStream dis )
    throws IOException, SocketException
  { /* Method readMQRequestEnd starts */
    /* Method Name is initialized */
    final String METHOD =
      "readMQRequestEnd(int request_type, " +
      "short enterExit, DataInputStream dis )";

    /* Entry is traced when DEBUG_MID is logged */
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
      /* method entry is logged */
      TRC_LOGGER.entry( LogLevel.DEBUG_MID,
                              (Object)this,
                              METHOD );
    } /* If Ends */

    /* threadId is read */
    final int threadId = dis.readInt();
    /* stackdepth is read */
    final byte stackDepth = dis.readByte();
    /* wall sec is read */
    final int wall_sec =  dis.readInt() ;
    /* wall usec is read */
    final int wall_usec =  dis.readInt() ;
    /* cpu nsec is read */
    final long cpu_nsec =  dis.readLong() ;
    /* actionType is read */
    final byte actionType = dis.readByte();
    /* modLevel is read */
    final byte modLevel =  dis.readByte();

    // The end event carries only the action type and the clock fields, with no queue data.
    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
    { /* If Starts */
    	TRC_LOGGER.log(  LogLevel.DEBUG_MIN,
    			(Object)this,
    			METHOD,
    			"THREADID = "+threadId+
    			"ACTION TYPE = "+actionType+
    			"STACKDEPTH = "+stackDepth+
    			"MOD LEVEL  = "+modLevel); 
    } /* If Ends */

    /* Creation of RequestLevelRecord Object */
    final RequestLevelRecord rlr = new RequestLevelRecord() ;
    /* set request type */
    rlr.setRequestType(request_type);
    /* set enter/exit  */
    rlr.setEnterExit(enterExit);
    /* set thread ID */
    rlr.setThreadID(threadId);
    /* set stack depth */
    rlr.setStackDepth(stackDepth);
    /* set the wall clock seconds and microseconds */
    rlr.setWallClock(wall_sec, wall_usec);
    /* set the cpu clock */
    rlr.setCpuClock(cpu_nsec);
    /* set Octigate ID */
    rlr.setOctigateID (mWasName.getOctigateId());
    /* mod level */
    rlr.setModLevel(modLevel) ;
    /* MQ Action type */
    rlr.setMQActionType(actionType);

    // No queue names come with the end event, so only the action type and the clock fields tell it
    // apart from the start record.
    if ( mVisitor != null )
    {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
    { /* If Starts */
    	TRC_LOGGER.exit(   LogLevel.DEBUG_MID,
                  				(Object)this,
                 				METHOD ) ;
    } /* If Ends */
 } /* Method readMQRequestEnd ends */


} /* class StandardDataSource Ends */
