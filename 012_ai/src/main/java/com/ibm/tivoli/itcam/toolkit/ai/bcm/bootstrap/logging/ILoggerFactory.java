package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

/**
 * 
 * Interface for a factory of ITraceLogger objects.  Invoke the getTraceLogger and getMsgLogger
 * operations to obtain loggers for trace and log messages.  To control the amount of logging
 * output, use the resetLogLevel operation.  To see the call stack leading up to logging
 * you can use the setCallStackDisplay operation.
 */
public interface ILoggerFactory
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID   = "@(#)71 1.1.1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/logging/ILoggerFactory.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/18/08 17:43:35";
	public static final String MAINT= "@(#) 162475,184067,190669,193320";
	
	/**
	 * Retrieve a tracing interface for a given component.
	 * 
	 * @param component the component to be traced
	 * @param notifyWhenInitialized informed when ITraceLogger fully initialized
	 * @return the ITraceLogger instance; note that this instance may or may 
	 * not be fully initialized upon return from this method
	 */
	ITraceLogger getTraceLogger(String component, ITraceLoggerInitNotifyRecipient notifyWhenInitialized);
	
	/**
	 * Retrieve a logging interface for a given component.
	 * 
	 * @param component the component to be traced
	 * @param msgCatalog the resource bundle used to obtain message text
	 * @param notifyWhenInitialized informed when ITraceLogger fully initialized
	 * @return the ITraceLogger instance; note that this instance may or may 
	 * not be fully initialized upon return from this method
	 */
	ITraceLogger getMsgLogger(String component, String msgCatalog, ITraceLoggerInitNotifyRecipient notifyWhenInitialized);
	
	/**
	 * Set the logging level; 0=OFF, 1=FATAL,..., 8=ALL
	 */
	int resetLogLevel(String component, LogLevel level);
	
	/**
	 * Set the call stack depth (0 means do not display call stack)
	 */
	void setCallStackDisplay(int callStackDepth);
	
	/*
	 * Get the call stack depth (0 means do not display call stack)
	 */
	int getCallStackDisplay();
}
