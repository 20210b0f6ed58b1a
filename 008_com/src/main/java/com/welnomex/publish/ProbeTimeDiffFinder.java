/*
 * Estimates the clock offset between this server and a remote agent, whose command agent proxy is
 * looked up by id. It calls getSnapshotDateTime three times and averages the gap between the local
 * midpoint of each call and the remote timestamp. The thread runs at maximum priority during the
 * measurement, and its old priority is restored in the finally block. Every failure is logged and
 * rethrown as a plain Exception with a fixed message.
 */
package com.welnomex.publish;

import com.welnomex.command.cai;
import com.welnomex.common.log.Log;
import com.welnomex.pmi.CommandAgentProxyFactory;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Date;

/**
 * This class finds the time difference between a probe and this publish server.
 *
 *
 */
public class ProbeTimeDiffFinder {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-L62\n\n(C) Copyright Example Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)61  1.2  ppe.publish/src/java/com/welnomex/publish/ProbeTimeDiffFinder.java, am_ppe.publish, itcam6 6/21/05 00:48:47\n";

	private static Log cLog = new Log(ProbeTimeDiffFinder.class);

	/**
	 * Define the Message Logger for this class
	 */
	static private final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
	"com.ibm.tivoli.publish.resource.LogMessages");

	/**
	 * Define the Trace Logger for this class
	 */
	static private final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	
	/**
	 * Returns local time minus remote time in milliseconds, so a positive value means this
	 * server's clock is ahead of the remote one.
	 */
	public static long getTimeDiff(String octigateID) throws Exception {
		final String METHOD="getTimeDiff(String octigateID)" ;
		final String CLASS="ProbeTimeDiffFinder." + METHOD;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,CLASS,METHOD);
		}

		// Set before the try so the finally block always has a value to restore, even if reading
		// the current priority is never reached.
		int priority = Thread.NORM_PRIORITY;
		try {
			//raise the priority of the thread while measuring the time difference
			priority = Thread.currentThread().getPriority();
			// Running at maximum priority makes it less likely that local scheduling delays widen
			// the gap between the before and after timestamps.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

			cai oCommandAgent = CommandAgentProxyFactory.getInstance().
			getCommandAgent(octigateID);
			if (oCommandAgent == null) {
				if (MSG_LOGGER.isLogging(LogLevel.ERROR))
					MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,"CYNP0058E",octigateID);
				try {
					if (TRC_LOGGER.isLogging(LogLevel.ERROR))
						TRC_LOGGER.log(LogLevel.ERROR,CLASS, METHOD, "ProbeTimeDiffFinder.getTimeDiff: Unable to get command agent for " + octigateID);
				}catch (Exception e) {
				}

				// This throw is caught by the method's own catch block, so the caller only ever
				// sees the generic "timediff" exception.
				throw new Exception("Unable to obtain CommandAgent Proxy object from kernel");
					}

			long timeDiff = 0;
			long callbeforeTime = 0;
			long callafterTime = 0;
			long calltotalTimeDiff = 0;
			long probepstimeDiff = 0;
			Date probeDate = null;
			//We are going to call getSnapshotDateTime() three times
			//Take average of time computed as time recorded before call +
			//(time recorded after - time recorded before)/2
			for (int i=0;i<3;i++) {
				// Example: before=1000 and after=1040 give total=40 and midpoint 1020; a remote
				// time of 900 adds 120. The division by 2 truncates, so an odd total loses half a
				// millisecond.
				callbeforeTime = System.currentTimeMillis();
				probeDate = oCommandAgent.getSnapshotDateTime();
				callafterTime = System.currentTimeMillis();
				calltotalTimeDiff = callafterTime-callbeforeTime;
				// If getSnapshotDateTime returns null, getTime throws a NullPointerException,
				// which the catch below logs and rethrows.
				probepstimeDiff = probepstimeDiff + (callbeforeTime + calltotalTimeDiff/2 - probeDate.getTime());
			}
			// The integer division truncates toward zero; for example, samples of 120, 121 and 122
			// sum to 363, which gives 121.
			timeDiff = probepstimeDiff/3;
			return timeDiff;
		}catch (Exception ex) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Exception while getting TimeDiff for " + octigateID);
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, ex);
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYNP0059E", octigateID);
			try {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.log(LogLevel.ERROR,CLASS, METHOD, "ProbeTimeDiffFinder.getTimeDiff: Exception while getting TimeDiff for " + octigateID);
					TRC_LOGGER.log(LogLevel.ERROR,CLASS,METHOD, ex);
				}
			}catch (Exception e) {
			}
			// The original exception is logged above but not attached as the cause of this new
			// one.
			throw new Exception("Exception while trying to do timediff");
		}finally {
			// Runs on every exit path, including both thrown exceptions, so the thread never keeps
			// the raised priority.
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,CLASS,METHOD);
			}
			//switch back to original priority
			Thread.currentThread().setPriority(priority);
		}
	}

}
