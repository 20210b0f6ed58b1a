/*
 * Declares the single callback that an asynchronous event source invokes after an awaited event
 * has occurred, passing the NotificationObject that describes it; the three string constants only
 * carry identification text and play no part in the call.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

public interface IAsynchronousEventPostProcessor {

    static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    static final String ID = "@(#)58 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/" +
                             "itcam/toolkit/ai/bcm/utility/IAsynchronousEventPostProcessor.java, " +
                             "itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:27";

    static final String MAINT = "@(#) 150689,167440,203350";

    void eventPostProcessor(NotificationObject notification);

}
