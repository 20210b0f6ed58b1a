package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo;

/**
 * Lets user code wait for an asynchronous event and be called back through
 * IAsynchronousEventPostProcessor.eventPostProcessor() when it occurs.
 */
public interface IAsynchronousTriggerWaiter {

    static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    static final String ID = "@(#)59 1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/" +
                             "itcam/toolkit/ai/bcm/utility/IAsynchronousTriggerWaiter.java, " +
                             "itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:28";

    static final String MAINT = "@(#) 150689,167440,176135,179065,203350";

    /**
     * Waits for the event described by the supplied configuration and
     * reports it to the supplied post processor.
     */
    void waitUntilReady(IAsynchronousTriggerConfigInfo config,
                        IAsynchronousEventPostProcessor ep);

    /**
     * Notifies the waiter that an event of interest has occurred.
     *
     * @param notification An object containing information about the event
     *                     that just occurred
     */
    boolean notifyReady(NotificationObject notification);

    /**
     * One of the suspend modes possible.
     */
    static byte WAIT_FOR_STARTUP = 0x01;

    /**
     * One of the suspend modes possible.
     */
    static byte WAIT_FOR_SHUTDOWN = 0x02;


}
