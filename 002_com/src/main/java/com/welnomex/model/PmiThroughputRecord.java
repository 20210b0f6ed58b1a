package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Adapter throughput figures of a server at one time (doVerbFor and pollForEvents throughput,
 * serialization and deserialization response times), kept in the server's PMI archive.
 */
public class PmiThroughputRecord implements Serializable {

	private Date time;
	private long doVerbForThroughput;
	private long pollForEventsThroughput;
	private long serializationRespTime;
	private long deserializationRespTime;

	public PmiThroughputRecord(Date time, long doVerbForThroughput, long pollForEventsThroughput,
			long serializationRespTime, long deserializationRespTime) {
		this.time = time;
		this.doVerbForThroughput = doVerbForThroughput;
		this.pollForEventsThroughput = pollForEventsThroughput;
		this.serializationRespTime = serializationRespTime;
		this.deserializationRespTime = deserializationRespTime;
	}

	public Date getTime() {
		return time;
	}
}
