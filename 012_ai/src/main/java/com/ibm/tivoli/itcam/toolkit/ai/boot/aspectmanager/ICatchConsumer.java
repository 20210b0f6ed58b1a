package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/*
 * Provide support for the J2EE Catch Aspect
 */
public interface ICatchConsumer extends IEntryExitConsumer{

    /**
     * As an IEntryExitConsumer, a catch consumer also receives class registration and method entry
     * and exit calls.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)77 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ICatchConsumer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:15";

    /**
     * uniqueId in exceptionCaught identifies the instrumented method, not the exception.
     */
    public static final String MAINT = "@(#) 179065";
    
    /**
     * The method that gets called when a catch condition occurs.
     * 
     * @param exception
     *            - a reference to the exception causing the catch event.
     * @param uniqueId
     *            - the unique id of the instrumented method.
     */
    public void exceptionCaught(Throwable exception, int uniqueId);
}
