package com.welnomex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Portal page and portlet response times of a probe over one interval: two lists of ResourceStat
 * and the time (milliseconds) they were taken.
 */
public class PortalRequestSummary implements Serializable {

	private String octigateID;
	private long time;
	private ArrayList portalStats = new ArrayList();
	private ArrayList portletStats = new ArrayList();

	public PortalRequestSummary(String octigateID) {
		this.octigateID = octigateID;
	}

	public String getOctigateID() {
		return octigateID;
	}

	public long getTime() {
		return time;
	}

	public ArrayList getPortalStats() {
		return portalStats;
	}

	public void setPortalStats(ArrayList portalStats) {
		this.portalStats = portalStats;
	}

	public ArrayList getPortletStats() {
		return portletStats;
	}

	public void setPortletStats(ArrayList portletStats) {
		this.portletStats = portletStats;
	}

	/**
	 * Sets the time to now.
	 */
	public void resetTime() {
		this.time = System.currentTimeMillis();
	}
}
