package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.BinaryOperator;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IllegalExpressionArgument;

public class InstanceOfOperator extends BinaryOperator {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
    public static final String ID = "@(#)92 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/InstanceOfOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/3/08 11:53:21";
    public static final String MAINT = "@(#)  191204";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.impl.InstanceOfOperator";

    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(InstanceOfOperator.TRACE_LOGGER);


    /**
     * InstanceOf operator constructor
     */
    InstanceOfOperator() {
        String METHOD = "InstanceOfOperator()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Priority Method
     *
     * Purpose: This method returns the IExpressionToken's Arithmetic Precedence Priority
     *
     * @return int The "priority" of the expression token
     */
    public int getPriority() {
        return PRIO_COMPARISON;
    }

    /**
     * Get Value Method
     *
     * Purpose: This method calculates the "instanceOf" value of this expression, if one can be calculated.
     * The second operand must be a class name; the result tells whether the first operand's class
     * is assignable to that class. A class that cannot be found yields false.
     *
     * @return Object The object representation of the result of this token's "instanceOf" expression
     * @throws IllegalExpressionArgument  This exception is thrown if the second operand is not a String.
     * @throws Exception                  any other
     */
    public Object getValue(Object evalHelper) throws Exception {
        String METHOD = "getValue(Object evalHelper)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, evalHelper );
        }
        Boolean returnObject = null;
        // Both operands are evaluated before the checks, so their exceptions propagate unwrapped
        // and are not turned into IllegalExpressionArgument.
        Object o1 = token1.getValue(evalHelper);
        Object o2 = token2.getValue(evalHelper);

        try {
            // The second operand must evaluate to a String holding a class name; any other value,
            // including null, is rejected before any class lookup.
            if (!(o2 instanceof String)) {
                throw new IllegalExpressionArgument(MessageFormatter.getString(
                        "EXPRESSION_PARSER_INVALID_OPERAND", new String[] {
                            toString() }));
            }

            if (o1 == null) {
                returnObject = new Boolean(false);
            }
            else try {
                Class o1Class = o1.getClass();
                ClassLoader loader = o1Class.getClassLoader();
                // Classes loaded by the bootstrap loader report a null class loader
                if (loader == null) {
                    loader = ClassLoader.getSystemClassLoader();
                }
                // The class name is resolved through the loader of the first operand's class, so a
                // class visible only to another loader counts as not found and yields false.
                Class clazz = loader.loadClass((String) o2);
                returnObject = new Boolean(clazz.isAssignableFrom(o1Class));
            }
            catch (ClassNotFoundException e) {
                if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                    traceLogger.exception(LogLevel.DEBUG_MIN, this, METHOD, e);
                }
                returnObject = new Boolean(false);
            }
        }
        catch (ClassCastException cce) {
            throw new IllegalExpressionArgument(MessageFormatter.getString(
                    "EXPRESSION_PARSER_INVALID_OPERAND", new String[] {
                        toString() }));
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject );
        }
        return returnObject;
    }

    /**
     * toString() Method
     *
     * Purpose: This methods provides text to the caller that accurately identifies the
     * value and usage of this expression token.
     *
     * @return String  The stringized value of the instanceof operator
     */
    public String toString() {
        return "instanceof";
    }
}
