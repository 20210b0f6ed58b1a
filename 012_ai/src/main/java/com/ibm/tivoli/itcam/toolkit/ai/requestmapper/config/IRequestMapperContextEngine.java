package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

/**
 * Gives the context data built for one request, either all at once or by key.
 */
public interface IRequestMapperContextEngine {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)15 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/IRequestMapperContextEngine.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:02:45";
    /**
     * Both methods declare Exception, so callers must handle failure on every lookup.
     */
    static final String MAINT = "@(#)  181667"; //$NON-NLS-T$ //$NON-NLS-1$

    /**
     * @return all ContextData
     */
    IContextData[] getAllContextData() throws Exception;

    /**
     * @return the value for the given key
     * @param key
     *            the key to return the data for
     */
    Object getContextDataForKey(String key) throws Exception;

}
