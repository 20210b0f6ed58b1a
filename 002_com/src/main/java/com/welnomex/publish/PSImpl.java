/*
 * Runs a publish server service: the constructor loads the kernel's system configuration into
 * Configurator and reads port and timeout settings, then startServer joins the kernel, starts
 * background managers and launches a thread that accepts sockets on the configured port. Each
 * accepted socket is read on its own SocketReaderAndProcessorThread, which parses a fixed init
 * record and, by source type, answers one serialized query through doQuery, feeds collector data
 * to a probe data source, or queues GPS messages through doGpsQuery. Query handlers reach
 * psHelper, SamGateway, the AA gateways and the static servicability helper the constructor
 * creates. stopServer leaves the kernel, stops the accept thread and each data source the factory
 * lists.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.common.monitor.MemoryMonitor;
import com.welnomex.common.util.ConfigUtil;
import com.welnomex.common.util.LUMUtil;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigNotification;
import com.welnomex.model.GenericRequestConfiguration;
import com.welnomex.model.GpsPsMessage;
import com.welnomex.publish.sam.GpsRequestResponseQueue;
import com.welnomex.publish.sam.SamGateway;
import com.welnomex.publish.trap.KernelAdaptor;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Publish Server (PS) service. It joins the kernel, accepts socket
 * connections from data collectors and answers queries sent over the
 * same port.
 */

