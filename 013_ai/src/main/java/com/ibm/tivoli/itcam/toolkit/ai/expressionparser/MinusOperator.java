package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * Represents the arithmetic operation, subtraction (-).
 * This operator can only be used on two values of type Number.
 */
public class MinusOperator extends BinaryOperator {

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
        "@(#)04 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/MinusOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:42";

    public static final String MAINT =
        "@(#)  169971,181667";

    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.expressionparser.MinusOperator";

    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);


    protected MinusOperator() {
        final String METHOD = "MinusOperator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }


    public int getPriority() {
        // Priority 7 places subtraction above comparisons and below multiplication (8).
        return PRIO_PLUS_MINUS;
    }


    public Object getValue(Object evalHelper) throws Exception {
        final String METHOD = "getValue()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        Object o1 = token1.getValue(evalHelper);
        Object o2 = token2.getValue(evalHelper);
        Integer returnObject = null;
        try {
            // Null or non-numeric left operands, and null right operands, are rejected here with
            // the same message as a bad cast.
            if (o1 instanceof Number && o2 != null) {
                Number n1 = (Number)o1;
                // A non-Number o2 fails this cast and is turned into an invalid-operand error by
                // the catch below.
                Number n2 = (Number)o2;
                // Arithmetic is done in int and the result is always an Integer: 5.9 - 1.5 gives
                // 4, and overflow wraps silently.
                returnObject = new Integer(n1.intValue() - n2.intValue());
            }
            else {
                throw new IllegalExpressionArgument
                    (MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",
                                                new String[] {toString()}));
            }
        }
        catch (ClassCastException cce) {
            // This catches the case that the objects being operated
            // on are of the wrong type, e.g. subtracting a string from a number.
            throw new IllegalExpressionArgument
                (MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",
                                            new String[] {toString()}));
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
        }
        return returnObject;
    }


    /**
     * Returns '-' for use in evaluation error messages.
     */
    public String toString() {
        return "-";
    }

}
