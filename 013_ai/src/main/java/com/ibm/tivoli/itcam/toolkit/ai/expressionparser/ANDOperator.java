package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * This class implements the ANDOperator.  Given Boolean operands, it returns a Boolean,
 * TRUE if both operands are TRUE, otherwise FALSE.
 * <p>
 *
 * ANDOperator Description:
 * <ol>
 *		<li> Priority 4
 *		<li> represented by an & ampersand in arbitrary position(s) 
 *		<li> infix format notation
 * </ol>
 *
 * @see BinaryOperator
 */

public class ANDOperator extends BinaryOperator {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID =
		"@(#)90 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/ANDOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:28";

	public static final String MAINT =
		"@(#)  169971,181667";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.expressionparser.ANDOperator";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }

	/**
	 * ANDOperator constructor (hidden to clients)
	 *
	 */
	protected ANDOperator () {
		final String METHOD = "ANDOperator()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/**
	 * Overrides inherited method.
	 * getPriority() is used to determine the relative precedence of a token.
	 * It is used when converting from infix to postfix notation.
	 *
	 * @return priority of this operator
	 */

	public int getPriority () {
		// Priority 4 ranks below == (5) and / (8), so "a == b & c == d" groups as "(a == b) & (c
		// == d)".
		return PRIO_AND;
	}
	
	/**
	 * Overrides inherited method.
	 *
	 * Return calculated value
	 *
	 * @return Boolean calculated value
	 * 
	 * @throws Exception
	 */

	public Object getValue (Object evalHelper)  throws Exception {
		final String METHOD = "getValue()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	    	traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// Starts true so that only a FALSE operand can change the result.
		boolean value = true;
		try {
			// The left operand is evaluated first. A null operand is no Boolean either and goes to
			// the ClassCastException handler.
			Boolean b1 = (Boolean)token1.getValue(evalHelper);
			if (b1 == null) throw new ClassCastException();
			if (!b1.booleanValue()) {
				value = false;
			} else {
				// The right operand is evaluated only when the left is TRUE, so for "false & x"
				// token2 is never evaluated and its side effects or errors never happen.
				Boolean b2 = (Boolean)token2.getValue(evalHelper);
				if (b2 == null) throw new ClassCastException();
				if (!b2.booleanValue()) {
					value = false;
				}
			}
		}
		catch ( ClassCastException cce ) {
			// A non-Boolean operand from either side ends up here and is reported with "&" as the
			// offending operator.
			throw new IllegalExpressionArgument(MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND", 
					new String[] { this.toString() }));
		}
		Object returnObject = new Boolean(value);
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	    	traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		}
		return returnObject;
	}
	
	/**
	 * Overrides inherited method (for debug).
	 *
	 * @return string representation of token
	 */
	 
	public String toString() {
		// This string is also the operator name placed into error messages.
		return "&";
	}
	
	// end of class ANDOperator

}
