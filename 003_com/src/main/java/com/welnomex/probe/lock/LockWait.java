/*
 * Records one thread waiting on a locked object. The constructor captures the waiting request's
 * type, name and application, plus the method id, thread id and a start time.
 * writeLockContentionStartEvent copies the current owner's details from the ObjectLocked and, when
 * LockAnalysisRuntime asks for contention events, appends a type-3 event through the event agent
 * and marks an end event as pending. writeLockContentionEndEvent appends the matching type-4 event
 * using the same copied owner details and clears the flag. getLockContentionInfo turns the owning
 * and waiting method ids into class and method names and wraps them with the elapsed wait time.
 */
package com.welnomex.probe.lock;

import com.welnomex.probe.ActiveRequest;
import com.welnomex.probe.ProbeController;
import com.welnomex.probe.ProbeServices;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClass;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClassManager;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.Sizer;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class LockWait implements IMemoryCounted {
    
	/**
	 * ID of the Java™ source file.
	 */
	public static final String ID =
			"@(#)64 1.13 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/LockWait.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/27/09 16:07:13";
	/**
	 * Maintenance history of the Java source file.
	 */
	public static final String MAINT = "@(#) 154586,PK43084,F186486,195794";
	/**
	 * Standard IBM copyright.
	 */
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	private static final String TRACE_COMPONENT = "CYN.probe.lock.LockWait";
	/**
	 * Standard Trace Logger for class.
	 */
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	/**
	 * Set to true if maximum trace is in use.
	 */	
	private static boolean isMaxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	
	/**
	 * Package-private so LockWaiterMap can point waiters at a new ObjectLocked directly.
	 */
	ObjectLocked objectLocked;
	private byte waitingRequestType;
	private String waitingRequestName;
	private String waitingApplicationName;
	private int waitingMethodId;
	private Class waitingClass;
	/**
	 * Reset when the start event is written, so getLockContentionInfo measures the wait from that
	 * point rather than from construction.
	 */
	private long timeWaitStarted;
	/**
	 * Stays 0 when ProbeServices is unavailable at construction.
	 */
	private int waitingThreadId;
	private static IInstrumentedClassManager instrumentedClassManager;
	private static ProbeServices ps = ProbeServices.getInstance();
	/**
	 * True between a start event and its end event. LockWaiterMap reads it to avoid writing a
	 * second start event for the same waiter.
	 */
	boolean endContentionEventPending;
	/**
	 * The owner fields are captured when the start event is written, so the end event reports that
	 * same owner even if the lock has changed hands since.
	 */
	private byte originalOwningRequestType;
	private String originalOwningRequestName;
	private String originalOwningApplicationName;
	private int originalOwningMethodId;
	/**
	 * Shared by all instances and used only to size each LockWait in countMemoryUsed.
	 */
	private static Sizer sizer = new Sizer(com.ibm.tivoli.itcam.toolkit.ai.gccollector.GCCollector.class);
	/**
	 * Looked up lazily by getEventAgent and cached. It stays null until a lookup succeeds, so
	 * later calls try again.
	 */
	private static IEventAgentServiceProvider eventAgent;
	
	static {
        String METHOD = "static initializer";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, LockWait.class, METHOD);
		    }
		// Runs once at class initialization and dereferences the controller, so the probe
		// controller must already exist before LockWait is first used.
		ProbeController pc = ProbeSystem.getProbeController();
		instrumentedClassManager = pc.getInstrumentedClassManager();
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, LockWait.class, METHOD);
		    }    	
    }
	
	protected LockWait(ObjectLocked objectLocked, int waitingMethodId, Class waitingClass, ActiveRequest activeRequest) {
        String METHOD = "LockWait(ObjectLocked objectLocked, int waitingMethodId, Class waitingClass, ActiveRequestIntf activeRequest)";
		if (isMaxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
					objectLocked, new Integer(waitingMethodId), waitingClass, activeRequest });
		    }
        
        this.objectLocked = objectLocked;
        // The cast to byte keeps only the low 8 bits of the request type.
        waitingRequestType = (byte)activeRequest.getRequestType();
        waitingRequestName = activeRequest.getRequestName();
        waitingApplicationName = activeRequest.getApplicationName();
        this.waitingMethodId = waitingMethodId;
        this.waitingClass = waitingClass;
        // A provisional start time, replaced when writeLockContentionStartEvent runs.
        timeWaitStarted = System.currentTimeMillis();
        if (ps != null) {
            waitingThreadId = ps.getCurrentThreadId();
        }
        
        if (isMaxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		    }
	}
	
	protected ObjectLocked getObjectLocked() {
		return objectLocked;
	}
	
	protected int getWaitingThreadId() {
		return waitingThreadId;
	}
	
	protected void setObjectLocked(ObjectLocked objectLocked) {
		this.objectLocked = objectLocked;
	}
	
	
	protected boolean writeLockContentionStartEvent() {
        String METHOD = "writeLockContentionStartEvent()";
        if (isMaxTracing) {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        
        boolean bReturn = false;
        
        // Reset even when no events are required, which moves the base of the elapsed time in
        // getLockContentionInfo.
        timeWaitStarted = System.currentTimeMillis();
        
        // When no events are required, no owner is captured, the pending flag is left unchanged
        // and the method returns false.
        if (LockAnalysisRuntime.lockContentionEventsRequired > 0) {
        	originalOwningRequestType = objectLocked.getOwningRequestType();
        	originalOwningRequestName = objectLocked.getOwningRequestName();
        	originalOwningApplicationName = objectLocked.getOwningApplicationName();
        	originalOwningMethodId = objectLocked.getOwningMethodId();
        	
        	// The return value is not used. The cached static field is read on the next line
        	// instead.
        	getEventAgent();
            if (eventAgent != null) {  
            	// event type 3: lock contention start
            	bReturn = eventAgent.appendLockAnalysisEvent((byte) 3,
        				objectLocked.getOriginalLockObject().getClass().getName(),
        				waitingMethodId, originalOwningRequestType,
        				originalOwningRequestName, originalOwningApplicationName,
        				originalOwningMethodId, waitingThreadId);
            }
            // Set even when the agent is missing or the append failed, so this waiter will not be
            // given another start event before its end event.
            endContentionEventPending = true;
        }       
        
        
        if (isMaxTracing) {
        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
        }

        return bReturn;
	}	
		
	protected boolean writeLockContentionEndEvent() {
        String METHOD = "writeLockContentionEndEvent()";
        if (isMaxTracing) {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        
        boolean bReturn = false;
                
        // The end event reuses the owner copied at the start event. If no start event ran with
        // events enabled, those fields still hold their defaults of null and 0.
        if (LockAnalysisRuntime.lockContentionEventsRequired > 0) {     	
        	getEventAgent();
            if (eventAgent != null) {  
            	// event type 4: lock contention end
            	bReturn = eventAgent.appendLockAnalysisEvent((byte) 4,
				objectLocked.getOriginalLockObject().getClass().getName(),
				waitingMethodId, originalOwningRequestType,
				originalOwningRequestName, originalOwningApplicationName,
				originalOwningMethodId, waitingThreadId);
            }
            // Cleared whatever the append returned.
            endContentionEventPending = false;
        }     
        
        if (isMaxTracing) {
        	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
        }
        
        return bReturn;
	}	

	public Object getLockContentionInfo() {
	    String METHOD = "getLockContentionInfo()";
	    if (isMaxTracing) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		    }
	    
	    Object returnObject = null;
	    
	    // Returns null when ProbeServices is missing or when either method id is unknown to the
	    // class manager.
	    if (ps != null) {
	        // Uses the lock's current owner rather than the copy taken for events, so the result
	        // reflects who holds the lock now.
	        IInstrumentedClass owningClass = instrumentedClassManager.getInstrumentedClassForMethodId(objectLocked.getOwningMethodId());
	        if (owningClass != null) {
		        String OwningClassName = owningClass.getName();                    	          
	            String OwningMethod = owningClass.getNameOfMethod(objectLocked.getOwningMethodId());
	            IInstrumentedClass waitingIClass = instrumentedClassManager.getInstrumentedClassForMethodId(waitingMethodId);
	            if (waitingIClass != null) {
			        String WaitingClassName = waitingIClass.getName();
		            String WaitingMethod = waitingIClass.getNameOfMethod(waitingMethodId);
		            // The wait time is the current time minus timeWaitStarted. For example, a
		            // start at 1000 ms and a call at 1250 ms gives 250.
		            LockContentionInfoImpl impl = new LockContentionInfoImpl(objectLocked.getOriginalLockObject().getClass().getName(), 
		            		objectLocked.getOwningRequestType(), objectLocked.getOwningRequestName(),
		            		objectLocked.getOwningApplicationName(), OwningClassName, OwningMethod,
		            		waitingRequestType, waitingRequestName, waitingApplicationName,
		            		WaitingClassName, WaitingMethod,
		            		System.currentTimeMillis() - timeWaitStarted);
		            returnObject = ps.createLockContentionInfo(impl);
	            }
	        }
	    }
	    if (isMaxTracing) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		    }
	    return returnObject;	    
	}
	
	public void countMemoryUsed(MemoryCounter memCounter) {
		// Counts this waiter as one object of the size the shared sizer reports.
		memCounter.add(1, sizer.getSize(this));
	}
	
	private static IEventAgentServiceProvider getEventAgent() {
		// Looked up on first need and cached in the static field for all instances.
		if (eventAgent == null) {
			BcmBootstrap ab = BcmBootstrap.getBcmBootstrap();
            eventAgent = (IEventAgentServiceProvider) ab.obtainServiceProvider(
                IEventAgentServiceProvider.class.getName());
		}

		return eventAgent;
	}
	
	
}
