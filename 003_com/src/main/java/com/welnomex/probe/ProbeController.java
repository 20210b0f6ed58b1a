package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.command.mdd.MDDMgr;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.welnomex.mapper.RequestMapper;
import com.welnomex.probe.nodeauth.ProbeControllerLogin;
import com.ibm.tivoli.itcam.dc.IAgentFactory;
import com.ibm.tivoli.itcam.dc.scheduler.ScheduleManager;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.INetworkAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import com.ibm.tivoli.itcam.toolkit.jmxe.generic.JMXEngine;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;

import javax.management.Attribute;
import javax.management.ObjectName;

public class ProbeController extends WelnomexService
        implements ProbeControllerIntf, ProbeControllerIntfExtended, Runnable, IProbeControllerSecondaryDCManager, ProbeConstants {

    public final static String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n5724-L62\n\n(C) Copyright Northwind Systems 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)46 1.9.7.3 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeController.java, itcam.dc-ppe.probe, itcam_wr_dev 4/21/10 14:38:12\n\n";

    public final static String ID = "@(#)46 1.9.8.2 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeController.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 12/8/10 20:59:35\n";

    public final static String MAINT = "@(#) 180012,F186486,187230,F194329,F195587,F195735195794,196210,196142,196936,197488,PK85567,192130,197085,200405,193478,201559,201569,203207,206457,206687,206826,204075,209085,209689,210317";

    private static final String TRACE_LOGGER = "CYN.trc.shared.ProbeController";

    private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger(TRACE_LOGGER);

    public static final String MSGS_COMPONENT = "CYN.msg.datacollector.ProbeController";

    public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

    public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);

    private String include_list = null;
    private String exclude_list = null;

    private String scheduleID = null;
    private volatile List AdditionalL1Aspects;
    private volatile List AdditionalL2Aspects;
    private volatile boolean enabled = false;
    private boolean new_enabled = false;
    private boolean updated_exclude_list = false;
    private boolean updated_include_list = false;

    private String octigateId;
    private String serviceId;
    private volatile int port;
    private String portRange;

    private volatile CommandAgent commandAgent = null;
    volatile IEventAgentServiceProvider eventAgent = null;//package scoped
    private volatile INetworkAgentServiceProvider networkAgent = null;
    private volatile ScheduleManager scheduler = null;
    private volatile Timer heapTimer = null;
    private Object heapTimerLock = new Object();
    private CynServerSocketFactory serverSocFac_ = null;
    private CynClientSocketFactory clientSocFac_ = null;

    private ProbeControllerLogin loginStub_ = null;

    // Secondary DC to be loaded, if specified
    private ArrayList secondaryDataCollectors = new ArrayList();

    private static ArrayList probeInterestedParties = new ArrayList();
    public int interestedPartyProbeMask = 0;

    private final static String CLASS = ProbeController.class.getName();

    private Properties configProp = null;
    private boolean mpEnabled = false;
    private int mpSamplingInterval = -1;

    private volatile boolean shutdownProbe = false;

    private int maxL3Depth;
    private long minL3ResponseTime;

    private static final String COMMAND_AGENT_SERVICE_MBEAN = "*:type=ITCAM.DIAG.DataCollector,*";
    private static final String VEHOST_ATTR = "VeHost";
    private static final String VEPORT_ATTR = "VePort";
    private static final String DC_STATE_ATTR = "DcReady";

    private static final String LOCK_ANALYSIS_L1_LOCK_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L1.lock.events";
    private static final String LOCK_ANALYSIS_L2_LOCK_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L2.lock.events";
    private static final String LOCK_ANALYSIS_L3_LOCK_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L3.lock.events";
    private static final String LOCK_ANALYSIS_L1_CONTEND_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L1.contend.events";
    private static final String LOCK_ANALYSIS_L2_CONTEND_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L2.contend.events";
    private static final String LOCK_ANALYSIS_L3_CONTEND_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L3.contend.events";
    private static final String LOCK_ANALYSIS_L1_CONTENTION_INFLIGHT_PROP_KEY = "internal.lockanalysis.collect.L1.contention.inflight.reports";
    private static final String LOCK_ANALYSIS_L2_CONTENTION_INFLIGHT_PROP_KEY = "internal.lockanalysis.collect.L2.contention.inflight.reports";
    private static final String LOCK_ANALYSIS_L3_CONTENTION_INFLIGHT_PROP_KEY = "internal.lockanalysis.collect.L3.contention.inflight.reports";

    private static final String AGENT_FACTORY_IMPL_CLASS_PROP_NAME = "am.shareddc.agentfactory.impl";
    private static final String DEFAULT_AGENT_FACTORY_IMPL_CLASS = "com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory";

    private transient boolean lockCollectionMOD1LockEvents;
    private transient boolean lockCollectionMOD2LockEvents;
    private transient boolean lockCollectionMOD3LockEvents;
    private transient boolean lockCollectionMOD1ContentionReport;
    private transient boolean lockCollectionMOD2ContentionReport;
    private transient boolean lockCollectionMOD3ContentionReport;
    private transient byte lockCollectionMOD1ContendEvents;
    private transient byte lockCollectionMOD2ContendEvents;
    private transient byte lockCollectionMOD3ContendEvents;

    private int dcModeId = 0;

    private boolean topServletL1Enabled = false;
    private boolean topServletL2Enabled = false;
    private boolean nestedServletEnabled = false;
    private boolean topEjbL1Enabled = false;
    private boolean topEjbL2Enabled = false;
    private boolean nestedEjbEnabled = false;
    private boolean mqEnabled = false;
    private boolean ctgEnabled = false;
    private boolean imsEnabled = false;
    private boolean j2cEnabled = false;
    private boolean jdbcEnabled = false;
    private boolean jmsEnabled = false;
    private boolean jndiEnabled = false;
    private boolean jdoEnabled = false;
    private boolean methodEnabled = false;
    private boolean lockEnabled = false;
    private boolean heapEnabled = false;
    private boolean topCustomL1Enabled = false;
    private boolean topCustomL2Enabled = false;
    private boolean nestedCustomEnabled = false;
    private boolean orbInterceptorEnabled = false;
    private boolean topSCAL1Enabled = false;
    private boolean topSCAL2Enabled = false;
    private boolean nestedSCAEnabled = false;

    private ObjectName cmdAgentObjName = null;
    private IAgentFactory agentFactory = null;
    private volatile boolean kernelJoined = false;
    private volatile boolean debugStop = false;
    private static final String PROP_DEBUG_STOP = "am.probecontroller.debug.stop";
    public int GPE_listenerID = -1;

    public ProbeController(int dcmodeid) {
        final String METHOD = "ProbeController( int dcmodeid )";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(dcmodeid));

        dcModeId = dcmodeid;

        if (ProbeSystem.hasMSMode()) {
            octigateId = ProbeSystem.getProbeControllerId();
            portRange = ProbeSystem.getProbeControllerPortRange();
            serverSocFac_ = new CynServerSocketFactory(1111);
            clientSocFac_ = new CynClientSocketFactory(1111, 60000);

            if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
                traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer().append("Port range: ").append(portRange)
                        .append(" ControllerID: ").append(octigateId).toString());
        }
        new ProbeServices();

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    } //ProbeController

    /**
     * run
     * 
     * Invokes start method
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        final String METHOD = "run";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        start();

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    /**
     * start
     * 
     * Starts the CommandAgent
     * 
     */
    public void start() {
        final String METHOD = "start()";

        int startport = 0, endport = 0;
        boolean useCustomRMI = true;

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        //Initialize lockCollectionMODx<blah> variables
        lockCollectionMOD1LockEvents = getLockPropBoolean(false, LOCK_ANALYSIS_L1_LOCK_EVENTS_PROP_KEY);
        lockCollectionMOD2LockEvents = getLockPropBoolean(true, LOCK_ANALYSIS_L2_LOCK_EVENTS_PROP_KEY);
        lockCollectionMOD3LockEvents = getLockPropBoolean(true, LOCK_ANALYSIS_L3_LOCK_EVENTS_PROP_KEY);

        lockCollectionMOD1ContendEvents = getLockPropByte((byte) 0, LOCK_ANALYSIS_L1_CONTEND_EVENTS_PROP_KEY);
        lockCollectionMOD2ContendEvents = getLockPropByte((byte) 2, LOCK_ANALYSIS_L2_CONTEND_EVENTS_PROP_KEY);
        lockCollectionMOD3ContendEvents = getLockPropByte((byte) 2, LOCK_ANALYSIS_L3_CONTEND_EVENTS_PROP_KEY);

        lockCollectionMOD1ContentionReport = getLockPropBoolean(false, LOCK_ANALYSIS_L1_CONTENTION_INFLIGHT_PROP_KEY);
        lockCollectionMOD2ContentionReport = getLockPropBoolean(true, LOCK_ANALYSIS_L2_CONTENTION_INFLIGHT_PROP_KEY);
        lockCollectionMOD3ContentionReport = getLockPropBoolean(true, LOCK_ANALYSIS_L3_CONTENTION_INFLIGHT_PROP_KEY);

        // The monitor on this is held while secondary collectors are loaded and the RMI export
        // happens, so other synchronized methods wait until the port and collectors are set; the
        // command agent and JMX steps below run outside it.
        try {
            synchronized (this) {

                RequestMapper mapper = null;
                //
                // A desired RequestMapper class may be specified as a property
                // to the agent (e.g. set command line parameter to "-Dam.requestmapper=<classname>")
                String mapperClassName = System.getProperty("am.requestmapper");
                if (mapperClassName != null) {
                    // Any Throwable from loading the mapper class is logged and mapper stays null;
                    // secondary collectors then start without a request mapper.
                    try {
                        Class mapperClass = Class.forName(mapperClassName);
                        mapper = (RequestMapper) mapperClass.newInstance();
                    } catch (Throwable t) {
                        if (traceLogger.isLogging(LogLevel.ERROR))
                            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                    }
                }

                // Secondary collector properties are read as collector1, collector2, and so on;
                // the first missing index ends the scan, so with collector1 and collector3 set but
                // not collector2, only collector1 is loaded.
                for (int i = 1;; i++) {
                    String nextClassname = null;

                    String PropName = new StringBuffer().append("com.ibm.tivoli.cyn.secondary.data.collector").append(i)
                            .toString();

                    nextClassname = System.getProperty(PropName);

                    // A class that fails to load, cast or init is logged and skipped without
                    // ending the loop, so later indexes are still tried.
                    if (nextClassname != null) {
                        try {
                            Class secondaryDataCollectorClass = Class.forName(nextClassname);
                            ISecondaryDataCollector secDataCollector = (ISecondaryDataCollector) secondaryDataCollectorClass
                                    .newInstance();
                            secDataCollector.init(this);

                            // If a request mapper has been instantiated, set it in the
                            // secondary data collector.
                            if (mapper != null) {
                                // The same mapper instance is handed to every secondary collector.
                                secDataCollector.setRequestMapper(mapper);
                            }
                            secondaryDataCollectors.add(secDataCollector);
                        } catch (Exception e) {
                            if (traceLogger.isLogging(LogLevel.ERROR))
                                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
                        }
                    } else {
                        break;
                    }
                }

                if (ProbeSystem.hasMSMode()) {
                    scheduler = new ScheduleManager();
                    scheduler.start();
                    heapTimer = new Timer();
                    MDDMgr.getInstance().startExpireDaemon();

                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "Scheduler is instantiated");

                    // The range is either a single port or "start-end"; "8800-8810" gives
                    // startport 8800 and endport 8810, and "8800" gives 8800 for both. A malformed
                    // value throws NumberFormatException, which the outer catch logs, so the
                    // export and port setup below are skipped.
                    if (portRange != null) {
                        int index = portRange.indexOf('-');

                        // With no range set, both ends stay 0 and are passed to exportThis as they
                        // are.
                        if (index == -1) {
                            startport = Integer.parseInt(portRange);
                            endport = startport;
                        } else {
                            startport = Integer.parseInt(portRange.substring(0, index));
                            endport = Integer.parseInt(portRange.substring(index + 1));
                        }
                    }

                    // Any value other than "true" (case ignored) turns off the custom RMI socket
                    // factories, and the timeout then stays at 60000.
                    String propName = System.getProperty("am.usecustomrmi", "true");

                    int timeout = 60000;
                    if (propName != null && propName.equalsIgnoreCase("true")) {
                        try {
                            // With custom RMI the timeout defaults to 0 rather than 60000, and
                            // negative values are raised to 0; an unparsable value is logged and
                            // timeout keeps 60000.
                            String timeoutStr = System.getProperty("am.rmisocket.timeout", "0");
                            timeout = Integer.parseInt(timeoutStr);
                            if (timeout < 0)
                                timeout = 0;
                        } catch (Throwable exc) {
                            if (traceLogger.isLogging(LogLevel.ERROR))
                                traceLogger.exception(LogLevel.ERROR, this, METHOD, exc);
                        }
                    } else
                        useCustomRMI = false;

                    // clientSocFac_ is only built in the constructor under MS mode, and this call
                    // is reached only under MS mode as well.
                    clientSocFac_.setTimeOut(timeout);
                    // The port returned is the one actually exported, and it is stored both here
                    // and in ProbeSystem so later joins advertise it.
                    port = exportThis(startport, endport, useCustomRMI);

                    ProbeSystem.setProbeControllerPort(port);

                    MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4001I", Integer.toString(port));
                }
            }

            // The command agent is created once, so a later start() call reuses the existing
            // instance.
            if (commandAgent == null) {
                commandAgent = new CommandAgent();
                if (traceLogger.isLogging(LogLevel.INFO))
                    traceLogger.log(LogLevel.INFO, this, METHOD, "CommandAgent instantiated Successfully");
            }

            // Outside MS mode there is no kernel join: the app server is told the command agent
            // started, and the probe is marked unconfigured.
            if (ProbeSystem.hasMSMode()) {
                setMSMode(useCustomRMI);
            } else {
                // Bypass MS-mode setup
                ProbeSystem.getAppServer().caStarted();

                // If not in ECAM mode, set MOD level 1000 as the default level
                if (!ProbeSystem.hasECAMMode()) {
                    // The level is forced to 1000 only when neither MS nor ECAM mode is active.
                    setMonitoringLevel(1000, true);
                }
                ProbeSystem.setProbeConfigured(false);
            }

            // Set the Data Collector as ready
            MBeanServer mbeanServer = JMXEngine.getMbeanServer();

            if (mbeanServer != null) {
                ObjectName objName = null;
                // The object name is looked up once and cached; when several MBeans match the
                // pattern, whichever the set iterator returns first is used.
                if (cmdAgentObjName == null) {
                    objName = new ObjectName(COMMAND_AGENT_SERVICE_MBEAN);
                    Set set = mbeanServer.queryNames(objName, null);

                    if (set != null && set.size() > 0) {
                        Iterator iter = set.iterator();
                        if (iter.hasNext()) {
                            cmdAgentObjName = (ObjectName) iter.next();
                        }
                    }
                }

                if (cmdAgentObjName != null) {
                    // Setting DcReady to true happens last, after the join or the non-MS setup, so
                    // readiness is reported only once start-up has run.
                    mbeanServer.setAttribute(cmdAgentObjName, new Attribute(DC_STATE_ATTR, new Boolean(true)));
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "DC state set to ready.");
                } else {
                    // A missing MBean is warned about only in MS or WR mode; in other modes its
                    // absence is expected and nothing is logged.
                    if (ProbeSystem.hasMSMode() || ProbeSystem.hasWRMode()) {
                        if (traceLogger.isLogging(LogLevel.WARN))
                            traceLogger.log(LogLevel.WARN, this, METHOD, "Object name for CommandAgentServiceMBean not found");
                    }
                }

            } else {
                if (traceLogger.isLogging(LogLevel.WARN))
                    traceLogger.log(LogLevel.WARN, this, METHOD, "MBean server is null");
            }

        } catch (Exception e) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4003E");
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    /**
     * setMSMode
     * 
     * Sets MS mode for the controller
     */
    private void setMSMode(boolean useCustomRMI) {
        final String METHOD = "setMSMode()";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        try {
            final int platformType = ProbeSystem.getPlatformType();
            AppServer appServer = ProbeSystem.getAppServer();

            final String appServerPlatform = appServer.getAppServerPlatform();
            // The service name carries the platform type, for example "PPECONTROLLER:3" for
            // platform type 3.
            final String serviceName = new StringBuffer().append("PPECONTROLLER:").append(platformType).toString();

            //Create our service entry
            ServiceAttribute sa = new ServiceAttribute(serviceName, octigateId, port, appServerPlatform);

            // The stub must be exported on the same port that the ServiceAttribute advertises.
            Remote remObj = initializeExportStub(port, useCustomRMI);

            // make it possible to join via proxy
            if (ProbeSystem.isProxyEnabled()) {
                JoinProxyAgent joinAgent = JoinProxyAgent.getInstance();

                serviceId = joinAgent.join(remObj, sa, new ControllerAVMData());
                if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
                    traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer().append("ServiceID ").append(serviceId)
                            .append(" obtained via JoinProxyAgent").toString());
            } else {
                serviceId = join(remObj, sa, new ControllerAVMData());
                if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
                    traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, new StringBuffer().append("ServiceID ").append(serviceId)
                            .append(" obtained via ProbeController.join()").toString());
            }

            // kernelJoined is set before the shutdown check, so a shutdown that raced with the
            // join can still see that the kernel was reached.
            kernelJoined = true;
            // When shutdown was requested while joining, configuration is never loaded and the
            // method returns without the usual exit trace.
            if (shutdownProbe) {
                if (ProbeUtils.isTraceLoggingEnabled_) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, "In shutdown, after reaching kernel; start terminated.");
                }
                return;
            }

            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4002I", System.getSecurityManager());

            synchronized (this) {
                SystemConfigAgent sysConfigAgent = new SystemConfigAgent();
                SystemConfig sysConfig = sysConfigAgent.getSystemConfig();

                // A null SystemConfig is only logged here, yet sysConfig.getDetail() is called
                // below when the probe config has entries; the resulting NullPointerException is
                // caught and logged as CYND4003E.
                if (sysConfig == null) {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig retrieval failed");
                } else {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig retrieval succeeded");
                }

                ProbeConfigAgent configAgent = new ProbeConfigAgent();

                ProbeConfig probeConfig = configAgent.getProbeConfigByControllerID(octigateId);

                if (probeConfig != null) {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD,
                                "ProbeConfig retrieval succeeded. Setting ProbeConfigured true. Continuing ProbeController start");
                    ProbeSystem.setProbeConfigured(true);

                    Properties config = probeConfig.getDetail();
                    // An empty detail set skips enablement, MOD level and sampling updates; the
                    // default level is applied only when the probe is still at the system default.
                    if (config.size() > 0) {
                        String cfgId = probeConfig.getConfigID();
                        // A null config ID is stored as an empty string so the state table always
                        // gets a value.
                        ProbeSystem.updateStateTable("PROBE_CONFIG_ID", cfgId == null ? "" : cfgId);

                        // Configuration must be applied before new_enabled is read, since
                        // setConfiguration is what sets it.
                        setConfiguration(config);
                        showConfiguration(config);

                        if (this.new_enabled) {
                            startStopProbe(true);
                        }
                        try {
                            // The one-second pause separates starting the probe from the MOD level
                            // change; an interrupt during the sleep is ignored.
                            Thread.sleep(1000); // sleep for a second
                        } catch (Exception e) {
                        }

                        String configModString = config.getProperty("OVERRIDDEN_MOD_LEVEL");

                        int sysdefmodlevel = ProbeSystem.getSystemDefaultMODLevel();
                        // A missing or unparsable OVERRIDDEN_MOD_LEVEL falls back to the system
                        // default MOD level.
                        int configModLevel = ProbeSystem.parseMODLevelString(configModString, sysdefmodlevel, false);
                        setMonitoringLevel(configModLevel);

                        Properties sysconfig = sysConfig.getDetail();
                        updateSystemSamplingRates(sysconfig);

                        updateProbeSamplingRates(config);

                        // JNDI and JDBC enablement is handled last, using the same override string
                        // that set the MOD level.
                        processJndiJdbcEnableProperties(config, configModString);
                    }
                    else if (ProbeSystem.isAtSystemDefaultMODLevel()) {
                        int newSystemDefaultMODLevel = getSystemDefaultMODLevel();
                        setMonitoringLevel(newSystemDefaultMODLevel, true);
                    }

                    //Pick up the schedule id
                    setSchedule(probeConfig.getScheduleID());
                    updateMDDSchedule();

                } else {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD,
                                "ProbeConfig retrieval failed. Setting ProbeConfigured false. Exiting ProbeController start");
                    // Without a ProbeConfig for this controller ID, the probe stays unconfigured
                    // and no schedule is set.
                    ProbeSystem.setProbeConfigured(false);
                }

            } // end of synchronized block

        } catch (Exception e) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);

            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4003E");
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
} // End of ProbeController class
