/*
 * Evaluates logical negation of a single operand: getValue asks the operand token held by the
 * UnaryOperator base for its value, using the same evalHelper, requires a non-null Boolean and
 * returns a new Boolean holding the opposite. Any other operand raises IllegalExpressionArgument
 * whose message names the operator through toString, and getPriority reports PRIO_NOT.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * Represents the logical operation, "!".
 * This operator can only be used on values of type Boolean.
 */
public class NOTOperator extends UnaryOperator {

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
        "@(#)07 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/NOTOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:46";

    public static final String MAINT =
        "@(#)  169971,181667";

    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.expressionparser.NOTOperator";

    /**
     * One logger per class, looked up once by the TRACE_LOGGER name and shared by every instance.
     */
    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);


    /**
     * Does no setup of its own; it only traces entry and exit when DEBUG_MAX logging is on.
     */
    protected NOTOperator() {
        final String METHOD = "NOTOperator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }


    public int getPriority() {
        return PRIO_NOT;
    }


    public Object getValue(Object evalHelper) throws Exception {
        final String METHOD = "getValue()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // This default is never returned, because the catch below always throws, so value is only
        // read after a successful negation.
        boolean value = false;
        try {
            // A non-Boolean operand fails the cast and is reported as an invalid operand, and so
            // is a null operand.
            Boolean b1 = (Boolean)token.getValue(evalHelper);
            // Throwing here sends a null operand through the same catch as a bad cast, so both
            // give one message rather than a NullPointerException from booleanValue.
            if (b1 == null) throw new ClassCastException();
            value = !b1.booleanValue();
        }
        catch (ClassCastException cce) {
            throw new IllegalExpressionArgument
                (MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",
                                            new String[] {toString()}));
        }
        // For example an operand of TRUE yields a new Boolean false.
        Object returnObject = new Boolean(value);
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
        }
        return returnObject;
    }


    /**
     * Returns '!' for use in evaluation error messages.
     */
    public String toString() {
        return "!";
    }

}
