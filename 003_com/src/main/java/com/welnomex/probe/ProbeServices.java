package com.welnomex.probe;

import com.welnomex.probe.heap.HeapDetailImpl;
import com.welnomex.probe.heap.HeapReferenceImpl;
import com.welnomex.probe.heap.HeapSummaryImpl;
import com.welnomex.probe.heap.NoHeapCollectionException;
import com.welnomex.probe.heap.NoHeapInstrumentationException;
import com.welnomex.probe.l3trace.ActiveRequestIntf;
import com.welnomex.probe.l3trace.ProbeServicesInterface;
import com.welnomex.probe.lock.LockContentionInfoImpl;
import com.welnomex.probe.lock.NoLockCollectionException;
import com.welnomex.probe.lock.NoLockInstrumentationException;
import com.welnomex.probe.log.ProbeLogger;

import java.rmi.RemoteException;

/**
 * The probe's services for the heap and lock analysis: logging, the samples they return to the
 * command agent's callers, the active request of a thread and the exceptions that tell a caller
 * why no data can be had. The probe controller creates the one instance; until then getInstance
 * returns null.
 */
public class ProbeServices implements ProbeServicesInterface {

	private static ProbeServices instance = null;

	public ProbeServices() {
		instance = this;
	}

	public static ProbeServices getInstance() {
		return instance;
	}

	public void writeLog(int severity, String logKey, Object[] parms) {
		ProbeLogger.getInstance().writeLog(severity, logKey, parms);
	}

	// The samples are serializable as they are, so they travel to the caller unchanged.
	public Object createHeapSummarySample(HeapSummaryImpl heapSummary) {
		return heapSummary;
	}

	public Object createHeapDetailSample(HeapDetailImpl heapDetail) {
		return heapDetail;
	}

	public Object createHeapReference(HeapReferenceImpl heapReference) {
		return heapReference;
	}

	public Object createLockContentionInfo(LockContentionInfoImpl lockInfo) {
		return lockInfo;
	}

	public ActiveRequestIntf getActiveRequest() {
		return ThreadManager.getCurrentActiveRequest();
	}

	public ActiveRequestIntf getActiveRequestForThread(int threadId) {
		ThreadManager.ThreadData td = ThreadManager.getThreadData(threadId);
		return td == null ? null : td.currentRequest;
	}

	public int getCurrentThreadId() {
		return ProbeSystem.getCurrentThreadID();
	}

	public void throwNoLockInstrumentationException() throws RemoteException {
		throw new NoLockInstrumentationException();
	}

	public void throwNoLockCollectionException() throws RemoteException {
		throw new NoLockCollectionException();
	}

	public void throwNoHeapInstrumentationException() throws RemoteException {
		throw new NoHeapInstrumentationException();
	}

	public void throwNoHeapCollectionException() throws RemoteException {
		throw new NoHeapCollectionException();
	}
}
