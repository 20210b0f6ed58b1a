package com.welnomex.model;

import java.io.Serializable;

/**
 * A message from the GPS server to a publish server (type 1: release a request, whether sampled or
 * not, of the given probe and thread).
 */
public class GpsPsMessage implements Serializable {

	private int type;
	private String probeId;
	private String threadId;
	private boolean sampled;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public boolean isSampled() {
		return sampled;
	}

	public void setSampled(boolean sampled) {
		this.sampled = sampled;
	}
}
