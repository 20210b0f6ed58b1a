/*
 * Checked lock exception whose message names both threads and both locks involved in a deadlock.
 * Its constructor is package-private, so only code in the lockmanagement package can create one.
 */
package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

public class DeadlockDetected extends LockException {
    public static final String ID = "@(#)57 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/DeadlockDetected.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:39:45";

    public static final String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    public static final String MAINT = "@(#) 179751,208569";
    
    /**
     * Returns true and does nothing else; calling it forces this class to be loaded and
     * initialized.
     */
    static boolean init()   {   return true;    }

    /**
     * Calls toString on all four arguments, so each must be non-null or the constructor throws
     * NullPointerException.
     */
    DeadlockDetected(Thread lockingThread, Thread waitingThread,
            Lock lockTryingToGetByLockingThread, Lock lockHeldByWaitingThread)  {
        super("Deadlock detected.  LockingThread: "+lockingThread.toString() + 
              "  waitingThread:"+waitingThread.toString()+
              "  lockTryingToGetByLockingThread:"+lockTryingToGetByLockingThread.toString() + 
              "  lockHeldByWaitingThread:"+lockHeldByWaitingThread.toString());
    }
}
