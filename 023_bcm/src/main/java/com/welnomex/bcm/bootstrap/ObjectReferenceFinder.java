package com.welnomex.bcm.bootstrap;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class determines which objects have references to a set of tracked
 * target objects.
 * <p><b>Description of operation</b><br>
 * It searches through the static fields of the instrumented classes and through
 * the fields, collection elements and array elements of the tracked objects,
 * looking for the target objects. For all "found" references, it creates a HeapReferenceObject.
 */
public class ObjectReferenceFinder implements Runnable
{
	public static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft\n\n\n" +
        "(C) Copyright Examplesoft 2004 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n" +
        "@(#)23   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/ObjectReferenceFinder.java, am_bcm, claret 12/10/04 18:59:18\n";

    public static final short MISSING_NUMERIC_VALUE = -1;

    private static boolean UseJVMPIToFindReferences = false;

    /**
     * The thread that runs the background search.
     */
    private Thread backgroundThread;

    /**
     * This variable is set to TRUE when the search process was told
     * to stop because the background thread ran out of time.
     */
    private volatile boolean OutOfTime;

    /**
     * This variable is set to point to a throwable object if an exception was
     * detected while running the background search thread.
     * If no exception was found, this will be left to null.
     */
    private volatile Throwable ExceptionThrownByBackgroundThread;

    /**
     * This contains the argument that will be use during the search.
     */
    private TargetObjectSearchArgument SearchArgument;

    /**
     * This is a cache of all declared fields having a given class name.
     * This is to keep us from having to calculate this repeatly for the same thing.
     * NOTE - we will lock on this if we need to produce the set of declared fields
     *  because this will only have to be done once.
     * NOTE this cache is keyed by the class object
     */
    private static HashMap DeclaredFields = new HashMap();

    /** 
     * This is initialized in the constructor. It is a map of all
     * of the classes that we are tracking, keyed by class name, to
     * the TrackedClassIntf that stores the objects for that class.
     * This eliminates the need to go into the JVM for this purpose
     * during the main processing
     */
    private HashMap AllTrackedClasses;

    /** 
     * Keeps track of all of the objects that we have already searched.
     * The objects in this set will be ObjectProxy's so that we can store
     * references to the objects being searched, but keep the system from
     * trying to traverse the object in following a referency from one object
     * to another.
     */
    private SetOfObjects ObjectsAlreadySearched;

    /** this keeps track of the target objects*/
    private MapOfObjects ListOfTargetObjects;

    /** 
     * This is the set that is being returned. This is used so
     * that the background search thread can set the return value
     * and thus still be able to return a result if we time out for
     * any reason. 
     */
    private  HashSet returnSet;

    /** 
     * This is a temp map object used for storing all of the 
     * TempHeapReferenceObject. Equal entries are counted together
     * before the final HeapReferenceObjects are built.
     */
    private HashMap mapOfReturnedObjects;

    private int IntervalTime;

    private HeapAnalysisRuntimeIntf heapAnalysisRuntime;

    /**
     * This class is a temporary version of the HeapReferenceObjectIntf. The search often
     * finds references with the same matching information. So the information is put into
     * a temporary object whose equals method lets equal objects have their current number
     * of counts incremented. After processing all of the temporary objects, the actual
     * HeapReferenceObjects that are to be returned are built from them.
     */
    public class TempHeapReferenceObject
    {

        /**
         * The requested class that has the problem
         */
        private String className;

        /**  
         * This is information about the request that allocated the object.
         * The allocatingRequestName is the text name of the request that
         * allocated the object. The allocatingApplicationName is the name of the
         * application that instantiated the object.
         * The allocatingClassName, allocatingMethodName, and allocatingLineNumber
         * give further details about the location in the code where the object
         * was actually allocated.
         */
        private String allocatingRequestName;
        private String allocatingApplicationName;
        private String allocatingClassName;
        private String allocatingMethodName;

        /**
         * This is how many samples for the given reference object were located.
         */
        private int currentNumberOfObjects;

        /**
         * The class, if known, of the referencing object. This is an empty
         * string if it is not known.
         */
        private String referenceClassName;

        /**
         * The RefType distinguishes between different types of ref.
         * The types are:
         *  0  unknown
         *  1  object to object
         *  2  static class ref
         *  3  collection ref
         *  4  array ref
         */
        public static final short REF_TYPE_UNKNOWN = 0;
        public static final short REF_TYPE_OBJECT_TO_OBJECT = 1;
        public static final short REF_TYPE_STATIC_TO_OBJECT = 2;
        public static final short REF_TYPE_COLLECTION_TO_OBJECT = 3;
        public static final short REF_TYPE_ARRAY_TO_OBJECT = 4;
        private short referenceType;

        /**
         * This is the allocation information for the referencing object.
         */
        private String referenceAllocatingRequestName;
        private String referenceAllocatingApplicationName;
        private String referenceAllocatingClassName;
        private String referenceAllocatingMethodName;

        /**
         * This is the type of request that allocated the object.
         */
        private short allocatingRequestType;

        /**
         * This is the type of request that allocated the referencing object.
         */
        private short referenceAllocatingRequestType;

        /** line numbers for the allocation */
        private int allocatingLineNumber;
        private int referenceAllocatingLineNumber;

        /** the hash value to be used in lookups */
        private int hashValue;

