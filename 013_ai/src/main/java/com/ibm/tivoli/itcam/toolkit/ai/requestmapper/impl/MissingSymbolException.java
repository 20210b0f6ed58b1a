/*
 * Reports that an expression refers to a symbol the request mapper does not define. It is an
 * ExpressionParseException whose message is filled from a message key with the symbol name and the
 * mapper's type.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;

/**
 * The MissingSymbolException exception represents a symbol reference in an expression
 * that is not defined by the symbol table.
 *
 * A MissingSymbolException is a subclass of ExpressionParseException.
 */
public class MissingSymbolException extends ExpressionParseException {
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
			"\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
	public static final String ID = "@(#)32 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/MissingSymbolException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:19";
	public static final String MAINT = "@(#)  181667";

    /**
     * requestMapper is dereferenced to read its type, so it must not be null. symbolName is placed
     * into the message as it is.
     */
    public MissingSymbolException(IRequestMapper requestMapper, String symbolName) {

    	// The arguments go to the message in this order: symbol name first, then mapper type.
    	// Changing this order would change the text the message key produces.
    	super( MessageFormatter.getString("REQUEST_MAPPER_MISSING_SYMBOL",  new String[] { symbolName, requestMapper.getType() }) );

    }
}
