package com.welnomex.model.heap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A heap snapshot of a data collector: heap size (bytes), object count and the heap use of each
 * class (ClassHeapInfo).
 */
public class HeapSnapShot implements Serializable {

	private long heapSize;
	private long objectCount;
	private ArrayList classHeapList;

	public HeapSnapShot(long heapSize, long objectCount, ArrayList classHeapList) {
		this.heapSize = heapSize;
		this.objectCount = objectCount;
		this.classHeapList = classHeapList;
	}

	public long getHeapSize() {
		return heapSize;
	}

	public long getObjectCount() {
		return objectCount;
	}

	public ArrayList getClassHeapList() {
		return classHeapList;
	}
}
