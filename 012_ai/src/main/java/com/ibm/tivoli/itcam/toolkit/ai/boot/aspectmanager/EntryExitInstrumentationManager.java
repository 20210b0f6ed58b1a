/*
 * Tracks application classes instrumented for entry/exit tracing, assigns them class and method
 * ids, and hands each class to every registered entry/exit consumer. A class arrives through one
 * of the defineInstrumentedClass overloads. That overload reserves ids and places the class under
 * a ClassUnloadMonitor, created on first use. Only if the monitor accepts the class does it pass
 * the class to the consumers; unloads reach them through notifyClassUnloaded. The inherited
 * objectLock guards the id counters, the monitor and the consumer list, and nested helpers obtain
 * it again while a caller already holds it. When the bootstrap anchor forbids defining fields in
 * classes, a static int array, grown by registerClassId under its own lock, is used instead.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;

import java.util.Iterator;

/**
 * InstrumentationManager for entry/exit instrumentation. Instrumented
 * classes defined here are passed on to the registered IEntryExitConsumers.
 */
public class EntryExitInstrumentationManager extends InstrumentationManager 
{
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" + 
		"(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public final static String ID = "@(#)97 1.23 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/EntryExitInstrumentationManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/6/10 11:20:17";   

	public final static String MAINT = "@(#) 151044,165187,169134,179065,180964,182874,183075,185130,186199,F188543,189061,190669,191225,192412,193316,194839,196835,197223,200096,200174,208787"; 

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.EntryExitInstrumentationManager";        
	static ITraceLogger traceLogger;
	
	/**
	 * Cached copies of the logger's debug levels, written by the init callback below, so hot paths
	 * test a boolean instead of asking the logger. They stay false until that callback runs.
	 */
	static boolean debugMinEnabled=false;
	static boolean debugMidEnabled=false;
	static boolean debugMaxEnabled=false;

//----------------------------------------------------------------------------
//  Member Data
//----------------------------------------------------------------------------
	private ClassUnloadMonitor classUnloadMonitor;

	/**
	 * Non-null only when the anchor forbids defining fields in classes, and
	 * allowedToDefineFieldsInClasses is just that null test. registerClassId replaces the whole
	 * array when it grows, and volatile lets readers that take no lock see the new reference.
	 */
	public static volatile int[] appClassEnabledFields;
	private static Lock appClassEnabledFieldsLock;
	/**
	 * Starting length of appClassEnabledFields; registerClassId doubles from this value.
	 */
	private static int DEFAULT_INITIAL_NUM_CLASSES=500;
	/**
	 * Looked up once in the constructor and may be null, so each use checks it first.
	 */
	private IMemoryMonitor memoryMonitor;
	
	/**
	 * Static, so one value is shared by every instance; it is read and written only through the
	 * plain accessors near the end.
	 */
	public static volatile int globalConsumerMask = 0;

	/**
	 * Both counters are guarded by objectLock. Because getIdForClass pre-increments, class ids
	 * start at 1, while nextMethodId always holds the next free method id.
	 */
	private int nextClassId = 0;
	private int nextMethodId = 1;

//----------------------------------------------------------------------------

	static 
	{		
		// The callback caches the debug levels under the class lock once the logger is ready.
		// waitForLogToInitialize(100) gives it only a brief chance, so calls made early in startup
		// may see all three flags false.
		traceLogger = ProxyLogger.
			getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient()
			{
				public void notifyTraceLoggerInitialized(ITraceLogger tLogger)
				{
					synchronized  	
					(	
						EntryExitInstrumentationManager.class
					)
					{
						debugMinEnabled = tLogger.isLogging(LogLevel.DEBUG_MIN);
						debugMidEnabled = tLogger.isLogging(LogLevel.DEBUG_MID);
						debugMaxEnabled = tLogger.isLogging(LogLevel.DEBUG_MAX);
					}
				}
			});
		traceLogger.waitForLogToInitialize(100);	// Wait briefly for the init signal.
		BcmBootstrap.registerProductClass
		(
			EntryExitInstrumentationManager.class
		);
		// The array and its lock are created together and only in this case, so
		// appClassEnabledFieldsLock is non-null exactly when appClassEnabledFields is.
		if ( 
			!(BcmBootstrap.getBcmBootstrap().getBcmAnchor().
				allowedToDefineClassFields()) )
		{
			appClassEnabledFields = 
				new int[DEFAULT_INITIAL_NUM_CLASSES];
			appClassEnabledFieldsLock = new Lock
				("EntryExitInstrumentationManager.appClassEnabledFieldsLock");  
		}
	}	

