/*
 * Declares the one callback an application-instrumentation aspect receives to learn its consumers.
 * The list arrives as a raw List, so the element type is not enforced by this signature.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import java.util.List;

public interface IAppInstrumentationAspect
{
    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n\n5724-L62\n\n" +
                    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)21 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAppInstrumentationAspect.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/24/07 17:42:46";
    public static final String MAINT = "@(#) 179065";

    /**
     * The element type depends on the caller; the parameter name suggests consumer wrappers.
     */
    public void defineConsumers(List consumerWrapperList);
}
