/*
 * Runs the message dispatcher as a long-lived RMI service. main installs an RMI security manager,
 * creates the EmailEngine singleton, then builds this object, whose constructor exports it over
 * RMI using the port and optional bind address the EmailEngine supplies, joins the kernel and
 * applies the system configuration. The main thread then sleeps in goToSleep until shutdown,
 * reached directly or through stopService, leaves the kernel, sets the static shutdown flag and
 * interrupts that thread, which then exits the JVM. Remote callers can also reach the EmailEngine,
 * an SNMP agent proxy and a state dump, and configuration updates copy SNMP host, port and
 * community into the SNMPAgent.
 */
package com.welnomex.trapdispatcher;

import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.welnomex.trapdispatcher.emailengine.EmailEngineImpl;
import com.welnomex.trapdispatcher.emailengine.EmailEngineInfo;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.snmp.SNMPAgent;
import com.welnomex.trapdispatcher.snmp.SnmpAgentInfo;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RMISecurityManager;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Properties;

/** 
 * TrapDispatcher implements the Message Dispatcher service.
 * It gives remote access to the EmailEngine and the SNMPAgent and
 * passes the SNMP settings of the system configuration to the SNMPAgent.
 */
public class TrapDispatcherImpl extends WelnomexService
    implements TrapDispatcherIntf
{
    static public final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-L62\n\n" +
        "(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n" +
        "@(#)11  1.1.1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/TrapDispatcherImpl.java, am_messagedispatcher, itcam6, 20050517010005 5/12/05 16:00:29\n";

    private static final String copyright =
        "(c) 2002-2003 Globex Inc.\n" +
        "All Rights Reserved\n";

    // Logging Objects
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger( "CYN.msg.messagedispatcher", 
        "com.ibm.tivoli.messagedispatcher.resource.LogMessages" );
    /**
     * These statics are shared between the main thread parked in goToSleep and the RMI threads
     * that run shutdown; serviceID and componentID are written once by the constructor.
     */
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger( "CYN.trc.messagedispatcher" );
    // Shutdown variable for shutting down Message Dispatcher
    private static boolean shutdown = false;
    // Thread refernce to the running thread
    private static Thread thread = null;
    // ServiceID from Kernel
    private static String serviceID = null;
    // Component Name
    private static String componentID = null;

    // RMI port and Start Date
    private int port;
    /**
     * port is both the RMI export port and the port advertised to the kernel in join; startDate is
     * only read by ping.
     */
    private Date startDate;

    /**
     * Exports this service over RMI, joins the kernel and loads
     * the system configuration
     */
    public TrapDispatcherImpl() throws KernelException, java.rmi.RemoteException
    {
        final String METHOD = "TrapDispatcherImpl()";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, this, METHOD );

	// Get the Component ID
        componentID = EmailEngineImpl.getInstance().getComponentID();

        // Record Start Date
        startDate = new java.util.Date();

        // Export the remote object
        port = EmailEngineImpl.getInstance().getPort();
        // With a non-null bind address the object is exported through the custom server and client
        // socket factories; with null, RMI's default sockets are used on the same port.
        String bindip= EmailEngineImpl.getInstance().getBindIp();

        if (bindip != null) {
            CynServerSocketFactory ssf = new CynServerSocketFactory(2222, bindip);
            CynClientSocketFactory csf = new CynClientSocketFactory(2222, 60000);
            UnicastRemoteObject.exportObject(this, port, csf, ssf);
        } else {
            UnicastRemoteObject.exportObject(this, port);
        }
        
        // Join To The Kernel Infrastructure
        ServiceAttribute attr = new ServiceAttribute("MESSAGEDISPATCHER",componentID, port);
        // join returns the kernel's service ID, kept statically because shutdown needs it for
        // leave; the attribute advertises the same port the object was exported on.
        serviceID = join(this, attr);

        // A KernelException here is only logged, so the service stays up without SNMP settings; a
        // RemoteException from updatedSystemConfig, such as for an unparsable SNMP_PORT, is not
        // caught and leaves the constructor.
        try
        {
            loadSystemConfig();
        } catch ( KernelException kernExc ) {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Unable to load System configuration from kernel" );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, kernExc );
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNM0001E" );
        }
               
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this, METHOD );
    }

    protected void loadSystemConfig() throws java.rmi.RemoteException, KernelException
    {
        final String METHOD = "loadSystemConfig()";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, this, METHOD );
        
        SystemConfigAgent agent = new SystemConfigAgent();
        SystemConfig sysConfig = agent.getSystemConfig();
        // A null configuration is reported, while a configuration whose detail is null is skipped
        // here without any message.
        if ( sysConfig == null )
        {
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNM0002E" );
        }
        if ( sysConfig != null && sysConfig.getDetail() != null )
        {
            updatedSystemConfig( sysConfig );
        }
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Method to shutdown Trap Dispatcher
     */
    public void shutdown() throws java.rmi.RemoteException
    {
        // The flag must be set before the interrupt, because goToSleep reads it only after waking
        // and an interrupt seen with the flag still false just sends the thread back to sleep.
        // thread is assigned in goToSleep, so this relies on main having reached it.
        final String METHOD = "shutdown()";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, this, METHOD );

        // Issue a leave call
        try
        {
            // A failed leave is logged and shutdown carries on, so the process still exits.
            leave( serviceID );
        } catch ( com.welnomex.kernel.common.KernelException e ) {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while leaving kernel" );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNM0003E" );
        }

        // Set Shutdown flag to true
        shutdown = true;
        // wake the sleeping main thread
        thread.interrupt();
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Main method for stating Trap Dispatchers
     * It then sleeps until a shutdown is requested
     */
    public static void main( String args[] )
        throws Exception
    {
        final String METHOD = "main ( String args[] )";
        final String CLASS = "TrapDispatcherImpl";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, CLASS, METHOD );

        // The security manager is put in place before the constructor performs any RMI export.
        if ( System.getSecurityManager() == null )
            System.setSecurityManager( new RMISecurityManager() );

        // Create EmailEngine Instance

        try
        {
            // Building the singleton first lets the constructor read componentID, port and bind
            // address from it; a failure is only logged, and the constructor then calls
            // getInstance itself.
            EmailEngineImpl.getInstance();
        } catch ( java.lang.Exception aie ) {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "Exception while creating EmailEngine" );
            TRC_LOGGER.exception( LogLevel.ERROR, CLASS, METHOD, aie );
            MSG_LOGGER.message( LogLevel.ERROR, CLASS, METHOD, "CYNM0004E" );
        }

        try
        {
            // The instance is not kept in a variable; the RMI export holds it for remote calls. A
            // KernelException ends the process with status -1, while a RemoteException leaves main
            // through its throws clause.
            new TrapDispatcherImpl();
        } catch ( KernelException ke ) {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "Exception while creating TrapDispatcher" );
            TRC_LOGGER.exception( LogLevel.ERROR, CLASS, METHOD, ke );
            MSG_LOGGER.message( LogLevel.ERROR, CLASS, METHOD, "CYNM0005E" );
            System.exit(-1);
        }

        if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
            MSG_LOGGER.message( LogLevel.INFO, CLASS, METHOD, "CYNM0006I" );

        // Put the MD to sleep
        goToSleep();
        
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, CLASS, METHOD );
    }

    /**
     * Utility method that puts the Trap Dispatcher Service to Sleep
     */
    private static void goToSleep()
    {
        final String METHOD = "goToSleep()";
        final String CLASS = "TrapDispatcherImpl";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, CLASS, METHOD );

        // Recording the current thread is what lets shutdown interrupt it from an RMI thread.
        thread = Thread.currentThread();

        while ( true )
        {
            try
            {
                // 3600000 ms is one hour; a timeout, or an interrupt without the shutdown flag,
                // loops back to sleep, so the only way out is System.exit below.
                thread.sleep( 3600000 );
            } catch ( InterruptedException e ) {
                if ( shutdown )
                {
                    if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
                        MSG_LOGGER.message( LogLevel.INFO, CLASS, METHOD, "CYNM0007I" );
                    // Sleep for around a second before exiting
                    try
                    {
                        // The pause gives the thread that ran shutdown time to return before
                        // System.exit ends the whole JVM, that thread included.
                        thread.sleep( 1000 );
                    } catch ( InterruptedException ie ) {
                    }
                    System.exit( 0 );
                }
            }
        }
    }

    public void startService() throws java.rmi.RemoteException
    {
    }

    public void restartService() throws java.rmi.RemoteException
    {
    }

    public java.util.ArrayList getMonitoredResources() throws java.rmi.RemoteException
    {
        return null;
    }

    public void stopService() throws java.rmi.RemoteException
    {
        // A remote stop follows the same leave, flag and interrupt path as a direct shutdown call.
        shutdown();
    }		

    /**
     * Method to Dump State of Trap Dispatcher
     */
    public Object dumpState() throws java.rmi.RemoteException
    {
        final String METHOD = "dumpState()";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, this, METHOD );

        // System.getProperty gives null for any of these properties not set at launch, and that
        // null is stored as is.
        TrapDispatcherInfo tdInfo = new TrapDispatcherInfo();
        // Get Properties
        tdInfo.setPolicyFilePath( System.getProperty("java.security.policy") );
        tdInfo.setKernelCodebase( System.getProperty("kernel.codebase") );
        tdInfo.setConnectedKernel( System.getProperty( "kernel.rfs.address" ) );

        // Dump State of Email Engine
        EmailEngineInfo info = (EmailEngineInfo)EmailEngineImpl.getInstance().dumpState();
        tdInfo.setEmailEngineInfo( info );

        // Dump State of Snmp Agent
        SnmpAgentInfo snmpInfo = (SnmpAgentInfo)SNMPAgent.getInstance().dumpState();
        tdInfo.setSnmpAgentInfo( snmpInfo );

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this, METHOD );

        return tdInfo;
    }

    public String ping() throws java.rmi.RemoteException
    {
        // The reply is "MessageDispatcher ", the componentID, " up since " and startDate in
        // Date.toString form.
        return "MessageDispatcher " + componentID + " up since " + startDate;
    }

    public void changeLogLevel( int level ) throws java.rmi.RemoteException
    {
        final String METHOD = "changeLogLevel(int level)";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, this, METHOD );

        // One level value is applied to both the message and the trace logger.
        JLogUtil.setLogLevel( level, MSG_LOGGER, TRC_LOGGER );

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this, METHOD );
    }

    public EmailEngineIntf getEmailEngine() throws java.rmi.RemoteException
    {
        return EmailEngineImpl.getInstance();
    }

    public SnmpAgentIntf getSnmpAgent() throws java.rmi.RemoteException
    {
        // Remote callers get the agent's proxy object, not the SNMPAgent singleton itself.
        return SNMPAgent.getInstance().getSnmpAgentProxy();
    }

    /**
     * Method to handle changes in system configuration
     */
    public void updatedSystemConfig( SystemConfig sysConfig ) throws java.rmi.RemoteException
    {
        final String METHOD = "updatedSystemConfig( SystemConfig sysConfig )";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.entry(  LogLevel.DEBUG_MID, this, METHOD );
        
        // This null check also covers calls that do not come through loadSystemConfig, which
        // checks the detail itself.
        Properties properties = sysConfig.getDetail();
        if ( properties == null )
        {
            if ( MSG_LOGGER.isLogging( LogLevel.ERROR ) )
                MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNM0002E" );
            return;
        }

        // Pass the SNMP target details to the SNMPAgent
        String host = properties.getProperty( "SNMP_HOST", "" ).trim();
        // Missing keys default to an empty host, an empty community and port 161; all three values
        // are trimmed, so " 1162 " parses as 1162.
        int port = 161;
        String portstr = properties.getProperty( "SNMP_PORT", "161" ).trim();
        try
        {
            port = Integer.parseInt( portstr );
        } catch ( Exception e ) {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Exception while parsing Port String " + portstr );
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, e );
            MSG_LOGGER.message( LogLevel.ERROR, this, METHOD, "CYNM0008E" );
            // An unparsable port such as "abc" ends the update before the SNMPAgent is called, so
            // its earlier peer settings stay in place.
            throw new java.rmi.RemoteException( "Exection while processiong SNMP port", e );
        }
        String communityStr = properties.getProperty( "SNMP_COMMUNITY", "" ).trim();
        try
        {
            // Any failure inside the SNMPAgent reaches the caller wrapped in a RemoteException.
            SNMPAgent.getInstance().setSnmpPeerParameters( host, port, communityStr );
        } catch ( Exception e ) {
            throw new java.rmi.RemoteException( "Exception while setting snmp parameters", e );
        }

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
            TRC_LOGGER.exit(  LogLevel.DEBUG_MID, this, METHOD );
    }

    /**
     * Removal of a configuration leaves the SNMPAgent's current peer settings unchanged.
     */
    public void removedSystemConfig( SystemConfig sysConfig ) throws java.rmi.RemoteException
    {
    }

}
