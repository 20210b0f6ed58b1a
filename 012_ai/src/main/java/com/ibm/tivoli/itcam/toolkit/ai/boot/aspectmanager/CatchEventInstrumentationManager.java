package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;

/**
 * This implementation of InstrumentationManager pertains to the Catch Event instrumentation.
 */
public class CatchEventInstrumentationManager extends InstrumentationManager {

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
   public static final String ID = "@(#)73 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/CatchEventInstrumentationManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 1/6/09 11:15:54";
   public static final String MAINT = "@(#) 179065,180964,183075,185130,190669,191225,193316";
   
   /*
    * (non-Javadoc)
    * @see com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.InstrumentationManager#getFamilyName()
    */
   String getFamilyName() {
	   return "Catch";
   }

   
   /*
    * Turning the CatchEvent instrumentation on is done through enableTrace().
    */
   protected void enableAppInstrumentation() {
		enableTrace();
	}

   
   /*
    * Disabling also goes through enableTrace(), the same as enabling.
    */
   protected void disableAppInstrumentation() {
	   enableTrace();
	}
	
	/**
	 * Grows appClassEnabledFields, by doubling its length, until it has a slot for the given class id.
	 */
	public void registerClassId (int classId) {
		final String METHOD = "registerClassId(int classId)"; 
		if (debugMaxEnabled) traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(classId)); 
		// A null array means masks are held as fields in the classes themselves, so there is
		// nothing to grow.
		if (appClassEnabledFields != null) {
			try {
				// The exclusive lock stops two registrations from resizing at once, which could
				// otherwise drop one copy's growth.
				appClassEnabledFieldsLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
				try {
					// Doubling from the current length, with the default of 500, means class id
					// 1200 grows the array 500 to 1000 to 2000, so one resize covers many later
					// ids.
					int length = appClassEnabledFields.length;
					while (classId >= length) length *= 2;
					// The array only grows here, never shrinks, so a class id that already fits
					// leaves the existing array and its masks untouched.
					if (length > appClassEnabledFields.length) {
						int[] newAppClassEnabledFields = new int[length];
						// Existing masks are carried over by index, so each class keeps its slot.
						// New slots start at zero, the same as a fresh array.
						System.arraycopy(appClassEnabledFields, 0, newAppClassEnabledFields, 0, appClassEnabledFields.length);
						// The reference is swapped only after the copy is complete. Because the
						// field is volatile, readers see either the old array or the fully filled
						// new one.
						appClassEnabledFields = newAppClassEnabledFields;
					}
				}
				finally {
					// The release is in a finally block so the lock is given back even if the
					// allocation or copy throws.
					appClassEnabledFieldsLock.release();
				}
			}
			catch(Throwable exception) {
				// Failures are only logged, so the caller continues. It may then find its class id
				// still outside the array.
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, exception);
				}
			}
		}
		if (debugMaxEnabled) traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	boolean allowedToDefineFieldsInClasses() {
		// Field definition is allowed exactly when the static initializer did not allocate the
		// shared array.
		return appClassEnabledFields == null;
	}

	   public int[] getConsumerMaskArray() {
		// This returns the live array, not a copy. A later resize replaces it, so callers holding
		// it may miss new slots.
		return this.appClassEnabledFields;
	}

	   void setGlobalConsumerMask(int maskValue) {
		   this.globalConsumerMask = maskValue;
	   }

	   int getGlobalConsumerMask() {
		   return this.globalConsumerMask;
	   }
	
	/////////////////////////////////////////////////////////////////////////////////////////////

	// ============================================================================= 
	// Constructors 
	// ============================================================================= 
	
	   CatchEventInstrumentationManager(AspectManagerBoot aspectManager) throws LockException {
		super(aspectManager);
	}
	
	   /**
	    * The initial size of the appClassEnabledFields array. The array is enlarged in registerClassId()
	    * when a class id does not fit.
	    */
	    private static int DEFAULT_INITIAL_NUM_CLASSES = 500;

	    /**
	     * An array of integers, one per class id, holding the consumer mask of each application class.
	     * It is only allocated when fields may not be defined in classes; otherwise it stays null.
	     */
	    public volatile static int[] appClassEnabledFields;
	  
	    /**
	     * A lock protecting the resizing of the above array.
	     */
	    private static Lock appClassEnabledFieldsLock;

	    /**
	     * The global consumer mask value for this family.
	     */
	    public static volatile int globalConsumerMask = 0;
	    
	    // cache the frequently used debugging levels to prevent excess calls to the isLogging() methods.
	    // an init notify is registered so the logger will notify this class when the logger is initialized.
		 static ITraceLogger traceLogger;
		 static boolean debugMinEnabled = false;
		 static boolean debugMidEnabled = false;
		 static boolean debugMaxEnabled = false;
		 public static final String TRACE_LOGGER = "CYN.trc." + "toolkit.ai.boot.aspectmanager.CatchEventInstrumentationManager";


	static {
		 // get the logger for this class, and ask for notification when the logger
		 // is initialized so we can initialize the debugging variables...
		 traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, 
				 new ITraceLoggerInitNotifyRecipient() {
					 public void notifyTraceLoggerInitialized(ITraceLogger tlogger) {
						 // synchronize to avoid anyone ever seeing a partial view...
						 synchronized(CatchEventInstrumentationManager.class) {
							// The three flags are set together under the class lock, so a reader
							// synchronizing on the class sees a consistent set.
							debugMinEnabled = tlogger.isLogging(LogLevel.DEBUG_MIN);
							debugMidEnabled = tlogger.isLogging(LogLevel.DEBUG_MID);
							debugMaxEnabled = tlogger.isLogging(LogLevel.DEBUG_MAX);
						 }
					 }
				 });
		 // give the logger initialization a chance to complete before the class is used
		 traceLogger.waitForLogToInitialize(100);

		 BcmBootstrap.registerProductClass(CatchEventInstrumentationManager.class);

		 // when fields cannot be defined in classes, the consumer masks are kept in a shared array instead
		 if (!(BcmBootstrap.getBcmBootstrap().getBcmAnchor()).allowedToDefineClassFields()) {  
		    // The lock is created together with the array, so the lock is non-null whenever
		    // registerClassId uses it.
		    appClassEnabledFields = new int[DEFAULT_INITIAL_NUM_CLASSES];
		    appClassEnabledFieldsLock = new Lock("CatchEventInstrumentationManager.appClassEnabledFieldsLock");
		 }
	 }
}
