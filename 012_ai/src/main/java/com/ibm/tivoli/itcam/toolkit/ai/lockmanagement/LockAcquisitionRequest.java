/*
 * Holds one thread's pending request for a Lock and serves as the monitor that thread blocks on
 * until another thread posts it. The constructor records the calling thread, the request type, the
 * action to take when the lock is unavailable, and an absolute deadline. waitForLock parks the
 * requester until lockNowAvailable sets posted or the deadline passes. createLockHolder then turns
 * the request into a LockHolder for the same thread, lock and type. The trace flags are volatile
 * and are filled in by a callback from the proxy logger.
 */
package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

 /**
  * Holds a lock request: the thread that requested
  * the lock, when the request times out, the lock requested, etc.
 */
class LockAcquisitionRequest {
    public static final String ID = "@(#)59 1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/LockAcquisitionRequest.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:07";

    public static final String COPYRIGHT = "Licensed Materials - Property of Exemplar Ltd\n\n5724-L62\n\n(C) Copyright Exemplar Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n";

    public static final String MAINT = "@(#) 179751,185130,189061,190669,208569,203350";
    
    public static final String TRACE_COMPONENT="CYN.trc.toolkit.ai.lockmanagement.LockAcquisitionRequest";
    
    private static ITraceLogger traceLogger=null;

    /**
     * Volatile so that threads reading them without a lock see the values the logger callback
     * writes. Both stay false until the callback runs, which suppresses entry and exit tracing.
     */
    static volatile boolean debugMidEnabled=false;
    static volatile boolean debugMaxEnabled=false;

