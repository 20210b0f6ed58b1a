/*
 * Wraps one thread id, readable through the field or the getter.
 */
package com.welnomex.publish;

public class PSDroppedRecord {
	public int threadID;
	
	public PSDroppedRecord(int nThreadID) {
		threadID = nThreadID;
	}
	
	public int getThreadID() {
		return threadID;
	}
}
