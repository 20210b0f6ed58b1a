package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Statistics of one JMX engine category of a probe at one time; the attributes are an XML text.
 */
public class JMXEngineStatRecord implements Serializable {

	private String probeId;
	private String category;
	private Date creationTime;
	private String attributes;

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}
}