        /**
         * The constructor creates an instance of the temporary heap
         * data item from the given argurment and its currently number
         * of occurances.
         */
        protected TempHeapReferenceObject(String className, short allocatingRequestType, String allocatingRequestName,
                                                  String allocatingApplicationName, String allocatingClassName, String allocatingMethodName,
                                                  int allocatingLineNumber, int currentNumberOfObjects, String referenceClassName,
                                                  short referenceAllocatingRequestType, String referenceAllocatingRequestName,
                                                  String referenceAllocatingApplicationName, String referenceAllocatingClassName,
                                                  String referenceAllocatingMethodName, int referenceAllocatingLineNumber,
                                                  short referenceType)
        {
            this.className = className;
            this.allocatingRequestType = allocatingRequestType;
            this.allocatingRequestName = allocatingRequestName;
            this.allocatingApplicationName = allocatingApplicationName;
            this.allocatingClassName = allocatingClassName;
            this.allocatingMethodName = allocatingMethodName;
            this.allocatingLineNumber = allocatingLineNumber;
            this.currentNumberOfObjects = currentNumberOfObjects;
            // Null reference strings become empty strings so that equals and the hash never
            // dereference null for a holder without a tracker.
            if (referenceClassName != null)
                this.referenceClassName = referenceClassName;
            else
                this.referenceClassName = "";
            this.referenceAllocatingRequestType = referenceAllocatingRequestType;
            if (referenceAllocatingRequestName != null)
                this.referenceAllocatingRequestName = referenceAllocatingRequestName;
            else
                this.referenceAllocatingRequestName = "";
            if (referenceAllocatingApplicationName != null)
                this.referenceAllocatingApplicationName = referenceAllocatingApplicationName;
            else
                this.referenceAllocatingApplicationName = "";
            if (referenceAllocatingClassName != null)
                this.referenceAllocatingClassName = referenceAllocatingClassName;
            else
                this.referenceAllocatingClassName = "";
            if (referenceAllocatingMethodName != null)
                this.referenceAllocatingMethodName = referenceAllocatingMethodName;
            else
                this.referenceAllocatingMethodName = "";
            this.referenceAllocatingLineNumber = referenceAllocatingLineNumber;
            this.referenceType = referenceType;
            // Every string field must be non-null here or this throws NullPointerException. Only
            // the reference strings are defaulted to empty above. The hash must use the same
            // fields as equals, or merging in produceSample breaks.
            this.hashValue = className.hashCode() ^
                allocatingRequestType ^
                allocatingRequestName.hashCode() ^ 
                allocatingApplicationName.hashCode() ^
                allocatingClassName.hashCode() ^
                allocatingMethodName.hashCode() ^
                allocatingLineNumber ^
                this.referenceClassName.hashCode() ^
                this.referenceAllocatingRequestName.hashCode() ^ 
                this.referenceAllocatingApplicationName.hashCode() ^
                this.referenceAllocatingClassName.hashCode() ^
                this.referenceAllocatingMethodName.hashCode() ^ 
                referenceAllocatingRequestType ^
                referenceAllocatingLineNumber ^
                referenceType;
        }
    
        /**
         * This returns a hash code value for the object.
         */
        public int hashCode() { return hashValue; }

        public boolean equals(Object o)
        {
            boolean bReturn = false;
            if (o instanceof TempHeapReferenceObject)
            {
                TempHeapReferenceObject other = (TempHeapReferenceObject)o;
                bReturn = (className.equals(other.className) &&
                           allocatingRequestType == other.allocatingRequestType &&
                           allocatingRequestName.equals(other.allocatingRequestName) &&
                           allocatingApplicationName.equals(other.allocatingApplicationName) &&
                           allocatingClassName.equals(other.allocatingClassName) &&
                           allocatingMethodName.equals(other.allocatingMethodName) &&
                           allocatingLineNumber == other.allocatingLineNumber &&
                           referenceClassName.equals(other.referenceClassName) &&
                           referenceAllocatingRequestType == other.referenceAllocatingRequestType &&
                           referenceAllocatingRequestName.equals(other.referenceAllocatingRequestName) &&
                           referenceAllocatingApplicationName.equals(other.referenceAllocatingApplicationName) &&
                           referenceAllocatingClassName.equals(other.referenceAllocatingClassName) &&
                           referenceAllocatingMethodName.equals(other.referenceAllocatingMethodName) &&
                           referenceAllocatingLineNumber == other.referenceAllocatingLineNumber &&
                           referenceType == other.referenceType);
            }
            return bReturn;
        }

        /**
         * This returns the name of the class of the requested object.
         */
       public String getClassName()
        {
            return className;
        }

        /**
         * This returns the type of the allocating request.
         */
       public short getAllocatingRequestType()
        {
            return allocatingRequestType;
        }

        /**
         * This returns the allocating request name.
         */
        public String getAllocatingRequestName()
        {
            return allocatingRequestName;
        }


        /**
         * This returns the name of the application that allocated the request.
         */
        public String getAllocatingApplicationName()
        {
            return allocatingApplicationName;
        }

	    /**
         * This returns the allocating class name.
         */
        public String getAllocatingClassName()
        {
            return allocatingClassName;
        }

	    /**
         * This returns the allocating method name.
         */
        public String  getAllocatingMethodName()
        {
            return allocatingMethodName;
        }

	    /**
         * This returns the allocating line number.
         */
        public int getAllocatingLineNumber()
        {
            return allocatingLineNumber;
        }

        /**
         * This returns the current number of objects reported.
         */
        public int getCurrentNumOfObjects()
        {
            return currentNumberOfObjects;
        }

        /**
         * This returns the class name of the object having the reference
         * to the requested object.
         */
        public String getReferenceObjectClassName()
        {
            return referenceClassName;
        }

        /**
         * This returns the allocating request type for the object
         * having the reference.
         */
        public short getReferenceObjectAllocatingRequestType()
        {
            return referenceAllocatingRequestType;
        }

        /**
         * This returns the allocating request name for the object
         * having the reference.
         */
        public String getReferenceObjectAllocatingRequestName()
        {
            return referenceAllocatingRequestName;
        }

        /**
         * This returns the allocating application name for the object
         * having the reference.
         */
        public String getReferenceObjectAllocatingApplicationName()
        {
            return referenceAllocatingApplicationName;
        }

        /**
         * This returns the alloating class for the object having
         * the reference.
         */
        public String getReferenceObjectAllocatingClassName()
        {
            return referenceAllocatingClassName;
        }

        /**
         * This returns the allocating method for the object having
         * the reference.
         */
        public String getReferenceObjectAllocatingMethodName()
        {
            return referenceAllocatingMethodName;
        }

        /**
         * This returns the allocating line number for the object
         * having the reference.
         */
        public int getReferenceObjectAllocatingLineNumber()
        {
            return referenceAllocatingLineNumber;
        }

        /**
         * This returns the reference type.
         */
        public int getReferenceType()
        {
            return referenceType;
        }

        /** increments the number of objects in the list */
        public void incrementNumberOfObjects() { currentNumberOfObjects++; }
    }

