/*
 * Runs a TCP listener that registers with the kernel and gives each accepted socket its own reader
 * thread. Every connection opens with a binary init record, and its source type picks the path.
 * Probe data goes to a data source from ProbeDataSourceFactory, a query gets one filtered
 * serialized request answered with a QueryResult, and a GPS connection feeds messages into
 * GpsRequestResponseQueue. The constructor must run first: it loads system configuration, reads
 * port and timeouts, and creates the static servicability object. startServer joins the kernel and
 * starts the accept thread, and stopServer undoes both and stops the probe data sources.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigNotification;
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
import java.util.LinkedList;
import java.util.List;

/**
 * One instance is both the kernel service and the accept loop: startServer hands this object to a
 * Thread, so run() executes on that thread, while the query methods run on per-connection threads
 * through SocketReaderAndProcessorThread.
 */
public class PSImpl extends WelnomexService implements Runnable, Cloneable, TrapConfigNotification, WelnomexServiceIntf
{
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Example Corp. 2004 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"
			+ "@(#)46   1.3.1.9   ppe.publish/src/java/com/welnomex/publish/PSImpl.java, am_ppe.publish, itcam6, 20060405070012 1/11/06 16:10:30\n"
			+ "@(#) [144798]\n";	
	public static final String ID = "@(#)46   1.3.1.9   ppe.publish/src/java/com/welnomex/publish/PSImpl.java, am_ppe.publish, itcam6, 20060405070012 1/11/06 16:10:30";
	public static final String MAINT = "@(#) [144798]";
	/**
	 * Listening socket opened by startServer, read by run() in the accept loop and closed by
	 * stopServer; it stays null until startServer succeeds.
	 */
	ServerSocket server = null;
	Socket data = null;
	/**
	 * Listening port, parsed from the PORT_PS property in the constructor and reused by
	 * startServer for both the kernel registration and the bind.
	 */
	int port;
	long timeOutInMinute;
	String psId = "";
	/**
	 * Accept thread; startServer opens a new listener only while this is null, and stopServer
	 * resets it to null after stopping it.
	 */
	Thread runner = null;
	/**
	 * Identifier returned by the kernel join in startServer; stopServer passes it to leave and
	 * query type 9999 reports it.
	 */
	String serviceId = "";
	/**
	 * Static and set only in the constructor; startService, stopService, dumpState,
	 * restartService, ping, changeLogLevel and getMonitoredResources all delegate to it, so they
	 * depend on a constructed instance.
	 */
	static PsServicability cServicability;
	static Log cLog = new Log(PSImpl.class);
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			"CYN.msg.publishserver",
			"com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	/**
	 * Static buffer size for every probe connection's BufferedInputStream; the constructor
	 * overwrites the 65536 default from configuration, so threads started later see the configured
	 * value.
	 */
	private static int PROBE_SOCKET_BUFFER_SIZE = 65536;

	
	/**
	 * Order matters: loadSystemConfig pushes the kernel's system configuration into Configurator
	 * before any property is read, so PORT_PS and the timeouts below can come from it. A
	 * KernelException here ends the whole process with exit status 1 instead of leaving a
	 * half-built service.
	 */
	public PSImpl() throws Exception
	{
		final String METHOD = "PSImpl()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
			
		
		try {
			loadSystemConfig();
		} catch (KernelException kernExc) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
            		"Exception loading kernel configuration");
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, 
					"CYNP0029E");
			System.exit(1);
		}
		// Integer.parseInt fails with NumberFormatException if PORT_PS is missing or not a whole
		// number, which aborts construction.
		port = Integer.parseInt(Configurator.getInstance().getProperty("PORT_PS"));
		psId = Configurator.getInstance().getComponentId();
		// The default is given in minutes: 300000 ms / 60000 = 5, so with no TIMEOUT_LIMIT set the
		// value is 5 minutes.
		timeOutInMinute = Configurator.getInstance().getPropertyLong(
				"TIMEOUT_LIMIT",
				300000L / (60*1000));
		
		// Converts minutes back to milliseconds for the helper; the default of 5 becomes 5 * 60 *
		// 1000 = 300000 ms.
		psHelper.setMaxTimeoutLimit(timeOutInMinute*60*1000);
		psHelper.setMaxLockTimeoutLimit();
		
		// Threshold handed to psHelper.setTimeDiffThreshold below, with 1000 when the property is
		// absent.
		long timediffthres = Configurator.getInstance().getPropertyLong(
				"com.welnomex.ps.timediff.threshold", 1000);
		
		PROBE_SOCKET_BUFFER_SIZE = Configurator.getInstance().getPropertyInt( "PROBE_SOCKET_BUFFER_SIZE", 65536 );
		psHelper.setTimeDiffThreshold(timediffthres);                                
		// Creates and starts the shared servicability object at once, so the delegating service
		// methods work even before startServer.
		cServicability = new PsServicability(this);
		cServicability.startService();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Trap configuration changes go straight to KernelAdaptor; query types 6 and 7 in doQuery
	 * reach the same path through this method and removedTrapConfig.
	 */
	public void updatedTrapConfig(TrapConfig trapConfig) throws RemoteException {
		
		final String METHOD = "updatedTrapConfig( TrapConfig trapConfig )";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		KernelAdaptor.updatedTrapConfig(trapConfig);
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	public void removedTrapConfig(TrapConfig trapConfig) throws RemoteException {		
		final String METHOD = "removedTrapConfig( TrapConfig trapConfig )";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		KernelAdaptor.removedTrapConfig(trapConfig);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Three phases in order: resolve the host address and join the kernel, start the background
	 * managers, then open the listener and the accept thread. A failed kernel join ends the call
	 * with IOException before anything else starts, while each manager failure is only logged so
	 * the others and the listener still start. synchronized keeps a concurrent stopServer from
	 * running between these steps.
	 */
	public synchronized void startServer() throws IOException
	{
		final String METHOD = "startServer()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		String bindIp = null;
		
	    try {
	        // Read as a long and cast to int for PsDirectClient; the default is 65356 when the
	        // property is absent.
	        long bufferSize = Configurator.getInstance().getPropertyLong("welnomex.socket.sendBuffer", 65356);
	        String localip = System.getProperty("java.rmi.server.hostname", null);
            if (localip == null || localip.equals("")){
                localip = Configurator.getInstance().getProperty("ipaddress", null);
            }            
            if (localip == null || localip.equals("")){
                localip = InetAddress.getLocalHost().getHostAddress();
                if ("127.0.0.1".equals(localip)) {
                    throw new IOException("Cannot use loopback address 127.0.0.1 as host IP address");
                }
            }
            bindIp = localip;
	        PsDirectClient proxy = new PsDirectClient(localip, port, (int)bufferSize);
	
	        ServiceAttribute sa = new ServiceAttribute("PPEPUBLISH", 
	        		psId, 
	                port);

	        // The proxy and ServiceAttribute describe this service to the kernel; the returned id
	        // is kept for leave in stopServer.
	        serviceId = join(proxy, sa, new ServerStatManager());
	    } catch (KernelException kernelExc) {
	        throw new IOException("Unable to join Kernel.");
	    }
	    
	    // Start the ProbeStatsManager
        try {
            ProbeStatsManager.getInstance().startProbeStatsManager();
        }
        catch( Exception e ) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Unable to start ProbeStatsManager" );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0030E"); 
        }
        
        // Start the ResourceStatsManagerTimer
        try {
            ResourceStatsManagerTimer.getInstance().startResourceStatsManagerTimer();
        }
        catch( Exception e ) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Unable to start ResourceStatsManagerTimer" );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0031E"); 
        }
        
        // Start the AVM data source
        try 
        {
            AVMDataSource.getInstance().start();
        }
        catch( Exception e ) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Unable to start AVM Data Source." );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0032E"); 
        }
        
        // Start the AAProducerResetTimer
        try
        {
        	AAProducerResetTimer.getInstance().startTimer();
        }
        catch(Exception e)
        {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
            		this, METHOD, "Failed to start AAProducerResetTimer" );
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, 
            		"CYNP0033E"); 
        }
        
		try	
		{
			// Guards a second startServer call from opening another listener on the same port.
			if(runner == null)			
			{
				// If the resolved address can't be turned into an InetAddress, inet stays null and
				// ServerSocket binds to all local addresses instead of failing.
				InetAddress inet = null;
				try {
					inet = InetAddress.getByName(bindIp);
				} catch (Exception eException) {
					inet = null;
				}
				// Backlog of 4 pending connections; setSoTimeout(0) below makes accept wait with
				// no time limit.
				server = new ServerSocket(port, 4, inet);
				server.setSoTimeout(0);
				runner = new Thread(this);
				runner.setName("PS Server Socket");
				Object [] args = { 
						server.getInetAddress().getHostName(), 
						new Integer(port)};
				if (MSG_LOGGER.isLogging(LogLevel.INFO)){
					MSG_LOGGER.message(LogLevel.INFO, this, METHOD, 
							"CYNP0034I", args);
				}
				runner.start();
			}
		}
		catch (BindException bindExc)
		{
			if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, 
						"CYNP0035E", port + "");
			}
			throw bindExc;
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Leaves the kernel first and logs a failure there without stopping, so the listener and data
	 * sources are shut down even when the kernel is unreachable.
	 */
	public synchronized void stopServer() throws IOException
	{
		final String METHOD = "stopServer()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		// MAX_PRIORITY - 2 is 10 - 2 = 8.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY-2);

		try {
			leave(serviceId);
		} catch (KernelException kernelExc) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
            		"Exception while leaving Kernel");
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0036E");
		}
		
		if (server != null) {
			// The accept thread is stopped and cleared before the socket closes, and the address
			// for the message is read from the closed socket, which still reports its bound
			// address.
			runner.stop();
			runner = null;
			server.close();
			Object [] args = {
					server.getInetAddress().getHostName(), 
					new Integer(port)
			 };
			if (MSG_LOGGER.isLogging(LogLevel.INFO)){
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, 
						"CYNP0037I", args);
			}
		}		
		
		// Stops every probe data source the factory knows by socket address; addresses whose
		// lookup returns null are skipped.
		ProbeDataSourceFactory pdsFactory = ProbeDataSourceFactory.getInstance();
		ArrayList socketAddrs = pdsFactory.getSocketAddresses();
		for (int i=0; i<socketAddrs.size(); i++) {
			String ipAddr = (String)socketAddrs.get(i);
			IProbeDataSource dataSource = ProbeDataSourceFactory.getInstance().getDataSource(ipAddr);
			if (dataSource != null) {
				dataSource.stopDataSource();
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Runs on the runner thread for as long as the loop lasts; any exception from accept or socket
	 * setup is logged and the loop accepts again, so one bad connection never ends the listener.
	 */
	public void run()
	{
		final String METHOD = "run()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		while (true) {
			try  {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
							"Waiting for the connection");
				}
				Socket datasocket = server.accept();
				// Socket options are read from Configurator for each accepted connection, so a
				// system config update changes the next connection; the timeout default 10800000
				// ms is 10800000 / 3600000 = 3 hours of read inactivity.
				long timeout = Configurator.getInstance().getPropertyLong("welnomex.socket.timeout", 10800000);
				datasocket.setSoTimeout((int)timeout);
				boolean keepAlive = Configurator.getInstance().getPropertyBoolean( "welnomex.socket.keepAlive", true); 
				datasocket.setKeepAlive(keepAlive);
				// Default receive buffer is 65356 bytes, cast to int for setReceiveBufferSize.
				long recvBuffer = Configurator.getInstance().getPropertyLong("welnomex.socket.recvBuffer", 65356);
				datasocket.setReceiveBufferSize((int)recvBuffer);
				boolean noDelay = Configurator.getInstance().getPropertyBoolean( "welnomex.socket.noDelay", true); 
				datasocket.setTcpNoDelay(noDelay);
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
							"Connected to "  + datasocket.getInetAddress().getHostAddress() + ":" + datasocket.getPort() + 
							"; Socket parameters timeout = " + timeout + "; KEEP_ALIVE = " +  keepAlive + 
							" ; Receive buffer size = " + recvBuffer + " ; NODELAY = " + noDelay);
				}
				// One thread per connection, named after the socket's string form so trace lines
				// identify the peer; the accept loop does not wait for it.
				Thread socketProcessor = new Thread(new SocketReaderAndProcessorThread(datasocket), datasocket.toString());
				socketProcessor.start();
			} catch (Exception e) {
	            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	            		"Exception while accepting connection from data collector");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, 
						"CYNP0038E");
			}
		}
	}
       

	/**
	 * Reads the fixed 17-byte connection header: a 4-byte protocol version, a 1-byte record type
	 * that must be 100, 1-byte platform and source type, an 8-byte time and two marker bytes that
	 * must both be 127. A wrong record type fails before the rest is read, so later fields are
	 * never parsed from an unexpected stream.
	 */
	private ProtocolInitRecord readInitRecord(DataInputStream dis) throws Exception
	{
		final String METHOD = "readInitRecord(DataInputStream dis)";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		ProtocolInitRecord init_record = new ProtocolInitRecord();
		init_record.protocol_version = dis.readInt();
		init_record.record_type = dis.readByte();
		if (init_record.record_type != 100) {
			SocketException se = new SocketException("Unexpected Value for RECORD_TYPE:: Expected Value= " + 100 +
					" ,Received = " + init_record.record_type + ".");
			se.fillInStackTrace();
			throw se;
		}
		init_record.platform_id = dis.readByte();
		init_record.source_type = dis.readByte();
		init_record.UTF_Time = dis.readLong();
		// Two end-of-part bytes; anything but 127,127 means the stream is out of step with the
		// expected layout.
		byte eop0 = dis.readByte();
		byte eop1 = dis.readByte();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            StringBuffer buff = new StringBuffer();
            buff.append(init_record.protocol_version);
            buff.append("|");
            buff.append(init_record.record_type);
            buff.append("|");
            buff.append(init_record.platform_id);
            buff.append("|");
            buff.append(init_record.source_type);
            buff.append("|");
            buff.append(init_record.UTF_Time);
            buff.append("|");
            buff.append(eop0);
            buff.append("|");
            buff.append(eop1);
            buff.append("|");
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
            		"readInitRecord: " + buff);
        }

		// The empty branch is the accepted case; every other marker pair throws SocketException.
		if (eop0 == 127 && eop1 == 127) {			
		} else {
			SocketException se = new SocketException("Unexpected data format for INIT_RECORD:: EOP0 = " + eop0 + " EOP1 = " + eop1 + " PROCESS DATA ");		
			se.fillInStackTrace();
			throw se;
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		return init_record;
	}
	
	/**
	 * Consumes the component header that precedes a query: one byte and two modified-UTF strings,
	 * each with a 2-byte length prefix, all discarded. It ends with the same 127,127 marker check
	 * as the connection header and throws SocketException otherwise.
	 */
	private void readComponentInitRecord(DataInputStream dis) throws Exception
	{
		final String METHOD = "readComponentInitRecord(DataInputStream dis)";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		// The component header fields are read and discarded
		dis.readByte();
		dis.readUTF();
		dis.readUTF();
		byte eop0 = dis.readByte();
		byte eop1 = dis.readByte();
		if(eop0 == 127 && eop1 == 127)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
			return;
		}
		else 
		{
			SocketException se = new SocketException("Unexpected data format for INIT_COMPONENT_RECORD:: EOP0 = " + eop0 + " EOP1 = " + eop1 + " PROCESS DATA ");
			se.fillInStackTrace();
			throw se;
		}		
	}
	
	/**
	 * Handles a query read from the socket and writes the result back to it.
	 */	
	final void doQuery( Socket data, DataInputStream dis ) throws Exception
	{
		final String METHOD = "doQuery( Socket data, DataInputStream dis )";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// The component header must be read first so the ObjectInputStream below starts exactly at
		// the serialized request; its constructor reads the stream header at once.
		ObjectInputStream ois = null;
		BufferedOutputStream bos = null;
		try{
			readComponentInitRecord(dis);
			ois = new ObjectInputStream(dis);
			// only the query headers that pe writes, with their configs and marshalled data
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"java.lang.*;java.util.*;java.rmi.MarshalledObject;com.welnomex.publish.*;com.welnomex.kernel.common.*;!*"));
			// The request is one serialized List whose first element is the query header; an empty
			// list throws NoSuchElementException out of this method. If that element isn't a
			// QueryHeaderIntf, nothing is written back and the caller closes the socket.
			List events = (List)ois.readObject();
			Iterator iterator = events.iterator();
			Object header = iterator.next();
			if(header instanceof QueryHeaderIntf){
				// The output stream is created only for a valid header, so in the finally block
				// bos may be null and its close is absorbed by the Throwable catch.
				bos = new BufferedOutputStream(data.getOutputStream());
				ArrayList theResult = null;
				QueryHeaderIntf h = (QueryHeaderIntf)header;
				// getThreadId and getOctigateId carry whatever argument a type needs, not only
				// ids: a boolean string for types 3 and 12, a log level for 11, a passport for 33,
				// 34 and 43.
				int queryType = h.getQueryType(); 
				switch(queryType){
					case 1:
						theResult = psHelper.getInFlightMethodTrace(h.getOctigateId(), h.getThreadId());
						break;
					case 2:
						theResult = psHelper.getAllTopRequests();
						break;
					case 3:
						// Boolean(String) is true only for "true" in any case: "TRUE" gives true,
						// while "yes" or null give false.
						boolean zosusingpmi = new Boolean(h.getThreadId()).booleanValue();
						theResult = psHelper.getPmiData(h.getOctigateId(), zosusingpmi);
						break;
					case 4:
						theResult = psHelper.getActiveRequestById(h.getOctigateId());
						break;
					case 5:
						theResult = new ArrayList();
						theResult.add(dumpState());
						break;
					case 6:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Updating Trap Config");
						}
						// Types 6 and 7 cast the header to TrapConfigQuery, so a header of another
						// class for these types throws ClassCastException and no reply is written.
						TrapConfigQuery trapConfigQuery = (TrapConfigQuery)h;
						TrapConfig trapConfig = trapConfigQuery.getTrapConfig();
						updatedTrapConfig(trapConfig);
						theResult = new ArrayList();
						break;
					case 7:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Removing Trap Config");
						}
						trapConfigQuery = (TrapConfigQuery)h;
						trapConfig = trapConfigQuery.getTrapConfig();
						removedTrapConfig(trapConfig);
						theResult = new ArrayList();
						break;
						
					case 8:
						// Types 8 to 11 drive the servicability object through this instance's own
						// methods and reply with an empty list, or with the ping string for type
						// 10.
						this.startService();
						theResult = new ArrayList();
						break;
						
					case 9:
						this.restartService();
						theResult = new ArrayList();
						break;
						
					case 10:
						String ping = this.ping();
						theResult = new ArrayList();
						theResult.add(ping);
						break;
						
					case 11:
						
						String levelStr = h.getThreadId();
						
						// A level that isn't an integer is only traced; the caller still gets an
						// empty list, as if the change had succeeded.
						try{
							int level = Integer.parseInt(levelStr);
							changeLogLevel(level);							
							
						} catch(NumberFormatException formatExc){
							if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
								TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, 
										"Exception while parsing Log service Level");
								TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, formatExc);						
							}							
						}
						
						theResult = new ArrayList();						
						
						break;
						
					case 12:
						boolean available = new Boolean(h.getThreadId()).booleanValue();
						String probeId = (String)h.getOctigateId();
						psHelper.sendAvailabilityNotification(probeId, available);
						theResult = new ArrayList();
						break;
						
					case 13:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Updating System Config");
						}
						// Types 13 and 14 cast the header to SystemConfigQuery the same way types
						// 6 and 7 cast to TrapConfigQuery.
						SystemConfigQuery sysConfigQuery = (SystemConfigQuery)h;
						SystemConfig sysConfig = sysConfigQuery.getSystemConfig();
						updatedSystemConfig(sysConfig);
						theResult = new ArrayList();
						break;
					
					case 14:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Removing System Config");
						}
						sysConfigQuery = (SystemConfigQuery)h;
						sysConfig = sysConfigQuery.getSystemConfig();
						removedSystemConfig(sysConfig);
						theResult = new ArrayList();
						break;
					case 15:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Query for PMI Cluster Runtime");
						}
						theResult = new ArrayList();
						// Types 15 to 30, 42, 45 and 60 wrap each helper result in a
						// MarshalledObject, which serializes it at once; the client must call
						// get() on the element to obtain the value.
						MarshalledObject obj = new MarshalledObject(psHelper.getClusterRuntime(h.getOctigateId())); 
						theResult.add(obj);						
						break;
					case 16:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Query for PMI Server Runtime");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getServerRuntime(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 17:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Query for PMI EJB Components");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getEJBComponents(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 18:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Query for Web App Components");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getWebAppComponents(h.getOctigateId())); 
						theResult.add(obj);
						break;						
					case 19:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Query for PMI Applications");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getApplications(h.getOctigateId())); 
						theResult.add(obj);
						break;	
					case 20:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getConnectorConnections");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getConnectorConnections(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 21:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getExecuteQueues");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getExecuteQueues(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 22:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getJDBCConnectionPools");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getJDBCConnectionPools(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 23:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getJMSRuntime");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getJMSRuntime(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 24:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getJTARuntime");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getJTARuntime(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 60:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getJMSRuntimes");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getJTARuntimes(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 25:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getJORBData");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getORBData(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 26:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getPmiServletSessions");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getServletSessions(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 28:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getDatasource");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getDataSource(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 29:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getRegionSummary");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getRegionSummary(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 30:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									" query for Pmi getRegionSummaryForGenericID");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getRegionSummaryForGenericID(h.getOctigateId())); 
						theResult.add(obj);
						break;
					case 42:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"Query for PMI Connector Connection pools");
						}
						theResult = new ArrayList();
						obj = new MarshalledObject(psHelper.getConnectorConnectionPools(h.getOctigateId())); 
						theResult.add(obj);						
						break;
					case 45:
						// Returns the JDBC connection pools and the execute queues as two MarshalledObjects.
						theResult = new ArrayList(2);
						obj = new MarshalledObject(psHelper.getJDBCConnectionPools(h.getOctigateId()));
						theResult.add(obj);
						obj = new MarshalledObject(psHelper.getExecuteQueues(h.getOctigateId()));
						theResult.add(obj);
						
						break;
					case 35:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
									"  query for recent activity data for probe " + h.getOctigateId());
						}
						
						 // Types 35 and 44 return the helper's LinkedList nested as the only
						 // element of the result list, while types 36 to 41 and 46 return the
						 // helper's list itself.
						 LinkedList list = psHelper.getRecentActivity(h.getOctigateId());
						 theResult = new ArrayList();
						 theResult.add(list);
						 break;
					
					case 36:
						
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
	                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	                        		" query for sql resource stats data for probe " + h.getOctigateId());
						}
						
						theResult = psHelper.getSQLResourceStats(h.getOctigateId());
						break;
					
					case 37:
						
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	                        		" query for jms resource stats data for probe " + h.getOctigateId());
						}
						
						theResult = psHelper.getJMSResourceStats(h.getOctigateId());
						break;
					
					case 38:
						
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	                        		" query for jndi resource stats data for probe " + h.getOctigateId());
						}
						
						theResult = psHelper.getJNDIResourceStats(h.getOctigateId());
						break;
					
					case 39:
						
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	                        		" query for jca resource stats data for probe " + h.getOctigateId());
						}
						
						theResult = psHelper.getJCAResourceStats(h.getOctigateId());
						break;
					case 40:
						theResult = psHelper.getRequestInfoWithStartTimeAdjusted(h.getOctigateId(), h.getThreadId(), h.getPassport(), h.getVisa());
						break;
						
					case 41:
						theResult = psHelper.getGpsMethodTrace(h.getOctigateId(), h.getThreadId());
						break;
						
					case 33:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
		                    		"got gps reelease request");
						}
						// Types 33, 34 and 43 take a passport from the thread id field and forward
						// it to SamGateway; type 33 also reads its archive flag from the octigate
						// id field.
						String passport = (String)h.getThreadId();
						boolean archive = new Boolean((String)h.getOctigateId()).booleanValue();
						SamGateway.getInstance().releaseGpsTrackedConnection(passport,
																			 archive);
						theResult = new ArrayList();
						break;
						
					case 34:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
	                        		" got  gps  request  corrupted");
						}
						passport = (String)h.getThreadId();
						SamGateway.getInstance().gpsTrackedConnectionCorrupted(passport);
						theResult = new ArrayList();
						break;
						
					case 43:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									" got  gps  check for sampling");
						}
						passport = h.getThreadId();
							
						// The sampling check's result is the single Boolean element of the reply
						// list.
						boolean clearedSampling = SamGateway.getInstance().
							checkForSampling(passport);
						
						theResult = new ArrayList();
						
						theResult.add(new Boolean(clearedSampling));
						
						break;
						
					case 44:
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
                            		" query for recent EVENTS data for probe " + h.getOctigateId());
						}
						
						list = psHelper.getRecentEvents(h.getOctigateId());
						theResult = new ArrayList();
						theResult.add(list);
						break;
					case 46:
						theResult = psHelper.getPerfSummary(h.getOctigateId());
						break;		
					case 31:
						theResult = new ArrayList();
						// The header is wrapped in a MarshalledObject like the runtime queries
						// above, giving a one-element list.
						theResult.add(new MarshalledObject(psHelper.getSADHeader(h.getOctigateId())));
						break;					
					case 101:
						if (TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	                    {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " query for heap dump datan");
	                    }
						// Forwards the client's MarshalledObject unchanged; sendHeapDumpToAA logs
						// its own failures, so the client gets an empty list either way.
						obj = (MarshalledObject)h.getObject();
						sendHeapDumpToAA(obj);
						theResult = new ArrayList();
						break;
					case 9999:
						
						// theResult stays null here, so the reply's QueryResult carries type 9999
						// with a null list.
						cServicability.stopService();
						
						Object args [] = new Object [] {serviceId};
						if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
							MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0044I",serviceId);
						}
						break;
					case 1000:
						theResult = psHelper.getPsStatus(psId);
						break;
					// An unknown type is warned about and still answered, with a null list in the
					// QueryResult.
					default:
						if (MSG_LOGGER.isLogging(LogLevel.WARN)){
							MSG_LOGGER.message(LogLevel.WARN, this, METHOD,
									"CYNP0046E", new Integer(queryType)); 
						}
						break;
				}
				
				// The reply is serialized into memory first and then written in one write and
				// flush, so the peer gets the whole QueryResult at once before the socket is
				// closed.
				QueryResult queryResult = new QueryResult(queryType, theResult);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(queryResult);
				bos.write( baos.toByteArray(), 0, baos.size() );
				bos.flush();
				// Closes the socket once the reply is flushed; the caller's finally closes it
				// again.
				data.close();
			}
		} finally {
			// Each close has its own catch, so a null or failing input stream can't stop the
			// output stream from being closed.
			try { ois.close();	} catch (Throwable t) {}
			try { bos.close(); } catch (Throwable t) {}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * method used for handling requests from GPS Agent.
	 * 
	 * @param dis
	 */
	public void doGpsQuery( DataInputStream dis )
	{
		final String METHOD = "doGpsQuery(DataInputStream dis)";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		ObjectInputStream ois = null;
		BufferedOutputStream bos = null;
		
		try {
			ois = new ObjectInputStream(dis);
			// only the messages that the GPS server's GpsPsGateway writes
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"java.lang.*;com.welnomex.model.GpsPsMessage;!*"));
			GpsPsMessage message = null;
			while(true)
			{
				// Keep reading messages until reading fails
				message = (GpsPsMessage)ois.readObject();
				int type = message.getType();
				
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN,this, METHOD,
                    	    		"Received Request type: "+type+" from GPS to PS Gateway");
				}
				
				// Types other than 1 are read and dropped.
				switch(type){
				  case 1:
					  GpsRequestResponseQueue.getInstance().enqueue(message);
					  break;
				
				}				
				
			}	
				
				
		} catch (Exception ex) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
			return;
		}
		
		
	}
	
	
	/**
	 * Forwards heap dump data to the AAHeapGateWay singleton; a null gateway is only traced, and
	 * any exception from sending is logged rather than thrown to the query path.
	 */
	private void sendHeapDumpToAA(MarshalledObject data)
	{
		final String METHOD = "sendHeapDumpToAA(MarshalledObject data)";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		try
		{
			AAHeapGateWay heapGateway = AAHeapGateWay.getInstance();
			if( heapGateway != null )
			{
				heapGateway.sendEventToAA(data);
			}
			else
			{
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {                 
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,  this, METHOD, 
							"AAHeapGateWay is null. Unable to send HeapDUmpData..");
	            }
			}
		}
		catch (Exception e)
        {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN,  this, METHOD, 
					"Exception while sending HeapDUmpData to AA");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        }
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * Calls into the shared servicability object that the constructor created and started.
	 */
	public void startService() throws RemoteException {
		final String METHOD = "startService()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		cServicability.startService();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public void stopService() throws RemoteException {
		final String METHOD = "stopService()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		cServicability.stopService();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Returns the servicability object's state dump; query type 5 places it as the only element of
	 * its reply list.
	 */
	public Object dumpState() throws RemoteException {		
		final String METHOD = "dumpState()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		return cServicability.dumpState();
	}

	public void restartService() throws RemoteException {		
		final String METHOD = "restartService()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		cServicability.restartService();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public String ping() throws RemoteException {
		return cServicability.ping();
	}

	/**
	 * Reached from query type 11 once the level string has parsed as an integer.
	 */
	public void changeLogLevel( int level ) throws RemoteException {
		final String METHOD = "changeLogLevel(int level)";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		cServicability.changeLogLevel( level );
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * Returns the resources monitored by this service.
	 */

	public ArrayList getMonitoredResources() throws RemoteException {
		return cServicability.getMonitoredResources();
	}
	
	/**
	 * Replaces Configurator's standard properties with the new detail; properties read per
	 * connection in run() pick this up, while the port and timeouts read in the constructor keep
	 * their values.
	 */
	public void updatedSystemConfig( SystemConfig sysConfig ) {
		final String METHOD = "updatedSystemConfig(SystemConfig sysConfig )";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		Configurator.getInstance().setStandardProperties(sysConfig.getDetail());
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * A no-op, so query type 14 leaves the current Configurator properties as they were.
	 */
	public void removedSystemConfig( SystemConfig sysConfig ) {}
	
	/**
	 * Fetches the system configuration through a new SystemConfigAgent; a null result only raises
	 * a warning. Properties are applied only when both the config and its detail are non-null, so
	 * the constructor can still read defaults from Configurator.
	 */
	protected void loadSystemConfig() throws RemoteException, KernelException {
		final String METHOD = "loadSystemConfig()";                                
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
		
		SystemConfigAgent agent = new SystemConfigAgent();
				
		SystemConfig sysConfig = agent.getSystemConfig();
	
		try {
			if (sysConfig == null) {
				if (MSG_LOGGER.isLogging(LogLevel.WARN)){
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD,
							"CYNP0046W");
				}
			}
		} catch (Exception e) {
		}

		if (sysConfig != null && sysConfig.getDetail() != null) {
			Configurator.getInstance().setStandardProperties(sysConfig.getDetail());
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * Handles one accepted socket on its own thread: reads the init record, dispatches on its
	 * source type, and in every case closes the input stream and the socket when done.
	 */
	private class SocketReaderAndProcessorThread implements Runnable
	{
		Socket data = null;
		
		public SocketReaderAndProcessorThread(Socket s)
		{
			final String METHOD = "SocketReaderAndProcessorThread(Socket s)";                                
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			}
			data = s;			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
		}
		
		public void run()
		{
			final String METHOD = "run( )";                                
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			}
			InputStream is = null;
			IProbeDataSource dataSource = null;
			String dataSourceInfo = " "; 
        
			try
			{                                                
				if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PSImpl.run() -- At start of endless while loop ");
                } 
                                                        
				if(is == null) {
					is = data.getInputStream();
				}
			                                    
				DataInputStream dis = null;
				byte data_type = -1;
				byte platform = -1;
			
				
				ProtocolInitRecord initRecord = null;
				try
				{
					// Wraps the socket stream in a buffer of PROBE_SOCKET_BUFFER_SIZE bytes before
					// any record is read, so all later readers share that buffer.
					dis = new DataInputStream(new BufferedInputStream(is, PROBE_SOCKET_BUFFER_SIZE));
					if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
					{
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PSImpl.run() -- before initRecord ");
					}
					initRecord = readInitRecord(dis);
					platform = initRecord.platform_id;
					data_type = initRecord.source_type;
			                                        
					if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
					{
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PSImpl.run() -- data types " + data_type );
					}
				}
				catch(Exception ee)
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
							this, METHOD, "Exception while reading Init records from data collector");
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ee);
					MSG_LOGGER.message(LogLevel.ERROR, 
							this, METHOD, "CYNP0039E");
					throw ee;
				}
				
			
				// Source type 1 is a probe data stream, 0 a single query, 2 a GPS message stream;
				// any other value is warned about and the connection is closed.
				switch(data_type)
				{
					case 1:
						// dataSource is a local set to null above, so this branch always reads the
						// probe's second init record and asks the factory for a data source for
						// this socket.
						if( dataSource == null )
						{
							InitRecordReader initrecord = new InitRecordReader();
							initrecord.readInitRecord(dis);
							dataSource = ProbeDataSourceFactory.getInstance().getProbeDataSource( initRecord, data, initrecord.getWasname(),initrecord);
						}
			                                        
						if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
						{
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PSImpl -- entering dataSource.processData");
						}
                    
						// processData reads the rest of the stream on this thread; the socket is
						// closed only after it returns or throws.
						dataSource.processData(dis);
                    
						if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
						{
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PSImpl -- exiting dataSource.processData");
						}
						break;
                                            
					case 0:
						doQuery(data, dis);
						break;
			
					case 2:
						doGpsQuery(dis);
						break;

					default:
						if (MSG_LOGGER.isLogging(LogLevel.WARN)){
							MSG_LOGGER.message(LogLevel.WARN, 
									this, METHOD, "CYNP0040W", new Object [] { new Byte(data_type) });
						}
						break;
				}
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "run() -- End of endless while loop ");
				}
			} catch (SocketException e) {
				if (dataSource != null) {
					dataSourceInfo = dataSource.toString();
				}
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
						this, METHOD, "Exception occurred with the Socket connected to PS");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				Object [] args = { data.toString(), dataSourceInfo };
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD,"CYNP0041E", args);
	
			} catch(Exception ex) {
				if (dataSource != null) {
					dataSourceInfo = dataSource.toString();
				}
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, 
						"Exception while publish server was reading from the socket");
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
				Object [] args = { data.toString(), dataSourceInfo };
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0042E", args);
			
			}				
			finally {
				// The stream and the socket are closed in separate try blocks, so a failure or a
				// null stream on the first close never skips the second.
				try {
					try { is.close(); } catch (Throwable t) {}
					try { data.close(); } catch (Throwable t) {}
				} catch (Exception ex) {
					if (dataSource != null) {
						dataSourceInfo = dataSource.toString();
					}
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
							this, METHOD, "Exception while publish server was closing the data socket");
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
					Object [] args = { data.toString(), dataSourceInfo };
					MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0043E", args);
				}
			}									
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}                     
    	 }
	}
	
}
