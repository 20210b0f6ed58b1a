/*
 * Declares one callback, turboTransactionFailed, through which a caller reports a failed
 * transaction. The report carries the short id of the data collector involved and the per-thread
 * context of the thread the transaction ran on.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * <p>
 * Callback notified when a turbo transaction has failed.
 * </p>
 */
public interface ITurboTransactionGenerator {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
	"\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
    public static final String ID = "@(#)29 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboTransactionGenerator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/21/06 14:23:05"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 169178"; //$NON-NLS-1$
    
    /**
     * The data collector id arrives as a short. Nothing here checks its range, and nothing checks
     * the context for null.
     */
    public void turboTransactionFailed(short dataCollectorId, IPerThreadContext perThreadContext);
}
