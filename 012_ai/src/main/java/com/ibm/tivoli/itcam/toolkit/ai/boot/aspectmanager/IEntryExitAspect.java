package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Extends IAppInstrumentationAspect and provides additional methods that
 * are required to be implemented by an Entry-Exit aspect instance.
 */
public interface IEntryExitAspect extends IAppInstrumentationAspect {

    /**
     * Declares no members, so it serves purely as a type marker for entry-exit aspects.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)06 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IEntryExitAspect.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/22/06 13:21:17";

    /**
     * MAINT is a comma-separated list of entries.
     */
    public static final String MAINT = "@(#) 150689,151044,151612";

}
