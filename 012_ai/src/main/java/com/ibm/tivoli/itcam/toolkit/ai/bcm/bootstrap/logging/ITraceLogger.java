package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

/**
 * This interface defines the core logging methods implemented by all log implementations.
 * Provides an interface for tracing (entry/exit/exception/log) and messaging.
 * This interface is provided as a wrapper around any implementation of tracing.
 * Interested recipients can be informed when the underlying tracing service is fully initialized.
 */
public interface ITraceLogger 
{
	/**
	 * These fields are implicitly public static final in an interface and are seen by every
	 * implementation.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
    "5697-J18\n\n" +
    "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
    "\n";

	public static final String ID   = "@(#)23 1.2.1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/logging/ITraceLogger.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/8/09 12:30:26";
	public static final String MAINT= "@(#) 150689,184067,190669,191225,196142,196648,197013";

	void entry(LogLevel logLevel, Object loggingClass, String methodName);
	void entry(LogLevel logLevel, Object loggingClass, String methodName, Object outboundObject);
	/**
	 * 
	 * @param logLevel the LogLevel of the trace event
	 * @param loggingClass object corresponding to trace event
	 * @param methodName name of method corresponding to trace event
	 * @param outboundArg1 outbound argument
	 * @param outboundArg2 outbound argument
	 */
	void entry(LogLevel logLevel, Object loggingClass, String methodName, Object outboundArg1, Object outboundArg2);
	/**
	 * The array form lets callers pass any number of arguments, and EarlyMessageQueue replays
	 * every queued entry() through it.
	 */
	void entry(LogLevel logLevel, Object loggingClass, String methodName, Object[] outboundArgs);

	void exit(LogLevel logLevel, Object loggingClass, String methodName);
	/**
	 * The primitive overloads let callers trace return values without boxing; a queued exit always
	 * replays through the Object form.
	 */
	void exit(LogLevel logLevel, Object loggingClass, String methodName, byte returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, short returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, int returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, float returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, double returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, char returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, boolean returnValue);
	void exit(LogLevel logLevel, Object loggingClass, String methodName, Object returnValue);
	void exception(LogLevel logLevel, Object loggingClass, String methodName, Throwable t);

	/**
	 * Callers should check this before building a costly message; every queued entry calls it
	 * again before it is replayed.
	 */
	boolean isLogging(LogLevel logLevel);
	void log(LogLevel logLevel, Object loggingClass, String methodName);
	void log(LogLevel logLevel, Object loggingClass, String methodName, Object message);
	void message(LogLevel logLevel, Object loggingClass, String methodName, String messageId, Object messageArg);
	/**
	 * Log a message that has no message argument.
	 */
	void message(LogLevel logLevel, Object loggingClass, String methodName, String messageId);
	
	/**
	 * As soon as tracer is initialized, invoke notifyTraceLoggerInitialized.
	 * 
	 * @param notifyWhenInitialized
	 */
	void notifyWhenInitCompleted(ITraceLoggerInitNotifyRecipient notifyWhenInitialized);
	
	/**
	 * @return true if tracing services have completed initialization
	 */
	boolean isLoggerInitialized();
	
	/**
	 * Wait up to specified amount of time for logger to complete initialization
	 * 
	 * @param millisToWait time to wait in milliseconds before returning to caller
	 * 
	 * @return true if tracing services have completed initialization
	 */
	boolean waitForLogToInitialize(long millisToWait);
	
	/**
	 * Capture current thread stack trace.
	 * @param skipFrames number of frames on stack to skip before collecting stack trace snapshot
	 * @param maxFramesOutput max number of stack frames that will be output
	 * @return current stack trace
	 */
	String getStackTrace(final int skipFrames, final int maxFramesOutput);
	
	/**
	 * Completes the initialization of this logger once the underlying logger factory is available.
	 * Until this is invoked, a logger may be running in a "boot" mode, before the underlying
	 * tracing services have been started.
	 */
	void completeLoggerInitialization();
	
	/**
	 * When ITraceLoggers are "shared objects", the possibility exists for an ITraceLogger to be
	 * informed that it has been "wrapped" with another ITraceLogger.  When ITraceLoggers are
	 * fully initialized, this operation is invoked to provide the wrapping ITraceLogger to the
	 * implementing logger.
	 * 
	 * @param wrapperLogger ITraceLogger that is wrapping the implementing logger
	 */
	void setWrappingLogger(ITraceLogger wrapperLogger);
	
	/**
	 * When the wrapping logger is fully initialized, the wrapping logger will inform the
	 * logger it is wrapping.  This method is invoked to inform the wrapped logger that
	 * the wrapping logger is fully initialized.
	 */
	void notifyWrappingLoggerInitComplete();
	
	/**
	 * Determine which tracing component this logger is adhering to.
	 */
	String getComponent();
}
