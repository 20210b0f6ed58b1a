/*
 * Wakes at a fixed interval and tells the shared buffer to write out what the reader has
 * collected. The loop ends when shutdown clears the flag or interrupts the thread.
 */
package com.welnomex.archiveagent.requestdata;

import com.welnomex.archiveagent.common.Configuration;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class RequestDataWriterThread extends Thread {

	/** The copyright statement */
	private static final String copyright = "(c) 2002 Example Vendor Ltd.\n" + "All Rights Reserved\n";

	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(RequestDataWriterThread.MSGS_COMPONENT, RequestDataWriterThread.ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(RequestDataWriterThread.TRACE_COMPONENT);

	/**
	 * volatile because shutdown writes it from a different thread.
	 */
	private volatile boolean _alive;
	private int _sleepTime;

	private RequestDataBuffer _buffer;

	/**
	 * Default constructor for the writer thread
	 * @param config the configuration table
	 * @param buffer the common area used to communicate with the reader thread.
	 */
	public RequestDataWriterThread(Configuration config, RequestDataBuffer buffer) {
		super("RequestDataWriterThread");
		_buffer = buffer;
		_sleepTime = config.REQUESTDATA_WRITER_SLEEPTIME;
		_alive = true;
	}

	/**
	 * Writer thread runs until it is stopped or interrupted and
	 * periodically tells the buffer to write its data.
	 */
	public void run() {
		final String METHOD = "run";
		if (RequestDataWriterThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataWriterThread.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		while (_alive) {
			try {
				// The sleep comes before each write, so the first write happens one full interval
				// after start. An interrupt breaks out of the loop at once, and no last writeData
				// is run on the way out.
				sleep(_sleepTime);
			} catch (InterruptedException e) {
				_alive = false;
				break;
			}
			_buffer.writeData();
		}
		if (RequestDataWriterThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataWriterThread.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public void shutdown() {
		final String METHOD = "shutdown";
		if (RequestDataWriterThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataWriterThread.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// The interrupt wakes the sleep at once. Without it, the thread would go on for up to one
		// more interval and do one more write.
		_alive = false;
		this.interrupt();
		if (RequestDataWriterThread.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataWriterThread.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

}
