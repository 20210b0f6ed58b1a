/*
 * Package-private checked exception reporting that a lock could not be obtained. Its message
 * appends the lock's toString, so the lock passed in must not be null.
 */
package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

class LockIsNotAvailable extends LockException {
    public static final String ID = "@(#)67 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/LockIsNotAvailable.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:39:58";

    public static final String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    public static final String MAINT = "@(#) 189061,208569";
    
    static boolean init()   {   return true;    }

    LockIsNotAvailable(Lock lock)  {
        super("Lock is not available: "+lock.toString() );
    }
}
