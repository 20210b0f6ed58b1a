package com.welnomex.probe.heap;

import com.welnomex.bcm.bootstrap.BcmRoot;
import com.welnomex.bcm.bootstrap.HeapAnalysisBootstrap;
import com.welnomex.bcm.bootstrap.HeapAnalysisEnabler;
import com.welnomex.bcm.bootstrap.HeapAnalysisRuntimeIntf;
import com.welnomex.bcm.bootstrap.InstrumentedClass;
import com.welnomex.bcm.bootstrap.ObjectReferenceFinder;
import com.welnomex.probe.l3trace.BCMCallback;
import com.welnomex.probe.l3trace.BcmRuntime;
import com.welnomex.probe.log.ProbeLogger;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The heap analysis runtime.  Receives the allocation callbacks from the
 * instrumented classes and keeps the tracked class data.
 */
public class HeapAnalysisRuntime implements HeapAnalysisRuntimeIntf, HeapAnalysisEnabler
{
/** The copyright string */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" + 
    "\n" +
    "(C) Copyright Example Corp. 2004 All Rights Reserved.\n" +
    "\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n" +
    "@(#)51   1.1   ppe.zprobe/src/java/com/welnomex/probe/heap/HeapAnalysisRuntime.java, am_ppe.zprobe, claret, 20051209150500 12/17/04 13:46:17\n";

	/**
	 * Holds the time in canonical form of the last time a GC notification
	 * was received.
	 */
	private volatile long TimeOfLastGCNotification;

    /**
     * The minimum amount of time in milliseconds differential, there
     * must be between heap analysis GC notifications.
     */
    private final static int MINIMUM_TIME_BETWEEN_GC_NOTIFICATIONS = 5000;

    /**
     * The initial size of the array that holds the tracked classes.
     * The array is enlarged when a higher class index is seen.
     */
    private final static short INITIAL_SIZE_OF_ENABLE_ARRAY = 1000;
       
    /**
     * The only instance of this class.
     */
    private static HeapAnalysisRuntime theOneAndOnly;
    
  
	private static class BCMCallbackWalker implements com.welnomex.probe.l3trace.BCMCallbackWalker 
	{
		private String allocatingClassName;
		private String allocatingMethodName;
		private int allocatingLineNumber;
		private Object newObject;
		
		private BCMCallbackWalker(String allocatingClassName, String allocatingMethodName, int allocatingLineNumber, Object newObject) 
		{
			this.allocatingClassName 	= allocatingClassName;
			this.allocatingMethodName	= allocatingMethodName;
			this.allocatingLineNumber 	= allocatingLineNumber;
			this.newObject				= newObject;
		}
		/* (non-Javadoc)
		 * @see com.welnomex.probe.l3trace.BCMCallbackWalker#gotBCMCallback(com.welnomex.probe.l3trace.BCMCallback)
		 */
		public void gotBCMCallback(BCMCallback nextBCMCallback) 
		{
			nextBCMCallback.objectAllocated(allocatingClassName, allocatingMethodName, allocatingLineNumber, newObject);
		}
	}
	
    /**
     * An iterator class that steps through the AllHeapTrackClasses 
     * array looking for non-null class references.
     */
    private class TrackedClassIterator implements java.util.Iterator
    {
    	private int CurrentIndex = 0;
    	/**
    	 * A standard iterator.
    	 * @return true if there are more elements in this class tracking collection.
    	 */
		public boolean hasNext()
		{
			if (AllHeapTrackClasses != null)
			{
				while ((CurrentIndex <= maxClassIndex))
				{
					if (AllHeapTrackClasses[CurrentIndex] != null)
					{
						return true;
					}
					CurrentIndex++;					
				}
			}
			return false;
		}

		/**
		 * Returns the next TrackedClass.
		 */
		public Object next() throws NoSuchElementException
		{
			Object toReturn = null;
			if (hasNext())
			{
				toReturn = AllHeapTrackClasses[CurrentIndex];
				CurrentIndex++;
				return toReturn;
			}
			throw new NoSuchElementException();
		}

