package com.welnomex.model.heap;

import java.io.Serializable;

/**
 * Heap use of one class in a heap snapshot: live instances and their total size in bytes.
 */
public class ClassHeapInfo implements Serializable {

	private String className;
	private long instanceCount;
	private long totalSize;

	public ClassHeapInfo(String className, long instanceCount, long totalSize) {
		this.className = className;
		this.instanceCount = instanceCount;
		this.totalSize = totalSize;
	}

	public String getClassName() {
		return className;
	}

	public long getInstanceCount() {
		return instanceCount;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