    /**
     * This inner class is used for passing the search argument from getReferenceData
     * to the actual background search to find the given objects.
     */
    private class TargetObjectSearchArgument
    {
        /** This string is used to indicate the class to be found. It can be a specific class or null for any class. */
        private String ClassName;
	    /** This indicates the allocating class */
        private String AllocatingClassName;
	    /** This indicates the allocating method */
        private String AllocatingMethodName;
        /** This indicates the allocating request name */
        private String AllocatingRequestName;
        /** This indicates the allocating application name */
        private String AllocatingApplicationName;
	    /** This indicates the type of allocating request */
        private short AllocatingRequestType;
	    /** This indicates the allocating line number */
        private int AllocatingLineNumber;

        private TargetObjectSearchArgument(short allocatingRequestType,
                                           String className,
                                           String allocatingRequestName,
                                           String allocatingApplicationName,
                                           String allocatingClassName,
                                           String allocatingMethodName,
                                           int allocatingLineNumber)
        {
            ClassName = className;
            AllocatingClassName = allocatingClassName;
            AllocatingMethodName = allocatingMethodName;
            AllocatingRequestName = allocatingRequestName;
            AllocatingApplicationName = allocatingApplicationName;
            AllocatingRequestType = allocatingRequestType;
            AllocatingLineNumber = allocatingLineNumber;
        }

        /** returns TRUE if for the given class (or any class at all) objects belonging to that class will match the args */
        private boolean matches(TrackedClassIntf compareTrackedClass)
        {
            boolean bReturn = false;
            // With a null class name every tracked class matches.
            if (ClassName != null)
                bReturn = ClassName.equals(compareTrackedClass.getClassName());
            else
                bReturn = true;
            return bReturn;
            
        }

        /**
         * This returns a boolean indicating whether or not the given objectToTest matches
         * our stored search criteria. A return value of TRUE indicates the object matched
         * and needs to be retained.
         */
        private boolean matches(HeapObjectTrackerIntf.ObjectEntry objectTrackerEntry)
        {
            boolean bReturn = true;

            HeapObjectTrackerIntf ObjectTracker = objectTrackerEntry.getHeapObjectTracker();
            if (AllocatingClassName != null)
                bReturn = AllocatingClassName.equals(ObjectTracker.getAllocatingClassName());
            if (bReturn && AllocatingMethodName != null)
                bReturn = AllocatingMethodName.equals(ObjectTracker.getAllocatingMethodName());
            if (bReturn && AllocatingRequestName != null)
                bReturn = AllocatingRequestName.equals(ObjectTracker.getAllocatingRequestName());
            if (bReturn && AllocatingApplicationName != null)
                bReturn = AllocatingApplicationName.equals(ObjectTracker.getAllocatingApplicationName());
            // MISSING_NUMERIC_VALUE, which is -1, means no criterion was given for the request
            // type or the line number.
            if (bReturn && AllocatingRequestType != MISSING_NUMERIC_VALUE)
                bReturn = AllocatingRequestType == ObjectTracker.getAllocatingRequestType();
            if (bReturn && AllocatingLineNumber != MISSING_NUMERIC_VALUE)
                bReturn = AllocatingLineNumber == ObjectTracker.getAllocatingLineNumber();
            return bReturn;
        }

        /** This returns TRUE if the given class matches the arguments that are being searched for */
        private boolean matches(Class classToTest)
        {
            boolean bReturn = true;

            // A null class name accepts every class.
            if (ClassName != null)
                bReturn = ClassName.equals(classToTest.getName());
            return bReturn;
        }

        /** returns TRUE if we are searching for a specific class */
        private boolean forSpecificClass()
        {
            return(ClassName != null);
        }

        /** returns TRUE if all of the information in the search has values that can be searched */
        private boolean forSpecificPattern()
        {
            if (ClassName != null &&
                AllocatingRequestType != MISSING_NUMERIC_VALUE &&
                AllocatingRequestName != null &&
                AllocatingApplicationName != null &&
                AllocatingClassName != null &&
                AllocatingMethodName != null &&
                AllocatingLineNumber != MISSING_NUMERIC_VALUE)
                return true;
            else
                return false;
        }

        public String toString()
        {
            StringBuffer SB = new StringBuffer();
            SB.append("TargetObjectSearchArgument ");
            if (ClassName != null)
                SB.append("ClassName=" + ClassName + " ");
            if (AllocatingClassName != null)
                SB.append("AllocatingClassName=" + AllocatingClassName + " ");
            if (AllocatingMethodName != null)
                SB.append("AllocatingMethodName=" + AllocatingMethodName + " ");
            if (AllocatingRequestName != null)
                SB.append("AllocatingRequestName=" + AllocatingRequestName + " ");
            if (AllocatingApplicationName != null)
                SB.append("AllocatingApplicationName=" + AllocatingApplicationName + " ");
            if (AllocatingRequestType != MISSING_NUMERIC_VALUE)
                SB.append("AllocatingRequestType=" + AllocatingRequestType + " ");
            if (AllocatingLineNumber != MISSING_NUMERIC_VALUE)
                SB.append("AllocatingLineNumber=" + AllocatingLineNumber + " ");
            return SB.toString();
        }
    }

    /**
     * This class is used to wrap objects for use in HashSets and
     * HashMaps. Lookups use object identity, so that collections
     * can be operated on without tripping the equals/hashCode semantics
     * of the wrapped objects.
     */
    public static class ObjectProxy
    {
    	/** the hash code for this proxy */
        private int HashCodeValue;

        /** the real object behind this proxy */
        private Object RealObject;

        public ObjectProxy(Object realObject)
        {
            RealObject = realObject;
            // The identity hash and the == comparisons keep the wrapped object's own equals and
            // hashCode from ever being called, so objects with expensive, broken or mutable
            // equality are still found correctly.
            HashCodeValue = System.identityHashCode(realObject);
        }

        public boolean equals(Object otherObject)
        {
            if (otherObject instanceof ObjectProxy)
            {
                ObjectProxy OtherProxy = (ObjectProxy)otherObject;
                return (RealObject == OtherProxy.RealObject);
            }
            else
                return (RealObject == otherObject);
        }

        public int hashCode()
        {
            return HashCodeValue;
        }

        public Object getRealObject()
        {
            return RealObject;
        }
    }

