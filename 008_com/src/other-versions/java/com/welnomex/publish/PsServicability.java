package com.welnomex.publish;

import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.common.log.Log;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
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

/**
 * <P>
 * This class implements the WelnomexServiceIntf interface which is used to
 * manage the publish server as a Welnomex Service.
 *
 * @explicitsynchronization
 *    None.  Multiple invocations of methods in this class are not
 *    correlated.
 *
 *
 */
public class PsServicability implements WelnomexServiceIntf {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Sample Vendor\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright Sample Vendor 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n" +
        "\n" +
        "@(#)65  1.2  ppe.publish/src/java/com/welnomex/publish/PsServicability.java, am_ppe.publish, itcam6 6/21/05 00:49:23\n";

    /**
     * Refers the static instance of the message logger for the PsServer.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
                                                          "com.ibm.tivoli.publish.resource.LogMessages");
    /**
     * Refers the static instance of the trace logger for the PsServer.
     */
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    /**
     * A reference to the PublishServer Instance
     */
    private PSImpl mPsImpl;

    /** Refers the static instance of the common logger */
    private static Log cLog = new Log(PsServicability.class);

    /**
     * Local parameter for the last started time of the
     * PublishServer
     */
    private static Date cStartTime = new Date();

    /**
     * Constructs a PsServicability object.
     *
     * @param psImpl The PublishServer object managed by this
     *  PsServicability object.
     */
    public PsServicability(PSImpl psImpl) {
        final String     METHOD = "PsServicability(PSImpl psImpl)";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        mPsImpl = psImpl;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    } // PsServicability(PSImpl psImpl)

    //# Constructor
    /**
     * Constructs a PsServicability object without a PublishServer.
     *
     */
    public PsServicability() {
        final String     METHOD = "PsServicability()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    } // PsServicability()

    /**
     * The value is set when the class loads and reset by each successful restartService, so ping
     * and the view report the time of the last start.
     */
    public static Date getStartTime() {
        return cStartTime;
    }

    /**
     * CALLED FROM Service Controller
     * Implementation for the WelnomexServiceIntf startService method.
     * This is called on the PublishServer service when it is to be
     * started, if it has been stopped using the stopService method.
     * This implementation has no effect.
     *
     * @explicitsynchronization
     *    This is thread-safe.
     *
     * @exception RemoteException Propagated from caller.
     */
    public void startService()
    throws RemoteException
    {
        final String     METHOD = "startService()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    } // startService()

    /**
     * CALLED FROM Service Controller
     * This method is used to shutdown (not hot stop) the
     * PublishServer. It stops the publish server, then spawns a thread
     * that calls System.exit( 0 ) after a short delay.
     */
    public void stopService()
    throws RemoteException
    {
        final String     METHOD = "stopService()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }


        // Tell the Publish server to stop listener and visitor, then exit
        try {
            mPsImpl.stopServer();
        } catch(IOException ioExc) {
            // Catch the exception.
            // Log the exception.
	    CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
	      "Exception while stopping publish server");
	    CLOGGER.exception(LogLevel.ERROR, this, METHOD, ioExc);
	    MSG_LOGGER.message(LogLevel.ERROR, this, METHOD,"CYNP0060E");
            // then propagate a more abstractly-defined
            // exception.
            throw new RemoteException("Error while stopping", ioExc);
        }
        // The stop has already succeeded by this point; the process exit is handed to a separate
        // thread so this remote call can return to the Service Controller before the JVM goes
        // down. If stopServer throws, no exit is scheduled and the process keeps running.
        SelfDestructSequence selfDestruct =
                            new SelfDestructSequence(this);
        selfDestruct.start();

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    } // stopService()

    /*
     * Dedicated inner class to handle stop of publish server.
     */
    static class SelfDestructSequence extends Thread {
        /**
         * Held only to keep a reference to the owning object; run() never reads it.
         */
        private final PsServicability outer;

        /**
         * Dedicated inner class to handle stop of publish server.
         */
        SelfDestructSequence(PsServicability outer) {
            this.outer = outer;
        }

        /**
         * Waits briefly, then exits the process.
         */
        public void run() {
            final String METHOD = "run()";
            final IExtendedLogger CLOGGER = TRC_LOGGER;

            if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
                CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            }

            // The message says one second but the sleep is 500 ms. An interrupt cuts the wait
            // short without preventing the exit.
            System.out.println("Stopping PS in 1 second");
            try { Thread.sleep(500); } catch (InterruptedException exc) {
            }
            System.out.println("Stopping PS");
            // System.exit does not return, so the trace exit below is never reached.
            System.exit(0);

            if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
                CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /*
     ###########################################################
     * PSM Services *
     ###########################################################
     */
    public Object dumpState()
    throws RemoteException
    {
        final String     METHOD = "dumpState()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Builds a fresh snapshot on each call; nothing is cached between dumps.
        return(getPsView());
    } // dumpState()

    /**
     * Stops the publish server, waits, then starts it again.
     */
    public void restartService()
    throws RemoteException
    {
        // PS Stop
        final String     METHOD = "restartService()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Stop and start share one try block. If stopServer throws, startServer is never
        // attempted, and the server may be left stopped with the caller seeing a RemoteException.
        try {
            mPsImpl.stopServer();
            // Now sleep for some time...
            try { Thread.sleep(10000); } catch (InterruptedException intExc) { /* Do Nothing */ }
            mPsImpl.startServer();
            cStartTime = new Date();
        } catch(IOException ioExc) {
            // Catch the exception.
            // Log the exception.
	    CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
      	        "Exception while restarting PS");
	    CLOGGER.exception(LogLevel.ERROR, this, METHOD, ioExc);
	    MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0061E");

            // then propagate a more abstractly-defined
            // exception.
            throw new RemoteException("Error while restarting PS.", ioExc);
        }

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    } // restartService()

    /**
     * Returns the status of this publish server
     */
    public String ping()
    throws RemoteException
    {
        // Calls Configurator on every ping, so a ping can only succeed once
        // Configurator.getInstance() is usable.
        return("PublishServer " + getComponentId() + " up since " + cStartTime);
    } // ping()

    /**
     * Called to change the log level of all the components of a publish server
     */
    public void changeLogLevel( int level ) throws RemoteException
    {
        final String     METHOD = "changeLogLevel( int level )";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        JLogUtil.setLogLevel(level, MSG_LOGGER, TRC_LOGGER);

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    } // changeLogLevel( int level )

    /**
     * Returns an empty list; no monitored resources are reported.
     */
    public ArrayList getMonitoredResources()
	throws RemoteException
    {
        return(new ArrayList());
    } // getMonitoredResources()

    public String getComponentId()
    {
        return(Configurator.getInstance().getComponentId());
    }

    /**
     * Obtains the view for the objects in publish server
     */
    PublishServerViewBean getPsView()
    {
        final String     METHOD = "getPsView()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if (CLOGGER.isLogging(LogLevel.DEBUG_MID)) {
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        PublishServerViewBean psView=new PublishServerViewBean();
        String componentId = getComponentId();

        psView.setComponentID(componentId);
        String platform =
	    (System.getProperty("os.name")+" "+System.getProperty("os.version"));
        psView.setPlatform(platform);
        try
        {
            InetAddress localHost =
	        InetAddress.getLocalHost();
                    psView.setIPAddress(localHost.getHostAddress());
        }
        catch(UnknownHostException unknownHost)
        {
	    if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
	      CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
	        "Unable to resolve hostname for localhost");
	    }
            psView.setIPAddress("N/A");
        }

