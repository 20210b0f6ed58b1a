package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * Exception that is thrown when something goes wrong in the evaluation of an
 * {@link IExpressionToken} object, such as when an operation is attempted on values
 * of invalid type or illegal values.
 */
public class IllegalExpressionArgument extends ExpressionParseException {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n" +
        "\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";

    public static final String ID =
        "@(#)01 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/IllegalExpressionArgument.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/1/07 16:08:26";

    public static final String MAINT =
        "@(#)  169971";

    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.expressionparser.IllegalExpressionArgument";

    /**
     * One logger is shared by every instance of this exception, keyed by TRACE_LOGGER.
     */
    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);


    /**
     * Creates a new <code>IllegalExpressionArgument</code> with the given error message.
     * @param explanation a message
     */
    public IllegalExpressionArgument(String explanation) {
        // The message is passed straight to the superclass; tracing here only records construction
        // and never alters the exception.
        super(explanation);
        final String METHOD = "IllegalExpressionArgument(String explanation)";
        // The level check guards the entry and exit calls so that nothing is traced unless
        // DEBUG_MAX is on.
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, explanation);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

}
