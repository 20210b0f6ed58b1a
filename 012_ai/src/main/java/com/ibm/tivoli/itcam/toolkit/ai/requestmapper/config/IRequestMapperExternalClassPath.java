/*
 * Exposes a class path as an array of URLs through one accessor; the three string constants are
 * fixed text that plays no part in that call.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config;

import java.net.URL;

public interface IRequestMapperExternalClassPath {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)16 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/config/IRequestMapperExternalClassPath.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:02:47";
    static final String MAINT = "@(#)  181667"; //$NON-NLS-T$ //$NON-NLS-1$

    /**
     * The interface sets no rule on the order of the URLs or on an empty result.
     */
    URL[] getClassPath();

}
