/*
 * Maintains, for each thread, a stack of context levels that instrumented code grows with push and
 * shrinks with pop; each level holds transaction state, indexed context values and diagnostics.
 * The singleton store finds the calling thread's ThreadContext through a ThreadLocal, creates it
 * on first use and forwards almost every call to it. Each ThreadContext is also registered, weakly
 * referenced, in one shared list, so reconfiguration and memory pressure can flag every thread at
 * once. The flagging code only sets stackFlushRequired or stackClearRequired; each thread empties
 * or trims its own stack at its next push, pop or getContextForCurrentThread. While the
 * reconfiguration counter is nonzero, pushes are refused and stacks are flushed, and as a memory
 * module the store reports usage by walking stack elements with MemoryCounter.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Plays three roles: the store interface, the target that WeakReferenceMonitor calls back through
 * objectDeleted, and the module registered with the memory monitor.
 */
public class ThreadContextStore implements IThreadContextStore, 
                                            WeakReferenceMonitor.IDeletedNotificationTarget,
                                            IMemoryModule{

	/*
     *
     * ThreadContextStore is the implementation of the IThreadContextStore
     * interface. The ThreadContextStore provides the container that is used to
     * store an implementation of IPerThreadContext on a per thread basis. This
     * ensures that any thread will execute against a distinct instance of
     * IPerThreadContext -- even when that thread switches over to executing
     * on behalf of a new transaction instance.
     * 
     */


    /**
     * Property used to tell CAM Toolkit to synchronize access to ThreadContextStore
     * 
     * The default is false.
     */
    private static final String SYNCHRONIZE_THREAD_ACCESS_PROP_NAME = "am.camtoolkit.gpe.synchronizethreadcontext";
    
    
    /**
     * Property used to tell ThreadContextStore if Stack Integrity should be checked
     */
    private static final String VALIDATE_STACK_INTEGRITY_PROP_NAME = "am.camtoolkit.gpe.validate.stack.integrity";

    /**
     * When true, push reads reconfigureInProcessCount under the shared side of lock, which the two
     * reconfiguration methods hold exclusively; when false it reads the volatile counter without
     * locking. Set once in the static initializer from a JVM system property.
     */
    static boolean synchronizeAccess = false;

    /**
     * Three integrity levels: FALSE skips the callback-id search in flushRequestsOnStackTo unless
     * forced, TRUE performs it, and MAX also records the call stack at every push and logs extra
     * diagnostics when levels are flushed.
     */
    private static final byte VALIDATE_STACK_INTEGRITY_FALSE = 0;
    private static final byte VALIDATE_STACK_INTEGRITY_TRUE = 1;
    private static final byte VALIDATE_STACK_INTEGRITY_MAX = 2;
    /**
     * Global setting. Each ThreadContext copies it into validateStackIntegrityForThread when it is
     * created and whenever a push starts from an empty stack, so a change made through
     * setStackIntegrityCheck reaches a thread only at its next push onto an empty stack.
     */
    static byte validateStackIntegrity = VALIDATE_STACK_INTEGRITY_FALSE; 

    // Debugging support
    static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(ThreadContextStore.TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
        // Called once the logger is ready; caches whether DEBUG_MAX tracing is on, so hot paths
        // test a plain boolean instead of asking the logger each time.
        public void notifyTraceLoggerInitialized(ITraceLogger tl) {
            // Written under the class monitor; every reader elsewhere reads the field without it.
            synchronized(ThreadContextStore.class)
            {
                traceEnabled = tl.isLogging(LogLevel.DEBUG_MAX);
            }

        }});
    
    static{
    	// Waits for the logger to finish initializing, bounded by the given value, so the callback
    	// above can set traceEnabled before any context is created.
    	traceLogger.waitForLogToInitialize(100);
    	BcmBootstrap.registerProductClass(ThreadContextStore.class);
    	
    	// Determine if thread context access must be synchronized with reconfiguration notifications
    	synchronizeAccess = Boolean.getBoolean(SYNCHRONIZE_THREAD_ACCESS_PROP_NAME);
    	
    	// Determine if we are checking the Transaction Stack
    	String sValidateStackIntegrity = System.getProperty(VALIDATE_STACK_INTEGRITY_PROP_NAME);
    	// Only "true" or "max", compared case-insensitively, raise the level; an absent property
    	// or any other value leaves checking off.
    	validateStackIntegrity = VALIDATE_STACK_INTEGRITY_FALSE;
    	if ( sValidateStackIntegrity!=null ){
    		if (sValidateStackIntegrity.equalsIgnoreCase("true") ){
    			validateStackIntegrity = VALIDATE_STACK_INTEGRITY_TRUE; 
    		}else if (sValidateStackIntegrity.equalsIgnoreCase("max") ){
    			validateStackIntegrity = VALIDATE_STACK_INTEGRITY_MAX; 
    		}    		
    	}
    }

    /**
     * Declared without an initializer, so its place after the static block does not matter: a
     * value set by the logger callback during the static block is not overwritten when class
     * initialization reaches this declaration.
     */
    static boolean traceEnabled;
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft\n\n5697-J18\n\n(C) Copyright ExampleSoft 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleSoft.\n\n";
    public static final String ID = "@(#)15 1.36 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ThreadContextStore.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:49";    //$NON-NLS-1$
    public static final String MAINT = "@(#) 151044,155215,155425,159654,160441,162863,165942,165187,169178,169971,176411,176471,176585,179065,180800,180964,184117,185610,184556,188304,188613,190491,190669,191225,192557,190673,196765,197470,F201557,207021,207748,203350";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.ThreadContextStore"; //$NON-NLS-1$


    /**
     * Starting length of both the per-level and the static context arrays; each grows on demand in
     * its setter.
     */
    private static final short DEFAULT_CONTEXT_ARRAY_SIZE = 5;

    /**
     * Volatile so the unsynchronized null check in getInstance sees a fully constructed store once
     * getInstanceSync has published it.
     */
    private static volatile ThreadContextStore instance;


    /**
     * Holds each thread's ThreadContext. Lookups that find none return null; only the push
     * methods, getContextForCurrentThread and setStaticContextInfo create one.
     */
    private ThreadLocal threadContext;

    /**
     * Receives the transaction-corrupt notice from stackFlush and the transaction-OK notice from
     * the next successful push.
     */
    private IAspectManagerBoot aspectManagerBoot;

    /*
     * Inner Class impl for IThreadStackLevel
     *  
     * 
     */
    private static class StackLevelImpl implements IThreadStackLevel
    {

        private int stackLevel;
        private ThreadContextStackElement stackElement;
        private ThreadContext tc;
        
        /**
         * Captures the element at stackLevel once. The element object is shared with the live
         * stack, so later changes to that level, including clear on pop, show through this view.
         */
        StackLevelImpl (int stackLevel, ThreadContext tc)
        {
            this.stackLevel = stackLevel;
            this.tc = tc;
            stackElement = tc.contextData[stackLevel];            
        }
        
        public boolean isTranDefined ()
        {
            return (stackElement.currentTran != null);
        }

        public IArmTranWrapper getTranDef ()
        {
            return stackElement.currentTran;
        }

        public boolean isEdgeTransaction ()
        {
            // True when this level is where the thread's outermost transaction started; compared
            // against the context's current value, not a value captured at construction.
            return stackLevel == tc.stackLevelOfParentTransaction;
        }

        public int getStackLevel ()
        {
            return stackLevel;
        }

        public Object getContextInfo (int index)
        {
            return stackElement.getContextInfo(index);
        }

        public short getTurboTranId(){
        	return stackElement.turboTranId;
        }
        
        
    }
        
        

    /**
     * Inner class to support iteration of stack by external agents.
     */
    private static class ThreadStackIterator implements Iterator
    {
        private ThreadContext tc;
        /**
         * Next level to hand out; counts down from the top of the stack to 0.
         */
        int currentStackLevel;

        ThreadStackIterator (ThreadContext tc)
        {
            this.tc = tc;
            // Copies the level at creation, so pushes or pops made afterwards do not move where
            // iteration starts.
            currentStackLevel = tc.currentStackLevel;
        }

        public boolean hasNext ()
        {
            return currentStackLevel >= 0;
        }

        /**
         * Returns levels from top to bottom, each wrapped in a new StackLevelImpl; once level 0
         * has been returned it yields null rather than throwing.
         */
        public Object next ()
        {
            Object returnObject = null;

            if (currentStackLevel >= 0)
            {
                returnObject = new StackLevelImpl(currentStackLevel--, tc);
            }

            return returnObject;
        }

        public void remove () throws UnsupportedOperationException
        {
            throw new UnsupportedOperationException();
        }

    }

    /*
     * One level of the per-thread context stack.
     */
    private static class ThreadContextStackElement
    {

        /**
         * Indexed values for this level. setContextInfo allocates the array lazily, and clear
         * empties it but keeps it for the next push to this level.
         */
        Object[] contextData;
        IArmTranWrapper currentTran;
        Throwable exception;
        boolean success;
        /**
         * Bits of the consumers interested in currentTran; isThisMyTransaction tests the top
         * level's bits against a caller's mask.
         */
        int interestedConsumerBitString;
        /**
         * Nonzero while a turbo transaction occupies this level; getLowestTransactionId and
         * locateTransactionId search on it.
         */
        short turboTranId;
        /**
         * Called back with turboTransactionFailed when stackFlush or flushTo discards this level.
         */
        ITurboTransactionGenerator tranGenerator;
        long turboTransactionStartTime;
        int consumerMask;
        short callbackId;    // Used for diagnostic data useful for stack flush problems
        String stackContents;  // Used for diagnostic data useful for stack flush problems
        
        ThreadContextStackElement ()
        {
        }

        /**
         * Grows the array on a miss. For index 7 on the initial 5-slot array, the store throws, a
         * 14-slot array is allocated with the old 5 values copied in, and the retry succeeds.
         * Because the new length is index*2, one expansion is enough for any index of 1 or more,
         * and index 0 always fits the initial array.
         */
        void setContextInfo (int index, Object value)
        {
            String METHOD = "setContextInfo(int index, Object value)"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD, new Integer(index),value);
            
            if (contextData == null)
            {
                contextData = new Object[DEFAULT_CONTEXT_ARRAY_SIZE];
            }

            // Run the loop to allow the setting of new context info that exceeds
            // the current size of the contextData array -- the array is expanded
            // at most once so no expensive looping will occur.
            while (true)
            {
                try
                {
                    contextData[index] = value;
                    break;
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    Object[] newContextData = new Object[index*2];
                    System.arraycopy(contextData,0,newContextData,0,contextData.length);
                    contextData = newContextData;
                }
            }

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);
            
        }

        /**
         * Reads past the end of the array, or before anything was stored, give null rather than an
         * exception.
         */
        Object getContextInfo (int index)
        {

            String METHOD = "getContextInfo(int index)"; 
            
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD, new Integer(index));
            
            Object returnObject = null;

            if (contextData != null)
            {
                try
                {
                    returnObject = contextData[index];
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    returnObject = null;
                }
            }

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD, returnObject);
            
            return returnObject;
        }

        /**
         * Resets the level for reuse: the transaction is handed back through returnTran, and the
         * context array is emptied rather than dropped, so a later push to this level reuses it
         * without allocating.
         */
        void clear ()
        {
            if (currentTran != null)
            {
                currentTran.returnTran();
                currentTran = null;
            }
            if (contextData != null)
            {
                Arrays.fill(contextData, null);
            }
            tranGenerator = null;
            stackContents = null;
            exception = null;
            interestedConsumerBitString = 0;
            callbackId = 0;
            turboTranId = 0;
            turboTransactionStartTime = 0;

        }
        
        /**
         * Counts objects reachable from this element through MemoryCounter with the class-wide
         * filter. The walk is cut to depth 2 when the singleton's collection level is below 2, and
         * is depth 5 otherwise.
         */
        int getNumberOfObjects()
        {
            int iReturn = 0;
            // Only look so deep into the Stack depending on configured memory monitoring level
            int maxDepth = 5;
            if (instance.memoryMonitoringLevel < 2)
            {
                // Were not collecting at deepest level need to reduce maxDepth so we don't look past
                // top of stack
                maxDepth = 2;
            }
            iReturn = MemoryCounter.countObjectsFrom(this, objectFilter, maxDepth);
            
            return iReturn;
        }
        
        /**
         * Same walk as getNumberOfObjects but sums bytes; the filter keeps tranGenerator and
         * exception out of both totals.
         */
        int getSize()
        {
            int iReturn = 0;
            // Only look so deep into the Stack depending on configured memory monitoring level
            int maxDepth = 5;
            if (instance.memoryMonitoringLevel < 2)
            {
                // Were not collecting at deepest level need to reduce maxDepth so we don't look past
                // top of stack
                maxDepth = 2;
            }
            iReturn = MemoryCounter.countBytesFrom(this, objectFilter, maxDepth);
            
            return iReturn;
        }
        
        
        
        /**
         * toString() redefined for diagnostics
         */
        public String toString(){
        	// Leaves out contextData and stackContents to keep one log line per level short;
        	// flushTo logs stackContents separately.
        	StringBuffer sb = new StringBuffer("TheadContextStackElement: ");
        	if (currentTran!=null)
        		sb.append("  currentTran=").append(currentTran.toString());
        	sb.append("  success=").append(Boolean.toString(success));
        	sb.append("  interestedConsumerBitString=").append(Integer.toString(interestedConsumerBitString));
        	sb.append("  turboTranId=").append(Short.toString(turboTranId));
        	sb.append("  turboTransactionStartTime=").append(Long.toString(turboTransactionStartTime));
        	sb.append("  consumerMask=").append(Integer.toString(consumerMask));
        	sb.append("  callbackId=").append(Short.toString(callbackId));
        	
        	
        	return sb.toString();
        }
    }
    
    
    /** 
     * Per-thread implementation of IPerThreadContext. Instrumented code uses push()
     * and pop() to create and dispose of a stack level per instrumentation point, so
     * that nested sub-transactions can use thread data and then return the context
     * to the state it had before they started.
     */
    private class ThreadContext implements IPerThreadContext
    {

        /**
         * Index of the top level; -1 means empty. push increments it before touching the array,
         * and pop and the flush paths decrement it.
         */
        int currentStackLevel;
        /**
         * Level of the outermost transaction of either kind, or -1. The first startTransaction or
         * startTurboTransaction sets it, and it is cleared when that level is popped or the stack
         * is flushed.
         */
        int stackLevelOfParentTransaction;
        /**
         * Stack of levels. Slots above currentStackLevel may still hold cleared elements for reuse
         * until clearUnusedStackElements nulls them. The array doubles when a push passes its end.
         */
        ThreadContextStackElement[] contextData;
        /**
         * Cached result of getLowestTransactionId; -1 forces a rescan. It starts at 0, so before
         * any transaction starts the method returns 0 without scanning.
         */
        private short lowestTranId;
        /**
         * Objects remembered during the current outermost transaction. Weak keys let them be
         * collected, and the whole map is dropped when that transaction's level is popped or the
         * stack is flushed.
         */
        private WeakHashMap rememberedObjectCache;
        
        /* Initial depth of the per-thread context stack.
         */
        private static final int INITIAL_CONTEXT_STACK_SIZE = 10;
        
        /**
         * Set by other threads through startReconfiguration and reduceMemoryUsed, hence volatile.
         * testForStackFlush at the start of push and pop, and in getContextForCurrentThread, acts
         * on it for this thread.
         */
        volatile boolean stackFlushRequired;
        /**
         * Set by reduceMemoryUsed; checked after push, pop and stackFlush, which then drop the
         * spare elements above the top.
         */
        volatile boolean stackClearRequired;
        /**
         * Makes listeners hear of corruption once per run of flushes; the next successful push
         * tells them the transaction is OK and resets this flag.
         */
        boolean stackCorruptNotificationSent;
        /**
         * Guards stackFlush against re-entry through the listener and generator callbacks it
         * makes; a nested call does nothing.
         */
        private boolean stackFlushInProgress;
        /**
         * Weak so the thread reference kept for toString does not keep a finished thread
         * reachable.
         */
        private WeakReference refToThread;
        /**
         * Per-thread values kept apart from the stack; push, pop and stackFlush never touch them.
         */
        private Object[] staticContext;
        /**
         * This thread's copy of validateStackIntegrity; push refreshes it when the stack was
         * empty.
         */
        private byte validateStackIntegrityForThread;
        
        

        
        ThreadContext ()
        {
        	String METHOD = "ThreadContext()"; 
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD);

            stackLevelOfParentTransaction = -1;
            currentStackLevel = -1; 
            // Room for ten levels before the first doubling.
            contextData = new ThreadContextStackElement[INITIAL_CONTEXT_STACK_SIZE];
            /* Save a reference of this thread to be used in threadcontext diagnostics. Use weak reference to assure that we do not
             * artificially keep the thread alive from this class's perspective
             */
            refToThread = new WeakReference( Thread.currentThread());
            // check how we will validate stack's integrity
        	validateStackIntegrityForThread = validateStackIntegrity;
            
            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

        }
        
        /**
         * toString() method redefined to provide diagnostic data
         */
        public String toString(){
        	// Lists the thread, if still reachable, and then every level from 0 to the top using
        	// each element's toString.
        	StringBuffer sb = new StringBuffer(super.toString());
        	// ThreadContext should have a reference to the thread we are associated with
        	Thread theThread = null;
        	if (refToThread!=null){
        		theThread = (Thread) refToThread.get();
        	}
        	if (theThread!=null){
        		sb.append ("  Thread = ")
        			.append(theThread.toString());
        	}
        	// Now add the ThreadContextStackElement objects in to the String
        	for (int i=0; i<=currentStackLevel; i++){
        		String stackElement = contextData[i].toString();
        		sb.append("\n  contextData[")
        			.append(Integer.toString(i))
        			.append("] = ")
        			.append(stackElement);
        	}
        	
        	
        	return sb.toString();
        }
        
        /**
         * push method to be called when a tran/consumer is entered
         */
        public int push ()
        {
        	// Uses callback id 0, which flushRequestsOnStackTo treats as "flush everything" rather
        	// than as an id to search for.
        	return push((short)0);
        }
        
        /**
         * Pushes a new stack level tagged with the given callback id.
         */
        public int push ( short callbackId)
        {
            // Returns the new top level, or -1 when the push was refused because a reconfiguration
            // is running, or when the low-memory check flushed the stack instead of allocating. A
            // refused push leaves the stack empty, because the flush below runs first.
            String METHOD = "push(short callbackId)"; 
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD, new Short(callbackId));

            int iReturnValue = -1; // Assume failure
            
            // There is a possibility that our Per thread stack may be corrupt due to reconfiguration event or Run time state change. In this case,
            // we will prevent an update.
            boolean safeToPush = true;
            // Reads the reconfiguration counter under the shared lock when configured to. Failing
            // to get the lock is treated like a running reconfiguration, which refuses the push.
            if (synchronizeAccess)
            {
                try
                {
                    
                    lock.obtainShared();
                    try
                    {
                        safeToPush = reconfigureInProcessCount == 0;
                    }
                    finally
                    {
                        lock.release();
                    }
                }
                catch (Throwable t)
                {
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                    safeToPush = false;
                }
            }
            else
                // Unsynchronized read of the reconfiguration counter
                safeToPush = reconfigureInProcessCount == 0;
            
            // A refused push schedules a flush, so levels pushed before the reconfiguration are
            // discarded.
            if (!safeToPush)
                // Schedule a stack flush
                stackFlushRequired = true;

            // No matter if a reconfigure is in process, flush the stack
            testForStackFlush();
            
            // The stack may just have been emptied by the flush above; the increment below then
            // starts it at level 0.
            if (safeToPush)
            {
                // The first successful push after a flush reports recovery to the listeners.
                if (stackCorruptNotificationSent)
                {
                    aspectManagerBoot.notifyListenersTransactionOK();
                    stackCorruptNotificationSent = false;
                }
                // Post-increment: the test sees the old level, so an empty stack (-1) becomes
                // level 0 and the per-thread integrity setting is refreshed from the global one.
                if (currentStackLevel++ == -1){
                	validateStackIntegrityForThread = validateStackIntegrity; // it is first time we return to the top of the stack, save integrity validation
                }
                try
                {
                    // The level grows by one per push, so it can reach the array length but never
                    // pass it, and one doubling is enough.
                    if (currentStackLevel >= contextData.length)
                    {
                        // Expand the currentContextInfo arrays
                        expandContextInfo();
                    }
                    // An element left in the slot by an earlier pop is reused; only an empty slot
                    // needs an allocation.
                    if (contextData[currentStackLevel] == null)
                    {
                        // Before we make a push that could cause us to exhaust the heap, test with
                        // memory monitor to determine if we are at a configured low memory notification
                        // threshold. If a low memory event has occurred, flush the stack -- otherwise
                        // allocate the new stack element.
                        if (memoryMonitor != null 
                                && memoryMonitoringActive 
                                && ! memoryMonitor.okToSave(3, 70L, ThreadContextStore.this))
                        {
                            // Low memory: instead of allocating, the whole stack is flushed. That
                            // leaves currentStackLevel at -1, so this push returns -1.
                            stackFlushRequired = true;
                            stackFlush();
                        }
                        else
                        {
                            // Possible that we could be pushed over an OOME here.
                            try
                            {
                                contextData[currentStackLevel] = new ThreadContextStackElement();
                            }
                            catch (OutOfMemoryError oome)
                            {
                                // On allocation failure, the monitor is told, the stack is flushed
                                // and the error is rethrown to the caller.
                                if (memoryMonitor != null)
                                    memoryMonitor.notifyMemoryShortage();
                                // Schedule a forced stack flush on the next push
                                stackFlushRequired = true;
                                // Offer the opportunity to flush the stack immediately.
                                stackFlush();
                                // Propagate OOME to the caller.
                                throw oome;
                            }
                        }
                    }
                    // Only set callbackId if an element is present at the current level.
                    if (contextData[currentStackLevel] != null)
                    {
                        // The callback id tags the level so flushRequestsOnStackTo and
                        // getCallbackId can find it later.
                        contextData[currentStackLevel].callbackId = callbackId;
                        // Save off a stack snapshot if user wants to validate integrity at Max 
                        if (validateStackIntegrityForThread == VALIDATE_STACK_INTEGRITY_MAX){ 
                        	// In MAX mode the pushing call stack is kept as text, so flushTo can
                        	// show where a level whose pop was missed came from.
                        	contextData[currentStackLevel].stackContents =  traceLogger.getStackTrace(1000,4);
                        }
                    }
                }
                catch (OutOfMemoryError oome)
                {
                    // OutOfMemoryError propagates. Any other failure is reported, and the push
                    // still counts and returns the incremented level.
                    throw oome;
                }
                catch (Throwable t)
                {
                    BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                
                iReturnValue = currentStackLevel;
                
                // Trims spare elements right after the push, so a pending memory reduction takes
                // effect at the next stack change.
                if (stackClearRequired)
                    clearUnusedStackElements();
                
            }
            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD, iReturnValue);

            return iReturnValue;
        }

        /**
         * Stops the top level's wrapper with status 0, or 2 when success is false, then clears the
         * level and moves the top down one; returns the new top. A pending flush runs first; after
         * it the stack is empty, this pop removes nothing, and it returns -1.
         */
        public int pop (boolean success)
        {
            String METHOD = "pop()"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD, new Boolean(success));

            // First step -- test to see if stack needs flush
            testForStackFlush();

            if (currentStackLevel >= 0)
            {
                try
                {
                    // Guards against a top slot with no element; then only the counter moves.
                    if (currentStackLevel < contextData.length && contextData[currentStackLevel] != null)
                    {
                        if (contextData[currentStackLevel].currentTran != null)
                        {
                            int armStatus = 0;
                            if (!success)
                                armStatus = 2;
                            contextData[currentStackLevel].currentTran
                                .stop (armStatus);
                            // Reset the lowestTranId so that the next call to
                            // getLowestTranId will (potentially) calculate the
                            // correct value on the next call.
                            lowestTranId = -1;
                        }
                        else if (contextData[currentStackLevel].turboTranId > 0)
                        {
                            // For Turbo Transactions, we also need to consider
                            // that we have popped the transaction Stack -- ensure
                            // the lowestTranId is reset.
                            lowestTranId = -1;
                        }

                        // Did we pop the transaction root?
                        if (stackLevelOfParentTransaction == currentStackLevel)
                        {
                            stackLevelOfParentTransaction = -1;
                            rememberedObjectCache = null;
                        }

                        // Must follow the stop above, because clear hands the wrapper back and
                        // nulls currentTran.
                        contextData[currentStackLevel].clear();
                    }
                }
                catch (Throwable t)
                {
                    BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                // Decremented even when handling the level threw, so a failing level cannot stay
                // stuck on top.
                currentStackLevel--;
                
                if (stackClearRequired)
                    clearUnusedStackElements();
            }

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD, currentStackLevel);
            return currentStackLevel;
        }

        /**
         * Returns the id of the transaction nearest the top, with a turbo id taking precedence
         * over a wrapper on the same level, and caches it until a pop or flush resets the cache to
         * -1. Example: a wrapper with id 12 at level 1 and turbo id 40 at level 3 give 40; after
         * level 3 is popped, the rescan gives 12. Returns 0 when none is found.
         */
        public short getLowestTransactionId ()
        {
            if (lowestTranId == -1)
            {
                try
                {
                    // Initialize the tranId to 0 --- makes code
                    // easier to read for the case where we haven't
                    // found an entry.
                    lowestTranId = 0;
                    for (int i = currentStackLevel; i >= 0; i--)
                    {
                        ThreadContextStackElement nextStackElement = contextData[i];
                        if (nextStackElement.turboTranId > 0)
                        {
                            lowestTranId = nextStackElement.turboTranId;
                            break;
                        }
                        else if (nextStackElement.currentTran != null)
                        {
                            lowestTranId = nextStackElement.currentTran
                                .getTranId();
                            break;
                        }
                    }

                }
                catch (Throwable t)
                {
                    final String METHOD = "getLowestTransactionId()"; 
                    BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                    // In the event of an exception, ensure that 0 is returned --
                    // makes life easier in error cases.
                    return 0;
                }
            }
            return lowestTranId;
        }
        


        public boolean startTurboTransaction (short tranId, ITurboTransactionGenerator tranGenerator)
        {
            // Delegates with an empty consumer mask.
            return startTurboTransaction(tranId, tranGenerator, 0);
        }

        
        /**
         * Records a turbo transaction on the top level, and fails only when the stack is empty.
         * The level becomes the outermost transaction if none is set, and its id is cached
         * directly, since nothing sits above the top level.
         */
        public boolean startTurboTransaction (
                                              short tranId,
                                              ITurboTransactionGenerator tranGenerator,
                                              int consumerMask)
        {
            String METHOD = "startTurboTransaction(short tranId, interestedConsumerBitString)"; 
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD, new Object[]{new Short(tranId),tranGenerator,new Integer(consumerMask)});

            boolean bSuccess = true;
            if (currentStackLevel >= 0)
            {
                try
                {
                    ThreadContextStackElement tcse = contextData[currentStackLevel];

                    tcse.turboTranId = tranId;
                    tcse.tranGenerator = tranGenerator;
                    tcse.consumerMask = consumerMask;
                    if (stackLevelOfParentTransaction < 0){
                        stackLevelOfParentTransaction = currentStackLevel;
                    }
                    lowestTranId = tranId;
                }
                catch (Throwable t)
                {
                    BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }

            }
            else
                bSuccess = false;

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD, bSuccess);

            return bSuccess;

        }
        
        

        /**
         * Attaches the wrapper to the top level and starts it. With no outer transaction, this
         * level becomes the outermost one and starts unparented; under a turbo outer transaction
         * it also starts unparented; under a wrapper outer transaction it starts with that
         * wrapper's correlator, after blocking the listed consumers. Does nothing on an empty
         * stack.
         */
        public void startTransaction (IArmTranWrapper transaction, int[] blockedConsumers, int interestedConsumerBitString)
        {
            String METHOD = "startTransaction(IArmTranWrapper transaction, int[] blockedConsumers, int interestedConsumerBitString)"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD, new Object[]{transaction,blockedConsumers,new Integer(interestedConsumerBitString)});

            if (currentStackLevel >= 0)
            {
                try
                {
                    ThreadContextStackElement currentStackElement = contextData[currentStackLevel];
                    currentStackElement.currentTran = transaction;
                    currentStackElement.interestedConsumerBitString =  interestedConsumerBitString;
                    
                    if (stackLevelOfParentTransaction >= 0){
                        if (contextData[stackLevelOfParentTransaction].turboTranId > 0){
                            currentStackElement.currentTran.start();
                        } else {
                            Object parentCorrelator = contextData[stackLevelOfParentTransaction].currentTran.getCorrelator();
                            if (blockedConsumers !=null && blockedConsumers.length>0){
                                currentStackElement.currentTran.blockForListeners(blockedConsumers);
                            }
                            currentStackElement.currentTran.start (parentCorrelator);
                        }
                    } else {
                        stackLevelOfParentTransaction = currentStackLevel;   
                        currentStackElement.currentTran.start ();
                    }
                    
                    // The new transaction is on the top level, so it is the nearest one and is
                    // cached without a scan.
                    lowestTranId = transaction.getTranId();
                }
                catch (Throwable t)
                {
                    BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }

            }

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

        }
        
            
        /**
         * Asks the boot aspect manager for a wrapper by family, name and context values, then
         * starts it as above. On an empty stack no wrapper is requested.
         */
        public void startTransaction (String family, 
                                      String tran, 
                                      String[] contextValues, 
                                      int[] blockedConsumers, 
                                      int interestedConsumerBitString)
        {
            String METHOD = "startTransaction(String family, String tran, String[] contextValues, int[] blockedConsumers, int interestedConsumerBitString)"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD,
                                   new Object[]{family,tran,contextValues,blockedConsumers});
            
            if (currentStackLevel >= 0)
            {
                try
                {
                    
                    IArmTranWrapper tranWrapper = AspectManagerBoot.getInstance().getTransaction(family,tran,contextValues);
                    startTransaction(tranWrapper,blockedConsumers, interestedConsumerBitString);
                    
                }
                catch (Throwable t)
                {
                    BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }

            }

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

        }

        /**
         * The value belongs to the top level and is lost when that level is popped, because clear
         * empties the array; on an empty stack it is dropped.
         */
        public void setContextInfo (int index, Object value)
        {
            if (currentStackLevel >= 0){
                contextData[currentStackLevel].setContextInfo (index, value);
            }
        }

        public Object getContextInfo (int index)
        {
            Object returnObject = null;
            if ((currentStackLevel >= 0) && (currentStackLevel < contextData.length) && (contextData[currentStackLevel] != null)){
                returnObject = contextData[currentStackLevel].getContextInfo (index);                
            }
            return returnObject;
        }
        
        /**
         * Reads a level below the top: with the top at 3, relativeStackPosition 1 reads level 2
         * and 0 reads the top itself. Positions outside the array, or slots with no element, give
         * null.
         */
        public Object getHigherContextInfo (int relativeStackPosition, int index)
        {
            Object returnObject = null;
            int stackPosition = currentStackLevel - relativeStackPosition;
            if ((stackPosition >= 0) && (stackPosition < contextData.length) && (contextData[stackPosition] != null))
                returnObject = contextData[stackPosition].getContextInfo (index);
            return returnObject;
        }
        

        Throwable getException ()
        {
            if (currentStackLevel >= 0){
                return contextData[currentStackLevel].exception;
            }
            return null;
        }

        /**
         * Stored per level, so clear discards it when the level is popped.
         */
        public void setException (Throwable exception)
        {
            if (currentStackLevel >= 0){
                contextData[currentStackLevel].exception = exception;
            }
        }

        /**
         * Doubles the stack, 10 to 20 to 40 levels and so on, copying the existing elements.
         */
        private void expandContextInfo ()
        {
            String METHOD = "expandContextInfo()"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD);

            ThreadContextStackElement[] newContextData = new ThreadContextStackElement[contextData.length * 2];
            System.arraycopy(contextData,0,newContextData,0,contextData.length);
            contextData = newContextData;

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);
        }

        public int getStackLevel(){
            return currentStackLevel;
        }
        

        public int getTopTransactionStackLevel ()
        {
            return stackLevelOfParentTransaction;
        }

        /**
         * Tests the top level's interested-consumer bits against the caller's mask: bits 0b0110
         * with mask 0b0010 give 2, so the result is true. Returns false on an empty stack.
         */
        boolean isThisMyTransaction (int interestedConsumer)
        {
            boolean bReturn = false;
            if (currentStackLevel >= 0)
            {
                bReturn = (contextData[currentStackLevel].interestedConsumerBitString & interestedConsumer) > 0
                    ? true
                    : false;
            }
            return bReturn;
        }

        /**
         * Returns the wrapper at the outermost transaction level. Returns null when no transaction
         * is started or that level holds only a turbo transaction.
         */
        IArmTranWrapper getEdgeTransaction ()
        {
            IArmTranWrapper transaction = null;
            if (stackLevelOfParentTransaction >= 0)
                transaction = contextData[stackLevelOfParentTransaction].currentTran;
            return transaction;
        }
        
        /**
         * Scans from the top down to the outermost transaction level and returns the first wrapper
         * found, skipping turbo-only levels; returns null when there is none.
         */
        public IArmTranWrapper getLowestTransaction ()
        {   
            IArmTranWrapper transaction = null;
            if (stackLevelOfParentTransaction >= 0)
            {   
                for (int i = currentStackLevel; i >= stackLevelOfParentTransaction; i--)
                {   
                    transaction = contextData[i].currentTran;
                    if (transaction != null)
                        return transaction;
                }
            }
            return transaction;
        }
        /**
         * Adds only while an outermost transaction exists, so remembered objects are scoped to it;
         * outside one the call is ignored. The map is used as a weak set with null values.
         */
        void addToRememberedObjectCache (IRememberedObject ro)
        {
            String METHOD = "addToRememberedObjectCache(IRememberedObject ro)"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD,ro);

            if (stackLevelOfParentTransaction != -1)
            {
                if (rememberedObjectCache == null)
                    rememberedObjectCache = new WeakHashMap();
                rememberedObjectCache.put(ro, null);
            }

            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

        }

        /**
         * Returns the map's live key set, or null when nothing has been remembered since the last
         * outermost transaction ended.
         */
        public Collection getRememberedObjectCache()
        {
            Collection caches = null;
            if (rememberedObjectCache != null)
                caches = rememberedObjectCache.keySet();
            return caches;
        }
        
        public short getTurboTransactionId()
        {
            short iReturnValue = 0;
            if (currentStackLevel >= 0 && 
                currentStackLevel < contextData.length && 
                contextData[currentStackLevel] != null)
            {
                iReturnValue = contextData[currentStackLevel].turboTranId;
            }
            return iReturnValue;
        }

        /**
         * The mask recorded by startTurboTransaction on the top level; 0 on an empty stack.
         */
        public int getTurboConsumerMask()
        {
            int iReturnValue = 0;
            if (currentStackLevel >= 0 && 
                currentStackLevel < contextData.length && 
                contextData[currentStackLevel] != null)
            {
                iReturnValue = contextData[currentStackLevel].consumerMask;
            }
            return iReturnValue;
        }
        

        /**
         * Discards every level. Wrappers are stopped with status 2, the status pop uses for
         * failure, and turbo levels report turboTransactionFailed to their generator; each level
         * is then cleared and the transaction bookkeeping reset. Listeners are notified of
         * corruption only when the stack held something. stackFlushRequired is cleared even when
         * the stack was already empty.
         */
        void stackFlush()
        {
            String METHOD = "stackFlush()"; 
            
            if (traceEnabled)
                traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD);

            if (!stackFlushInProgress)
            {
                stackFlushInProgress = true;

                if (currentStackLevel >= 0)
                {
                    if (!stackCorruptNotificationSent)
                    {
                        aspectManagerBoot.notifyListenersTransactionCorrupt();
                        stackCorruptNotificationSent = true;
                    }

                    while (currentStackLevel >= 0)
                    {   
                        ThreadContextStackElement tcse = contextData[currentStackLevel];
                        if (tcse != null)
                        {
                            if (tcse.currentTran != null)
                                tcse.currentTran.stop (2);
                            else if (tcse.turboTranId > 0 && tcse.tranGenerator != null)
                                tcse.tranGenerator.turboTransactionFailed(tcse.turboTranId, this);
                            tcse.clear();
                        }
						currentStackLevel--;
    
					} 
													

                }

                // Resets the cached lowest id to -1 so the next lookup rescans.
                lowestTranId = -1;
                stackLevelOfParentTransaction = -1;
                rememberedObjectCache = null;
                stackFlushInProgress = false;
                stackFlushRequired = false;
                
                if (stackClearRequired)
                    clearUnusedStackElements();
                
                if (traceEnabled)
                    traceLogger.log (LogLevel.DEBUG_MAX, this, METHOD,"Stack flush completed for ThreadContext "+toString());
            }


            if (traceEnabled)
                traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

        }

        /**
         * A cheap check run at the start of push and pop and in getContextForCurrentThread, so a
         * flush flagged by another thread is carried out by this one.
         */
        void testForStackFlush() {
            if (stackFlushRequired)
                stackFlush();
        }
        

        /**
         * Timestamps the top level in milliseconds since the epoch; getTurboTransactionStartTime
         * reads it back, and returns 0 on an empty stack.
         */
        public void saveTurboTransactionStartTime()
        {
            String METHOD = "saveTurboTransactionStartTime()";
            
            if (traceEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
             
            if (currentStackLevel >= 0 && 
                currentStackLevel < contextData.length && 
                contextData[currentStackLevel] != null)
            {
                contextData[currentStackLevel].turboTransactionStartTime = System.currentTimeMillis();
            }
            
            if (traceEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);

        }

        public long getTurboTransactionStartTime()
        {
            if (currentStackLevel >= 0 && 
                currentStackLevel < contextData.length && 
                contextData[currentStackLevel] != null)
            {
                return contextData[currentStackLevel].turboTransactionStartTime;
            }
            return 0l;
        }
        
        
        /**
         * One array per thread, independent of stack levels, so values persist across pushes, pops
         * and flushes. Reads outside the array give null.
         */
        public Object getStaticContextInfo(int index)
        {
            String METHOD = "getStaticContextInfo(int index)"; 
            
            if (traceEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(index));
            
            Object returnObject = null;

            if (staticContext != null)
            {
                try
                {
                    returnObject = staticContext[index];
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    returnObject = null;
                }
            }

            if (traceEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
            
            return returnObject;
        }

        /**
         * Grows like the per-level setter: index 6 on the 5-slot array reallocates it to 12 slots.
         */
        public void setStaticContextInfo(int index, Object value)
        {
            String METHOD = "setStaticContextInfo(int index, Object value)"; 
            
            if (traceEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(index),value);
            
            if (staticContext == null)
            {
                staticContext = new Object[DEFAULT_CONTEXT_ARRAY_SIZE];
            }

            // Run the loop to allow the setting of new context info that exceeds
            // the current size of the staticContext array -- the array is expanded
            // at most once so no expensive looping will occur.
            while (true)
            {
                try
                {
                    staticContext[index] = value;
                    break;
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    Object[] newContextData = new Object[index*2];
                    System.arraycopy(staticContext,0,newContextData,0,staticContext.length);
                    staticContext = newContextData;
                }
            }

            if (traceEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
            
        }
        
        
        /**
         * Severity selects which slots count: 0 counts every element, 1 counts the top level and
         * the spare elements above it, and 3 counts the levels below the top; other severities
         * give 0. Example with the top at 2 and elements in slots 0 to 4: severity 1 counts slots
         * 2, 3 and 4, and severity 3 counts slots 0 and 1.
         */
        int getNumberOfObjects(int severity)
        {
        	// Only count objects for severity 0 (all), 1 or 3
            int iReturn = 0;
            
           if ((severity == 0 || severity == 1 || severity == 3) && contextData != null)
            {   
                for (int i = 0; i < contextData.length; i++)
                {   
                	ThreadContextStackElement tcse = contextData[i];
                	
                	if (tcse != null && ((severity == 0) || 
                			             (severity == 1 && (i >= currentStackLevel)) || 
                			             (severity == 3 && ((i < currentStackLevel)))))
                    {    
                        iReturn += tcse.getNumberOfObjects();
                    }
                }
            }
            return iReturn;
            
        }
        

        /**
         * Byte total with the same slot selection as getNumberOfObjects(int).
         */
        long getSize(int severity)
        {
        	// Only count bytes for severity 0 (all), 1 or 3
            long lReturn = 0;
           if ((severity == 0 || severity == 1 || severity == 3) && contextData != null)
            {   
                for (int i = 0; i < contextData.length; i++)
                {   
                    ThreadContextStackElement tcse = contextData[i];
                    
                    if (tcse != null && ((severity == 0) || 
                                         (severity == 1 && (i >= currentStackLevel)) || 
                                         (severity == 3 && ((i < currentStackLevel)))))


                    {    
                        lReturn += tcse.getSize();
                    }
                }
            }
            return lReturn;
            
        }
        
        /**
         * Nulls every slot above the top so those elements can be collected. It re-checks the flag
         * itself, so a call with the flag clear does nothing.
         */
        private void clearUnusedStackElements()
        {
            if (stackClearRequired)
            {   
                // Clear all contextData elements that are beyond the current
                // stack level.
                for (int i = currentStackLevel+1; i < contextData.length; i++)
                {   
                    contextData[i] = null;
                }
                stackClearRequired = false;
            }
        }
        
        /**
         * Default behaviour: warn when the id is missing, and honour the integrity setting.
         */
        public boolean flushRequestsOnStackTo(short callbackId)
        {
            return flushRequestsOnStackTo(callbackId,true,false);
        }
        
        
        /**
         * Pops every stack level above the one pushed with the given callback id.
         * A callback id of 0 empties the whole stack.
         */
        public boolean flushRequestsOnStackTo(short callbackId, boolean warnIfNotFound, boolean forceCheck)
        {
            // Searches from the top for the nearest level tagged with callbackId and pops every
            // level above it; that level itself stays. Example: with levels 0 to 4 and the id
            // found at level 2, levels 4 and 3 are popped as failures. With checking off and
            // forceCheck false, returns true without looking. When the id is not found nothing is
            // popped, false is returned, and warnIfNotFound picks WARN or DEBUG_MIN for the log.
            String METHOD = "flushRequestsOnStackTo(short callbackId)"; 
            if (traceEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[]{new Short(callbackId), new Boolean(warnIfNotFound), new Boolean(forceCheck)});
            boolean bReturn = false;

            if (validateStackIntegrityForThread==VALIDATE_STACK_INTEGRITY_FALSE && !forceCheck){
                // If stack integrity is turned off, simply return true without performing any tests.
                bReturn = true;
            } else {
            
            try
            {
                int stackLevelMatchingSearchId = currentStackLevel;

                if (callbackId != 0)
                {
                    for (int i = currentStackLevel; i >= 0; i--)
                    {
                        ThreadContextStackElement tcse = contextData[i];

                        if (tcse.callbackId == callbackId){
                            stackLevelMatchingSearchId = i;
                            bReturn = true;

                            break;
                        }
                    }
                }
                else
                {
                    // Get rid of everything on the stack -- points away below
                    // the bottom of the stack
                    stackLevelMatchingSearchId = -1;
                    bReturn = true;
                }

                if (!bReturn){
                	LogLevel ll = LogLevel.DEBUG_MIN;
                	if (warnIfNotFound) ll = LogLevel.WARN;
                	if (traceLogger.isLogging(ll)) {
                		traceLogger.log(ll, this, METHOD, "Unable to locate ThreadContextStackElement for callbackId "+Short.toString(callbackId)+" in thread "+toString());
                		if (validateStackIntegrityForThread==VALIDATE_STACK_INTEGRITY_MAX){
                			traceLogger.log(ll, this, METHOD, "Current stack contents:\n"+traceLogger.getStackTrace(1000,4));
                			traceLogger.log(ll, this, METHOD, "Current ThreadContext: "+toString());
                		}
                	}
                }else{
                    flushTo(stackLevelMatchingSearchId);
                }                
            }
            catch (Throwable t)
            {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            }
            if (traceEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
            return bReturn;
        }
        
        
        /**
         * Returns the callback id of the stack level relativeStackPosition below the current one, or -1.
         */
        public short getCallbackId(int relativeStackPosition)
        {
            short sReturn = -1;
            // relativeStackPosition 0 is the top and 1 the level below it; any position outside
            // the stack gives -1.
            int stackPosition = currentStackLevel - relativeStackPosition;
            if ((stackPosition >= 0) && (stackPosition < contextData.length) && (contextData[stackPosition] != null)){
                sReturn = contextData[stackPosition].callbackId;
            }
            return sReturn;
        }
        
        /**
         * Pops stack levels until the current level is at or below index.
         */
        private void flushTo(int index)
        {
            String METHOD = "flushTo(int index)"; 
            
            // An index of -1 empties the stack; an index at or above the top does nothing.
            if (currentStackLevel > index)
            {
                if (traceLogger.isLogging(LogLevel.WARN)){
                    traceLogger.log(LogLevel.WARN, this, METHOD,"Entries must be flushed from stack");
                    if (validateStackIntegrityForThread==VALIDATE_STACK_INTEGRITY_MAX){
                    	traceLogger.log(LogLevel.WARN, this, METHOD, "Current stack contents:\n"+traceLogger.getStackTrace(1000,4));
                    }
                    traceLogger.log(LogLevel.WARN, this, METHOD, "Current ThreadContext: "+toString());
                }
                // Each discarded level is logged, its turbo transaction is reported failed, and
                // pop(false) stops its wrapper as failed. pop begins with testForStackFlush, so a
                // pending flush can empty the stack mid-loop, and the loop condition then ends it.
                do{
                    ThreadContextStackElement tcse = contextData[currentStackLevel];
                    if (traceLogger.isLogging(LogLevel.WARN)) {
                        // Log the discarded element to help determine where pop was missed
                        StringBuffer sb = new StringBuffer("Popping ThreadContextStackElement ");
                        sb.append(tcse.toString())
                            .append(" off the ThreadContext stack for thread ")
                            .append(Thread.currentThread().getName())
                            .append(" at stack depth ")
                            .append(Integer.toString(currentStackLevel))
                            .append(" because of prior missing pop()");
                        traceLogger.log(LogLevel.WARN, this, METHOD, sb.toString());
                        // Add stack contents from when tran was started (helps determine where pop was missed) 
                        if (tcse.stackContents!=null)
                            traceLogger.log(LogLevel.WARN, this, METHOD, "Stack contents at time of push:\n"+tcse.stackContents);
                    }
                    // Reported here because pop stops wrappers but does not notify turbo
                    // generators.
                    if (tcse.turboTranId !=0 && tcse.tranGenerator!=null){
                        tcse.tranGenerator.turboTransactionFailed(tcse.turboTranId, this);
                    }
                    pop(false);
                } while (currentStackLevel > index);                
            }            
        }        
        
        /**
         * Returns true if a turbo transaction with the given id is on the stack.
         */
        public boolean locateTransactionId(short tranId)
        {

            // Scans from the top down; any failure is logged and yields false.
            String METHOD = "locateTransactionId()"; 
    	    boolean bReturn = false;
    	    try {
    	    	for (int i = currentStackLevel; i >= 0; i--)
    	    	{
    	            
    	            if(contextData[i].turboTranId == tranId){ 
    	            	bReturn = true; 
    	            	break;
    	            }
    	    	}
    	    } catch(Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
    	    }
    	    return bReturn;
        }
    }

        
    /**
     * Filters the MemoryCounter walk by field name. tranGenerator and exception are neither
     * counted nor followed; a field named contextData is counted but not followed, so the walk
     * stops at an element's own context array.
     */
    private static class StackElementMemoryCounterFilter implements MemoryCounter.IObjectFilter
    {
        StackElementMemoryCounterFilter ()
        {
            super();            
        }

        public boolean shouldObjectBeCounted (Object o, String fieldName, int depth)
        {
            boolean returnValue = true;
            if ((fieldName != null) && (fieldName.equals("tranGenerator") || fieldName.equals("exception")))
            {
                returnValue = false;
            }
            return returnValue;
        }

        public boolean shouldObjectBeTraversed (Object o, String fieldName, int depth)
        {
        	
            boolean returnValue = true;
            if ((fieldName != null) && (fieldName.equals("contextData") || fieldName.equals("tranGenerator") || fieldName.equals("exception")))
            {
                returnValue = false;
            }
            return returnValue;
        }
    }
            
    
    /**
     * Obtained from the bootstrap in the constructor. It is null when no memory monitor is
     * provided, and push then skips its low-memory check.
     */
    IMemoryMonitor memoryMonitor;
    /**
     * Number of reconfigurations in progress; push refuses to add levels while it is nonzero.
     * Changed only under the exclusive lock.
     */
    volatile int reconfigureInProcessCount;

    /**
     * Weak references to every ThreadContext created, guarded by allThreadContextsLock;
     * objectDeleted removes an entry once its context is collected.
     */
    private ArrayList allThreadContexts;
    private Lock allThreadContextsLock;
    /**
     * Lock over reconfigureInProcessCount: held exclusively by the two reconfiguration methods,
     * and shared by push when synchronizeAccess is set.
     */
    Lock lock;
    /**
     * Toggled by startCollection and stopCollection; gates push's low-memory check, getMemoryData
     * and both reduceMemoryUsed methods.
     */
    boolean memoryMonitoringActive;
    /**
     * Set through setCollectionLevel; below 2, the per-element memory walk is limited to depth 2.
     */
    int memoryMonitoringLevel;
    
    // Filter applied when counting the memory held by stack elements
    static MemoryCounter.IObjectFilter objectFilter = new StackElementMemoryCounterFilter();
    
    /**
     * Needs the boot aspect manager to be available; the memory monitor is optional, and the store
     * registers with it only when the bootstrap provides one.
     */
    ThreadContextStore ()
    {
        String METHOD = "ThreadContextStore()"; 

        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD);

        lock = new Lock("ThreadContextStore");
        threadContext = new ThreadLocal();
        aspectManagerBoot = AspectManagerBoot.getInstance();

        allThreadContexts = new ArrayList();
        allThreadContextsLock = new Lock("ThreadContextStore allThreadContexts");

        memoryMonitor = (IMemoryMonitor) BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IMemoryMonitor.class.getName());
        if (memoryMonitor != null)
        {
            memoryMonitor.registerModule(this);
            if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
                traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "ThreadContextStore is registered with Memory Monitor");
        }
        
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     * Double-checked creation: the fast path reads the volatile field without locking, and only
     * callers that see null synchronize in getInstanceSync, which checks again before
     * constructing.
     */
    public static ThreadContextStore getInstance ()
    {
        if (instance == null)
            instance = getInstanceSync();

        return instance;
    }

    static synchronized private ThreadContextStore getInstanceSync ()
    {
        if (instance == null)
            instance = new ThreadContextStore();
        return instance;
    }

    /**
     * Builds a semicolon-joined string of the context values only for tracing. A thread with no
     * context ignores the call rather than creating one.
     */
    public void startTransaction (String family, 
                                  String tran, 
                                  String[] contextValues,
                                  int[] blockedConsumers, 
                                  int interestedConsumerBitString)
    {
        String METHOD = "startTransaction(String family, String tran, String[] contextValues, int[] blockedConsumers, int interestedConsumerBitString)"; 
        
        if (traceEnabled)
        {   
            StringBuffer sbContextValues = new StringBuffer();
            for (int i = 0; i < contextValues.length; i++)
            {   
                if (i > 0)
                    sbContextValues.append(';'); 
                if (contextValues[i] != null)
                    sbContextValues.append(contextValues[i]);
                else
                    sbContextValues.append("null"); 
            }
            traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD,
                               new Object[]{family,tran,sbContextValues.toString(),blockedConsumers,new Integer(interestedConsumerBitString)});
        }


        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
        {
            tc.startTransaction(family,tran,contextValues,blockedConsumers,interestedConsumerBitString);
        }
        if (traceEnabled)
            traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

    }

    public void setContextInfo (int index, Object value)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            tc.setContextInfo (index, value);
    }

    public Object getContextInfo (int index)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getContextInfo (index);
        return null;
    }

    public Throwable getException ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getException();
        return null;
    }

    public void setException (Throwable exception)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            tc.setException(exception);
    }

    /**
     * Creates the thread's context on first use; the level that push returns is discarded here.
     */
    public void push ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc == null)
            tc = createThreadContext();
        tc.push();
    }
    
    public void push (short callbackId)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc == null)
            tc = createThreadContext();
        tc.push(callbackId);
    }



    /**
     * Also returns the context, so the caller can keep using it directly instead of going through
     * the ThreadLocal.
     */
    public IPerThreadContext pushReturningCurrentThread()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc == null)
            tc = createThreadContext();
        tc.push();
        return tc;
    }
    

    public IPerThreadContext pushReturningCurrentThread(short callbackId)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc == null)
            tc = createThreadContext();
        tc.push(callbackId);
        return tc;
    }

    /**
     * The plain pop counts as success.
     */
    public void pop ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            tc.pop(true);
    }
    

    public void pop (boolean success)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
        {
            tc.pop(success);
        }
    }

    /**
     * Returns -1 both for a thread without a context and for an empty stack.
     */
    public int getCurrentStackDepth ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getStackLevel ();
        else
            return -1;
    }

    public int getTopTransactionStackDepth ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getTopTransactionStackLevel ();
        else
            return -1;
    }

    public boolean isThisMyTransaction (int interestedConsumer)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.isThisMyTransaction(interestedConsumer);
        else
            return false;
    }
    
    public IArmTranWrapper getLowestTransaction()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getLowestTransaction();
        else
            return null;
    }


    public IArmTranWrapper getEdgeTransaction()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getEdgeTransaction();
        else
            return null;
    }

    /**
     * Gets the transactionId for the lowest transaction on the stack
     * @return -1 if no transaction is started
     */
    public short getLowestTransactionId(){
        // Unlike the context's own getLowestTransactionId, this considers only wrappers between
        // the top and the outermost transaction level, ignores turbo ids, and gives -1 rather than
        // 0 when there is none.
        IArmTranWrapper tran = getLowestTransaction();
        if (tran!=null){
            return tran.getTranId();
        } else {
            return -1;
        }
    }
    
    /**
     * Gets the current duration of the lowest transaction on the stack.
     * @return -1 if no transaction is started
     */
    public long getCurrentTransactionDuration(){
        // The duration is whatever the nearest wrapper reports.
        IArmTranWrapper tran = getLowestTransaction();
        if (tran!=null){
            return tran.getTranDuration();
        } else {
            return -1;
        }
    }

    public void addToRememberedObjectCache (IRememberedObject ro)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            tc.addToRememberedObjectCache(ro);
    }

    public Collection getRememberedObjectCache ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return tc.getRememberedObjectCache ();
        return null;
    }

    /**
     * Iterates the live stack from top to bottom; returns null if the thread never had a context.
     */
    public Iterator getStackIterator ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            return new ThreadStackIterator(tc);
        return null;
    }

    

    /**
     * Creates a context if needed and applies any pending flush before returning it, so callers do
     * not see levels already marked for discard.
     */
    public IPerThreadContext getContextForCurrentThread ()
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc == null)
            tc = createThreadContext();
        if (tc != null)
            tc.testForStackFlush();
        return tc;
    }

    public void startTransaction (
                                  IArmTranWrapper transaction,
                                  int[] blockedConsumers,
                                  int interestedConsumerBitString)
    {
        String METHOD = "startTransaction(IArmTranWrapper transaction, int[] blockedConsumers, int interestedConsumerBitString)"; 

        if (traceEnabled)
            traceLogger.entry (LogLevel.DEBUG_MAX, this, METHOD,
                               new Object[]{transaction,blockedConsumers,new Integer(interestedConsumerBitString)});

        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
        {
            tc.startTransaction(transaction,blockedConsumers, interestedConsumerBitString);
        }
        if (traceEnabled)
            traceLogger.exit (LogLevel.DEBUG_MAX, this, METHOD);

    }

    /**
     * Returns false when the thread has no context, as well as when its stack is empty.
     */
    public boolean startTurboTransaction (short tranId, ITurboTransactionGenerator tranGenerator)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
        {
            return tc.startTurboTransaction(tranId, tranGenerator);
        }
        return false;
    }


    /**
     * Counts a reconfiguration in, under the exclusive lock and only when
     * BcmBootstrap.runtimePermission() allows it. Only the first of overlapping reconfigurations,
     * the one taking the count from 0 to 1, flags every live context; each thread then flushes at
     * its own next push, pop or context lookup.
     */
    public void startReconfiguration ()
    {
        String METHOD = "startReconfiguration()"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.entry (LogLevel.DEBUG_MIN, this, METHOD);

        try
        {
            lock.obtainExclusive();
            try
            {
                if (BcmBootstrap.runtimePermission())
                {
                    reconfigureInProcessCount++;
                    if (reconfigureInProcessCount == 1) {
                        // Step through the list of ThreadContext objects and flag each as requiring a
                        // stack flush. On the next push, we will encounter the
                        // test and perform the flush.
                        allThreadContextsLock.obtainShared();
                        try {
	                        Iterator iter = allThreadContexts.iterator();
	                        while (iter.hasNext()) {
	                            // A context that has already been collected yields null here and
	                            // is skipped; objectDeleted removes its entry separately.
	                            WeakReference wr = (WeakReference) iter.next();
	                            ThreadContext tc = (ThreadContext) wr.get();
	                            if (tc != null){
	                                tc.stackFlushRequired = true;
	                                if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
	    		                        traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "ThreadContext "+tc.toString()+" will require stack flush");
	                            }
	                        }
                        } finally {
                            allThreadContextsLock.release();
                        }
                    }
                }
            }
            finally
            {
                lock.release();
            }
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR))
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.exit (LogLevel.DEBUG_MIN, this, METHOD);

    }

    /**
     * Counts a reconfiguration out under the same lock and permission check. Calls must pair with
     * startReconfiguration for the count to return to 0, and pushes are accepted again only then.
     */
    public void reconfigurationFinished ()
    {
        String METHOD = "reconfigurationFinished()";
        
        try
        {
            lock.obtainExclusive();
            try
            {
                if (BcmBootstrap.runtimePermission())
                    reconfigureInProcessCount--;
            }
            finally
            {
                lock.release();
            }
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR)) 
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
    }

    /**
     * Binds a new context to the calling thread and registers it with WeakReferenceMonitor, which
     * calls objectDeleted once the context is collected; the returned Ref goes into
     * allThreadContexts. If registration fails, the failure is logged and the context still works
     * for its thread, but reconfiguration and memory reduction cannot reach it.
     */
    private ThreadContext createThreadContext ()
    {
        final String METHOD = "createThreadContext()"; 
        
        ThreadContext tc = new ThreadContext();
        threadContext.set (tc);
        // Add the new ThreadContext to allThreadContexts list so that methods
        // supporting Memory Monitoring can step through the list of
        // ThreadContext objects.
        try
        {
            allThreadContextsLock.obtainExclusive();
            try
            {
                WeakReferenceMonitor refMon = WeakReferenceMonitor.getInstance();
                WeakReferenceMonitor.Ref ref = refMon.monitor(tc, this);
                allThreadContexts.add(ref);
            } finally {
                allThreadContextsLock.release();
            }
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR)) 
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
        return tc;
    }


    /**
     * Removes the collected context's Ref from allThreadContexts under the exclusive lock, so the
     * list does not keep entries for dead threads.
     */
    public void objectDeleted (WeakReferenceMonitor.Ref ref, Object associatedObject)
    {
        final String METHOD = "objectDeleted(WeakReferenceMonitor.Ref ref, Object associatedObject)"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.entry (LogLevel.DEBUG_MIN, this, METHOD,ref,associatedObject);

        
        // The only list that should have an entry in it for 
        // item deleted is allThreadContexts.
        try {
	        allThreadContextsLock.obtainExclusive();
	        try
	        {
	            allThreadContexts.remove(ref);
	        }
	        finally {
	            allThreadContextsLock.release();
	        }
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR)) 
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
            traceLogger.exit (LogLevel.DEBUG_MIN, this, METHOD);
    }


    public String getName ()
    {
        return "ThreadContextStore";
    }
    
    /**
     * No setup is needed; collection starts only with startCollection.
     */
    public boolean initialize ()
    {
        return true;
    }

    public boolean startCollection ()
    {
        memoryMonitoringActive = true;
        return true;
    }
    
    public boolean isActive ()
    {
        return memoryMonitoringActive;
    }

    public boolean stopCollection ()
    {
        memoryMonitoringActive = false;
        return true;
    }

    /**
     * Only stored here; it decides how deep getNumberOfObjects and getSize walk each element.
     */
    public boolean setCollectionLevel (int level)
    {
        memoryMonitoringLevel = level;
        return true;
    }

    public int getCollectionLevel ()
    {
        return memoryMonitoringLevel;
    }

    /**
     * Returns a view whose methods recompute totals on every call; null while collection is off.
     */
    public IMemoryData getMemoryData ()
    {   
        if (memoryMonitoringActive)
        {   
            return new MemoryData();
        }
        else
            return null;        
    }

    // At severity 1 we cannot release space until the stack level of the thread
    // has passed, so the context is only marked so unused elements are cleared.
    // At severity 3 the context is additionally marked for a stack flush.
    public boolean reduceMemoryUsed (int severityLevel)
    {
        // Acts only for severities 1 and 3 with collection on, and returns true after flagging
        // every live context; anything else returns false. The memory is released only when each
        // thread next pushes or pops.
        String METHOD = "reduceMemoryUsed(int severityLevel)"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD,
                               new Integer(severityLevel));
        
        boolean bReturn = false;
        if (memoryMonitoringActive && (severityLevel == 1 || severityLevel == 3))
        {
            try {
                allThreadContextsLock.obtainShared();
                try
                {
                    // Step through the list of ThreadContext objects and flag each so that the
                    // next push() or pop() clears the unused stack elements.
                    Iterator iter = allThreadContexts.iterator();
                    while (iter.hasNext())
                    {
                        WeakReference wr = (WeakReference) iter.next();
                        ThreadContext tc = (ThreadContext) wr.get();
                        if (tc != null)
                        {
                            if (severityLevel == 1){
                                tc.stackClearRequired = true;
                            } else if (severityLevel == 3){
                                tc.stackClearRequired = true;
                                tc.stackFlushRequired = true;
                            }
                        }
                    }
                    
                    bReturn = true;
                } finally {
                    allThreadContextsLock.release();
                }
            }
            catch (Throwable t)
            {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD,bReturn);
        
        return bReturn;
    }

    public boolean reduceMemoryUsed (int severityLevel, int percent)
    {
        String METHOD = "reduceMemoryUsed(int severityLevel, int percent)"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD,
                               new Integer(severityLevel),new Integer(percent));
        
        boolean bReturn = false;
        if (memoryMonitoringActive && (severityLevel == 1 || severityLevel == 3))
        {
            // percent is the share to release, so 30 keeps 70 percent. With 1000 bytes in use at
            // this severity the target is 700, and contexts are flagged in list order until the
            // running total is at or below 700. percent 0 does nothing and returns false; percent
            // 100 falls through to flagging every context.
            int percentToRetain = 100 - percent;
            if (percentToRetain != 100)
            {
                if (percentToRetain != 0)
                {
	                try {
	                    allThreadContextsLock.obtainShared();
	                    try
	                    {
	                        // Sum used memory for all ThreadContext objects using the 
	                        // severity level passed in.
	                        long currentUse = this.getTotalBytesConsumed(severityLevel);
	                        // Keep this value around -- used only for logging purposes.
	                        long originalUse = currentUse;
	                        long target = (currentUse * percentToRetain) / 100;
	                        
	                        // Flag ThreadContext objects until the target usage is reached so
	                        // that the next push() or pop() clears their unused stack elements.
	                        Iterator iter = allThreadContexts.iterator();
	                        // The running total subtracts each flagged context's size as if all of
	                        // it were released, so the logged new usage is this projection, not a
	                        // measured figure.
	                        while (iter.hasNext() && currentUse > target)
	                        {
	                            WeakReference wr = (WeakReference) iter.next();
	                            ThreadContext tc = (ThreadContext) wr.get();
	                            if (tc != null)
	                            {
	                                currentUse = currentUse - tc.getSize(severityLevel);
	                                if (severityLevel == 1){
	                                    tc.stackClearRequired = true;
	                                } else if (severityLevel == 3){
	                                    tc.stackClearRequired = true;
	                                    tc.stackFlushRequired = true;
	                                }
	                            }
	                        }
	                        if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
	                            traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,"reduceMemoryUsed(int severityLevel, int percent) "+
	                                                                             "method has reduced usage for severity "+
	                                                                             Integer.toString(severityLevel)+
	                                                                             " memory from "+
	                                                                             Long.toString(originalUse)+
	                                                                             " bytes to "+
	                                                                             Long.toString(currentUse)+
	                                                                             " bytes");
	
	                        bReturn = true;
	                    } finally {
                            allThreadContextsLock.release();
	                    }
	                }
	                catch (Throwable t)
	                {
	                    if (traceLogger.isLogging(LogLevel.ERROR))
	                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
	                }
                }
                else
                {
                    // As a shortcut, call the full clear -- no thresholds.
                    bReturn = this.reduceMemoryUsed(severityLevel);
                }
            }
        }
        
 
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD,bReturn);
        
        return bReturn;
    }
    
    // Counts objects of every severity across all thread contexts.
    int getTotalNumberOfObjects()
    {
        // Severity 0 counts every element in each context, including spare elements above the top.
        final String METHOD = "getTotalNumberOfObjects()"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD);

        int iReturn = 0;
        try {
	        allThreadContextsLock.obtainShared();
	        try
	        {
	            Iterator iter = allThreadContexts.iterator();
	            while (iter.hasNext())
	            {
	                WeakReference wr = (WeakReference) iter.next();
	                ThreadContext tc = (ThreadContext) wr.get();
	                if (tc != null)
	                {
	                    // Always request TOTAL entries -- no need to sort by severity.
	                    iReturn += tc.getNumberOfObjects(0);
	                }
	            }
	        }
	        finally {
                allThreadContextsLock.release();
	        }
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR))
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
        
 
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD,iReturn);
        
        return iReturn;
    }

    /**
     * Only severities 1 and 3 are summed; anything else returns 0 without walking the contexts.
     */
    int getNumberOfObjects(int severity)
    {
        String METHOD = "getNumberOfObjects(int severity)"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD, new Integer(severity));

        int iReturn = 0;
        // Make sure that the request is inside the bounds -- if not, simply return
        // 0 -- no sense burning cycles for a bad request.
        if (severity == 1 || severity == 3)
        {
            try {
	            allThreadContextsLock.obtainShared();
	            try
	            {
	                Iterator iter = allThreadContexts.iterator();
	                while (iter.hasNext())
	                {
	                    WeakReference wr = (WeakReference) iter.next();
	                    ThreadContext tc = (ThreadContext) wr.get();
	                    if (tc != null)
	                    {
	                        iReturn += tc.getNumberOfObjects(severity);
	                    }
	                }
	            }
	            finally {
	                allThreadContextsLock.release();
	            }
            }
            catch (Throwable t)
            {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        
 
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD,iReturn);
        
        return iReturn;
    }

    /**
     * Byte total at severity 0 over all live contexts.
     */
    long getTotalBytesConsumed()
    {
        final String METHOD = "getTotalNumberOfObjects()"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD);

        long lReturn = 0;
        try {
	        allThreadContextsLock.obtainShared();
	        try
	        {
	            Iterator iter = allThreadContexts.iterator();
	            while (iter.hasNext())
	            {
	                WeakReference wr = (WeakReference) iter.next();
	                ThreadContext tc = (ThreadContext) wr.get();
	                if (tc != null)
	                {
	                    // Always request TOTAL entries -- no need to sort by severity.
	                    lReturn += tc.getSize(0);
	                }
	            }
	        } finally {
	            allThreadContextsLock.release();
	        }
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR))
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
        }
        
 
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD,lReturn);
        
        return lReturn;
    }
    
    /**
     * Only severities 1 and 3 are summed, as with the object count; reduceMemoryUsed(int, int)
     * uses this total to set its target.
     */
    long getTotalBytesConsumed(int severity)
    {
        final String METHOD = "getTotalBytesConsumed(int severity)"; 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.entry (LogLevel.DEBUG_MID, this, METHOD, new Integer(severity));

        long lReturn = 0;
        // Make sure that the request is inside the bounds -- if not, simply return
        // 0 -- no sense burning cycles for a bad request.
        if (severity == 1 || severity == 3)
        {
            try {
	            allThreadContextsLock.obtainShared();
	            try
	            {
	                Iterator iter = allThreadContexts.iterator();
	                while (iter.hasNext())
	                {
	                    WeakReference wr = (WeakReference) iter.next();
	                    ThreadContext tc = (ThreadContext) wr.get();
	                    if (tc != null)
	                    {
	                        lReturn += tc.getSize(severity);
	                    }
	                }
	            }
	            finally {
                    allThreadContextsLock.release();
	            }
            }
            catch (Throwable t)
            {
                if (traceLogger.isLogging(LogLevel.ERROR))
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        
 
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
            traceLogger.exit (LogLevel.DEBUG_MID, this, METHOD,lReturn);
        
        return lReturn;
    }


    
    /**
     * Returns null when the thread has no context; unlike the setter, this does not create one.
     */
    public Object getStaticContextInfo(int index)
    {
        Object returnObject = null;
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
            returnObject = tc.getStaticContextInfo(index);
        return returnObject;
    }

    /**
     * Creates the context when needed, so static values can be stored before the thread's first
     * push.
     */
    public void setStaticContextInfo(int index, Object value)
    {
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc == null)
            tc = createThreadContext();
        if (tc != null)
            tc.setStaticContextInfo(index, value);
    }
    
    
    /**
     * A thread with no context has nothing to flush, reported as false.
     */
    public boolean flushRequestsOnStackTo(short callbackId)
    {
        boolean bReturn = false;
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
        	bReturn = tc.flushRequestsOnStackTo(callbackId, true, false);
        return bReturn;
    }
    
    
    public boolean flushRequestsOnStackTo(short callbackId, boolean warnIfNotFound, boolean forceCheck)
    {
        boolean bReturn = false;
        ThreadContext tc = (ThreadContext) threadContext.get();
        if (tc != null)
        	bReturn = tc.flushRequestsOnStackTo(callbackId, warnIfNotFound, forceCheck);
        return bReturn;
    }
    
    
    /**
     * Gets the current value of the stack integrity check setting
     */ 
    public String getStackIntegrityCheck(){
    	// Reports the global setting, not any thread's copy.
    	String returnValue = "false";
        if (validateStackIntegrity==VALIDATE_STACK_INTEGRITY_TRUE)
        	returnValue = "true";
        else if (validateStackIntegrity==VALIDATE_STACK_INTEGRITY_MAX)
        	returnValue = "max";
        return returnValue;
    }

    
    /**
     * Sets the stack integrity check value at runtime
     */
    public void setStackIntegrityCheck(String checkValue){
    	// Unrecognized strings leave the setting unchanged. A change reaches each thread at its
    	// next push onto an empty stack.
    	if (checkValue.equalsIgnoreCase("true") )
    		validateStackIntegrity = VALIDATE_STACK_INTEGRITY_TRUE;
    	else if (checkValue.equalsIgnoreCase("max") )
    		validateStackIntegrity = VALIDATE_STACK_INTEGRITY_MAX;
    	else if (checkValue.equalsIgnoreCase("false") )
    		validateStackIntegrity = VALIDATE_STACK_INTEGRITY_FALSE;
    }
    
    /**
     * Inner Class MemoryData
     * 
     */
    private class MemoryData implements IMemoryData
    {   
        /**
         * Each call walks every live context under the shared list lock; nothing is cached between
         * calls.
         */
        public int getNumberOfObjects ()
        {   
            return ThreadContextStore.this.getTotalNumberOfObjects();
        }

        public int getNumberOfObjects (int severity)
        {
        	int iReturn = 0;
        	iReturn = ThreadContextStore.this.getNumberOfObjects(severity);
        	return iReturn;
        }

        public long getTotalBytesConsumed ()
        {   
            return ThreadContextStore.this.getTotalBytesConsumed();   
        }

        public long getTotalBytesConsumed (int severity)
        {
            long lReturn = 0;
            lReturn = ThreadContextStore.this.getTotalBytesConsumed(severity);
            return lReturn;
        }
        
        /**
         * No additional data is reported.
         */
        public Properties getAdditionalData ()
        {
            return null;
        }
    }

}
