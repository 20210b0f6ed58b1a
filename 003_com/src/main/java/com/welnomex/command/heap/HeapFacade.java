package com.welnomex.command.heap;

import com.welnomex.kernel.common.FileDownLoader;
import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.model.heap.HeapDumpData;
import com.welnomex.model.heap.HeapSnapShot;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.publish.pe_lookup;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * The HeapFacade can be used to obtain a snapshot of current heap usage. Also
 * It can perform a heap dump; that is, it schedules an heap snapshot after a
 * specified duration; it then sends the Heap snap shot data to the PS
 * using the pe interface.
 *  
 */
public class HeapFacade {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+ "5724-L62\n\n"
		+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+ "@(#)33 1.9 itcam.dc/ppe.probe/java/com/welnomex/command/heap/HeapFacade.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/8/06 18:47:26\n\n";
	private static final String copyright = "(c) 2002-2003 Welnomex Systems Corp.\n"
			+ "All Rights Reserved\n";

	private static HeapFacade instance_ = null;

	private final String PS_HEAP_METHOD_NAME = "sendHeapDumpData";

	private final String PS_CLASS_NAME = "com.welnomex.publish.pe";

	/** Object used to do Http Class loading. The object is created only once. */
	private HTTPClassLoader httpClassLoader = null;

	/**
	 * Message component for Logging for Message Logging. All loggin messages
	 * <p>
	 * should have the same component ID
	 */
	public static final String MSGS_COMPONENT = "CYN.msg.datacollector";

	/**
	 * Trace component name for Logging for Trace Logging. All loggin messages
	 * <p>
	 * should have the same component ID
	 */
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector";

	/** Message file class to load. */
	public final static String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

