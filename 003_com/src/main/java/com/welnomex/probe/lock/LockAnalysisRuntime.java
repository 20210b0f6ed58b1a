/*
 * Receives the before/after monitor-enter and monitor-exit callbacks from instrumented methods and
 * turns them into lock-analysis events and per-request lock bookkeeping. Three static switches,
 * written through the setters, decide whether acquisition and release events go to the event
 * agent, whether contention start events are written, and whether lock ownership and waits are
 * tracked in one ObjectLockedPool shared by all threads. A "before" call sends a START event and
 * sets the current ActiveRequest's pending flag. The matching "after" call on the same thread
 * sends the END event and clears the flag, so the calls must come in pairs. getContentionCaused
 * and getLockWaitingFor read the pool for a thread id, and one instance is built lazily and
 * registered with LockModule.
 */
package com.welnomex.probe.lock;

import com.welnomex.probe.ActiveRequest;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClass;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClassManager;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IAspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.Sizer;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.Set;

public class LockAnalysisRuntime implements IMemoryCounted
{
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n\n"+ 
        "5724-L62\n\n" + 
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + 
        "US Government Users Restricted Rights - Use, duplication or\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";                  
    public static final String ID = "@(#)62 1.10.1.7 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/LockAnalysisRuntime.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/1/09 10:40:59";
    public static final String MAINT="@(#) 154586,PK43084,183075,F186486,195794";
    
