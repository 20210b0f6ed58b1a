/*
 * A single void run() taking no arguments and returning nothing, so whatever the wait depends on
 * or produces must be held by the implementing object itself; the three string constants only
 * carry identification text and are not used by the method.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

/**
 * Implemented by a class that performs an initialization wait.
 */
public interface IInitWaiter {

    static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    static final String ID = "@(#)61 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/" +
                             "itcam/toolkit/ai/bcm/utility/IInitWaiter.java, " +
                             "itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:47:28";

    static final String MAINT = "@(#) 150689";

    /**
     * Runs the wait.
     */
    void run();
}
