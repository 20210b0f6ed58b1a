/*
 * Holds one sample of a probe's portal content access figures: for each of four call kinds, an int
 * count paired with a long average time, plus the probe id and the sample time. Values are only
 * stored and returned, and nothing is summed or averaged here, so callers supply averages that are
 * already computed. Every field stays null or zero until it is set.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Portal content access figures of a probe: count and average time of getInputStream,
 * getMarkup, getURL and include calls.
 */
public class PortalContentAccessRecord implements Serializable {

	private String octigateID;
	private Timestamp currentTime;
	/**
	 * Each call kind has an int count followed by its long average time; a count of zero with a
	 * nonzero average is not prevented.
	 */
	private int getInputStreamCount;
	private long getInputStreamAvgTime;
	private int getMarkupCount;
	private long getMarkupAvgTime;
	private int getURLCount;
	private long getURLAvgTime;
	private int includeCount;
	private long includeAvgTime;

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public void setCurrentTime(Timestamp currentTime) {
		this.currentTime = currentTime;
	}

	public int getGetInputStreamCount() {
		return getInputStreamCount;
	}

	public void setGetInputStreamCount(int getInputStreamCount) {
		this.getInputStreamCount = getInputStreamCount;
	}

	/**
	 * The accessor names double the get prefix because the field name itself begins with get:
	 * getInputStreamAvgTime becomes getGetInputStreamAvgTime.
	 */
	public long getGetInputStreamAvgTime() {
		return getInputStreamAvgTime;
	}

	public void setGetInputStreamAvgTime(long getInputStreamAvgTime) {
		this.getInputStreamAvgTime = getInputStreamAvgTime;
	}

	public int getGetMarkupCount() {
		return getMarkupCount;
	}

	public void setGetMarkupCount(int getMarkupCount) {
		this.getMarkupCount = getMarkupCount;
	}

	public long getGetMarkupAvgTime() {
		return getMarkupAvgTime;
	}

	public void setGetMarkupAvgTime(long getMarkupAvgTime) {
		this.getMarkupAvgTime = getMarkupAvgTime;
	}

	public int getGetURLCount() {
		return getURLCount;
	}

	public void setGetURLCount(int getURLCount) {
		this.getURLCount = getURLCount;
	}

	public long getGetURLAvgTime() {
		return getURLAvgTime;
	}

	public void setGetURLAvgTime(long getURLAvgTime) {
		this.getURLAvgTime = getURLAvgTime;
	}

	public int getIncludeCount() {
		return includeCount;
	}

	public void setIncludeCount(int includeCount) {
		this.includeCount = includeCount;
	}

	public long getIncludeAvgTime() {
		return includeAvgTime;
	}

	public void setIncludeAvgTime(long includeAvgTime) {
		this.includeAvgTime = includeAvgTime;
	}
}
