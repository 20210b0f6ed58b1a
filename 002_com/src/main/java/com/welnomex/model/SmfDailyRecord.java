/*
 * Serializable bean filled through setters and read through getters, with no checks. Nothing ties
 * the three volume counters to the XML string, so the producer alone keeps them consistent, and
 * every field stays 0, false or null until it is set.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A day's SMF volume figures of a probe (EJB, servlet and transaction counts) with the full
 * collection as XML; midNightPolling marks the last poll of the day.
 */
public class SmfDailyRecord implements Serializable {

	private String probeID;
	/**
	 * Both Date fields keep the object passed to their setter, not a copy, so a caller who changes
	 * that Date afterwards also changes this record.
	 */
	private Date date;
	private Date probeStartTime;
	private long ejbVolume;
	private long servletVolume;
	private long transactionVolume;
	private String xmlString;
	/**
	 * False until set, so a record counts as an ordinary poll unless the producer marks it.
	 */
	private boolean midNightPolling;

	public String getProbeID() {
		return probeID;
	}

	public void setProbeID(String probeID) {
		this.probeID = probeID;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getProbeStartTime() {
		return probeStartTime;
	}

	public void setProbeStartTime(Date probeStartTime) {
		this.probeStartTime = probeStartTime;
	}

	public long getEjbVolume() {
		return ejbVolume;
	}

	public void setEjbVolume(long ejbVolume) {
		this.ejbVolume = ejbVolume;
	}

	public long getServletVolume() {
		return servletVolume;
	}

	public void setServletVolume(long servletVolume) {
		this.servletVolume = servletVolume;
	}

	public long getTransactionVolume() {
		return transactionVolume;
	}

	public void setTransactionVolume(long transactionVolume) {
		this.transactionVolume = transactionVolume;
	}

	public String getXmlString() {
		return xmlString;
	}

	public void setXmlString(String xmlString) {
		this.xmlString = xmlString;
	}

	public boolean isMidNightPolling() {
		return midNightPolling;
	}

	public void setMidNightPolling(boolean midNightPolling) {
		this.midNightPolling = midNightPolling;
	}
}
