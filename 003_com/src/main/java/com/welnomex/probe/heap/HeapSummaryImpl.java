package com.welnomex.probe.heap;

/**
 * Simple class that represents the heap state of an applications
 * heap. 
 */
public class HeapSummaryImpl implements HeapSummary {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Northwind Systems\n" +
    "\n\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
    "\n@(#)56   1.1   ppe.zprobe/src/java/com/welnomex/probe/heap/HeapSummaryImpl.java, am_ppe.zprobe, claret, 20051209150500 12/17/04 13:46:21\n";
    
    /** class name for this object */
    private String className;
    
    /** number of times this type of object was allocated */
    private int numAllocations;
    
    /** number of objects allocated with this info */
    private int currentNumOfObjects;
    
    /** number of objected previously allocated with this info but have been freed */
    private int numObjectsFreed;
    
    /** Number of live objects */
    private int numberOfLiveObjects;
    
    /** keeps a bytes used estimate for this class/allocating class/request type... */
    private long heapBytesUsed;

    /**
     * Main constructor. Nothing fancy.
     * 
     * @param className - class name.
     * @param numAllocations - # of allocations.
     * @param heapBytesUsed - # of used bytes.
     * @param currentNumOfObjects - number objects alloc'd.
     * @param numObjectsFreed - number objects freed.
     * @param numberOfLiveObjects - number of live objects.
     */
    protected HeapSummaryImpl(String className, int numAllocations, long heapBytesUsed, int currentNumOfObjects, int numObjectsFreed, int numberOfLiveObjects) {
        // Values are stored as given, with no checks on the relationship between allocations,
        // freed and live counts.
        this.className = className;
        this.numAllocations = numAllocations;
        // The byte count is a long, whereas the object counts are int.
        this.heapBytesUsed = heapBytesUsed;
        this.currentNumOfObjects = currentNumOfObjects;
        this.numObjectsFreed = numObjectsFreed;
        this.numberOfLiveObjects = numberOfLiveObjects;
    }

    /**
     * return class name.
     * 
     * @return String - class name.
     */
    public String getClassName() {
      // Every getter returns what the constructor stored, and no setter exists, so an instance
      // never changes after construction.
      return this.className;
    }

    /**
     * return # of allocations.
     * 
     * @return int - # of allocations.
     */
    public int getNumAllocations() {
        return this.numAllocations;
    }

    /**
     * return # heap bytes used.
     * 
     * @return long - # bytes used.
     */
    public long getHeapBytesUsed() {
        return this.heapBytesUsed;
    }
    
    /**
     * return # actual objects currently pointing to this info.
     * 
     * @return int - # objects pointing to this info
     */
    public int getCurrentNumOfObjects() {
        return this.currentNumOfObjects;
    }

    /**
     * return number of OBJECTS pointing to this data that are no longer in the heap.
     * 
     * @return int - number of objects freed.
     */
    public int getNumObjectsFreed() {
        return this.numObjectsFreed;
    }

    /**
     * return number of OBJECTS pointing to this data that are still in the heap.
     * 
     * @return int - number of live objects.
     */
    public int getNumberOfLiveObjects() {
        return this.numberOfLiveObjects;
    }


}
