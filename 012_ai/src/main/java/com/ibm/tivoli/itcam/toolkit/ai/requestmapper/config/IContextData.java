package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

/**
 * A key paired with a value, as returned by context engines and selections.
 */
public interface IContextData {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)13 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/IContextData.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:02:39";
    static final String MAINT = "@(#)  181667"; //$NON-NLS-T$ //$NON-NLS-1$
    
    /**
     * @return the key for the context data
     */
    String getKey();

    /**
     * @return the value of the context data
     */
    Object getValue();
}
