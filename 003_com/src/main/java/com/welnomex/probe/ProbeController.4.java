package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.command.runtime.JREInfoImpl;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigAgent;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.ibm.tivoli.itcam.dc.event.ARM4TransactionDataHandler;
import com.ibm.tivoli.itcam.dc.scheduler.ScheduleManager;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITransactionListener;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Controller of the data collector. This class extends WelnomexService and
 * thus provides the basic lifecycle events of a service managed by the kernel.
 */
public class ProbeController extends WelnomexService implements ProbeControllerIntf, ProbeControllerIntfExtended,
        Runnable, IProbeControllerSecondaryDCManager, ProbeConstants {
    private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger("CYN.trc.shared.ProbeController");

    public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.datacollector.ProbeController",
            "com.ibm.tivoli.probe.resource.LogMessages");

    private String scheduleID = null;

    /**
     * object with all of the commands for this DC
     */
    private volatile CommandAgent commandAgent = null;

    /** contains the object to interface with the event agent */
    volatile IEventAgentServiceProvider eventAgent = null;

    private volatile ScheduleManager scheduler = null;

    /**
     * Flag to indicate the DC is shutting down in which case other events will
     * be ignored.
     */
    private volatile boolean shutdownProbe = false;

    class ProbeControllerShutdown implements Runnable {

        /**
         * Sleeps one second before stopping the probe system and then the app server; an
         * interrupted sleep is only traced and the stop still goes ahead.
         */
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

    public synchronized native void setIncludeExcludeList(String[] includeList, String[] excludeList);

    public synchronized void updateProbeSamplingRates(Properties props) {
        final String METHOD = "updateProbeSamplingRates";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }

        // System-wide rates are applied first, then the per-level request rates below.
        updateSystemSamplingRates(props);

        // start from the current rates.
        int[] prevRates = ProbeSystem.getProbeReqSamplingRates();
        // At least three entries are assumed; a shorter current array makes the writes below
        // throw.
        int[] sysSamps = new int[prevRates.length];
        for (int i = 0; i < prevRates.length; i++) {
            sysSamps[i] = prevRates[i];
        }
        int temp = getSRate(props.getProperty("L1_SAMPLING_RATE"));
        // -1 from getSRate means no usable value, so the current rate for that level is kept.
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

        // Only "1" turns the default rate on; any other non-empty value turns it off, and a
        // missing or empty value keeps the current setting.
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

    private synchronized native boolean restartOnToFromL1();

    private native boolean isNativeProbeEnabled();

    private synchronized native void initializeJVMPI();

    /**
     * receive an update to the configuration of this service
     * 
     * @param config the config object to update with
     */
    public synchronized void updatedScheduleConfig(ScheduleConfig config) {
        final String METHOD = "updatedScheduleConfig";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }
        // Config updates that arrive during shutdown are dropped, not queued.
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
        final String METHOD = "setSchedule( String  newScheduleID )";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, newScheduleID);
        }

        // A null or empty ID clears the active schedule and stores "" in the state table;
        // scheduleID keeps the null or empty value given.
        if (newScheduleID == null || newScheduleID.length() == 0) {
            // Stop the currently active schedule, if it exists
            scheduler.clearSchedule();
            scheduleID = newScheduleID;
            ProbeSystem.updateStateTable("SCHEDULE_ID", ""); //$NON-NLS-1$
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }

        // Asking for the schedule already active is a no-op, so its events are not cleared and
        // re-added.
        if (newScheduleID.equals(scheduleID)) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
            return;
        }

        try {
            ScheduleConfigAgent scheduleAgent = new ScheduleConfigAgent();
            ScheduleConfig scheduleConfig = scheduleAgent.getScheduleConfigByScheduleID(newScheduleID);
            // An unknown ID only logs a message; the current schedule stays active and scheduleID
            // is unchanged.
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
        final String METHOD = "updateSchedule(ScheduleConfig config)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, config);
        }

        // remove all of the old ScheduleEvents.
        scheduler.clearSchedule();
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
                if (key.startsWith("event")) {
                    String eventString = props.getProperty(key);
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
        // The AspectManager is put into reconfiguration before any aspect or native mod level
        // change, and the finally block always ends it, even on early return, so transaction
        // events are never left suspended.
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
                int nativeMODLevel = ProbeSystem.getNativeMODLevel(newLevel);
                if (traceLogger.isLogging(LogLevel.INFO)) {
                    traceLogger.log(LogLevel.INFO, this, METHOD, "ModeLevel: " + modLevel + //$NON-NLS-1$
                            "  Native ModLevel: " + nativeMODLevel); //$NON-NLS-1$
                }
                // A native level of -1 means the requested level has no native mapping; the aspect
                // changes above are already applied, but the native level and contexts are left
                // unchanged.
                if (nativeMODLevel == -1) {
                    MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYND4024I", new Integer(newLevel));
                    if (traceLogger.isLogging(LogLevel.INFO)) {
                        traceLogger.exit(LogLevel.INFO, this, METHOD);
                    }
                    return;
                }
                // Contexts and the native level are only touched when the level actually differs;
                // asking for the current level again only re-enables the aspects.
                if (newLevel != modLevel) {
                    ProbeSystem.updateAtSystemDefaultMODLevelContext(isDefaultLevel);
                    ProbeSystem.updateMODLevelContext(newLevel);
                    // A switch into or out of level 1001 does not call setModLevel; when the
                    // native side reports a restart is needed, a separate thread stops the probe
                    // and the app server instead, and the method returns with the new level only
                    // recorded in the context.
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
        final String METHOD = "updatedSystemConfig( SystemConfig systemConfig )";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, systemConfig);
        }
        // Rejected during shutdown, before anything is read from the config.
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
        // Without detail properties the system default level resets to the hard-coded default, and
        // sampling rates and the state table are left as they are.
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
        // A missing or unparsable MOD_LEVEL falls back to the hard-coded default level.
        int sysconfigmodlevel = ProbeSystem.parseMODLevelString(modLevelStr, hardcodedDefaultModLevel, true);
        ProbeSystem.setSystemDefaultMODLevel(sysconfigmodlevel);
        // The monitoring level is only pushed when the probe is currently at the system default
        // level; an explicitly set level is kept across system config updates.
        if (ProbeSystem.isAtSystemDefaultMODLevel()) {
            setMonitoringLevel(getSystemDefaultMODLevel(), true);
        }

        updateSystemSamplingRates(props);

        // store the current DC status inside the state table.
        ProbeSystem.updateStateTable();

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    private synchronized void initializeSystemProperties(SystemConfig systemConfig) {
        // A null config or null detail leaves the rates untouched; unlike updatedSystemConfig, the
        // mod level is not set here.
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
        ProbeSystem.updateStateTable();
    }

    // **** Start Monitoring Methods ************************
    /**
     * Gets the System Default Mode Level from the System Configuration
     * 
     * @return int mod level value from System Configuration
     */
    public int getSystemDefaultMODLevel() {
        final String METHOD = "getSystemDefaultMODLevel()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        int defaultMODLevel = ProbeSystem.getSystemDefaultMODLevel();
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "Current ProbeSystem DefaultSystemMODLevel: "//$NON-NLS-1$
                    + defaultMODLevel);
        }
        // Each missing layer of system config (config, detail or MOD_LEVEL) falls back to 1002 and
        // stores it as the system default.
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
            else
                defaultMODLevel = Integer.parseInt(modLevelStr);

            ProbeSystem.setSystemDefaultMODLevel(defaultMODLevel);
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
        // The event agent field is volatile and may be null before it is set, so it is checked
        // before asking whether it is alive.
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
        // Only tells whether a command agent has been set; it is not probed.
        return commandAgent != null;
    }

    /**
     * request that this service starts accepting requests
     * 
     * @throws RemoteException since this is an RPC call
     */
    public synchronized void startService() throws RemoteException {
        final String METHOD = "startService";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        try {
            startStopProbe(true);
        } catch (Exception e) {
            // Any failure is wrapped as a RemoteException carrying only the message text, not the
            // cause.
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
        // The probe info object from ProbeSystem is updated with current agent liveness before
        // being returned.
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
        final String METHOD = "restartService";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        try {
            // Stop then start run under one lock, so no other synchronized call lands between
            // them; if stopping throws, the start is not attempted.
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

    public synchronized JREInfo getJREInfo() throws RemoteException {
        final String METHOD = "getJREInfo";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }

        String[] argv = ProbeSystem.getArgumentVector();
        // Built from the live system properties on every call, so later property changes show up
        // in the next result.
        JREInfoImpl jre = new JREInfoImpl(System.getProperties(), argv);
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, jre);
        }
        return jre;
    }

    public Hashtable getInfo(String infoType) throws RemoteException {
        // A null type is treated like "DCINFO"; any other type returns null.
        if ((infoType != null && infoType.equalsIgnoreCase("DCINFO")) || infoType == null) {
            return ProbeSystem.getStateTable();
        } else {
            return null;
        }

    }

}// class ProbeController
