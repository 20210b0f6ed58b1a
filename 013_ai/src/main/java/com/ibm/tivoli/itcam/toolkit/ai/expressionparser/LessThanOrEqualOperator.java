package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * Represents the comparison, less than or equal (&lt;=).
 * This operator can be used on two values of type Number or two values of
 * type Character.
 */
public class LessThanOrEqualOperator extends BinaryOperator {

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
        "@(#)03 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/LessThanOrEqualOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:41";

    public static final String MAINT =
        "@(#)  169971,181667";

    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.expressionparser.LessThanOrEqualOperator";

    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);


    protected LessThanOrEqualOperator() {
        final String METHOD = "LessThanOrEqualOperator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }


    public int getPriority() {
        // Same priority as "<", so the two bind equally tightly.
        return PRIO_COMPARISON;
    }


    public Object getValue(Object evalHelper) throws Exception {
        final String METHOD = "getValue()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Both tokens are evaluated first, so errors from either one surface before the type
        // checks.
        Object o1 = token1.getValue(evalHelper);
        Object o2 = token2.getValue(evalHelper);
        Boolean returnObject = null;
        try {
            // A null o1 is not an instance of either type, and a null o2 fails both tests, so either
            // ends in the invalid-operand error below.
            if (o1 instanceof Number && o2 != null) {
                Number n1 = (Number)o1;
                // Only o1 decides the branch; a non-Number o2 makes this cast fail and is reported
                // as an invalid operand.
                Number n2 = (Number)o2;
                // Operands are cut to int, so 2.7 <= 2.1 is true, since both become 2.
                returnObject = new Boolean(n1.intValue() <= n2.intValue());
            }
            else if (o1 instanceof Character && o2 != null) {
                Character c1 = (Character)o1;
                Character c2 = (Character)o2;
                returnObject = new Boolean(c1.charValue() <= c2.charValue());
            }
            else {
                throw new IllegalExpressionArgument
                    (MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",
                                                new String[] {toString()}));
            }
        }
        catch (ClassCastException cce) {
            // This catches the case that the objects being operated
            // on are of the wrong type, e.g. comparing a number to a string.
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
     * Returns '&lt;=' for use in evaluation error messages.
     */
    public String toString() {
        return "<=";
    }

}