    /**
     * This class is a special class used for looking up Objects. It hides
     * the operation of use ObjectProxy's from the caller.
     */
    private static class MapOfObjects extends HashMap
    {
        private final ObjectReferenceFinder owner;

        private MapOfObjects(ObjectReferenceFinder owner)
        {
            this.owner = owner;
        }

        /**
         * This adds an entry to the map, keyed by a proxy for the given object.
         */
        public void add (Object _ObjectToAdd, Object _Value)
        {
            super.put(new ObjectProxy(_ObjectToAdd), _Value);
        }

        public String toString()
        {
           StringBuffer SB = new StringBuffer();
            Iterator Iter = entrySet().iterator();
            while (Iter.hasNext())
            {
                Map.Entry Next = (Map.Entry)Iter.next();
                ObjectProxy OP = (ObjectProxy)Next.getKey();
                Object Value = Next.getValue();
                try
                {
                    SB.append("Real Object = <" + owner.heapAnalysisRuntime.getStringForObject(OP.getRealObject()) + "<" +
                               " Value = <" + owner.heapAnalysisRuntime.getStringForObject(Value) + ">" + "\n");
                }
                catch (Throwable _Ex)
                {
                    SB.append("Real Object, Value unknown because of exception " + owner.heapAnalysisRuntime.getStringForObject(_Ex));
                }
            }
            return SB.toString();
        }

        public Object get(Object key)
        {
            // The key is wrapped here so callers can pass the raw object; using the inherited put
            // with a raw key would bypass the proxy and never match.
            return super.get(new ObjectProxy(key));
        }

        /** This returns an array of the real keys for this object. ALL OF MY KEYS are ObjectProxy having the real object stored contained as its field */
        public Object[] returnKeysAsArray()
        {
            Object[] ReturnObjects = new Object[size()];

            Iterator KeyIter = keySet().iterator();
            int Index = 0;
            while (KeyIter.hasNext())
            {
                ObjectProxy NextProxy = (ObjectProxy)KeyIter.next();
                ReturnObjects[Index++] = NextProxy.getRealObject();
            }

            return ReturnObjects;
        }
    }

    /**
     * This class is a special class used for looking up Objects. It hides
     * the operation of use ObjectProxy's from the caller.
     */
    private static class SetOfObjects extends HashSet
    {
        private final ObjectReferenceFinder owner;

        private SetOfObjects(ObjectReferenceFinder owner)
        {
            this.owner = owner;
        }

        /**
         * This adds a object to the set.
         */
        public boolean add (Object objectToAdd)
        {
            // Raw objects are wrapped so the set works by identity and never calls the object's
            // own equals.
            return super.add(new ObjectProxy(objectToAdd));
        }

        public boolean contains(Object o)
        {
            return super.contains(new ObjectProxy(o));
        }
    }

    /**
     * This class is a special exception thrown when it is to terminate processing.
     */
    private static class OutOfTimeException extends Exception
    {
        private final ObjectReferenceFinder owner;

        private OutOfTimeException(ObjectReferenceFinder owner)
        {
            this.owner = owner;
        }
    }

	private class TrackedObjectIterator implements Iterator
	{
		private Iterator TrackedClassIterator;
		private Iterator TrackedObjectsInClassIterator;

		private TrackedObjectIterator()
		{
			TrackedClassIterator = AllTrackedClasses.values().iterator();
			TrackedObjectsInClassIterator = findNextTrackedObjectIterator();
		}

		/**
		* Returns <tt>true</tt> if the iteration has more elements.
		*
		* @return <tt>true</tt> if the iterator has more elements.
		*/
		public boolean hasNext()
		{
			// A non-null inner iterator always has a next element, because empty per-class
			// iterators are skipped when the next one is found.
			return (TrackedObjectsInClassIterator != null);
		}

		/**
		* Returns the next element in the iteration.  Calling this method
		*  repeatedly until the {@link #hasNext()} method returns false will
		* return each element in the underlying collection exactly once.
		*
		* @return the next element in the iteration, or null if there is none.
		*/
		public Object next()
		{
			Object ReturnObject = null;

			while (ReturnObject == null && TrackedObjectsInClassIterator != null)
			{
				// When the inner iterator runs out, it moves straight on to the next nonempty
				// class, so hasNext is correct on the next call.
				ReturnObject = TrackedObjectsInClassIterator.next();
				if (!TrackedObjectsInClassIterator.hasNext())
					TrackedObjectsInClassIterator = findNextTrackedObjectIterator();
			}

			return ReturnObject;
		}

		/**
		* Removal is not supported by this iterator.
		*
		* @exception UnsupportedOperationException always.
		*/
		public void remove() throws UnsupportedOperationException
		{
			throw new UnsupportedOperationException();
		}

		private Iterator findNextTrackedObjectIterator()
		{
			Iterator ReturnedIterator = null;

			while (TrackedClassIterator.hasNext())
			{
				TrackedClassIntf NextTrackedClass = (TrackedClassIntf)TrackedClassIterator.next();
				ReturnedIterator = NextTrackedClass.getIteratorForAllTrackedObjects();
				if (ReturnedIterator.hasNext())
					break;
				else
					ReturnedIterator = null;
			}

			return ReturnedIterator;
		}
	}

    /**
     * This creates an instance of the class and takes a snapshot of
     * the currently tracked classes.
     */
    public ObjectReferenceFinder(HeapAnalysisRuntimeIntf heapAnalysisRuntime)
    {
        this.heapAnalysisRuntime = heapAnalysisRuntime;

        /* KWE NOTE - the ProxyObject version of this needs be used here */
        ObjectsAlreadySearched = new ObjectReferenceFinder.SetOfObjects(this);

        /* populate the All Tracked Classes map. */
        AllTrackedClasses = new HashMap();
        Iterator TrackedClassIterator = heapAnalysisRuntime.getTrackedClassIterator();
        while (TrackedClassIterator.hasNext())
        {
            TrackedClassIntf NextTrackedClass = (TrackedClassIntf)TrackedClassIterator.next();
            // The map is keyed by class name, so a later tracked class with the same name replaces
            // an earlier one.
            AllTrackedClasses.put(NextTrackedClass.getClassName(), NextTrackedClass);
        }
    }

