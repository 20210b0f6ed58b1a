/*
 * Pairs an application-instrumentation consumer with an integer id. Callers use the wrapper to
 * reach both the consumer's reconfiguration callbacks and the number that identifies it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IAppInstrumentationConsumerWrapper
{
    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n\n5724-L62\n\n" +
                    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)75 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAppInstrumentationConsumerWrapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:11";
    public static final String MAINT = "@(#) 179065";

	public IAppInstrumentationConsumer getWrappedConsumer();

	/**
	 * The id a caller can use to tell consumers apart, for example when consumer masks are filled.
	 */
	public int getConsumerId();

}
