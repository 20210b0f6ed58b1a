package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Extends IAppInstrumentationAspect, and provides additional methods that are
 * required to be implemented by a Catch aspect instance.
 */
public interface ICatchAspect extends IAppInstrumentationAspect{

    /**
     * Adds no members, so any IAppInstrumentationAspect meets the catch role by type alone.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)76 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ICatchAspect.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:13";

    /**
     * The single MAINT entry is shared with ICatchConsumer.
     */
    public static final String MAINT = "@(#) 179065";
}
