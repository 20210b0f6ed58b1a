/*
 * Carries one portal authentication or access control sample of a probe as plain settable fields,
 * with no checks and no derived values. The caller fills the id, time, type, count and average,
 * and the record then moves as one Serializable object.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Portal authentication or access control figures of a probe: the record type, the count and the
 * average response time.
 */
public class PortalAuthAcRecord implements Serializable {

	private String octigateID;
	private Timestamp currentTime;
	/**
	 * The class gives no meaning to this value; it is stored and returned exactly as set.
	 */
	private int recordType;
	private int count;
	private long avgResponseTime;

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public void setCurrentTime(Timestamp currentTime) {
		this.currentTime = currentTime;
	}

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getAvgResponseTime() {
		return avgResponseTime;
	}

	public void setAvgResponseTime(long avgResponseTime) {
		this.avgResponseTime = avgResponseTime;
	}
}
