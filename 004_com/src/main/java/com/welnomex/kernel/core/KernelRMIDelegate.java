package com.welnomex.kernel.core;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.codebase.HTTPCodebaseServer;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rfs.RFSServer;
import com.welnomex.kernel.rmi.WelnomexRMIProxy;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * This is the kernel's RMI delegate. It holds the registration and probe tables, and init starts
 * the contract monitor, codebase server, AVM reporter and RFS server threads, each unless its
 * disable flag is set. The most recently constructed instance is exposed through getInstance.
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

    private int PS_DELAY;

    public static final int DEFAULT_GPS_MASK_LENGTH = 10;
    public static final String GPS_MASK_PROP_NAME = "GPSMASK";
    public static final String GPS_ENABLED_PROP_NAME = "gps.enableGPS";
    public static final String GPS_MASK_LENGTH_PROP_NAME = "gps.gpsMaskLength";
    public static final int DEFAULT_STATUS_UPDATE_TIME = 60000;
    public static final int DC_SERVER_MAP_UPDATE_TIME = 60 * 1000; 

    public static long dcServerNameMapLastUpdate = 0;
    public static Hashtable dcServerNameMap;
    public static boolean dcServerNameMapUpdate = false;

    Hashtable regDB;
    Hashtable pidDB;
    Hashtable probeInfoDB;
    Hashtable unavailProbesDB;
    Hashtable indexByComponentID; 
    Hashtable indexByServiceID;
    Hashtable roundRobin;
    Hashtable rawProbeAVMStore;
    Hashtable rawPSAVMStore;
    Hashtable indexByPAId = new Hashtable();

    Hashtable imsPStable = null;

    /**
     * Unlike the Hashtable fields, this map is a synchronized HashMap, so it accepts null keys and
     * values.
     */
    private Map controllerDBMap = Collections
	.synchronizedMap(new HashMap());

    ServiceProxy lastPollingAgent;
    Object pollingLock = new Object();
    Object firstJoinPALock = new Object();
    Object lookupLock = new Object();

    private Properties properties;
    private static int codebasePort;
    private static String codebaseLibPath;
    private static String propertyFileDir;
    private static int rmiPort;
    private static int rfsPort;
    private static int duration;
    private static int maxFailureCount;
    private static boolean shutdown = false;
    private static Thread thread = null;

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
    private static int statusUpdateTime;
    /**
     * -1 marks that no publish server has joined yet.
     */
    private long firstPSJoinTime = -1;
    private AutoConfiguration autoConfig_ = null;

    private LookupPSAgent psAgent;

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

		// This is set even when lookup returns null and nothing is sent. True means a publish
		// server relationship exists, not that delivery happened.
		psAlerted = true;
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

}
