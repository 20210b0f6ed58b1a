/*
 * Serializable bean with no checks. The count is a long, so values past the int range fit, and
 * each field stays 0 or null until its setter runs.
 */
package com.welnomex.model;

import java.io.Serializable;

/**
 * Request count of one probe over one interval ending at timeInMillis.
 */
public class VolumeStatRecord implements Serializable {

	private String probeId;
	private long requestCount;
	private long timeInMillis;

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public long getRequestCount() {
		return requestCount;
	}

	public void setRequestCount(long requestCount) {
		this.requestCount = requestCount;
	}

	public long getTimeInMillis() {
		return timeInMillis;
	}

	public void setTimeInMillis(long timeInMillis) {
		this.timeInMillis = timeInMillis;
	}
}
