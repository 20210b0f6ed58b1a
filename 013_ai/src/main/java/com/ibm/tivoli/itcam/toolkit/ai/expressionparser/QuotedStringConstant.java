/*
 * Turns a double-quoted literal from an expression into a constant token holding the text without
 * its outer quotes. It reports itself as a symbol with priority zero and does nothing when
 * evaluated. getValue returns the stored text whatever helper is passed, and toString puts the
 * quotes back.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Stack;

public class QuotedStringConstant implements IExpressionToken
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)11 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/QuotedStringConstant.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/21/08 16:40:42";
	public static final String MAINT = "@(#)  181667";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.QuotedStringConstant";

	// The log interface
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	private String value;

	public QuotedStringConstant(String token)
	{
		// Only inputs of two or more characters are stripped, which keeps the trailing check below
		// in range once the leading quote is gone; a lone quote character is kept as it is.
		StringBuffer sb = new StringBuffer(token);

		// remove the leading and trailing quotes
		if (sb.length() >= 2)
		{
			// leading quote
			if (sb.toString().charAt(0) == '"')
			{
				// Each end is checked on its own, so an input with only an opening quote still
				// loses it.
				sb.deleteCharAt(0);
			}

			// trailing quote
			if (sb.toString().charAt(sb.length() - 1) == '"')
			{
				// This reads the already shortened buffer: for an input of two quote characters
				// both are removed and the value becomes empty, while for "abc the last character
				// is not a quote and the value is abc.
				sb.deleteCharAt(sb.length() - 1);
			}
		}

		value = sb.toString();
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

	public Object getValue(Object evalHelper)
	{
		return value;
	}

	public String toString()
	{
		return new StringBuffer().append("\"").append(value).append("\"").toString();
	}
}
