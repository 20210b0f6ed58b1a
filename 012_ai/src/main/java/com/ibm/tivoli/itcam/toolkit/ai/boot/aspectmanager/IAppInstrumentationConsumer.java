package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IAppInstrumentationConsumer
{
    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n\n5724-L62\n\n" +
                    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)22 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAppInstrumentationConsumer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/21/06 16:48:56";
    public static final String MAINT = "@(#) 169178";
    
	/*
	 * Invoked prior to AspectManager filling the specified consumer masks
	 * for the consumer associated with this object.
     *
     */
	public void reconfigurationInProgress();

	/**
	 * Invoked after AspectManager has filled all consumer masks for all
     * consumers.  
     *
     */
	public void reconfigurationComplete();
}
