/*
 * Starts the publish server from the command line: it gets the configurator, starts a PSImpl
 * server and launches a TimeOutChecker on its own thread. Entry and exit are traced when mid-level
 * debug tracing is enabled. Any failure during start-up is logged to the trace, message and class
 * loggers, printed to both standard streams, and ends the process with exit code 1.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class ps {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n5724-L62\n\n(C) Copyright Northwind Inc. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Inc.\n\n@(#)95  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/ps.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 6/21/05 00:53:32\n";

	static Log log = new Log(ps.class);

	private static final IExtendedLogger MSG_LOGGER = LogUtil
			.getMessageLogger("CYN.msg.publishserver",
					"com.ibm.tivoli.publish.resource.LogMessages");

	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("CYN.trc.publishserver");

	public static void main(String argv[]) throws Exception {

		final String METHOD = "main( String argv[] )";
		final String CLASS = "ps.main( String argv[] )";

		// Trace entry
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD);
		}

		try {

			log.debugMessage("Method main entry");

			// The instance is not used later in main; it is obtained before the server starts.
			Configurator config = Configurator.getInstance();
			PSImpl publishserver = new PSImpl();
			publishserver.startServer();

			//Start the timeout checker
			Runnable timeOutChecker = new TimeOutChecker();
			Thread timeOutThread = new Thread(timeOutChecker);
			timeOutThread.setName("TimeOutChecker");
			// The thread is not marked daemon, so it inherits main's non-daemon status and keeps
			// the JVM alive after main returns.
			timeOutThread.start();

			log.debugMessage("Method main exit");
			log.info("SERVER_STARTED");
		} catch (Throwable t) {
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD);
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, t);
			MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYNP0066E");
			log.error("ERROR", t);         
            t.printStackTrace(System.out); 
            t.printStackTrace(System.err);
			// Exit code 1 signals failed start-up, so the exit trace below is reached only after a
			// successful start.
			System.exit(1);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
		}

	}
}