    static {
        // The callback may fire after class initialization; it refreshes both debug flags under
        // the class monitor.
        traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT,
                new ITraceLoggerInitNotifyRecipient() {

                    public void notifyTraceLoggerInitialized(
                            ITraceLogger traceLogger) {
                        
                        synchronized(LockAcquisitionRequest.class) {
                            debugMidEnabled=traceLogger.isLogging(LogLevel.DEBUG_MID);
                            debugMaxEnabled=traceLogger.isLogging(LogLevel.DEBUG_MAX);
                        }
                    }
                });
    }

    /**
     * Values for ifUnavailableAction. This class only stores the choice and prints it in toString.
     */
    final static  byte IF_UNAVAILABLE_WAIT=1;
    final static  byte IF_UNAVAILABLE_RETURN=2;
    
    Thread requestingThread;  // The thread that is requesting the lock.
    /**
     * Passed to the LockHolder as its heldType by createLockHolder.
     */
    byte requestType;
    byte ifUnavailableAction;  // 1:wait  2:return
    boolean throwExceptionIfUnavailable;
    /**
     * Absolute deadline in System.currentTimeMillis terms. The value 0 marks a request with no
     * deadline, and waitForLock tests for it.
     */
    long timeoutTOD;
    boolean lockAcquired;
    Lock lockRequested;
    boolean posted; // when this is true it means that the lock has become available.
    
    /**
     * This object holds a lock acquisition request.
     * 
     * @param ifUnavailableAction IF_UNAVAILABLE_WAIT or IF_UNAVAILABLE_RETURN
     * @param timeout timeout in milliseconds; 0 or less means no timeout
     */
    LockAcquisitionRequest(Lock lockRequested, byte requestType, 
            byte ifUnavailableAction, boolean throwExceptionIfUnavailable, long timeout) {
        
        final String METHOD="LockAcquisitionRequest(Lock lockRequested, byte requestType, byte ifUnavailableAction, boolean throwExceptionIfUnavailable, long timeout)";

        if(debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {lockRequested, new Byte(requestType), 
                    new Byte(ifUnavailableAction), new Boolean(throwExceptionIfUnavailable), new Long(timeout)});
        }
        this.lockRequested=lockRequested;
        this.requestingThread=Thread.currentThread();
        this.requestType=requestType;
        this.ifUnavailableAction=ifUnavailableAction;
        this.throwExceptionIfUnavailable=throwExceptionIfUnavailable;
        // A zero or negative timeout leaves timeoutTOD at 0, which means wait with no limit. For
        // example, a timeout of 500 at time 10,000 gives a deadline of 10,500.
        if(timeout>0)    {
            timeoutTOD=System.currentTimeMillis()+timeout;
        }
        if(debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }
    
    /**
     * Waits the calling thread for the lock to get posted or the requests timeout
     * to occur.
     * 
     * @return true if the lock was posted before the timeout occurred.
     */
    synchronized boolean waitForLock() {
        final String METHOD="waitForLock()";
        if(debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        boolean bReturn=true;
        long maxTimeToWait=0;
        boolean interrupted=false;
        // The remaining time is computed once before waiting. If the deadline has already passed,
        // the result is zero or less, and the else branch returns false without waiting, even if
        // posted is already set.
        if(timeoutTOD!=0) {
            maxTimeToWait=timeoutTOD-System.currentTimeMillis();
        }
        if(timeoutTOD==0 || maxTimeToWait>0)    { // why a loop? - just in case some spurious wakeup occurs.
            // posted is checked before each wait, so a post made before this call returns true at
            // once. The loop also absorbs spurious wakeups.
            while(!posted) {
                try {
                    if(timeoutTOD==0)    {
                        wait();
                    }   else    {
                        wait(maxTimeToWait);
                        if(!posted) {
                            // A wakeup without a post recomputes the remaining time. For example,
                            // a deadline of 10,500 with the time now at 10,200 leaves 300 ms for
                            // the next wait, while 10,500 or later ends the loop with false.
                            maxTimeToWait=timeoutTOD-System.currentTimeMillis();
                            if(maxTimeToWait<=0)    { // means timeout occured, no one has posted it.
                                bReturn=false;
                                break;
                            }
                        }
                    }
                    
                }   catch(InterruptedException ie)   {
                    if(traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                        traceLogger.exception(LogLevel.DEBUG_MIN, this, METHOD, ie);
                    }
                    // An interrupt does not end the wait. It is remembered, the remaining time is
                    // rechecked, and the loop carries on. With no deadline, the thread keeps
                    // waiting until it is posted.
                    interrupted=true;
                    if(timeoutTOD!=0 && !posted) {
                        maxTimeToWait=timeoutTOD-System.currentTimeMillis();
                        if(maxTimeToWait<=0)    {
                            bReturn=false;
                            break;
                        }
                    }
                }   catch(Throwable t)   {
                    // Any other Throwable is logged at ERROR and swallowed, and the loop waits
                    // again.
                    if(traceLogger.isLogging(LogLevel.ERROR)) {
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                    }
                }
            }   // while no post has occurred.
        }   else    {
            bReturn=false;
        }   // timeoutTOD==0 || maxTimeToWait>0
        // Catching InterruptedException cleared the thread's interrupt status, so it is set again
        // here and callers still see the interrupt.
        if(interrupted) {
            Thread.currentThread().interrupt();
        }
        // Cleared before the single return, so a reused request needs a fresh post to wake it. A
        // post that arrives after the deadline is discarded here as well.
        posted=false;
        if(debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
        }
        return bReturn;
    }
    
    
    /**
     * Runs under the same monitor as waitForLock, so setting posted and notifying cannot fall
     * between the waiter's check of posted and its call to wait. A post made before the wait
     * starts is seen through the flag.
     */
    synchronized void lockNowAvailable()  {
        final String METHOD="lockNowAvailable()";
        if(debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        posted=true;
        notify();
        if(debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }
    
    /**
     * Creates a lock holder to reflect the requestingThread
     * 
     * @return LockHolder
     */
    LockHolder createLockHolder() {
        final String METHOD="createLockHolder()";
        if(debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        // The holder names requestingThread, the thread that built this request, not the thread
        // calling createLockHolder.
        LockHolder returnObject=new LockHolder(requestingThread, requestType, lockRequested);
        if(debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
        }
        return returnObject;
    }
    
    // cached class objects, looked up lazily by name
    static Class lockHolderClass;

    
    
    public String toString()    {
        if(requestingThread==null)  { // in case this gets called while initing.
            return super.toString();
        }
        
        final String METHOD="toString()";

        String returnString=super.toString();
        
        // If formatting fails, for example because lockRequested is null, the failure is logged at
        // ERROR against the LockHolder class and the default Object text is returned. That class
        // is looked up by name once and cached in lockHolderClass.
        try {
            StringBuffer sb=new StringBuffer();
            sb.append("requestingThread=").append(requestingThread.toString());
            sb.append("  lockRequested=").append(lockRequested.toString());
            sb.append("  requestType=").append(Byte.toString(requestType));
            sb.append("  ifUnavailableAction=").append(Byte.toString(ifUnavailableAction));
            sb.append("  timeoutTOD=").append(Long.toString(timeoutTOD));
            sb.append("  lockAcquired=").append(Boolean.toString(lockAcquired));
            sb.append("  posted=").append(Boolean.toString(posted));
            
            returnString=sb.toString();
        }   catch(Throwable t)  {
            if(traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,lockHolderClass==null ? (lockHolderClass=classForName("com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockHolder")):lockHolderClass, METHOD, t);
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

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked Error that keeps the
     * original message, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e1) {
            throw new NoClassDefFoundError(e1.getMessage());
        }
    }

}
