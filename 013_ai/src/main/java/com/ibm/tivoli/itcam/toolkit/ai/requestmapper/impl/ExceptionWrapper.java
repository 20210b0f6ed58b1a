/*
 * Wraps any Throwable in an ExpressionParseException subtype, so that it can be thrown where only
 * that exception type is allowed. The wrapped throwable's toString() becomes the message, and the
 * throwable itself is kept in a field.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;

public class ExceptionWrapper extends ExpressionParseException {

    // Identification Strings
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
        + "\n"
        + "5724-L62\n"
        + "\n"
        + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n"
        + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  
    public static final String ID =
        "@(#)24 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/ExceptionWrapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:06";
    public static final String MAINT = "@(#)  181667";
    
    private Throwable wrappedException;
    
    public ExceptionWrapper(Throwable wrappedException){
        // The argument must not be null, because calling toString() on null throws a
        // NullPointerException before the wrapper exists.
        super(wrappedException.toString());
        this.wrappedException = wrappedException;
    }

}
