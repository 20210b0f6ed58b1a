/*
 * Serializable bean whose setters store values unchecked and whose getters return them unchanged;
 * numeric fields read 0 and the others null until set.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One business integration request: record type, verb, business object and response time.
 */
public class WbiRequestStat implements Serializable {

	private int recordType;
	private String verb;
	private String businessObject;
	private long responseTime;
	/**
	 * Only setCurrentTime touches this field, and no getter reads it in this class, so the value
	 * leaves the object only by serialization. The Date is kept by reference, not copied.
	 */
	private Date currentTime;

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public String getVerb() {
		return verb;
	}

	public void setVerb(String verb) {
		this.verb = verb;
	}

	public String getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(String businessObject) {
		this.businessObject = businessObject;
	}

	public long getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}
}
