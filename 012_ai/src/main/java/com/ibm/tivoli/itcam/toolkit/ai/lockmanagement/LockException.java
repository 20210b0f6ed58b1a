/*
 * Abstract checked base for the lock management exceptions, such as DeadlockDetected and
 * LockIsNotAvailable. Its package-private constructor passes the message to Exception, so only
 * classes in this package can subclass it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

public abstract class LockException extends Exception { 
    public static final String ID = "@(#)60 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/LockException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:39:51";

    public static final String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    public static final String MAINT = "@(#) 179751,208569";
    
    static boolean init()   {   return true;    }

    LockException(String str)   {
        super(str);
    }
}