        String portNum = Configurator.getInstance().getProperty(
                         "PORT_PS");
        psView.setPortNumber(portNum);
        psView.setStartTime(cStartTime);
        psView.setKernelCodebase(System.getProperty("kernel.codebase"));
        psView.setConnectedKernel(System.getProperty("kernel.rfs.address"));
        psView.setSecurityPolicyFile(System.getProperty("java.security.policy"));
        psView.setTimeoutLimit(Configurator.getInstance().getProperty(
                           "TIMEOUT_LIMIT"));
        psView.setSamplingFrequency(Configurator.getInstance()
                                  .getProperty("REQ_SAMPLING_RATE"));

        // Falls back to 65356 when the property is absent. That is the value passed; it is not 64
        // KiB (65536).
        psView.setBufferSize(Long.toString(
                                Configurator.getInstance()
                            .getPropertyLong(
                                "welnomex.socket.sendBuffer",
                                65356L)
                                     ));

        // Set up the array list and add to return object
        ArrayList probeRelations = new ArrayList();
        ArrayList pmiRelations = new ArrayList();
        ArrayList aaRelations = new ArrayList();
        // The empty lists are attached before they are filled. Later add calls go straight into
        // the bean's relationships, because the same list objects are kept.
        psView.setDCRelationships(probeRelations);
        psView.setPMIAgentRelationships(pmiRelations);
        psView.setAARelationships(aaRelations);

        // Get List of active servers from BasePsVisitor
        ArrayList activeServers = BasePsVisitor.getActiveServers();

        HashMap ipMap = createIpMap();

