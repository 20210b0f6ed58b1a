package com.welnomex.probe;

import java.util.HashMap;

/**
 * This interface provide the methods to get the stack trace on a
 * particular thread and to get/set status of the thread
 */
public interface JVMTIHelperIntf 
{
	/**
	 * Interface to get thread status
	 * @param threadId thread id
	 * @return thread status
	 */
	public int getThreadStatus (int threadId);

	/**
	 * Interface to get thread stack trace
	 * @param threadId
	 * @param maxDepth
	 * @param jvmVendorId
	 * @return a string array consisting of stack trace for the given threadId
	 */
	public String [] getStackTrace(int threadId,int maxDepth,int jvmVendorId);

	/**
	 * Interface to set thread status
	 * @param threadId thread id
	 * @param threadStatus thread status
	 */	
	public void setThreadStatus(int threadId,int threadStatus);

	/**
	 * Interface to get the current thread dump information for all the threads
	 * in the JVM.
	 * @return a byte array consisting of thread dump information
	 */
	public byte[] getThreadDump();

	/**
	 * Interface to get all the stack trace information for all the threads
	 * in a JVM
	 * @return a Hashmap consisting of all the threads with their stack trace information
	 */
	public java.util.HashMap getAllStackTraces();

}
