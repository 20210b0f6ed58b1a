package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigAgent;
import com.welnomex.kernel.common.TrapConfigList;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

/**
 * A central "visibility" point to interface with Kernel.
 */
public class KernelAdaptor {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
            "5724-L62\n" +
            "\n" +
            "(C) Copyright Example Corp. 2004,2009 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
            "\n" +
            "@(#)38  1.2  ppe.publish/src/java/com/welnomex/publish/trap/KernelAdaptor.java, am_ppe.publish, itcam61 9/27/05 19:54:24\n";

    public static final String MAINT = "@(#) 203452";

    private static Log cLog = new Log(KernelAdaptor.class);

    //Tivoli Common Event Logging
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    /** thread local storage used to keep a cache of TrapConfigAgent */
    private static ThreadLocal cThreadLocal = new ThreadLocal<>();

    /** Name of this Class */
    public static final String CLASS = "com.welnomex.publish.trap.KernelAdaptor";

    public KernelAdaptor() {
    }

    /**
     * obtain an instance of TrapConfigAgent, cached per thread
     */
    public static TrapConfigAgent getTrapConfigAgent() throws KernelException {
        // Each thread creates and keeps its own agent on first use. The agent is never shared
        // across threads through this field, but callers still lock it around kernel calls.
        TrapConfigAgent config = (TrapConfigAgent) cThreadLocal.get();
        if (config == null) {
            config = new TrapConfigAgent();
            cThreadLocal.set(config);
        }
        return config;
    }

    /* ********************************************************** */
    /* This section provides the callbacks from KernelServer
     */

