package com.welnomex.archiveagent.common;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.SQLException;

/**
 * Helpers shared by the archive agent's writer threads.
 */
public class Util
{
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	/**
	 * The generic id of a data collector: its octigate id less the last dot-separated part (the
	 * part that changes with each start of the collector), so the rows of all its runs share one
	 * PROBES id. An id without a dot, or null, is returned as it is.
	 */
	public static String getGenericId(String probeId)
	{
		if (probeId == null) {
			return null;
		}
		int dot = probeId.lastIndexOf('.');
		return (dot < 0) ? probeId : probeId.substring(0, dot);
	}

	/**
	 * Traces the exceptions chained to a failed (batch) update; the driver reports the cause of a
	 * failed batch there.
	 */
	public static void handleBatchUpdateException(SQLException e)
	{
		if (e == null) {
			return;
		}
		SQLException next = e.getNextException();
		while (next != null) {
			TRC_LOGGER.exception(LogLevel.ERROR, "com.welnomex.archiveagent.common.Util", "handleBatchUpdateException", next);
			next = next.getNextException();
		}
	}
}
