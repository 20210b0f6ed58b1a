package com.ibm.tivoli.itcam.dc.level3;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.management.IMBeanManager;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

class EntryExitThreadContext {

    public static final String COPYRIGHT =
 "Licensed Materials - Property of Example Corp\n\n" +
 "5724-L62\n\n" +
 "(C) Copyright Example Corp. 2009 All Rights Reserved.\n\n" +
 "US Government Users Restricted Rights - Use, duplication or\n" +
 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
 "@(#)11 1.6 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/level3/EntryExitThreadContext.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/9/09 17:22:51\n\n";

    public static final String MAINT = "@(#) F194329,195525,195655,195794,198293";



    private static final String TRACE_COMPONENT =
        "CYN.trc.shared.datacollector.level3.EntryExitThreadContext";

    static ITraceLogger traceLogger; 
    static boolean debugMinEnabled = false;
    static boolean debugMidEnabled = false;
    static boolean debugMaxEnabled = false;
    
    ///////////////////////////////////////////////////////////////////////////
    // Static variables that maintain pending entry limits
    ///////////////////////////////////////////////////////////////////////////
    
    static final String KEEP_UNUSED_PENDING_PERCENT_PROP_KEY = 
                            "internal.unused.pending.method.entry.keep.percent";
    static final String MAX_PENDING_PROP_KEY = 
                            "internal.max.pending.method.entry";

    /**
     * Percentage of total pending objects that can remain free but retained
     * before free objects are deleted.
     */
    static int unusedPendingKeepPercent = 25;
   
    /**
     * Maximum PendingMethodEntry objects that can be allocated across all
     * threads.
     */
    static int maxPending = 1000;
    
    ///////////////////////////////////////////////////////////////////////////
    // Member variables maintained on a per-EntryExitThreadContext basis
    ///////////////////////////////////////////////////////////////////////////
    
    /** The default maximum stack depth of 50*/
    private static final int DEFAULT_INITIAL_MAX_STACK_DEPTH = 50;

    /**
     * Weak reference to the thread that is related to this context.
     */
    private WeakReference refToThread;

    /**
     * Maximum depth of the call stack that will be written.
     */
    private int maxStackDepth;

    /**
     * Current depth of the call stack.  This is advanced before it is used.
     */
    private int currentStackDepth;

    /**
     * Minimum response time for a method in microseconds.
     * <p>
     * When 0 or negative, event deferral is disabled.  When positive,
     * pending method entry events are cached in the PendingMethodEntry 
     * stack until method exit.  Then, if the method exceeds the minimum
     * time, pending method entries are written in order with the last entry 
     * being the matching method exit.  Otherwise, the pending method entries
     * are suppressed.
     */
    private long minimumResponseTime; 
       
    /**
     * Array of PendingMethodEntry elements that maintain state of all method
     * entry events traced so far.  This is created on demand once a 
     * positive minimumResponseTime is detected.
     */
    private PendingMethodEntry[] stack;
    
    /** Handle to future consumer for trace */
    private EntryExitConsumerImpl entryExitConsumer;
    
    /** flag used to prevent recursive calls to forceAllMethodEntryWrite */
    private boolean currentlyFlushingStack;

    /** maintenance of object counts used for self-management */
    volatile static int totalPendingMethodEntries = 0;
    volatile static int totalUsedPendingMethodEntries = 0;

    /** highest stack entry used by this thread */
    private int highestStackEntry;
    
    /** calculated size of each PendingMethodEntry object in bytes */
    static int sizeOfPendingMethodEntry = 0;

    /** 
     * Maximum frequency with which auto-flush of stack due to max entries 
     * reached is logged.
     */
    private static final int MAX_ENTRY_STACK_FLUSH_LOG_FREQUENCY = 25;
    
    /** 
     * Number of times auto-flush of stack occurred since last information
     * message written.
     */
    private int numTimesStackFlushBecauseMaxEntries;

    static IEventAgentServiceProvider eventAgent;

    ///////////////////////////////////////////////////////////////////////////
    // Static variables that have mBeans and self-management
    ///////////////////////////////////////////////////////////////////////////

