/*
 * Holds one sample of a probe's resource figures as plain fields with getters and setters: a
 * producer fills it field by field and a consumer reads it back. Nothing is computed, checked or
 * converted on the way. Every field starts at null or zero until its setter runs, and the record
 * is Serializable, so it can be passed between processes as one object.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Resource figures of one probe at one time (PMI): connection pool, JVM memory and CPU, sessions,
 * system figures and thread pool. One row of PMISTATS.
 */
public class PmiStatRecord implements Serializable {

	/**
	 * Identifies the probe the figures belong to; it stays null until setProbeId is called.
	 */
	private String probeId;
	/**
	 * The sample time as a java.sql.Timestamp, which keeps nanoseconds beside the millisecond
	 * time, so it can go straight into a JDBC timestamp column.
	 */
	private Timestamp currentTime;
	/**
	 * The connection pool figures run from here to connectionHandles and are stored exactly as
	 * given, with no range check: a percentPoolUsage of 120 or a negative wait time is kept
	 * unchanged.
	 */
	private int poolSize;
	private int concurrentWaiters;
	private int averageWaitTime;
	private int faults;
	private int percentPoolUsage;
	private int physicalConnections;
	private int connectionHandles;
	/**
	 * JVM memory figures are long, so values above the int limit of 2147483647 still fit.
	 */
	private long jvmFreeMemory;
	private long jvmMemoryUsed;
	/**
	 * CPU and system figures are doubles and may carry fractions, unlike the int counts around
	 * them.
	 */
	private double jvmCpu;
	private double systemCPU;
	private int numOfSessions;
	private double diskSpace;
	private double diskIO;
	private double networkIO;
	private double physicalMemory;
	private double procVirtualMemory;
	/**
	 * Nothing ties the two thread pool counts together, so an active count above the maximum is
	 * stored as given.
	 */
	private int threadPoolMaxCount;
	private int threadPoolActiveCount;

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public Timestamp getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Timestamp currentTime) {
		this.currentTime = currentTime;
	}

	public int getPoolSize() {
		return poolSize;
	}

	public void setPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}

	public int getConcurrentWaiters() {
		return concurrentWaiters;
	}

	public void setConcurrentWaiters(int concurrentWaiters) {
		this.concurrentWaiters = concurrentWaiters;
	}

	public int getAverageWaitTime() {
		return averageWaitTime;
	}

	public void setAverageWaitTime(int averageWaitTime) {
		this.averageWaitTime = averageWaitTime;
	}

	public int getFaults() {
		return faults;
	}

	public void setFaults(int faults) {
		this.faults = faults;
	}

	public int getPercentPoolUsage() {
		return percentPoolUsage;
	}

	public void setPercentPoolUsage(int percentPoolUsage) {
		this.percentPoolUsage = percentPoolUsage;
	}

	public int getPhysicalConnections() {
		return physicalConnections;
	}

	public int getConnectionHandles() {
		return connectionHandles;
	}

	public long getJvmFreeMemory() {
		return jvmFreeMemory;
	}

	public void setJvmFreeMemory(long jvmFreeMemory) {
		this.jvmFreeMemory = jvmFreeMemory;
	}

	public long getJvmMemoryUsed() {
		return jvmMemoryUsed;
	}

	public void setJvmMemoryUsed(long jvmMemoryUsed) {
		this.jvmMemoryUsed = jvmMemoryUsed;
	}

	/**
	 * The accessor pair is named getJVMCPU/setJVMCPU rather than after the field, so JavaBeans
	 * introspection sees a property called JVMCPU, not jvmCpu.
	 */
	public double getJVMCPU() {
		return jvmCpu;
	}

	public void setJVMCPU(double jvmCpu) {
		this.jvmCpu = jvmCpu;
	}

	public double getSystemCPU() {
		return systemCPU;
	}

	public void setSystemCPU(double systemCPU) {
		this.systemCPU = systemCPU;
	}

	public int getNumOfSessions() {
		return numOfSessions;
	}

	public void setNumOfSessions(int numOfSessions) {
		this.numOfSessions = numOfSessions;
	}

	public double getDiskSpace() {
		return diskSpace;
	}

	public void setDiskSpace(double diskSpace) {
		this.diskSpace = diskSpace;
	}

	public double getDiskIO() {
		return diskIO;
	}

	public void setDiskIO(double diskIO) {
		this.diskIO = diskIO;
	}

	public double getNetworkIO() {
		return networkIO;
	}

	public void setNetworkIO(double networkIO) {
		this.networkIO = networkIO;
	}

	public double getPhysicalMemory() {
		return physicalMemory;
	}

	public void setPhysicalMemory(double physicalMemory) {
		this.physicalMemory = physicalMemory;
	}

	public double getProcVirtualMemory() {
		return procVirtualMemory;
	}

	public void setProcVirtualMemory(double procVirtualMemory) {
		this.procVirtualMemory = procVirtualMemory;
	}

	public int getThreadPoolMaxCount() {
		return threadPoolMaxCount;
	}

	public void setThreadPoolMaxCount(int threadPoolMaxCount) {
		this.threadPoolMaxCount = threadPoolMaxCount;
	}

	public int getThreadPoolActiveCount() {
		return threadPoolActiveCount;
	}

	public void setThreadPoolActiveCount(int threadPoolActiveCount) {
		this.threadPoolActiveCount = threadPoolActiveCount;
	}
}
