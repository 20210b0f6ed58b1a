package com.welnomex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * CICS gateway response times gathered by the GPS server: a list of ResourceStat (one per
 * probe and gateway) and the time (milliseconds) the list was taken.
 */
public class CTGResponseTimeStat implements Serializable {

	private ArrayList ctgStats = new ArrayList();
	private long time;

	public long getTime() {
		return time;
	}

	public ArrayList getCTGStats() {
		return ctgStats;
	}

	public void setCTGStats(ArrayList ctgStats) {
		this.ctgStats = ctgStats;
	}

	/**
	 * Sets the time to now.
	 */
	public void resetTime() {
		this.time = System.currentTimeMillis();
	}

	/**
	 * One line for trace output: the time, then probe, gateway, average time and count of each
	 * entry.
	 */
	public String getDataString() {
		StringBuffer buff = new StringBuffer();
		buff.append("time=").append(time);
		if (ctgStats != null) {
			for (int i = 0; i < ctgStats.size(); i++) {
				ResourceStat rs = (ResourceStat) ctgStats.get(i);
				buff.append(" [probeId=").append(rs.getProbeId());
				buff.append(" gateway=").append(rs.getName());
				buff.append(" time=").append(rs.getAvgRespTimeLong());
				buff.append(" count=").append(rs.getCount()).append("]");
			}
		}
		return buff.toString();
	}
}
