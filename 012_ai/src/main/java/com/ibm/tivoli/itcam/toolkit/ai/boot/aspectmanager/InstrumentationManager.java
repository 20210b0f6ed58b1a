package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.JavaType;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IAppInstrumentationDecider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ClassMasker;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class extends the capabilities of the AspectManager to support
 * more fine-grained control of the instrumentation of application
 * classes.  The InstrumentationManager maintains a list of consumers
 * and uses Instrumentation rules registered with those consumers to
 * determine which instrumentation to apply to individual classes.
 *
 * An InstrumentationManager is created for each instrumentation
 * family requested to be used by the AspectManager.
 *
 */
public abstract class InstrumentationManager {
	static public final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	static public final String ID = "@(#)25 1.23 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/InstrumentationManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/18/09 15:20:04";
	static public final String MAINT = "@(#) 153182,169178,169578,179065,180800,180964,181388,182874,182926,183075,184174,185130,186199,189061,190669,191225,193316,195696,197223,200096,200174";
	
	static public final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.InstrumentationManager";
	
	static private boolean debugMinEnabled = false;
	static private boolean debugMidEnabled = false;
	static private boolean debugMaxEnabled = false;
	
	static private ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, 
		new ITraceLoggerInitNotifyRecipient() {
		public void notifyTraceLoggerInitialized(ITraceLogger newLogger) {
			synchronized(InstrumentationManager.class) {
				debugMinEnabled = newLogger.isLogging(LogLevel.DEBUG_MIN);
				debugMidEnabled = newLogger.isLogging(LogLevel.DEBUG_MID);
				debugMaxEnabled = newLogger.isLogging(LogLevel.DEBUG_MAX);
			}
		}});   
	static {
		// The wait for the logger is bounded at 100 ms, so the debug flags may still be false if
		// the logger is slower to initialise.
		traceLogger.waitForLogToInitialize(100L);
		BcmBootstrap.registerProductClass(InstrumentationManager.class);
		// This reads the anchor once at class load; later changes to the anchor are not picked up.
		allowedToCreateNewFields = BcmBootstrap.getBcmBootstrap().getBcmAnchor().allowedToDefineClassFields();
	} // static
	
	//list of all existing families of InstrumentationManagers.
	static List listOfAllInstrumentationManagers = new ArrayList();
	static Lock classLock = new Lock("InstrumentationManager class lock");
	// Whether new fields may be defined in classes, as reported by the anchor.
	static boolean allowedToCreateNewFields;
	private static EntryExitInstrumentationManager entryExitManager;

	// Reference to the AspectManager
	protected AspectManagerBoot aspectManager;
	
	// List of instrumentation consumers (Wrapped) for this family
	protected List registeredConsumers;
		
	// List of instrumentation aspects for this family
	protected List registeredAspects;

	// Count of reconfigurations in progress.  This is used to
	// prevent spurious enabling of instrumentation based on changes to class
	// masks while reconfiguration is in process.
	private int reconfigurationCount;
	
	// WeakHashMap containing the names of fields that need to be set with the
	// current enablement mask.
	protected WeakHashMap classEnablementFieldNames;
	
	// Flag to determine whether this InstrumentationManager is disabled for all consumers
	// (the computed consumer mask is 0 for every class)
	private boolean disabledForAllConsumers;
	
	Lock objectLock;
	
	 /**
	  * The instance adds itself to the static list of all managers. If classLock cannot be
	  * obtained, this is only logged and the manager is left out of class-wide updates.
	  */
	 InstrumentationManager(AspectManagerBoot aspectManager) throws LockException {
		final String METHOD = "InstrumentationManager(AspectManager aspectManager)";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, aspectManager);

		// getFamilyName is called from the constructor, so a subclass implementation must not
		// depend on its own fields, which are not yet initialised.
		objectLock = new Lock("InstrumentationManager lock for family "+getFamilyName());

		this.aspectManager = aspectManager;

		registeredConsumers = new ArrayList();
		registeredAspects = new ArrayList();
		classEnablementFieldNames = new WeakHashMap();	
		try {
			classLock.obtainExclusive();
			try {
				listOfAllInstrumentationManagers.add(this);
			} finally {
				classLock.release();
			}
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		}
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	} // constructor

	// Register a new consumer with this instrumentation manager
	void registerConsumer(IAppInstrumentationConsumer newConsumer, int consumerId) {
		final String METHOD = "registerConsumer(IAppInstrumentationConsumer newConsumer, int consumerId)";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, newConsumer, new Integer(consumerId));
		AppInstrumentationConsumerWrapper newAppInstrumentationConsumerWrapper = new AppInstrumentationConsumerWrapper(newConsumer,consumerId);
		try {
			objectLock.obtainExclusive();
		try {
			// Every aspect is given the whole updated consumer list again after each registration.
			registeredConsumers.add(newAppInstrumentationConsumerWrapper);
			Iterator iter = registeredAspects.iterator();
			while(iter.hasNext()) {
				IAppInstrumentationAspect nextAspect = (IAppInstrumentationAspect)iter.next();
				nextAspect.defineConsumers(registeredConsumers);
			} // while
		} finally {
			objectLock.release();
		} // try
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		// The anchor registration happens outside the lock and even when the list update failed.
		BcmBootstrap.getBcmBootstrap().getBcmAnchor().registerAppInstrumentationDecider(newAppInstrumentationConsumerWrapper);
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	} // registerConsumer

	// Enable tracing for this family and its consumers
	void enableTrace(int consumerId) {
		final String METHOD="enableTrace(int consumerId)";
		if(debugMinEnabled)
			traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,new Integer(consumerId));
		try {
			objectLock.obtainExclusive();
		try {
			Iterator consumerIterator = registeredConsumers.iterator();
			boolean changed = false;
			while(consumerIterator.hasNext()) {
				AppInstrumentationConsumerWrapper nextConsumerWrapper = (AppInstrumentationConsumerWrapper)consumerIterator.next();
				if((nextConsumerWrapper.consumerId & consumerId) > 0)
					if(!nextConsumerWrapper.enabled) {	
						nextConsumerWrapper.enabled = true;
						changed = true;
					}
			} // while

			// While reconfigurationCount is above zero the enabled flags still change, but the
			// masks are left alone until reconfigurationComplete brings the count back to zero and
			// recomputes them.
			if(reconfigurationCount == 0) {
				// Do not perform the following while reconfiguration is in progress
				resetClassEnablementMasks();
			} // if
			if(changed && aspectManager != null)
				aspectManager.setAppInstrumentationModified();
		} finally {
			objectLock.release();
		} // try
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMinEnabled)
			traceLogger.exit(LogLevel.DEBUG_MIN,this,METHOD);
	} // enableTrace

	// Recalculate the masks for all application classes being
	// instrumented.
	private void resetClassEnablementMasks() {
		final String METHOD = "resetClassEnablementMasks()";
		if(debugMaxEnabled)
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD);
		try {
			objectLock.obtainExclusive();
			try {
				// For each field, set the consumer mask value.
				if(classEnablementFieldNames != null) {
					Iterator iter = classEnablementFieldNames.entrySet().iterator();
					while(iter.hasNext()) {
						Map.Entry mapEntry = (Map.Entry)iter.next();
						Class theClass = (Class)mapEntry.getKey();
						String fieldName = (String)mapEntry.getValue();
						setClassEnabledField(theClass,fieldName);
					} // while
				} // if
				// classLock is taken shared inside objectLock, so any path that nests both must
				// take objectLock first; taking them in the other order risks deadlock with this
				// method.
				classLock.obtainShared();
				try {
					// get masks for each class id and use them to fill in map, then
					// recompute the global consumer mask from them.
					if (entryExitManager == null)
						entryExitManager = AspectManagerBoot.getInstance().getEntryExitManager();
					Iterator iter = entryExitManager.getInstrumentedClassIterator();
					// The global mask is rebuilt from zero as the OR of every class mask, so
					// consumers that are no longer interested drop out. For example, class masks
					// 0x1 and 0x4 give a global mask of 0x5.
					int globalConsumerMask = 0;
					while (iter.hasNext()) {
						IInstrumentedApplicationClass next = (IInstrumentedApplicationClass)iter.next();
						int consumerMask = getInstrumentedClassConsumerMask(next.getClassName());
						setConsumerMaskForClassId(next.getClassId(), consumerMask);
						globalConsumerMask |= consumerMask;
					}
					setGlobalConsumerMask(globalConsumerMask);
				} finally {
					classLock.release();
				}
			} finally {
				objectLock.release();
			} // try
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD);
	} // resetClassEnablementMasks

	// Disable tracing for this family and its consumers
	void disableTrace(int consumerId) {
		final String METHOD = "disableTrace(int consumerId)";	
		if(debugMinEnabled)
			traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,new Integer(consumerId));
		try {
			objectLock.obtainExclusive();
		try {
			Iterator consumerIterator = registeredConsumers.iterator();
			boolean changed = false;
			while(consumerIterator.hasNext()) {
				// Same any-shared-bit test as enableTrace: a consumer is disabled if its id shares
				// at least one bit with the requested value.
				AppInstrumentationConsumerWrapper nextConsumerWrapper = (AppInstrumentationConsumerWrapper)consumerIterator.next();
				if((nextConsumerWrapper.consumerId & consumerId) > 0)
					if(nextConsumerWrapper.enabled) {	
						nextConsumerWrapper.enabled = false;
						changed = true;
					}
			} // while
			// The masks are not recomputed during reconfiguration; reconfigurationComplete
			// recomputes them once the count returns to zero.
			if(reconfigurationCount == 0) {
				// Do not perform the following while reconfiguration is in progress
				resetClassEnablementMasks();
			} // if
			if(changed && aspectManager != null)
				aspectManager.setAppInstrumentationModified();
		} finally {
			objectLock.release();
		} // try
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMinEnabled)
			traceLogger.exit(LogLevel.DEBUG_MIN,this,METHOD);
	} // disableTrace

	// Obtain the family name across which this InstrumentationManager operates.
	abstract String getFamilyName();

	// Register a new "advice" with this Aspect Toolkit instance. 
	public boolean registerAspect(IAppInstrumentationAspect newAspect) {
		final String METHOD = "registerAspect(IAppInstrumentationAspect newAspect)";	
		if(debugMinEnabled)
			traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,newAspect);
		boolean bReturn = false;
		try {
		objectLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
		try {
			// Without runtime permission the aspect is not added and false is returned.
			if (BcmBootstrap.runtimePermission()) {
				registeredAspects.add(newAspect);
				newAspect.defineConsumers(registeredConsumers);
				bReturn = true;
			} // if
		} finally {
			objectLock.release();
		} } catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMinEnabled)
			traceLogger.exit(LogLevel.DEBUG_MIN,this,METHOD,bReturn);
		return bReturn;
	} // registerAspect

	// This method is called by the consumer of the Aspect Toolkit when
	// an operation is started that may invalidate instrumented code in
	// the application base.  This is used to disable application
	// instrumentation until after the reconfiguration is complete
	/**
	 * This method is used to indicate to the <code>
	 * InstrumentationManager</code> that a reconfiguration is
	 * starting, during which quiescence of the application may not
	 * be maintained.
	 */
	public void reconfigurationInProgress() {
		final String METHOD = "reconfigurationInProgress()";	
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
		try {
		objectLock.obtainExclusive();
		try {
			if (BcmBootstrap.runtimePermission()) {
				reconfigurationCount++;
				// Only the first of several nested reconfigurations switches instrumentation off
				// and notifies consumers; later calls only raise the count.
				if(reconfigurationCount == 1) {
					// Setting this flag makes getInstrumentedClassConsumerMask return 0 for every
					// class until reconfiguration ends.
					disabledForAllConsumers = true;
					disableAppInstrumentation();
					// only notify consumers when we transition into the state.
					Iterator iter = registeredConsumers.iterator();
					while(iter.hasNext()) {
						AppInstrumentationConsumerWrapper nextConsumerWrapper = (AppInstrumentationConsumerWrapper)iter.next();
						nextConsumerWrapper.wrappedConsumer.reconfigurationInProgress();
					} // while
				} // if
			} // if
		} finally {
			objectLock.release();
		} } catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
	} // reconfigurationInProgress

	// This method is called by the consumer of the Aspect Toolkit when
	// an operation is complete that may have invalidated instrumented code in
	// the application base.
	// Application instrumentation is enabled if all in progress operations
	// that may invalidate instrumented application code are complete.
	/**
	 * This method is used to indicate to the <code>
	 * InstrumentationManager</code> that the reconfiguration is
	 * ending, i.e. that quiescence of the application has been 
	 * restored.
	 */
	public void reconfigurationComplete() {
		final String METHOD = "reconfigurationComplete()";	
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);	
		try {
		objectLock.obtainExclusive();
		try {
			if (BcmBootstrap.runtimePermission()) {
				// Each call must match an earlier reconfigurationInProgress call. Consumers are
				// notified and masks recomputed only when the count reaches zero.
				reconfigurationCount--;
				if(reconfigurationCount == 0) {
					disabledForAllConsumers = false;
					// only notify consumers when we transition out of the state.
					Iterator iter = registeredConsumers.iterator();
					while(iter.hasNext()) {
						AppInstrumentationConsumerWrapper nextConsumerWrapper = (AppInstrumentationConsumerWrapper)iter.next();
						nextConsumerWrapper.wrappedConsumer.reconfigurationComplete();
					} // while
					// Masks are recomputed after the consumers are notified and after
					// disabledForAllConsumers has been cleared, so the new masks reflect the
					// current consumer state.
					resetClassEnablementMasks();
				} // if
			} // if
		} finally {
			objectLock.release();
		} } catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
	} // reconfigurationComplete

	// Define a field in the specified class that will be used to indicate whether trace is enabled.
	/**
	 * This method is used to define a field in the specified <code>
	 * class</code> that will be used to determine if tracing is enabled.
	 */
	public void defineAppInstrumentationEnableField(Class theClass, String fieldName) {
		final String METHOD = "defineAppInstrumentationEnableField(Class theClass, String fieldName)";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,theClass,fieldName);	
		try {
			objectLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
		try {
			// The class is kept as a weak key, so recording it here does not stop the class from
			// being unloaded; the field is set at once and again on every later recomputation.
			classEnablementFieldNames.put(theClass,fieldName);
			setClassEnabledField(theClass,fieldName);
		} finally {
			objectLock.release();
		} } catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
	} // defineAppInstrumentationEnableField

	// Returns a bit mask indicating which consumers of this family are interested in
	// the instrumented class being defined.  If none are interested, 0 is returned.
	protected int getInstrumentedClassConsumerMask(String className) {
		final String METHOD="getInstrumentedClassConsumerMask(String className)";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, className);
		int consumerMask = 0;
		// During reconfiguration the result is 0 without looking at the consumers or taking the
		// lock.
		if(!disabledForAllConsumers) {
		try {
			objectLock.obtainShared(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
			try {
				// We need to determine the interest in all of the consumers.
				Iterator consumerIter = registeredConsumers.iterator();
				while(consumerIter.hasNext()) {
					AppInstrumentationConsumerWrapper consumerWrapper = (AppInstrumentationConsumerWrapper)consumerIter.next();
					if(consumerWrapper.enabled)
						if(consumerWrapper.matches(className))
							consumerMask|= consumerWrapper.consumerId;
				} // while
			} finally {
				objectLock.release();
			} // try
		} catch (LockException le) {
			if(debugMinEnabled)
				traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,
						"Unable to acquire lock: "+objectLock.toString()+" because "+le.toString()+".  Will obtain consumerMask without locking");			
			// The mask is reset to 0 because the locked attempt may have OR'ed in some bits before
			// it failed.
			consumerMask = 0;
			try {
				// We need to determine the interest in all of the consumers.
				Iterator consumerIter = registeredConsumers.iterator();
				while(consumerIter.hasNext()) {
					AppInstrumentationConsumerWrapper consumerWrapper = (AppInstrumentationConsumerWrapper)consumerIter.next();
					if(consumerWrapper.enabled)
						if(consumerWrapper.matches(className))
							consumerMask|= consumerWrapper.consumerId;
				} // while				
			} catch (Throwable t) {
				if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
			} // try
		} // try
		} // if
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, consumerMask);
		return consumerMask;
	} // getInstrumentedClassConsumerMask

	// Determines the consumer mask for this class.
	protected int getInstrumentedClassConsumerMask(Class theClass) throws LockException {
		return getInstrumentedClassConsumerMask(theClass.getName());
	} // getInstrumentedClassConsumerMask(Class)

	// Determine which consumers desire tracing for this class.  The field in
	// the class named by the given field name is assigned a 1 in the bit corresponding
	// to the consumer position if this family of instrumentation is enabled AND
	// trace is enabled and that instrumentation's consumer is interested in
	// this class.  If the consumer is not interested in this class then the ith
	// bit will be set to 0.  If trace is not enabled, all bits will be set to 0.
	protected int setClassEnabledField(Class theClass, String fieldName) {
		final String METHOD = "setClassEnabledField(Class theClass, String fieldName)";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, theClass, fieldName);
		// The return value is always 0; the computed mask goes only into the class field.
		int iReturnValue = 0;
		try {
			int finalConsumerMask = getInstrumentedClassConsumerMask(theClass);
			aspectManager.setClassIntField(theClass, fieldName, finalConsumerMask);
		} catch(Throwable t) {
			// Failures are reported to the bootstrap and logged, but are not rethrown, so one
			// class that cannot be updated does not stop the others.
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try

		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, iReturnValue);
		return iReturnValue;
	} // setClassEnabledField

	public abstract void registerClassId(int classId);
	
	abstract boolean allowedToDefineFieldsInClasses();
	
	protected void enableTrace() {
		final String METHOD = "enableTrace()";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
		if (BcmBootstrap.runtimePermission()) {
			try {
				// This method takes only a shared lock, while resetClassEnablementMasks takes the
				// same lock exclusively, so the call inside depends on how Lock treats a shared
				// holder that asks for exclusive.
				objectLock.obtainShared();
				try {
					if(reconfigurationCount == 0) {
						resetClassEnablementMasks();
					} // if
				} finally {
					objectLock.release();
				} // try
			} catch (Throwable t) {
				if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
			} // try
		} // if
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	} // enableTrace
	
	protected abstract void enableAppInstrumentation();
	
	protected abstract void disableAppInstrumentation();

	boolean setClassMasksForConsumers(ExcludableSortableMaskCollection classMasks, int consumerId) {
		final String METHOD = "setClassMasksForConsumers(ExcludableSortableMaskCollection classMasks, int consumerId)";
		if(debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, classMasks, new Integer(consumerId));
		boolean bReturn = false;		
		try {
			objectLock.obtainExclusive();
			try {
				Iterator consumerIter = registeredConsumers.iterator();
				while(consumerIter.hasNext()) {
					AppInstrumentationConsumerWrapper nextConsumer = (AppInstrumentationConsumerWrapper)consumerIter.next();
					if((nextConsumer.consumerId & consumerId) > 0) {
						ExcludableSortableMaskCollection existingMasks = nextConsumer.getMasks();
						// The change flag is set only when a consumer's masks actually differ, but
						// enableAppInstrumentation is called whatever the outcome.
						if(existingMasks == null || !existingMasks.equals(classMasks)) {
							bReturn = true;
							nextConsumer.setMasks(classMasks);
						} // if
					} // if
				} // while
				enableAppInstrumentation();
			} finally {
				objectLock.release();
			} // try
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
		} // try
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);
		return bReturn;
	} // setClassMasksForConsumers
	
	/**
	 * Classes whose reference is no longer available are left out; if the manager cannot be found
	 * or an error occurs, the list is empty or partial.
	 */
	static List getAppClassesForReinstrumentation() {
		final String METHOD = "getAppClassesForReinstrumentation()";
		if (debugMidEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD);
		}
		ArrayList returnList = new ArrayList();
		try {
			if (entryExitManager == null)
				entryExitManager = AspectManagerBoot.getInstance().getEntryExitManager();
			if (entryExitManager != null) {
				Iterator iter = entryExitManager.getInstrumentedClassIterator();
				while (iter.hasNext()) {
					IInstrumentedApplicationClass next = (IInstrumentedApplicationClass)iter.next();
					Class theClass = next.getReferencedClass();
					if (theClass != null)
						returnList.add(theClass);
				}
			}
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,InstrumentationManager.class,METHOD,t);
		}
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD,returnList);
		return returnList;
	}
	
	public static IInstrumentedApplicationClass defineInstrumentedClass(int classId, String className, EntryExitInstrumentationManager.AppMethodDef[] methodDefs, ClassLoader classLoader, boolean assignMethodIds, byte instrumentationMask) {
		final String METHOD = "defineInstrumentedClass(int classId, String className, EntryExitInstrumentationManager.AppMethodDef[] methodDefs, ClassLoader classLoader, boolean assignMethodIds)";
		if (debugMidEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD,new Object[]{new Integer(classId),className,methodDefs,classLoader,new Boolean(assignMethodIds),new Byte(instrumentationMask)});
		}
		IInstrumentedApplicationClass returnObject = null;
		try {
			if (entryExitManager == null)
				entryExitManager = AspectManagerBoot.getInstance().getEntryExitManager();
			if (entryExitManager != null) {
				// Returns null when the entry/exit manager is unavailable or definition fails.
				returnObject = entryExitManager.defineInstrumentedClass(classId, className, classLoader, methodDefs, assignMethodIds, instrumentationMask);
			}
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,InstrumentationManager.class,METHOD,t);
		}
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD,returnObject);
		return returnObject;
	}
	
	
	public int getConsumerMaskForClass(Class clazz) {
		final String METHOD = "getConsumerMaskForClass(Class clazz)";
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX,InstrumentationManager.class,METHOD,clazz);
		}
		int consumerMask = 0;
		try {
			int[] consumerMaskArray = getConsumerMaskArray();
			if (consumerMaskArray != null) {
				classLock.obtainShared();
				try {
					if (entryExitManager == null)
						entryExitManager = AspectManagerBoot.getInstance().getEntryExitManager();
					if (entryExitManager != null) {
						int classId = entryExitManager.getClassIdForInstrumentedClass(clazz);
						// A negative class id means the class is not known to the entry/exit
						// manager, and the mask stays 0.
						if (classId >= 0)
							consumerMask = consumerMaskArray[classId];
					}
				} finally {
					classLock.release();
				}
			}
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,InstrumentationManager.class,METHOD,t);
		}
		if(debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,InstrumentationManager.class,METHOD,consumerMask);	
		return consumerMask;
	}
	
	public abstract int[] getConsumerMaskArray();
	
	static void bindClassUsingReflection(final Class clazz) {
		final String METHOD = "bindClassUsingReflection(Class clazz)";
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX,InstrumentationManager.class,METHOD,clazz);
		}
		try {
			if (entryExitManager == null)
				entryExitManager = AspectManagerBoot.getInstance().getEntryExitManager();
			// A fresh class id is taken before the methods are read; if reflection fails
			// afterwards, that id stays unused.
			int newClassId = entryExitManager.getIdForClass();
			// call doPrivileged to access methods and constructors from the clazz.
			Object maybeMethods = AccessController.doPrivileged(
					new PrivilegedAction() {
						public Object run() {						
							Object returnObject = null;
							try {
								returnObject = clazz.getDeclaredMethods();
							} catch (Throwable t) {
								returnObject = t;
							}
							return returnObject;
						}});
			if (maybeMethods != null) {
				if (maybeMethods instanceof Throwable)
					throw (Throwable)maybeMethods;
				final Method[] methods = (Method[])maybeMethods;
				Object maybeConstructors = AccessController.doPrivileged(
						new PrivilegedAction() {
							public Object run() {						
								Object returnObject = null;
								try {
									returnObject = clazz.getDeclaredConstructors();
								} catch (Throwable t) {
									returnObject = t;
								}
								return returnObject;
							}});
				if (maybeConstructors != null) {
					if (maybeConstructors instanceof Throwable)
						throw (Throwable)maybeConstructors;
					final Constructor[] constructors = (Constructor[])maybeConstructors;
					// create AppMethodDefs for methods and constructors.
					List listOfAppMethodDef = new ArrayList();
					// Relative method ids run in sequence across methods first and then
					// constructors. For example, 3 methods and 2 constructors give ids 0 to 4, and
					// the constructors get 3 and 4.
					int relMethodId = 0;
					// Handles methods
					for (int i=0;i<methods.length;i++) {
						Class[] methodParms = methods[i].getParameterTypes();
						StringBuffer signature = new StringBuffer("(");
						for (int j=0;j<methodParms.length;j++)
							signature.append(JavaType.getJavaType(methodParms[j]).getSignatureRepresentation());
						signature.append(")");
						signature.append(JavaType.getJavaType(methods[i].getReturnType()).getSignatureRepresentation());
						listOfAppMethodDef.add(new EntryExitInstrumentationManager.AppMethodDef(relMethodId++, methods[i].getName(), signature.toString()));
					}
					// Handles constructors
					for (int i=0;i<constructors.length;i++) {
						Class[] methodParms = constructors[i].getParameterTypes();
						StringBuffer signature = new StringBuffer("(");
						for (int j=0;j<methodParms.length;j++)
							signature.append(JavaType.getJavaType(methodParms[j]).getSignatureRepresentation());
						signature.append(")");
						// Constructors are recorded under the name <init> with a void return type,
						// matching their JVM descriptor.
						signature.append(JavaType.getTypeFor("void").getSignatureRepresentation());
						listOfAppMethodDef.add(new EntryExitInstrumentationManager.AppMethodDef(relMethodId++, "<init>", signature.toString()));
					}
					EntryExitInstrumentationManager.AppMethodDef[] arrayOfAppMethodDef = new EntryExitInstrumentationManager.AppMethodDef[listOfAppMethodDef.size()];
					listOfAppMethodDef.toArray(arrayOfAppMethodDef);
					// The class is defined with instrumentation mask 0; the consumer masks are
					// then set for every manager family.
					entryExitManager.defineInstrumentedClass(newClassId, clazz, arrayOfAppMethodDef, true, (byte)0);
					setConsumerMasksForLateBindingClass(clazz, newClassId);	
					if(debugMinEnabled)
						traceLogger.log(LogLevel.DEBUG_MIN,InstrumentationManager.class,METHOD,
						"Deferred class binding successfully performed for class "+clazz.getName()+" and class id "+Integer.toString(newClassId)+" using reflection");													
				}
			}
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,InstrumentationManager.class,METHOD,t);
		}
		if(debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,InstrumentationManager.class,METHOD);
	}
	
	abstract void setGlobalConsumerMask(int globalConsumerMask);
	
	abstract int getGlobalConsumerMask();

	private static void setConsumerMasksForLateBindingClass(final Class clazz, final int classId) {
		final String METHOD = "setConsumerMasksForLateBindingClass(Class clazz, int classId)";
		if (debugMidEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD,clazz,new Integer(classId));
		}
		try {
			InstrumentationManager[] arrayOfIMs = null;
			// Need to lock while getting the list of InstrumentationManagers.
			classLock.obtainShared();
			try {
				arrayOfIMs = new InstrumentationManager[listOfAllInstrumentationManagers.size()];
				listOfAllInstrumentationManagers.toArray(arrayOfIMs);
			} finally {
				classLock.release();
			}
			// Looping over all active InstrumentationManagers.
			for (int i = 0; i < arrayOfIMs.length; i++) {
				// and updating consumer masks for the class id.
				arrayOfIMs[i].objectLock.obtainExclusive();
				try {
					// Determine the instrumentation mask and set the consumer mask for the class id
					int finalConsumerMask = arrayOfIMs[i].getInstrumentedClassConsumerMask(clazz.getName());
					arrayOfIMs[i].setConsumerMaskForClassId(classId, finalConsumerMask);
					if(arrayOfIMs[i].classEnablementFieldNames != null) {
						String fieldName = (String)arrayOfIMs[i].classEnablementFieldNames.get(clazz);
						if(fieldName != null) {
							arrayOfIMs[i].setClassEnabledField(clazz,fieldName);
						} // if
					} // if
				} finally {
					arrayOfIMs[i].objectLock.release();
				} // try
			}	
		} catch (Throwable t) {
			if(traceLogger.isLogging(LogLevel.ERROR)) traceLogger.exception(LogLevel.ERROR,InstrumentationManager.class,METHOD,t);
		}
		if(debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD);
	}
	
	protected void setConsumerMaskForClassId(int classId, int consumerMask) {
		final String METHOD = "setConsumerMaskForClassId(int classId, int consumerMask)";
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,new Integer(classId), new Integer(consumerMask));
		}
		if (getConsumerMaskArray() != null) {
			// Negative class ids are ignored. registerClassId runs before the array is indexed,
			// presumably so that the array covers this id.
			if (classId >= 0) {
				registerClassId(classId);
				getConsumerMaskArray()[classId] = consumerMask;
				// The global mask is only ever widened here; bits are cleared only by the full
				// rebuild in resetClassEnablementMasks.
				setGlobalConsumerMask(getGlobalConsumerMask() | consumerMask);
			}
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD);
	}
	
	static void notifyAllIMsOfNewInstrumentedClass(String className, int classId) throws Exception {
		final String METHOD = "notifyAllIMsOfNewInstrumentedClass(String className, int classId)";
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX,InstrumentationManager.class, METHOD, className, new Integer(classId));
		}
		InstrumentationManager[] arrayOfIMs = null;
		// Need to lock while getting the list of InstrumentationManagers.
		classLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
		try {
			arrayOfIMs = new InstrumentationManager[listOfAllInstrumentationManagers.size()];
			listOfAllInstrumentationManagers.toArray(arrayOfIMs);
		} finally {
			classLock.release();
		}
		// Looping over all active InstrumentationManagers.
		for (int i = 0; i < arrayOfIMs.length; i++) {
			// Determine the instrumentation mask and set the consumer mask for the class id
			int finalConsumerMask = arrayOfIMs[i].getInstrumentedClassConsumerMask(className);
			arrayOfIMs[i].setConsumerMaskForClassId(classId, finalConsumerMask);
		} // for loop over all InstrumentationManagers.
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,InstrumentationManager.class,METHOD);
	} // notifyAllIMsOfNewInstrumentedClass
	
	public static void resetClassInstrumentationMask(Class clazz, byte newInstrumentationMask) {
		final String METHOD = "resetClassInstrumentationMask()";
		if (debugMidEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD, clazz,new Byte(newInstrumentationMask));
		}
		if (entryExitManager == null)
			entryExitManager = AspectManagerBoot.getInstance().getEntryExitManager();
		if (entryExitManager != null)
			entryExitManager.resetClassInstrumentationMaskForClass(clazz,newInstrumentationMask);
		if (debugMidEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MID,InstrumentationManager.class,METHOD,clazz);
		}
	}
	
	// Maps a family name to its instrumentation mask bit; unknown families get 0.
	public static byte getInstrumentationMaskForFamilyName(String familyName) {
		byte bReturn = 0;
		// Each family gets its own bit (1, 2, 4, 8), so masks for several families can be OR'ed
		// together. A null familyName throws NullPointerException.
		if (familyName.equals("EntryExit"))
			bReturn = 1;
		else if (familyName.equals("Heap"))
			bReturn = 2;
		else if (familyName.equals("Lock"))
			bReturn = 4;
		else if (familyName.equals("Catch"))
			bReturn = 8;
		return bReturn;
	}
	
	private class AppInstrumentationConsumerWrapper extends ClassMasker implements IAppInstrumentationConsumerWrapper, IAppInstrumentationDecider {
		// Reference to the wrapped consumer
		IAppInstrumentationConsumer wrappedConsumer;
	
		// Consumer Key assigned by family
		int consumerId;
		
		// Whether trace is enabled for this consumer
		boolean enabled;
		
		AppInstrumentationConsumerWrapper(IAppInstrumentationConsumer wrappedConsumer, int consumerId)
		{ super("*");
		  this.enabled = false;
		  this.wrappedConsumer = wrappedConsumer;
		  this.consumerId = consumerId;
		} // constructor
		
		public IAppInstrumentationConsumer getWrappedConsumer() {
			return wrappedConsumer;
		} // getWrappedConsumer

		public int getConsumerId() {
			return consumerId;
		} // getConsumerId
	
		public String getFamilyName() {
			return InstrumentationManager.this.getFamilyName();
		} // getFamilyName

		/**
		 * A disabled consumer never asks for instrumentation, whatever its masks; the reInstrument
		 * flag is ignored.
		 */
		public boolean shouldAppClassBeInstrumented(String className, boolean reInstrument) {
			boolean bReturn = false;
			if(enabled) {
				bReturn = matches(className);
			} // if
			return bReturn;
		} // shouldAppClassBeInstrumented
	}

}
