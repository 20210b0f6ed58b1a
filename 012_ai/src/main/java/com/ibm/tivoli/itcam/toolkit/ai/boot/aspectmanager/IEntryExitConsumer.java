/*
 * Receives callbacks from entry-exit instrumentation: an instrumented application class is
 * registered and later unloaded, and in between each method entry and exit is reported with its
 * Class and an integer method id.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IEntryExitConsumer extends IAppInstrumentationConsumer{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)07 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IEntryExitConsumer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/11/07 18:44:14";

    public static final String MAINT = "@(#) 151044,PK43084";
    
    public void registerClass(IInstrumentedApplicationClass appClass);
        
    public void classUnload(IInstrumentedApplicationClass appClass);
    
    /**
     * The method is named only by the Class and an int id, not by a string.
     */
    public void methodEntry(Class clazz, int methodId);
    
    public void methodExit(Class clazz, int methodId);
    
}
