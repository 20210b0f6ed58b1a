package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * This class implements the == operator.
 * <p>
 *
 * Equal Operator Description:
 * <ol>
 *		<li> Priority 5
 *		<li> represented by a == equal signs in arbitrary position(s)
 *		<li> infix format notation
 * </ol>
 *
 * @see BinaryOperator
 */
	
public class EqualOperator extends BinaryOperator {
    
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID =
		"@(#)94 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/EqualOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:32";

	public static final String MAINT =
		"@(#)  169971,181667";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.expressionparser.EqualOperator";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }

	/**
	 * EqualOperator constructor (hidden to clients)
	 *
	 */
	
	protected EqualOperator () {
		final String METHOD = "EqualOperator()";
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
		return PRIO_EQUAL;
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
		Object o1 = token1.getValue(evalHelper);
		Object o2 = token2.getValue(evalHelper);
		Boolean returnObject = null;
		try {
			// Two nulls compare equal, while one null compares unequal, so no null is ever
			// dereferenced below.
			if ((o1 == null) && (o2 == null)) {
				returnObject = new Boolean(true);
			} else if ((o1 == null) || (o2 == null)) {
				returnObject = new Boolean(false);
			} else {
				// The branch is picked by the left operand's type alone; a right operand of
				// another type makes the cast fail and is reported as an invalid operand.
				if (o1 instanceof Number) {
					Number n1 = (Number)o1;
					Number n2 = (Number)o2;
					// Numbers compare after truncation to int, so 3.7 == 3 is true.
					returnObject = new Boolean(n1.intValue() == n2.intValue());
				} else if (o1 instanceof Boolean) {
					Boolean b1 = (Boolean)o1;
					Boolean b2 = (Boolean)o2;
					returnObject = new Boolean(b1.booleanValue() == b2.booleanValue());
				} else if (o1 instanceof Character) {
					Character c1 = (Character)o1;
					Character c2 = (Character)o2;
					returnObject = new Boolean(c1.charValue() == c2.charValue());
				} else if (o1 instanceof String ) {
					String s1 = (String)o1;
					String s2 = (String)o2;
					// Strings compare by content, case-sensitively.
					returnObject = new Boolean(s1.equals(s2));
				} else {
					// Any other type compares by reference, so two equal but separate objects
					// compare unequal.
					returnObject = new Boolean(o1 == o2);
				}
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
		return "==";
	}
	
	// end of class EqualOperator

}
