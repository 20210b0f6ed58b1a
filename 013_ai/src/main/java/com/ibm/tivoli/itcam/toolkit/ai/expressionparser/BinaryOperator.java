package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * This is the base class for all binary operators (*, /, ==, &lt;, &gt;, etc.).
 * This class is abstract; its constructor is protected for use by subclasses.
 * <p>
 *
 * @see IExpressionToken
 */

public abstract class BinaryOperator implements IExpressionToken {
 
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID =
		"@(#)91 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/BinaryOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:29";

	public static final String MAINT =
		"@(#)  169971,181667";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.expressionparser.BinaryOperator";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }

    protected IExpressionToken token1;
    protected IExpressionToken token2;

	// BinaryOperator constructor

	protected BinaryOperator () {
	}

	/**
	 * Pops the two operands of this operator from the evaluation stack
	 * (the second operand is on top).
	 *
	 * @param stack current evaluation stack
	 * 
	 * @exception ExpressionParseException if not enough operands are present
	 */
	
	public void evaluate (Stack stack)  throws ExpressionParseException  {
		try {
		    // The right operand is popped first because it was pushed last in postfix order;
		    // swapping these two lines would reverse operands for / and other order-sensitive
		    // operators.
		    token2 = (IExpressionToken)stack.pop();
			token1 = (IExpressionToken)stack.pop();
		}
		catch ( EmptyStackException ese ) {
			// With only one operand on the stack, token2 is already set when the second pop fails,
			// so the operator is left half-filled when this is thrown.
			throw new IllegalExpressionArgument( 
					MessageFormatter.getString("EXPRESSION_PARSER_NOT_ENOUGH_OPERANDS",
							new String[] { this.toString() }));
		}
	}

	/**
	 * getType is used to determine the token type from it's class.
	 *
	 * @return byte value identifying this object's type
	 */
	
	public byte getType() {
		// Every binary operator shares this type code; subclasses are told apart by class, not by
		// type.
		return TOKEN_TYPE_BINARY_OPERATOR;
	}

	/**
	 * @return true if this token is synthetic else false.
	 * It isn't, so it returns false.
	 */
	
	public boolean isSynthetic() {
		return false;
	}

	// end of class BinaryOperator

}
