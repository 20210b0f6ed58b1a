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
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigAgent;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.model.MemoryDumpInfo;
import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimerTask;
import com.ibm.tivoli.itcam.dc.level3.EntryExitConsumerImpl;
import java.util.Enumeration;
import java.util.StringTokenizer;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.command.runtime.JREInfoImpl;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import java.util.Map;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.welnomex.probe.heap.HeapAnalysisRuntime;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClassManager;
import com.ibm.tivoli.itcam.dc.scheduler.CommandListener;
import com.ibm.tivoli.itcam.dc.scheduler.ScheduledCommand;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class ProbeController extends WelnomexService
        implements ProbeControllerIntf, ProbeControllerIntfExtended, Runnable, IProbeControllerSecondaryDCManager, ProbeConstants {

    public final static String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n5724-L62\n\n(C) Copyright Northwind Systems 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)46 1.9.7.3 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeController.java, itcam.dc-ppe.probe, itcam_wr_dev 4/21/10 14:38:12\n\n";

    public final static String ID = "@(#)46 1.9.8.2 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeController.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 12/8/10 20:59:35\n";

    public final static String MAINT = "@(#) 180012,F186486,187230,F194329,F195587,F195735195794,196210,196142,196936,197488,PK85567,192130,197085,200405,193478,201559,201569,203207,206457,206687,206826,204075,209085,209689,210317";

    /**
     * Category name for the trace logger below; static, so every controller instance logs through
     * the same logger.
     */
    private static final String TRACE_LOGGER = "CYN.trc.shared.ProbeController";

    /**
     * Trace logger for entry, exit and diagnostic output; most calls are wrapped in isLogging
     * checks so message strings are only built when the level is active.
     */
    private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger(TRACE_LOGGER);

    public static final String MSGS_COMPONENT = "CYN.msg.datacollector.ProbeController";

    public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

    /**
     * Message logger for the numbered CYND messages, resolving their text from the
     * DATACOLLECTOR_MSGS resource bundle under the MSGS_COMPONENT category.
     */
    public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);

    // cached include and exclude lists
    private String include_list = null;
    /**
     * Last include and exclude lists applied by setConfiguration; each new configuration is
     * compared against them so the native list and the deep-dive consumer are only updated when a
     * list really changed.
     */
    private String exclude_list = null;

    /**
     * Id of the schedule currently loaded into the scheduler; setSchedule returns early when asked
     * for the same id, and updateSchedule overwrites it from the applied ScheduleConfig.
     */
    private String scheduleID = null;
    /**
     * Extra L1 aspect families read from system properties with the prefix
     * am.sdc.probe.l1aspectfamily. The setup methods build the list lazily with a check, a lock on
     * this and a second check. It is volatile so that a list assigned under the lock is seen by
     * threads that test it without the lock.
     */
    private volatile List AdditionalL1Aspects;
    /**
     * Same lazy list for L2 families, read from properties with the prefix
     * am.sdc.probe.l2aspectfamily by setupL2AspectProbes.
     */
    private volatile List AdditionalL2Aspects;
    // Keep track of the current enablement and next enablement
    // of this DC
    private volatile boolean enabled = false;
    /**
     * Requested state, taken from the ENABLED property in setConfiguration (true only for "1").
     * newComponentProperties starts the probe when it is true while enabled is false, and stops it
     * in the opposite case. The current state in enabled is only changed by startProbe and
     * stopProbe.
     */
    private boolean new_enabled = false;
    /**
     * Dirty flag for the exclude list; setConfiguration sets it when the list differs from
     * exclude_list and clears it once the new lists have been pushed out.
     */
    private boolean updated_exclude_list = false;
    private boolean updated_include_list = false;

    /**
     * Controller id from ProbeSystem in MS mode; it identifies this controller in its
     * ServiceAttribute, when fetching the probe configuration and when leaving through the join
     * proxy.
     */
    private String octigateId;
    /**
     * Id handed back by the kernel join, through the proxy or directly; stop passes it to leave,
     * and it only holds a value once kernelJoined is true.
     */
    private String serviceId;
    /**
     * Port the controller is actually exported on, chosen by exportThis. stop unexports only while
     * it is above zero, then sets it to -1 so a repeated stop skips the unexport.
     */
    private volatile int port;
    /**
     * Configured port range from ProbeSystem, either a single port such as "5000" or a span such
     * as "5000-5010"; start parses it, and getListeningPort returns it unparsed.
     */
    private String portRange;

    // CommandAgent may be stopped and restarted in probe lifetime
    /**
     * object with all of the commands for this DC
     */
    private volatile CommandAgent commandAgent = null;
    /** contains the object to interface with the event agent */
    /**
     * volatile keeps the agent references visible across threads,
     * such as the RMI threads.
     */
    volatile IEventAgentServiceProvider eventAgent = null;//package scoped
    /**
     * Network agent from the agent factory; the reference is kept after a stop and replaced on the
     * next start only if the agent is no longer alive.
     */
    private volatile INetworkAgentServiceProvider networkAgent = null;
    /**
     * Scheduler for monitoring-level events, created by start only in MS mode or supplied through
     * setScheduler. setSchedule and updateSchedule call it without a null check, so it must exist
     * before a schedule is applied.
     */
    private volatile ScheduleManager scheduler = null;
    /**
     * Timer that runs scheduled heap dumps; updateMDDSchedule replaces it on every call because a
     * cancelled java.util.Timer accepts no further tasks.
     */
    private volatile Timer heapTimer = null;
    /**
     * Guards the cancel-and-replace of heapTimer in updateMDDSchedule so two rebuilds cannot
     * interleave.
     */
    private Object heapTimerLock = new Object();
    /**
     * These two objects are used as socket factories when exporting in secure mode
     */
    private CynServerSocketFactory serverSocFac_ = null;
    /**
     * Client socket factory paired with the server factory when exporting in custom RMI mode. It
     * is created only in MS mode; start and setClientSocketTimeout set its timeout.
     */
    private CynClientSocketFactory clientSocFac_ = null;

    /**
     * This is used for secure mode when server authentication is running.
     */
    private ProbeControllerLogin loginStub_ = null;

    // Secondary DC to be loaded, if specified
    private ArrayList secondaryDataCollectors = new ArrayList();

    /**
     * Registered interested parties, static and therefore shared by every controller in the JVM;
     * register and deregister synchronize on the list itself, not on a controller.
     */
    private static ArrayList probeInterestedParties = new ArrayList();
    /**
     * Bitwise OR of getEventsInterestedIn over the registered parties; setMaskOnProbeUtils turns
     * its bits into the ProbeUtils interest flags.
     */
    public int interestedPartyProbeMask = 0;

    /**
     * Class name used as the logging source by static code such as getSRate, which has no instance
     * to pass.
     */
    private final static String CLASS = ProbeController.class.getName();

    private Properties configProp = null;
    /**
     * Method profiling state, read by setupL3AspectProbes. setMethodProfiling recomputes both
     * fields from configuration properties, and MonitoringLevelController.handleCommand overwrites
     * them from a schedule event.
     */
    private boolean mpEnabled = false;
    /**
     * -1 means no profiling interval; mpEnabled is only turned on when an interval other than -1
     * was parsed.
     */
    private int mpSamplingInterval = -1;

    /**
     * Flag to indicate the DC is shutting down in which case other events will
     * be ignored.
     */
    private volatile boolean shutdownProbe = false;

    /**
     * Deep-dive limits pushed to the entry/exit consumer and to ProbeSystem; setConfiguration
     * resets both to 0 for each non-empty configuration and notifies the consumer only when a
     * value changes.
     */
    private int maxL3Depth;
    private long minL3ResponseTime;

    /**
     * JMX query pattern matching the DataCollector MBean in any domain; the first match is cached
     * in cmdAgentObjName and shared by start and setVEInfo.
     */
    private static final String COMMAND_AGENT_SERVICE_MBEAN = "*:type=ITCAM.DIAG.DataCollector,*";
    private static final String VEHOST_ATTR = "VeHost";
    private static final String VEPORT_ATTR = "VePort";
    /**
     * Boolean MBean attribute that start sets to true once the controller has finished starting.
     */
    private static final String DC_STATE_ATTR = "DcReady";

    /**
     * System property keys for lock analysis, read once per start by getLockPropBoolean and
     * getLockPropByte into the lockCollectionMOD fields.
     */
    private static final String LOCK_ANALYSIS_L1_LOCK_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L1.lock.events";
    private static final String LOCK_ANALYSIS_L2_LOCK_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L2.lock.events";
    private static final String LOCK_ANALYSIS_L3_LOCK_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L3.lock.events";
    private static final String LOCK_ANALYSIS_L1_CONTEND_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L1.contend.events";
    private static final String LOCK_ANALYSIS_L2_CONTEND_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L2.contend.events";
    private static final String LOCK_ANALYSIS_L3_CONTEND_EVENTS_PROP_KEY = "internal.lockanalysis.collect.L3.contend.events";
    private static final String LOCK_ANALYSIS_L1_CONTENTION_INFLIGHT_PROP_KEY = "internal.lockanalysis.collect.L1.contention.inflight.reports";
    private static final String LOCK_ANALYSIS_L2_CONTENTION_INFLIGHT_PROP_KEY = "internal.lockanalysis.collect.L2.contention.inflight.reports";
    private static final String LOCK_ANALYSIS_L3_CONTENTION_INFLIGHT_PROP_KEY = "internal.lockanalysis.collect.L3.contention.inflight.reports";

    /**
     * Property naming the agent factory class, and its default value; getAgentFactory uses the
     * same two strings written out in full.
     */
    private static final String AGENT_FACTORY_IMPL_CLASS_PROP_NAME = "am.shareddc.agentfactory.impl";
    private static final String DEFAULT_AGENT_FACTORY_IMPL_CLASS = "com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory";

    // Lock trace parameters
    private transient boolean lockCollectionMOD1LockEvents;
    /**
     * Lock trace settings per MOD level, filled in start from the lock analysis properties: L1
     * defaults to off, L2 and L3 to on. setupL1AspectProbes, setupL2AspectProbes and
     * setupL3AspectProbes pass them to the entry/exit consumer.
     */
    private transient boolean lockCollectionMOD2LockEvents;
    private transient boolean lockCollectionMOD3LockEvents;
    private transient boolean lockCollectionMOD1ContentionReport;
    private transient boolean lockCollectionMOD2ContentionReport;
    private transient boolean lockCollectionMOD3ContentionReport;
    /**
     * Contend-event levels 0, 1 or 2 as parsed by getLockPropByte; the defaults are 0 for L1 and 2
     * for L2 and L3, and any value above 0 counts as lock tracing wanted.
     */
    private transient byte lockCollectionMOD1ContendEvents;
    private transient byte lockCollectionMOD2ContendEvents;
    private transient byte lockCollectionMOD3ContendEvents;

    /**
     * Mode id passed to the constructor and stored here.
     */
    private int dcModeId = 0;

    // Aspect family enablement settings
    private boolean topServletL1Enabled = false;
    /**
     * Aspect family switches, all rebuilt by setRequestMask from the L1, L2 and L3 request masks
     * and read by the setup methods. mqEnabled, ctgEnabled and imsEnabled are shared between
     * levels, so a token in either the L1 or the L2 mask turns them on.
     */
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

    /**
     * Cached ObjectName of the DataCollector MBean, looked up on first use by start or setVEInfo
     * and reused afterwards.
     */
    private ObjectName cmdAgentObjName = null;
    /**
     * Agent factory created by getAgentFactory; it stays null while creation fails, so each later
     * call retries.
     */
    private IAgentFactory agentFactory = null;
    /**
     * Set by setMSMode as soon as the kernel join returns; stop calls leave only when it is true.
     */
    private volatile boolean kernelJoined = false;
    /**
     * Read from the am.probecontroller.debug.stop system property at each stop; when true, stop
     * prints progress lines to standard output.
     */
    private volatile boolean debugStop = false;
    /**
     * Property name for the debug output in stop, which reads the same literal directly.
     */
    private static final String PROP_DEBUG_STOP = "am.probecontroller.debug.stop";
    // which GPE listenerID are we using
    public int GPE_listenerID = -1;

    public ProbeController(int dcmodeid) {
        // Stores the mode id and, in MS mode only, reads the controller id and port range and
        // creates both socket factories. Outside MS mode clientSocFac_ and serverSocFac_ stay
        // null, so code that uses them must run only in MS mode.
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
        // The ProbeServices instance is not kept; only the effect of constructing it remains.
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
        // Lets a Thread drive the controller; the whole start sequence runs on the calling thread,
        // and run returns when start does.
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
        // Sets up lock settings, secondary data collectors and, in MS mode, the scheduler, heap
        // timer and RMI export. It then creates the command agent, either joins the kernel or
        // applies a default level, and finally marks the DC ready on the MBean. Any exception
        // escaping these steps is caught at the end and logged with CYND4003E, and the steps after
        // it are skipped.
        final String METHOD = "start()";

        // If portRange is null both stay 0, so exportThis asks RMI for port 0 and the runtime
        // picks any free port.
        int startport = 0, endport = 0;
        // Becomes false when am.usecustomrmi is not "true"; it decides how exportThis exports the
        // controller and how initializeExportStub exports a login stub.
        boolean useCustomRMI = true;

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        //Initialize lockCollectionMODx<blah> variables
        lockCollectionMOD1LockEvents = getLockPropBoolean(false, LOCK_ANALYSIS_L1_LOCK_EVENTS_PROP_KEY);
        // Read outside the lock on every start. Only the MOD1 set defaults to off: with no
        // properties set, L2 and L3 get lock events, contend level 2 and in-flight reports, while
        // L1 gets none.
        lockCollectionMOD2LockEvents = getLockPropBoolean(true, LOCK_ANALYSIS_L2_LOCK_EVENTS_PROP_KEY);
        lockCollectionMOD3LockEvents = getLockPropBoolean(true, LOCK_ANALYSIS_L3_LOCK_EVENTS_PROP_KEY);

        lockCollectionMOD1ContendEvents = getLockPropByte((byte) 0, LOCK_ANALYSIS_L1_CONTEND_EVENTS_PROP_KEY);
        lockCollectionMOD2ContendEvents = getLockPropByte((byte) 2, LOCK_ANALYSIS_L2_CONTEND_EVENTS_PROP_KEY);
        lockCollectionMOD3ContendEvents = getLockPropByte((byte) 2, LOCK_ANALYSIS_L3_CONTEND_EVENTS_PROP_KEY);

        lockCollectionMOD1ContentionReport = getLockPropBoolean(false, LOCK_ANALYSIS_L1_CONTENTION_INFLIGHT_PROP_KEY);
        lockCollectionMOD2ContentionReport = getLockPropBoolean(true, LOCK_ANALYSIS_L2_CONTENTION_INFLIGHT_PROP_KEY);
        lockCollectionMOD3ContentionReport = getLockPropBoolean(true, LOCK_ANALYSIS_L3_CONTENTION_INFLIGHT_PROP_KEY);

        try {
            // Holds the controller lock while collectors are loaded and the controller is
            // exported, so remote callbacks that synchronize on it wait until the export is done.
            synchronized (this) {

                RequestMapper mapper = null;
                //
                // A desired RequestMapper class may be specified as a property
                // to the agent (e.g. set command line parameter to "-Dam.requestmapper=<classname>")
                String mapperClassName = System.getProperty("am.requestmapper");
                // A missing or unloadable class leaves mapper null; the error is logged and the
                // secondary collectors are then created without a mapper.
                if (mapperClassName != null) {
                    try {
                        Class mapperClass = Class.forName(mapperClassName);
                        mapper = (RequestMapper) mapperClass.newInstance();
                    } catch (Throwable t) {
                        if (traceLogger.isLogging(LogLevel.ERROR))
                            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                    }
                }

                // Scans numbered properties ending in 1, 2, 3 and so on, stopping at the first
                // number that is not set. With collector1 and collector3 set, only collector1 is
                // loaded, because the gap at 2 ends the scan.
                for (int i = 1;; i++) {
                    String nextClassname = null;

                    String PropName = new StringBuffer().append("com.ibm.tivoli.cyn.secondary.data.collector").append(i)
                            .toString();

                    nextClassname = System.getProperty(PropName);

                    if (nextClassname != null) {
                        try {
                            Class secondaryDataCollectorClass = Class.forName(nextClassname);
                            ISecondaryDataCollector secDataCollector = (ISecondaryDataCollector) secondaryDataCollectorClass
                                    .newInstance();
                            // init runs before the mapper is set. A collector whose class,
                            // construction or init fails is logged and skipped, and the scan goes
                            // on with the next number.
                            secDataCollector.init(this);

                            // If a request mapper has been instantiated, set it in the
                            // secondary data collector.
                            if (mapper != null) {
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
                    // Scheduler, heap timer and expire daemon exist only in MS mode;
                    // updateMDDSchedule, setSchedule and stop later rely on them.
                    scheduler = new ScheduleManager();
                    scheduler.start();
                    heapTimer = new Timer();
                    MDDMgr.getInstance().startExpireDaemon();

                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "Scheduler is instantiated");

                    // "5000" gives 5000..5000 and "5000-5010" gives 5000..5010. A non-numeric part
                    // throws NumberFormatException, which the outer catch logs, leaving the rest
                    // of start undone.
                    if (portRange != null) {
                        int index = portRange.indexOf('-');

                        if (index == -1) {
                            startport = Integer.parseInt(portRange);
                            endport = startport;
                        } else {
                            startport = Integer.parseInt(portRange.substring(0, index));
                            endport = Integer.parseInt(portRange.substring(index + 1));
                        }
                    }

                    // Custom RMI is used unless am.usecustomrmi is set to something other than
                    // "true", compared ignoring case.
                    String propName = System.getProperty("am.usecustomrmi", "true");

                    // The socket timeout starts at 60000 and only changes on the custom RMI path.
                    // There am.rmisocket.timeout defaults to "0", a negative value becomes 0, and
                    // an unparsable value keeps 60000; for example "-5" gives 0 and "abc" gives
                    // 60000.
                    int timeout = 60000;
                    if (propName != null && propName.equalsIgnoreCase("true")) {
                        try {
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

                    // Runs on both paths, so even without custom RMI the client factory gets the
                    // 60000 default.
                    clientSocFac_.setTimeOut(timeout);
                    // Throws RemoteException when every port in the range is taken; that also
                    // lands in the outer catch.
                    port = exportThis(startport, endport, useCustomRMI);

                    // Recorded so stop can shut down the server socket factory on the same port.
                    ProbeSystem.setProbeControllerPort(port);

                    MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4001I", Integer.toString(port));
                }
            }

            // Created outside the lock; startCommandAgent reuses this instance instead of building
            // another, and stopCommandAgent drops it.
            if (commandAgent == null) {
                commandAgent = new CommandAgent();
                if (traceLogger.isLogging(LogLevel.INFO))
                    traceLogger.log(LogLevel.INFO, this, METHOD, "CommandAgent instantiated Successfully");
            }

            if (ProbeSystem.hasMSMode()) {
                setMSMode(useCustomRMI);
            } else {
                // Bypass MS-mode setup
                ProbeSystem.getAppServer().caStarted();

                // If not in ECAM mode, set MOD level 1000 as the default level
                if (!ProbeSystem.hasECAMMode()) {
                    setMonitoringLevel(1000, true);
                }
                ProbeSystem.setProbeConfigured(false);
            }

            // Set the Data Collector as ready
            MBeanServer mbeanServer = JMXEngine.getMbeanServer();

            // Without an MBean server or a matching MBean the DC is not flagged ready; only a
            // warning is logged, and for a missing MBean only in MS or WR mode.
            if (mbeanServer != null) {
                ObjectName objName = null;
                // Only the first name returned by the query is used when several MBeans match.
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
                    mbeanServer.setAttribute(cmdAgentObjName, new Attribute(DC_STATE_ATTR, new Boolean(true)));
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "DC state set to ready.");
                } else {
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
            // A failure anywhere in start leaves the controller constructed but partly started,
            // reported through CYND4003E.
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
        // Registers the controller with the kernel and loads its configuration. It builds the
        // service entry, exports a login stub if security is on, and joins directly or through the
        // proxy. It then fetches the system and probe configuration and applies them under the
        // controller lock. Only start calls it, in MS mode, after exportThis has set port.
        final String METHOD = "setMSMode()";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        try {
            final int platformType = ProbeSystem.getPlatformType();
            AppServer appServer = ProbeSystem.getAppServer();

            final String appServerPlatform = appServer.getAppServerPlatform();
            // Service names take the form PPECONTROLLER:<platform type>, so platform type 3 gives
            // "PPECONTROLLER:3".
            final String serviceName = new StringBuffer().append("PPECONTROLLER:").append(platformType).toString();

            //Create our service entry
            ServiceAttribute sa = new ServiceAttribute(serviceName, octigateId, port, appServerPlatform);

            // Returns either this controller or the exported login stub; whichever it is becomes
            // the object the kernel knows this service by.
            Remote remObj = initializeExportStub(port, useCustomRMI);

            // make it possible to join via proxy
            if (ProbeSystem.isProxyEnabled()) {
                // With the proxy enabled, the join goes through JoinProxyAgent, and stop later
                // leaves through the proxy too, passing octigateId.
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

            // Set as soon as the join returns. If stop has already set shutdownProbe, the method
            // returns right after this and no configuration is applied.
            kernelJoined = true;
            if (shutdownProbe) {
                if (ProbeUtils.isTraceLoggingEnabled_) {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, "In shutdown, after reaching kernel; start terminated.");
                }
                return;
            }

            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4002I", System.getSecurityManager());

            // Configuration is applied under the controller lock, so remote updatedProbeConfig and
            // similar callbacks wait until the initial configuration is in place.
            synchronized (this) {
                SystemConfigAgent sysConfigAgent = new SystemConfigAgent();
                SystemConfig sysConfig = sysConfigAgent.getSystemConfig();

                // A null SystemConfig is only logged here; the system sampling rates are then left
                // as they are, and the probe configuration is still applied below.
                if (sysConfig == null) {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig retrieval failed");
                } else {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig retrieval succeeded");
                }

                ProbeConfigAgent configAgent = new ProbeConfigAgent();

                // Looked up by controller id; null means the kernel holds no probe configuration
                // for this controller, and the probe is then marked unconfigured.
                ProbeConfig probeConfig = configAgent.getProbeConfigByControllerID(octigateId);

                if (probeConfig != null) {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD,
                                "ProbeConfig retrieval succeeded. Setting ProbeConfigured true. Continuing ProbeController start");
                    ProbeSystem.setProbeConfigured(true);

                    Properties config = probeConfig.getDetail();
                    // A configuration with details is applied in this order: config id, properties
                    // (which set new_enabled), probe start, a one-second pause, MOD level, system
                    // and then probe sampling rates, and finally JNDI/JDBC enablement.
                    if (config.size() > 0) {
                        String cfgId = probeConfig.getConfigID();
                        ProbeSystem.updateStateTable("PROBE_CONFIG_ID", cfgId == null ? "" : cfgId);

                        setConfiguration(config);
                        showConfiguration(config);

                        // Only a start is done here; no stop step follows for a disabled
                        // configuration.
                        if (this.new_enabled) {
                            startStopProbe(true);
                        }
                        try {
                            // One-second pause between starting the probe and setting the MOD
                            // level; an interruption is swallowed and the sequence carries on.
                            Thread.sleep(1000); // sleep for a second
                        } catch (Exception e) {
                        }

                        String configModString = config.getProperty("OVERRIDDEN_MOD_LEVEL");

                        int sysdefmodlevel = ProbeSystem.getSystemDefaultMODLevel();
                        // The system default level is passed as the fallback argument; the parsed
                        // result goes to setMonitoringLevel, where 1010 stands for the system
                        // default.
                        int configModLevel = ProbeSystem.parseMODLevelString(configModString, sysdefmodlevel, false);
                        setMonitoringLevel(configModLevel);

                        // A null system configuration gives null properties, which
                        // updateSystemSamplingRates ignores, leaving the system rates as they
                        // were.
                        Properties sysconfig = sysConfig == null ? null : sysConfig.getDetail();
                        updateSystemSamplingRates(sysconfig);

                        // Also reapplies any REQ_SAMPLING_RATE keys in the probe configuration,
                        // because updateProbeSamplingRates first calls updateSystemSamplingRates
                        // with the same properties.
                        updateProbeSamplingRates(config);

                        processJndiJdbcEnableProperties(config, configModString);
                    }
                    else if (ProbeSystem.isAtSystemDefaultMODLevel()) {
                        // With empty details, the system default level is looked up again and
                        // reapplied only when the probe sits at that default.
                        int newSystemDefaultMODLevel = getSystemDefaultMODLevel();
                        setMonitoringLevel(newSystemDefaultMODLevel, true);
                    }

                    //Pick up the schedule id
                    setSchedule(probeConfig.getScheduleID());
                    // The schedule id is applied and the heap-dump schedules are rebuilt whether
                    // or not the configuration had details.
                    updateMDDSchedule();

                } else {
                    if (traceLogger.isLogging(LogLevel.INFO))
                        traceLogger.log(LogLevel.INFO, this, METHOD,
                                "ProbeConfig retrieval failed. Setting ProbeConfigured false. Exiting ProbeController start");
                    ProbeSystem.setProbeConfigured(false);
                }

            } // end of synchronized block

        } catch (Exception e) {
            // Failures from the export stub, the join or the configuration calls end setMSMode
            // here with CYND4003E; kernelJoined stays false if the join itself failed.
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);

            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4003E");
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }


	
	/**
	 * One scheduled heap dump. updateMDDSchedule creates a task per pending schedule entry, and
	 * the heap timer thread calls run, which hands the entry to triggerHeapDump. The class is
	 * static, so it reaches the controller only through the explicit field.
	 */
	static class MemoryDumpTimerTask extends TimerTask
	{
	    MemoryDumpInfo mdi;
		private final ProbeController controller;
	    public MemoryDumpTimerTask( ProbeController controller, MemoryDumpInfo mdi )
		{
		    this.controller = controller;
		    this.mdi = mdi;
		}
		public void run()
		{
		    controller.triggerHeapDump( mdi );
		}
	}
	
	/**
	 * Decides whether a schedule entry asks for an immediate dump: only a SchedulePolicy that
	 * parses to 0 does. For example "0" gives true, while "1", "x" or a missing policy give false.
	 */
	static boolean isImmediateHeapDump( ScheduleConfig sc )
	{
	    Hashtable dt = sc.getDetail();	
	    Object spolo = dt.get("SchedulePolicy");
	    if( spolo == null )
	        return false;
	    
	    String spols = spolo.toString();
	    try
	    {
		    int spol = java.lang.Integer.parseInt( spols );
	        return spol == 0;
	    }
	    catch( NumberFormatException e )
	    {
	        return false;
	    }	    
	}
	
	/**
	 * Rebuilds all pending heap-dump timers from the kernel's heap-dump schedule for this probe
	 * id, under both the controller lock and heapTimerLock. Entries with status 0 are scheduled:
	 * immediate ones one second from now, others at their schedule time. An entry whose time is
	 * more than 10 seconds past is reported with status 2 and dropped. heapTimer must already
	 * exist; start creates it only in MS mode, and setHeapTimer can supply one otherwise.
	 */
	public synchronized void updateMDDSchedule()
	{
        final String METHOD = "updateMDDSchedule( )";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    {
	        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
	    }

        synchronized( heapTimerLock )
        {
	        // Cancelling discards every pending dump task, including ones still in the schedule;
	        // those that are still pending are added again below from the fresh list.
	        heapTimer.cancel();
	        heapTimer = new Timer();

			try 
			{
				ScheduleConfigAgent sca = new ScheduleConfigAgent();
				// A KernelException here or during iteration is logged, and the new timer keeps
				// whatever tasks were scheduled before it was thrown.
				ScheduleConfigList scl = sca.getHeapDumpScheduleConfig(getProbeId());
				scl.first();
				long t;
				ScheduleConfig sc;
				while( scl.hasNext() )
				{
				    sc = scl.next();
				    MemoryDumpInfo mdi = scheduleConfigToMemoryDumpInfo(sc);
				    if( mdi == null )
				        // the schedule details could not be parsed
				        continue;
				    
					// Status 0 is the only pending state; this class writes 1 after a dump and 2
					// after a failed or missed one.
					if ( mdi.getStatus() != 0 )
					    // in the schedule but already handled
					    continue;
					
					if( isImmediateHeapDump( sc ) )
					{
					    // Scheduled one second ahead rather than run at once, so the dump runs on
					    // the timer thread and not on the caller's.
					    t = System.currentTimeMillis() + 1000;
					}
					else
					{
						// Worked case: for an entry scheduled at T, at T+5s it is still scheduled
						// at T, and a Timer runs a task whose time has passed as soon as it can.
						// At T+11s it is reported as status 2 instead. Without a PublisherAgent
						// the missed entry is skipped with no report.
						if( System.currentTimeMillis() > mdi.getScheduleTime() + 10000 )
						{
						    // the schedule time has passed by over 10s, just set the status to failed
					        PublisherAgent pa = PublisherAgent.getInstance();
					        if (pa != null)
					        {
					            mdi.setStatus( 2 );
					            pa.sendMemoryDumpInfo(mdi);
					        }

							continue;
					    }
					    
					    t = mdi.getScheduleTime();
					}
			        
					traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD
	                        , "MDD schedule at " + new Date( t ) + " (" + ( System.currentTimeMillis() - t ) + ")" );
			        
					// Each entry gets its own task; a java.util.Timer runs its tasks one after
					// another on a single thread.
					heapTimer.schedule( new MemoryDumpTimerTask( this, mdi )
					                  , new Date( t ) );
				}
			} 
			catch (KernelException e) 
			{
	            traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
	        }
		}	
        if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    {
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	    }
	}
	
	/**
	 * Turns a schedule entry's Status, ScheduleTime and GC details into a MemoryDumpInfo, or
	 * returns null when any of them is missing or unparsable. ScheduleTime is read as
	 * yyyyMMddHHmmss in the JVM's default time zone, and a GC value of 1 requests a garbage
	 * collection before the dump.
	 */
	MemoryDumpInfo scheduleConfigToMemoryDumpInfo( ScheduleConfig sc )
	{
        final String METHOD = "scheduleConfigToMemoryDumpInfo(ScheduleConfig sc)";
        
		try 
		{	
			Properties d = sc.getDetail();			
			// A missing key fails on toString with a NullPointerException, which the catch below
			// turns into null, as it does a parse error.
			int status = java.lang.Integer.parseInt( d.get("Status").toString() );
			String scheduleTimeStr =  d.get("ScheduleTime").toString();
			
			// A fresh formatter per call, so no SimpleDateFormat instance is shared between
			// threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date dt = sdf.parse(scheduleTimeStr);
			
			int gc = java.lang.Integer.parseInt( d.get("GC").toString() );
			MemoryDumpInfo mdi = new MemoryDumpInfo();
			mdi.setScheduleId(sc.getScheduleID());
			mdi.setPerformGC(gc == 1);
			mdi.setScheduleTime(dt.getTime());
			mdi.setStatus(status);
			mdi.setDetail(d);
			
			return mdi;		
		}
        catch( Exception e )
        {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
            
            // the schedule details could not be parsed
            return null;
        }

	}

	/**
	 * Runs on the heap timer thread. Without a PublisherAgent it returns before dumping, leaving
	 * the entry's status unchanged. Otherwise it dumps, records the file name and status 1, or
	 * status 2 on IOException, and publishes the result either way.
	 */
	void triggerHeapDump( MemoryDumpInfo mdi )
	{
        final String METHOD = "triggerHeapDump(MemoryDumpInfo mdi)";        
        
        traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "MDD triggered!" );

		PublisherAgent pa = PublisherAgent.getInstance();
		if (pa == null )
			return;

		try 
        {
            // The GC flag from the schedule entry decides whether MDDMgr collects garbage before
            // writing the dump.
            mdi.setFileName(MDDMgr.getInstance().generateHeapDump( mdi.isPerformGC() ));
            mdi.setStatus( 1 );
        } 
		catch (IOException e) 
		{
		    mdi.setStatus( 2 );
	        traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
        }
		
		pa.sendMemoryDumpInfo( mdi );

	}

    public int exportThis(int port, int end_port, boolean useCustomRMI) throws RemoteException
	{
    	// Exports the controller on the first port in port..end_port that RMI accepts, trying one
    	// port per recursive call. For 5000..5002 with 5000 and 5001 busy it returns 5002. If 5002
    	// fails too, port equals end_port, so CYND4005E is logged and a RemoteException is thrown.
    	// A range of n ports can take up to n stack frames.
    	final String METHOD = "exportThis( int port, int end_port, boolean useCustomRMI)";
    	try
    	{
    		//Try to export the controller stub on the provided port
    		//If there's a port conflict, recall the method with the next probe controller port	
    		if(useCustomRMI)
    			UnicastRemoteObject.exportObject(this, port, clientSocFac_, serverSocFac_);
    		else 
    			UnicastRemoteObject.exportObject(this, port);
    		// Only reached after a successful export; the caller stores the value as the
    		// controller port.
    		return port;
    	}
    	
    	catch(RemoteException re)
    	{
    		if (port == end_port)
    		{
	    	    traceLogger.exception(LogLevel.ERROR, this, METHOD, re);
	    	    MSG_LOGGER.message(LogLevel.FATAL,this,METHOD, "CYND4005E");
	    	    throw new RemoteException ("Failed to allocate port for Controller");
    		}
    	    return exportThis(port+1,end_port,useCustomRMI);
    	}
	}
    
    /** This method is for managing the probe passively  	
     * 
     */
    public void probeStop() throws RemoteException
    {
    	// Remote entry point for stopping the controller. A KernelException from stop is rethrown
    	// as a RemoteException with the original as its cause; a RemoteException from stop passes
    	// through unchanged.
    	final String METHOD = "stopProbe()";
    	if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
    	{
	        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    	}
	        
	    try
	    {
	    	stop();
	    }
	    catch ( KernelException ke )
	    {
	    	RemoteException re = new RemoteException();
	    	re.initCause(ke);
	    	traceLogger.exception(LogLevel.ERROR, this, METHOD, ke );
			throw re;
	    }

	        
    	if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
    	{
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
    	}
    }
    
	/**
	 * Shutdown this object
	 */
	public synchronized void stop() throws KernelException, RemoteException
	{
    	// Shuts the controller down step by step, each step in its own try so one failure is
    	// logged and does not skip the rest. It marks the shutdown, stops the secondary collectors
    	// and stops the probe. In MS mode it also stops the scheduler, heap timer and expire
    	// daemon, leaves the kernel, unexports, unregisters the login stub and shuts down the
    	// server socket factory. Synchronized, so it waits for any configuration update in
    	// progress.
    	final String METHOD = "stop()";
    	String METHOD2 = "";
    	
    	if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
    	{
	        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD );
    	}

        debugStop = Boolean.getBoolean("am.probecontroller.debug.stop");
        if (debugStop) {
            System.out.println("ProbeController.stop() executing.");
        }
        
        // Set first so any configuration callback or native probe start that comes after it is
        // refused.
        shutdownProbe = true;

		//Step 1: Shutdown any Secondary Data Collectors that may have been loaded.
		Iterator iter = secondaryDataCollectors.iterator();
		// Collectors are shut down in the order they were loaded; the list itself is not cleared.
		while( iter.hasNext() )
		{
			ISecondaryDataCollector secDataCollector = (ISecondaryDataCollector)iter.next();
			METHOD2 = METHOD + ".secDataCollector.shutdown( )" ;
			try
			{
				secDataCollector.shutdown();
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
		}

		//Stop the native agent if running
		try {
            if (debugStop) {
                System.out.println("ProbeController.stop() startStopProbe(false).");
            }
			// Outside MS mode startStopProbe does nothing, so the probe is only stopped here in MS
			// mode.
			startStopProbe(false);
		}
		catch ( Exception e )
		{
			// Absorb the exception - cannot afford to interfere with shutdown process
			METHOD2 = METHOD + ".startStopProbe(false)" ;
			TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
		}

		// Everything below applies only in MS mode, where the scheduler, heap timer, kernel join
		// and socket factories were set up.
		if (ProbeSystem.hasMSMode())
		{
			//Shut down the scheduler	
			try {
			    if (debugStop) {
		            System.out.println("ProbeController.stop() schedular.stop ");
			    }
			    if (scheduler != null) {
			        scheduler.stop();
			    }
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".schedulerStop(false)";
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
			
			//Cancel the heap dump timer
			try {
				if (heapTimer != null) {
					heapTimer.cancel();
				}
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".heapTimer.cancel()";
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
			
			//Stop the expire MDD daemon
			try {
	            if (debugStop) {
	                System.out.println("ProbeController.stop() stopExpireDaemon.");
	            }			    
				MDDMgr.getInstance().stopExpireDaemon();
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".MDDMgr.getInstance( ).stopExpireDaemon( )";
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
	
			//Leave the Kernel.
			try 
			{
			    if (debugStop) {
	                System.out.println("ProbeController.stop() join agent leave logic");
			    }
			    
				// Leave is skipped when the join never returned, as when start failed before
				// joining; a join made through the proxy is matched by a leave through the proxy.
				if ( kernelJoined )
				{
					if ( ProbeSystem.isProxyEnabled() )
					{
						JoinProxyAgent joinAgent = JoinProxyAgent.getInstance();
						joinAgent.leave( serviceId, octigateId );
					}
					else
						leave( serviceId );
				}
				else
				{
					if ( ProbeUtils.isTraceLoggingEnabled_ )
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, "Never joined kernel; leave bypassed");
				}
	            
	            // Unexported with force set, so RMI drops the object even if calls are in
	            // progress; port then becomes -1, so a second stop skips this.
	            if(port > 0)
	            {
	                try
	                {
	                    UnicastRemoteObject.unexportObject(this, true);
	                    port = -1;
	                }
	                catch (NoSuchObjectException nsoe)
	                {
	                    // NoSuchObjectException means the controller is no longer exported; it is
	                    // only traced at DEBUG_MIN.
	                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
	                    {
	                        TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD, nsoe);
	                    }
	                }
	            }
			}
			catch ( Exception e )
			{
				// Absorb the exception - cannot afford to interfere with shutdown process
				METHOD2 = METHOD + ".ProbeSystem - leave and unexport calls" ;
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
			}
	    	    
	        //unregister the login stub
	        if( loginStub_ != null )
	        {
	        	// The stub reference is cleared only after a successful unregister; on failure it
	        	// is logged and the reference kept.
	        	METHOD2 = METHOD + ".loginStub.unregister()" ;
	        	try
	        	{
					loginStub_.unregister();
		        	loginStub_ = null;
	        	}
	        	catch ( Throwable e )
				{
	        		//throwable - shutting down nothing else to do.
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD2, e);
				}
	        }
	

	        //Shutdown the server .. 
	    	try
	    	{
                if (debugStop) {
                    System.out.println("ProbeController - stop() serverSocketFactory shutdown..");
                }
	    		// Uses the port that start recorded in ProbeSystem after the export.
	    		serverSocFac_.shutdown(ProbeSystem.getProbeControllerPort());
	    	}
	    	catch ( Throwable e )
	    	{
	    		//throwable - shutting down nothing else to do.
				METHOD2 = METHOD + ".serverSocFac_.shutdown()" ;
				TRC_LOGGER.exception(LogLevel.WARN, this, METHOD2, e);
	    	}
			
		}

		if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
		{
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD );
		}
	}

    /**
	 * Initialize this Server with new Probe Configuration.
	 * @param config
	 */
    public synchronized void updatedProbeConfig(ProbeConfig config)
        throws RemoteException
    {
	    // Remote callback for a changed probe configuration; ignored once shutdown has begun, and
	    // a null config is only logged. Otherwise security.enable is applied first, then the
	    // configuration goes through newComponentProperties and the state table is refreshed.
	    final String METHOD = "updatedProbeConfig(ProbeConfig config)";
	    if( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);

	    if ( shutdownProbe == false )
	    {
		    int hashcode = this.hashCode();
		    String hexHashCode = Integer.toHexString(hashcode);
		    if( traceLogger.isLogging(LogLevel.INFO) )
		    	traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " updating probe configuration");
		    if ( config != null )
		    {		    	
		    	/* limit the remote security changes */
		    	Properties prop = config.getDetail();
				String secflag = prop.getProperty("security.enable");
				// Only the exact strings "true" and "false" change the security filter; any other
				// value, or none, leaves it as it was.
				if (secflag != null) {
					if (secflag.equals("true")) { 
						ProbeUtils.setSecurityFilter(true);
						ProbeSystem.setDCProperty("secure.filter.on", "true");   // set property 			
					}
					else if (secflag.equals("false")) {					
						ProbeUtils.setSecurityFilter(false);
						ProbeSystem.setDCProperty("secure.filter.on", "false");  // set property	
					}					
				}            	
		    	MSG_LOGGER.message(LogLevel.INFO,this,"updatedProbeConfig","CYND4004I",config);
		    	// false keeps the received properties and marks the probe configured.
		    	newComponentProperties(config, false);
			    ProbeSystem.updateStateTable();
		    }
		    else
		    {
	        	if ( traceLogger.isLogging(LogLevel.INFO) )
	        		traceLogger.log(LogLevel.INFO, this, METHOD, "Null input ProbeConfig.");
		    }
	    }
	    else
	    {
	    	if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
	    		traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. UpdateConfig Rejected.");

	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    
    /**
     * The ProbeConfig is removed from kernel which means unconfigure the Probe.
     * @param config
     * @throws RemoteException
     */
    public synchronized void removedProbeConfig(ProbeConfig config) throws RemoteException
    {
    	// Remote callback for a deleted probe configuration; ignored once shutdown begins. It runs
    	// newComponentProperties in unconfigure mode, which replaces the properties with empty
    	// ones, so new_enabled becomes false and a running probe is stopped.
    	final String METHOD = "removedProbeConfig";
    	
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);

	    if ( shutdownProbe == false )
	    {
		    int hashcode = this.hashCode();
		    String hexHashCode = Integer.toHexString(hashcode);
	        
	        if ( traceLogger.isLogging(LogLevel.INFO) )
	        {
	            traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " removing probe configuration");
	            traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " controllerID: " + octigateId);
	            traceLogger.log(LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " probeID:      " + getProbeId() );
	        }

	        //Wipe the component properties.
	        newComponentProperties(config, true);

		    MSG_LOGGER.message(LogLevel.INFO,this,"removedProbeConfig","CYND4006I");

		    ProbeSystem.updateStateTable();
	    }
	    else
	    {
	    	if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
	    		traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. RemoveConfig Rejected.");
	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    
	/**
	 * Updates the probe with new properties and resets its schedule.
	 * 
	 * If the probe has been unconfigured, the probe properties are replaced by empty ones.
	 * @param config
	 * @param unconfigure - boolean if true, then unconfigure the probe.
	 */
	public synchronized void newComponentProperties(ProbeConfig config, boolean unconfigure) 
	{
	    // Applies one probe configuration in a fixed order: configured flag and config id,
	    // setConfiguration, schedule and heap-dump schedule, a probe start if requested, sampling
	    // rates, an overridden MOD level, JNDI/JDBC enablement, and last a probe stop if
	    // requested. Starting before the level change and stopping after it means a probe being
	    // switched on or off is running while its level and rates are applied.
	    final String METHOD = "newComponentProperties( ProbeConfig config, boolean unconfigure )";
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config, new Boolean( unconfigure ));
	    
	    
	    if ( config != null )
	    {
		    Properties p = config.getDetail();
		    
		    // Unconfigure example: whatever the config held, an empty Properties goes to
		    // setConfiguration, which clears the include/exclude lists and sets new_enabled false.
		    // getSRate then finds no rates, so the sampling rates stay unchanged.
		    if ( unconfigure )
		    {
		    	//Create an empty properties to force the config to no configuration.
		    	p = new Properties();
				ProbeSystem.setProbeConfigured(false);
		    }
		    else
		    {
		    	ProbeSystem.setProbeConfigured(true);
		    }
				
			
	    	// The config id and schedule id are still taken from the config object when
	    	// unconfiguring.
	    	String cfgId = config.getConfigID();	    	
		    ProbeSystem.updateStateTable("PROBE_CONFIG_ID",
		    		cfgId == null ? "" : cfgId );

			//set the component properties
	    	this.setConfiguration(p);
	    	this.showConfiguration(p);

	    	// An unchanged schedule id does not reload the schedule; see setSchedule.
	    	setSchedule( config.getScheduleID() );			
	    	this.updateMDDSchedule();
		    if ( traceLogger.isLogging(LogLevel.INFO) )
	        	traceLogger.log(LogLevel.INFO, this, METHOD, "Scheduling is set. ");

	        // 'enabled' is the current state and 'new_enabled' is the requested new state
		    
		    //start the probe if it has been requested and is currently NOT enabled
			if (!enabled && new_enabled ) 
			{        							
			    // Both checks compare enabled, the current state, with new_enabled, just set by
			    // setConfiguration; when the two agree, neither start nor stop runs.
			    startStopProbe(true);
			}

			// update the component properties
			updateProbeSamplingRates(p); 
			
			//Check to see if level was overridden from MOD component properties.
			String modStr = (String)p.get("OVERRIDDEN_MOD_LEVEL");
			// Parsed with plain parseInt here, so 1010 still means the system default through
			// setMonitoringLevel(int). A non-numeric value logs CYND4007E and leaves the level
			// unchanged.
			if ( modStr != null )
			{
				try
				{
					int llevel = java.lang.Integer.parseInt( modStr );
					setMonitoringLevel(llevel);
				}
	        	catch ( Exception e )
	        	{
	        		traceLogger.exception(LogLevel.ERROR, this, METHOD, e );
	        		MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4007E" );
	        	}				
			}

			//update the JNDI JDBC enablement properties
			processJndiJdbcEnableProperties( p, modStr );
    	
		    // stop the probe if it is currently enabled and the request is to disable it			 
			if ( enabled && !new_enabled ) 
			{				
			    // Stopped last, after the level and enablement changes above.
			    startStopProbe(false);    // stop the probe				
			}			
	    }
	    else
	    {
	    	if ( traceLogger.isLogging(LogLevel.INFO) )
	    		traceLogger.log(LogLevel.INFO, this, METHOD, "Null input ProbeConfig.");
	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	/**
	 * Applies TTAPI_JMS_ENABLED and TTAPI_JDBC_ENABLED only when TTAPI is loaded and the MOD level
	 * string parses to 1010, 1001 or 1. "1" enables and "0" disables the matching aspect probes
	 * and sets the ProbeUtils callback flag to match. Any other value at a valid level leaves the
	 * flag unchanged, while a missing value or another level clears it. Example: JMS "1" with
	 * level "1001" enables JMS and sets shouldMakeJMSCallBackAtL1 true; the same value with "1002"
	 * sets it false.
	 */
	private void processJndiJdbcEnableProperties( Properties p, String modStr )
	{
		final String METHOD = "processJndiJdbcEnableProperties()";
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, p, modStr );
	    
	    // first need to ensure that TTAPI is loaded 
	    if( ProbeUtils.isTTAPIEnabled && ProbeUtils.ttapiInterface != null ) 
	    {    
			String enableJDBCTTAPI= (String)p.get("TTAPI_JDBC_ENABLED");
			String enableJMSTTAPI= (String)p.get("TTAPI_JMS_ENABLED");
			// Stays -1 for a null or non-numeric level string, which then fails the level test
			// below.
			int iMODLevel=-1; //to avoid calling set MODLevels with the current value
			if( modStr!=null )
			{
				try
				{
					iMODLevel = java.lang.Integer.parseInt( modStr );
				}
				catch ( Exception e )
				{
					//if the monitoring level can't be parsed, it stays -1 and the
					//JMS/JDBC enablement changes are not applied.
				}				
			}
			
			//Modyfing JMS Setup Probes
			// process JMS enable property first
			if( enableJMSTTAPI!=null && 
				( iMODLevel==1010 || iMODLevel==1001 || iMODLevel==1 ) )
			{
			
			    if( enableJMSTTAPI.equalsIgnoreCase("1") )
				{
					setupTtapiJmsAspectProbes( true, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJMSCallBackAtL1 = true;
				}
				else if( enableJMSTTAPI.equalsIgnoreCase("0") )
				{
					setupTtapiJmsAspectProbes( false, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJMSCallBackAtL1 = false;	
				}
			}	
			else
				ProbeUtils.shouldMakeJMSCallBackAtL1 = false;
			
			//Modyfing JDBC Setup Probes	
			if( enableJDBCTTAPI!=null && 
				( iMODLevel==1010 || iMODLevel==1001 || iMODLevel==1 ) )
			{
			    if( enableJDBCTTAPI.equalsIgnoreCase("1") )
			    {
					// JDBC enablement also switches the JNDI family; see
					// setupTtapiJdbcAspectProbes.
					setupTtapiJdbcAspectProbes( true, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJDBCCallBackAtL1 = true;
			    }
			    if( enableJDBCTTAPI.equalsIgnoreCase("0") )
				{
					setupTtapiJdbcAspectProbes( false, GPE_listenerID, iMODLevel );
					ProbeUtils.shouldMakeJDBCCallBackAtL1 = false;
				}    
			}
			else
				ProbeUtils.shouldMakeJDBCCallBackAtL1 = false;
	    }
	    else
	    {
	    	//if TTAPI is disabled, the following flags must remain false, no matter
	    	//what the JDBC or JMS enablement property says.
	    	ProbeUtils.shouldMakeJDBCCallBackAtL1 = false;
	    	ProbeUtils.shouldMakeJMSCallBackAtL1 = false;
	    }
	    
	    if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	
	/**
	 * This is a native method to activate process wide Native Probe interactions.
	 */
	private synchronized native void startNativeProbe();
	
	/**
	 * This is a native method to deactivate process wide Native Probe interactions.
	 */
	private synchronized native void stopNativeProbe();

	public static native void stopMVS(long ptr);
        
    // Call the native function which enables or disables the native probe.
    private synchronized void startStopNativeProbe(boolean start)
	{
        // Wraps the native start and stop calls. A start request after shutdown has begun returns
        // without calling native code, while a stop always reaches stopNativeProbe.
        String METHOD = "startStopNativeProbe" ; //$NON-NLS-1$
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) {
        	traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, new Boolean(start) ) ;
        }

		int hashcode = this.hashCode();
		String hexHashCode = Integer.toHexString(hashcode);

        if ( start )
		{
            if ( this.shutdownProbe )
			{
                return;
			}

            if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " entering synchronized native function: startNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}

            this.startNativeProbe();

            if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " exited synchronized native function: startNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}			
		}
		else
		{
			if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " entering synchronized native function: stopNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			this.stopNativeProbe();
			
			if ( traceLogger.isLogging ( LogLevel.INFO ) )
			{
				traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " exited synchronized native function: stopNativeProbe()" ) ; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
            traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
	}	
	
	
	/*
	 * Start or stop java probe according to given flag start. When 
	 * start is true, start probe, otherwise stop probe.
	 */
	public synchronized void startStopProbe ( boolean start )
	{
		// Starts or stops the Java probe, but only in MS mode; in any other mode it does nothing,
		// so enabled keeps its current value there.
		String METHOD = "startStopProbe" ; //$NON-NLS-1$
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, new Boolean(start) ) ;
		}
		
		int hashcode = this.hashCode();
		String hexHashCode = Integer.toHexString(hashcode);
		
		if ( ProbeSystem.hasMSMode() )
		{
			if ( start )
			{
				if ( traceLogger.isLogging ( LogLevel.INFO ) )
				{
					traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " starting Java probe" ) ; //$NON-NLS-1$ //$NON-NLS-2$
				}

				this.startProbe();
			}
			else
			{
				if ( traceLogger.isLogging ( LogLevel.INFO ) )
				{
					traceLogger.entry ( LogLevel.INFO, this, METHOD, "ProbeController " + hexHashCode + " stopping Java probe" ) ; //$NON-NLS-1$ //$NON-NLS-2$
				}

				this.stopProbe();
			}
		}
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
	}
	
	
	/*
	 * Start all java or native agent.
	 */
	private synchronized void startProbe()
	{
		// Brings up the native probe, the thread status enquirer and the network, event and
		// command agents in that order, then waits for the native probe to report itself enabled.
		// The wait holds the controller lock and polls up to 100 times with a 5-second sleep after
		// each failed check, so it can last about 500 seconds before CYND4009E is logged. enabled
		// is set true afterwards even when a step threw.
		String METHOD = "startProbe()" ; //$NON-NLS-1$
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
		
		// Start other agents

		try
		{
		  // start native probe
		  String startNative = System.getProperty ( "probe.startNative", "true" ) ; //$NON-NLS-1$ //$NON-NLS-2$
		  // The native start, the event agent and the command agent are each skipped when their
		  // property holds anything other than "true" or "yes" (ignoring case); an unset property
		  // counts as true.
		  if ( startNative == null || startNative.equalsIgnoreCase("true") || startNative.equalsIgnoreCase("yes") ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		  {
			ProbeController.this.startStopNativeProbe(true);
		  }
		  
		  // start threadpool monitor agent
		  ThreadManager.startThreadStatusEnquirer();
		  // start network agent
		  startNetworkAgent();
		  // start eventagent 
		  String startEvent = System.getProperty ( "probe.startEventAgent", "true" ) ; //$NON-NLS-1$ //$NON-NLS-2$
          if ( startEvent == null || startEvent.equalsIgnoreCase("true") || startEvent.equalsIgnoreCase("yes") ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          {
            startEventAgent();
          }
          
          // start command agent
		  String startCommand = System.getProperty ( "probe.startCommandAgent", "true" ) ; //$NON-NLS-1$ //$NON-NLS-2$
          if ( startCommand == null || startCommand.equalsIgnoreCase("true") || startCommand.equalsIgnoreCase("yes") ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          {
            startCommandAgent();
          }  
          
          // here is the place where we pause until the native probe has fully activated
          boolean bExitRequested = false;
          for (int i = 0; i < 100; i++)  // up to 100 checks
          {
            if (isNativeProbeEnabled())
            {
              // native probe is successfully up and running
        	  MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4008I"); //$NON-NLS-1$
              break;
            }
            if (!bExitRequested)
            {
              Thread.sleep(5000);  // wait 5 secs before checking again
            }
            else
            {
              if (traceLogger.isLogging (LogLevel.INFO))
              {
                traceLogger.log(LogLevel.INFO, this, METHOD, "Exit requested from wait for native probe init"); //$NON-NLS-1$
              }
              break;
            } 
          } 
          
          // if the native probe fails, log a message
          if (!isNativeProbeEnabled())
          {
        	  MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4009E"); //$NON-NLS-1$
          }
		}
		catch ( Exception e )
		{
          traceLogger.exception ( LogLevel.ERROR, this, METHOD, e );
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4010E"); //$NON-NLS-1$
		}
		
	// Records the probe as running whatever happened above; stopProbe relies on this flag to
	// decide whether there is anything to stop.
	enabled = true;
	
	if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
	  {
		traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
	  }
	}
	
	
	/*
	 * Stop all java or native agent.
	 */
	private synchronized void stopProbe()
	{
        // Stops what startProbe started, or returns with CYND4011I when enabled is false. The
        // command agent's server socket is closed first, but only during shutdown. Then the
        // command agent, thread enquirer, native probe, network agent and event agent are stopped.
        // A command agent failure is logged and the other steps continue, and enabled ends false
        // in every case that gets past the first check.
        String METHOD = "stopProbe()" ; //$NON-NLS-1$
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
			traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}
		
		try
		  {
			if ( enabled == false ) {

              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4011I"); //$NON-NLS-1$

              if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
              {
                traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
              }
				return;
			}
			// Stop other agents

			try
			{
				// close the server socket before stopping the command agent
				if (shutdownProbe && commandAgent != null)
				{
					// Closing the socket before stopping the agent happens only during shutdown;
					// an ordinary stopService or disable only stops the agent.
					commandAgent.shutdownServerSocket();
				}				
				// stop commandagent
				stopCommandAgent();
			}
            catch ( Exception ca )
			{
				traceLogger.exception ( LogLevel.ERROR, this, METHOD, ca );
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4012E"); //$NON-NLS-1$
			}
			
			// stop threadpool monitor agent
			ThreadManager.stopThreadStatusEnquirer();
			
			// stop native probe
			startStopNativeProbe ( false ) ;
			// stop network agent
			stopNetworkAgent();
			// stop eventagent
			stopEventAgent();
			
			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4013I"); //$NON-NLS-1$
		  }
		catch ( Exception e )
		  {
			traceLogger.exception ( LogLevel.ERROR, this, METHOD, e );
			MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4014E"); //$NON-NLS-1$
		  }
		
        // Set false even when a step above threw.
        enabled = false;
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) )
		{
          traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
		}	
	}
	
	
	/*
	 * Start event agent.
	 */
	private synchronized void startEventAgent() throws Exception {
		// Creates and starts an event agent only when there is none or the current one is dead; a
		// live agent gets a CYND4015W warning and is left running. If the factory yields no agent,
		// eventAgent stays null and the start is still logged.
		String METHOD = "startEventAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		if (eventAgent != null && eventAgent.isAlive())
		{
			MSG_LOGGER.message(LogLevel.WARN, this, "startEventAgent()", "CYND4015W"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( eventAgent == null || !eventAgent.isAlive() ) {
			eventAgent = createEventAgent();
			if ( eventAgent != null )
				eventAgent.startEventAgent();
		}
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "Event Agent started.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Stop event agent.
	 */
	private synchronized void stopEventAgent() throws Exception {
		String METHOD = "stopEventAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}

		// Only a live agent is stopped, and the reference is kept, so isEventAgentAlive then
		// reports the agent's own state.
		if ( eventAgent != null && eventAgent.isAlive() ) {
			eventAgent.stopEventAgent();
		}

		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "Event Agent stopped.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/*
	 * Start network agent.
	 */
	private synchronized void startNetworkAgent() throws Exception {
		// Same pattern as startEventAgent for the network agent, with CYND4016W for an agent
		// already alive.
		String METHOD = "startNetworkAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		if (networkAgent != null && networkAgent.isAlive())
		{
			MSG_LOGGER.message(LogLevel.WARN, this, "startNetworkAgent()", "CYND4016W"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if ( networkAgent == null || !networkAgent.isAlive() ) {
			networkAgent = createNetworkAgent();
			if ( networkAgent != null )
				networkAgent.startNetworkAgent();
		}
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "NetWork Agent started.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Stop network agent.
	 */
	private synchronized void stopNetworkAgent() throws Exception {
		String METHOD = "stopNetworkAgent";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		// Stops the network agent only while it is alive, and keeps the reference.
		if ( networkAgent != null && networkAgent.isAlive() ) {
			networkAgent.stopNetworkAgent();
		}
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "Event Agent stopped.");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Start command agent
	 */
	private synchronized void startCommandAgent() throws KernelException, RemoteException
	{
		// Builds a new command agent only when none exists, recording the probe start time at that
		// point, and then starts its thread on each call.
		String METHOD = "startCommandAgent()";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		// If commandAgent is not initialized, create a new one
		if ( commandAgent == null ) {
			commandAgent = new CommandAgent();
			if ( traceLogger.isLogging(LogLevel.INFO) )
				traceLogger.log(LogLevel.INFO, this, METHOD, "CommandAgent instantiated Successfully");
			ProbeSystem.setProbeStartTime(new Date());
		}
		// Start the thread
		commandAgent.start();
		if ( traceLogger.isLogging(LogLevel.INFO) )
			traceLogger.log(LogLevel.INFO, this, METHOD, "CommandAgent thread started...");
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
			traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	/*
	 * Stop command agent
	 */
	private synchronized void stopCommandAgent() throws KernelException, RemoteException
	{
		// Drops the reference after stopping, so the next startCommandAgent creates a fresh agent
		// and isCommandAgentAlive reports false in between.
		String METHOD = "stopCommandAgent()";
		if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
		  traceLogger.entry( LogLevel.DEBUG_MAX, this, METHOD);
		}
		if ( commandAgent != null)
		  commandAgent.stop();
		commandAgent = null;

		
        if ( traceLogger.isLogging(LogLevel.INFO) )
        		traceLogger.log(LogLevel.INFO, this, METHOD, "Command Agent stopped.");
        if ( traceLogger.isLogging( LogLevel.DEBUG_MAX ) ) {
        	traceLogger.exit( LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

	
	public String getAdminServerName()
	{
    return ProbeSystem.getAdminServerName();
	}

	public String getAppServerName()
	{
    return ProbeSystem.getAppServerName();
	}
	
	public String getListeningPort()
	{
    // Returns the configured range as given, such as "5000-5010", not the port actually chosen;
    // "0" when no range was set.
    return portRange == null? "0": portRange;  //$NON-NLS-1$
	}

	public String getProbeId()
	{
	  // The probe id is the command agent id from ProbeSystem; updateMDDSchedule uses it to fetch
	  // the heap-dump schedules.
	  return ProbeSystem.getCommandAgentId();
	}

    
	public void showConfiguration ( Properties config ) {
		// Logs each name and value, including default properties reachable through propertyNames;
		// the start and end banners are logged without an isLogging check.
		String METHOD = "showConfiguration(Properties config)" ; //$NON-NLS-1$
		
		// Just show 
			
			traceLogger.log(LogLevel.INFO, this, METHOD, "**********Start Config ************");
			for(Enumeration en = config.propertyNames();en.hasMoreElements();)
			{
			    String name  = (String) en.nextElement();
			    String value = config.getProperty(name);
			    if ( traceLogger.isLogging(LogLevel.INFO) )
			      traceLogger.log(LogLevel.INFO, this, METHOD, name +" = "+value);
			}
			traceLogger.log(LogLevel.INFO, this, METHOD, "**********End Config ************");
		
	}

	public synchronized void setConfiguration( Properties config ) 
	{
        // Applies probe configuration properties to ProbeSystem, the native include/exclude list
        // and the entry/exit consumer, then sets VE info, method profiling and the request mask.
        // An empty Properties means no configuration: both lists are treated as changed and
        // cleared, and new_enabled becomes false. setRequestMask runs here and callers set the MOD
        // level afterwards, so the aspect setup methods see the new family flags.
        String METHOD = "setConfiguration" ; //$NON-NLS-1$
		
        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, config ) ;
        }

		String new_include_list  = null ; 
		String new_exclude_list  = null ; 
		// save the previous value for comparison.
		int   previousMaxL3Depth       = this.maxL3Depth;
		// Kept so the consumer is only notified on a change; for an empty configuration neither
		// limit is reset, so nothing is sent.
		long  previousMinL3Time        = this.minL3ResponseTime;
        if (config.size() == 0) 
		{
			// no config available at all, disable it
			this.updated_exclude_list = true;
			this.updated_include_list = true;
			new_enabled               = false; // disable the Data Collector
		}
        else
        {
        	// update kernel mask
        	updateKernelMask( config );
        	
        	// Product mode, GPS mask, MQ settings and the list comparison below only run for a
        	// non-empty configuration.
        	String productmode = config.getProperty("productMode"); //$NON-NLS-1$
                ProbeSystem.updateProductModeContext(productmode);

        	// Retrieve values for the include and exclude lists.

					Properties props = config;
					new_include_list = props.getProperty("INCLUDED_LIST"); //$NON-NLS-1$
					new_exclude_list = props.getProperty("EXCLUDED_LIST"); //$NON-NLS-1$

					ProbeSystem.setIncludeExcludeList( new_include_list, new_exclude_list );

					
					// A missing list counts as no list, as in an empty configuration.
					this.updated_include_list = (new_include_list == null) ? (this.include_list != null) : !new_include_list.equals(this.include_list);
					// A list counts as changed when its value differs from the cached one, a
					// missing value counting as no list: cached "a,b" with new "a,b" gives false,
					// cached "a" with new null gives true.
					this.updated_exclude_list = (new_exclude_list == null) ? (this.exclude_list != null) : !new_exclude_list.equals(this.exclude_list);


					// Deep Dive settings
					this.maxL3Depth = 0;      // Defaults
					// Both limits go back to 0 on each non-empty configuration.
					this.minL3ResponseTime = 0;

					String inlist = config.getProperty("CONFIG_MQ_EXCLUDE_OVERRIDE"); //$NON-NLS-1$
					String exlist = config.getProperty("CONFIG_MQ_EXCLUDE"); //$NON-NLS-1$
					String mqenab = config.getProperty("CONFIG_MQ_ENABLED"); //$NON-NLS-1$

					// This local only feeds ProbeSystem; the mqEnabled field used for aspect setup
					// is set separately by setRequestMask.
					boolean mqEnabled = mqenab != null && mqenab.equalsIgnoreCase("true");

					ProbeSystem.setMQIncludeExcludeList(inlist, exlist);
					ProbeSystem.setMQEnabled(mqEnabled);


					String new_enable  	       = config.getProperty("ENABLED"); //$NON-NLS-1$
					// Only the exact value "1" enables; "true", "yes" or a missing key all give
					// false.
					new_enabled = (new_enable != null) && new_enable.equals("1");  //$NON-NLS-1$

			        // Set the new enabled into ProbeSystem.
			        ProbeSystem.setProbeEnabled( new_enabled );
			        
			        // Get the Application Server and put the new enabled value into it
			        AppServer appSer = ProbeSystem.getAppServer();
			        if (appSer != null)
			        {
			        	appSer.setProbeEnabled(new_enabled);
			        }
			        
		} // end else -- (config.size() == 0) 
		
		
	
		// only update when include_list/exclude_list have changed
		if(this.updated_include_list || this.updated_exclude_list)
		{
			// cache the config values
			this.exclude_list = new_exclude_list;

			// Lists are split on commas without trimming, and StringTokenizer skips empty items,
			// so "a,,b" gives two entries; a null list gives a null array.
			String[] el = null;
			if (this.exclude_list != null) {
				StringTokenizer elst = new StringTokenizer(this.exclude_list, ",");
				el = new String[elst.countTokens()];
				for (int i = 0; elst.hasMoreElements(); i++)
				{
					String wstr = elst.nextToken();
					el[i] = wstr;
				}
			}
		  
			this.include_list = new_include_list;
			String[] il = null;
			if (this.include_list != null) {
				StringTokenizer ilst = new StringTokenizer(this.include_list, ",");
				il = new String[ilst.countTokens()];
				for (int i = 0; ilst.hasMoreElements(); i++)
				{
					String wstr = ilst.nextToken();
					il[i] = wstr;
				}
			}

			// Update probe controller include/exclude
			this.setIncludeExcludeList(il, el);

			// Update Deep Dive consumer if available.
			EntryExitConsumerImpl theOneAndOnly = EntryExitConsumerImpl.getInstance();
			if (theOneAndOnly != null) {
				theOneAndOnly.setIncludeExcludeList(il, el);
			}

			this.updated_include_list = false;
			this.updated_exclude_list = false;
		}


		EntryExitConsumerImpl entryExitConsumer = EntryExitConsumerImpl.getInstance();
		if (entryExitConsumer != null) {
			// Example: with a previous depth of 5, the reset to 0 sends setMaxThreadDepth(0); with
			// a previous depth of 0 nothing is sent.
			if ( maxL3Depth != previousMaxL3Depth) {
				entryExitConsumer.setMaxThreadDepth(maxL3Depth);
			}
			if ( minL3ResponseTime != previousMinL3Time) {
				entryExitConsumer.setMinMethodResponseTime(minL3ResponseTime);
			}
		}
		ProbeSystem.setMaxL3Depth( maxL3Depth );
		ProbeSystem.setMinL3ResponseTime( minL3ResponseTime );
		
		// Save the transaction include list
		String includeTranName = config.getProperty( "INCLUDE_TRAN_NAME" ); //$NON-NLS-1$
		// These values go to ProbeSystem as raw strings, including null when a key is absent.
		ProbeSystem.setIncludeTranName( includeTranName );

		// Save the exclude requests with low CPU
		String excludeLowCpu = config.getProperty( "EXCLUDE_LOW_CPU" ); //$NON-NLS-1$
		ProbeSystem.setExcludeLowCpu( excludeLowCpu );
		
		// Save the exclude requests with low response time
		String excludeLowRespTime = config.getProperty("EXCLUDE_LOW_RESP_TIME"); //$NON-NLS-1$
		ProbeSystem.setExcludeLowRespTime( excludeLowRespTime );
		
		// the excluded method list with elapse time less than specified value
		String excludeMethodElapseTime = config.getProperty("EXCLUDE_METHOD_ELAPSE_TIME"); //$NON-NLS-1$
		ProbeSystem.setExcludeMethodElapseTime( excludeMethodElapseTime );
		
		// the maximum records we store per request
		String maxMethodRecordPerReq = config.getProperty("MAX_METHOD_RECORD_PER_REQUEST"); //$NON-NLS-1$
		ProbeSystem.setMaxMethodRecordPerReq( maxMethodRecordPerReq );
		
		// Save INSTRUMENT_INCLUDE_LIST value
		String instrumentIncludeList = config.getProperty("INSTRUMENT_INCLUDE_LIST"); //$NON-NLS-1$
		ProbeSystem.setInstrumentIncludeList(instrumentIncludeList);
		
		// Save INSTRUMENT_EXCLUDE_LIST value
		String instrumentExcludeList = config.getProperty("INSTRUMENT_EXCLUDE_LIST"); //$NON-NLS-1$
		ProbeSystem.setInstrumentExcludeList(instrumentExcludeList);

        // Update V&E settings
        setVEInfo ( config );

        // Update Method Profiling
        setMethodProfiling( config );

        // update request mask
        setRequestMask( config );

        // The state table is refreshed once after all settings rather than once per setting.
        ProbeSystem.updateStateTable();
		
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
        }
	}

	/**
	 * Updates the system request sampling rates for levels 1 to 3 from REQ_SAMPLING_RATE_L1 to
	 * REQ_SAMPLING_RATE_L3; null props leave them untouched. Each rate keeps its current value
	 * unless getSRate returns something other than -1. For example, REQ_SAMPLING_RATE_L2 "0.25"
	 * sets index 1 to 25 and leaves indexes 0 and 2 alone.
	 */
	public synchronized void updateSystemSamplingRates(Properties props) {
		String METHOD = "updateSystemSamplingRates" ; //$NON-NLS-1$
		if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.entry ( LogLevel.DEBUG_MAX, this, METHOD, props ) ;
        }		
		
		if(props==null)
		{
	        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
			{
	        	traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
	        }
			return;
		}

		int[] prevSysLevels = ProbeSystem.getSystemReqSamplingRates();
		// A copy, so the array from ProbeSystem is not changed before the setter runs; indexes 0
		// to 2 require at least three entries.
		int[] sysSamps = new int[prevSysLevels.length];
		for(int i=0;i<prevSysLevels.length;i++)
			sysSamps[i] = prevSysLevels[i];

		int temp = getSRate( props.getProperty("REQ_SAMPLING_RATE_L1") ); //$NON-NLS-1$

		if(temp!=-1)
			sysSamps[0] = temp;

		temp = getSRate( props.getProperty("REQ_SAMPLING_RATE_L2") ); //$NON-NLS-1$
		if(temp!=-1)
			sysSamps[1] = temp;

		temp = getSRate( props.getProperty("REQ_SAMPLING_RATE_L3") ); //$NON-NLS-1$
		if(temp!=-1)
			sysSamps[2] = temp;
		ProbeSystem.setSystemReqSamplingRates(sysSamps);

        if ( traceLogger.isLogging ( LogLevel.DEBUG_MAX ) ) 
		{
        	traceLogger.exit ( LogLevel.DEBUG_MAX, this, METHOD ) ;
        }	
	}
	
	
	// Converts a rate such as "0.5" into a percentage; returns -1 when absent or invalid.
	private static int getSRate(String str) {
		// Example results: "0.5" gives 50, "0.333" gives 33 because the cast truncates, "1.5"
		// gives 150 with no upper clamp, and "-0.01" gives -1 and so looks absent. "abc" logs
		// CYND4020E and gives -1, while null or "" give -1 without a message.
		String METHOD = "getSRate(String str)" ; //$NON-NLS-1$
		if(str==null || str.equals("")) //$NON-NLS-1$
			return -1;

		try{
			float fsr = Float.parseFloat(str);
			fsr = fsr*100.0f;
			int fr = (int) fsr;
			return fr;
		}
		catch (Exception e) 
		{
			traceLogger.exception ( LogLevel.ERROR, ProbeController.CLASS, METHOD, e );
						
			ProbeController.MSG_LOGGER.message
							(LogLevel.ERROR, ProbeController.CLASS, METHOD, "CYND4020E"); //$NON-NLS-1$
		}
		return -1;
	}

    /**
     * Restarts the data collector on a separate thread; setMonitoringLevel starts it when a level
     * change into or out of 1001 needs a restart. After a one-second pause it stops ProbeSystem
     * and calls stopServer(true) on the app server; an interrupted pause is traced and the stop
     * goes ahead.
     */
    class ProbeControllerShutdown implements Runnable {

        public void run() {
            final String METHOD = "run";
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
                }
            }
            ProbeSystem.stop();
            ProbeSystem.getAppServer().stopServer(true);
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
        }

    }

    /**
     * Native side of the include/exclude lists; either array may be null when its list is absent.
     */
    public synchronized native void setIncludeExcludeList(String[] includeList, String[] excludeList);

    /**
     * Applies the probe's own sampling rates. It first applies the system rates from the same
     * properties, then L1_SAMPLING_RATE to L3_SAMPLING_RATE over a copy of the current probe
     * rates, then the DEF_SAMPLING_RATE_USED flag. props must not be null, because only
     * updateSystemSamplingRates checks for that.
     */
    public synchronized void updateProbeSamplingRates(Properties props) {
        final String METHOD = "updateProbeSamplingRates";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }

        updateSystemSamplingRates(props);

        // start from the current rates.
        int[] prevRates = ProbeSystem.getProbeReqSamplingRates();
        int[] sysSamps = new int[prevRates.length];
        for (int i = 0; i < prevRates.length; i++) {
            sysSamps[i] = prevRates[i];
        }
        int temp = getSRate(props.getProperty("L1_SAMPLING_RATE"));
        if (temp != -1) {
            sysSamps[0] = temp;
        }
        temp = getSRate(props.getProperty("L2_SAMPLING_RATE"));
        if (temp != -1) {
            sysSamps[1] = temp;
        }
        temp = getSRate(props.getProperty("L3_SAMPLING_RATE"));
        if (temp != -1) {
            sysSamps[2] = temp;
        }

        // "1" selects the system default rate and any other non-empty value selects the probe
        // rates, so "0" gives false; an absent or empty value keeps the current choice from
        // ProbeSystem.
        String str = props.getProperty("DEF_SAMPLING_RATE_USED");
        boolean sysDef = ProbeSystem.useDefaultSystemReqSamplingRate();
        if (str != null && !str.equals("")) {
            if (str.equals("1"))
                sysDef = true;
            else
                sysDef = false;
        }

        ProbeSystem.setProbeReqSamplingRates(sysSamps, sysDef);

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }// updateProbeSamplingRates

    /**
     * Current level as held by the native side; setMonitoringLevel compares it with the requested
     * level to decide whether the native level must change.
     */
    public synchronized native int getMonitoringLevel();

    /**
     * Instruments (or de-instruments) the application to the mod level
     * specified, through a native call.
     * <p>
     * NOTE: A switch to or from the lightweight level may instead require a
     * restart of the DC.
     * 
     * @param modLevel the mod level to instrument to.
     */
    private synchronized native boolean setModLevel(int modLevel);

    /**
     * Asked by setMonitoringLevel whether a move into or out of level 1001 needs a restart rather
     * than a setModLevel call.
     */
    private synchronized native boolean restartOnToFromL1();

    /**
     * Polled by startProbe while it waits for the native probe to come up.
     */
    private native boolean isNativeProbeEnabled();

    private synchronized native void initializeJVMPI();

    /**
     * receive an update to the configuration of this service
     * 
     * @param config the config object to update with
     */
    public synchronized void updatedScheduleConfig(ScheduleConfig config) {
        // Remote callback for a changed schedule: unless shutdown has begun, the scheduler is
        // emptied and loaded with the events of the given config.
        final String METHOD = "updatedScheduleConfig";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }
        if (!shutdownProbe) {
            updateSchedule(config);
            ProbeSystem.updateStateTable();
        } else {
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. UpdateScheduleConfig rejected.");
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Reset any state caused by the previously active <code>ScheduleConfig</code>
     * 
     * @param config the <code>ScheduleConfig</code> object previously in use by the
     *            <code>WelnomexService</code>
     */
    public synchronized void removedScheduleConfig(ScheduleConfig config) {
        // Passes the removed config through the same updateSchedule path, so the scheduler is
        // cleared and then reloaded with whatever event entries that config's details still hold.
        final String METHOD = "removedScheduleConfig";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }
        if (!shutdownProbe) {
            updateSchedule(config);
            ProbeSystem.updateStateTable();
        } else {
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. removedScheduleConfig rejected."); //$NON-NLS-1$
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Accept requests to change the schedule.
     * 
     * @param newScheduleID
     */
    public void setSchedule(String newScheduleID) {
        // Switches the active schedule by id. A null or empty id clears the scheduler, and the
        // current id returns at once. An unknown id logs CYND4021I and leaves the current schedule
        // and scheduleID in place, while a KernelException clears both. The method is not
        // synchronized; setMSMode and newComponentProperties call it while holding the controller
        // lock.
        final String METHOD = "setSchedule( String  newScheduleID )";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newScheduleID);
        }

        if (newScheduleID == null || newScheduleID.length() == 0) {
            // Stop the currently active schedule, if it exists
            scheduler.clearSchedule();
            // The null or empty id is stored as given, while the state table gets "".
            scheduleID = newScheduleID;
            ProbeSystem.updateStateTable("SCHEDULE_ID", ""); //$NON-NLS-1$
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }

        // An unchanged id does not reload the events, even if the schedule's contents changed in
        // the kernel.
        if (newScheduleID.equals(scheduleID)) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }

        try {
            ScheduleConfigAgent scheduleAgent = new ScheduleConfigAgent();
            ScheduleConfig scheduleConfig = scheduleAgent.getScheduleConfigByScheduleID(newScheduleID);
            if (scheduleConfig == null) {
                MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4021I", newScheduleID);
            } else {
                updateSchedule(scheduleConfig);
            }
        } catch (KernelException e) {
            // clear the active schedule.
            scheduleID = null;
            scheduler.clearSchedule();
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4022E");
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

    }// setSchedule

    /**
     * This method is not synchronized, so the caller has to make sure that the
     * resource has been locked.
     * 
     * @param config an <code>ScheduleConfig</code> object with the schedule to
     *            use.
     */
    private void updateSchedule(ScheduleConfig config) {
        // Replaces all scheduled events with those of the config. Each detail key starting with
        // "event" holds eight comma-separated fields: five integers for addCommand, then the MOD
        // level, a method profiling flag and an interval for MonitoringLevelController. Keys are
        // visited in Hashtable order. The caller must hold the controller lock, and the scheduler
        // must not be null.
        final String METHOD = "updateSchedule(ScheduleConfig config)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }

        // remove all of the old ScheduleEvents.
        scheduler.clearSchedule();
        // Recorded before the details are checked, so a config with no details still becomes the
        // active schedule, just with no events.
        scheduleID = config.getScheduleID();
        ProbeSystem.updateStateTable("SCHEDULE_ID", (scheduleID == null ? "" : scheduleID)); //$NON-NLS-1$

        Properties props = config.getDetail();
        if (props == null || props.size() == 0) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }
        try {
            // get the event entries from the schedule and set them in
            // the scheduler.
            Enumeration en = props.keys();
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                // Matches by prefix, so keys such as "event1" or "events" both count.
                if (key.startsWith("event")) {
                    String eventString = props.getProperty(key);
                    // Example: "0,0,0,0,0,1003,1,500" gives addCommand(0,0,0,0,0, ...) with a
                    // controller for level 1003 and profiling on at interval 500. Fewer than eight
                    // fields throw NoSuchElementException, and a non-number throws
                    // NumberFormatException.
                    StringTokenizer st = new StringTokenizer(eventString, ",");

                    // comma-separated: five integer schedule fields, the new
                    // mod level and two list strings.
                    scheduler.addCommand(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
                            Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
                            Integer.parseInt(st.nextToken()),
                            new MonitoringLevelController(this, Integer.parseInt(st.nextToken()), st.nextToken(), st
                                    .nextToken()));
                }
            }
        } catch (Exception e) {
            // A single bad entry clears the whole schedule, including events already added from
            // other keys, and logs CYND4023E.
            scheduler.clearSchedule();
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4023E");
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }// updateSchedule

    /**
     * This implementation simply passes the call through to the more
     * full-featured method of setting the mod level.
     * <p>
     * 
     * @param newLevel
     */
    public synchronized void setMonitoringLevel(int newLevel) throws RemoteException {
        // Example: 1010 becomes the value of getSystemDefaultMODLevel with the default flag set;
        // 1003 goes through as 1003 with the flag cleared.
        final String METHOD = "setMonitoringLevel(int newLevel )";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(newLevel));
        }
        // 1010 selects the system default level.
        if (newLevel == 1010) {
            setMonitoringLevel(getSystemDefaultMODLevel(), true);
        } else {
            setMonitoringLevel(newLevel, false);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, new Integer(newLevel));
        }
    }

    /**
     * This sets the monitoring level and enables Heap/Aspect Probes as well.
     * <p>
     * 
     * @param newLevel is the Modlevel that is desired to be set
     */
    public synchronized void setMonitoringLevel(int newLevel, boolean isDefaultLevel) {
        // Reconfigures the aspects for a level inside one AspectManager reconfiguration bracket;
        // the finally block closes the bracket on every path, including the early returns. Heap
        // and aspect families are set up on every call, but the native level, the level context
        // and the default flag change only when newLevel differs from the native level.
        final String METHOD = "setMonitoringLevel(int newLevel,boolean isDefaultLevel)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(newLevel), new Boolean(isDefaultLevel));
        }

        // This keeps the AspectManager from firing any transactioning
        // events during reconfiguration.
        AspectManager mgr = AspectManager.getInstance();
        ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener
                .getInstance();
        mgr.startReconfiguration(tranListener);
        try {
            // Invoke new ModLevel APIS...
            enableHeapAspects(newLevel);
            enableAspectProbes(newLevel);
            try {
                int modLevel = getMonitoringLevel();
                // -1 means the level has no native counterpart: the aspect changes above stay in
                // place and only CYND4024I is logged.
                int nativeMODLevel = ProbeSystem.getNativeMODLevel(newLevel);
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.log(LogLevel.INFO, this, METHOD, "ModeLevel: " + modLevel + //$NON-NLS-1$
                            "  Native ModLevel: " + nativeMODLevel); //$NON-NLS-1$
                }
                if (nativeMODLevel == -1) {
                    MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4024I", new Integer(newLevel));
                    if (traceLogger.isLogging(LogLevel.INFO)) {
                        traceLogger.exit(LogLevel.INFO, this, METHOD);
                    }
                    return;
                }
                // Example: native level 1002 with request 1003 calls setModLevel(1003); a request
                // of 1002 changes nothing native and keeps the old default flag.
                if (newLevel != modLevel) {
                    ProbeSystem.updateAtSystemDefaultMODLevelContext(isDefaultLevel);
                    ProbeSystem.updateMODLevelContext(newLevel);
                    // Example: current 1002, request 1001, restart required:
                    // ProbeControllerShutdown runs on a new thread and setModLevel is not called.
                    // With no restart required, setModLevel(1001) is used as for any other level.
                    if (restartOnToFromL1() && (newLevel == 1001 || modLevel == 1001)) {

                        // this is switching in and out of L1 mod level.
                        // Need to restart the DC in order to change the
                        // bytecode instrumenters.
                        ProbeControllerShutdown shutdown = new ProbeControllerShutdown();
                        new Thread(shutdown).start();

                        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
                        }
                        return;
                    } else {
                        setModLevel(newLevel);
                    }
                }
            } catch (Exception e) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
                MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4025E");
            }
        } finally {
            mgr.reconfigurationFinished(tranListener);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * receive an update to the system configuration
     * 
     * @param systemConfig the updated system config data
     * @throws RemoteException since this is an RPC call
     */
    public synchronized void updatedSystemConfig(SystemConfig systemConfig) throws RemoteException {
        // Remote callback for a changed system configuration. Null details reset the system
        // default level to the hard-coded default without reapplying any level. Otherwise
        // MOD_LEVEL is parsed with the hard-coded default as fallback and stored. It is reapplied
        // when the probe is at the system default level, and the system sampling rates are
        // updated.
        final String METHOD = "updatedSystemConfig( SystemConfig systemConfig )";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, systemConfig);
        }
        if (shutdownProbe) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, "In shutdown. UpdateSystemConfig rejected.");
            }
            return;
        }

        if (systemConfig == null) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }

        Properties props = systemConfig.getDetail();
        if (props == null) {
            if (traceLogger.isLogging(LogLevel.INFO)) {
                traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig detail properties are null");
            }
            int hardcodedDefaultModLevel = ProbeSystem.getHardCodedDefaultMODLevel();
            ProbeSystem.setSystemDefaultMODLevel(hardcodedDefaultModLevel);
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }

        String modLevelStr = props.getProperty("MOD_LEVEL");
        int hardcodedDefaultModLevel = ProbeSystem.getHardCodedDefaultMODLevel();
        int sysconfigmodlevel = ProbeSystem.parseMODLevelString(modLevelStr, hardcodedDefaultModLevel, true);
        ProbeSystem.setSystemDefaultMODLevel(sysconfigmodlevel);
        if (ProbeSystem.isAtSystemDefaultMODLevel()) {
            // getSystemDefaultMODLevel fetches the system configuration from the kernel again and
            // stores its MOD_LEVEL anew, so the level applied comes from that fresh fetch.
            setMonitoringLevel(getSystemDefaultMODLevel(), true);
        }

        updateSystemSamplingRates(props);

        // store the current DC status inside the state table.
        ProbeSystem.updateStateTable();

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Updates only the system sampling rates; a null config or null details leave everything
     * unchanged.
     */
    private synchronized void initializeSystemProperties(SystemConfig systemConfig) {
        if (systemConfig == null)
            return;// don't attempt to update anything.

        Properties props = systemConfig.getDetail();
        if (props != null) {
            updateSystemSamplingRates(props);
        }
    }

    /**
     * Refreshes the state table after the system configuration has been
     * removed by the parent <code>WelnomexServiceController</code>.
     * 
     * @param sysConfig The <code>SystemConfig</code> object removed by the
     *            parent <code>WelnomexServiceController</code> .
     * @throws RemoteException since this is an RPC call
     */
    public synchronized void removedSystemConfig(SystemConfig sysConfig) throws RemoteException {
        // The system default level and sampling rates keep their last values; only the state table
        // is refreshed.
        ProbeSystem.updateStateTable();
    }

    // **** Start Monitoring Methods ************************
    /**
     * Gets the System Default Mode Level from the System Configuration
     * 
     * @return int mod level value from System Configuration
     */
    public int getSystemDefaultMODLevel() {
        // Fetches the system configuration from the kernel, stores its MOD_LEVEL as the system
        // default, resets method profiling from the same details and returns the stored value. On
        // a KernelException it logs CYND4026E and returns the value ProbeSystem held before the
        // call.
        final String METHOD = "getSystemDefaultMODLevel()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        int defaultMODLevel = ProbeSystem.getSystemDefaultMODLevel();
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "Current ProbeSystem DefaultSystemMODLevel: "//$NON-NLS-1$
                    + defaultMODLevel);
        }
        // Each missing layer of system config (config, detail or MOD_LEVEL), and a MOD_LEVEL that is
        // no number, falls back to 1002 and stores it as the system default.
        try {

            // First check there is something in SystemConfig
            SystemConfigAgent systemAgent = new SystemConfigAgent();
            SystemConfig systemConfig = systemAgent.getSystemConfig();
            if (systemConfig == null) {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig is null");
                }
                defaultMODLevel = 1002;
                ProbeSystem.setSystemDefaultMODLevel(defaultMODLevel);
                if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                    traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, defaultMODLevel);
                }
                return defaultMODLevel;
            }

            Properties props = systemConfig.getDetail();
            if (props == null) {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.log(LogLevel.INFO, this, METHOD, "SystemConfig details are null");
                }
                defaultMODLevel = 1002;
                ProbeSystem.setSystemDefaultMODLevel(defaultMODLevel);
                if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                    traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, defaultMODLevel);
                }
                return defaultMODLevel;
            }

            String modLevelStr = props.getProperty("MOD_LEVEL");
            if (modLevelStr == null)
                defaultMODLevel = 1002;
            else {
                try {
                    defaultMODLevel = Integer.parseInt(modLevelStr);
                } catch (NumberFormatException e) {
                    defaultMODLevel = 1002;
                }
            }

            ProbeSystem.setSystemDefaultMODLevel(defaultMODLevel);
            // A probe level (1..3) is stored as its monitoring level (1001..1003): return that.
            defaultMODLevel = ProbeSystem.getSystemDefaultMODLevel();
            // Method profiling is reset from the system details here, so every call that gets this
            // far can change mpEnabled and mpSamplingInterval as a side effect.
            setMethodProfiling(props);

        } catch (KernelException e) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4026E");
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, defaultMODLevel);
        }
        return defaultMODLevel;
    }

    /**
     * Helper method to determine if event agent is alive.
     * <p>
     * 
     * @return boolean true if the event agent seems to be alive.
     */
    public boolean isEventAgentAlive() {
        // A null agent, as before any event agent was created or when the factory failed, counts
        // as not alive.
        if (eventAgent == null)
            return false;
        else
            return eventAgent.isAlive();
    }

    /**
     * returns the status of the CommandAgent
     * 
     * @return
     */
    public boolean isCommandAgentAlive() {
        // Only tells whether an agent object exists. stopCommandAgent clears it, so this is false
        // after a stop and true from creation on, whether or not the agent's thread runs.
        return commandAgent != null;
    }

    /**
     * request that this service starts accepting requests
     * 
     * @throws RemoteException since this is an RPC call
     */
    public synchronized void startService() throws RemoteException {
        // Remote start; any exception becomes a RemoteException that carries only the exception's
        // text, not the exception as its cause.
        final String METHOD = "startService";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        try {
            startStopProbe(true);
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * request that this service stop accepting requests
     * 
     * @throws RemoteException since this is an RPC call
     */
    public synchronized void stopService() throws RemoteException {
        // Remote stop with the same exception handling as startService; outside MS mode both do
        // nothing.
        final String METHOD = "stopService";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        try {
            startStopProbe(false);
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Produce information about the state of the <code>WelnomexService</code>
     * instance.
     * 
     * @return <code>Object</code> that aptly describes the state of the
     *         service.
     */
    public Object dumpState() {
        // Returns ProbeSystem's ProbeInfo after writing the current agent liveness into it.
        ProbeInfo info = ProbeSystem.getProbeInfo();
        info.setCommandAgentAlive(isCommandAgentAlive());
        info.setEventAgentAlive(isEventAgentAlive());
        return info;

    }

    /**
     * request that this service stop and start accepting requests as a single
     * atomic operation
     * <p>
     * This operation will always stop and restart this service, also when it
     * is still running.
     * 
     * @throws RemoteException since this is an RPC call
     */
    public synchronized void restartService() throws RemoteException {
        // Always runs stop and then start; stopProbe returns early when the probe is not running,
        // so this also starts a stopped probe.
        final String METHOD = "restartService";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        try {
            startStopProbe(false);
            startStopProbe(true);
        } catch (Exception e) {
            throw new RemoteException(e.toString());
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * A simple method to "ping" this service.
     * <p>
     * This does not do anything except exercise the end-to-end communication
     * with an instance of <code>WelnomexService</code>.
     * 
     * @return <code>String</code> with a human-readable message from this
     *         service.
     */

    public String ping() {
        // Constant reply; it exercises only the remote call path.
        return "Probe Controller";
    }

    /**
     * Request to change the log or trace level of a service; this service
     * ignores it.
     * 
     * @param logLevel the new log or trace level
     */
    public synchronized void changeLogLevel(int logLevel) {
    }

    /**
     * Get cached monitored resources
     * 
     * @return always <code>null</code>
     */

    public ArrayList getMonitoredResources() {
        return null;
    }

    // *****************Pass Throught methods
    // *****************
    public AppServerInfo getAppServerInfo() throws RemoteException {
        return ProbeSystem.getAppServer().getAppServerInfo();
    }

    /**
     * Built fresh from the current system properties and the saved argument vector on each call.
     */
    public synchronized JREInfo getJREInfo() throws RemoteException {
        final String METHOD = "getJREInfo";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }

        String[] argv = ProbeSystem.getArgumentVector();
        JREInfoImpl jre = new JREInfoImpl(System.getProperties(), argv);
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, jre);
        }
        return jre;
    }

    public Hashtable getInfo(String infoType) throws RemoteException {
        // Both null and "DCINFO" in any case return ProbeSystem's state table; every other info
        // type gives null.
        if ((infoType != null && infoType.equalsIgnoreCase("DCINFO")) || infoType == null) {
            return ProbeSystem.getStateTable();
        } else {
            return null;
        }

    }

	
	public INetworkAgentServiceProvider getNetworkAgent() {
		return networkAgent;
	}

	public IEventAgentServiceProvider getEventAgent() {
		return eventAgent;
	}

	public Remote initializeExportStub(int rmiPort, boolean useCustomRMI)
			throws RemoteException, IOException {
		// Decides which object the kernel join registers. With security.enabled set to "true"
		// (ignoring case), a ProbeControllerLogin stub is created and exported on the same port,
		// using the same socket factories in custom RMI mode. Otherwise CYND4027I is logged and
		// the controller itself is returned. If creating or exporting the stub fails, CYND4028E is
		// logged and the controller is returned instead.
		String METHOD = "initializeExportStub(int rmiPort, boolean useCustomRMI)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(
				rmiPort), new Boolean(useCustomRMI));
		
		String securityProperty = System.getProperty("security.enabled");
		
		boolean securityEnabled = false;
		
		Remote remoteObj = this;
		
		// If the system security property is not enabled, write the warning message out
		if((securityProperty != null) && securityProperty.equalsIgnoreCase("true")){
			securityEnabled = true;
		}else{
			// System property has not been enabled, write the warning message out
			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4027I");
		}
		
		if(securityEnabled){
			try {
				loginStub_ = new ProbeControllerLogin(this, rmiPort);
				
				if(useCustomRMI){
					UnicastRemoteObject.exportObject(loginStub_, rmiPort, clientSocFac_, serverSocFac_);
				}else{
					UnicastRemoteObject.exportObject(loginStub_, rmiPort);
				}
					
				// Only reached after a successful export, so a stub that failed to export is never
				// returned.
				remoteObj = loginStub_;
					
				// Succeeded initializing the ProbeLogin stub
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4029I");
			} catch (java.lang.Throwable e) {
				// Failed to initialize the ProbeLogin stub. Log the exception.
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
				MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYND4028E");
			}
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, remoteObj);
		
		return remoteObj;
	}

	private native void setupGps(String gpsMask);

	private void updateKernelMask(Properties config) {
		// Passes a non-empty GPSMASK property to the native setupGps; an absent or empty mask
		// leaves the native setting unchanged.
		String METHOD = "updateKernelMask";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);

		String mask = config.getProperty("GPSMASK");
		if (mask != null && mask.length() != 0) {
			setupGps(mask);
		} else {
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
			return;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	public void setMonitor(String functionRequired, Map parameters)
	throws RemoteException {

		// Validates a monitor request, matching function ignoring case. "Heap" needs a String
		// classMask and an Integer level equal to one of the four heap level constants. "Lock"
		// needs an Integer level equal to one of the three lock level constants. Any other
		// function is rejected, and wrong value types surface as ClassCastException, rethrown as
		// RemoteException.
		String METHOD = "setMonitor";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, functionRequired,
				parameters);

		if (functionRequired == null)
			throw new RemoteException(
				"Error: The argument function is null and it must contain a value.");
		if (parameters == null)
			throw new RemoteException(
				"Error: The argument parameters is null and it must contain a value.");
		if (functionRequired.equalsIgnoreCase("Heap")) {
			try {
				String classMask = (String) parameters.get("classMask");
				// A level passed as another Number type, such as a Long, fails this cast and is
				// reported as incorrect arguments.
				Integer level = (Integer) parameters.get("level");
				if (classMask == null || level == null)
					throw new RemoteException(
						"Error: The argument is null.");
				if (!(level.equals(NONE_HEAP_LEVEL))
					&& !(level.equals(LOW_HEAP_LEVEL))
					&& !(level.equals(MEDIUM_HEAP_LEVEL))
					&& !(level.equals(HIGH_HEAP_LEVEL))) {
					throw new RemoteException("Error: The argument "
						+ level + "is incorrect.");
				}
			} catch (ClassCastException e) {
				throw new RemoteException(
					"Error: The arguments are incorrect."
					+ "Message:" + e.getMessage());
			}
		} else if (functionRequired.equalsIgnoreCase("Lock")) {
			try {
				Integer level = (Integer) parameters.get("level");
				if (level == null)
					throw new RemoteException(
						"Error: The argument is null.");
				if (!(level.equals(NONE_LOCK_LEVEL))
					&& !(level.equals(LOW_LOCK_LEVEL))
					&& !(level.equals(HIGH_LOCK_LEVEL))) {
					throw new RemoteException("Error: The argument "
						+ level + "is incorrect.");
				}
			} catch (ClassCastException e) {
				throw new RemoteException(
					"Error: The arguments are incorrect. Message:"
					+ e.getMessage());
			}
		} else {
			throw new RemoteException("Error: the argument "
				+ functionRequired + " is not correct.");
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
		
	
	public static boolean isRequestActive() {
		// With the probe disabled this reports true; with it enabled, it is true only when the
		// current thread has an active request.
		if (ProbeUtils.probeEnabled) {
			return ThreadManager.getCurrentActiveRequest() != null;
		}
		return true;
	}

	public static boolean shouldSkipCreatingNestedRequest() {
		// Counts the nested requests suppressed at L1 so the matching deletes can be skipped too.
		// Example at L1 with an outer request active: two nested creates return true and raise the
		// count to 2, two nested deletes return true and lower it to 0, and the outer delete then
		// sees 0 and returns false. At L2 or L3 nothing is suppressed; with the probe disabled
		// everything is skipped.
		if (!ProbeUtils.probeEnabled) {
			return true;
		}
		if (ProbeSystem.isProbe_ModLevel_L2_L3()) 
			return false;
		
		ThreadManager.ThreadData TD = ThreadManager.getCurrentThreadData();
		if (TD != null && TD.currentRequest != null) {
			TD.numNestedSupressedRequests++;
			return true;
		}
		
		return false;
	}
	
	public static boolean shouldSkipDeletingNestedRequest() {
		// Counterpart of shouldSkipCreatingNestedRequest, using up one suppressed nested request
		// per call.
		if (!ProbeUtils.probeEnabled) {
			return true;
		}
		if (ProbeSystem.isProbe_ModLevel_L2_L3()) 
			return false;
		
		ThreadManager.ThreadData TD = ThreadManager.getCurrentThreadData();
		if (TD != null && TD.numNestedSupressedRequests > 0) {
			TD.numNestedSupressedRequests--;
			return true;
		}
		
		return false;
	}
	
	/*
	 * This method registers a new interested party to be informed of probe
	 * events
	 */
	public void registerProbeInterestedParty(
			IProbeInterestedParty newInterestedParty) {
		// Adds a party only once, judged by equals, and ORs its event bits into the mask; a
		// duplicate changes neither the list nor the mask.
		String METHOD = "registerProbeInterestedParty";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newInterestedParty);
		
		synchronized(probeInterestedParties) {
			if (!probeInterestedParties.contains(newInterestedParty)) {
				probeInterestedParties.add(newInterestedParty);
				setInterestedPartyProbeMask(newInterestedParty.getEventsInterestedIn());
			}
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	/*
	 * This method removes a registered interested party to be informed of probe
	 * events
	 */
	public void deregisterProbeInterestedParty(
			IProbeInterestedParty newInterestedParty) {
		// Rebuilds the mask from the remaining parties, because bits ORed in by the removed party
		// cannot otherwise be told apart from bits another party shares.
		String METHOD = "deregisterProbeInterestedParty";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newInterestedParty);
		
		synchronized(probeInterestedParties) {
			probeInterestedParties.remove(newInterestedParty);
			setInterestedPartyProbeMask();
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	private void setInterestedPartyProbeMask(int newMask) {
		String METHOD = "setInterestedPartyProbeMask";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
				new Integer(newMask));
		
		// Only adds bits; removal goes through the no-argument overload, which rebuilds the mask.
		interestedPartyProbeMask |= newMask;
		setMaskOnProbeUtils();
		
		ProbeSystem.setInterestedPartyProbeMask(interestedPartyProbeMask);

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	private void setInterestedPartyProbeMask() {
		String METHOD = "setInterestedPartyProbeMask";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		
		synchronized(probeInterestedParties) {
			interestedPartyProbeMask = 0;
			Iterator iter = probeInterestedParties.iterator();
			while (iter.hasNext()) {
				IProbeInterestedParty nextIP = (IProbeInterestedParty) iter.next();
				interestedPartyProbeMask |= nextIP.getEventsInterestedIn();
			}
			setMaskOnProbeUtils();
			ProbeSystem.setInterestedPartyProbeMask(interestedPartyProbeMask);
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	private void setMaskOnProbeUtils() {	
		// Maps mask bits onto the ProbeUtils interest flags: 0x100 servlet, 0x200 EJB, 0x400 JMS,
		// 0x800 MQ, 0x1000 JDBC, 0x2000 JCA and 0x4000 JNDI. The all-events flag is set only when
		// all seven bits, 0x7f00, are present. Example: 0x1300 sets servlet, EJB and JDBC and
		// leaves all-events false.
		String METHOD = "setMaskOnProbeUtils";
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		
		ProbeUtils.interestedInServletEvents_ = (interestedPartyProbeMask & 0x100) > 0;
		ProbeUtils.interestedInEJBEvents_ = (interestedPartyProbeMask & 0x200) > 0;
		ProbeUtils.interestedInJMSEvents_ = (interestedPartyProbeMask & 0x400) > 0;
		ProbeUtils.interestedInMQEvents_ = (interestedPartyProbeMask & 0x800) > 0;
		ProbeUtils.interestedInJDBCEvents_ = (interestedPartyProbeMask & 0x1000) > 0;
		ProbeUtils.interestedInJCAEvents_ = (interestedPartyProbeMask & 0x2000) > 0;
		ProbeUtils.interestedInJNDIEvents_ = (interestedPartyProbeMask & 0x4000) > 0;
		ProbeUtils.interestedInAllEvents_ = (interestedPartyProbeMask & 0x7f00) == 0x7f00;

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}
	
	public static List getProbeInterestedParties() {
		// Returns the shared list object itself; callers that iterate it should hold its lock, as
		// register and deregister do.
		return probeInterestedParties;
	}
	
	public static void traverseProbeInterestedParties(IMultipleInterestedPartyCaller toCall, int Mask) {
		// Calls toCall for each party whose interest bits overlap Mask: Mask 0x400 reaches a party
		// with 0x500 but not one with 0x100. It walks the list by index without locking it; null
		// entries are skipped, and an exception from one party is logged without stopping the
		// walk.
		String METHOD = "traverseProbeInterestedParties(IMultipleInterestedPartyCaller toCall, int Mask)";
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, ProbeController.class, METHOD, toCall, new Integer(Mask));
		
		for (int i = 0; i < probeInterestedParties.size(); i++) {
			try {
				IProbeInterestedParty nextParty = (IProbeInterestedParty) probeInterestedParties.get(i);
				if (nextParty != null && (nextParty.getEventsInterestedIn() & Mask) > 0) {
					toCall.nextInterestedParty(nextParty);
				}
			} catch (Throwable t) {
				traceLogger.exception(LogLevel.ERROR, ProbeController.class, METHOD, t);
			}
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, ProbeController.class, METHOD);
	}
	
	public void enableAspectProbes(int newLevel) {
		// Registers the transaction listener with AspectManager on first use, then sets up the L1,
		// L2 and L3 families for the level in one reconfiguration bracket. After the 1000 offset
		// is dropped, 0 disables L1 and L2, 1 enables L1 only, and 2 and 3 enable both. The L3
		// setup runs for all four levels; any other value is only logged.
		String METHOD = "enableAspectProbes(int newLevel)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.entry(LogLevel.DEBUG_MAX, this, "enableAspectProbes(int newLevel)", new Integer(newLevel));
		
		AspectManager mgr = AspectManager.getInstance();
		if (GPE_listenerID == -1) {
			int listenerID = mgr.registerListener("itcam61.dc",
					ARM4TransactionDataHandler.TransactionListener.getInstance());
			GPE_listenerID = listenerID;
		}
		// notify the GPE listener id to the DC side
		ARM4TransactionDataHandler.setGPEListenerId(GPE_listenerID);

		// levels of 1000 and above carry an offset that is stripped here
		if (newLevel >= 1000) {
			// Example: 1002 and 2 both end up as 2; 1010 passed in directly would become 10 and
			// only be logged as a wrong level.
			newLevel = newLevel - 1000;
		}

		ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
		mgr.startReconfiguration(tranListener);
		try {
			// Check the agent level according to the decoded modification level
			if (newLevel == 0) {
				// Order matters here. setupL2AspectProbes runs after setupL1AspectProbes and sets
				// OrbInterceptor again from orbInterceptorEnabled, and at level 3 the L3
				// lock-trace choice is made last.
				setupL1AspectProbes(false, GPE_listenerID, newLevel);
				setupL2AspectProbes(false, GPE_listenerID);
				setupL3AspectProbes(GPE_listenerID, newLevel);			
				
								
			} else if (newLevel == 1) {
				
				setupL1AspectProbes(true, GPE_listenerID, newLevel);
				setupL2AspectProbes(false, GPE_listenerID);				
				setupL3AspectProbes(GPE_listenerID, newLevel);
				
			} else if (newLevel == 2) {
				
				setupL1AspectProbes(true, GPE_listenerID, newLevel);
				setupL2AspectProbes(true, GPE_listenerID);
				setupL3AspectProbes(GPE_listenerID, newLevel);
			} else if (newLevel == 3) {

				setupL1AspectProbes(true, GPE_listenerID, newLevel);
				
				setupL2AspectProbes(true, GPE_listenerID);
				
				setupL3AspectProbes(GPE_listenerID, newLevel);
							
			} else
				traceLogger.log(LogLevel.INFO, ProbeController.class,
						"enableAspectProbes(int newLevel)", new StringBuffer().append("Wrong MOD Level: ").append(newLevel).toString());												
		} finally {
			mgr.reconfigurationFinished(tranListener);
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
			traceLogger.exit(LogLevel.DEBUG_MAX, this, "enableAspectProbes(int newLevel)");
	}	


	/**
	 * One extra aspect family taken from a system property: a family name plus how it is enabled,
	 * 1 for edge, 2 for nested, 3 for both.
	 */
	private class AdditionalAspectFamily {
		/** Aspect family name */
		String familyName;
		/** MOD: 1 = edge, 2 = nested, 3 = both */
		byte enableType;

		/**
		 * Examples: "FOO,nested" gives FOO with type 2, "FOO" alone gives type 3, and "FOO,all"
		 * throws, so getAdditionalAspects drops that family. Tokens are not trimmed here; the
		 * setup methods trim the name only when comparing it with a request mask.
		 */
		AdditionalAspectFamily(String propertyValue) throws Exception {

			// The property is formatted like "<family Name>,<family MOD>"
			// So we need to break that into two seperate parts for later processing
			StringTokenizer tokenizer = new StringTokenizer(propertyValue, ",");

			if (tokenizer.hasMoreTokens()) {
				// The first element of the list is always the name
				this.familyName = tokenizer.nextToken();
			}

			// if no MOD has been specified use both as the default
			this.enableType = 3;

			String sEnableType = null;

			// Get the MOD if it exists
			if (tokenizer.hasMoreTokens()) {
				sEnableType = tokenizer.nextToken();

				if (sEnableType.equalsIgnoreCase("edge")) {
					this.enableType = 1;
				} else if (sEnableType.equalsIgnoreCase("nested")) {
					this.enableType = 2;
				} else if (sEnableType.equalsIgnoreCase("both")) {
					this.enableType = 3;
				} else {
					throw new Exception("Invalid Aspect Enablement parameter: " + propertyValue);
				}
			}
		}
	}

	/**
	 * This method encapsulates everything that is needed to set up probes at
	 * L1
	 *
	 * @param enable
	 *            If true then enable those probes. If false, disable them.
	 * @param listenerID
	 *            This is the listenerID associated with the probes that are
	 *            being set up.
	 * @param newLevel
	 *            This is the probe level.
	 */
	private void setupL1AspectProbes(boolean enable, int listenerID, int newLevel)
	{
		// With enable false, the SERVLET, EJB, CUSTOM, MQASPECTS, CTGASPECTS and IMSASPECTS
		// families and the extra L1 families are switched off, and lock trace is disabled. At
		// level 1, SERVLET, EJB, CUSTOM and SCA follow their L1 top flags as edge (1), MQ, CTG and
		// IMS follow their flags as both (3), and WEBSERVICE and OrbInterceptor are switched on.
		// At level 2 or above, SERVLET, EJB, CUSTOM and SCA each depend on their top and nested
		// flags.
		final String METHOD = "setupL1AspectProbes(boolean enable, int listenerID, int newLevel)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{new Boolean(enable),
					new Integer(listenerID),
					new Integer(newLevel)});
		}
		IAspectManager mgr = AspectManager.getInstance();
		ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
		mgr.startReconfiguration(tranListener);
		try
		{
			if(enable)
			{
				// Only this level-1 branch enables MOD1 lock tracing, and only when at least one
				// MOD1 lock setting is on; with all of them off, the existing lock trace state is
				// left as it was.
				if (newLevel == 1)
				{
					// In EdgeMod we use what is configured
					mgr.enableForFamily(topServletL1Enabled,
							"SERVLET",
							listenerID,
							(byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SERVLET enabled: " +
											topServletL1Enabled + " MOD " + 1);

					// In EdgeMod we use what is configured
					mgr.enableForFamily(topEjbL1Enabled,
							"EJB",
							listenerID,
							(byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for EJB enabled: " +
											topEjbL1Enabled + " MOD " + 1);

					// In EdgeMod we use what is configured
					mgr.enableForFamily(topCustomL1Enabled, "CUSTOM", listenerID, (byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CUSTOM enabled: " +
											topCustomL1Enabled + " MOD " + 1);

					// In MQMod we enable everything that was configured
					mgr.enableForFamily(mqEnabled, "MQASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for MQASPECTS enabled: " +
											mqEnabled + " MOD " + 3);

					// In CTGMod we enable everything that was configured
					mgr.enableForFamily(ctgEnabled, "CTGASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CTGASPECTS enabled: " +
											ctgEnabled + " MOD " + 3);

					// In IMSMod we enable everything that was configured
					mgr.enableForFamily(imsEnabled, "IMSASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for IMSASPECTS enabled: " +
											imsEnabled + " MOD " + 3);

					// In EdgeMod we use what is configured
					mgr.enableForFamily(topSCAL1Enabled,
							"SCA",
							listenerID,
							(byte) 1);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SCA enabled: " +
											topSCAL1Enabled + " MOD " + 1);

					// WEBSERVICE is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"WEBSERVICE",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for WEBSERVICE enabled: " + enable + " MOD " + 3);

					// OrbInterceptor is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"OrbInterceptor",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for OrbInterceptor enabled: " + enable + " MOD " + 3);

					// default to disabling a family
					boolean addEnabled = false;
					String familyName = null;
					String requestMask = null;

					// Turn on any additional families enabled and set the MOD mode.
					if (AdditionalL1Aspects == null)
					{
						synchronized (this)
						{
							if (AdditionalL1Aspects == null)
							{
								// Built once and then reused at every level; properties set after
								// that point are not seen.
								AdditionalL1Aspects = getAdditionalAspects("am.sdc.probe.l1aspectfamily");
							}
						}
					}
					Iterator iter = AdditionalL1Aspects.iterator();
					while (iter.hasNext())
					{
						AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
						// Default to disabled
						addEnabled = false;

						// Enabled only if the family is listed in the request mask
						requestMask = ProbeSystem.getRequestMaskL1();
						// An extra family is on when its trimmed name matches a trimmed token of
						// the L1 request mask, ignoring case, or when there is no L1 mask. For
						// example, mask "TOPSERVLET, Foo" enables family "FOO". The extra families
						// use the L1 mask at level 2 and above too.
						familyName = nextAspect.familyName.trim();
						if (requestMask != null)
						{
							StringTokenizer token = new StringTokenizer(requestMask, ",");
							while (token.hasMoreTokens())
							{
								String tokenFamilyName = token.nextToken().trim();
								if (familyName.equalsIgnoreCase(tokenFamilyName))
								{
									addEnabled = true;
									break;
								}
							}
						}
						else
						{
							// if no mask is set then it's enabled
							addEnabled = true;
						}
						mgr.enableForFamily(addEnabled, nextAspect.familyName, listenerID, nextAspect.enableType);
						traceLogger.log(LogLevel.INFO,
										ProbeController.class,
										METHOD,
										"Aspect Probe for " + nextAspect.familyName + " enabled: " +
												addEnabled + " MOD " + nextAspect.enableType);
					}

					// Now it's time to enable the lock Trace if it has been enabled
					if (lockCollectionMOD1LockEvents || lockCollectionMOD1ContentionReport || lockCollectionMOD1ContendEvents > 0)
					{
						EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();
						consumer.enableLockTrace(listenerID,
								lockCollectionMOD1LockEvents,
								lockCollectionMOD1ContendEvents,
								lockCollectionMOD1ContentionReport);
						TRC_LOGGER.log(LogLevel.INFO,
									   this,
										METHOD,
									   "Lock Trace is enabled");
					}
				}
				else if (newLevel >= 2)
				{
					boolean set = false;
					byte type = 3;

					// Top wins over nested: with both flags set the family is enabled as edge (1),
					// with only nested as both (3), and with neither it is switched off.
					if (topServletL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedServletEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "SERVLET", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SERVLET enabled: " +
											set + " MOD " + type);


					set = false;
					type = 3;
					if (topEjbL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedEjbEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "EJB", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for EJB enabled: " +
											set + " MOD " + type);


					set = false;
					type = 3;
					if (topCustomL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedCustomEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "CUSTOM", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CUSTOM enabled: " +
											set + " MOD " + type);


					set = false;
					type = 3;
					if (topSCAL2Enabled)
					{
						type = 1;
						set = true;
					}
					else if (nestedSCAEnabled)
					{
						type = 3;
						set = true;
					}
					mgr.enableForFamily(set, "SCA", listenerID, type);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for SCA enabled: " +
											set + " MOD " + type);

					// In MQMod we enable everything that was configured
					mgr.enableForFamily(mqEnabled, "MQASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for MQASPECTS enabled: " +
											mqEnabled + " MOD " + 3);


					// In CTGMod we enable everything that was configured
					mgr.enableForFamily(ctgEnabled, "CTGASPECTS", listenerID, (byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for CTGASPECTS enabled: " +
											ctgEnabled + " MOD " + 3);


					// In IMS Mod we enable everything that was configured
					mgr.enableForFamily(imsEnabled,
							"IMSASPECTS",
							listenerID,
							(byte) 3);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for IMSASPECTS enabled: " +
											imsEnabled + " MOD " + 3);


					// WEBSERVICE is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"WEBSERVICE",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for WEBSERVICE enabled: " + enable + " MOD " + 3);


					// OrbInterceptor is always enabled with MOD 3
					mgr.enableForFamily(enable,
							"OrbInterceptor",
							listenerID,
							(byte) 3);
					TRC_LOGGER.log(LogLevel.INFO,
								   ProbeController.class,
									METHOD,
								   "Aspect Probe for OrbInterceptor enabled: " + enable + " MOD " + 3);

					// default to disabling a family
					boolean addEnabled = false;
					String familyName = null;
					String requestMask = null;

					// Turn on any additional families enabled and set the MOD mode.
					if (AdditionalL1Aspects == null)
					{
						synchronized (this)
						{
							if (AdditionalL1Aspects == null)
							{
								AdditionalL1Aspects = getAdditionalAspects("am.sdc.probe.l1aspectfamily");
							}
						}
					}
					Iterator iter = AdditionalL1Aspects.iterator();
					while (iter.hasNext())
					{
						AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
						// Default to disabled
						addEnabled = false;

						// Enabled only if the family is listed in the request mask
						requestMask = ProbeSystem.getRequestMaskL1();
						familyName = nextAspect.familyName.trim();
						if (requestMask != null)
						{
							StringTokenizer token = new StringTokenizer(requestMask, ",");
							while (token.hasMoreTokens())
							{
								String tokenFamilyName = token.nextToken().trim();
								if (familyName.equalsIgnoreCase(tokenFamilyName))
								{
									addEnabled = true;
									break;
								}
							}
						}
						else
						{
							// if no mask is set then it's enabled
							addEnabled = true;
						}
						mgr.enableForFamily(addEnabled, nextAspect.familyName, listenerID, nextAspect.enableType);
						traceLogger.log(LogLevel.INFO,
										ProbeController.class,
										METHOD,
										"Aspect Probe for " + nextAspect.familyName + " enabled: " +
												addEnabled + " MOD " + nextAspect.enableType);
					}
				}
			}
			else
			{
				// Disable EdgeMod probes
				mgr.enableForFamily(enable, "SERVLET", listenerID);
				// WEBSERVICE and OrbInterceptor are not switched off in this branch; for
				// OrbInterceptor, the setupL2AspectProbes call that follows decides.
				mgr.enableForFamily(enable, "EJB", listenerID);
				mgr.enableForFamily(enable, "CUSTOM", listenerID);

				// Disable MQ probes
				mgr.enableForFamily(enable, "MQASPECTS", listenerID);

				// Disable CTG probes
				mgr.enableForFamily(enable, "CTGASPECTS", listenerID);

				// Disable IMS probes
				mgr.enableForFamily(enable, "IMSASPECTS", listenerID);
				traceLogger.log(LogLevel.INFO,
								ProbeController.class,
								METHOD,
								"Aspect Probe for SERVLET EJB CUSTOM MQASPECTS CTGASPECTS IMSASPECTS enabled: " +
										enable);

				// Disable any additional families as well
				if (AdditionalL1Aspects == null)
				{
					synchronized (this)
					{
						if (AdditionalL1Aspects == null)
						{
							AdditionalL1Aspects = getAdditionalAspects("am.sdc.probe.l1aspectfamily");
						}
					}
				}
				Iterator iter = AdditionalL1Aspects.iterator();
				while (iter.hasNext())
				{
					AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
					mgr.enableForFamily(enable, nextAspect.familyName, listenerID, nextAspect.enableType);
					traceLogger.log(LogLevel.INFO,
									ProbeController.class,
									METHOD,
									"Aspect Probe for " + nextAspect.familyName + " enabled: " +
											enable);
				}

				// Now we turn off the Lock Trace
				EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();
				// Disabled unconditionally here, unlike the level-1 branch, which only ever
				// enables lock tracing.
				consumer.disableLockTrace(listenerID);
				TRC_LOGGER.log(LogLevel.INFO,
							   this,
								METHOD,
							   "Lock Trace is disabled");
			}
		}
		finally
		{
			mgr.reconfigurationFinished(tranListener);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

    private void setupL2AspectProbes(boolean enable, int listenerID) {

    	// Sets up the resource families J2C, JDBC, JMS, JNDI and JDOASPECTS as both (3), then
    	// OrbInterceptor, the extra L2 families and L2 lock tracing. enable false forces the five
    	// resource flags false first, and they stay false until setRequestMask runs again.
    	final String METHOD = "setupL2AspectProbes(boolean enable, int listenerID)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Boolean(enable), new Integer(listenerID));
        }

        AspectManager mgr = AspectManager.getInstance();

        //the transaction listener is a singleton
        ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();

        mgr.startReconfiguration(tranListener);
        try {
            //enable the aspects which the PDC has.
            //if in GPE only mode (j2cEnabled, etc are never true), then turn off everything.
            if (!enable) {
                j2cEnabled = false;
                jdbcEnabled = false;
                jmsEnabled = false;
                jndiEnabled = false;
                jdoEnabled = false;
            }

            mgr.enableForFamily(j2cEnabled, "J2C", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for J2C enabled: " + j2cEnabled + " MOD " + 3);

            mgr.enableForFamily(jdbcEnabled, "JDBC", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JDBC enabled: " + jdbcEnabled +" MOD " + 3);

            mgr.enableForFamily(jmsEnabled, "JMS", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JMS enabled: " + jmsEnabled + " MOD " + 3);

            mgr.enableForFamily(jndiEnabled, "JNDI", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JNDI enabled: " + jndiEnabled + " MOD " + 3);

            mgr.enableForFamily(jdoEnabled, "JDOASPECTS", listenerID, (byte) 3);
            traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for JDOASPECTS enabled: " + jdoEnabled + " MOD " + 3);

			// Not forced off when enable is false, so OrbInterceptor follows orbInterceptorEnabled
			// at every level.
			mgr.enableForFamily(orbInterceptorEnabled, "OrbInterceptor",
					listenerID, (byte) 3);
			traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD,
					"Aspect Probe for OrbInterceptor enabled: "
							+ orbInterceptorEnabled + " MOD "
							+ 3);

            //setup additional aspects
			if (AdditionalL2Aspects == null) {
				synchronized (this) {
					if (AdditionalL2Aspects == null) {
						AdditionalL2Aspects = getAdditionalAspects("am.sdc.probe.l2aspectfamily");
					}
				}
			}
            Iterator iter = AdditionalL2Aspects.iterator();
            while (iter.hasNext()) {

                AdditionalAspectFamily nextAspect = (AdditionalAspectFamily)iter.next();
                // Extra L2 families depend on the enabled field, meaning whether the probe is
                // running, not on the enable argument. While the probe runs they follow the L2
                // request mask even at level 0 or 1; otherwise they take enable.
                if (enabled) {
                    boolean addEnabled = false;
                    String requestMask = ProbeSystem.getRequestMaskL2();
                    String familyName = nextAspect.familyName.trim();
                    if (requestMask != null) {

                        //tokenize it
                        StringTokenizer token = new StringTokenizer(requestMask, ",");
                        while (token.hasMoreTokens()) {
                            String importElement = token.nextToken();
                            importElement = importElement.trim();
                            if (familyName.equalsIgnoreCase(importElement)) {
                                addEnabled = true;
                                break;
                            }
                        }

                    }
                    else {
                    	//No mask so enable everything
                    	addEnabled = true;

                    }
                    mgr.enableForFamily(addEnabled, nextAspect.familyName, listenerID, nextAspect.enableType);
                    traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for " + nextAspect.familyName + " enabled: " + addEnabled + " MOD " + nextAspect.enableType);

                }
                else {
                    //If PDC isn't running, then just turn it off.
                    mgr.enableForFamily(enable, nextAspect.familyName, listenerID, nextAspect.enableType);
                    traceLogger.log(LogLevel.INFO, ProbeController.class, METHOD, "Aspect Probe for " + nextAspect.familyName + " enabled: " + enable + " MOD " + nextAspect.enableType);
                }

            }

            EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();
            // With enable true, lock trace is switched on only when LOCK is in the L2 mask and is
            // otherwise left alone; with enable false it is switched off.
            if (enable) {
                if (lockEnabled) {
                    consumer.enableLockTrace(listenerID, lockCollectionMOD2LockEvents, lockCollectionMOD2ContendEvents, lockCollectionMOD2ContentionReport);
                    traceLogger.log(LogLevel.INFO, this, METHOD, "Lock Trace is enabled");
                }
            } else {
                consumer.disableLockTrace(listenerID);
                traceLogger.log(LogLevel.INFO, this, METHOD, "Lock Trace is disabled");
            }

        }
        finally {
            mgr.reconfigurationFinished(tranListener);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

    }

    private void setupL3AspectProbes(int listenerID, int newLevel) {

    	// Sets the entry/exit consumer's method trace mode for the level (0 for level 0, 1 for
    	// levels 1 and 2, 2 for level 3), then method profiling, then lock tracing at level 3
    	// only. An invalid level is logged and the method returns, and the finally block still
    	// closes the reconfiguration bracket.
    	final String METHOD = "setupL3AspectProbes(int listenerID, int newLevel)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(listenerID), new Integer(newLevel));
        }

        AspectManager mgr = AspectManager.getInstance();

        //the transaction listener is a singleton
        ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
        mgr.startReconfiguration(tranListener);
        try {
            EntryExitConsumerImpl consumer = EntryExitConsumerImpl.getInstance();

            //Change Method Tracing mode according to the MOD level
            byte newTraceMode;
            if (newLevel == 0) {
                newTraceMode = 0;
            } else if (newLevel == 1
                    || newLevel == 2) {
                newTraceMode = 1;
            } else if (newLevel == 3) {
                newTraceMode = 2;
            } else {
                traceLogger.log(LogLevel.ERROR, this, METHOD, "Invalid MOD level: " + newLevel);
                return;
            }
			consumer.setMethodTraceMode(newTraceMode, listenerID, tranListener);

			// Example: with mpEnabled true, level 2 and METHOD in the L3 mask, profiling is
			// enabled at mpSamplingInterval; at level 1, or without METHOD, profiling is disabled.
			if (mpEnabled && newLevel >= 2
					&& methodEnabled) {
				consumer.enableMethodProfiling(mpSamplingInterval);
			} else {
				consumer.disableMethodProfiling();
			}

            // At level 3 this choice is final because it runs after setupL2AspectProbes; at levels
            // 1 and 2 the earlier lock setting stands.
            if (newLevel == 3) {
                if (lockCollectionMOD3LockEvents || lockCollectionMOD3ContentionReport || (lockCollectionMOD3ContendEvents > 0)) {
                    consumer.enableLockTrace(listenerID, lockCollectionMOD3LockEvents, lockCollectionMOD3ContendEvents, lockCollectionMOD3ContentionReport);
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Lock Trace is enabled");
                } else {
                    consumer.disableLockTrace(listenerID);
                    TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "Lock Trace is disabled");
                }
            }

        }
        finally {
            mgr.reconfigurationFinished(tranListener);

        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

    }

    private List getAdditionalAspects(String propertyPrefix) {

    	// Collects each system property whose key starts with the prefix, such as
    	// "am.sdc.probe.l2aspectfamily.1=FOO,edge", and parses it into an AdditionalAspectFamily.
    	// The order follows the Properties hash iteration, and a value that does not parse is
    	// logged and skipped. Returns an empty list when nothing matches.
    	final String METHOD = "getAdditionalAspects(String propertyPrefix)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, propertyPrefix);
        }

        //Now get the Aspects for that family that we support
        Properties props = System.getProperties();
        Iterator iter = props.entrySet().iterator();
        ArrayList returnList = new ArrayList();
        while (iter.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)iter.next();
            String key = (String)mapEntry.getKey();
            if (key.startsWith(propertyPrefix)) {
                String value = (String)mapEntry.getValue();
                //Parse it
                try {
                    AdditionalAspectFamily newAspectFamilyDef = new AdditionalAspectFamily(value);
                    returnList.add(newAspectFamilyDef);
                } catch (Exception e) {
                    if (traceLogger.isLogging(LogLevel.ERROR))
                            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
                }

            }

        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnList);
        }

        return returnList;

    }


    /**
     *
     * Switch Heap Analysis to be on or off depending on the MOD level. If MOD level is L3 (ie aspect is all) and
     * heap analysis is enabled, then heap analysis is turned on
     * @param newLevel int
     */
	public void enableHeapAspects(int newLevel) {
		// Heap analysis is on only at level 3 or above, after the 1000 offset is dropped, and only
		// when HEAP is in the L3 mask; below level 3, heap tracing and tracking are both switched
		// off. Example: 1003 with heapEnabled turns both on, 1002 turns both off, and 1003 without
		// heapEnabled leaves the previous state. Like enableAspectProbes, it registers the
		// listener on first use.
		final String METHOD = "enableHeapAspects(int newLevel)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, new Integer(
					newLevel));
		}
		
		if (newLevel >= 1000) {
	        newLevel -= 1000;
		}

		AspectManager mgr = AspectManager.getInstance();
		int listenerID;
		//Make sure we have a Listener for Layer 3 probes.
		//lazily instantiate it until the code path needs it.
		if (GPE_listenerID < 0) {
			listenerID = mgr.registerListener("itcam61.dc",
					ARM4TransactionDataHandler.TransactionListener.getInstance());
			GPE_listenerID = listenerID;

		} else {
			listenerID = GPE_listenerID;
		}

		HeapAnalysisRuntime har = HeapAnalysisRuntime.getHeapAnalysisRuntime();
		if (newLevel >= 3) {
			// heap tracking data
			if (heapEnabled) {
				har.enableHeapTrackingData(true);
				mgr.enableHeapTrace(listenerID);
				if (traceLogger.isLogging(LogLevel.INFO))
					traceLogger.log(LogLevel.INFO, this, METHOD, "Heap Analysis is enabled.");
			}

		} else {
			//need to make sure we disable the Heap tracing, AND disable the heap tracking.
			mgr.disableHeapTrace(listenerID);
			har.enableHeapTrackingData(false);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}

	}


	public IInstrumentedClassManager getInstrumentedClassManager() {
		// The entry/exit consumer singleton serves as the instrumented class manager.
		return EntryExitConsumerImpl.getInstance();
	}

	private void setMethodProfiling(Properties props) {
		String mpEnabledStr;
		String mpSampling;

		// Recomputes method profiling from METHOD_PROFILING_ENABLED and METHOD_PROFILING_INTERVAL
		// and stores both values in ProbeSystem. Profiling is on only for "yes" (ignoring case)
		// with an interval that parses to something other than -1. So "yes","200" gives on at 200,
		// "yes" with no interval gives off and -1, and "no","200" gives off but keeps 200 as the
		// interval.
		mpEnabled = false;
		mpSamplingInterval = -1;

		mpEnabledStr = props.getProperty("METHOD_PROFILING_ENABLED");
		mpSampling = props.getProperty("METHOD_PROFILING_INTERVAL");
		try {
			if (mpSampling != null) {
				mpSamplingInterval = Integer.parseInt(mpSampling);
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			mpSamplingInterval = -1;
		}

		if (mpSamplingInterval != -1 && mpEnabledStr != null
				&& mpEnabledStr.equalsIgnoreCase("yes"))
			mpEnabled = true;

		ProbeSystem.setMPEnabled(mpEnabled);
		ProbeSystem.setMPSamplingInterval(mpSamplingInterval);
	}

    public void setScheduler(ScheduleManager sch) {
        // Replaces the scheduler used by setSchedule and updateSchedule; start creates one only in
        // MS mode.
        scheduler = sch;
    }

    public void setHeapTimer(Timer timer) {
        // Replaces heapTimer without taking heapTimerLock; the next updateMDDSchedule cancels
        // whatever timer is set here.
        heapTimer = timer;
    }

    public void setSecondaryDC(ISecondaryDataCollector secDataCollector) {
        // Adds a collector after start's property scan; stop shuts it down along with the others.
        secondaryDataCollectors.add(secDataCollector);
    }

    public void setClientSocketTimeout(int timeout) {
        // clientSocFac_ exists only in MS mode, so this can only be used there.
        clientSocFac_.setTimeOut(timeout);
    }

	public CommandAgent getCommandAgent() {
		// Null after stopCommandAgent until the next start creates an agent.
		return commandAgent;
	}

    private void setRequestMask(Properties config) {
        // Rebuilds every aspect family flag from REQUEST_TYPE_MASK_L1, _L2 and _L3. All flags
        // start false; tokens are trimmed and compared ignoring case, and unknown tokens are
        // ignored. A missing mask, or an exception while reading one, gives that level's defaults.
        // At L1 that is all top families on; at L2, nested rather than top families plus all
        // resource families, lock and ORB; at L3, both METHOD and HEAP.
        final String METHOD = "setRequestMask(Properties config)";

        String mask = null;
        StringTokenizer token;

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }

        topServletL1Enabled = false;
        topServletL2Enabled = false;
        nestedServletEnabled = false;
        topEjbL1Enabled = false;
        topEjbL2Enabled = false;
        nestedEjbEnabled = false;
        mqEnabled = false;
        ctgEnabled = false;
        imsEnabled = false;
        j2cEnabled = false;
        jdbcEnabled = false;
        jndiEnabled = false;
        jmsEnabled = false;
        jdoEnabled = false;
        heapEnabled = false;
        methodEnabled = false;
        lockEnabled = false;
        topCustomL1Enabled = false;
        topCustomL2Enabled = false;
        nestedCustomEnabled = false;
        orbInterceptorEnabled = false;
        topSCAL1Enabled = false;
        topSCAL2Enabled = false;
        nestedSCAEnabled = false;

        // L1 Request Mask
        try {
            String requestMask1 = config.getProperty("REQUEST_TYPE_MASK_L1");

            // Only a mask that is present is stored in ProbeSystem; the L1 setup reads that stored
            // mask for the extra families.
            if (requestMask1 != null) {
                ProbeSystem.setRequestMaskL1(requestMask1);

                token = new StringTokenizer(requestMask1, ",");

                while (token.hasMoreTokens()) {
                    // Example: "TOPSERVLET, mq" sets topServletL1Enabled and mqEnabled;
                    // "TOPSERVLET,NESTEDEJB" sets only the servlet flag, because NESTEDEJB is not
                    // an L1 token.
                    mask = token.nextToken().trim();
                    if (mask.equalsIgnoreCase("TOPSERVLET")) {
                        topServletL1Enabled = true;
                    } else if (mask.equalsIgnoreCase("TOPEJB")) {
                        topEjbL1Enabled = true;
                    } else if (mask.equalsIgnoreCase("TOPCUSTOM")) {
                        topCustomL1Enabled = true;
                    } else if (mask.equalsIgnoreCase("MQ")) {
                        mqEnabled = true;
                    } else if (mask.equalsIgnoreCase("CTG")) {
                        ctgEnabled = true;
                    } else if (mask.equalsIgnoreCase("IMS")) {
                        imsEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPSCA")) {//SCA Support
                        topSCAL1Enabled = true;
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.entry(LogLevel.INFO, this, METHOD,
                            "No request mask is defined for L1 ");
                }
                topServletL1Enabled = true;
                topEjbL1Enabled = true;
                mqEnabled = true;
                ctgEnabled = true;
                imsEnabled = true;
                topCustomL1Enabled = true;
                topSCAL1Enabled = true;     //SCA support
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD,
                        ("Error while setting request mask for L1 - " + e));
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }

            topServletL1Enabled = true;
            topEjbL1Enabled = true;
            mqEnabled = true;
            ctgEnabled = true;
            imsEnabled = true;
            topCustomL1Enabled = true;
            topSCAL1Enabled = true;     //SCA support
        }

        // L2 Request Mask

        try {
            String requestMask2 = config.getProperty("REQUEST_TYPE_MASK_L2");

            // MQ, CTG and IMS flags already set from L1 stay set; an L2 mask can add them but not
            // remove them.
            if (requestMask2 != null) {
                ProbeSystem.setRequestMaskL2(requestMask2);
                token = new StringTokenizer(requestMask2, ",");

                while (token.hasMoreTokens()) {
                    mask = token.nextToken().trim();

                    if (mask.equalsIgnoreCase("TOPSERVLET")) {
                        topServletL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDSERVLET")) {
                        nestedServletEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPEJB")) {
                        topEjbL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDEJB")) {
                        nestedEjbEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPCUSTOM")) {
                        topCustomL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDCUSTOM")) {
                        nestedCustomEnabled = true;
                    } else if (mask.equalsIgnoreCase("MQ")) {
                        mqEnabled = true;
                    } else if (mask.equalsIgnoreCase("CTG")) {
                        ctgEnabled = true;
                    } else if (mask.equalsIgnoreCase("IMS")) {
                        imsEnabled = true;
                    } else if (mask.equalsIgnoreCase("J2C")) {
                        j2cEnabled = true;
                    } else if (mask.equalsIgnoreCase("JDBC")) {
                        jdbcEnabled = true;
                    } else if (mask.equalsIgnoreCase("JMS")) {
                        jmsEnabled = true;
                    } else if (mask.equalsIgnoreCase("JNDI")) {
                        jndiEnabled = true;
                    } else if (mask.equalsIgnoreCase("JDO")) {
                        jdoEnabled = true;
                    } else if (mask.equalsIgnoreCase("LOCK")) {
                        lockEnabled = true;
                    } else if (mask.equalsIgnoreCase("TOPSCA")) {//SCA Support
                        topSCAL2Enabled = true;
                    } else if (mask.equalsIgnoreCase("NESTEDSCA")) {//SCA Support
                        nestedSCAEnabled = true;
                    } else if (mask.equalsIgnoreCase("ORB")) {
                        orbInterceptorEnabled = true;
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.entry(LogLevel.INFO, this, METHOD,
                            "No request mask is defined for L2 ");
                }

                // With no L2 mask, nested servlet, EJB, custom and SCA are on and their top
                // variants off, so the L2 setup enables those families as both (3).
                topServletL2Enabled = false;
                nestedServletEnabled = true;
                topEjbL2Enabled = false;
                nestedEjbEnabled = true;
                topCustomL2Enabled = false;
                nestedCustomEnabled = true;
                mqEnabled = true;
                ctgEnabled = true;
                imsEnabled = true;
                j2cEnabled = true;
                jdbcEnabled = true;
                jndiEnabled = true;
                jmsEnabled = true;
                jdoEnabled = true;
                lockEnabled = true;
                orbInterceptorEnabled = true;
                topSCAL2Enabled = false;
                nestedSCAEnabled = true;
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD,
                        "Error while setting request mask for L2 - " + e);
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }

            topServletL2Enabled = false;
            nestedServletEnabled = true;
            topEjbL2Enabled = false;
            nestedEjbEnabled = true;
            topCustomL2Enabled = false;
            nestedCustomEnabled = true;
            mqEnabled = true;
            ctgEnabled = true;
            imsEnabled = true;
            j2cEnabled = true;
            jdbcEnabled = true;
            jndiEnabled = true;
            jmsEnabled = true;
            jdoEnabled = true;
            lockEnabled = true;
            orbInterceptorEnabled = true;
            topSCAL2Enabled = false;
            nestedSCAEnabled = true;
        }

        // L3 Request Mask
        try {
            String requestMask3 = config.getProperty("REQUEST_TYPE_MASK_L3");
            // Only METHOD and HEAP count at L3: METHOD feeds method profiling in
            // setupL3AspectProbes, and HEAP feeds enableHeapAspects.
            if (requestMask3 != null) {
                ProbeSystem.setRequestMaskL3(requestMask3);
                token = new StringTokenizer(requestMask3, ",");

                while (token.hasMoreTokens()) {
                    mask = token.nextToken().trim();
                    if (mask.equalsIgnoreCase("METHOD")) {
                        methodEnabled = true;
                    } else if (mask.equalsIgnoreCase("HEAP")) {
                        heapEnabled = true;
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.entry(LogLevel.INFO, this, METHOD,
                            "No request mask is defined for L3 ");
                }
                heapEnabled = true;
                methodEnabled = true;
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD,
                        "Error while setting request mask for L3 - " + e);
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }
            heapEnabled = true;
            methodEnabled = true;
        }

        if (traceLogger.isLogging(LogLevel.INFO)) {
            traceLogger.entry(LogLevel.INFO, this, METHOD,
                    "Top Servlet L1:  " + topServletL1Enabled +
                            "  Top Servlet L2: " + topServletL2Enabled +
                            "  Nested Servlet: " + nestedServletEnabled +
                            "  Top EJB L1: " + topEjbL1Enabled +
                            "  Top EJB L2: " + topEjbL2Enabled +
                            "  Nested EJB: " + nestedEjbEnabled +
                            "  Top Custom L1: " + topCustomL1Enabled +
                            "  Top Custom L2: " + topCustomL2Enabled +
                            "  Nested Custom: " + nestedCustomEnabled +
                            "  MQ: " + mqEnabled +
                            "  CTG: " + ctgEnabled +
                            "  IMS: " + imsEnabled +
                            "  J2c: " + j2cEnabled +
                            "  Jdbc: " + jdbcEnabled +
                            "  Jms: " + jmsEnabled +
                            "  Jndi: " + jndiEnabled +
                            "  Jdo: " + jdoEnabled +
                            "  Method: " + methodEnabled +
                            "  Lock: " + lockEnabled +
                            "  Heap: " + heapEnabled +
                            "  ORB: " + orbInterceptorEnabled +
                            "  TOP SCA L1:" + topSCAL1Enabled +    //SCA Support
                            "  TOP SCA L2:" + topSCAL2Enabled +     //SCA Support
                            "  Nested SCA:" + nestedSCAEnabled);    //SCA Support

        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    private void setVEInfo(Properties config) {
        // Stores VE_HOST and VE_PORT in ProbeSystem. When TTAPI is loaded and both are non-empty,
        // it passes them with the whole configuration to the TTAPI interface. It then writes them
        // as VeHost and VePort on the DataCollector MBean. Any exception, such as a failed
        // setAttribute, is logged and ends the method.
        final String METHOD = "setVEInfo(Properties config)";
        MBeanServer mbeanServer = null;
        ObjectName objName = null;
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }

        try {
            String veHost = config.getProperty("VE_HOST");
            String vePort = config.getProperty("VE_PORT");

            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "vehost: " + veHost + "   veport: " + vePort);
            }

            ProbeSystem.setVeHost(veHost);
            ProbeSystem.setVePort(vePort);

            if (ProbeUtils.isTTAPIEnabled &&
                    ProbeUtils.ttapiInterface != null &&
                    veHost != null && veHost.length() > 0 &&
                    vePort != null && vePort.length() > 0) {
                ProbeUtils.ttapiInterface.setVEInfo(veHost, vePort, config);
            }

            mbeanServer = JMXEngine.getMbeanServer();

            if (mbeanServer != null) {
                if (cmdAgentObjName == null) {
                    objName = new ObjectName("*:type=ITCAM.DIAG.DataCollector,*");
                    Set set = mbeanServer.queryNames(objName, null);
                    if (set != null && set.size() > 0) {
                        Iterator iter = set.iterator();
                        if (iter.hasNext()) {
                            cmdAgentObjName = (ObjectName) iter.next();
                        }
                    }
                }

                // The attributes are written even when a value is null, which happens when its key
                // is absent.
                if (cmdAgentObjName != null) {
                    mbeanServer.setAttribute(cmdAgentObjName,
                            new Attribute("VeHost", veHost));
                    mbeanServer.setAttribute(cmdAgentObjName,
                            new Attribute("VePort", vePort));
                } else {
                    if (traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                                "Object name for CommandAgentServiceMBean not found");
                    }
                }
            } else {
                if (traceLogger.isLogging(LogLevel.WARN)) {
                    traceLogger.log(LogLevel.WARN, this, METHOD,
                            "MBean server is null");
                }
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Reads the system property propKey as a lock filter level.  Valid values are:
     *      true = 2
     *      false = 0
     *      justone = 1
     * An unset property gives the default; any other value gives the default with a warning.
     */
    private static byte getLockPropByte(byte defaultValue, String propKey) {
        // Example with default 2: "True" gives 2, "JUSTONE" gives 1, "false" gives 0, "maybe"
        // gives 2 with a warning, and an unset property gives 2.
        final String METHOD = "getLockPropByte(byte defaultLevel, String propKey)";

        byte bReturn = defaultValue;
        String propValue = System.getProperty(propKey);

        if (propValue != null) {
            if (propValue.equalsIgnoreCase("true")) {
                bReturn = 2;
            } else if (propValue.equalsIgnoreCase("false")) {
                bReturn = 0;
            } else if (propValue.equalsIgnoreCase("justone")) {
                bReturn = 1;
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                    TRC_LOGGER.log(LogLevel.WARN, ProbeController.class, METHOD,
                            (("Undefined value ") + propValue + (" for property ") + propKey + (".  Default used")));
                }
            }
        }
        return bReturn;
    }

    /**
     * Reads the system property propKey as a boolean flag.  Valid values are:
     *      true
     *      false
     * An unset property gives the default; any other value gives the default with a warning.
     */
    private static boolean getLockPropBoolean(boolean defaultValue, String propKey) {
        // Example with default true: "FALSE" gives false, "no" gives true with a warning, and an
        // unset property gives true.
        final String METHOD = "getLockPropBoolean(boolean defaultLevel, String propKey)";

        boolean bReturn = defaultValue;
        String propValue = System.getProperty(propKey);

        if (propValue != null) {
            if (propValue.equalsIgnoreCase("true")) {
                bReturn = true;
            } else if (propValue.equalsIgnoreCase("false")) {
                bReturn = false;
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
                    TRC_LOGGER.log(LogLevel.WARN, ProbeController.class, METHOD,
                            (("Undefined value ") + propValue + (" for property ") + propKey + (".  Default used")));
                }
            }
        }
        return bReturn;
    }

    private void setupTtapiJdbcAspectProbes(boolean enable, int listenerID, int newLevel) {
        // Enables or disables the JDBC and JNDI families together as both (3), and only for level
        // 1010, 1001 or 1; any other level changes nothing.
        final String METHOD =
                "setupTtapiJdbcAspectProbes(boolean enable, int listenerID, int newLevel)";
        if (newLevel == 1010 ||
                newLevel == 1001 ||
                newLevel == 1) {

            AspectManager mgr = AspectManager.getInstance();
            ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
            mgr.startReconfiguration(tranListener);
            try {
                // JDBC aspect probe
                mgr.enableForFamily(enable, "JDBC", listenerID,
                        (byte) 3);
                TRC_LOGGER.log(LogLevel.INFO, ProbeController.class, METHOD,
                        (("Aspect Probe for JDBC enabled: ") + enable + (" MOD: ") + newLevel + (" Type: ") + 3));
                // JNDI aspect probe
                mgr.enableForFamily(enable, "JNDI", listenerID,
                        (byte) 3);
                TRC_LOGGER.log(LogLevel.INFO, ProbeController.class, METHOD,
                        (("Aspect Probe for JNDI enabled: ") + enable + (" MOD: ") + newLevel + (" Type: ") + 3));
            } finally {
                mgr.reconfigurationFinished(tranListener);
            }
        }
    }

    private void setupTtapiJmsAspectProbes(boolean enable, int listenerID, int newLevel) {
        // Same as the JDBC variant, for the JMS family alone.
        final String METHOD =
                "setupTtapiJmsAspectProbes(boolean enable, int listenerID, int newLevel)";
        if (newLevel == 1010 ||
                newLevel == 1001 ||
                newLevel == 1) {

            AspectManager mgr = AspectManager.getInstance();
            ITransactionListener tranListener = ARM4TransactionDataHandler.TransactionListener.getInstance();
            mgr.startReconfiguration(tranListener);
            try {
                mgr.enableForFamily(enable, "JMS", listenerID,
                        (byte) 3);
                TRC_LOGGER.log(LogLevel.INFO, ProbeController.class, METHOD,
                        (("Aspect Probe for JMS enabled: ") + enable + (" MOD: ") + newLevel + (" Type: ") + 3));
            } finally {
                mgr.reconfigurationFinished(tranListener);
            }
        }
    }

    private IEventAgentServiceProvider createEventAgent() {
        // Returns null when no agent factory could be created; startEventAgent then leaves
        // eventAgent null.
        final String METHOD = "createEventAgent()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        IEventAgentServiceProvider returnObj = null;
        // initialises agentFactory as a side effect
        getAgentFactory();
        if (agentFactory != null) {
            returnObj = agentFactory.getEventAgent();
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, returnObj);
        }
        return returnObj;
    }

    private INetworkAgentServiceProvider createNetworkAgent() {
        // Returns null when no agent factory could be created; startNetworkAgent then leaves
        // networkAgent null.
        final String METHOD = "createNetworkAgent()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        INetworkAgentServiceProvider returnObj = null;
        // initialises agentFactory as a side effect
        getAgentFactory();
        if (agentFactory != null) {
            returnObj = agentFactory.getNetworkAgent();
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, returnObj);
        }
        return returnObj;
    }

	/**
	 * Get the agent factory that will be used to create the agent capabilities.
	 * <p>
	 * The factory class is taken from the system property
	 * "am.shareddc.agentfactory.impl"; if that class cannot be loaded, the
	 * native agent factory is used instead. The factory is created once and
	 * cached.
	 * 
	 * @return the factory used to create various agents in the shared data
	 *         collector code, or null if it could not be created
	 */
	private IAgentFactory getAgentFactory(){
		// Loads and instantiates the factory class inside doPrivileged, so this runs with the
		// permissions of this code itself. A configured class that cannot be found falls back to
		// the default. If the default is missing, or anything else fails, run returns the
		// Throwable, which is rethrown outside and logged. agentFactory then stays null, so the
		// next call tries again.
		String METHOD = "getAgentFactory()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
		if (agentFactory == null) {
			Object returnObj = null;
			try {
				returnObj = AccessController.doPrivileged(new PrivilegedAction() {
					@SuppressWarnings("unchecked")
					public Object run() {
						Object returnObject = null;
						try {
							String implClassname = System.getProperty("am.shareddc.agentfactory.impl", "com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory");
							
							Class agentClass = null;
							try {
								agentClass = Class.forName(implClassname);
							} catch (ClassNotFoundException cnfe) {
								// Stops a second attempt at the default class when the default was
								// also the configured class.
								if (implClassname.equals("com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory")) {
									throw cnfe;
								}
								if (traceLogger.isLogging(LogLevel.ERROR)) {
									traceLogger
											.log(LogLevel.ERROR,
													this,
													"getAgentFactory()",
													"Unable to load class "
															+ implClassname
															+ " because: "
															+ cnfe
																	.toString()
															+ ".  Will attempt using default class "
															+ "com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory"); 
								}
								agentClass = Class
										.forName("com.ibm.tivoli.itcam.dc.eventagent.NativeAgentFactory");
							}
							returnObject = agentClass.newInstance();
						} catch (Throwable t) {
							// Passed out as the result because PrivilegedAction.run cannot throw
							// checked exceptions; the caller tells the two cases apart with
							// instanceof.
							returnObject = t;
						}
						return returnObject;
					}
				});
				if ( returnObj != null ) {
					if ( returnObj instanceof Throwable ) {
						throw (Throwable)returnObj;
					} else {
						// A loaded class that is not an IAgentFactory fails this cast and is
						// logged like any other failure.
						agentFactory = (IAgentFactory)returnObj;
					}
				}
			} catch ( Throwable t) {
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this,
							"getAgentFactory()", t);
				}
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, agentFactory);
		}
		return agentFactory;
	}

	/**
	 * Returns the ARM4 transaction listener.
	 * @return the transaction listener being used to capture ARM transactions
	 */
	public ITransactionListener getTransactionListener() {
		// The same singleton brackets every AspectManager reconfiguration in this class.
		return ARM4TransactionDataHandler.TransactionListener.getInstance();
	}
	/** 
	 * Applies a scheduled monitoring level, together with the method
	 * profiling settings, when its scheduled command fires.
	 */
	class MonitoringLevelController implements CommandListener {
		/**
		 * Scheduled target MOD level, passed to setMonitoringLevel(int), so 1010 selects the
		 * system default when the event fires.
		 */
		int level;
		
		boolean mpScheduleEnabled = false;
		int mpInterval = -1;
		ProbeController c;
		
		/**
		 * Profiling is scheduled on only for enabledStr "1" with an interval that parses to
		 * something other than -1. So "1","250" gives on at 250, "1","x" gives off and -1, and
		 * "yes","250" gives off and -1 because the interval is never read. setMethodProfiling, by
		 * contrast, expects "yes".
		 */
		public MonitoringLevelController(ProbeController c, int level, String enabledStr, String interval) {
			this.c = c;
			this.level = level;
				
			//now check if sampling is also enabled
			if (enabledStr != null && enabledStr.equalsIgnoreCase("1")) {
				if (interval != null) { 
					try {
						mpInterval = Integer.parseInt(interval);
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
						mpInterval = -1;
					}
					if (mpInterval != -1)				
						mpScheduleEnabled = true;				
				}
			}
		}
		
		/**
		 * Runs on the scheduler's thread when the event fires. It writes the enclosing
		 * controller's profiling fields before calling setMonitoringLevel, so setupL3AspectProbes
		 * sees the scheduled profiling values; these writes happen outside the controller lock.
		 * Errors, including a RemoteException, are logged and end the event.
		 */
		public void handleCommand(ScheduledCommand cmd) {
			String METHOD = "handleCommand(ScheduledCommand cmd)";
			traceLogger.log(LogLevel.INFO, this, METHOD, cmd.toString());
			try {
				mpEnabled = mpScheduleEnabled;
				mpSamplingInterval = mpInterval;
				ProbeSystem.setMPEnabled(mpEnabled);
				ProbeSystem.setMPSamplingInterval(mpInterval);
				c.setMonitoringLevel(level);
				ProbeSystem.updateStateTable("MOD_LEVEL", ProbeSystem.getModLevel()+"");

			} catch (Exception e) {
				traceLogger.log(LogLevel.ERROR, this, METHOD,
						"Error in handleCommand() - " + e);
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
			}
		} 
		public int getMODLevel() {
			return level;
		}
	}
} // End of ProbeController class
