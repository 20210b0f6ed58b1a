/*
 * Acts as the "Lock" aspect: it registers itself with the AspectManagerBoot singleton the first
 * time an enable field is defined or a consumer mask is set for a class id. When the bootstrap
 * anchor does not allow fields to be defined in classes, a static table indexed by class id is
 * created at class load; registerClassId grows it by doubling under an exclusive lock. Both
 * app-instrumentation switches call enableTrace, and the other IAspect methods do nothing or
 * return fixed values. Debug flags are filled by a logger-initialization callback and then read on
 * each traced call.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;

public class LockInstrumentationManager  extends InstrumentationManager implements
        IAspect {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n"
            + "(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    public static final String ID = "@(#)80 1.12 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/LockInstrumentationManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/21/09 11:08:38";

    public static final String MAINT = "@(#) 154203,165187,179065,180964,181666,183075,185130,189061,190669,191225,193316,F196184";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.LockInstrumentationManager";

    /**
     * These stay false until the logger callback below runs, so calls made before the trace logger
     * is initialized produce no entry or exit trace.
     */
    private static boolean debugMinEnabled = false;
    private static boolean debugMidEnabled = false;
    private static boolean debugMaxEnabled = false;

    /**
     * The callback re-reads the three levels once the logger is ready, and the static block waits
     * for that before the class is used.
     */
    private static ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
            public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
                // Locks on this class's Class object, so the three debug flags are updated
                // together.
                synchronized(LockInstrumentationManager.class) {
                    debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                    debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
                    debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                }
            }
        });

    /**
     * Set by whichever of defineAppInstrumentationEnableField or setConsumerMaskForClassId runs
     * first, so registerNewAspect is called only once per instance.
     */
    private boolean registeredWithAspectManager;

    /** Table of Class Ids and their default "enabled" fields. */
    public static volatile int appClassEnabledFields[];
    
    /** Guards growth of appClassEnabledFields. */
    private static Lock appClassEnabledFieldsLock;
    
    /** Constant used to size the appClassEnabledFields array. */
    private static int DEFAULT_INITIAL_NUM_CLASSES = 500;

    /** Consumer mask applied to all classes. */
    public static volatile int globalConsumerMask = 0;

    static {
        // Waits, with a limit of 100, for the logger to initialize, so the debug flags are set
        // before any instance starts tracing.
        traceLogger.waitForLogToInitialize(100);

        com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap.registerProductClass(
                LockInstrumentationManager.class);
        
        // The table and its lock are created only in this branch; otherwise both stay null, which
        // is why registerClassId tests the table for null before touching the lock and why
        // allowedToDefineFieldsInClasses reports true.
        if (!BcmBootstrap.getBcmBootstrap().getBcmAnchor().allowedToDefineClassFields()) {
            appClassEnabledFields = new int[DEFAULT_INITIAL_NUM_CLASSES];
            
            appClassEnabledFieldsLock = new Lock("LockInstrumentationManager.appClassEnabledFieldsLock");
        }
    }
    
    LockInstrumentationManager(AspectManagerBoot aspectManager)
            throws LockException {
        super(aspectManager);
        final String METHOD = "LockInstrumentationManager(AspectManagerBoot aspectManager)";
        if ( debugMidEnabled ) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, aspectManager);
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        
    }

    /**
     * Returns the name of the AspectFamily that the aspect guards.
     * 
     * @return the name of the AspectFamily;
     */
    String getFamilyName() {
        return "Lock";
    }

    protected void enableAppInstrumentation() {
        /*
         * Does not switch the instrumentation itself; only calls
         * enableTrace().
         */
        enableTrace();
    }

    protected void disableAppInstrumentation() {
        /*
         * Does not switch the instrumentation off; only calls
         * enableTrace().
         */
        enableTrace();
    }

    public void defineAppInstrumentationEnableField(Class theClass,
            String fieldName) {
        String METHOD = "defineAppInstrumentationEnableField(Class theClass, String fieldName)";
        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, theClass,
                    fieldName);
        }

        // The superclass records the field first; registering afterwards means the aspect is known
        // to the manager only once it has something to guard.
        super.defineAppInstrumentationEnableField(theClass, fieldName);
        
        // Checked on each call, so later calls skip registration.
        if ( !registeredWithAspectManager ) {
            AspectManagerBoot.getInstance().registerNewAspect(
                "Lock", this );
            registeredWithAspectManager = true;  
        }

        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#enable(boolean)
     */
    public void enable(boolean active) {
        // DO NOTHING
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#setInterestedPartiesString(int, int)
     */
    public void setInterestedPartiesString(int edgeInterestedPartiesString,
        int nestedInterestedPartiesString) {
        // DO NOTHING
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#setIAspectHelpers(com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectHelper[])
     */
    public void setIAspectHelpers(IAspectHelper[] aspectHelpers) {
        // DO NOTHING
        
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#registerTurboListener(com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboListenerWrapper)
     */
    public void registerTurboListener(ITurboListenerWrapper listener) {
        // DO NOTHING
        
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#deregisterTurboListener(com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboListenerWrapper)
     */
    public void deregisterTurboListener(ITurboListenerWrapper listener) {
        // DO NOTHING
        
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#setBlockedConsumers(int[])
     */
    public void setBlockedConsumers(int[] blockedConsumers) {
        // DO NOTHING
        
    }    
       
    /**
     * Notes a class id and grows appClassEnabledFields, doubling its
     * length until the id fits.
     * 
     * @param classId
     */
    public void registerClassId(int classId) {
        final String METHOD = "registerClassId(int classId)";
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(
                    classId));
        }

        // A null table means fields live in the classes themselves, so there is nothing to grow
        // and the lock is never used.
        if (appClassEnabledFields != null) {
            try {
                // Taken exclusively so two threads growing the table at once cannot each copy the
                // old array and lose one another's growth.
                appClassEnabledFieldsLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
                try {
                    // Starts from the current length, which is never zero because the table begins
                    // at 500. For example, with length 500 and classId 1200 the loop gives 1000
                    // and then 2000; classId 499 leaves 500, so no copy is made, and negative ids
                    // never grow the table.
                    int newArrayLength = appClassEnabledFields.length;
                    while (classId >= newArrayLength)
                        newArrayLength = newArrayLength * 2;
                    
                    if (newArrayLength > appClassEnabledFields.length) {
                        // The new array is filled before the volatile field is assigned, so
                        // readers that skip the lock see either the old array or the fully copied
                        // one, never a partial copy. Slots beyond the old length start at zero.
                        int[] newAppClassEnabledFields = new int[newArrayLength];
                        System.arraycopy(appClassEnabledFields, 0,
                                newAppClassEnabledFields, 0,
                                appClassEnabledFields.length);
                        appClassEnabledFields = newAppClassEnabledFields;
                    }
                } finally {
                    // Released in finally so a failed allocation or copy still frees the lock for
                    // the next caller.
                    appClassEnabledFieldsLock.release();
                }
            } catch (Throwable th) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, th);
                }
            }
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }
    
    /**
     * True exactly when the static block created no table.
     */
    boolean allowedToDefineFieldsInClasses() {
        return appClassEnabledFields == null;
    }
    
    /**
     * Returns the shared array itself, or null when fields are defined in classes; after
     * registerClassId grows the table, a previously returned array is stale.
     */
    public int[] getConsumerMaskArray() {
        return appClassEnabledFields;
    }

    /** Sets the global consumer mask. */
    void setGlobalConsumerMask(int maskValue) {
        // The field is volatile, so the new mask is seen by other threads without locking.
        globalConsumerMask = maskValue;
    }

    /** Returns the global consumer mask. */
    int getGlobalConsumerMask() {
        return globalConsumerMask;
    }
    
    protected void setConsumerMaskForClassId(int classId, int consumerMask) {
        final String METHOD = "setConsumerMaskForClassId(int classId, int consumerMask)";
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(
                    classId), new Integer(consumerMask));
        }
        
        // As in defineAppInstrumentationEnableField, the superclass acts first and the aspect
        // registers itself only after that.
        super.setConsumerMaskForClassId(classId, consumerMask);
        
        if ( !registeredWithAspectManager ) {
            AspectManagerBoot.getInstance().registerNewAspect(
                "Lock", this );
            registeredWithAspectManager = true;  
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        } 
    } 

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#getStatistics()
     */
    public String getStatistics() {
        // Statistics are not kept for this aspect, so this fixed text is always returned.
        return "Not Available";
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspect#resetStatistics()
     */
    public void resetStatistics() {
        //	do nothing here  
    }

}
