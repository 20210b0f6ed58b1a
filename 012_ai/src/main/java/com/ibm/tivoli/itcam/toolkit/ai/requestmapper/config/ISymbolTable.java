package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;

/**
 * Holds named symbol values for one request mapper and finds the selection that matches them.
 */
public interface ISymbolTable {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)18 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/ISymbolTable.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:02:51";
    /**
     * defineSymbol takes only String values; defineSymbolValue below accepts any Object.
     */
    static final String MAINT = "@(#)  181667"; //$NON-NLS-T$ //$NON-NLS-1$

    /**
     * @return the value of the given symbol
     */
    Object getValue(String symbol) throws Exception;

    /**
     * define a symbol to the given value
     */
    void defineSymbol(String symbolName, String symbolValue) throws Exception;

    /**
     * @return the selection that matches the current symbol table
     */
    ISelection getMatchingSelection() throws Throwable;

    /**
     * @return the RequestMapper instance that created this symbol table
     */
    IRequestMapper getRequestMapper();

	/**
	 * Works on an already parsed expression, so repeated lookups skip parsing again.
	 */
	public Object getValueForExpression(PreParsedExpression ex) throws Exception;
	
	public IExpressionTokenFactory getTokenFactory();

	/**
	 * Object-valued form of defineSymbol, for values that are not strings.
	 */
	public void defineSymbolValue(String name, Object value) throws Exception;
}
