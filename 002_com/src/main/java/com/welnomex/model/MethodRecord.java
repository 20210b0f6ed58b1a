package com.welnomex.model;

import java.io.Serializable;

/**
 * A method entry (type 1) or exit (type 2) seen by a data collector, as it stands in a request's
 * trace after the RequestLevelRecord that opened the request. The clock is the wall clock in
 * microseconds, the CPU time is in nanoseconds. Class and method names come from the method id's
 * class load record; seq and depth are set when the trace is stored.
 */
public class MethodRecord implements Serializable {

	private int methodType;
	private int methodID;
	private int threadID;
	private long elapsedClock;
	private long elapsedCpu;
	private ExecutionContext executionContext;
	private String className;
	private String methodName;
	private int classType;
	private int seq;
	private int depth;

	public MethodRecord() {
	}

	public MethodRecord(int methodType) {
		this.methodType = methodType;
	}

	public int getMethodType() {
		return methodType;
	}

	public void setMethodType(int methodType) {
		this.methodType = methodType;
	}

	public int getMethodID() {
		return methodID;
	}

	public void setMethodID(int methodID) {
		this.methodID = methodID;
	}

	public int getThreadID() {
		return threadID;
	}

	public void setThreadID(int threadID) {
		this.threadID = threadID;
	}

	public long getElapsedClock() {
		return elapsedClock;
	}

	public void setElapsedClock(long elapsedClock) {
		this.elapsedClock = elapsedClock;
	}

	/**
	 * Sets the clock from seconds and microseconds: 2 s and 500 us give 2000500.
	 */
	public void setElapsedClock(int sec, int usec) {
		this.elapsedClock = (sec * 1000000L) + usec;
	}

	/**
	 * The wall clock of this record (microseconds).
	 */
	public long getStartTime() {
		return elapsedClock;
	}

	public long getTimeMillis() {
		return elapsedClock / 1000L;
	}

	public long getElapsedCpu() {
		return elapsedCpu;
	}

	public void setElapsedCpu(long elapsedCpu) {
		this.elapsedCpu = elapsedCpu;
	}

	public ExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(ExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public void setMethodDetail(String className, String methodName) {
		this.className = className;
		this.methodName = methodName;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public int getClassType() {
		return classType;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}
}
