/*
 * Base for expression operators that take a single operand and report the unary operator type.
 * When evaluated against the operand stack, it pops the top token and keeps it in a protected
 * field. An empty stack becomes an illegal-argument error whose message names this operator.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * For unary operators
 */
public abstract class UnaryOperator implements IExpressionToken
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)14 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/UnaryOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:54";
	public static final String MAINT = "@(#)  169971,181667";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.UnaryOperator";
	// The log interface
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Holds the operand taken by the latest evaluate call. It is null before the first call and is
	 * overwritten on each later one, so one instance carries only one operand at a time.
	 */
	protected IExpressionToken token;

	public byte getType()
	{
		return TOKEN_TYPE_UNARY_OPERATOR;
	}

	public boolean isSynthetic()
	{
		return false;
	}

	public void evaluate(Stack aStack) throws ExpressionParseException
	{
		try
		{
			// Consumes the top of the stack and pushes nothing back here.
			token = (IExpressionToken) aStack.pop();
		} catch (EmptyStackException e)
		{
			// The operator's own toString text fills the message, so the error shows which
			// operator lacked an operand.
			throw new IllegalExpressionArgument(MessageFormatter.getString("EXPRESSION_PARSER_NOT_ENOUGH_OPERANDS", new String[]
			{
			        toString()
			}));
		}
	}
}
