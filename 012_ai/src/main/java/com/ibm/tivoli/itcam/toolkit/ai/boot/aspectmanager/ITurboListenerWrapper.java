package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Pairs a registered event listener with an integer id, so the listener can be found again by that
 * id.
 */
public interface ITurboListenerWrapper {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"\n" +
	"5724-L62\n" +
	"\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
	"\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
    public static final String ID = "@(#)79 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboListenerWrapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:19"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065"; //$NON-NLS-1$

    /**
     * This method returns the wrapped ITurboAspectEventListener.
     */
	public ITurboAspectEventListener getEventListener();
	
    /**
     * This method returns the wrapper id for the registered listener.
     */
	public int getListenerId();
}
