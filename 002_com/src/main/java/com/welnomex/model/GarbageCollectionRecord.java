package com.welnomex.model;

import java.io.Serializable;

/**
 * One garbage collection seen by a data collector: start and end wall clocks (microseconds) and
 * the heap figures at its end.
 */
public class GarbageCollectionRecord implements Serializable {

	private String octigateID;
	private long startWallClock;
	private long endWallClock;
	private long heapSize;
	private long usedObjects;

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public long getStartWallClock() {
		return startWallClock;
	}

	public void setStartWallClock(long startWallClock) {
		this.startWallClock = startWallClock;
	}

	public void setEndWallClock(long endWallClock) {
		this.endWallClock = endWallClock;
	}

	public long getHeapSize() {
		return heapSize;
	}

	public void setHeapSize(long heapSize) {
		this.heapSize = heapSize;
	}

	public long getUsedObjects() {
		return usedObjects;
	}

	public void setUsedObjects(long usedObjects) {
		this.usedObjects = usedObjects;
	}

	public long getStartTimeInMillis() {
		return startWallClock / 1000L;
	}

	/**
	 * Duration of the collection in microseconds (end wall clock minus start wall clock).
	 */
	public long getGarbageCollectionTime() {
		return endWallClock - startWallClock;
	}
}
