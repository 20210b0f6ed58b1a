/*
 * Keeps a table of request names and the trap IDs set on them, and marks each thread whose
 * transaction matches a trapped request as traced. The trap functions change that table: the first
 * trap registers the ARM listener and raises the probe level to at least 1002, and removing or
 * deactivating the last trap undoes this. On each thread, startTransaction and stopTransaction
 * mark and clear the traced state and keep a count of traced threads. When that count goes from 0
 * to 1, the singleton is registered with the entry/exit consumer, and it is deregistered when the
 * count returns to 0. reconfigurationComplete replaces a session token, and a thread counts as
 * traced only while its mark equals the current token.
 */
package com.ibm.tivoli.itcam.dc.level3;

import com.welnomex.probe.ProbeController;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton whose trap and trace state all live in its single TxnTrapStorage.
 */
public class MisbehavingTxnTraceManager
implements IMisbehavingTxnTraceManager{

    String COPYRIGHT
    = "Licensed Materials - Property of Sample Vendor Ltd.\n\n5724-L62\n\n(C) Copyright Sample Vendor Ltd. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n";

    public static final String ID
    = "@(#)71 1.17 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/level3/MisbehavingTxnTraceManager.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/7/09 15:48:43";
    
    public static final String MAINT
    = "@(#) 176177, 192094, PK83442";
    
    private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.level3";
    
    private static LogLevel logLevel = LogLevel.DEBUG_MID;
    static final IExtendedLogger logger = LogUtil.getTraceLogger(TRACE_COMPONENT);
    /**
     * Computed once at class load, so entry/exit logging ignores later level changes, while the
     * DEBUG_MIN checks are made on each call.
     */
    private static boolean logEnabled = logger.isLogging(logLevel);
    
    private static final String className =  
        MisbehavingTxnTraceManager.class.getName();
    
    /**
     * Assigned once by getInstance; TxnTrapStorage hands it to the entry/exit consumer, which
     * works because the storage is reachable only through this object.
     */
    private static MisbehavingTxnTraceManager instance = null;
    
    private TxnTrapStorage trapStorage = new TxnTrapStorage();
 
    private MisbehavingTxnTraceManager() {
    }
    
    /**
     * Synchronized so that threads racing on the first call still create only one instance.
     */
    public static synchronized MisbehavingTxnTraceManager getInstance() {
        final String METHOD = "getInstance()";
        if (instance == null) {
            instance = new MisbehavingTxnTraceManager();
            logger.log(LogLevel.INFO, className, METHOD,
                    className + " is created"); 
        }
        return instance;
    }
    
    private String getRequestName(Map inputs) {
        String reqName = (String)inputs.get("mtt.requestname");
        // The length test rejects every empty string, whatever object holds it.
        if (reqName == null || reqName.length() == 0) {
            throw new IllegalArgumentException("request name is empty");
        }
        // Drops any query part, so "/shop/cart?id=7" is stored as "/shop/cart"; a name that begins
        // with '?' becomes the empty string.
        int sepIndex = reqName.indexOf('?');
        if (sepIndex == -1) {
            return reqName;
        }
        return reqName.substring(0, sepIndex);
    }
    
    private String getTrapId(Map inputs) {
        String trapId = (String)inputs.get("mtt.trapid");
        // A missing or empty trap ID throws IllegalArgumentException, and a value that is not a
        // String fails the cast with ClassCastException.
        if (trapId == null || trapId.length() == 0) {
            throw new IllegalArgumentException("trap ID is empty");
        }
        return trapId;
    }
    
    public Set functionAddMisbehavingTrap(Map inputs) {
        final String METHOD = "functionAddMisbehavingTrap";
        if (logEnabled) {
            logger.entry(logLevel, this, METHOD, inputs);
        }
       
        // Java evaluates arguments from left to right, so a missing trap ID is reported before a
        // missing request name.
        trapStorage.addTrap(getTrapId(inputs), getRequestName(inputs));
        
        if (logEnabled) {
           logger.exit(logLevel, this, METHOD);
        }
        return null;
    }
    
    public Set functionDeleteMisbehavingTrap(Map inputs) {
        final String METHOD = "functionDeleteMisbehavingTrap";
        if (logEnabled) {
           logger.entry(logLevel, this, METHOD, inputs);
        }
        
        // A trap ID or request name that is not stored is ignored.
        trapStorage.removeTrap(getTrapId(inputs), getRequestName(inputs));

        if (logEnabled) {
            logger.exit(logLevel, this, METHOD);
        }
        return null;
    }
    
    public Set functionDeactivateMisbehavingTrap(Map inputs) {
        final String METHOD = "functionDeactivateMisbehavingTrap";
        if (logEnabled) {
            logger.entry(logLevel, this, METHOD, inputs);
        }
        // Each element is a map carrying its own "mtt.trapid"; request names are not read, because
        // deactivation removes the trap from every request.
        List itemList = (List)inputs.get("mtt.requestlist");

        if (logger.isLogging(LogLevel.DEBUG_MIN)) {
            logger.log(LogLevel.DEBUG_MIN, this, METHOD, 
                       "Received the following list " + itemList);
        }
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                Map item = (Map)itemList.get(i);
                // An element without a trap ID throws midway through the list, and the elements
                // before it stay deactivated.
                trapStorage.deactivateTrap(getTrapId(item));
            }
        }
        if (logEnabled) {
            logger.exit(logLevel, this, METHOD);
        }
        return null;
    }
  
    public boolean isCurrentThreadTraced() {
        return trapStorage.isCurrentThreadTraced();
    }
    
    public void startTransaction(String reqName) {
        final String METHOD = "startTransaction";
        
        if (logEnabled) {
            logger.entry(logLevel, this, METHOD, reqName);
        }
        
        trapStorage.startTrace(reqName);

        if (logEnabled) {
            logger.exit(logLevel, this, METHOD);
        }
        return;
    }
    
    public void stopTransaction() {
        final String METHOD = "stopTransaction";

        if (logEnabled) {
            logger.entry(logLevel, this, METHOD);
        }

        // Guards the count, so a thread that never started a trace, or started one before the last
        // reconfiguration, does not decrement it.
        if (isCurrentThreadTraced()) {
            trapStorage.stopTrace();
        }
        
        if (logEnabled) {
            logger.exit(logLevel, this, METHOD);
        }
        return;
    }

    public void reconfigurationInProgress() {
        final String METHOD = "reconfigurationInProgress";
        
        if (logEnabled) {
            logger.entry(logLevel, this, METHOD);
        }

        // Nothing much here, so far.
        
        if (logEnabled) {
            logger.exit(logLevel, this, METHOD);
        }
        return;
    }

    public void reconfigurationComplete() {
        final String METHOD = "reconfigurationComplete";
    
        if (logEnabled) {
            logger.entry(logLevel, this, METHOD);
        }
        
        // Resets the traced count and issues a new session token, so every mark taken before this
        // call stops counting as traced.
        trapStorage.afterReconfig();

        if (logEnabled) {
            logger.exit(logLevel, this, METHOD);
        }
        return;
    }
    
    public int getMonLevel(int level) {
        // With traps present, a level of 500 becomes 1002 and a level of 2000 stays 2000; with no
        // traps the level is returned unchanged.
        return trapStorage.hasTraps() ? Math.max(level, 1002) : level;
    }
    
    /**
     * Adding the same trap ID twice stores it twice, and each removal deletes one occurrence, so
     * the request stays until every copy is gone.
     */
    private static class TxnInfo {
        List trapList;
        
        public TxnInfo() {
            trapList = new ArrayList();
        }
    }
    
    private static class TxnTrapStorage {
        /**
         * Maps a request name to its TxnInfo; every removal path drops an entry whose list becomes
         * empty, so each stored entry holds at least one trap ID.
         */
        private Map requests; 
        /**
         * Counts the threads traced in the current session and drives registration of the
         * entry/exit consumer.
         */
        private int tracedRequests;
        /**
         * Volatile because isCurrentThreadTraced reads it without holding the lock.
         */
        private volatile Object reconfigSession;
        /**
         * Holds, for each thread, the session token it was marked with, or null when it is not
         * traced.
         */
        private ThreadLocal shouldTraceInSession;
        
        private TxnTrapStorage() {
            requests = new HashMap();
            tracedRequests = 0;
            reconfigSession = new Object();
            shouldTraceInSession = new ThreadLocal();
        }
        
        synchronized void addTrap(String trapId, String reqName) {
            final String METHOD = "addTrap";
        
            if (logEnabled) {
                logger.entry(logLevel, this, METHOD);
            }
            // Checked before the put, so listeners are enabled only when the table goes from empty
            // to non-empty.
            boolean isTheFirst = requests.size() == 0;
            TxnInfo txn = (TxnInfo)requests.get(reqName);
            if (txn == null) {
                txn = new TxnInfo();
                requests.put(reqName, txn);
            }
            txn.trapList.add(trapId);
            if (isTheFirst) {
                enableListeners();
            }
            if (logEnabled) {
                logger.exit(logLevel, this, METHOD);
            }
        }
        
        synchronized void removeTrap(String trapId, String reqName) {
            final String METHOD = "removeTrap";

            if (logEnabled) {
                logger.entry(logLevel, this, METHOD);
            }
            // Returns early so that disableListeners does not run again while the table is already
            // empty.
            if (requests.isEmpty()) {
                if (logEnabled) {
                    logger.exit(logLevel, this, METHOD);
                }                
                return;
            }
            
            TxnInfo txn = (TxnInfo)requests.get(reqName);
            if (txn != null) {
                txn.trapList.remove(trapId);
                if (txn.trapList.size() == 0) {
                    requests.remove(reqName);
                }
            }
            // After the earlier empty check, this holds only when the removal above took away the
            // last trap.
            if (requests.size() == 0) {
                disableListeners();
            }
            
            if (logEnabled) {
                logger.exit(logLevel, this, METHOD);
            }
        }
 
        synchronized void deactivateTrap(String trapId) {
            final String METHOD = "deactivateTrap";
           
            if (logEnabled) {
                logger.entry(logLevel, this, METHOD);
            }

            if (requests.isEmpty()) {
                if (logEnabled) {
                    logger.exit(logLevel, this, METHOD);
                }                
                return;
            }  
            
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException.
            Iterator t = requests.values().iterator();
            while (t.hasNext()) {
                TxnInfo txn = (TxnInfo)t.next();
                txn.trapList.remove(trapId);
                if (txn.trapList.size() == 0) {
                    t.remove();
                }
            }
            if (requests.size() == 0) {
                disableListeners();
            }
            
            if (logEnabled) {
                logger.exit(logLevel, this, METHOD);
            }
        }

        synchronized void enableListeners() {
            final String METHOD = "enableListeners";
            if (logger.isLogging(LogLevel.DEBUG_MIN)) {
                logger.log(LogLevel.DEBUG_MIN, this, METHOD, "Enabling L2 and partial L3");
            }
            MisbehavingArm4TransactionListener.getInstance().registerAsArmListener();
            ProbeController controller = ProbeSystem.getProbeController();
            // Raises the probes to 1002 only when the current level is lower, and never lowers
            // them here.
            if (controller.getMonitoringLevel() < 1002) {
                controller.enableAspectProbes(1002);
            }
            if (logger.isLogging(LogLevel.DEBUG_MIN)) {
                logger.log(LogLevel.DEBUG_MIN, this, METHOD, "Enabled L2 and partial L3");
            }
        }
        
        synchronized void disableListeners() {
            final String METHOD = "disableListeners";
            if (logger.isLogging(LogLevel.DEBUG_MIN)) {
                logger.log(LogLevel.DEBUG_MIN, this, METHOD, "Disabling L2 and partial L3");
            }
            MisbehavingArm4TransactionListener.getInstance().deregisterAsArmListener();
            final ProbeController probeController =  
                ProbeSystem.getProbeController();
            // Re-applies the controller's own level when it is below 1002; at or above 1002, the
            // probes are left as they are.
            if (probeController.getMonitoringLevel() < 1002) {
                probeController.enableAspectProbes(probeController.getMonitoringLevel());
            }
            if (logger.isLogging(LogLevel.DEBUG_MIN)) {
                logger.log(LogLevel.DEBUG_MIN, this, METHOD, "Disabled L2 and partial L3");
            }
        }
        
        synchronized void startTrace(String reqName) {
            final String METHOD = "startTrace";
            
            if (logEnabled) {
                logger.entry(logLevel, this, METHOD, reqName);
            }

            // Matches the name exactly as given, while stored keys have any '?' part removed.
            boolean started = requests.containsKey(reqName); 
            if (started) {
                ++tracedRequests;
                // Only the transition from zero to one traced thread registers the consumer.
                if (tracedRequests == 1) {
                    if (logEnabled && logger.isLogging(LogLevel.DEBUG_MIN)) {
                        logger.log(LogLevel.DEBUG_MIN, this, METHOD, "enabling entryexit");
                    }
                    EntryExitConsumerImpl.getInstance().registerMethodTraceConsumer(instance);
                }
                // Marks this thread with the current token; the else branch clears any earlier
                // mark, so an untraced request never inherits one.
                shouldTraceInSession.set(reconfigSession);
                if (logEnabled && logger.isLogging(LogLevel.DEBUG_MIN)) {
                    logger.log(LogLevel.DEBUG_MIN, this, METHOD, "trace started, session" + 
                            reconfigSession + ",tracedRequests=" + tracedRequests);
                }
            } else {
                shouldTraceInSession.set(null);
            }
            
            if (logEnabled) {
                logger.exit(logLevel, this, METHOD);
            }
        }
        
        synchronized void stopTrace() {
            final String METHOD = "stopTrace";
            
            if (logEnabled) {
                logger.entry(logLevel, this, METHOD);
            }
        
            if (isCurrentThreadTraced()) {
                if (logEnabled && logger.isLogging(LogLevel.DEBUG_MIN)) {
                    logger.log(LogLevel.DEBUG_MIN, this, METHOD, "trace ended, session" + 
                            shouldTraceInSession.get() + ",tracedRequests=" + tracedRequests);
                }
                // Reached only when this thread's mark equals the current token, so marks from
                // before a reconfiguration cannot drive the count below the threads that were
                // started since.
                --tracedRequests;
                if (tracedRequests == 0) {
                    if (logEnabled && logger.isLogging(LogLevel.DEBUG_MIN)) {
                        logger.log(LogLevel.DEBUG_MIN, this, METHOD, "disabling entryexit");
                    }
                    EntryExitConsumerImpl.getInstance().deregisterMethodTraceConsumer(instance);
                }
                // Clearing the mark makes a second stopTransaction on the same thread a no-op.
                shouldTraceInSession.set(null);
            }
            
            if (logEnabled) {
                logger.exit(logLevel, this, METHOD);
            }
        }
        
        synchronized void afterReconfig() {
            // Every thread counted before this point now fails the token check, so the count
            // restarts at zero and the consumer is deregistered without waiting for those threads
            // to stop.
            tracedRequests = 0;
            EntryExitConsumerImpl.getInstance().deregisterMethodTraceConsumer(instance);
            reconfigSession = new Object();
        }

        synchronized boolean hasTraps() {
            return requests.size() > 0;
        }
        
        boolean isCurrentThreadTraced() {
            // Runs without a lock and compares object identity, so a token replaced by
            // afterReconfig never matches an older mark.
            return shouldTraceInSession.get() == reconfigSession;
        }
    }

}
