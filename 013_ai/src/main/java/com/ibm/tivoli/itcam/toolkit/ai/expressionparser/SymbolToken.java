/*
 * Represents a plain name or constant in a parsed expression as a token that carries its text
 * unchanged. It reports itself as a non-synthetic symbol with priority zero, and its evaluation
 * against the operand stack does nothing. Both getValue and toString return the original text, so
 * unlike a quoted constant it prints without quotes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Stack;

/**
 * This class represents an expression constant symbol.
 */
public class SymbolToken implements IExpressionToken
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)13 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/SymbolToken.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:53";
	public static final String MAINT = "@(#)  169971,181667";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.SymbolToken";

	// The log interface
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Protected so subclasses can read or replace the stored text.
	 */
	protected String value;

	public SymbolToken(String token)
	{
		String METHOD_NAME = "SymbolToken(int value)";
		value = token;

		// Tracing runs only when the most detailed debug level is enabled, so ordinary
		// construction costs just this check.
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD_NAME, token);
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD_NAME);
		}
	}

	public int getPriority()
	{
		return 0;
	}

	public byte getType()
	{
		return TOKEN_TYPE_SYMBOL;
	}

	public boolean isSynthetic()
	{
		return false;
	}

	public void evaluate(Stack aStack)
	{}

	/**
	 * The helper argument is ignored here; the declared exception lets overriding methods throw.
	 */
	public Object getValue(Object evalHelper) throws Exception
	{
		return value;
	}

	public String toString()
	{
		return value;
	}
}
