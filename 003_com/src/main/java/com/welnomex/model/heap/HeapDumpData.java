package com.welnomex.model.heap;

import java.io.Serializable;

/**
 * A heap snapshot taken for a heap analysis: the analysis it belongs to (identifier), the data
 * collector (component id), whether it is the first (0) or second (1) snapshot, and when
 * (milliseconds).
 */
public class HeapDumpData implements Serializable {

	private String identifier;
	private String componentID;
	private int type;
	private long snapShotTime;
	private HeapSnapShot heapSnapShot;

	public HeapDumpData(String identifier, String componentID, int type, long snapShotTime, HeapSnapShot heapSnapShot) {
		this.identifier = identifier;
		this.componentID = componentID;
		this.type = type;
		this.snapShotTime = snapShotTime;
		this.heapSnapShot = heapSnapShot;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getComponentID() {
		return componentID;
	}

	public int getType() {
		return type;
	}

	public long getSnapShotTime() {
		return snapShotTime;
	}

	public HeapSnapShot getHeapSnapShot() {
		return heapSnapShot;
	}
}