		/**
		 * Not supported in this iterator.
    	 */
		public void remove() throws UnsupportedOperationException 
		{
			throw new UnsupportedOperationException();
		}   	
    }
   
       
	/**
     * Holds a reference to all the classes that have been noted for 
     * heap tracking, indexed by their class tracker index.
     */
    private TrackedClass[] AllHeapTrackClasses = new TrackedClass[INITIAL_SIZE_OF_ENABLE_ARRAY];
   
	/**
	 * The object used to request class names to start tracking.
	 */
	private HeapCollectionRequests HeapTrackingRequests = new HeapCollectionRequests();

	/**
	 * Holds if object tracking is enabled or not.
	 * This value is not currently read in the runtime.
	 */
	private boolean ObjectTrackingIsEnabled = false;

	/**
	 * Holds the current maximum class index.
	 */
	private int maxClassIndex;

	private static BcmRuntime bcmRuntime = BcmRuntime.getBcmRuntime();
	private static BcmRoot    bcmRoot    = BcmRoot.getBcmRoot();
	
	/**
	 * Holds the heap analysis bootstrap.
	 */
    private static HeapAnalysisBootstrap heapAnalysisBootstrap = HeapAnalysisBootstrap.getHeapAnalysisBootstrap();
    
	/**
	 * Holds a map by classname to all the tracked classes.
	 */
	private HashMap MapOfTrackedClasses = new HashMap();
    
/**
 * Internal constructor
 */
	private HeapAnalysisRuntime()
	{
	}

	/**
	 * Returns the one and only HeapAnalysisRuntime instance of this class.
	 */
	public static synchronized HeapAnalysisRuntime getHeapAnalysisRuntime()
	{
		if (theOneAndOnly == null)
		{
			theOneAndOnly = new HeapAnalysisRuntime();
		}
		return theOneAndOnly;
	}	

	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * NOTE: if you change anything in this method, change the heapAllocationEnd method to match.
	 * 
	 * @param trackedClassIndex - the index of the class that is about to be instantiated.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 */
	public static void heapAllocationStart(int trackedClassIndex, int allocatingMethodId, int allocatingLineNumber) 
	{
	    // only report when level 3 tracing is enabled and the method is not filtered out
	    if (BcmRuntime.level3TracingEnabled && !bcmRoot.isMethodFilteredOut(allocatingMethodId))
	    {
	        // write the class event for the class that owns the method
	        // if we haven't gotten around to it already
	        InstrumentedClass myclass = bcmRoot.getInstrumentedClassForMethodId(allocatingMethodId);
	        if (myclass != null && !myclass.getIsClassEventSent())
	        {
	            bcmRoot.writeClassEventForMethod(allocatingMethodId);
	        }
	        String instantiatedClassName = heapAnalysisBootstrap.getClassNameForIndex(trackedClassIndex);
			nativeHeapAllocationStart(allocatingMethodId, allocatingLineNumber, instantiatedClassName);
	    }
	}
	
	
	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * 
	 * @param trackedClassIndex - the index of the class that is just finishing instantiation it's constructor.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 */
	public static void heapAllocationEnd(int trackedClassIndex, int allocatingMethodId, int allocatingLineNumber) 
	{
	    // only report when level 3 tracing is enabled and the method is not filtered out
	    if (BcmRuntime.level3TracingEnabled && !bcmRoot.isMethodFilteredOut(allocatingMethodId))
	    {
	        // write the class event for the class that owns the method
	        // if we haven't gotten around to it already
	        InstrumentedClass myclass = bcmRoot.getInstrumentedClassForMethodId(allocatingMethodId);
	        if (myclass != null && !myclass.getIsClassEventSent())
	        {
	            bcmRoot.writeClassEventForMethod(allocatingMethodId);
	        }
	        String instantiatedClassName = heapAnalysisBootstrap.getClassNameForIndex(trackedClassIndex);
			nativeHeapAllocationEnd(allocatingMethodId, allocatingLineNumber, instantiatedClassName);
	    }
	}
	
