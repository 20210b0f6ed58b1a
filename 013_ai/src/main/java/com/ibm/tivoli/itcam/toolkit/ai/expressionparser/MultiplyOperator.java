package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * Represents the arithmetic operation, multiplication (*).
 * This operator can only be used on two values of type Number.
 */
public class MultiplyOperator extends BinaryOperator {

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
        "@(#)05 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/MultiplyOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:43";

    public static final String MAINT =
        "@(#)  169971,181667";

    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.expressionparser.MultiplyOperator";

    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);


    protected MultiplyOperator() {
        final String METHOD = "MultiplyOperator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }


    public int getPriority() {
        // Priority 8 makes multiplication bind tighter than subtraction (7).
        return PRIO_MULT_DIV;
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
            // A null operand, or a left operand that is not a Number, goes to the invalid-operand error.
            if (o1 instanceof Number && o2 != null) {
                Number n1 = (Number)o1;
                // A right operand that is not a Number makes this cast throw, and that is reported
                // as an invalid operand.
                Number n2 = (Number)o2;
                // Values are cut to int before multiplying, so 2.5 * 2.5 gives 4, not 6.25;
                // overflow wraps with no error.
                returnObject = new Integer(n1.intValue() * n2.intValue());
            }
            else {
                throw new IllegalExpressionArgument
                    (MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",
                                                new String[] {toString()}));
            }
        }
        catch (ClassCastException cce) {
            // This catches the case that the objects being operated
            // on are of the wrong type, e.g. multiplying a number by a string.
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
     * Returns '*' for use in evaluation error messages.
     */
    public String toString() {
        return "*";
    }

}
