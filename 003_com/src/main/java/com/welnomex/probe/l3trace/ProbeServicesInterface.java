/*
 * Defines what a probe needs from its host: logging at five severity levels, wrapping heap and
 * lock data into samples, finding the active request by thread, and raising RemoteException when
 * heap or lock instrumentation or collection is unavailable.
 */
package com.welnomex.probe.l3trace;

import com.welnomex.probe.heap.HeapDetailImpl;
import com.welnomex.probe.heap.HeapReferenceImpl;
import com.welnomex.probe.heap.HeapSummaryImpl;
import com.welnomex.probe.lock.LockContentionInfoImpl;

import java.rmi.RemoteException;

public interface ProbeServicesInterface {

	public final static String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n\n" +
    "(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems\n\n" +
    "@(#)49   1.4   ppe.probe/src/java/com/welnomex/probe/heap/HeapAnalysisRuntime.java, am_ppe.probe, claret 12/13/04 19:00:26\n";

    /**
     * Severities run from -2 for errors up to 2 for trace, so a larger number means a more verbose
     * message, with INFO at zero.
     */
    public static final int LOG_ERROR = -2;
    public static final int LOG_WARN = -1;
    public static final int LOG_INFO = 0;
    public static final int LOG_DEBUG = 1;
    public static final int LOG_TRACE = 2;

	public void writeLog(int severity, String logKey, Object[] parms);
	/**
	 * Each create method returns Object, so callers get a sample whose type the implementation
	 * chooses.
	 */
	public Object createHeapSummarySample(HeapSummaryImpl heapSummary);
	public Object createHeapDetailSample(HeapDetailImpl heapDetail);
	public Object createHeapReference(HeapReferenceImpl heapReference);
	public Object createLockContentionInfo(LockContentionInfoImpl lockInfo);
	public ActiveRequestIntf getActiveRequest();
	/**
	 * Takes a thread id of the kind getCurrentThreadId returns.
	 */
	public ActiveRequestIntf getActiveRequestForThread(int threadId);
	public int getCurrentThreadId();
	/**
	 * These methods return void, so a caller using one to abort must still return or throw after
	 * the call to satisfy the compiler.
	 */
	public void throwNoLockInstrumentationException() throws RemoteException;
	public void throwNoLockCollectionException() throws RemoteException;
	public void throwNoHeapInstrumentationException() throws RemoteException;
	public void throwNoHeapCollectionException() throws RemoteException;
}
