package com.welnomex.model;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * The availability of every probe (ServerStat by probe id) sent by the kernel to the archive agent.
 */
public class ServerStatsRecord implements Serializable {

	private HashMap serverStatsMap;
	private long timeInMillis;

	public ServerStatsRecord(HashMap serverStatsMap, long timeInMillis) {
		this.serverStatsMap = serverStatsMap;
		this.timeInMillis = timeInMillis;
	}

	public HashMap getServerStatsMap() {
		return serverStatsMap;
	}

	public ServerStat getProbeStatsById(String probeId) throws RemoteException {
		return (ServerStat) serverStatsMap.get(probeId);
	}
}