    static {
        // BEGIN static initializer
        final String METHOD = "static initializer";
        // Failures in the steps below are logged and swallowed, so the class still loads. In that
        // case any step after the failure is skipped: the defaults stay in effect, and no memory
        // module or MBean is registered.
        try {
            // get logger
            traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT, 
                new ITraceLoggerInitNotifyRecipient() 
            {
                // BEGIN notifyTraceLoggerInitialized
                public void notifyTraceLoggerInitialized(ITraceLogger tl) {
                    // This callback may run on another thread after loading, so the debug flags
                    // are updated while holding the class monitor.
                    synchronized (EntryExitThreadContext.class) {
                        debugMinEnabled = 
                            tl.isLogging(LogLevel.DEBUG_MIN);
                        debugMidEnabled = 
                            tl.isLogging(LogLevel.DEBUG_MID);
                        debugMaxEnabled = 
                            tl.isLogging(LogLevel.DEBUG_MAX);
                    }
                
                }
                // END notifyTraceLoggerInitialized
            });
      
            // process properties after traceLogger set
            AccessController.doPrivileged(new PrivilegedAction() {
                // BEGIN run
                public Object run() {
                    //////////////////////////////////////////////////////////
                    // Get property which defines maximum percentage of 
                    // pending free objects kept before they are 
                    // garbage collected.
                    //////////////////////////////////////////////////////////
                    String unusedPendingKeepPercentString = 
                        System.getProperty(KEEP_UNUSED_PENDING_PERCENT_PROP_KEY);
                    if (unusedPendingKeepPercentString != null) {
                        try {
                            int newUnusedPendingKeepPercent = 
                                Integer.parseInt(
                                        unusedPendingKeepPercentString);
                            // Only 0 to 100 is accepted. Any other value keeps the default of 25.
                            if (newUnusedPendingKeepPercent >= 0 && 
                                newUnusedPendingKeepPercent <= 100) {
                                unusedPendingKeepPercent = 
                                    newUnusedPendingKeepPercent; 
                            } else {
                                if (traceLogger.isLogging(LogLevel.WARN)) {
                                    traceLogger.log(LogLevel.WARN, 
                                        EntryExitThreadContext.class, 
                                        METHOD, 
                                        "Invalid value for " + 
                                            KEEP_UNUSED_PENDING_PERCENT_PROP_KEY +
                                            " property is specified:  " + 
                                            unusedPendingKeepPercentString + 
                                            ".  Must be between 0 and 100.  " + 
                                            "Default of " +
                                            Integer.toString(
                                                unusedPendingKeepPercent) +
                                            " will be used");
                                }
                            }
                        } catch (NumberFormatException nfe) {
                            if (traceLogger.isLogging(LogLevel.ERROR)) {
                                traceLogger.exception(LogLevel.ERROR, 
                                    EntryExitThreadContext.class, 
                                    METHOD, 
                                    nfe);
                            }                        
                        }
                    }
                    
                    //////////////////////////////////////////////////////////
                    // Get property which defines the maximum number of 
                    // pending method entry events allocated at any time
                    // across all threads.
                    //////////////////////////////////////////////////////////
                    String maxPendingString = 
                        System.getProperty(MAX_PENDING_PROP_KEY);
                    if (maxPendingString != null) {
                        try {
                            // Any integer is accepted here, including 0 or negative values, which
                            // disable the pending cap.
                            maxPending = 
                                Integer.parseInt(maxPendingString);
                        } catch (NumberFormatException nfe) {
                            if (traceLogger.isLogging(LogLevel.ERROR)) {
                                traceLogger.exception(LogLevel.ERROR, 
                                    EntryExitThreadContext.class, 
                                    METHOD, 
                                    nfe);
                            }                        
                        }
                    }
                    return null;
                }
                // END run
            });
            
            //////////////////////////////////////////////////////////////////
            // Register with memory monitor BCM
            //////////////////////////////////////////////////////////////////
            IMemoryMonitor memoryMonitor = (IMemoryMonitor)BcmBootstrap
                .getBcmBootstrap().obtainServiceProvider(
                    IMemoryMonitor.class.getName());

            if (memoryMonitor != null) {
                new MemoryModule(memoryMonitor);
            }
            
            //////////////////////////////////////////////////////////////////
            // Register with management BCM to enable management controls
            //////////////////////////////////////////////////////////////////
            IMBeanManager mbeanManager = (IMBeanManager)BcmBootstrap
                .getBcmBootstrap().obtainServiceProvider(
                    IMBeanManager.class.getName());

            if (mbeanManager != null) {
                mbeanManager.registerNewMBean(
                    new EntryExitController(), "EntryExitController", null);
            } else {
                if (traceLogger.isLogging(LogLevel.WARN)) {
                    traceLogger.log(LogLevel.WARN, 
                        EntryExitThreadContext.class, 
                        METHOD, 
                        "Unable to register EntryExitController MBean");
                }            
            }
        } catch (Throwable t) {
            try {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, 
                        EntryExitThreadContext.class, 
                        METHOD, 
                        t);
                }            
            } catch (Throwable t2) {
                // do nothing
           }
       }
  
        // END static initializer
    }
    
    EntryExitThreadContext(EntryExitConsumerImpl entryExitConsumer,
                           int initialMaxStackDepth,
                           long initialMinimumResponseTime) {
        final String METHOD = "EntryExitThreadContext(" +
            "EntryExitConsumerImpl entryExitConsumer, " +
            "int initialMaxStackDepth, long initialMinimumResponseTime)";

        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{ 
                entryExitConsumer,
                new Integer(initialMaxStackDepth),
                new Long(initialMinimumResponseTime) });
        }

        // Save reference to thread in a weak reference.
        refToThread = new WeakReference(Thread.currentThread());

        // Only create stack if creating for support of event defer
        if (initialMinimumResponseTime > 0) {
            // Create initial stack.  Entries are created on demand, as depth
            // increases.
            if (initialMaxStackDepth > 0) {
                // A positive maximum depth sizes the array exactly. Zero or negative depths start
                // at 50 slots.
                stack = new PendingMethodEntry[initialMaxStackDepth];
            } else {
                stack = new PendingMethodEntry[DEFAULT_INITIAL_MAX_STACK_DEPTH];
            }
        }
        
        // Handle to future consumer of cache writes
        this.entryExitConsumer = entryExitConsumer;
        
        // Maximum stack depth
        maxStackDepth = initialMaxStackDepth;
        
        // Minimum response time in microseconds 
        minimumResponseTime = initialMinimumResponseTime * 1000;

        // Highest stack entry used by this thread
        highestStackEntry = -1;

        // -1 means no method is active. The first methodEntry call moves this to depth 0.
        currentStackDepth = -1;
        
        numTimesStackFlushBecauseMaxEntries = 0;
        
        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    void methodEntry(int methodId) {
        final String METHOD = "methodEntry(int methodId)";
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, 
                new Integer(methodId)); 
        }
 
        currentStackDepth++;     // Increment stack depth
        // Test to ensure that the max depth was not exceeded.  If it was
        // then don't write the entry.   
        if (maxStackDepth <= 0  
            || (maxStackDepth > 0 && currentStackDepth < maxStackDepth)) {
           
            // If minimum response time is positive, then defer writing
            // pushing the method entry .  Otherwise, push it now.    
            boolean pushEvent = true;
            
            if (minimumResponseTime > 0) {
                // First check to see if the maximum pending count has been
                // exceeded, and if so free all free objects.
                if (maxPending > 0 && totalPendingMethodEntries >= maxPending) {
                    removeAllUnusedPending();

                    // If none were freed, then push current to write cache.
                    if (totalPendingMethodEntries >= maxPending) {
                        // Freeing idle entries was not enough, so every pending entry this thread
                        // has open is written now, which makes those slots idle. The second
                        // removeAllUnusedPending call below can then release them and lower the
                        // global count.
                        forceAllMethodEntryWrite();
                    
                        // Limit the number of times this warning is logged.
                        logStackFlushBecauseMaxReached();
                    
                        // Now that all free objects have been flushed,
                        // free them again.
                        removeAllUnusedPending();
                    }
                } else {
                    // If arrays need to be expanded, increase size.
                    if (maxStackDepth <= 0 && currentStackDepth >= stack.length) {
                        // If array needs to be expanded, full current contents
                        // are retained.
                        PendingMethodEntry[] newStack = 
                            new PendingMethodEntry[2 * stack.length];
                        System.arraycopy(stack, 0, newStack, 0, stack.length);
                        stack = newStack;
                    }
             
                    // If PendingMethodEntry does not yet exist at the current
                    // stack depth, allocate a new one, otherwise reuse it.
                    if (stack[currentStackDepth] == null) {
                        stack[currentStackDepth] =
                            new PendingMethodEntry(methodId, currentStackDepth);
                        // This global count is shared by all threads and is updated without
                        // synchronization.
                        totalPendingMethodEntries++;
                        if (currentStackDepth > highestStackEntry) {
                            highestStackEntry = currentStackDepth;
                        }
                    } else {
                        // Reuse the existing object at this depth.
                        stack[currentStackDepth].reuse(methodId);
                    }
                    totalUsedPendingMethodEntries++;
                    pushEvent = false;

                    if (debugMidEnabled) {
                        traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                            "Write method entry event for method id " +
                                Integer.toString(methodId) +
                                " at stack depth " +
                                Integer.toString(currentStackDepth) +
                                " has been deferred until method end");
                    }

                    ////////////////////////////////////////////////////////////
                    // Force write of earlier pending method entries that have
                    // already been open for at least the minimum response
                    // time.
                    ////////////////////////////////////////////////////////////
                    forceAllMethodEntryWrite(
                        stack[currentStackDepth].threadTimes);
                }
            }

            // Push the method entry for immediate push
            if (pushEvent) {
                if (debugMidEnabled) {
                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                        "Write method entry event for method id " +
                            Integer.toString(methodId) +
                            " at stack depth " +
                            Integer.toString(currentStackDepth) +
                            " immediately");
                }

               if (getEventAgent() != null) {
                    eventAgent.appendL3Event((byte) 0, methodId);
                }
            } 
        } else {
            if (debugMidEnabled) {
                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                    "Write method entry event for method id " +
                        Integer.toString(methodId) +
                        " at stack depth " + 
                        Integer.toString(currentStackDepth) + 
                        " has been suppressed because max stack depth exceeded");
            }
        }

        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    void methodExit(int methodId) {
        final String METHOD = "methodExit(int methodId)";
        
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, 
                new Integer(methodId)); 
        }
        
        // Test to ensure that the max depth was not exceeded  
        if (maxStackDepth <= 0 
            || (maxStackDepth > 0 && currentStackDepth < maxStackDepth)) {
            boolean pushEvent = true;

            // If minimum response time is positive, write the method entries 
            // and exit only if the time between the method entry and method
            // exit is greater than or equal to the minimum response time.  
            if (minimumResponseTime > 0 && currentStackDepth >= 0) {
                // First check to see if max pending conditions reached.
                if (maxPending > 0 && totalPendingMethodEntries >= maxPending) {
                    removeAllUnusedPending();

                    // If none were freed, then push current to write cache.
                    if (totalPendingMethodEntries >= maxPending) {
                        forceAllMethodEntryWrite();
                    
                        // Limit the number of times this warning is logged.
                        logStackFlushBecauseMaxReached();
                    
                        // Now that all free objects have been flushed,
                        // free them again.
                        removeAllUnusedPending();
                    }
                } else if (stack[currentStackDepth] != null
                    && stack[currentStackDepth].isInUse) {
                    // A mismatch is only logged. The pending entry at this depth is still treated
                    // as the entry for this exit.
                    if (stack[currentStackDepth].methodId != methodId
                            && 
                        traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                            "Method exit method id " + 
                                Integer.toString(methodId) +
                                " does not match pending method entry method id " +
                                Integer.toString(
                                    stack[currentStackDepth].methodId) + 
                                " at stack depth " +
                                Integer.toString(currentStackDepth));
                    }
    
                    // Test to see if time is >= minimum response
                    ThreadTimes endThreadTime = new ThreadTimes();
                    // diff is compared with minimumResponseTime, which is held in thousandths of
                    // the unit the caller supplies. For example, an input of 5 becomes a threshold
                    // of 5000.
                    long diff = 
                        endThreadTime.getDifference(
                            stack[currentStackDepth].threadTimes); 
                    
                    if (diff >= minimumResponseTime) {
                        // The method ran long enough, so every pending ancestor entry and this
                        // method's own entry are written, in stack order, before the exit event.
                        // This keeps the entry and exit events paired.
                        forceAllMethodEntryWrite();
                    } else {
                        // Suppress events
                        pushEvent = false;
                        
                        // Indicate this is not in use anymore
                        stack[currentStackDepth].isInUse = false;
                        totalUsedPendingMethodEntries--;
                        
                        // The search stops at the current depth, so only idle slots at this depth
                        // or deeper are candidates for release.
                        removeUnusedPending(currentStackDepth);
                    }
                }
            }
            
            // Write method exit event
            if (pushEvent) {
                if (getEventAgent() != null) {
                    eventAgent.appendL3Event((byte) 1, methodId);
                }

                if (debugMidEnabled) {
                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                        "Write method exit event for method id " +
                            Integer.toString(methodId) +
                            " at stack depth " + 
                            Integer.toString(currentStackDepth));
                }
            } else {
                if (debugMidEnabled) {
                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                        "Write method entry and exit events for method id " +
                            Integer.toString(methodId) +
                            " at stack depth " + 
                            Integer.toString(currentStackDepth) +
                            " have been suppressed because response time is " +
                            "less than threshold");
                }
            }
       } else {
            if (debugMidEnabled) {
                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                    "Write method exit event for method id " +
                        Integer.toString(methodId) +
                        " at stack depth " + 
                        Integer.toString(currentStackDepth) +
                        " has been suppressed because max stack depth exceeded");
            }
       }

        // Decrement stack depth
        currentStackDepth--;
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    void forceAllMethodEntryWrite() {
        forceAllMethodEntryWrite(null);
    }

    private void forceAllMethodEntryWrite(ThreadTimes currentTime) {
        final String METHOD = 
            "forceAllMethodEntryWrite(ThreadTimes currentTime))";

        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, currentTime); 
        }
        
        // Do nothing if we are already in the midst of flushing the stack
        if (!currentlyFlushingStack && stack != null) {
            currentlyFlushingStack = true;
        
            try {
                // The scan is bounded by both the current depth and the highest slot ever
                // allocated. Slots above the current depth belong to methods that have already
                // returned. The scan runs from the outermost entry inward, so events are written
                // in call order.
                int searchLimit = (currentStackDepth < highestStackEntry ?
                                    currentStackDepth : highestStackEntry);
                    
                int firstNonNull = -1;
                for (int i = 0; i <= searchLimit; i++) {
                    if (stack[i] != null) {
                        // Remember the first non-null entry we find as we
                        // traverse the stack.
                        if (firstNonNull == -1) firstNonNull = i;
    
                        // Slots whose entry was already written, or whose method already exited,
                        // are skipped. This means an entry is written at most once.
                        if (stack[i].isInUse) {
                            // If currentTime has been passed, then confirm the
                            // time difference and terminate the loop if the
                            // we aren't ready to push, as no further pending
                            // objects will be ready to push either.
                            if (currentTime != null) {
                                if (stack[i].isTimeToPush(currentTime)) {
                                    stack[i].pushMethodEntry();
                                    
                                    // Decrement number of used pending objects
                                    totalUsedPendingMethodEntries--;
                                } else {
                                    // Not ready to push any objects.  None
                                    // above are ready since they will be 
                                    // started later than the one we determined
                                    // wasn't yet sufficiently old.  End loop.
                                    break;
                                }
                            } else {
                                // No time is being tracked, just push.
                                stack[i].pushMethodEntry();
                        
                                // Decrement number of used pending objects
                                totalUsedPendingMethodEntries--;
                            }
                        } 
                    }
                }
            
                // Now free finished pending objects if the unused keep
                // percentage has been exceeded.
                if (firstNonNull >= 0) {
                    // Only slots from the first allocated slot upward are considered, so the
                    // release pass cannot go below allocated entries.
                    removeUnusedPending(firstNonNull);
                } 
            } finally {
                currentlyFlushingStack = false;
            }
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    int getCurrentDepth() {
        return currentStackDepth;
    }

    /**
     * newMaxDepth new depth.
     */
    void setNewMaxDepth(int newMaxDepth) {
        final String METHOD = "setNewMaxDepth(int newMaxDepth)";
        
        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, 
                new Integer(newMaxDepth)); 
        }
        
        // Update max depth if no method is on the stack and the max depth
        // has changed.  If the pending stack exists, then re-create the
        // array with the new maximum.
        if (currentStackDepth == -1 &&
            newMaxDepth != maxStackDepth) {
                
            // Only need to re-create array if it has been used, which
            // will only happen when minimum response time is > 0.
            if (stack != null && newMaxDepth > 0) {
                // Subtract the current number of entries from the active number
                // of allocated entries and reallocate the array.
                totalPendingMethodEntries -= numEntriesInStack();
            
                stack = new PendingMethodEntry[newMaxDepth];
                highestStackEntry = -1;
            }

            // Set new max depth
            maxStackDepth = newMaxDepth;
        }
    
        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD); 
        }
    }

    /**
     * Set new minimum method response time.
     * newMinimumResponseTime new minimum time.  It is multiplied by 1000
     * to match the unit of the minimum response time variable of this class.
     */
    void setNewMinimumMethodResponseTime(long newMinimumResponseTime) {
        final String METHOD = 
            "setNewMinimumMethodResponseTime(long newMinimumResponseTime)";
        
        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, 
                new Long(newMinimumResponseTime)); 
        }
        
        // Convert to the unit of minimumResponseTime
        newMinimumResponseTime *= 1000;
 
        // Update the minimum response time if no method is on the stack and
        // the minimum response time is changing.  If the minimum response
        // time is greater than zero, then re-create the array, as it may have 
        // been set to null previously.  If it is less than or equal to zero, 
        // then set the stack to null.
        if (currentStackDepth == -1 &&
            minimumResponseTime != newMinimumResponseTime) {
                
            minimumResponseTime = newMinimumResponseTime;
            
            // Subtract the current number of entries from the active number
            // of allocated entries.
            totalPendingMethodEntries -= numEntriesInStack();
            
            if (minimumResponseTime > 0) {
                if (maxStackDepth > 0) {
                    stack = new PendingMethodEntry[maxStackDepth];
                } else {
                    stack = 
                        new PendingMethodEntry[DEFAULT_INITIAL_MAX_STACK_DEPTH];
                }
                highestStackEntry = -1;
            } else {
                stack = null;
            }
        }
    
        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD); 
        }
    }
    
    /**
     * @return count of the number of non-null entries in the pending stack
     */
    private int numEntriesInStack() {
        final String METHOD = "numEntriesInStack()";
        
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD); 
        }
        
        int numEntries = 0;

        // Since stack could possibly be null, don't count if it is
        if (stack != null) {
            // The count stops at highestStackEntry because no slot above it has been allocated
            // since the array was last created.
            for (int i = 0; i <= highestStackEntry; i++) {
                if (stack[i] != null) numEntries++;
            }
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, 
                numEntries);
        }
    
        return numEntries;
    }

    private void removeAllUnusedPending() {
        final String METHOD = "removeAllUnusedPending()";
        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD); 
        }
        
        // A search limit of 0 makes this pass cover every slot, unlike removeUnusedPending, which
        // stops at a caller-given depth.
        int searchLimit = 0;
        
        // The scan runs from the top down, so that each idle top slot that is freed can lower
        // highestStackEntry one step at a time. Idle slots below an in-use slot are freed but do
        // not lower it.
        for (int i = highestStackEntry; i >= searchLimit; i--) {
            if (stack[i] != null && !stack[i].isInUse) {

                if (debugMidEnabled) {
                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                        stack[i].toString() +
                            " is being deleted because all free entries are being deleted for this thread");
                }
            
                stack[i] = null;
                totalPendingMethodEntries--;
                
                if (i == highestStackEntry) highestStackEntry--;
            }
        }
        
        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD); 
        }
    }

    /**
     * This method is called after pending method entry objects are written
     * or released.  If we have exceeded the configurable amount of free
     * but not used objects, they are deleted for the thread.
     */
    private void removeUnusedPending(int iSearchLimit) {
        final String METHOD = "removeUnusedPending(int iSearchLimit)";
        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, 
                new Integer(iSearchLimit)); 
        }
        
        // Only perform this processing if the keep threshold is set below
        // 100%.  If at 100% then they are never deleted.
        if (unusedPendingKeepPercent < 100 || stack == null) {
            // Compute how many unused entries exist
            int actualFree = totalPendingMethodEntries -
                             totalUsedPendingMethodEntries;
        
            // Compute how many free but used entries are allowed
            // before they should be freed.  Compute result, then
            // round up.
            int pendingMethodProduct = 
                totalPendingMethodEntries * unusedPendingKeepPercent;
            int targetFree = pendingMethodProduct / 100;
            targetFree += (pendingMethodProduct % 100 > 0 ? 1 : 0);
        
            // If the actual free count is above the target free count,
            // then remove unneeded free objects.  Before attempting to
            // free objects, set the target a percentage lower to give
            // some elbow room before the next free attempt.
            if (actualFree > targetFree) {
                // The target is lowered by 10% (integer division) so that releases do not recur on
                // every call. Example: a target of 2 becomes 1, and a target of 1 becomes 0.
                targetFree = targetFree * 90/100;
            
                if (debugMidEnabled) {
                    traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                        "Actual free object count is " + 
                        Integer.toString(actualFree) + 
                        ".  Target free object count is " +
                        Integer.toString(targetFree) +
                        ".  Unused PendingMethodEntry objects will be deleted, if possible");
                }
            
                // The loop stops once enough objects are freed, or once it reaches iSearchLimit.
                // Slots below the limit may belong to open callers whose entries are still needed.
                for (int i = highestStackEntry;
                     i >= iSearchLimit && actualFree > targetFree;
                     i--) {
                
                    if (stack[i] != null && !stack[i].isInUse) {

                        if (debugMidEnabled) {
                            traceLogger.log(LogLevel.DEBUG_MID, this, METHOD,
                                stack[i].toString() +
                                " is being deleted because unused target keep percent is exceeded");
                        }
                        
                        stack[i] = null;
                        totalPendingMethodEntries--;
                        actualFree--;
                     
                        if (i == highestStackEntry) {
                            highestStackEntry--;
                        }
                    }
                }
            }
        }
        
        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    static void setMaxPendingMethodEntries(int newMaxPending) {
        // Unlike the keep percentage, this value is not range-checked. A value of 0 or less
        // disables the global cap.
        maxPending = newMaxPending;
    }

    static void setUnusedPendingKeepPercent(int keepPercent) {
        // Out-of-range values are silently ignored, and the previous percentage is kept.
        if (keepPercent >= 0 && keepPercent <= 100) {
            unusedPendingKeepPercent = keepPercent;
        }
    }

    /**
     * This method checks to see when the pending method entry stack is
     * flushed in the case that the max pending objects thresholds has been
     * reached.  It logs a warning message when the flush occurs.
     * However, the number is limited so that this message doesn't occur too
     * often and fill the agent log.
     */
    private void logStackFlushBecauseMaxReached() {
        final String METHOD = "logStackFlushBecauseMaxReached()";
        
        numTimesStackFlushBecauseMaxEntries++;
      
        // The warning is logged on the 1st flush of every 25. The counter wraps at
        // MAX_ENTRY_STACK_FLUSH_LOG_FREQUENCY, which limits how much this can fill the log.
        if (numTimesStackFlushBecauseMaxEntries == 1 &&
            traceLogger.isLogging(LogLevel.WARN)) {
            traceLogger.log(LogLevel.WARN, this, METHOD,
                "Pending method entries have been flushed early because maximum pending value reached");
        }
    
        // Reset counter if we have reached the max logging value
        if (numTimesStackFlushBecauseMaxEntries == 
            MAX_ENTRY_STACK_FLUSH_LOG_FREQUENCY) {
            numTimesStackFlushBecauseMaxEntries = 0;
        }
    }

    static IEventAgentServiceProvider getEventAgent() {
        // The lookup is retried on every call until a provider is found. A null result is not
        // cached, so a provider that registers late is still picked up.
        if (eventAgent == null) {
            eventAgent = (IEventAgentServiceProvider)BcmBootstrap
                .getBcmBootstrap().obtainServiceProvider(
                    IEventAgentServiceProvider.class.getName());
        }
        
        return eventAgent;
    }

    static class MemoryData implements IMemoryData {
        ////////////////////////////////////////////////////////////////////////////////
        // Return the number of pending method entry objects currently allocated.
        ////////////////////////////////////////////////////////////////////////////////
        public int getNumberOfObjects() {
            return totalPendingMethodEntries;
        }

        // Severity 1 counts free objects, severity 3 counts objects in use.
        public int getNumberOfObjects(int severity) {
            if ((1 == severity))
                return totalPendingMethodEntries - totalUsedPendingMethodEntries;
            else if (3 == severity)
                return totalUsedPendingMethodEntries;
            return 0;
        }

        ////////////////////////////////////////////////////////////////////////////////
        // Return the total number of bytes used by this module
        ////////////////////////////////////////////////////////////////////////////////
        public long getTotalBytesConsumed() {
        	// This reports all allocated objects, both in use and idle. The severity overload
        	// below reports idle and in-use objects separately. It stays 0 until the
        	// first PendingMethodEntry is measured.
        	return totalPendingMethodEntries * sizeOfPendingMethodEntry;
        }

        ////////////////////////////////////////////////////////////////////////////////
        // Return the total number of bytes associated with the specified severity  level
        // used by this module
        ////////////////////////////////////////////////////////////////////////////////
        public long getTotalBytesConsumed(int severity) {
            if ((1 == severity))
            	return (totalPendingMethodEntries -
            		totalUsedPendingMethodEntries) * sizeOfPendingMethodEntry;
            else if (3 == severity)
            	return totalUsedPendingMethodEntries * sizeOfPendingMethodEntry;
            return 0;
        }

        ////////////////////////////////////////////////////////////////////////////////
        // Return a Properties object containing miscellaneous data.  None is
        // provided, so this method returns null.
        ////////////////////////////////////////////////////////////////////////////////
        public Properties getAdditionalData() {
            return null;
        }
    } 

    private static class MemoryModule implements IMemoryModule {
        private boolean collectionStarted;
        private int level;

        MemoryModule(IMemoryMonitor memoryMonitor) {
            memoryMonitor.registerModule(this);
        }

        public String getName() {
            return "EntryExitThreadContext";
        }

        public boolean initialize() {
            return true;
        }
        
        public boolean startCollection() {
            collectionStarted = true;
            return true;
        }
        
        public boolean stopCollection() {
            collectionStarted = false;
            return true;
        }
        
        public boolean isActive() {
            return collectionStarted;
        }
        
        public boolean setCollectionLevel(int level) {
            this.level = level;
            return true;
        }
        
        public int getCollectionLevel() {
            return level;
        }
        
        public IMemoryData getMemoryData() {
            // Null is returned while collection is stopped, so the monitor sees no data outside a
            // collection window.
            return collectionStarted ? new MemoryData() : null;
        }
        
        // Called when the agent needs to reduce the amount of memory it is using.
        // At severity 1 the unused pending keep percentage is halved.
        public boolean reduceMemoryUsed(int severityLevel) {
            final String METHOD = "MemoryModule.reduceMemoryUsed(" +
                "int severityLevel)";
            
            if (debugMidEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MID, this, 
                    METHOD, new Integer(severityLevel));
            }
            
            if (collectionStarted && severityLevel == 1) {
                // Repeated calls keep halving the percentage. Example: 25 becomes 12, then 6, and
                // eventually reaches 0, at which point idle objects are released eagerly. Nothing
                // here ever raises it back.
                unusedPendingKeepPercent /= 2;
            }
        
            if (debugMidEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MID, this, 
                    METHOD, true); 
            }
            
            return true;
        }
        
        // Called when the agent needs to reduce the amount of memory it is using.
        // At severity 1 the unused pending keep percentage is lowered by the
        // given percent.
        public boolean reduceMemoryUsed(int severityLevel, int percent) {
            final String METHOD = "MemoryModule.reduceMemoryUsed(" +
                "int severityLevel, int percent)";
            
            if (debugMidEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MID, this, 
                    METHOD, new Integer(severityLevel), new Integer(percent));
            }
            
            if (collectionStarted && severityLevel == 1) {
                // Example: 25 with a percent of 40 becomes 25*60/100 = 15. Here percent is not
                // range-checked, so a percent above 100 makes the keep percentage negative.
                unusedPendingKeepPercent = unusedPendingKeepPercent * (100-percent)/100;
            }
        
            if (debugMidEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MID, this, 
                    METHOD, true); 
            }
            
            return true;
        }
    }

    private class PendingMethodEntry implements MemoryCounter.ICountableObject {
        int methodId;
        int stackDepth;
        ThreadTimes threadTimes;
        boolean isInUse;

        
        PendingMethodEntry(int methodId, int stackDepth) {
            final String METHOD = "PendingMethodEntry(" +
                "int methodId, int stackDepth)";
           
            if (debugMaxEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, 
                    METHOD, new Integer(methodId), new Integer(stackDepth)); 
            }
     
            this.stackDepth = stackDepth;
        
            reuse(methodId);
        
            if (sizeOfPendingMethodEntry == 0) {
                // The size is measured once, from the first object built, and is reused for every
                // byte estimate. This assumes all entries have the same size.
                sizeOfPendingMethodEntry = MemoryCounter.countBytesFrom(this);
            }

            if (debugMaxEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD); 
            }
        }
        
        /**
         * This method writes the pending method entry event and marks this
         * object as free.
         * @return result of the event write.
         */
        boolean pushMethodEntry() {
            final String METHOD = "pushMethodEntry()";
           
            if (debugMaxEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD); 
            }
        
            // Mark the object as freed
            isInUse = false;     
            
            if (debugMidEnabled) {
                traceLogger.log(LogLevel.DEBUG_MID, this, METHOD, 
                    "Writing " + toString());
            }
        
            // Write method entry event with thread times passed in
            boolean bReturn = false;
            
            if (getEventAgent() != null) {
                bReturn = eventAgent.appendPendingEntryEvent(
                    methodId, threadTimes.cpuTime, threadTimes.timeSec_,
                    threadTimes.timeUSec_);
            }
    
            if (debugMaxEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, 
                    bReturn); 
            }
            
            return bReturn;
        }
        
        /**
         * This method reuse an existing pending method entry object.
         * @param methodId method ID of the pending entry.
         */
        void reuse(int methodId) {
            final String METHOD = "reuse(int methodId)";
           
            if (debugMaxEnabled) {
                traceLogger.entry(LogLevel.DEBUG_MAX, this, 
                    METHOD, new Integer(methodId)); 
            }
            
            this.methodId = methodId;
        
            // Since times are updated vs. created, just create it if it doesn't
            // yet exist
            if (threadTimes == null) {
                // A newly built ThreadTimes is assumed to capture the current time itself. Later
                // reuses refresh the existing object through the event agent instead. If the agent
                // is absent, the old times are kept.
                threadTimes = new ThreadTimes();
            } else {
               // Populate ThreadTimes
               if (getEventAgent() != null) {
                   eventAgent.getThreadTimes(threadTimes);
               }
            }
    
            isInUse = true;     
    
            if (debugMaxEnabled) {
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD); 
            }
        }
    
        /**
         * This method determines whether this pending entry has been open
         * for at least the minimum response time.
         */
        boolean isTimeToPush(ThreadTimes currentTime) {
            if (currentTime.getDifference(threadTimes) >=
                minimumResponseTime) {
                return true;
            }
            return false; 
        }

        /**
         * Diagnostic.
         * @return String showing the contents of this object
         */
        public String toString() {
            StringBuffer SB = new StringBuffer("PendingMethodEntry.");
        
            SB.append("  stackDepth = ");
            SB.append(Integer.toString(stackDepth));
        
            SB.append("  methodId = ");
            SB.append(Integer.toString(methodId));
        
            SB.append("  threadTimes = ");
            SB.append(threadTimes.toString());
        
            return SB.toString();
        }

        public boolean isObjectOwned(String fieldName, Object refToObject) {
            // The enclosing context is not counted as owned by this object.
            boolean bReturn = true;
            // Excluding the enclosing context keeps MemoryCounter from adding the whole thread
            // context, and everything it reaches, to the size of a single entry.
            if (refToObject == EntryExitThreadContext.this) bReturn = false;
            return bReturn;
        }

        public boolean isArrayObjectOwned(String fieldName,
                                          int index, Object refToObject) {
            return true;
        }
    }
}