        // Create a DC Relationship bean for each active server
        // and add to list
        for ( int i = 0; i < activeServers.size(); i++ )
        {
            String probeId = (String)activeServers.get(i);
            if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
              CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
	      "Getting data collector information for PSVisitor for probe " + probeId);
            }
            BasePsVisitor visitor = BasePsVisitor.getInstanceForServer( probeId );
            // A server can be listed as active yet have no visitor; such a probe is left out of
            // every relationship list.
            if ( visitor == null )
            {
                continue;
            }

            // Get a WasName instance
            WasName wasName = visitor.getWasName();

            DataCollectorRelationshipBean relation
                                     = new DataCollectorRelationshipBean();

            // The visitor's own id is used, not the activeServers key. A mismatch is only traced,
            // yet the ipMap lookup below still uses the key, so address and component id can come
            // from different ids.
            relation.setComponentID(wasName.getOctigateId());
            if (!probeId.equals (wasName.getOctigateId())) {
  	      if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                 CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
   "PROBE ID's don't match -- PsVisitor key = " + probeId + " ; WasName value = " + wasName.getOctigateId());
              }
            }
            relation.setAdminServer(wasName.getAdminServerName());
            relation.setApplicationServer(wasName.getAppServerName());

	    //Getting the platform information
            try {
                LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();

                // Build a ServiceAttribute
                ServiceAttribute lookupAttr = new ServiceAttribute("PPEPROBE", relation.getComponentID());

                // Get the corresponding ServiceProxy
                ServiceProxy proxy = null;
                // Calls on the shared lookup agent are serialized here. Only this call site takes
                // the lock.
                synchronized( lookupAgent ) {
                    proxy = lookupAgent.lookup( lookupAttr );
                }
                if ( proxy != null ) {
                    ServiceAttribute realAttr = proxy.getServiceAttribute();
                    relation.setPlatform(realAttr.getPlatformDesc());
                } else {
		    relation.setPlatform("N/A");
		    if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
		      CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
		            "Unable to find probe controller ServiceProxy for Data collector " +
		             relation.getComponentID());
		    }
                } // had proxy
            } catch ( KernelException kernExc ) {
                // Catch the exception.
                // Log the exception.
		CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while communicating with Kernel");
		CLOGGER.exception(LogLevel.ERROR, this, METHOD, kernExc);
		relation.setPlatform("N/A");
            }// end try catch block


            String ipAddrStr = (String) ipMap.get(probeId);

            if ( ipAddrStr != null ) {
                int ipIndex = ipAddrStr.indexOf(":");
                if ( ipIndex != -1 ) {
                    relation.setIPAddress(ipAddrStr.substring(0,ipIndex));
                    relation.setListenPortNumber(ipAddrStr.substring(ipIndex+1));
                } else {
                    // should never get to here, but ...
                    relation.setIPAddress("N/A");
                    relation.setListenPortNumber("N/A");
                }
            } else {
                // no socket address found for this probe
                                        relation.setIPAddress("N/A");
                                        relation.setListenPortNumber("N/A");
            }

            probeRelations.add(relation);
            // Now get relevant PMI information
            IPmi pmiTask = visitor.getPmiTask();
            if ( pmiTask != null ) {
		PMIAgentRelationshipBean pmiView=new PMIAgentRelationshipBean();
                IPmiServerInfo serverInfo = pmiTask.getServerInfo();
                pmiView.setAdminServer(serverInfo.getAdminServerName());
                pmiView.setApplicationServer(serverInfo.getAppServerName());

                try
		{
                    InetAddress pmiAddress =
		        InetAddress.getByName(serverInfo.getNodeName());
                    pmiView.setIPAddress(pmiAddress.getHostAddress());
                }
                catch(UnknownHostException unknownHost)
		{
		    if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
		      CLOGGER.log(LogLevel.DEBUG_MIN,
		        this, METHOD,
		        "Unable to resolve hostname for "
		        +serverInfo.getNodeName());
		    }

                    pmiView.setIPAddress("N/A");
                }
                // Get platform from data collectors array
                String pmiProbeId = serverInfo.getOctigateId();
                // Only data collector beans added so far are searched, including the one for this
                // same visitor. A PMI id that matches a later probe, or none at all, gets "N/A".
                for( int j=0; j < probeRelations.size(); j++ ) {
                    DataCollectorRelationshipBean probeBean = (DataCollectorRelationshipBean)probeRelations.get(j);
                    if ( probeBean.getComponentID().equals(pmiProbeId) ) {
                        pmiView.setPlatform(probeBean.getPlatform());
                        break;
                    }
                }
                if (pmiView.getPlatform() == null) {
                    pmiView.setPlatform("N/A");
                }
                pmiRelations.add(pmiView);
            }

            // Now get relevant AA information
            AaGateway aaGateway = visitor.getAaGateway();
            if ( aaGateway != null ) {
                ArchiveAgentService aaService = null;
                // The producer registered under the key "method" is assumed to be a
                // QueuedProducer; any other type throws ClassCastException out of getPsView.
                QueuedProducer queuedProducer =
                    (QueuedProducer)aaGateway.getProducer("method");
                if ( queuedProducer != null ) {
                    aaService = queuedProducer.getAaService();
                }
                if ( aaService != null  ) {
                    try {
			Object dumpy = aaService.dumpState();
	                if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                          CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Dump State is " + dumpy.getClass().getName());
			}
                        // dumpState is expected to return a HashMap whose "server" entry is a
                        // Properties holding the server.* keys read below. Another shape throws a
                        // runtime exception, and only RemoteException is caught here.
                        HashMap aaHash = (HashMap)dumpy;
                        Properties aaProps = (Properties)aaHash.get("server");

			ArchiveAgentRelationshipBean aaRelation = new ArchiveAgentRelationshipBean();

	                 if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                          CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " AA up since " + (String)aaProps.get("server.startup.time"));
			}

                        aaRelation.setComponentID((String)aaProps.get("server.componentid"));
                        aaRelation.setListenPortNumber((String)aaProps.get("server.port"));
                        aaRelation.setPlatform((String)aaProps.get("server.platform"));
                        String aaHost = (String)aaProps.get("server.host");
	                if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                          CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " AA Host = " + aaHost);
			}

 			try
 		        {
 		            // If "server.host" is missing, aaHost is null. InetAddress.getByName(null)
 		            // then resolves the loopback address rather than failing.
 		            InetAddress aaAddress =
 		                InetAddress.getByName(aaHost);
 		            aaRelation.setIPAddress(aaAddress.getHostAddress());
 		        }
 		        catch(UnknownHostException unknownHost)
 		        {
			    if(CLOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			      CLOGGER.log(LogLevel.DEBUG_MIN,
			        this, METHOD,
			        "Unable to resolve hostname for " + aaHost);
			    }

			    aaRelation.setIPAddress("N/A");
 		        }
			aaRelations.add(aaRelation);
                    } catch ( RemoteException remExc ) {
                        // A remote failure drops only this archive agent entry; the rest of the
                        // view is still returned.
                        remExc.printStackTrace(System.err);
                    }
                }
            }
        }

        if ( CLOGGER.isLogging(LogLevel.DEBUG_MID) ) {
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        return (psView);
    }


    /**
    * This method will construct a HashMap mapping OCTigate id
    * to a socket address info. The socket address is known to the
    * IProbeDataSource objects and the probeId to their PsVisitor
    * objects, so each data source's address is paired with the
    * probeId of its visitor (or of the visitor a QueuedPsVisitor
    * delegates to).
    * @return  a HashMap mapping OCTigate id to a socket address info.
    */
    private HashMap createIpMap()
    {
        final String METHOD = "createIpMap()";
        final IExtendedLogger CLOGGER = TRC_LOGGER;

        if(CLOGGER.isLogging(LogLevel.DEBUG_MID))
            CLOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // If two data sources resolve to the same probe id, the later socket address overwrites
        // the earlier one.
        HashMap ipMap = new HashMap();
        ArrayList socketAddrs =
            ProbeDataSourceFactory.getInstance().getSocketAddresses();

        for ( int i = 0; i < socketAddrs.size(); i++ )
        {
            String ipAddr = (String) socketAddrs.get(i);

            IProbeDataSource probeDataSource =
                ProbeDataSourceFactory.getInstance().getDataSource(ipAddr);

            // Every address returned by getSocketAddresses is assumed to have a data source; a
            // null there throws NullPointerException out of the loop.
            IPsVisitor visitor = probeDataSource.getPsVisitor();

            try
            {
                if (visitor instanceof BasePsVisitor)
                {
                    BasePsVisitor psVisitor = (BasePsVisitor) visitor;
                    String probeId =
                        psVisitor.getWasName().getOctigateId();
                    ipMap.put(probeId, ipAddr);
                }
                else if (visitor instanceof QueuedPsVisitor)
                {
                    QueuedPsVisitor queuedVisitor = (QueuedPsVisitor) visitor;
                    // Only one level of delegation is unwrapped. A queued visitor wrapping another
                    // queued visitor adds no entry.
                    IPsVisitor delegVisitor = ((QueuedPsVisitor) queuedVisitor).getDelegVisitor();
                    if (delegVisitor instanceof BasePsVisitor)
                    {
                        BasePsVisitor psVisitor = (BasePsVisitor) delegVisitor;
                        String probeId =
                            psVisitor.getWasName().getOctigateId();
                        ipMap.put(probeId, ipAddr);
                    }
                }
            }
           /**
            * Catching a ClassCastException will help to zero-in
            * on which object didn't "cast" successfully
            */
            catch (ClassCastException e)
            {
                // A failed cast skips only this address; the loop goes on with the rest.
                CLOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception ");
                CLOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            }

        }

        if(CLOGGER.isLogging(LogLevel.DEBUG_MID))
            CLOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

        return ipMap;
    }

} // class PsServicability
