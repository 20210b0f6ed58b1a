/*
 * Keeps a probe's latest summary figures in mutable fields: a producer overwrites them through
 * setters and readers query them through getters. Because the same object keeps changing, getClone
 * hands out a field-by-field copy. All fields are primitives, so the copy shares no state with the
 * original and later setter calls do not reach it.
 */
package com.welnomex.model;

import java.io.Serializable;

/**
 * Summary figures of one probe as its publish server sees them: CPU, memory (JVM and, on z/OS,
 * EDSA), paging, sessions, request count and throughput, average response time (microseconds).
 */
public class ProbeStats implements Serializable, Cloneable {

	private double cpuUtilization;
	private long freeMemory;
	private long totalMemory;
	/**
	 * The EDSA figures stay 0 unless a caller sets them; the class does not fill them from the JVM
	 * pair or from anything else.
	 */
	private long edsaFreeMemory;
	private long edsaTotalMemory;
	private long pagingRate;
	private int activeSessions;
	private long numOfRequests;
	private long requestThroughput;
	private double averageResponseTime;
	/**
	 * The time the figures refer to is supplied by the caller, since nothing in this class reads
	 * the clock.
	 */
	private long currentTime;

	public double getCPUUtilization() {
		return cpuUtilization;
	}

	public void setCPUUtilization(double cpuUtilization) {
		this.cpuUtilization = cpuUtilization;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public void setFreeMemory(long freeMemory) {
		this.freeMemory = freeMemory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}

	public long getEDSAFreeMemory() {
		return edsaFreeMemory;
	}

	public void setEDSAFreeMemory(long edsaFreeMemory) {
		this.edsaFreeMemory = edsaFreeMemory;
	}

	public long getEDSATotalMemory() {
		return edsaTotalMemory;
	}

	public void setEDSATotalMemory(long edsaTotalMemory) {
		this.edsaTotalMemory = edsaTotalMemory;
	}

	public long getPagingRate() {
		return pagingRate;
	}

	public void setPagingRate(long pagingRate) {
		this.pagingRate = pagingRate;
	}

	public int getActiveSessions() {
		return activeSessions;
	}

	public void setActiveSessions(int activeSessions) {
		this.activeSessions = activeSessions;
	}

	public long getNumOfRequests() {
		return numOfRequests;
	}

	public void setNumOfRequests(long numOfRequests) {
		this.numOfRequests = numOfRequests;
	}

	public long getRequestThroughput() {
		return requestThroughput;
	}

	public void setRequestThroughput(long requestThroughput) {
		this.requestThroughput = requestThroughput;
	}

	public double getAverageResponseTime() {
		return averageResponseTime;
	}

	public void setAverageResponseTime(double averageResponseTime) {
		this.averageResponseTime = averageResponseTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * A copy of these figures, taken so that callers can hand it out while this one keeps
	 * changing.
	 */
	public Object getClone() {
		// Object.clone copies every field as it stands: if freeMemory is 500 when the clone is
		// taken, a later setFreeMemory(100) on this object leaves the copy at 500. Callers must
		// cast the returned Object to ProbeStats.
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			// The catch exists only because clone declares a checked exception; this class
			// implements Cloneable, so Object.clone does not throw here and null is not expected.
			return null;
		}
	}
}
