package com.welnomex.publish;

import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

// Reads the incoming probe data records and passes them on to the visitor.
public class StandardDataSource implements IProbeDataSource
{
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    private IPsVisitor mVisitor;	// visitor to decode & process records from the probe
    private WasName mWasName;
    private Socket mSocket;
	
	/**
	 * Keys are Byte objects; lookups must box the key as a Byte too, because an Integer key with
	 * the same value would not match.
	 */
	private HashMap portalMethods = new HashMap();	// <byte> ---> <String>
    
    /**
     * Keys are Integer objects holding the method id read from common event records.
     */
    private HashMap CommonMethods = new HashMap();	// <int> ---> <String>
      
    /**
     * No name is sent in this record, so both the request name and the application name are set to
     * the fixed text portalRequest.
     */
    final void readGatewayServletRequestStart(int request_type,short enterExit, DataInputStream dis) 
    		throws IOException, SocketException {
    String METHOD = "readGatewayServletRequestStart( int request_type, short enterExit, DataInputStream dis )";
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

    // read the data from the buffer
    // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), ModLevel (byte 1)
    int threadId = dis.readInt();
    byte stackDepth = dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    byte modLevel = dis.readByte();

    // debug
    String pageName = "portalRequest";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " MOD LEVEL = " + modLevel);

    RequestLevelRecord rlr = new RequestLevelRecord();
    // set values on RequestLevelRecord
    rlr.setRequestType(request_type);
    rlr.setEnterExit(enterExit);
    rlr.setThreadID(threadId);
    rlr.setStackDepth(stackDepth);
    rlr.setWallClock(wall_sec, wall_usec);
    rlr.setCpuClock(cpu_nsec);
    rlr.setRequestName(pageName);
    rlr.setApplicationName(pageName);
    rlr.setOctigateID(mWasName.getOctigateId());
    rlr.setModLevel(modLevel);
     
