package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

/**
 * One candidate mapping: an expression tested against a symbol table, plus the key-value tuple it
 * yields.
 */
public interface ISelection {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)17 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/ISelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:02:49";
    /**
     * Every method takes the symbol table as an argument, so the values depend on the table passed
     * in.
     */
    static final String MAINT = "@(#)  181667"; //$NON-NLS-T$ //$NON-NLS-1$
    
    /**
     * Returns true if the expression in this selection was matched
     * 
     * @param symbolTable
     *            the symbol table to check against
     * @return true if the expression matched those symbols
     */
    boolean isSelected(ISymbolTable symbolTable) throws Exception;

    /**
     * @return the value for the specified key in this selection tuple
     */
    Object getValueForKey(String key, ISymbolTable symbolTable)
            throws Exception;

    /**
     * @return all context data for this selection
     * @param symbolTable
     *            the symbol table to act as the mapping values. This value can be
     *            created by a call to
     *            IRequestMapper.createSymbolTable(ClassLoader)
     */
    IContextData[] getAllContextData(ISymbolTable symbolTable) throws Exception;
}
