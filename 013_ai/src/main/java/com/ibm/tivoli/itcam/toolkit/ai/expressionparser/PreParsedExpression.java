/*
 * Wraps a token array produced elsewhere in this package so it can be passed around and handed
 * back intact. The array is kept by reference, and its text form comes from the parser's shared
 * array formatter.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

public class PreParsedExpression
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)10 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/PreParsedExpression.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/21/08 16:40:41";
	public static final String MAINT = "@(#)  181667";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.PreParsedExpression";

	// The log interface
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	IExpressionToken[] tokenArray;

	/**
	 * Package-private, so only code in this package can build one.
	 */
	PreParsedExpression(IExpressionToken[] tokens)
	{
		tokenArray = tokens;
	}

	/**
	 * Hands back the stored array itself, so a caller's changes to it show up here too.
	 */
	public IExpressionToken[] getTokenArray()
	{
		return tokenArray;
	}

	public String toString()
	{
		return Parser.toStringFromArray(tokenArray);
	}
}
