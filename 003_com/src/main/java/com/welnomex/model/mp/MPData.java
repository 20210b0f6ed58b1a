package com.welnomex.model.mp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Method profiling data of a data collector: the component, the sampling interval, when it was taken
 * (milliseconds) and the profile of each method (MPInfo).
 */
public class MPData implements Serializable {

	private String componentId;
	private int dataType;
	private int interval;
	private long snapShotTime;
	private ArrayList mpInfos;

	public MPData(String componentId, int dataType, int interval, long snapShotTime, ArrayList mpInfos) {
		this.componentId = componentId;
		this.dataType = dataType;
		this.interval = interval;
		this.snapShotTime = snapShotTime;
		this.mpInfos = mpInfos;
	}

	public String getComponentId() {
		return componentId;
	}

	public int getInterval() {
		return interval;
	}

	public long getSnapShotTime() {
		return snapShotTime;
	}

	public ArrayList getMPInfos() {
		return mpInfos;
	}
}
