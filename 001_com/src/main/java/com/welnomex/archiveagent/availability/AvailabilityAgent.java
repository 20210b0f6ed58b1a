/*
 * Runs one availability reader thread built from the configuration and probe table given to the
 * constructor, and reports whether it is alive. The start, stop and restart methods share the
 * object's lock, so only one lifecycle change runs at a time. Each start builds a new reader
 * thread and stores it in the volatile field that stop and getState later read. The getState
 * method takes no lock and reports "running" or "not running" under a key that carries the
 * instance number.
 */
package com.welnomex.archiveagent.availability;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class AvailabilityAgent
{
	private static final String copyright = "(c) 2002 Sample Vendor Inc.\nAll Rights Reserved\n";

	// Class variables

	private volatile AvailabilityReaderThread _readerThread;
	/**
	 * Configuration and probe table are passed as they are to every reader thread that start
	 * builds.
	 */
	private Configuration _config;
	private RefTable _probes;

	/*
	 ************************************************************************* 
	 * Message and trace related stuff
	 ************************************************************************* 
	 */

	// Component names
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";

	// Message properties file
	public static final String ARCHIVEAGENT_MSGS =
		"com.ibm.tivoli.archiveagent.resource.LogMessages";

	// Loggers
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger(TRACE_COMPONENT);

	private String instancenum = "1";

	public AvailabilityAgent(Configuration config, RefTable probes, int instanceNumber)
	{
		_config = config;
		_probes = probes;
		// The instance number becomes the suffix of the state key, so 2 gives
		// "AvailabilityAgent.Reader instance:2".
		instancenum = String.valueOf(instanceNumber);
	}

	/**
	  * Start the agent
	  * 
	*/
	public synchronized void start()
	{
		final String METHOD = "start";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		if (MSG_LOGGER.isLogging(LogLevel.INFO))
		{
			MSG_LOGGER.message(
				LogLevel.INFO,
				this,
				"start",
				"CYNAA0023I",
				"AvailabiltyAgent");
		}

		try
		{

			// Any exception is logged at error level and not rethrown, so start returns normally.
			// If the constructor throws, the field keeps its earlier value. If the thread fails to
			// start, the field holds the new, unstarted thread.
			_readerThread = new AvailabilityReaderThread(_config, _probes);

			_readerThread.start();

		}
		catch (Exception e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e);

			MSG_LOGGER.message(
				LogLevel.ERROR,
				this,
				"start",
				"CYNAA0022E",
				"AvailabiltyAgent",
				e);

		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		return;
	}

	/**
	  * Stop the agent
	  * 
	*/
	public synchronized void stop()
	{
		final String METHOD = "stop";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		if (MSG_LOGGER.isLogging(LogLevel.INFO))
		{
			MSG_LOGGER.message(
				LogLevel.INFO,
				this,
				"stop",
				"CYNAA0024I",
				"AvailabiltyAgent");
		}

		// Nothing to shut down if start has never created a reader thread.
		if (_readerThread != null)
		{
			_readerThread.shutdown();
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		return;
	}

	/**
	  * Restart the agent
	  * 
	*/
	public synchronized void restart()
	{
		final String METHOD = "restart";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}

		// The lock is reentrant, so restart keeps it through both calls and no other lifecycle
		// call can run between them.
		stop();
		start();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
		return;
	}

	public Properties getState()
	{
		Properties state = new Properties();
		boolean alive = false;

		try
		{
			// Before the first start the field is null, and the caught NullPointerException makes
			// the state read "not running".
			alive = _readerThread.isAlive();
		}
		catch (Exception e)
		{
			alive = false;
		}

		if (alive)
		{
			state.put(
				"AvailabilityAgent.Reader instance:" + instancenum,
				"running");
		}
		else
		{
			state.put(
				"AvailabilityAgent.Reader instance:" + instancenum,
				"not running");
		}
		return (state);
	}
}