	/**
	 * methodId is package-visible and mutable so convertMethodIdsToAbsolute can shift it in place,
	 * turning an offset within one class into a global id.
	 */
	public static class AppMethodDef
	{
		String methodName;
		String methodSignature;
		int methodId;
		
		public AppMethodDef(int methodId, String methodName, String methodSignature)
		{
			this.methodId = methodId;
			this.methodName = methodName;
			this.methodSignature = methodSignature;
		}
		
		public String getMethodName()
		{
			return methodName;
		}
		
		public String getMethodSignature()
		{
			return methodSignature;
		}
		
		public int getMethodId()
		{
			return methodId;
		}
	}
	
	/**
	 * Iterates over a snapshot of the monitored classes taken at construction, so later defines or
	 * unloads don't show up. An index of -1 means there is no snapshot, either because no monitor
	 * exists yet or because the copy failed.
	 */
	private class InstrumentedClassIterator implements Iterator
	{
		private IInstrumentedApplicationClass[] classRefArray;
		private int index;
		
		InstrumentedClassIterator()
		{
			final String METHOD = "InstrumentedClassIterator()";
			if (classUnloadMonitor != null)
			{
				try
				{
					objectLock.obtainShared();
					try
					{ 
						// The set is copied under the shared lock so a concurrent define or unload
						// can't change its size between size() and toArray.
						classRefArray = 
							new IInstrumentedApplicationClass
								[classUnloadMonitor.instrumentedClassHashSet.size()];
						classUnloadMonitor.instrumentedClassHashSet.toArray
							(classRefArray);
						index = 0;
					}
					finally
					{
						objectLock.release();
					}
				}
				catch (Throwable t)
				{
					if (traceLogger.isLogging(LogLevel.ERROR)) 
						traceLogger.exception 
						(
							LogLevel.ERROR,
							this,
							METHOD, 
							t
						);
					index = -1;
				}
			}
			else
				index = -1;
		}
		
		public boolean hasNext()
		{
			// index is tested first because classRefArray stays null whenever index is -1.
			if (index < 0 || index >= classRefArray.length)
				return false;
			else
				return true;
		}
		
		/**
		 * Returns null once exhausted instead of throwing NoSuchElementException, so callers must
		 * rely on hasNext.
		 */
		public Object next()
		{
			Object returnObject = null;
			if (hasNext())
				returnObject = classRefArray[index++];
			return returnObject;
		}
		
		public void remove()
		{
			throw new UnsupportedOperationException();
		}	
	}
	
