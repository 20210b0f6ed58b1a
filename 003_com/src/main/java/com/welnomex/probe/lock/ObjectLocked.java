package com.welnomex.probe.lock;

import com.welnomex.probe.ActiveRequest;
import com.welnomex.probe.ProbeServices;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

/**
 *
 * Title:        Java Lock Analysis<BR>
 *
 * @longdesc  Class created when an object is locked by a request
 */
@SuppressWarnings("unchecked")
public class ObjectLocked {
    public static final String ID = "@(#)67 1.10 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/ObjectLocked.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/12/08 13:46:58";   //$NON-NLS-1$
    public static final String MAINT = "@(#) 156048,PK43084,F186486";    //$NON-NLS-1$
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems" //$NON-NLS-1$
                        + "\n\n" //$NON-NLS-1$
                        + "5724-L62\n" //$NON-NLS-1$
                        + "\n" //$NON-NLS-1$
                        + "(C) Copyright Northwind Systems 2004, 2006 All Rights Reserved.\n" //$NON-NLS-1$
                        + "\n" //$NON-NLS-1$
                        + "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
                        + "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" //$NON-NLS-1$
                        + "\n" //$NON-NLS-1$
                        + ID //$NON-NLS-1$
                        + "\n\n"; //$NON-NLS-1$
//Class to hold details about the thread which owns this lock and pending threads who would also like to gain access

    private int lockedCount;
    /**
     * Held weakly so that tracking a lock does not keep the locked object reachable;
     * getOriginalLockObject returns null once it has been collected.
     */
    private WeakReference weakRefToOriginalObject;
    private LockWaiterMap lockWaiters;
    private byte owningRequestType;
    private String owningRequestName;
    private String owningApplicationName;
    private int owningMethodId;
    private int owningThreadId;
    private Class classOwningMethodId;  //Class which called the method which created this ObjectLocked


    /**
     * Captures the owning request's type, name and application at lock time, so these stay fixed
     * even if the request changes later. The lock count starts at 0; the pool increments it
     * straight after construction.
     */
    protected ObjectLocked(Object originalObject, int owningMethodId, Class classOwningMethodId, ActiveRequest activeRequest) {
        super();

        // The request type is narrowed to a byte, so only values that fit in a byte survive
        // unchanged.
        this.owningRequestType = (byte) activeRequest.getRequestType();
        this.owningRequestName = activeRequest.getRequestName();
        this.owningApplicationName = activeRequest.getApplicationName();

        this.owningMethodId = owningMethodId;
        this.classOwningMethodId = classOwningMethodId;
        this.lockWaiters = new LockWaiterMap();
        this.weakRefToOriginalObject = new WeakReference(originalObject);
        lockedCount = 0;

        ProbeServices ps = ProbeServices.getInstance();

        // With no ProbeServices instance the owning thread id stays 0, which getContentionCaused
        // treats as "all threads" when passed in as a query value.
        if (ps != null)
        {
            owningThreadId = ps.getCurrentThreadId();
        }
    }

    protected int getOwningThreadId() {
        return owningThreadId;
    }

    protected Class getOwningClass() {
        return classOwningMethodId;
    }

    protected int getLockedCount() {
        return lockedCount;
    }

    protected int incrementLockedCount() {
        ++lockedCount;
        return lockedCount;
    }

    /**
     * Nothing stops the count going below zero; the pool only acts when this returns exactly 0.
     */
    protected int decrementLockedCount() {
        --lockedCount;
        return lockedCount;
    }

    protected byte getOwningRequestType() {
        return owningRequestType;
    }

    protected String getOwningRequestName() {
        return owningRequestName;
    }

    protected String getOwningApplicationName() {
        return owningApplicationName;
    }

    protected int getOwningMethodId() {
        return owningMethodId;
    }

    /**
     * Waiters are keyed by thread id, so a second wait from the same thread replaces the earlier
     * entry instead of adding one.
     */
    protected void defineNewWaiter(LockWait lockWait){
        //Add the new lockwaiter to the waiter map
        lockWaiters.put(new Integer(lockWait.getWaitingThreadId()),lockWait);
        // Back-links the waiter to this lock so it can find its owner later.
        lockWait.setObjectLocked(this);
    }

    protected Object getOriginalLockObject(){
        return weakRefToOriginalObject.get();
    }

    /**
    * Notification that the lock on the object is now free
    * @longdesc  Signal that the lock has now been freed. Returns true if there are waiters, false otherwise
    * @return   true if any thread is waiting for this lock
    */
    protected boolean freed(){
        // Only answers whether waiters exist; the caller decides whether to re-register them in
        // the pool.
        boolean bReturn = false;

        //method to see if anyone is waiting
        int lwSize = lockWaiters.size();

        if (lwSize > 0)
        {
            // End events are written only when contention event mode is 2; in other modes freeing
            // a lock writes nothing.
            if (LockAnalysisRuntime.lockContentionEventsRequired == 2)
            {
                // write the contention end event for every waiter that still has one pending
                Iterator iter = lockWaiters.values().iterator();

                while (iter.hasNext())
                {
                    LockWait nextWaiter = (LockWait)iter.next();

                    // The pending flag keeps a waiter from getting a second end event.
                    if (nextWaiter.endContentionEventPending)
                    {
                        nextWaiter.writeLockContentionEndEvent();
                    }
                }
            }

            bReturn = true;
        }

        return bReturn;
    }

    protected LockWaiterMap getWaiters() {
    return lockWaiters;
  }

    /**
     * Replaces the waiter map wholesale, which is how waiters from a freed lock move onto the next
     * owner.
     */
    void setWaiters(LockWaiterMap lwm) {
        lockWaiters = lwm;
    }

    /**
     * Adds one entry per waiter into the caller's set; duplicates collapse under the set's
     * equality rules.
     */
    protected void getLockContentionInfo(Set setToReturnInto)
    {
        //Adds the contention information of every thread waiting on this lock to the given set
        Iterator iter = lockWaiters.values().iterator();

        while (iter.hasNext())
        {
            LockWait nextLW = (LockWait) iter.next();
            setToReturnInto.add(nextLW.getLockContentionInfo());
        }
    }
}
