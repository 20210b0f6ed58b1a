package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.welnomex.common.util.StringUtil;
import com.welnomex.common.uuid.UUIDGenerator;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.avm.PSAVMData;
import com.welnomex.kernel.avm.ProbeAVMData;
import com.welnomex.kernel.codebase.HTTPCodebaseServer;
import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ProbeConfigNotification;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ScheduleConfigNotification;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigNotification;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.common.TrapConfigNotification;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.config.HeapScheduleConfigUtil;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.config.OctigateConfig;
import com.welnomex.kernel.config.ProbeConfigUtil;
import com.welnomex.kernel.config.PropertyUtil;
import com.welnomex.kernel.config.ScheduleConfigUtil;
import com.welnomex.kernel.config.SystemConfigUtil;
import com.welnomex.kernel.config.TrapConfigUtil;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;
import com.welnomex.kernel.rfs.RFSServer;
import com.welnomex.kernel.rmi.CynExpThreadPool;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.welnomex.kernel.rmi.WelnomexRMIProxy;
import com.welnomex.model.ServerStat;
import com.welnomex.model.ServerStatsRecord;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.welnomex.probe.nodeauth.AMCryptoManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * This is the kernel's RMI delegate. It holds the registration and probe tables, and init starts
 * the contract monitor, codebase server, AVM reporter and RFS server threads, each unless its
 * disable flag is set. The most recently constructed instance is exposed through getInstance.
 * <p>
 * Kernel side of the RMI interface: keeps the service registrations and picks which registered
 * service answers a lookup.
 * <p>
 * RMI-facing kernel service that stores probe configurations through ProbeConfigUtil and mirrors
 * them into the SERVERS, MAP_GR_SE and MOD_HISTORY tables using the static database settings
 * below. Public methods report failure as 0 or null rather than throwing.
 * <p>
 * Remote delegate of the kernel. Among others it offers the operations for trap,
 * schedule and system configurations, and the notifications sent to subscribed
 * components when those configurations change.
 * <p>
 * Kernel-side RMI delegate: keeps heap-dump schedules in the database and pushes each change to
 * the probe's service, and reads controller properties from probeInfoDB, keyed by controller ID.
 * <p>
 * Remote entry point of the kernel; probeInfoDB maps full controller IDs to ControllerAVMData and
 * is read by several of the methods below.
 */
