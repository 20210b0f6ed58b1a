/*
 * Serializable bean with no logic: the status is a plain int, so nothing limits it to 1, 0 or -1,
 * and it reads 0, meaning unavailable, until setAvailabilityStatus is called.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Availability of one probe as the kernel sees it: 1 available, 0 unavailable, -1 disabled.
 */
public class ServerStat implements Serializable {

	private String probeId;
	private int availabilityStatus;
	private Date currentTime;

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public int getAvailabilityStatus() {
		return availabilityStatus;
	}

	public void setAvailabilityStatus(int availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}

	public Date getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date currentTime) {
		// Keeps the Date object passed in, not a copy, so later changes to it show here.
		this.currentTime = currentTime;
	}
}
