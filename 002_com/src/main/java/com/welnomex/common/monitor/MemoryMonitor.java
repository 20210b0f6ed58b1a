package com.welnomex.common.monitor;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Watches the free memory of the JVM. While started, a thread checks every interval whether the
 * memory still free (the part of the maximum heap not in use) has fallen below the trigger
 * fraction of the maximum heap; getLowMemoryFlag tells the outcome of the last check. The
 * programs drop incoming records while the flag is set.
 */
public class MemoryMonitor implements Runnable {

	public static final String TRACE_COMPONENT = "CYN.trc.common.monitor";

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	private static MemoryMonitor instance_ = null;

	/**
	 * Milliseconds between two checks.
	 */
	private long intervalTime_ = 300000L;

	/**
	 * Free fraction of the maximum heap below which memory is low.
	 */
	private double triggerValue_ = 0.2;

	private volatile boolean lowMemory_ = false;

	private Thread thread_ = null;

	private MemoryMonitor() {
	}

	public static synchronized MemoryMonitor getInstance() {
		if (instance_ == null) {
			instance_ = new MemoryMonitor();
		}
		return instance_;
	}

	/**
	 * Starts the checks; does nothing if they run already.
	 */
	public synchronized void start() {
		if (thread_ == null) {
			thread_ = new Thread(this, "MemoryMonitor");
			thread_.setDaemon(true);
			thread_.start();
		}
	}

	/**
	 * Ends the checks and clears the flag.
	 */
	public synchronized void stop() {
		thread_ = null;
		lowMemory_ = false;
		notifyAll();
	}

	/**
	 * Sets the time between two checks; a running monitor checks again at once.
	 */
	public synchronized void setIntervalTime(long millis) {
		if (millis > 0) {
			intervalTime_ = millis;
		}
		notifyAll();
	}

	/**
	 * Sets the free fraction of the maximum heap (e.g. 0.2) below which memory is low; a running
	 * monitor checks again at once.
	 */
	public synchronized void setTriggerValue(double fraction) {
		triggerValue_ = fraction;
		notifyAll();
	}

	/**
	 * @return true if free memory was below the trigger at the last check
	 */
	public boolean getLowMemoryFlag() {
		return lowMemory_;
	}

	public void run() {
		final String METHOD = "run";
		Thread me = Thread.currentThread();
		synchronized (this) {
			while (thread_ == me) {
				Runtime rt = Runtime.getRuntime();
				long max = rt.maxMemory();
				long free = max - (rt.totalMemory() - rt.freeMemory());
				boolean low = free < triggerValue_ * max;
				if (low != lowMemory_ && TRC_LOGGER.isLogging(LogLevel.WARN)) {
					TRC_LOGGER.log(LogLevel.WARN, this, METHOD, (low ? "Memory low: " : "Memory ok: ")
							+ free + " of " + max + " bytes free");
				}
				lowMemory_ = low;
				try {
					wait(intervalTime_);
				} catch (InterruptedException e) {
					thread_ = null;
				}
			}
		}
	}
}