public class KernelRMIDelegate implements Kernel, CynRMIDelegate,
        KernelLocalIntf, KernelConstant {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n" +
    "5724-L62\n\n" +
    "(C) Copyright Example Corp. 2005,2010 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
    "@(#)53   1.8.8.4   itcam.ms/kernel.core/java/com/welnomex/kernel/core/KernelRMIDelegate.java, itcam.ms-kernel.core, itcam_wr_7102 10/22/10 07:25:34\n";

    public static final String ID =
        "@(#)53   1.8.8.4   itcam.ms/kernel.core/java/com/welnomex/kernel/core/KernelRMIDelegate.java, itcam.ms-kernel.core, itcam_wr_7102 10/22/10 07:25:34";

    public static final String MAINT = "@(#) PK47707 PK50897 PK28351 183812 PK69334 193573 195020 195301 194414 196158 196738 198578 198276 PM05082 209527 PM33027 PM51288 212770 PM58205 212836212794";

    static int   aa_start_count = 0;

    private final String PPECONTROLLER_GETADMINSERVERNAME_METHOD_NAME  = "getAdminServerName";
    private final String PPECONTROLLER_GETAPPSERVERNAME_METHOD_NAME    = "getAppServerName";
    private final String PPECONTROLLER_GETLISTENINGPORT_METHOD_NAME    = "getListeningPort";
    private final String PPECONTROLLER_GETMONITORINGLEVEL_METHOD_NAME  = "getMonitoringLevel";
    private final String PPECONTROLLER_GETAPPSERVERINFO_METHOD_NAME    = "getAppServerInfo";
    private final String PPECONTROLLER_GETJREINFO_METHOD_NAME          = "getJREInfo";
    private final String APPSERVERINFO_GETPRODUCTVERSION_METHOD_NAME   = "getProductVersion";
    private final String JREINFO_GETMINIMUMHEAPSIZE_METHOD_NAME        = "getMinimumHeapSize";
    private final String JREINFO_GETMAXIMUMHEAPSIZE_METHOD_NAME        = "getMaximumHeapSize";

    private final String PPEPUBLISH_SENDAVAILABILITYNOTIFICATION_METHOD_NAME    = "sendAvailablityNotification";

    private final String AASERVICE_SETCOMPONENTID_METHOD_NAME          = "setComponentID";
    private final String AASERVICE_GETPRODUCER_METHOD_NAME             = "getProducer";

    private final String PRODUCER_ENQUEUE_METHOD_NAME                  = "enqueue";
    
    private final String POLLINGAGENT_MANAGE_METHOD_NAME               = "manage";
    private final String POLLINGAGENT_UNMANAGE_METHOD_NAME             = "unmanage";
	private final String POLLINGAGENT_GETWEBSERVERSLIST_METHOD_NAME    = "getManagedWebServers";
    private final String POLLINGAGENT_ADDWEBSERVER_METHOD_NAME         = "addWebServer";
    private final String POLLINGAGENT_REMOVEWEBSERVER_METHOD_NAME      = "removeWebServer";
    private final String POLLINGAGENT_ISWEBSERVERMANAGED_METHOD_NAME   = "isWebServerManaged";

	private final String PS_DELAY_NAME                                 = "kernel.accept.request.duration";

    /**
     * Minutes after the first publishing server joins during which PPEPUBLISH lookups return null;
     * for example 5 gives 5*60*1000 = 300000 ms.
     * <p>
     * Seconds for accepting requests, read from kernel.accept.request.duration with a default of
     * 3.
     */
    private int PS_DELAY;

    public static final int DEFAULT_GPS_MASK_LENGTH = 10;
    public static final String GPS_MASK_PROP_NAME = "GPSMASK";
    public static final String GPS_ENABLED_PROP_NAME = "gps.enableGPS";
    public static final String GPS_MASK_LENGTH_PROP_NAME = "gps.gpsMaskLength";
    public static final int DEFAULT_STATUS_UPDATE_TIME = 60000;
    public static final int DC_SERVER_MAP_UPDATE_TIME = 60 * 1000; 

    // DC server name alias map
    public static long dcServerNameMapLastUpdate = 0;
    public static Hashtable dcServerNameMap = new Hashtable();
    public static boolean dcServerNameMapUpdate = false;

    // Table for storing the registered serivces.
    // key : RegistrationKey object
    // value : MarshalledObject which represents ServiceProxy
    // hashtable database
    // Cache variables
    //Transient keys registered by Probes
    //key = RegistrationKey
    /**
     * Registration database:
     * Key =  RegistrationKey(ServiceAttribute,
     *                      ServiceContract)
     * Value = MarshalledObject of the registered service
     * <p>
     *  REGISTRY for all the services that register with the kernel.
     *  The key is REGISTRATION_KEY which is a composition of
     *  serviceAttribute and serviceContract and the value is the MarshalledObject
     *  of the service.
     */
    Hashtable regDB;
    Hashtable pidDB;
    //Semi-Permanent Controller info registered by DC
    //key = controller componentID, value = ControllerAVMData
    // Probe information per component ID, gathered in an optimized way
    /*
     * This hashtable contains the ControllerAVMData of the ProbeControllers,
     * keyed by the full controller ID.
     */
    /**
     * Probe Info Database:
     * Key =  component id
     * Value = ControllerAVMData
     */
    Hashtable probeInfoDB;
    /**
     * Unavailable Probe Database:
     * Key =  genericProbeId
     */
    Hashtable unavailProbesDB;
    // indexes for registration database
    /**
     * Indexes for the registry
     * <p>
     * Secondary Registry that would be used for traversing the regDB
     * and which will help in reverse lookup of the regDB to retrieve various services.
     */
    Hashtable indexByComponentID; 
    /**
     * indexByServiceID is handed to the subnet policy agent together with regDB during PPEPUBLISH
     * lookups.
     */
    Hashtable indexByServiceID;
    /**
     * Maps a service name to the ServiceProvider recording which service IDs it has already handed
     * out in the current round.
     */
    Hashtable roundRobin;
    //Values being collected from Probes and stored
    //key = ServiceAttribute probe componentID, value = ProbeAVMData (raw)
    /**
     * ProbeAVM storage
     */
    Hashtable rawProbeAVMStore;
    //Values being collected from PS and stored
    //key = ServiceAttribute probe componentID, value = PSAVMData (raw)
    /**
     * PSAVM storage
     */
    Hashtable rawPSAVMStore;
    /**
     * List of componentIDs of PA which connected to MS previously
     * <p>
     * Secondary Registry that will keep pollingAgent to Webservers mapping
     */
    Hashtable indexByPAId = new Hashtable();

    /**
     * Maps an IMS complex ID to the component ID of the publisher it was given, so later lookups
     * from that complex get the same publisher.
     */
    Hashtable imsPStable = null;

    /**
     * Unlike the Hashtable fields, this map is a synchronized HashMap, so it accepts null keys and
     * values.
     */
    private Map controllerDBMap = Collections
	.synchronizedMap(new HashMap());

    // index for load balancing
    /**
     * Variable that holds the last polling agent returned by the lookupPollingAgent method.
     * This is useful for round robin returning of polling agents
     */
    ServiceProxy lastPollingAgent;
    /**
     * lock for polling agent sync
     */
    Object pollingLock = new Object();
    /**
     * lock for polling agent first join sync
     */
    Object firstJoinPALock = new Object();
    /**
     * Guards the round-robin state and firstPSJoinTime, which several lookups can read and change
     * at the same time.
     */
    Object lookupLock = new Object();

    private Properties properties;
    private static int codebasePort;
    private static String codebaseLibPath;
    private static String propertyFileDir;
    private static int rmiPort;
    private static int rfsPort;
    /**
     * Contract duration in milliseconds, stored as contract.duration times 1000.
     */
    private static int duration;
    private static int maxFailureCount;
    private static volatile boolean shutdown = false;
    private static Thread thread = null;

    // database properties
    // Database parameters 
    /**
     * The database settings are static, so every instance connects with the same driver, URL and
     * credentials.
     */
    private static String driver;
    private static String url;
    private static String dbUser;
    private static String dbPassword;
    private static String kernelID;
    private static Date startTime;
    private static long availableCount;
    private static long unavailableCount;
    private static long disabledCount;

    private WelnomexRMIProxy proxy_;

    private ContractMonitor monitor_ = null;
    private HTTPCodebaseServer cbsServer_ = null;
    private RFSServer rfsserver_ = null;
    private AvailabilityReporter avmReporter_ = null;
    /**
     * Status update interval in milliseconds; defaults to 60000.
     */
    private static int statusUpdateTime;
    /**
     * -1 marks that no publish server has joined yet.
     * <p>
     * -1 means no publishing server has joined yet, or the last one found has gone.
     */
    private long firstPSJoinTime = -1;
    private AutoConfiguration autoConfig_ = null;

    private LookupPSAgent psAgent;

    // GPS Token Mode related fields
    private GPSTokenModeManager gpsTokenMgr_;

    private static KernelRMIDelegate instance_;

    public static KernelRMIDelegate getInstance() {
	return instance_;
    }

    // enable GPS token manager
    private static String ENABLE_GPS_TOKEN_MGR = "enable.gps.token.mgr";
    private boolean enableGPSTokenMgr_ = false;

    // flag for disabling optimization of DC ProbeController
    private static String DISABLE_CONTROLLER_OPTIM = "disable.controller.optim";
    private boolean disableControllerOptimization_ = false;

    // flag for disabling optimization of DC CommandAgent
    private static String DISABLE_PROBE_OPTIM = "disable.probe.optim";
    private boolean disableProbeOptimization_ = false;

    // flag for disabling code base server
    private static String DISABLE_CODEBASE_SERVER = "disable.codebase.server";
    private boolean disableCBSServer_ = false;

    // flag for disabling contract monitor
    private static String DISABLE_CONTRACT_MONITOR = "disable.contract.monitor";
    private boolean disableContractMonitor_ = false;

    // flag for disabling AVM Reporter
    private static String DISABLE_AVM_REPORTER = "disable.avm.reporter";
    private boolean disableAVMReporter_ = false;

    // flag for disabling RFS server
    private static String DISABLE_RFS_SERVER = "disable.rfs.server";
    private boolean disableRFSServer_ = false;

    private static String ENABLE_PROBE_STARTFROMMS = "enable.probestart.fromms";
    private boolean disableProbeStartFromMS_ = false;

    public KernelRMIDelegate(WelnomexRMIProxy proxy, Log log, Properties props)
            throws Exception, IOException {

	properties = props;
	regDB = new Hashtable();
	pidDB = new Hashtable();
	probeInfoDB = new Hashtable();
	indexByComponentID = new Hashtable();
	indexByServiceID = new Hashtable();
	roundRobin = new Hashtable();
	rawProbeAVMStore = new Hashtable();
	rawPSAVMStore = new Hashtable();
	imsPStable = new Hashtable();
	unavailProbesDB = new Hashtable();

	// The proxy is set before init, because init passes it to the RFS server and the thread pool.
	// init also runs before instance_ is published, so getInstance returns the previous instance,
	// or null, until construction succeeds.
	setRMIProxy(proxy);
	init();

	instance_ = this;
    }

    public void setRMIProxy(WelnomexRMIProxy proxy) {
	proxy_ = proxy;
    }

    public WelnomexRMIProxy getRMIProxy() {
	return proxy_;
    }

    public void setLog(Log log) {
    }

    public void setProperties(Properties props) {
	properties = props;
    }

    /**
     * Initializes the Kernel and starts its service threads.
     */
    private void init() throws Exception {

	final String METHOD = "init";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	// Properties must be read first because every disable flag checked below is set in
	// initProperties. Before that call, each flag still has its field default of false.
	initProperties();

	// initKernel runs before any service thread starts, so those threads see kernel state that has
	// already been set up.
	initKernel();

	if (!disableContractMonitor_) {
	    monitor_ = new ContractMonitor(this, duration, maxFailureCount,
		    null, properties);

	    monitor_.setPriority(Thread.MAX_PRIORITY);
	    monitor_.setName("CONTRACTMTR");

	    monitor_.start();
	}

	if (!disableCBSServer_) {
	    cbsServer_ = new HTTPCodebaseServer(codebasePort, codebaseLibPath,
		    properties);
	    cbsServer_.setName("CBSERVER");
	    cbsServer_.setPropertyFileDir(propertyFileDir);
	    cbsServer_.start();
	}

	if (!disableAVMReporter_) {
	    AvailabilityReporter avmReporter = new AvailabilityReporter(this);
	    avmReporter_ = avmReporter;
	    avmReporter.setPriority(Thread.MAX_PRIORITY);
	    avmReporter.setName("AVMMANAGER");
	    avmReporter.start();
	}

	// pause before starting RFS
	Thread.currentThread().sleep(2000);
	if (!disableRFSServer_) {
	    // The RFS server and setThreadPoolProps both cast proxy_ to KernelRMIImpl. A proxy of any
	    // other type makes the constructor fail here with ClassCastException.
	    rfsserver_ = new RFSServer((KernelRMIImpl) proxy_, rfsPort,
		    properties);
	    rfsserver_.setName("RFSSERVER");
	    rfsserver_.start();
	}

	if (MSG_LOGGER.isLogging(LogLevel.INFO))
	    MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0008I");

	setThreadPoolProps();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    // Common function to parse for a particular property and pick out the
    // value
    private boolean getBoolean(String name, String def) {

	// A null name or missing properties yields false, and so does an unparsable value.
	// Boolean.valueOf returns true only for "true", ignoring case, so "yes" or "1" read as false.
	boolean res = false;
	if (name == null || properties == null) {
	    return res;
	}

	String val = properties.getProperty(name, def);
	if (val != null) {
	    try {
		res = Boolean.valueOf(val);
	    } catch (Throwable e) {
		TRC_LOGGER.exception(LogLevel.ERROR, this, "getBoolean", e);
	    }
	}
	return res;

    }

    // Init Kernel properties
    private void initProperties() {

	final String METHOD = "initProperties";

	// enable GPS token manager.  disabled by default
	enableGPSTokenMgr_ = getBoolean(ENABLE_GPS_TOKEN_MGR, "false");
	TRC_LOGGER
		.log(LogLevel.INFO, this, METHOD,
			"Enable GPS token manager: " + enableGPSTokenMgr_);

	// ProbeController optimization.  enabled by default
	disableControllerOptimization_ = getBoolean(DISABLE_CONTROLLER_OPTIM,
		"false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable ProbeController optimization: "
		+ disableControllerOptimization_);

	// enable DC optimization.  enabled by default
	disableProbeOptimization_ = getBoolean(DISABLE_PROBE_OPTIM, "false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable DC CommandAgent optimization: "
		+ disableProbeOptimization_);

	// disable Contract Monitor.  enabled by default
	disableContractMonitor_ = getBoolean(DISABLE_CONTRACT_MONITOR, "false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable Contract Monitor: " + disableContractMonitor_);

	// disable CBSServer .  enabled by default
	disableCBSServer_ = getBoolean(DISABLE_CODEBASE_SERVER, "false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable Code base server: " + disableCBSServer_);

	// disable AVM Reporter.  enabled by default
	disableAVMReporter_ = getBoolean(DISABLE_AVM_REPORTER, "false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable AVM reporter: " + disableAVMReporter_);

	// disable RFS server.  enabled by default
	disableRFSServer_ = getBoolean(DISABLE_RFS_SERVER, "false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable RFS server: " + disableRFSServer_);

	// Disable probe start when a DC is registered with MS   
	this.disableProbeStartFromMS_ = getBoolean(ENABLE_PROBE_STARTFROMMS,
		"false");
	TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
		"Disable probe start from MS for DCs: "
		+ disableProbeStartFromMS_);

    }

    /**
     * This builds a comma-separated list in this fixed order: maxPoolSize, minPoolSize,
     * poolSizeIncrement, threadPriority, threadTaskTimeOut, idleThreadTimeOut. With no overrides
     * the result is "30,5,5,5,180000,600000", the same as the fallback below. Values are trimmed
     * but not validated, so a bad number reaches setThreadPoolProperties unchanged.
     */
    private void setThreadPoolProps() {
	final String METHOD = "setThreadPoolProps";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	String props = "";
	String name = "KernelRMIThreadPool";
	try {
	    if (properties != null) {
		String temp = properties.getProperty(name
			+ ".threadpool.maxPoolSize", "30");

		if (temp != null) {
		    temp = temp.trim();
		}
		// getProperty with a default never returns null here, so the null checks only guard the
		// trim.
		props += temp + ",";
		/* find and set kernel min pool size property */
		temp = properties.getProperty(name + ".threadpool.minPoolSize",
			"5");

		if (temp != null) {
		    temp = temp.trim();
		}

		props += temp + ",";

		/* find and set kernel pool increment property */
		temp = properties.getProperty(name
			+ ".threadpool.poolSizeIncrement", "5");

		if (temp != null) {
		    temp = temp.trim();
		}

		props += temp + ",";

		/* find and set kernel pool thread priority property */
		temp = properties.getProperty(name + ".threadpool.threadPriority",
			"5");

		if (temp != null) {
		    temp = temp.trim();
		}

		props += temp + ",";

		/* find and set kernel taskTimeOut property */
		temp = properties.getProperty(name
			+ ".threadpool.threadTaskTimeOut", "180000");

		if (temp != null) {
		    temp = temp.trim();
		}

		props += temp + ",";

		/* find and set kernel idleThreadTimeOut property */
		temp = properties.getProperty(name
			+ ".threadpool.idleThreadTimeOut", "600000");

		if (temp != null) {
		    temp = temp.trim();
		}

		// The last value takes no trailing comma, so the list always holds exactly six fields.
		props += temp;
	    } else { // properties == null
		props = "30,5,5,5,180000,600000";
	    }

	    ((KernelRMIImpl) this.proxy_).setThreadPoolProperties(props);
	} catch (Exception e) {

	    TRC_LOGGER.exception(LogLevel.ERROR, this, "setThreadPoolProps", e);
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

    private boolean alertPS(String componentID, boolean available) {
	final String METHOD = "alertPS";
	boolean psAlerted = false;
	ServiceProxy proxy = null;
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentID);

	try {
	    // A null relationship means no publish server owns this component, so nothing is looked up
	    // and the result is false.
	    String psID = getRelationshipByClientID(componentID);

	    if (psID != null) {
		if (!available) {
		    if (KernelRMIDelegate.MSG_LOGGER.isLogging(LogLevel.INFO))
			KernelRMIDelegate.MSG_LOGGER.message(LogLevel.INFO,
				this, "alertPS", "CYNK0009I", new String[] {
				psID, componentID });
		}

		else {
		    if (KernelRMIDelegate.MSG_LOGGER.isLogging(LogLevel.INFO))
			KernelRMIDelegate.MSG_LOGGER.message(LogLevel.INFO,
				this, "alertPS", "CYNK0072I", new String[] {
				psID, componentID });
		}

		ServiceAttribute attr = new ServiceAttribute(
			"PPEPUBLISH", psID);

		proxy = lookup(attr);

		if (proxy != null) {

		    Object obj = proxy.getService();

		    // The publish service is reached by reflection with the signature (String, primitive
		    // boolean). Boolean.TYPE must match the remote method exactly, or getMethod throws
		    // NoSuchMethodException, which the generic catch below logs.
		    Method method = obj
			    .getClass()
			    .getMethod(
				    PPEPUBLISH_SENDAVAILABILITYNOTIFICATION_METHOD_NAME,
				    new Class[] {
					    String.class,
					    Boolean.TYPE });
		    method.invoke(obj, new Object[] { componentID,
			    new Boolean(available) });
		}

		// True only when the publish server was found and the notification was sent.
		psAlerted = (proxy != null);
	    } else {
		TRC_LOGGER
			.log(LogLevel.DEBUG_MIN, this, METHOD,
				"Publish Server for component " + componentID
					+ " is not available.");
		psAlerted = false;
	    }

	} catch (InvocationTargetException ite) {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "alertPS", ite);
	    psAlerted = false;
	} catch (Exception e) {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "alertPS", e);
	    psAlerted = false;
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, psAlerted);

	return psAlerted;
    }

    /**
     * This counts how many times each generic probe ID has been reported unavailable. The first
     * report stores 1, and each later one adds 1, so three reports leave a count of 3. Check and
     * put are separate Hashtable calls, so two threads calling at once can lose an increment.
     */
    private void updateUnavailDB(String genericID) {
	final String METHOD = "updateUnavailDB";
	int countUnavail = 1;
	if (unavailProbesDB.containsKey(genericID)) {
	    countUnavail = ((Integer) unavailProbesDB.get(genericID))
		    .intValue() + 1;
	}
	unavailProbesDB.put(genericID, new Integer(countUnavail));
	TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
		"Added generic probeId " + genericID
			+ " to unavailProbesDB, count=" + countUnavail);

    }

    /**
     * This returns null when the component ID is not indexed. Hashtable also throws
     * NullPointerException for a null ID.
     */
    private RegistrationKey findKeyByComponentID(String componentID) {
	final String METHOD = "findKeyByComponentID";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentID);
	RegistrationKey result = null;

	result = (RegistrationKey) indexByComponentID.get(componentID);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
	return result;
    }

    /**
     * Entry and exit are traced at DEBUG_MAX when that level is on, otherwise at DEBUG_MIN, so
     * each call is logged at most once per direction.
     */
    private RegistrationKey findKeyByServiceID(String serviceID) {
	final String METHOD = "findKeyByServiceID";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, serviceID);
	else if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, serviceID);

	RegistrationKey result = null;

	result = (RegistrationKey) indexByServiceID.get(serviceID);

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, result);
	else if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
	return result;
    }

    /**
     * A null controller ID returns before the exit trace, so entry is logged without a matching
     * exit. A controller with no AVM data in probeInfoDB is silently ignored.
     */
    private void updateAVMControllerData(String probeControllerID, boolean state) {
	final String METHOD = "updateAVMControllerData";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeControllerID,
		    new Boolean(state));

	if (probeControllerID == null)
	    return;

	ControllerAVMData avmData = (ControllerAVMData) probeInfoDB
		.get(probeControllerID);
	if (avmData != null) {
	    avmData.setIsEnabled(state);
	}

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

    }

	/**
	 * Removes every trace of a departing service: indexes, registration, PID store and per-service
	 * side tables. An unknown service ID does nothing beyond trace logging.
	 */
	public void leave(String serviceID) throws RemoteException {
		final String METHOD = "leave";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, serviceID);

		RegistrationKey key;
		key = findKeyByServiceID(serviceID);
		if (key != null) {
			// if we are in here with a PPECONTROLLER, then we need to work to
			// get rid of his orphans
			if (key.getServiceAttribute().getServiceName().equals(
					"PPECONTROLLER")) {
				// This runs before any index or regDB entry is removed, so the controller's
				// registration is still present while its orphans are handled.
				leaveOnSecondaryHeartBeat(serviceID);
			}

			// remove from indexes
			indexByComponentID.remove(key.getServiceAttribute()
					.getComponentID());
			indexByServiceID.remove(key.getServiceAttribute().getServiceID());
			// remove from db
			regDB.remove(key);

			if (key.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
				String cid = key.getServiceAttribute().getComponentID();
				// The table maps keys to publisher component IDs, so one publisher can own several
				// keys. Every key whose value is this component ID is dropped.
				if (imsPStable.containsValue(cid)) {
					// The loop walks a copy of the keys, so removing entries from imsPStable does
					// not disturb the enumeration.
					Hashtable clone = (Hashtable)imsPStable.clone();
					Enumeration e = clone.keys();
					String ikey;
					while(e.hasMoreElements()){
						ikey = (String)e.nextElement();
						if(((String)imsPStable.get(ikey)).equals(cid)){
							imsPStable.remove(ikey);
						}
					}
				}
			}
			// The PID entry must be removed before the pidDB check below. That check only sees "no
			// clones left" once this clone's PID is gone.
			removePIDStoreElement(key.getServiceAttribute().getComponentID());
			if (key.getServiceAttribute().getServiceName().equals("PPECONTROLLER")) {
				probeInfoDB.remove(key.getServiceAttribute().getComponentID());
				// The server-table row is shared by all clones of one generic ID. It is deleted
				// only when the last controller clone for that generic ID has left.
				if (!pidDB.containsKey(ServiceAttribute
						.getGenericID(key.getServiceAttribute()
								.getComponentID()))) {
					// this was the last probe controller service
					// for this generic ID so remove row from db2 server table
					deleteProbeDataFromServerTable(key.getServiceAttribute()
							.getComponentID());

				}

			}

			if (key.getServiceAttribute().getServiceName().equals("PPEPROBE")) {
				String componentID = key.getServiceAttribute().getComponentID();
				// first, alert the PS
				alertPS(componentID, false);
				// second update data in DB2 unavail database
				String genericID = ServiceAttribute
						.getGenericID(componentID);
				// The PS alert comes first, then the database updates.
				updateUnavailDB(genericID);
				
				//Remove relationship. If the probe dies its relationship is dropped (meaning unknown controller)
				removeRelationshipByClientID(key.getServiceAttribute().getComponentID());
				//Also to update AVM Controller Manager
				String compID = key.getServiceAttribute().getComponentID();
				String probeControllerID;
				if(compID != null){
					// Probes with no recorded AVM data skip the controller update.
					ProbeAVMData probeAVMData = (ProbeAVMData)rawProbeAVMStore.get(compID);
					if(probeAVMData != null){
						probeControllerID = probeAVMData.getControllerComponentID();
						updateAVMControllerData(probeControllerID, false);
					}
				}
				// update server start time info in DC generic probe table
				try {
					// A failure here is logged and swallowed, so the rest of the leave still
					// completes.
					updateServerStartTime(genericID, null);
				} catch (Exception ex) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							"Exception while updating server start time info from DC: "
									+ componentID);
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
				}

			}
			if (key.getServiceAttribute().getServiceName().equals(
					"POLLINGAGENT")) {
				// clearout the PA stored
				synchronized (pollingLock) {
					lastPollingAgent = null;
				}
				indexByPAId.remove(key.getServiceAttribute().getComponentID());
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.message(LogLevel.INFO, this, "leave", "CYNK0010D",
						key.getServiceAttribute().toStringArray());
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/**
	 * Builds proxies from a snapshot of regDB. Concurrent registrations or leaves cannot break the
	 * enumeration, but they may be missed by this call.
	 */
	public ServiceProxyList getAllProxies() throws RemoteException {
		final String METHOD = "getAllProxies";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		Hashtable clone = (Hashtable) regDB.clone();
		ServiceProxyList result = new ServiceProxyList();
		Enumeration e = clone.keys();
		RegistrationKey key;
		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			ServiceProxy proxy = new ServiceProxy((MarshalledObject) clone
					.get(key), key.getServiceAttribute(), key
					.getServiceContract());
			result.add(proxy);
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.message(LogLevel.INFO, this, "getAllProxies",
						"CYNK0011D", key.getServiceAttribute().toStringArray());

		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		return result;
	}

	/**
	 * Same snapshot approach as above, keeping only services whose name equals serviceName
	 * exactly.
	 */
	public ServiceProxyList getAllProxies(String serviceName)
			throws RemoteException {
		final String METHOD = "getAllProxies";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, serviceName);

		Hashtable clone = (Hashtable) regDB.clone();
		ServiceProxyList result = new ServiceProxyList();
		Enumeration e = clone.keys();
		RegistrationKey key;
		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			if (key.getServiceAttribute().getServiceName().equals(serviceName)) {
				ServiceProxy proxy = new ServiceProxy((MarshalledObject) clone
						.get(key), key.getServiceAttribute(), key
						.getServiceContract());
				result.add(proxy);
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER.message(LogLevel.INFO, this, "getAllProxies",
							"CYNK0011D", key.getServiceAttribute()
									.toStringArray());

			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * The match is a plain prefix test on the component ID. Any component ID beginning with
	 * genericID is returned. A null genericID gives an empty list.
	 */
	public ServiceProxyList getAllClones(String genericID)
			throws RemoteException {
		// returns a ServiceProxyList for all the clones associated
		// with the given generic ID
		final String METHOD = "getAllClones";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericID);
		}

		ServiceProxyList result = new ServiceProxyList();
		// A null genericID would throw inside startsWith, so an empty list is returned instead.
		if (genericID == null) {
			// safety check
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
		Hashtable clone = (Hashtable) regDB.clone();

		// otherwise, collect every registration whose component ID starts with the generic ID
		Enumeration e = clone.keys();
		RegistrationKey key;

		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			if (key.getServiceAttribute().getComponentID().startsWith(
					genericID)) {
				ServiceProxy proxy = new ServiceProxy((MarshalledObject) clone
						.get(key), key.getServiceAttribute(), key
						.getServiceContract());
				result.add(proxy);
				ServiceAttribute attr = key.getServiceAttribute();

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER
							.message(
									LogLevel.INFO,
									this,
									"getAllClones",
									"CYNK0012D",
									new String[] {
											genericID,
											attr.getServiceName(),
											attr.getComponentID(),
											attr.getPlatform(),
											attr.getHost() + ":"
													+ attr.getPort() });
			}
		}
		if (result.size() == 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.message(LogLevel.INFO, this, "getAllClones",
					"CYNK0013D", genericID);
		
		return result;

	}

	/**
	 * Builds clone IDs from the PID list stored under genericID in pidDB. For example, genericID
	 * "A" with PIDs "12" and "40" gives "A.12" and "A.40". The result is empty for a null or
	 * unknown genericID.
	 */
	public ArrayList getAllClonesID(String genericID) throws RemoteException {
		final String METHOD = "getAllClonesID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER
					.entry(LogLevel.DEBUG_MID, this, METHOD, genericID);
		}

		ArrayList result = new ArrayList();

		if (genericID == null) {
			// safety check
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
		Hashtable clone = (Hashtable) pidDB.clone();
		Object obj = clone.get(genericID);
		if (obj != null) { // will be null if no clones exist
			Vector pidList = (Vector) obj;
			Enumeration e = pidList.elements();
			String pid;
			while (e.hasMoreElements()) {
				pid = (String) e.nextElement();
				result.add(genericID + "." + pid); // each clones ID is
				// genericID.PID

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					TRC_LOGGER
							.message(LogLevel.INFO, this, "getAllCloneIDS",
									"CYNK0014D", new String[] {
											genericID,
											genericID + pid });
			}

		}
		if (result.size() == 0 && TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.message(LogLevel.INFO, this, "getAllCloneIDS",
					"CYNK0015D", genericID);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Returns the MOD level of one controller, or -1 when it cannot be read.
	 */
	public int getMODLevelByControllerID(String controllerID)
			throws RemoteException {
		final String METHOD = "getMODLevelByControllerID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerID);

		int result = -1; // return -1 is failure to retrieve MOD Level
		ControllerAVMData avmData = null;

		try {
			// An unknown controllerID yields null here. The next line then throws, and the catch
			// turns that into the -1 result.
			avmData = (ControllerAVMData) probeInfoDB.get(controllerID);
			result = avmData.getMODLevel();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		} catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
	}

	/**
	 * Scans controllers whose generic ID equals genericID. It returns the MOD level of the first
	 * enabled one found, or -1 if none is enabled or none exists. Which one is "first" follows
	 * Hashtable enumeration order, so if several enabled clones differ in level, the result is not
	 * predictable.
	 */
	public int getMODLevelByGenericID(String genericID) throws RemoteException {
		final String METHOD = "getMODLevelByGenericID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericID);

		int result = -1; // return -1 is failure to retrieve MOD Level

		// Iterating over a copy keeps the enumeration valid while controllers come and go.
		Hashtable clone = (Hashtable) probeInfoDB.clone();
		Enumeration e = clone.keys();
		String probeControllerID;
		String probeControllerGenericID;
		ControllerAVMData avmData;

		while (e.hasMoreElements()) {
			probeControllerID = (String) e.nextElement();
			probeControllerGenericID = ServiceAttribute
					.getGenericID(probeControllerID);

			if (!probeControllerGenericID.equals(genericID)) {
				continue;
			}
			avmData = (ControllerAVMData) probeInfoDB
					.get(probeControllerID);

			if (avmData.isEnabled()) { // only return MOD Level of enabled
				// controllers
				result = avmData.getMODLevel();
				break;
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.message(LogLevel.INFO, this, "getMODLevelByGenericID",
					"CYNK0016D", new String[] { genericID,
							String.valueOf(result) });
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Looks each ID up on its own. The map is keyed by controller ID, so duplicate IDs in the list
	 * collapse to one entry. Each value is a level or -1.
	 */
	public Hashtable getMODLevelByControllerID(ArrayList controllerIDList)
			throws RemoteException {
		final String METHOD = "getMODLevelByControllerID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerIDList);

		Hashtable result = new Hashtable();

		String controllerID;
		int modLevel;
		for (int i = 0; i < controllerIDList.size(); i++) {
			controllerID = (String) controllerIDList.get(i);
			modLevel = this.getMODLevelByControllerID(controllerID);
			result.put(controllerID, new Integer(modLevel));
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Batch form of the generic-ID lookup. Duplicate IDs collapse to one entry, and each value is
	 * a level or -1.
	 */
	public Hashtable getMODLevelByGenericID(ArrayList genericIDList)
			throws RemoteException {
		final String METHOD = "getMODLevelByGenericID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericIDList);

		Hashtable result = new Hashtable();

		String genericID;
		int modLevel;
		for (int i = 0; i < genericIDList.size(); i++) {
			genericID = (String) genericIDList.get(i);
			modLevel = this.getMODLevelByGenericID(genericID);
			result.put(genericID, new Integer(modLevel));
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Replaces a client's relationship. Delete and insert run in one transaction, so a client
	 * keeps at most one row and the old row survives if the insert fails.
	 */
	public void setRelationship(String clientComponentID, String serverComponentID) throws RemoteException {
		final String METHOD = "setRelationship";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, clientComponentID, serverComponentID);
		}
		StringBuffer sql;
		DbAccess dba = null;
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement delStmt = null;
		ConnectionCache cache = null;
		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);

			sql = new StringBuffer();
			sql.append("DELETE FROM RELATIONSHIP ");
			sql.append("WHERE CLIENT_ID = ?");

			conn = cache.getConnection();

			// Auto-commit is turned off so the delete and the insert commit together. Otherwise a
			// failed insert would leave the client with no relationship.
			conn.setAutoCommit(false);

			delStmt = dba.prepareStatement(conn, sql.toString());
			delStmt.setString(1, clientComponentID);
			delStmt.executeUpdate();

			sql = new StringBuffer();
			sql.append("INSERT INTO RELATIONSHIP ");
			sql.append("( CLIENT_ID, SERVER_ID ) VALUES ");
			sql.append("(?,?)");

			pstmt = dba.prepareStatement(conn, sql.toString());
			pstmt.setString(1, clientComponentID);
			pstmt.setString(2, serverComponentID);
			pstmt.executeUpdate();

			conn.commit();

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.message(LogLevel.INFO, this, METHOD,
						"CYNK0002I", new String[]{"created", clientComponentID, serverComponentID});
			}
		}
		catch(Exception e) {
			// The rollback undoes a delete whose insert failed. Errors are logged, not rethrown,
			// so the caller is not told of the failure.
			try {
				conn.rollback();
			}
			catch(Exception dbae) { }

			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		finally {
			// Each close runs in its own try block, so one failing or not-yet-created statement
			// does not stop the connection from being released.
			try { delStmt.close(); } catch (Exception dbae) { }
			try { pstmt.close(); } catch (Exception dbae) { }
			try { cache.releaseConnection(conn); } catch (Exception dbae) { }
			
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Deletes every relationship row for the client. It is called by leave when a probe departs. A
	 * client with no row is not an error. Failures are logged only.
	 */
	public void removeRelationshipByClientID(String clientComponentID) throws RemoteException {
		final String METHOD = "removeRelationshipByClientID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, clientComponentID);
		}

		DbAccess dba = null; 
		ConnectionCache cache = null;
		DbPreparedStatement pstmt = null;
		Connection conn = null;

		try {			
			dba = new DbAccess(driver, url, dbUser, dbPassword);
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);

			StringBuffer sBuff = new StringBuffer();
			sBuff.append("DELETE FROM RELATIONSHIP ");
			sBuff.append("WHERE CLIENT_ID = ? ");
			String sqlPrep = sBuff.toString();

			conn = cache.getConnection();

			pstmt = dba.prepareStatement(conn, sqlPrep);
			pstmt.setString(1, clientComponentID);

			// The count only decides whether a success message is logged.
			int count = pstmt.executeUpdate();
			if (count > 0) {
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.message(LogLevel.INFO, this, METHOD,
						"CYNK0002I", new String[]{"removed", clientComponentID});
				}
			}
		}
		catch(Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
		finally {
			try { pstmt.close(); } catch (Exception ex) {}
			try { cache.releaseConnection(conn); } catch (Exception ex) {}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Returns SERVER_ID of the first row found for the client. It returns null both when no row
	 * exists and when the query fails, so callers cannot tell the two apart.
	 */
	public String getRelationshipByClientID(String clientComponentID)
			throws RemoteException {
		final String METHOD = "getRelationshipByClientID";
		ConnectionCache cache = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD,
						clientComponentID);

			String result = null; // return NULL if failure to retrieve component
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM RELATIONSHIP ");
			sql.append("WHERE CLIENT_ID = ?");

			conn = cache.getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, clientComponentID);
			rs = ps.executeQuery();
			if (!rs.next()) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				}
				return null;
			}

			result = (String) rs.getObject("SERVER_ID");

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.message(LogLevel.INFO, this,
						"getRelationshipByClientID", "CYNK0002I", new String[] {
								"retrieved", clientComponentID, result });

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"getRelationshipByClientID", e);
		} finally {
			// The resources are closed in reverse order of opening. Each close is guarded
			// separately because earlier steps may have failed before the resource was created.
			try { rs.close(); } catch (Exception ex) { }
			try { ps.close(); } catch (Exception ex) { }
			try { cache.releaseConnection(conn); } catch (Exception ex) { }
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		return null;
	}

    /*
     * The following class keeps the list of the worker IDs.
     */
    /**
     * Holds the service IDs already handed out for one service name; once every provider has been
     * used, the list is cleared and the round starts again.
     */
    public static class ServiceProvider {
       Vector lastWorker = new Vector();
       public void addWorker(String ServiceID) {
          lastWorker.add(ServiceID);
       }
       public void removeWorker(String ServiceID) {
          lastWorker.remove(ServiceID);
       }
       public Vector lastWorker() {
          return lastWorker;
       }
       public void removeAll() {
          lastWorker.removeAllElements();
       }
    }

    /**
     * Assigns the z/OS probes that have not yet been collected for the given
     * collection time to the requesting publisher and returns their component IDs.
     */
    @SuppressWarnings("unchecked")
    public ArrayList getAllSMFProviders(String requesterID,String key) throws RemoteException {
        final String METHOD = "getAllSMFProviders";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, requesterID, key);
        }

        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;

        Date keyDate = null;

        ArrayList result = new ArrayList();

        ArrayList processedID = new ArrayList();

        // The key must match this pattern: a dotted year, month and day, then a 12-hour time with
        // an English AM or PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd hh:mm a",Locale.ENGLISH);
        if (requesterID == null || requesterID.equals("")) {
            if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0043W");
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }

        if (key == null || key.equals("")) {
            if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0048W");
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }

        // If parsing fails, keyDate stays null and the first probe query throws, so the whole call
        // rolls back and returns an empty list.
        try {
            keyDate = sdf.parse(key);
        } catch (ParseException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        }

        try{
            dba = new DbAccess(driver,url,dbUser,dbPassword);
            cache = ConnectionCache.getInstance(driver,url,dbUser,dbPassword);
            conn = cache.getConnection();

            // All claims made in this call are committed together at the end, or every one is
            // rolled back.
            conn.setAutoCommit(false);
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            try {
                cache.releaseConnection(conn);
            } catch (Exception dbae) {}
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }

        // Each probe is claimed once for each collection time; a probe already holding a row for
        // this time belongs to another requester and is skipped.
        ServiceProxyList proxyList = getAllProxies("PPEPROBE");

        while (proxyList.hasNext()) {
            ServiceProxy proxy = proxyList.next();
            ServiceAttribute attr = proxy.getServiceAttribute();
            String componentID = attr.getComponentID();
            String genericID = ServiceAttribute.getGenericID(componentID);
            String sql;

            String platform = attr.getPlatform();

            // Several component IDs can share one generic ID; only the first one is claimed and
            // returned. IMS and CICS probes are never included, nor any probe off z/OS or OS/390.
            if (processedID.contains(genericID)
                || attr.getAppServerPlatform().equals("IMS")
                || attr.getAppServerPlatform().equals("CICS")
                || (!platform.equals("ZOS") && !platform.equals("OS390"))) {
                continue;
            }

            try {
                sql = "SELECT * FROM SMFCOLLECTOR WHERE COLLECT_TIME=? AND PROBEID=?";
                try { if (pstmt!=null) pstmt.close(); } catch (Exception pstmte) {}
                pstmt = dba.prepareStatement(conn,sql);
                pstmt.setTimestamp(1,new Timestamp(keyDate.getTime()));
                pstmt.setString(2,genericID);
                DbRowSet rs = pstmt.getRowSet();
                // No row for this time: remove the probe's row for an earlier time, then claim the
                // probe for this requester with the new time.
                if (rs.getRowCount() == 0) {
                    sql = "DELETE FROM SMFCOLLECTOR WHERE PROBEID=?";
                    try { if (pstmt!=null) pstmt.close(); } catch (Exception pstmte) {}
                    pstmt = dba.prepareStatement(conn,sql);
                    pstmt.setString(1,genericID);
                    pstmt.executeUpdate();

                    sql = "INSERT INTO SMFCOLLECTOR ( PROBEID, PSID, COLLECT_TIME ) VALUES (?,?,?)";
                    try { if (pstmt!=null) pstmt.close(); } catch (Exception pstmte) {}
                    pstmt = dba.prepareStatement(conn,sql);
                    pstmt.setString(1,genericID);
                    pstmt.setString(2,requesterID);
                    pstmt.setTimestamp(3,new Timestamp(keyDate.getTime()));
                    pstmt.executeUpdate();

                    result.add(componentID);
                    processedID.add(genericID);
                } else {
                    rs.next();
                }
            } catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
                try {
                    conn.rollback();
                } catch (Exception dbae) {}
                try {
                    if (pstmt!=null) pstmt.close();
                } catch (Exception pstmte) {}
                try {
                    cache.releaseConnection(conn);
                } catch (Exception dbae) {}
                result.clear();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }
                return result;
            }
        }

        // Only after the commit succeeds are the returned component IDs actually claimed in the
        // table.
        try {
            conn.commit();
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            try {
                conn.rollback();
            } catch (Exception dbae) {}
            try {
                if (pstmt!=null) pstmt.close();
            } catch (Exception pstmte) {}
            try {
                cache.releaseConnection(conn);
            } catch (Exception dbae) {}
            result.clear();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }
            return result;
        }
    
        try {
            if (pstmt!=null) pstmt.close();
        } catch (Exception pstmte) {}
        try {
            cache.releaseConnection(conn);
        } catch (Exception dbae) {}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //   Regarding Service Framework
    //
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Finds a registered service proxy matching the given attribute, by
     * component ID, by host, or by round-robin over the providers of the service.
     */
    public ServiceProxy lookup(ServiceAttribute attr) throws RemoteException {
        final String METHOD = "lookup";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);
        }
        try {
            ServiceProxy result = null;
            if (attr == null)
                throw new InvalidServiceAttributeException();

            if ((attr.getServiceName() == null) &&
                    (attr.getComponentID() == null))
                throw new InvalidServiceAttributeException();
            // Step 1: Find the serviceProxy in kernel's registration database.

            // 1. Find information from the hashtable.
            String componentID = attr.getComponentID();
            // Set only when an IMS complex has no publisher recorded yet; the publisher found
            // later is then stored under this ID.
            String imscomplexID = null; // used by IMS only

            // IMS publish lookups are sticky: a complex that already has a publisher is sent to
            // the same one by its component ID.
            if (attr.getAppServerPlatform().equals("IMS") && attr.getServiceName().equals("PPEPUBLISH")) {
                // IMS lookup case.
                if (imsPStable.containsKey(componentID)) {
                    // lookup the info in the table.
                    componentID = (String) imsPStable.get(attr.getComponentID());
                } else {
                    imscomplexID = componentID;
                    // With no component ID, the lookup falls through to the host match and then
                    // round-robin.
                    componentID = null;
                }
            }

            if (attr.getServiceName() != null && componentID != null) {

                // 2. Get the key information based on service attribute.
                RegistrationKey target = null;
                // Enumerating a copy keeps the loop unaffected by registrations added or removed
                // meanwhile.
                Hashtable clone = (Hashtable)regDB.clone();
                Enumeration e = clone.keys();

                while (e.hasMoreElements()) {
                    RegistrationKey key = (RegistrationKey) e.nextElement();
                    if (key.getServiceAttribute().getServiceName()
                              .equalsIgnoreCase(attr.getServiceName())
                            && key.getServiceAttribute().getComponentID()
                                    .equalsIgnoreCase(componentID)) {
                        // There is no break here, so if several keys match, the last one
                        // enumerated wins.
                        target = key;
                    }
                }

                // 3. Get service proxy based on iteation information.
                if (target == null) {
                    // No chache key
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                    }
                    return null;
                } else {
                    // Find the followed service proxy information.
                    result = new ServiceProxy((MarshalledObject)
                                               regDB.get(target),
                                               target.getServiceAttribute(),
                                               target.getServiceContract());

                    if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                    "CYNK0017I", target.getServiceAttribute().
                                    toStringArray());
                    }
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                    }
                    return result;
                }
            } else {
                // 1. Get the key information based on host name of service
                // attribute.
                RegistrationKey rKey = null;

                // The host match below returns only for IMS PPEPUBLISH lookups; for every other
                // service the match is found and then ignored.
                Hashtable clone = (Hashtable) regDB.clone();
                Enumeration e = clone.keys();

                while (e.hasMoreElements()) {
                    RegistrationKey key = (RegistrationKey) e.nextElement();
                    try {
                        if (key.getServiceAttribute().getHost().equalsIgnoreCase(
                                    attr.getHost()) &&
                            key.getServiceAttribute().getServiceName().
                                    equalsIgnoreCase(attr.getServiceName())) {
                            rKey = key;
                            break;
                        }
                    } catch (Exception ex) {
                        // A key that throws here, for example one with no host, is logged and
                        // skipped, and the search goes on.
                        TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                                    "Exception while retrieving proxy name" +
                                    " : TEMP KEY IS : " +
                                    key.getServiceAttribute() +
                                    " :REQUESTED KEY IS " + attr);
                        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
                    }
                }

                // 4. Get service proxy based on iteation information.
                if (rKey != null) {
                    // Step 3: Get the service proxy from registration database.

                    // Find if the matching proxy found on one of the machine
                    if (attr.getAppServerPlatform().equals("IMS") && attr.getServiceName().equals("PPEPUBLISH")) {
                        result = new ServiceProxy((MarshalledObject)
                                       regDB.get(rKey),
                                       rKey.getServiceAttribute(),
                                       rKey.getServiceContract());
                        if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                    "CYNK0017I", rKey.getServiceAttribute().
                                    toStringArray());
                        }

                        if (imscomplexID!=null) {
                            if (imsPStable.containsKey(imscomplexID)) {
                                imsPStable.remove(imscomplexID);
                            }
                            imsPStable.put(imscomplexID,rKey.getServiceAttribute().getComponentID());
                        }

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                        }
                        return result;
                    }
                }

                // else go ahead
                
                RegistrationKey key = null;

                // Round-robin over every provider registered under the service name.
                if (attr.getServiceName() != null && componentID == null) {

                    // lookup the result in critical section.
                    synchronized (lookupLock) {
                        // Polling agents are chosen by their own method, not by round-robin.
                        if (attr.getServiceName().equals("POLLINGAGENT")) {
                            return lookupPollingAgent();
                        }

                        ArrayList target = new ArrayList();

                        Hashtable lclone = (Hashtable)regDB.clone();

                        // If no PS has joined yet, or the first PS joined less than
                        // PS_DELAY minutes ago, there might be no probe connected yet.
                        // Just return null.

                        if (attr.getServiceName().equals("PPEPUBLISH")
                                && (
                                (firstPSJoinTime == -1) || 
                                ((System.currentTimeMillis() - firstPSJoinTime) < (PS_DELAY*60*1000))
                            )
                            ) {
                            return null;
                        }

                        Enumeration e1 = lclone.keys();

                        while (e1.hasMoreElements()) {
                            key = (RegistrationKey) e1.nextElement();
                            if (key.getServiceAttribute().getServiceName().
                                      equalsIgnoreCase(attr.getServiceName())) {

                                target.add(key.getServiceAttribute().getServiceID());
                            }
                        }
                        if (target.isEmpty()) {
                            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                            }
                            // No publisher is registered any more, so the delay starts again when
                            // the next one joins.
                            if(attr.getServiceName().equals("PPEPUBLISH")){
                                firstPSJoinTime = -1;
                            }
                            return null;
                        }

                        // Subnet WLM
                        if ((psAgent.ifSubnetPolicy())
                                && !attr.getAppServerPlatform().equals("IMS")
                                && (attr.getServiceName().equals("PPEPUBLISH"))) {

                            ServiceProxy sProxy = null;
                            sProxy = psAgent.getPSServiceProxy(attr,regDB,indexByServiceID);
                            if (sProxy != null) return sProxy;
                        }

                        int j;
                        // Hands out the first provider not yet used in this round; for providers
                        // A, B, C the order is A, B, C, then A again.
                        if (roundRobin.containsKey(attr.getServiceName())) {
                            String firstServiceID = null;
                            ServiceProvider provider = (ServiceProvider)
                                             roundRobin.get(attr.getServiceName());
                            Vector lastWorker = provider.lastWorker();
                            for (j = 0; j < target.size(); j++) {
                                String serviceID = (String) target.get(j);
                                if (!lastWorker.contains(serviceID)) {
                                    key = findKeyByServiceID(serviceID);
                                    result = new ServiceProxy((MarshalledObject)
                                              regDB.get(key),
                                              key.getServiceAttribute(),
                                              key.getServiceContract());
                                    provider.addWorker(serviceID);
                                    if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                        MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                                    "CYNK0017I", key.getServiceAttribute().
                                                    toStringArray());
                                    }
                                    break;
                                } else {
                                    // Remembers the first provider already used, to restart the
                                    // round with it if all have been used.
                                    if (firstServiceID == null) {
                                        firstServiceID = serviceID;
                                    }
                                }
                            }
                            // If all the worker alrady have the proxy,
                            // choose the first worker.
                            if (result == null) {
                                // Every provider has been used: clear the round and start it again
                                // with the first provider in this enumeration.
                                provider.removeAll();
                                key = findKeyByServiceID(firstServiceID);
                                result = new ServiceProxy((MarshalledObject)
                                          regDB.get(key),
                                          key.getServiceAttribute(),
                                          key.getServiceContract());
                                provider.addWorker(firstServiceID);
                                 if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                        MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                                    "CYNK0017I", key.getServiceAttribute().
                                                    toStringArray());
                                }
                            }

                        } else {
                            // First lookup for this service name: hand out the first provider and
                            // start its round.
                            String serviceID = (String) target.get(0);
                            ServiceProvider provider = new ServiceProvider();

                            key = findKeyByServiceID(serviceID);

                            result = new ServiceProxy((MarshalledObject)
                                          regDB.get(key),
                                          key.getServiceAttribute(),
                                          key.getServiceContract());
                            if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, "lookup",
                                       "CYNK0017I", key.getServiceAttribute().
                                       toStringArray());
                            }
                            provider.addWorker(serviceID);
                            roundRobin.put(attr.getServiceName(), provider);
                        }
                    }
                }

                // Records which publisher the new IMS complex was given, so its later lookups take
                // the sticky path above.
                if (attr.getAppServerPlatform().equals("IMS")
                	&& attr.getServiceName().equals("PPEPUBLISH")
                	&& imscomplexID != null) {

                    if (imsPStable.containsKey(imscomplexID)) {
                        imsPStable.remove(imscomplexID);
                    }

                    if (key != null) imsPStable.put(imscomplexID,key.getServiceAttribute().getComponentID());
                }

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }
                return result;
            }
        } catch (Exception e) {
            // Every failure, including an invalid attribute, reaches the caller as a
            // RemoteException carrying only the message text.
            TRC_LOGGER.exception(LogLevel.ERROR, this, "lookup", e);
            throw new RemoteException(e.toString());
        }
    }

    /**
     * join - Called by the service, this method will cause the registrar to
     * add the service and duration to it's internal database
     * @param mObject MarshalledObject the service that is joining
     * @param attr ServiceAttribute the ServiceAttributr that describes the service
     * @param leaseExt an optional leaseExtension object that could be interpreted by the 
     *        corresponding RMI Delegate
     * @param first Indicates if this is the first join by the service
     * @return ServiceContract contract representing the lease of a join 
     */
    public ServiceContract join(MarshalledObject mObject, ServiceAttribute attr, Object leaseExt, boolean first) throws RemoteException
    {
    	String METHOD = "join";
    	Hashtable controllerInfo = null;

    	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
    		TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] { attr, leaseExt, new Boolean(first)});

    	if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    		TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, new Object[] { attr, leaseExt, new Boolean(first)});

		//clock difference between DC and Kernel above which a message is logged (5 min)
		final int OUT_OF_SYNC_LIMIT = 1000*60*5;

        // These certainly need to be checked on entry
        // Check the name
        if (   (attr.getServiceName() == null)
            ||
               (attr.getServiceName().equals("")))
            throw new RemoteException(new InvalidServiceAttributeException().toString());
        // Check the Component ID

        if (   (attr.getComponentID() == null)
            ||
               (attr.getComponentID().equals("")))
            throw new RemoteException(new InvalidServiceAttributeException().toString());
        // Check the service ID

        if (   (attr.getServiceID() == null)
            ||
               (attr.getServiceID().equals("")))
            throw new RemoteException(new InvalidServiceAttributeException().toString());
		if (   (attr.getHost() == null)
			   ||
			   (attr.getHost().equals("")))
			throw new RemoteException(
				   new InvalidServiceAttributeException(
				   "Empty Host Name for the component: " + attr.getComponentID() ).toString() );
		
		
        if ( attr.getServiceName().equals("PPECONTROLLER") )
        {
            this.setProbeInfoDB(attr, leaseExt);
        }

        if (first)
        {
			String svcname = attr.getServiceName();
			if ( svcname.equals("KERNELPROXY") || svcname.equals("PROBECONTROLLERPROXY")
				 || svcname.equals("COMMANDAGENTPROXY") || svcname.equals("PPEPROBE")
				 || svcname.equals("PPECONTROLLER") || svcname.equals("PPEPUBLISH")
				 || svcname.equals("ARCHIVEAGENT") || svcname.equals("ARCHIVEAGENT")
				 || svcname.equals("AVAILMANAGER") || svcname.equals("EMAILENGINE")
				 || svcname.equals("MESSAGEDISPATCHER") || svcname.equals("SAMGPS")
				 || svcname.equals("POLLINGAGENT") )
				 ;
			else
				//reject if unsupported serviuce
				throw new RemoteException("rejecting service "+attr.getServiceName()+" is not supported.");
			
			long clientTime = attr.getLocalTimeStamp();
			long localTime = new Date().getTime();

			//log only when out of sync threshold exceeded
			if ( Math.abs(localTime-clientTime ) > OUT_OF_SYNC_LIMIT )
			{
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
					if ( MSG_LOGGER.isLogging(LogLevel.INFO) )
						MSG_LOGGER.message(LogLevel.INFO, this, "join", "CYNK0018I",
						new String[] {df.format(new Date(clientTime)), df.format(new Date(localTime))} );
			}
        }

        // regularize probe proxies before persisting store now /
		if ( attr.getServiceName().equals("PPECONTROLLER") )
		{
			// check if already registered
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());

			// if first join or re regsitartion, refresh delegate at Kernel side
			if ( first || key == null )
			{
				mObject = getDelegateIfLoginStub(mObject);
				
				controllerInfo = this.updateServerInfo( attr, mObject, leaseExt);
			}
		}
        
        // Now conditionally replace the registered proxy with a "smart proxy"
        if ( attr.getServiceName().equals("KERNELPROXY") ||
             attr.getServiceName().equals("PROBECONTROLLERPROXY") ||
             attr.getServiceName().equals("COMMANDAGENTPROXY") 
             )
        {
			// check if already registered
			RegistrationKey key = findKeyByServiceID(attr.getServiceID());

			// if first join or re regsitartion, refresh delegate at Kernel side
			if ( first || key == null )
			{
				mObject = getDelegateIfLoginStub(mObject);
			}
        }

		// on the first join of a PPEPROBE
        if (first && attr.getServiceName().equals("PPEPROBE")) 
		{
			String componentID = attr.getComponentID();
			//remove from MS-PSAgent cache if exists
			rawProbeAVMStore.remove(componentID);
			rawPSAVMStore.remove(componentID);

			//read detailed identity info from DC db and populate at PS side
			try
			{
				this.updateIdentifyInfo(attr, mObject, leaseExt);
			}
			catch ( Exception ex)
			{
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while populating identity info from DC: "+componentID);
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
			}
		}

        if ( attr.getServiceName().equals("PPEPROBE") )
        {
            String componentID = attr.getComponentID();
            String genericID   = ServiceAttribute.getGenericID(componentID);
			// if the probe was unavailable earlier, intimate PS On rejoin
			boolean psAlerted = false;

			if ( unavailProbesDB.containsKey(genericID) )
			{
				//alert PS for probe availability now!
				psAlerted = this.alertPS(componentID, true);

				//remove from list if PS intimated
				if ( psAlerted )
				{
					unavailProbesDB.remove(genericID);
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,  this, METHOD,
					"PS notified of probe availability and removed probe "+componentID+" from unavailProbesDB.");
				}
				else
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MIN,  this, METHOD,
					"PS could not be notified of probe availability for probe "+componentID+" will try again at next heartbeat.");
				}
			}

            // check if already registered
            RegistrationKey key = this.findKeyByServiceID(attr.getServiceID());

            // if first join or re regsitartion, record the server start time
            if ( first || key == null )
            {
                try
                {
                    this.updateServerStartTime(genericID, new Timestamp(System.currentTimeMillis()));
                }
                catch ( Exception ex)
                {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while updating server start time info from DC: "+componentID);
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
                }
            }

        }

		// if service is Polling Agent
		if ( first && attr.getServiceName().equals("POLLINGAGENT") )
		{
			String componentID = attr.getComponentID();
			indexByPAId.remove(componentID);

			//read all information about the PA's webservers
			this.manageWebServerOnFirstJoin(mObject, attr);
		}
	
		if ( leaseExt != null )
		{
			if (attr.getServiceName().equals("PPEPROBE")) 
			{
				ProbeAVMData probeAVMData = ProbeAVMData.extractProbeAVMData(leaseExt);
				String componentID = probeAVMData.getProbeComponentID();

				rawProbeAVMStore.put(componentID, probeAVMData);           
			}

			if (attr.getServiceName().equals("PPEPUBLISH")) 
			{
				ArrayList psAVMDataList = PSAVMData.extractPSAVMData(leaseExt);

				for ( int i = 0; i< psAVMDataList.size(); i++ )
				{
					PSAVMData psAVMData = (PSAVMData)psAVMDataList.get(i) ;
					
					String componentID = psAVMData.getProbeComponentID();
					if ( rawPSAVMStore.containsKey(componentID) )
					{
						// put rawPSAVMdata from previous join
						PSAVMData old = (PSAVMData)rawPSAVMStore.get(componentID);
						old.refresh(psAVMData);
					}
					else
					{
						// 1st time join, set the previous server ttl completed to itself
						psAVMData.setLastServerTTLCompletedReq(
							psAVMData.getServerTTLCompletedReq() );
						// first inc is always going to be constant
						psAVMData.setServerIncCompletedReq(
							psAVMData.getServerTTLCompletedReq() );
						
						rawPSAVMStore.put(componentID, psAVMData); 
					}
				}
			}
		}
		


		//if this is second or subsequent join of a PA service
		// AND PA has sent the managed webservers arraylist piggy backed
		// At this point, PAstore must contain the condition of PA
		if ( attr.getServiceName().equals("POLLINGAGENT") )
		{
			Set paIDKeys = this.indexByPAId.keySet();

			if ( ! first && ! paIDKeys.contains(attr.getComponentID()) )
			{
				try
				{
					Object paService = mObject.get();
					Class c = paService.getClass();
					
					Method paService_getWSList = c.getMethod("getManagedWebServers",  null);
					ArrayList lwsList = (ArrayList)paService_getWSList.invoke(paService, null);

					this.addToPAManagedList(
							new ServiceProxy(mObject, attr, null),	lwsList);
				}
				catch ( Exception exc)
				{
					TRC_LOGGER.exception(LogLevel.ERROR, this, "join", exc );
				}
			}

		}

		// Check for a key and if it exists just extend the duration
		RegistrationKey key = findKeyByServiceID(attr.getServiceID());
		if (key != null)
		{
			ServiceContract contract = key.getServiceContract();
			contract.renew(duration);

			//Specify PS start up time from 1st join of PS
			if ( attr.getServiceName().equals("PPEPUBLISH") )
			{
				if (firstPSJoinTime  ==  -1 )
				{
					firstPSJoinTime = System.currentTimeMillis();
				}
			}

			//Reconnect non-Configured probe if enabled
			if ( attr.getServiceName().equals("PPECONTROLLER"))
			{
				joinProbe(attr);
				
				//if secodary DC and AM heart beat available
				this.joinOnSecondaryHeartBeat(mObject, attr, leaseExt, first);
			}
			
			return contract;
		}

		//fix multiple component and service ids
		RegistrationKey tmpKey = findKeyByComponentID(attr.getComponentID());
		if ( tmpKey != null)
		{
			indexByComponentID.remove(tmpKey.getServiceAttribute().getComponentID());
			indexByServiceID.remove(tmpKey.getServiceAttribute().getServiceID());
			regDB.remove(tmpKey);

			// remove stale PID entry
			if ( tmpKey.getServiceAttribute().getServiceName().equals("PPEPUBLISH") )
			{
				String cid = tmpKey.getServiceAttribute().getComponentID();
				if ( imsPStable.containsValue(cid) )
				{
					Hashtable clone = (Hashtable) imsPStable.clone();
					Enumeration e = clone.keys();
					while (e.hasMoreElements())
					{
						String ikey = (String) e.nextElement();
						if ( ((String)imsPStable.get(ikey)).equals(cid) )
							imsPStable.remove(ikey);
					}
				}
			}

			removePIDStoreElement(tmpKey.getServiceAttribute().getComponentID());
		}

        // always update the DB !!!
        ServiceContract newContract = new ServiceContract(duration);
        RegistrationKey newKey = new RegistrationKey(attr, newContract);
        indexByComponentID.put(attr.getComponentID(), newKey);
        indexByServiceID.put(attr.getServiceID(), newKey);
        regDB.put(newKey, mObject);

        //Update persistent store 
        if ( attr.getServiceName().equals("PPECONTROLLER") || attr.getServiceName().equals("PPEPROBE") )
		{
			addPIDStoreElement(attr.getComponentID());
		}

    	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, newContract);

		//Specify PS start up time from 1st join of PS
		if ( attr.getServiceName().equals("PPEPUBLISH") )
		{
			if (firstPSJoinTime  ==  -1 )
			{
				firstPSJoinTime = System.currentTimeMillis();
			}
		}		

		if (this.autoConfig_.isAutoConfigEnabled() &&
			controllerInfo != null && attr.getServiceName().equals("PPECONTROLLER") )
		{
			this.autoConfig_.autoConfigureDC(controllerInfo, mObject, attr, first);
		}

		//create PS Groups and SubnetGroups if enabled from config file
		if ( psAgent.ifSubnetPolicy() && attr.getServiceName().equals("PPEPUBLISH") && first ) 
		{
				if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
				{
					TRC_LOGGER.log(LogLevel.DEBUG_MAX,  this, METHOD, "Creating psGroup & psSubnetGroup");
				}

			psAgent.createPSGroups(regDB);
		}

		//Reconnect probe if DC Kernel services available 
		//but Proxy not visible externally
		if (attr.getServiceName().equals("PPECONTROLLER"))
		{
			joinProbe(attr);
			
			//if secodary DC and AM heart beat available
			this.joinOnSecondaryHeartBeat(mObject, attr, leaseExt, first);
		}

        return newContract;
    }
      
    /**
     * This method is invoked from join method of kernel for setting the
	 * ProbeInfo details.
	 */
	private void setProbeInfoDB( ServiceAttribute attr, Object leaseExt )
	{
		if( leaseExt == null || attr == null)
            return ;

		String compID = attr.getComponentID();
		ControllerAVMData ctrlAVMData = ControllerAVMData.extractControllerAVMData(leaseExt);
		
		Hashtable dcDBInfoTable = ctrlAVMData.getDCInfoTable();
		if( dcDBInfoTable == null )
		{
			//Previos table Resetup
			ControllerAVMData prev = (ControllerAVMData)probeInfoDB.get(compID);
			
			if( prev != null )
			{
				Hashtable prevDCTbl = prev.getDCInfoTable();
				if( prevDCTbl != null )
					ctrlAVMData.setDCInfoTable(prevDCTbl);
			}
		}
		probeInfoDB.put(compID, ctrlAVMData);
	}

	/**
	 * joinOnSecondaryHeartBeat
	 *
	 * inspect if the CommandAgent heartbeat was sent along with the
	 * ProbeController heartbeat
	 * If yes then join that proxy
	 *
	 * @param mObject MarshalledObject the service that is joining
	 * @param attr ServiceAttribute the ServiceAttributr that describes the service
	 * @param leaseExt an optional leaseExtension object that could be interpreted by the
	 *        corresponding RMI Delegate
	 * @param first indicating if its first joinIs by the service
	 */
	private void joinOnSecondaryHeartBeat(	MarshalledObject mObject,
											ServiceAttribute attr,
											Object leaseExt,
											boolean first )
	{
		String METHOD = "joinOnSecondaryHeartBeat";
		try
		{
			Hashtable heartBeatInfo = null;
			ControllerAVMData data =  null;
			
			data = (ControllerAVMData)this.probeInfoDB.get(attr.getComponentID());
			if( data != null )
				heartBeatInfo = data.getCommandAgentHB();
			
			if ( heartBeatInfo == null )
				return;
			
			ServiceAttribute dcAttr = (ServiceAttribute)heartBeatInfo.get("ProbeServiceAttribute");
			Object dcLease = heartBeatInfo.get("ProbeLeaseObject");
			MarshalledObject dcProxy =  (MarshalledObject)heartBeatInfo.get("ProbeMarshalledObject");

			boolean firstDC = data.isFirstDCJoin();
			
			//just return if not availale important info
			if ( dcAttr == null || dcLease == null || dcProxy == null )
			{
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"CommandAgent heart beat info returned via ProbeController heart beat is null: "+attr);
				return;
			}
			
			join( dcProxy, dcAttr, dcLease, firstDC );
			
		}
		catch ( Throwable exc )
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
		}
	}


	/**
	 * leaveOnSecondaryHeartBeat
	 *
	 * Checks if the DC CommandAgent is present on Secondary Heatbeat, then do
	 * leave on the DC via MS Kernel
	 *
	 * @param contServiceID ProbeController CompId of whose CommandAgent is to
	 *  be removed
	 */
	private void leaveOnSecondaryHeartBeat(String contServiceID)
	{
		String METHOD = "leaveOnSecondaryHeartBeat";
		String commandAgentCompID = null;
		try
		{
			ControllerAVMData contAVMData =  null;
			contAVMData = (ControllerAVMData)this.probeInfoDB.get(contServiceID);

			if( contAVMData != null )
				commandAgentCompID = contAVMData.getCommandAgentCompID();

			if ( commandAgentCompID != null )
			{
				RegistrationKey key = findKeyByServiceID(commandAgentCompID);
				if ( key != null )
					leave(commandAgentCompID);
			}
			
		}
		catch ( Throwable exc )
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "joinOnSecondaryHeartBeat", exc);
		}
	}

	/**
     * joinProbe
	 *	
     * Check non-configured probe on MSKernel DB on DC Kernel Joins
     * and generate a Notify if found one
     *
     * @param attr ServiceAttribute the ServiceAttributr that describes the service
     */
    private void joinProbe(ServiceAttribute attr) throws RemoteException
    {
		String METHOD = "joinProbe(ServiceAttribute attr)";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);

		if ( attr.getServiceName().equals("PPECONTROLLER") )
		{
			if( this.disableProbeStartFromMS_ == false )
			{			
				ControllerAVMData avmData = (ControllerAVMData) probeInfoDB.get(attr.getComponentID());

				if( avmData != null && avmData.isNewVersion() )
				{
					//Confirgure probe through this ProbeConfig3 API
					controllerDBMap.put(attr.getComponentID(), new Boolean(false));
					return;
				}
				else
				{
					if( avmData != null )
					{
						String prbEnabled = avmData.getDCInfoProperty("PROBE_ENABLED");
						if( prbEnabled != null && prbEnabled.equalsIgnoreCase("true") )
						{
							//DC does support starting unconfirgured probe from MS
							return;
						}
					}
				}
			}

			Boolean needProbeJoin = (Boolean) controllerDBMap.get( attr.getComponentID() ); 
			if ( needProbeJoin == null ) 
			{	 
				// initially for a controller, set flag set flas true
				needProbeJoin = new Boolean(true);
				// remove the controller id from the map that primary component id is same & differs from suffix only
				removeExpiredController( attr.getComponentID() );
				controllerDBMap.put( attr.getComponentID(), needProbeJoin );
			}
			
			//not initially connected so join probe
			if (needProbeJoin ) 
			{
				kickOffProbeJoin(attr);
			}
		}


		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

	/**
     * removeExpiredController
	 *	
     * Remove the expired controller id from the map
	 *
	 * @param componentId	componentId of newly discovered controller
     */
	private void removeExpiredController(String componentId)
	{
		String METHOD = "removeExpiredController(String componentId)";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentId);

		String controllerId = componentId.substring(0, componentId.indexOf("."));
		Set set =  controllerDBMap.keySet();
		Iterator iter = set.iterator() ; 
		String oldId = null;
		while(iter.hasNext())
		{
			String temp = (String)iter.next();
			if(temp.startsWith(controllerId))
			{	
				oldId = temp;
				break;
			} 
		}
		if(oldId != null)
			controllerDBMap.remove(oldId);

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

    /**
     * kickOffProbeJoin
	 *	
     * Check non-configured probe on MSKernel DB on DC Kernel Joins
     * and generate a Notify if found one
     *
     * @param attr ServiceAttribute: componentId of the newly discovered controller
     */
    private void kickOffProbeJoin(ServiceAttribute attr) throws RemoteException
    {
		String METHOD = "kickOffProbeJoin(ServiceAttribute attr)";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);

		String probeId = null;
		boolean isConfigured = false;
		String configUser = null;
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		DbAccess db = new DbAccess(driver,url,dbUser,dbPassword);

		String controllerId = attr.getComponentID().substring(0, attr.getComponentID().indexOf("."));
		try
		{
			conn = db.getDbConn();
			st = conn.prepareStatement("select * from servers where controllerid=?");
			st.setString(1, controllerId);
			rs = st.executeQuery();
			if ( rs.next() )
			{	
				probeId = rs.getString("probeid");
				int isConfiguredInt = rs.getInt("isconfigured");
				isConfigured = (1 == isConfiguredInt);
				if ( isConfigured )
				{	
					configUser = rs.getString("configuser");
				}
			}
		}
		catch ( SQLException e )
		{	
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			throw new RemoteException("DB of MS is not available!");
		}
		finally
		{
			if ( rs != null )
			{
				try
				{
					rs.close();
				}
				catch ( SQLException e ) {}
			}
			if ( st != null )
			{
				try
				{
					st.close();
				}
				catch ( SQLException e ) {}
			}
			if ( conn != null )
			{
				try
				{
					conn.close();
				}
				catch ( SQLException e ) {}
			}
		}

		// append ".x" suffix to probe id
		String idSuffix = attr.getComponentID().substring(attr.getComponentID().indexOf("."));
		if ( isConfigured && probeId != null
			 && !rawProbeAVMStore.containsKey(new StringBuffer().append(probeId).append(idSuffix).toString()) ) //use probe-id
		{	
				ProbeConfig pc = getProbeConfigByControllerID(controllerId, configUser);
				//Confirgure probe through this ProbeConfig3 API
				notifyProbeConfig3(pc, configUser, attr );
				controllerDBMap.put(attr.getComponentID(), new Boolean(false));
		}
		else //not an error, go ahead to setup
		{	
			controllerDBMap.put(attr.getComponentID(), new Boolean(false));
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) )
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

	/**
	 * getDelegateIfLoginStub
	 *
	 * Helper method to convert Login Stub to Delegate(downloaded code)
	 *
	 * @param mObject MarshalledObject of registering Service
	 * @exception RemoteException
	 */
	private MarshalledObject getDelegateIfLoginStub(MarshalledObject mObject) throws RemoteException
	{
		MarshalledObject result = mObject;
		Object loginStub = null;
		String stubClassName = null;
		try
		{
			loginStub = mObject.get();
			stubClassName = loginStub.getClass().getName();

			// a stub that RMI makes at run time has no class name of its own: its interface tells
			if ( stubClassName.indexOf("com.welnomex.probe.nodeauth.ProbeControllerLogin") != -1
				|| stubClassName.indexOf("com.welnomex.proxy.nodeauth.ProxyLoginStubImpl") != -1
				|| stubClassName.indexOf("LoginStubImpl") != -1
				|| loginStub instanceof com.welnomex.probe.nodeauth.LoginStubIntf
				|| loginStub instanceof com.welnomex.proxy.nodeauth.LoginStubIntf
				|| loginStub instanceof com.welnomex.kernel.nodeauth.LoginStubIntf
			 )
			{
				ServerLoginHelper.setUserId(System.getProperty("nodeauth.userid", "mgmtcomp"));
				ServerLoginHelper helper = ServerLoginHelper.getInstance();
				result = helper.getServerStub((Remote)loginStub);
			}
		}
		catch (Throwable exc)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getDelegateIfLoginStub", exc);
			throw new RemoteException(exc.getMessage(), exc);
		}

		return result;
	}

    /**
     * Add a service to the PID registration database.
     *
     * @param componentID the complete offering componnetID with pid number
     */
    private void addPIDStoreElement(String componentID) {
        final String METHOD = "addPIDStoreElement";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentID);
        }
        String genericID = ServiceAttribute.getGenericID(componentID);
        String pID = ServiceAttribute.getDynamicID(componentID);
        if (pidDB.containsKey(genericID)) {
            Vector pidList = (Vector) pidDB.get(genericID);
            // Each PID is kept at most once per generic ID, so registering the same instance twice
            // does not add a second entry.
            if (!pidList.contains(pID)) {
                pidList.add(pID);
            }
        } else {
            Vector pidList = new Vector();
            pidList.add(pID);
            pidDB.put(genericID, pidList);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Remove a service from the PID registration database.
     *
     * @param componentID the complete offering componnetID with pid number
     */
    private void removePIDStoreElement(String componentID) {
        final String METHOD = "removePIDStoreElement";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, componentID);
        }
        String genericID = ServiceAttribute.getGenericID(componentID);
        String pID = ServiceAttribute.getDynamicID(componentID);
        if (pID != null) {
            if (pidDB.containsKey(genericID)) {
                Vector pidList = (Vector) pidDB.get(genericID);
                pidList.remove(pID);
                // The generic ID is dropped once its last PID is gone. Because of this,
                // containsKey on pidDB means at least one instance of that ID is still registered.
                if (pidList.size() <= 0) {
                    pidDB.remove(genericID);
                }
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Look for a serviceID with PID in the registration database.
     *
     * @param fullComponentID the complete offeringID with pid number
     * @return a boolean to indicate whether component is present in the database
     */
    private boolean isPresentInPIDStore(String fullComponentID) {
        boolean result = false;
        final String METHOD = "isPresentInPIDStore";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, fullComponentID);
        }
        try {
            String genericID = ServiceAttribute.getGenericID(fullComponentID);
            String pID = ServiceAttribute.getDynamicID(fullComponentID);
            if (pID != null) {
                if (pidDB.containsKey(genericID)) {
                    Vector pidList = (Vector) pidDB.get(genericID);
                    result = pidList.contains(pID);
                }
            } else {
                if (pidDB.containsKey(genericID)) {
                    result = true;
                }
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "isPresentInPIDStore", exc);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    /**
     * Remove a ServiceProxy from the registration database based on its registration key
     * and attribute
     *
     * @param key the registration key with the attribute
     * @param attr the attribute of the ServiceProxy
     */
    public void removeRegisteredServiceProxy(RegistrationKey key, ServiceAttribute attr) throws RemoteException {
        final String METHOD = "removeRegisteredServiceProxy";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, key, attr);
        }
        try {
            String serviceName = attr.getServiceName();
            indexByComponentID.remove(attr.getComponentID());
            indexByServiceID.remove(attr.getServiceID());
            Object mObj = regDB.remove(key);

            if (key.getServiceAttribute().getServiceName().equals("PPEPUBLISH")) {
                String cid = key.getServiceAttribute().getComponentID();
                // The table is walked through a clone because entries are removed while it is
                // being enumerated. Every key that maps to this publisher's component ID is
                // dropped.
                if (imsPStable.containsValue(cid)) {
                    Hashtable clone = (Hashtable) imsPStable.clone();
                    Enumeration e = clone.keys();
                    while (e.hasMoreElements()) {
                        String ikey = (String) e.nextElement();
                        if (((String) imsPStable.get(ikey)).equals(cid)) {
                            imsPStable.remove(ikey);
                        }
                    }
                }
            }

            removePIDStoreElement(attr.getComponentID());

            // If we are removing a controller then we remove the version
            // information for that controller
            if (serviceName.equals("PPECONTROLLER")) {
                probeInfoDB.remove(attr.getComponentID());
                // once no controller of this DC is left in the pidDB table,
                // its row in the SERVERS table is deleted as well
                if (!pidDB.containsKey(ServiceAttribute.getGenericID(key.getServiceAttribute().getComponentID()))) {
                    deleteProbeDataFromServerTable(attr.getComponentID());
                }
            }

            // a removed probe is reported as unavailable and its
            // relationships are dropped
            if (mObj != null && serviceName.equals("PPEPROBE")) {
                String componentID = attr.getComponentID();
                alertPS(attr.getComponentID(), false);

                key.getServiceAttribute();
                String genericID = ServiceAttribute.getGenericID(componentID);
                updateUnavailDB(genericID);
                removeRelationshipByClientID(attr.getComponentID());
            }

            // the workspaces of a removed polling agent go to the other agents
            if (mObj != null && serviceName.equals("POLLINGAGENT")) {
                ArrayList wsList = (ArrayList) indexByPAId.remove(attr.getComponentID());
                synchronized (pollingLock) {
                    lastPollingAgent = null;
                }
                ServiceProxy sp = new ServiceProxy((MarshalledObject) mObj, key.getServiceAttribute(),
                        key.getServiceContract());
                reassignWSToPA(sp, wsList);
            }
        } catch (Throwable exc) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * This method returns the marshalled object give the registrationKey
     *
     * @return the marshalled object
     */
    public MarshalledObject getMarshalledObject(RegistrationKey key) {
        return (MarshalledObject) regDB.get(key);
    }

    /**
     * This method returns the registration database. Note the registrationDB contains
     * the hashtable whose keys are registrationKey and the values are marshalledObjects.
     *
     * @return the registration hashtable
     */
    public Hashtable getRegistrationDB() {
        // Callers get a shallow copy of the table, so adding or removing entries in it does not
        // change the registration database.
        return (Hashtable) regDB.clone();
    }

    /**
     * This method updates the server information database table for probes
     *
     * @param attr the serviceAttribute for this service
     * @param mObject the marshalled object for this service
     * @param leaseExt the lease information for this service
     * @return the controller information, or null if none was obtained
     */
    private Hashtable updateServerInfo(ServiceAttribute attr, MarshalledObject mObject, Object leaseExt) {
        final String METHOD = "updateServerInfo";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);
        }
        Hashtable contInfo = null;
        String controllerID = ServiceAttribute.getGenericID(attr.getComponentID());
        if (controllerID == null) {
            return contInfo;
        }
        controllerID = controllerID.trim();
        String platform = attr.getPlatform();
        String ipAddr = attr.getHost();
        String adminServerName = null;
        String appServerName = null;
        String dcversion = "0";
        String port = null;
        String appServerPlatform = attr.getAppServerPlatform();

        String appServerVersion = null;
        long minHeap = 0;
        long maxHeap = 0;

        boolean configured = false;
        String user = "";
        int serverId = 0;
        String ttUuid = "";
        Properties detailProps = null;
        String detailPropsString = null;

        String probeID = null;
        int configId = 0;

        try {
            Object proxyObject = mObject.get();
            proxyObject.getClass();

            // call the RMI method on the proxy object to get the relevant
            // information
            contInfo = getControllerInfo(proxyObject, attr, leaseExt);

            // Without controller information the SERVERS table is left unchanged.
            if (contInfo == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "No INFO FROM PROBE CONTROLLER, NOT UPDATING THE SERVERS TABLE: controllerID " + controllerID);
                }
                return contInfo;
            }

            // extract the information from the hashtable which is returned
            // by the call to the probe controller.
            adminServerName = (String) contInfo.get("ADMIN_SERVER_NAME");

            appServerName = (String) contInfo.get("APPSERVER_NAME");
            port = (String) contInfo.get("CONTROLLER_PORT_RANGE");
            appServerVersion = (String) contInfo.get("PRODUCT_VERSION");

            // Initialize the dc server list map
            loadDcServerNameMap();

            // Try to map the controller id for the DC to a Server Name Set
            appServerName = (dcServerNameMap.get(controllerID) != null) ? (String) ((ArrayList) dcServerNameMap.get(controllerID)).get(1) : appServerName;
            adminServerName = (dcServerNameMap.get(controllerID) != null) ? (String) ((ArrayList) dcServerNameMap.get(controllerID)).get(0) : adminServerName;

            try {
                // heap sizes arrive in bytes and are stored in megabytes
                long minHeapLong = Long.parseLong((String) contInfo.get("MIN_HEAP"));
                long maxHeapLong = Long.parseLong((String) contInfo.get("MAX_HEAP"));
                minHeap = minHeapLong / (1024 * 1024);
                maxHeap = maxHeapLong / (1024 * 1024);
                dcversion = ((String) contInfo.get("DCVERSION")).substring(0, 3);
            } catch (Throwable mexc) {
            }

            user = (String) contInfo.get("CONFIG_USER");

            // universal unique id of the controller, passed back to central
            ttUuid = (String) contInfo.get("TT_UUID");
            detailProps = (Properties) contInfo.get("DC_DETAIL");

            // polling using token mode
            if (gpsTokenMgr_ != null) {
                gpsTokenMgr_.updateGPSCorrelator(contInfo, detailProps);
            }

            detailPropsString = PropertyUtil.convertPropstoXML(detailProps);
            try {
                ProbeConfig prbConfig = getProbeConfigByControllerID(controllerID, user);
                probeID = null;
                String configIdStr = null;
                configId = 0;
                if (prbConfig != null) {
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {

                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "PROBECONFIG EXISTS FOR THE CONTROLLER : " + controllerID);
                    }
                    probeID = prbConfig.getProbeComponentID();
                    // An empty probe ID counts the same as none. A config ID that cannot be parsed
                    // also marks the controller as not configured.
                    if (probeID != null && !probeID.equals("")) {
                        configured = true;
                        configIdStr = prbConfig.getConfigID();
                        try {
                            configId = java.lang.Integer.parseInt(configIdStr);
                        } catch (Exception ex) {
                            if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                                TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while parsing config ID for the probe : " + controllerID + " Config Str is : " + configIdStr);
                            }
                            configured = false;
                        }
                    } else {
                        configured = false;
                        configId = 0;
                    }
                }

            } catch (Throwable uexc) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", uexc);
            }

        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
            return contInfo;
        }

        boolean doUpdate = false;
        boolean updateTT = false;
        // Only the controller ID's single quotes are doubled, so an ID like O'Brien becomes
        // O''Brien and stays inside the literal. The row found here decides between the UPDATE
        // branch and the INSERT branch below.
        String sql = "SELECT * FROM SERVERS WHERE CONTROLLERID='" + controllerID.replace("'", "''") + "'";
        String sqlUpdate = "UPDATE SERVERS SET ADMIN_SERVER=?, APP_SERVER=?, PORT_NUMBER=?, PLATFORM=?, IP_ADDRESS=?, APPS_PLATFORM=?, APPS_VERSION=?, MIN_HEAP_SIZE=?, MAX_HEAP_SIZE=?, ISCONFIGURED=?, CONFIGUSER=? ,dcversion=?, PROPERTIES=?, PROBEID=?, CONFIGID=? WHERE CONTROLLERID=?";
        DbAccess dba = null;
        DbPreparedStatement pstat = null;
        Connection conn = null;
        ConnectionCache cache = null;

        try {
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            DbRowSet rs = cache.getRowSet(sql);

            //if a record exists
            if (rs.getRowCount() > 0) {
                doUpdate = true;
                rs.next();
            }

            if (doUpdate) {
                String dbdcversion = "0";
                try {
                    //check to see if we really need to update or not
                    doUpdate = true;
                    String dbAdminServerName = rs.getObject("ADMIN_SERVER").toString();
                    String dbAppServerName = rs.getObject("APP_SERVER").toString();
                    String dbPort = rs.getObject("PORT_NUMBER").toString();
                    String dbPlatform = rs.getObject("PLATFORM").toString();
                    String dbIpaddr = rs.getObject("IP_ADDRESS").toString();
                    String dbAppServerPlatform = rs.getObject("APPS_PLATFORM").toString();
                    String dbAppServerVersion = rs.getObject("APPS_VERSION").toString();
                    dbdcversion = rs.getObject("DCVERSION").toString();
                    int dbMinHeap = Integer.parseInt(rs.getObject("MIN_HEAP_SIZE").toString());
                    int dbMaxHeap = Integer.parseInt(rs.getObject("MAX_HEAP_SIZE").toString());
                    int dbConfiguredInt = Integer.parseInt(rs.getObject("ISCONFIGURED").toString());
                    serverId = Integer.parseInt(rs.getObject("SERVERID").toString());
                    boolean dbConfigured = false;
                    if (dbConfiguredInt == 1) {
                        dbConfigured = true;
                    }
                    String dbUserId = rs.getObject("CONFIGUSER").toString();
                    String dbControllerId = rs.getObject("CONTROLLERID").toString();
                    String propString = rs.getObject("PROPERTIES").toString();
                    String dbProbeID = rs.getObject("PROBEID").toString();

                    // Every compared field must match for the write to be skipped. Any null column
                    // on the database side throws in toString() above, and the catch turns that
                    // into doUpdate = true, so a partly empty row is always rewritten.
                    if (dbAdminServerName.equals(adminServerName)
                            && dbAppServerName.equals(appServerName)
                            && dbPort.equals(port)
                            && dbPlatform.equals(platform)
                            && dbIpaddr.equals(ipAddr)
                            && dbAppServerPlatform.equals(appServerPlatform)
                            && dbdcversion.equals(dcversion)
                            && dbAppServerVersion.equals(appServerVersion)
                            && dbMinHeap == minHeap
                            && dbMaxHeap == maxHeap
                            && dbConfigured == configured
                            && dbUserId.equals(user)
                            && dbControllerId.equals(controllerID)
                            && propString.equals(detailPropsString)) {

                        doUpdate = false;
                    }

                    // A probe ID already stored in the row wins over the one from the probe
                    // configuration. A controller that was configured once keeps its probe ID even
                    // when the lookup now returns none.
                    if (dbProbeID != null && !dbProbeID.equals("")) {
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Probe ID exists in DB : probeId" + dbProbeID + " CONTID : " + controllerID + " configued : " + configured + "from probeconfig : " + probeID);
                        }
                        probeID = dbProbeID;
                    }

                } catch (Exception ex) {
                    doUpdate = true;
                }

                if (doUpdate) {
                    try {
                        conn = cache.getConnection();
                        pstat = dba.prepareStatement(conn, sqlUpdate);

                        pstat.setString(1, adminServerName);
                        pstat.setString(2, appServerName);
                        pstat.setString(3, port);
                        pstat.setString(4, platform);
                        pstat.setString(5, ipAddr);
                        pstat.setString(6, appServerPlatform);
                        pstat.setString(7, appServerVersion);
                        // The heap values are narrowed to int for the column. The megabyte values
                        // are small enough that this cast does not overflow.
                        pstat.setInt(8, (int) minHeap);
                        pstat.setInt(9, (int) maxHeap);

                        // A controller is only stored as configured when it has a probe ID and a
                        // config ID other than 0. Otherwise ISCONFIGURED is written as 0, even if
                        // the probe configuration said otherwise.
                        if (configured && (probeID == null || probeID.equals("") || configId == 0)) {
                            TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                                    "Resetting DC Configured status to false: ProbeId = " + probeID + ", configId=" + configId);
                            configured = false;
                        }
                        if (configured) {
                            pstat.setInt(10, 1);
                        } else {
                            pstat.setInt(10, 0);
                        }
                        pstat.setString(11, user);
                        pstat.setString(12, dcversion);
                        pstat.setString(13, detailPropsString);
                        pstat.setString(14, probeID);
                        pstat.setInt(15, configId);

                        pstat.setString(16, controllerID);

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "UPDATING_SERVERS : CONTID : " + controllerID);
                        }

                        pstat.execute();
                        pstat.close();
                    } catch (SQLException es) {
                        try {
                            conn.rollback();
                        } catch (Exception e) {
                        }
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", es);
                        MSG_LOGGER.message(LogLevel.ERROR, this, "updateServerInfo", "CYNK0069E", es);
                        TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
                    }
                }

                // The UUID is updated with the existing SERVERID whether or not the row itself was
                // rewritten. If reading SERVERID failed, serverId is still 0 here.
                updateTTUuid(serverId, ttUuid);
            } else {
                // insert the server information to the servers list
                try {
                    conn = cache.getConnection();
                    // In this statement MAX_HEAP comes before MIN_HEAP in the column list, so bind
                    // 9 is max and bind 10 is min. That is the reverse of the UPDATE order.
                    String insertSql = "INSERT INTO SERVERS (CONTROLLERID, ADMIN_SERVER, APP_SERVER, PORT_NUMBER, PLATFORM, IP_ADDRESS, APPS_PLATFORM, APPS_VERSION, MAX_HEAP_SIZE, MIN_HEAP_SIZE, ISCONFIGURED, CONFIGUSER, SERVERID, DCVERSION, PROPERTIES) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    // Auto-commit is turned off so the insert only takes effect at the commit
                    // below, and the catch can roll it back. The UPDATE branch does not change
                    // auto-commit.
                    conn.setAutoCommit(false);
                    pstat = dba.prepareStatement(conn, insertSql);
                    pstat.setString(1, controllerID);
                    pstat.setString(2, adminServerName);
                    pstat.setString(3, appServerName);
                    pstat.setString(4, port);
                    pstat.setString(5, platform);
                    pstat.setString(6, ipAddr);
                    pstat.setString(7, appServerPlatform);
                    pstat.setString(8, appServerVersion);

                    pstat.setInt(9, (int) maxHeap);
                    pstat.setInt(10, (int) minHeap);
                    if (configured) {
                        pstat.setInt(11, 1);
                    } else {
                        pstat.setInt(11, 0);
                    }
                    pstat.setString(12, user);

                    // SERVERID is taken from the SERVERS sequence before the insert. The same ID
                    // is then passed to updateTTUuid once the insert has been committed.
                    SequenceGen gen = new SequenceGen(dba, "SERVERS");
                    serverId = gen.getNextKey();

                    pstat.setInt(13, serverId);
                    // The insert writes an empty string in place of a null version. The UPDATE
                    // branch binds dcversion as it is.
                    if (dcversion == null) {
                        dcversion = "";
                    }
                    pstat.setString(14, dcversion);
                    pstat.setString(15, detailPropsString);

                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "INSERTING_SERVERS : CONTID : " + controllerID);
                    }

                    pstat.executeUpdate();
                    conn.commit();

                    updateTTUuid(serverId, ttUuid);
                } catch (SQLException es) {
                    try {
                        conn.rollback();
                    } catch (Exception e) {
                    }
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", es);
                    MSG_LOGGER.message(LogLevel.WARN, this, "updateServerInfo", "CYNK0069E", es);
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
                }
            }

        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", e);
            MSG_LOGGER.message(LogLevel.WARN, this, "updateServerInfo", "CYNK0069E", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Exception while update serverInfo for controllerID : " + controllerID);
        } finally {
            try {
                if (pstat != null) {
                    pstat.close();
                }
            } catch (Exception pstate) {
            }
            try {
                if (conn != null) {
                    cache.releaseConnection(conn);
                }
            } catch (Exception pstate) {
            }

        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        return contInfo;
    }
	
    public void loadDcServerNameMap()
    {
    	try{
    		String METHOD = "loadDcServerNameMap";
    		// When a previous load has not finished (or none has run yet), wait five seconds
    		// before checking the reload interval.
    		if(!dcServerNameMapUpdate)
    		{
    			//The config file is not ready. We need to sleep.
    			try{Thread.sleep(5000);}catch(Exception e){} //Sleep to allow the file to get updated
    		}
    		long t1 = System.currentTimeMillis();
    		// Reload at most once every 60 seconds; inside that window the current map is left as
    		// it is. The timestamp is set before loading, so a failed load still blocks a retry
    		// for 60 seconds.
    		if(t1-DC_SERVER_MAP_UPDATE_TIME > dcServerNameMapLastUpdate)
    		{
    			dcServerNameMapLastUpdate = t1;
    			dcServerNameMapUpdate = false;
    			// The new map is filled apart and replaces the shared one only when the load ends.
    			Hashtable newMap = new Hashtable();
    			//Load the names.
    			String welnomexHome_ = System.getProperty("am.home");
    			if(welnomexHome_ == null)
				{
    				throw new Exception ("Define System property am.home");
				}
    			File f = new File(welnomexHome_ + File.separator +"etc" + File.separator + "dcServerNameMap.properties");
    			if(f.exists())
    			{
    				//Parse the file and populate the hashtable
    				FileInputStream fis = new FileInputStream(f);
    				// The file is read one byte at a time, so each byte becomes one char;
    				// multi-byte characters do not survive. A line counts only once a '\r' or '\n'
    				// follows it, so a last line with no trailing newline is never parsed.
    				String str = "",key="",nodename="",appserver="";
    				int c;
    				while((c=fis.read())!=-1)
    				{
    					if(c=='\r'||c=='\n')
    					{
    						if(str.startsWith("#")||str.equals(""))
    						{
    							str="";
    						}
    						else
    						{
	    						// A line splits at the first '=' into key and value, and the value
	    						// at its first ':' into nodename and appserver. For
	    						// "abc=node1:srv1" this gives key "abc", nodename "node1",
	    						// appserver "srv1". Key and nodename are trimmed, appserver keeps
	    						// its spaces.
	    						int k = str.indexOf('=');
	    						key = (k!=-1)?str.substring(0,k).trim():"";
	    						String value = (k!=-1)?str.substring(k+1):"";
	    						int n = value.indexOf(':');
	    						nodename = (n!=-1)?value.substring(0,n).trim():"";
	    						appserver = (n!=-1)?value.substring(n+1):"";
	    						// A line missing '=' or ':' or with an empty part is logged and
	    						// dropped; the rest of the file still loads. A repeated key
	    						// replaces the earlier entry.
	    						if(key.equals("")||nodename.equals("")||appserver.equals(""))
	    						{
	    							TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, " Skipping an entry with empty controllerID/AdminServer/AppServer in dcServerNameMap.properties");
	    							str = "";
	    							continue;
	    						}
	    						ArrayList arr = new ArrayList();
	    						arr.add(nodename);
	    						arr.add(appserver);
	    						newMap.put(key,arr);
	    						str = "";
    						}
    					}
    					else
    					{
    						str = str + (char)c;
    					}
    				}
    				fis.close();
    			}
    			else
    			{
    				//create the file
    				f.createNewFile();
    				// With no file present, a commented template is written and the map stays
    				// empty until the next reload after one is added.
    				FileOutputStream fos = new FileOutputStream(f);
    				String str = "## Date 06/29/2007 \n";
    				str += "## DC Server Name Map file\n";
    				str += "##\n";
    				str += "## This file is used to map the dc Server names to custom defined alias names\n";
    				str += "## The controller id defined here can be obtained from the runtime dir\n";
    				str += "## under DC_HOME.\n";
    				str += "## eg: DC_HOME/runtime/was51.samplehost.samplenode/was51.samplehost.samplenode.id\n";
    				str += "##\n";
    				str += "## The usage of the key value pairs in this file should be as follows:\n";
    				str += "## eg: <controllerid>=<new_nodename>:<new_servername>\n";
    				str += "##\n";
    				str += "##a04b310e-69f7-db01-65fa-01005e000001=testNode01:testserver1\n";
    				str += "##\n";
    				fos.write(str.getBytes());
    				fos.close();
    			}
    			dcServerNameMap = newMap;
    			// Only set when the load completes; any exception leaves it false, so the next
    			// call sleeps first.
    			dcServerNameMapUpdate = true;    			
    		}
    	}	
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }

	public AVMData getAVMDataByProbeComponentID(String probeID)
		throws RemoteException
	        {
		String METHOD = "getAVMDataByProbeComponentID";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,  METHOD, probeID);
			
                AVMData result = null;
                // Data is returned only for a probe whose registration key is still present;
                // otherwise the result is null.
                RegistrationKey key = this.findKeyByComponentID(probeID);
                if (key == null) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  METHOD);
                    return result;
                }
                ProbeAVMData probeAVMData =
                    (ProbeAVMData) rawProbeAVMStore.get(probeID);
                PSAVMData psAVMData =
                    (PSAVMData) rawPSAVMStore.get(probeID);
                
                // Without raw probe data the result stays null, and PS data alone is ignored.
                if (probeAVMData != null) {
                    ServiceContract contract = key.getServiceContract();
                    long firstIssued = contract.getContractFirstIssued();
                    long lastIssued = contract.getContractIssued();
                    result = new AVMData();
                    result.setProbeComponentID(probeID);
                    result.setControllerComponentID(probeAVMData.getControllerComponentID());
                    result.setProbeStartTime(new Date(firstIssued));
                    // Uptime is now minus the first contract issue time, e.g. issued at 1000 ms
                    // and now 61000 ms gives 60000 ms.
                    result.setProbeUpTime(new Date().getTime() - firstIssued);
                    result.setLastContractRenewalTime(new Date(lastIssued));

                    result.setServerStartTime(probeAVMData.getServerStartTime());
                    result.setServerUpTime(probeAVMData.getServerUpTime());
                    result.setServerDiffMemoryUsage(probeAVMData.getServerDiffMemoryUsage());
                    result.setServerMemoryUsage(probeAVMData.getServerMemoryUsage());
                    result.setServerIncCPUTime(probeAVMData.getServerIncCPUTime());
                    result.setPlatformIncCPUTime(probeAVMData.getPlatformIncCPUTime());
                    result.setServerCPUUtil(probeAVMData.getServerCPUUtil());
                    result.setPlatformTTLCPUUtil(probeAVMData.getPlatformTTLCPUUtil());
                    result.setCicsDsaMemoryUsage(probeAVMData.getCicsDsaMemoryUsage());
                    result.setCicsEdsaMemoryUsage(probeAVMData.getCicsEdsaMemoryUsage());
                    result.setZAPPSupported(probeAVMData.isZAPPSupported());
                    // The three CP/IFA times are copied only when the probe reports ZAPP support;
                    // otherwise they keep the AVMData defaults.
                    if(probeAVMData.isZAPPSupported())
                    {
                        result.setIncrementalTimeIFAOnCP(probeAVMData.getIncrementalTimeIFAOnCP());
                        result.setIncrementalTimeOnCP(probeAVMData.getIncrementalTimeOnCP());
                        result.setIncrementalTimeOnIFA(probeAVMData.getIncrementalTimeOnIFA());
                    }
                }
                //If data also been sent from PS.... add it in
                if (psAVMData != null && result!=null) {
                	result.setServerIncCompletedReq(psAVMData.getServerIncCompletedReq());
                	result.setServerTTLCompletedReq(psAVMData.getServerTTLCompletedReq());
                	result.setPagingRate(psAVMData.getPagingRate());
                	result.setActiveSessions(psAVMData.getActiveSessions());
                	result.setAverageResponseTime(psAVMData.getAverageResponseTime());
                }
                
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this,  METHOD);
                return result;
        }

    public AVMDataList getAllAliveProbe() throws RemoteException
    {
    	String METHOD = "getAllAliveProbe";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        
        AVMDataList result = new AVMDataList();
        try{
        // Iterates a clone so registrations added or removed meanwhile do not disturb the
        // enumeration.
        Hashtable clone = (Hashtable) regDB.clone();
        Enumeration e = clone.keys();
        while (e.hasMoreElements()) {
            RegistrationKey key = (RegistrationKey)e.nextElement();
            String serviceName = key.getServiceAttribute().getServiceName();
            // Only registrations with service name "PPEPROBE" are reported.
            if (serviceName.equals("PPEPROBE")){
                String probeComponentID =
                    key.getServiceAttribute().getComponentID();
                AVMData element = getAVMDataByProbeComponentID(probeComponentID);
                if (element != null) {
                    result.add(element);
                }
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        catch(Exception e)
        {
        	TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllAliveProbe", e);
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        	return result;
        }
        return result;
    }
    
    public ArrayList getAllDisabledProbeID(String user) throws RemoteException{
		String METHOD = "getAllDisabledProbeID";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);
        ArrayList result = new ArrayList();
        //Only return disabled probes
        ArrayList processedID = new ArrayList();//Generic IDs already handled
        // Several controller IDs can share one generic ID; only the first one met per generic ID
        // is checked, and which one that is depends on hash order.
        Hashtable clone = (Hashtable) probeInfoDB.clone();
        Enumeration e = clone.keys();
        while(e.hasMoreElements()) {
            String probeControllerID = (String) e.nextElement();
            String probeControllerGenericID = 
                ServiceAttribute.getGenericID(probeControllerID);
            if(! processedID.contains(probeControllerGenericID)){
                processedID.add(probeControllerGenericID);
                // Reads the live table, not the clone, so an entry removed after cloning gives
                // null here.
                ControllerAVMData avmData = (ControllerAVMData) probeInfoDB.get(probeControllerID);
                if(!avmData.isEnabled())
                	result.add(ServiceAttribute.getGenericID(avmData.getProbeComponentID()));
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        return result;
    }
    
    /**
     * Updates server table
     */
    private void updateServers(String controllerID, String configID, String probeID){
    	String METHOD = "updateServers";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerID, configID);
    	
    	String sql = "update servers set configid = ?, probeid = ?, isconfigured = ?  where controllerid = ?";

    	DbAccess dba = null;
    	DbPreparedStatement pstmt = null;
		ConnectionCache cache = null;
		Connection conn = null;
        try {
        	dba = new DbAccess(driver, url, dbUser, dbPassword);
    		cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
    		conn = cache.getConnection();
    		pstmt = dba.prepareStatement(conn, sql);
    		// The row is updated only with a non-empty probe ID and a configID above zero; a
    		// non-numeric configID throws and is only logged. A successful update always marks the
    		// server as configured.
    		if (probeID != null && ! probeID.equals("") && Integer.parseInt(configID) >0) {
    			pstmt.setInt(1, Integer.parseInt(configID));
    			pstmt.setString(2, probeID);
    			pstmt.setInt(3, 1);	// call to this routine marks  "IS_CONFIGURED" to true (or 1)
    			pstmt.setString(4, controllerID);
    			pstmt.executeUpdate();
    		} else {
    		  	TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unable to set Configured status for DC: ProbeId = "+probeID+
                	   ", configId="+configID);
    		}
        
        } catch (Exception exc){
        	TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServers", exc);
        } finally {
        	// Errors in cleanup are swallowed so the connection release below still runs.
        	try { pstmt.close(); pstmt = null;} catch (Exception exc) { /* ok */ } 
            try { cache.releaseConnection(conn); } catch (Exception exc) { /* ok */ } 
        }
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    /**
     * Deletes the DC's rows from the SERVERS table unless the server is marked as configured.
     * @param controllerID
     */
    private void deleteProbeDataFromServerTable(String controllerID){
    	String METHOD = "deleteProbeDataFromServerTable";
    	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, controllerID);
    	
		if (controllerID == null) {
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			return;
		}
		
        // Rows are keyed by the generic form of the controller ID.
        controllerID = ServiceAttribute.getGenericID(controllerID);
  		
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        DbPreparedStatement configQueryStmt = null;
		ConnectionCache cache = null;

        try {
        	
        	dba = new DbAccess(driver, url, dbUser, dbPassword);
    		cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
    		boolean delete = false;
            String configSql = "SELECT ISCONFIGURED,SERVERID FROM SERVERS WHERE CONTROLLERID=?";
            conn = cache.getConnection();
            configQueryStmt = dba.prepareStatement(conn, configSql);
            configQueryStmt.setString(1, controllerID);
            ResultSet rs = configQueryStmt.executeQuery();
            int lcon = -1;
            int serverId = -1;
            // If any matching row is not configured, all rows for this controller are deleted,
            // including configured ones. With no rows nothing is deleted.
            while(rs.next()){
            	lcon = rs.getInt("ISCONFIGURED");
            	serverId = rs.getInt("SERVERID");
				if (lcon != 1) {
					delete = true;
				}
            }
            if(delete){		//DON'T DELETE the record if server was configured. 
            	String delSql = "DELETE FROM SERVERS WHERE CONTROLLERID=?";
	            pstmt = dba.prepareStatement(conn, delSql);
	            pstmt.setString(1, controllerID);
	            pstmt.executeUpdate();
	            pstmt.close();
	            pstmt = null;
            }
        } catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "deleteProbeDataFromServerTable", exc);
        } finally {
            try { if (pstmt != null) pstmt.close(); } catch (Throwable exc) { /* Okay */ }
            try { if (configQueryStmt != null) configQueryStmt.close(); } catch (Throwable exc) { /* Okay */ }
            try { if (conn != null) cache.releaseConnection(conn); } catch (Throwable exc) { /* Okay */ }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}    
    
	/**
	 * Fills in the probe config from the controller's info.
	 */
	private void populateProbeConfig(ProbeConfig config) 
		throws RemoteException
	        {
		String METHOD = "populateProbeConfig";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, config);

			try{
                if(config == null)
                   throw new RemoteException("Improper config is null");
				String controllerID = config.getControllerComponentID();
				if (controllerID == null)
                    throw new RemoteException("Improper  ControllerID is null");	
				// Only the first clone of the controller is used; with none, the config is left as
				// it came in.
				ServiceProxyList proxyList = getAllClones(controllerID);
				if (! proxyList.hasNext()) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
					return;
				}
				ServiceProxy proxy = proxyList.next();
				if (proxy != null) {
					ServiceAttribute serAtt = proxy.getServiceAttribute();
					Object controllerObj = proxy.getService();
					try {
						// Any failure from here on, including a missing or non-numeric heap value,
						// ends the method quietly with the config partly filled and no error
						// raised.
						Hashtable dcProps = getControllerInfo(controllerObj, serAtt, null);
						Properties prop = config.getDetail();
						
						//Add Token for GPS track mode...
						if(gpsTokenMgr_ != null) {
							gpsTokenMgr_.updateGPSCorrelator(dcProps, prop);
						}
							
						// These detail settings are forced each time, overwriting values already
						// in the config.
						prop.setProperty("ENABLED", "1");
						prop.setProperty("DEF_SAMPLING_RATE_USED", "1");
						prop.setProperty("OVERRIDDEN_MOD_LEVEL", String.valueOf(1010));
						prop.setProperty("L1_SAMPLING_RATE", "");
						prop.setProperty("L2_SAMPLING_RATE", "");
						prop.setProperty("L3_SAMPLING_RATE", "");
						
						String appsPlatform = (String)dcProps.get("APPS_PLATFORM");
						// APPS_PLATFORM is split at the first comma, e.g. "WAS,p" gives "WAS" and
						// "p". Without a comma the array has one entry; without the property that
						// entry stays null.
						String[] appPlatform= new String[1];
						if(appsPlatform!= null)
						{	
							int ind = appsPlatform.indexOf(",");
							if(ind!=-1)
							{
								appPlatform = new String[2];
								appPlatform[0]= appsPlatform.substring(0,ind);
								appPlatform[1]= appsPlatform.substring(ind+1);
							}
							else
							{
								appPlatform = new String[] { appsPlatform } ;
							}
						}
						// The "WS,P" flag is set only when the second part is "p" in any case.
						if(appPlatform.length > 1)
							if(appPlatform[1].equalsIgnoreCase("p"))
								prop.setProperty("WS,P","1");
						
						config.setProbeComponentID((String)dcProps.get("PROBE_ID"));
						config.setAdminServer((String)dcProps.get("ADMIN_SERVER_NAME"));
						config.setAppServer((String)dcProps.get("APPSERVER_NAME"));
						config.setPort((String)dcProps.get("CONTROLLER_PORT_RANGE"));
						config.setPlatform((String)dcProps.get("PLATFORM"));
						config.setIpAddr((String)dcProps.get("IP_ADDRESS"));
						config.setAppServerPlatform(appPlatform[0]);
						config.setAppServerVersion((String)dcProps.get("PRODUCT_VERSION"));
						//Min Heap, Max Heap
						String tmp;
						tmp = (String)dcProps.get("MIN_HEAP");
						config.setMinHeap(Long.parseLong(tmp));
						tmp = (String)dcProps.get("MAX_HEAP");
						config.setMaxHeap(Long.parseLong(tmp));	
					}
					catch (Throwable exc) {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
							TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
						return;
					}
				}
			}
			catch (Throwable exc) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "populateProbeConfig", exc);
				throw new RemoteException("Unable to get Controller.DCInfo", exc);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    // ---------------------------------------------------------------
    // -- Probe config related methods
    // ---------------------------------------------------------------

    public int newProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException {
        String METHOD = "newProbeConfig(ProbeConfig probeConfig, String user)";
        int FRAGMENT_SIZE = 3000;
        ArrayList xmlFragment = null;
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;
        String querySql = null;
        String updateSql = null;
        String controllerID = null;
        String probeID = null;
        StringBuffer xmlString = null;
        ResultSet rs = null;
        Properties prop = null;
        int intConfigID = -1;
        boolean configExists = false;
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);
        }

        try {
            populateProbeConfig(probeConfig);
            controllerID = ServiceAttribute.getGenericID(probeConfig.getControllerComponentID());
            probeID = ServiceAttribute.getGenericID(probeConfig.getProbeComponentID());
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        " controllerID is : " + controllerID + " probeID is:" + probeID);
            }

            UUIDGenerator idGen = UUIDGenerator.getInstance();
            String appID = idGen.generateHexRep(idGen.generateUUID());

            String configID = probeConfig.getConfigID();
            String scheduleID = probeConfig.getScheduleID();
            prop = probeConfig.getDetail();

            // appID is freshly generated just above, so this check really guards the controller
            // and probe IDs and the config's own ID, schedule and detail fields.
            if (StringUtil.isEmpty(controllerID) || StringUtil.isEmpty(probeID)
                    || appID == null || configID == null || scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }

            controllerID = controllerID.trim();
            if (ProbeConfigUtil.getProbeConfigByControllerID(controllerID, user) != null) {
                configExists = true;
            }

            // A non-numeric config ID is only logged, not rejected. intConfigID then stays -1 and
            // is written to SERVERS.CONFIGID as-is.
            try {
                intConfigID = Integer.parseInt(configID);
            } catch (Throwable et) {
                if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "PARSE_EX: " + configID
                            + " controllerID : " + controllerID);
                }

                TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", et);
            }

            // The GPS mask and the new app ID are applied only to a controller without a stored
            // config. For a known controller the config is left untouched, but its SERVERS row is
            // still rewritten below.
            if (!configExists) {
                if (isGPSEnabled()) {
                    // An existing GPSMASK property is kept. A mask is generated only when it is
                    // missing, and is stored only when validateMask returns a non-empty string.
                    String strMask = prop.getProperty("GPSMASK");
                    if (StringUtil.isEmpty(strMask)) {
                        int mask = generateGPSMask(probeID);
                        String maskString = validateMask(mask);
                        if (!StringUtil.isEmpty(maskString)) {
                            prop.setProperty("GPSMASK", maskString);
                        }
                    }
                }

                probeConfig.setAppID(appID);
                probeConfig.setConfigID(configID);
                probeConfig.setScheduleID(scheduleID);
                probeConfig.setDetail(prop);

                ProbeConfigUtil.newProbeConfig(probeConfig, user);
            }
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, "newProbeConfig",
                    " Exception while update config for controllerID : " + controllerID
                            + " Probe ID : " + probeID);
            MSG_LOGGER.message(LogLevel.WARN, this, "newProbeConfig", "CYNK0069E", e);
            return 0;
        } catch (Throwable ext) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", ext);
            TRC_LOGGER.log(LogLevel.ERROR, this, "newProbeConfig",
                    " Exception while update config for controllerID : " + controllerID
                            + " Probe ID : " + probeID);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }

            return 0;
        }

        // The SERVERS row is written in its own transaction, after the probe config is stored. A
        // failure here rolls back only the SERVERS change and returns 0, while the probe config
        // written above stays in place.
        try {
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            conn = cache.getConnection();
            conn.setAutoCommit(false);
            // check for an existing server record
            querySql = "SELECT * FROM SERVERS WHERE CONTROLLERID=?";
            boolean doUpdate = false;
            pstmt = dba.prepareStatement(conn, querySql);
            pstmt.setString(1, controllerID);
            rs = pstmt.executeQuery();
            // Whether a row for this controller exists decides between insert and update. The
            // check and the write are separate statements, so they are not atomic against another
            // caller using the same controller.
            if (rs.next()) {
                doUpdate = true;
            }
            rs.close();
            rs = null;
            pstmt.close();
            pstmt = null;

            if ((probeID == null || probeID.equals(""))
                    && TRC_LOGGER.isLogging(LogLevel.INFO)) {
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                        "Probe ID is null for controllerID : " + controllerID);
            }
            if (!doUpdate) {
                String sql4 = "INSERT INTO SERVERS (PROBEID, CONTROLLERID, ADMIN_SERVER, APP_SERVER, PORT_NUMBER, PLATFORM, IP_ADDRESS, APPS_PLATFORM, APPS_VERSION, MAX_HEAP_SIZE, MIN_HEAP_SIZE, SERVERID,ISPORTAL,ISCONFIGURED,CONFIGID,DCVERSION) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                pstmt = dba.prepareStatement(conn, sql4);
                pstmt.setString(1, probeID);
                pstmt.setString(2, controllerID);
                pstmt.setString(3, probeConfig.getAdminServer());
                pstmt.setString(4, probeConfig.getAppServer());
                pstmt.setString(5, probeConfig.getPort());
                pstmt.setString(6, probeConfig.getPlatform());
                pstmt.setString(7, probeConfig.getIpAddr());
                pstmt.setString(8, probeConfig.getAppServerPlatform());
                pstmt.setString(9, probeConfig.getAppServerVersion());
                // Heap sizes are stored in whole megabytes, so 536870912 bytes becomes 512. Integer
                // division drops any remainder.
                pstmt.setInt(10, (int) (probeConfig.getMaxHeap() / (1024 * 1024)));
                pstmt.setInt(11, (int) (probeConfig.getMinHeap() / (1024 * 1024)));

                // Get the system generated ServerID and set in Server
                // Table.
                SequenceGen gen = new SequenceGen(dba, "SERVERS");
                // SERVERID comes from the SERVERS sequence rather than from the database. It is
                // only taken for new rows; the update branch keeps the existing ID.
                pstmt.setInt(12, gen.getNextKey());
                // ISPORTAL is 1 whenever a "WS,P" property is present, whatever its value, and 0
                // otherwise. The update branch uses the same rule.
                if (prop.getProperty("WS,P") != null) {
                    pstmt.setInt(13, 1);
                } else {
                    pstmt.setInt(13, 0);
                }

                // Configured Status of DC
                pstmt.setInt(14, 1);
                // configID
                pstmt.setInt(15, intConfigID);

                String dcversion = (String) prop.get("DCVERSION");
                // The substring check never yields null, so any non-null DCVERSION shorter than
                // three characters throws StringIndexOutOfBoundsException here. That rolls back
                // the insert and makes the method return 0. With three or more characters only the
                // first three are stored, so "5.2.1" becomes "5.2".
                if (dcversion != null && dcversion.substring(0, 3) != null) {
                    dcversion = dcversion.substring(0, 3);
                } else {
                    dcversion = "";
                }
                pstmt.setString(16, dcversion);

                if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "INSERTING_NEWPROBECONFIG : CONTID : "
                            + controllerID + " PROBEID " + probeID + " CONFIGID " + intConfigID
                            + " ISCONFIGUED " + 1);
                }

                pstmt.executeUpdate();
                conn.commit();
                pstmt.close();
                pstmt = null;
            }

            // do update of server table since controllerID already exists
            else {
                updateSql = "UPDATE SERVERS SET  PROBEID=?,  ISPORTAL=?, ISCONFIGURED=?, CONFIGID=?, CONFIGUSER=?  WHERE CONTROLLERID=?";
                pstmt = dba.prepareStatement(conn, updateSql);
                pstmt.setString(1, probeID);
                if (prop.getProperty("WS,P") != null) {
                    pstmt.setInt(2, 1);
                } else {
                    pstmt.setInt(2, 0);
                }
                int configured = 0;
                // If ProbeID or ConfigID is missing, then set DC to
                // Unconfigured status
                if (probeID == null || probeID.equals("") || intConfigID == 0) {
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                            "Setting DC to Unconfigured status: ProbeId = " + probeID
                                    + ", configId=" + intConfigID);
                    configured = 0;
                } else {
                    configured = 1;
                }

                pstmt.setInt(3, configured);
                pstmt.setInt(4, intConfigID);
                pstmt.setString(5, user);
                pstmt.setString(6, controllerID);
                TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                        "UPDATING_NEWPROBECONFIG : CONTID : " + controllerID + " PROBEID "
                                + probeID + " CONFIGID " + intConfigID + " ISCONFIGUED "
                                + configured);
                pstmt.execute();
                conn.commit();
                pstmt.close();
                pstmt = null;
            }
            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "newProbeConfig", "CYNK0028I", probeConfig
                        .getControllerComponentID());
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }
            return 1;
        } catch (Exception e) {
            // conn can still be null if DbAccess or the cache failed. The resulting exception from
            // rollback is swallowed along with any rollback error.
            try {
                conn.rollback();
            } catch (Exception dbae) {
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this, "newProbeConfig", e);
            TRC_LOGGER.log(LogLevel.ERROR, this, "newProbeConfig",
                    " Exception while update config for controllerID : " + controllerID
                            + " Probe ID : " + probeID);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception rse) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception pstmte) {
            }
            try {
                // Pooled connections are handed back to the cache rather than closed, so they must
                // not be closed here.
                if (conn != null) {
                    // return the connection to the cache
                    cache.releaseConnection(conn);
                }
            } catch (Exception dbae) {
            }
        }
    }

    /**
     * Records the full property set of a probe config in MOD_HISTORY as one XML-like string. Any
     * failure is rethrown as RemoteException carrying only the message.
     */
    private void saveMODHistory(ProbeConfig probeConfig, String user) throws RemoteException {
        String METHOD = "saveMODHistory(ProbeConfig probeConfig, String user)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig);
        }
        Connection conn = null;
        PreparedStatement st = null;

        try {
            DbAccess db = new DbAccess(driver, url, dbUser, dbPassword);
            SequenceGen gen = new SequenceGen(db, "MOD_HISTORY");
            int modId = gen.getNextKey();

            // This connection comes straight from DbAccess, not from the cache, so it is closed in
            // the finally block rather than released.
            conn = db.getDbConn();
            st = conn
                    .prepareStatement("insert into MOD_HISTORY(MOD_ID, USER_ID, PROBE_ID, MOD_CHANGE_TIME, PROPS) VALUES (?, ?, ?, ?, ?)");
            st.setInt(1, modId);
            st.setString(2, user);
            st.setString(3, probeConfig.getProbeComponentID());
            Date now = new Date();
            // java.sql.Date keeps only the date part, so several changes on the same day cannot be
            // ordered by this column.
            st.setDate(4, new java.sql.Date(now.getTime()));
            Properties prop = probeConfig.getDetail();
            StringBuffer propxml = new StringBuffer("<properties>");

            // Keys and values are trimmed but not escaped, so a quote or angle bracket in them
            // ends up verbatim in the stored text. A non-String key or value would fail the cast
            // or trim and abort the insert.
            Enumeration pEnum = prop.keys();
            while (pEnum.hasMoreElements()) {
                String key = (String) pEnum.nextElement();
                propxml.append("<property name=\"");
                propxml.append(key.trim());
                propxml.append("\" value=\"");
                propxml.append(prop.getProperty(key).trim());
                propxml.append("\" />");
            }

            propxml.append("</properties>");

            st.setString(5, propxml.toString());
            st.executeUpdate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        } finally {
            try {
                if (st != null) {
                    st.close();
                }
            } catch (Exception x) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception x) {
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Rewrites the stored config, then the SERVERS row, then optionally the history. An exception
     * at any step returns 0, and earlier steps are not undone.
     */
    public int updateProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException {
        final String METHOD = "updateProbeConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);
        }

        try {
            String controllerID = probeConfig.getControllerComponentID();
            String probeID = probeConfig.getProbeComponentID();
            String appID = probeConfig.getAppID();
            String configID = probeConfig.getConfigID();
            String scheduleID = probeConfig.getScheduleID();
            Properties prop = probeConfig.getDetail();

            if (StringUtil.isEmpty(controllerID) || StringUtil.isEmpty(probeID)
                    || appID == null || configID == null || scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }

            ProbeConfigUtil.updateProbeConfig(probeConfig, user);

            /*
             * Rewrite data to the servers table
             */
            updateServers(ServiceAttribute.getGenericID(controllerID), configID, probeID);

            // History is saved only when SHOW_L3_ENHANCEMENT parses as true. A missing property
            // yields false.
            if (Boolean.valueOf(probeConfig.getDetail().getProperty("SHOW_L3_ENHANCEMENT")).booleanValue()) {
                saveMODHistory(probeConfig, user);
            }

            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0028I", probeConfig.getControllerComponentID(), "updated");
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        }

        return 1;
    }

    /**
     * Remove the probe config.
     * 
     * @param probeConfig ProbeConfig
     * @param user user
     * @return 1 if successful. 0, otherwise
     */
    public int removeProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException {
        String METHOD = "removeProbeConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);
        }

        int FRAGMENT_SIZE = 3000;
        ArrayList xmlFragment = null;
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;
        String sql1 = null, sql2 = null, sql3 = null, sql4 = null, sql5 = null;
        OctigateConfig octigateConfig = null;
        String controllerID = null;
        String fullControllerID = null;
        String appID = null;
        StringBuffer xmlString = null;
        ResultSet rs = null;

        try {
            appID = probeConfig.getAppID();
            fullControllerID = probeConfig.getControllerComponentID();
            controllerID = ServiceAttribute.getGenericID(fullControllerID);
            if (appID == null) {
                throw new InvalidConfigurationObjectException();
            }
            controllerID = controllerID.trim();
            // The stored config is removed before the database cleanup. If the cleanup below
            // fails, the config stays removed and only the SERVERS and MAP_GR_SE changes roll
            // back.
            ProbeConfigUtil.removeProbeConfig(probeConfig, user);
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        }

        try {
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            // Open a connection
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            conn = cache.getConnection();
            sql4 = "SELECT SERVERID FROM SERVERS WHERE CONTROLLERID=?";
            sql5 = "DELETE FROM MAP_GR_SE WHERE SERVERID=?";

            conn.setAutoCommit(false);
            // remove the group mappings of every server of this controller
            pstmt = dba.prepareStatement(conn, sql4);
            pstmt.setString(1, controllerID);
            rs = pstmt.executeQuery();
            // Each mapping delete reuses the open connection and transaction, so they commit
            // together with the ISCONFIGURED reset.
            while (rs.next()) {
                int serverID = rs.getInt("SERVERID");
                DbPreparedStatement pstmtl = dba.prepareStatement(conn, sql5);
                pstmtl.setInt(1, serverID);
                pstmtl.executeUpdate();
                pstmtl.close();
            }
            rs.close();
            rs = null;
            pstmt.close();
            pstmt = null;

            // update the servers table and set iscofigured to not
            // configured
            String sql6 = "UPDATE SERVERS SET ISCONFIGURED=? WHERE CONTROLLERID=?";
            pstmt = dba.prepareStatement(conn, sql6);
            pstmt.setInt(1, 0);
            pstmt.setString(2, controllerID);
            pstmt.execute();
            conn.commit();
            pstmt.close();
            pstmt = null;

            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "removeProbeConfig", "CYNK0028I",
                        controllerID, "removed");
            }
            // The full component ID is checked against the PID store, but the SERVERS row is
            // deleted by the generic ID. This runs after the commit, outside that transaction.
            if (!isPresentInPIDStore(fullControllerID)) {
                deleteProbeDataFromServerTable(controllerID);
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }
            return 1;
        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (Exception dbae) {
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
            }

            return 0;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception rse) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception pstmte) {
            }
            try {
                if (conn != null) {
                    // return the connection to the cache
                    cache.releaseConnection(conn);
                }
            } catch (Exception dbae) {
            }
        }
    }

    /**
     * Returns null if the lookup or the GPS check fails. Errors are only logged, never passed to
     * the caller.
     */
    public ProbeConfig getProbeConfigByAppID(String appID, String user) throws RemoteException {
        String METHOD = "getProbeConfigByAppID";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, appID, user);
        }

        ProbeConfig result = null;

        try {
            result = ProbeConfigUtil.getProbeConfigByAppID(appID, user);
            // Runs even when the lookup found nothing, so a null result is passed on here.
            checkAndUpdateGPSInProbeConfig(result, user);
            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0047I", appID);
            }
        } catch (SQLException e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }



	/**
	 * Retrieves a ProbeConfig object for a particular Probe Controller.
	 * 
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * @param probeControllerID
	 *            String representing the probe controller ID to use to get the
	 *            corresponding pc.
	 * 
	 * @return a ProbeConfig object.
	 */

	public ProbeConfig getProbeConfigByControllerID(String probeControllerID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getProbeConfigByControllerID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeControllerID, user);
		}

		ProbeConfig result = null;
		try {
			result = ProbeConfigUtil.getProbeConfigByControllerID(probeControllerID, user);
			// Runs after the load so the returned config already carries system defaults and the
			// current MSVersion. A null result passes through unchanged.
			mergeProbeConfigSystemConfig(result, user);
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByControllerID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getProbeConfigByControllerID", "CYNK0069E", e);
			// Database failures are rethrown as RemoteException so remote callers can tell a
			// failed lookup from a missing controller, which returns null.
			throw new RemoteException("SQLException", e);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByControllerID", e);
			throw new RemoteException(e.getMessage(), e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}

	/**
	 * Overlays the controller's detail properties on top of the system config properties in place,
	 * so keys present in both keep the controller value. For example, system {timeout=30, port=80}
	 * and controller {timeout=10} leave the controller holding {timeout=10, port=80}.
	 */
	private void mergeProbeConfigSystemConfig(ProbeConfig result, String user) {


		try {
			if (result != null)
			{
				Properties contProps = result.getDetail();
				// Nothing is merged when the controller has no detail or no user is given, and the
				// config is returned as loaded.
				if(contProps != null && user != null)	
				{
					SystemConfig sysCfg = getNonRemoteSystemConfigCall(user);
					if (sysCfg != null)	{
						Properties sysProps = sysCfg.getDetail();
						if (sysProps != null) {
							//start with the system config properties
							Properties newProps = new Properties();
							newProps.putAll(sysProps);
							//overwrite the above with controller specific ones
							newProps.putAll(contProps);
							//save the merge
							contProps.clear();
							// The merge is written back into the same Properties object returned
							// by getDetail(), so the caller's ProbeConfig sees the merged values
							// without a new detail being set.
							contProps.putAll(newProps);
						}


						//also reinit the probeControllers version number
						String bla = this.ping();
						contProps.put("MSVersion", bla);
					}
				}
			}

		} catch (Throwable sexc) {
			TRC_LOGGER.exception(LogLevel.WARN, this, "getProbeConfigByControllerID",
					sexc); //log as warning
		}
	}

	/**
	 * Retrieves a ProbeConfig object for a particular Probe.
	 * 
	 * @param probeID
	 *            the ID of the probe for which ProbeConfig is to be returned.
	 * @param user
	 *            the ID of the user requesting the ProbeConfig.
	 * 
	 * @return a ProbeConfig object.
	 * 
	 */
	public ProbeConfig getProbeConfigByProbeID(String probeID, String user) throws java.rmi.RemoteException {

		ProbeConfig result = null;
		final String  METHOD = "getProbeConfigByProbeID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeID, user);
		}

		try {
			result = ProbeConfigUtil.getProbeConfigByProbeID(probeID, user);
			// Each returned config goes through checkAndUpdateGPSInProbeConfig before it reaches
			// the caller, in the same way as the list lookups below.
			checkAndUpdateGPSInProbeConfig(result, user);

			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "PROBE ", probeID, "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getProbeConfigByProbeID", "CYNK0028I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByProbeID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getProbeConfigByProbeID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByProbeID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

	/**
	 * Retrieves a ProbeConfigList object of ProbeConfig objects for a particular
	 * Probe Configuration.
	 * 
	 * @param configID
	 *            the ID of the probe configuration for which ProbeConfig are to be
	 *            returned.
	 * @param user
	 *            the ID of the user requesting the ProbeConfigList.
	 * 
	 * @return a ProbeConfigList object.
	 */

	public ProbeConfigList getProbeConfigByConfigID(String configID, String user) throws java.rmi.RemoteException {
		ProbeConfigList result = null;
		final String  METHOD = "getProbeConfigByConfigID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, configID, user);
		}

		// A fresh list is always returned, never null. On a database error it holds whatever
		// configs were added before the failure.
		ProbeConfigList finalResult = new ProbeConfigList();
		try {

			result = ProbeConfigUtil.getProbeConfigByConfigID(configID, user);
			if (result != null) {
				// Rewinds the cursor before iterating, because the list's position may not start
				// at the beginning.
				result.first();
				while (result.hasNext()) {

					ProbeConfig temp = result.next();

					checkAndUpdateGPSInProbeConfig(temp, user);

					finalResult.add(temp);

				}
			}

			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				MSG_LOGGER.message(LogLevel.INFO, this, "getProbeConfigByConfigID", "CYNK0028I", "CONFIG ", configID);
			}
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByConfigID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getProbeConfigByConfigID", "CYNK0069E", e);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByConfigID", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, finalResult);
		}

		return finalResult;
	}


	/**
	 * Retrieves a ProbeConfigList object of ProbeConfig objects for a particular
	 * Probe Schedule.
	 * 
	 * @param scheduleID
	 *            the ID of the probe schedule for which ProbeConfig are to be
	 *            returned.
	 * @param user
	 *            the ID of the user requesting the ProbeConfigList.
	 * 
	 * @return a ProbeConfigList object.
	 * 
	 */

	public ProbeConfigList getProbeConfigByScheduleID(String scheduleID, String user) throws java.rmi.RemoteException {
		ProbeConfigList result = null;
		final String  METHOD = "getProbeConfigByScheduleID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleID, user);
		}

		// Behaves like getProbeConfigByConfigID, except that SQL errors get only a trace entry
		// here and no CYNK0069E message.
		ProbeConfigList finalResult = new ProbeConfigList();
		try {

			result = ProbeConfigUtil.getProbeConfigByScheduleID(scheduleID, user);
			if (result != null) {
				result.first();
				while (result.hasNext()) {

					ProbeConfig temp = result.next();

					checkAndUpdateGPSInProbeConfig(temp, user);

					finalResult.add(temp);

				}
			}
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				MSG_LOGGER.message(LogLevel.INFO, this, "getProbeConfigByScheduleID", "CYNK0028I", "SCHEDULE ",
						scheduleID);
			}
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getProbeConfigByScheduleID", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, finalResult);
		}
		return finalResult;
	}

	/**
	 * Retrieves the entire ProbeConfigList object containing all the ProbeConfig
	 * objects.
	 * 
	 * @param user
	 *            the ID of the user requesting the ProbeConfigList.
	 * 
	 * @return a ProbeConfigList object.
	 */

	public ProbeConfigList getAllProbeConfig(String user) throws java.rmi.RemoteException {
		// The empty list is returned only when the lookup throws. If the lookup succeeds, its
		// result is returned as is, which may be null if ProbeConfigUtil returns null.
		ProbeConfigList finalResult = new ProbeConfigList();
		final String  METHOD = "getAllProbeConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);
		}

		try {

			finalResult = ProbeConfigUtil.getAllProbeConfig(user);
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllProbeConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getAllProbeConfig", "CYNK0069E", e);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllProbeConfig", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, finalResult);
		}
		return finalResult;
	}

	/**
	 * Notifies a Probe Controller of a configuration change.
	 * 
	 * @param probeControllerID
	 *            String containing the name of the Probe Controller to be notified.
	 * @param user
	 *            String containing a user id to be passed to the
	 *            ProbeConfigUtil.getProbeConfigByControllerID method.
	 */

	public void notifyProbeConfig(String probeControllerID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "notifyProbeConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeControllerID, user);
		}
		try {
			boolean deleted = false;
			// A null controller ID returns at once, since no controller could be looked up or
			// matched.
			if (probeControllerID == null) {

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				{
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				}
				return;
			}

			// A null config is treated as a deleted controller. Because the lookup throws on
			// database errors, such a failure ends up in the outer catch and no listener is
			// notified.
			ProbeConfig probeConfig = getProbeConfigByControllerID(probeControllerID, user);
			if (probeConfig == null) {
				deleted = true;
				// A placeholder holding only the controller ID is built so listeners can still be
				// told which controller was removed.
				probeConfig = new ProbeConfig(probeControllerID, "", "", "", "", new Properties());
			}

			ServiceProxyList allProxies = this.getAllProxies("PPECONTROLLER");
			while (allProxies.hasNext()) {
				// Each proxy is handled in its own try so one failing listener does not stop the
				// rest from being notified.
				try {
					ServiceProxy proxy = allProxies.next();
					ServiceAttribute attr = proxy.getServiceAttribute();
					// Matching is by prefix, so every proxy whose component ID begins with this
					// controller ID is notified, not only an exact match.
					if (attr.getComponentID().startsWith(probeControllerID)) {
						if (MSG_LOGGER.isLogging(LogLevel.INFO))
						{
							MSG_LOGGER.message(LogLevel.INFO, this, "notifyProbeConfig", "CYNK0030I",
									attr.toStringArray());
						}
						// The cast assumes every PPECONTROLLER service implements
						// ProbeConfigNotification; any proxy that does not is logged and skipped
						// by the inner catch.
						ProbeConfigNotification broadcast = (ProbeConfigNotification) proxy.getService();
						if (deleted) {

							broadcast.removedProbeConfig(probeConfig);
						} else {
							broadcast.updatedProbeConfig(probeConfig);
						}
					}
				} catch (Exception e) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyProbeConfig", e);
				}
			}
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyProbeConfig", e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Creates a new trap with required information.
	 * 
	 * @param trap
	 *            TrapConfig object.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return 1 on success, 0 on failure.
	 * 
	 */

	public int newTrapConfig(TrapConfig trap, String user) throws java.rmi.RemoteException {
		final String  METHOD = "newTrapConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trap, user);
		}

		try {
			// Reading the IDs before the insert means a null trap throws NullPointerException
			// here. That is caught below and reported as 0, like any other failure.
			String trapID = trap.getTrapID();
			String probeID = trap.getProbeComponentID();
			String userID = String.valueOf(trap.getUserID());

			// A missing trap or probe ID is rejected before the database is touched. The failure
			// reaches the generic catch and gives 0.
			if ((trapID == null) || (probeID == null) || (userID == null))
				throw new InvalidConfigurationObjectException();

			TrapConfigUtil.newTrapConfig(trap, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "created" };
				MSG_LOGGER.message(LogLevel.INFO, this, "newTrapConfig", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(1);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			// Every failure path returns 0 instead of throwing, so callers must check the return
			// value to detect a failed write.
			return 1;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "newTrapConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "newTrapConfig", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "newTrapConfig", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		}
	}

	/**
	 * Update an existing trap with required information.
	 * 
	 * @param trap
	 *            TrapConfig object.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return 1 on success, 0 on failure.
	 * 
	 */

	public int updateTrapConfig(TrapConfig trap, String user) throws java.rmi.RemoteException {
		final String  METHOD = "updateTrapConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trap, user);
		}

		try {
			String trapID = trap.getTrapID();

			String probeID = trap.getProbeComponentID();
			String userID = String.valueOf(trap.getUserID());

			// Uses the same required-field check as newTrapConfig, so an update cannot leave a
			// trap without its IDs.
			if ((trapID == null) || (probeID == null) || (userID == null))
				throw new InvalidConfigurationObjectException();

			TrapConfigUtil.updateTrapConfig(trap, user);

			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "updated" };
				MSG_LOGGER.message(LogLevel.INFO, this, "updateTrapConfig", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(1);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 1;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "updateTrapConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "updateTrapConfig", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "updateTrapConfig", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		}
	}

	/**
	 * Delete an existing trap with required information.
	 * 
	 * @param trap
	 *            TrapConfig object.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return 1 on success, 0 on failure.
	 * 
	 */

	public int removeTrapConfig(TrapConfig trap, String user) throws java.rmi.RemoteException {
		final String  METHOD = "removeTrapConfig";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trap, user);
		}

		try {
			String trapID = trap.getTrapID();

			// Removal needs only the trap ID; the probe and user IDs are not checked.
			if (trapID == null)
				throw new InvalidConfigurationObjectException();

			TrapConfigUtil.removeTrapConfig(trap, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "removed" };
				MSG_LOGGER.message(LogLevel.INFO, this, "removeTrapConfig", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(1);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 1;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeTrapConfig", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "removeTrapConfig", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "removeTrapConfig", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				Integer ret = new Integer(0);
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, ret);
			}

			return 0;
		}
	}

	/**
	 * Getting specific TrapConfig object by trap id with required information.
	 * 
	 * @param trapID
	 *            String representing the trap id.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return TrapConfig object.
	 * 
	 */

	public TrapConfig getTrapConfigByTrapID(String trapID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getTrapConfigByTrapID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapID, user);
		}

		TrapConfig result = null;
		try {
			// A null from the lookup and a failed lookup both reach the caller as null.
			result = TrapConfigUtil.getTrapConfigByTrapID(trapID, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Trap ", trapID, "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getTrapConfigByTrapID", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByTrapID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getTrapConfigByTrapID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByTrapID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

	/**
	 * Getting a TrapConfigList of TrapConfig objects by probe component id with required
	 * information.
	 * 
	 * @param probeID
	 *            String representing the probe component id.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return TrapConfigList of TrapConfig objects.
	 * 
	 */

	public TrapConfigList getTrapConfigByProbeID(String probeID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getTrapConfigByProbeID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeID, user);
		}

		// This empty list is what the caller receives if the lookup throws, so a failure looks the
		// same as a probe with no traps.
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getTrapConfigByProbeID(probeID, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "Probe ", probeID, "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getTrapConfigByProbeID", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByProbeID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getTrapConfigByProbeID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByProbeID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

	/**
	 * Getting a TrapConfigList of TrapConfig objects by user id with required
	 * information.
	 * 
	 * @param userID
	 *            int representing the user id.
	 * @param user
	 *            String representing the user name to use to connect to the db.
	 * 
	 * @return TrapConfigList of TrapConfig objects.
	 * 
	 */

	public TrapConfigList getTrapConfigByUserID(int userID, String user) throws java.rmi.RemoteException {
		final String  METHOD = "getTrapConfigByUserID";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(userID), user);
		}

		// As with the lookup by probe, an empty list is returned on failure; userID is passed to
		// TrapConfigUtil unvalidated.
		TrapConfigList result = new TrapConfigList();
		try {
			result = TrapConfigUtil.getTrapConfigByUserID(userID, user);
			if (MSG_LOGGER.isLogging(LogLevel.INFO))
			{
				String[] values = { "User ", Integer.toString(userID), "retrieved" };
				MSG_LOGGER.message(LogLevel.INFO, this, "getTrapConfigByUserID", "CYNK0031I", values);
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (SQLException e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByUserID", e);
			MSG_LOGGER.message(LogLevel.ERROR, this, "getTrapConfigByUserID", "CYNK0069E", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "getTrapConfigByUserID", e);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			{
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}

			return result;
		}
	}

  /**
   * Returns every trap configuration visible to the user. On any failure the error is logged and
   * an empty list is returned instead of an exception, so callers cannot tell an error apart from
   * having no traps.
   */
  public TrapConfigList getAllTrapConfig(String user) throws RemoteException {
    final String METHOD = "getAllTrapConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);

    TrapConfigList result = new TrapConfigList();

    try {

      result = TrapConfigUtil.getAllTrapConfig(user);
      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "getAllTrapConfig", "CYNK0036I");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
    catch (SQLException e) {
      // Only database errors also produce a user-facing message. Other exceptions are traced only.
      MSG_LOGGER.message(LogLevel.ERROR, this, "getAllTrapConfig", "CYNK0069E", e);
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllTrapConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllTrapConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
  }


  /**
   * Convenience overload: always reloads the trap from the database before notifying.
   */
  public void notifyTrapConfig(TrapConfig trapConfig, String user) throws RemoteException {
    notifyTrapConfig(trapConfig, user, true);
  }


  /**
   * Sends the current state of one trap configuration to the publish service paired with each
   * clone of the trap's probe component. When getFromDB is false, the passed object is sent as is;
   * when true, the trap is read again by its ID, and a missing row is treated as a deletion.
   */
  public void notifyTrapConfig(TrapConfig trapConfig, String user, boolean getFromDB) throws RemoteException {
    final String METHOD = "notifyTrapConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, trapConfig, user);

    boolean deleted = false;
    TrapConfig currentConfig = null;

    if (!getFromDB) {
      currentConfig = trapConfig;
    }
    else {
      try {
        currentConfig = getTrapConfigByTrapID(trapConfig.getTrapID(), user);
      }
      catch (Exception e) {
        // If the reload fails, nobody is notified, not even about a deletion, because the outcome
        // of the lookup is unknown.
        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyTrapConfig", e);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return;
      }
    }
    // A null here means the trap no longer exists, either because the lookup found nothing or
    // because the caller passed null with getFromDB false. Removal is then announced using the
    // caller's object, since there is no stored copy to send.
    if (currentConfig == null) {
      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0044I", trapConfig.getTrapID());
      deleted = true;
    }

    ArrayList fullIDList = getAllClonesID(trapConfig.getProbeComponentID());

    for (int i = 0; i < fullIDList.size(); i++)
    {
      try {

        String fullID = (String)fullIDList.get(i);

        String psComponentID = getRelationshipByClientID(fullID);

        if (psComponentID == null) {
          if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0034I", trapConfig.getTrapID());
          // A clone without a related publish component is skipped, and the remaining clones are
          // still processed.
          continue;
        }
        else {
          if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0035I", new String[]{psComponentID, trapConfig.getTrapID()});
        }

        // Look up the publish service related to this component and send it the trap configuration
        ServiceProxy proxy = this.lookup(new ServiceAttribute("PPEPUBLISH", psComponentID));

        if (proxy != null) {

          ServiceAttribute attr = proxy.getServiceAttribute();

          if (MSG_LOGGER.isLogging(LogLevel.INFO))
            MSG_LOGGER.message(LogLevel.INFO, this, "notifyTrapConfig", "CYNK0036I", new String[]{trapConfig.getTrapID(), attr.getComponentID()});

          TrapConfigNotification broadcast = (TrapConfigNotification) proxy.getService();

          if (deleted) {
            broadcast.removedTrapConfig(trapConfig);
          }
          else {
            broadcast.updatedTrapConfig(currentConfig);
          }

        }
        else {

          TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "PUBLISH_SERVER is not available to inform about trap activation");

          // This ends the whole loop, not just this clone: any remaining clones are left
          // unnotified once one publish service cannot be found, and the exit trace at the end of
          // the method is skipped.
          return;
        }
      }
      catch (Exception e) {
        // A failure for one clone is logged and the loop goes on to the next one, so a single bad
        // publish service does not stop the others.
        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyTrapConfig", e);
      }
    }


    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
  }


  /**
   * Returns 1 on success and 0 on any failure, database or otherwise. Errors are logged and never
   * passed back to the remote caller.
   */
  public int newScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException {
    final String METHOD = "newScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleConfig, user);

    try {
      String scheduleID = scheduleConfig.getScheduleID();
      Properties prop = scheduleConfig.getDetail();

      // Both the ID and the detail properties are required. The exception thrown here is caught by
      // the generic handler below, so the caller only sees 0.
      if (scheduleID == null || prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      ScheduleConfigUtil.newScheduleConfig(scheduleConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "newScheduleConfig", "CYNK0035I", "created");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "newScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Same contract as newScheduleConfig: 1 on success, 0 on any failure, and the ID and details
   * must both be present.
   */
  public int updateScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException {
    final String METHOD = "updateScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleConfig, user);

    try {
      String scheduleID = scheduleConfig.getScheduleID();
      Properties prop = scheduleConfig.getDetail();

      if (scheduleID == null || prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      ScheduleConfigUtil.updateScheduleConfig(scheduleConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "updateScheduleConfig", "CYNK0035I", "updated");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "updateScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Only the schedule ID is checked here; the details may be null for a removal. Returns 1 on
   * success and 0 on failure.
   */
  public int removeScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException {
    final String METHOD = "removeScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleConfig, user);

    try {
      String scheduleID = scheduleConfig.getScheduleID();

      if (scheduleID == null) {
        throw new InvalidConfigurationObjectException();
      }

      ScheduleConfigUtil.removeScheduleConfig(scheduleConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "removeScheduleConfig", "CYNK0035I", "removed");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "removeScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "removeScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "removeScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Returns null when the ID is null, when no schedule is found, or when the lookup fails. Callers
   * such as notifyScheduleConfig cannot tell these cases apart.
   */
  public ScheduleConfig getScheduleConfigByScheduleID(String scheduleID, String user) throws RemoteException {
    ScheduleConfig result = null;

    final String METHOD = "getScheduleConfigByScheduleID";

    try {
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleID, user);

      if (scheduleID == null) {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
        return result;
      }
      result = ScheduleConfigUtil.getScheduleConfigByScheduleID(scheduleID, user);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getScheduleConfigByScheduleID", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "getScheduleConfigByScheduleID", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
      return result;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getScheduleConfigByScheduleID", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,result);
    }
    return result;
  }


  /**
   * On failure the error is logged and the empty list created beforehand is returned.
   */
  public ScheduleConfigList getAllScheduleConfig(String user) throws RemoteException {
    final String METHOD = "getAllScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, user);

    ScheduleConfigList result = new ScheduleConfigList();

    try {

      result = ScheduleConfigUtil.getAllScheduleConfig(user);
      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "getAllScheduleConfig", "CYNK0049I");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllScheduleConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "getAllScheduleConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "getAllScheduleConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
    }
    return result;
  }


  /**
   * Tells every clone of each probe controller whose probe uses this schedule that the schedule
   * changed or was removed. The schedule is read again by ID, so callers pass only the ID.
   */
  public void notifyScheduleConfig(String scheduleID, String user) throws RemoteException {
    final String METHOD = "notifyScheduleConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, scheduleID, user);

    boolean deleted = false;

    if (scheduleID == null) {
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      return;
    }

    ScheduleConfig scheduleConfig = getScheduleConfigByScheduleID(scheduleID, user);

    // When the schedule can no longer be read, removal is announced with a placeholder that
    // carries only the ID and empty properties, because the receivers need a ScheduleConfig
    // object. A read failure inside getScheduleConfigByScheduleID also returns null, so it is
    // reported as a removal as well.
    if (scheduleConfig == null) {
      deleted = true;
      scheduleConfig = new ScheduleConfig(scheduleID, new Properties());
    }

    ProbeConfigList probeConfigList = getAllProbeConfig(user);

    while (probeConfigList.hasNext()) {
      try {
        ProbeConfig probeConfig = probeConfigList.next();
        String probeControllerID = probeConfig.getControllerComponentID();

        String probeScheduleID = probeConfig.getScheduleID();
        // Calling equals on the probe's value means a probe with no schedule throws here. That
        // exception is caught below, and only that probe is skipped.
        if (probeScheduleID.equals(scheduleID)) {
          ServiceProxyList pList = getAllClones(probeControllerID);

          ServiceProxy proxy;

          while (pList.hasNext()) {
            proxy = pList.next();
            ServiceAttribute attr = proxy.getServiceAttribute();
            ScheduleConfigNotification broadcast = (ScheduleConfigNotification) proxy.getService();
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
              MSG_LOGGER.message(LogLevel.INFO, this, "notifyScheduleConfig", "CYNK0039I", attr.toStringArray());

            if (deleted)
              broadcast.removedScheduleConfig(scheduleConfig);
            else
              broadcast.updatedScheduleConfig(scheduleConfig);
          }

        }
      }
      catch (Exception e) {
        // An exception from one probe or clone is logged and the outer loop moves on to the next
        // probe. Any clones of the same controller that came after the failing one are not
        // notified.
        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyScheduleConfig", e);
      }
    }
  }


  /**
   * Only the detail properties are required. Returns 1 on success and 0 on any failure, with
   * errors logged rather than thrown.
   */
  public int newSystemConfig(SystemConfig systemConfig, String user) throws RemoteException {
    final String METHOD = "newSystemConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, systemConfig, user);

    try {
      Properties prop = systemConfig.getDetail();

      if (prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      SystemConfigUtil.newSystemConfig(systemConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "newSystemConfig", "CYNK0026I", "created");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newSystemConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "newSystemConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "newSystemConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }


  /**
   * Same contract as newSystemConfig: the details must be present, and the method returns 1 on
   * success or 0 on failure.
   */
  public int updateSystemConfig(SystemConfig systemConfig, String user) throws RemoteException {
    final String METHOD = "updateSystemConfig";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, systemConfig, user);

    try {
      Properties prop = systemConfig.getDetail();

      if (prop == null) {
        throw new InvalidConfigurationObjectException();
      }

      SystemConfigUtil.updateSystemConfig(systemConfig, user);

      if (MSG_LOGGER.isLogging(LogLevel.INFO))
        MSG_LOGGER.message(LogLevel.INFO, this, "updateSystemConfig", "CYNK0026I", "updated");
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
      return 1;
    }
    catch (SQLException e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateSystemConfig", e);
      MSG_LOGGER.message(LogLevel.ERROR, this, "updateSystemConfig", "CYNK0069E", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
    catch (Exception e) {
      TRC_LOGGER.exception(LogLevel.ERROR, this, "updateSystemConfig", e);
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
      return 0;
    }
  }

   /**
     * Method to remove system configuration.
     *
     * @param aSystemConfig The system configuration to remove is passed in through this parameter.
     *
     * @param aUserId User ID for the host whose system configuration is to be removed.
     *
     * @return 1 if the configuration was removed, 0 otherwise.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public int removeSystemConfig(SystemConfig aSystemConfig, String aUserId) throws RemoteException
    {
        String METHOD = "removeSystemConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aSystemConfig, aUserId);
        }

        // Detail properties must be present before removal is attempted; a null detail goes to the
        // generic catch and returns 0.
        try {
            java.util.Properties prop = aSystemConfig.getDetail();

            if (prop == null) throw new InvalidConfigurationObjectException();
            SystemConfigUtil.removeSystemConfig(aSystemConfig, aUserId);

            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "removeSystemConfig", "CYNK0026I", "removed");
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(1));
            }

            return 1;
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeSystemConfig", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "removeSystemConfig", "CYNK0069E", sqle);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
                }

                return 0;
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeSystemConfig", se);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
                }

                return 0;
        }
    }

   /**
     * Method called internally by the Kernel to retrieve system configuration.
     *
     * @param  aUserId The user ID for the host whose system configuration is to be retrieved.
     *
     * @return The corresponding system configuration is returned if it exists.
     */
    private SystemConfig getNonRemoteSystemConfigCall(String aUserId)
    {
        SystemConfig result = null;
        String METHOD = "getNonRemoteSystemConfigCall";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        try {
            result = SystemConfigUtil.getSystemConfig(aUserId);
            if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                MSG_LOGGER.message(LogLevel.INFO, this, "getSystemConfig", "CYNK0026I", "retrieved");
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
            }

            return result;
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getSystemConfig", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "getSystemConfig", "CYNK0069E", sqle);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }

                return result;
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getSystemConfig", se);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
                }

                return result;
        }
    }

   /**
     * Method remotely called to retrieve system configuration.
     *
     * @param aUserId User ID for the host whose system configuration is to be retrieved.
     *
     * @return The corresponding system configuration is returned if it exists.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */

    public SystemConfig getSystemConfig(String aUserId) throws RemoteException
    {
        SystemConfig result = null;
        String METHOD = "getSystemConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        result = getNonRemoteSystemConfigCall(aUserId);
        return result;
    }

   /**
     * Method called to notify MESSAGEDISPATCHER and PPE of a new system configuration.
     *
     * @param aUserId User ID for the host whose updated system configuration is to be notified.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public void notifySystemConfig(String aUserId) throws RemoteException
    {
        String METHOD = "notifySystemConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        // A missing configuration ends the call without sending anything.
        try {
            SystemConfig sysConfig = getNonRemoteSystemConfigCall(aUserId);

            if (sysConfig == null) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            }

            ServiceProxyList allProxies = getAllProxies();

            // Only the PPECONTROLLER, PPEPUBLISH and MESSAGEDISPATCHER services get the update;
            // those services must implement SystemConfigNotification.
            while (allProxies.hasNext()) {
                // Each proxy is handled in its own try, so one service that fails or is of the
                // wrong type does not stop the others from being notified.
                try {
                    ServiceProxy proxy = allProxies.next();
                    ServiceAttribute attr = proxy.getServiceAttribute();

                    if (attr.getServiceName().equals("PPECONTROLLER") || attr.getServiceName().equals("PPEPUBLISH")
                            || attr.getServiceName().equals("MESSAGEDISPATCHER")) {
                        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
                            MSG_LOGGER.message(LogLevel.INFO, this, "notifySystemConfig", "CYNK0027I", attr.toStringArray());
                        }

                        SystemConfigNotification broadcast = (SystemConfigNotification) proxy.getService();
                        broadcast.updatedSystemConfig(sysConfig);
                    }
                } catch (Exception e) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifySystemConfig", e);
                }
            }
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "notifySystemConfig", e);
        }
    }

   /**
     * Method remotely called to convert system configuration to xml string format.
     *
     * @param aUserId User ID for the host whose system configuration is to be exported in XML format.
     *
     * @return The corresponding system configuration for the specified user ID in XML string format
     *         is returned.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public StringBuffer exportConfig(String aUserId) throws RemoteException
    {
        String METHOD = "exportConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        StringBuffer xmlString = new StringBuffer();

        // A null or empty user id returns an empty buffer with no enclosing element at all.
        if (aUserId == null || aUserId.equals("")) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, xmlString);
            }

            return xmlString;
        }

        String xml = "";

        // The document is built in this order: probe, system, trap, then schedule configuration,
        // inside one octigate_config element.
        try {
            xmlString.append("<octigate_config user=\"" + aUserId + "\">");
// ProbeConfig
            ProbeConfigList cfgList = ProbeConfigUtil.getAllProbeConfig(aUserId);
            ProbeConfig cfg;

            // The list is rewound before it is iterated, so an iteration that already ran on the
            // list does not leave it empty here.
            cfgList.first();

            while (cfgList.hasNext()) {
                cfg = cfgList.next();
                xml = ProbeConfigUtil.convertToXML(cfg);
                xmlString.append(xml);
            }

// SysConfig
            SystemConfig cfg2;
            cfg2 = SystemConfigUtil.getSystemConfig(aUserId);
            xml = SystemConfigUtil.convertToXML(cfg2);
            xmlString.append(xml);
// TrapConfig
            TrapConfigList cfgList1 = TrapConfigUtil.getAllTrapConfig(aUserId);
            TrapConfig cfg1;

            cfgList1.first();

            while (cfgList1.hasNext()) {
                cfg1 = cfgList1.next();
                xml = TrapConfigUtil.convertToXML(cfg1);
                xmlString.append(xml);
            }

// ScheduleConfig
            ScheduleConfigList cfgList2 = ScheduleConfigUtil.getAllScheduleConfig(aUserId);
            ScheduleConfig cfg3;

            cfgList2.first();

            while (cfgList2.hasNext()) {
                cfg3 = cfgList2.next();
                xml = ScheduleConfigUtil.convertToXML(cfg3);
                xmlString.append(xml);
            }

            xmlString.append("</octigate_config>");
        } catch (Throwable exc) {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
            throw new RemoteException(exc.toString());
        }

        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, this, "exportConfig", "CYNK0025I", "exported");
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, xmlString);
        }

        return xmlString;
    }

   /**
     * Method to remove probe configuration, system configuration, trap configuration, and schedule
     * configuration for the specified host (<code>aUserId</code>).
     *
     * @param aUserId The User ID for the host whose configuration is to be removed.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public void removeConfig(String aUserId) throws RemoteException
    {
        String METHOD = "removeConfig";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, aUserId);
        }

        // Removal runs probe, system, schedule, then trap; a failure stops the sequence and leaves
        // the later kinds in place.
        try {
            ProbeConfigUtil.removeAllProbeConfig(aUserId);
            SystemConfigUtil.removeAllSystemConfig(aUserId);
            ScheduleConfigUtil.removeAllScheduleConfig(aUserId);
            TrapConfigUtil.removeAllTrapConfig(aUserId);
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeConfig", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "removeConfig", "CYNK0069E", sqle);
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "removeConfig", se);
                throw new RemoteException(se.toString());
        }

        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, this, "removeConfig", "CYNK0025I", "removed");
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

   /**
     * Method remotely called to update configuration specified in XML format for a
     * particular host (<code>aUserId</code>).
     *
     * This method is no longer supported. <b>Do NOT use.</b>
     *
     * @param xmlString Configuration in XML format.
     *
     * @param aUserId User ID of the host to which the specified configuration is to be updated.
     *
     * @exception RemoteException Always thrown, as the feature is no longer supported.
     */
    public void updateConfig(StringBuffer xmlString, String aUserId) throws RemoteException
    {
        throw new RemoteException ("This feature is no longer supported");
    }

    /**
     * Reads kernel settings from the properties field into the static fields; properties must be
     * set beforehand. Any missing required setting throws KernelInitializationException.
     */
    private void initKernel() throws KernelInitializationException
    {
        String METHOD = "initKernel";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        String propFileName = System.getProperty("properties.filename");

        String strCodebasePort = properties.getProperty("kernel.codebase.port");
        codebaseLibPath = properties.getProperty("kernel.codebase.libpath");
        propertyFileDir = properties.getProperty("jlog.propertyFileDir");

        String strRMIPort = properties.getProperty("kernel.rmi.port");
        String strRFSPort = properties.getProperty("kernel.rfs.port");
        String strDuration = properties.getProperty("contract.duration");

        String strCount = properties.getProperty("avm.max.renewal.failure");

        // kernel.accept.request.duration defaults to "3"; a value that is present but not numeric
        // throws NumberFormatException out of initKernel, not a KernelInitializationException.
        PS_DELAY = Integer.parseInt(properties.getProperty("kernel.accept.request.duration", "3").toString().trim());

        driver = properties.getProperty("jdbc.driver.name");
        url = properties.getProperty("db.url");
        dbUser = properties.getProperty("db.user");
        dbPassword = properties.getProperty("db.password");

        String vePort = properties.getProperty("ve.port");
        String veHost = properties.getProperty("ve.host");

        /**
         * Initialize GPS token mode manager if it is enabled
         */
        if(enableGPSTokenMgr_)
             gpsTokenMgr_ = new GPSTokenModeManager(properties);

        //this is to handle the case when dbPassword is null
        try{
            // The stored password is decrypted before any config utility receives it; a null
            // password becomes an empty string and skips decryption. If decryption throws
            // RemoteException, dbPassword keeps its raw stored value and startup carries on.
            dbPassword = (dbPassword==null) ? "" : AMCryptoManager.getInstance().decrypt(dbPassword);
        } catch (RemoteException e){
        }

        // The DB properties are pushed to every config utility before the required-property checks
        // below, so the utilities can hold values from a properties file that is then rejected.
        ProbeConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        ProbeConfigUtil.setVEprops(veHost, vePort);

        TrapConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        ScheduleConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        HeapScheduleConfigUtil.setDBProps(driver, url, dbUser, dbPassword);
        SystemConfigUtil.setDBProps(driver, url, dbUser, dbPassword);

        kernelID = properties.getProperty("component.id");
        String strUpdateTime = properties.getProperty("status.updateTime");

        // LookupPSAgent is built before the required properties are checked, so a failure here is
        // reported as a KernelInitializationException even when a property such as
        // kernel.codebase.port is also missing.
        try {
            psAgent = new LookupPSAgent(properties);
        } catch(Exception e){
            throw new KernelInitializationException(e.toString());
        }

        // Only the first missing property is reported, in this order; the port and count strings
        // are only tested for null here, and are parsed further down.
        if (strCodebasePort == null) {
            MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.codebase.port", propFileName);
            throw new KernelInitializationException();
        } else if (codebaseLibPath == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.codebase.libpath", propFileName);
               throw new KernelInitializationException();
        } else if (propertyFileDir == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "jlog.propertyFileDir", propFileName);
               throw new KernelInitializationException();
        } else if (strRMIPort == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.rmi.port", propFileName);
               throw new KernelInitializationException();
        } else if (strRFSPort == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "kernel.rfs.port", propFileName);
               throw new KernelInitializationException();
        } else if (strDuration == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "contract.duration", propFileName);
               throw new KernelInitializationException();
        } else if (strCount == null) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "avm.max.renewal.failure", propFileName);
               throw new KernelInitializationException();
        } else if ((driver == null) || (driver.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "jdbc.driver", propFileName);
               throw new KernelInitializationException();
        } else if ((veHost == null) || (veHost.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "ve.host", propFileName);
               throw new KernelInitializationException();
        } else if ((vePort == null) || (vePort.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "ve.port", propFileName);
               throw new KernelInitializationException();
        } else if ((url == null) || (url.equals(""))) {
               MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0001E", "db.url", propFileName);
               throw new KernelInitializationException();
        } else {
            // dbUser and dbPassword may be blank, but the utilities above have already received
            // the values as they stood before these defaults were applied.
            if (dbUser == null) {
                dbUser = "";
            }

            if (dbPassword == null) {
                dbPassword = "";
            }

            // The component id is checked only after the other required properties, and it has its
            // own message code, CYNK0044E.
            if ((kernelID == null) || kernelID.equals("")) {
                MSG_LOGGER.message(LogLevel.ERROR, this, "initKernel", "CYNK0044E", propFileName);
                throw new KernelInitializationException();
            }

            if (StringUtil.isEmpty(strUpdateTime)) {
                statusUpdateTime = DEFAULT_STATUS_UPDATE_TIME;
            } else {
                try {
                    // status.updateTime is given in seconds and kept in milliseconds, so a value
                    // of 45 gives 45000; an empty or non-numeric value falls back to 60000 (one
                    // minute) instead of failing startup.
                    statusUpdateTime = Integer.parseInt(strUpdateTime.trim())*1000;
                } catch (NumberFormatException nfe) {
                    statusUpdateTime = DEFAULT_STATUS_UPDATE_TIME;
                }
            }

            // Any of these numbers that is not numeric aborts startup; ports are not range
            // checked, and duration*1000 overflows int for values above 2147483.
            try {
                codebasePort = Integer.parseInt(strCodebasePort.trim());
                rmiPort = Integer.parseInt(strRMIPort.trim());
                rfsPort = Integer.parseInt(strRFSPort.trim());
                // contract.duration is read in seconds and stored in milliseconds, so a value of
                // 30 becomes 30000; getContractRenewalInterval divides by 1000 to report seconds
                // again.
                duration = Integer.parseInt(strDuration.trim())*1000;
                maxFailureCount = Integer.parseInt(strCount.trim());
            } catch (NumberFormatException nfe) {
                    throw new KernelInitializationException(nfe.toString());
            }

            // startTime is only set once every check has passed, so it marks a successful
            // initialization.
            startTime = new Date();

            // Auto configuration and the probe refresh run last, because they depend on the DB
            // settings and the values parsed above.
            autoConfig_ = new AutoConfiguration(this,properties);
            autoConfig_.initializeAutoConfigProperties();
            ProbeConfigUtil.updateAllProbeConfig();
        }
    }

    /**
     * Method called internally by the Kernel to get the configured TCP port.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getTCPPort() throws RemoteException
    {
        // Returns the value of kernel.rfs.port.
        return String.valueOf(rfsPort);
    }

    /**
     * Method called internally by the Kernel to retrieve the Codebase Port Number for the
     * Codebase Server.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getCodebaseServerPortNumber() throws RemoteException
    {
        return String.valueOf(codebasePort);
    }

    /**
     * Method called internally by the Kernel to retrieve the Codebase Lib Path for the
     * Codebase Server.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getCodebaseLibPath() throws RemoteException
    {
        return codebaseLibPath;
    }

    /**
     * Method called internally by the Kernel to retrieve the Contract Renewal Interval, in seconds.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getContractRenewalInterval() throws RemoteException
    {
        // Converts the stored milliseconds back to seconds.
        return String.valueOf(duration/1000);
    }

    /**
     * Method called internally by the Kernel to retrieve the Security Policy File Path.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getSecurityPolicyFilePath() throws RemoteException
    {
        return System.getProperty("java.security.policy");
    }

    /**
     * Method called internally by the Kernel to retrieve the JDBC driver name.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getJDBCDriverName() throws RemoteException
    {
        return driver;
    }

    /**
     * Method called internally by the Kernel to retrieve the Database URL for the Kernel.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public String getDbURL() throws RemoteException
    {
        return url;
    }

    /**
     * Method to retrieve the number of available services.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public long getAvailableCount() throws RemoteException
    {
        return availableCount;
    }

    /**
     * Method to retrieve the number of unavailable services.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public long getUnavailableCount() throws RemoteException
    {
        return unavailableCount;
    }

    /**
     * Method to retrieve the number of disabled services.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public long getDisabledCount() throws RemoteException
    {
        return disabledCount;
    }

// get the WebServer list
    /**
     * Method to retrieve the list of polling web servers.
     *
     * @return A list of WebServerInfo is returned in ArrayList, or null on an unexpected error.
     *
     * @exception RemoteException If an error occurs in the remote method call.
     */
    public ArrayList getWebServersList() throws RemoteException
    {
        ArrayList result = new ArrayList();
        ResultSet rs = null;
        Statement stmt = null;
        Connection conn = null;
        ConnectionCache cache = null;
        String METHOD = "getWebServersList";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
            // The connection comes from a shared cache built from the DB settings set in
            // initKernel, and has to go back through releaseConnection, not close.
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            String sql = "SELECT IP_HOST, PORT, SERVERID, DATEADDED FROM POLLINGWEBSERVER";
            conn = cache.getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if (rs == null) {
               if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                   TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
               }

               return result;
            }

            // Each row is read in its own try, so a bad row is logged and skipped and the rest are
            // still returned.
            while (rs.next()) {
                try {
                    WebServerInfo webInf = new WebServerInfo();
                    webInf.setIP(rs.getString(1));
                    webInf.setPort(rs.getInt(2));
                    webInf.setServerId(rs.getInt(3));
                    webInf.setDateAdded(rs.getLong(4));
                    result.add(webInf);
                } catch (SQLException sqle) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", sqle);
                        MSG_LOGGER.message(LogLevel.ERROR, this, "getWebServersList", "CYNK0069E", sqle);
                } catch (Exception le) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", le);
                }
            }
        } catch (SQLException sqle) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", sqle);
                MSG_LOGGER.message(LogLevel.ERROR, this, "getWebServersList", "CYNK0069E", sqle);
        } catch (Exception se) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getWebServersList", se);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return null;
        } finally {
            if(rs != null) {
                try {
                    rs.close();
                } catch(Exception lex){
                }
            }

            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception ers){
                }
            }

            if(conn != null) {
                try {
                    cache.releaseConnection(conn);
                } catch(Exception ers){
                }
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }

        return result;
    }
	
	
	
	
	public ServiceProxy getPollingAgent(int serverId) throws RemoteException {
		String METHOD = "getPollingAgent";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,new Integer(serverId));
		}
			
		//first check if there is only one polling agent, if so return it
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		// With exactly one polling agent, it is returned without checking that it manages the
		// requested server, so the server-to-agent mapping is only consulted when there are two or
		// more agents.
		if ( proxyList != null && proxyList.size() == 1 ) {
			ServiceProxy proxy = proxyList.next();
			
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,proxy);
			}
				
			return proxy;
		}
				
		//more than one polling agent, get the one that is managing the webserver
		
		Hashtable clone = (Hashtable) indexByPAId.clone();
		
		// Iterates a clone of the PA index so that concurrent puts or removes on indexByPAId
		// cannot disturb this walk; the walk sees a snapshot taken at clone time.
		Enumeration iter = clone.keys();
		while ( iter.hasMoreElements() ) {
			String compID = (String) iter.nextElement();
						
			ArrayList wsList = (ArrayList) clone.get(compID);
			if ( wsList != null ) {
				// The per-agent list is cloned as well, since add and remove calls change these
				// lists while holding only the list's own monitor.
				wsList = (ArrayList) wsList.clone();
				Iterator wsIter = wsList.iterator();
				while ( wsIter.hasNext() ) {
					WebServerInfo wsInfo = (WebServerInfo) wsIter.next();
					// The first agent whose managed list holds this server id wins; if several
					// agents list the same server, which one is found depends on Hashtable key
					// order.
					if ( wsInfo != null && wsInfo.getServerId() == serverId ) {
						
						//found the polling agent which manages this webserver
						//return the agent
						RegistrationKey regKey = (RegistrationKey) indexByComponentID.get(compID);
						if ( regKey != null ) {
							MarshalledObject mOb = (MarshalledObject) regDB.get(regKey);
							if ( mOb != null ) {
								ServiceProxy sp = new ServiceProxy(mOb, regKey.getServiceAttribute(), regKey.getServiceContract());
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,sp);
								}
								
								return sp;
							}
							else {
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
								}
								
								return null;
							}
						}
						
						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
						}
				
						return null;
					}
				}
			}						
		}
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
			
		return null;
	}



	public ServiceProxy getPollingAgent(String ip_host, int port) throws RemoteException {
		String METHOD = "getPollingAgent";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,ip_host, new Integer(port));
		}
			
		//first check if there is only one polling agent, if so return it
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		// With exactly one polling agent, it is returned without checking the host and port, so
		// the mapping below only matters when two or more agents are registered.
		if ( proxyList != null && proxyList.size() == 1 ) {
			ServiceProxy proxy = proxyList.next();
			
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,proxy);
			}
				
			return proxy;
		}
				
		//more than one polling agent, get the one that is managing the webserver
		
		Hashtable clone = (Hashtable) indexByPAId.clone();
		
		Enumeration iter = clone.keys();
		while ( iter.hasMoreElements() ) {
			String compID = (String) iter.nextElement();
						
			ArrayList wsList = (ArrayList) clone.get(compID);
			if ( wsList != null ) {
				wsList = (ArrayList) wsList.clone();
				Iterator wsIter = wsList.iterator();
				while ( wsIter.hasNext() ) {
					WebServerInfo wsInfo = (WebServerInfo) wsIter.next();
					// The host is compared with equals, so it must match the stored IP string
					// exactly; a host name will not match a stored numeric address. A
					// WebServerInfo with a null IP makes this line throw.
					if ( wsInfo != null &&
						 wsInfo.getIP().equals(ip_host) &&
						 wsInfo.getPort() == port ) {
						
						//found the polling agent which manages this webserver
						//return the agent
						RegistrationKey regKey = (RegistrationKey) indexByComponentID.get(compID);
						if ( regKey != null ) {
							MarshalledObject mOb = (MarshalledObject) regDB.get(regKey);
							if ( mOb != null ) {
								ServiceProxy sp = new ServiceProxy(mOb, regKey.getServiceAttribute(), regKey.getServiceContract());
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,sp);
								}
								
								return sp;
							}
							else {
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
								}
								
								return null;
							}
						}
						
						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
						}
				
						return null;
					}
				}
			}						
		}
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
			
		return null;
	}

	

	/**
	 * method will return a polling agent ServiceProxy
	 * @return the only polling agent, the next one in round robin order, or null if none is registered
	 */
	private ServiceProxy lookupPollingAgent() throws RemoteException {
		String METHOD = "lookupPollingAgent";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		}		
		
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
				
		if ( proxyList != null && proxyList.size() > 0 ) {
			//check if this is the only polling agent, if so return it
			if ( proxyList.size() == 1 ) {
				
				ServiceProxy proxy = proxyList.next();
				if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,proxy);
				}
						
				return proxy;
			}
			else {
				//round robin and return the polling agent
				synchronized(pollingLock) {
					// On the first request after startup, the first proxy in the list is taken and
					// the trace exit is not written.
					if ( lastPollingAgent == null ) {
						lastPollingAgent = proxyList.next();
						return lastPollingAgent;
					}
			
					//there are more than one polling agent, and not first time request
					//return the polling agent that follows the last one returned
					String lastID = lastPollingAgent.getServiceAttribute().getComponentID();
					ServiceProxy firstProxy = null;
					ServiceProxy nextProxy = null;
					boolean lastFound = false;
					while ( proxyList.hasNext() ) {
						ServiceProxy proxy = proxyList.next();
						if ( firstProxy == null ) {
							firstProxy = proxy;
						}
						if ( lastFound ) {
							nextProxy = proxy;
							break;
						}
						if ( lastID.equals(proxy.getServiceAttribute().getComponentID()) ) {
							lastFound = true;
						}
					}

					//if the last one was the last on the list, or is gone, re-iterate and get the first
					lastPollingAgent = (nextProxy != null) ? nextProxy : firstProxy;
			
					if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,lastPollingAgent);
					}
				
					return lastPollingAgent;
				}
			}				
		}
		else {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			return null;
		}						
	}
	
	
	
	
	/**
	 * method will manage webservers if this is the first PA that is joining,
	 * or take over half of the webservers of the only other PA
	 */
	private void manageWebServerOnFirstJoin(MarshalledObject paServiceMar, ServiceAttribute attr) throws RemoteException {
		String METHOD = "manageWebServerOnFirstJoin";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,attr);
		}
		
		// Serialises joins so that two agents arriving together cannot both see the same existing
		// agent and each take half of its servers.
		synchronized(firstJoinPALock) {
	
			//get all the polling agents
			ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
			// The contract is null here, so this proxy is only good for its component ID when
			// indexing, not for a full lookup.
			ServiceProxy newProxy = new ServiceProxy(paServiceMar, attr, null);
			
			try {
				
				// Unmarshals the new agent's service before the existing agent is inspected, so a
				// bad marshalled object fails before any server is moved.
				Object paService = paServiceMar.get();
			
				//if any other polling agent exists, then we need to transfer the managed web server to this guy
				if ( proxyList != null && proxyList.size() > 0 ) {
					// The split only happens when exactly one agent already exists; with two or
					// more existing agents the new one starts with no servers.
					if ( proxyList.size() == 1 ) {
				
						//get agent service
						ServiceProxy proxy = proxyList.next();
				
						Object pa1Service = proxy.getService();
						// The agent services are reached by reflection, so they must have public
						// no-argument getManagedWebServers and public manage and unmanage methods
						// that take an ArrayList.
						Method pa1Service_getWS = pa1Service.getClass().getMethod("getManagedWebServers",new Class[0]);
						ArrayList pa1List = (ArrayList) pa1Service_getWS.invoke(pa1Service,new Object[0]);
				
						// A lone agent with zero or one server keeps everything; for example, 5
						// servers give size 2 to the new agent.
						if ( pa1List != null && pa1List.size() > 1 ) {

							//remove half web servers from this and add to the other agent
							ArrayList wsList2 = new ArrayList();
							int size = pa1List.size()/2;

							//remove from pa1 list
							for ( int i = 0 ; i < size ; i++ ) {
								wsList2.add(pa1List.remove(i));
							}

							//call unmanage on pa1
							Method pa1Service_unmanage = pa1Service.getClass().
								getMethod("unmanage", new Class[] { ArrayList.class });
							// The old agent is unmanaged before the new one manages, so a server
							// is never polled by both agents at once; if manage then fails, the
							// moved servers are left with no agent.
							pa1Service_unmanage.invoke(pa1Service, new Object[] {wsList2});

							//call manage on pa2
							Method paService_manage = paService.getClass().
								getMethod("manage", new Class[] { ArrayList.class });
							paService_manage.invoke(paService,new Object[] {wsList2});

							//add pa2 to indexByPA
							addToPAManagedList(newProxy, wsList2);

							//remove pa1 from indexByPA
							removeFromPAManagedList(proxy, wsList2);
						}
					}
				}
				else {			
					//there is no previous polling agent
					//manage all web servers on it
					//get list of all ws
					ArrayList wsList = getWebServersList();
					if ( wsList != null && wsList.size() > 0 ) {
						Method paService_manage = paService.getClass().
							getMethod("manage", new Class[] { ArrayList.class });
						paService_manage.invoke(paService,new Object[] {wsList});

						addToPAManagedList(newProxy, wsList);
					} else {
						// Add to data structure with zero WebServers
						indexByPAId.put(newProxy.getServiceAttribute().getComponentID(), new ArrayList());
						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
						}
						return;
					}
				}	
			}
			catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "manageWebServerOnFirstJoin",e);
			}
	
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
		}		
	}
	
	
	
	
	
	/**
	 * Method will add a WebServerInfo object to the PA managed list
	 */
	private void addToPAManagedList(ServiceProxy proxy, WebServerInfo winfo) {
		String METHOD = "addToPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,winfo);
		}		
		
		if (proxy == null || winfo == null) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		String compID = proxy.getServiceAttribute().getComponentID();    		
		ArrayList managedList = (ArrayList) indexByPAId.get(compID);
		
		// The first check runs without a lock to keep the common case cheap; the second check
		// under pollingLock stops two threads from each creating a list and one overwriting the
		// other.
		if ( managedList == null ) {
			synchronized(pollingLock) {
				//check again to see if another thread put the list on the registry
				//between our 1st check and arriving here
				managedList = (ArrayList) indexByPAId.get(compID);
				if ( managedList == null ) {
					ArrayList list = new ArrayList(10);

					list.add(winfo);
					indexByPAId.put(compID, list);
								
					if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
					}
		
					return;
				}
			}
		}
		
		// Adds lock on the list itself, the same monitor the remove methods use, so contains and
		// add run as one step and no duplicate is stored.
		synchronized(managedList) {
			//check if the object already exists in the list
			boolean alreadyManaged = managedList.contains(winfo);
			if ( !alreadyManaged ) {
				managedList.add(winfo);
			}
		}
			
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	
	/**
	 * Method will add a list of webservers to the PA managed list
	 */
	private void addToPAManagedList(ServiceProxy proxy, ArrayList list) {
		String METHOD = "addToPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,list);
		}		
		
		if ( proxy == null || list == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		// Each entry goes through the single-item add, so duplicates are skipped and a missing
		// list is created on the first entry.
		Iterator iter = list.iterator();
		while ( iter.hasNext() ) {
			WebServerInfo winfo = (WebServerInfo) iter.next();
			addToPAManagedList(proxy, winfo);
		}
				
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	/**
	 * Method will remove the specified list from the webservers of the polling agent
	 */
	private void removeFromPAManagedList(ServiceProxy proxy, ArrayList list) {
		String METHOD = "removeFromPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,list);
		}		
		
		if ( proxy == null || list == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		String compID = proxy.getServiceAttribute().getComponentID();    		
		ArrayList managedList = (ArrayList) indexByPAId.get(compID);
		
		// An agent with no entry in the PA index has nothing to remove, so this is a quiet no-op.
		if ( managedList == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
		
			return;
		}
		
		synchronized(managedList) {
			// removeAll uses WebServerInfo.equals, so entries equal to the given ones are removed
			// even if they are different objects.
			managedList.removeAll(list);
		}
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	
	/**
	 * Method will remove the specified WebServerInfo object from the PA managed list
	 */
	private void removeFromPAManagedList(ServiceProxy proxy, WebServerInfo winfo) {
		String METHOD = "removeFromPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,winfo);
		}		
		
		if (proxy == null || winfo == null) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		String compID = proxy.getServiceAttribute().getComponentID();    		
		ArrayList managedList = (ArrayList) indexByPAId.get(compID);
		
		if ( managedList == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
		
			return;
		}
		
		synchronized(managedList) {
			managedList.remove(winfo);
		}
			
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	
	
	/**
	 * method will reassign webservers to a different agent
	 */
	private void reassignWSToPA(ServiceProxy fromPA, ArrayList wsList) throws RemoteException {
		String METHOD = "reassignWSToPA";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,fromPA,wsList);
		}
				
		fromPA.getServiceAttribute().getComponentID();
		
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		
		//manage the web server on the remaining polling agent, if it is the only one
		try {
			// The servers are only handed over when exactly one agent remains; with none or
			// several the list is left unassigned, and a null proxyList ends in the catch below.
			if ( proxyList.size() == 1 ) {
				ServiceProxy toPA = proxyList.next();					
				toPA.getServiceAttribute().getComponentID();
				Object paService = toPA.getService();
				Method paService_manage = paService.getClass().
				getMethod("manage", new Class[] { ArrayList.class });
				paService_manage.invoke(paService,new Object[] { wsList});
					
				// The new agent is indexed only after its manage call returns, so a failed manage
				// leaves the PA index unchanged.
				addToPAManagedList(toPA, wsList);
			}

		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "reassignWStoPA", e);
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
	}

 /**
  * Method highlights:
  * a) validate input parameters (the rmi param checks)
  * b) verify duplicate records
  * c) for a new web server, generate an unique server id
  * d) insert data into the web server table
  * e) inform polling agent through association wrapper
  */
   public void addWebServer(String hostName , int port) throws RemoteException {
      
                  final String METHOD = "addWebServer";
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, hostName, new Integer(port));

                  // A blank host or a port of zero or less is rejected before any lookup or
                  // database work is done.
                  if (hostName == null || hostName.equals("") || port <= 0)
                              throw new RemoteException(" Incorrect HostName: "+hostName+" or Port: "+port);

                  DbAccess dba=null;
                  Connection conn = null;
                  DbPreparedStatement pstmt=null;
					ConnectionCache cache=null;
					Statement gstmt=null;
					int serverID = 1;
					long dateAdded=System.currentTimeMillis();
                	ResultSet grs=null;
                      try{
                      	// Adding a server requires a live polling agent, so the call fails up
                      	// front rather than writing a row that no agent could take.
                      	ServiceProxy proxy = lookupPollingAgent();
                        if(proxy == null)
                                 throw new RemoteException("No Polling Agent available, retry later!!");
						Object pollingAgent = proxy.getService();
                       
                        dba=new DbAccess(driver, url, dbUser, dbPassword);
						cache=ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
						conn=cache.getConnection();
						
                        /******** ensure below section single threaded */
                        synchronized(pollingLock){

                        /* ensure no duplicate data in database*/
						String checkServerSQL = "SELECT SERVERID, IP_HOST, PORT, DATEADDED FROM POLLINGWEBSERVER "+
								"WHERE IP_HOST=? AND PORT=?";
						PreparedStatement checkStmt=conn.prepareStatement(checkServerSQL);
						gstmt=checkStmt;
						checkStmt.setString(1,hostName);
						checkStmt.setInt(2,port);
						grs=checkStmt.executeQuery();
						boolean grsRes=grs.next();
						// false when no other polling agent can take an unmanaged web server
						boolean addToList=true;
						// No row for this host and port means a new server, so a fresh id is
						// generated and the row is inserted. Otherwise the stored id and date are
						// reused.
						if (!grsRes){
							int pWSMax = 0;
							int cWSMax = 0;
							boolean rsRes=false;
							boolean charRes=false;
							ResultSet rs=null;
							Statement stmt=null;
							try{
								String sql="SELECT MAX(SERVERID) FROM POLLINGWEBSERVER";
								stmt=conn.createStatement();
								rs=stmt.executeQuery(sql);
								rsRes=rs.next();
								if (rsRes){
									pWSMax=rs.getInt(1);
								}
							}catch (Exception el) {}
							finally{
								if (rs!=null){
									try{ rs.close(); }
									catch(Exception ers){ }
								}
								if (stmt!=null){
									try{ stmt.close(); }
									catch(Exception ers){ }
								}
							}
							// The chart data table is also checked, so a new id never reuses one
							// that still has chart rows. For example, if the largest id in
							// POLLINGWEBSERVER is 7 and in WEBSERVERCHARTDATA is 9, the new id is
							// 10.
							try{
								String sql="SELECT MAX(SERVERID) FROM WEBSERVERCHARTDATA";
								stmt=conn.createStatement();
								rs=stmt.executeQuery(sql);
								charRes=rs.next();
								if (charRes){
									cWSMax=rs.getInt(1);
								}
							}catch (Exception el) {
								TRC_LOGGER.exception(LogLevel.ERROR, this, "addWebServer", el);
							}
							finally{
								if (rs!=null){
									try{ rs.close(); }
									catch(Exception ers){ }
								}
								if (stmt!=null){
									try{ stmt.close(); }
									catch(Exception ers){ }
								}
							}
							if (!rsRes && !charRes){
								serverID=1;
							}
							// MAX over an empty table reads as 0 through getInt, so with both
							// tables empty the id becomes 1 here as well.
							if (pWSMax>=cWSMax){
								serverID=pWSMax+1;
							}else{
								serverID=cWSMax+1;
							}
							// The insert and the agent notification form one transaction. The row
							// is committed only if the reflective call to the agent returns
							// without an exception.
							conn.setAutoCommit(false);
							
							String sql="INSERT INTO POLLINGWEBSERVER (SERVERID, IP_HOST, PORT, DATEADDED) "+
									"VALUES (?,?,?,?)";
			
							pstmt=dba.prepareStatement(conn, sql);                          
							pstmt.setInt(1,serverID);
							pstmt.setString(2,hostName);
							pstmt.setInt(3, port);
							pstmt.setLong(4, dateAdded);
							pstmt.executeUpdate();
							// The agent is called by reflection, so its class must expose a public
							// addWebServer(String, int, int) method. A missing method or a thrown
							// exception rolls back the insert.
							Class c = pollingAgent.getClass();
							Method meth = c.getMethod("addWebServer",
								String.class, int.class, int.class);
							meth.invoke(pollingAgent, new Object[]{hostName, new Integer(port), new Integer(serverID)});
							conn.commit();

						}else{
							serverID=grs.getInt(1);
							dateAdded = grs.getLong(4);
							Object paObj = proxy.getService();
							Method meth = paObj.getClass().getMethod(
								"isWebServerManaged", 
								WebServerInfo.class);
							// For a server that is already stored, the first agent is asked
							// whether it manages it. If not, the first agent with a different
							// component id takes it instead.
							Boolean isManaged = (Boolean)meth.invoke(paObj, new Object[]{new WebServerInfo(hostName, port)});
							if (! isManaged.booleanValue() ){
								/* hand the web server to another polling agent */
								ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
								ServiceProxy otherProxy = null;
								while(proxyList != null && proxyList.hasNext()){
									ServiceProxy paPr = proxyList.next();
									if(!paPr.getServiceAttribute().getComponentID().equals(proxy.getServiceAttribute().getComponentID()) ){
										otherProxy = paPr;
										break;
									}
								} // end while
								// When no other agent exists, the server stays in the database but
								// is not added to any agent's managed list.
								if (otherProxy == null)
									addToList = false;
								else proxy = otherProxy;
							}
						} // else

						if (addToList){
							WebServerInfo lwinfo = new WebServerInfo(hostName, port);
							lwinfo.setServerId(serverID);
							lwinfo.setDateAdded(dateAdded);
							addToPAManagedList(proxy,lwinfo);
						}
                      }/* end synchronized */
                      }catch(Exception e){
                      	try{
                      		// conn can still be null if the failure happened before a connection
                      		// was taken. The rollback error is then swallowed and the original
                      		// exception is rethrown.
                      		conn.rollback();
                      	}catch(Exception dbae){}
                          TRC_LOGGER.exception(LogLevel.ERROR, this, "addWebServer", e);
                          throw new RemoteException("addWebServer Failed!!", e);
                      }finally{
                      	try{
							if (grs!=null){
								grs.close();
							}
						}catch(Exception gex){}
						try{
							if (gstmt!=null){
								gstmt.close();
							}
					}catch(Exception pstmte){}
					try{
						if (pstmt!=null){
							pstmt.close();
						}
				}catch(Exception pstmte){}
                      	// The connection goes back to the cache rather than being closed, and only
                      	// when one was obtained.
                      	try{
                      		if (conn!=null)
                      			cache.releaseConnection(conn);
                      	}catch(Exception dbae){} 
                      }

                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

   /**
     * Method Higlights:
     a) remove the web server entry from the database
     b) remove the web server entry from the list managed by pollingagent
     c) inform the polling agent through the association wrapper
    */
   public void removeWebServer(String hostName , int port) throws RemoteException {
                  final String METHOD = "removeWebServer";
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, hostName, new Integer(port));
                  
                  DbAccess dba=null;
                  Connection conn = null;
					ConnectionCache cache=null;
					DbPreparedStatement pstmt=null;
                  try {
					// The agent is looked up before the delete. When none is found, the row is
					// still removed and the change committed.
					ServiceProxy proxy  = getPollingAgent(hostName, port);
                    dba=new DbAccess(driver, url, dbUser, dbPassword);
					cache=ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
					conn=cache.getConnection();
                    // Auto-commit is off, so the delete takes effect only at one of the commits
                    // below. When no row matched, nothing is committed.
                    conn.setAutoCommit(false);
				    synchronized(pollingLock){
				           	String sql = "DELETE FROM POLLINGWEBSERVER WHERE IP_HOST='"+
										  hostName+"' AND PORT="+port;
                          	String sqlPrep= "DELETE FROM POLLINGWEBSERVER WHERE IP_HOST = ? AND Port = ? ";
                          	int count=0;
                          	pstmt=dba.prepareStatement(conn, sqlPrep);
                          	pstmt.setString(1,hostName);
							pstmt.setInt(2, port);
							count=pstmt.executeUpdate(); 
                            // The agent is told only when a row was actually deleted. An exception
                            // from the agent rolls back the delete.
                            if(count > 0){
                            	if (proxy != null){
								Object pollingAgent = proxy.getService();
									Class c = pollingAgent.getClass();
									Method meth = c.getMethod("removeWebServer", 
					String.class, int.class);
									meth.invoke(pollingAgent, new Object[]{hostName, new Integer(port)});
								   	conn.commit();
                            	}else{
                            		conn.commit();
                            	}
                            }
                            // The managed-list removal runs even when no row matched, and it also
                            // runs with a null proxy.
                            removeFromPAManagedList(proxy,new WebServerInfo(hostName, port));
                    }    
                  }catch(Exception e){
                  	try{
                  		if (conn!=null)
							conn.rollback();
                  	}catch(Exception dbae){}
                    throw new RemoteException("removeWebServer Failed!!", e);
                  }finally{
						  try{
								   if(pstmt !=null) pstmt.close();
								}catch(Exception ex){}
                  	try{
                  		if (conn!=null)
                  			cache.releaseConnection(conn);
                  	}catch(Exception dbae){} 
                  }
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

   }
