/*
 * Evaluates inequality of two operands: getValue takes both values from the inherited tokens with
 * the same evalHelper and picks a comparison by the runtime type of the left value, casting the
 * right value to that same type. A cast that fails, as when a Number meets a String, becomes
 * IllegalExpressionArgument naming the operator via toString; getPriority reports PRIO_EQUAL.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * Represents the comparison, does not equal (!=).
 */
public class NotEqualOperator extends BinaryOperator {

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
        "@(#)06 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/NotEqualOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:45";

    public static final String MAINT =
        "@(#)  169971,181667";

    public static final String TRACE_LOGGER =
        "CYN.trc.toolkit.ai.expressionparser.NotEqualOperator";

    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER);


    protected NotEqualOperator() {
        final String METHOD = "NotEqualOperator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }


    public int getPriority() {
        return PRIO_EQUAL;
    }


    public Object getValue(Object evalHelper) throws Exception {
        final String METHOD = "getValue()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // The left value's type alone chooses the branch below; the right value is only checked by
        // the cast, so 'a' != "a" fails with an error rather than giving true.
        Object o1 = token1.getValue(evalHelper);
        Object o2 = token2.getValue(evalHelper);
        Boolean returnObject = null;
        try {
            // Two nulls count as equal, so the result is false; exactly one null falls to the last
            // branch and gives true.
            if ((o1 == null) && (o2 == null)) {
                returnObject = new Boolean(false);
            }
            else if ((o1 != null) && (o2 != null)) {
                // Both sides are compared by intValue, so fractions are dropped first: 2.5 != 2
                // gives false, since each becomes 2, and an Integer may be compared with a Double.
                if (o1 instanceof Number) {
                    Number n1 = (Number)o1;
                    Number n2 = (Number)o2;
                    returnObject = new Boolean(n1.intValue() != n2.intValue());
                }
                else if (o1 instanceof Boolean) {
                    Boolean b1 = (Boolean)o1;
                    Boolean b2 = (Boolean)o2;
                    returnObject = new Boolean(b1.booleanValue() !=
                                               b2.booleanValue());
                }
                else if (o1 instanceof Character) {
                    Character c1 = (Character)o1;
                    Character c2 = (Character)o2;
                    returnObject = new Boolean(c1.charValue() !=
                                               c2.charValue());
                }
                else if (o1 instanceof String) {
                    // Strings compare by content with equals, so case matters: "abc" != "ABC"
                    // gives true.
                    String s1 = (String)o1;
                    String s2 = (String)o2;
                    returnObject = new Boolean(!s1.equals(s2));
                }
                else {
                    // Any other type compares by reference, so two distinct objects with equal
                    // content still give true; no cast is made, so this branch never throws.
                    returnObject = new Boolean(o1 != o2);
                }
            }
            else {
                returnObject = new Boolean(true);
            }
        }
        catch (ClassCastException cce) {
            // This catches the case that the objects being operated
            // on are of the wrong type, e.g. comparing an int to a boolean.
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
     * Returns '!=' for use in evaluation error messages.
     */
    public String toString() {
        return "!=";
    }

}
