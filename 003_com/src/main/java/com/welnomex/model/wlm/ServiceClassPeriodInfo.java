package com.welnomex.model.wlm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One period of a z/OS WLM service class: its header, time stamp, goal, values and delays
 * (DelayDetail).
 */
public class ServiceClassPeriodInfo implements Serializable {

	private ServiceClassPeriodHeader header;
	private long timeStamp;
	private int[] goal;
	private int[] values;
	private ArrayList delayDetails;

	public ServiceClassPeriodInfo(ServiceClassPeriodHeader header, long timeStamp, int[] goal, int[] values, ArrayList delayDetails) {
		this.header = header;
		this.timeStamp = timeStamp;
		this.goal = goal;
		this.values = values;
		this.delayDetails = delayDetails;
	}
}
