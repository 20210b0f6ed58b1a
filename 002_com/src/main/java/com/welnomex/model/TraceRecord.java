package com.welnomex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A trace (installation check) record sent by a data collector: its wall clock, description and
 * mod level, with the ids of the components it passed (each adds its own).
 */
public class TraceRecord implements Serializable {

	private long probeWallClockInMillis;
	private long recordCreationTimeInMillis;
	private String description;
	private byte probeLevel;
	private String probeID;
	private ArrayList traversedPath = new ArrayList();

	/**
	 * @param wallSec  probe wall clock, seconds
	 * @param wallUsec probe wall clock, microseconds within the second
	 */
	public TraceRecord(int wallSec, int wallUsec, String description, byte probeLevel) {
		this.probeWallClockInMillis = (wallSec * 1000L) + (wallUsec / 1000L);
		this.recordCreationTimeInMillis = System.currentTimeMillis();
		this.description = description;
		this.probeLevel = probeLevel;
	}

	public long getProbeWallClockInMillis() {
		return probeWallClockInMillis;
	}

	/**
	 * When this record was made (by the publish server).
	 */
	public long getRecordCreationTimeInMillis() {
		return recordCreationTimeInMillis;
	}

	public String getDescription() {
		return description;
	}

	public byte getProbeLevel() {
		return probeLevel;
	}

	/**
	 * The collector the record comes from; it is the first component of the traversed path.
	 */
	public void setProbeID(String probeID) {
		this.probeID = probeID;
		traversedPath.add(0, probeID);
	}

	public ArrayList getTraversedPath() {
		return traversedPath;
	}

	public void addToTraversedPath(String componentId) {
		traversedPath.add(componentId);
	}
}