    /**
     * This method searches for the references to the tracked objects matching the given arguments.
     * The search runs on a background thread.
     *
     * @param allocatingRequestType	This is the type of request that allocated the
     *							objects.
     * @param className		This is the class of the objects to locate.
     * @param allocatingRequestName  This is the name of the allocating request.
     * @param allocatingApplicationName This is the name of the allocating application.
     * @param allocatingClassName This is the name of classes that allocated the objects.
     * @param allocatingMethodName This is the name of the allocating methods.
     * @param allocatingLineNumber This is the allocating line number.
     * @param maxSearchTime	   This is the maximum total time in seconds that can be spent for all searching
	 *							for this object. If not positive, the search is not limited in time.
     * @return a Set containing the heap reference objects built from the TempHeapReferenceObjects
     */
    public Set getReferenceData(short allocatingRequestType,
                                String className,
                                String allocatingRequestName,
                                String allocatingApplicationName,
                                String allocatingClassName,
                                String allocatingMethodName,
                                int allocatingLineNumber,
                                long maxSearchTime)
    {
        try 
        {
            returnSet = new HashSet();
            SearchArgument = new TargetObjectSearchArgument(allocatingRequestType,
                                                            className,
                                                            allocatingRequestName,
                                                            allocatingApplicationName,
                                                            allocatingClassName,
                                                            allocatingMethodName,
                                                            allocatingLineNumber);
            long MaxProcessingTime = maxSearchTime;

 			/* set the thread stuff to its initial values. */
			OutOfTime = false;
			ExceptionThrownByBackgroundThread = null;

			/* Now we are ready for the search. We create background thread do the actual search */
			backgroundThread = new Thread(this, "KWEObjectReferenceFinder");
			backgroundThread.start();

			// A zero or negative limit skips the timed wait entirely, so OutOfTime stays false and
			// the search runs to completion.
			if (MaxProcessingTime > 0)
			{
				// The limit is given in seconds and join takes milliseconds, so a limit of 30
				// waits at most 30000 ms. If the thread is still alive afterwards, only the flag
				// is set; the search loops poll it and unwind through OutOfTimeException, so the
				// final join below waits for that unwinding and for the partial results to be
				// copied into returnSet.
				backgroundThread.join(MaxProcessingTime * 1000);
				if (backgroundThread.isAlive())
					OutOfTime = true;
			}

			/* wait for 'run' to complete before returning */
			if (backgroundThread.isAlive())
				backgroundThread.join();
            
        } 
        catch (Throwable t) 
        {
            /* ignored - whatever was found so far is returned */
        }
        // Every throwable in this method is swallowed, so the caller always gets a set back. After
        // a timeout or an exception it holds only the samples produced before the search stopped.
        return returnSet;
    }

    /**
     * This runs the background search and fills the return set.
     */
    public void run()
    {
        try
        {
            mapOfReturnedObjects = new HashMap();
            ObjectsAlreadySearched.clear();

            /* NOTE this is going to be searching for dirty objects in the hashtables.
             * But this is only a class - so we will find all possible dirty objects
             * having a given class. Further refinement can proceed below.
             */
            ListOfTargetObjects = new ObjectReferenceFinder.MapOfObjects(this);

            /* find all objects that meet our search criteria */
            if (!SearchArgument.forSpecificClass())
            {
                /* in this case we will have to search for all objects in all hash tables */
                Iterator TrackedClassIterator = AllTrackedClasses.values().iterator();
                while (TrackedClassIterator.hasNext())
                {
                    TrackedClassIntf NextTrackedClass = (TrackedClassIntf)TrackedClassIterator.next();
                    if (SearchArgument.matches(NextTrackedClass))
                        getTargetObjectsFromTrackedClass(NextTrackedClass, SearchArgument);
                }
            }
            else
            {
                /* look for the objects in the hash table having
                * the given class name. If class not found, we won't
                * report any data back for it.
                */
                TrackedClassIntf TheTrackedClass = (TrackedClassIntf)AllTrackedClasses.get(SearchArgument.ClassName);
                // A class name that is not in the snapshot taken at construction yields no
                // targets, and the reference search below is then skipped entirely.
                if (TheTrackedClass != null)
                    getTargetObjectsFromTrackedClass(TheTrackedClass, SearchArgument);
            }

            /* now we are ready to actually search for referencing objects */
            if (ListOfTargetObjects.size() > 0)
            {
                    /* now we do two level searches. First, the objects need to be search through fields that
                     * are static. After these are searched, then we can search fields of fields.
                     * A lot of Java.lang objects are skipped because we don't know them and couldn't get
                     * anything useful out of this info anyway.
                     */

                Iterator AllClassIterator = BcmRoot.getBcmRoot().getInstrumentedClassIterator();
                while (AllClassIterator.hasNext())
                {
                    try
                    {
                        Class NextClass = (Class)AllClassIterator.next();
                        Field[] AllFields = getDeclaredFields(NextClass);
                        if (AllFields != null)
                        {
                            for (int i =0; i<AllFields.length; i++)
                            {
                                // Static fields are tested here once per instrumented class, with
                                // a null object and no tracker. The instance pass below skips
                                // static fields for that reason.
                                if ((AllFields[i].getModifiers() & Modifier.STATIC) > 0)
                                    testFieldForReferences(AllFields[i], null, null, true);
                            }
                        }
                    }
                    catch (Exception _Ex) {};
                }

                // The second pass walks every tracked object of every tracked class, whether or
                // not it is a target, so references held by tracked objects are found together
                // with the tracker entry of the holder.
                Iterator AllTrackedObjectsIterator = new TrackedObjectIterator();

                while (AllTrackedObjectsIterator.hasNext())
                {
                    Map.Entry NextObjectToTest = (Map.Entry)AllTrackedObjectsIterator.next();
                    testObjectForReferences(NextObjectToTest.getKey(), (HeapObjectTrackerIntf.ObjectEntry)NextObjectToTest.getValue(), true);
                }
            }

        }
        catch (ObjectReferenceFinder.OutOfTimeException _OutOfTime)
        {
            /* nothing */
        }
        catch (Throwable _Ex)
        {
            /* Don't throw exception - just note it */
            ExceptionThrownByBackgroundThread = _Ex;
        }

        // This copy runs after both catch blocks, so samples found before a timeout or an
        // unexpected exception are still returned. Each distinct TempHeapReferenceObject becomes
        // exactly one built object carrying its accumulated count.
        Iterator iter = mapOfReturnedObjects.values().iterator();
        while (iter.hasNext())
        {
            TempHeapReferenceObject t = (TempHeapReferenceObject) iter.next();
            returnSet.add(heapAnalysisRuntime.buildHeapReferenceObject(t));
        }

        // The temporary map is dropped once the results are built; the next run allocates a fresh
        // one.
        mapOfReturnedObjects = null;
    }
            
