package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.TimerTask;

/**
 * MONITOR A SET OF WEAK REFERENCES AND TAKE ACTION WHEN THEY ARE DELETED
 * 
 * A WeakReferenceMonitor task monitors a set of WeakReferences to objects,
 * and calls a designated handler when the garbage collector clears one of the
 * references.
 */
public class WeakReferenceMonitor extends TimerTask {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5697-J18\n\n(C) Copyright Example Vendor 2004, 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; //$NON-NLS-1$
    public static final String ID = "@(#)78 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/WeakReferenceMonitor.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/17/09 12:53:12"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 188304,F188543,F194097"; //$NON-NLS-1$
    /**
     * Trace logger name 
     */
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.WeakReferenceMonitor"; //$NON-NLS-1$
    private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    
    private ReferenceQueue refQueue;
    private static volatile WeakReferenceMonitor instance;
    private HashSet setOfRefs;
    private Lock setOfRefsLock;
    

    
    /**
     * A Ref registered with the owner's queue; its hash is fixed at creation so it stays findable
     * in the set after the referent is cleared and get() returns null.
     */
    public static class Ref extends WeakReference {
        private IDeletedNotificationTarget notificationTarget;
        private Object associatedObject;
        private int hashValue;
        private final WeakReferenceMonitor owner;
        
        Ref(WeakReferenceMonitor monitor, Object o, IDeletedNotificationTarget notificationTarget) {
            this(monitor, o, notificationTarget, null); 
        }


        Ref(WeakReferenceMonitor monitor, Object o, IDeletedNotificationTarget notificationTarget, Object associatedObject) {
           super(o, monitor.refQueue);
           owner = monitor;
           this.notificationTarget = notificationTarget;
           this.associatedObject = associatedObject;
           // The referent's hash is captured now because get() may later return null; a null
           // referent throws here.
           hashValue = o.hashCode();
        }
        
        /**
         * Calls the target with the associated object, which may be null; a null target throws
         * NullPointerException here.
         */
        void notifyTarget() {
            notificationTarget.objectDeleted(this, associatedObject);
        }
        
        public int hashCode() {
            return hashValue;
        }
        
        /**
         * Two Refs are equal when they point to the same referent by identity and notify the
         * same target, so each caller watching an object keeps its own Ref. A probe Ref, which
         * has no target, built on the same object matches a registered one. Once two Refs are
         * both cleared, both get() calls return null and they compare by target alone.
         */
        public boolean equals(Object o) {
            boolean bReturn = false;
            if (o instanceof Ref) {
               bReturn = (this.get() == ((Ref) o).get()) &&
                   (notificationTarget == null || ((Ref) o).notificationTarget == null ||
                    notificationTarget == ((Ref) o).notificationTarget);
            }
            return bReturn;
        }
    }   
    
    
    
    public interface IDeletedNotificationTarget {
        void objectDeleted(Ref ref, Object associatedObject);
    }

    
    /**
     * Creating the singleton also schedules it to drain the queue every 30 seconds, first run
     * after 30 seconds. If no thread pool manager exists, or scheduling throws, refs are still
     * tracked, but no notifications are delivered.
     */
    private WeakReferenceMonitor() {
        final String METHOD = "WeakReferenceMonitor()"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);   
        refQueue = new ReferenceQueue();
        setOfRefs = new HashSet();
        setOfRefsLock = new Lock("WeakReferenceMonitor setOfRefs lock"); //$NON-NLS-1$
        try {
            ThreadPoolManager tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
            if (tpm != null) tpm.scheduleAtFixedRate(this,30000L,30000L);
            else {
                 if (traceLogger.isLogging(LogLevel.WARN)) traceLogger.log(LogLevel.WARN, this, METHOD, "ThreadPoolManager is not available - WeakReferenceMonitor cannot be scheduled"); //$NON-NLS-1$
            }
        } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR, this, METHOD, e); 
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);   
    }
    
    /**
     * The unsynchronized null check skips the lock on the common path; the synchronized method
     * repeats the check so only one instance is built.
     */
    public static WeakReferenceMonitor getInstance() {
        if (instance == null) getInstanceSync();
        return instance;
    }
    
    synchronized private static WeakReferenceMonitor getInstanceSync() {
        if (instance == null) instance = new WeakReferenceMonitor();
        return instance;
    }
    
    /**
     * Drains every queued Ref in one pass. A Ref is notified only if it was still in the set, so
     * objects passed to stopMonitoring get no callback. The target is called outside the lock. Any
     * Throwable ends the pass, and the remaining refs wait for the next run.
     */
    public void run() {
        final String METHOD = "run()"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);   
        try {
             Ref ref = null;      
             do {
                ref = (Ref) refQueue.poll();
                if (ref != null) {
                    boolean exists = false;
                    setOfRefsLock.obtainExclusive();
                    try {
                        exists = setOfRefs.remove(ref);
                    } finally {
                        setOfRefsLock.release();
                    }
                    if (exists) ref.notifyTarget();
                 }
                 
             } while (ref!=null);
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD); 

    }
    
    /**
     * Monitor an object for deletion, notifying the target object 
     * @param objectToMonitor - the object to be monitored.  A reference to this object is used to create a weak reference.
     * @param notificationTarget - object to be notified when the weak reference to objectToMonitor is cleared by the garbage collector
     * @param associatedObject - optional object to be sent to the notification target 
     * @return Ref object                      
     * @throws Exception
     */
    public Ref monitor(Object objectToMonitor, IDeletedNotificationTarget notificationTarget, Object associatedObject) throws Exception {
        final String METHOD = "monitor(Object objectToMonitor, IDeletedNotificationTarget notificationTarget, Object associatedObject)"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, new Object[] {objectToMonitor,  notificationTarget, associatedObject});
        Ref returnObject = new Ref(this, objectToMonitor, notificationTarget, associatedObject);   
        setOfRefsLock.obtainExclusive();
        try {
            setOfRefs.add(returnObject);
        } finally {
            setOfRefsLock.release();
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnObject); 
        return returnObject;
    }
    
    public Ref monitor(Object objectToMonitor, IDeletedNotificationTarget notificationTarget) throws Exception {
        return monitor(objectToMonitor, notificationTarget, null);
    }
    

    /**
     * Builds a probe Ref on the same object to find a registered one by identity (one of them,
     * when several targets watch the object). Returns false if the object was never monitored or
     * its notification already ran.
     */
    public boolean stopMonitoring(Object stopMonitoring) {
        final String METHOD = "stopMonitoring(Object stopMonitoring))"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, stopMonitoring);
        boolean bReturn = false;
        Ref compare = new Ref(this, stopMonitoring, null);
        try {
            setOfRefsLock.obtainExclusive();
            try {
                bReturn = setOfRefs.remove(compare);
            } finally {
                setOfRefsLock.release();
            }
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, bReturn); 
        return bReturn;
    }

}
