package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Stack;

/**
 * This class implements the ')' operator.
 * <p>
 *
 * Close Paren Operator Description:
 * <ol>
 *		<li> Priority 2
 *		<li> represented by a ) close parentheses at an arbitrary position
 *		<li> infix format notation
 * </ol>
 *
 * @see IExpressionToken
 */
	
public class CloseParenOperator implements IExpressionToken {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID =
		"@(#)92 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/CloseParenOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:30";

	public static final String MAINT =
		"@(#)  169971,181667";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.expressionparser.CloseParenOperator";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }

	/**
	 * Records whether this paren came from the expression text or was added by the parser.
	 */
	private boolean synthetic;

	/**
	 * CloseParenOperator constructor (hidden to clients)
	 *
	 */
	
	protected CloseParenOperator () {
		final String METHOD = "CloseParenOperator()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
		// An explicitly written paren is never synthetic.
		synthetic = false;
	}

	/**
	 * CloseParenOperator constructor (hidden to clients) which is used to indicate
	 * whether the CloseParenOperator is Synthetic, i.e. not explicitly given in the
	 * parsed expression.
	 *
	 * @param synthetic boolean indicating whether or not the operator is synthetic
	 */
	
	CloseParenOperator (boolean synthetic) {
		final String METHOD = "CloseParenOperator(boolean synthetic)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Boolean(synthetic));
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
		this.synthetic = synthetic;
	}

	/**
	 * Overrides inherited method.
	 * getPriority() is used to determine the relative precedence of a token.
	 * It is used when converting from infix to postfix notation.
	 *
	 * @return priority of this operator
	 */
	
	public int getPriority () {
		// Priority 2 is below every binary operator shown here, so operators still pending are
		// output before the paren closes.
		return PRIO_CLOSE_PAREN;
	}

	/**
	 * @return will return true for Synthetic operators, otherwise false
	 */
	
	public boolean isSynthetic() {
		return synthetic;
	}
	
	/**
	 * getType is used to determine the token type from it's class.
	 *
	 * @return byte value identifying this object's type
	 */
	
	public byte getType() {
		// Type 2 identifies a close paren, separate from binary operators (3) and constants (5).
		return TOKEN_TYPE_CLOSE_PAREN;
	}

	/**
	 * Overrides inherited method. 
	 * Doesn't return anything.
	 *
	 * @return null
	 */

	public Object getValue (Object evalHelper)  {
		// A paren has no value of its own; callers must not treat this null as an operand.
		return null;
	}
	
	/**
	 * Overrides inherited method. 
	 *
	 * @param stack unreferenced
	 */

	public void evaluate (Stack stack) {
	}
	
	/**
	 * Overrides inherited method (for debug).
	 *
	 * @return string representation of this token
	 */
	 
	public String toString() {
		return ")";
	}
	
	// end of class CloseParenOperator

}
