package com.welnomex.probe.heap;

import com.welnomex.probe.ActiveRequest;
import com.welnomex.probe.ProbeServices;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IDynamicInstrumenter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.Sizer;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;

class TrackedClass implements IMemoryCounted {

    // ===========================================================================
    /**
     * Creates a new <code>TrackedClass</code> object.
     * 
     */
    public TrackedClass(Class theClass) throws MaxHeapExceeded {
        String METHOD = "TrackedClass(Class theClass)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, theClass);
        }

        ClassName = getDisplayableClassName(theClass.getName());
        ClassIsBeingTracked = 0;
        // A weak reference, so tracking a class does not keep it loaded. getTheClass() returns
        // null once the class has been collected.
        TheClass = new WeakReference(theClass);
        AllTrackedObjects = new HashMap();
        IsArray = theClass.isArray();
        HeapObjectTrackerKey = new StringBuffer(DEFAULT_STRING_KEY_SIZE);
        // Any Collection or Map type is treated as a collection, provided its public size() method
        // can be looked up. If the lookup fails, the flag is reset below.
        IsCollectionClass = HeapAnalysisRuntime.implementsInterface(theClass,
                CollectionInterfaceName) ||
                HeapAnalysisRuntime.implementsInterface(theClass,
                        MapInterfaceName);
        if (IsCollectionClass) {
            try {
                Object returnObject = AccessController
                        .doPrivileged(new PrivilegedAction() {
                            public Object run() {

                                Object returnObject = null;
                                try {
                                    returnObject = theClass.getMethod("size",
                                            null);
                                } catch (Throwable t) {
                                    returnObject = t;
                                }
                                return returnObject;
                            }

                        });
                // The privileged action cannot throw checked exceptions, so it returns the failure
                // as a value and it is rethrown here. This routes it to the catch block that
                // clears IsCollectionClass.
                if (returnObject instanceof Throwable) {
                    throw (Throwable) returnObject;
                }
                SizeMethod = (Method) returnObject;
            } catch (Throwable ex) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.exception(LogLevel.ERROR, TrackedClass.class,
                            "TrackedClass(Class theClass)", ex);
                }
                IsCollectionClass = false;
            }

        }
        NumLiveObjectHistory = new int[MAX_NUM_GC_CYCLES_TO_KEEP];
        WhenGCOccuredHistory = new long[MAX_NUM_GC_CYCLES_TO_KEEP];
        NumLiveHighWaterMarkHistory = new int[MAX_NUM_GC_CYCLES_TO_KEEP];
        for (int i = 0; i < MAX_NUM_GC_CYCLES_TO_KEEP; i++) {
            // -1 marks history slots that no GC notification has filled yet. getSummaryData treats
            // a negative slot as "no data" and reports 0 live objects.
            NumLiveHighWaterMarkHistory[i] = NumLiveObjectHistory[i] = -1;
            WhenGCOccuredHistory[i] = -1;
        }
        HistoryIndex = 0;

        // Only the exact classes String and StringBuffer get the value field. Subclasses and other
        // text types leave StringValueField null, and their contents are not counted.
        if (theClass.getName().equals("java.lang.String")
                || theClass.getName().equals("java.lang.StringBuffer")) {
            try {
                Object StringValueFieldObject = AccessController
                        .doPrivileged(new PrivilegedAction() {
                            public Object run() {

                                Object returnObject = null;
                                try {
                                    Field returnField = theClass
                                            .getDeclaredField("value");
                                    // Private access is needed to read the backing array in
                                    // getStringValueSize. If the field is missing,
                                    // StringValueField stays null and string content sizes are
                                    // simply not added.
                                    returnField.setAccessible(true);
                                    returnObject = returnField;
                                } catch (NoSuchFieldException ex) {
                                    returnObject = ex;
                                }

                                return returnObject;

                            }

                        });

                if (StringValueFieldObject != null
                        && StringValueFieldObject instanceof NoSuchFieldException) {

                    throw (NoSuchFieldException) StringValueFieldObject;
                }
                StringValueField = (Field) StringValueFieldObject;
            }

            catch (NoSuchFieldException ignore) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.exception(LogLevel.ERROR, TrackedClass.class,
                            "TrackedClass(Class theClass)", ignore);
                }
            }

        }

        // The estimate is computed once, for the first instance, and reused for every later
        // TrackedClass. For example, with a shell size of 48 and a map size of 48, it is 48 + 48 +
        // 256 + 160 = 512 bytes.
        if (SizeOfTrackedClass == 0) {
            SizeOfTrackedClass = getObjectSize(this) + getObjectSize(AllTrackedObjects)
                    + DEFAULT_STRING_KEY_SIZE /*
                                               * for the HeapObjectTrackerKey
                                               * object
                                               */+ 160;
        }
        // Throws MaxHeapExceeded out of the constructor when the heap limit would be passed. The
        // size has already been added to CurrentHeapUsed before the throw.
        okToAllocateObject(SizeOfTrackedClass);
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

    }

    // ===========================================================================
    /**
     * gets the Class type that this class tracks
     * 
     * @return the Class type
     */
    public final Class getTheClass() {
        return (Class) TheClass.get();
    }

    // ===========================================================================
    /**
     * Totals the number and size of the objects held by all
     * <code>HeapObjectTracker</code>s of this class
     * 
     * @return the total number of objects
     */
    protected final synchronized int calculateCurrentNumberOfObjects() {
        String METHOD = "calculateCurrentNumberOfObjects()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Both totals are rebuilt from scratch each call rather than adjusted incrementally, so
        // they reflect the trackers as they are right now.
        TotalObjects = 0;
        TotalSize = 0;
        Iterator AllTrackerIterator = AllTrackedObjects.values().iterator();
        while (AllTrackerIterator.hasNext()) {
            HeapObjectTracker NextTracker = (HeapObjectTracker) AllTrackerIterator
                    .next();
            TotalObjects += NextTracker.getCurrentNumberOfObjects();
            TotalSize += NextTracker.getTotalSizeOfAllObjects();
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, TotalObjects);
        }
        return TotalObjects;
    }

    // ===========================================================================
    /**
     * gets the number of objects of the class being tracked
     * 
     * @return the number of objects at the last count
     */
    public final int getCurrentNumberOfObjects() {
        return TotalObjects;
    }

    // ===========================================================================
    /**
     * gets the size of all objects.
     * 
     * @return the total size of all objects that we are tracking
     */

    public final long getTotalSizeOfObjects() {
        return TotalSize;
    }

    // ===========================================================================
    /**
     * gets the number of objects counted when the current cycle started
     * 
     * @return the number of objects returned
     */
    public final int getPriorNumberOfObjects() {
        return PriorNumberOfObjects;
    }

    // ===================================================================================
    /**
     * gets the number of objects freed since the getSummaryData method was
     * called
     * 
     * @return the number of objects freed
     */
    public final synchronized int getObjectsFreedThisCycle() {
        // Freed count = objects at cycle start + allocated since then - objects now. For example,
        // 100 + 30 - 110 = 20. The result is only meaningful after calculateCurrentNumberOfObjects
        // has refreshed TotalObjects.
        return PriorNumberOfObjects + ObjectsAllocatedThisCycle
                - TotalObjects;
    }

    // ===========================================================================
    /**
     * Called whenever an object is allocated
     * 
     * @param theObject
     *            the object that was allocated
     * 
     */

    protected final long newObjectAllocated(Object theObject,
            String allocatingClassName, String allocatingMethodName,
            String allocatingMethodSignature, int lineNumber) {

        String METHOD = "newObjectAllocated(Object theObject, String allocatingClassName, String allocatingMethodName, String allocatingMethodSignature, int lineNumber)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
                    theObject,
                    allocatingClassName,
                    allocatingMethodName,
                    allocatingMethodSignature,
                    new Integer(lineNumber) });
        }
        // The counter is incremented before the mode check and under the lock, so allocations
        // are counted even when tracking is off or in quiesce mode.
        synchronized (this) {
            ObjectsAllocatedThisCycle++;
        }
        int lReturn = 0;
        HeapObjectTracker TheObjectTracker = null;
        try {
            int ObjectSize = 0;
            // The mode is read before the lock, and 4 is checked again under the lock. A change
            // from setClassBeingTracked in between still gets a consistent branch inside.
            if (ClassIsBeingTracked == 3 ||
                    ClassIsBeingTracked == 4) {

                try {
                    synchronized (this) {
                        if (ClassIsBeingTracked == 4) {

                            String AllocatingRequestName = ""; // will
                                                                // remain
                                                                // blank
                                                                // unless
                                                                // set
                            String AllocatingApplicationName = ""; // will
                                                                      // remain
                                                                      // blank
                                                                      // unless
                                                                      // set
                            short AllocatingRequestType = 0;
                            ActiveRequest currentActiveRequest = ThreadManager
                                    .getCurrentActiveRequest();
                            if (currentActiveRequest != null) {
                                AllocatingRequestName = currentActiveRequest
                                        .getRequestName();
                                AllocatingApplicationName = currentActiveRequest
                                        .getApplicationName();
                                AllocatingRequestType = currentActiveRequest
                                        .getRequestType();
                            }
                            // Size is only computed in mode 4. In mode 3, ObjectSize stays 0 for
                            // the dummy tracker.
                            ObjectSize = determineObjectSize(theObject);
                            // This is a one-entry cache. Consecutive allocations from the same
                            // site and request skip building a key and doing a HashMap lookup.
                            if (LastHeapObjectTrackerFound != null &&
                                    LastHeapObjectTrackerFound.equals(
                                            AllocatingRequestType,
                                            AllocatingRequestName,
                                            AllocatingApplicationName,
                                            allocatingClassName,
                                            allocatingMethodName, lineNumber)) {
                                TheObjectTracker = LastHeapObjectTrackerFound;
                            }

                            if (TheObjectTracker == null) {

                                AllocationPatternKey Key = getObjectTrackerKey(
                                        AllocatingRequestType,
                                        AllocatingRequestName,
                                        AllocatingApplicationName,
                                        allocatingClassName,
                                        allocatingMethodName, lineNumber);
                                TheObjectTracker = (HeapObjectTracker) AllTrackedObjects
                                        .get(Key);
                                // In quiesce mode no new tracker is created. TheObjectTracker can
                                // then stay null, and the object is left untracked.
                                if (TheObjectTracker == null && !QuiesceMode) {
                                    // create one if one isn't found.
                                    TheObjectTracker = new HeapObjectTracker(
                                            this, AllocatingRequestType,
                                            AllocatingRequestName,
                                            AllocatingApplicationName,
                                            allocatingClassName,
                                            allocatingMethodName, lineNumber,
                                            ObjectSize);

                                    AllTrackedObjects.put(Key,
                                            TheObjectTracker);
                                }
                                // Records the lookup result, even null, so that the next
                                // allocation from the same place can skip the map.
                                LastHeapObjectTrackerFound = TheObjectTracker;
                            }
                        } else // No Allocation Traces
                        {
                            // All mode 3 objects share one tracker under a dummy key, which
                            // compares equal only to other dummy keys.
                            if (DummyObjectTracker == null && !QuiesceMode) {
                                DummyObjectTracker = new HeapObjectTracker(this);
                                AllTrackedObjects.put(
                                        new AllocationPatternKey(),
                                        DummyObjectTracker);
                            }
                            TheObjectTracker = DummyObjectTracker;

                        }

                        // The identity hash code is used as the object key and returned to the
                        // caller. It is 0 whenever the object was not tracked, and distinct
                        // objects can share a hash.
                        if (TheObjectTracker != null) {
                            lReturn = System.identityHashCode(theObject);
                            TheObjectTracker.newObjectAllocated(theObject,
                                    ObjectSize, lReturn);
                        }
                    }
                } catch (MaxHeapExceeded ignore) {
                    if (isMaxTracing) {
                        TRC_LOGGER
                                .exception(LogLevel.DEBUG_MAX, this, METHOD,
                                        ignore);
                    }

                }

            }
        } catch (Throwable ignore) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ignore);
            }
        }
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD,
                    lReturn);
        }
        return lReturn;
    }

    // ===========================================================================
    /**
     * resets the statistics for ending the cycle
     * 
     */
    protected final synchronized void startNewCycle() {
        String METHOD = "startNewCycle()";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        ObjectsAllocatedThisCycle = 0;
        ObjectsFreedThisCycle = 0;
        // Snapshots the count so that getObjectsFreedThisCycle can measure from here. The count is
        // whatever was last computed, not a fresh total.
        PriorNumberOfObjects = getCurrentNumberOfObjects();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

    }

    // ===========================================================================
    /**
     * lets the caller know what type of heap tracking is active for the class
     * 
     * @return the tracking mode for <code>TheClass</code>: 0 when off, 3
     *         when objects are tracked and 4 when allocation traces are
     *         recorded as well
     * 
     */
    public final byte isClassBeingTracked() {
        return ClassIsBeingTracked;
    }

    // ===========================================================================
    /**
     * lets the caller specify the type of tracking that is to be active for
     * <code>TheClass</code>.
     * 
     * @param newClassBeingTracked
     *            the tracking mode. Any mode below 4 discards the allocation
     *            traces collected so far.
     * 
     */
    public final void setClassBeingTracked(byte newClassBeingTracked) {
        String METHOD = "setClassBeingTracked(byte newClassBeingTracked)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD,
                    new Byte(newClassBeingTracked));
        }
        // The mode is written outside the lock while newObjectAllocated reads it both with and
        // without the lock. Setting the same mode again does nothing.
        if (ClassIsBeingTracked != newClassBeingTracked) {
            ClassIsBeingTracked = newClassBeingTracked;
            // Dropping below 4 discards every tracker, including the dummy, and resets the
            // high-water mark. Later objects then start from empty trackers.
            if (ClassIsBeingTracked < 4) {
                synchronized (this) {
                    LastHeapObjectTrackerFound = null;
                    AllTrackedObjects.clear();
                    DummyObjectTracker = null;
                    TotalObjectsHighWaterMark = 0;
                }
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    // ===========================================================================
    /**
     * Called when EE provides the heap summary information
     * 
     * @param className
     *            The class to return information about or <code> null</code> for
     *            all classes
     * 
     * @return object
     *         probe service object that is passed to the method on the connector to
     *         handle the data.
     * 
     */
    public synchronized Object getSummaryData(String className) {
        String METHOD = "getSummaryData(String className)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, className);
        }
        Object returnObject = null;
        // A null className matches every class. Any other name must equal the displayable name,
        // for example "int[]", not "[I".
        if (className != null && !className.equals(getClassName())) {
            return returnObject;
        }
        calculateCurrentNumberOfObjects();
        // A class with no allocations, no frees and no live objects yields null. Its cycle is
        // still reset below.
        if (getObjectsAllocatedThisCycle() > 0 ||
                ObjectsFreedThisCycle > 0 ||
                getCurrentNumberOfObjects() > 0) {
            int CurrentIndex = HistoryIndex;
            // HistoryIndex points to the next slot to write, so the most recent entry is one back,
            // wrapping from 0 to slot 9.
            if (--CurrentIndex < 0) {
                CurrentIndex = MAX_NUM_GC_CYCLES_TO_KEEP - 1;
            }
            int NumLiveObjects = 0;
            if (NumLiveObjectHistory[CurrentIndex] >= 0) {
                // If more objects were alive at the last GC than exist now, a collection happened
                // without notice. A recount is forced and the index is re-read, because
                // notifyGCHasOccurred advances HistoryIndex.
                if (NumLiveObjectHistory[CurrentIndex] >
                        getCurrentNumberOfObjects()) {
                    notifyGCHasOccurred(); // something wrong we
                                                // should have seen a notify
                    CurrentIndex = HistoryIndex;
                    if (--CurrentIndex < 0) {
                        CurrentIndex = MAX_NUM_GC_CYCLES_TO_KEEP - 1;
                    }

                }
                NumLiveObjects = NumLiveObjectHistory[CurrentIndex];
            }
            HeapSummaryImpl impl = new HeapSummaryImpl(ClassName,
                    getObjectsAllocatedThisCycle(),
                    getTotalSizeOfObjects(),
                    getCurrentNumberOfObjects(),
                    getObjectsFreedThisCycle(),
                    NumLiveObjects);
            returnObject = ProbeServices.getInstance().createHeapSummarySample(impl);
        }
        // Every call, even one that returns null, starts a new cycle. So two back-to-back calls
        // report the second cycle's allocations as 0.
        startNewCycle();
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
        }
        return returnObject;
    }

    // ===========================================================================
    /**
     * Called when EE provides the detail information information
     * 
     * @param className
     *            The class to return information about or <code> null</code> for
     *            all classes
     * 
     * @return the detail data of each allocation pattern, or
     *         <code>null</code> if allocation traces are not being recorded
     *         or the class name does not match
     * 
     */

    public final synchronized java.util.Set getDetailData(String className) {
        String METHOD = "getDetailData(String className)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, className);
        }
        HashSet setToReturn = null;
        try {

            if (className != null && !className.equals(getClassName())) {
                return setToReturn;
            }
            // Details exist only in mode 4. In other modes the method returns null, not an empty
            // set.
            if (ClassIsBeingTracked == 4) {
                setToReturn = new HashSet();
                synchronized (this) {
                    Iterator TrackedObjectIterator = AllTrackedObjects
                            .values().iterator();
                    while (TrackedObjectIterator.hasNext()) {
                        HeapObjectTracker NextObjectTracker = (HeapObjectTracker) TrackedObjectIterator
                                .next();
                        // The dummy tracker has no allocation site, so it is left out of the
                        // per-site details.
                        if (NextObjectTracker != DummyObjectTracker) {
                            setToReturn.add(NextObjectTracker.getDetailData());
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER
                    .exit(LogLevel.DEBUG_MID, this, METHOD, setToReturn);
        }
        return setToReturn;
    }

    // ===========================================================================
    /**
     * used to determine is the class being tracked is a collection or map
     * subclass
     * 
     * @return <code>true</code> if it is a Collection or a Map, otherwise
     *         <code>false</code>.
     */
    public boolean isCollectionClass() {
        return IsCollectionClass;
    }

    // ===========================================================================
    /**
     * Gets the Method object used to get the number of items in this Collection
     * type class
     * 
     * @return the <code>size()</code> method looked up when this class was
     *         created
     * 
     */
    public Method getSizeMethod() {
        return SizeMethod;
    }

    // ===========================================================================
    /**
     * finds the tracked object with the specified key
     * 
     * @param objectKey
     *            the key of the object being searched for
     * @return an {@link java.util.Map.Entry} holding a
     *         {@link com.welnomex.probe.heap.HeapObjectTracker.ObjectEntry} with
     *         the specified object or <code>null</code> if it is not found
     */
    public java.util.Map.Entry findObjectMatchingKey(long objectKey) {
        String METHOD = "findObjectMatchingKey(long objectKey)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Long(objectKey));
        }

        Map.Entry returnObject = null;
        // Walks every tracked object without stopping early. If several entries share the key, the
        // last one found wins. The search is linear in the number of tracked objects.
        Iterator AllObjectsIterator = getIteratorForAllTrackedObjects();
        while (AllObjectsIterator.hasNext()) {
            Map.Entry Next = (Map.Entry) AllObjectsIterator.next();
            HeapObjectTracker.ObjectEntry NextObject = (HeapObjectTracker.ObjectEntry) Next.getValue();
            if (NextObject.getObjectKey() == objectKey) {
                returnObject = Next;
            }
        }
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
        }
        return returnObject;
    }

    // ===========================================================================
    /**
     * finds the HeapObjectTracker tracking the specified object
     * 
     * @param object
     *            the object to search for
     * @return the {@link com.welnomex.probe.heap.HeapObjectTracker.ObjectEntry}
     *         from a <code>HeapObjectTracker</code> tracking the specified
     *         object or <code>null</code> if it is not found
     */
    public synchronized HeapObjectTracker.ObjectEntry findTrackerForObject(Object object) {
        String METHOD = "findTrackerForObject(Object _Object)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, object);
        }
        HeapObjectTracker.ObjectEntry returnObject = null;
        Iterator TrackedObjectIterator = AllTrackedObjects.values().iterator();
        while (TrackedObjectIterator.hasNext()) {
            HeapObjectTracker NextTracker = (HeapObjectTracker) TrackedObjectIterator
                    .next();
            // The dummy tracker is skipped, so objects tracked in mode 3 are never found by this
            // method.
            if (NextTracker != DummyObjectTracker) {
                HeapObjectTracker.ObjectEntry ReturnEntry = NextTracker.isObjectBeingTracked(object);
                if (ReturnEntry != null) {
                    returnObject = ReturnEntry;
                }
            }
        }
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
        }

        return returnObject;

    }

    // ===========================================================================
    /**
     * gets an iterator that can be used to access all tracked objects
     * 
     * @return an <code>Iterator</code> of ObjectTracker objects
     */
    public synchronized Iterator getIteratorForAllTrackedObjects() {
        return new TrackedObjectIterator();
    }

    // ===========================================================================
    /**
     * get the iterator for all tracked objects from a specific
     * 
     * @param requestType
     *            the type of application request (i.e. <code> 'Servlet'</code>,
     *            <code> 'EJB'</code>, etc)
     * @param requestName
     *            the name of the request specified as <code>applicationName
     *              </code>:<code>requestName</code>
     * @param applicationName
     *            the name of the EE application not including the application
     *            server instance name.
     * @param allocatingClassName
     *            the name of the class that allocated the object
     * @param allocatingMethodName
     *            the name of the method whose line number appears in the stack
     *            frame
     * @param lineNumber
     *            the line number in the allocating module where the allocation
     *            occurred
     * @return <code>Iterator</code>the iterator for the specified pattern, or
     *         the iterator for all tracked objects if there is no tracker for
     *         that pattern
     */

    public synchronized Iterator getIteratorForAllTrackedObjects(int requestType,
            String requestName,
            String applicationName,
            String allocatingClassName,
            String allocatingMethodName,
            int lineNumber) {
        String METHOD = "getIteratorForAllTrackedObjects(int requestType, String requestName, String applicationName, String allocatingClassName, String allocatingMethodName, int lineNumber)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
                    new Integer(requestType),
                    requestName,
                    applicationName,
                    allocatingClassName,
                    allocatingMethodName,
                    new Integer(lineNumber) });
        }
        Iterator returnObject = null;
        AllocationPatternKey Key = getObjectTrackerKey(requestType,
                requestName,
                applicationName,
                allocatingClassName, allocatingMethodName, lineNumber);
        HeapObjectTracker TheHeapObjectTracker = (HeapObjectTracker) AllTrackedObjects
                .get(Key);
        if (TheHeapObjectTracker != null) {
            returnObject = TheHeapObjectTracker.getIteratorForAllObjects();
        } else {
            returnObject = getIteratorForAllTrackedObjects();
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
        }
        return returnObject;

    }

    // ===========================================================================
    /**
     * determines the size of the object.
     * 
     * @param obj
     *            the object of <code> TheClass </code> class type that we are
     *            finding the size of
     * @return the size of the object in bytes
     * 
     */
    private int determineObjectSize(Object obj) {
        String METHOD = "determineObjectSize(Object obj)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, obj);
        }
        int ReturnSize = 0;

        // The cached size is reused for every non-array instance. Arrays are measured each time
        // because their length varies.
        if (SizeOfEachObject != 0) {
            ReturnSize = SizeOfEachObject;
        } else {
            ReturnSize = TrackedClass.getObjectSize(obj);

            if (!IsArray) {
                SizeOfEachObject = ReturnSize;
            }
        }
        // In mode 4, string content adds 2 bytes per char of the backing array before rounding.
        // For example, a 48-byte shell with 10 chars gives 48 + 20 = 68, rounded up to 72.
        if (StringValueField != null &&
                ClassIsBeingTracked == 4) {
            ReturnSize += getStringValueSize(obj);
            ReturnSize = roundUp(ReturnSize, 8);
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, ReturnSize);
        }
        return ReturnSize;
    }

    // ===========================================================================
    /**
     * calculate the value rounded up to the nearest multiple
     * 
     * @param value
     *            the value being rounded
     * @param roundToMultipleOf
     *            the multiple to round up to
     * @return the rounded up value
     */
    public static int roundUp(int value, int roundToMultipleOf) {
        int ReturnSize = value;
        // For example, value 13 with multiple 8 leaves remainder 5, so 3 is added to give 16. A
        // multiple already on the boundary is returned unchanged. A negative remainder adds
        // nothing, so negative values are not rounded.
        int Modulo = ReturnSize % roundToMultipleOf;
        if (Modulo > 0) {
            ReturnSize += (roundToMultipleOf - Modulo);
        }
        return ReturnSize;
    }

    // ===========================================================================

    /**
     * Call to find out the size that an object occupies on the heap
     * 
     * @param theObject
     *            the object
     * @return the size that the object occupies in the Java Heap
     */
    public static int getObjectSize(Object theObject) {
        String METHOD = "getObjectSize(Object theObject)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, theObject);
        }
        int iSize = 0;

        // When the instrumenter can measure objects, its result is used as it is, with no 8-byte
        // rounding.
        if (dynamicInstrumenter != null) {
            iSize = (int) dynamicInstrumenter.getObjectSize(theObject);

        } else {

            Class TheClass = theObject.getClass();
            if (!TheClass.isArray()) {
                iSize = getClassObjectSize(TheClass);
            } else {
                Class ComponentType = TheClass.getComponentType();
                int ArraySize = Array.getLength(theObject);
                if (!ComponentType.isPrimitive()) {
                    // Only the array's elements are counted, at 4 bytes per reference, with no
                    // array header. For example, an Object[10] gives 40 bytes and an int[3] gives
                    // 12, rounded up to 16.
                    iSize = ArraySize * SIZE_OF_OBJECT_REFERENCE;
                } else {
                    iSize = ArraySize *
                            getSizeOfPrimitiveType(getPrimitiveTypeFromClass(ComponentType));
                }
            }

            /*
             * The heap is aligned to an 8-byte boundary.
             */
            iSize = roundUp(iSize, 8);
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, iSize);
        }
        return iSize;

    }

    // ===========================================================================
    /**
     * estimates the size of an object of the given class from its instance
     * fields, including those of its superclasses
     * 
     * @param theClass
     *            the class to find the size of
     * @return the size of the class in bytes
     */
    private static int getClassObjectSize(Class theClass) {
        String METHOD = "getClassObjectSize(Class theClass)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, theClass);
        }
        int iSize = 0;

        // Object is the base of the recursion and gives an 8-byte header. Each class level adds
        // only its own instance fields.
        if (theClass.getName().equals("java.lang.Object")) {
            return 8;
        }
        /*
         * Get the size of the class's object fields.
         */

        Integer totalFieldsSize = (Integer) AccessController
                .doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        int iSize = 0;
                        Field[] DeclaredFields = theClass.getDeclaredFields();
                        if (DeclaredFields != null && DeclaredFields.length > 0) {
                            for (int i = 0; i < DeclaredFields.length; i++) {

                                int modifiers = DeclaredFields[i].getModifiers();
                                if (!Modifier.isStatic(modifiers)) {
                                    // Static fields belong to the class rather than each instance,
                                    // so they are not counted.
                                    iSize += getSizeRequiredForField(DeclaredFields[i].getType());
                                }
                            }

                        }
                        return new Integer(iSize);
                    }
                });
        iSize += totalFieldsSize.intValue();

        /*
         * Consider the class hierarchy.
         */
        Class SuperClass = theClass.getSuperclass();
        // Interfaces and primitives have no superclass, so the recursion also ends there without
        // the 8-byte header.
        if (SuperClass != null) {
            iSize += getClassObjectSize(SuperClass);
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, iSize);
        }

        return iSize;
    }

    // ===========================================================================
    /**
     * gets the type (i.e. <code> T_BOOLEAN </code> etc.) associated with the
     * class
     * 
     * @param primClass
     *            the class that represents the primitive type
     * @return the associated primitive type identifier
     */
    public static int getPrimitiveTypeFromClass(Class primClass) {
        String METHOD = "getPrimitiveTypeFromClass(Class primClass)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, primClass);
        }
        // Any other class, including void, maps to 0, which getSizeOfPrimitiveType turns into size
        // 0.
        int PrimitiveType = 0;
        if (primClass == boolean.class) {
            PrimitiveType = T_BOOLEAN;
        } else if (primClass == byte.class) {
            PrimitiveType = T_BYTE;
        } else if (primClass == char.class) {
            PrimitiveType = T_CHAR;
        } else if (primClass == double.class) {
            PrimitiveType = T_DOUBLE;
        } else if (primClass == float.class) {
            PrimitiveType = T_FLOAT;
        } else if (primClass == int.class) {
            PrimitiveType = T_INT;
        } else if (primClass == long.class) {
            PrimitiveType = T_LONG;
        } else if (primClass == short.class) {
            PrimitiveType = T_SHORT;

        }
        if (isMaxTracing) {
            TRC_LOGGER
                    .exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                            METHOD, PrimitiveType);
        }
        return PrimitiveType;
    }

    // ===========================================================================

    /**
     * determines the size of a field of the given type
     * 
     * @param fieldClass
     *            the <code>Class</code> associated with the type
     * @return the size that a field of this type takes up in the object
     */

    public static int getSizeRequiredForField(Class fieldClass) {
        // Fields smaller than 4 bytes are counted as 4 here, while array elements use their true
        // width in getSizeOfPrimitiveType.
        if (fieldClass == boolean.class || fieldClass == byte.class) {
            return 4; /* booleans get expanded to 4 bytes */
        } else if (fieldClass == char.class || fieldClass == short.class) {
            return 4;
        } else if (fieldClass == int.class || fieldClass == float.class) {
            return 4;
        } else if (fieldClass == double.class || fieldClass == long.class) {
            return 8;
        } else { /* Reference. */
            return SIZE_OF_OBJECT_REFERENCE;
        }
    }

    // ===========================================================================
    /**
     * determines the size of the primitive field of the given identified type
     * 
     * @param type
     *            the primitive type (i.e. <code>T_BOOLEAN</code>, etc.)
     * @return the size that the type occupies in the object
     */
    public static int getSizeOfPrimitiveType(int type) {
        int iReturn = 0;
        switch (type) {
        case T_BOOLEAN:
            iReturn = 1;
            break;
        case T_CHAR:
            iReturn = 2;
            break;
        case T_FLOAT:
        case T_INT:
            iReturn = 4;
            break;
        case T_DOUBLE:
        case T_LONG:
            iReturn = 8;
            break;
        case T_BYTE:
            iReturn = 1;
            break;
        case T_SHORT:
            iReturn = 2;
            break;
        }

        return iReturn;
    }

    // ===========================================================================
    /**
     * used to determine whether the caller should track this specific heap
     * allocation
     * 
     * @param theObject
     *            the object that is being allocated
     * 
     * @return <code>true</code> if allocating the object requires the caller to
     *         make heap callbacks, otherwise <code>false</code>.
     */
    protected static boolean shouldHeapAllocationBeTracked(Object theObject) {

        // Comparing with exactly 1.0 skips the random draw only when the percentage is 100. For
        // 50, CapturePercent is 0.5, and nextFloat() is in [0,1), so about half of allocations
        // pass. For 0 or a negative value, no allocation passes.
        if (CapturePercent == 1.0) {
            return true;
        } else {
            return RandomNumberGenerator.nextFloat() < CapturePercent;
        }
    }

    // ===========================================================================
    /**
     * sets the percentage of heap allocations that need to be tracked
     * 
     * @param newPercent
     *            the new percentage - must be from 0-100 to be valid
     */
    protected static void setCapturePercent(int newPercent) {
        String METHOD = "setCapturePercent(int newPercent)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, new Integer(newPercent));
        }
        // The float division makes 25 become 0.25. Values outside 0-100 are not clamped: 150
        // becomes 1.5, which lets every allocation through by way of the random comparison.
        CapturePercent = newPercent / 100F;

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD);
        }

    }

    // ===========================================================================
    /**
     * get the key that will be used to lookup HeapObjectTracker
     * 
     * @param requestType
     *            the type of application request (i.e. <code> 'Servlet'</code>,
     *            <code> 'EJB'</code>, etc)
     * @param requestName
     *            the name of the request specified as <code>applicationName
     *              </code>:<code>requestName</code>
     * @param applicationName
     *            the name of the EE application not including the application
     *            server instance name.
     * @param allocatingClassName
     *            the name of the class that allocated the object
     * @param allocatingMethodName
     *            the name of the method whose line number appears in the stack
     *            frame
     * @param lineNumber
     *            the line number in the allocating module where the allocation
     *            occurred
     * @return the <code>AllocationPatternKey</code> key that should be used to
     *         lookup a specific HeapObjectTracker
     */
    private AllocationPatternKey getObjectTrackerKey(int requestType,
            String requestName,
            String applicationName,
            String allocatingClassName,
            String allocatingMethodName,
            int lineNumber) {
        return (this.new AllocationPatternKey(requestType,
                requestName,
                applicationName,
                allocatingClassName,
                allocatingMethodName,
                lineNumber));
    }

    // ===========================================================================

    /**
     * recounts the live objects after a garbage collection and records the
     * result in the history
     * 
     * @return the number of live objects
     */
    protected synchronized int notifyGCHasOccurred() {

        String METHOD = "notifyGCHasOccurred()";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }

        // Each tracker's notifyGCHasOccurred supplies its surviving count, so TotalObjects becomes
        // the live count after the collection.
        TotalObjects = 0;
        HeapObjectTracker NextTracker = null;
        Iterator HeapObjectTrackerIterator = AllTrackedObjects.values()
                .iterator();
        while (HeapObjectTrackerIterator.hasNext()) {
            NextTracker = (HeapObjectTracker) HeapObjectTrackerIterator.next();
            TotalObjects += NextTracker.notifyGCHasOccurred();
        }

        // Each history slot is overwritten in a ring of MAX_NUM_GC_CYCLES_TO_KEEP entries. After
        // 10 notifications the oldest is replaced.
        NumLiveObjectHistory[HistoryIndex] = TotalObjects;
        WhenGCOccuredHistory[HistoryIndex] = System.currentTimeMillis();
        if (TotalObjects > TotalObjectsHighWaterMark) {
            TotalObjectsHighWaterMark = TotalObjects;
        }
        NumLiveHighWaterMarkHistory[HistoryIndex] = TotalObjectsHighWaterMark;

        // The wrap uses the length of the high-water array, which matches the other two history
        // arrays because all are created with the same size.
        if (++HistoryIndex >= NumLiveHighWaterMarkHistory.length) {
            HistoryIndex = 0;
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, TotalObjects);
        }
        return TotalObjects;
    }

    // ===========================================================================
    /**
     * ensures that a WeakReference exists for getting GC callbacks
     */
    static synchronized void ensureGCNotifierExists() {
        // The sentinel's referent is only weakly held, so a GC clears it and enqueues it. That
        // enqueue is how GC events are detected.
        if (CurrentGCNotifier.get() == null) {
            CurrentGCNotifier = new WeakReference(new Object(),
                    GCNotifierReferenceQueue);
        }
    }

    // ===========================================================================
    /**
     * used to tell the caller whether individual object sizes are being
     * determined for objects of this class
     * 
     * @return <code>true</code> if the class being tracked will have it's size
     *         calculated when an object is allocated
     * 
     */
    public boolean collectingIndividualObjectSizes() {
        // Arrays always vary in size. Strings vary only when their content is added in mode 4,
        // matching the condition in determineObjectSize.
        boolean bReturn = IsArray ||
                (StringValueField != null && ClassIsBeingTracked == 4);
        return bReturn;
    }

    // ===========================================================================
    /**
     * returns the size of the String value field that we are collecting for a
     * String or StringBuffer
     * 
     * @param obj
     *            the String or StringBuffer taht we are collecting this for
     */
    private int getStringValueSize(Object obj) {

        String METHOD = "getStringValueSize(Object obj)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, obj);
        }

        int iReturnSize = 0;

        try {

            // The cast assumes a char[] backing field. If the field holds something else, the
            // ClassCastException is caught and logged, and 0 is returned.
            char[] StringValueArray = (char[]) StringValueField.get(obj);
            if (StringValueArray != null) {
                iReturnSize = (StringValueArray.length *
                        2);
            }

        } catch (Throwable ex) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
            }
        }

        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturnSize);
        }
        return iReturnSize;

    }

    // ===========================================================================
    /**
     * determines whether we should allocate the specified object
     * 
     * @param size
     *            the size of the object about to be allocated
     * 
     * @return <code>true</code> if there is enough room to allocate the object
     * @throws MaxHeapExceeded
     *             if the heap limit has been exceeded
     */
    protected static boolean okToAllocateObject(int size)
            throws MaxHeapExceeded {
        String METHOD = "okToAllocateObject(int size)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, new Integer(size));
        }
        boolean bReturn = false;
        // The size is added before the limit is checked, so a rejected allocation still counts
        // toward CurrentHeapUsed. Only heapFreed takes it back out.
        synchronized (TrackedClass.class) {
            CurrentHeapUsed += size;
        }
        // A limit of 0 or less means unlimited, so the method always returns true without
        // throwing.
        if (MaxHeapUsed > 0) {
            if (CurrentHeapUsed > MaxHeapUsed) {
                if (!OutOfSpaceMessageWritten) {
                    OutOfSpaceMessageWritten = true;
                }
                // Quiesce mode stops newObjectAllocated from creating new trackers until heapFreed
                // drops usage below the limit again.
                QuiesceMode = true;
                throw new MaxHeapExceeded();
            }
            bReturn = true;
        } else {
            bReturn = true;
        }
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, bReturn);
        }
        return bReturn;
    }

    // ===========================================================================
    /**
     * notifies the runtime tat thisamount of heap hasb een freed
     * 
     * @param size
     *            the size of the object being freed
     * 
     */
    protected static void heapFreed(int size) {
        String METHOD = "heapFreed(int size)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, new Integer(size));
        }
        // The subtraction is skipped when size exceeds the running total, so CurrentHeapUsed never
        // goes negative.
        synchronized (TrackedClass.class) {
            if (size <= CurrentHeapUsed) {
                CurrentHeapUsed -= size;
            }
        }
        // With no limit (MaxHeapUsed of 0), this is true only while CurrentHeapUsed is negative,
        // which the guard above prevents. So quiesce mode is cleared here only when a positive
        // limit is in force.
        if (CurrentHeapUsed < MaxHeapUsed) {
            QuiesceMode = false;
        }
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD);
        }
    }

    protected void finalize() {
        // This returns the amount charged by the okToAllocateObject call in the constructor. It
        // uses the shared static SizeOfTrackedClass rather than a per-instance figure.
        heapFreed(SizeOfTrackedClass);
    }

    // ===========================================================================
    /**
     * gets the name of the class that we are tracking
     * 
     * @return the class name that we are tracking
     */
    public final String getClassName() {
        return ClassName;
    }

    // ===========================================================================
    /**
     * gets the number objects that were allocated since getSummaryData was
     * called
     * 
     * @return the number of objects allocated
     */
    public final int getObjectsAllocatedThisCycle() {
        return ObjectsAllocatedThisCycle;
    }

    /*
     * Gets a displayable class name for a given class.
     */
    public static String getDisplayableClassName(String originalClassName) {
        String METHOD = "getDisplayableClassName(String originalClassName)";
        if (isMaxTracing) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, originalClassName);
        }

        String returnString = null;
        // Throws StringIndexOutOfBoundsException on an empty name. Non-array names pass through
        // unchanged.
        if (originalClassName.charAt(0) != '[') {
            returnString = originalClassName;
        } else {
            StringBuffer SBClassName = new StringBuffer();
            // Starts at 1 for the leading '['. For example, "[[I" gives 2 dimensions and the name
            // "int[][]".
            int ArrayDimensions = 1; // remembering how many levels deep the array goes

            int StringIndex = 1; // start past the initial array signifier

            // loop through the string until we hit a non-array character
            // increment a counter for each while in the loop.
            for (; StringIndex < originalClassName.length() &&
                    originalClassName.charAt(StringIndex) == '['; StringIndex++) {

                ArrayDimensions++;

            }

            if (StringIndex < originalClassName.length()) {

                if (originalClassName.charAt(StringIndex) == 'L') {
                    // starts with 'L', ends with ';'

                    if (originalClassName.charAt(originalClassName.length() -
                            1) == ';') {

                        // For example, "[Ljava.lang.String;" gives "java.lang.String[]". Without
                        // the trailing ';', only the brackets are added.
                        SBClassName.append(originalClassName
                                .substring(StringIndex + 1,
                                        originalClassName.length() - 1));
                    }

                } else {
                    // non-object array

                    char PrimitiveArrayType = originalClassName
                            .charAt(StringIndex);

                    // cycle through the array that pairs signatures with type names to get the match

                    for (int i = 0; i < SHORT_TYPE_NAMES.length; i++) {

                        // The signature letters are matched against SHORT_TYPE_NAMES, whose
                        // positions line up with TYPE_NAMES. An unmatched letter produces just the
                        // brackets.
                        if (PrimitiveArrayType == SHORT_TYPE_NAMES[i].charAt(0)) {

                            SBClassName.append(TYPE_NAMES[i]);
                            break; // no point in going any farther
                        }
                    }

                }

                for (int i = 0; i < ArrayDimensions; i++) {
                    SBClassName.append("[]"); // adding square brackets based on how many levels of arrays
                }

                returnString = SBClassName.toString();

            } else {

                // A name made only of '[' characters is returned unchanged.
                returnString = originalClassName;

            }

        }
        if (isMaxTracing) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                    METHOD, returnString);
        }
        return returnString;

    }

    public void countMemoryUsed(MemoryCounter memCounter) {
        memCounter.add(1, sizer.getSize(this));
    }

    /**
     * Enables or disables the tracking of memory allocation.
     * 
     * @param enabled
     *            <code>true</code> to start the GC notifier thread,
     *            <code>false</code> to have it end
     */
    static void enableTracking(boolean enabled) {
        String METHOD = "enableTracking(boolean enabled)";
        try {
            // The same lock guards the end flag in the notifier thread. Disabling only sets the
            // flag; the thread stops after its next wake-up, which can take up to 5 minutes.
            gcNotifierlock.obtainExclusive();
            try {
                if (enabled) {
                    gcNotifierThreadEndPending = false;
                    // Enabling again before the thread has seen the end flag keeps the existing
                    // thread, because the flag is cleared first.
                    if (gcNotifierThread == null) {
                        gcNotifierThread = new GCNotifierThread();
                        gcNotifierThread.start();
                    }
                } else {
                    gcNotifierThreadEndPending = true;
                }
            } finally {
                gcNotifierlock.release();
            }
        } catch (Throwable t) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER.exception(LogLevel.ERROR, TrackedClass.class,
                        METHOD, t);
            }
        }
    }

    /**
     * This is used to develop a string that we can use in a java.util.Map to
     * locate a heap tracker for a specific common allocation spot
     */
    private StringBuffer HeapObjectTrackerKey;

    private class AllocationPatternKey {
        private int WorkloadType;
        private int LineNumber;
        private int HashCode;
        private boolean isDummy;

        private String WorkloadMajorName;

        private String WorkloadMinorName;

        private String AllocatingClassName;

        private String AllocatingMethodName;

        protected AllocationPatternKey(int _WorkloadType,
                String _WorkloadMajorName,
                String _WorkloadMinorName,
                String _AllocatingClassName,
                String _AllocatingMethodName,
                int _LineNumber) {
            WorkloadType = _WorkloadType;
            WorkloadMajorName = _WorkloadMajorName;
            WorkloadMinorName = _WorkloadMinorName;
            AllocatingClassName = _AllocatingClassName;
            AllocatingMethodName = _AllocatingMethodName;
            LineNumber = _LineNumber;
            // XOR of the field hashes, so keys that differ only by swapped equal components
            // collide. Null names throw NullPointerException here.
            HashCode = WorkloadType ^ LineNumber
                    ^
                    WorkloadMajorName.hashCode() ^
                    WorkloadMinorName.hashCode() ^
                    AllocatingClassName.hashCode() ^
                    AllocatingMethodName.hashCode();
        }

        /**
         * used to store the data for the case where no allocation traces are
         * requested
         */
        protected AllocationPatternKey() {
            isDummy = true;
            // All dummy keys share hash 1 and are equal to each other, so the map holds at most
            // one dummy tracker.
            HashCode = 1;
        }

        public boolean equals(Object obj) {
            boolean bReturn = false;
            try {
                // Non-key objects cause a ClassCastException, which is caught and gives false. A
                // null argument causes a NullPointerException at the isDummy access, which the
                // catch does not handle.
                AllocationPatternKey Other = (AllocationPatternKey) obj;
                if (isDummy && Other.isDummy) {
                    bReturn = true;
                } else if (!isDummy && !Other.isDummy) {
                    bReturn = WorkloadType == Other.WorkloadType &&
                            LineNumber == Other.LineNumber &&
                            WorkloadMajorName.equals(Other.WorkloadMajorName) &&

                            WorkloadMinorName.equals(Other.WorkloadMinorName) &&

                            AllocatingClassName
                                    .equals(Other.AllocatingClassName) &&

                            AllocatingMethodName
                                    .equals(Other.AllocatingMethodName);
                }
            }

            catch (ClassCastException ignore) {
            }
            return bReturn;
        }

        public int hashCode() {
            return HashCode;
        }
    }

    /**
     * A HashMap holding all of the HeapObjectTracker used to track specific
     * method calls.
     * 
     */
    HashMap AllTrackedObjects;

    /*
     * A HeapObjectTracker class that represents the trivial case, when we were
     * not asked to do allocation traces.
     */
    private HeapObjectTracker DummyObjectTracker;

    /**
     * the name of the class being tracked
     */
    private String ClassName;

    /*
     * The number of objects allocated since the current cycle started.
     */
    protected volatile int ObjectsAllocatedThisCycle;

    /*
     * The number of objects freed during the current cycle.
     */
    private volatile int ObjectsFreedThisCycle;

    /*
     * The number of objects counted when the current cycle started.
     */
    private volatile int PriorNumberOfObjects;

    // ===========================================================================
    /**
     * The tracking mode for this object type: 0 is off, 3 tracks objects and
     * 4 also records allocation traces
     * 
     */
    private byte ClassIsBeingTracked;

    /*
     * Weak reference to the class, so that tracking it does not keep it from
     * being garbage collected.
     */
    private WeakReference TheClass;

    /*
     * true if the class implements the java.util.Collection or java.util.Map
     * interface
     */
    private boolean IsCollectionClass;

    /*
     * The size() method of a Collection or Map class.
     */
    private Method SizeMethod;

    // ===========================================================================
    /**
     * Size of each object if known (may be 0)
     */
    private int SizeOfEachObject;

    // ===========================================================================
    /**
     * Identifies whether the specific class is an array type
     * 
     */
    private boolean IsArray;

    // ===========================================================================
    /**
     * Used to cache the size that a TrackedClass uses until we can update heap
     * statistics at finalization
     * 
     */
    private static int SizeOfTrackedClass = 0;

    // ===========================================================================
    /**
     * used to store the last returned HeapObjectTracker and is used for
     * performance purposes incase cycling through the same objects
     * 
     */
    private HeapObjectTracker LastHeapObjectTrackerFound;

    // ===========================================================================
    /**
     * The total number of objects being tracked for this specific class
     * 
     */
    private int TotalObjects;

    // ===========================================================================
    /**
     * The total size of the objects we are tracking
     * 
     */
    private long TotalSize;

    private int TotalObjectsHighWaterMark;

    private int[] NumLiveObjectHistory;

    private int[] NumLiveHighWaterMarkHistory;

    private long[] WhenGCOccuredHistory;

    private int HistoryIndex;

    protected static int MaxHeapUsed;
    protected static int CurrentHeapUsed = 0;

    protected static boolean QuiesceMode;

    private static float CapturePercent = 1;

    static Random RandomNumberGenerator;

    private static GCNotifierThread gcNotifierThread;
    static WeakReference CurrentGCNotifier;
    static boolean gcNotifierThreadEndPending;

    static Lock gcNotifierlock = new Lock("TrackedClass.gcNotifierlock");
    static ReferenceQueue GCNotifierReferenceQueue;

    private static class GCNotifierThread extends Thread {
        private GCNotifierThread() {
            super("ITCAM Heap Analysis GCNotifierThread");
            setDaemon(true);
        }

        public void run() {

            String METHOD = "GCNotifierThread.run()";
            if (isMaxTracing) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
            }
            /* Set once the thread has been asked to end. */
            boolean shouldQuit = false;

            try {

                do {
                    Reference RefRemoved = GCNotifierReferenceQueue
                            .remove(300000L);
                    if (RefRemoved != null) {
                        HeapAnalysisRuntime.getHeapAnalysisRuntime()
                                .notifyGCHasOccurred();

                        // The cleared sentinel is replaced right away so that the next GC can be
                        // detected. This is done without the static lock that
                        // ensureGCNotifierExists uses.
                        CurrentGCNotifier = new WeakReference(new Object(),
                                GCNotifierReferenceQueue);

                    }

                    gcNotifierlock.obtainExclusive();
                    try {
                        if (gcNotifierThreadEndPending) {
                            shouldQuit = true;
                            // The field is cleared under the lock so that a later
                            // enableTracking(true) starts a new thread.
                            gcNotifierThread = null;
                        }
                    } finally {
                        gcNotifierlock.release();
                    }
                    if (!shouldQuit) {
                        ensureGCNotifierExists();
                    }
                }

                while (!shouldQuit);

            } catch (Throwable t) {
                if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }

            if (isMaxTracing) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
            }
        }

    }

    private class TrackedObjectIterator implements Iterator {

        private HeapObjectTracker[] AllHeapObjectTrackers;

        private int CurrentIndex;

        private Iterator ObjectIteratorForCurrentHeapObjectTracker;

        private TrackedObjectIterator() {
            String METHOD = "TrackedObjectIterator()";
            if (isMaxTracing) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MAX, TrackedClass.class,
                        METHOD);
            }
            // The array is sized before the lock is taken. If the map grows in between, the copy
            // loop overruns it. Callers holding the lock, as getIteratorForAllTrackedObjects does,
            // avoid this.
            AllHeapObjectTrackers = new HeapObjectTracker[AllTrackedObjects.size()];
            CurrentIndex = 0;

            synchronized (TrackedClass.this) {
                Iterator HeapObjectTrackerIterator = AllTrackedObjects.values()
                        .iterator();
                while (HeapObjectTrackerIterator.hasNext()) {
                    AllHeapObjectTrackers[CurrentIndex++] = (HeapObjectTracker) HeapObjectTrackerIterator
                            .next();
                }
                CurrentIndex = 0;

            }
            // The first non-empty tracker iterator is found eagerly, so hasNext() is simply a null
            // check.
            ObjectIteratorForCurrentHeapObjectTracker = getNextObjectIterator();
            if (isMaxTracing) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, TrackedClass.class,
                        METHOD);
            }
        }

        public boolean hasNext() {
            return ObjectIteratorForCurrentHeapObjectTracker != null;
        }

        public Object next() throws NoSuchElementException {
            String METHOD = "next()";
            if (isMaxTracing) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
            }
            Object returnObject = null;
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            Map.Entry NextEntry = (Map.Entry) ObjectIteratorForCurrentHeapObjectTracker
                    .next();
            // Moves ahead to the next non-empty tracker as soon as the current one runs out,
            // keeping hasNext() accurate.
            if (!ObjectIteratorForCurrentHeapObjectTracker.hasNext()) {
                ObjectIteratorForCurrentHeapObjectTracker = getNextObjectIterator();
            }
            returnObject = NextEntry;
            if (isMaxTracing) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
            }
            return returnObject;
        }

        private Iterator getNextObjectIterator() {
            String METHOD = "getNextObjectIterator()";
            if (isMaxTracing) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
            }
            Iterator ReturnIterator = null;
            while (ReturnIterator == null &&
                    CurrentIndex < AllHeapObjectTrackers.length) {

                ReturnIterator = AllHeapObjectTrackers[CurrentIndex++]
                        .getIteratorForAllObjects();

                // Trackers with no objects are skipped. A null from getIteratorForAllObjects would
                // throw here.
                if (!ReturnIterator.hasNext()) {
                    ReturnIterator = null;
                }

            }

            if (isMaxTracing) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, ReturnIterator);
            }
            return ReturnIterator;

        }

        public void remove() throws UnsupportedOperationException {
            throw new UnsupportedOperationException();

        }

    }

    static final public String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n" +
            "\n" +
            "5724-L62\n" +
            "\n" +
            "(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    static final public String ID = "@(#)58 1.16 itcam.dc/ppe.probe/java/com/welnomex/probe/heap/TrackedClass.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/23/09 12:30:59";
    static final public String MAINT = "@(#) 154203,180800,185130,F194097,F198637";

    private static final String TRACE_COMPONENT = "CYN.probe.heap.TrackedClass"; //$NON-NLS-1$

    static final IExtendedLogger TRC_LOGGER = LogUtil
            .getTraceLogger(TRACE_COMPONENT);

    static boolean isMaxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

    private static boolean UseProfiler = false;

    private static boolean OutOfSpaceMessageWritten;

    /*
     * These have been taken from the JVM spec.
     */
    private static final byte T_BOOLEAN = 4;

    private static final byte T_CHAR = 5;

    private static final byte T_FLOAT = 6;

    private static final byte T_DOUBLE = 7;

    private static final byte T_BYTE = 8;

    private static final byte T_SHORT = 9;

    private static final byte T_INT = 10;

    private static final byte T_LONG = 11;

    private static final byte T_VOID = 12;

    private static final byte T_ARRAY = 13;

    /*
     * The size assumed for an object reference.
     */
    public static final int SIZE_OF_OBJECT_REFERENCE = 4;

    private static final int DEFAULT_STRING_KEY_SIZE = 256;

    /*
     * Maximum number of heap cycles whose history is kept.
     */
    protected static final int MAX_NUM_GC_CYCLES_TO_KEEP = 10;

    static final int DEFAULT_GC_CHECK_TIME = 15000;

    private static final String[] SHORT_TYPE_NAMES = new String[] {
            "<illegal type>",
            "<illegal type>",
            "<illegal type>",
            "<illegal type>",
            "Z",
            "C",
            "F",
            "D",
            "B",
            "S",
            "I",
            "J",
            "V",
            "<illegal type>",
            "<illegal type>",
            "<illegal type>"
    };

    private static final String[] TYPE_NAMES = new String[] {
            "<illegal type>",
            "<illegal type>",
            "<illegal type>",
            "<illegal type>",
            "boolean",
            "char",
            "float",
            "double",
            "byte",
            "short",
            "int",
            "long",
            "void",
            "array",
            "object",
            "unknown"
    };

    private static IDynamicInstrumenter dynamicInstrumenter = BcmBootstrap
            .getBcmBootstrap()
            .getDynamicInstrumenter();

    private static Sizer sizer = new Sizer(TrackedClass.class);

    /**
     * For String and StringBuffer, holds onto the field that points to the
     * char array in which the text is stored.
     */
    private Field StringValueField;

    private final static String CollectionInterfaceName = "java.util.Collection"; //$NON-NLS-1$
    private final static String MapInterfaceName = "java.util.Map"; //$NON-NLS-1$

    private static final String MAX_HEAP_USE_PROP_NAME = "internal.heapanalysis.limit"; //$NON-NLS-1$
    private static final String CAPTURE_PERCENT_PROP_NAME = "internal.heapanalysis.capture.percent"; //$NON-NLS-1$

    private static final int HASH_MAP_DEFAULT_SIZE = 1699;

    public static final byte UNKNOWN = 0;

    public static final byte NONE = 1;

    public static final byte LOW = 2;

    public static final byte MEDIUM = 3;

    public static final byte HIGH = 4;

    // Runs after all static fields above have been initialized.
    static {
        // CHECKSTYLE:OFF
        String METHOD = "static initializer";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER
                    .entry(LogLevel.DEBUG_MID, TrackedClass.class,
                            METHOD);
        }
        try {
            AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {

                    String sMaxHeapToUse = System.getProperty(MAX_HEAP_USE_PROP_NAME, "0");
                    try {
                        MaxHeapUsed = Integer.parseInt(sMaxHeapToUse);
                    } catch (java.lang.NumberFormatException e) {
                        MaxHeapUsed = 0;
                    }
                    // The property is given in megabytes. For example, 64 becomes 67108864 bytes.
                    // Values of 2048 or more are capped at the largest int, and a non-positive
                    // result disables the limit.
                    if (MaxHeapUsed > Integer.MAX_VALUE / (1024 * 1024)) {
                        MaxHeapUsed = Integer.MAX_VALUE;
                    } else {
                        MaxHeapUsed *= 1024 * 1024; // <- Gotta convert from
                                                    // Meg to bytes
                    }

                    int capturePercent = 100;
                    String sCapturePercent = System.getProperty(CAPTURE_PERCENT_PROP_NAME, "100");
                    try {
                        capturePercent = Integer.parseInt(sCapturePercent);
                    } catch (java.lang.NumberFormatException e) {
                        // An unparsable percentage becomes 0, which turns tracking off
                        // rather than falling back to the default of 100.
                        capturePercent = 0;
                    }
                    TrackedClass.setCapturePercent(capturePercent);
                    RandomNumberGenerator = new Random();
                    GCNotifierReferenceQueue = new java.lang.ref.ReferenceQueue();
                    CurrentGCNotifier = new WeakReference(new Object(),
                            GCNotifierReferenceQueue);

                    return null;
                }
            });

            // The instrumenter is only used if it can measure objects. Otherwise getObjectSize
            // falls back to estimating from reflected fields.
            dynamicInstrumenter = BcmBootstrap.getBcmBootstrap().getDynamicInstrumenter();
            if (dynamicInstrumenter != null) {
                if (!dynamicInstrumenter.canCalculateObjectSize()) {
                    dynamicInstrumenter = null;
                }
            }
        } catch (Throwable ignore) {
            if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                TRC_LOGGER
                        .exception(LogLevel.ERROR, TrackedClass.class,
                                METHOD, ignore);
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER
                    .exit(LogLevel.DEBUG_MID, TrackedClass.class,
                            METHOD);
        }

        // CHECKSTYLE:ON

    }

}