	EntryExitInstrumentationManager(AspectManagerBoot aspectManager)
		throws LockException
	{
		super(aspectManager);
		final String METHOD =
			"EntryExitInstrumentationManager(AspectManagerBoot aspectManager)";
		if (debugMidEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MID, 
					this, 
					METHOD, 
					aspectManager
				);
        
        // Reference the memory monitor
        memoryMonitor = (IMemoryMonitor) BcmBootstrap.
			getBcmBootstrap().obtainServiceProvider
			 (
				IMemoryMonitor.class
						.getName()
			);

		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Registers the consumer with the base class and then replays every class the unload monitor
	 * already tracks, so a late consumer receives the same classes as earlier ones. Both steps run
	 * under the exclusive lock. Defining a class monitors it and notifies consumers under that
	 * same lock, so a class defined at the same time is either replayed here or notified
	 * afterwards.
	 */
	void registerConsumer
		(
			IAppInstrumentationConsumer newConsumer, 
			int interestedConsumer
		)
	{
		final String METHOD = "registerConsumer(IEntryExitConsumer newConsumer, int interestedConsumer)";
		if (debugMidEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MID, 
					this, 
					METHOD, 
					newConsumer, 
					new Integer(interestedConsumer)
				);
		try
		{
			objectLock.obtainExclusive();
			try
			{
				super.registerConsumer(newConsumer, interestedConsumer);
				IEntryExitConsumer eeConsumer = 
					(IEntryExitConsumer) newConsumer;
				if (classUnloadMonitor != null)
				{
					Iterator iter = classUnloadMonitor.getIteratorForMonitoredClasses();
					while (iter.hasNext())
					{
						IInstrumentedApplicationClass nextClass = (IInstrumentedApplicationClass) iter.next();
						eeConsumer.registerClass(nextClass);
					}
				}
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			// Failures are reported to the bootstrap and logged but never rethrown, so the caller
			// can't tell whether registration or replay completed.
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, t); 
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
				(
					LogLevel.ERROR,
					this,
					METHOD, 
					t
				);
		}
		
		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	String getFamilyName()
	{
		return "EntryExit";
	}
	
	/**
	 * Sends the unload to every registered consumer under the shared lock. Each wrapper is
	 * unwrapped and cast to IEntryExitConsumer, so the list is expected to hold only such
	 * consumers.
	 */
	void notifyClassUnloaded(IInstrumentedApplicationClass theClass)
	{
		final String METHOD = "notifyClassUnloaded(IInstrumentedApplicationClass theClass)";
		if (debugMidEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MID, 
					this, 
					METHOD, 
					theClass
				);
		try
		{
			objectLock.obtainShared();
			try
			{
				Iterator iter = registeredConsumers.iterator();
				while (iter.hasNext())
				{
					IAppInstrumentationConsumerWrapper nextWrapper =
						(IAppInstrumentationConsumerWrapper) iter.next();
					
					IEntryExitConsumer nextConsumer = 
						(IEntryExitConsumer) nextWrapper.getWrappedConsumer();
						
					if (debugMidEnabled)
						traceLogger.log
							(
								LogLevel.DEBUG_MID, 
								this, 
								METHOD, 
								getAppClassRegistrationLogMessage
									(
										nextConsumer, theClass, "class unload"
									)
							);
					nextConsumer.classUnload(theClass);
				}
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, t); 
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
				(
					LogLevel.ERROR,
					this,
					METHOD, 
					t
				);
		}
		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	
	/**
	 * Each call takes a fresh snapshot; see InstrumentedClassIterator.
	 */
	public Iterator getInstrumentedClassIterator()
	{
		return new InstrumentedClassIterator();
	}
	
	/**
	 * The class record is built before the lock is taken, so only monitoring and notification are
	 * serialized. A classId below zero reserves a new id. The result is null if anything fails
	 * before the record exists; a failure after that still returns the record. On OutOfMemoryError
	 * the memory monitor, if present, is told of the shortage rather than the error being reported
	 * to the bootstrap.
	 */
	public IInstrumentedApplicationClass defineInstrumentedClass
		(
			final int classId,
			final Class theClass, 
			AppMethodDef[] methodDefs, 
			final byte instrumentationMask
		)
	{
		final String METHOD = "defineInstrumentedClass(final Class actualClass, Class theClass, AppMethodDef[] methodDefs)";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD, 
					new Object[]{new Integer(classId), theClass, methodDefs, new Byte(instrumentationMask)}
				);
		IInstrumentedApplicationClass returnObject = null;
		try
		{
			// Reserve an id for the class if none was given
			int finalClassId = classId;
			if (finalClassId < 0)
				finalClassId = getIdForClass();

			returnObject = new InstrumentedClass(finalClassId, theClass, methodDefs, instrumentationMask);
		
			objectLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true); 
			try
			{
				// Other instrumentation managers are told about the class only when new fields
				// can't be created; the String-based overload tells them in every case.
				if (!allowedToCreateNewFields)
				{
					notifyAllIMsOfNewInstrumentedClass(theClass.getName(), returnObject.getClassId());
				}
				// If the unload monitor rejects the class, no consumer hears of it, and the miss
				// is traced only at DEBUG_MIN.
				boolean monitorOK = monitorClassForUnload(theClass, returnObject);
				if (monitorOK)
				{
					notifyRegisteredConsumersAboutClass(returnObject);
				}
				else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
				{
					traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, 
						"Entry/exit consumers were not notified about instrumented class " + returnObject.getClassName() 
						+ " because class could not be monitored for unload");
				}
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (OutOfMemoryError oome) 
		{
			if (memoryMonitor != null)
				memoryMonitor.notifyMemoryShortage();
			if (traceLogger.isLogging(LogLevel.ERROR))
				traceLogger.exception (LogLevel.ERROR, this, METHOD, oome);
		}
		catch (Throwable e)
		{
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, e);
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
					(
						LogLevel.ERROR, 
						this, 
						METHOD, 
						e
					);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		return returnObject;	
	}
	
	/**
	 * Unlike the Class-based overload, the whole definition runs under one exclusive hold,
	 * including id conversion and class-id reservation. The unload monitor is keyed by class
	 * loader because no Class object is available. Other Throwables are only traced here, not
	 * reported to the bootstrap.
	 */
	IInstrumentedApplicationClass defineInstrumentedClass
		(
			int classId,
			String className, 
			ClassLoader classLoader, 
			AppMethodDef[] methodDefs,
			boolean assignMethodIds, 
			byte instrumentationMask
		)
	{
		final String METHOD = "defineInstrumentedClass(int classId, String className, ClassLoader classLoader, AppMethodDef[] methodDefs, boolean assignMethodIds)";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD, 
					new Object[]{new Integer(classId), className, classLoader, methodDefs, new Boolean(assignMethodIds), new Byte(instrumentationMask)}
				);	
        
        IInstrumentedApplicationClass newClass = null;
		try
		{
			objectLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
			try
			{
				if (assignMethodIds && methodDefs.length > 0)
				{
					// With assignMethodIds the caller's method ids are offsets, turned into global
					// ids in place. An empty array is skipped so no ids are reserved for it.
					convertMethodIdsToAbsolute(methodDefs);
				}

				// Reserve an id for the class if none was given
				int finalClassId = classId;
				if (finalClassId < 0)
					finalClassId = getIdForClass();
				newClass = new InstrumentedClass(finalClassId, className, methodDefs, instrumentationMask);
			
				// getIdForClass, convertMethodIdsToAbsolute, monitorClassForUnload and the
				// consumer notification all obtain objectLock again while this method still holds
				// it exclusively.
				notifyAllIMsOfNewInstrumentedClass(className, newClass.getClassId());
				
				boolean monitorOK = monitorClassForUnload(classLoader, newClass);
				if (monitorOK)
				{
					notifyRegisteredConsumersAboutClass(newClass);
				}
				else if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
				{
					traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, 
						"Entry/exit consumers were not notified about instrumented class " + newClass.getClassName() 
						+ " because class could not be monitored for unload");
				}
			}
			finally
			{
				objectLock.release();
			}
	
		}
		catch (OutOfMemoryError oome)
		{
			if (memoryMonitor != null)
				memoryMonitor.notifyMemoryShortage();
			if (traceLogger.isLogging(LogLevel.ERROR))
				traceLogger.exception (LogLevel.ERROR, this, METHOD, oome);
		}
		catch (Throwable t)
		{
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
					(
						LogLevel.ERROR, 
						this, 
						METHOD, 
						t
					);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, newClass);
		return newClass;
	}
	
