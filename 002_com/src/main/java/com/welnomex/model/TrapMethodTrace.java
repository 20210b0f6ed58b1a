package com.welnomex.model;

import java.util.ArrayList;

/**
 * The in-flight method trace of a request when a trap fired: the request's records in order (the
 * first a RequestLevelRecord, then RequestLevelRecords and MethodRecords) and its execution
 * context.
 */
public class TrapMethodTrace extends TrapActionDetail {

	private ArrayList methodTrace;
	private ExecutionContext executionContext;

	public ArrayList getMethodTrace() {
		return methodTrace;
	}

	public void setMethodTrace(ArrayList methodTrace) {
		this.methodTrace = methodTrace;
	}

	public void setExecutionContext(ExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	/**
	 * Wall clock (microseconds) from the first record of the trace to the last one.
	 */
	public long getTotalElapsedTime() {
		if (methodTrace == null || methodTrace.isEmpty()) {
			return 0;
		}
		return wallClockOf(methodTrace.get(methodTrace.size() - 1)) - wallClockOf(methodTrace.get(0));
	}

	/**
	 * CPU time (nanoseconds) from the first record of the trace to the last one.
	 */
	public long getTotalElapsedCpu() {
		if (methodTrace == null || methodTrace.isEmpty()) {
			return 0;
		}
		return cpuOf(methodTrace.get(methodTrace.size() - 1)) - cpuOf(methodTrace.get(0));
	}

	private static long wallClockOf(Object record) {
		if (record instanceof RequestLevelRecord) {
			return ((RequestLevelRecord) record).getWallClockInMicroSecond();
		}
		if (record instanceof MethodRecord) {
			return ((MethodRecord) record).getElapsedClock();
		}
		return 0;
	}

	private static long cpuOf(Object record) {
		if (record instanceof RequestLevelRecord) {
			return ((RequestLevelRecord) record).getCpuClock();
		}
		if (record instanceof MethodRecord) {
			return ((MethodRecord) record).getElapsedCpu();
		}
		return 0;
	}
}
