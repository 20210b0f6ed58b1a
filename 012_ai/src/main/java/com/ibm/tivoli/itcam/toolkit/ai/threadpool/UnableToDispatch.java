/*
 * Checked exception that carries only a message string; because it extends Exception, any method
 * that throws it must declare it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.threadpool;

public class UnableToDispatch extends Exception {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    public static final String ID = "@(#)82 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/threadpool/UnableToDispatch.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/1/09 15:41:29";

    public static final String MAINT = "@(#) F194097";

    /**
     * Package-private, so only classes in the threadpool package can create it; the problem text
     * becomes the message that getMessage() returns.
     */
    UnableToDispatch(String theProblem) {
        super(theProblem);
    }

}