    /**
     * This method populates the ListOfTargetObjects with all objects that match the given arguments.
     * @param theTrackedClass the particular class to search
     * @param searchArgument This defines the objects to find.
     */
    private void getTargetObjectsFromTrackedClass(TrackedClassIntf theTrackedClass,
                                                    TargetObjectSearchArgument searchArgument)
                                  throws ObjectReferenceFinder.OutOfTimeException
    {
        Iterator TrackedObjectIterator = null;
       
        // The narrowed iterator is used only when every criterion is set. The matches call below
        // still filters each entry, so both paths apply the same criteria.
        if (searchArgument.forSpecificPattern())
        {
            /*	in this case, many more arguments are known. So, it is going to be
             *	quicker to just grab the objects that match on the passed info and search
             *	through them. Avoids having to do much processing on the objects themselves.
             */
            TrackedObjectIterator = theTrackedClass.getIteratorForAllTrackedObjects(searchArgument.AllocatingRequestType,
                                                                                    searchArgument.AllocatingRequestName,
                                                                                    searchArgument.AllocatingApplicationName,
                                                                                    searchArgument.AllocatingClassName,
                                                                                    searchArgument.AllocatingMethodName,
                                                                                    searchArgument.AllocatingLineNumber);
        }
        else
        {
            /*	otherwise we go through all objects of the given class
             *	and filter them with the search argument.
             */
            TrackedObjectIterator = theTrackedClass.getIteratorForAllTrackedObjects();
        }

		/* if the Iterator is not null, populate into the list */
		if (TrackedObjectIterator != null)
		{
			// The time flag is checked for every entry, so even collecting the targets can be cut
			// short.
			while (TrackedObjectIterator.hasNext())
			{
				/* stop if we have run out of time */
				if (OutOfTime)
					throw new ObjectReferenceFinder.OutOfTimeException(this);

				Map.Entry TheMapEntry = (Map.Entry)TrackedObjectIterator.next();
				if (searchArgument.matches((HeapObjectTrackerIntf.ObjectEntry)TheMapEntry.getValue()))
					ListOfTargetObjects.add(TheMapEntry.getKey(), TheMapEntry.getValue());
			}
		}
    }

    /**
     * This method looks up the tracker entry of the given object in
     * the tracked class having the object's class name.
     * @param key the object we're looking for
     * @return null if the object's class is not tracked or no tracker was found
     */
    private HeapObjectTrackerIntf.ObjectEntry findHeapObjectTrackerForObject(Object key)
    {
		// The lookup is by the exact runtime class name, so an instance of an untracked subclass
		// of a tracked class gets no tracker here.
		String ClassName = key.getClass().getName();
		TrackedClassIntf TheTrackedClass = (TrackedClassIntf)AllTrackedClasses.get(ClassName);
		if (TheTrackedClass != null)
			return TheTrackedClass.findTrackerForObject(key);
		else
			return null;
    }

    /**
     * This tests whether the given field of the given object refers to a target
     * object, and otherwise may search the referenced object for indirect references.
     *
     * @param fieldToTest field in a static, or in one of the other objects
     * @param objectToTest the object holding the field, or null for a static field
     * @param objectTracker the record for the objectToTest which will contain the field
     * @param searchForIndirectReferences true to also search the referenced object
     */
    private void testFieldForReferences(Field fieldToTest,
                  Object objectToTest, HeapObjectTrackerIntf.ObjectEntry objectTracker,
                  boolean searchForIndirectReferences) throws ObjectReferenceFinder.OutOfTimeException
    {
        if (OutOfTime)
            throw new ObjectReferenceFinder.OutOfTimeException(this);

        Class FieldType = fieldToTest.getType();
        // Primitive fields cannot hold references.
        if (FieldType.isPrimitive())
          return;

        String ClassName = FieldType.getName();

        /* NOTE - the field Strings is needs to be read to figure out what uses strings */
        if (ClassName.equals("java.lang.String") ||
            ClassName.equals("java.lang.Object") ||
            ClassName.equals("java.lang.StringBuffer"))
            return;

	    try
        {
            /* force it to be readable. This will let it read certain privat feilds that
             * we would otherwise not be able to read.
             */
            fieldToTest.setAccessible(true);

            // For a static field the object argument is null, which is how reflection reads a
            // static value.
            Object ObjectBeingReferenced = fieldToTest.get(objectToTest);

            /* If it is ref'ing an actual object, then we need to find out if that object is
             * one of the target objects. If it is, then produce the sample.
             */
            if (ObjectBeingReferenced != null)
            {
                HeapObjectTrackerIntf.ObjectEntry TargetObjectTracker = null;

                /* WARNING - if this is not a target, then we will search it for
                 * indirect references. This could result in some temporary decreasing
                 * of performance.
                 */
                if (SearchArgument.matches(ObjectBeingReferenced.getClass()))
                    TargetObjectTracker = (HeapObjectTrackerIntf.ObjectEntry)ListOfTargetObjects.get(ObjectBeingReferenced);

                if (TargetObjectTracker != null)
                {
                    /* produce the sample; a null objectToTest means a static field */
                    short RefType = objectToTest == null ?
                        TempHeapReferenceObject.REF_TYPE_STATIC_TO_OBJECT :
                        TempHeapReferenceObject.REF_TYPE_OBJECT_TO_OBJECT;
                    // The tracker argument is null, so produceSample looks up the holder's tracker
                    // again by its class name.
                    produceSample(objectToTest,
                                  fieldToTest.getDeclaringClass().getName(),
                                  fieldToTest.getName(),
                                  null,
                                  RefType,
                                  TargetObjectTracker);
                }
                else if (searchForIndirectReferences)
                    testObjectForReferences(ObjectBeingReferenced, null, searchForIndirectReferences);
            }
        }
        catch(IllegalAccessException _Ex)	{};
    }

