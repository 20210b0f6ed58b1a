package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;

/**
 * The InvalidTokenException exception represents an input token which is not
 * valid to the parse rules for tokens and expressions defined for the Request
 * Mapper function.
 *
 * A InvalidTokenException is a subclass of ExpressionParseException.
 */
public class InvalidTokenException extends ExpressionParseException {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
                                "\n" +
                                "5724-L62\n" +
                                "\n" +
                                "(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
                                "\n" +
                                "US Government Users Restricted Rights - Use, duplication or\n" +
                                "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
    public static final String ID = "@(#)29 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/InvalidTokenException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:14";
    public static final String MAINT = "@(#)  181667";

    /**
     * The token text goes into the localized message as its only parameter.
     */
    public InvalidTokenException(String token) {
    	
    	super( MessageFormatter.getString("REQUEST_MAPPER_INVALID_TOKEN", new String[] { token }) );

    }
}
