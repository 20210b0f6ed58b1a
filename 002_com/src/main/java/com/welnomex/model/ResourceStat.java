package com.welnomex.model;

import java.io.Serializable;

/**
 * Average response time and count of one resource over one interval: a resource type (SQL
 * statement kinds, JNDI, JCA, JMS, portal, portlet, CICS gateway ...), its name (EIS, page,
 * portlet or gateway, where the type has names) and, for gateway figures, the probe.
 */
public class ResourceStat implements Serializable {

	private byte resourceType;
	private String name;
	private String probeId;
	private double avgRespTime;
	private int count;

	public ResourceStat(byte resourceType) {
		this.resourceType = resourceType;
	}

	public ResourceStat(byte resourceType, String name) {
		this.resourceType = resourceType;
		this.name = name;
	}

	public ResourceStat(byte resourceType, double avgRespTime, int count, String name) {
		this.resourceType = resourceType;
		this.avgRespTime = avgRespTime;
		this.count = count;
		this.name = name;
	}

	public ResourceStat(byte resourceType, String probeId, String name, long avgRespTime, int count) {
		this.resourceType = resourceType;
		this.probeId = probeId;
		this.name = name;
		this.avgRespTime = avgRespTime;
		this.count = count;
	}

	public byte getResourceType() {
		return resourceType;
	}

	public String getName() {
		return name;
	}

	public String getProbeId() {
		return probeId;
	}

	public double getAvgRespTime() {
		return avgRespTime;
	}

	/**
	 * The average response time without its fraction.
	 */
	public long getAvgRespTimeLong() {
		return (long) avgRespTime;
	}

	public void setAvgRespTime(long avgRespTime) {
		this.avgRespTime = avgRespTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setValues(double avgRespTime, int count) {
		this.avgRespTime = avgRespTime;
		this.count = count;
	}
}
