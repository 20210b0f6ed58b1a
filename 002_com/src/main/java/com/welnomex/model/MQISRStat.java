package com.welnomex.model;

import java.io.Serializable;

/**
 * MQ call statistics of a data collector for one queue manager, or for one queue of it (queueName
 * not blank), over one interval: per MQ operation (0 BACK, 1 BEGIN, 2 CLOSE, 3 CMIT, 4 CONN,
 * 5 CONNX, 6 DISC, 7 GET, 8 INQ, 9 OPEN, 10 PUT, 11 PUT1, 12 SET) the call count and the average
 * time. Operations outside 0-12 are ignored.
 */
public class MQISRStat implements Serializable {

	private static final int NUMBER_OF_OPERATIONS = 13;

	private String octigateID;
	private String queueMgrName;
	private String queueName;
	private long collectionTime;
	private int[] counts = new int[NUMBER_OF_OPERATIONS];
	private long[] avgTimes = new long[NUMBER_OF_OPERATIONS];

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public String getQueueMgrName() {
		return queueMgrName;
	}

	public void setQueueMgrName(String queueMgrName) {
		this.queueMgrName = queueMgrName;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public long getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(long collectionTime) {
		this.collectionTime = collectionTime;
	}

	/**
	 * Sets the count and average time of one MQ operation.
	 */
	public void setStat(byte operation, int count, long avgTime) {
		if (operation < 0 || operation >= NUMBER_OF_OPERATIONS) {
			return;
		}
		counts[operation] = count;
		avgTimes[operation] = avgTime;
	}

	/**
	 * The call count of one MQ operation (0 for an unknown one).
	 */
	public int getCount(int operation) {
		return (operation < 0 || operation >= NUMBER_OF_OPERATIONS) ? 0 : counts[operation];
	}

	/**
	 * The average time of one MQ operation (0 for an unknown one).
	 */
	public long getAvgTime(int operation) {
		return (operation < 0 || operation >= NUMBER_OF_OPERATIONS) ? 0 : avgTimes[operation];
	}
}