	/**
	 * A native method call that reports the start of a heap allocation. 
	 */
	public static native void nativeHeapAllocationStart(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassName);
	/**
	 * A native method call that reports the end of a heap allocation. 
	 */
	public static native void nativeHeapAllocationEnd(int allocatingMethodId, int allocatingLineNumber, String instantiatedClassName);

	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * Just calls the other method with a size value of 0.
	 * 
	 * @param objectAllocated - the object that has been allocated where the tracing occurred.
	 * @param trackedClassIndex - the index of the class that is about to be instantiated.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 * @param callHeapAllocationEnd - whether heapAllocationEnd is called first
	 */
	public static void heapAllocationConstructorComplete(Object objectAllocated, int trackedClassIndex, int allocatingMethodId, int allocatingLineNumber, boolean callHeapAllocationEnd) 
	{
		heapAllocationConstructorComplete(objectAllocated, trackedClassIndex, allocatingMethodId, allocatingLineNumber, callHeapAllocationEnd, 0);
	}	
	
	
	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * 
	 * @param objectAllocated - the object that has been allocated where the tracing occurred.
	 * @param trackedClassIndex - the index of the class that is about to be instantiated.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 * @param callHeapAllocationEnd - whether heapAllocationEnd is called first
	 * @param sizeOfNewObject - the size of the object in bytes that we are currently allocating -- may only count the references in an object array.
	 */
	public static void heapAllocationConstructorComplete(Object objectAllocated, int trackedClassIndex, int allocatingMethodId, int allocatingLineNumber, boolean callHeapAllocationEnd, int sizeOfNewObject) 
	{
		try
		{
			if (callHeapAllocationEnd)
			{				
				heapAllocationEnd(trackedClassIndex, allocatingMethodId, allocatingLineNumber);
			}
			String allocatingClassName = null;
			String allocatingMethodName = null;
			String allocatingMethodSignature = null;
			if (bcmRuntime.registeredBCMCallbacks())
			{				
				allocatingClassName 			= bcmRoot.getClassNameForMethodId(allocatingMethodId);
				allocatingMethodName 			= bcmRoot.getMethodNameForMethodId(allocatingMethodId);
				allocatingMethodSignature 		= bcmRoot.getMethodSignatureForMethodId(allocatingMethodId);
				bcmRuntime.walkBCMCallbacks(new BCMCallbackWalker(allocatingClassName, allocatingMethodName, allocatingLineNumber, objectAllocated));
			}
			if (TrackedClass.shouldHeapAllocationBeTracked(objectAllocated))
			{
				TrackedClass TheTrackedClass = HeapAnalysisRuntime.getHeapAnalysisRuntime().getTrackedClass(objectAllocated.getClass(), trackedClassIndex);
				if (TheTrackedClass != null)
				{
					if (TheTrackedClass.isClassBeingTracked() > 1)
					{
						if (allocatingClassName == null)
						{				
							allocatingClassName 			= bcmRoot.getClassNameForMethodId(allocatingMethodId);
							allocatingMethodName 			= bcmRoot.getMethodNameForMethodId(allocatingMethodId);
							allocatingMethodSignature 		= bcmRoot.getMethodSignatureForMethodId(allocatingMethodId);
						}				
						// The tracked class determines the size of the object itself.
						TheTrackedClass.newObjectAllocated(	objectAllocated,
															allocatingClassName, allocatingMethodName, allocatingMethodSignature,
															allocatingLineNumber);
					}
				}
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * Returns the TrackedClass structure for the passed in theClass.  If one doesn't exist
	 * we create one.  This maintenance call is where classes are registered to see if 
	 * they will be tracked.
	 */
	private TrackedClass getTrackedClass(Class theClass, int classTrackerIndex)
	{
		TrackedClass TheTrackedClass = null;
		if (AllHeapTrackClasses == null)
		{
			return TheTrackedClass;
		}
		if (classTrackerIndex >= AllHeapTrackClasses.length)
		{
			expandTrackedClassArray(classTrackerIndex);
		}
		// we don't want any Throwabled problems
		// to adversely effect the running of the program
		try
		{
			TheTrackedClass = AllHeapTrackClasses[classTrackerIndex];
			// if there isn't one, we need to create it and save it in our collection.
			if (TheTrackedClass == null)
			{
				synchronized (this)
				{
					TheTrackedClass = AllHeapTrackClasses[classTrackerIndex];
					if (TheTrackedClass == null)
					{
						TheTrackedClass = createTrackedClass(theClass, classTrackerIndex);
					}
				}
			}
		}
		catch (Throwable ex)
		{
			TheTrackedClass = null;
		}
		return TheTrackedClass;
	}
	
	
	/**
	 * A method where we test to see if we need to expand the size of our class tracking
	 * array so we can grab all tracked objects.
	 * 
	 * @param index - the desired index of the tracked class array
	 */
	private void expandTrackedClassArray(int index)
	{		
		synchronized(this)
		{
			if (index >= AllHeapTrackClasses.length)
			{	
				int NewSize =  index + (index / 2);
				TrackedClass[] newAllHeapTrackClasses = new TrackedClass[NewSize];
				for (int i = 0; i < AllHeapTrackClasses.length; i++)
				{
					newAllHeapTrackClasses[i] = AllHeapTrackClasses[i];
				}
				AllHeapTrackClasses = newAllHeapTrackClasses;
			}	
		}
	}
	
	
	/**
	 * Creates a tracked class entry.  This is a rather time consuming operation and it 
	 * will cause a synchronized lock to be put onto the data structure.
	 * 
	 * @param theClass - the java.lang.Class that we are going to track.
	 * @param classTrackerIndex - the unique index used to identify this class
	 */
	private TrackedClass createTrackedClass(Class theClass, int classTrackerIndex)
	{
		if (AllHeapTrackClasses == null)
		{
			return null;
		}
		TrackedClass NewTrackedClass = null;
		try
		{
			if (!TrackedClass.QuiesceMode)
			{
				NewTrackedClass = new TrackedClass(theClass);
				byte ClassTrackingStatus = HeapTrackingRequests.getTrackingTypeForClass(theClass);
				NewTrackedClass.setClassBeingTracked(ClassTrackingStatus);
				synchronized(this)
				{
					AllHeapTrackClasses[classTrackerIndex] = NewTrackedClass;
					MapOfTrackedClasses.put(NewTrackedClass.getClassName(), NewTrackedClass);
					if (classTrackerIndex > maxClassIndex)
					{
						maxClassIndex = classTrackerIndex;
					}
				}
			}
		}
		catch (MaxHeapExceeded ex)
		{
			// not tracking new objects
		}
		return NewTrackedClass;
	}		
	
	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * 
	 * @param objectAllocated - the multidimensional array object that has been allocated where the tracing occurred.
	 * @param trackedClassIndex - the index of the class that is about to be instantiated.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 * @param callHeapAllocationEnd - whether heapAllocationEnd is called first
	 */
	public static void multidimensionalArrayAllocationComplete(Object objectAllocated, int trackedClassIndex, int allocatingMethodId,
															   int allocatingLineNumber, boolean callHeapAllocationEnd)
	{
		if (callHeapAllocationEnd)
		{				
			heapAllocationEnd(trackedClassIndex, allocatingMethodId, allocatingLineNumber);
		}
		try
		{
			Class ObjectClass = objectAllocated.getClass();
			int TotalSize = 0;
			if (ObjectClass.isArray())
			{
				Class ComponentType = ObjectClass.getComponentType();
				boolean IsPrimitiveType = false;
				if (ComponentType.isPrimitive())
				{
					IsPrimitiveType = true;
					TotalSize =  Array.getLength(objectAllocated) * TrackedClass.getSizeRequiredForField(ComponentType);
				}
				else
				{	
					// To be here, this is an array of objects
					// so, size will be equal to the number of elements in the
					// array * the size required for a reference.
					TotalSize = Array.getLength(objectAllocated) * 4;
				}
				heapAllocationConstructorComplete(objectAllocated, trackedClassIndex, allocatingMethodId, allocatingLineNumber, false, 0);
				if ((!IsPrimitiveType) && ComponentType.isArray())
				{
					String instantiatedClassName = heapAnalysisBootstrap.getClassNameForIndex(trackedClassIndex);
					if (instantiatedClassName.endsWith("[]"))
					{
						String NewClassName = instantiatedClassName.substring(0, instantiatedClassName.length() - 2);
						int HeapAnalysisIndex = heapAnalysisBootstrap.getHeapAnalysisIndexForClass(NewClassName);
						if (HeapAnalysisIndex >= 0)
						{
							int ArrayLength = Array.getLength(objectAllocated);
							for (int i=0; i < ArrayLength; i++)
							{
								Object NextArrayObject = Array.get(objectAllocated, i);
								if (NextArrayObject != null)
								{
									// this is for the array of an array, so in this case, we are
									// guaranteed that the class that instantiated this object is the 
									// same class that instantiated the other arrays of Objects.
									multidimensionalArrayAllocationComplete(NextArrayObject, HeapAnalysisIndex, allocatingMethodId, allocatingLineNumber, false);
								}
							}
						}
					}
				}
			}
		}
		catch (Throwable ex)
		{
			// never crash the program
		}
	}
	
	
	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * 
	 * @param objectAllocated - the primitive array object that has been allocated where the tracing occurred.
	 * @param trackedClassIndex - the index of the class that is about to be instantiated.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 * @param arraySize - the number of elements in the array
	 * @param primitiveType - the primitive type
	 * @param callHeapAllocationEnd - whether heapAllocationEnd is called first
	 */
	public static void newPrimitiveArrayAllocationComplete(Object objectAllocated, int trackedClassIndex, int allocatingMethodId, 
														   int allocatingLineNumber, int arraySize, byte primitiveType, boolean callHeapAllocationEnd)
	{
		if (callHeapAllocationEnd)
		{				
			heapAllocationEnd(trackedClassIndex, allocatingMethodId, allocatingLineNumber);
		}		
		heapAllocationConstructorComplete(objectAllocated, trackedClassIndex, allocatingMethodId, 
										  allocatingLineNumber, false, 						
										  TrackedClass.getSizeOfPrimitiveType(primitiveType) * arraySize);		
	}
		
	/**
	 * Called from the heapAllocation instrumentation in the bootstraped class.
	 * 
	 * @param objectAllocated - the object array that has been allocated where the tracing occurred.
	 * @param trackedClassIndex - the index of the class that is about to be instantiated.
	 * @param allocatingMethodId - the id of the method that is doing the instantiation
	 * @param allocatingLineNumber - the line number in the source of the method where the allocation is occurring
	 * @param arraySize - the number of elements in the array
	 * @param callHeapAllocationEnd - whether heapAllocationEnd is called first
	 */
	public static void newObjectArrayAllocationComplete(Object objectAllocated, int trackedClassIndex, int allocatingMethodId, 
														int allocatingLineNumber, int arraySize, boolean callHeapAllocationEnd)
	{
		if (callHeapAllocationEnd)
		{				
			heapAllocationEnd(trackedClassIndex, allocatingMethodId, allocatingLineNumber);
		}		
		heapAllocationConstructorComplete(objectAllocated, trackedClassIndex, allocatingMethodId, 
										  allocatingLineNumber, false, 4 * arraySize);		
	}
	
		
	/**
	 * Returns whether the class, its interfaces or its superclasses implement
	 * the interface with the given name.
 	 * 
	 * @param theClass - the class to search
	 * @param interfaceName - the full name of the interface
	 * @return boolean - true if the interface is implemented, false otherwise.
	 */
	protected static boolean implementsInterface(Class theClass, String interfaceName) 
	{
		Class[] Interfaces = theClass.getInterfaces();
		if (Interfaces != null)
		{
			// search the interfaces first
			for (int i=0; i < Interfaces.length; i++)
			{
				if (Interfaces[i].getName().equals(interfaceName))
				{
					return true;
				}
			}
			// if you are here, you haven't found it yet.  
			// recurse where we are trying to find it
			for (int i=0; i < Interfaces.length; i++)
			{
				if (implementsInterface(Interfaces[i], interfaceName))
				{
					return true;
				}
			}
		}
		Class SuperClass = theClass.getSuperclass();
		if (SuperClass != null)
		{
			return implementsInterface(SuperClass, interfaceName);
		}			
		return false;
	}
	

	/**
	 * Notify this heap analysis that a GC has occured.  This is an expensive method and
	 * should only be called periodically.
	 */
	protected void notifyGCHasOccurred()
	{
		notifyGCHasOccurred(System.currentTimeMillis());
	}
	
	/**
	 * Notify this heap analysis that a GC has occured.  This is an expensive method and
	 * should only be called periodically.
	 * 
	 * @param timeGCOccurred - the time (in millis) when the GC occurred
	 */
	protected void notifyGCHasOccurred(long timeGCOccurred)
	{
		// We simply discard the request if it appears to be too old to be useful.
		if (System.currentTimeMillis() - timeGCOccurred > MINIMUM_TIME_BETWEEN_GC_NOTIFICATIONS)
		{
			return;
		}
		long TimeSinceLastGCRun = timeGCOccurred - TimeOfLastGCNotification;
		// only notify the tracked classes if the last notification is more than
		// MINIMUM_TIME_BETWEEN_GC_NOTIFICATIONS ago, or if the time went backwards.
		// NOTE: this doesn't prevent more than one thread changing this value
		boolean isTimeToGC = (TimeSinceLastGCRun < 0) || (TimeSinceLastGCRun > MINIMUM_TIME_BETWEEN_GC_NOTIFICATIONS);
		if (isTimeToGC)
		{
			TimeOfLastGCNotification = timeGCOccurred;			
			Iterator TrackedClassIterator = getTrackedClassIterator();
			while (TrackedClassIterator.hasNext())
			{
				TrackedClass NextTrackedClass = (TrackedClass)TrackedClassIterator.next();
				NextTrackedClass.notifyGCHasOccurred();
			}			
		}		
	}
	
	/**
	 * Returns an Iterator over the TrackedClasses.
	 */
	public Iterator getTrackedClassIterator()
	{
		return new TrackedClassIterator();
	}


	/* (non-Javadoc)
	 * @see com.welnomex.bcm.bootstrap.HeapAnalysisRuntimeIntf#enableObjectCollectionForClasses(String, byte)
	 */
	public void enableObjectCollectionForClasses(String classMasks, byte trackingType) 
	{
		// make sure we aren't being called with an empty string or a null
		if ((classMasks == null) || (classMasks.length() == 0))
		{
			// an empty string triggers a delete
			synchronized(HeapTrackingRequests)
			{
				HeapTrackingRequests.clear();
			}
			ObjectTrackingIsEnabled = false;
			clearHeapTrackingData();
		}
		else
		{
			HeapTrackingRequests.add(classMasks, trackingType);
			ObjectTrackingIsEnabled = true;
		}
		// notify existing tracked classes of their new tracking status
		if (AllHeapTrackClasses != null)
		{	
			synchronized(this)
			{
				for (int i=0; i < AllHeapTrackClasses.length; i++)
				{
					TrackedClass NextTrackedClass = AllHeapTrackClasses[i];
					if (NextTrackedClass != null)
					{
						Class NextClass = NextTrackedClass.getTheClass();
						if (NextClass != null)
						{
							byte ClassTrackingStatus = HeapTrackingRequests.getTrackingTypeForClass(NextClass);
							NextTrackedClass.setClassBeingTracked(ClassTrackingStatus);
						}
					}
				}
			}
		}
		// finally notify the bootstrap of the new on/off status and request(s)
		heapAnalysisBootstrap.enable(this);
	}
	
	/**
	 * Clears all the data that is currently being tracked.
	 */
	private synchronized void clearHeapTrackingData()
	{
		if (AllHeapTrackClasses != null)
		{
			for (int i = 0; i < AllHeapTrackClasses.length; i++)
			{
				AllHeapTrackClasses[i] = null;
			}
		}
		MapOfTrackedClasses.clear();		
	}


	/* (non-Javadoc)
	 * @see com.welnomex.bcm.bootstrap.HeapAnalysisRuntimeIntf#shouldHeapAnalysisBeEnabledForClass(java.lang.String)
	 */
	public boolean shouldHeapAnalysisBeEnabledForClass(String className)
	{
		byte TrackingType = HeapTrackingRequests.getTrackingTypeForClass(className);
		boolean bReturn = TrackingType > 1; 
		return bReturn;
	}
	

	/**
	 * @param classIndex - the index of the class in the bootstrap table
	 * @param enabled - whether heap analysis is enabled for the class
	 */
	public void enableHeapAnalysisForClass(int classIndex, boolean enabled) 
	{
        HeapAnalysisBootstrap.enableHeapAnalysisForClass(classIndex, enabled);
	}
	
	/**
	 * Returns a collection of HeapSummary objects.  There is a HeapSummary object
	 * for each tracked class that was requested for tracking.
	 * 
	 * @param className - if you wish to request a single class, pass in the full name of the class.  A blank sets to any class.
     * @return A set contaning HeapSummary objects.  Could be an empty Set.
     * @throws NoHeapInstrumentationException - the bytecode instrumentation that records heap information wasn't performed.
     * @throws NoHeapCollectionException - collection is stopped or hasn't been requested.
	 */
	public Set getSummaryData(String className) throws NoHeapInstrumentationException, NoHeapCollectionException
	{
		if (!heapAnalysisBootstrap.wasHeapAnalysisInstrumentationPerformed())
		{
			throw new NoHeapInstrumentationException();
		}
		if (heapAnalysisBootstrap.isCollectionStopped() || (HeapTrackingRequests.size() == 0))
		{
			throw new NoHeapCollectionException();
		}		
		HashSet returnSet = new HashSet();
		if ((className == null) || (className.length() <= 0))
		{
			Iterator tcIterator = new TrackedClassIterator();
			while (tcIterator.hasNext())
			{
				TrackedClass nextTrackedClass = (TrackedClass)tcIterator.next();
				HeapSummary nextHS = (HeapSummary) nextTrackedClass.getSummaryData(className);
				if (nextHS != null)
				{
					returnSet.add(nextHS);
				}
			}
		}
		else
		{
			TrackedClass nextTrackedClass = getTrackedClassForName(className);
			if (nextTrackedClass != null)
			{
				HeapSummary nextHS = (HeapSummary) nextTrackedClass.getSummaryData(className);
				if (nextHS != null)
				{
					returnSet.add(nextHS);
				}
			}
		}
		return returnSet;
	}
	
	/**
	 * Returns a TrackedClass object for a passed in name, where the name is the class name.
	 * 
	 * @param className - the name of the TrackedClass to be returned
	 * @return TrackedClass - the TrackedClass that contains information regarding the class name that was requested.
	 */
	private synchronized TrackedClass getTrackedClassForName(final String className)
	{
		return (TrackedClass)MapOfTrackedClasses.get(className);
	}
	
	
	/**
	 * Returns the detail data of the tracked classes.
	 * 
	 * @param className - the full name of a single class, or blank for all tracked classes
	 * @return the detail data, or null if the named class isn't tracked
	 * @throws NoHeapInstrumentationException - the heap analysis instrumentation wasn't performed.
	 * @throws NoHeapCollectionException - collection is stopped or hasn't been requested.
	 */
	public Set getDetailData(String className) throws NoHeapInstrumentationException, NoHeapCollectionException
	{
		if (!heapAnalysisBootstrap.wasHeapAnalysisInstrumentationPerformed())
		{
			throw new NoHeapInstrumentationException();
		}
		if (heapAnalysisBootstrap.isCollectionStopped() || (HeapTrackingRequests.size() == 0))
		{
			throw new NoHeapCollectionException();
		}		
		Set returnSet = null;
		// Any data that is set back in the Sets returned by this method
		// may use up a lot of space.  These collections should be small, 
		// regardles of how big the underlying data set is.
		if ((className == null) || (className.length() <= 0))
		{
			// this request asks for all the tracked classes.
			returnSet = new HashSet();
			Iterator tcIterator = new TrackedClassIterator();
			while (tcIterator.hasNext())
			{
				TrackedClass nextTrackedClass = (TrackedClass)tcIterator.next();
				Set nextSet = nextTrackedClass.getDetailData(className);
				if (nextSet != null)
				{
					returnSet.addAll(nextSet);
				}
			}
		}
		else
		{
			TrackedClass nextTrackedClass = getTrackedClassForName(className);
			if (nextTrackedClass != null)
			{
				Set nextSet = nextTrackedClass.getDetailData(className);
				if (nextSet != null)
				{
					returnSet = nextSet;
				}
				else
				{
					returnSet = new HashSet();	
				}
			}
		}
		return returnSet;
	}

	
	/**
	 * Returns a Set of heap reference objects that meet the given search parameters.
	 * 
	 * @return Set - A collection of heap reference objects that meet the search parameters
	 * @throws NoHeapInstrumentationException - the heap analysis instrumentation wasn't performed.
	 * @throws NoHeapCollectionException - collection is stopped or hasn't been requested.
	 */
	public Set getReferenceData(String className, 
								short allocatingRequestType, String allocatingRequestName, String allocatingApplicationName,
								String allocatingClassName, String allocatingMethodName, int allocatingLineNumber,
								long maxSearchTime) 
	throws NoHeapInstrumentationException, NoHeapCollectionException								
	{
		if (!heapAnalysisBootstrap.wasHeapAnalysisInstrumentationPerformed())
		{
			throw new NoHeapInstrumentationException();
		}
		if (heapAnalysisBootstrap.isCollectionStopped() || (HeapTrackingRequests.size() == 0))
		{
			throw new NoHeapCollectionException();
		}		
		Set returnSet = new ObjectReferenceFinder(this).getReferenceData(
				allocatingRequestType, className, allocatingRequestName, allocatingApplicationName,
				allocatingClassName, allocatingMethodName, allocatingLineNumber,
				maxSearchTime);
		return returnSet;
	}
	

	/**
	 * Returns a String representation of the passed in Object.  For classes outside
	 * java.lang and com.candle only the class name is returned and toString is not called.
	 * 
	 * @param object - the object whose toString we are interested in.
	 * @return String - the constructed string.
	 */
	public String getStringForObject(Object object)
	{
		return getStringForObjectStatic(object);
	}
	
	/**
	 * Returns a String representation of the passed in Object.  For classes outside
	 * java.lang and com.candle only the class name is returned and toString is not called.
	 * 
	 * @param object - the object whose toString we are interested in.
	 * @return String - the constructed string.
	 */
	protected static String getStringForObjectStatic(Object object)
	{
		String ReturnString = "**unknown**";
		try
		{
			String classname = object.getClass().getName();
			if (classname.startsWith("java.lang.") || classname.startsWith("com.candle"))
			{
				ReturnString = object.toString();
			}
			else
			{
				ReturnString = classname;
			}
		}
		catch (Throwable t)
		{
		}
		return ReturnString;
	}
	
	
	/**
	 * Builds a single HeapReference object, which has a filled in TempHeapReferenceObject.
	 * 
	 * @param tempHeapReferenceObject - a filled in reference
	 * @return Object - the HeapReferenceObject that has been created
	 */
	public Object buildHeapReferenceObject(ObjectReferenceFinder.TempHeapReferenceObject tempHeapReferenceObject)
	{
		return new HeapReferenceImpl(tempHeapReferenceObject);		
	}
	
	/**
	 * Shuts down this heap analysis capability.  We stop collecting and clear
	 * the tracking data.
	 */
	public void shutdown()
	{
		heapAnalysisBootstrap.stopCollection();
		clearHeapTrackingData();
	}


	/**
	 * Turns the collection of heap tracking data on (resume) or off (stop collecting and clear
	 * the data collected so far), as the monitoring level asks.
	 */
	public void enableHeapTrackingData(boolean enable)
	{
		if (enable)
			resume();
		else
			shutdown();
	}


	/**
	 * Resumes a previously disabled heap analysis capability.
	 */
	public void resume() 
	{
		heapAnalysisBootstrap.resumeCollection();
	}


	/**
	 * Enable heap analysis for the all classes.
	 * 
	 * This assume that the code is already instrumented for heap analysis.
	 */
	public void enableHeapAnalysisForAll() 
	{
		HeapAnalysisBootstrap.getHeapAnalysisBootstrap();
		if (HeapAnalysisBootstrap.isHeapAnalysisEnabledForClass != null)
		{
			for (int i=0; i < HeapAnalysisBootstrap.isHeapAnalysisEnabledForClass.length; i++)
			{
				HeapAnalysisBootstrap.isHeapAnalysisEnabledForClass[i] = true;
			}
			ProbeLogger.newInstance("HEAP_ANALYSIS_ENABLED").writeLog(ProbeLogger.INFO);		
		}
	}


	/**
	 * Disable heap analysis for the all classes.
	 * 
	 * This assume that the code is already instrumented for heap analysis.
	 */
	public void disableHeapAnalysisForAll() 
	{
		HeapAnalysisBootstrap.getHeapAnalysisBootstrap();
		if (HeapAnalysisBootstrap.isHeapAnalysisEnabledForClass != null)
		{
		    for (int i=0; i < HeapAnalysisBootstrap.isHeapAnalysisEnabledForClass.length; i++)
			{
		    	HeapAnalysisBootstrap.isHeapAnalysisEnabledForClass[i] = false;
			}
			ProbeLogger.newInstance("HEAP_ANALYSIS_DISABLED").writeLog(ProbeLogger.INFO);		
		}
	}
}