	/** Logger for messages, using the message component and message file. */
	public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			MSGS_COMPONENT, DATACOLLECTOR_MSGS);

	/** Logger for trace output, using the trace component. */
	public static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);

	private HeapFacade() {

	}

	public static HeapFacade getInstance() {
		// Double-checked creation: the unsynchronized null check avoids locking once the instance
		// exists, and the second check inside the lock stops two threads both constructing it.
		if (instance_ == null) {
			// Locks on the HeapFacade Class object.
			synchronized (HeapFacade.class) {
				if (instance_ == null) {
					instance_ = new HeapFacade();
				}
			}
		}
		return instance_;
	}

	/**
	 * Return a snap shot of current heap utilization
	 * 
	 * @return HeapSnapShot Object describing the current heap usage.
	 * @throws RemoteException
	 */
	public synchronized HeapSnapShot getHeapSnapShot(boolean forceGC)
			throws RemoteException {

		if (forceGC) {
			System.gc();
		}
		HeapSnapShot snapShot = HeapUtil.getHeapSnapShot();

		return snapShot;
	}

	/**
	 * Perform heap dump for the specified duration. The duration specifies the
	 * time interval between 2 heap snap shots. The first heap snap shot is
	 * performed when this method is invoked. The second heap snap shot is
	 * performed after the duration time interval elapses. This is an
	 * asynchronous operation. To stop the thread waiting for the duration
	 * interval to complete, it has to be interupted.
	 * 
	 * @param duration
	 *            Time interval between 2 heap snap shots.
	 */
	public void performHeapDump(String octCompID, boolean forceGC,
			long duration) {

		// Returns immediately; both snapshots are taken and sent on the new thread.
		Thread thr = new Thread(new HeapDumpThread(octCompID, forceGC, duration));
		thr.start();
	}

	/**
	 * The HeapDumpThread performs the heap dump. The 1st snap shot is performed
	 * when this thread is invoked. The 2nd snap shot is performed after the
	 * sleep duration is elapsed.
	 *  
	 */
	class HeapDumpThread implements Runnable {

		private String iden_;

		private boolean forceGC_ = false;

		private long duration_ = 0L;

		public HeapDumpThread(String iden, boolean forceGC, long duration) {
			iden_ = iden;
			forceGC_ = forceGC;
			duration_ = duration;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
				doHeapDump(0);

				// wait needs this object's monitor; an interrupt or notify ends the wait early,
				// the exception is ignored, and the second snapshot is still sent.
				synchronized (this) {
					try {
						// A duration of 0 waits until interrupted or notified, not zero time.
						wait(duration_);
					} catch (Exception e) {
					}
					doHeapDump(1);
				}
			} catch (Exception exc) {
				// A failure in the first dump skips the wait and the second dump.
				TRC_LOGGER.exception(LogLevel.ERROR, this, "run", exc);
			}
		}

		/**
		 * Send the heap dump information to the Ps for procesing
		 * 
		 * @param dumpType
		 *            indicates whether it is start or stop.
		 */
		private void doHeapDump(int dumpType) throws RemoteException {

			HeapDumpData data = null;
			long currTime = System.currentTimeMillis();
			// Both dumps are tagged with the caller's identifier and this agent's ID; dumpType 0
			// marks the first snapshot, 1 the second.
			String compID = ProbeSystem.getCommandAgentId();
			HeapSnapShot snapShot = getHeapSnapShot(forceGC_);
			data = new HeapDumpData(iden_, compID, dumpType, currTime, snapShot);

			sendHeapDumpToPS(data);
		}
	}

	/**
	 * send the heap dump data back to the PS.
	 * 
	 * @param data
	 *            the heap dump data to send
	 */
	private void sendHeapDumpToPS(HeapDumpData data) {
		try {
			Object p = null;
			try {
				// Lookup failures are logged and treated like a missing proxy, so the dump is
				// dropped.
				p = getPSProxy();
			} catch(Throwable t) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "sendHeapDumpToPS", t);
				MSG_LOGGER.message(LogLevel.ERROR, this, "sendHeapDumpToPS",
						"CYND4065E", t);
			}
			if (p == null) {
				return;
			}
			
			// Send Heap Data to the PS
			Method sendHeapMethod = p.getClass().getMethod(PS_HEAP_METHOD_NAME,
					new Class[] { HeapDumpData.class });

			// Reflection is used because the proxy's class is resolved at run time, possibly
			// through the HTTP class loader.
			sendHeapMethod.invoke(p, new Object[] { data });
		} catch (Exception exc) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "sendHeapDumpToPS", exc);
			MSG_LOGGER.message(LogLevel.ERROR, this, "sendHeapDumpToPS",
					"CYND4065E", exc);
		}
	}

	/**
	 * This is method is use for testing the heap agent.
	 * @throws RemoteException
	 */
	public void testHeapDumpEnvironment() throws RemoteException {

		HeapUtil.testHeapDumpEnvironment();
	}	
	
	// Looks up the PS proxy, through the HTTP class loader when downloading is enabled.
	private Object getPSProxy() throws Throwable {
		boolean donotSaveId = true;
		if (FileDownLoader.useFileDownLoader()) {
			Thread thr = Thread.currentThread();
			ClassLoader currClassLoader = thr.getContextClassLoader();
			try {
				// Serializes lazy creation of the shared class loader across threads.
				synchronized (getClass()) {
					if (httpClassLoader == null) {
						String kernelCodebase = System.getProperty("kernel.codebase");
						// The loader is created once, with the current context loader as its
						// parent.
						httpClassLoader = new HTTPClassLoader(kernelCodebase, currClassLoader);
					}
					if (httpClassLoader != null) 
						thr.setContextClassLoader(httpClassLoader);
				}
				// The lookup runs with the HTTP loader as context loader so that downloaded
				// classes can resolve.
				return pe_lookup.lookup(donotSaveId);
			}
			finally {
				// Restores the caller's context loader even when the lookup throws.
				thr.setContextClassLoader(currClassLoader);
			}
		}
		else
			return pe_lookup.lookup(donotSaveId);	
	}
	
}