	/**
	 * Exceptions from the lock or from any consumer propagate to the caller. A failing consumer
	 * therefore stops the loop, and consumers after it in the list never receive the class.
	 */
	private void notifyRegisteredConsumersAboutClass(IInstrumentedApplicationClass newClass)
		throws Exception
	{
		final String METHOD = "notifyRegisteredConsumersAboutClass(IInstrumentedApplicationClass newClass)";
		
		// Pass the new class to every registered consumer
		objectLock.obtainShared(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
		try
		{
			Iterator iter = registeredConsumers.iterator();
			while (iter.hasNext())
			{
				IAppInstrumentationConsumerWrapper nextWrapper =
					(IAppInstrumentationConsumerWrapper) iter.next();
				IEntryExitConsumer nextConsumer = 
					(IEntryExitConsumer) nextWrapper.getWrappedConsumer();
				if (debugMidEnabled)
					traceLogger.log
						(
							LogLevel.DEBUG_MID, 
							this, 
							METHOD, 
							getAppClassRegistrationLogMessage
								(
									nextConsumer, newClass, "class load"
								)
						);
				nextConsumer.registerClass(newClass);
			}
		}
		finally
		{
			objectLock.release();
		}

	}
	
	/**
	 * Creates the unload monitor on first use and hands it objectLock so both share one lock.
	 * Returns false if the monitor refuses the class or anything throws; the error is only traced.
	 */
	boolean monitorClassForUnload(Class clazz, IInstrumentedApplicationClass iAppClass)
	{
		final String METHOD = "monitorClassForUnload(Class clazz, IInstrumentedApplicationClass iAppClass)";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD, 
					clazz, 
					iAppClass
				);	
		boolean bReturn = false;
		try
		{
			objectLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
			try
			{
				if (classUnloadMonitor == null)
                    classUnloadMonitor = new ClassUnloadMonitor(this, objectLock);
				bReturn = classUnloadMonitor.monitorClass(clazz, iAppClass);	
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			if (traceLogger.isLogging(LogLevel.ERROR))
				traceLogger.exception (LogLevel.ERROR, this, METHOD, t);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
		return bReturn;	
	}
	
	/**
	 * Same as the Class-based version, but monitors by class loader. monitorClass takes its
	 * arguments in the opposite order here.
	 */
	boolean monitorClassForUnload(ClassLoader classLoader, IInstrumentedApplicationClass iAppClass)
	{
		final String METHOD = "monitorClassForUnload(ClassLoader classLoader, IInstrumentedApplicationClass iAppClass)";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD, 
					classLoader, 
					iAppClass
				);
		boolean bReturn=false;
		try
		{
			objectLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
			try
			{
				if (classUnloadMonitor == null)
                    classUnloadMonitor = new ClassUnloadMonitor(this, objectLock);
				
				bReturn = classUnloadMonitor.monitorClass(iAppClass, classLoader);
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			if (traceLogger.isLogging(LogLevel.ERROR))
				traceLogger.exception (LogLevel.ERROR, this, METHOD, t);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
		return bReturn;	
	}
	
	protected void enableAppInstrumentation()
	{
		enableTrace();
	}	
	
	protected void disableAppInstrumentation()
	{
		enableTrace();
	}
	
	// Reserves and returns the next class id.
	public int getIdForClass()
	{
		final String METHOD = "getIdForClass()";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD
				);
		int classId = -1;
		try
		{
			objectLock.obtainExclusive();
			try
			{
				// Pre-increment: with nextClassId starting at 0 the first id is 1. A lock failure
				// leaves classId at -1, and that is returned.
				classId = ++nextClassId;
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
				(
					LogLevel.ERROR,
					this,
					METHOD, 
					t
				);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, classId); 
		return classId;
	}
	
	// Reserves and returns the next method id.
	public int getIdForMethod()
	{
		final String METHOD = "getIdForMethod()";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD
				);
		// Stays -1 if the lock can't be obtained.
		int methodId = -1;
		try
		{
			objectLock.obtainExclusive();
			try
			{
				// nextMethodId starts at 1, so the first id handed out here is 1. Ids from
				// convertMethodIdsToAbsolute come from the same counter, so the two sources never
				// overlap.
				methodId = nextMethodId++;
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, t);
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
				(
					LogLevel.ERROR,
					this,
					METHOD, 
					t
				);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, methodId);
		return methodId;
	}	
	
	// array of method definitions passed in will be modified by this method
	private int convertMethodIdsToAbsolute(AppMethodDef[] methodDefs)
		throws Exception
	{
		int returnMethodId;
		objectLock.obtainExclusive();
		try
		{
			// Reserves a block of methodDefs.length ids under the lock. For example, with
			// nextMethodId at 10 and three defs holding offsets 0, 1 and 2, the base is 10 and
			// nextMethodId becomes 13.
			returnMethodId = nextMethodId;
		
			// Reserve space for the methods
			nextMethodId += methodDefs.length;
		}
		finally
		{
			objectLock.release();
		}
		
		// The rewrite happens after the lock is released because the range is already reserved.
		// Continuing the example, the offsets become 10, 11 and 12 and the method returns 10.
		for (int i = 0; i < methodDefs.length; i++)
		{
			methodDefs[i].methodId += returnMethodId;
		}
		return returnMethodId;
	}
	
	/**
	 * Returns the base method id from convertMethodIdsToAbsolute, or 0 when ids aren't assigned or
	 * methodDefs is empty. The class record built by the delegate is discarded. If the delegate
	 * fails after conversion, the reserved ids stay used and methodDefs keeps the rewritten
	 * values.
	 */
	public int defineInstrumentedClass(int classId, Class theClass, AppMethodDef[] methodDefs, boolean assignMethodIds, byte instrumentationMask)
	{
		final String METHOD = "defineInstrumentedClass(int classId, Class theClass, AppMethodDef[] methodDefs, boolean assignMethodIds)";
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD, 
					new Object[]{new Integer(classId), theClass, methodDefs, new Boolean(assignMethodIds), new Byte(instrumentationMask)}
				);
		int returnMethodId=0;
		try
		{
			if (assignMethodIds && methodDefs.length > 0)
				returnMethodId = convertMethodIdsToAbsolute(methodDefs);
				
			defineInstrumentedClass(classId, theClass, methodDefs, instrumentationMask);
		}
		catch (Throwable t)
		{
			BcmBootstrap.exceptionOccurred(getClass(), METHOD, t); 
			if (traceLogger.isLogging(LogLevel.ERROR)) 
				traceLogger.exception 
				(
					LogLevel.ERROR,
					this,
					METHOD, 
					t
				);
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnMethodId);
		return returnMethodId;
	}

    /**
     * Only grows appClassEnabledFields so classId becomes a valid index; it writes no entry.
     * Nothing happens when the array is null, that is, when fields may be defined in classes.
     */
    public void registerClassId(int classId)
    {
        final String METHOD = "registerClassId(int classId)";
        if (debugMaxEnabled)
            traceLogger.  
                entry(LogLevel.DEBUG_MAX, 
                    this, 
                    METHOD, 
                    new Integer(classId));
		if (appClassEnabledFields != null)
		{
			try 
			{   
				appClassEnabledFieldsLock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true); 
				try
				{
					// The length doubles until it exceeds classId. From 500, classId 1200 gives
					// 1000 and then 2000, while classId 499 needs no growth. A negative classId
					// never enters the loop.
					int arrayLength = appClassEnabledFields.length;
					// If the classId will be beyond the current array length
					// then we will need to extend the array
					while (classId >= arrayLength)
						arrayLength *= 2;
					if (arrayLength > appClassEnabledFields.length)
					{
						int[] newAppClassEnabledFields = new int[arrayLength];
						System.arraycopy(appClassEnabledFields, 0, newAppClassEnabledFields, 0, appClassEnabledFields.length);
						// The new array is filled before the volatile field is assigned, so a
						// lock-free reader sees either the old array or a complete copy. Values
						// written to the old array after the copy don't carry over.
						appClassEnabledFields = newAppClassEnabledFields;
					}
				}
				finally
				{
					appClassEnabledFieldsLock.release();
				}
			}
			catch (Throwable t)
			{
				if (traceLogger.isLogging(LogLevel.ERROR)) 
					traceLogger.exception 
					(
						LogLevel.ERROR,
						this,
						METHOD, 
						t
					);
			}
		}
        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, 
                METHOD);
    }    
    
	/**
	 * True when appClassEnabledFields is null, i.e. when the static block found the anchor allows
	 * class fields.
	 */
	boolean allowedToDefineFieldsInClasses()
	{
		return (appClassEnabledFields == null );
	}
	
	private String getAppClassRegistrationLogMessage(IEntryExitConsumer nextConsumer, IInstrumentedApplicationClass newClass, String eventType)
	{
		String returnString = 
	   		new StringBuffer().
	   			append("Sending IInstrumentedApplicationClass "). 
	   			append(eventType).
	   			append(" to consumer "). 
	   			append(nextConsumer.toString()).
	   			append("\n").
	   			append(newClass.toString()).
	   			toString();
	   	return returnString;
	}
	
	/**
	 * Returns -1 when no monitor exists yet, the class isn't monitored, the name and signature
	 * match no method, or the lookup throws.
	 */
	public int getMethodIdForMethod(Class theClass, String methodName, String methodSignature)
	{
		final String METHOD = "getMethodIdForMethod(Class theClass, String methodName, String methodSignature)";
		    
		int iReturnMethodId=-1; 
        try
        {
			objectLock.obtainShared();
			try
			{
				if (classUnloadMonitor != null)
				{
					IInstrumentedApplicationClass instClass = 
	    				classUnloadMonitor.getInstrumentedApplicationClass(theClass);
					if (instClass != null)
					{
	  					IInstrumentedApplicationMethod meth = 
	   						instClass.locateMethod(methodName, methodSignature);
	   					if (meth != null)
	              			iReturnMethodId =  meth.getMethodId();
					}
				}
			
			}
			finally
			{
				objectLock.release();
			}
		}
		catch (Throwable t)
		{
			if (traceLogger.isLogging(LogLevel.ERROR))
				traceLogger.exception (LogLevel.ERROR, this, METHOD, t);
		}
		return iReturnMethodId; 
	}
	
	/**
	 * Returns the live static array itself, which may be null and is replaced whenever
	 * registerClassId grows it.
	 */
	public int[] getConsumerMaskArray()
	{
		return appClassEnabledFields; 
	}
	
	void setGlobalConsumerMask(int maskValue)
	{
		globalConsumerMask = maskValue;
	}
	
	int getGlobalConsumerMask()
	{
		return globalConsumerMask;
	}

	/**
	 * Reads the monitor without taking objectLock; -1 means no monitor exists yet or the class
	 * isn't monitored.
	 */
	int getClassIdForInstrumentedClass(Class clazz)
	{
		int iReturn = -1;
		if (classUnloadMonitor != null)
		{
			IInstrumentedApplicationClass iClass = classUnloadMonitor.getInstrumentedApplicationClass(clazz);	
			if (iClass != null)
			{
				iReturn = iClass.getClassId();
			}
		}
		return iReturn;
	}
	
	
	/**
	 * If the class isn't found, it is bound through reflection and looked up once more, and a
	 * class found only by that second lookup is flagged as bound through reflection. The result
	 * can still be null if binding didn't produce a monitored class.
	 */
	public IInstrumentedApplicationClass getInstrumentedClass(Class clazz)
	{
		final String METHOD = "getInstrumentedClass(Class clazz)";
		    
		if (debugMaxEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MAX, 
					this, 
					METHOD,
					clazz
				);
		IInstrumentedApplicationClass returnIClass = null;
		
		if (classUnloadMonitor != null)
		{
			returnIClass = classUnloadMonitor.getInstrumentedApplicationClass(clazz); 
		}
		if (returnIClass == null)
		{
			// The class is not known yet, so bind it using reflection
			// and then look it up again.
			bindClassUsingReflection(clazz);
			if (classUnloadMonitor != null)
			{
				returnIClass = classUnloadMonitor.getInstrumentedApplicationClass(clazz);	
				if (returnIClass != null)
				{
					((InstrumentedClass) returnIClass).boundThroughReflection = true;
				}
			}		
		}
		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnIClass);
		return returnIClass;
	}	
	
	/**
	 * Does nothing when no monitor exists yet; a monitored class that can't be found is only
	 * logged at WARN. Entry and exit traces name InstrumentationManager.class rather than this
	 * instance.
	 */
	void resetClassInstrumentationMaskForClass(Class clazz, byte newInstrumentationMask)
	{
		final String METHOD = "resetClassInstrumentationMaskForClass()";
		if (debugMidEnabled)
			traceLogger.entry 
				(
					LogLevel.DEBUG_MID, 
					InstrumentationManager.class, 
					METHOD,
					clazz,
					new Byte(newInstrumentationMask)
				);
		
		if (classUnloadMonitor != null)
		{
			IInstrumentedApplicationClass iClass = 
	    		classUnloadMonitor.getInstrumentedApplicationClass(clazz); 
			if (iClass != null)
			{
				iClass.setInstrumentationTypeMask(newInstrumentationMask);
			}
			else if (traceLogger.isLogging(LogLevel.WARN))
			{
				traceLogger.log
					(
						LogLevel.WARN, 
						this, 
						METHOD,
						"Unable to reset class instrumentation mask for class " +
							clazz.getName() +
							" because IInstrumentedApplicationClass could not be located"
							
					);
			}
		}
		if (debugMidEnabled)
			traceLogger.exit
				(
					LogLevel.DEBUG_MID, 
					InstrumentationManager.class, 
				METHOD
				);
	}
	
}
