/*
 * Holds the process-wide state of a monitoring data collector in static fields, and drives its
 * start-up, configuration and runtime level changes. initialize(AppServer) does its main work only
 * while initialized is false. Its setup() step reads the runtime directory's properties files,
 * loads the native library, reads or creates the id file and copies the configuration into system
 * properties. The native probe then starts, persisted context is applied, and the monitoring level
 * and callback mask are set. Level, product-mode and sampling-rate changes update the static
 * fields, a persister proxy and a string-keyed state table that other components read through
 * getStateTable. A nested provider, registered when the class loads, exposes selected calls to the
 * service registry.
 */
package com.welnomex.probe;

import com.welnomex.command.runtime.JREInfoImpl;
import com.welnomex.common.license.ITLMUtil;
import com.welnomex.common.uuid.UUID;
import com.welnomex.common.xml.ServerXMLWasUtil;
import com.welnomex.probe.log.ProbeLogger;
import com.ibm.tivoli.itcam.dc.ctg.CtgFilter;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.IProbeSystemServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.ai.management.Base;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class ProbeSystem implements ProbeConstants {

	/** Copyright (c) notice. */
	 public static final String COPYRIGHT =  
			"Licensed Materials - Property of Example Corp\n\n" +  
			"5724-L62\n\n" +  
			"(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n" +  
			"US Government Users Restricted Rights - Use, duplication or\n" +  
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +  
			"@(#)50   1.8.8.1   itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeSystem.java, itcam.dc-ppe.probe, " +  
			"itcam_wr_7102, 201102241319 1/5/11 08:58:43\n\n";
		/** Trace component identifier string for problem determination. */
		public static final String TRACE_COMPONENT =
			"CYN.trc.shared.datacollector.ProbeSystem";

		/** Tracer for problem determination. */
		public static final IExtendedLogger TRC_LOGGER =
			LogUtil.getTraceLogger(TRACE_COMPONENT);

		/** Message component identifier string for problem determination. */
		public static final String MSGS_COMPONENT =
			"CYN.msg.datacollector.ProbeSystem";

		/** Message file base resource name. */
		public static final String DATACOLLECTOR_MSGS =
			"com.ibm.tivoli.probe.resource.LogMessages";

		/** Message surfacer for externalized messages. */
		public static final IExtendedLogger MSG_LOGGER =
			LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
	
	/**
	 * Cached by getSysplexName on first use. setUpCics and setUpIms fill it directly, so the
	 * native lookup is then skipped.
	 */
	private static String sysplexName;

	/**
	 * Cached by getSmfID on its first call: the native value on z/OS, otherwise the text N/A.
	 */
	private static String smfID;

	public static final String ID =
		"@(#)50   1.8.8.1   itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeSystem.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 1/5/11 08:58:43\n";

	public static final String MAINT =

		"@(#) 180194,180469,184067,192047,F195587,F195735,195794, F196024, F196874,196210,F200922,201541,201491";  //$NON-NLS-1$

	private static final String CLASS = ProbeSystem.class.getName();

	private static String PROBE_ID; // path of the id file

	/**
	 * Built from welnomexHome/etc/ in setDataCollectorRuntimeConfiguration and stays null if that
	 * fails. The state table then gets empty PTF, patch, release and DCVERSION entries.
	 */
	private static ProbeVersion probeVersion;

	/**
	 * Read from the id file, or freshly generated and written to it, and then suffixed with a dot
	 * and the process id in setDataCollectorRuntimeConfiguration.
	 */
	private static String commandAgentID;

	/**
	 * Range text such as 8200-8299, taken from probe.rmi.port during setup. That same range is
	 * used when the key is missing or has an empty value.
	 */
	private static String commandAgentRMIPortRange = null;

	/**
	 * 0 until setCommandAgentPort records the bound port. That setter also mirrors the value into
	 * PROBE_RMI_PORT.
	 */
	private static int commandAgentRMIPort = 0;

	/**
	 * Created and started on its own thread by startProbeController. While it is null,
	 * setNAPoolPriority and setEAPoolPriority do nothing.
	 */
	private static ProbeController controller = null;

	private static String controllerID;

	private static String controllerRMIPortRange = null;

	private static int controllerRMIPort = 0;

	/**
	 * Taken from proxy.host and proxy.port in the configuration. isProxyEnabled needs both a
	 * resolved proxyHost and a non-zero proxyPort.
	 */
	private static String proxyHostName = null;

	private static int proxyPort = 0;

	private static InetAddress proxyHost = null;

	/**
	 * Created in initialize only after the native probe has started. While it is null, the
	 * update*Context methods still change in-memory state but return false, and getContextFileName
	 * returns null.
	 */
	private static ProbeContextPersisterProxy probeContextPersister = null;

	/**
	 * Path of datacollector.properties in the runtime directory. It is set by
	 * loadDataCollectorProperties and reused by setDCProperty to rewrite that file.
	 */
	private static String PROBE_CONFIG;

	private static String contextDirName = "etc"; // $NON-NLS-1$

	private static String contextFileName;

	private static String libraryName;

	private static String welnomexHome;

	private static String probeStdout;

	private static String bindingAddr;

	private static String corelogfile;

	private static String ENDPOINT_PROPS_FILE_NM = "endpoint.properties";

	private static String TT_USER_DIR = "tmtp.user.dir"; //$NON-NLS-1$

	/**
	 * Compared in getPlatform to choose among the Linux short names, and reported in getProbeInfo.
	 */
	private static int platform;

	private static int numberOfCPUs;

	private static int numberOnline;

	private static String cpuType;

	private static long totalMemory;

	private static int processId;

	private static String jvmVersion;

	private static AppServer appServer;

	private static String appServerName;

	private static String adminServerName;

	private static String complexName;

	/**
	 * 0 means no control block has been recorded yet. setUpCics and setUpIms act only while it is
	 * 0, so the first call with a non-zero value fixes the app server.
	 */
	private static long mvsPtr = 0L;

	private static boolean dsaMemory = true;

	private static String itcamDCHome;

	private static String appServerPlatform;

	private static String runtimeDirName;

	private static String profileName;

	private static int adminServerPort;

	/**
	 * This is the value set for a minimal probe level.
	 */
	public static final int PROBELEVEL_MIN = 1;

	/**
	 * This is the value set for a basic probe level.
	 */
	public static final int PROBELEVEL_L1 = 1;

	/**
	 * This is the value set for a advanced probe level.
	 */
	public static final int PROBELEVEL_L2 = 2;

	/**
	 * This is the value set for a detailed probe level.
	 */
	public static final int PROBELEVEL_L3 = 3;

	/**
	 * This is the value set for a maximum probe level
	 */
	public static final int PROBELEVEL_MAX = 3;

	/**
	 * This is the value set for a minimal monitoring level.
	 */
	public static final int MODLEVEL_MIN = 1001;

	/**
	 * This is the value set for a basic monitoring level.
	 */
	public static final int MODLEVEL_L1 = 1001;

	/**
	 * This is the value set for an advanced monitoring level.
	 */
	public static final int MODLEVEL_L2 = 1002;

	/**
	 * This is the value set for a detailed monitoring level.
	 */
	public static final int MODLEVEL_L3 = 1003;

	/**
	 * This is the value set for a maximum monitoring level
	 */
	public static final int MODLEVEL_MAX = 1003;

	/**
	 * This is the default monitoring level.
	 */
	public static final int MODLEVEL_DEFAULT = 1002;

	private static Properties props = null;

	private static String productMode = null;

	/**
	 * Stays -1 until a valid level 1..3 is set. When initialize builds the callback mask, it
	 * treats any other value as level 2.
	 */
	private static int probeLevel = -1;

	/**
	 * Current monitoring level: 1001..1003 once set, -1 before that. updateMODLevelContext
	 * compares new requests against it and skips unchanged ones.
	 */
	public static int mod_level = -1;

	/**
	 * Changed by setSystemDefaultMODLevel, and by loadModLevel when the mod file marks the
	 * default. Both store it on the 1001..1003 scale.
	 */
	public static int systemDefaultMODLevel = MODLEVEL_DEFAULT;

	/**
	 * True when the running level follows the system default. It is saved as a trailing D in the
	 * mod file and as DEFAULT_MOD_LEVEL in the state table.
	 */
	private static boolean atSystemDefaultMODLevel = false;

	/**
	 * The array given to setProbeReqSamplingRates is stored as it is, so it may hold three or four
	 * values. setInternalProbeReqSamplingRates builds the four-value array sent to the event agent
	 * from it.
	 */
	public static int[] probeSamplingRates = { 200, 200, 200 };

	/**
	 * Per-level defaults, indexed by native MOD level minus one: entry 0 for 1001, entry 1 for
	 * 1002 and entry 2 for 1003.
	 */
	public static int[] systemDefaultSampRates = { 200, 200, 200 };

	/**
	 * When true, the fourth rate sent to the event agent is taken from systemDefaultSampRates for
	 * the current level instead of from the caller.
	 */
	public static boolean useSystemDefaultSamplingRate = false;

	private static String include_list = null;

	private static String exclude_list = null;

	private static String mq_include_list = null;

	private static String mq_exclude_list = null;

	/**
	 * The low byte holds the level bits set by initialize and updateMODLevelContext: 0x01 for L1,
	 * 0x03 for L2, 0x07 for L3. The upper bits come from setInterestedPartyProbeMask. Each writer
	 * keeps the other's part, so 0x0500 becomes 0x0503 after a switch to L2.
	 */
	public static int l2CallbackMask = 0;

	/**
	 * When true, getLimitedMODLevel turns a request for 1003 into 1002. It is set from the product
	 * mode or directly.
	 */
	private static boolean suppressL3Collection = false;

	private static boolean suppressGCEventCollection = false;

	private static boolean mpEnabled;

	private static int mpSamplingInterval;

	/**
	 * False until the first updateStateTable call fills the static entries. After that, only a
	 * forced call refreshes them.
	 */
	private static boolean stateTblInitialized_ = false;

	private static boolean debug = true;

	private static Date probeStartTime = new Date();

	/**
	 * Fixed when the class loads and returned by getProbeStartTime. It is unlike probeStartTime,
	 * which setProbeStartTime can replace.
	 */
	private static long probestarttime = System.currentTimeMillis();

	/**
	 * Reset in setDataCollectorRuntimeConfiguration and published as CONTROLLER_START_TIME.
	 */
	private static Date startTime = new Date();

	private static boolean probe_enabled = false;

	private static boolean probeConfigured = false;

	private static boolean mqEnabled_ = false;

	private static boolean libraryLoaded = false;

	/**
	 * Set only after the native probe has started, persisted context has been read and the license
	 * check has run. startProbeController and stopProbeController consult it.
	 */
	private static boolean initialized = false;

	/**
	 * Set true when configuration loading starts and false by stop(). It is published as
	 * RESTARTING.
	 */
	private static boolean restarting = false;

	/**
	 * String-keyed snapshot read by other components. A Hashtable rejects null keys and values,
	 * which is why the code maps null fields to an empty string before storing them.
	 */
	private static Hashtable stateTbl_ = new Hashtable();

	private static int classHashSize;

	private static int methodHashSize;

	private static int publishFrequency;

	private static int eventQueueSizeLimit;

	private static int eventPacketSize;

	private static long psRetryFrequency;

	private static int wakeupQueueLength;

	/**
	 * Looked up by name in setDataCollectorRuntimeConfiguration. The nine lookups share one try
	 * block, so a missing class leaves that field and every later one in the group null.
	 */
	private static Class servlet = null;

	private static Class http = null;

	private static Class jsp = null;

	private static Class object = null;

	private static Class clazz = null;

	private static Class string = null;

	private static Class session = null;

	private static Class entity = null;

	private static Class corba = null;

	/**
	 * Only tested for presence: getProbeInfo reports whether each vendor statement class could be
	 * loaded.
	 */
	private static Class oraclestatement = null;

	private static Class db2statement = null;

	/**
	 * Set once in the static initializer from os.name. It gates the native z/OS calls, the locking
	 * of the id file and the 64-bit suffix of the library name.
	 */
	private static boolean isZos;

	/**
	 * Built by loadCtgFilters during setup from the filter file path.
	 */
	public static CtgFilter ctgFilters = null;

	/**
	 * Bit set of operation modes: 1 for wr, 2 for ms and 8 for ecam. setDcMode computes it once,
	 * and the has*Mode methods test it.
	 */
	private static int dcModeId = 0;

	/**
	 * Guards setDcMode, so dc.operation.mode is parsed only once per process.
	 */
	private static boolean dcModeIdSet = false;

	private static boolean cmdAgentMbeanInControl = false;

	private static String requestMaskL1 = null;

	private static String requestMaskL2 = null;

	private static String requestMaskL3 = null;

	private static String includeTranName = null;

	private static String excludeLowCpu = null;

	private static String excludeLowRespTime = null;

	private static String excludeMethodElapseTime = null;

	private static String maxMethodRecPerReq = null;

	private static String instrumentInclude = null;

	private static String instrumentExclude = null;

	private static String veHost = null;

	private static String vePort = null;

	private static int maxL3Depth = 0;

	private static long minL3ResponseTime = 0;

	/**
	 * Event Agent service provider
	 */
	volatile static IEventAgentServiceProvider eventAgent = null;

	/**
	 * Created on first need in getJVMInitialHeapSize from the server.xml path, then reused.
	 */
	private volatile static ServerXMLWasUtil serverXMLWasUtil = null;

	static {
		// Any Throwable is swallowed so that loading the class never fails. A failure before the
		// assignment leaves isZos false.
		try {
			String osName = System.getProperty("os.name");
			// The three spellings are compared without regard to case. A missing os.name counts as
			// not z/OS.
			isZos = (osName != null)
					&& (osName.equalsIgnoreCase("ZOS")
							|| osName.equalsIgnoreCase("OS390") || osName
							.equalsIgnoreCase("z/OS"));

			// The constructor registers the instance with the service registry, so no reference is
			// kept here.
			new ProbeSystemServiceProvider();
		} catch (Throwable t) {
		}
	}

	// Implementation starts here.
	private ProbeSystem() {
		// Nothing to do.
	}

	/** @return the time this class was loaded, in milliseconds */
	public static final long getProbeStartTime() {
		return probestarttime;
	}

	public static ProbeController getProbeController() {
		return controller;
	}

	public static final String getProbeControllerId() {
		return controllerID;
	}

	public static final int getProbeControllerPort() {
		return controllerRMIPort;
	}

	public static final String getProbeControllerPortRange() {
		return controllerRMIPortRange;
	}

	public static final String getCommandAgentId() {
		return commandAgentID;
	}

	public static final int getCommandAgentPort() {
		return commandAgentRMIPort;
	}

	public static final String getCommandAgentPortRange() {
		return commandAgentRMIPortRange;
	}

	public static final String getProxyHostName() {
		return proxyHostName;
	}

	public static final int getProxyPort() {
		return proxyPort;
	}

	public final static InetAddress getProxyHost() {
		return proxyHost;
	}

	public final static String getProxyHostIP() {
		// Only meaningful when proxyHost is non-null; callers check isProxyEnabled first.
		return proxyHost.getHostAddress();
	}

	public final static boolean isProxyEnabled() {
		// The proxy counts as enabled only if the host resolved and a non-zero port was
		// configured.
		return ((proxyHost != null) && (proxyPort != 0));
	}

	public static final void setProbeControllerPort(int port) {
		controllerRMIPort = port;
		// Keeps CONTROLLER_RMI_PORT in step with the field as a decimal string, so readers of the
		// table see the port that was actually bound.
		if (stateTbl_ != null)
			stateTbl_.put("CONTROLLER_RMI_PORT", "" + controllerRMIPort);
	}

	public static final void setCommandAgentPort(int port) {
		commandAgentRMIPort = port;
		// Same mirroring for the command agent port under PROBE_RMI_PORT.
		if (stateTbl_ != null)
			stateTbl_.put("PROBE_RMI_PORT", "" + commandAgentRMIPort);
	}

	/**
	 * @return context file name
	 */
	private static String getContextFileName() {
		String contextfilename = null;
		if (probeContextPersister != null) {
			// Reports the file path the persister last read, or null before initialize creates the
			// persister. updateStateTable publishes it as MOD_FILE.
			contextfilename = probeContextPersister.ctx_getLastReadFilePath();
		}
		return contextfilename;

	}

	public static final Properties getProperties() {
		return props;
	}

	public static final int getProbeLevel() {
		return probeLevel;
	}

	public static final int getModLevel() {
		return (mod_level);
	}

	/**
	 * Used by the Configuration API to obtain the default MOD Level defined
	 * within the coding of the Data Collection Agent.
	 */
	public static final int getHardCodedDefaultMODLevel() {
		return MODLEVEL_DEFAULT;
	}

	/**
	 * Returns the current default monitoring level. The default value may be
	 * system specified or it may have been changed later.
	 */
	public static final int getSystemDefaultMODLevel() {
		return systemDefaultMODLevel;
	}

	/**
	 * Returns the state of the default monitoring level setting. If
	 * atDefaultMODLevel is true, the current MOD and probe levels are the
	 * default MOD level.
	 */
	public static final boolean isAtSystemDefaultMODLevel() {
		return atSystemDefaultMODLevel;
	}

	public static final boolean isSuppressL3Collection() {
		return suppressL3Collection;
	}

	public static final boolean isSuppressGCEventCollection() {
		return suppressGCEventCollection;
	}

	public static final boolean isProbeEnabled() {
		return probe_enabled;
	}

	/**
	 * @return product mode
	 */
	private final static String getProductMode() {
		return productMode;
	}

	/**
	 * Get default sampling rates used by the data collector
	 */
	public static int[] getSystemReqSamplingRates() {
		return systemDefaultSampRates;
	}

	/**
	 * Get the probe sampling rates at which the data collector is running
	 */
	public static int[] getProbeReqSamplingRates() {
		return probeSamplingRates;
	}

	/**
	 * Returns true if the probe sampling rates are the same as the default
	 * sampling rates used by the data collector and false if they differ
	 */
	public static synchronized boolean useDefaultSystemReqSamplingRate() {

		return useSystemDefaultSamplingRate;
	}

	public static final boolean isProbe_ModLevel_L1() {
		return (mod_level == MODLEVEL_L1);
	}

	public static final boolean isProbe_ModLevel_L2() {
		return (mod_level == MODLEVEL_L2);
	}

	public static final boolean isProbe_ModLevel_L3() {
		return (mod_level == MODLEVEL_L3);
	}

	public static final boolean isProbe_ModLevel_L2_L3() {
		return (mod_level == MODLEVEL_L2 || mod_level == MODLEVEL_L3);
	}

	public static final boolean isProbe_ModLevel_L1_L2_L3() {
		// A range check on the 1001..1003 scale, false while mod_level is still -1.
		return (mod_level >= MODLEVEL_L1 && mod_level <= MODLEVEL_L3);
	}

	/**
	 * Check if the monitoring level is valid
	 */
	public static final boolean isValidMonitoringLevel(int mlevel) {
		// Accepts only the 1001..1003 scale, so probe levels 1..3 fail here.
		return mlevel >= MODLEVEL_MIN && mlevel <= MODLEVEL_MAX;
	}

	/**
	 * Check if the probe level is valid
	 */
	public static final boolean isValidProbeLevel(int plevel) {
		// Accepts only 1..3, so monitoring levels 1001..1003 fail here.
		return plevel >= PROBELEVEL_MIN && plevel <= PROBELEVEL_MAX;
	}

	public static synchronized void setProbeReqSamplingRates(int[] levels) {
		// The array is kept by reference, so later changes by the caller change the live rates. A
		// null array is stored in the field but not in the table, since Hashtable refuses null
		// values.
		probeSamplingRates = levels;
		if (probeSamplingRates != null)
			stateTbl_.put("PROBE_SAMPLING_RATES", probeSamplingRates);
	}

	public static synchronized void setDefaultReqSamplingRate(boolean flag) {
		useSystemDefaultSamplingRate = flag;
		// Stored as the text true or false, which readers of the table compare as strings.
		stateTbl_.put("USE_DEFAULT_SAMPLING_RATE",
				(new StringBuffer("")).append(useSystemDefaultSamplingRate)
						.toString());
	}

	public static final Date getStartTime() {
		return (startTime);
	}

	public static boolean isRestarting() {
		return (restarting);
	}

	public static synchronized void setProbeStartTime(Date d) {
		// Changes the date published as PROBE_START_TIME on the next full refresh of the state
		// table. getProbeStartTime still returns the time the class loaded.
		probeStartTime = d;
	}

	/** @return the value of welnomexHome */
	public static final String getWelnomexHome() {
		return welnomexHome;
	}

	public static final String getContextDirName() {
		return contextDirName;
	}

	/** @return the appServerName */
	public static final String getAppServerName() {
		return (appServerName);
	}

	public static final String getProfileName() {
		return (profileName);
	}

	public static final String getCorelogfile() {
		return (corelogfile);
	}

	/** @return the adminServerName */
	public static final String getAdminServerName() {
		return (adminServerName);
	}

	/** @return the app server */
	public static final AppServer getAppServer() {
		return (appServer);
	}

	/**
	 * This method is for launching the creation of CicsAppserver
	 * @param appSvrName CICS application server name
	 * @param adminSvrName CICS admin server name
	 * @param sysName Sysplex name
	 * @param lparName LPAR name
	 * @param value control block address
	 */
	public static void setUpCics(String appSvrName, String adminSvrName, String sysName, String lparName, long value) {
		// Only the first call made while mvsPtr is still 0 takes effect. Example: sysName S1,
		// lparName L1 and adminSvrName A1 give the admin server name S1.L1.A1. A value of 0 keeps
		// the guard open for a later call.
		if (mvsPtr == 0L) {
			mvsPtr = value;
			appServerName = appSvrName;
			adminServerName = sysName + "." + lparName + "." +adminSvrName;
			sysplexName = sysName;
			// Built with a null argument and filled entirely through setters. It then becomes the
			// app server that later level changes notify.
			CicsAppserver cicsServer = new CicsAppserver(null);
			cicsServer.setAppServerName(appServerName);
			cicsServer.setAdminServerName(adminServerName);
			cicsServer.setSysplexName(sysName);
			cicsServer.setLparName(lparName);
			appServer = (AppServer) cicsServer;
		}
	}

	/**
	 * This method is for launching the creation of ImsAppserver
	 * @param cmplexname complex name
	 * @param appSvrName IMS application server name
	 * @param adminSvrName IMS admin server name
	 * @param sysName sysplex name
	 * @param lparName LPAR name
	 * @param value control block address
	 */
	public static void setUpIms(String cmplexname, String appSvrName, String adminSvrName, String sysName, String lparName, long value) {
		// Same first-call rule as setUpCics. The admin name adds the complex name in front, so C1,
		// S1, L1 and A1 give C1.S1.L1.A1, and the complex name is also kept in its own field.
		if (mvsPtr == 0L) {
			mvsPtr = value;
			complexName = cmplexname;
			appServerName = appSvrName;
			adminServerName = cmplexname + "." +sysName + "." +lparName + "." +adminSvrName;
			sysplexName = sysName;
			ImsAppserver imsServer = new ImsAppserver(null);
			imsServer.setComplexName(cmplexname);
			imsServer.setAppServerName(appSvrName);
			imsServer.setAdminServerName(adminServerName);
			imsServer.setSysplexName(sysName);
			imsServer.setLparName(lparName);
			appServer = (AppServer) imsServer;
		}
	}

	/** @return the z/OS control block address set by setUpCics or setUpIms, 0 until then */
	public static long getPtr() {
		return mvsPtr;
	}

	public static boolean getDsaMemory() {
		return dsaMemory;
	}

	/** @return the hostname that should be used to bind listening sockets. */
	public static final String getBindingAddr() {
		return bindingAddr;
	}

	/** @return the productName */
	public static final String getAppServerProductName() {
		// Returns null instead of failing while no app server has been set.
		return (appServer == null ? null : appServer.getProductName());
	}

	/** @return the productVersion */
	public static final String getAppServerProductVersion() {
		return (appServer == null ? null : appServer.getProductVersion());
	}

	/** @return the productEdition */
	public static final String getAppServerProductEdition() {
		return (appServer == null ? null : appServer.getProductEdition());
	}

	public static final void setCorelogfile(String clog) {
		corelogfile = clog;
	}

	/** @return the Sysplex Name */
	public static final String getSysplexName() {
		// The value is computed once and cached. The setUp methods may already have filled it, in
		// which case no native call happens.
		if (sysplexName != null)
			return sysplexName;

		// The native call is made only on z/OS. Elsewhere the fixed text N/A is cached, so the
		// native library is not needed for this value.
		if (isZos)
			sysplexName = nativeGetSysplexName(); // this is a zOS specific
													// method
		else
			sysplexName = "N/A";
		return sysplexName;
	}

	/** @return the SMF ID */
	public static final String getSmfID() {
		if (smfID != null)
			return smfID;

		if (isZos)
			smfID = nativeGetSmfID(); // this is a zOS specific method
		else
			smfID = "N/A";
		return smfID;
	}

	public static long getTCBID() { // this is a zOS specific method.
		return nativeGetTCBID();
	}

	/** @return the numberOfCPUs */
	public static final int getNumberOfCPUs() {
		return (numberOfCPUs);
	}

	/** @return the numberOnline */
	public static final int getNumberOfCPUsOnline() {
		return (numberOnline);
	}

	/** @return the processor speed */
	private static native int getCPUSpeedNative();

	/**
	 * Return the CPU speed.
	 * 
	 * @see #getCPUSpeedNative
	 */
	public static final int getCPUSpeed() {
		// Calls into the native library on every request, with no caching, so the library must be
		// loaded first.
		return (getCPUSpeedNative());
	}

	/** @return the cpuType */
	public static final String getCPUType() {
		return (cpuType);
	}

	/** @return the totalMemory */
	public static final long getTotalMemory() {
		return (totalMemory);
	}

	/** @return the processor Percentage */
	public static final double getPlatformCPU() {
		return (nativeUpdatePlatformCPU());
	}

	/** @return the app server CPU Percentage */
	public static final double getAppServerCPU() {
		return (nativeUpdateAppServerCPU());
	}

	/** @return the app server CPU time */
	public static final long getAppServerCPUTime() {
		return (nativeUpdateAppServerCPUTime());
	}

	/** @return the platform CPU time */
	public final static long getPlatformCPUTime() {
		return (nativeUpdatePlatformCPUTime());
	}

	/**
	 * @return the CPU time of the current thread
	 */
	public static final long getCurrentThreadCPUTime() {
		return (nativeGetCurrentThreadCPUTime());
	}

	public static final int getCurrentThreadID() {
		return (nativeGetCurrentThreadID());
	}

	public static final long getTimeMicroSeconds() {
		return (nativeGetTimeMicroSeconds());
	}

	/** @return the probeStdout */
	public static final String getProbeStdout() {
		return (probeStdout);
	}

	/** @return the jvmVersion */
	public static final String getJvmVersion() {
		return (jvmVersion);
	}

	/** @return the platformType */
	public static final int getPlatformType() {
		return (platform);
	}

	/** @return zaapData */
	public static final ZaapData getZaapData() {
		// A fresh object is returned on each call, so callers may keep or change it.
		ZaapData zaapData = new ZaapData();
		// Off z/OS the native method is never called and the result reports no support.
		if (isZos() == false) {
			zaapData.isSupported = false;
			return zaapData;
		}
		nativeGetAppServerZaapTime(zaapData);
		// A time_ifa_on_cp of -1 after the native call is taken to mean no support.
		if (zaapData.time_ifa_on_cp == -1) {
			zaapData.isSupported = false;
		} else {
			zaapData.isSupported = true;
		}
		return zaapData;
	}

	/** @return the sysplexName */
	public static native String nativeGetSysplexName();

	/** @return the SMF ID */
	public static native String nativeGetSmfID();

	/** @return the TCBID */
	public static native long nativeGetTCBID();

	/**
	 * Native start of the probe. initialize stops and returns false when it reports false.
	 */
	private static native boolean initializeProbe();

	/** Stop the instrumentation and clean up */
	public static native void stopNative();

	/** Native Methods */
	public static native double nativeUpdatePlatformCPU();

	public static native long nativeUpdatePlatformCPUTime();

	public static native double nativeUpdateAppServerCPU();

	public static native long nativeUpdateAppServerCPUTime();

	public static native long nativeGetCurrentThreadCPUTime();

	public static native void nativeGetAppServerZaapTime(ZaapData zaapData);

	public static native int nativeGetCurrentThreadID();

	public static native long nativeGetTimeMicroSeconds();

	/** get Process ID */
	public static native int getProcessId();

	public static native String[] getArgumentVector();

	/**
	 * Used only on z/OS around access to the id file; a return of 0 means the lock was obtained.
	 */
	public static native int nativeLockIdFile(String resourceName);

	public static native int nativeUnlockIdFile(String resourceName);

	/**
	 * Returns the requested MOD level, limited to L2 when L3 collection is
	 * suppressed.
	 */
	public static final int getLimitedMODLevel(int requestedMODLevel) {
		final String METHOD = "getLimitedMODLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD,
					new Integer(requestedMODLevel));
		}

		/*
		 * Check if the user is trying to set MOD Level to 3 while L3
		 * collection is suppressed.
		 */
		int limitedMODLevel = requestedMODLevel;
		// Only an exact 1003 is lowered, to 1002. Any other value, including a probe-scale 3,
		// passes through unchanged.
		if (ProbeSystem.isSuppressL3Collection()) {
			if (requestedMODLevel == MODLEVEL_L3) {
				/*
				 * Only allow setting of MOD Level to 2.
				 */
				limitedMODLevel = MODLEVEL_L2;
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					limitedMODLevel));
		}

		return limitedMODLevel;
	}

	/**
	 * Updates the ProductMode and the "Suppress L3" context for a change of
	 * ProductMode.
	 */
	public static final boolean updateProductModeContext(String productmode) {
		final String METHOD = "updateProductModeContext()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, productmode);
		}

		boolean bSuccess = false;
		boolean bSameProductMode = false;
		// Read before any change, so the messages below can tell a first setting from a real
		// change.
		String currentProductMode = getProductMode();

		if (productmode != null) {
			// This equality test is case-sensitive, while the branches below ignore case. The same
			// mode written in other letter case is therefore applied again rather than skipped.
			if (productmode.equals(currentProductMode)) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
					TRC_LOGGER
							.log(
									LogLevel.DEBUG_MAX,
									CLASS,
									METHOD,
									"Skipping context update. Current ProductMode same as new ProductMode: "
											+ productmode);
				}
				bSuccess = true;
				bSameProductMode = true;
			} else if (productmode.equalsIgnoreCase("ITCAMBASIC")) {
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"Changing ProductMode from: " + currentProductMode
									+ " to: " + productmode);
				}

				// Success here means the persister stored the flag. With no persister the result
				// is false even though the in-memory flag already changed, and the product mode is
				// then not stored.
				bSuccess = updateSuppressL3CollectionContext(true);
			} else if (productmode.equalsIgnoreCase("ITCAMFULL")) {
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"Changing ProductMode from: " + currentProductMode
									+ " to: " + productmode);
				}
				bSuccess = updateSuppressL3CollectionContext(false);
			} else if (productmode.equalsIgnoreCase("ITCAMTRYBUY")) {
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"Changing ProductMode from: " + currentProductMode
									+ " to: " + productmode);
				}
				bSuccess = updateSuppressL3CollectionContext(false);
			}

		}

		// The stored product mode changes only on success, so an unknown or unpersisted mode keeps
		// the previous one.
		if (bSuccess) {
			/*
			 * Update the global variables for product mode
			 */
			setProductMode(productmode);

			// A null previous mode marks the first assignment, which gets its own message instead
			// of the change message.
			if (currentProductMode == null) {
				MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
						"CYND5239I", productmode);
			} else if (!bSameProductMode) {
				/*
				 * Log CYND5240I if ProductMode was changed
				 */
				MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
						"CYND5240I", productmode);
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER
							.log(LogLevel.INFO, CLASS, METHOD,
									"No action. New ProductMode same as old: "
											+ currentProductMode);
				}
			}

		} else { // log CYND5241E message
			// Reports the rejected mode, and then the mode that is still in force.
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
					"CYND5241E", productmode);
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
					"CYND5239I", currentProductMode);

			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
						"ProductMode change from: " + currentProductMode
								+ " to: " + productmode + " failed");
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}
		return bSuccess;
	}

	/**
	 * Updates the MOD Level of the Data Collector. From this point onwards, the
	 * Data Collector's probe level will correspond to MOD Level Requested.
	 */
	public static final boolean updateMODLevelContext(int inputLevel) {
		final String METHOD = "updateMODLevelContext()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					inputLevel));
		}

		boolean bSuccess = false;
		// Accepts either scale: 2 and 1002 both become 1002. Anything else becomes -1 and is
		// rejected below.
		int newLevel = convertProbeLevelToMonitoringLevel(inputLevel);

		if (newLevel == -1) {
			// Input level is invalid.
			MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
					"CYND4045I", new Integer(inputLevel));
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
						bSuccess));
			}
			return bSuccess;
		}

		// Compared before suppression is applied. With mod_level 1002 and suppression on, a
		// request for 3 still runs the update and ends at 1002 again.
		if (newLevel == mod_level) {
			bSuccess = true;
		} else { // mod_level != newLevel
			/*
			 * Update the call back mask based on the input level
			 */
			int newMask = ProbeSystem.l2CallbackMask & (~0xFF);
			int modlevel;
			int probelevel;

			// Example: input 3 with suppression on gives newLevel 1003, modlevel 1002, a low mask
			// byte of 0x03 and probe level 2.
			modlevel = getLimitedMODLevel(newLevel);

			switch (modlevel) {
			case MODLEVEL_L1:
				newMask |= 0x01;
				probelevel = ProbeSystem.PROBELEVEL_L1;
				break;
			case MODLEVEL_L2:
				newMask |= 0x03;
				probelevel = ProbeSystem.PROBELEVEL_L2;
				break;
			case MODLEVEL_L3:
				newMask |= 0x07;
				probelevel = ProbeSystem.PROBELEVEL_L3;
				break;
			// Not reached for values from getLimitedMODLevel, which returns only 1001..1003 here.
			// It would keep the L2 bits and probe level 0, which setProbeLevel ignores.
			default:
				newMask |= 0x03;
				probelevel = 0;
				break;
			}

			// The mask and both levels are updated before the app server is told, so code reacting
			// to the notification sees the new values.
			ProbeSystem.l2CallbackMask = newMask;
			ProbeSystem.setModLevel(modlevel);
			// The notification that follows needs appServer to be set, either by initialize with a
			// server or by one of the setUp methods.
			ProbeSystem.setProbeLevel(probelevel);

			// Pass the new probe level on to the application server.
			appServer.notify(1001,
					new Object[] { new Integer(probelevel) }, null);
			
			// Hands ProbeUtils back its own current enabled state after the level change.
			ProbeUtils.setProbeEnabled(ProbeUtils.isProbeEnabled());

			// The MOD level is stored first and then the persister is directed. bSuccess keeps
			// only the result of the second call.
			if (probeContextPersister != null) {
				bSuccess = probeContextPersister.ctx_setEnum(
						1, modlevel);
				bSuccess = probeContextPersister
						.ctx_direct(1);
			}

		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}
		return bSuccess;
	}

	/**
	 * Sets and saves the new default monitoring level - the at_default_MOD
	 * setting.
	 */

	public static final boolean updateAtSystemDefaultMODLevelContext(
			boolean bNewAtDefaultMODLevel) {
		final String METHOD = "updateAtSystemDefaultMODLevelContext()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bNewAtDefaultMODLevel));
		}

		boolean bSuccess = false;

		boolean bCurrentAtDefaultMODLevel = isAtSystemDefaultMODLevel();
		// An unchanged flag returns true at once, without touching the table or the persister.
		if (bNewAtDefaultMODLevel == bCurrentAtDefaultMODLevel) {
			bSuccess = true;
		} else {
			// Update Context
			ProbeSystem.setAtSystemDefaultMODLevel(bNewAtDefaultMODLevel);
			// Stored as the text true or false under DEFAULT_MOD_LEVEL.
			ProbeSystem.stateTbl_.put("DEFAULT_MOD_LEVEL", (new StringBuffer(
					"")).append(bNewAtDefaultMODLevel).toString());

			// Without a persister, the in-memory and table values still change but the result is
			// false.
			if (probeContextPersister != null) {
				bSuccess = probeContextPersister.ctx_set(
						2, bNewAtDefaultMODLevel);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}
		return bSuccess;
	}

	/**
	 * Updates the suppression flag of the Data Collector for L3 monitoring.
	 */
	public static final boolean updateSuppressL3CollectionContext(boolean bSet) {
		final String METHOD = "updateSuppressL3CollectionContext()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSet));
		}

		boolean bSuccess = false;

		// Update Context
		ProbeSystem.setSuppressL3Collection(bSet);

		// The in-memory flag is set first whatever happens to persistence. The return value
		// reports only whether the persister stored it.
		if (probeContextPersister != null) {
			bSuccess = probeContextPersister.ctx_set(
					3, bSet);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}

		return bSuccess;
	}

	/**
	 * Updates the suppression flag of the Data Collector for GC Event
	 * collection.
	 */
	public static final boolean updateSuppressGCEventCollectionContext(
			boolean bSet) {
		final String METHOD = "updateSuppressGCEventCollectionContext()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSet));
		}

		boolean bSuccess = false;

		// Update Context
		ProbeSystem.setSuppressGCEventCollection(bSet);

		// Same pattern as the L3 flag: memory first, then persistence, whose outcome is the
		// result.
		if (probeContextPersister != null) {
			bSuccess = probeContextPersister.ctx_set(
					4, bSet);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}

		return bSuccess;

	}

	/** Update the Product Mode */
	private final static void setProductMode(String productmode) {
		final String METHOD = "setProductMode()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, productmode);
		}
		ProbeSystem.productMode = productmode;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

	}

	/**
	 * Converts the specified probe level value to its associated MOD monitoring
	 * level value
	 */
	public static int convertProbeLevelToMonitoringLevel(int probelevel) {
		final String METHOD = "convertProbeLevelToMonitoringLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					probelevel));
		}

		int monitoringlevel = -1;

		// Probe levels 1..3 and MOD levels 1001..1003 do not overlap, so one switch accepts both.
		// 2 gives 1002, 1003 stays 1003, and 0 or 1004 give -1.
		switch (probelevel) {
		case PROBELEVEL_L1:
			monitoringlevel = MODLEVEL_L1;
			break;
		case PROBELEVEL_L2:
			monitoringlevel = MODLEVEL_L2;
			break;
		case PROBELEVEL_L3:
			monitoringlevel = MODLEVEL_L3;
			break;
		case MODLEVEL_L1:
		case MODLEVEL_L2:
		case MODLEVEL_L3:
			monitoringlevel = probelevel;
			break;
		default:
			break;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					monitoringlevel));
		}
		return monitoringlevel;
	}

	/**
	 * Converts the specified monitoring level value to its associated probe
	 * level value
	 */
	public static int convertMonitoringLevelToProbeLevel(int monitoringlevel) {

		final String METHOD = "convertMonitoringLevelToProbeLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					monitoringlevel));
		}

		int probelevel = -1;

		// Mirror of the conversion above: 1002 gives 2, 3 stays 3, and 1000 gives -1.
		switch (monitoringlevel) {
		case MODLEVEL_L1:
			probelevel = PROBELEVEL_L1;
			break;
		case MODLEVEL_L2:
			probelevel = PROBELEVEL_L2;
			break;
		case MODLEVEL_L3:
			probelevel = PROBELEVEL_L3;
			break;
		case PROBELEVEL_L1:
		case PROBELEVEL_L2:
		case PROBELEVEL_L3:
			probelevel = monitoringlevel;
			break;
		default:
			break;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					probelevel));
		}

		return probelevel;

	}

	public static final void setProbeLevel(int prlevel) {
		final String METHOD = "setProbeLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					prlevel));
		}

		// An out-of-range value is ignored silently and the previous level stays.
		if (isValidProbeLevel(prlevel)) {
			ProbeSystem.probeLevel = prlevel;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	/** Sets the MOD level if it is a valid monitoring level */
	private final static void setModLevel(int monitoringLevel) {
		final String METHOD = "setModLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					monitoringLevel));
		}

		// An out-of-range value is ignored silently, so mod_level only ever holds -1 or 1001..1003
		// through this setter.
		if (isValidMonitoringLevel(monitoringLevel)) {
			ProbeSystem.mod_level = monitoringLevel;
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	public static final void setAtSystemDefaultMODLevel(
			boolean bAtSystemDefault) {
		final String METHOD = "setAtSystemDefaultMODLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bAtSystemDefault));
		}

		atSystemDefaultMODLevel = bAtSystemDefault;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	public static final void setSuppressL3Collection(boolean bSet) {
		final String METHOD = "setSuppressL3Collection()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSet));
		}

		ProbeSystem.suppressL3Collection = bSet;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	public static final void setSuppressGCEventCollection(boolean bSet) {
		final String METHOD = "setSuppressGCEventCollection()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSet));
		}

		ProbeSystem.suppressGCEventCollection = bSet;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	private synchronized static boolean checkoutLicense() {
		final String METHOD = "checkoutLicense()";
		try {
			boolean useItlm = true;
			// os.name must be set. Only when it equals OS/400 is the itcam.os400.itlm.enabled
			// property consulted.
			if (System.getProperty("os.name").equals("OS/400")) { //$NON-NLS-1$ //$NON-NLS-2$
				String strUseItlm = System.getProperty("itcam.os400.itlm.enabled"); //$NON-NLS-1$
				if ("true".equals(strUseItlm)) //$NON-NLS-1$
				{
					useItlm = true;
					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"itcam.os400.itlm.enabled=true"); //$NON-NLS-1$
				} else if ("false".equals(strUseItlm)) //$NON-NLS-1$
				{
					useItlm = false;
					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"itcam.os400.itlm.enabled=false"); //$NON-NLS-1$
				} else {
					// Anything other than the exact strings true or false, including a missing
					// property, disables the thread.
					useItlm = false;
					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"itcam.os400.itlm.enabled=" + strUseItlm + ", false is used"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			if (useItlm) {
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"ITLMUtil Thread Started."); //$NON-NLS-1$
				// Started on every platform other than OS/400, and there only when the property
				// says true.
				new ITLMUtil().start();
			} else {
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"ITLMUtil Thread not Started."); //$NON-NLS-1$
			}
		} catch (Exception ex) {
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ex);
		}

		// Returns true even if starting the thread threw, since the exception is only logged.
		return true;
	}

	/**
	 * Initializes the probe without an application server.
	 */
	public static boolean initialize() {
		final String METHOD = "initialize()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD,
					"Initializing will null server");
		}

		// A null server skips setup() and the app-server fields. Only the native start, context,
		// license and level steps run.
		boolean bSuccess = initialize(null);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}
		return bSuccess;
	}

	public static synchronized boolean initialize(AppServer server) {
		final String METHOD = "initialize(AppServer server)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, server);
		}

		// The main block runs while initialized is false. An early false return leaves initialized
		// false, so a later call retries.
		if (initialized == false) {
			// Only checked for presence here; setup() reads am.home again and trims it.
			String WelnomexHome = System.getProperty("am.home");

			if (WelnomexHome == null) {
				MSG_LOGGER.message(LogLevel.ERROR,
						CLASS, METHOD, "CYND4030E");
			}
			if (server != null) {
				appServer = server;
				appServerName = server.getAppServerName();
				adminServerName = server.getAdminServerName();

				// Both properties must be set when a server is given, because trim() is applied
				// directly to the lookup result.
				itcamDCHome = System.getProperty("itcam61.home").trim();
				appServerPlatform = System.getProperty("appserver.platform")
						.trim();
				// The runtime directory locates the properties, id and filter files that setup()
				// reads.
				runtimeDirName = BcmBootstrap.getBcmBootstrap()
						.getRuntimeDirectoryName();

				boolean successful = false;

				// Any Throwable from setup is logged and treated as a failure of initialization.
				try {
					successful = ProbeSystem.setup();
				}

				catch (Throwable err) {
					TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, err);
				}

				if (!successful) {
					MSG_LOGGER.message(LogLevel.ERROR,
							CLASS, METHOD, "CYND4031E");
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD,
								false);
					}
					return false;
				}

				// The host name and port given to ProbeUtils come from the app server, and only
				// after setup has succeeded.
				adminServerPort = server.getAdminServerPort();
				ProbeUtils.setHostName(adminServerName);
				ProbeUtils.setPort(adminServerPort);
			}

			// A false result from the native start returns before the persister is created, so the
			// persisted context is never read in that case.
			if (initializeProbe() == false) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, false);
				}
				return false;
			}

			// The logger is initialized only after the native probe has started.
			ProbeLogger.getInstance().initialize();

			/*
			 * Now that the native probe has been started, direct the context
			 * from the persisted file (if one exists).
			 */
			probeContextPersister = new ProbeContextPersisterProxy();

			probeContextPersister.ctx_direct(0);

			/*
			 * Checkout ITLM license
			 */
			TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
					"Checking for ITLM (IBM Tivoli License Manager) Enablement"); //$NON-NLS-1$
			checkoutLicense();

			// Set before the level update, so anything that update calls already sees the probe as
			// initialized.
			initialized = true;

			/*
			 * Update the Call Back Mask based upon the Probe Level and Monitoring
			 * level.
			 */
			int newMask = ProbeSystem.l2CallbackMask & (~0xFF);
			int modlevel;

			// probeLevel may already have been set from the persisted context just read; -1 or any
			// other value falls back to L2. Example: probeLevel 3 gives modlevel 1003 and a low
			// mask byte of 0x07.
			switch (ProbeSystem.probeLevel) {
			case ProbeSystem.PROBELEVEL_L1:
				modlevel = ProbeSystem.MODLEVEL_L1;
				newMask |= 0x01;
				break;
			case ProbeSystem.PROBELEVEL_L2:
				modlevel = ProbeSystem.MODLEVEL_L2;
				newMask |= 0x03;
				break;
			case ProbeSystem.PROBELEVEL_L3:
				modlevel = ProbeSystem.MODLEVEL_L3;
				newMask |= 0x07;
				break;
			default:
				modlevel = ProbeSystem.MODLEVEL_L2;
				newMask |= 0x03;
				break;
			}
			ProbeSystem.l2CallbackMask = newMask;

			// With mod_level still -1 this applies the level, with L3 subject to suppression. If
			// the level already matches, nothing more happens.
			updateMODLevelContext(modlevel);
		}

		// Runs on every call with a server once initialization has succeeded, not only on the
		// first.
		if ((server != null) && (initialized == true)) {
			server.initialize();
		}

		if (ProbeUtils.shouldIntegrateTTAPI()) {
			ProbeUtils.ttapiInterface.enable(true);
		}

		
		// Always update state table even if initialize() may have been called before
		updateStateTable(true);
		updateTTStateTable();
		setDcMode();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, true);
		}
		return true;
	}

	public static synchronized void setDcMode() {
		final String METHOD = "setDcMode()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		
		// Only the first call parses dc.operation.mode; later calls keep the stored bits.
		if (dcModeIdSet == false) {
			
			dcModeId = 0;
		String dcModeProp = System.getProperty("dc.operation.mode");

		if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
			TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
					"DC property is: " + dcModeProp);
		}
		
		if (dcModeProp != null) {
			// Tokens are compared without regard to case but are not trimmed, and unknown ones are
			// ignored. Example: wr,ecam gives 1|8 = 9, and MS alone gives 2.
			StringTokenizer token = new StringTokenizer(dcModeProp.trim(), ",");
			while (token.hasMoreTokens()) {
				String dcMode = token.nextToken();
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MID, CLASS, METHOD,
							"DC Mode: " + dcMode);
				}
				if (dcMode.equalsIgnoreCase("wr")) {
					dcModeId |= 1;
				} else if (dcMode.equalsIgnoreCase("ms")) {
					dcModeId |= 2;
				} else if (dcMode.equalsIgnoreCase("ecam")) {
					dcModeId |= 8;
				}
			}
			
			if (dcModeId == 0) {
				if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
					TRC_LOGGER.log(LogLevel.WARN, CLASS, METHOD,
							"DC mode property is invalid: " + dcModeProp);
				}
			}
				
		}
		
		// Default is WR mode
		if (dcModeId == 0) {
			// No property, or no recognised token, falls back to 1, the wr bit.
			dcModeId = 1;
		}
		dcModeIdSet = true;
		if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
			TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
					"DC Mode id; " + dcModeId);
		}
		
			
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, dcModeId);
		}
	}

	/**
	 * Starts the probe controller, initializing the probe first if needed.
	 */
	public static boolean startProbeController() {
		final String METHOD = "startProbeController()";

		boolean cnt = true;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		
		// Initialization runs first when needed. Its result does not decide whether the controller
		// is started.
		if (!initialized) {
			initialize();
		}

		try {
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Starting ProbeController");
			}

			// dcModeId is passed as computed by setDcMode during initialize. The controller runs
			// on a new thread, so this method returns without waiting for it.
			controller = new ProbeController(dcModeId);
			new Thread(controller).start();
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Probe Controller started");
			}

		} catch (Throwable e) {
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
					"CYND4033E");
			cnt = false;

		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		return cnt;
	}

	/**
	 * Stops the probe controller if the probe has been initialized.
	 */
	public static void stopProbeController() {

		final String METHOD = "stopProbeController()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		
		// Does nothing before initialization.
		if (!initialized)
		{
			return;
		}

		try {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
						"Stopping ProbeController");
			}

			// Any Throwable from stopping is logged and not passed on to the caller.
			controller.stop();
		} catch (Throwable e) {
			TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
					"Exception while stopping ProbeController");
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	/**
	 * Stops the probe. This function in turn calls stopProbeController().
	 */
	public static void stop() {
		final String METHOD = "stop()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		// Clears the flag set by loadDataCollectorProperties, so RESTARTING reads false on the
		// next refresh.
		ProbeSystem.restarting = false;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
					"Stopping app server");
		}
		stopProbeController();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	// Internal methods

	/** @return true if state saved successfully, false otherwise. */
	public static boolean saveModLevel() {
		final String METHOD = "saveModLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Integer(
					mod_level));
		}

		boolean bSuccess = true; // Assume successful.

		// Update Agent State Table
		updateStateTable("MOD_LEVEL", (new StringBuffer("")).append(mod_level)
				.toString());

		// Keep Probe Monitoring Level properties table consistent.
		ProbeUtils.setMonitoringLevel(mod_level);

		// Build a file in the etc directory that contains
		// the value for mod_level and other data.
		String modfilename;
		// The file name ties the level to this admin and app server pair: welnomexHome/etc/, then
		// admin name, dot, app name, and .am.mod.
		modfilename = welnomexHome + "/etc/" + adminServerName + "."
				+ appServerName + "." + "am.mod";
			byte byteLevel;
		// The level becomes a single ASCII digit, and a mod_level outside 1001..1003, such as the
		// initial -1, is written as 2. Example: 1003 at the system default writes the two bytes 3
		// and D.
		switch (mod_level) {
		case MODLEVEL_L1:
			byteLevel = '1';
			break;
		case MODLEVEL_L2:
			byteLevel = '2';
			break;
		case MODLEVEL_L3:
			byteLevel = '3';
			break;
		default:
			byteLevel = '2';
			break;
		}

		FileOutputStream modFileOutputStream = null;

		try {
			modFileOutputStream = new FileOutputStream(modfilename);
			modFileOutputStream.write(byteLevel);
			// The optional D marks that the level follows the system default; loadModLevel looks
			// for it as the second character.
			if (isAtSystemDefaultMODLevel()) {
				modFileOutputStream.write('D'); // Indicate is at system
												// default monitoring level.
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER
						.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, true);
			}
			// Returns from inside the try; the finally block still closes the stream.
			return true;
		}

		catch (FileNotFoundException fnfe) {
			TRC_LOGGER
					.exception(LogLevel.ERROR, CLASS, METHOD, fnfe);

			MSG_LOGGER.message(LogLevel.ERROR,
					CLASS, METHOD, "CYND4046E", modfilename);
			bSuccess = false;
		}

		catch (Throwable thrwable) {
			TRC_LOGGER.exception(LogLevel.ERROR,
					CLASS, METHOD, thrwable);

			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
					"CYND4034E", modfilename);
			bSuccess = false;
		} finally {
			try {
				if (modFileOutputStream != null)
					modFileOutputStream.close();
			}

			catch (IOException e) {
				bSuccess = false;
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS,
						METHOD, e);
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, bSuccess);
		}
		return (bSuccess);
	}

	/** @return true if state loaded successfully, false otherwise. */
	public static boolean loadModLevel() {
		final String METHOD = "loadModLevel()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		// Both stay -1 when no character is available to read.
		int ch = -1;
		int level = -1;

		// Build file name and open
		String modfilename = null;
		FileInputStream modFileInputStream = null;

		InputStreamReader reader = null;

		// saveModLevel writes the level and 'D' as single bytes with their ASCII codes on every
		// platform, so the file is read as ISO8859-1 everywhere.
		String charset = "ISO8859-1";

		try {
			modfilename = welnomexHome + "/etc/" + adminServerName + "."
					+ appServerName + "." + "am.mod";
			modFileInputStream = new FileInputStream(modfilename);
			reader = new InputStreamReader(modFileInputStream, charset);

			// ready() guards each read, so an empty file leaves level at -1 and is treated as the
			// default case.
			if (reader.ready())
				level = reader.read();
			if (reader.ready())
				ch = reader.read();

			// if there is no level to be read or a 'D' was found
			// to indicate that default is being used
			if ((level == -1) || (ch == 'D')) {
				// Only the default case changes anything: the file's digit, if valid, becomes the
				// system default MOD level. A file holding just a digit and no D changes nothing
				// and still returns true.
				setAtSystemDefaultMODLevel(true);

				// level holds a character code, for example 50 for '2', so it is converted to the
				// digit 1..3 before the check.
				if (isValidProbeLevel(level - '0')) {
					systemDefaultMODLevel = convertProbeLevelToMonitoringLevel(level - '0');
				}
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, true);
			}
			return true;
		}

		catch (FileNotFoundException fnfe) {
			TRC_LOGGER
					.exception(LogLevel.ERROR, CLASS, METHOD, fnfe);
			
			MSG_LOGGER.message(LogLevel.ERROR,
					CLASS, METHOD, "CYND4035E", modfilename);
			// A missing file counts as running at the system default, recorded both in memory and
			// in the table.
			ProbeSystem.atSystemDefaultMODLevel = true;
			ProbeSystem.stateTbl_.put("DEFAULT_MOD_LEVEL",
					(new StringBuffer("")).append(atSystemDefaultMODLevel)
							.toString());
		}

		catch (IOException ioe) { // Error accessing the MOD file
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS,
					METHOD, ioe);
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
					"CYND4036E", modfilename);
		} finally {
			try {
				if (reader != null)
					reader.close();
			}
			catch (IOException ioe) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ioe);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, false);
		}
		// Reached only after an exception, since success returns from inside the try.
		return (false);
	}

	/** Read an integer property, or return the default value */
	public static final int getIntegerProperty(String name, int defaultValue) {
		try {
			// props may be null before setup, and that NullPointerException yields defaultValue.
			// So do a missing key (parseInt(null) throws NumberFormatException) and non-numeric
			// text. Example: 4096 gives 4096, and 4k gives the default.
			String str = props.getProperty(name);
			return (Integer.parseInt(str));
		} catch (NumberFormatException e) {
			return (defaultValue);
		} catch (Exception ex) {
			return (defaultValue);
		}
	}

	/** Write a property value to the properties file */
	public static void setDCProperty(String name, String value) {
		final String METHOD = "setDCProperty";

		InputStream istream = null;
		FileOutputStream fos = null;

		try {
			// PROBE_CONFIG must already be set by setup. props is replaced by the base file's
			// fresh contents, so values held only in memory, such as custom-file overrides or the
			// copied ids, are not written back.
			istream = new FileInputStream(PROBE_CONFIG);
			props = DirectorySearcher.loadPropsFromFile(istream);
			istream.close();
			// The output stream opens only after the input has been read and closed, because
			// opening it truncates the same file.
			fos = new FileOutputStream(PROBE_CONFIG);
			props.setProperty(name, value);
			DirectorySearcher.storeProperties(props, fos, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ex);
		} finally {
			try {
				if (istream != null)
					istream.close();
			} catch (IOException ioe) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ioe);
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException ioe) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ioe);
			}
		}
	}

	// Set up the environment to either use native methods or Java methods to
	// generate performance data.
	private static boolean setup() {
		final String METHOD = "setup()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		boolean bSuccess = true; // Assume success

		// * Begin code block to read configuration file *
		bSuccess = loadDataCollectorProperties();

		if (!bSuccess) {
			if (ProbeUtils.isTraceLoggingEnabled_) {
				TRC_LOGGER
						.exit(LogLevel.DEBUG_MID, CLASS, METHOD, false);
			}
			return false;
		}

		// The steps run in a fixed order. The properties come first because loadLibrary reads the
		// library name from them. The library comes next because the id step and the runtime step
		// call native methods, such as the z/OS lock and getProcessId.
		bSuccess = loadLibrary(props);

		if (!bSuccess) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, false);
			}
			return false;
		}
		bSuccess = loadDataCollectorConfiguration();

		if (!bSuccess) {
			if (ProbeUtils.isTraceLoggingEnabled_) {
				TRC_LOGGER
						.exit(LogLevel.DEBUG_MID, CLASS, METHOD, false);
			}
			return false;
		}
		bSuccess = setDataCollectorRuntimeConfiguration();

		if (!bSuccess) {
			if (ProbeUtils.isTraceLoggingEnabled_) {
				TRC_LOGGER
						.exit(LogLevel.DEBUG_MID, CLASS, METHOD, false);
			}
			return false;
		}

		// The CTG filters and the first state table are built only after every earlier step has
		// succeeded.
		loadCtgFilters();

		updateStateTable(true);
		Properties sysProps = System.getProperties();
		TRC_LOGGER
				.log(LogLevel.INFO, CLASS, METHOD,
						"System Properties values after ProbeSystem.setup(): "
								+ sysProps.toString());

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}

		return bSuccess;

	}

	private static boolean loadDataCollectorProperties() {
		final String METHOD = "loadDataCollectorProperties()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		boolean bSuccess = true;
		// Marks a configuration load in progress; stop() clears it.
		restarting = true;

		// Determine the location of the probe home
		// and other essential environment settings.

		welnomexHome = System.getProperty("am.home").trim();
		jvmVersion = System.getProperty("java.version");

		props = new Properties();

		InputStream istream = null;

		// runtimeDirName must already be set by initialize, or trim() fails here.
		String dcPropsFile = runtimeDirName.trim() + File.separator
				+ "datacollector.properties";

		String customDCPropsFile = runtimeDirName.trim() + File.separator
				+ "custom" + File.separator + "datacollector_custom.properties";
		PROBE_CONFIG = dcPropsFile; // Required for writing back out the
									// configuration file.

		try {
			try {
				// Open and process the file containing the
				// Data Collector configuration items.

				istream = new FileInputStream(dcPropsFile);
				props.load(istream);

				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Server specific DC properties file loaded - "
								+ dcPropsFile);

			} catch (FileNotFoundException ex) {
				TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
						"The DataCollector properties file: " + dcPropsFile
								+ " was not found. The Datacollector cannot continue.");
				bSuccess = false;
				// Rethrown so the outer handler also logs the error message; the custom file is
				// then not tried.
				throw ex;
			}

			try {// optional custom props file
				// Keys in the custom file replace keys of the same name from the base file. The
				// stream opened for the base file is closed before it is reassigned here.
				istream.close();
				istream = new FileInputStream(customDCPropsFile);
				props.load(istream);

				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Custom Datacollector properties file loaded - "
								+ customDCPropsFile);
			} catch (FileNotFoundException ex) {
				// Fine, there is no custom config file
			}

		} catch (Throwable e) {
			// Any failure other than a missing custom file ends in false.
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
					"CYND4038E", PROBE_CONFIG);
			bSuccess = false;
		} finally {
			try {
				if (istream != null)
					istream.close();
			} catch (IOException ioe) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ioe);
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}

		return bSuccess;
	}

	private static boolean loadDataCollectorConfiguration() {
		final String METHOD = "loadDataCollectorConfiguration()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		InputStream idFile = null;
		// am.appserver must be set. Its value names the lock taken on z/OS.
		String appserver = System.getProperty("am.appserver").trim();
		int enq_rc = 0;
		boolean bSuccess = true;

		PROBE_ID = runtimeDirName + File.separator + "id";
		FileOutputStream fos = null;

		// Fresh ids are generated up front. They are used whenever the file is missing, holds
		// unusable ids, or cannot be rewritten.
		String preparedControllerID = new UUID().toString();
		String preparedcommandAgentID = new UUID().toString();

		try {
			try {
				if (isZos) {
					// on zOS, we should exclusively lock this file..

					for (int retry = 10; retry > 0; retry--) {
						// Up to 10 attempts, 3 seconds apart, so at most about 30 seconds of
						// waiting. If none returns 0, the file is read anyway and no unlock is
						// done later.
						enq_rc = nativeLockIdFile(appserver);
						TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
								"nativeLockIdFile rc=" + enq_rc);
						if (enq_rc == 0)
							break;

						Thread.sleep(3 * 1000);
					}
				}

				idFile = new FileInputStream(PROBE_ID);

				Properties tmp_p = DirectorySearcher.loadPropsFromFile(idFile);
				controllerID = tmp_p
						.getProperty("probe.probecontroller.octigate_id");
				commandAgentID = tmp_p
						.getProperty("probe.commandagent.octigate_id");

				// Both ids must be present with 36 characters after trimming. If either fails,
				// both are replaced together, so the pair always comes from one source.
				if ((controllerID == null) || (controllerID.trim().length() != 36)
						|| (commandAgentID == null) || (commandAgentID.trim().length() != 36)) {
					/*
					 * corrupted DC .id file, using new ids
					 */
					TRC_LOGGER
							.log(LogLevel.WARN, CLASS, METHOD,
									"Server specific DC ID file " + PROBE_ID + " might be corrupted!!!");
					TRC_LOGGER
							.log(LogLevel.WARN, CLASS, METHOD,
									"A new set of IDs will be used and saved to DC .id file");

					try {
						fos = new FileOutputStream(PROBE_ID);
						controllerID = preparedControllerID;
						commandAgentID = preparedcommandAgentID;
						Properties p = new Properties();
						p.setProperty("probe.probecontroller.octigate_id",
								controllerID);
						p.setProperty("probe.commandagent.octigate_id",
								commandAgentID);
						DirectorySearcher.storeProperties(p, fos, null);
					} catch (Exception e) {
						TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
						// Even when writing the file fails, the new ids are used for this run.
						controllerID = preparedControllerID;
						commandAgentID = preparedcommandAgentID;
					}

				} else {
					// Valid ids are also copied into props, and from there into system properties
					// in the runtime configuration step.
					props.setProperty("probe.probecontroller.octigate_id",
							controllerID);
					props.setProperty("probe.commandagent.octigate_id",
							commandAgentID);

					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"Server specific DC ID file was loaded - "
									+ PROBE_ID);
				}
			}

			catch (FileNotFoundException fnfe) { // We see no "id" File
				try {
					// Creates the runtime directory if needed before the new id file is written.
					File fRuntimeDir = new File(runtimeDirName);
					if (!fRuntimeDir.exists()) {
						fRuntimeDir.mkdirs();
					}

					fos = new FileOutputStream(PROBE_ID);

					controllerID = preparedControllerID;
					commandAgentID = preparedcommandAgentID;

					Properties p = new Properties();
					p.setProperty("probe.probecontroller.octigate_id",
							controllerID);
					p.setProperty("probe.commandagent.octigate_id",
							commandAgentID);

					DirectorySearcher.storeProperties(p, fos, null);

					TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
							"Server specific DC ID file was created - "
									+ PROBE_ID);

					try {
						fos.close();
						// Closes the new file and pauses 3 seconds; any error or interruption here
						// is ignored.
						Thread.sleep(3000);
					} catch (Exception x) {
					}

				} catch (Exception e) {
					TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
				}
			}

			catch (Throwable throwable) {
				// Any other failure, such as a native lock error or a read error, makes the step
				// fail.
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, throwable);
				MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
						"CYND4038E", PROBE_ID);
				bSuccess = false;
			}

		} finally {
			try {
				if (idFile != null)
					idFile.close();
			} catch (IOException ioe) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ioe);
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException ioe) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ioe);
			}
		}
		// Unlocks only when the lock was obtained. Off z/OS enq_rc stays 0, but the isZos test
		// prevents the call.
		if ((isZos) && (enq_rc == 0))
			nativeUnlockIdFile(appserver);

		TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "ProbeController ID is "
				+ controllerID);
		TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "CommandAgent ID is "
				+ commandAgentID);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}

		return bSuccess;
	}

	private static void loadCtgFilters() {
		final String METHOD = "loadCtgFilters()";
		final String CTG_FILTER_PROPERTY = "am.ctg.filter";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		String defaultCtgFilterFile = runtimeDirName.trim() + File.separator
				+ "custom" + File.separator
				+ "ctg.filters";
		// The am.ctg.filter system property, when set, replaces the default file in the custom
		// subdirectory of the runtime directory.
		String ctgFilterFile = System.getProperty(CTG_FILTER_PROPERTY,
				defaultCtgFilterFile);
		// Replaces any earlier filter object, so a repeated setup rereads the file.
		ctgFilters = new CtgFilter(ctgFilterFile);
	}

	private static boolean setDataCollectorRuntimeConfiguration() {
		final String METHOD = "setDataCollectorRuntimeConfiguration()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		boolean bSuccess = true;

		// Update the System properties with the configuration
		// information and a few other required values.

		try {

			// Every configuration key, including those from the custom file, becomes a system
			// property and overwrites any value of the same name.
			Enumeration pnEnum = props.propertyNames();

			while (pnEnum.hasMoreElements()) {
				String name = (String) pnEnum.nextElement();
				System.setProperty(name, props.getProperty(name));
			}

			ProbeUtils.setSecureFilter();
			setUserId();

			// Determine other configurable items.

			probeStdout = System.getProperty("am.probe.stdout");

			String useSecurityMgr = System.getProperty("use.security.mgr");

			// Defaults use.security.mgr to false only when neither the command line nor the
			// properties set it.
			if (useSecurityMgr == null)
				System.setProperty("use.security.mgr", "false");

			bindingAddr = props.getProperty("probe.binding.address", null);

			// getProperty returns the default only for a missing key. The check below also catches
			// a key that is present with an empty value.
			commandAgentRMIPortRange = props.getProperty("probe.rmi.port",
					"8200-8299");

			if (commandAgentRMIPortRange == null
					|| commandAgentRMIPortRange.length() == 0) { // Set to
				// default
				commandAgentRMIPortRange = "8200-8299";

				TRC_LOGGER
						.log(LogLevel.INFO, CLASS, METHOD,
								"Command Agent RMI port (probe.rmi.port) not specified; using default of 8200-8299");

			} else {
				TRC_LOGGER
						.log(LogLevel.INFO, CLASS, METHOD,
								"Command Agent RMI port (probe.rmi.port) being used is: "
										+ commandAgentRMIPortRange);
			}

			// The controller and the command agent use separate port ranges

			controllerRMIPortRange = props.getProperty(
					"probe.controller.rmi.port", "8300-8399");

			// Same empty-value handling for the controller range, with 8300-8399 as its default.
			if (controllerRMIPortRange == null
					|| controllerRMIPortRange.length() == 0) {
				// Set to default
				controllerRMIPortRange = "8300-8399";

				TRC_LOGGER
						.log(LogLevel.INFO, CLASS, METHOD,
								"Controller RMI Port (probe.controller.rmi.port) not specified; using default of 8300-8399");
			} else {
				TRC_LOGGER
						.log(LogLevel.INFO, CLASS, METHOD,
								"Controller RMI Port (probe.controller.rmi.port) being used is: "
										+ controllerRMIPortRange);

			}

			// Now determine the proxy server host and port.
			proxyHostName = props.getProperty("proxy.host");
			// Missing or unparsable values fall back to the given defaults through
			// getIntegerProperty.
			proxyPort = getIntegerProperty("proxy.port", 0);

			classHashSize = getIntegerProperty(
					"internal.probe.class.hashsize", 1);

			methodHashSize = getIntegerProperty("internal.probe.hashsize", 8423); // 8423
			// is
			// a
			// prime
			// number

			publishFrequency = getIntegerProperty(
					"internal.probe.publishing.frequency", 2000);

			eventQueueSizeLimit = getIntegerProperty(
					"internal.probe.event.queue.size.limit", 10000);

			wakeupQueueLength = getIntegerProperty(
					"internal.probe.event.wakeup.queuelength", 499);

			eventPacketSize = getIntegerProperty(
					"internal.probe.event.packet.size", 5000);

			// Read as an int and widened into the long field.
			psRetryFrequency = getIntegerProperty(
					"internal.probe.ps.retry.frequency", 5000);

			try {
				// An unknown proxy host is logged as a warning and leaves the proxy disabled.
				proxyHost = InetAddress.getByName(proxyHostName);
			} catch (UnknownHostException e) {
				TRC_LOGGER.exception(LogLevel.WARN, CLASS, METHOD, e);
				MSG_LOGGER.message(LogLevel.WARN, CLASS, METHOD,
						"CYND4037W", proxyHostName);
				proxyHost = null;
			}

			/*
			 * Set global startTime variable
			 */
			startTime = new Date();

			String versionDir = welnomexHome + "/etc/";

			try {
				// A version load failure is logged and leaves probeVersion null; setup continues.
				probeVersion = new ProbeVersion(versionDir);
			} catch (VersionException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
						"CYND4039E");
			}

		} catch (Throwable e) {
			// Errors here are only logged. bSuccess stays true, so setup continues.
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
		}

		// Runs after the try whatever happened in it, and needs the native library. Example:
		// controller id X and process id 4711 give X.4711.
		ProbeSystem.processId = ProbeSystem.getProcessId();
		ProbeSystem.controllerID += "." + ProbeSystem.processId;
		ProbeSystem.commandAgentID += "." + ProbeSystem.processId;
		// All nine lookups share one try, so the first missing class leaves it and all later ones
		// in the list null.
		try {
			servlet = Class.forName("javax.servlet.Servlet");
			http = Class.forName("javax.servlet.http.HttpServlet");
			jsp = Class.forName("javax.servlet.jsp.HttpJspPage");
			object = Class.forName("java.lang.Object");
			clazz = Class.forName("java.lang.Class");
			string = Class.forName("java.lang.String");
			session = Class.forName("javax.ejb.SessionBean");
			entity = Class.forName("javax.ejb.EntityBean");
			corba = Class.forName("javax.rmi.CORBA.Tie");
		} catch (Exception e) {
		}

		// Each vendor driver class is tried on its own; its absence only clears a flag in
		// getProbeInfo.
		try { // Try to get SQL classes.
			oraclestatement = Class.forName("oracle.jdbc.driver.OracleStatement");
		} catch (Exception e) {
		}

		try { // Try to get SQL classes.
			db2statement = Class.forName("COM.ibm.db2.jdbc.app.DB2PreparedStatement");
		} catch (Exception e) {
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bSuccess));
		}

		return (bSuccess);
	}

	/**
	 * Loads the native library and notifies the custom service start.
	 */
	private static synchronized boolean loadLibrary(Properties props) {
		final String METHOD = "loadLibrary(Properties props)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		boolean flag;

		// Load the native library
		loadAMLibrary(props);

		// The boolean returned by loadAMLibrary is not used; the libraryLoaded field it sets
		// decides instead.
		if (libraryLoaded == false) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, false);
			}
			return false;
		}
		// am.enabled is set before the custom-service notification, and that notification decides
		// the result.
		System.setProperty("am.enabled", "true");
		flag = ProbeUtils.notifyCustomServiceStart();
		if (flag) {
			MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
					"CYND4041I");
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, true);
			}
			return true;
		}
		MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
				"CYND4042E");
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, false);
		}
		return false;
	}

	/**
	 * Loads the AM native library once.
	 */
	public static synchronized boolean loadAMLibrary(Properties props)
			throws SecurityException, UnsatisfiedLinkError {
		final String METHOD = "loadAMLibrary(Properties props)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		String defaultAMDLLName = getDefaultAMDLLName();

		// The name only labels the messages and the state table. The load itself is done by Base
		// and does not receive it.
		libraryName = props.getProperty("toolkit.native.library.name",
				defaultAMDLLName);
		// After a success, later calls return true at once; after a failure, each call tries
		// again.
		if (!libraryLoaded) {
			try {

				if (Base.getInstance().loadNativeLibrary()) {
					libraryLoaded = true;
					MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
							"CYND4047I", libraryName);
				}
			} catch (Throwable e) {

				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
						"CYND4040E", libraryName);
			}
		}

		return libraryLoaded;
	}

	/** Return master probe information so the caller can display it */
	public static ProbeInfo getProbeInfo() {
		final String METHOD = "getProbeInfo";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		ProbeInfo info = new ProbeInfo();

		info.setProbeConfigFileName(PROBE_CONFIG);
		info.setProbeIdFileName(PROBE_ID);
		info.setProbeLibraryName(libraryName);
		info.setWelnomexHome(welnomexHome);
		info.setControllerStartTime(startTime);
		info.setCommandAgentId(commandAgentID);
		info.setCommandAgentPort(commandAgentRMIPort);
		info.setCommandAgentPortRange(commandAgentRMIPortRange);
		info.setControllerId(controllerID);
		info.setControllerPort(controllerRMIPort);
		info.setControllerPortRange(controllerRMIPortRange);
		info.setClassHashSize(classHashSize);
		info.setMethodHashSize(methodHashSize);
		info.setPublishFrequency(publishFrequency);
		info.setEventQueueSizeLimit(eventQueueSizeLimit);
		info.setEventPacketSize(eventPacketSize);
		info.setPsRetryFrequency(psRetryFrequency);
		info.setWakeupQueueLength(wakeupQueueLength);
		info.setOracleDriver(oraclestatement != null ? true : false);
		info.setDB2Driver(db2statement != null ? true : false);
		info.setNumberOfCpu(numberOfCPUs);
		info.setNumberOfCpuOnline(numberOnline);
		info.setCpuSpeed(getCPUSpeedNative());
		info.setCpuType(cpuType);
		info.setTotalMemory(totalMemory);
		info.setProcessId(processId);
		info.setServerName(appServerName);
		info.setAdminServerName(adminServerName);
		info.setProductName(getAppServerProductName());
		info.setProductVersion(getAppServerProductVersion());
		info.setProductEdition(getAppServerProductEdition());
		info.setIncludeExcludeList(include_list, exclude_list);
		info.setProbeEnabled(probe_enabled);
		// Reports mod_level once it is set, otherwise probeLevel. For example, mod_level -1 with
		// probeLevel 2 reports 2.
		info
				.setProbeLevel(mod_level == -1 ? probeLevel
						: mod_level);
		info.setKernelCodeBase(System.getProperty("kernel.codebase"));
		info.setConnectedKernel(System.getProperty("kernel.rfs.address"));
		info.setSecurityPolicyFileLocation(System
				.getProperty("java.security.policy"));
		info.setProbeStartTime(probeStartTime);
		info.setProbePlatform(platform);
		String host_addr = null;
		// Uses java.rmi.server.hostname when set, else the local host, and any lookup failure
		// reports 0.0.0.0. Unlike updateStateTable, am.socket.exportip is not consulted.
		String rmi_binding_addr = System.getProperty("java.rmi.server.hostname");
		try {
			if (rmi_binding_addr != null && rmi_binding_addr.length() > 0) {
				host_addr = java.net.InetAddress.getByName(rmi_binding_addr)
						.getHostAddress();
			} else {
				host_addr = java.net.InetAddress.getLocalHost().getHostAddress();
			}
		} catch (Exception e) {
			host_addr = "0.0.0.0"; //$NON-NLS-1$
		}
		info.setProbeIPAddress(host_addr);
		info.setProbeConfigured(probeConfigured);
		info.setVersionInfo(probeVersion);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, info);
		}
		return (info);
	}

	/**
	 * Cache the probe state in a hashtable for access by the command agent.
	 * Only the dynamic values are refreshed once the table is initialized.
	 */
	public static void updateStateTable() {
		updateStateTable(false);
	}

	/**
	 * Update the properties in the table.
	 * 
	 * @param forceall
	 *            If true, refresh all values in the table, if false, only
	 *            refresh the dynamic values once the table is initialized.
	 */
	public static synchronized void updateStateTable(boolean forceall) {
		final String METHOD = "updateStateTable";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					forceall));
		}
		// Static values are rebuilt on the first call or when forced. The entries after this block
		// are rewritten on every call.
		if ((stateTblInitialized_ == false) || forceall) {
			// A native call, so the library must be loaded before the first refresh.
			String[] argv = ProbeSystem.getArgumentVector();

			JREInfoImpl jre = new JREInfoImpl(System.getProperties(), argv);
			String modfilename = ProbeSystem.getContextFileName();

			String autoConfigDC = System
					.getProperty("dc.autoconfigure");
			String configName = System
					.getProperty("dc.autoconfigure.configname");

			if (autoConfigDC != null) {
				stateTbl_.put("dc.autoconfigure", autoConfigDC);
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Autoconfigure DC option("
								+ "dc.autoconfigure"
								+ ") is set to: " + autoConfigDC);
			}

			if (configName != null) {
				stateTbl_.put("dc.autoconfigure.configname",
						configName);
				TRC_LOGGER
						.log(
								LogLevel.INFO,
								CLASS,
								METHOD,
								"Autoconfigure DC CONFIG option("
										+ "dc.autoconfigure.configname"
										+ ") is set to: " + configName);
			}

			stateTbl_.put("MIN_HEAP", (new StringBuffer(""))
					.append(jre.getMinimumHeapSize()).toString());
			stateTbl_.put("MAX_HEAP", (new StringBuffer(""))
					.append(jre.getMaximumHeapSize()).toString());
			// Stores the short platform name from getPlatform, not the numeric code.
			stateTbl_.put("PLATFORM", ("" + getPlatform()));
			stateTbl_.put("PROBE_VERSION", "" + probeVersion);

			String tempFullDCVersion = "";
			// Without a version object DCVERSION is empty; otherwise release, PTF and patch are
			// joined without separators.
			if (probeVersion != null) {
				tempFullDCVersion = "" + probeVersion.getReleaseVersion()
						+ probeVersion.getPTFVersion()
						+ probeVersion.getPatchLevel();
			}
			// Now save the full DC version in the stateTbl
			stateTbl_.put("DCVERSION", "" + tempFullDCVersion);

			stateTbl_.put("PROBE_CONFIG_FILE",
					(PROBE_CONFIG == null) ? "" : PROBE_CONFIG);
			stateTbl_.put("PROBE_ID_FILE", (PROBE_ID == null) ? "" : PROBE_ID);
			stateTbl_.put("MOD_FILE", (modfilename == null) ? "" : modfilename);
			stateTbl_.put("CORE_LOG_FILE", (corelogfile == null) ? ""
					: corelogfile);
			stateTbl_.put("LIB_NAME", (libraryName == null) ? "" : libraryName);
			stateTbl_.put("WELNOMEX_HOME", (welnomexHome == null) ? "" : welnomexHome);
			stateTbl_.put("PROBE_STDOUT", (probeStdout == null) ? ""
					: probeStdout);
			stateTbl_
					.put("BIND_ADDRESS", (bindingAddr == null) ? "" : bindingAddr);
			stateTbl_.put("CONTROLLER_START_TIME", startTime);
			stateTbl_.put("LIB_LOADED", (new StringBuffer("")).append(
					libraryLoaded).toString());
			stateTbl_.put("PROBE_START_TIME", probeStartTime);
			stateTbl_.put("PROBE_INITIALIZED", (new StringBuffer(""))
					.append(initialized).toString());
			stateTbl_.put("PROBE_ID", (commandAgentID == null) ? ""
					: commandAgentID);

			stateTbl_.put("PROBE_PORT_RANGE",
					(commandAgentRMIPortRange == null) ? ""
							: commandAgentRMIPortRange);
			stateTbl_.put("PROBE_RMI_PORT", "" + commandAgentRMIPort);

			stateTbl_.put("CONTROLLER_ID", (controllerID == null) ? ""
					: controllerID);
			// A null controller range is published as 0, not as an empty string.
			stateTbl_.put("CONTROLLER_PORT_RANGE",
					(controllerRMIPortRange == null) ? "0"
							: controllerRMIPortRange);
			stateTbl_.put("CONTROLLER_RMI_PORT", "" + controllerRMIPort);

			stateTbl_.put("CLASS_HASH_SIZE", "" + classHashSize);
			stateTbl_.put("METHOD_HASH_SIZE", "" + methodHashSize);
			stateTbl_.put("PUBLISH_FREQ", "" + publishFrequency);
			stateTbl_.put("EVENT_QUEUE_SIZE", "" + eventQueueSizeLimit);
			stateTbl_.put("EVENT_PACKET_SIZE", "" + eventPacketSize);
			stateTbl_.put("PUBLISH_RETRY_FREQ", "" + psRetryFrequency);
			stateTbl_.put("WAKEUP_QUEUE_SIZE", "" + wakeupQueueLength);
			stateTbl_.put("NUMBER_OF_CPUS", "" + numberOfCPUs);
			stateTbl_.put("CPUS_ONLINE", "" + numberOnline);
			// Calls into the native library on every full refresh.
			stateTbl_.put("CPU_SPEED", "" + getCPUSpeedNative());
			stateTbl_.put("CPU_TYPE", "" + cpuType);
			stateTbl_.put("TOTAL_MEMORY", ""+totalMemory)	;
			stateTbl_.put("PROCESS_ID", "" + processId);
			stateTbl_.put("APPSERVER_NAME", (appServerName == null) ? ""
					: appServerName);
			stateTbl_.put("ADMIN_SERVER_NAME", (adminServerName == null) ? ""
					: adminServerName);
			stateTbl_.put("ADMIN_SERVER_PORT", "" + adminServerPort);
			stateTbl_.put("PROXY_HOST_NAME", (proxyHostName == null) ? ""
					: proxyHostName);
			stateTbl_.put("PROXY_PORT", "" + proxyPort);

			stateTbl_.put("ITCAMDC_HOME", (itcamDCHome == null) ? "" : itcamDCHome);
			stateTbl_.put("RUNTIME_DIR_NAME", (runtimeDirName == null) ? ""
					: runtimeDirName);

			String host_addr = "";
			String rmi_binding_addr = System.getProperty("java.rmi.server.hostname");
			// Falls back to am.socket.exportip and then to the local host address; any failure
			// gives 0.0.0.0.
			if (rmi_binding_addr == null) {
				rmi_binding_addr = System.getProperty("am.socket.exportip");
			}	
			try {
				if (rmi_binding_addr != null && rmi_binding_addr.length() > 0) {
					host_addr = java.net.InetAddress.getByName(rmi_binding_addr)
							.getHostAddress();
				} else {
					host_addr = java.net.InetAddress.getLocalHost().getHostAddress();
				}
			} catch (Exception e) {
				host_addr = "0.0.0.0"; //$NON-NLS-1$
			}

			stateTbl_.put("IP_ADDRESS", host_addr);			
			stateTbl_.put("KERNEL_CODEBASE", System.getProperty("kernel.codebase",""));
			stateTbl_.put("KERNEL_RFS_ADDRESS", System.getProperty("kernel.rfs.address",""));
			stateTbl_.put("SECURITY_POLICY_FILE", System.getProperty("java.security.policy",""));

			if (probeVersion != null) { // version info, in case it's null
				stateTbl_.put("PTF_VERSION",
						probeVersion.getPTFVersion() == null ? "" : probeVersion
								.getPTFVersion());
				stateTbl_.put("PATCH_LEVEL",
						probeVersion.getPatchLevel() == null ? "" : probeVersion
								.getPatchLevel());
				stateTbl_.put("RELEASE_LEVEL",
						probeVersion.getReleaseVersion() == null ? ""
								: probeVersion.getReleaseVersion());
			} else {
				stateTbl_.put("PTF_VERSION", "");
				stateTbl_.put("PATCH_LEVEL", "");
				stateTbl_.put("RELEASE_LEVEL", "");
			}

			// Collect the product name, version and edition
			if (appServer != null) {
				stateTbl_.put("PRODUCT_NAME", appServer.getProductName());
				stateTbl_.put("PRODUCT_VERSION", appServer.getProductVersion());
				stateTbl_.put("PRODUCT_EDITION", appServer.getProductEdition());
				stateTbl_.put("APPS_PLATFORM", appServer.getAppServerPlatform());
			} else {
				stateTbl_.put("PRODUCT_NAME", "");
				stateTbl_.put("PRODUCT_VERSION", "");
				stateTbl_.put("PRODUCT_EDITION", "");
				stateTbl_.put("APPS_PLATFORM", "");
			}

			stateTbl_.put("CONFIG_USER", (new StringBuffer("")).append(
					System.getProperty("config.user", "welnomex")).toString());

			// DC_DETAIL is a nested table, not a string, so getStateTable(String) cannot return
			// it; read it through getStateTable().
			Hashtable ht = new Properties();

			// The flag depends on the java.vendor and java.vm.name prefixes and on whether os.name
			// starts with OS/400.
			if (System.getProperty("java.vendor").startsWith("IBM")
					&& !System.getProperty("os.name").startsWith("OS/400")) {
				ht.put("ISMDD4J", "1");
			} else if (System.getProperty("os.name").startsWith("OS/400")
					&& System.getProperty("java.vm.name").startsWith("IBM")) {
				ht.put("ISMDD4J", "1");
			} else {
				ht.put("ISMDD4J", "0");
			}
			
			if ((ProbeUtils.isTTAPIEnabled) && (ProbeUtils.ttapiInterface != null))
				ht.put("ISTTAPI", "1");
			else
				ht.put("ISTTAPI", "0");

			stateTbl_.put("DC_DETAIL", ht);

			// Marked only after every static entry is in place.
			stateTblInitialized_ = true;
		} // End (stateTblInitialized_ == false)

		// Some values may be updated dynamically.
		// These are placed in the hashtable regardless of whether or not
		// they may have changed since we don't know unless we check
		// each time the value is requested.

		stateTbl_.put("PROBE_RMI_PORT", "" + commandAgentRMIPort);
		stateTbl_.put("CONTROLLER_RMI_PORT", "" + controllerRMIPort);
		stateTbl_.put("PRODUCT_MODE", "" + getProductMode());
		stateTbl_.put("PROBE_LEVEL", "" + probeLevel);
		stateTbl_.put("SYSTEM_DEFAULT_MOD_LEVEL", "" + systemDefaultMODLevel);
		stateTbl_.put("DEFAULT_MOD_LEVEL", "" + atSystemDefaultMODLevel);
		stateTbl_
				.put("SUPPRESS_L3_COLLECTION", "" + suppressL3Collection);
		stateTbl_.put("SUPPRESS_GCEVENT_COLLECTION", ""
				+ suppressGCEventCollection);

		// Now save the sampling rates and default sampling rate flag in the
		// stateTbl
		if (probeSamplingRates != null) {
			// Sampling rates are stored as int[] and the start times as Date. These keys too must
			// be read through getStateTable() rather than the String variant.
			stateTbl_.put("PROBE_SAMPLING_RATES", probeSamplingRates);
		}
		stateTbl_.put("USE_DEFAULT_SAMPLING_RATE", "" + useSystemDefaultSamplingRate);
		if (systemDefaultSampRates != null) {
			stateTbl_.put("SYSTEM_SAMPLING_RATE", systemDefaultSampRates);
		}

		stateTbl_.put("INCLUDE_LIST", (include_list == null) ? "" : include_list);
		stateTbl_.put("EXCLUDE_LIST", (exclude_list == null) ? "" : exclude_list);
		stateTbl_.put("MQ_EXCLUDE_OVERRIDE_LIST", (mq_include_list == null) ? ""
				: mq_include_list);
		stateTbl_.put("MQ_EXCLUDE_LIST", (mq_exclude_list == null) ? ""
				: mq_exclude_list);
		stateTbl_.put("PROBE_ENABLED", "" + probe_enabled);
		stateTbl_.put("MOD_LEVEL", "" + mod_level);

		stateTbl_.put("PROBE_CONFIGURED", (new StringBuffer("")).append(
				probeConfigured).toString());

		stateTbl_.put("RESTARTING", (new StringBuffer("")).append(restarting)
				.toString());

		// Optional settings appear only once set. No key is ever removed here, so a later null
		// keeps the last published value.
		if (requestMaskL1 != null) {
			stateTbl_.put("REQUEST_TYPE_MASK_L1", requestMaskL1);
		}
		if (requestMaskL2 != null) {
			stateTbl_.put("REQUEST_TYPE_MASK_L2", requestMaskL2);
		}
		if (requestMaskL3 != null) {
			stateTbl_.put("REQUEST_TYPE_MASK_L3", requestMaskL3);
		}

		if (includeTranName != null) {
			stateTbl_.put("INCLUDE_TRAN_NAME", includeTranName);
		}
		if (excludeLowCpu != null) {
			stateTbl_.put("EXCLUDE_LOW_CPU", excludeLowCpu);
		}
		if (excludeLowRespTime != null) {
			stateTbl_.put("EXCLUDE_LOW_RESP_TIME", excludeLowRespTime);
		}
		if (excludeMethodElapseTime != null) {
			stateTbl_.put("EXCLUDE_METHOD_ELAPSE_TIME",
					excludeMethodElapseTime);
		}
		if (maxMethodRecPerReq != null) {
			stateTbl_.put("MAX_METHOD_RECORD_PER_REQUEST",
					maxMethodRecPerReq);
		}

		if (instrumentInclude != null) {
			stateTbl_.put("INSTRUMENT_INCLUDE_LIST", instrumentInclude);
		}

		if (instrumentExclude != null) {
			stateTbl_.put("INSTRUMENT_EXCLUDE_LIST", instrumentExclude);
		}

		if (veHost != null) {
			stateTbl_.put("VE_HOST", veHost);
		}

		if (vePort != null) {
			stateTbl_.put("VE_PORT", vePort);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	/** Allow some other class to update a value in the table */
	public static synchronized void updateStateTable(String name, Object val) {
		final String METHOD = "updateStateTable";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, name, val);
		}

		// Null names or values are ignored. Date and int[] values are stored as they are; anything
		// else becomes its string form, so an Integer 5 is stored as the text 5.
		if ((name != null) && (val != null)) {
			if ((val instanceof Date) || (val instanceof int[])) {
				stateTbl_.put(name, val);
			} else {
				stateTbl_.put(name, (new StringBuffer("")).append(val)
						.toString());
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	/** Access to the hashtable is done via this method */
	public static synchronized Hashtable getStateTable() {
		final String METHOD = "getStateTable";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, stateTbl_);
		}
		// Returns the live table, not a copy, so a change made by one caller is seen by every
		// other reader.
		return (stateTbl_);
	}

	/** Specific value from state table returned via a get to the hashtable */
	public static synchronized String getStateTable(String name) {
		final String METHOD = "getStateTable(String name)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, name);
		}
		// The cast expects a string entry. Keys holding a Date, an int[] or a Hashtable throw
		// ClassCastException, and a missing key returns null.
		String value = (String) stateTbl_.get(name);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, value);
		}
		return value;
	}

	/**
	 * Return the short platform name.
	 * 
	 * @return platform name
	 */
	public static String getPlatform() {
		final String METHOD = "getPlatform";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		String platformOSName = System.getProperty("os.name");
		// Returned for any os.name not matched below; os.name must not be null.
		String platformShortName = "UNKNOWN";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, CLASS, METHOD,
					"System os.name: " + platformOSName
							+ " Native probe platformID: "
							+ platform);
		}

		// The exact Windows NT test must come first, because the substring test below would also
		// match it. Example: Windows 2003 gives NT2000.
		if (platformOSName.equalsIgnoreCase("Windows NT")) {
			platformShortName = "NT";
		} else if (platformOSName.toUpperCase().indexOf("WINDOWS") != -1) {
			platformShortName = "NT2000";
		} else if (platformOSName.equalsIgnoreCase("Linux")) {
			// On Linux the native platform code picks the name; codes other than 6, 8 and 9 give
			// LINUX.
			switch (platform) {
			case 6:
				platformShortName = "PPCLINUX";
				break;
			case 8:
				platformShortName = "ZLINUX";
				break;
			case 9:
				platformShortName = "x386LINUX";
				break;

			default:
				platformShortName = "LINUX";
				break;
			}
		} else if (platformOSName.equalsIgnoreCase("Solaris")) {
			platformShortName = "SOLARIS";
		} else if (platformOSName.equalsIgnoreCase("SunOS")) {
			platformShortName = "SUNOS";
		} else if (platformOSName.equalsIgnoreCase("AIX")) {
			platformShortName = "AIX";
		} else if (platformOSName.equalsIgnoreCase("HP-UX")) {
			platformShortName = "HPUX";
		} else if (platformOSName.equalsIgnoreCase("z/OS")) {
			platformShortName = "ZOS";
		} else if (platformOSName.equalsIgnoreCase("OS390")) {
			platformShortName = "OS390";
		} else if (platformOSName.equalsIgnoreCase("OS/400")) {
			platformShortName = "OS400";
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD,
					platformShortName);
		}
		return platformShortName;
	}

	/** Set the include and exclude lists used by the request interceptors */
	public static synchronized void setIncludeExcludeList(String includeList, String excludeList) {
		final String METHOD = "setIncludeExcludeList";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, CLASS, METHOD,
					"IncludeList: " + includeList);
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, CLASS, METHOD,
					"ExcludeList: " + excludeList);
		}

		// Null lists stay null in the fields but are published as empty strings.
		ProbeSystem.include_list = includeList;
		ProbeSystem.exclude_list = excludeList;

		updateStateTable("EXCLUDE_LIST", (exclude_list == null) ? ""
				: exclude_list);
		updateStateTable("INCLUDE_LIST", (include_list == null) ? ""
				: include_list);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, null);
		}
	}

	public static synchronized void setMQIncludeExcludeList(String includeList, String excludeList) {
		// Stores and publishes both lists, then copies them to ProbeUtils, which keeps its own
		// static copies.
		mq_include_list = includeList;
		mq_exclude_list = excludeList;
		updateStateTable("MQ_EXCLUDE_LIST", (mq_exclude_list == null) ? ""
				: mq_exclude_list);
		updateStateTable("MQ_INCLUDE_LIST", (mq_include_list == null) ? ""
				: mq_include_list);
		// Propagate change to Statics in ProbeUtils
		ProbeUtils.setMQIncludeExcludeLists(mq_include_list, mq_exclude_list);
	}

	/** Set the flag indicating MQ is installed and available for probing */
	public static synchronized void setMQEnabled(boolean flag) {
		final String METHOD = "setMQEnabled";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					flag));
		}
		// Only stored here and passed to ProbeUtils; nothing is published in the state table.
		mqEnabled_ = flag;
		ProbeUtils.setMQEnabled(flag);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	/** Implement the probe on or off logic */
	public static synchronized void setProbeEnabled(boolean bEnabled) {
		final String METHOD = "setProbeEnabled";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bEnabled));
		}

		if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
			if (bEnabled) {
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Setting Java-side probe to enabled state");
			} else {
				TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,
						"Setting Java-side probe to disabled state");
			}
		}
		// The field, ProbeUtils and the table are updated in that order, all under the class lock.
		ProbeSystem.probe_enabled = bEnabled;
		ProbeUtils.setProbeEnabled(bEnabled);
		ProbeSystem.updateStateTable("PROBE_ENABLED",
				(new StringBuffer("")).append(ProbeSystem.probe_enabled)
						.toString());

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	private static void setUserId() {

		final String METHOD = "setUserId";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		String src = System
				.getProperty("com.welnomex.mapper.http.userid.source");

		String attName = System
				.getProperty("com.welnomex.mapper.http.userid.attributename");

		String appPlat = System.getProperty("appserver.platform");

		boolean isWL6 = false;

		// Only the exact platform value wls6, in any letter case, sets the flag.
		if (appPlat != null && appPlat.equalsIgnoreCase("wls6")) {
			isWL6 = true;
		}

		// Either property may be null; ProbeUtils receives them as they were read.
		ProbeUtils.setUserId(src, attName, isWL6);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);

		}

	}

	public static synchronized void setProbeConfigured(boolean bProbeIsConfigured) {
		final String METHOD = "setProbeConfigured";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, new Boolean(
					bProbeIsConfigured));
		}

		probeConfigured = bProbeIsConfigured;
		updateStateTable("PROBE_CONFIGURED", (new StringBuffer("")).append(
				probeConfigured).toString());

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

	}

	private static synchronized void setInternalProbeReqSamplingRates(
			int[] levels, boolean useSystemDefault) {
		final String METHOD = "setInternalProbeReqSamplingRates(int[] levels, boolean useSystemDefault)";

		// Save the sampling rate and the default sampling rate flag in the
		// Java state
		setProbeReqSamplingRates(levels);
		// The rates and the flag are stored before the length check. An array of the wrong size is
		// therefore still kept as the probe rates, and only the event agent call is skipped.
		setDefaultReqSamplingRate(useSystemDefault);

		// Indexes 0..2 carry the per-level rates, and index 3 carries the rate actually applied.
		int[] actLevels = new int[4];

		// Three values get 200 as the fourth, and four values are copied as they are. Any other
		// count, or null, returns after a warning.
		if ((levels == null) || (levels.length != 3)) {
			if ((levels == null) || (levels.length != 4)) {
				// Error condition. We should have three or four values -- no
				// more, no less
				TRC_LOGGER
						.log(LogLevel.WARN, CLASS, METHOD,
								"The numer of probe sampling levels is not proper. Ignoring setting sampling rates");
				return;
			} else { // use all four given levels
				actLevels[0] = levels[0];
				actLevels[1] = levels[1];
				actLevels[2] = levels[2];
				actLevels[3] = levels[3];
			}
		} else { // use the three given levels and the default
			// for the fourth level
			actLevels[0] = levels[0];
			actLevels[1] = levels[1];
			actLevels[2] = levels[2];
			actLevels[3] = 200; // default
		}

		// If we are instructed to use the system defaults, then we must set
		// the new sampling rate based on the currently defined MOD Level,
		// after checking its range.
		if (useSystemDefault) {
			// Applies only with the default flag: the current level selects the system default
			// rate. Example: mod_level 1002 gives native level 2, so actLevels[3] is
			// systemDefaultSampRates[1]. With mod_level -1 the fourth value stays as set above.
			int currMODLevel = ProbeSystem.getNativeMODLevel(ProbeSystem
					.getModLevel());

			if ((currMODLevel >= 1) && (currMODLevel <= 3)) {
				// valid sampling level. Assign it
				actLevels[3] = ProbeSystem.systemDefaultSampRates[currMODLevel - 1];
			}
		}

		// Rates are logged divided by 100 with integer division, so 250 shows as 2.
		MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
				"CYND4043I", new Object[] { new Integer(actLevels[3] / 100),
						new Integer(actLevels[0] / 100),
						new Integer(actLevels[1] / 100),
						new Integer(actLevels[2] / 100),
						new Boolean(useSystemDefault) });
		int actDef = 0;
		if (useSystemDefault) {
			actDef = 1;
		}


		// Looks the event agent up on demand. If none is registered, the rates are kept only in
		// this class.
		getEventAgent();
		if (eventAgent != null)
			eventAgent.setSamplingRates(actLevels, actDef);
	}

	/** Set the request sampling rate and the flag for default sampling rate */
	public static synchronized void setProbeReqSamplingRates(int[] levels,
			boolean useSystemDefault) {
		final String METHOD = "setProbeReqSamplingRates";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD,
					new Boolean(useSystemDefault));
		}

		boolean oldSystemDefault = ProbeSystem.useDefaultSystemReqSamplingRate();
		int[] prevLevels = ProbeSystem.getProbeReqSamplingRates();
		boolean changed = false;
		// A change in either the flag or the rates is enough to apply them again.
		if (oldSystemDefault != useSystemDefault) {
			changed = true;
		}
		// Compares element by element against the previous rates. A null array or a different
		// length counts as a change.
		if (!changed) {
			changed = !Arrays.equals(prevLevels, levels);
		}

		// No change in settings, return
		if (!changed) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
			}
			return;
		}

		setInternalProbeReqSamplingRates(levels, useSystemDefault);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}
	}

	/**
	 * Save the system default sampling rates. Then if the probe rates are
	 * supposed to correspond to the default system rates, take immediate action
	 * to assume the new system default sampling rates.
	 */
	public static synchronized void setSystemReqSamplingRates(int[] levels) {
		// levels must have at least as many entries as the current defaults, because the loop
		// indexes it by their length. Example: old 200,200,200 against new 200,500,200 stops at
		// index 1.
		int[] prevSysLevels = ProbeSystem.systemDefaultSampRates;
		boolean changed = false;

		// Compare with the current system default sampling values
		for (int i = 0; i < ProbeSystem.systemDefaultSampRates.length; i++) {
			if (ProbeSystem.systemDefaultSampRates[i] != levels[i]) {
				changed = true;
				break;
			}
		}

		// No change in settings, return
		if (!changed) {
			return; // No need to update context and other settings
		}

		// Change in sample rate setting
		ProbeSystem.systemDefaultSampRates = levels;

		// The new array is kept by reference and published under SYSTEM_SAMPLING_RATE.
		if (ProbeSystem.systemDefaultSampRates != null) {
			ProbeSystem.stateTbl_.put("SYSTEM_SAMPLING_RATE",
					ProbeSystem.systemDefaultSampRates);
		}

		if (ProbeSystem.useSystemDefaultSamplingRate) {

			// Obtain current MOD Level ..
			int currMODLevel = ProbeSystem.getNativeMODLevel(ProbeSystem
					.getModLevel());

			// Probe rates are reapplied only if the default for the current level changed.
			// Continuing the example at level 1002, entry 1 went from 200 to 500, so the event
			// agent gets 500 as the applied rate. A change at another index alone would not
			// trigger this.
			if ((currMODLevel >= 1)
					&& (currMODLevel <= 3)
					&& (ProbeSystem.systemDefaultSampRates[currMODLevel - 1] != prevSysLevels[currMODLevel - 1])) {
				// If the prev and current system default rate differs for the
				// current level, then we must assume the new default settings
				ProbeSystem.setInternalProbeReqSamplingRates(
						ProbeSystem.getProbeReqSamplingRates(),
						ProbeSystem.useSystemDefaultSamplingRate);
			}
		}

	}

	/**
	 * Converts the MOD level used by the Java code (1001 to 1003) to the MOD
	 * level used by the Native code (1 to 3).
	 */
	public static int getNativeMODLevel(int level) {
		int natlevel = -1;

		// Any other input, including a probe level 1..3 or -1, gives -1.
		switch (level) {
		case MODLEVEL_L1:
			natlevel = 1;
			break;
		case MODLEVEL_L2:
			natlevel = 2;
			break;
		case MODLEVEL_L3:
			natlevel = 3;
			break;
		default:
			natlevel = -1;
			break;
		}
		return (natlevel);
	}

	public static synchronized void setSystemDefaultMODLevel(int inputLevel) {
		final String METHOD = "setSystemDefaultMODLevel( int inputLevel )";

		int newLevel = convertProbeLevelToMonitoringLevel(inputLevel);

		// Invalid input is logged and leaves the default unchanged.
		if (newLevel == -1) {
			// Input level is invalid.
			MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
					"CYND4044I", new Integer(inputLevel));
			return;
		}

		// The converted value is stored, so a probe level such as 2 and a MOD level such as 1002
		// both give 1002.
		systemDefaultMODLevel = newLevel;
		ProbeSystem.stateTbl_.put("SYSTEM_DEFAULT_MOD_LEVEL", (new StringBuffer(""))
				.append(systemDefaultMODLevel).toString()); 

	}

	static void setInterestedPartyProbeMask(int interestedPartyMask) {

		// The opposite split to the level code: it keeps the low byte and ORs in the party mask.
		// Example: a mask of 0x07 with party mask 0x0300 gives 0x0307; party bits in the low byte
		// would join the level bits.
		ProbeSystem.l2CallbackMask = ProbeSystem.l2CallbackMask & 0x000000FF;
		ProbeSystem.l2CallbackMask = ProbeSystem.l2CallbackMask
				| interestedPartyMask;

	}

	private static void updateTTStateTable() {
		final String METHOD = "updateTTStateTable()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, "updateTTStateTable()");
		}

		// Without tmtp.user.dir no endpoint file is read and TT_UUID is not set.
		String ttUserDir = System.getProperty(TT_USER_DIR);
		if (ttUserDir != null) {
			String propertyFileName = ttUserDir + File.separator + "config"
					+ File.separator + ENDPOINT_PROPS_FILE_NM;
			File propFile = new File(propertyFileName);

			if (propFile.exists()) {
				Properties endpointProps = new Properties();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(propertyFileName);
					endpointProps.load(fis);

					String uuid = endpointProps.getProperty("endpoint.uuid");

					// An empty or missing endpoint.uuid leaves any earlier TT_UUID in place.
					if ((uuid != null) && (uuid.length() != 0)) {
						ProbeSystem.stateTbl_.put("TT_UUID", uuid);

						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS,
									"updateTTStateTable()",
									"endpoint.uuid=" + uuid);
						}
					} else {
						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
							TRC_LOGGER
									.log(
											LogLevel.DEBUG_MIN,
											CLASS,
											"updateTTStateTable()",
											"endpoint.uuid is not defined in "
													+ propertyFileName);
						}
					}
				} catch (IOException ioe) {
					TRC_LOGGER.exception(LogLevel.ERROR, CLASS,
							"updateTTStateTable()", ioe);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException ioe) {
							TRC_LOGGER.exception(LogLevel.ERROR, CLASS,
									"updateTTStateTable()", ioe);
						}
					}
				}
			} else {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS,
							"updateTTStateTable()", propertyFileName
									+ " doesn't exist");
				}
			}
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER
						.log(
								LogLevel.DEBUG_MIN,
								CLASS,
								"updateTTStateTable()",
								TT_USER_DIR
										+ " is not defined. TMTP does not coexist with ITCAM for this server instance");
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS,
					"updateTTStateTable()");
		}

	}

	static int parseMODLevelString(String modstr, int substitution_modlevel,
			boolean bRange1_2_3) {
		final String METHOD = "parseMODLevelString";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, modstr);
		}

		// Starts as the substitution value, which is returned for null, empty, non-numeric or
		// unaccepted input.
		int parsedmodlevel = substitution_modlevel;
		if ((modstr != null) && (modstr.length() > 0)) {
			try {
				int candidatemodlevel = Integer.parseInt(modstr);
				if (bRange1_2_3) {
					if (!isValidMonitoringLevel(candidatemodlevel)) {
						parsedmodlevel = candidatemodlevel;
					}
				} else {
					// Accepts exactly 1000, 1001..1003 and 1010; for example, 1004 returns
					// substitution_modlevel.
					switch (candidatemodlevel) {
					case 1000:
					case MODLEVEL_L1:
					case MODLEVEL_L2:
					case MODLEVEL_L3:
					case 1010:
						parsedmodlevel = candidatemodlevel;
						break;
					default:
						break; // already been set to substitution value
					}
				}

			} catch (NumberFormatException nfe) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, nfe);
				}
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, parsedmodlevel);
		}

		return parsedmodlevel;
	}

	public static String dumpInfo() {
		// A plain-text snapshot of the numeric settings, one per line.
		StringBuffer result = new StringBuffer();

		result.append("ProbeSystem Properties\n");
		result.append(" commandAgentRMIPort ...... " + commandAgentRMIPort
				+ "\n");
		result.append(" controllerRMIPort ........ " + controllerRMIPort
				+ "\n");
		result.append(" probeLevel ............... " + probeLevel + "\n");
		result.append(" classHashSize ............ " + classHashSize + "\n");
		result.append(" methodHashSize ........... " + methodHashSize + "\n");
		result.append(" publishFrequency ......... " + publishFrequency + "\n");
		result.append(" eventQueueSizeLimit ...... " + eventQueueSizeLimit
				+ "\n");
		result.append(" eventPacketSize .......... " + eventPacketSize + "\n");
		result.append(" psRetryFrequency ......... " + psRetryFrequency + "\n");

		return (result.toString());
	}

	/** Run from command line to test probe initialization */
	public static void main(String[] args) {
		// These props are local and passed nowhere; initialize() runs with no app server.
		Properties props = new Properties();

		props.put("appserver.name", "CommandLine Server");
		props.put("adminserver.name", "devhost.example");
		props.put("product.name", "Sample Foobar Appserver");
		props.put("product.version", "0.0101");
		props.put("product.edition", "TestEdition");

		initialize();
		startProbeController();
	}

	// Determine the default native library name from the JVM vendor, version,
	// platform and addressing mode
	private static String getDefaultAMDLLName() {
		final String METHOD = "getDefaultAMDLLName";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		String javaVendor = System.getProperty("java.vendor");
		String javaVersion = System.getProperty("java.version");
		String osName = System.getProperty("os.name");
		String amode = System.getProperty("sun.arch.data.model");
		String vendorPortion = "sun"; // set default

		// The vendor part depends on the java.vendor prefix. On OS/400 the VM name further decides
		// between two codes.
		if ((javaVendor != null) && javaVendor.startsWith("IBM")) {
			if( osName.startsWith("OS/400")){
				if (System.getProperty("java.vm.name").startsWith("IBM")) {
				vendorPortion = "ibm";
				} else {
					vendorPortion = "S";
				}
				
			} else {
				vendorPortion = "ibm";
			  }
		} else if ((javaVendor != null)
				&& javaVendor.startsWith("Hewlett-Packard")) {
			vendorPortion = "hp";
		}

		String versionPortion = "";
		String modePortion = ""; // set default

		// Only versions of the form digit, dot, digit give a version part. Example: 1.6.0 gives
		// 16, while 11.0.2 fails the charAt(1) test, prints to stderr and leaves the part empty.
		if ((javaVersion != null) && (javaVersion.length() >= 3)
				&& (javaVersion.charAt(1) == '.')) {
			versionPortion = javaVersion.substring(0, 1)
					+ javaVersion.substring(2, 3);
		} else {
			System.err.println("Invalid java.version = " + javaVersion);
		}
		// The _64 suffix is added only on z/OS with sun.arch.data.model 64, so that property must
		// be set there.
		if (ProbeSystem.isZos && amode.equals("64")) {
			modePortion = "_64";
		}
		/*
		 * For OS400 with a non-IBM VM, the DLL name includes the DC version.
		 */
		String amDllName = "";
		// This branch builds the name from the collector's version files under the home directory
		// instead.
		if( osName.startsWith("OS/400") && !System.getProperty("java.vm.name").startsWith("IBM")){
			// determine DLL version
			String versionPath = BcmBootstrap.getBcmBootstrap()
			.getITCAMHomeDirectory()
			+ "/itcamdc/etc/";
			String dcVersion = "";
			try {
				ProbeVersion probeVersion = new ProbeVersion(versionPath);
				// Dots are removed from the release, and an empty PTF or patch becomes 0. Example:
				// release 2.3, PTF 4 and patch 0 give 2304, and patch 1 would give 23041. A
				// version read failure leaves dcVersion empty.
				String rel = probeVersion.getReleaseVersion().replaceAll("\\.", "");
				String ptf = probeVersion.getPTFVersion().length() == 0 ? "0" : probeVersion.getPTFVersion();
				String patch = probeVersion.getPatchLevel().length() == 0 ? "0" : probeVersion.getPatchLevel();
				dcVersion = rel + '0' + ptf;
				if (!"0".equals(patch)) {
					dcVersion = dcVersion + patch;
				}
			} catch (VersionException e) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
								"CYND4039E");
			}
			amDllName = "AM"+dcVersion+vendorPortion+versionPortion;
		}else{
			// Example: the default vendor part, version part 16 and a 64-bit z/OS run give am_,
			// the vendor part, then _16_64.
			amDllName = "am_" + vendorPortion + "_" + versionPortion
				+ modePortion;
		}
		TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, "Native DLL is: "
				+ amDllName);
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, javaVendor
					+ " " + javaVersion);
		}

		return amDllName;
	}

	public static boolean isZos() {
		return isZos;
	}

	/**
	 * Gets the maximum heap size of the JVM.
	 * 
	 * @return the maximum heap size of the JVM, in bytes
	 */
	public static long getJVMMaximumHeapSize() {

		final String METHOD = "getJVMaximumHeapSize()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		long maxHeapSize = -1;

		// We'll check the properties of the system itself.
		Enumeration e = System.getProperties().propertyNames();
		String propName = null;
		String propVal = null;
		// The first property starting with am.sdc.jvm.heap.mx. whose value parses as a long wins;
		// enumeration order decides among several.
		while (e.hasMoreElements()) {
			propName = (String) e.nextElement();

			if (propName == null) {
				continue;
			}

			if (!propName.startsWith("am.sdc.jvm.heap.mx."))
				continue;
			propVal = System.getProperty(propName);

			if (propVal == null) {
				continue;
			}
			try {
				maxHeapSize = Long.parseLong(propVal);
				break;
			} catch (Exception exp) {
				continue;
			}
		} // end while loop

		// if the properties gave no value, try to use the
		// runtime object to determine the heap size
		if (maxHeapSize == -1) {
			try {
				Runtime runtimeObj = Runtime.getRuntime();
				Class runtimeClass = runtimeObj.getClass();
				// Reflection calls Runtime.maxMemory; any failure leaves the value at -1.
				Method maxMemoryMtd = runtimeClass.getMethod("maxMemory", null);
				maxHeapSize = ((Long) maxMemoryMtd.invoke(runtimeObj))
						.longValue();
			} catch (Throwable th) { //Ignored
			}
		}

		// Long.MAX_VALUE is treated like no value, since maxMemory returns it when there is no
		// limit.
		if ((maxHeapSize == -1) || (maxHeapSize == Long.MAX_VALUE)) {
			// Could not obtain maximum heap size from properties or runtime.
			// Assume defaults for given JVM vendor.
			String vendor = System.getProperty("java.vm.vendor",
					"IBM Corporation").trim().toUpperCase();
			// The fallbacks depend on the uppercased java.vm.vendor prefix; a missing vendor
			// reaches the last branch.
			if (vendor.startsWith("SUN") || vendor.startsWith("HEWLETT")) {
				maxHeapSize = 64 * 1024 * 1024;
			} else if (vendor.startsWith("BEA")) {
				String jdkLevel = System.getProperty("java.version", "1.4")
						.trim();
				long realMemory = ProbeSystem.getTotalMemory();
				// Three quarters of total memory, capped by JDK level. Example: 1 GiB of real
				// memory on 1.4 gives 768 MiB, which is below the 1536 MiB cap.
				long maxHeap = (long) (realMemory * .75);
				if (jdkLevel.startsWith("1.3")) {
					String argv[] = ProbeSystem.getArgumentVector();
					boolean gencopy = false;
					// The argument vector is scanned for gencopy, which lowers the 1.3 cap to 400
					// MiB.
					for (int i = 0; i < argv.length; i++) {
						if (argv[i] != null) {
							if (argv[i].trim().indexOf("gencopy") != -1) {
								gencopy = true;
								break;
							}
						}
					}
					if (gencopy) {
						if (maxHeap >= 400 * 1024 * 1024) {
							maxHeapSize = 400 * 1024 * 1024;
						} else {
							maxHeapSize = maxHeap;
						}
					} else {
						if (maxHeap >= 1536 * 1024 * 1024) {
							maxHeapSize = 1536 * 1024 * 1024;
						} else {
							maxHeapSize = maxHeap;
						}
					}
				} else if (jdkLevel.startsWith("1.4")) {
					if (maxHeap >= 1536 * 1024 * 1024) {
						maxHeapSize = 1536 * 1024 * 1024;
					} else {
						maxHeapSize = maxHeap;
					}
				} else { // assume 1.5
					if (maxHeap >= 1024 * 1024 * 1024) {
						maxHeapSize = 1024 * 1024 * 1024;
					} else {
						maxHeapSize = maxHeap;
					}
				}
			} else { // any other vendor
				String osName = System.getProperty("os.name", "Windows").trim()
						.toUpperCase();
				String osArch = System.getProperty("os.arch", "x86");
				// AIX or an s390 architecture gets 64 MiB. Elsewhere half of total memory is
				// clamped between 16 MiB and Integer.MAX_VALUE; for example, 8 GiB gives 4 GiB,
				// clamped to 2147483647.
				if (osName.startsWith("AIX") || osArch.startsWith("390")) {
					maxHeapSize = 64 * 1024 * 1024;
				} else {
					long realMemory = ProbeSystem.getTotalMemory();
					long maxHeap = realMemory / 2;
					if (maxHeap < 16 * 1024 * 1024) {
						maxHeapSize = 16 * 1024 * 1024;
					} else if (maxHeap > Integer.MAX_VALUE) {
						maxHeapSize = Integer.MAX_VALUE;
					} else {
						maxHeapSize = maxHeap;
					}
				}
			}

		} // if-maxHeapSize==-1

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Long(
					maxHeapSize));
		}
		return maxHeapSize;
	}

	/**
	 * Gets the initial heap size of the JVM.
	 * 
	 * @return the initial heap size of the JVM, in bytes
	 */
	public static long getJVMInitialHeapSize() {

		final String METHOD = "getJVMInitialHeapSize()";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		long iniHeapSize = -1;

		// first chance, get from property
		Enumeration e = System.getProperties().propertyNames();
		String propName = null;
		String propVal = null;
		while (e.hasMoreElements()) {
			propName = (String) e.nextElement();
			// Same pattern as the maximum, using the am.sdc.jvm.heap.ms. prefix.
			if (!propName.startsWith("am.sdc.jvm.heap.ms."))
				continue;
			propVal = System.getProperty(propName);

			if (propVal == null) {
				continue;
			}
			try {
				iniHeapSize = Long.parseLong(propVal);
				break;
			} catch (Exception exp) {
				continue;
			}
		} // end while loop

		// second chance - parse server.xml
		// get the server.xml path through AppServer
		if ((iniHeapSize == -1)
				&& "OS/400".equals(System.getProperty("os.name"))
				&& "IBM J9 VM".equals(System.getProperty("java.vm.name"))) {

			// Created once and reused. The volatile field makes the stored reference visible to
			// other threads.
			if (ProbeSystem.serverXMLWasUtil == null) {
				ProbeSystem.serverXMLWasUtil = new ServerXMLWasUtil(
						getServerXmlPath());
			}

			if (ProbeSystem.serverXMLWasUtil.getInitialHeapSize() != -1) {
				// The configured value is taken as megabytes, so 256 becomes 268435456 bytes.
				iniHeapSize = ProbeSystem.serverXMLWasUtil.getInitialHeapSize() * 1024 * 1024;
			}
		}

		// last chance, based on OS and JVM vendor
		if (iniHeapSize == -1) {
			String vendor = System.getProperty("java.vm.vendor",
					"IBM Corporation").trim().toUpperCase();
			// Last fallback: fixed sizes chosen by vendor prefix and JDK level, or by os.arch for
			// other vendors.
			if (vendor.startsWith("SUN") || vendor.startsWith("HEWLETT")) {
				iniHeapSize = 2 * 1024 * 1024;
			} else if (vendor.startsWith("BEA")) {
				String jdkLevel = System.getProperty("java.version", "1.4")
						.trim();
				if (jdkLevel.startsWith("1.3")) {
					iniHeapSize = 16 * 1024 * 1024;
				} else if (jdkLevel.startsWith("1.4")) {
					iniHeapSize = 8 * 1024 * 1024;
				} else if (jdkLevel.startsWith("1.5")) {
					iniHeapSize = 16 * 1024 * 1024;
				} else { // assume 1.6
					iniHeapSize = 8 * 1024 * 1024;
				}
			} else { // any other vendor
				String osArch = System.getProperty("os.arch", "x86");
				if (osArch.startsWith("390")) {
					iniHeapSize = 1 * 1024 * 1024;
				} else {
					iniHeapSize = 4 * 1024 * 1024;
				}

			}

		} // if-iniHeapSize==-1

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, new Long(
					iniHeapSize));
		}

		return iniHeapSize;
	}

	private static String getServerXmlPath() {
		// Needs an app server. Returns the file.path of the first entry whose file.name is
		// server.xml, or null.
		Set cfgInfo = getAppServer().getServerConfigInfo();
		if (cfgInfo != null) {
			Iterator i = cfgInfo.iterator();
			while (i.hasNext()) {
				HashMap cfgFileInfo = (HashMap) i.next();
				if ("server.xml".equals(cfgFileInfo
						.get("file.name"))) {
					return (String) cfgFileInfo
							.get("file.path");
				}
			}
		}
		return null;
	}

	public static void setMPEnabled(boolean enabled) {
		mpEnabled = enabled;
	}

	public static boolean getMPEnabled() {
		return mpEnabled;
	}

	public static void setMPSamplingInterval(int samplingInterval) {
		mpSamplingInterval = samplingInterval;
	}

	public static int getMPSamplingInterval() {
		return mpSamplingInterval;
	}

	public static int getDcModeId() {
		// Parses the mode on first use if initialize has not done so yet.
		if (!dcModeIdSet) {
			setDcMode();
		}
		return dcModeId;
	}

	public static void setNAPoolPriority(int prio) {
		final String METHOD = "setNAPoolPriority";
		if (controller != null) {
			INetworkAgentServiceProvider na = controller.getNetworkAgent();
			if (na != null) {
				// Old and new priorities are both read from the pool, so the log shows what the
				// pool actually accepted.
				int oldPrio = na.getThreadPriority();
				na.setThreadPriority(prio);
				int newPrio = na.getThreadPriority();

				// The logger is given a Class here instead of the class-name string used
				// elsewhere.
				TRC_LOGGER.log(LogLevel.INFO, ProbeSystem.class, METHOD,
						"## NetworkAgent Pool old Priority: " + oldPrio + " New Priority: " + newPrio);
			}
		}
	}

	public static void setEAPoolPriority(int prio) {
		final String METHOD = "setEAPoolPriority";
		if (controller != null) {
				IEventAgentServiceProvider ea = controller.getEventAgent();
			if (ea != null) {
				int oldPrio = ea.getThreadPriority();
				ea.setThreadPriority(prio);
				int newPrio = ea.getThreadPriority();

				TRC_LOGGER.log(LogLevel.INFO, ProbeSystem.class, METHOD,
						"## EventAgent Pool old Priority: " + oldPrio + " New Priority: " + newPrio);
			}
		}
	}

	// Command Agent MBeans being used
	public static void setCmdAgentMbeanCall(boolean flag) {
		cmdAgentMbeanInControl = flag;
	}

	public static boolean getCmdAgentMbeanCall() {
		return (cmdAgentMbeanInControl);
	}

	public static void setRequestMaskL1(String mask) {
		requestMaskL1 = mask;
	}

	public static String getRequestMaskL1() {
		return (requestMaskL1);
	}

	public static void setRequestMaskL3(String mask) {
		requestMaskL3 = mask;
	}

	public static String getRequestMaskL3() {
		return (requestMaskL3);
	}

	public static void setRequestMaskL2(String mask) {
		requestMaskL2 = mask;
	}

	public static String getRequestMaskL2() {
		return (requestMaskL2);
	}

	public static void setIncludeTranName(String tranName) {
		includeTranName = tranName;
	}

	public static String getIncludeTranName() {
		return (includeTranName);
	}

	public static void setExcludeLowCpu(String excLowCpu) {
		excludeLowCpu = excLowCpu;
	}

	public static String getExcludeLowCpu() {
		return (excludeLowCpu);
	}

	public static void setExcludeLowRespTime(String excLowRespTime) {
		excludeLowRespTime = excLowRespTime;
	}

	public static String getExcludeLowRespTime() {
		return (excludeLowRespTime);
	}

	public static void setExcludeMethodElapseTime(String excMethodElapseTime) {
		excludeMethodElapseTime = excMethodElapseTime;
	}

	public static String getExcludeMethodElapseTime() {
		return (excludeMethodElapseTime);
	}

	public static void setMaxMethodRecordPerReq(String maxMethodPerReq) {
		maxMethodRecPerReq = maxMethodPerReq;
	}

	public static String getMaxMethodRecordPerReq() {
		return (maxMethodRecPerReq);
	}

	public static void setInstrumentIncludeList(String includeList) {
		instrumentInclude = includeList;
	}

	public static String getInstrumentIncludeList() {
		return (instrumentInclude);
	}

	public static void setInstrumentExcludeList(String excludeList) {
		instrumentExclude = excludeList;
	}

	public static String getInstrumentExcludeList() {
		return (instrumentExclude);
	}

	public static void setMaxL3Depth(int newMaxL3Depth) {
		maxL3Depth = newMaxL3Depth;
	}

	public static String getMaxL3Depth() {
		// Returned as text although it is stored as an int.
		return Integer.toString(maxL3Depth);
	}

	public static void setMinL3ResponseTime(long newMinL3ResponseTime) {
		minL3ResponseTime = newMinL3ResponseTime;
	}

	public static String getMinL3ResponseTime() {
		return Long.toString(minL3ResponseTime);
	}

	public static boolean hasMSMode() {

		boolean stat = false;

		int temp = ProbeSystem.dcModeId & 2;

		if (temp == 2)
			stat = true;

		return (stat);
	}

	public static boolean hasWRMode() {

		boolean stat = false;

		int temp = ProbeSystem.dcModeId & 1;

		if (temp == 1)
			stat = true;

		return (stat);
	}

	public static boolean hasECAMMode() {

		boolean stat = false;

		int temp = ProbeSystem.dcModeId & 8;

		if (temp == 8)
			stat = true;

		return (stat);
	}

	public static boolean hasMixedMode() {

		boolean stat = false;

		// Mixed means both the ms and wr bits are set; the ecam bit plays no part.
		if ((ProbeSystem.hasMSMode() && ProbeSystem.hasWRMode()))
			stat = true;

		return (stat);
	}

	public static synchronized boolean isProbeConfigured() {
		final String METHOD = "isProbeConfigured() ";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, probeConfigured);
		}

		return (probeConfigured);
	}

	public static void setVeHost(String host) {
		veHost = host;
	}

	public static void setVePort(String port) {
		vePort = port;
	}

	public String getVeHost() {
		return veHost;
	}

	public String getVePort() {
		return vePort;
	}

	static IEventAgentServiceProvider getEventAgent() {
		// Lazy lookup. A null result is not cached, so each later call asks the registry again
		// until a provider appears.
		if (eventAgent == null) {
			eventAgent = (IEventAgentServiceProvider) BcmBootstrap
					.getBcmBootstrap().obtainServiceProvider(
							IEventAgentServiceProvider.class.getName());
		}
		return eventAgent;
	}

	/*---------------------------------Service Provider Implementation-----------------------------*/

	/**
	 * Implementation of the IProbeSystemServiceProvider interface.
	 */
	private static class ProbeSystemServiceProvider implements
			IProbeSystemServiceProvider {

		/**
		 * Called once, from the static initializer of the outer class.
		 */
		ProbeSystemServiceProvider() {
			/*
			 * Register as a service provider.
			 */
			BcmBootstrap.getBcmBootstrap().registerServiceProvider(this);
		}

		public String getServiceProviderName() {
			return IProbeSystemServiceProvider.class.getName();
		}

		public boolean isServiceProviderEnabled() {
			return true;
		}

		public String getCommandAgentId() {
			return ProbeSystem.getCommandAgentId();
		}

		public void wsHelperClientRequest(String appName, String requestName,
				String url) {
			// Each web service helper call is forwarded only when an event agent is available;
			// otherwise the event is dropped without error.
			getEventAgent();
			if (eventAgent != null)
				eventAgent.wsHelperClientRequest(appName, requestName, url);
		}

		public void wsHelperClientResponse(String appName, String requestName,
				String url) {
			getEventAgent();
			if (eventAgent != null)
				eventAgent.wsHelperClientResponse(appName, requestName, url);
		}

		public void wsHelperProviderRequest(String appName, String requestName,
				String url) {
			getEventAgent();
			if (eventAgent != null)
				eventAgent.wsHelperProviderRequest(appName, requestName, url);
		}

		public void wsHelperProviderResponse(String appName,
				String requestName, String url) {
			getEventAgent();
			if (eventAgent != null)
				eventAgent.wsHelperProviderResponse(appName, requestName, url);
		}
		
		public void wsHelperClientFault(String appName,
				String faultCode, String faultString) {
			getEventAgent();
			if (eventAgent != null)
				eventAgent.wsHelperClientFault(appName, faultCode, faultString);
		}

		public void wsHelperProviderFault(String appName,
				String faultCode, String faultString) {
			getEventAgent();
			if (eventAgent != null)
				eventAgent.wsHelperProviderFault(appName, faultCode, faultString);
		}

		public boolean isProbeEnabled() {
			return ProbeSystem.isProbeEnabled();
		}

		/**
		 * Returns the live configuration object, which is null before setup.
		 */
		public Properties getProperties() {
			return ProbeSystem.getProperties();
		}
	}

}
