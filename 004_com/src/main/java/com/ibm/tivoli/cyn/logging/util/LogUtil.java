package com.ibm.tivoli.cyn.logging.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.SimpleLogManager;

/**
 * Hands out the message and trace loggers of the managing server and its clients. A logger name
 * gives the same logger on every call.
 */
public class LogUtil {

	/**
	 * Qualifier of the log directory, as set by the installer. This stand-in
	 * logging writes to the console, so no directory is made from it.
	 */
	private static String qualifier = "";

	/**
	 * @param loggerName name of the message logger, e.g. "CYN.msg.kernel"
	 * @param msgCatalog name of the ResourceBundle that holds the message texts
	 */
	public static IExtendedLogger getMessageLogger(String loggerName, String msgCatalog) {
		return SimpleLogManager.getInstance().getMessageLogger(loggerName, msgCatalog);
	}

	/**
	 * @param loggerName name of the trace logger, e.g. "CYN.trc.kernel"
	 */
	public static IExtendedLogger getTraceLogger(String loggerName) {
		return SimpleLogManager.getInstance().getTraceLogger(loggerName);
	}

	public static void setQualifier(String qual) {
		qualifier = (qual == null) ? "" : qual;
	}
}
