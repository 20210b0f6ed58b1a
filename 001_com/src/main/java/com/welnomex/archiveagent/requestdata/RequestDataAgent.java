/*
 * Runs one instance of a two-thread pipeline: a reader thread takes records from a queue and a
 * writer thread flushes them, both sharing one buffer. start builds a fresh buffer and a fresh
 * pair of threads on each call, stop signals both threads to end, and restart runs the two in that
 * order. start, stop and restart are synchronized on the agent so they cannot interleave. getState
 * reports whether each thread is alive, under keys tagged with the instance number.
 */
package com.welnomex.archiveagent.requestdata;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

/**
 * Requestdata agent. Readthread and writethread
 */
public class RequestDataAgent {

	/** The copyright statement */
	private static final String copyright = "(c) 2002 Example Vendor Ltd.\n" + "All Rights Reserved\n";

	/**
	 * Both stay null until start runs, and each start replaces them with new threads.
	 */
	private RequestDataReaderThread _readerThread;
	private RequestDataWriterThread _writerThread;
	private Configuration _config;
	/**
	 * These three tables are only passed to the buffer that start creates.
	 */
	private RefTable _textString;
	private RefTable _probes;
	/**
	 * Set from the constructor's int, so for i = 2 getState writes keys ending in "instance:2".
	 */
	private String instancenum = "1";
	private RefTable _imsthreads;
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(RequestDataAgent.MSGS_COMPONENT, RequestDataAgent.ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(RequestDataAgent.TRACE_COMPONENT);

	/**
	 * Constructor for the Requestdata agent.
	 * @param config   the configuration table
	 */
	public RequestDataAgent(Configuration config, RefTable textString, RefTable probes, RefTable imsthreads, int i) {
		_config = config;
		_textString = textString;
		_probes = probes;
		_imsthreads = imsthreads;
		instancenum = String.valueOf(i);
	}

	/**
	 * Start the readerthread and writerthread.
	 */
	public synchronized void start() {

		final String METHOD = "start";
		if (RequestDataAgent.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataAgent.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		if (RequestDataAgent.MSG_LOGGER.isLogging(LogLevel.INFO)) {
			RequestDataAgent.MSG_LOGGER.message(LogLevel.INFO, this, "start", "CYNAA0023I", "RequestDataAgent");
		}

		// The reader fills the buffer and the writer drains it, so both must get the same
		// instance. A failure is logged but not rethrown, so a caller cannot tell that start
		// failed.
		try {
			//  Buffer to share data between consumer and writer
			RequestDataBuffer buffer = new RequestDataBuffer(_config, _textString, _probes, _imsthreads);
			_readerThread = new RequestDataReaderThread(_config, buffer);
			_writerThread = new RequestDataWriterThread(_config, buffer);

			// The reader is started first; if its start throws, the writer is built but never
			// started.
			_readerThread.start();
			_writerThread.start();
		} catch (Exception e) {
			RequestDataAgent.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			RequestDataAgent.MSG_LOGGER.message(LogLevel.ERROR, this, "start", "CYNAA0022E", "RequestDataAgent", e);
		}
		if (RequestDataAgent.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataAgent.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Stop the reader thread and writerthread
	 */
	public synchronized void stop() {
		final String METHOD = "stop";
		if (RequestDataAgent.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataAgent.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		if (RequestDataAgent.MSG_LOGGER.isLogging(LogLevel.INFO)) {
			RequestDataAgent.MSG_LOGGER.message(LogLevel.INFO, this, "stop", "CYNAA0024I", "RequestDataAgent");
		}
		// Either thread may be null if start() was never called, or if it failed before
		// both threads were assigned.
		if (_readerThread != null) {
			_readerThread.shutdown();
		}
		if (_writerThread != null) {
			_writerThread.shutdown();
		}
		if (RequestDataAgent.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataAgent.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Restart the reader thread and writerthread.
	 */
	public synchronized void restart() {
		final String METHOD = "restart";
		if (RequestDataAgent.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataAgent.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// stop only signals the old threads and does not wait for them to end, so they may still
		// be running while start creates new threads over a new buffer.
		stop();
		start();
		if (RequestDataAgent.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			RequestDataAgent.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Not synchronized, so it may see the threads of a start that is still in progress.
	 */
	public Properties getState() {
		Properties state = new Properties();
		boolean alive = false;
		try {
			// A NullPointerException before start is caught here, and so is any other exception,
			// so the result is "not running".
			alive = _readerThread.isAlive();
		} catch (Exception e) {
			alive = false;
		}
		if (alive) {
			state.put("MethodDataAgent.Reader instance:" + instancenum, "running");
		} else {
			state.put("MethodDataAgent.Reader instance:" + instancenum, "not running");
		}
		try {
			alive = _writerThread.isAlive();
		} catch (Exception e) {
			alive = false;
		}
		if (alive) {
			state.put("MethodDataAgent.Writer instance:" + instancenum, "running");
		} else {
			state.put("MethodDataAgent.Writer instance:" + instancenum, "not running");
		}

		return state;
	}
}
