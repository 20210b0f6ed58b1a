package com.ibm.tivoli.itcam.toolkit.ai.threadpool;

import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

/*
 *  Used together with a Lock to decide whether a piece of work that was waiting
 *  on that Lock is ready to be run.
 */
public interface INotificationTester {
    /**
     * A year range differs from the requestmapper interfaces because these constants are separate
     * per file.
     */
    static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    static final String ID = "@(#)38 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/threadpool/INotificationTester.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/17/09 12:46:31";

    static final String MAINT = "@(#) F194097";

    /**
     * Receives the same Lock and Runnable that were given to runWhenNotified.
     */
    public boolean isReadyToRun(Lock l, Runnable r);
}
