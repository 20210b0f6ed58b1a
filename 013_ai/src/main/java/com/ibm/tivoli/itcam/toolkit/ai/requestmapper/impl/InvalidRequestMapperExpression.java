/*
 * Reports a request mapper expression that failed, keeping the failing symbol's name, the
 * expression text and the cause. The message is built once, in the constructor, from a message key
 * filled with those values and the mapper's type.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;

public class InvalidRequestMapperExpression extends Exception {
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
			"\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
	public static final String ID = "@(#)28 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/InvalidRequestMapperExpression.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:13";
	public static final String MAINT = "@(#)  181667";

    private String   symbolName;
    private String   expression;
    private Throwable wrappedException;

    public InvalidRequestMapperExpression( IRequestMapper  requestMapper, String symbolName, String expression, Throwable wrappedException ) {

        // The message is filled in this order: expression, mapper type, symbol name, then the
        // cause's toString. Both requestMapper and wrappedException are dereferenced here, so
        // neither may be null.
        super( MessageFormatter.getString("REQUEST_MAPPER_INVALID_EXPRESSION",  new String[] { expression, requestMapper.getType(), symbolName, wrappedException.toString() }) );

        // The fields hold the values exactly as passed in. The message above has already turned
        // them into text.
        this.symbolName = symbolName;
        this.expression = expression;
        this.wrappedException = wrappedException;
    }
}