    /**
     * This is called for each object that is supposed to be tested for references.
     * NOTE - this is called recursively as looks for fields that may themselves be a reference.
     * Each object is only fully inspected once.
     *
     * @param objectToTest the object to search for references
     * @param objectTracker the object tracker
     * @param searchForIndirectReferences true to also search referenced objects
     */
    private void testObjectForReferences(Object objectToTest, HeapObjectTrackerIntf.ObjectEntry objectTracker, boolean searchForIndirectReferences)
                    throws ObjectReferenceFinder.OutOfTimeException
   {
        /* if object already has been searched, return */
        if (ObjectsAlreadySearched.contains(objectToTest))
            return;

        // The object is marked before its fields are read, so a reference cycle back to this
        // object returns at once instead of recursing forever.
        ObjectsAlreadySearched.add(objectToTest);

		Class ObjectToTestClass = objectToTest.getClass();
		// Objects of classes under this prefix are marked as searched but never expanded, so
		// references that exist only inside them are not reported.
		if (ObjectToTestClass.getName().startsWith("com.welnomex"))
			return;

		/* Arrays are handled separately below. */
		if (!ObjectToTestClass.isArray())
		{
			/* The fields of java.util collections and maps are skipped; their
			 * contents are searched through their iterators instead.
			 */
			if (!ObjectToTestClass.getName().startsWith("java.util.") ||
				(!(objectToTest instanceof Collection) && !(objectToTest instanceof Map)))
			{
				/*
				 * Now we need to loop through each instance variable looking to see
				 * if that instance is in fact a reference to the given product class
				 * that we currently care about.
				 */
				Field[] AllFields = getDeclaredFields(ObjectToTestClass);
				if (AllFields != null)
				{
					for (int i=0; i<AllFields.length; i++)
					{
						/*
						 * Do not test static fields again. They've already been tested.
						 */
						if ((AllFields[i].getModifiers() & Modifier.STATIC) ==0)
							testFieldForReferences(AllFields[i], objectToTest, objectTracker, searchForIndirectReferences);
					}
				}
			}

			/* If we are an instance of a Collection or Map, we need to process those as-well. */
			if (objectToTest instanceof Collection)
			{
				try
				{
					// Calling iterator reflectively lets failures such as access errors or
					// concurrent modification end up in the catch below, so the collection is
					// simply skipped.
					Method IteratorMethod = ObjectToTestClass.getMethod("iterator", null);
					IteratorMethod.setAccessible(true);
					Iterator CollectionIterator = (Iterator)IteratorMethod.invoke(objectToTest);
					testIteratorForReferences(CollectionIterator, objectToTest, objectTracker, "Collection Object", searchForIndirectReferences);
				}
				catch (ObjectReferenceFinder.OutOfTimeException _OutOfTime)
				{
					/* just let this go up the stack without throwing a warning into the trace */
					throw _OutOfTime;
				}
				catch (Exception _Ex)
				{
				}
			}
			else if (objectToTest instanceof Map)
			{
				try
				{
					Method KeySetMethod = ObjectToTestClass.getMethod("keySet", null);
					Method ValuesMethod = ObjectToTestClass.getMethod("values", null);
					KeySetMethod.setAccessible(true);
					ValuesMethod.setAccessible(true);
					Set KeySet = (Set)KeySetMethod.invoke(objectToTest);
					// Keys and values are both searched, and each match is reported with its own
					// field label.
					Collection Values = (Collection)ValuesMethod.invoke(objectToTest);

					/* search both key and values for reference to the object */
					testIteratorForReferences(KeySet.iterator(),  objectToTest, objectTracker, "Map Key Object", searchForIndirectReferences);
					testIteratorForReferences(Values.iterator(),  objectToTest, objectTracker, "Map Value Object", searchForIndirectReferences);
				}
				catch (ObjectReferenceFinder.OutOfTimeException _OutOfTime)
				{
					throw _OutOfTime;
				}
				catch (Exception _Ex)
				{
				}
			}
		}
		else
		{
			Class ArrayElementClass = ObjectToTestClass.getComponentType();

			/* arrays of primitive elements cannot refer to objects */
			if (!ArrayElementClass.isPrimitive())
			{
				/* loop through all of the elements of the array. If there are any
				 * target objects, then we use it as a finding.
				 */
				int ArrayLength = Array.getLength(objectToTest);
				// The time flag is checked for every element, so a very large array cannot hold
				// off a timeout.
				for (int i=0; i<ArrayLength; i++)
				{
					/* stop if we have run out of time */
					if (OutOfTime)
						throw new ObjectReferenceFinder.OutOfTimeException(this);

					Object NextObject = Array.get(objectToTest, i);
					if (NextObject != null)
					{
						HeapObjectTrackerIntf.ObjectEntry TargetObjectTracker = null;


						/* check to see if the element is a target object */
                        if (SearchArgument.matches(NextObject.getClass()))
                            TargetObjectTracker = (HeapObjectTrackerIntf.ObjectEntry) ListOfTargetObjects.get(NextObject);

						if (TargetObjectTracker != null)
						{
							// The field name records the element index, so a match at index 3 is
							// reported as [3].
							produceSample(objectToTest,
								objectToTest.getClass().getName(),
								"[" + i + "]",
								objectTracker,
								TempHeapReferenceObject.REF_TYPE_ARRAY_TO_OBJECT,
								TargetObjectTracker);
						}
						else
							testObjectForReferences(NextObject, null, searchForIndirectReferences);
					}
				}
			}
		}
	}