    /**
     *  this callback method is called when a trap is updated.
     */
    public static void updatedTrapConfig(TrapConfig trapConfig) {
        final String METHOD = "updatedTrapConfig( TrapConfig trapConfig )";

        //trace method entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            // When this level is on, getTrapInfo() must not be null, or the trace line itself
            // throws.
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
                    "updatedTrapConfig() " + trapConfig.getTrapID() + " ENABLED = " + trapConfig.getTrapInfo().getProperty("trap.enabled"));
        }

        // if trap is marked as internal, then just return
        // This flag is applied for the TRAP configuration when the trap was
        // removed, disabled or deactivated internally
        if (isMarkedAsInternal(trapConfig)) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
                        "Trap is marked changed internally, ignore trap " + trapConfig.getTrapID());
            }
            return;
        }


        // Get the Generalized Probe ID of this TRAP (the part of the probe id before the first '.')
        TrapDescriptor trapDesc = TrapApi.mapTrapConfig(trapConfig);
        // Updates are fanned out to every manager whose probe id shares this prefix.
        String genProbeId = getGeneralizedProbeId(trapDesc.getProbeId());
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, " Probe Id = " + trapDesc.getProbeId() + " ; Generalized probe id is " + genProbeId);
        }

        // Get all activated TRAP Managers for this Generalized Probe Id
        ArrayList allTrapMgrs = TrapManager.getInstancesForGenericProbe(genProbeId);

        // An empty list of managers makes this update a no-op.
        for (int i = 0; i < allTrapMgrs.size(); i++) {

            TrapManager trapManager = (TrapManager) allTrapMgrs.get(i);

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
                        "Activating trap for server " + trapManager.getProbeId());
            }

            //For a case when trap is updated with changes and it is enabled
            //just register (added/deleted/updated)
            if (trapDesc.isEnabled()) {
                //Convert trap configuration to trap descriptor compatible with trap manager class
                trapDesc = TrapApi.mapTrapConfig(trapConfig);

                // Set Trap Descriptor Probe Id to the probe id of this trap manager
                trapDesc.setProbeId(trapManager.getProbeId());
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "TRAP is Enabled");
                }

                // now check if this trap is active;
                // if trap is already activated then the update is ignored
                synchronized (trapManager) {
                    TrapDescriptor checkActive = trapManager.getActiveTrap(trapDesc.getTrapId());
                    if (checkActive == null) {
                        //Inform trap mgr
                        trapManager.activateTrap(trapDesc);
                    } else {
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
                                    " Trying to update an already activated trap " + trapDesc.getTrapName() + " ; ignoring ... ");
                        }
                    }
                }
                // Use a fresh descriptor for the next trap manager
                trapDesc = TrapApi.mapTrapConfig(trapConfig);
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Trap is Disabled");
                }


                // When the trap condition refers to an unavailable server resource, unregistering
                // the trap from this manager is delayed by 5 seconds, so that traps reloaded when
                // the application comes back up are not removed.

                ConditionDesc cond = trapDesc.getCondition();
                // The literal is compared only after the null check. Any other value, including
                // null, deactivates the trap at once.
                if (cond.getServerResource() != null && cond.getServerResource().equals("UNAVAILABLE")) {

                    // schedule this active trap descriptor to inactivate thru a timer
                    trapManager.scheduleInactivateTrap(trapDesc.getTrapId(), 5000L);
                } else {

                    // otherwise inactivate this trap descriptor right away
                    synchronized (trapManager) {
                        trapManager.inactivateTrap(trapDesc.getTrapId());
                    }
                }
            }
        }
        //trace method exit
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * this callback method is called when a trap is removed
     */
    public static void removedTrapConfig(TrapConfig trapConfig) {

        final String METHOD = "removedTrapConfig( TrapConfig trapConfig )";

        //trace method entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD,
                    "removedTrapConfig() " + trapConfig.getTrapID() + " ENABLED = " + trapConfig.getTrapInfo().getProperty("trap.enabled"));
        }

        //Convert trap configuration to trap descriptor compatible with trap manager class
        TrapDescriptor trapDesc = TrapApi.mapTrapConfig(trapConfig);

        //Get TRAP managers by generalized probe id
        ArrayList allTrapMgrs = TrapManager.getInstancesForGenericProbe(getGeneralizedProbeId(trapDesc.getProbeId()));
        // Removal is sent to every matching manager, with no internal-flag check and no lock on
        // the manager.
        for (int i = 0; i < allTrapMgrs.size(); i++) {
            TrapManager trapManager = (TrapManager) allTrapMgrs.get(i);
            //Inform trap mgr
            trapManager.inactivateTrap(trapDesc.getTrapId());
        }
        //trace method exit
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Utility method to obtain a generic "Probe" Id for the "servers".
     * The generic probe id is the part of the probe id before the first '.';
     * an id without a '.' is returned unchanged.
     */
    public static String getGeneralizedProbeId(String probeId) {
        // The id is cut at the first '.', so "ab.cd.ef" gives "ab" and ".x" gives "". A null
        // probeId throws NullPointerException.
        int index = probeId.indexOf(".");
        if (index != -1) {
            return probeId.substring(0, index);
        } else {
            return probeId;
        }
    }

    /**
     * Helper method to load Configured traps for a Probe. Typically done during
     * the time when the server is started.
     */
    public static void loadConfiguredTraps(String probeId) {
        final String METHOD = "loadConfiguredTraps( String probeId )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, " LoadConfigured Trap for Probe " + probeId);
            }

            // A failure to create the agent ends up in the KernelException handler below, and no
            // traps are loaded.
            TrapConfigAgent trapAgent = getTrapConfigAgent();

            // Get a generalized Probe Id (the part before the first '.')
            String genProbeId = getGeneralizedProbeId(probeId);
            TrapConfigList list;
            synchronized (trapAgent) {
                // Configs are fetched by the generalized id, so every server of one probe type
                // shares the same list of traps.
                list = trapAgent.getTrapConfigByProbeID(genProbeId);
            }

            //Retrieve trap manager for probe id
            TrapManager trapManager = TrapManager.getInstanceForServer(probeId);
            // list is empty if no trap configuration exist for that type (product code)
            if (list.size() > 0) {
                // The list must be positioned with first() before hasNext() and next() are used.
                list.first(); //need to initialize a list first
                while (list.hasNext()) {
                    TrapConfig config = list.next();

                    //Convert trap configuration to trap descriptor compatible with trap manager class
                    TrapDescriptor trapDesc = TrapApi.mapTrapConfig(config);

                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, " loading trap " + trapDesc.getTrapId() + " " + trapDesc.getTrapName() + " ; enabled = " + trapDesc.getEnabled());
                    }

                    //Set probe id
                    trapDesc.setProbeId(probeId);

                    // Disabled traps are mapped but never handed to the manager.
                    if (trapDesc.getEnabled()) {
                        //Inform trap mgr
                        trapManager.activateTrap(trapDesc);
                    }
                }
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, " No Traps for probe " + probeId);
                }
            }
        } catch (KernelException kernelExc) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }


    //*****************************************************************************
    // Methods used by TrapManager
    //*****************************************************************************

    /**
     * Remove the trap descriptor from the server's configuration
     */
    public static void removeTrap(TrapDescriptor desc) {
        final String METHOD = "removeTrap( TrapDescriptor desc )";

        //trace method entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            TrapConfigAgent trapAgent = getTrapConfigAgent();
            //Convert trap descriptor to trap config compatible with kernel server
            TrapConfig config = TrapApi.mapTrapDescriptor(desc);
            //Ask Kernel Server to remove a trap
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MID, CLASS, METHOD, "removeTrapConfig() " + config.getTrapID());
            }
            synchronized (trapAgent) {
                trapAgent.removeTrapConfig(config);
            }
        } catch (KernelException kernelExc) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
            }
        }
    }

    /**
     * Remove the trap descriptor from the server's configuration
     * In addition set "Internal Flow Indication" in callback method
     */
    public static void removeInternalTrap(TrapDescriptor desc) {
        final String METHOD = "removeInternalTrap( TrapDescriptor desc )";

        try {
            TrapConfigAgent trapAgent = getTrapConfigAgent();

            //Convert trap descriptor to trap config compatible with kernel server
            TrapConfig config = TrapApi.mapTrapDescriptor(desc);

            // The flag is set on the outgoing config so that updatedTrapConfig ignores a callback
            // that carries it.
            markAsInternal(config);

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MID, CLASS, METHOD, "removeTrapConfig() " + config.getTrapID());
            }
            synchronized (trapAgent) {
                //Ask Kernel Server to remove a trap
                trapAgent.removeTrapConfig(config);
            }
        } catch (KernelException kernelExc) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
        }
    }

    /**
     * Decrement deactivation counter in server's trap configuration on behalf of
     * trap manager class
     */
    public static void decrementTrapCounter(TrapDescriptor desc) {
        final String METHOD = "decrementTrapCounter( TrapDescriptor desc )";

        //trace method entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            // No floor is applied, so a count of 0 becomes -1. The descriptor is changed before
            // the kernel call, so it keeps the new value even if that call throws.
            int count = desc.getDeactivateCount();
            desc.setDeactivateCount(count - 1);
            TrapConfigAgent trapAgent = getTrapConfigAgent();

            //Convert trap descriptor to trap config compatible with kernel server
            TrapConfig config = TrapApi.mapTrapDescriptor(desc);

            // The flag is set on the outgoing config so that updatedTrapConfig ignores a callback
            // that carries it. The counter change then does not trigger a re-activation.
            markAsInternal(config);

            synchronized (trapAgent) {
                //Ask Kernel Server to update a trap
                trapAgent.updateTrapConfig(config);
            }
        } catch (KernelException kernelExc) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Decrement recover count in server's trap configuration on behalf of
     * trap manager class
     */
    public static void decrementRecoverTimeCounter(TrapDescriptor desc) {
        final String METHOD = "decrementRecoverTimeCounter( TrapDescriptor desc )";

        //trace method entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            // No floor is applied, so a count of 0 becomes -1. The descriptor keeps the new value
            // even if the kernel update fails.
            int count = desc.getRecovertTimes();
            desc.setRecovertTimes(count - 1);
            TrapConfigAgent trapAgent = getTrapConfigAgent();

            //Convert trap descriptor to trap config compatible with kernel server
            TrapConfig config = TrapApi.mapTrapDescriptor(desc);

            // As in decrementTrapCounter, the flag keeps updatedTrapConfig from acting on this
            // internal counter update.
            markAsInternal(config);

            synchronized (trapAgent) {
                //Ask Kernel Server to update a trap
                trapAgent.updateTrapConfig(config);
            }
        } catch (KernelException kernelExc) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Set "Internal Flow Indication" checked in callback method
     */
    public static void markAsInternal(TrapConfig config) {
        // This writes into the config's own trap info, so the flag travels with the config handed
        // to the kernel.
        config.getTrapInfo().put("trap.markInternal", "true");
    }

    /**
     * return true if trap is marked internally
     */
    public static boolean isMarkedAsInternal(TrapConfig config) {
        // Only the exact string "true" counts. A missing key or any other value means the change
        // is not internal.
        String internalFlag = (String) config.getTrapInfo().get("trap.markInternal");
        if (internalFlag != null
                && internalFlag.equals("true")) {
            return true;
        }
        return false;
    }


    /**
     * Update the trap descriptor during activation,monitoring, or error
     */
    public static void updateInternalTrap(TrapDescriptor desc) {
        final String METHOD = "updateInternalTrap( TrapDescriptor desc )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            TrapConfigAgent trapAgent = getTrapConfigAgent();
            //Convert trap descriptor to trap config compatible with kernel server
            TrapConfig config = TrapApi.mapTrapDescriptor(desc);

            // The flag keeps updatedTrapConfig from acting on this internal update.
            markAsInternal(config);
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, "updateTrapConfig() " + config.getTrapID());
            }
            synchronized (trapAgent) {
                //Ask Kernel Server to update a trap
                trapAgent.updateTrapConfig(config);
            }
        } catch (KernelException kernelExc) {
            // failures to update the trap are logged
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }

    /**
     * Update the trap descriptor during activation,monitoring, or error
     */
    public static void updateTrap(TrapDescriptor desc) {
        final String METHOD = "updateTrap( TrapDescriptor desc )";

        //trace method entry
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
        }

        try {
            TrapConfigAgent trapAgent = getTrapConfigAgent();
            //Convert trap descriptor to trap config compatible with kernel server
            TrapConfig config = TrapApi.mapTrapDescriptor(desc);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "updateTrapConfig() " + config.getTrapID());
            }
            // Unlike updateInternalTrap, this update is not marked internal, so its callback is
            // processed by updatedTrapConfig.
            synchronized (trapAgent) {
                //Ask Kernel Server to update a trap
                trapAgent.updateTrapConfig(config);
            }
        } catch (KernelException kernelExc) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, kernelExc);
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
        }
    }


} //end of class