    private static final String TRACE_COMPONENT = "CYN.probe.lock.LockAnalysisRuntime";         
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);    

    /**
     * Read once when the class loads, so a later change of trace level does not switch the
     * DEBUG_MAX entry, exit and log calls of the record methods on or off.
     */
    private static boolean isMaxTracing = TRC_LOGGER
	    .isLogging(LogLevel.DEBUG_MAX);

    /* (non-Javadoc)
     * Lock analysis event types sent to the event agent */

    public static final byte START_LOCK_ACQUISITION = 1;
    public static final byte END_LOCK_ACQUISITION = 2;
    public static final byte START_LOCK_CONTENTION = 3;
    public static final byte END_LOCK_CONTENTION = 4;
    public static final byte START_LOCK_RELEASE = 5;
    public static final byte END_LOCK_RELEASE = 6;
    
    /* (non-Javadoc)
     * If true, lock acquisition and release events are sent to the event agent. */
    
    static boolean lockAcquisitionEventsRequired;
    
    /**
     * The record methods only test lockContentionEventsRequired with "> 0" or ">=
     * LOCK_CONTENTION_EVENTS_JUSTONE", so JUSTONE and ALL behave the same in this class.
     */
    public static final byte LOCK_CONTENTION_EVENTS_NONE = 0;
    public static final byte LOCK_CONTENTION_EVENTS_JUSTONE = 1;
    public static final byte LOCK_CONTENTION_EVENTS_ALL = 2;
    /**
     * Static and 0 (NONE) until setLockContentionEventsRequired runs; the instance setters write
     * these statics, so the setting is shared by every caller.
     */
    static byte lockContentionEventsRequired;

    /* Whether lock contention info (contention caused and lock waiting for)
     * is collected. */

    static boolean lockContentionInfoSupported;
    
    /**
     * Created lazily by getLockAnalysisRuntime, which is synchronized so that only one instance
     * is built.
     */
    private static LockAnalysisRuntime theOneAndOnly;
    
    /**
     * Used only by the two query methods, to check that aspects of the "Lock" family are
     * registered.
     */
    private IAspectManager aspectMgr;
    /**
     * Caches only a positive answer; while it is false, every query asks the aspect manager again.
     */
    private boolean lockAspectsAreRegistered = false;
    /**
     * Used by countMemoryUsed to size this object.
     */
    private static Sizer sizer = new Sizer(LockAnalysisRuntime.class );

    /**
     * Filled lazily by getEventAgent and kept once non-null; if the lookup returns null it is
     * tried again on the next event.
     */
    private IEventAgentServiceProvider eventAgent;
    /**
     * Shared lock state for all threads; the before-enter and before-exit updates run while
     * holding this object's monitor.
     */
    private ObjectLockedPool lockPool;
    
    /**
     * Private, so instances come only from getLockAnalysisRuntime.
     */
    private LockAnalysisRuntime()
    {
    		final String METHOD = "LockAnalysisRuntime()";
    		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
    		    TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    		}

        lockPool = new ObjectLockedPool();
        aspectMgr = AspectManager.getInstance();
        
        // Registration comes after lockPool and aspectMgr are set, so the module is handed an
        // instance whose fields are already usable.
        LockModule.getInstance().register(this);
        
			  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			  }
    }
    
    /**
     * Synchronized on the class, so two threads making the first call at once still build only one
     * instance.
     */
    public static synchronized LockAnalysisRuntime getLockAnalysisRuntime() {
        if (theOneAndOnly == null) {
            theOneAndOnly = new LockAnalysisRuntime();
        }
        return theOneAndOnly;
    }
    
    /**
     * Called before a monitor is entered. A method id that matches no instrumented class gives a
     * WARN log; a filtered-out class, or a thread with no active request, is skipped. Otherwise it
     * may send START_LOCK_ACQUISITION, and it may ask the pool whether the lock can be taken and
     * attach the resulting LockWait to the request.
     */
    public void recordBeforeMonitorEnter(Class lockingClass,int methodId, Object lockObject,IInstrumentedClassManager instrumentedClassManager)
    {
		final String METHOD = "recordBeforeMonitorEnter("
				+ "Class lockingClass, int methodId, Object lockObject, IInstrumentedClassManager instrumentedClassManager)";

		if (isMaxTracing) {
		    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
			    lockingClass, new Integer(methodId), lockObject, instrumentedClassManager });
		}
 
		// Nothing is looked up unless at least one kind of lock data is being collected.
		if (lockAcquisitionEventsRequired || 
            lockContentionEventsRequired > 0 || 
            lockContentionInfoSupported) {
        
            IInstrumentedClass theClass = instrumentedClassManager.getInstrumentedClassForMethodId(methodId);
            if (theClass != null) {
                if (!theClass.isFilteredOut()) {
                    ActiveRequest activeRequest = ThreadManager.getCurrentActiveRequest();
                    if (activeRequest != null) {
                        if (lockAcquisitionEventsRequired) {
                            getEventAgent();
                            if (eventAgent != null) {
                                eventAgent.appendLockAnalysisEvent(START_LOCK_ACQUISITION,
                                                                         lockObject.getClass().getName(),
                                                                         methodId,
                                                                         (byte)0, null, null, 0, 0);
                            }
                            // Set even when no event agent was found, so the after-enter call
                            // still clears it and sends the end event if an agent has appeared by
                            // then.
                            activeRequest.setLockEndRequestPending(true);
                        }
                        if (lockContentionEventsRequired >= LOCK_CONTENTION_EVENTS_JUSTONE || lockContentionInfoSupported) {
                           // Checking whether the lock is free and recording the wait happen under
                           // one monitor, so other threads' pool updates cannot interleave with
                           // them.
                           synchronized (lockPool) {
                                LockWait waitObject = lockPool.determineIfLockAvailable(lockObject, methodId, lockingClass, activeRequest);                                   
                                // A null result leaves the request untouched. A non-null LockWait
                                // is always stored on the request, but its start event is written
                                // only when contention events are on, not when only contention
                                // info is collected.
                                if (waitObject != null) {
                                    if (lockContentionEventsRequired >= LOCK_CONTENTION_EVENTS_JUSTONE) {
                                        waitObject.writeLockContentionStartEvent();
                                    }
                                    activeRequest.setLockWait(waitObject);
                                }
                            }
                        }
                    } else {
                        if (isMaxTracing) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                                           "Received StartMonitorEnter outside active request - ignored");
                        }
                    }
                }                    
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN)){
                    String className = "unknown";
                    if (lockingClass != null) {
                        className = lockingClass.getName();
                    }
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Received before monitor enter event for unknown method id "+Integer.toString(methodId)+".  Class name "+className);
                }
            }
        }
        
				if (isMaxTracing) {
				    TRC_LOGGER
					    .exit(LogLevel.DEBUG_MAX, this, METHOD);
				}
    }
    
    /**
     * Called after a monitor has been entered. Unlike the before call, it has no switch guard: it
     * first asks the pool to end contention recorded for lockObject, and only then looks up the
     * request and class.
     */
    public void recordAfterMonitorEnter(Class lockingClass, int methodId, Object lockObject,IInstrumentedClassManager instrumentedClassManager)
    {
	    final String METHOD = "recordAfterMonitorEnter("
		        + "Class lockingClass, int methodId, Object lockObject, IInstrumentedClassManager instrumentedClassManager)";

    	if (isMaxTracing) {
    	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
    		    lockingClass, new Integer(methodId), lockObject, instrumentedClassManager });
    	}

    	// clean up any entries against us

        lockPool.writeEndLockContentionForRequest(lockObject);

        ActiveRequest activeRequest = ThreadManager.getCurrentActiveRequest();
        IInstrumentedClass theClass = instrumentedClassManager.getInstrumentedClassForMethodId(methodId);
        // The END event depends on the request's pending flag, not on the current switches. If
        // acquisition events are switched off between the before and after calls, the end event is
        // still sent and the flag is cleared.
        if (activeRequest != null && activeRequest.isLockEndRequestPending() && theClass != null) {
            getEventAgent();
            if (eventAgent != null) {
                eventAgent.appendLockAnalysisEvent(END_LOCK_ACQUISITION,
                                                         lockObject.getClass().getName(),
                                                         methodId,
                                                         (byte)0, null, null, 0, 0);
            }
            activeRequest.setLockEndRequestPending(false);    
        }

        if (theClass != null) {
            if (!theClass.isFilteredOut()) {
                if (activeRequest != null) {
                    activeRequest.notWaitingForLock();                    
                    // The pool records the held lock only when contention events or contention
                    // info are on; otherwise objectLocked stays null and nothing is handed to the
                    // request.
                    ObjectLocked objectLocked = (lockContentionEventsRequired >= LOCK_CONTENTION_EVENTS_JUSTONE || lockContentionInfoSupported) ? lockPool.defineLockedObject(lockObject, methodId, lockingClass, activeRequest) : null;
                    if (objectLocked != null) {
                        // Only a count of exactly 1 hands the object to the request, so a result
                        // with any other count does not add it again.
                        if (objectLocked.getLockedCount() == 1) {
                            activeRequest.newLockAcquired(objectLocked);
                        }
                    }                
                }
            }                    
        } else {
            if (TRC_LOGGER.isLogging(LogLevel.WARN)){
                String className = "unknown";
                if (lockingClass != null) {
                    className = lockingClass.getName();
                }
                TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Received after monitor enter event for unknown method id "+Integer.toString(methodId)+".  Class name "+className);
            }
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
                            METHOD);
        }
    }
    
    /**
     * Called before a monitor is released. It mirrors recordBeforeMonitorEnter with the same
     * guards and warnings, but sends START_LOCK_RELEASE and tells the pool the lock is being
     * freed.
     */
    public void recordBeforeMonitorExit(Class lockingClass,int methodId, Object lockObject,IInstrumentedClassManager instrumentedClassManager)
    {
	    final String METHOD = "recordBeforeMonitorExit("
		        + "Class lockingClass, int methodId, Object lockObject, IInstrumentedClassManager instrumentedClassManager)";

    	if (isMaxTracing) {
    	    TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
    		    lockingClass, new Integer(methodId), lockObject, instrumentedClassManager });
    	}

        if (lockAcquisitionEventsRequired ||
            lockContentionEventsRequired > 0 ||
            lockContentionInfoSupported) {
                      
            IInstrumentedClass theClass = instrumentedClassManager.getInstrumentedClassForMethodId(methodId);
            if (theClass != null) {
                if (!theClass.isFilteredOut()) {
                    ActiveRequest activeRequest = ThreadManager.getCurrentActiveRequest();
                    if (activeRequest != null) {
                        if (lockAcquisitionEventsRequired) {
                            getEventAgent();
                            if (eventAgent != null) {
                                eventAgent.appendLockAnalysisEvent(START_LOCK_RELEASE,
                                                                         lockObject.getClass().getName(),
                                                                         methodId,
                                                                         (byte)0, null, null, 0, 0);
                            }
                            // This is the same single pending flag that acquisition uses. A
                            // release pair and an acquisition pair on one request therefore cannot
                            // both be open at once.
                            activeRequest.setLockEndRequestPending(true);
                        }
                        if (lockContentionEventsRequired >= LOCK_CONTENTION_EVENTS_JUSTONE ||
                            lockContentionInfoSupported) {
                            synchronized (lockPool) {
                                ObjectLocked objectLocked = lockPool.lockIsNowFree(lockObject); 
                                if (objectLocked != null) {
                                    // The request forgets the lock only when the pool's count for
                                    // it reaches 0, so an inner exit that leaves the count above 0
                                    // keeps the lock listed.
                                    if (objectLocked.getLockedCount() == 0) { 
                                        activeRequest.lockNowFreed(objectLocked);                                                   
                                    }
                                }
                            }
                        }
                    } else {
                        if (isMaxTracing) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                                           "Received StartMonitorExit outside active request - ignored");
                        }
                    }
                }                    
            } else {
                if (TRC_LOGGER.isLogging(LogLevel.WARN)){
                    String className = "unknown";
                    if (lockingClass != null) {
                        className = lockingClass.getName();
                    }
                    TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Received before monitor exit event for unknown method id "+Integer.toString(methodId)+".  Class name "+className);
                }
            }
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Called after a monitor is released. When the request has a pending end event and the method
     * id is known, it sends END_LOCK_RELEASE and clears the flag; it checks neither the switches
     * nor the class filter.
     */
    public void recordAfterMonitorExit(Class lockingClass, int methodId, Object lockObject,IInstrumentedClassManager instrumentedClassManager)
    {
	    final String METHOD = "recordAfterMonitorExit("
		        + "Class lockingClass, int methodId, Object lockObject, IInstrumentedClassManager instrumentedClassManager)";
	        
	        if (isMaxTracing) {
	            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
	                lockingClass, new Integer(methodId), lockObject, instrumentedClassManager });
	        }
         
            ActiveRequest activeRequest = ThreadManager.getCurrentActiveRequest();
            IInstrumentedClass theClass = instrumentedClassManager.getInstrumentedClassForMethodId(methodId);
            if (activeRequest != null && activeRequest.isLockEndRequestPending() && theClass != null) {
                getEventAgent();
                if (eventAgent != null) {
                    eventAgent.appendLockAnalysisEvent(END_LOCK_RELEASE,
                                                             lockObject.getClass().getName(),
                                                             methodId,
                                                             (byte)0, null, null, 0, 0);
                }
                activeRequest.setLockEndRequestPending(false);    
            }
        
            if (isMaxTracing) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
                                METHOD);
            }
    }
    
    /**
     * The three setters write static fields, so a change made through the single instance applies
     * to every later callback on any thread.
     */
    public void setLockAcquisitionEventsRequired(boolean newValue)
    {
        lockAcquisitionEventsRequired = newValue;
    }
    
    public void setLockContentionInfoSupported(boolean newValue)
    {
        lockContentionInfoSupported = newValue;
    }
    
    public void setLockContentionEventsRequired(byte newValue)
    {
        lockContentionEventsRequired = newValue;
    }
    
    /**
     * Returns the pool's set for threadId. It throws NoLockInstrumentationException when no "Lock"
     * aspect is registered, and NoLockCollectionException when contention info is off; the aspect
     * check comes first.
     */
    public Set getContentionCaused(int threadId) throws RemoteException
    {
        final String METHOD = "getContentionCaused(int threadId)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(threadId));
        }
    
    	if (lockAspectsAreRegistered==false)
    	{
    	    if (!aspectMgr.isAspectRegisteredInFamily("Lock"))
    			throw new NoLockInstrumentationException();
    	    else
    			lockAspectsAreRegistered = true;
    	}
    	
    	if (!lockContentionInfoSupported)
    	{
    		throw new NoLockCollectionException();
    	}
    	
        Set returnSet = lockPool.getContentionCaused(threadId);
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, returnSet);
        }
        
        return returnSet;
    }
    
    /**
     * Same checks and order as getContentionCaused, but it returns the pool's set of locks that
     * threadId is waiting for.
     */
    public Set getLockWaitingFor(int threadId) throws RemoteException
    {	
        final String METHOD = "getLockWaitingFor(int threadId)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(threadId));
        }

    	if (lockAspectsAreRegistered==false)
    	{
    	    if (!aspectMgr.isAspectRegisteredInFamily("Lock"))
    			throw new NoLockInstrumentationException();
    	    else
    			lockAspectsAreRegistered = true;
    	}
    	
    	if (!lockContentionInfoSupported)
    	{
    		throw new NoLockCollectionException();
    	}
    	
        Set returnSet = lockPool.getLockWaitingFor(threadId);
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, returnSet);
        }
        
        return returnSet;
    }
    
	/**
	 * Counts this object once, then one reference-sized slot per pool entry: 4 bytes when
	 * sun.arch.data.model is "32" or missing, else 8. For example, 10 entries on a 64-bit JVM add
	 * (10, 80).
	 */
	public void countMemoryUsed(MemoryCounter memCounter) 
	{
		memCounter.add(1, sizer.getSize(this));
		memCounter.add(lockPool.size(), lockPool.size() * ((System.getProperty("sun.arch.data.model", "32").equalsIgnoreCase("32")) ? 4 : 8));
	}

	/**
	 * Callers ignore the returned value and read the eventAgent field directly; the service is
	 * looked up again only while the field is null.
	 */
	private IEventAgentServiceProvider getEventAgent() 
	{	    
		if (eventAgent == null) {
		    eventAgent = (IEventAgentServiceProvider)BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IEventAgentServiceProvider.class.getName() );      
		}
		return eventAgent;		
	}
}
