/*
 * Records that a thread holds a given lock in a given mode, with a request count that starts at 1.
 * equals compares the thread and the lock by identity, along with the held type. The hash mixes
 * only the thread's and the lock's hash codes, so holders that differ only in type share a hash
 * bucket but stay unequal. The trace flags stay false until the proxy logger calls back.
 */
package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

 /**
 *  This class is used to indicate to the Lock that a thread is currently
  * holding the lock and some additional information.
 */
class LockHolder {
    public static final String ID = "@(#)61 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/LockHolder.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:39:52";

    public static final String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    public static final String MAINT = "@(#) 179751,185130,190669,208569";

    public static final String TRACE_COMPONENT="CYN.trc.toolkit.ai.lockmanagement.LockHolder";

    /**
     * Both start false and are set by the callback below once the trace logger is initialized.
     * Until then, the constructor writes no entry or exit trace.
     */
    static boolean debugMidEnabled=false;
    static boolean debugMaxEnabled=false;
    
    /**
     * The callback runs when the proxy logger's trace logger is ready and records whether
     * DEBUG_MID and DEBUG_MAX logging is active.
     */
    private static ITraceLogger traceLogger=ProxyLogger.getTraceLogger(TRACE_COMPONENT,
            new ITraceLoggerInitNotifyRecipient()   {

                public void notifyTraceLoggerInitialized(
                        ITraceLogger traceLogger)   {
                    synchronized(LockHolder.class) {
                        debugMidEnabled=traceLogger.isLogging(LogLevel.DEBUG_MID);
                        debugMaxEnabled=traceLogger.isLogging(LogLevel.DEBUG_MAX);
                    }
                }
            });

    /**
     * Set to 1 by the constructor; neither this count nor savedSharedNumRequests is changed
     * anywhere else in this class.
     */
    int numRequests;
    int savedSharedNumRequests;
    Thread threadHoldingLock;  // The thread that is holding the lock.
    byte heldType; // type of lock held.
    private int hashVal;
    Lock lockHeld; // the lock that is held.  This is useful when we're looking for a lockHolder in a collection.
    
    
    LockHolder(Thread threadHoldingLock, byte heldType, Lock lockHeld) {
        final String METHOD="LockHolder(Thread threadHoldingLock, byte heldType, Lock lockHeld)";

        if(debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {threadHoldingLock, new Byte(heldType), lockHeld});
        }
        this.threadHoldingLock=threadHoldingLock;
        this.heldType=heldType;
        numRequests=1;
        this.lockHeld=lockHeld;
        // Computed once from the thread and the lock, so hashCode stays stable while numRequests
        // changes. Leaving heldType out still agrees with equals, because equal holders always
        // share the same thread and lock. Both arguments must be non-null.
        hashVal=threadHoldingLock.hashCode()^lockHeld.hashCode();
        if(debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }
    
    public int hashCode()   {
        return hashVal;
    }

    public boolean equals(Object o)  {  // same thread and lock by identity, and same held type.
        boolean bReturn=false;
        // A null argument or a non-LockHolder fails this test and gives false.
        if(o instanceof LockHolder)   {
            LockHolder other=(LockHolder)o;
            bReturn=this.threadHoldingLock==other.threadHoldingLock &&
            this.lockHeld==other.lockHeld && this.heldType==other.heldType;
        }
        return bReturn;
    }
    
    

    public String toString()    {
        if(threadHoldingLock==null)  { // if this gets printed during init time.
            return super.toString();
        }
        
        final String METHOD="toString()";

        String returnString=super.toString();
        
        // If formatting fails, for example because lockHeld is null, the failure is logged at
        // ERROR and the default Object text is returned instead.
        try {
            StringBuffer sb=new StringBuffer();
            sb.append("threadHoldingLock=").append(threadHoldingLock.toString());
            sb.append("  lockHeld=").append(lockHeld.toString());
            sb.append("  heldType=").append(Byte.toString(heldType));
            sb.append("  numRequests=").append(Integer.toString(numRequests));
            returnString=sb.toString();
        }   catch(Throwable t)  {
            if(traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, LockHolder.class, METHOD, t);
            }
        }   
        
        return returnString;
    }
    
    
    /**
     * Returns true with no other effect; calling it forces this class to be loaded and
     * initialized.
     */
    static boolean init() {
        return true;
    }

}
