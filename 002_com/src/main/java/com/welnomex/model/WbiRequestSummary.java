package com.welnomex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The business integration requests (WbiRequestStat) of a probe over one interval.
 */
public class WbiRequestSummary implements Serializable {

	private String octigateID;
	private ArrayList wbiStats = new ArrayList();

	public WbiRequestSummary(String octigateID) {
		this.octigateID = octigateID;
	}

	public String getOctigateID() {
		return octigateID;
	}

	public ArrayList getWbiStats() {
		return wbiStats;
	}

	public void setWbiStats(ArrayList wbiStats) {
		this.wbiStats = wbiStats;
	}
}
