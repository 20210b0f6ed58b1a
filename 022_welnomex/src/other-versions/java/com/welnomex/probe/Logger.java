package com.welnomex.probe;

import com.welnomex.probe.log.ProbeLogger;

/**
 *  Utility class for writing log messages.
 */

public class Logger
{
	/**
	 * Every static method writes through this single shared logger instance.
	 */
	private static ProbeLogger log_ = ProbeLogger.getInstance();
	private static String ERROR_MSG = "ERROR";
	private static String DEFAULT_MSG = "DEFAULT";

	/**
	 * Error condition keyword - used as log level int arg
	 */

	public static final int ERROR   = -2;
   	/**
	 * Warning condition keyword - used as log level int arg
	 */

	public static final int WARN    = -1;
	/**
	 * Informational message keyword - used as log level int arg
	 */

	public static final int INFO    =  0;
	/**
	 * Debug message keyword - used as log level int arg
	 */

	public static final int DEBUG   =  1;
	/**
	 * Trace message keyword - used as log level int arg
	 */

	public static final int TRACE   =  2;	

	
	/**
	 * Writes a message to log
	 * @param mesg log message
	 */

	public static void log( String mesg )
	{
		log_.writeLog( mesg );
	}

	/** 
	 * Writes debug message to log
	 * @param mesg debug message
	 */

	public static void logDebug( String mesg )
	{
		// The message goes out as the only parameter of the default key, at debug level.
		log_.writeLog( DEBUG, DEFAULT_MSG,  new Object[]{mesg});
	}

	/** 
	 * Writes an exception to the log at error level
	 * @param exc exception object
	 */

	public static void log(Throwable exc)
	{
		log_.writeLog( ERROR, ERROR_MSG, new Object[]{exc});
	}

	/** 
	 * Writes an exception message, then the exception at debug level
	 * @param exc exception object
	 */

	public static void logDebug(Throwable exc)
	{
		// The message is written first without a level, then the full exception at debug level.
		// getMessage may be null.
		log_.writeLog( exc.getMessage() );
		log_.writeLog( DEBUG, DEFAULT_MSG, new Object[]{exc});
	}
	
	/** 
	 * Writes arbitrary message and objects to log at any level
	 * @param logLevel int log level
	 * @param key String message
	 * @param value Object[] message parameters
	 */
	 
	public static void log( int logLevel, String key, Object[] value )
	{
		log_.writeLog( logLevel, key, value );
	}
}
