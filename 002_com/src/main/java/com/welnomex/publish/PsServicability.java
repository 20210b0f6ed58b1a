/*
 * Serves remote management calls for the publish server: stop, restart, ping, log-level change and
 * a state dump. Stop and restart are passed to the wrapped PSImpl, and the component id and most
 * settings come from the Configurator returned by getInstance. stopService stops the server and
 * then starts a separate thread that exits the JVM, so the call can return before the process
 * ends. dumpState builds a view bean from host and configuration data. For every active probe
 * visitor that can be found, the bean also gets data collector, PMI agent and archive agent
 * entries; addresses come from createIpMap and platforms from a kernel lookup. The static start
 * time is shared by all instances and is reset only by a successful restart.
 */
package com.welnomex.publish;

import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.common.log.Log;
import com.welnomex.common.util.ConfigUtil;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.pollingagent.ArchiveAgentRelationshipBean;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class PsServicability implements WelnomexServiceIntf {

  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Corp\n5724-L62\n\n(C) Copyright Northwind Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Corp.\n\n@(#)65  1.2  ppe.publish/src/java/com/welnomex/publish/PsServicability.java, am_ppe.publish, itcam6 6/21/05 00:49:23\n";

	private static Log cLog = new Log( PsServicability.class );

	// JFLT loggers
	private static final IExtendedLogger MSG_LOGGER;
	/**
	 * Both JFLT loggers are assigned once in the static block below, and changeLogLevel adjusts
	 * their levels together.
	 */
	private static final IExtendedLogger TRC_LOGGER;

	/**
	 * Set at class load and again by each successful restartService, shared by every instance; ping
	 * and the view bean both report it.
	 */
	private static Date cStartTime = new Date();

	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null, so
	 * stopService and restartService need an instance built with a PSImpl.
	 */
	private PSImpl mPsImpl;

	// Initialization
	static {
		MSG_LOGGER = LogUtil.getMessageLogger(
				"CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages" );
		TRC_LOGGER = LogUtil
				.getTraceLogger("CYN.trc.publishserver");
	}

	// constructor
	public PsServicability(PSImpl psImpl) {
		final String METHOD = "PsServicability(PSImpl psImpl)";
		// The isLogging guard skips the entry call when DEBUG_MID tracing is off; the same guard
		// wraps every entry and exit trace in this class.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		mPsImpl = psImpl;
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public PsServicability() {
		final String METHOD = "PsServicability()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public static Date getStartTime() {
		return cStartTime;
	}

	/**
	 * Does nothing beyond tracing; the only startServer call in this class is the one in
	 * restartService.
	 */
	public void startService() throws java.rmi.RemoteException {
		final String METHOD = "startService()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
 		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Stop the Publish Server, then start a thread that exits the JVM.
	 */
	public void stopService() throws java.rmi.RemoteException {
		final String METHOD = "stopService()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			// If stopping fails with an IOException, the error is logged and rethrown as a
			// RemoteException, and no self-destruct thread is started, so the JVM keeps running.
			mPsImpl.stopServer();
		} catch (IOException ioExc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Exception while stopping publish server");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0060E");
			throw new RemoteException("Error while stopping", ioExc);
		}
		// The exit runs on its own thread after a half-second pause, so this method can finish and
		// return to its remote caller before System.exit is reached.
		SelfDestructSequence selfDestruct = new SelfDestructSequence(this);
		selfDestruct.start();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

    /**
	 * Return a view bean which may be used to dump the state of the Publish Server.
	 */
	public Object dumpState() throws java.rmi.RemoteException {
		final String METHOD = "dumpState()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		// The view is built after the exit trace; getPsView writes its own entry and exit traces.
		return getPsView();
	}

	/**
	 * Restart publish server.
	 * @see stopService
	 */
	public void restartService() throws java.rmi.RemoteException {
		final String METHOD = "restartService()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Stop and start the Publish Server
		try {
			mPsImpl.stopServer();
			try {
				// Waits ten seconds between stop and start; an interrupt only cuts the wait short,
				// and startServer is still called.
				Thread.sleep(10 * 1000); // sleep 10 seconds
			} catch (InterruptedException intExc) { // don't care
			}
			mPsImpl.startServer();
			// Reached only when both stopServer and startServer succeed. An IOException from
			// either one leaves the old start time and becomes a RemoteException; if the stop
			// worked and the start failed, the server stays stopped.
			cStartTime = new Date();
		} catch (IOException ioExc) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
			"Exception while restarting PS");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioExc);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0061E");
			throw new RemoteException("Error while restarting PS.", ioExc);
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Return the component id of this Publish Server and the time it
	 * has been up since
	 */
	public java.lang.String ping() throws java.rmi.RemoteException {
		// The time reported is when the server was last started: class load, or the last
		// successful restartService.
		return "PublishServer " + this.getComponentId() + " up since " + cStartTime;
	}

	public void changeLogLevel(int level) throws java.rmi.RemoteException {
		final String METHOD = "changeLogLevel( int level )";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Applies the new level to this class's message and trace loggers together.
		JLogUtil.setLogLevel(level, MSG_LOGGER, TRC_LOGGER);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public java.util.ArrayList getMonitoredResources() throws java.rmi.RemoteException {
		// A new, empty list is returned on each call.
		ArrayList resources = new ArrayList();
		
		
		return resources;
	}

	public java.lang.String getComponentId() {
		// The id is read from the Configurator instance, not from mPsImpl, so ping and the view
		// bean report the same id whichever constructor was used.
		Configurator config = Configurator.getInstance();
		return config.getComponentId();
	}

	/**
	 * This method builds a PublishServerViewBean describing this Publish Server
	 * @return PublishServerViewBean
	 */
	PublishServerViewBean getPsView() {
		final String METHOD = "getPsView()";
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		
		PublishServerViewBean psView = new PublishServerViewBean();
		// set the publish server id
		String componentId = getComponentId();
		psView.setComponentID(componentId);
		// set the platform for this host
		String platform = System.getProperty("os.name") + " "
				+ System.getProperty("os.version");
		psView.setPlatform(platform);
		// UnknownHostException is a subclass of IOException, so its catch must come first. Both
		// failure paths record "N/A" instead of stopping the dump.
		try {
			// set IP Address
			psView.setIPAddress(ConfigUtil.getExportIp(TRC_LOGGER));
		} catch (java.net.UnknownHostException unknownHost) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
						"Unable to resolve hostname for localhost");
			psView.setIPAddress("N/A");
		} catch (java.io.IOException io) {
			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"exception while getting host exception");
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, io);
			psView.setIPAddress("N/A");
		}
		// set the port number
		String portNum = Configurator.getInstance().getProperty(
				"PORT_PS");
		psView.setPortNumber(portNum);
		// set the startup time
		psView.setStartTime(cStartTime);
		// get kernel codebase from kernel.codebase
		psView.setKernelCodebase(System.getProperty("kernel.codebase"));
		// get the connected kernel from kernel.rfs.address
		psView.setConnectedKernel(System.getProperty("kernel.rfs.address"));
		// set security policy 
		psView.setSecurityPolicyFile(System.getProperty("java.security.policy"));
		// set timeout limit 
		psView.setTimeoutLimit(Configurator.getInstance().getProperty("TIMEOUT_LIMIT"));
		// set sampling frequency
		psView.setSamplingFrequency(Configurator.getInstance().getProperty("REQ_SAMPLING_RATE"));
		// socket send buffer size
		psView.setBufferSize(Long.toString(Configurator.getInstance()
				.getPropertyLong("welnomex.socket.sendBuffer", 
						65356L)));
		// set the probe relationships
		ArrayList probeRelations = new ArrayList();
		ArrayList pmiRelations = new ArrayList();
		ArrayList aaRelations = new ArrayList();
		// The loop below adds entries to these same three list objects after they have been set on
		// the bean.
		psView.setDCRelationships(probeRelations);
		psView.setPMIAgentRelationships(pmiRelations);
		psView.setAARelationships(aaRelations);

		// get the active probes and set in the view
		ArrayList activeServers = BasePsVisitor.getActiveServers();
		// get the map of probe octigate ids to IP addr
		HashMap ipMap = createIpMap();
		// Each entry is a probe id string; if no visitor is found for an id, that probe is skipped
		// without any trace.
		for( int i = 0; i < activeServers.size(); i++ ) {
			String probeId = (String)activeServers.get( i );

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Getting data collector information for PSVisitor for probe " + probeId );
			BasePsVisitor psVisitor = BasePsVisitor.getInstanceForServer( probeId );

			if( psVisitor != null ) {
				WasName wasName = psVisitor.getWasName();
				DataCollectorRelationshipBean probeView = new DataCollectorRelationshipBean();
				probeView.setComponentID( wasName.getOctigateId() );
				// Sanity check, the keys should all be octigate Ids, for data collectors
				if( ! probeId.equals( wasName.getOctigateId() ) ) {
					// A mismatch is only traced; the bean keeps the id from WasName, not the
					// lookup key.
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
								"PROBE ID's don't match -- PsVisitor key = "
							+ probeId + " ; WasName value = " + wasName.getOctigateId() );
				}
				probeView.setAdminServer(wasName.getAdminServerName());
				probeView.setApplicationServer(wasName.getAppServerName());

				// get the platform by looking for the probe controller in the kernel
				try{
					LookupAgent agent = LookupAgentFactory.getInstance().getLookupAgent();

					ServiceAttribute attrib = new ServiceAttribute(
						 "PPEPROBE",
						 probeView.getComponentID()
					);
					ServiceProxy proxy = null;
					// Lookups on the shared agent are serialized with any other code that locks
					// the same agent object.
					synchronized( agent ) {
						proxy = agent.lookup( attrib );
					}
					// The platform comes from the service attribute of the probe controller
					// registered under "PPEPROBE" with this component id; if no proxy is found, or
					// the kernel throws, the platform is "N/A".
					if( proxy != null ) {
						ServiceAttribute servAttr = proxy.getServiceAttribute();
						probeView.setPlatform( servAttr.getPlatformDesc() );
					} else {
						probeView.setPlatform("N/A");
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN,
							               this,
							               METHOD,
							               "Unable to find probe controller ServiceProxy for Data collector "
											+ probeView.getComponentID() );
					}
				}catch(KernelException kernExc) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
					"Exception while communicating with Kernel");
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernExc);
					probeView.setPlatform( "N/A" );
				}

				String addrAndPort = (String)ipMap.get( probeId );
				if( addrAndPort != null ) {
					int colon = addrAndPort.indexOf( ":" );
					if( colon != -1 ) {
						probeView.setIPAddress( addrAndPort.substring( 0, colon ) );
						probeView.setListenPortNumber(addrAndPort.substring( colon + 1  ) );
					} else {
						probeView.setIPAddress( "N/A" );
						probeView.setListenPortNumber("N/A");
					}
				} else {
					probeView.setIPAddress( "N/A" );
					probeView.setListenPortNumber("N/A");
				}
				
				// Add the data collector
				probeRelations.add(probeView);
				
				// A PMI agent entry is added only when this visitor has a PMI task; its names come
				// from the task's server info.
				IPmi pmiTask = psVisitor.getPmiTask();
				if( pmiTask != null ) {
					PMIAgentRelationshipBean pmiAgentView = new PMIAgentRelationshipBean();
					IPmiServerInfo serverInfo = pmiTask.getServerInfo();
					pmiAgentView.setAdminServer(serverInfo.getAdminServerName());
					pmiAgentView.setApplicationServer(serverInfo.getAppServerName());

					try {
						// use the IP Address of the data collector
						String ipAddress = probeView.getIPAddress();
						// The PMI agent reuses the data collector's IP address, and a null or
						// empty value becomes "N/A".
						if (ipAddress == null || ipAddress.equals("")) {
								ipAddress = "N/A";
						}
						pmiAgentView.setIPAddress( ipAddress );
					}
					catch(Exception ex) {
//						Unable to get the IP address
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
							               "Unable to resolve hostname for " +
							               serverInfo.getNodeName());
						pmiAgentView.setIPAddress("N/A");
					}
					// The platform is copied from the first data collector entry, among all those
					// added so far, whose component id matches the task's octigate id. This
					// includes the entry just added for this probe. If no entry matches, the null
					// platform becomes "N/A" below.
					String pmiTaskParentProbe =  serverInfo.getOctigateId();
					// Find the matching probe info relation in the list.
					for (int k = 0; k < probeRelations.size(); k++) {
						DataCollectorRelationshipBean pb = (DataCollectorRelationshipBean) probeRelations.get(k);
						if (pb.getComponentID().equals( pmiTaskParentProbe ) ) {
							pmiAgentView.setPlatform(pb.getPlatform());
							break;
						}
					}
					if (pmiAgentView.getPlatform() == null) {
						pmiAgentView.setPlatform( "N/A" );
					}
					// Add the pmi task view
					pmiRelations.add(pmiAgentView);
				}

				AaGateway aa = psVisitor.getAaGateway();
				if(aa != null) {
					ArchiveAgentService aasService = null;
					// The archive agent service is reached through the producer registered under
					// "method", which is cast to QueuedProducer. A missing gateway, producer or
					// service means no archive agent entry for this probe.
					QueuedProducer qp = (QueuedProducer) aa.getProducer("method");
					if(qp != null) {
						aasService = qp.getAaService();
					}
					if(aasService != null) {
						try {
							// The remote dump is expected to be a HashMap whose "server" entry is
							// a Properties object. The componentid, port, platform and host keys
							// fill the relationship bean. A RemoteException is printed to standard
							// error, this archive agent is left out, and the loop goes on to the
							// next probe.
							Object result = aasService.dumpState();
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Dump State is " + result.getClass().getName());
							HashMap hm = (HashMap)result;
							Properties props =(Properties)hm.get("server");
							ArchiveAgentRelationshipBean aaRel = new ArchiveAgentRelationshipBean();
							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " AA up since " + ((String)props.get("server.startup.time")));
							aaRel.setComponentID((String)props.get("server.componentid"));
							aaRel.setListenPortNumber((String)props.get("server.port"));
							aaRel.setPlatform((String)props.get("server.platform"));
							String aaHostName = (String)props.get("server.host");

							if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " AA Host = " + aaHostName);
							try {
								// Resolves the reported host name to a literal address string; a
								// name that cannot be resolved is recorded as "N/A".
								java.net.InetAddress aaHost = java.net.InetAddress.getByName(aaHostName);
								aaRel.setIPAddress(aaHost.getHostAddress());
							}
							catch (java.net.UnknownHostException ux) {
								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
									TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
														"Unable to resolve hostname for " + aaHostName);
								aaRel.setIPAddress("N/A");
							}
							aaRelations.add(aaRel);
						} catch(java.rmi.RemoteException exc) {
							exc.printStackTrace(System.err);
						}
					}
				}
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		
		return psView;
	}

	private HashMap createIpMap() {
		final String METHOD = "createIpMap()";
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MID , this, METHOD );

		HashMap ipMap = new HashMap();
		// Builds a map from probe octigate id to the socket address string of its data source. A
		// visitor is used either directly as a BasePsVisitor or through the delegate of a
		// QueuedPsVisitor. Other visitor types add nothing. If two addresses give the same probe
		// id, the later one in the list overwrites the earlier.
		ArrayList allIps = ProbeDataSourceFactory.getInstance().getSocketAddresses();
		String ipAddr;
		for( int i = 0; i < allIps.size(); i++ ) {
			ipAddr = (String)allIps.get( i );
			IProbeDataSource pds = ProbeDataSourceFactory.getInstance().getDataSource( ipAddr );
			IPsVisitor psVisitor = pds.getPsVisitor();
			try {
				// Simple case
				if( psVisitor instanceof BasePsVisitor ) {
					BasePsVisitor basePsVisitor = (BasePsVisitor)psVisitor;
					String probeId = basePsVisitor.getWasName().getOctigateId();
					ipMap.put( probeId, ipAddr );
				}else if( psVisitor instanceof QueuedPsVisitor ) {
					// Queued case: look at the delegate visitor
					QueuedPsVisitor qPsVisitor = (QueuedPsVisitor)psVisitor;
					IPsVisitor dPsVisitor = qPsVisitor.getDelegVisitor();
					if( dPsVisitor instanceof BasePsVisitor ) {
						BasePsVisitor basePsVisitor = (BasePsVisitor)dPsVisitor;
						String probeId = basePsVisitor.getWasName().getOctigateId();
						ipMap.put( probeId, ipAddr );
					}
				}
			} catch( java.lang.ClassCastException ccExc ) {
				TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception " );
				TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, ccExc );
			}
		}

		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
			TRC_LOGGER.exit( LogLevel.DEBUG_MID , this, METHOD );

		return ipMap;
	}
    
// Static Util Functions

	/**
	 * SelfDestructSequence exits the JVM shortly after the Publish Server
	 * has been stopped.
	 */
	static class SelfDestructSequence extends Thread {

		private final PsServicability owner;

		SelfDestructSequence( PsServicability servicability ) {
			owner = servicability;
		}

		/**
		 * Prints a notice, waits half a second, then ends the JVM with status 0. An interrupt only
		 * shortens the wait.
		 */
		public void run() {
			final String METHOD = "run()";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
			
			System.out.println( "Stopping PS in 1 second" );
			try {
				Thread.sleep( 500 ); // wait .5 seconds before exiting
			} catch( InterruptedException intExc ) {
				// IGNORE.
			}
			// Terminates the whole JVM, including every other thread, whatever this method's
			// caller or the remote client is doing.
			System.exit( 0 );
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
}
