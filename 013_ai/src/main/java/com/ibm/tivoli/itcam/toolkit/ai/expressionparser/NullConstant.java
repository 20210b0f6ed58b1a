/*
 * Stands for the null literal as a token: getValue always yields null whatever evalHelper is
 * passed, getType reports TOKEN_TYPE_SYMBOL, getPriority 0 and isSynthetic false.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import java.util.Stack;

/**
 * Represents the <code>null</code> constant variable during expression evaluation.
 */
public class NullConstant implements IExpressionToken {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n" +
        "\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";

    public static final String ID =
        "@(#)09 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/NullConstant.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/21/08 16:40:40";

    public static final String MAINT =
        "@(#)  181667";


    public int getPriority() {
        return 0;
    }


    public byte getType() {
        return TOKEN_TYPE_SYMBOL;
    }


    public boolean isSynthetic() {
        return false;
    }


    /**
     * Leaves opStack untouched, so this token neither pops nor pushes anything.
     */
    public void evaluate(Stack opStack) {
        // do nothing
    }


    /**
     * The null returned here is what comparison operators see; NotEqualOperator, for one, gives
     * false for null != null and true when only one side is null.
     */
    public Object getValue(Object evalHelper) {
        return null;
    }


    /**
     * Returns "null" for use in evaluation error messages.
     */
    public String toString() {
        return "null";
    }

}
