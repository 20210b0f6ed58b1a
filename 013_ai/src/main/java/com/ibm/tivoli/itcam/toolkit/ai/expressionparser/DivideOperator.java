package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * This class implements the DivideOperator. Given two numbers, it returns an Integer
 * which is the result of divding the first operand by the second operand.
 * <p>
 *
 * Divide Operator Description:
 * <ol>
 *		<li> Priority 8
 *		<li> represented by a / forward slash in arbitrary position(s) 
 *		<li> infix format notation
 * </ol>
 *
 * @see BinaryOperator
 */
	
public class DivideOperator extends BinaryOperator {
    
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID =
		"@(#)93 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/DivideOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:31";

	public static final String MAINT =
		"@(#)  169971,181667";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.expressionparser.DivideOperator";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }

	/**
	 * DivideOperator constructor (hidden to clients)
	 *
	 */
	
	protected DivideOperator () {
		final String METHOD = "DivideOperator()";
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
		return PRIO_MULT_DIV;
	}
	
	/**
	 * Overrides inherited method.
	 *
	 * Return calculated value
	 *
	 * @return Integer calculated value
	 * 
	 * @throws Exception
	 */

	public Object getValue (Object evalHelper)  throws Exception {
		final String METHOD = "getValue()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	    	traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		// Both operands are evaluated before any type check, so their side effects happen even
		// when the division is then rejected.
		Object o1 = token1.getValue(evalHelper);
		Object o2 = token2.getValue(evalHelper);
		Integer returnObject = null;
		try {
			// Both operands are type-checked; a non-Number operand on either side, including null,
			// is reported through the same message.
			if (o1 instanceof Number && o2 instanceof Number) {
				Number n1 = (Number)o1;
				Number n2 = (Number)o2;
				// Both values are truncated to int before dividing, so 7.9 / 2.5 becomes 7 / 2 =
				// 3. A right operand of 0 throws ArithmeticException, which is not caught here.
				returnObject = new Integer(n1.intValue()/n2.intValue());
			} else {
				// Non-numeric operands, including null, are rejected with the operator named
				// in the message.
				throw new IllegalExpressionArgument(MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND", 
						new String[] { this.toString() }));
			}
		}
		catch ( ClassCastException cce ) {
			throw new IllegalExpressionArgument(MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND", 
					new String[] { this.toString() }));
		}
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
		return "/";
	}
	
	// end of class DivideOperator

}
