/*
 * Keeps four probe context settings, a probe level from 1 to 3 and three on/off flags, in instance
 * fields and exchanges them with a native persistent store and with ProbeSystem. ctx_direct drives
 * the store: init and synch-in pull an int array from native code and push it into ProbeSystem,
 * synch-out copies ProbeSystem into the fields and writes them out, and reset clears the store.
 * The ctx_set and ctx_setEnum variants change the fields and then write all four elements out in
 * one native call. Elements travel as two parallel arrays, IDs from createElemIDArray and values
 * from createElemArray or ProbeSystem, with index 0 the level and indices 1 to 3 the flags as 0 or
 * 1. A single static ready flag, shared by every instance, records whether the last store
 * operation succeeded and gates synch-in and synch-out.
 */
package com.welnomex.probe;

/**
 *  ProbeScopePersister Proxy class for use in the product
 * 
 * Description:
 *  Probe Context
 *
 */
public class ProbeContextPersisterProxy
 implements com.welnomex.probe.ProbeConstants
{
     // copyright statement
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Corp\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
        "@(#)65 1.7 itcam.dc/ppe.probe/java/com/welnomex/probe/ProbeContextPersisterProxy.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/8/06 18:50:28\n\n";

    // Tracelogger fields
    private static final String CLASS = ProbeContextPersisterProxy.class.getName();

    // IDs of element supported by the ScopePersisterClass

    // "Probe Level"
    public static final int CTX_PROBELEVEL = 1;
    // "Probe Level is Default"
    public static final int CTX_PROBELEVEL_IS_DEFAULT = 2;
    // "If L3 Collection should be suppressed"
    public static final int CTX_SUPPRESS_L3_COLLECTION = 3;
    // "If GC Event Collection should be suppressed"
    public static final int CTX_SUPPRESS_GC_EVENT_COLLECTION = 4;
    
    /**
     * Directive IDs for ctx_direct; they reuse the values 1 to 3 of the element IDs above, so an
     * int argument means an element or a directive only by which method receives it.
     */
    public static final int CTX_INIT = 0;
    // "Synchronize out" Persist out local context to persistent store
    public static final int CTX_SYNCH_OUT = 1;
    // "Synchronize in" Pull latest context from persistent store
    public static final int CTX_SYNCH_IN = 2;
    // "Reset" Reset persistent store (if any)
    public static final int CTX_RESET = 3;

    /**
     * Level used whenever a probe level is reset; ctx_isSetDefault compares against this value of
     * 2 and ctx_getDefault returns it.
     */
    private static final int ITCAM_DEFAULT_MODLEVEL = 2;

    /**
     * Probe Context Defaults
     */
    private static final int ctx_default_ProbeLevel = ITCAM_DEFAULT_MODLEVEL;
    /**
     * All three flags default to off, so createElemArray on a fresh instance yields [2, 0, 0, 0].
     */
    private static final boolean ctx_default_ProbeLevelIsDefault = false;
    private static final boolean ctx_default_SuppressL3Collection = false;
    private static final boolean ctx_default_SuppressGCEventCollection = false;

    /**
     * Probe Context Internal Constants
     */
    private static final int ctx_min_ProbeLevel = 1;
    /**
     * Inclusive bounds checked by both ctx_setEnum variants: 1, 2 and 3 are accepted, while 0 or 4
     * make the call fail before anything is written to the store.
     */
    private static final int ctx_max_ProbeLevel = 3;

    /**
     * Length of the ID and value arrays built here and the count passed to the native write;
     * indices 0 to 3 are fixed to level, level-is-default, L3 suppression and GC event
     * suppression.
     */
    private static final int ctx_elem_max = 4;
    /**
     * Static, so one ready state is shared by all instances; it is set from the outcome of the
     * last native init, synch, reset or write, and is checked before synch-in and synch-out.
     */
    private static boolean ctx_Ready = false;

    /**
     * Probe Context Variables
     */
    private int ctx_api_ProbeLevel;
    /**
     * Local copy of the context; it is refreshed from ProbeSystem only by
     * getProbeSystemContextValues, so init and synch-in update ProbeSystem but leave these fields
     * as they were.
     */
    private boolean ctx_api_ProbeLevelIsDefault;
    private boolean ctx_api_SuppressL3Collection;
    private boolean ctx_api_SuppressGCEventCollection;

    
    /**
     * Constructor
     */
    public ProbeContextPersisterProxy() {
        // Starts every instance at the defaults, level 2 with all flags off, without touching the
        // native store or the shared ready flag.
        final String METHOD = "ProbeContextPersisterProxy";
        // Tracing is guarded by the flag so no trace arguments are built when logging is off;
        // TRC_LOGGER is not declared in this class and is reached through the implemented
        // constants interface.
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
        ctx_api_ProbeLevel = ctx_default_ProbeLevel;
        ctx_api_ProbeLevelIsDefault = ctx_default_ProbeLevelIsDefault;
        ctx_api_SuppressL3Collection = ctx_default_SuppressL3Collection;
        ctx_api_SuppressGCEventCollection = ctx_default_SuppressGCEventCollection;

        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
    }

    /**
     * Helper Method for grabbing the home directory
     */
    public static String getHomeDir() {
        final String METHOD = "getHomeDir";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
        // Returns whatever ProbeSystem reports, with no check or caching in between.
        String homeDir = com.welnomex.probe.ProbeSystem.getWelnomexHome();
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,homeDir);
        }
        return homeDir;
    }

    /**
     * Helper Method for grabbing persistent context directory name
     */
    public static String getContextDirName() {
        final String METHOD = "getContextDirName";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
        // Passes the context directory name through from ProbeSystem unchanged.
        String fileDir = com.welnomex.probe.ProbeSystem.getContextDirName();
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,fileDir);
        }
        return fileDir;
    }

    /**
     * Helper Method for grabbing admin node name
     */
    public static String getNodeName() {
        final String METHOD = "getNodeName";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
        // The node name is taken from ProbeSystem's admin server name.
        String nodeName = com.welnomex.probe.ProbeSystem.getAdminServerName();
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,nodeName);
        }
        return(nodeName);
    }

    /**
     * Passes ProbeSystem's application server name through unchanged, tracing the value on exit.
     */
    public static String getServerName() {
        final String METHOD = "getServerName()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
        String serverName = com.welnomex.probe.ProbeSystem.getAppServerName();
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,serverName);
        }
        return(serverName);        
    }

    /**
     * Passes ProbeSystem's profile name through unchanged, tracing the value on exit.
     */
    public static String getProfileName() {
        final String METHOD = "getProfileName()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD);
        }
        String profileName = com.welnomex.probe.ProbeSystem.getProfileName();
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,profileName);
        }
        return(profileName);        
    }

    /**
     * Native interface methods 
     */
    private static synchronized native int[] initProbeContext();
    /**
     * All native entry points are static synchronized, so calls from any instance are serialized
     * on the class lock. synchOutProbeContext takes the parallel ID and value arrays plus an
     * element count; callers treat a null array from the init and synch-in calls as failure.
     */
    private static synchronized native boolean synchOutProbeContext(int[] elemIDs, int[] elemVals, int num);
    private static synchronized native int[] synchInProbeContext();
    private static synchronized native boolean resetProbeContext();
    private static synchronized native String getProbeContextLastReadFilePath();
    

    /**
     * Executes the given context directive (CTX_INIT, CTX_SYNCH_OUT, CTX_SYNCH_IN, CTX_RESET)
     */
    public boolean ctx_direct(int directiveID) {
        // Returns true only when the directive ran and its native call succeeded; apart from an
        // unknown ID or a synch request while not ready, the result also becomes the new shared
        // ready state. Example: CTX_SYNCH_IN before any successful CTX_INIT returns false and
        // calls no native code.
        final String METHOD = "ctx_direct()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Integer(directiveID));
        }
        // Built for every directive, although only synch-out sends it.
        int[] elemIDs = createElemIDArray();
        int[] elemVals;
        boolean bSuccess = false;
        switch(directiveID) {
        // Literal 0 is CTX_INIT. Init pushes the store's values into ProbeSystem but not into this
        // instance's fields; a null from native code leaves bSuccess false and so clears ready.
        case 0:
                // CTX_INIT
                elemVals = initProbeContext();
                if(elemVals != null) {
                    bSuccess = setProbeSystemContextValues(elemVals);
                }
                ctx_Ready = bSuccess;
                break;
        case CTX_SYNCH_OUT:
                // Synch-out writes the live ProbeSystem values rather than the local fields, and
                // on the way copies them into the fields through getProbeSystemContextValues.
                if(ctx_Ready) {
                    // Grab the most recent probe context from the system
                    // and write it back out to the persistent store.
                    elemVals = getProbeSystemContextValues();
                    if(elemVals != null) {
                            // The count is ctx_elem_max, matching the length of both arrays.
                            bSuccess = synchOutProbeContext(elemIDs,elemVals, ctx_elem_max);
                    }
                    ctx_Ready = bSuccess;
                }
                break;
        case CTX_SYNCH_IN:
                if(ctx_Ready) {
                    // Synch-in mirrors init but only once ready; a failed pull clears ready, so
                    // later synch calls are refused until an init, reset or successful set
                    // restores it.
                    int[] elemVals1 = synchInProbeContext();
                    if(elemVals1 != null) {
                            bSuccess = setProbeSystemContextValues(elemVals1);
                    }
                    ctx_Ready = bSuccess;
                }
                break;
        case CTX_RESET:
                // Reset runs whatever the ready state is, and its result alone decides ready, so a
                // successful reset makes synch calls possible again.
                bSuccess = resetProbeContext();
                ctx_Ready = bSuccess;
                break;
        default:
                // bogus directive
                bSuccess = false;
                break;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
        }
        return(bSuccess);
    }

    /**
     * Return 'true' if Scope Persister is ready for use
     */
    public boolean ctx_isReady() {
        final String METHOD = "ctx_isReady()";
                if(ProbeUtils.isTraceLoggingEnabled_) {
                    TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
                }
        // Reports the static flag, so any instance sees the outcome of the last store operation
        // made through any other.
        boolean bSuccess = ctx_Ready;
                if (ProbeUtils.isTraceLoggingEnabled_) {
                    TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
                }
        return(bSuccess);
    }
    
    /**
     * return 'true' if the requested Probe context element settings are explicitly set.
     */
    public boolean ctx_isSet(int elemID) {
        final String METHOD = "ctx_isSet()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Integer(elemID));
        }
        boolean bIsSet;
        // The probe level always counts as set; each flag counts as set only while it is true, and
        // unknown IDs give false.
        switch(elemID) {
                case CTX_PROBELEVEL:
                    bIsSet = true;
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    bIsSet = ctx_api_ProbeLevelIsDefault;
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    bIsSet = ctx_api_SuppressL3Collection;
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    bIsSet = ctx_api_SuppressGCEventCollection;
                    break;
                default:
                    bIsSet = false;
                    break;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bIsSet));
        }
        return(bIsSet);
    }

    /**
     * return the settings of the requested Probe context element.
     * For CTX_PROBELEVEL return the probe level.
     * Otherwise return 0 if not set / requested element not supported,
     * and 1 if set.
     */
    public int ctx_get(int elemID) {
        final String METHOD = "ctx_get()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Integer(elemID));
        }
        int val = 0;
        // Flags map to 1 or 0 as in createElemArray, so ctx_get and ctx_isSet agree for every
        // flag; the level is returned as held in the local field.
        switch(elemID) {
                case CTX_PROBELEVEL:
                    val = ctx_api_ProbeLevel;
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    if(ctx_api_ProbeLevelIsDefault) {
                            val = 1;
                    }
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    if(ctx_api_SuppressL3Collection) {
                            val = 1;
                    }
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    if(ctx_api_SuppressGCEventCollection) {
                            val = 1;
                    }
                    break;
                default:
                    val = 0; 
                    break;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Integer(val));
        }
        return val;
    }

    /**
     * Return 'true' if the specified probecontext element is not set / at default setting
     */
    public boolean ctx_isSetDefault(int elemID) {
        final String METHOD = "ctx_isSetDefault()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,new Integer(elemID));
        }
        boolean bIsSetDefault = false;
        // The level is at default only when equal to 2 and each flag only when false; an unknown
        // ID gives false.
        switch(elemID) {
                case CTX_PROBELEVEL:
                    bIsSetDefault = (ctx_api_ProbeLevel == ctx_default_ProbeLevel);
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    bIsSetDefault = !ctx_api_ProbeLevelIsDefault;
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    bIsSetDefault = !ctx_api_SuppressL3Collection;
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    bIsSetDefault = !ctx_api_SuppressGCEventCollection;
                    break;
                default:
                    bIsSetDefault = false; 
                    break;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,new Boolean(bIsSetDefault));
        }
        return(bIsSetDefault);
    }
    
    /**
     * return the default settings of the requested Probe context element.
     * For CTX_PROBELEVEL return the default probe level.
     * Otherwise return 0.
     */
    public static int ctx_getDefault(int elemID) {
        // Static and independent of instance state: 2 for the probe level and 0 for every other
        // ID, known or not, since all flags default to off.
        final String METHOD = "ctx_getDefault()";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,new Integer(elemID));
        }
        int val = 0;
        switch(elemID) {
                case CTX_PROBELEVEL:
                    val = ctx_default_ProbeLevel;
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    // no default for this setting
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    // no default for this setting
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    // no default for this setting
                    break;
                default:
                    val = 0; 
                    break;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,CLASS,METHOD,new Integer(val));
        }
        return val;
    }
    
    /**
     * set the requested Probe context element to the requested value.
     * Return true if succesful (it is legal to set the element to the same value as it 
     *     already contains).
     * Return false if not set / requested element not supported / error.
     */
    public boolean ctx_set(int elemID,boolean bCond) {
        final String METHOD = "ctx_set(int,boolean)";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Integer(elemID),new Boolean(bCond));
        }
        // Starts as success, so any known ID leads to a write of all four elements even when
        // nothing changed; the return value is then the native write result, which also becomes
        // the ready state.
        boolean bSuccess = true;
        boolean bContextChanged = false;
        switch(elemID) {
                // For the probe level bCond is not consulted: the level is put back to the default
                // of 2 whatever is passed.
                case CTX_PROBELEVEL:
                    // If we aren't setting the prior default
                    if(ctx_api_ProbeLevel != ctx_default_ProbeLevel) {
                            ctx_api_ProbeLevel = ctx_default_ProbeLevel;
                            bContextChanged = true;
                    }
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    // If we aren't explicitly setting the setting to its prior value
                    if(ctx_api_ProbeLevelIsDefault != bCond) {
                            ctx_api_ProbeLevelIsDefault = bCond;
                            bContextChanged = true;
                    }
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    if(ctx_api_SuppressL3Collection != bCond) {
                            ctx_api_SuppressL3Collection = bCond;
                            bContextChanged = true;
                    }
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    if(ctx_api_SuppressGCEventCollection != bCond) {
                            ctx_api_SuppressGCEventCollection = bCond;
                            bContextChanged = true;
                    }
                    break;
                default:
                    // An unknown ID skips the write and leaves the ready flag unchanged.
                    bSuccess = false; 
                    break;
        }
        if(bSuccess) {
            // Not gated on the ready flag, so a successful write here can make the proxy ready
            // even without a prior init.
            int[] elemIDs = createElemIDArray(); 
            int[] elemVals = createElemArray();
            bSuccess = synchOutProbeContext(elemIDs,elemVals, ctx_elem_max);
            ctx_Ready = bSuccess;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
        }
        return bSuccess;
    }
    
    /**
     * Applies nElem pairs in order from the two parallel arrays, each of which must hold at least
     * nElem entries. The loop stops at the first unknown ID; earlier entries stay in the fields
     * but nothing is written. With nElem of 0 the current fields are written unchanged. As in the
     * single form, a probe level entry resets the level to 2 and ignores its boolean.
     */
    public boolean ctx_set(int[] elemID,boolean[] bCond,int nElem) {
        final String METHOD = "ctx_set(int[],boolean[],int)";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        int eid;
        boolean bcn;
        boolean bSuccess = true;

        for(int i=0;i<nElem;i++) {
            eid = elemID[i];
            bcn = bCond[i];
            switch(eid) {
                case CTX_PROBELEVEL:
                    ctx_api_ProbeLevel = ctx_default_ProbeLevel;
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    ctx_api_ProbeLevelIsDefault = bcn;
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    ctx_api_SuppressL3Collection = bcn;
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    ctx_api_SuppressGCEventCollection = bcn;
                    break;
                default:
                    bSuccess = false; 
                    break;
            }
            if(!bSuccess) {
                break;
            }
        }
        // One write for the whole batch, made only after every entry was accepted, so the store
        // sees all changes together.
        if(bSuccess) {
            int[] elemVals = createElemArray();
            int[] elemIDs = createElemIDArray();
            bSuccess = synchOutProbeContext(elemIDs,elemVals, ctx_elem_max);
            ctx_Ready = bSuccess;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
        }
        return bSuccess;
    }
    
    /**
     * set the requested Probe Context element to the requested value.
     * Return true if succesful (it is legal to set the element to the same value as it 
     *     already contains).
     * Return false if not set / requested element not supported / error.
     */
    public boolean ctx_setEnum(int elemID,int val) {
        final String METHOD = "ctx_set(int,int)";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Integer(elemID),new Integer(val));
        }
        boolean bSuccess = true;
        // Integer form of ctx_set: the level takes val only within 1 to 3, and a flag turns on for
        // any val above 0 and off for 0 or below. Example: (CTX_SUPPRESS_L3_COLLECTION, 5) sets
        // the flag and then writes element 2 as 1 together with the unchanged other three.
        switch(elemID) {
                case CTX_PROBELEVEL:
                    if ((val >= ctx_min_ProbeLevel) && (val <= ctx_max_ProbeLevel)) {
                            ctx_api_ProbeLevel = val;
                    }
                    else {
                            // An out-of-range level such as 4 leaves the field unchanged and skips
                            // the write.
                            bSuccess = false;
                    }
                    break;
            
                case CTX_PROBELEVEL_IS_DEFAULT:
                if(val > 0) {
                        ctx_api_ProbeLevelIsDefault = true;
                }
                else {
                    ctx_api_ProbeLevelIsDefault = false;
                }
                break;
            
                case CTX_SUPPRESS_L3_COLLECTION:
                if(val > 0) {
                        ctx_api_SuppressL3Collection = true;
                }
                else {
                    ctx_api_SuppressL3Collection = false;
                }
                break;
            
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                if(val > 0) {
                        ctx_api_SuppressGCEventCollection = true;
                }
                else {
                    ctx_api_SuppressGCEventCollection = false;
                }
                break;
            

            default:
                    bSuccess = false; 
                    break;
        }
        // Same write-all step as in ctx_set, also not gated on the ready flag.
        if(bSuccess) {
            int[] elemVals = createElemArray();
            int[] elemIDs = createElemIDArray();
            bSuccess = synchOutProbeContext(elemIDs,elemVals, ctx_elem_max);
            ctx_Ready = bSuccess;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
        }
        return bSuccess;
    }
    
    /**
     * Batch form of ctx_setEnum with the same per-element rules; a bad level or unknown ID stops
     * the loop, keeps earlier entries in the fields and skips the write. Example: IDs [1, 3] with
     * values [3, 0] set level 3, clear L3 suppression and write both together with the unchanged
     * other two flags.
     */
    public boolean ctx_setEnum(int[] elemID,int[] val,int nElem) {
        final String METHOD = "ctx_setEnum(int[],int[],int";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        int eid,evl;
        boolean bSuccess = true;

        // nElem alone bounds the loop; a count larger than either array raises an index exception
        // before anything is written.
        for(int i=0;i<nElem;i++) {
            eid = elemID[i];
            evl = val[i];
            switch(eid) {
                case CTX_PROBELEVEL:
                    if ((evl >= ctx_min_ProbeLevel) && (evl <= ctx_max_ProbeLevel)) {
                        ctx_api_ProbeLevel = evl;
                    }
                    else {
                        bSuccess = false;
                    }
                    break;
                case CTX_PROBELEVEL_IS_DEFAULT:
                    if(evl > 0) {
                        ctx_api_ProbeLevelIsDefault = true;
                    }
                    else {
                        ctx_api_ProbeLevelIsDefault = false;
                    }
                    break;
                case CTX_SUPPRESS_L3_COLLECTION:
                    if(evl > 0) {
                        ctx_api_SuppressL3Collection = true;
                    }
                    else {
                        ctx_api_SuppressL3Collection = false;
                    }
                    break;
                case CTX_SUPPRESS_GC_EVENT_COLLECTION:
                    if(evl > 0) {
                        ctx_api_SuppressGCEventCollection = true;
                    }
                    else {
                        ctx_api_SuppressGCEventCollection = false;
                    }
                    break;
                default:
                        bSuccess = false; 
                        break;
            }
            if(!bSuccess) {
                break;
            }
        }
        if(bSuccess) {
            int[] elemIDs = createElemIDArray();
            int[] elemVals = createElemArray();
            bSuccess = synchOutProbeContext(elemIDs,elemVals, ctx_elem_max);
            ctx_Ready = bSuccess;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
        }
        return bSuccess;
    }

    public String ctx_getLastReadFilePath() {
        final String METHOD = "ctx_getLastReadFilePath";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        // Asks native code for the path of the file the context was last read from; the ready flag
        // is not checked first.
        String lastReadFilePath = getProbeContextLastReadFilePath();
        if (ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,lastReadFilePath);
        }
        return lastReadFilePath;
    }


    /**
     * ##########################
     * Support methods
     *  
     */
    
    /**
     * Called after the native method calls, to push the context values into ProbeSystem
     */
    public boolean setProbeSystemContextValues(int[] elemVals) {
        final String METHOD = "setProbeSystemContextValues";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        boolean bSuccess = true;
        // A null array changes nothing; a non-null one must have at least four entries. Flags are
        // true only for exactly 1, so 2 or -1 read as off, and the level is passed on without a
        // range check. The result is always true, so in ctx_direct success depends only on the
        // native array being non-null.
        if(elemVals != null) {
            ProbeSystem.setProbeLevel(elemVals[0]);
            ProbeSystem.setAtSystemDefaultMODLevel(elemVals[1] == 1);
            ProbeSystem.setSuppressL3Collection(elemVals[2] == 1);
            ProbeSystem.setSuppressGCEventCollection(elemVals[3] == 1);
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD,new Boolean(bSuccess));
        }
        return bSuccess;
    }
    
    /**
     * Refreshes the local context from ProbeSystem and returns it as an element value array
     */
    public int[] getProbeSystemContextValues() {
        final String METHOD = "getProbeSystemContextValues";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        // Copies ProbeSystem into the local fields first, then encodes them; this is the only
        // place the fields are refreshed from ProbeSystem, and the returned array is never null.
        int[] elems = new int[ctx_elem_max];
        ctx_api_ProbeLevel = ProbeSystem.getProbeLevel();
        ctx_api_ProbeLevelIsDefault = ProbeSystem.isAtSystemDefaultMODLevel();
        ctx_api_SuppressL3Collection = ProbeSystem.isSuppressL3Collection();
        ctx_api_SuppressGCEventCollection = ProbeSystem.isSuppressGCEventCollection();
        
                elems[0] = ctx_api_ProbeLevel;
                elems[1] = (ctx_api_ProbeLevelIsDefault?1:0);
                elems[2] = (ctx_api_SuppressL3Collection?1:0);
                elems[3] = (ctx_api_SuppressGCEventCollection?1:0);
        
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        return(elems);
    }

    /**
     * Builds the element value array from the local context
     */
    public int[] createElemArray() {
        final String METHOD = "createElemArray";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        boolean bSuccess = true;
        // Encoding mirrors getProbeSystemContextValues but reads only the local fields. Example:
        // level 3 with only GC event suppression on gives [3, 0, 0, 1].
        int[] elems = new int[ctx_elem_max];
        for(int i=0;i<ctx_elem_max;i++) {
            elems[i] = 0;
        }
        elems[0] = ctx_api_ProbeLevel;
        if(ctx_api_ProbeLevelIsDefault) {
            elems[1] = 1;
        }
        if(ctx_api_SuppressL3Collection) {
            elems[2] = 1;
        }
        if(ctx_api_SuppressGCEventCollection) {
            elems[3] = 1;
        }
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        return(elems);
    }
    
    /**
     * Builds the element ID array matching the layout of createElemArray
     */
    public int[] createElemIDArray() {
        final String METHOD = "createElemIDArray";
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.entry(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        boolean bSuccess = true;
        // Always [1, 2, 3, 4], so index i of a value array belongs to element ID i+1; changing the
        // order here needs the same change in createElemArray, getProbeSystemContextValues and
        // setProbeSystemContextValues.
        int[] elemids = new int[ctx_elem_max];
        for(int i=0;i<ctx_elem_max;i++) {
            elemids[i] = 0;
        }
        elemids[0] = CTX_PROBELEVEL;
        elemids[1] = CTX_PROBELEVEL_IS_DEFAULT;
        elemids[2] = CTX_SUPPRESS_L3_COLLECTION;
        elemids[3] = CTX_SUPPRESS_GC_EVENT_COLLECTION;
        if(ProbeUtils.isTraceLoggingEnabled_) {
            TRC_LOGGER.exit(com.ibm.tivoli.logging.jflt.LogLevel.DEBUG_MID,this,METHOD);
        }
        return(elemids);
    }

}