    // notify the visitor if one is present
    if (mVisitor != null)
    	mVisitor.handleRequestLevelRecordEvent(rlr);

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );	   
}
    
    /**
     * Unlike the start records, the page name is sent on the wire (UTF) between the CPU clock and
     * ModLevel.
     */
    final void readPortalRequestEnd(int request_type,short enterExit, DataInputStream dis) 
    		throws IOException, SocketException {
		String METHOD = "readPortalRequestEnd( int request_type, short enterExit, DataInputStream dis)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		
		int threadId = dis.readInt();
	    byte stackDepth = dis.readByte();
	    int wall_sec = dis.readInt();
	    int wall_usec = dis.readInt();
	    long cpu_nsec = dis.readLong();
	    String pageName = dis.readUTF();
	    byte modLevel = dis.readByte();
		
	    RequestLevelRecord rlr = new RequestLevelRecord();
	    // set values on RequestLevelRecord
	    rlr.setRequestType(request_type);
	    rlr.setEnterExit(enterExit);
	    rlr.setThreadID(threadId);
	    rlr.setStackDepth(stackDepth);
	    rlr.setWallClock(wall_sec, wall_usec);
	    rlr.setCpuClock(cpu_nsec);
	    rlr.setRequestName(pageName);
	    rlr.setApplicationName(pageName);
	    rlr.setOctigateID(mWasName.getOctigateId());
	    rlr.setModLevel(modLevel);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	       	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " REQUEST TYPE = " + request_type + 
	       			" PAGE NAME = " + pageName);

		// notify the visitor if one is present; records of request type 46 are not passed on
		if (mVisitor != null && request_type != 46 )
			mVisitor.handleRequestLevelRecordEvent(rlr);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		    TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    /**
     * Wire layout: MethodId (byte), MethodName (UTF).
     */
    final void readPortalMethodConstantRecord(DataInputStream dis)
    		throws IOException, SocketException {
    String METHOD = "readPortalMethodConstantRecord(DataInputStream dis)";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

    byte methodId = dis.readByte();
    String methodName = dis.readUTF();

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "METHODID = " + methodId + "METHODNAME = " + methodName);
    
    // A repeated method id overwrites the earlier name.
    portalMethods.put(new Byte(methodId), methodName);
     
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    /**
     * Returns an empty string, never null, for a byte that has no stored method name.
     */
    private String getPortalMethodName(byte b)
    {
        Byte by = new Byte(b);
        String ret = "";
        if ( portalMethods.containsKey(by) )
        {
            ret = (String) portalMethods.get(by);
        }
        return ret;
    }
    
    /**
     * The class name becomes the application name, the method name becomes the request name, and
     * the argument string is stored as the URL.
     */
    final void readJDORequestStart(int request_type, short enterExit, DataInputStream dis) 
    		throws IOException, SocketException {
	    String METHOD = "readJDORequestStart( int request_type, short enterExit, DataInputStream dis )";
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	
	    // read the data from the buffer
	    // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), 
	    // ClassName (UTF), MethodName (UTF), ArgumentString (UTF), ModLevel (byte 1)
	    int threadId = dis.readInt();
	    byte stackDepth = dis.readByte();
	    int wall_sec = dis.readInt();
	    int wall_usec = dis.readInt();
	    long cpu_nsec = dis.readLong();
	    String className = dis.readUTF();
	    String methodName = dis.readUTF();
	    String argumentString = dis.readUTF();
	    byte modLevel = dis.readByte();
	
	    // debug
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " REQUEST TYPE = " + request_type 
	    			+ " CLASS NAME = " + className  
	    			+ " METHOD NAME = " + methodName 
	    			+ " ARGUMENT STRING = " + argumentString);

    	RequestLevelRecord rlr = new RequestLevelRecord();
	    
	    // set values on RequestLevelRecord
	    rlr.setRequestType(request_type);
	    rlr.setEnterExit(enterExit);
	    rlr.setThreadID(threadId);	
	    rlr.setStackDepth(stackDepth);
	    rlr.setWallClock(wall_sec, wall_usec);
	    rlr.setCpuClock(cpu_nsec);
	    rlr.setOctigateID(mWasName.getOctigateId());
	    rlr.setApplicationName(className);
	    rlr.setRequestName(methodName);
	    rlr.setURL(argumentString);
	    rlr.setModLevel(modLevel);
	     
	    // notify the visitor if one is present
	    if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);
	
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );	   
    }
    
    /**
     * Returns null for an id that has never been stored.
     */
    private String getCommonMethodName(int methodid)
    {
        return (String) CommonMethods.get(new Integer(methodid));
    }
    
    /**
     * Returns true only when the id had no earlier mapping; the new name always replaces any old
     * one.
     */
    private boolean setCommonMethods(int methodID, String methodName)
    {
    	return (CommonMethods.put(new Integer(methodID), methodName) == null);
    }

   
    /**
     * Wire layout: ThreadID, StackDepth, wall seconds and microseconds, CPU nanoseconds,
     * ClassName, MethodId, MethodName, then the type-specific custom data, then ModLevel. The
     * custom data must be read between MethodName and ModLevel, or ModLevel and every later record
     * would be read from the wrong bytes.
     */
    final void readCommonEventStart(int request_type, short enterExit, DataInputStream dis) 
    	throws IOException, SocketException {
	    String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
	    RequestLevelRecord rlr = new RequestLevelRecord();
	
	    // read the data from the buffer
	    // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), ClassName (UTF), 
	    // MethodId (int 4), MethodName (UTF), custom data, ModLevel (byte 1)
	    int threadId = dis.readInt();
	    byte stackDepth = dis.readByte();
	    int wall_sec = dis.readInt();
	    int wall_usec = dis.readInt();
	    long cpu_nsec = dis.readLong();
	    String className = dis.readUTF();
	    int methodId = dis.readInt();
	    String methodName = dis.readUTF();
	    // set values on the request level record
		CommonRequestHelper.readCustomData(dis, rlr, request_type);
	    byte modLevel = dis.readByte();
	
	    // if we have a method constant record message and there is no current mapping for this method id then install the mapping
        if ( (methodId != 0) && (getCommonMethodName(methodId) == null) )
        {
            // adds the new method name
            setCommonMethods(methodId, methodName);
        }
        // debug
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " METHODID = " + methodId + " MOD LEVEL = " + modLevel);

	    // set values on RequestLevelRecord
	    rlr.setRequestType(request_type);
	    rlr.setEnterExit(enterExit);
	    rlr.setThreadID(threadId);
	    rlr.setStackDepth(stackDepth);
	    rlr.setWallClock(wall_sec, wall_usec);
	    rlr.setCpuClock(cpu_nsec);
	   
		// Look up the method name; an unknown method id gives an empty name
		if (methodId != 0) {
			methodName = getCommonMethodName(methodId);
			if (methodName == null)
				methodName = "";
		}
	    rlr.setRequestName(methodName);

	    rlr.setOctigateID(mWasName.getOctigateId());
	    rlr.setApplicationName(className);
	    rlr.setModLevel(modLevel);
	     
	    // notify the visitor if one is present
	    if (mVisitor != null)
			mVisitor.handleRequestLevelRecordEvent(rlr);

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	        TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    
    /**
     * Wire layout: SubType (byte), ThreadID (int), context count (byte), that many UTF strings,
     * ModLevel (byte). It carries no stack depth or clock fields.
     */
    final void readGenericExceptionRecord(int request_type,DataInputStream dis)
		throws IOException,SocketException{
		String METHOD = "readGenericExceptionRecord( int request_type, DataInputStream dis)";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
		byte eventSubType   = dis.readByte();
		RequestLevelRecord rlr = new RequestLevelRecord();
		//set values on RequestLevel Record
		// the request type is set twice: first the sub type, then the generic request type
		rlr.setRequestType(eventSubType);
		rlr.setGenericRequestType();
	
		// Exception records always use enter/exit value 0x04, whatever the caller passes.
		rlr.setEnterExit((short) 0x04);
		int threadId = dis.readInt();
		int contextStringsCnt = 0;
		byte noOfContexts     = dis.readByte();
		//number of context Strings
		String context = null;
		
		//for trace logging
		StringBuffer contextData  = new StringBuffer(100);
	    boolean knownGenericRequestMetaData = true;
	    
		// Every context string must be read, even after the metadata stops being recognised, to
		// keep the stream aligned. The count is a signed byte, so a count of zero or less reads no
		// strings.
		while(contextStringsCnt < noOfContexts){
			context=dis.readUTF();
			
			//set the context data for RequestLeveLRecord
			if(knownGenericRequestMetaData){
				rlr.addContextData(contextStringsCnt,context);
				// Once the record reports unknown metadata, no more context data is added, but the
				// loop still consumes the remaining strings.
				knownGenericRequestMetaData = rlr.hasGenericRequestMetaData();
			}		
			contextStringsCnt++;	//increment the number of context strings				
			contextData.append(context + " ; ");
			}
			if (!knownGenericRequestMetaData) {
				if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
					// Log the error message.
					MSG_LOGGER.message(LogLevel.ERROR, METHOD, "CYNP0089E",
					Integer.toString(rlr.getRequestType()));
				}
			}	

			//Read End of Record
			byte modLevel = dis.readByte();
			rlr.setThreadID(threadId);
			rlr.setModLevel(modLevel);     
			// notify the visitor if one is present
			if (mVisitor != null)
				mVisitor.handleUncaughtException(rlr);
	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	
			TRC_LOGGER.log( LogLevel.DEBUG_MID, this, METHOD, "eventType " + eventSubType
			+ "entry "+ " context strings " + contextData );
		}
	}

    /**
     * Wire layout: the common header fields, then ApplicationName, RequestName and URL as UTF
     * strings, then ModLevel.
     */
    final void readWStartEvent(int request_type,short enterExit, DataInputStream dis) throws IOException, SocketException {
        String METHOD = "readWSClientStartEvent(int request_type, short enterExit, DataInputStream dis)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

        // read the data from the buffer
        // ThreadID (int 4), StackDepth (byte 1), PerprocSecs (int 4), PerprocUsecs (int 4), SysTime (long 8), ApplicationName (UTF), RequestName (UTF), URL (UTF), ModLevel (byte 1)
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        
        String applicationName=dis.readUTF();
        String requestName=dis.readUTF();
        String url = dis.readUTF();
    
        byte modLevel = dis.readByte();
    
        // debug
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        	TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
    			"THREADID = " + threadId +
				"OCTIGATEID = " + mWasName.getOctigateId() +
				"REQUEST TYPE = " + request_type +
				"REQUEST NAME = " + requestName +
				"Application NAME = " + applicationName +
				"URL = " + url);


        RequestLevelRecord rlr = new RequestLevelRecord();
        // set values on RequestLevelRecord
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
        rlr.setModLevel(modLevel);
     
        // notify the visitor if one is present
        if (mVisitor != null)
            mVisitor.handleRequestLevelRecordEvent(rlr);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Reads the probe data from the socket in chunks and writes it to the pipe.
     * Runs in its own thread.
     */
    private static class DataSourceReaderThread extends Thread
    {
        /**
         * The owning data source supplies the socket, the octigate id for log messages, and
         * stopDataSource for cleanup.
         */
        private final StandardDataSource owner;
		DataInputStream dataInput = null;
        PipedOutputStream po = null;
        boolean stop = false;
        long totalBytes = 0;
        int iters=0;
        String socketKey;
        long startTime=0;

        private DataSourceReaderThread(StandardDataSource standardDataSource, DataInputStream dis, PipedOutputStream dos)
        {
            super();
            this.owner = standardDataSource;

            this.dataInput = null;
            this.po = null;
            this.stop = false;
            this.totalBytes = 0;
            this.iters = 0;
            this.startTime = 0;

            // set a little above normal priority
            this.setPriority( 6 );
            this.setName( "DataSource Reader Thread" );

            dataInput = dis;
            po = dos;
            
            InetAddress remoteAddr = standardDataSource.mSocket.getInetAddress();
            String hostAddr = remoteAddr.getHostAddress();
            int remotePort = standardDataSource.mSocket.getPort();

            // The key has the form host-address:port of the remote socket and is used only to
            // label the rate output.
            socketKey = new StringBuffer().append(hostAddr).append(":").append(remotePort).toString();
        }
        
        /**
         * This only sets the flag; it does not interrupt a read that is already waiting.
         */
        private void stopThread()
        {
            stop = true;
        }

        public void run()
        {
            String METHOD = "run()";
            int priority = Configurator.getInstance().getPropertyInt("com.welnomex.ps.datasource.threadpriority",5);
            boolean debugNetwork = Configurator.getInstance().getPropertyBoolean("printnetworkrate",false);
            
            // The configured priority, default 5, replaces the priority set in the constructor
            // once the thread is running.
            Thread.currentThread().setPriority(priority);

            int PROBE_SOCKET_BUFFER_SIZE = Configurator.getInstance().getPropertyInt("PROBE_SOCKET_BUFFER_SIZE", 65536);
            // The buffer size comes from configuration; each read moves at most this many bytes
            // into the pipe.
            byte[] buffer = new byte[PROBE_SOCKET_BUFFER_SIZE];
            
            int len = 0;
        	boolean readFailed=true;
        	long time=0;

        	// The stop flag is only checked before each read, so a thread blocked inside read
        	// keeps waiting until that read returns or throws.
        	while (!stop)
            {
				try
				{
										
					if(iters==0)
						startTime=System.currentTimeMillis();
					// readFailed is reset to true before every read and becomes false only after a
					// chunk reaches the pipe. End of stream (-1) and every exception therefore
					// leave it true, and the finally block ends the thread.
					readFailed = true; 
					
					// read in chunks
					len=dataInput.read(buffer, 0, PROBE_SOCKET_BUFFER_SIZE);
					// debug transfer rate
					totalBytes+=len;
					iters++;
					time = System.currentTimeMillis();
					// Rate counters cover windows of at least 60000 ms. For example, 6000000 bytes
					// over 600 reads in 60000 ms prints 10000.0 per iteration and 100000.0
					// bytes/sec. Both counters restart even when printing is off.
					if((time - startTime) >= 60000){
						if(debugNetwork)
							System.out.println(" Read "+totalBytes+" bytes in "+ iters +" iterations from "
											+socketKey+" : Data rate "+((double)totalBytes/(double)iters) +" per iteration "
											+(totalBytes*1000.0/(double)(time-startTime))+" bytes/sec");
						iters = 0;
						totalBytes = 0;
					}
					// Only a real chunk is passed on; len is -1 at end of stream and nothing is
					// written.
					if(len != -1) {
						po.write(buffer,0,len);
						readFailed = false;
					}				
				} 
				catch(EOFException eofe)
				{
					Object[] args = new Object[1];
					args[0] = owner.mWasName.getOctigateId();
					if (MSG_LOGGER.isLogging(LogLevel.INFO)){
						MSG_LOGGER.message( LogLevel.INFO, this, METHOD, "CYNP0048E", owner.mWasName.getOctigateId() );
					}
				 
					
				}
				catch(InterruptedIOException iioe)
				{
					Object[] args = new Object[1];
					args[0] = owner.mWasName.getOctigateId();
					if (MSG_LOGGER.isLogging(LogLevel.ERROR)){
						MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0049E", owner.mWasName.getOctigateId());
					}
				}
				catch(java.net.SocketException se)
				{
					// the socket was closed or reset by the peer
					String arg = se.getMessage();
                    
                    Object[] args = new Object[1];
					args[0] = owner.mWasName.getOctigateId();
					
					// Only these message texts choose an INFO message. Any other socket error is
					// not logged here, but the finally block still stops the thread.
					if( (arg.indexOf("Socket closed") != -1) || (arg.indexOf("socket closed") != -1) )
					{
						if (MSG_LOGGER.isLogging(LogLevel.INFO)){
							MSG_LOGGER.message( LogLevel.INFO, this, METHOD, "CYNP0050I", owner.mWasName.getOctigateId());
						}
					}
					else if ( arg.indexOf("Connection reset by peer") != -1)
					{
						if (MSG_LOGGER.isLogging(LogLevel.INFO)){
							MSG_LOGGER.message( LogLevel.INFO, this, METHOD, "CYNP0051I", owner.mWasName.getOctigateId());
						}
					}
				}
				catch(IOException ioe)
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD);							
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioe);
					
					MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0048E", owner.mWasName.getOctigateId());
				}
				catch(java.lang.Throwable t)
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD);							
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
					// Log the error message. 
					MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNP0048E", owner.mWasName.getOctigateId());
				}
				finally
				{
					// when the read failed, close the pipe, stop the data source and end the thread
					if(readFailed){
						try
						{
							po.close();
						} 
						catch(Throwable t)
						{
							//nop
						}					
						try
						{
							owner.stopDataSource();
						}
						catch(Throwable t)
						{
							//nop
						}
						// After the first failed read the loop ends, so the thread never
						// reconnects or retries.
						break;
					}
				}
            } 
        }
    }
}