public class PSImpl extends WelnomexService implements Runnable,Cloneable, TrapConfigNotification,WelnomexServiceIntf {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-L62\n\n(C) Copyright Example Corp. 2004-2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)46   1.3.1.9   ppe.publish/src/java/com/welnomex/publish/PSImpl.java, am_ppe.publish, itcam61, 20060117110555 1/11/06 16:10:30\n@(#) [144798] 202366\n";

    public static final String ID = "@(#)46   1.3.1.9   ppe.publish/src/java/com/welnomex/publish/PSImpl.java, am_ppe.publish, itcam61, 20060117110555 1/11/06 16:10:30";

    public static final String MAINT = "@(#) [144798] 202366";

    /**
     * Listening socket created by startServer and closed by stopServer; the accept loop in run
     * calls accept on it straight away, so the thread must not start before this is set.
     */
    ServerSocket server = null;

    Socket    data   = null;
    /**
     * TCP port read from PORT_PS in the constructor; it is used to bind the server socket, in the
     * kernel service attribute and in the probe service proxy.
     */
    int       port;
    /**
     * Timeout limit in minutes; the constructor multiplies it by 60,000 before handing it to
     * psHelper, so the default of 5 becomes 300,000 ms.
     */
    long      timeOutInMinute;
    /**
     * Component id from Configurator; it is registered with the kernel in the service attribute
     * and passed to psHelper by the status query, type 1000.
     */
    String    psId = "";
    /**
     * Accept thread. startServer only creates a server socket and thread while this is null, and
     * stopServer resets it to null so a later start can create new ones.
     */
    Thread   runner			= null;
    /**
     * Id returned by the kernel join; stopServer passes it to leave, and the type 9999 query logs
     * it.
     */
    String serviceId  = "";
    /**
     * Static, so it is shared by all instances and each constructor replaces it; every
     * servicability wrapper below dereferences it, so those calls need a constructed instance
     * first.
     */
    static PsServicability    cServicability;
    static Log            		cLog = new Log(PSImpl.class);


    /**
     * Message logger for the CYNP message ids; entry, exit and debug trace go to TRC_LOGGER below.
     */
    private static final IExtendedLogger MSG_LOGGER = 
        LogUtil.getMessageLogger( "CYN.msg.publishserver",
                                  "com.ibm.tivoli.publish.resource.LogMessages" );  
    
    private static final IExtendedLogger TRC_LOGGER = 
        LogUtil.getTraceLogger( "CYN.trc.publishserver" );
    
    /**
     * Static flag that is only ever set to true, in the constructor, when the LUM status check
     * matches; it is read through isBasicMode.
     */
    private static boolean isBasic = false;

    /**
     * Size in bytes of the buffered stream each reader thread wraps around its socket. The
     * constructor overwrites this static default of 65,536 with PROBE_SOCKET_BUFFER_SIZE from the
     * configuration, so every instance uses the last value read.
     */
    private static int PROBE_SOCKET_BUFFER_SIZE = 65536;

    /**
     * Constructor
     *
     * @exception java.lang.Exception
     */
    public PSImpl() throws Exception {
    	String METHOD = "PSImpl()";
    	
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );

    	// The system configuration is loaded first so that the standard properties it places in
    	// Configurator are in effect when the port, timeout and buffer settings are read below.
    	try{
    		loadSystemConfig();
    	}
    	catch(KernelException kernExc){
    		    		
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Exception loading kernel configuration" );				
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, kernExc );
 
            MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                "CYNP0029E" );
    		
    		// A kernel failure is rethrown after logging, so construction fails without a
    		// configuration. A RemoteException from loadSystemConfig is not caught here and passes
    		// straight out, since the constructor declares Exception.
    		throw kernExc;
    	}
    	
        // Initialize the LUM client and check whether PS runs in basic mode
        try {
            // Any Throwable from LUM set-up or the status call, Errors included, is printed and
            // ignored; isBasic then stays false and construction goes on.
            LUMUtil.initializeLUMClient();
            int lumStatus = LUMUtil.getLUMStatus();
            // Only this exact status code switches on basic mode; any other value leaves the flag
            // as it was.
            if (lumStatus == 10007) {
                isBasic = true;
                System.out.println("PS running in Basic mode");
            }
        } catch (Throwable t) {
            // not going down
            t.printStackTrace();
        }

        // A non-numeric PORT_PS value makes parseInt throw, and construction fails before any
        // helper below is set up.
        port            = Integer.parseInt(Configurator.getInstance().getProperty( "PORT_PS" ));
        psId            = Configurator.getInstance().getComponentId();
        // The default is 300000 / 60000 = 5 minutes; integer division drops any remainder.
        timeOutInMinute = Configurator.getInstance().getPropertyLong( "TIMEOUT_LIMIT", 300000L / (60L * 1000L) );

        // Converted back to milliseconds: a configured 10 minutes gives 10 * 60 * 1000 = 600,000
        // ms.
        psHelper.setMaxTimeoutLimit(timeOutInMinute * 60L * 1000L);

        psHelper.setMaxLockTimeoutLimit();

        // Time difference threshold, default 1000, handed to psHelper below.
        long timediffthres = Configurator.getInstance().getPropertyLong( "com.welnomex.ps.timediff.threshold", 1000L );

        PROBE_SOCKET_BUFFER_SIZE 
           = Configurator.getInstance().getPropertyInt("PROBE_SOCKET_BUFFER_SIZE",65536);

        psHelper.setTimeDiffThreshold(timediffthres);

        // Calls the singleton accessor only for its side effect; the returned instance is
        // discarded.
        GenericRequestConfiguration.getInstance();
        // Initialize PS servicability
        cServicability = new PsServicability(this);
        cServicability.startService();

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD); 
    }

    /**
     * Static, so callers can check the mode without an instance; it returns false until a
     * constructor has matched the basic-mode status.
     */
    public static boolean isBasicMode() {
        return isBasic;
    }

    /**
     * updatedTrapConfig
     *
     * @param trapConfig TrapConfig
     *
     * @exception java.rmi.RemoteException
     */
    public void updatedTrapConfig( TrapConfig trapConfig ) throws RemoteException {
        String METHOD = "updatedTrapConfig( TrapConfig trapConfig )";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Forwards to the static KernelAdaptor. doQuery also calls this for query type 6, so a
        // trap update can arrive either as a kernel notification or over the query port.
        KernelAdaptor.updatedTrapConfig(trapConfig);
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * removedTrapConfig
     *
     * @param trapConfig TrapConfig
     *
     * @exception java.rmi.RemoteException
     */
    public void removedTrapConfig( TrapConfig trapConfig ) throws RemoteException {
        String METHOD = "removedTrapConfig( TrapConfig trapConfig )";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Counterpart of the update above; query type 7 reaches it as well.
        KernelAdaptor.removedTrapConfig( trapConfig );
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);	
    }

    /**
     * Joins the kernel, starts the helper managers and the
     * thread that accepts data collector connections.
     *
     * @exception java.io.IOException
     */
    public synchronized void startServer() throws IOException {
        String METHOD = "startServer()";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        String bindIp = null;
    	// Join with the Kernel
        try {
            // Send buffer size, default 65,356 bytes, cast to int for the proxy handed to the
            // kernel.
            long bufferSize = Configurator.getInstance().getPropertyLong("welnomex.socket.sendBuffer", 65356L);
            String exportip = ConfigUtil.getExportIp(TRC_LOGGER);
            // Sets the standard RMI host name property before the proxy is built and the join
            // made, so remote references exported from this process carry the export address.
            System.setProperty("java.rmi.server.hostname", exportip);
            ProbeServiceClient proxy = new ProbeServiceClient(exportip, port, (int)bufferSize);            
            ServiceAttribute   	sa	= new ServiceAttribute( "PPEPUBLISH", psId, port );
            // join registers the proxy and the PPEPUBLISH attribute with the kernel; the returned
            // id is kept for leave in stopServer.
            serviceId = join( proxy, sa, new ServerStatManager() );
        }
        catch( KernelException kernelExc ) {
            // A join failure ends startup before any manager, monitor or socket is started; the
            // kernel exception's detail is not carried into the IOException.
            throw new IOException( "Unable to join Kernel." );
        }
        try{
        	// Each of the four managers below starts in its own try block, so a failure is logged
        	// and the remaining managers and the accept thread still start.
        	ProbeStatsManager.getInstance().startProbeStatsManager();
        }
        catch(Exception e){
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Unable to start ProbeStatsManager" );    
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                "CYNP0030E" );
        }
        try{
        	ResourceStatsManagerTimer.getInstance().startResourceStatsManagerTimer();
        }
        catch(Exception e){
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Unable to start ResourceStatsManagerTimer" );    
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                "CYNP0031E" );
        }
        try{
        	AVMDataSource.getInstance().start();
        }
        catch(Exception e){
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Unable to start AVM Data Source." );   
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                "CYNP0032E" );      	
        }

        try{
           AAProducerResetTimer.getInstance().startTimer();
        }
        catch(Exception e){
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Failed to start AAProducerResetTimer" );    
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                "CYNP0033E" );
       }

        // Start the PS main thread
        try {
        	// Start the memory monitor when it is enabled
        	if( runner == null ){

			  // Reached only while runner is null, so a repeated startServer call does not start a
			  // second monitor, socket or thread while the first accept thread exists.
			  String memEnable = Configurator.getInstance().getProperty(
				"am.ps.memorycheckfordata.enable", "true");
			  // Any value other than true, in any case, skips the monitor; stopServer reads the
			  // same property to decide whether to stop it.
			  if (memEnable.equalsIgnoreCase("true")) {

			   // Free memory percentage that triggers the monitor
			   long memTrig = Configurator.getInstance().getPropertyLong(
								"am.ps.freememorypercentagefordata", 20L);
			   // Time interval between 2 free memory checks
			   long intTime = Configurator.getInstance().getPropertyLong(
								"am.ps.freememorycheckfordata.timeinterval",
									300000L);
	      	    	 // The monitor is started first and then given its interval and trigger
	      	    	 // values.
	      	    	 MemoryMonitor.getInstance().start();
	      	    	 MemoryMonitor.getInstance().setIntervalTime(intTime);

	      	    	 // The percentage becomes a fraction: the default 20 gives 20 / 100.0 = 0.2.
	      	    	 MemoryMonitor.getInstance().setTriggerValue(memTrig / 100.0);
	      	    	 TRC_LOGGER.log( LogLevel.INFO, this, METHOD,
	      	    		       "Memory Monitor started" );
			  }
      	    	    
                InetAddress inet = null;

                // A BindException from here is caught below, logged with the port and rethrown to
                // the caller.
                server  =  ConfigUtil.createServerSocket(port, 4, TRC_LOGGER);
                // A zero timeout makes accept block until a connection arrives, so the accept loop
                // never wakes only to time out.
                server.setSoTimeout(0);

                // The thread runs this object's run method, the accept loop.
                runner = new Thread( this );
		runner.setName("PS Server Socket");
                // The log argument reads host name, a slash and host address of the bound socket,
                // followed by the port.
                Object[] args = { new StringBuffer().append(server.getInetAddress().getHostName()).append("/").append(server.getInetAddress().getHostAddress()).toString(),
                                  new Integer( port ) };

                if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                    MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                        "CYNP0034I", args );
                // Started last, after server is set, because run calls accept on it at once.
                runner.start();	
        	} 
        }
        catch( BindException bindExc ) {
            if ( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                MSG_LOGGER.message( LogLevel.FATAL, this, METHOD, 
                                    "CYNP0035E", port + "" );          
            // BindException is an IOException, so it fits the throws clause; other IOExceptions
            // from socket creation are not caught here and propagate unchanged.
            throw bindExc;
        }   
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Stop PS main thread, leave the kernel and stop
     * every probe data source.
     *
     * @exception java.io.IOException
     */
    public synchronized void stopServer() throws IOException {
        String METHOD = "stopServer()";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Raises the calling thread to MAX_PRIORITY - 2, which is 10 - 2 = 8, for the rest of its
        // run; the priority is not restored afterwards.
        Thread.currentThread().setPriority( Thread.MAX_PRIORITY -2 );
    	
        // Leaving the kernel comes first; a failure is only logged, so the socket and data sources
        // are still shut down.
        try {
        	leave( serviceId );
        }
        catch( KernelException kernelExc ) {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Exception while leaving Kernel" );    
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, kernelExc );
            MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                "CYNP0036E" );    
        }
        
        // Only a server that startServer created has a monitor, thread and socket to tear down.
        // The property is read again here, so its current value, not the one seen at start,
        // decides whether the monitor is stopped.
        if ( server != null ) {
        	
        	String memEnable = Configurator.getInstance().getProperty(
        									"am.ps.memorycheckfordata.enable", "true");
        	if (memEnable.equalsIgnoreCase("true")) {
        		
        		MemoryMonitor.getInstance().stop();
                TRC_LOGGER.log( LogLevel.INFO, this, METHOD,
                                "Memory Monitor stopped" );      	    	    		

  		  }

            // The accept thread is halted before the socket is closed, and runner is cleared so a
            // later startServer can create a new socket and thread.
            runner.stop();
            runner = null;
            server.close();
            // The bound address can still be read after close, so the log names the socket that
            // was shut.
            Object[] args = { server.getInetAddress().getHostName(), new Integer( port ) };
            if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                    "CYNP0037I", args );
        }
        //stop each and every data source
        ProbeDataSourceFactory pdsFactory = ProbeDataSourceFactory.getInstance();
        
        // Data sources are looked up by the address strings the factory reports; an address whose
        // lookup returns null is skipped.
        ArrayList socketAddrs = pdsFactory.getSocketAddresses();
        
        for( int i = 0; i < socketAddrs.size(); i ++) {
            String ipAddr = (String)socketAddrs.get( i );
            IProbeDataSource dataSource = ProbeDataSourceFactory.getInstance().getDataSource( ipAddr );

            if (dataSource != null) {
                try {
                    // Each stop failure is logged at WARN and the loop continues, so one failing
                    // source does not keep the others running.
                    dataSource.stopDataSource();
                } catch (Exception ex) {
                    if ( TRC_LOGGER.isLogging( LogLevel.WARN ) ) {
                        TRC_LOGGER.exception( LogLevel.WARN, this, METHOD, ex );
                        TRC_LOGGER.log( LogLevel.WARN, this, METHOD,
                                        new StringBuffer().append("Exception while stopping the Datasource ").append( dataSource ).toString() );
                    }
                }
            }
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * The main thread of PS. The main thread is responsible
     * to accept the connection of raw socket from the data
     * collectors.
     *
     * Each accepted socket is handled by its own
     * SocketReaderAndProcessorThread.
     */
    public void run() {
        String METHOD = "run()";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Endless accept loop with no exit path; an exception in one pass is logged and the loop
        // goes on to the next accept.
        for( ;; ) {
        	try {
                    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Waiting for the connection" );        
                    }
                    Socket datasocket = server.accept();
                    // Socket options are read from Configurator on every accept, so a changed
                    // value applies to connections accepted afterwards only.
                    long timeout = Configurator.getInstance().getPropertyLong("welnomex.socket.timeout", 10800000L);

                    // The default read timeout is 10,800,000 ms, three hours, cast to int; a read
                    // that waits longer ends with a SocketTimeoutException in the reader thread.
                    datasocket.setSoTimeout((int)timeout);
                    boolean keepAlive = Configurator.getInstance().getPropertyBoolean("welnomex.socket.keepAlive", true);
                    datasocket.setKeepAlive(keepAlive);
                    // Default 65,356 bytes, set before the reader thread starts reading.
                    long recvBuffer = Configurator.getInstance().getPropertyLong("welnomex.socket.recvBuffer", 65356L);

                    datasocket.setReceiveBufferSize((int)recvBuffer);
                    boolean noDelay = Configurator.getInstance().getPropertyBoolean("welnomex.socket.noDelay", true);
                    datasocket.setTcpNoDelay(noDelay);
                    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                                        new StringBuffer().append("Connected to ")
                                                          .append(datasocket.getInetAddress().getHostAddress())
                                                          .append(":")
                                                          .append(datasocket.getPort())
                                                          .append("; Socket parameters timeout = ")
                                                          .append(timeout) 
                                                          .append("; KEEP_ALIVE = ")
                                                          .append(keepAlive) 
                                                          .append(" ; Receive buffer size = ")
                                                          .append(recvBuffer) 
                                                          .append(" ; NODELAY = ")
                                                          .append(noDelay)
                                                          .toString() );        
                    }
                    
        	    // Each connection gets its own thread, named after the socket's string form, so
        	    // the loop returns to accept at once while this connection is read.
        	    Thread socketProcessor = new Thread(new SocketReaderAndProcessorThread(datasocket), datasocket.toString());
                    
                    socketProcessor.start();
        	}
        	catch( Exception e ) {
                    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                                "Exception while accepting connection from data collector" );    		
                    TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
                    MSG_LOGGER.message( LogLevel.FATAL, this, METHOD,
                                        "CYNP0038E" );    
                }
        }
    }

    // Read Protocol init record
    private ProtocolInitRecord readInitRecord( DataInputStream dis ) throws Exception {
        String METHOD = "readInitRecord(DataInputStream dis)";
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD);
        // Read the Init Record
        ProtocolInitRecord init_record = new ProtocolInitRecord();
        // Fields are read in order, big-endian as DataInputStream defines: a 4-byte int version,
        // one byte record type, one byte platform, one byte source type, an 8-byte long time and
        // two end bytes, 17 bytes in all.
        init_record.protocol_version = dis.readInt();
        init_record.record_type      = dis.readByte();
        
        // The record type is checked before the rest is read, so a wrong value stops parsing after
        // 5 bytes and the reader thread then closes the connection.
        if(init_record.record_type  != 100){
            SocketException se = 
                new SocketException( new StringBuffer().append("Unexpected Value for RECORD_TYPE:: Expected Value= 100 ,Received = ")
        		                      .append(init_record.record_type)
        		                      .append(".")
        		                      .toString() );
            se.fillInStackTrace();
            throw se;
        }
        init_record.platform_id      = dis.readByte();
        init_record.source_type      = dis.readByte();
        init_record.UTF_Time		 = dis.readLong();

        // Both end bytes must equal 127 for the record to be returned; any other pair throws, even
        // when every field before them was read.
        byte eop0 = dis.readByte();
        byte eop1 = dis.readByte();
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
            StringBuffer buff = new StringBuffer();
            buff.append(init_record.protocol_version).append("|").append(init_record.record_type).append( "|" ).append(init_record.platform_id).append( "|" ).append(init_record.source_type).append( "|" ).append(init_record.UTF_Time).append( "|" ).append(eop0).append("|").append(eop1).append("|");  
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            new StringBuffer().append("readInitRecord: ").append(buff).toString() );
        }    	
        if(eop0 == 127 && eop1 == 127){// Parsed Successfully            
            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
                TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);    
            return init_record;
        }
        else{ 
            SocketException se = 
                new SocketException( new StringBuffer().append("Unexpected data format for INIT_RECORD:: EOP0 = ")
        		                      .append(eop0)
        		                      .append(" EOP1 = ")
        		                      .append(eop1)
        		                      .append(" PROCESS DATA ")
        		                      .toString() );
            se.fillInStackTrace();
            throw se;
        }
    }
    /**
     * Consumes the component record that precedes a query's serialized list; doQuery calls it
     * first so these bytes are not read as object stream data.
     */
    private void readComponentInitRecord( DataInputStream dis ) throws Exception {
        String METHOD = "readComponentInitRecord(DataInputStream dis)";
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD); 
        // Skip the record type and the two UTF fields
        dis.readByte();        
        // Each readUTF consumes a 2-byte length followed by that many bytes of modified UTF-8; the
        // leading byte and both strings are discarded, so only their framing matters.
        dis.readUTF();        
        dis.readUTF();
        // Read eop0, eop1
        byte eop0 = dis.readByte();
        byte eop1 = dis.readByte();        
        // Same end-marker check as the init record: both bytes must be 127, or a SocketException
        // is thrown and no query is read.
        if(eop0 == 127 && eop1 == 127){// Parsed Successfully            
            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
                TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);
        }
        else{ 
            SocketException se = 
                new SocketException( new StringBuffer().append("Unexpected data format for INIT_COMPONENT_RECORD:: EOP0 = ")
        		                      .append(eop0)
        		                      .append(" EOP1 = ")
        		                      .append(eop1)
        		                      .append(" PROCESS DATA ")
        		                      .toString() );
            se.fillInStackTrace();
            throw se;
        }
    }
    /**
     * Handles one query per connection: it reads the component record, deserializes a list whose
     * first element is the header, dispatches on the header's query type, and writes back one
     * serialized QueryResult before closing the socket.
     */
    final void doQuery( Socket data, DataInputStream dis ) throws Exception{
        String METHOD = "doQuery( Socket data, DataInputStream dis )";        

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        ObjectInputStream ois = null;
	    BufferedOutputStream bos = null;
        try{
        	
            readComponentInitRecord( dis );
            // Layered on the same buffered stream the init record came from, since bytes already
            // buffered there would be lost to a new stream on the raw socket; the constructor
            // reads the serialization header at once.
            ois = new ObjectInputStream(dis);            
            // only the query headers that pe writes, with their configs and marshalled data
            ois.setObjectInputFilter( ObjectInputFilter.Config.createFilter(
                "java.lang.*;java.util.*;java.rmi.MarshalledObject;com.welnomex.publish.*;com.welnomex.kernel.common.*;!*" ) );
            // Under the filter set just above, each pkg.* pattern matches classes of that package
            // only, not subpackages, and the final !* rejects every other class, making readObject
            // throw InvalidClassException. A non-List object throws ClassCastException at this
            // cast.
            List events = (List)ois.readObject();
            
            Iterator iterator = events.iterator();
            // Only the first element is used, as the header. An empty list makes next throw
            // NoSuchElementException, so doQuery ends without writing a reply.
            Object header = iterator.next(); 
        	// A first element that is not a QueryHeaderIntf skips dispatch and reply entirely; the
        	// socket is then closed by the reader thread's cleanup.
        	if(header instanceof QueryHeaderIntf){
        		// The output stream is opened only for a recognised header, so bos stays null
        		// otherwise and its close in finally fails silently.
        		bos = new BufferedOutputStream(data.getOutputStream());	  		            
                ArrayList theResult = null;            	
                QueryHeaderIntf h = (QueryHeaderIntf)header; 
                
                int queryType = h.getQueryType();
                // Types that only trigger an action reply with an empty list; fetch types either
                // return psHelper's list directly or wrap a single value in a MarshalledObject
                // inside a new list. The default case and 9999 leave theResult null, so
                // QueryResult then carries null.
                switch(queryType){
	                case 1:
	            		// Get the requests running in a thread by threadid.
	            		theResult = psHelper.getInFlightMethodTrace( h.getOctigateId(), h.getThreadId() );
	            		break;
	                 case 2:
	            		theResult = psHelper.getAllTopRequests();
	            		break;              	
	            	 case 3:
	            		// Get all the PMI data
            		 boolean zosusingpmi	= ( new Boolean ( h.getThreadId() ));
            		 
            		 // The thread id field carries a flag here: new Boolean(String) is true only
            		 // for "true" in any case, so "TRUE" gives true while "yes" or null give
            		 // false.
            		 theResult = psHelper.getPmiData( h.getOctigateId(), zosusingpmi );            		 
            		 break;
            	 case 4:
            		 theResult = psHelper.getActiveRequestById(h.getOctigateId());
            		 break; 
            	case 5:
            		theResult = new ArrayList();
            		// The single state object from the servicability helper is the whole result.
            		theResult.add(dumpState());
                    break;
                case 6:
                	
                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Updating Trap Config" );	                        
                    // The header is cast to TrapConfigQuery; a header of another class arriving as
                    // type 6 throws ClassCastException and no reply is written.
                    TrapConfigQuery trapConfigQuery = (TrapConfigQuery)h;
                    TrapConfig trapConfig = trapConfigQuery.getTrapConfig();
	                updatedTrapConfig( trapConfig );
	                
	                theResult = new ArrayList();
	                
	                break;
	            case 7:  
	            	
                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Removing Trap Config" );                        
	                // Same cast as type 6; a removal goes to removedTrapConfig and the
	                // KernelAdaptor.
	                TrapConfigQuery trapConfigQuery1 = (TrapConfigQuery)h;
	                TrapConfig trapConfig1 = trapConfigQuery1.getTrapConfig();
	                removedTrapConfig( trapConfig1 );
	                
	                theResult = new ArrayList();
	                
	                break;   
	             case 8: 
	            	// Types 8 and 9 drive servicability start and restart through the same public
	            	// methods the kernel interface uses.
	            	startService();	    
	                
	                theResult = new ArrayList();
	                
	                break;
	            case 9: 
	            	restartService();
	                
	                theResult = new ArrayList();
	                
	                break;
                case 10: 
                	// The ping string is the only element of the reply list.
                	String ping = ping();	    
	                
	                theResult = new ArrayList();
	                theResult.add( ping );
	                
	                break;
            	case 11:
            		// Change the log level given in the thread id field
            		String levelStr = h.getThreadId();
            		try {
            			// The level travels as text in the thread id field: "3" becomes 3, while
            			// "abc" throws NumberFormatException, which is logged, and the reply is
            			// still an empty list.
            			int level = Integer.parseInt( levelStr );
            			changeLogLevel( level ); 
            		} catch( NumberFormatException formatExc ) {
                                if ( TRC_LOGGER.isLogging( LogLevel.ERROR ) ) {
                                    TRC_LOGGER.log( LogLevel.FATAL, this, METHOD,
                                                    "Exception while parsing Log service Level" );	                             	
                                    TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, formatExc );
                                }
            		}
            		theResult = new ArrayList();
            		break;
            	case 12:
            		// Parsed like the type 3 flag: only "true", ignoring case, yields true; the
            		// probe id comes from the getOctigateId field.
            		boolean available  = ( new Boolean ( h.getThreadId() ));
            		String probeId = h.getOctigateId();            		
            		psHelper.sendAvailabilityNotification(probeId, available);
            		theResult = new ArrayList();
            		break;
        		case 13:
	    
                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Updating System Config" );                        
                    // Types 13 and 14 need the SystemConfigQuery subtype; 13 rewrites
                    // Configurator's standard properties, while 14 reaches removedSystemConfig,
                    // which changes nothing.
                    SystemConfigQuery sysConfigQuery = (SystemConfigQuery)h;
                    SystemConfig sysConfig = sysConfigQuery.getSystemConfig();
                     updatedSystemConfig( sysConfig );
                    
	                theResult = new ArrayList();
				    break;
				case 14:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Removing System Config" );                        
			        SystemConfigQuery sysConfigQuery1 = (SystemConfigQuery)h;
	                SystemConfig sysConfig1 = sysConfigQuery1.getSystemConfig();
	                removedSystemConfig( sysConfig1 );
	                
	                theResult = new ArrayList();
				break;
	             case 15:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Query for PMI Cluster Runtime" );                        
			   
	                theResult = new ArrayList();
                        // Wrapping in MarshalledObject serializes the runtime data here on this
                        // thread; a non-serializable value throws and no reply is written. The
                        // variable declared here is reused by later cases, since all cases share
                        // one switch scope.
                        java.rmi.MarshalledObject  marshalled = 
                            new java.rmi.MarshalledObject( psHelper.getClusterRuntime( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;
	            case 16:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN,this, METHOD, "Query for PMI Server Runtime" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getServerRuntime( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;
                case 17:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN,this, METHOD, "Query for PMI EJB Components" );                        
			   
	                theResult = new ArrayList();
                        // Each of these PMI cases assigns the shared marshalled variable afresh
                        // before adding it, so no value leaks from one case into another.
                        marshalled = new java.rmi.MarshalledObject( psHelper.getEJBComponents( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;
	            case 18:
			   
                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Query for Web App Components" );                        
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getWebAppComponents( h.getOctigateId() ) );
	                theResult.add( marshalled );
	                break;
                case 19:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN,this, METHOD, "Query for PMI Applications" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getApplications( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;             
                case 20:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN,this, METHOD, " query for Pmi getConnectorConnections" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getConnectorConnections ( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;          
                case 21:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getExecuteQueues" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getExecuteQueues( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;         
                case 22:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getJDBCConnectionPools" );                        
			   
	                theResult = new ArrayList();
	               marshalled = new java.rmi.MarshalledObject( psHelper.getJDBCConnectionPools( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;            
                 case 23:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getJMSRuntime" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getJMSRuntime( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break; 
                case 24:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getJTARuntime" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getJTARuntime( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break; 
                case 25:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getJORBData" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getORBData( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;

                case 26:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getPmiServletSessions" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getServletSessions( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;

				 case 28:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getDatasource" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getDataSource( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break; 
				case 29:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getRegionSummary" );                        
                                 
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getRegionSummary( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;

				case 30:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getRegionSummaryForGenericID" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getRegionSummaryForGenericID( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break;
                 case 31:   
                        // Server active data header
                        theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getSADHeader( h.getOctigateId() ) );
	                 theResult.add( marshalled );
                        break;
                
                // theResult stays null on this path, so the reply written after the switch carries
                // a null result rather than an empty list.
                case 9999:
                	// Stop the servicability service; no result list is sent
                	cServicability.stopService();	    
	                Object [] args = { serviceId };
                        if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                            MSG_LOGGER.message( LogLevel.INFO, this, METHOD, 
                                                "CYNP0044I", serviceId );
	                break;           		
            	case 33:
            		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "got gps reelease request" );
                    // The fields swap roles here: the passport comes in the thread id field and
                    // the archive flag, parsed as a Boolean, in the octigate id field.
                    String passport = h.getThreadId();                    
                    boolean  archive =  ( new Boolean (h.getOctigateId() ));
                    SamGateway.getInstance().releaseGpsTrackedConnection(passport, archive);
                    theResult = new ArrayList();
                    break;

            	case 34:
            		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " got  gps  request  corrupted" );
                    String cpassport = h.getThreadId() ;
                    
                    // Only the passport from the thread id field is used; the reply is an empty
                    // list.
                    SamGateway.getInstance().gpsTrackedConnectionCorrupted(cpassport);
                    
                    theResult = new ArrayList();
                    break;

                 case 35: 
            		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                        new StringBuffer().append( "  query for recent activity data for probe " ).append( h.getOctigateId() ).toString() );
            	            
                    // The recent activity list travels as one element of the reply list rather
                    // than as the result itself.
                    java.util.LinkedList list = psHelper.getRecentActivity(h.getOctigateId());
            		theResult = new ArrayList();
            		theResult.add(list);
			break;

                case 36:
                    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                        new StringBuffer().append( " query for sql resource stats data for probe " ).append( h.getOctigateId() ).toString() );
                    // Types 36 to 39 send psHelper's list back directly as the result.
                    theResult = psHelper.getSQLResourceStats(h.getOctigateId());
                    break;
                case 37:
                    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                        new StringBuffer().append( " query for jms resource stats data for probe " ).append( h.getOctigateId() ).toString() );
                    theResult = psHelper.getJMSResourceStats(h.getOctigateId());
                    break;
                case 38:
                    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                        new StringBuffer().append( " query for jndi resource stats data for probe " ).append( h.getOctigateId() ).toString() );
                    theResult = psHelper.getJNDIResourceStats(h.getOctigateId());
                    break;
                case 39:
                    if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, 
                                        new StringBuffer().append( " query for jca resource stats data for probe " ).append( h.getOctigateId() ).toString() );
                    theResult = psHelper.getJCAResourceStats(h.getOctigateId());
                    break;
                case 40:
		    // Uses four header fields, including passport and visa, which other types leave
		    // unread.
		    theResult = psHelper.getRequestInfoWithStartTimeAdjusted(h.getOctigateId(), h.getThreadId(), h.getPassport(), h.getVisa());
		    break;
                    
                case 41:
		    theResult = psHelper.getGpsMethodTrace( h.getOctigateId(), h.getThreadId());
		    break;                    

                case 42:   

                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Query for PMI Connector Connection pools" );                        
		   
                    theResult = new ArrayList();
                    marshalled = new MarshalledObject( psHelper.getConnectorConnectionPools( h.getOctigateId() ) );
                    theResult.add( marshalled );
	            
	            break;

                case 43:
                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " got  gps  check for sampling" );

                    String passportForSampling = h.getThreadId() ;
                    
                    // The sampling answer is boxed into a single Boolean element.
                    boolean clearedSampling = SamGateway.getInstance().checkForSampling(passportForSampling);
                    
                    theResult = new ArrayList();
                    theResult.add( new Boolean( clearedSampling ) );
                    
                    break;

                case 44: 
            		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                       TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                                       new StringBuffer().append( " query for recent EVENTS data for probe " ).append( h.getOctigateId() ).toString() );
            	            
                   
                    // Recent events travel as one LinkedList element, in the same shape as the
                    // recent activity of type 35.
                    java.util.LinkedList eventList = psHelper.getRecentEvents(h.getOctigateId());

                    theResult = new ArrayList();
                    theResult.add( eventList );
                    
                    break;


                case 45:
                    // JDBC connection pools and execute queues together
                    theResult = new ArrayList( 2 );
                    marshalled = new MarshalledObject( psHelper.getJDBCConnectionPools( h.getOctigateId() ) );
                    theResult.add( marshalled );
                    marshalled = new MarshalledObject( psHelper.getExecuteQueues( h.getOctigateId()) );
                    theResult.add( marshalled );
                    break;

                 case 46:                                     
                       theResult = psHelper.getPerfSummary( h.getOctigateId() );
                    break;

                case 47: 
                    // The payload travels inside the header: getObject must return a
                    // MarshalledObject or the cast throws and no reply is written. The send
                    // swallows its own errors, so the reply is an empty list even when forwarding
                    // fails.
                    marshalled = (MarshalledObject)h.getObject() ;
                    if( TRC_LOGGER.isLogging( LogLevel.INFO ) )
                        TRC_LOGGER.log( LogLevel.INFO, this, METHOD, 
                                        new StringBuffer().append(" query for send memory dump info ").append( marshalled ).toString() );
                    sendMemoryDumpInfoToAA(marshalled);
                    theResult = new ArrayList();
            	    break;

                 case 60:   

                        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for Pmi getJMSRuntimes" );                        
			   
	                theResult = new ArrayList();
                        marshalled = new java.rmi.MarshalledObject( psHelper.getJTARuntimes( h.getOctigateId() ) );
	                theResult.add( marshalled );
                        break; 

                case 101:   

                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, " query for heap dump datan" );

                    // Types 101 and 102 forward the header's payload the same way as type 47, to
                    // the heap gateway and to the method profile gateway.
                    marshalled = (MarshalledObject)h.getObject() ;
                    sendHeapDumpToAA(marshalled);
                    theResult = new ArrayList();
                    break;   

                case 102:   

                    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                        TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "query for Method Profile data" );

                    marshalled = (MarshalledObject)h.getObject() ;
                    sendMPToAA(marshalled);
                    theResult = new ArrayList();
                    break;                    

	            case 1000:
                        // PS status
                        theResult = psHelper.getPsStatus(psId);
	            	break;
	            default:
                   // An unknown type is logged at WARN with its number; theResult stays null, so
                   // the reply carries a null result.
                   if ( MSG_LOGGER.isLogging( LogLevel.WARN ) ) {
                       Integer qType = new Integer( queryType );
                       MSG_LOGGER.message( LogLevel.WARN, this, METHOD,
                                           "CYNP0046E", qType );    
                   }
                   break;
                }
           
            	// The result is serialized into memory first and written in one call, so a
            	// serialization failure sends nothing rather than a partial stream; the socket is
            	// closed once flushed.
            	QueryResult queryResult = new QueryResult(queryType, theResult);            	
            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            	ObjectOutputStream oos = new ObjectOutputStream( baos );
            	oos.writeObject( queryResult );
            	bos.write(baos.toByteArray(), 0, baos.size());
            	bos.flush();
            	data.close();        	
        	}
        }finally{
        	// Each close is wrapped on its own and swallows every Throwable, including the
        	// NullPointerException when a stream was never created, so cleanup never replaces an
        	// exception already leaving the try block.
        	try{ois.close();}catch(Throwable t){}
        	try{bos.close();}catch(Throwable t){}
        }

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }
    /**
     * Reads GPS messages from the stream until it fails and
     * queues the GPS requests.
     */    
    public void doGpsQuery(DataInputStream dis) {
        String METHOD = "doGpsQuery(DataInputStream dis)";
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        ObjectInputStream ois = null;
	    BufferedOutputStream bos = null;
        
        try{
            // Reads from the shared buffered stream; the filter below admits only java.lang
            // classes and GpsPsMessage and rejects every other class.
            ois = new ObjectInputStream(dis);            
            // only the messages that the GPS server's GpsPsGateway writes
            ois.setObjectInputFilter( ObjectInputFilter.Config.createFilter(
                "java.lang.*;com.welnomex.model.GpsPsMessage;!*" ) );
           
            GpsPsMessage message = null;
            
            // Reads messages one after another on this connection's thread; the loop has no normal
            // exit and ends only when readObject or the cast throws, for example at end of stream
            // when the peer disconnects.
            for(;;){                                
                message = (GpsPsMessage)ois.readObject();
                int type = message.getType();
                
                if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,  
                                    new StringBuffer().append( "Received Request type: " )
                    	                              .append( type )
                			                          .append( " from GPS to PS Gateway" )
                			                          .toString() );                
                // Only type 1 is queued; any other type is traced at debug level and dropped.
                switch( type ){
	            case 1:
                    GpsRequestResponseQueue.getInstance().enqueue(message);
	            	break;
                }            	
            }

        }catch(Exception ex){
            // Every exit passes through here, so the exit trace marks the end of the GPS stream;
            // the exception itself is not logged, and the reader thread's finally closes the
            // socket.
            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
                TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
    }
    
    private void sendHeapDumpToAA(MarshalledObject data ){
        String METHOD = "sendHeapDumpToAA(MarshalledObject data)";
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        
        try{
            // A null gateway or a failed send is only traced; nothing propagates, so query type
            // 101 still answers with an empty list.
            AAHeapGateWay  heapGateway = AAHeapGateWay.getInstance();
            if (heapGateway != null){
                heapGateway.sendEventToAA(data);                
            } else {
                if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) { 
                    TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "AAHeapGateWay is null. Unable to send HeapDUmpData.." );
                }
            }
        }
        catch(Exception e){
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending HeapDUmpData to AA" );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
        }
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    
    }
    /**
     *
     *
     * @exception java.rmi.RemoteException
     */
    public void startService() throws RemoteException{
        String METHOD = "startService()";
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Delegates to the static helper, which must have been set by a constructor; query type 8
        // also lands here.
        cServicability.startService();
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     *
     *
     * @exception java.rmi.RemoteException
     */
    public void stopService() throws RemoteException{
        String METHOD = "stopService()";
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Mirrors startService; query type 9999 does not use this wrapper and calls the helper
        // itself.
        cServicability.stopService();
    	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     *
     * @return Object
     * @exception java.rmi.RemoteException
     */
    public Object dumpState() throws RemoteException{
        String METHOD = "dumpState()";
    	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD  );
        // Query type 5 returns this object as the single element of its reply.
        return cServicability.dumpState();
    }

    /**
     *
     *
     * @exception java.rmi.RemoteException
     */
    public void restartService() throws RemoteException{
        String METHOD = "restartService()";
        
    	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD  );
    	// Reached from query type 9 as well as through the service interface.
    	cServicability.restartService();
    	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
    }


    /**
     *
     * @return String
     * @exception java.rmi.RemoteException
     */
    public String ping() throws RemoteException{
    	// Unlike the other wrappers this one writes no trace; query type 10 sends its string back.
    	return cServicability.ping();
    }

    /**
     *
     * @param level int
     * @exception java.rmi.RemoteException
     */
    public void changeLogLevel(int level) throws RemoteException{
        String METHOD = "changeLogLevel(int level)";
    	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD  );
    	// Query type 11 calls this after parsing the level from text.
    	cServicability.changeLogLevel(level);
    	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD  );
    }

    /**
     *
     * @return ArrayList
     * @exception java.rmi.RemoteException
     */
    public ArrayList getMonitoredResources() throws RemoteException{
    	// Returns the helper's resource list as the helper supplies it.
    	return cServicability.getMonitoredResources();
    }

    /**
     * updatedSystemConfig
     *
     * @param sysConfig SystemConfig
     *
     */
    public void updatedSystemConfig( SystemConfig sysConfig ) {
        String METHOD = "updatedSystemConfig(SystemConfig sysConfig )";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        // Replaces Configurator's standard properties with the new detail; settings read per
        // accept in run, such as the socket timeout, take the new values for later connections. A
        // null sysConfig throws NullPointerException here.
        Configurator.getInstance().setStandardProperties(sysConfig.getDetail());
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * removedSystemConfig
     *
     * @param sysConfig SystemConfig
     * 
     */
    public void removedSystemConfig( SystemConfig sysConfig ) {
        //Do Nothing
    }
    
    protected void loadSystemConfig() throws RemoteException, KernelException {
        String METHOD = "loadSystemConfig()";

            if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
                TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
    	// A fresh SystemConfigAgent is used on each call; a null configuration is only warned
    	// about.
    	SystemConfigAgent agent = new SystemConfigAgent();
            SystemConfig sysConfig = agent.getSystemConfig();
		try{
			if(sysConfig == null){
                if ( MSG_LOGGER.isLogging( LogLevel.WARN ) ) {               
   				      MSG_LOGGER.message( LogLevel.WARN, this, METHOD,
                                          "CYNP0046W" );   
                }
			}
		}
		catch(Exception e){}
   	
    	// Properties are applied only when both the configuration and its detail exist; otherwise
    	// Configurator keeps what it had, and the constructor reads its settings from that.
    	if(sysConfig != null && sysConfig.getDetail() != null)
            Configurator.getInstance().setStandardProperties( sysConfig.getDetail());
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD);
    }

     /**
      * Sends memory dump info to AA through the heap gateway.
      *  
      * @param data
      */
     protected void sendMemoryDumpInfoToAA(MarshalledObject data){
         String METHOD = "sendMemoryDumpINfoToAA(MarshalledObject data)";
         if( TRC_LOGGER.isLogging( LogLevel.INFO ) )
             TRC_LOGGER.entry( LogLevel.INFO, this, METHOD, data );
         try{
             // Same gateway as heap dumps, but a null gateway and failures are traced at ERROR
             // rather than DEBUG_MIN; query type 47 replies with an empty list either way.
             AAHeapGateWay  heapGateway = AAHeapGateWay.getInstance();
             if (heapGateway != null){
                 heapGateway.sendEventToAA(data);                
             } else {
                 if( TRC_LOGGER.isLogging( LogLevel.ERROR ) ) {
                     TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "AAHeapGateWay is null. Unable to send MemoryDumpInfo.." );
                 }
             }
         }
         catch(Exception e){
             TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "Exception while sending MeoryDumpInfo to AA" );
             TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
         }
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
             TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
     }    
 
     /**
      * Send method profile data to AA.
      *
      * @param data
      */
     private void sendMPToAA(MarshalledObject data ){
         String METHOD = "sendMPToAA(MarshalledObject data)";
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
             TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
         
         try{
             // Method profile data goes through its own gateway; as with heap dumps, failures are
             // traced and swallowed.
             AAMPGateWay  mpGateway = AAMPGateWay.getInstance();
             if (mpGateway != null){
                 mpGateway.sendEventToAA(data);                
             } else {
                 if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ) {
                     TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "AAMPGateWay is null. Unable to send MPData." );
                 }
             }
         }
         catch(Exception e){
             TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending MPData to AA" );
             TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
         }
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
             TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
     }    

    /**
     * One instance per accepted socket, run on its own thread; it reads the init record and hands
     * the connection to one of the enclosing PSImpl's handlers.
     */
    private class SocketReaderAndProcessorThread implements Runnable {

        /**
         * The accepted socket; it shadows the outer data field and is closed in run's finally
         * whichever path is taken.
         */
        Socket data = null;

        /**
         * Constructor for the inner class
         * It accepts the socket as the parameter.
         *
         * @param s
         */
        public SocketReaderAndProcessorThread(Socket s) {

            String METHOD = "SocketReaderAndProcessorThread(Socket s)";

            if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                PSImpl.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            }
            // Only stores the socket; nothing is read until run executes on the new thread.
            this.data = s;
            if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                PSImpl.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }

        /**
         * Runnable interface method
         */
        public void run() {
        	
        	String METHOD = "run( )";
        	
        	if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        		TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        	
            InputStream is = null;
            IProbeDataSource dataSource = null;
            // Text used in error messages while no data source has been created.
            String dataSourceInfo = " ";
            StringBuffer message = null;

            try {
                if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                            "PSImpl.run() -- At start of endless while loop "); //$NON-NLS-1$
                }
                
                if( is == null )
                   is = data.getInputStream();

                DataInputStream dis = null;
                // -1 marks the source type and platform as unread; after a successful init record
                // both hold the record's bytes.
                byte data_type = -1;
                byte platform = -1;

                // Read initialization record
                ProtocolInitRecord initRecord = null;

                try {
                    // Every later reader, doQuery, doGpsQuery and the probe data source, gets this
                    // same dis, because the buffer may already hold bytes past the init record
                    // that a new stream on the raw socket would never see.
                    dis = new DataInputStream(
                        new BufferedInputStream(is, PSImpl.PROBE_SOCKET_BUFFER_SIZE) );

                    if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
                            METHOD, "PSImpl.run() -- before initRecord "); //$NON-NLS-1$
                    }

                    // Any failure here, a bad record type, bad end bytes or a short read, is
                    // logged as CYNP0039E and rethrown to the outer catches, after which the
                    // socket is closed.
                    initRecord = readInitRecord(dis);
                    platform = initRecord.platform_id;
                    data_type = initRecord.source_type;

                    if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                          new StringBuffer().append("PSImpl.run() -- "
                            + "data types ").append(data_type).toString());
                    }
                } catch (Exception ee) {
                    PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
                        METHOD,
                        "Exception while reading Init records from data "
                            + "collector");
                    PSImpl.TRC_LOGGER.exception(LogLevel.ERROR, this,
                        METHOD, ee);
                    
                    PSImpl.MSG_LOGGER.message(LogLevel.FATAL, this, METHOD,
                        "CYNP0039E");
                    throw ee;
                }

                // Dispatch is on the init record's source type; a value none of the three cases
                // match is logged as CYNP0040W with its byte value and the connection is then
                // closed.
                switch (data_type) {

	                case pe.DATA_TYPE_QUERY://Query
	                	PSImpl.this.doQuery( data, dis );
	                	break;
	                case pe.DATA_TYPE_PROBE://Data collector
	                    // dataSource is a local set to null above, so this test always passes and
	                    // the component record is always read.
	                    if (dataSource == null) {
                            
                           InitRecordReader initrecord = new InitRecordReader();
                           
                           boolean acceptDC = initrecord.readInitRecord( dis );
                           
                            // When InitRecordReader refuses the collector, both streams are closed
                            // and the thread returns; the finally block still runs and repeats the
                            // closes, whose failures are swallowed.
                            if (!acceptDC) { //PS Mem Threshold violated                                                       
                                if( TRC_LOGGER.isLogging( LogLevel.INFO ) ){
                                    TRC_LOGGER.log( LogLevel.INFO, this, METHOD,
                                        new StringBuffer().append( " Publish Server\'s memory threshold reached, so rejecting the data collector : " ).append( initrecord.getWasname()).append( " Please consider increasing the heap memory of PS or adding an additional PS" ).toString());                                       
                                }                               
                                try{is.close();}catch(Throwable t){}
                                try{data.close();}catch(Throwable t){}
                                
                                return;
                            }else {
                               // The factory is given both init records, the socket and the name
                               // InitRecordReader read.
                               dataSource = ProbeDataSourceFactory.getInstance().getProbeDataSource(initRecord, data, initrecord.getWasname(), initrecord);
                            }
                       }
                        if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
                            PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,METHOD, "PSImpl -- entering dataSource.processData"); 
                        // processData keeps this thread on the collector's stream until it returns
                        // or throws; the socket is closed after that in finally.
                        dataSource.processData(dis);
                        if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) 
                            PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"PSImpl -- exiting dataSource.processData");
                         
                        break;                
                    case pe.DATA_TYPE_GPS://GPS Interaction
                        // Blocks until the GPS stream ends; doGpsQuery swallows its exceptions, so
                        // this path ends normally.
                        PSImpl.this.doGpsQuery(dis);
                        break;
	                default:

                    	
                    	if( PSImpl.MSG_LOGGER.isLogging( LogLevel.WARN ) ) {
                    	    Object[] args = { new Byte( data_type ) };
                    	    PSImpl.MSG_LOGGER.message( LogLevel.WARN, this, METHOD, 
                    	                               "CYNP0040W", args );
                    	}
                        break;
                }
                if (PSImpl.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    PSImpl.TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                            "run() -- End of endless while loop "); //$NON-NLS-1$
                }

            } catch (SocketException se) {

                // Socket errors get their own message id, CYNP0041E, naming the socket and the
                // data source when one was created; other exceptions get CYNP0042E below.
                if (dataSource != null) {
                    dataSourceInfo = dataSource.toString();
                }
                
                PSImpl.TRC_LOGGER.log( LogLevel.DEBUG_MIN, this,  METHOD,
                                       "Exception occurred with the Socket connected to PS" );
                PSImpl.TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, se );
                
                Object[] args = { data.toString(), dataSourceInfo };
                PSImpl.MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                           "CYNP0041E", args );                
            }
            catch (Exception e) {

            	if (dataSource != null) {
               		dataSourceInfo = dataSource.toString();
            	}

            	PSImpl.TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                    "Exception while publish server was reading from the socket" );               
            	PSImpl.TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
                
                Object[] args = { data.toString(), dataSourceInfo };
                PSImpl.MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                           "CYNP0042E", args );              
            } 
            
            finally {
            	try{
                   // Both closes run whichever path ended the try, including the early return for
                   // a rejected collector.
                   try{is.close();}catch(Throwable t){}
                   try{data.close();}catch(Throwable t){}
            	}catch (Exception ioe) {
               		if (dataSource != null) {
                        dataSourceInfo = dataSource.toString();
               		}
                   
	               PSImpl.TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                            "Exception while publish server was closing the data socket" );
	               PSImpl.TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, ioe );
                   
                   Object[] args = { data.toString(), dataSourceInfo };
                   PSImpl.MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, 
                                              "CYNP0043E", args );   
                }
            }
            
            if( PSImpl.TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
               PSImpl.TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
    }		            
}