    /**
     * This produces an actual sample and records it in mapOfReturnedObjects,
     * counting it together with any equal sample found before.
    *
    * @param referencingObject this is the object that will reference the given objectReferredTo 
    * @param referencingClassName the class name of the referencing object
    * @param referencingFieldName name of the referencing field
    * @param objectTracker the tracker entry for the referencing object
    * @param referenceType the type of reference we have
    * @param objectReferredTo this is the tracker entry for the referenced object.
    */
    private void produceSample(Object referencingObject,
                       String referencingClassName,
                       String referencingFieldName,
                       HeapObjectTrackerIntf.ObjectEntry objectTracker,
                       short referenceType,
                       HeapObjectTrackerIntf.ObjectEntry objectReferredTo)
    {
        HeapObjectTrackerIntf referredToObjectTracker = objectReferredTo.getHeapObjectTracker();
        short allocatingRequestType = referredToObjectTracker.getAllocatingRequestType();
        String className = referredToObjectTracker.getClassName();
        String allocatingRequestName = referredToObjectTracker.getAllocatingRequestName();
        String allocatingApplicationName = referredToObjectTracker.getAllocatingApplicationName();
        String allocatingClassName = referredToObjectTracker.getAllocatingClassName();
        String allocatingMethodName = referredToObjectTracker.getAllocatingMethodName();
        int allocatingLineNumber = referredToObjectTracker.getAllocatingLineNumber();
        // A holder reached through indirect search comes with no tracker, so one is looked up
        // here. Static references have neither a holder nor a tracker.
        if (objectTracker == null && referencingObject != null)
           objectTracker = findHeapObjectTrackerForObject(referencingObject);

        // With no tracker the allocation fields stay at zero or null; the constructor turns the
        // null strings into empty strings so hashing and equality still work.
        short referenceAllocatingRequestType = 0;
        String referenceClassName = null;
        String referenceAllocatingRequestName = null;
        String referenceAllocatingApplicationName = null;
        String referenceAllocatingClassName = null;
        String referenceAllocatingMethodName = null;
        int referenceAllocatingLineNumber = 0;
        if (objectTracker != null)
        {
            HeapObjectTrackerIntf referringObjectTracker = objectTracker.getHeapObjectTracker();
            referenceAllocatingRequestType = referringObjectTracker.getAllocatingRequestType();
            referenceClassName = referringObjectTracker.getClassName();
            referenceAllocatingRequestName = referringObjectTracker.getAllocatingRequestName();
            referenceAllocatingApplicationName = referringObjectTracker.getAllocatingApplicationName();
            referenceAllocatingClassName = referringObjectTracker.getAllocatingClassName();
            referenceAllocatingMethodName = referringObjectTracker.getAllocatingMethodName();
            referenceAllocatingLineNumber = referringObjectTracker.getAllocatingLineNumber();
        }
        else if (referencingObject != null)
            referenceClassName = referencingObject.getClass().getName();
        else
            referenceClassName = referencingClassName;

        TempHeapReferenceObject newObject =
            new ObjectReferenceFinder.TempHeapReferenceObject(
                className,
                allocatingRequestType,
                allocatingRequestName,
                allocatingApplicationName,
                allocatingClassName,
                allocatingMethodName,
                allocatingLineNumber,
                1,
                referenceClassName,
                referenceAllocatingRequestType,
                referenceAllocatingRequestName,
                referenceAllocatingApplicationName,
                referenceAllocatingClassName,
                referenceAllocatingMethodName,
                referenceAllocatingLineNumber,
                referenceType);

        // Equal samples are merged: the first one goes into the map with a count of 1, and each
        // later equal sample increments the stored count. For example, three equal array
        // references produce one entry with count 3.
        TempHeapReferenceObject existingObject = (TempHeapReferenceObject) mapOfReturnedObjects.get(newObject);
        if (existingObject != null)
            existingObject.incrementNumberOfObjects();
        else
            mapOfReturnedObjects.put(newObject, newObject);
    }

    /**
     * This is used to look for an iterator to see whether any objects in the iterator
     * are themselves targets for the collection.
     */
    private void testIteratorForReferences(Iterator iteratorToTest,
                                    Object rootObject,
                                    HeapObjectTrackerIntf.ObjectEntry objectTracker,
                                    String fieldName,
                                    boolean searchForIndirectReference)
                                    throws ObjectReferenceFinder.OutOfTimeException
    {
        /* This will heed the thought that iterators can be anything. Therefore, if it is not
         * a java................Iterator - we don't even try.
         */
        if (!iteratorToTest.getClass().getName().startsWith("java."))
            return;

        try
        {	
            while (iteratorToTest.hasNext())
            {
				/* stop if we have run out of time */
				if (OutOfTime)
					throw new ObjectReferenceFinder.OutOfTimeException(this);

                Object NextObject = iteratorToTest.next();
                if (NextObject != null)
                {
					HeapObjectTrackerIntf.ObjectEntry TargetObjectTracker = null;

					/* check to see if the element is a target object */
                    if (SearchArgument.matches(NextObject.getClass()))
                        TargetObjectTracker = (HeapObjectTrackerIntf.ObjectEntry) ListOfTargetObjects.get(NextObject);

					if (TargetObjectTracker != null)
					{
						produceSample(rootObject,
							rootObject.getClass().getName(),
							fieldName,
							objectTracker,
							TempHeapReferenceObject.REF_TYPE_COLLECTION_TO_OBJECT,
							TargetObjectTracker);
					}
					else
						if (searchForIndirectReference)
							testObjectForReferences(NextObject, null, searchForIndirectReference);
				}
            }
        }
       catch (ObjectReferenceFinder.OutOfTimeException _outOfTime)
        {
            // Timeouts are passed up; any other failure while iterating, such as a concurrent
            // modification, ends the walk of this collection quietly.
            throw _outOfTime;
        }
        catch (Throwable _Ex)
        {
            /* ignored */
        }
    }

    /**
     * This caches all of the declared fields, which reflection turns out to be rather expensive.
     * Caching it makes a big difference.
     * @param theClass this class that we want the fields for
     * @return the array of fields (or null if we got an exception or something)
     */
    private static Field[] getDeclaredFields(Class theClass)
    {
        Field[] ReturnFieldArray = null;
        /* ok first try the cache */
        synchronized (DeclaredFields)
        {
            // The cache is keyed by the class object, so two classes with the same name from
            // different class loaders have separate entries.
            ReturnFieldArray = (Field[])DeclaredFields.get(theClass);
            // After a failure nothing is cached, so a class that failed is retried on every call
            // and null is returned each time.
            if (ReturnFieldArray == null)
            {
                try 
                {
                    /* we didn't find it in the cache */
                    ReturnFieldArray = theClass.getDeclaredFields();

                    /* remember it in the cache */
                    DeclaredFields.put(theClass, ReturnFieldArray);
                }
                catch (Throwable _Ex)
                {
                    /* don't know what could happen here */
                }
            }
        }
        return ReturnFieldArray;
    }
 
}
