/*
 * Declares a symbol table entry that has a name, a value computed on request, and an expression
 * that has already been parsed. The value is fetched through getValue, which may throw any
 * Exception, so it can be evaluated each time it is asked for rather than stored. The parsed
 * expression is exposed so other code can look through its tokens without parsing the text again.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;

public interface ISymbolTableEntry {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
            "\n" +
            "5724-L62\n" +
            "\n" +
            "(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
    public static final String ID = "@(#)30 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/ISymbolTableEntry.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:16";
    public static final String MAINT = "@(#)  181667";

    String getSymbolName();
    /**
     * Declared to throw Exception, so callers must be ready for any checked failure raised while
     * the value is computed.
     */
    Object getValue() throws Exception;
    PreParsedExpression   getParsedExpressions();
}
