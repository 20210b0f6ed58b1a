/*
 * Heap-family instrumentation manager that keeps consumer masks per application class and
 * registers itself as an aspect. When the bootstrap anchor forbids defining fields in application
 * classes, the static initializer creates an internal int array indexed by class id, guarded by
 * its own lock. registerClassId grows that array, and getConsumerMaskArray hands it out.
 * Registration with AspectManagerBoot under "Heap" is lazy: it happens on the first call to
 * defineAppInstrumentationEnableField or setConsumerMaskForClassId. Several IAspect callbacks are
 * empty here.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;

public class HeapInstrumentationManager extends InstrumentationManager implements IAspect{

	public static final String COPYRIGHT = 
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)20 1.14 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/HeapInstrumentationManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/21/09 11:08:35";
	public static final String MAINT = "@(#) 165187,179065,l80800,180964,181028,181388,183075,185130,189061,190669,191225,193316,F196184";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.HeapInstrumentationManager";

	/**
	 * The debug flags start false and are set only by the logger-init callback, under the class
	 * monitor, so entry and exit tracing stays off until the logger reports in.
	 */
	private static boolean debugMinEnabled = false;
	private static boolean debugMidEnabled = false;
	private static boolean debugMaxEnabled = false;
	private static ITraceLogger traceLogger = 
		ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
			@Override
			public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
				synchronized (HeapInstrumentationManager.class) {
					debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
					debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
					debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
				}
			}
		});

	/**
	 * Set after the first registerNewAspect call, so later calls to either lazy-registration
	 * method do not register this instance again.
	 */
	private boolean registeredWithAspectManager;

	/**
	 * Non-null only when fields may not be defined in application classes, which is what
	 * allowedToDefineFieldsInClasses tests. It is volatile so readers see the new array once
	 * registerClassId swaps in a larger copy.
	 */
	public static volatile int[] appClassEnabledFields;
	/**
	 * Created only together with the array, so registerClassId, which checks the array first,
	 * never uses a null lock.
	 */
	private static Lock appClassEnabledFieldsLock;
	
	/**
	 * Starting length of the internal array, which is doubled as class ids outgrow it.
	 */
	private static int DEFAULT_INITIAL_NUM_CLASSES = 500;
	
	/**
	 * Static, so the value stored through setGlobalConsumerMask is shared by every instance.
	 */
	public static volatile int globalConsumerMask = 0;

	static {
		// Gives the logger a bounded wait (argument 100) to initialize, so the callback above can
		// set the debug flags before tracing begins.
		traceLogger.waitForLogToInitialize(100);
		BcmBootstrap.registerProductClass(HeapInstrumentationManager.class);

		// Use an internal array only if we are not allowed to define fields in
		// application classes. This lock object is used to lock the
		// appClassEnabledFields array.
		//
		if (!(BcmBootstrap.getBcmBootstrap()).getBcmAnchor().allowedToDefineClassFields()) {
			// The array and its lock exist only in this case; otherwise both stay null.
			appClassEnabledFields     = new int[DEFAULT_INITIAL_NUM_CLASSES];
			appClassEnabledFieldsLock = new Lock("HeapInstrumentationManager.appClassEnabledFieldsLock");
		}
	}

	HeapInstrumentationManager(AspectManagerBoot aspectManager) throws LockException
	{
		super(aspectManager);
		final String METHOD = "HeapInstrumentationManager(AspectManagerBoot aspectManager)";
		if(debugMidEnabled) {traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, aspectManager);traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);}
	}

	String getFamilyName() {
		return "Heap";
	}

	public void defineAppInstrumentationEnableField(Class theClass, String fieldName) {
		final String METHOD = "defineAppInstrumentationEnableField(Class theClass, String fieldName)";
		if(debugMidEnabled) {traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, theClass, fieldName);}
		
		// The superclass defines the field first; registration under "Heap" follows on the first
		// call only.
		super.defineAppInstrumentationEnableField(theClass, fieldName);
		
		if (!registeredWithAspectManager) {
			AspectManagerBoot.getInstance().registerNewAspect("Heap", this);
			registeredWithAspectManager = true;
		}
		
		if(debugMidEnabled) {traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);}
	}
	
	protected void enableAppInstrumentation() {
		enableTrace();
	}

	protected void disableAppInstrumentation() {
		enableTrace();
	}
	
	/**
	 * These IAspect callbacks are empty, so this manager takes no action for them.
	 */
	public void enable(boolean enable) {}

	public void setInterestedPartiesString(int interestedPartieStringId, int threadInterestedPartieStringId){}

	public void setIAspectHelpers(IAspectHelper[] iAspectHelpers) {}

	public void registerTurboListener(ITurboListenerWrapper turboListenerWrapper) {}

	public void deregisterTurboListener(ITurboListenerWrapper turboListenerWrapper) {}
	
	public void registerClassId(int classId){
		final String METHOD = "registerClassId(int classId)";
		if(debugMaxEnabled) {traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(classId));}

		// Allocate more space in the local class array so our counter
		//    can manage the newly registered class (only if we are not
		//    using the app class enabling fields).
		//
		if (appClassEnabledFields != null) {
			// Catch Throwable so that errors such as OutOfMemoryError
			//    do not get out of the class.
			try
			{
				// Exclusive access keeps two registrations from each growing and replacing the
				// array, which would lose one copy.
				appClassEnabledFieldsLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
				try {
					int arrayLength = appClassEnabledFields.length;
					// The length doubles until it exceeds classId. For example, length 500 and
					// classId 1200 gives 1000 and then 2000; classId 499 leaves it at 500.
					while (classId >= arrayLength) {
						arrayLength *= 2;
					}
					// The array is copied only when it must grow. Old entries keep their values,
					// new slots start at zero, and the reference is swapped after the copy
					// completes.
					if (arrayLength > appClassEnabledFields.length) {
						int[] newAppClassEnabledFields = new int[arrayLength];
						System.arraycopy(appClassEnabledFields, 0, newAppClassEnabledFields, 0, appClassEnabledFields.length);
						appClassEnabledFields = newAppClassEnabledFields;
					}
				} finally {
					appClassEnabledFieldsLock.release();
				}
			}
			catch (Throwable t)
			{
				// On any failure the previous array stays in place.
				if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if(debugMaxEnabled) {traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);}
	}
	
	// When no internal array is in use, the enable field may be defined
	//    in the application classes themselves.
	//
	boolean allowedToDefineFieldsInClasses() {
		return (appClassEnabledFields == null);
	}
	
	public int[] getConsumerMaskArray() {
		return appClassEnabledFields;
	}
	
	// Just return immediately.
	//
	public void resetStatistics() {
		return;
	}
	
	void setGlobalConsumerMask(int maskValue) {
		globalConsumerMask = maskValue;
	}
	
	int getGlobalConsumerMask() {
		return globalConsumerMask;
	}
	
	protected void setConsumerMaskForClassId(int classId, int consumerMask) {
		final String METHOD = "setConsumerMaskForClassId(int classId, int consumerMask)";
		if(debugMaxEnabled) {traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(classId), new Integer(consumerMask));}
		
		// The superclass stores the mask before this manager makes sure it is registered.
		super.setConsumerMaskForClassId(classId, consumerMask);
		if (!registeredWithAspectManager) {
			AspectManagerBoot.getInstance().registerNewAspect("Heap", this);
			registeredWithAspectManager = true;
		}
		
		if(debugMaxEnabled) {traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);}
	}
	
	 public String getStatistics() 
		{
			// No statistics are kept, which matches resetStatistics doing nothing.
			return "Not Available";
		}
	    
}
