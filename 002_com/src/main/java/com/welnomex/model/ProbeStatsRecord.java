package com.welnomex.model;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * The ProbeStats of every probe of a publish server (by probe id) at one time, sent to the archive
 * agent.
 */
public class ProbeStatsRecord implements Serializable {

	private HashMap probeStatsMap;
	private long timeInMillis;

	public ProbeStatsRecord(HashMap probeStatsMap, long timeInMillis) {
		this.probeStatsMap = probeStatsMap;
		this.timeInMillis = timeInMillis;
	}

	public HashMap getProbeStatsMap() {
		return probeStatsMap;
	}

	public long getTimeInMillis() {
		return timeInMillis;
	}

	public ProbeStats getProbeStatsById(String probeId) throws RemoteException {
		return (ProbeStats) probeStatsMap.get(probeId);
	}
}
