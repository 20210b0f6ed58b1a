package com.welnomex.model.mp;

import java.io.Serializable;

/**
 * Profile of one method: its name, CPU and clock time, and number of calls.
 */
public class MPInfo implements Serializable {

	private String methodName;
	private long cpu;
	private long clock;
	private int hits;

	public MPInfo(String methodName, long cpu, long clock, int hits) {
		this.methodName = methodName;
		this.cpu = cpu;
		this.clock = clock;
		this.hits = hits;
	}

	public String getMethodName() {
		return methodName;
	}

	public long getCpu() {
		return cpu;
	}

	public long getClock() {
		return clock;
	}

	public int getHits() {
		return hits;
	}
}
