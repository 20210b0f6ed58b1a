package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * This is the general exception thrown by the classes in the expression parser package.
 * <p>
 *
 * @see IllegalExpressionArgument
 */
	
	
public class ExpressionParseException extends Exception {
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID =
		"@(#)95 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/ExpressionParseException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/1/07 16:08:22";

	public static final String MAINT =
		"@(#)  169971";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.expressionparser.ExpressionParseException";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }


    /**
	 * Constructs a new ExpressionParseException exception with the specified
	 * detail message.
	 *
	 * @param explanation String detailed message of exception
	 */
	
	public ExpressionParseException (String explanation) {
		// The message is usually a text produced by MessageFormatter, as in the operator classes.
		super(explanation);
		final String METHOD = "ExpressionParseException(String explanation)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, explanation);
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	
	// end of class ExpressionParseException
}