/**
     * Method Higlights:
     a) remove the web server entry from the database
     b) remove the web server entry from the list managed by pollingagent
     c) inform the polling agent through the association wrapper
    */
   public void removeWebServer(final int serverId)throws RemoteException {
      final String METHOD = "removeWebServer";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(serverId));
      DbAccess dba=null;
      Connection conn = null;
	  ConnectionCache cache=null;
      try {
        ServiceProxy proxy  = getPollingAgent(serverId);
        dba=new DbAccess(driver, url, dbUser, dbPassword);
		cache=ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
		conn=cache.getConnection();
		conn.setAutoCommit(false);
		
		synchronized(pollingLock){
		     String sql = "DELETE FROM POLLINGWEBSERVER WHERE SERVERID="+serverId;
		     DbPreparedStatement deleteStmt = dba.prepareStatement(conn, sql);
		     int count = deleteStmt.executeUpdate();
		     deleteStmt.close();
			 /* now get the corresponding Polling Agent and inform*/
			 if(count > 0 ){
			 	if (proxy != null){
					Object pollingAgent = proxy.getService();
					Class c = pollingAgent.getClass();
					Method meth = c.getMethod("removeWebServer", 
											  new Class[]{int.class});
					meth.invoke(pollingAgent, new Object[]{new Integer(serverId)});
		 			/* commit only if all is OK*/
		 			conn.commit();
			 	}else{
			 		conn.commit();
			 	}
			 }/* end if */
			  removeFromPAManagedList(proxy,new WebServerInfo(serverId));
		} 
		  
      }catch(Exception e){
	      	try{
	      		conn.rollback();
	      	}catch(Exception dbae){}
          throw new RemoteException("removeWebServer Failed!!", e);
      }finally{
      	try{
      		// If getInstance failed, cache is null here. The resulting exception is swallowed.
      		cache.releaseConnection(conn);
      	}catch(Exception dbae){}
      }
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

	public void setRFSCBSPoolProps(String params) throws RemoteException {
		 final String METHOD = "getRFSCBSPoolProps";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, params);
		try{
			String threadParams = null;
			// The first character selects the pool: A for the contract monitor, B for the codebase
			// server, C for the RFS server. The pool settings start at the third character, so the
			// second character is skipped, as in "A,...". An empty string fails in charAt and
			// surfaces as a RemoteException.
			char option = params.charAt(0);
			// An unstarted component or a missing pool makes the call do nothing, without
			// reporting an error.
			if (option == 'A'){
		if (monitor_!=null){
			CynExpThreadPool lpool = monitor_.getThreadPool();
				  if (lpool != null){
				lpool.setThreadPoolParams( params.substring(2) );
			}
		}
			}else if (option == 'B'){
		if (cbsServer_!=null){
			CynExpThreadPool lpool = cbsServer_.getThreadPool();
			if (lpool != null){
			   lpool.setThreadPoolParams( params.substring(2) );
			}
		}
			}else if (option == 'C'){
		if (rfsserver_!=null) {
			CynExpThreadPool lpool = rfsserver_.getThreadPool();
		if (lpool != null){
			lpool.setThreadPoolParams( params.substring(2) );
		}
		}

			}else throw new Exception("Please give an option ID <A|B|C>");
		}catch(Exception exc){
			throw new RemoteException("Exception occured when setting RFSCBSPool params",exc);
		 }
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

		public String getRFSCBSPoolProps() throws RemoteException {
		final String METHOD = "getRFSCBSPoolProps";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		// Each component reports its pool id letter, the same letter that setRFSCBSPoolProps
		// accepts, followed by its settings, or a "not started" line.
		String res = "";
		try{
			/* write pool params to string*/
			StringBuffer buff = new StringBuffer();
			if (monitor_ != null){
				buff.append("## Contract Monitor Pool ID: A \n");
				CynExpThreadPool pool = monitor_.getThreadPool();
				if (monitor_ != null && pool != null){
					buff.append(pool.getThreadPoolParams());
				}
			}else{
				buff.append("## Contract Monitor not started \n");
			}
	
			if (cbsServer_ != null){
				buff.append("## CBS Pool ID: B \n");
				CynExpThreadPool pool = cbsServer_.getThreadPool();
				if (cbsServer_ != null && pool != null){
					buff.append(pool.getThreadPoolParams());
				}
			}else{
				buff.append("## CBS server not started \n");
			}
	
			if (rfsserver_ != null){
				buff.append("## RFS Pool ID: C \n");
				CynExpThreadPool pool = rfsserver_.getThreadPool();
				if (rfsserver_ != null && pool != null){
					buff.append(pool.getThreadPoolParams());
				}
			}else{
				buff.append("## RFS server not started \n");
			}
			res = buff.toString();
		}catch(Exception exc){
			throw new RemoteException("Exception occured when getting RFSCBSPool params",exc);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					 TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, res);
		return res;
		}

	/* methods of CynRMIDelegate */
	public Date getStartTime() throws RemoteException{
	 return proxy_.getStartTime();
	}

	public String getPlatformDesc()  throws RemoteException{
		return proxy_.getPlatformDesc();
	}

	public String getIPAddress() throws RemoteException{
		return proxy_.getIPAddress();
	}

	public String getRMIPort() throws RemoteException{
		return proxy_.getRMIPort();		
	}

	public String ping() throws RemoteException{
		// Once a token mode manager is set, the plain ping result has the connection state of
		// older data collectors appended to it.
		if(gpsTokenMgr_ != null){
			String res = (""+proxy_.ping())+" , isOldDCConnected(<7.2): "+
							gpsTokenMgr_.isOldDCConnected();
	        return res;
		}
		else return proxy_.ping();
	}

	public void changeLogLevel(int level) throws RemoteException{
		TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, "changeLogLevel(int level)");
		 proxy_.changeLogLevel(level);
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, "changeLogLevel(int level)");
	}

	public void stop()throws RemoteException{
			final String METHOD = "stop";
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

			// shut down the contract monitor, codebase server, RFS server and availability reporter
			try{ if (monitor_!=null) monitor_.shutDown(); } catch(Exception e){}
			// Each shutdown has its own try, so a failure in one component does not stop the
			// others from being shut down.
			try{ if (cbsServer_!=null) cbsServer_.shutDown(); } catch(Exception e){}
		  	try{ if (rfsserver_!=null) rfsserver_.shutDown(); } catch(Exception e){}
			shutdown = true;
			if (avmReporter_!=null) avmReporter_.interrupt();

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }
	
	
    /**
     * This method returns Controller info either by going out
     * to fetch it or by looking up from an internal database (local
     * cache).
     */
    private Hashtable getControllerInfo(Object controllerObj, 
            ServiceAttribute attr,
            Object leaseExt)
    {
        final String METHOD = "getControllerInfo";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this,
                    METHOD, controllerObj, attr);
        }
        
        Hashtable result = null;
        
        try {
        	// try to get the data from the DB,
        	// this behavior is controlled with a flag
        	if (!disableControllerOptimization_) {
        		String compID = attr.getComponentID();
        		if (compID != null) {
        			// lookup the probeInfo database
        			ControllerAVMData avmD = (ControllerAVMData)probeInfoDB.get(compID);
        			if (avmD != null) {
        				result = avmD.getDCInfoTable();
        			}
        		}
        		if (result == null) {
        			// try to extract from the lease object
        			result = ControllerAVMData.extractDCInfoTable(leaseExt);
        		}
        	}
        	
			if(result != null){
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Got DC Info from Lease Object for : " + attr);
			}
        	
        	// if not found
        	if (result == null) {
            	// getInfo("DCINFO") is looked up by reflection, so the controller needs no common
            	// type. A controller without that method throws here, and the catch falls back to
            	// getOldProbeInfo.
            	Class cls = controllerObj.getClass();
            	Method meth = cls.getMethod("getInfo", String.class);
            	result = (Hashtable)meth.invoke(controllerObj, "DCINFO");
        	}
        	if (result != null) {
            String prodVer = (String)result.get("PRODUCT_VERSION");           
                result.put("PRODUCT_VERSION", prodVer);
                String probeId= (String)result.get("PROBE_ID");
                if(probeId == null || probeId.equals("")){
                    System.out.println("NewConfig, Probe ID is null");
                } 
        	} else {
        		// try the old getXXX calls
        		result = getOldProbeInfo(controllerObj, attr);
        	}
            
        } catch (Throwable exc) {
        	// try the old way
        	result = getOldProbeInfo(controllerObj, attr);
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        
        return result;
    }
    
	
	/**
	 * Builds the same kind of table that DCINFO returns, using the older individual getters.
	 * Returns null for a null proxy. If any getter before the table is created is missing or
	 * fails, it also returns null.
	 */
	private Hashtable getOldProbeInfo(Object proxyObject,
			ServiceAttribute attr) {
		Hashtable result = null;
		final String METHOD = "getOldProbeInfo";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, proxyObject,
					attr);
		}
		if (proxyObject == null) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			}
			return result;
		}
		try {
			// get them all
			Class cls = proxyObject.getClass();
			java.lang.reflect.Method method1 = cls.getMethod("getAdminServerName");
			java.lang.reflect.Method method2 = cls.getMethod("getAppServerName");
			java.lang.reflect.Method method3 = cls.getMethod("getListeningPort");
			java.lang.reflect.Method method4 = cls.getMethod("getAppServerInfo");
			java.lang.reflect.Method method5 = cls.getMethod("getJREInfo");
			String adminServerName = (String) method1.invoke(proxyObject);
			String appServerName = (String) method2.invoke(proxyObject);
			String port = (String) method3.invoke(proxyObject);
			Object serverInfo = method4.invoke(proxyObject);
			Object jreInfo = method5.invoke(proxyObject);
			// serverInfo and jreInfo are also accessed by reflection. A null from getAppServerInfo
			// or getJREInfo throws here and ends in the catch.
			java.lang.reflect.Method method6 = serverInfo.getClass()
					.getMethod("getProductVersion");
			java.lang.reflect.Method method7 = jreInfo.getClass().getMethod(
					"getMinimumHeapSize");
			java.lang.reflect.Method method8 = jreInfo.getClass().getMethod(
					"getMaximumHeapSize");
			String appServerVersion = (String) method6
					.invoke(serverInfo);
			// The heap getters must return Long, because the cast unboxes. The values are stored
			// below as decimal strings.
			long minHeap = ((Long) method7.invoke(jreInfo)).longValue();
			long maxHeap = ((Long) method8.invoke(jreInfo)).longValue();
			// The table is created only after all five getters have succeeded. A failure from
			// getProbeId onward returns the partly filled table.
			result = new Hashtable();
			result.put("APPS_PLATFORM", attr.getAppServerPlatform());
			java.lang.reflect.Method meth = cls.getMethod("getProbeId", null);
			String probeId = (String) meth.invoke(proxyObject, null);
			if (probeId == null || probeId.equals("")) {
				System.out.println("OldConfig, Probe ID is null");
			}
			result.put("PROBE_ID", probeId);
			result.put("ADMIN_SERVER_NAME", adminServerName);
			result.put("APPSERVER_NAME", appServerName);
			result.put("CONTROLLER_PORT_RANGE", port);
			result.put("PLATFORM", attr.getPlatform());
			result.put("IP_ADDRESS", attr.getHost());
			result.put("PRODUCT_VERSION", appServerVersion);
			result.put("MIN_HEAP", minHeap + "");
			result.put("MAX_HEAP", maxHeap + "");
			result.put("CONFIG_USER", "probeuser");
		} catch (Throwable exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"getOldProbeInfo", exc);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
		}
		return result;
	}
    
    
    /**
     * This method will generate the GPS mask for the given probeId.
     * An existing mask for the probe is re-used, otherwise a FREE mask
     * is taken or a new one is calculated.
     * In case of an error in generating the GPS Mask it does not throw
     * and returns the mask found so far.
     */
	protected int generateGPSMask( String probeId ) {
		final String METHOD = "generateGPSMask";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeId);
		}
		if ( StringUtil.isEmpty(probeId) ) {
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
			}
			return 0;
		}
		DbAccess dba = null; 
		Connection conn = null;
		DbPreparedStatement pstmt = null;
		DbPreparedStatement queryMaskPstmt = null;

		Integer maskInt = null;
		int mask = 0;
		ConnectionCache cache = null;
		
		// First check, if this probeId is already present in the db then just return
		try {
			dba = new DbAccess(driver, url, dbUser, dbPassword); 
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
			conn = cache.getConnection();
			
			// A probe that already owns a mask always gets the same value back. This keeps masks
			// stable across calls.
			String sql = "SELECT * FROM GPSMASK WHERE ID=?";
			queryMaskPstmt = dba.prepareStatement(conn, sql);
			queryMaskPstmt.setString(1, probeId);
			ResultSet rs = queryMaskPstmt.executeQuery();
			if ( rs != null && rs.next() ) {
				mask = rs.getInt("MASK");
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
							"Re-using the Mask : "+new Integer(mask) +", for the probe Id : "+probeId);
				} 
				return mask;
			}
		} catch ( SQLException ex ) {
			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"generateGPSMask", ex);
			MSG_LOGGER.message(LogLevel.ERROR, this,"generateGPSMask", "CYNK0069E", ex);
			 
			if (MSG_LOGGER.isLogging(LogLevel.WARN)) {
			//this is just a text string so no need for Arguments
			MSG_LOGGER.message(LogLevel.WARN, this, "generateGPSMask",
					"CYNK0054W", ex);
		}
			 
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				 TRC_LOGGER.exit(LogLevel.DEBUG_MID, 
						 this, METHOD, new Integer(mask));
			 }
			 return mask;
		   }
		finally {
			try {
				if ( queryMaskPstmt != null ) queryMaskPstmt.close();
			} catch ( Exception pstmte ) {}
			try {
			
				
				cache.releaseConnection(conn);
                
            } catch ( Exception ex ) {}
		}

		conn = null;

		// The trailing space lets the row-limit clause be appended directly below.
		String sql1 = "SELECT MASK FROM GPSMASK WHERE ID='FREE' ";

		String sql2 = "UPDATE GPSMASK SET ID=? WHERE MASK=?" ;
		
		DbPreparedStatement queryFreePstmt = null;
		DbPreparedStatement updateMaskPstmt = null;

		try {
			cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);	

			conn = cache.getConnection();

			// for Oracle using rownum works. If any other database is in use then use the FFR
			if ( !dba.usingOracle() ) {				
				sql1 = sql1  + "FETCH FIRST 1 ROWS ONLY";
			} 
            else{
            sql1 = sql1  + "AND ROWNUM <= 1";
            }
			queryFreePstmt = dba.prepareStatement(conn, sql1.toString());

			ResultSet rs = queryFreePstmt.executeQuery();

			// If no free slot is available then calculate a new Mask. 
			if ( rs != null && rs.next() ) {
				// A FREE row is claimed by overwriting its ID with the probe ID, so its mask is
				// reused rather than a new one being consumed.
				mask = rs.getInt(1);
				updateMaskPstmt = dba.prepareStatement(conn, sql2);
				updateMaskPstmt.setString(1, probeId);
				updateMaskPstmt.setInt(2, mask);
				updateMaskPstmt.executeUpdate();
				
				TRC_LOGGER.log(LogLevel.DEBUG_MID, this,"generateMask",
                		" Using available GPSMASK :"+mask+", for probe ID : "+probeId );          		     		      		
          		 	        		
          		
			} else {
				mask = calculateMask(probeId);

				TRC_LOGGER.log(LogLevel.DEBUG_MID, this,"generateMask",
                		" Using new GPSMASK :"+mask+", for probe ID : "+probeId);
			}
		} catch(SQLException ex) {
			try {
				mask = calculateMask(probeId);
			} catch( SQLException sqlEx ) {
				
				TRC_LOGGER.exception(LogLevel.ERROR, this,"generateGPSMask",sqlEx);
				if (MSG_LOGGER.isLogging(LogLevel.WARN))
				MSG_LOGGER.message(LogLevel.WARN, this, "generateGPSMask", "CYNK0056W", sqlEx);
						 				    		
			}
		} catch(Exception e) {			
			TRC_LOGGER.exception(LogLevel.ERROR, this,"generateGPSMask",e);
		} finally {
			 try {
				if ( queryFreePstmt != null ) queryFreePstmt.close();
			} catch (Exception pstmte) {}
			try {
				if ( updateMaskPstmt != null  )updateMaskPstmt.close();
			} catch ( Exception pstmte ) {}
			try {
				
				cache.releaseConnection(conn);
            } catch ( Exception ex ) {}
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(mask));
		}

		return mask;
	}

	/**
	 * This method will calculate and returns the GPS Mask to be set. Each time
	 * it will increment the counter by 1. This method is used when no GPSMASK
	 * with status FREE could be taken.
	 */
	protected synchronized int calculateMask(String probeId) 
                                            throws SQLException
                                            {
    final String METHOD = "calculateMask";
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeId);
    }

    if ( StringUtil.isEmpty(probeId) ) {
        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
        	TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
        }
        return 0;
    }

    DbAccess dba = null; 
    Connection conn = null;
    DbPreparedStatement probePstmt = null;
    DbPreparedStatement maskPstmt = null;
	DbPreparedStatement queryGPSMask = null;
	DbPreparedStatement queryMaxGPSMask= null;

    ConnectionCache cache = null;
    Integer maskInt = null;
    int mask = 0;

    try {
           dba = new DbAccess(driver, url, dbUser, dbPassword);
           cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
           conn = cache.getConnection();

           // For all databases ensure that the rows are identified with IDs instead of rows.
           //
           // Table should look like following,
           // ID			MASK
           // Probe_1		 1
           // Probe_2		 2
           // Probe_3		 3
           // ...        ....
           // GPSCOUNTER   4  (This contains next mask)
           // 
           
           String sql = "SELECT * FROM GPSMASK WHERE ID='GPSCOUNTER'";
           String insertSql = "INSERT INTO GPSMASK(ID, MASK) VALUES(?,?)";
           queryGPSMask = dba.prepareStatement(conn, sql);
           ResultSet rs = queryGPSMask.executeQuery();
           // Counter row present. Example: counter 4 gives this probe 4 and updates the counter to
           // 5.
           if ( rs != null && rs.next() ) {
               // Get the value of mask to return	
               mask = rs.getInt("MASK");

               // because of two entries the db integrity may be violated. so use rollback  when exception comes.
               conn.setAutoCommit(false);

               // Insert probeid and current value of mask
               probePstmt = dba.prepareStatement(conn, insertSql);
               probePstmt.setString(1, probeId);
               probePstmt.setInt(2, mask);


               // Update GPSCOUNTER with the new value of counter
               String updateMaskCounterSql = "UPDATE GPSMASK SET MASK = ?  WHERE ID=?";
               maskPstmt = dba.prepareStatement(conn, updateMaskCounterSql);
               maskPstmt.setString(2, "GPSCOUNTER");
               maskPstmt.setInt(1, mask + 1);
               maskPstmt.executeUpdate();
               probePstmt.executeUpdate();
               // The counter update and the probe insert commit together. On SQLException both are
               // rolled back in the catch.
               conn.commit();
           } else {
               // The entry in the table is not present. So create the entry.

               // get the Max mask then increment by 1 and insert the value with "GPSCOUNTER" as ID.
               String getMaxMaskCounterSql = "SELECT MAX(MASK) FROM GPSMASK";

               // No counter row yet. It is seeded from the highest stored mask. Example: MAX(MASK)
               // of 7 gives the probe 8 and inserts GPSCOUNTER with 9.
               queryMaxGPSMask = dba.prepareStatement(conn, getMaxMaskCounterSql);

               ResultSet resultSet = queryMaxGPSMask.executeQuery();

               if ( resultSet != null && resultSet.next() ) {
                       // On an empty table, MAX returns SQL NULL, which getInt reads as 0, so the
                       // first probe gets 1.
                       mask = resultSet.getInt(1) + 1;
               } else {
                       mask = 1;
               }

               // Insert ID and corresponding MASK into table
               // because of two entries the db integrity may be violated. so use rollback when exception comes.
               conn.setAutoCommit(false);

               probePstmt = dba.prepareStatement(conn, insertSql);
               probePstmt.setString(1, probeId);
               // The probe gets the current value and GPSCOUNTER gets the value plus one.
               probePstmt.setInt(2, mask);

               maskPstmt = dba.prepareStatement(conn, insertSql);
               maskPstmt.setString(1, "GPSCOUNTER");
               maskPstmt.setInt(2, mask + 1);

               probePstmt.executeUpdate();
               maskPstmt.executeUpdate();
               conn.commit();
           }

    } catch(SQLException ex) {
           try {
                   // Undoes a half-written pair of rows, so the counter and the probe rows stay
                   // consistent.
                   conn.rollback();
           } catch( Exception dbae ) {}
           TRC_LOGGER.exception(LogLevel.ERROR, this, "calculateMask", ex);
           MSG_LOGGER.message(LogLevel.ERROR, this, "calculateMask",
                           "CYNK0069E", ex);
           throw ex;
               			
    } catch(Exception ex) {
           TRC_LOGGER.exception(LogLevel.ERROR, this, "calculateMask", ex);
           
               			
    } finally {
           try {
               if ( probePstmt != null )  probePstmt.close();
           } catch ( Exception pstmte ) {}
           try {
            if ( maskPstmt != null ) maskPstmt.close();
           } catch ( Exception pstmte ) {}
		   try {
		   if ( queryGPSMask != null ) queryGPSMask.close(); 
		   }catch ( Exception pstmte ) {} 
		   try {
	   	   if ( queryMaxGPSMask != null ) queryMaxGPSMask.close(); 
	   	   }catch ( Exception pstmte ) {} 		      
           try {
                  	if ( conn != null ) cache.releaseConnection(conn);
           } catch ( Exception dbae ) {}
    }
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(mask));
    }
    return mask;
} 
	
	/**
	 * This method will check the validity of the generated Mask and if its length
	 * is less than the length specified by "gps.gpsMaskLength" (default 10) then 
	 * it will pad zeros in the front  So that all the masks generated will have 
	 * the same length. If the mask is not less than 2 to the power of that length,
	 * then the method will return null.
	 * 
	 */
	protected String validateMask(int mask ) {
		final String METHOD = "isGPSEnabled";

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, 
					this, METHOD, new Integer(mask));
		}

		String lenStr = properties.getProperty("gps.gpsMaskLength");

		int length =0;
		try{
			// A missing property (null) or non-numeric property also throws NumberFormatException,
			// so both fall back to length 10.
			length = Integer.parseInt(lenStr);
		}catch (NumberFormatException nfe){
			length = DEFAULT_GPS_MASK_LENGTH;
		}

		// With the default length of 10, maxMask is 1024. Masks of that value or more return
		// null.
		int maxMask = (int)Math.pow(2,length);

		// If exceeds the maximum value  return null
		if ( mask >= maxMask ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
			return null;
		}

		//  Get the binary string rep of the number
		String binString = Integer.toBinaryString( mask );

		//  Pad zeros to cover the gap between the length of the actual string
		// and the required binary string
		// for example, 5 -> 0000000101 ( + 7 zeros )
		if ( binString.length() < length ) {
			StringBuffer buf = new StringBuffer(binString);
			int diff = length - binString.length();
			for ( int i =  0; i < diff; i++ ) {
				// Left-pads to the full width. Example: with length 10, a mask of 5 gives "101"
				// plus seven leading zeros.
				buf.insert(0, '0');
			}
			binString = buf.toString();
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, binString);
		}

		return binString;
	} 

	/**
	 * Calls generateGPSMask method only if GPS is enabled and the configuration
	 * has no GPSMASK yet. The mask is then stored with updateProbeConfig. 
	 */
	protected void checkAndUpdateGPSInProbeConfig(ProbeConfig config, String user)
                                                   throws RemoteException {
		final String METHOD = "isGPSEnabled";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, config, user );
		}
		if ( config == null  ){
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
			return;
		}	

		if( !isGPSEnabled() ){
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
			return;
		}

		Properties detail = config.getDetail();	

		String gpsMask = detail.getProperty("GPSMASK");
		if ( !StringUtil.isEmpty(gpsMask) ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
			}
			return;
		}
		
		// The probe component ID is the key in the GPSMASK table, so the same probe maps to the
		// same row.
		int mask = generateGPSMask( config.getProbeComponentID() );

		// validate and normalize the mask
		String maskString = validateMask(mask);

		if ( !StringUtil.isEmpty(maskString) ) {
			// put the mask in the probe configuration
			detail.setProperty("GPSMASK", maskString);

			// make an entry into db as well.
			updateProbeConfig(config, user);
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD );
		}
	}
  
  
  protected boolean isGPSEnabled() {
      final String METHOD = "isGPSEnabled";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
      }
      // properties must be set before this is called, or this line throws NullPointerException.
      String gpsEnabled = properties.getProperty("gps.enableGPS");
      
      // Only the exact lowercase value "true" enables GPS; "TRUE", " true" or a missing property
      // all give false.
      if(gpsEnabled != null && gpsEnabled.equals("true")){
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Boolean(true));
          }
          return true;
      }
              
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Boolean(false));
      }              
      return false;
  }
  
  /**
   * Stores the EPUUID of a server in MAPTTSERVERS, inserting the row or
   * updating it when the stored value differs.
   */
  protected void updateTTUuid(int serverId, String ttUuid) {
      final String METHOD = "updateTTUuid(int serverId, String ttUuid)";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
      }

      DbAccess dba = null;
      DbPreparedStatement pstat = null;
      Connection conn = null;
      ConnectionCache cache = null;
      // An empty or null id is ignored, so a stored EPUUID is never cleared through this method.
      if (ttUuid == null || ttUuid.length() == 0) return;
      
      // serverId is an int, so concatenating it into the SQL text cannot inject quotes.
      String sql = "SELECT * FROM MAPTTSERVERS WHERE SERVERID=" + serverId;
       String sqlUpdate = "UPDATE MAPTTSERVERS SET " +
                      "EPUUID=? " +
                      "WHERE SERVERID=?";
      try {
          dba = new DbAccess(driver,url, dbUser, dbPassword);
          cache = ConnectionCache.getInstance(driver,url,dbUser,dbPassword);
          DbRowSet rs = cache.getRowSet(sql);
          String dbTtUuid = null;
          if (rs.getRowCount() > 0) {
              
              rs.next();
              // A stored EPUUID of NULL throws NullPointerException here; it is neither
              // SQLException nor caught in this method.
              dbTtUuid = rs.getObject("EPUUID").toString();
              if (ttUuid.equals(dbTtUuid)) {
                  // Returning here skips the exit trace below; the finally block still runs, with
                  // nothing open yet.
                  return;
              }
              /* need to update if the ttUuid has changed */
              if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                  TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Updating MAPTTSERVERS, ServerID: "+serverId + 
                          " ttUuid : "+ttUuid);
              }
              // The update goes through DbAccess without an explicit connection or commit, unlike
              // the insert branch, which commits on its own connection.
              pstat = dba.prepareStatement(sqlUpdate);

              pstat.setString(1, ttUuid);
              pstat.setInt(2, serverId);

              pstat.execute();
              pstat.close();
          } else {
              try {
                  conn = cache.getConnection();
                  String insertSql = "INSERT INTO MAPTTSERVERS(SERVERID, EPUUID) " +
                             "VALUES(?,?)";
                  // Autocommit is off so the insert becomes visible only at the commit below, and
                  // the rollback in the catch can undo it.
                  conn.setAutoCommit(false);  

                  if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                      TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Inserting MAPTTSERVERS, ServerID: "+serverId + 
                              " ttUuid : "+ttUuid);
                  }
                    pstat = dba.prepareStatement(conn, insertSql);

                    pstat.setInt(1, serverId);
                    pstat.setString(2, ttUuid);
                    
                    pstat.executeUpdate();
                    conn.commit();
              } catch (SQLException es) {
                  TRC_LOGGER.exception(LogLevel.ERROR, this, "updateTTUuid", es);
                  MSG_LOGGER.message(LogLevel.ERROR, this, "updateTTUuid", "CYNK0069E", es);
                  try {
                      // conn is null if getConnection threw, so this call throws; the empty catch
                      // absorbs that.
                      conn.rollback();
                  } catch(Exception e) {
                  }
              }
          }
      } catch (SQLException e) {
          // Insert failures are already caught by the inner handler, so this one only sees
          // failures from the SELECT or the update branch.
          TRC_LOGGER.exception(LogLevel.ERROR, this, "updateServerInfo", e);
          MSG_LOGGER.message(LogLevel.ERROR, this, "updateTTUuid", "CYNK0069E", e);
      } finally {
          try {
              if(pstat != null) pstat.close();
          } catch (Exception e) {}
          try {
              // The connection goes back to the shared cache, not closed, so it must be released
              // exactly once on every path.
              if(conn != null) cache.releaseConnection(conn);
          } catch (Exception e) {}
          
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
      
  }

  /**
   * Finds the TEMA node name of a data collector, from its lease extension
   * or by asking the data collector, and stores it in DC_IDENTITY_INFO.
   */
  private void updateIdentifyInfo(ServiceAttribute attr, MarshalledObject mObject, Object leaseExt) {
      final String METHOD = "updateIdentifyInfo";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);
      }
      String nodeName = null;
      String probeID = ServiceAttribute.getGenericID(attr.getComponentID());      
      /* 
       * Assume a new record needs to be inserted. If the record already exists, we change it later
       */
      boolean insertRecord = true;
      
      // A node name taken from the lease extension avoids a remote call to the data collector; the
      // remote query runs only when this returns null.
      nodeName = getTEMANodeName(leaseExt);
      if (nodeName == null) {
          try {
              Object proxyObject = mObject.get();
              Class cls = proxyObject.getClass();
              Method method = cls.getMethod("returnData", new Class[] {
                  String.class,
                  Map.class});
  
              // The data collector proxy is called by reflection through returnData(String, Map),
              // so a proxy without that method lands in the catch below rather than failing to
              // compile.
              Set set = (Set) method.invoke(proxyObject, new Object[] {
                  "getIdentityData", new HashMap()});
              if (set == null || set.size() == 0) return;
              
              for (Iterator iterator = set.iterator();iterator.hasNext();)
              {
                  String str = (String) iterator.next();
                  if (str.startsWith("itcam61.tema.subnode.name")){
                      // Entries look like "itcam61.tema.subnode.name" plus one separator character
                      // plus the value; the extra 1 skips that separator, so
                      // "itcam61.tema.subnode.name=NODE1" gives "NODE1".
                      nodeName = str.substring("itcam61.tema.subnode.name".length()+1);
                      break;
                  }
              }
          } catch (Exception ex) {
              Throwable e = ex.getCause();
              // The cause's message is matched as text, so a cause with a null message throws
              // NullPointerException out of this handler instead of being logged.
              if (e!= null && e.getMessage().indexOf("argument function is not correct") != -1) {
                  /* exception indicates that the ep possibly does not support the 
                   * identity method because the DC release is lower than 6.1. 
                   */
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,  "Exception while retrieving identity info from DC possibly " +
                              "because the DC release level is less than 6.1 :"+probeID);
                  }
              } else {
                  TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while retrieving identity info from DC: "+ probeID);
                  TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
              }
              return;
          }
      }
      
      if (StringUtil.isEmpty(nodeName)) return;
      
      DbAccess dba = null;
      DbPreparedStatement pstat = null;
      Connection conn = null;
      ConnectionCache cache = null;
      
      /* quotes are doubled because the probe id is written into the SQL text */
      String sql = "SELECT * FROM DC_IDENTITY_INFO WHERE PROBEID='"
              + (probeID == null ? null : probeID.replace("'", "''")) + "'";
      String sqlUpdate = "UPDATE DC_IDENTITY_INFO SET " +
                      "TEMA_NODE_NAME=? " +
                      "WHERE PROBEID=?";
     String sqlInsert = "INSERT INTO DC_IDENTITY_INFO(PROBEID, TEMA_NODE_NAME) " +
                         "VALUES(?,?)";
     DbRowSet rs = null;
     try {
         dba = new DbAccess(driver,url, dbUser, dbPassword);
         cache = ConnectionCache.getInstance(driver,url,dbUser,dbPassword);
         rs = cache.getRowSet(sql);
         if(rs.getRowCount() > 0){
             insertRecord = false;
             rs.next();
             // toString is called on the column value directly, so a row whose TEMA_NODE_NAME is
             // NULL throws here before the null check on the next line.
             String dbNodeName = rs.getObject("TEMA_NODE_NAME").toString();             
             if(dbNodeName != null && dbNodeName.equals(nodeName)){
                 return;
             }
         }
     } catch (SQLException ex) {
         TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Exception while retrieving identity info from database : " + probeID);
         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
     }
     
     // nodeName cannot be null here because of the isEmpty check above.
     if(nodeName != null){
         if(insertRecord){
             try{ 
                 // cache is null here if ConnectionCache.getInstance threw, which makes this call
                 // throw NullPointerException, not SQLException.
                 conn = cache.getConnection();            
                 pstat = dba.prepareStatement(conn, sqlInsert);                 
                 pstat.setString(1, probeID);
                 pstat.setString(2, nodeName);
                 
                 pstat.execute();
                 // Commit is explicit here while autocommit is never changed on this connection;
                 // the outcome depends on the connection's existing autocommit setting.
                 conn.commit();
                 
                 TRC_LOGGER.log(LogLevel.INFO, this, METHOD,"Inserting identity info for probe : " + probeID +
                         " node name is : "+nodeName);
             } catch (SQLException sqlEx) {
                  TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while inserting identity info for probe : " + probeID +
                          " node name is : "+nodeName + " sqlEx");
                  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                      TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, sqlEx);
                  }
                  try {
                      conn.rollback();
                  } catch(Exception e) {
                      ;
                  }
              } finally {
                  try {
                      if(pstat != null) pstat.close();
                  } catch (Exception e) {}
      
                  try {
                      if(conn != null) cache.releaseConnection(conn);
                  } catch (Exception e) {}                              
              }
         } else {
             try{ 
                 conn = cache.getConnection();            
                 pstat = dba.prepareStatement(conn, sqlUpdate);                 
                 pstat.setString(1, nodeName);
                 pstat.setString(2, probeID);                 
                 pstat.executeUpdate();
                 conn.commit();
             } catch (SQLException sqlEx) {
                  TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while updating identity info for probe : " + probeID +
                          " node name is : "+nodeName + " sqlEx");
                  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                      TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, sqlEx);
                  }
                  try {
                      conn.rollback();
                  } catch(Exception e) {
                      ;
                  }
              } finally {
                  try {
                      if(pstat != null) pstat.close();
                  } catch (Exception e) {}
      
                  try {
                      if(conn != null) cache.releaseConnection(conn);
                  } catch (Exception e) {}                              
              }
                  
         }
     }   
  }
  
  private String getTEMANodeName (Object leaseExt) {
      // With probe optimization disabled the lease extension is ignored and the caller always
      // falls back to asking the data collector.
      if (disableProbeOptimization_ == true) return null;
      String res = null;
      try {
          if (leaseExt != null) {
              /* if the EP has a lease ext instance of TEMA probe lease ext, get the sub node name 
               * from the EP's lease ext
               */
              Method meth = leaseExt.getClass().getMethod("getTEMASubNodeName");
              res = (String) meth.invoke(leaseExt);
          }
      } catch (Throwable e) {
          // do nothing
      }
      return res;
  }
  
  
  /**
   * Sets SERVERS.STARTTIME for the row whose PROBEID matches; when no row matches, nothing changes
   * and no error is reported.
   */
  private void updateServerStartTime(String genericProbeId, Timestamp joinTime) {
      final String METHOD = "updateServerStartTime";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, genericProbeId, joinTime);
      } 
      DbAccess dba = null;
      ConnectionCache cache = null;
      Connection conn = null; 
      DbPreparedStatement pstat = null;   
      
      String sqlUpdate = "UPDATE SERVERS SET " +
       "STARTTIME=? " +
       "WHERE PROBEID=?";
      try{ 
          dba = new DbAccess(driver, url, dbUser, dbPassword);
          cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
          conn = cache.getConnection();            
          pstat = dba.prepareStatement(conn, sqlUpdate);
          // Autocommit is switched off on the statement before executing, so the update takes
          // effect only at the commit that follows.
          pstat.setAutoCommit(false);
          pstat.setTimestamp(1, joinTime);
          pstat.setString(2, genericProbeId);
          
          pstat.execute();
          conn.commit();
          
          TRC_LOGGER.log(LogLevel.INFO, this, METHOD,"Update server info for probe : " + genericProbeId +
                  " StartTime is  : "+joinTime);
      } catch (SQLException sqlEx) {
           TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Exception while udpating server info for probe : " + genericProbeId);
           if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
               TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, sqlEx);
           }
           try {
               // conn is null if getConnection failed, making this call throw; the empty catch
               // absorbs it.
               conn.rollback();
           } catch(Exception e) {
               ;
           }
       } finally {
           try {
               if(pstat != null) pstat.close();
           } catch (Exception e) {}

           try {
               if(conn != null) cache.releaseConnection(conn);
           } catch (Exception e) {}                              
       } 
  }


  
  /**
   * Errors from the lookup are logged and an empty list is returned, so callers see no
   * RemoteException for database failures, only for an empty probe id.
   */
  public ScheduleConfigList getHeapScheduleConfig(String probeId) throws RemoteException { 
      final String METHOD = "getHeapDumpScheduleConfig(String probeId) throws RemoteException";
      if(StringUtil.isEmpty(probeId)){
          throw new RemoteException("Kernel.getHeapScheduleConfig: ProbeID passeed is empty, please pass valid probe id");
      }
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "GetHEapScheduelCofnig called for the probe: "+probeId);
      }
      
      // This empty list is what the catch blocks return when the lookup throws, because result is
      // assigned only on success.
      ScheduleConfigList result = new ScheduleConfigList();

      try{
          result = HeapScheduleConfigUtil.getHeapScheduleConfig(probeId);
      } catch (SQLException e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
          
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              // The exit trace records 0 because result is still the empty list created above.
              TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
          }
          if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
              TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " ScheduelConfig: returning configs of size : "+result.size());
          }
          return result;
      } catch (Exception e) {
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
          
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, new Integer(0));
          }
          if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
              TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " ScheduelConfig: returning configs of size : "+result.size());
          }
          return result;
      }
      
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " ScheduelConfig: returning configs of size : "+result.size());
      }

      return result;
  }

    /**
     * Returns 1 when the schedule is stored and sent to the probe, 0 on any failure after argument
     * checks. A null config or empty probeId is thrown to the caller as RemoteException instead.
     */
    public int newHeapScheduleConfig(ScheduleConfig scheduleConfig, String probeId) throws RemoteException{
		String METHOD="newHeapDumpScheduleConfig(ScheduleConfig scheduleConfig, String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
		int iReturn=0;
		if (scheduleConfig == null) {
            throw new RemoteException("Kernel.newHeapScheduleConfig(): The parameter scheduleconfig is null");
        }
        if(StringUtil.isEmpty(probeId)){
            throw new RemoteException("Kernel.newHeapScheduleConfig(): The parameter probeId is empty");	        	        	
        }

        try
        {
            String scheduleID = scheduleConfig.getScheduleID();
            java.util.Properties prop = scheduleConfig.getDetail();
        	// Both a schedule ID and detail properties are needed; the exception thrown here is
        	// caught below and turned into a return value of 0.
        	if (scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }
        	// The database write happens before the probe is told. If invokeDCForHeapDumpSchedule
        	// then throws, the row stays saved but the method still returns 0.
        	HeapScheduleConfigUtil.newHeapScheduleConfig(scheduleConfig, null, probeId);
        	invokeDCForHeapDumpSchedule(probeId, "NEW_HEAP_SCHEDULE_CONFIG", null,scheduleConfig);
            if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, METHOD, "CYNK0035I", "heap schedule created");
        	iReturn = 1;
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
        	return iReturn;
        }catch(SQLException e)        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
        	iReturn = 0;
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
        	return iReturn;
        }
        catch(Exception e){
        	TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
        	iReturn=0;
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));        	
        	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
        		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
        	return iReturn;
        }
	}
	
	/**
	 * Method invoked for updating the Heap Schedule details in db.
	 * @return type int
	 */
	public int updateHeapScheduleConfig(ScheduleConfig scheduleConfig, String probeId)throws RemoteException{
		String METHOD="updateHeapScheduleConfig(ScheduleConfig scheduleConfig, String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
        try
        {
            // A null scheduleConfig fails on this call, and the general catch turns that into 0.
            String scheduleID = scheduleConfig.getScheduleID();
            java.util.Properties prop = scheduleConfig.getDetail();
    		if (scheduleID == null || prop == null) {
                throw new InvalidConfigurationObjectException();
            }
    		HeapScheduleConfigUtil.updateHeapScheduleConfig(scheduleConfig, null, probeId);
            invokeDCForHeapDumpSchedule(probeId, "UPDATE_HEAP_SCHEDULE_CONFIG", null,scheduleConfig);
            if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                MSG_LOGGER.message(LogLevel.DEBUG_MIN, this, METHOD, "CYNK0035I", "heap schedule updated");
    		int iReturn = 1;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
        }catch(SQLException e){
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
			int iReturn = 0;
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
			return iReturn;
		}
        catch(Exception e){
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
			int iReturn=0;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
		}
	}
	
	/**
	 * Method Invoked for removing the Heap Schedule details from db.
	 * @return type int
	 */
	public int removeHeapScheduleConfig(ScheduleConfig scheduleConfig,String probeId)throws RemoteException{
		String METHOD="removeHeapScheduleConfig(ScheduleConfig scheduleConfg, String probeId)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
        String scheduleID = null;
		try
        {
			// Only the schedule ID is required for removal; the detail properties are not checked.
			int iReturn = 0;
            scheduleID = scheduleConfig.getScheduleID();
            if (scheduleID == null) {
                throw new InvalidConfigurationObjectException();
            }
			// probeId is not passed to the database removal; it is used only to find the probe to
			// notify.
			HeapScheduleConfigUtil.removeHeapScheduleConfig(scheduleConfig, null);
                
    		invokeDCForHeapDumpSchedule(probeId, "DELETE_HEAP_SCHEDULE_CONFIG", null,scheduleConfig);
    		if (MSG_LOGGER.isLogging(LogLevel.INFO))
    			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0035I", "heap schedule removed");
            
    		iReturn = 1;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
        }
        catch(RemoteException re){
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, re);
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
					"Exception while parsing Log service Level");
        }
        catch(SQLException e){
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,e);
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNK0069E", e);
			int iReturn=0;
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,new Integer(iReturn));
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
    			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    		return iReturn;
        }
		catch(Exception e){
			TRC_LOGGER.exception(LogLevel.ERROR,this,"removeScheduleConfig",e);			
		}
		return 0;
	}
	
	/**
	 * Invokes returnData on the service of the probe with the given probeId.
	 * The ScheduleConfig is put into the map under SCHEDULECONFIG so that
	 * the DC can pull it out and work on it accordingly.
	 */
	protected void invokeDCForHeapDumpSchedule(String probeId,
			String functionRequired,Map map,ScheduleConfig config) throws RemoteException{
		String METHOD="invokeDCForHeapDumpSchedule(String probeId, String functionRequired, Map map, ScheduleConfig config)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
		};
		
		ServiceAttribute sa = new ServiceAttribute(
				"PPEPROBE", probeId);
		ServiceProxy proxy = lookup(sa);
		if (map == null) {			
			map = new HashMap();
		}
		// Any entry the caller already put under SCHEDULECONFIG is overwritten. When map is null a
		// new HashMap is made, so the caller never sees the added entry.
		map.put("SCHEDULECONFIG",config);
		
		if (proxy == null) {
			// log error
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
						"Could not retrieve proxy for probeId  : " + probeId);
			}

			// The map is filled before this check, so a missing proxy still leaves the caller's
			// map changed.
			throw new RemoteException("Could not retrieve proxy for probeId : "
					+  probeId);
		}
		Object dcObj = proxy.getService();

		Class cls = proxy.getService().getClass();
		
		// look up returnData(String, Map) on the service
		Method meth;
		Set result;
		try {
			// returnData is found by reflection because the service object is only known at
			// runtime as whatever lookup returned; the parameter types must be exactly String and
			// Map, or getMethod throws NoSuchMethodException.
			meth = cls
					.getMethod(
							"returnData",
							new Class[] {
									String.class, 
									Map.class });
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
				TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"INvoking DC : " + probeId
						+ " FUNCTION " + functionRequired + " config : " + config + " map : " + map);
			};			
			
			// The Set returned by returnData is cast but never read; a non-Set return value would
			// still make this cast throw ClassCastException.
			result = (Set) meth.invoke(dcObj, new Object[] {
					functionRequired, map });

		} catch (NoSuchMethodException nsme) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,nsme);	
			TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while accesing returnData method in Command Agent");
			// All three reflection failures are rethrown as RemoteException carrying only the
			// exception's text, so the callers' catch blocks turn them into a return value of 0.
			throw new RemoteException(nsme + "");

		} catch (InvocationTargetException ite) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,ite);
			TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while invoking returnData method in Command Agent");
			throw new RemoteException(ite + "");

		} catch (IllegalAccessException iae) {
			TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,iae);
			TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"Exception while invoking returnData method in Command Agent");

			throw new RemoteException(iae + "");
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
		};
		return;
	}

    public Properties getPropertiesByControllerID(String controllerID)
            throws RemoteException {
        final String METHOD="getPropertiesByControllerID";
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,controllerID);
		};
        Properties result=null;
        ControllerAVMData avmData=null;
        try{
            // A missing controller ID returns null. Any exception during the lookup also returns
            // null, so callers can't tell a failure from an unknown ID.
            avmData = (ControllerAVMData) probeInfoDB.get(controllerID); 
            if (avmData==null){
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
        			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
        		};
                return result;
            }
            result = avmData.getProperties();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
    		};
            return result;
        }catch (Exception e1){
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
    			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
    		};
            return result;
        }
    }
    
	public void notifyProbeConfig3(ProbeConfig probeConfig, String user,ServiceAttribute attr) throws RemoteException
    {
        final String METHOD="notifyProbeConfig3(ProbeConfig probeConfig, String user)";       
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);      
        } 
        
        
 	    try {
 	    	if (probeConfig == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
                    // A null config is reported through an exit trace at ERROR level, then the
                    // method returns without notifying anyone.
                    TRC_LOGGER.exit(LogLevel.ERROR, this, METHOD, "Received null probeConfig");      
                }
                return;
            }
            ServiceProxy proxy = lookup(attr);
            
            if (proxy == null) {
        		// log error
        		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
        			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"No ServerProxy Object found for the ProbeConfig  : " + probeConfig);        			
        		}
        
        		// A missing proxy is logged only, not thrown, so the RemoteException in the
        		// signature is never raised from here.
        		return;
        	}
            // A service that is not a ProbeConfigNotification throws ClassCastException, which the
            // catch below logs and swallows; the caller never sees the failure.
            ProbeConfigNotification broadcast = (ProbeConfigNotification) proxy.getService();
            broadcast.updatedProbeConfig(probeConfig);
            
 	    } catch(Exception e){
	        TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
	    }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);      
        }         
        
    }

    public void notifyProbeConfig2(ProbeConfig probeConfig, String user) throws RemoteException
    {
        final String METHOD="notifyProbeConfig2(ProbeConfig probeConfig, String user)";       
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, probeConfig, user);      
        } 
        
        
 	    try {
 	    	if (probeConfig == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
                    TRC_LOGGER.exit(LogLevel.ERROR, this, METHOD, "Received null probeConfig");      
                }
                return;
            }
 	    	// The controller is found by the probe config's controller component ID;
 	    	// notifyProbeConfig3 takes the attribute from its caller instead.
 	    	ServiceAttribute attr = new ServiceAttribute("PPECONTROLLER", probeConfig.getControllerComponentID());
            ServiceProxy proxy = lookup(attr);
            
            if (proxy == null) {
        		// log error
        		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
        			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,"No ServerProxy Object found for the ProbeConfig  : " + probeConfig);        			
        		}
        
        		return;
        	}
            ProbeConfigNotification broadcast = (ProbeConfigNotification) proxy.getService();
            broadcast.updatedProbeConfig(probeConfig);
            
 	    } catch(Exception e){
	        TRC_LOGGER.exception(LogLevel.ERROR, this, "notifyProbeConfig", e);
	    }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);      
        } 
        
    }

    public Properties getPropertiesByGenericID(String genericID)
            throws RemoteException {
        final String METHOD="getPropertiesByGenericID";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,genericID);
		}
        
        // Defaults to an empty Properties object, never null, when no enabled controller matches
        // genericID.
        Properties result=new Properties();

        //take the clone of the AVMDB to avoid synch
        Hashtable clone=(Hashtable) probeInfoDB.clone();

        // iterate through the list of controllers
        Enumeration e=clone.keys();
        while (e.hasMoreElements()){
            String probeControllerID=(String)e.nextElement();
            String probeControllerGenericID=ServiceAttribute.getGenericID(probeControllerID);
            // if the probe generic ID match then extract properties
            if (probeControllerGenericID.equals(genericID)){
                // Reads from the live table, not the clone, so an entry removed after cloning
                // gives null here and a NullPointerException on isEnabled.
                ControllerAVMData avmData = (ControllerAVMData) probeInfoDB.get(probeControllerID);
				// Disabled controllers are skipped so that a later enabled controller with the
				// same generic ID can still match; the first enabled match wins.
				if (!avmData.isEnabled()) {
					continue;
				}
                result=avmData.getProperties();
                break;
            }
        }
        // The guard checks DEBUG_MIN while the message is written at INFO.
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0016D", new String[] {genericID,String.valueOf(result) });	        	
        }
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,result);
		}
        
        return result;
        
    }

    public Hashtable getAllMODAndProperties() throws RemoteException {
        final String METHOD = "getAllMODAndProperties";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        Hashtable result = new Hashtable();

        // Getting all the AVMData info
        Hashtable clone = (Hashtable) probeInfoDB.clone();

        // Iterating the keys of a copy keeps this loop free of the table's fail-fast enumeration
        // if entries are added or removed meanwhile; the values are still read from the live
        // table, so a key removed after the copy yields null and the isEnabled call throws.
        for (Enumeration e = clone.keys(); e.hasMoreElements();)
        {
            String probeControllerID = (String) e.nextElement();
            // Several full controller IDs can share one generic ID; a later enabled controller
            // then overwrites the earlier one's properties in the result.
            String probeControllerGenericID = ServiceAttribute.getGenericID(probeControllerID);
            ControllerAVMData avmData = (ControllerAVMData) probeInfoDB
            .get(probeControllerID);

            if (avmData.isEnabled())
            {
                Properties props = avmData.getProperties();
                // This writes into the Properties object returned by the controller data, so the
                // mod_level entry stays on that object after the call.
                props.setProperty("mod_level", "" + avmData.getMODLevel());
                result.put(probeControllerGenericID, props);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }

        return result;
    }

    /**
     * Returns one AVMData per ID that resolves to a non-null entry, in list order; a null or empty
     * list gives an empty result.
     */
    private AVMDataList getAVMDataByFullProbeIDList(ArrayList probeIDs)
    throws RemoteException {
        String METHOD = "getAVMDataByFullProbeIDList";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD
                    + probeIDs);
        }

        AVMDataList result = new AVMDataList();

        if ((probeIDs != null) && (probeIDs.size() > 0)) {
            try {
                AVMData element = null;
                String probeID = null;
                int numIDs = probeIDs.size();
                for (int i = 0; i < numIDs; i++) {
                    probeID = (String) probeIDs.get(i);
                    element = getAVMDataByProbeComponentID(probeID);
                    if (element != null) {
                        result.add(element);
                    }
                }
            } catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
        }
        return result;
    }

    /*
     * This method, given the hostname and the two ports, connects to the
     * socket with each port number and writes one byte to the port.
     */
    public boolean checkMSDCConnectivity(String hostname, int probePort,
            int probeControllerPort) throws RemoteException {
        String METHOD = "checkMSDCConnectivity";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, "hostname:"
                    + probeControllerPort + ":" + probePort);
        }

        // Both ports must accept a connection and a one-byte write; the probe port is tried only
        // after the controller port succeeds.
        boolean cntrlSucceeded = false;
        boolean probesucceeded = false;

        Socket soc = null;
        try {
            // A failure here is logged and turned into a RemoteException, so the method never
            // returns false for an unreachable port.
            soc = new Socket(hostname, probeControllerPort);
            OutputStream os = soc.getOutputStream();
            os.write(1);
            os.flush();
            os.close();
            cntrlSucceeded = true;
        } catch (Throwable t) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER
                .log(
                        LogLevel.ERROR,
                        this,
                        METHOD,
                        "checkMSDCConnectivity failed for Probe Controller Port: "
                        + hostname
                        + ":"
                        + probeControllerPort);
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this,
                    "checkMSDCConnectivity", t);
            throw new RemoteException(
                    "checkMSDCConnectivity failed for Probe Controller Port: "
                    + hostname + ":" + probeControllerPort, t);
        } finally {
            // If the Socket constructor failed, soc is still null and the close throws; the empty
            // catch absorbs that.
            try {
                soc.close();
            } catch (Throwable t) {
            }
        }
        try {
            // The second attempt reuses soc, so the finally below closes only this socket; the
            // first was already closed.
            soc = new Socket(hostname, probePort);
            OutputStream os = soc.getOutputStream();
            os.write(1);
            os.flush();
            os.close();
            probesucceeded = true;
        } catch (Throwable t) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                        "checkMSDCConnectivity failed for Probe Port: "
                        + hostname + ":" + probePort);
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this,
                    "checkMSDCConnectivity", t);
            throw new RemoteException(
                    "checkMSDCConnectivity failed for Probe Port: "
                    + hostname + ":" + probePort, t);
        } finally {
            try {
                soc.close();
            } catch (Throwable t) {
            }
        }

        boolean result = false;
        // Both flags are always true here, since each failed attempt throws instead of falling
        // through.
        if (probesucceeded && cntrlSucceeded)
            result = true;
        else
            result = false;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result + "");
        }

        return result;
    }

    /**
     * Executes the requested function with the given parameters and returns
     * its output in a set.
     */
    public Set executeFunction(String functionRequired, Map parameters)
    throws RemoteException {

        final String METHOD = "executeFunction(String functionRequired, Map parameters) throws RemoteException";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                    " FunctionRequired: " + functionRequired + " Parameters: "
                    + parameters);
        }
        Set set = new HashSet();
        // Unknown, null, or badly parameterised requests all return an empty set rather than
        // throwing.
        if (functionRequired == null) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                        "Received null functionRequired: ");
            }
            return set;
        }
        if (functionRequired.equals("PUSH_TEMA_NODENAME")) {
            if (parameters == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER
                    .log(
                            LogLevel.ERROR,
                            this,
                            METHOD,
                            "Received null for parameters for the function "
                            + functionRequired);
                }
                return set;
            }
            String probeID = (String) parameters.get("probeID");
            if (StringUtil.isEmpty(probeID)) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "No probeID is received for the function "
                            + functionRequired);
                }
                return set;
            }
            String nodeName = (String) parameters.get("temaNodeName");
            // A null or missing temaNodeName is passed through; updateIdentityInfo then writes
            // nothing.
            updateIdentityInfo(probeID, nodeName);
        } else if (functionRequired
                .equals("GET_CONTRACT_DURATION")) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER
                .log(
                        LogLevel.DEBUG_MIN,
                        this,
                        METHOD,
                        "Received the call GET_CONTRACT_DURATION, sending the output: "
                        + duration);
            }
            // The set always holds exactly one Integer for this function.
            Integer contDur = Integer.valueOf(duration);
            set.add(contDur);
        }

        else if (functionRequired
                .equals("GET_PROPS_BY_FULL_CONTROLLER_ID_LIST")) {
            // Getting the properties for the given full controller IDs
            if (parameters == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER
                    .log(
                            LogLevel.ERROR,
                            this,
                            METHOD,
                            "Received null for parameters for the function "
                            + functionRequired);
                }
                return set;
            }
            Hashtable propsByFullControllerID = new Hashtable();

            // A map without FULL_CONTROLLER_ID_LIST makes this null, and the size call below
            // throws a NullPointerException out of the method.
            ArrayList fullControllerIDList = (ArrayList) parameters
            .get("FULL_CONTROLLER_ID_LIST");
            for (int i = 0; i < fullControllerIDList.size(); i++) {
                String fullControllerID = (String) fullControllerIDList.get(i);
                Properties result = new Properties();
                ControllerAVMData avmData = null;
                try {
                    // An unknown ID gives null here, the getProperties call throws, and the catch
                    // stores the empty Properties created above, so every requested ID gets an
                    // entry.
                    avmData = (ControllerAVMData) probeInfoDB
                    .get(fullControllerID);
                    result = avmData.getProperties();
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                                result);
                    }

                    propsByFullControllerID.put(fullControllerID, result);
                } catch (Exception e) {
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                                result);
                    }
                    propsByFullControllerID.put(fullControllerID, result);
                }
            }
            set.add(propsByFullControllerID);
        } else if (functionRequired
                .equals("GET_ALL_MOD_PROPS_FOR_LIVE_DC")) {
            Hashtable allPropsMOD = getAllMODAndProperties();
            set.add(allPropsMOD);
        } else if (functionRequired
                .equals("GET_AVM_DATA_BY_FULL_PROBE_ID_LIST")) {
            if (parameters == null) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "Received null for parameters for the function "
                            + functionRequired);
                }
                return set;
            }
            ArrayList probeIDList = (ArrayList) parameters
            .get("PROBE_ID_LIST");
            // The set holds one AVMDataList; a missing PROBE_ID_LIST gives an empty list.
            set.add(getAVMDataByFullProbeIDList(probeIDList));
        } else {
            if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
                        "Unknown functionRequired method : " + functionRequired);
            }
        }
        return (set);
    }

    /**
     * Keeps one DC_IDENTITY_INFO row per generic probe ID: it inserts if none exists, updates if
     * the stored node name differs, and leaves the row untouched if it matches.
     */
    public void updateIdentityInfo(final String orgProbeID, final String nodeName) {

        final String METHOD = "updateIdentityInfo(String probeID, String nodeName)";
        DbAccess dba = null;
        DbPreparedStatement pstat = null;
        Connection conn = null;
        ConnectionCache cache = null;
        boolean insertRecord = true;

        // Rows are keyed by the generic ID, so all full IDs sharing it write the same row.
        final String probeID = ServiceAttribute.getGenericID(orgProbeID);

        // Quotes in the ID are doubled, as the row set query takes no parameters
        final String sql = "SELECT * FROM DC_IDENTITY_INFO WHERE PROBEID='"
            + String.valueOf(probeID).replace("'", "''") + "'";

        final String sqlUpdate = "UPDATE DC_IDENTITY_INFO SET TEMA_NODE_NAME=? WHERE PROBEID=?";

        final String sqlInsert = "INSERT INTO DC_IDENTITY_INFO(PROBEID, TEMA_NODE_NAME) VALUES(?,?)";

        DbRowSet rs = null;

        /**
         * Get the record from the database firstly, check whether the node name
         * return is consistent with the value in the database if not, update or
         * insert into the database.
         */
        try {
            // Both objects must be built before the query; the write steps below use them even
            // when the query fails.
            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver,
                    url, dbUser, dbPassword);
            rs = cache.getRowSet(sql);
            // With more than one matching row only the first is compared, and the update then
            // rewrites all of them.
            if (rs.getRowCount() > 0) {
                insertRecord = false;
                rs.next();
                // A NULL TEMA_NODE_NAME makes the toString call throw a NullPointerException,
                // which the SQLException handler does not catch.
                String dbNodeName = rs.getObject("TEMA_NODE_NAME").toString();
                if (dbNodeName != null) {
                    if (dbNodeName.equals(nodeName)) {
                        TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                                "Node name retrieved from DC : " + nodeName
                                + " , is equal" + " to the node name in "
                                + "database : " + dbNodeName);
                        return;
                    }
                }
            }
        } catch (SQLException ex) {
            // After a failed read, insertRecord is still true, so an insert is attempted even if a
            // row may exist.
            TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                    "Exception while retrieving identity info from "
                    + "database : " + probeID);
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
        }

        // A null node name never reaches the database, so a stored name is never cleared.
        if (nodeName != null) {
            if (insertRecord) {
                try {
                    conn = cache.getConnection();
                    // Auto-commit is turned off so the single statement commits or rolls back
                    // explicitly before the connection goes back to the cache.
                    conn.setAutoCommit(false);
                    pstat = dba.prepareStatement(conn, sqlInsert);
                    pstat.setString(1, probeID);
                    pstat.setString(2, nodeName);
                    pstat.execute();
                    conn.commit();
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                            "Inserting identity info for probe : " + probeID
                            + " node name is : " + nodeName);
                } catch (SQLException sqlEx) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "Exception while inserting identity info for "
                            + "probe : " + probeID + " node "
                            + "name is : " + nodeName);
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlEx);
                    // conn is null if getConnection failed; the empty catch absorbs the resulting
                    // error.
                    try {
                        conn.rollback();
                    } catch (Exception ex) {
                    }
                } finally {
                    try {
                        if (pstat != null)
                            pstat.close();
                    } catch (Exception ex) {
                    }
                    try {
                        if (conn != null)
                            cache.releaseConnection(conn);
                    } catch (Exception ex) {
                    }
                }

            } else {

                try {
                    conn = cache.getConnection();
                    conn.setAutoCommit(false);
                    pstat = dba.prepareStatement(conn, sqlUpdate);
                    pstat.setString(1, nodeName);
                    pstat.setString(2, probeID);
                    pstat.executeUpdate();
                    conn.commit();
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                            "Updating identity info for probe : " + probeID
                            + " node name is : " + nodeName);
                } catch (SQLException sqlEx) {
                    TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
                            "Exception while updating identity info for probe : "
                            + probeID + " node " + "name is : "
                            + nodeName);
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqlEx);
                    try {
                        conn.rollback();
                    } catch (Exception ex) {
                    }
                } finally {
                    try {
                        if (pstat != null)
                            pstat.close();
                    } catch (Exception ex) {
                    }
                    try {
                        if (conn != null)
                            cache.releaseConnection(conn);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /*
     * UpdateManagingServerStatus class periodically inserts the current time
     * and the status into the MANAGINGSERVERSTATS table.
     */
    static class UpdateManagingServerStatus extends Thread {
        DbAccess dba;

        Connection conn;

        DbPreparedStatement pstmt;

        ConnectionCache cache;

        private final KernelRMIDelegate delegate;

        UpdateManagingServerStatus(KernelRMIDelegate delegate) {
            this.delegate = delegate;
        }

        public void run() {
            while (true) {
                try {
                    // A failed round is logged and retried after the usual sleep; one database
                    // failure does not stop the thread.
                    try {
                        // Access objects are rebuilt every round, so changes to the static
                        // settings take effect on the next insert.
                        dba = new DbAccess(driver, url, dbUser, dbPassword);
                        cache = ConnectionCache.getInstance(driver, url, dbUser,
                                dbPassword);
                        conn = cache.getConnection();
                        conn.setAutoCommit(false);
                        final String sql = "INSERT INTO MANAGINGSERVERSTATS ( CURRENTTIME, STATUS ) VALUES (?,?)";
                        pstmt = dba.prepareStatement(conn, sql);
                        pstmt.setTimestamp(1, new Timestamp(new Date()
                        .getTime()));
                        pstmt.setInt(2, 1);
                        pstmt.executeUpdate();
                        conn.commit();
                    } catch (Exception e) {
                        TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
                        try {
                            // If getConnection failed, conn still refers to a connection released
                            // in an earlier round, or is null in the first round.
                            conn.rollback();
                        } catch (Exception dbae) {
                        }
                    } finally {
                        try {
                            // pstmt may be left over from an earlier round when prepareStatement
                            // fails, so an already closed statement may be closed again; errors
                            // are ignored.
                            pstmt.close();
                        } catch (Exception pstmte) {
                        }
                        try {
                            cache.releaseConnection(conn);
                        } catch (Exception dbae) {
                        }
                    }
                    // Wait before the next status update
                    Thread.sleep(statusUpdateTime);

                } catch (InterruptedException iex) {
                }
            }
        }

    }
 
/*
 *AvailabilityReporter is a thread that collects the availability of every probe and,
 *while this kernel is the leader, enqueues it to the ArchiveAgent.
 */

   static class AvailabilityReporter extends Thread {

    private final KernelRMIDelegate owner;

    String aaID = null;
    Object producer = null;
    Object aaService = null;
    Method aaService_setComponentID = null;
    Method aaService_getProducer = null;
    Method producer_enqueue = null;
    boolean isLeader = true;
    String METHOD = "AvailabilityReporter()";

    AvailabilityReporter(KernelRMIDelegate owner) {

        this.owner = owner;
    }

    public void run() {
        while (!shutdown) {

            try {
                if (aaService == null) {

                    ServiceProxy aaProxy =
                            owner.lookup(new ServiceAttribute("ARCHIVEAGENT"));
                    if (aaProxy == null) {
                        aa_start_count++;

			
                        // The error is logged only after five failed lookups in a row; until then
                        // the thread retries quietly every duration ms.
                        if(aa_start_count>=5) {
                            MSG_LOGGER.message(LogLevel.ERROR,this,"run","CYNK0045E",String.valueOf(duration/1000));
                        }

                        Thread.sleep(duration);
                        continue;
                    }
                    // Setting the counter to 5 means that any later failed lookup (after an
                    // exception clears aaService) logs the error at once instead of waiting five
                    // more attempts.
                    aa_start_count=5 ;
                    aaID = aaProxy.getServiceAttribute().getComponentID();
                    aaService = aaProxy.getService();
                    
                    aaService_setComponentID = aaService.getClass().getMethod(
                                "setComponentID", new Class[] { String.class });
                    // The ArchiveAgent service is reached through reflection only, so the names
                    // and parameter types of setComponentID, getProducer and enqueue must match
                    // the service class at run time.
                    aaService_setComponentID.invoke(aaService, new Object[] { kernelID});

                }

                if (producer == null) {
                    aaService_getProducer = aaService.getClass().getMethod(
                            "getProducer", new Class[] { String.class });
                    producer = aaService_getProducer.invoke(aaService,
                            new Object[] { "availability" });
                    producer_enqueue = producer.getClass().getMethod(
                            "enqueue", new Class[] { Object.class });
                }


                // Each probe maps to one ServerStat with status -1 for disabled, 0 for unavailable
                // or 1 for available. Disabled takes precedence over alive data.
                ProbeConfigList list = owner.getAllProbeConfig("welnomex");
	 	AVMDataList avmdList = owner.getAllAliveProbe();
                /**
                 *  get disabled probes
                */

                ArrayList disabledList = owner.getAllDisabledProbeID("welnomex");
		HashMap sstat = new HashMap();

		while (list.hasNext()) {
		    ProbeConfig probeConfig = list.next();

		    String probeGenericID = probeConfig.getProbeComponentID();

                    if( disabledList.contains(probeGenericID) ) {
                        ServerStat ss = new  ServerStat();
                        ss.setProbeId(probeGenericID);
                        ss.setAvailabilityStatus(-1);
                        ss.setCurrentTime(new Date());
                        sstat.put(probeGenericID,ss);
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.INFO,this,"run","CYNK0046I",
                                                    new String[] {probeGenericID, "disabled", aaID});
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,"run",
                                                    new String[] {probeGenericID, "disabled", aaID});
                        }
                        // These counters are static and never reset, so they grow for the life of
                        // the process.
                        disabledCount++;
                    }else{
                    //check probe has AVM Data in it.
	            AVMDataList alive_list = avmdList.findAVMDataByProbeGenericID(probeGenericID);
                    if (alive_list.size() == 0) {
                        ServerStat ss = new  ServerStat();
                        ss.setProbeId(probeGenericID);
                        ss.setAvailabilityStatus(0);
                        ss.setCurrentTime(new Date());
                        sstat.put(probeGenericID,ss);
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.DEBUG_MIN,this,"run","CYNK0046I",
                                                    new String[] {probeGenericID, "unavailable", aaID});
                            TRC_LOGGER.log(LogLevel.INFO,this,"run",
                                                    new String[] {probeGenericID, "unavailable", aaID});
                        }
                        unavailableCount++;
                    }else{
			while (alive_list.hasNext()) {
			      AVMData avmdata=alive_list.next();
                          	ServerStat ss = new  ServerStat();
                          	ss.setProbeId(avmdata.getProbeComponentID());
                          	ss.setAvailabilityStatus(1);
                          	ss.setCurrentTime(avmdata.getLastContractRenewalTime());
                          	// The map is keyed by the generic ID, so when several AVMData entries
                          	// exist for one probe only the last one is kept, although
                          	// availableCount grows once per entry.
                          	sstat.put(probeGenericID,ss);
			  
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.INFO,this,"run","CYNK0046I",
                                                    new String[] {probeGenericID, "available", aaID});
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,"run",
                                                    new String[] {probeGenericID, "available", aaID});
                        }
			availableCount++;
		      } //end of inner while
		    }
		   } //else ends
                  } //else ends
		     
                InetAddress ia = InetAddress.getLocalHost();
                String kernelHost =  ia.getHostName();
                // Throws if kernel.rfs.port is missing; the catch below then resets the service
                // and producer and retries after one cycle.
                int kernelPort =  Integer.parseInt(owner.properties.getProperty("kernel.rfs.port").toString());

                // The leader check runs every cycle, so leadership can move between kernels
                // between two reports.
                changeLeader(kernelHost, kernelPort);
		if (isLeader) {
	                ServerStatsRecord ssts = new ServerStatsRecord(sstat,System.currentTimeMillis());
        	        producer_enqueue.invoke(producer,new Object[] {ssts});
		}
                Thread.sleep(duration);

            } catch (Exception e) {
                if (shutdown) break; // interrupted by the kernel's stop
                TRC_LOGGER.exception(LogLevel.ERROR,this,"run",e);
                // Clearing both forces a fresh lookup and reflection setup on the next pass,
                // whatever the cause of the failure was.
                aaService = null;
                producer = null;
                try {
                    Thread.sleep(duration);
                }
                catch (InterruptedException e2) {
                }
            }
        }
    }
    /**
     * Returns the absolute difference in whole seconds, rounded down. Milliseconds times 1000000
     * overflows a long only for dates about 292 years from 1970.
     */
    public long getTimeDifference(Timestamp t1, Timestamp t2) {

       // Compare in nanoseconds, since the timestamps may carry more precision than milliseconds.
        long fTime = getTimeNoMillis(t1) * 1000000;

        fTime = fTime + t1.getNanos();

        long sTime = getTimeNoMillis(t2) * 1000000;
        sTime = sTime + t2.getNanos();


        long diff = Math.abs(fTime - sTime);
        diff = diff / 1000000000;
        return diff;
    }
    /**
     * Timestamp.getTime() already includes whole milliseconds of the nanos field. Subtracting them
     * leaves whole seconds, so that getNanos() can be added back without counting the milliseconds
     * twice. Example: getTime() = 1500 and nanos = 500000000 gives 1000.
     */
    public long getTimeNoMillis(Timestamp ts) {
        return ts.getTime() - (ts.getNanos() / 1000000);
    }

    public void changeLeader(String kernelHost, int kernelPort)
        throws RemoteException {

    
       String METHOD = "changeLeader";
        // Grace period in seconds: one reporting cycle plus 10. With duration = 60000 ms this
        // gives 70, so a missed single update does not cost the leader its role.
        long lInterval = (duration / 1000) + 10;
 
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;

        Timestamp dCreated = null;
        Timestamp dUpdated = null;
        Timestamp curTimestamp = new Timestamp(System.currentTimeMillis());

        String insertSql =  "INSERT INTO LEADER ( KERNEL_HOST,KERNEL_PORT,DATE_CREATED,DATE_UPDATED ) VALUES (?,?,?,?)";
        String updateSql = " UPDATE LEADER SET  KERNEL_HOST=? ,KERNEL_PORT=? ,DATE_CREATED=? ,DATE_UPDATED=? ";
        String selectSql =  "SELECT * FROM LEADER";
        String dCreatedSql = "select to_char(DATE_CREATED, 'yyyy-mm-dd hh24:mi:ss') from leader";
        String dUpdatedSql = "select to_char(DATE_UPDATED, 'yyyy-mm-dd hh24:mi:ss') from leader";

        DbRowSet rs =null;
        try {

            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            conn = cache.getConnection() ;

            // Manual commit, so each insert or update becomes durable only at its own commit() and
            // is rolled back if anything fails.
            conn.setAutoCommit(false);
            rs = dba.getRowSet(conn,selectSql);
            if (rs.getRowCount() == 0) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "Leader table is empty. Insert the first record");
                }


                pstmt = dba.prepareStatement(conn, insertSql);
                pstmt.setString(1, kernelHost);
                pstmt.setInt(2, kernelPort);
                pstmt.setTimestamp(3, curTimestamp);
                pstmt.setTimestamp(4, curTimestamp);
                pstmt.executeUpdate();
                conn.commit();
                isLeader = true;

            } else {

                // Only the first row is read. The update paths below keep the table at one row as
                // long as the first insert happened only once.
                rs.next();


                String host = rs.getObject("KERNEL_HOST").toString();
                int port =  Integer.parseInt(rs.getObject("KERNEL_PORT").toString());
		String createdText = "";
	        String updatedText = "";
		
                // On Oracle the dates are read back as text through to_char so that
                // Timestamp.valueOf can parse them. Each query returns the first row only, which
                // assumes the table holds a single row.
                if (dba.usingOracle()) {

                    rs = dba.getRowSet(conn, dCreatedSql);
                    rs.next();
                    createdText = rs.getObject(0).toString();

                    rs = dba.getRowSet(conn, dUpdatedSql);
                    rs.next();
                    updatedText = rs.getObject(0).toString();

                    dCreated = Timestamp.valueOf(createdText);
                    dUpdated = Timestamp.valueOf(updatedText);

                } else {
                    dCreated =
                    Timestamp.valueOf(rs.getObject("DATE_CREATED").toString());
                    dUpdated =
                    Timestamp.valueOf(rs.getObject("DATE_UPDATED").toString());
                }

                // Seconds between the leader row's last update and now; getTimeDifference
                // truncates, so 10.9 s counts as 10. A leader is taken as alive while this is at
                // most lInterval.
                long lDiff = getTimeDifference(dUpdated, curTimestamp);
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "host=" + host+ " port=" + port + " created=" + dCreated.toString() + 
                    " updated=" + dUpdated.toString() + " currentTime=" +curTimestamp.toString() + " Time difference=" + lDiff + " lInterval=" + lInterval +
                    " duration=" + duration);
                }

                if (lDiff <= lInterval) {
                    //This Kernel stays the leader only if host and port match and the interval has not expired.
                    if (kernelHost.equals(host) && kernelPort == port) {
                        //update leader with curTimestamp.
                        pstmt = dba.prepareStatement(conn, updateSql);
                        pstmt.setString(1, kernelHost);
                        pstmt.setInt(2, kernelPort);
                        // The renewal keeps the original DATE_CREATED and refreshes only
                        // DATE_UPDATED.
                        pstmt.setTimestamp(3, dCreated);
                        pstmt.setTimestamp(4, curTimestamp);
                        pstmt.executeUpdate();
                        conn.commit();
                        isLeader = true;
                    } else {
                        // Another kernel's row is still fresh, so this kernel stops enqueueing
                        // until that row expires.
                        isLeader = false;
                    }

                } else {
                    //Leader interval has expired. Try to become the leader.
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                            "Leader is inactive. Update the Leader table and become the leader");
                    }

                    // The update has no WHERE clause, so it overwrites every row of LEADER.
                    // Several kernels that see an expired leader may all write here, and the last
                    // writer wins.
                    pstmt = dba.prepareStatement(conn, updateSql);
                    pstmt.setString(1, kernelHost);
                    pstmt.setInt(2, kernelPort);
                    pstmt.setTimestamp(3, curTimestamp);
                    pstmt.setTimestamp(4, curTimestamp);
                    pstmt.executeUpdate();
                    conn.commit();

                    //we need to check if this is the last one to insert. Sleep a few seconds ,then reread the leader table
                    //if we are really the leader.
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                            "Sleep for 5 seconds");
                    }
                    // This wait lets other kernels that saw the same expired row finish their own
                    // updates. The reread below then decides who actually holds the row, so the
                    // wait must not be removed or moved after the reread.
                    Thread.currentThread().sleep(5 * 1000);

                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                            "Wake up from sleep and read Leader table again.");
                    }
                    rs = dba.getRowSet(conn, selectSql);
                    // If the reread finds no rows, isLeader keeps its previous value.
                    if (rs.getRowCount() != 0) {
                        rs.next();
                        host = rs.getObject("KERNEL_HOST").toString();
                        port =
                        Integer.parseInt(rs.getObject("KERNEL_PORT").toString());
                         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                             TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                                            "Leader table kernel host="+host + " port="+port);
                        }

                        if (kernelHost.equals(host) && kernelPort == port) {
                            isLeader = true;
                        } else {
                            isLeader = false;
                        }


                    }

                }
            }

        } catch (Exception e) {
            // conn is null if opening the connection failed. The resulting exception is swallowed
            // here and in finally, so any database error leaves isLeader unchanged.
            try {
                conn.rollback();
            }catch ( Exception dbae1 ) {
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this, "changeLeader", e);

        } finally {
              try{
                  pstmt.close();
              } catch(Exception e) {}
              try {
                  cache.releaseConnection(conn);
              }catch (Exception dbae) {
              }
        }


      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
    }

}// end of AvailabilityReporter.

}
