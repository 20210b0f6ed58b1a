/*
 * Turns a level, a message pattern, optional parameters and an optional Throwable into one log
 * line and writes it to a file. Each of the twenty level methods first compares its own level with
 * the current threshold from getLogLevel and returns at once if the threshold is lower. Otherwise
 * it hands its component and class names plus the arguments to the shared Formatter and passes the
 * resulting string to the FileOutputter. The overloads differ only in which of paramValues and ex
 * they pass as null, so Formatter.format alone decides the line layout.
 */
package com.ibm.wsam.update.logging;

/**
 * Simple logger implementation, a mix of raw file output and a formatter.
 */
public class ComponentLogger extends Logger {

	/**
	 * Label written into every line; LoggingManager derives it from the class name by longest
	 * package-prefix match, falling back to "update".
	 */
	String componentName;
	String className;
	/**
	 * LoggingManager.getLogger hands its single Formatter and FileOutputter to every
	 * ComponentLogger it creates, so all these loggers write to one file.
	 */
	Formatter formatter;
	FileOutputter fileOutputter;
	
	/**
	 * The logLevel argument is not stored; filtering uses the value getLogLevel reads at call
	 * time.
	 */
	public ComponentLogger( int logLevel, String componentName, String className, Formatter formatter, FileOutputter fileOutputter) {
		super();
		
		this.componentName = componentName;
		this.className = className;
		this.formatter = formatter;
		this.fileOutputter = fileOutputter;		
		
	}
	
	public void error(String key) {
		
		// Levels grow with verbosity (ERROR 1 up to TRACE 5), so a message passes when the
		// threshold is at least its level; with the default INFO (3), error passes and debug (4)
		// returns here because 3 < 4.
		if (getLogLevel() < LoggingManager.ERROR) {
			return;
		}

		// Null paramValues makes Formatter print the key unchanged, and a null Throwable adds no
		// stack trace.
		String logMessage = formatter.format( LoggingManager.ERROR, this.componentName, this.className, key, null, null);
		fileOutputter.output( logMessage);
	}
	
	public void error(String key, Object[] paramValues) {
		
		if (getLogLevel() < LoggingManager.ERROR) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.ERROR, this.componentName, this.className, key, paramValues, null);
		fileOutputter.output( logMessage);
	}
	
	public void error(String key, Throwable ex) {
		
		if (getLogLevel() < LoggingManager.ERROR) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.ERROR, this.componentName, this.className, key, null, ex);
		fileOutputter.output( logMessage);
	}
	
	public void error(String key, Object[] paramValues, Throwable ex) {
		
		if (getLogLevel() < LoggingManager.ERROR) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.ERROR, this.componentName, this.className, key, paramValues, ex);
		fileOutputter.output( logMessage);
	}

	
	public void warn(String key) {

		if (getLogLevel() < LoggingManager.WARN) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.WARN, this.componentName, this.className, key, null, null);
		fileOutputter.output( logMessage);

	}
	
	public void warn(String key, Object[] paramValues) {

		if (getLogLevel() < LoggingManager.WARN) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.WARN, this.componentName, this.className, key, paramValues, null);
		fileOutputter.output( logMessage);
	}

	public void warn(String key, Throwable ex) {

		if (getLogLevel() < LoggingManager.WARN) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.WARN, this.componentName, this.className, key, null, ex);
		fileOutputter.output( logMessage);
	}
	
	public void warn(String key, Object[] paramValues, Throwable ex) {

		if (getLogLevel() < LoggingManager.WARN) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.WARN, this.componentName, this.className, key, paramValues, ex);
		fileOutputter.output( logMessage);
	}

	
	public void info(String key) {

		if (getLogLevel() < LoggingManager.INFO) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.INFO, this.componentName, this.className, key, null, null);
		fileOutputter.output( logMessage);

	}
	
	public void info(String key, Object[] paramValues) {

		if (getLogLevel() < LoggingManager.INFO) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.INFO, this.componentName, this.className, key, paramValues, null);
		fileOutputter.output( logMessage);
	}

	public void info(String key, Throwable ex) {

		if (getLogLevel() < LoggingManager.INFO) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.INFO, this.componentName, this.className, key, null, ex);
		fileOutputter.output( logMessage);
	}
	
	public void info(String key, Object[] paramValues, Throwable ex) {

		if (getLogLevel() < LoggingManager.INFO) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.INFO, this.componentName, this.className, key, paramValues, ex);
		fileOutputter.output( logMessage);
	}	
	
	/**
	 * DEBUG is one step above INFO, so these four methods write only when
	 * com.ibm.wsam.patcher.loglevel is set to debug or trace.
	 */
	public void debug(String key) {

		if (getLogLevel() < LoggingManager.DEBUG) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.DEBUG, this.componentName, this.className, key, null, null);
		fileOutputter.output( logMessage);

	}
	
	public void debug(String key, Object[] paramValues) {

		if (getLogLevel() < LoggingManager.DEBUG) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.DEBUG, this.componentName, this.className, key, paramValues, null);
		fileOutputter.output( logMessage);
	}

	public void debug(String key, Throwable ex) {

		if (getLogLevel() < LoggingManager.DEBUG) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.DEBUG, this.componentName, this.className, key, null, ex);
		fileOutputter.output( logMessage);
	}
	
	public void debug(String key, Object[] paramValues, Throwable ex) {

		if (getLogLevel() < LoggingManager.DEBUG) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.DEBUG, this.componentName, this.className, key, paramValues, ex);
		fileOutputter.output( logMessage);
	}	
	
	/**
	 * TRACE is the highest level, so these four write only when the configured level is trace.
	 */
	public void trace(String key) {

		if (getLogLevel() < LoggingManager.TRACE) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.TRACE, this.componentName, this.className, key, null, null);
		fileOutputter.output( logMessage);

	}
	
	public void trace(String key, Object[] paramValues) {

		if (getLogLevel() < LoggingManager.TRACE) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.TRACE, this.componentName, this.className, key, paramValues, null);
		fileOutputter.output( logMessage);
	}

	public void trace(String key, Throwable ex) {

		if (getLogLevel() < LoggingManager.TRACE) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.TRACE, this.componentName, this.className, key, null, ex);
		fileOutputter.output( logMessage);
	}
	
	public void trace(String key, Object[] paramValues, Throwable ex) {

		if (getLogLevel() < LoggingManager.TRACE) {
			return;
		}

		String logMessage = formatter.format( LoggingManager.TRACE, this.componentName, this.className, key, paramValues, ex);
		fileOutputter.output( logMessage);
	}	

	/**
	 * Lets callers skip building parameter arrays when debug output would be dropped; true for
	 * DEBUG and TRACE thresholds.
	 */
	public boolean isDebug() {
		return getLogLevel() >= LoggingManager.DEBUG;
	}
	
	public boolean isTrace() {
		return getLogLevel() >= LoggingManager.TRACE;
	}
	
	/**
	 * Reads the singleton on every call, so a later LoggingManager.configure that changes the
	 * level also affects loggers already handed out.
	 */
	public int getLogLevel() {
		return LoggingManager.getInstance().getLogLevel();
	}
}
