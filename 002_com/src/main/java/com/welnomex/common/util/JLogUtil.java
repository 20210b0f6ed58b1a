package com.welnomex.common.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Turns the log level codes of the control commands into jflt levels. The codes are the ones the
 * kernel's changeLogLevel takes: 1 DEBUG_MAX, 2 DEBUG_MID, 3 DEBUG_MIN, 4 INFO, 5 WARN, 6 ERROR,
 * 7 FATAL, 8 OFF.
 */
public class JLogUtil {

	/**
	 * Command names, indexed by code.
	 */
	private static final String[] NAMES = {
		null, "debugmax", "debugmid", "debugmin", "info", "warn", "error", "fatal", "off"
	};

	private static final LogLevel[] LEVELS = {
		null, LogLevel.DEBUG_MAX, LogLevel.DEBUG_MID, LogLevel.DEBUG_MIN, LogLevel.INFO,
		LogLevel.WARN, LogLevel.ERROR, LogLevel.FATAL, LogLevel.OFF
	};

	/**
	 * @param name a level name such as "info" or "debugmin", in any case
	 * @return the code of the level, or -1 if the name is not a level
	 */
	public static int getLogLevel(String name) {
		if (name == null) {
			return -1;
		}
		for (int i = 1; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return the level of the code, or null if the code is not a level
	 */
	public static LogLevel getLogLevel(int code) {
		if (code < 1 || code >= LEVELS.length) {
			return null;
		}
		return LEVELS[code];
	}

	public static void setLogLevel(LogLevel level, IExtendedLogger logger) {
		if (level != null && logger != null) {
			logger.setLogLevel(level);
		}
	}

	/**
	 * Sets both loggers to the level of the code; an unknown code changes nothing.
	 */
	public static void setLogLevel(int code, IExtendedLogger msgLogger, IExtendedLogger trcLogger) {
		LogLevel level = getLogLevel(code);
		setLogLevel(level, msgLogger);
		setLogLevel(level, trcLogger);
	}
}
