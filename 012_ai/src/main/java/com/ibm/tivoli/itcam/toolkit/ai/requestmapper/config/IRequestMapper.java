package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory;

/**
 * Ties a symbol table, its selections, a token factory and context engines to one mapper type.
 */
public interface IRequestMapper {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)14 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/IRequestMapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/12/09 11:30:37";
    
    /**
     * MAINT lists both maintenance identifiers that touched this interface.
     */
    static final String MAINT = "@(#)  181667,199650"; //$NON-NLS-T$ //$NON-NLS-1$
    
    /**
     * @return the type of this request mapper.
     */
    String getType();

    /**
     * Create a SymbolTable for this RequestMapper
     */
    ISymbolTable createSymbolTable(ClassLoader cl) throws Throwable;

    /**
     * Return all of the selections for this RequestMapper.
     */
    ISelection[] getSelections() throws Throwable;

    /**
     * Return the IExpressionTokenFactory for this RequestMapper
     */
    public IExpressionTokenFactory getTokenFactory();

    /**
     * Create a new context engine.
     * 
     * @param urlForDisplay
     * @param context
     * @param arguments
     *
     * @return the context engine
     */
	public IRequestMapperContextEngine createContextEngine(String urlForDisplay,
			Object context, Object[] arguments);
	
    /**
	 * Return a ClassLoader based on the parentClassLoader that can load any extra
	 * jar files that aid the mapping process.
	 */
	public ClassLoader getExternalClassLoader(ClassLoader parentClassLoader);

    /**
     * Takes a request URI and query string and returns a String array; the array's length and
     * layout are not fixed by this interface.
     */
    public String[] remapHttpRequest( String uri, String qs);

}
