/*
 * Static logging facade for the install code, holding one message logger and one trace logger that
 * LogUtil supplies when the class loads. Each write method first checks whether the relevant
 * logger records the given level, and only then passes the call on, so a disabled level costs just
 * that check. Free-text lines get the DATA prefix, while entry, exit and exception records use the
 * logger's own methods. getLoggingDir reads the directory of the message file handler from the
 * underlying log manager.
 */
package com.ibm.tivoli.itcam.install.was.common.log;

import com.ibm.log.FileHandler;
import com.ibm.log.mgr.LogManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogManager;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class WASlog {

	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Prefix, padded with spaces, put before every free-text line that writeMsg, writeTrace and
	 * writeTraceException write.
	 */
	private final static String DATA = "DATA:        ";

	private static final String MSGS_COMPONENT = "CYN.msg.install";

	private static final String TRACE_COMPONENT = "CYN.trc.install";

	/**
	 * Name under which getLoggingDir looks up the message file handler in the log manager.
	 */
	private static final String MSG_FILE_HANDLER = "CYN.handler.file.msg";

	private static final String TRC_FILE_HANDLER = "CYN.handler.file.trc";

	private static final String FILE_HANDLER = "CYN.handler.file";

	private static final String MSGS = "com.ibm.tivoli.transperf.install.CynMessages";

	/**
	 * Both loggers are created during class initialization, so a failure inside LogUtil here
	 * surfaces on the first use of any WASlog member.
	 */
	private static final IExtendedLogger MSGLOGGER = LogUtil.getMessageLogger(
			MSGS_COMPONENT, MSGS);
	private static final IExtendedLogger TRCLOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);
	public static String getLoggingDir() {
		final String METHOD = "getLoggingDir()";

		String fileDir = null;
		IExtendedLogManager ilm = LogUtil.getExtendedLogManager();

		// The cast assumes the extended manager is backed by a com.ibm.log LogManager, from which
		// the file handler is fetched by name.
		LogManager jlm = (LogManager)ilm.getLogManagerImpl();
		// get the message file handler
		final FileHandler mfh = (FileHandler) jlm.getObject(MSG_FILE_HANDLER);

		// fileDir stays null, and null is returned, when no handler is registered under
		// MSG_FILE_HANDLER.
		if (null != mfh) {
			fileDir = mfh.getFileDir();
		}
		// The exit is traced with the class name string in place of an object, because the method
		// is static.
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, "WASlog", METHOD, fileDir);

		return fileDir;
	}
	/**
	 * Enables console output for the trace component only; message logging output is not affected.
	 */
	public static void setConsoleOut() {
		LogUtil.getExtendedLogManager().setConsoleOut(TRACE_COMPONENT, true);
	}

	/**
	 * Set the trace log level
	 *
	 * @param level
	 */

	public static void setLogLevel(LogLevel level) {
		// Changes only the trace logger's level; MSGLOGGER keeps its own level.
		TRCLOGGER.setLogLevel(level);
	}

	public static void writeMsg(LogLevel level, Object object, String methodname,
			String line) {
		// The guard avoids building the DATA-prefixed string when the level would not be recorded.
		if (MSGLOGGER.isLogging(level)) {
			MSGLOGGER.log(level, object, methodname, DATA + line);
		}

	}

	public static void writeTraceEntry(LogLevel level, Object object,
			String methodname) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.entry(level, object, methodname);
		}

	}

	/**
	 * Overload for static callers that have no instance, passing a class name string in place of
	 * the object.
	 */
	public static void writeTraceEntry(LogLevel level, String classname, String methodname) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.entry(level, classname, methodname);
		}

	}

	public static void writeTraceExit(LogLevel level, Object object,
			String methodname) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.exit(level, object, methodname);
		}

	}

	public static void writeTraceEntry(LogLevel level, Object object,
			String methodname, Object[] param) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.entry(level, object, methodname, param);
		}

	}

	public static void writeTraceExit(LogLevel level, Object object,
			String methodname, Object[] param) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.exit(level, object, methodname, param);
		}

	}

	public static void writeTraceEntry(LogLevel level, Object object,
			String methodname, Object param) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.entry(level, object, methodname, param);
		}

	}

	public static void writeTraceExit(LogLevel level, Object object,
			String methodname, Object param) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.exit(level, object, methodname, param);
		}

	}

	public static void writeTraceEntry(LogLevel level, Object object,
			String methodname, Object param1, Object param2) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.entry(level, object, methodname, param1, param2);
		}

	}

	/**
	 * Writes two records under one level check: the text line with the DATA prefix first, then the
	 * throwable through the logger's exception method.
	 */
	public static void writeTraceException(LogLevel level, Object object,
			String methodname, String line, Throwable t) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.log(level, object, methodname, DATA + line);
			TRCLOGGER.exception(level, object, methodname, t);
		}

	}

	public static void writeTrace(LogLevel level, Object object, String methodname,
			String line) {
		if (TRCLOGGER.isLogging(level)) {
			TRCLOGGER.log(level, object, methodname, DATA + line);
		}

	}

	/**
	 * Both getters hand out the shared logger instances, so callers can reach logger methods this
	 * facade does not wrap.
	 */
	public static IExtendedLogger getMSGLOGGER() {
		return MSGLOGGER;
	}

	public static IExtendedLogger getTRCLOGGER() {
		return TRCLOGGER;
	}

}
