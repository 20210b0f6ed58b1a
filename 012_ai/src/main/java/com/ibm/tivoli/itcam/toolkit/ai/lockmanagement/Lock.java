package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.Utilities;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class Lock
{
    public static final String COPYRIGHT =
"Licensed Materials - Property of ExampleCo\n" +
"\n" +
"5724-L62\n" +
"\n" +
"(C) Copyright ExampleCo Corp. 2004, 2009 All Rights Reserved.\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n";

    public static final String ID =
"@(#)58 1.12 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/Lock.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:06";

    public static final String MAINT =
"@(#) 179751.180231,180964,181667,189061,190669,F194097,195386,197223,208569,203350";

    public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.lockmanagement.Lock";

    private static final String DIAGNOSE_IF_LOCK_UNAVAILABLE_PROP_KEY           = "am.camtoolkit.gpe.lock.manager.diagnose";
    private static final String SCAN_LOCKS_IN_BACKGROUND_PROP_KEY               = "am.camtoolkit.gpe.lock.background.scan";
    private static final String ENABLE_DEADLOCK_DETECTOR_PROP_KEY               = "am.camtoolkit.gpe.lock.deadlock.detector";

    // Flags
    private static boolean bLockDiagnose    = Boolean.getBoolean(DIAGNOSE_IF_LOCK_UNAVAILABLE_PROP_KEY);
    private static boolean bBackgroundScan  = Boolean.getBoolean(SCAN_LOCKS_IN_BACKGROUND_PROP_KEY);
    private static boolean bDeadlockDetector= Boolean.getBoolean(ENABLE_DEADLOCK_DETECTOR_PROP_KEY);

    // precached from trace logger, for coding convenience
    static boolean      debugMidEnabled = false;
    static boolean      debugMaxEnabled = false;
    static boolean      debugMinEnabled = false;

    // Access types for requests and holders
    static final byte ACQUISITION_EXCLUSIVE = 1;
    static final byte ACQUISITION_SHARED = 2;

    /**
     * This field is read without holding SyncObject on the fast paths in release(), lockAcquire(),
     * testLockHeldExclusivelyByCurrentThread() and isHoldingExclusively(). Those paths act only
     * when the holder's thread is the current thread, which is the one case another thread cannot
     * change under it.
     */
    private LockHolder exclusiveLockHolder; // If null, the lock is held shared
                                            // and sharedLockHolders is a map
                                            // ***** DO NOT ASSUME ***** that if this
                                            // is non-null, then this thread definitely
                                            // holds the lock exclusively.  If you need positive
                                            // verification, do an equality comparison below
                                            // with exclusiveLockHolder.threadHoldingLock

    private Map         sharedLockHolders;  // Unused if lock held exclusively

    private List        waitingRequestors;

    /**
     * Created only when the deadlock detector property is set, and null otherwise.
     */
    private static WeakHashMap  locksHeldByThread;
    /**
     * Created only when the background scan is on and the deadlock detector is off; otherwise it
     * stays null. The WeakHashMap keys mean a lock can still be garbage collected while it is
     * registered here.
     */
    private static WeakHashMap  allLocks;

    private String      lockName;

    /**
     * A single monitor guards the state of every Lock instance and the static maps. Holding it
     * blocks all lock operations everywhere, so nothing may block while it is held.
     */
    private static Object SyncObject = new Object();

    private LinkedList  listOfNotifyWaiters;  // As opposed to true wait()/notify() semantics, we
                                              // keep a list of waiters because it is undefined whether
                                              // a thread notified by notifyAll() will beat some new thread
                                              // calling wait().

    private static List listOfMultipleWaiters = new ArrayList();

    //
    // Trace logger for this component.
    //
    static ITraceLogger traceLogger =
           ProxyLogger.getTraceLogger(TRACE_COMPONENT,
           new ITraceLoggerInitNotifyRecipient() {
               /**
                * Callback method for receiving notification a <code>ITraceLogger</code>
                * is available.
                * @param  traceLogger The newly instantiated trace logger.
                */
               public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
                {
                   // precache the debug state for coding convenience
                   synchronized(Lock.class) {
                       debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                       debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
                       debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                   }

                   // Schedule a task to display the locks held/waiting

                   if (bBackgroundScan)
                   {
                       try
                       {
                           // Keep a list of all locks if the deadlock detector does not track them
                           if (!bDeadlockDetector) {
                               allLocks = new WeakHashMap();
                           }

                           // Schedule the task if ThreadPoolManager is available
                           ThreadPoolManager tpm =
                               BcmBootstrap.getBcmBootstrap().getThreadPoolManager();

                           if (tpm != null)
                           {
                               // The diagnosis runs every 2000 ms, with the first run 2000 ms
                               // after scheduling.
                               tpm.scheduleAtFixedRate(new LockDiagTask(), 2000, 2000);
                           }
                           else if (traceLogger.isLogging(LogLevel.WARN))
                           {
                               traceLogger.log(LogLevel.WARN, this, "<clinit>",
                                   "ThreadPoolManager is not available - Lock.LockDiagTask cannot be scheduled");
                           }
                       }
                       catch(Throwable t)
                       {
                           if (traceLogger.isLogging(LogLevel.ERROR))
                           {
                               traceLogger.exception(LogLevel.ERROR, this, "<clinit>", t);
                           }
                       }
                 }
               }
           }
      });

    /**
     * The default constructor for the Lock class
     */
    public Lock()
    {
        String METHOD = "Lock()";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);

        waitingRequestors = new LinkedList();
        sharedLockHolders = new HashMap();

        // If we have to keep track of all locks, do so now
        if (allLocks != null)
        {
            // Registration happens under SyncObject because WeakHashMap is not thread safe and
            // getDiagString() reads the same map.
            synchronized(SyncObject)
            {
                allLocks.put(this, null);
            }
        }

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * The constructor for the Lock class, which takes a name for the lock
     * @param  lockName  A name to assigned to this lock.
     */
    public Lock(String lockName)
    {
        // The default constructor runs first, so the collections exist and the lock is registered
        // before the name is set.
        this();
        String METHOD = "Lock(String lockName)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, lockName);

        this.lockName = lockName;

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /** Acquires the lock exclusively.
      *
      * This method blocks the calling process till the lock is obtained.
      *
      * @see #obtainShared()
      */
     public void obtainExclusive()
     throws LockException
     {
        String METHOD = "obtainExclusive()";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        // Action 1 blocks until the lock is available. Exceptions are off, and no timeout is
        // requested.
        lockAcquire(new LockAcquisitionRequest(this,
                            ACQUISITION_EXCLUSIVE,
                            (byte) 1, // block until available
                            false,
                            0));

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    /** Acquires the lock shared.
      *
      * This method blocks the calling process till the lock is obtained.
      *
      * @see #obtainExclusive()
      */
    public void obtainShared()
    throws LockException
    {
        String METHOD = "obtainShared()";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        lockAcquire(new LockAcquisitionRequest(this,
                            ACQUISITION_SHARED,
                            (byte) 1, // block until available
                            false,
                            0));

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }

    /** Acquires the lock exclusively.
      *
      * This method blocks the calling process until the lock is obtained or
      * the specified time has elapsed.
      *
      * @param timeout The number of milliseconds to attempt to acquire the lock
      * before returning.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainShared()
      */
     public boolean obtainExclusive(long timeout)
     throws LockException
     {
        return obtainExclusive(timeout, false);
     }


    /** Acquires the lock exclusively.
      *
      * This method blocks the calling process until the lock is obtained or
      * the specified time has elapsed.  If the lock was not obtained and the
      * supplied boolean is true, an exception is thrown; otherwise false is
      * returned.
      *
      * @param timeout The number of milliseconds to attempt to acquire the lock.
      *
      * @param throwExceptionIfUnavailable Pass true to throw an exception when the
      * lock could not be obtained, false if the caller wants to check the
      * return value.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainShared()
      */
     public boolean obtainExclusive(long timeout, boolean throwExceptionIfUnavailable)
     throws LockException
     {
        String METHOD = "obtainExclusive(long timeout, boolean throwExceptionIfUnavailable)";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this,
                                                  METHOD,
                                                  new Long(timeout),
                                                  new Boolean(throwExceptionIfUnavailable));
        boolean bReturn = lockAcquire(new LockAcquisitionRequest(this,
                                     ACQUISITION_EXCLUSIVE,
                                     (byte) 1, // block until available
                                     throwExceptionIfUnavailable,
                                     timeout));

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);

        return bReturn;
     }


    /** Acquires the lock shared.
      *
      * This method blocks the calling process until the lock is obtained or
      * the specified time has elapsed.
      *
      * @param timeout The number of milliseconds to attempt to acquire the lock
      * before returning.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainExclusive()
      */
     public boolean obtainShared(long timeout)
     throws LockException
     {
        return obtainShared(timeout, false);
     }


    /** Acquires the lock shared.
      *
      * This method blocks the calling process until the lock is obtained or
      * the specified time has elapsed.  If the lock was not obtained and the
      * supplied boolean is true, an exception is thrown; otherwise false is
      * returned.
      *
      * @param timeout The number of milliseconds to attempt to acquire the lock
      * before returning.
      *
      * @param throwExceptionIfUnavailable Pass true if you want an exception thrown
      *    if the lock is not available.  False will cause a false return.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainExclusive()
      */
     public boolean obtainShared(long timeout, boolean throwExceptionIfUnavailable)
     throws LockException
     {
        String METHOD = "obtainShared(long timeout, boolean throwExceptionIfUnavailable)";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this,
                                                  METHOD,
                                                  new Long(timeout),
                                                  new Boolean(throwExceptionIfUnavailable));

        boolean bReturn = lockAcquire(new LockAcquisitionRequest(this,
                                     ACQUISITION_SHARED,
                                     (byte) 1, // block until available
                                     throwExceptionIfUnavailable,
                                     timeout));

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);

        return bReturn;
     }

    /** Attempts to acquire the lock exclusively and returns a boolean indicating
      * whether or not the lock was obtained.
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainExclusiveConditionally(boolean)
      */
     public boolean obtainExclusiveConditionally()
     throws LockException
     {
        return obtainExclusiveConditionally(false);
     }

    /** Attempts to acquire the lock exclusively and returns a boolean indicating
      * whether or not the lock was obtained, or, in the case where the caller passes
      * true as a parameter, throws an exception indicating the lock was not
      * available.
      *
      * @param throwExceptionIfUnavailable Pass true to throw an exception when the
      * lock is not available.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainExclusive()
      */
     public boolean obtainExclusiveConditionally(boolean throwExceptionIfUnavailable)
     throws LockException
     {
        String METHOD = "obtainExclusiveConditionally(boolean throwExceptionIfUnavailable)";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this,
                                                  METHOD,
                                                  new Boolean(throwExceptionIfUnavailable));
        // Action 2 returns at once when the lock is unavailable; the request never waits.
        boolean bReturn = lockAcquire(new LockAcquisitionRequest(this,
                                     ACQUISITION_EXCLUSIVE,
                                     (byte) 2, // return false if unavailable
                                     throwExceptionIfUnavailable,
                                     0));

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);

        return bReturn;
     }

    /** Attempts to acquire the lock shared and returns a boolean indicating
      * whether or not the lock was obtained.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainShared()
      */
     public boolean obtainSharedConditionally()
     throws LockException
     {
        return obtainSharedConditionally(false);
     }

    /** Attempts to acquire the lock shared and returns a boolean indicating
      * whether or not the lock was obtained, or, in the case where the caller passes
      * true as a parameter, throws an exception indicating the lock was not
      * available.
      *
      * @param throwExceptionIfUnavailable Pass true to throw an exception when the
      * lock is not available.
      *
      * @return <code>true</code> if the lock is acquired, <code>false</code> otherwise
      *
      * @see #obtainShared()
      */
     public boolean obtainSharedConditionally(boolean throwExceptionIfUnavailable)
     throws LockException
     {
        String METHOD = "obtainSharedConditionally(boolean throwExceptionIfUnavailable)";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this,
                                                  METHOD,
                                                  new Boolean(throwExceptionIfUnavailable));
        boolean bReturn = lockAcquire(new LockAcquisitionRequest(this,
                                     ACQUISITION_SHARED,
                                     (byte) 2, // return false if unavailable
                                     throwExceptionIfUnavailable,
                                     0));

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);

        return bReturn;
     }


    /** Releases the lock.
    *
    *   This API can be used to release the lock.
    *
    *   @exception LockIsNotOwnedByRequestor Thrown when an attempt is made
    *              to release a lock that is not held.
    */
    public void release()
    throws LockException
    {
        String METHOD = "release()";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);

        Thread currentThread = Thread.currentThread();
        boolean lockStateChanged = false;

        // Precheck outside of synchronous block for speed.  If we're at the point where
        // we don't have an exclusive lock, we will hit the sync block below and
        // recheck there.
        LockHolder tempExclusiveLockHolder = exclusiveLockHolder;
        // Fast path for nested exclusive ownership. Only a count above 1 is handled here, because
        // dropping from 2 to 1 leaves the lock state unchanged and needs no notification. A count
        // of 1 falls through to the synchronized block, because there it reaches zero and waiters
        // must be woken.
        if (tempExclusiveLockHolder != null && tempExclusiveLockHolder.threadHoldingLock == currentThread)
        {
            // Nested exclusive request: just decrement the count
            if (tempExclusiveLockHolder.numRequests > 1) {
                tempExclusiveLockHolder.numRequests--;
                if (debugMidEnabled)
                    traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
                return;
            }
        }


        // Otherwise the release may change the lock state, so do the work
        // while holding the sync object.
        synchronized (SyncObject)
        {
            if (exclusiveLockHolder != null)
            {
                // The lock must be held by us, or no-can-do.
                if (exclusiveLockHolder.threadHoldingLock != currentThread)
                {
                    throw new LockIsNotOwnedByRequestor(this);
                }

                // The lock is released once the request count reaches zero
                if (--exclusiveLockHolder.numRequests == 0)
                {
                    lockStateChanged = true;

                    // If the exclusive access was promoted from shared access,
                    // convert the lock back to shared.
                    if (exclusiveLockHolder.savedSharedNumRequests > 0)
                    {
                        // Swap the shared back in
                        sharedLockHolders.put(exclusiveLockHolder, exclusiveLockHolder);
                        exclusiveLockHolder.heldType = ACQUISITION_SHARED;

                        // Restore the number of shared requests
                        exclusiveLockHolder.numRequests = exclusiveLockHolder.savedSharedNumRequests;
                        exclusiveLockHolder.savedSharedNumRequests = 0;

                        if (debugMaxEnabled)
                            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                                   "Lock " + toString() +
                                   " has been converted from exclusive to shared access by Thread " +
                                   currentThread.toString());
                    }
                    else
                    {
                        if (bDeadlockDetector)
                        {
                            // Make note of the fact that we're no longer holding this lock
                            lockReleasedForThread(currentThread, exclusiveLockHolder);
                        }

                        if (debugMaxEnabled)
                            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                                   "Lock " + toString() +
                                   " has been released for exclusive access by Thread " +
                                   currentThread.toString());
                    }

                    exclusiveLockHolder = null;
                }
            }
            else
            {
                // Not held exclusively; find the corresponding SharedLockHolder and decrement
                // count.
                LockHolder foundLockHolder = (LockHolder)sharedLockHolders.get(
                                             new LockHolder(currentThread,
                                                            ACQUISITION_SHARED,
                                                            this));

                // If it isn't in the list, it's not held by us.
                if (foundLockHolder == null)
                {
                    throw new LockIsNotOwnedByRequestor(this);
                }

                if (--foundLockHolder.numRequests == 0)
                {
                    sharedLockHolders.remove(foundLockHolder);

                    lockStateChanged = true;

                    if (bDeadlockDetector) {
                        // Make note of the fact that we're no longer holding this lock
                        lockReleasedForThread(currentThread, foundLockHolder);
                    }

                    if (debugMaxEnabled)
                        traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                               "Lock " + toString() +
                               " has been released for shared access by Thread " +
                               currentThread.toString());
                }
            }

            // If the lock state changed, then notify waiting threads
            if (lockStateChanged)
            {
                notifyLockNowAvailable();
            }
        } // synch block

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


    /** Method for routing a notification to all waiters of this lock.  Preconditions
      * are that the lock has already been SUCCESSFULLY updated for a state change
      * that would benefit a waiting thread
      */
    private void notifyLockNowAvailable()
    {
        String METHOD = "notifyLockNowAvailable()";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

        synchronized (SyncObject)
        {
            // Wake up every waiting requestor; each of them retries the acquisition.
            Iterator waitingRequestIterator = waitingRequestors.iterator();
            while (waitingRequestIterator.hasNext())
            {
                LockAcquisitionRequest nextRequest =
                    (LockAcquisitionRequest)waitingRequestIterator.next();

                nextRequest.lockNowAvailable();
            }

            // Requestors that fail again will add themselves back to the list
            waitingRequestors.clear();
        }

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }


    /** Method for processing a request to acquire a lock.  Takes care of
      * all possible lock states and either grants the lock or reacts based
      * on what has to be done if the lock can't obtained AND the caller
      * has requested a blocking behavior.
      */
    private boolean lockAcquire(LockAcquisitionRequest request)
    throws LockException
    {
        String METHOD = "lockAcquire(LockAcquisitionRequest request)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, request);

        boolean lockAcquired = false;
        boolean requestMustWait = false;

        // Precheck the request BEFORE going into the synch block.
        // If we already own the lock exclusively, we can do that without
        // acquiring.
        LockHolder tempExclusiveLockHolder = exclusiveLockHolder;
        // Fast path for a thread that already holds the lock exclusively. Any request, shared as
        // well as exclusive, only raises the exclusive count. One release() is then needed for
        // every obtain, so the lock stays exclusive until all nested requests are released.
        if (tempExclusiveLockHolder != null &&
            tempExclusiveLockHolder.threadHoldingLock == request.requestingThread)
        {
            // Running count increment.  This guy already owns the lock.
            tempExclusiveLockHolder.numRequests++;
            lockAcquired = true;
            if (debugMaxEnabled)
                traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                                "Lock " + toString() +
                                "   is already owned exclusively by thread making request " +
                                request.toString());
        }
        else
        {
            //
            // Loop at least while we are waiting for the lock
            //
            while (true)
            {
                synchronized (SyncObject)
                {
                  // Clear this each pass through loop
                  requestMustWait = false;

                  // If there is an exclusive holder, then we have to compare up, to see if the
                  // caller is the thread who holds it.
                  if (exclusiveLockHolder != null)
                  {
                    // Same nested-ownership case as the fast path. It is rechecked here because
                    // the unsynchronized read above may have seen a stale holder.
                    if (request.requestingThread == exclusiveLockHolder.threadHoldingLock)
                    {
                        // Running count increment.  This guy already owns the lock.
                        exclusiveLockHolder.numRequests++;
                        lockAcquired = true;
                        if (debugMaxEnabled)
                            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                                   "Lock " + toString() +
                                   "   is already owned exclusively by thread making request " +
                                   request.toString());

                    }
                  }
                  // The lock is not held exclusively
                  else
                  {
                    // The lock is not held shared at all.  So take posession.
                    if (sharedLockHolders.size() <= 0)
                    {
                        // Create a new lock holder for this request
                        LockHolder newLockHolder = request.createLockHolder();

                        String acquireType = "exclusively";
                        if (newLockHolder.heldType == ACQUISITION_EXCLUSIVE)
                            exclusiveLockHolder = newLockHolder;
                        else
                        {
                            sharedLockHolders.put(newLockHolder, newLockHolder);
                            acquireType = "shared";
                        }

                        if (bDeadlockDetector)
                        {
                            // Make note of the fact that we're now holding this lock
                            lockHeldForThread(request.requestingThread, newLockHolder);
                        }

                        lockAcquired = true;

                        if (debugMaxEnabled)
                            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                                   "Lock " + toString() +
                                   " is now owned " +
                                   acquireType +
                                   " by thread making request " +
                                   request.toString());
                    }
                    else
                    {
                        // Search for that LockHolder in the shared list
                        LockHolder fakeLockHolderForSearching = request.createLockHolder();
                        fakeLockHolderForSearching.heldType = ACQUISITION_SHARED;
                        LockHolder foundExistingSharedLockHolder =
                            (LockHolder)sharedLockHolders.get(fakeLockHolderForSearching);

                        // We found one
                        if (foundExistingSharedLockHolder != null)
                        {
                            // A shared request from a thread already holding the lock shared
                            if (request.requestType == ACQUISITION_SHARED)
                            {
                                // Running count increment
                                foundExistingSharedLockHolder.numRequests++;

                                lockAcquired = true;

                                if (debugMaxEnabled)
                                    traceLogger.log(LogLevel.DEBUG_MAX, this,
                                        METHOD,
                                        "Lock " + toString() +
                                        "   is already owned shared by thread making request " +
                                        request.toString());
                            }
                            else // The request is for exclusive access
                            {
                                if (debugMinEnabled)
                                    traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                                           "Lock " + toString() +
                                           " ownership is being promoted from shared to exclusive" +
                                           " by request " +
                                           request.toString());

                                // Are there other locks held shared?  Not if we're the only one
                                // in the list.
                                if (sharedLockHolders.size() == 1)
                                {
                                    // Convert the shared holder to exclusive, saving its shared count
                                    foundExistingSharedLockHolder.savedSharedNumRequests =
                                        foundExistingSharedLockHolder.numRequests;
                                    foundExistingSharedLockHolder.numRequests = 1;
                                    foundExistingSharedLockHolder.heldType = ACQUISITION_EXCLUSIVE;
                                    exclusiveLockHolder = foundExistingSharedLockHolder;
                                    sharedLockHolders.remove(foundExistingSharedLockHolder);

                                    lockAcquired = true;

                                    if (debugMaxEnabled)
                                        traceLogger.log(LogLevel.DEBUG_MAX, this,
                                            METHOD,
                                            "Ownership of Lock " + toString() + " converted from shared to exclusive for request " +
                                            request.toString());
                                }
                            }
                        }
                        // We did NOT find one
                        else if (request.requestType == ACQUISITION_SHARED)
                        {
                            LockHolder newLockHolder = request.createLockHolder();
                            sharedLockHolders.put(newLockHolder, newLockHolder);

                            if (bDeadlockDetector)
                            {
                                // Make note of the fact that we're now holding this lock
                                lockHeldForThread(request.requestingThread, newLockHolder);
                            }

                            lockAcquired = true;
                            if (debugMaxEnabled)
                                traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                                       "Lock " + toString() +
                                       " is now owned shared by thread making request " +
                                       request.toString());
                        }

                    }// the lock is held shared
                  }// end else; lock not held exclusively

                  //
                  // If we couldn't get the lock, then do whatever the if-unavailable behavior suggests.
                  //
                  if (!lockAcquired &&
                      request.ifUnavailableAction == 1) // block until available
                  {
                      //
                      // Deadlock checking code
                      //
                      if (bDeadlockDetector)
                      {
                          // Runs before the request is registered as a waiter. A DeadlockDetected
                          // thrown here propagates out of lockAcquire, and this request is never
                          // added to waitingRequestors.
                          detectDeadlock(request);
                      }

                      // Register as a waiter so that we are woken up when the
                      // lock state changes
                      waitingRequestors.add(request);

                      requestMustWait = true;

                      // Records which lock, and which access type, this thread is blocked on.
                      // detectDeadlock() and isHoldingUpThread() read these fields for other
                      // threads.
                      if (bDeadlockDetector)
                      {
                          LocksHeldByThreadList locksHeldByThisThread =
                              getLocksHeldForThread(request.requestingThread);
                          if (locksHeldByThisThread != null) {
                              locksHeldByThisThread.lockWaitingFor = this;
                              locksHeldByThisThread.waitForAccessType = request.requestType;
                          }
                      }
                  }
                } // end synch

                //
                // This is the part where we actually have to make the calling thread WAIT.
                // It happens outside the synch block.
                //
                if (requestMustWait)
                {
                    if (debugMaxEnabled)
                        traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                           "Thread making request " +
                           request.toString() +
                           " must wait for lock " +
                           toString());

                    // A true return means the request was woken and retries the acquisition on the
                    // next pass of the loop. A false return ends the attempt without the lock.
                    if (request.waitForLock())
                    {
                        if (debugMaxEnabled)
                            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                               "Thread making request " +
                               request.toString() +
                               " wil retry acquiring lock " +
                               toString());

                        // We keep going through the loop.
                    }
                    else
                    {
                        if (debugMaxEnabled)
                            traceLogger.log(LogLevel.DEBUG_MAX, this, METHOD,
                               "Thread making request " +
                               request.toString() +
                               " has given up waiting for lock " +
                               toString());

                        // Gave up waiting; the lock was not acquired.
                        break;
                    }
                }

                // Leave the loop once the lock is acquired or the request did not wait; otherwise retry
                if (lockAcquired || !requestMustWait)
                    break;

            }

            // Remove ourselves from the waiters and clear the waiting state
            synchronized (SyncObject)
            {
                waitingRequestors.remove(request);

                if (bDeadlockDetector)
                {
                    LocksHeldByThreadList locksHeldByThisThread =
                        getLocksHeldForThread(request.requestingThread);
                    if (locksHeldByThisThread != null) {
                        locksHeldByThisThread.lockWaitingFor = null;
                        locksHeldByThisThread.waitForAccessType = 0;
                    }
                }
            }

            // Diagnose right here if requested, because this is the only
            // case where the lock could not be acquired.
            if (!lockAcquired)
            {
                if (bLockDiagnose)
                {
                    if (traceLogger.isLogging(LogLevel.WARN))
                    {
                        traceLogger.log(LogLevel.WARN, this, METHOD,
                                        "Unable to acquire lock " + toString() +
                                        ".  Current state of all locks: " +
                                        LockDiagTask.getDiagString());
                    }

                    // Runs only when the diagnose property is set, after the WARN dump of all
                    // locks.
                    Utilities.createJavaCore();
                }
                // Throw if the caller asked for an exception instead of a false return
                if (request.throwExceptionIfUnavailable)
                    throw new LockIsNotAvailable(this);
            }
        } // end else (test of exclusive ownership)

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, lockAcquired);

        return lockAcquired;
    }


  /* lockHeldForThread()
   *
   * Makes note of the fact that the input thread now holds this lock.
   *
   * Occurs under sync block to synch with multithreaded requests.
   */
  private static void lockHeldForThread(Thread theThread, LockHolder lockHolder)
  {
    String METHOD = "lockHeldForThread(Thread theThread, LockHolder lockHolder)";
    if (debugMaxEnabled)
        traceLogger.entry(LogLevel.DEBUG_MAX,
                          Lock.class,
                          METHOD,
                          theThread,
                          lockHolder);
    synchronized (SyncObject)
    {
      // Retrieve the list of locks for this thread
      List listOfLocksHeldForThread = getLocksHeldForThread(theThread);
      // The contains check keeps one entry per holder, so a repeated note does not list the same
      // holder twice.
      if (!listOfLocksHeldForThread.contains(lockHolder)) {
        listOfLocksHeldForThread.add(lockHolder);
      }
    }

    if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             Lock.class,
                             METHOD);
  }

  /* lockReleasedForThread()
   *
   * Makes note of the fact that the input thread no longer holds this lock.
   *
   * Occurs under sync block to synch with multithreaded requests.
   */
  private static void lockReleasedForThread(Thread theThread, LockHolder lockHolder)
  {
    String METHOD = "lockReleasedForThread(Thread theThread, LockHolder lockHolder)";
    if (debugMaxEnabled)
        traceLogger.entry(LogLevel.DEBUG_MAX,
                          Lock.class,
                          METHOD,
                          theThread,
                          lockHolder);
    synchronized(SyncObject)
    {
      // Remove the current lock holder from the list
      List listOfLocksHeldForThread = (List)locksHeldByThread.get(theThread);
      if (listOfLocksHeldForThread != null) {
        listOfLocksHeldForThread.remove(lockHolder);
      }
    }
    if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             Lock.class,
                             METHOD);
  }

  /* swapLockHolderForThread()
   *
   * Makes note of the fact that the input thread is no longer holding currentLockHolder, but
   * is instead holding newLockHolder.
   *
   * This occurs when a lock is waited on.  The previous lock holder is saved off during
   * the wait while a temp lock holder is used
   *
   * Occurs under sync block to synch with multithreaded requests.
   */
  private static void swapLockHolderForThread(Thread theThread, LockHolder currentLockHolder, LockHolder newLockHolder)
  {
    String METHOD = "swapLockHolderForThread(Thread theThread, LockHolder currentLockHolder, LockHolder newLockHolder)";
    if (debugMaxEnabled)
        traceLogger.entry(LogLevel.DEBUG_MAX,
                          Lock.class,
                          METHOD,
                          new Object [] {theThread, currentLockHolder, newLockHolder});
    synchronized(SyncObject)
    {
      // Retrieve the list of locks for this thread
      List listOfLocksHeldForThread = (List)locksHeldByThread.get(theThread);
      if (listOfLocksHeldForThread != null)
      {
        // Remove the current lock holder from the list
        listOfLocksHeldForThread.remove(currentLockHolder);
        if (!listOfLocksHeldForThread.contains(newLockHolder)) {
          listOfLocksHeldForThread.add(newLockHolder);
        }
      }
    }

    if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             Lock.class,
                             METHOD);
  }


  /* getLocksHeldForThread()
   *
   * Retrieves the list of locks currently held for the input thread.  If no list
   * currently exists, a new one is created, an empty list is returned, and the
   * list is stored internally.
   *
   * Occurs under sync block to synch with multithreaded requests.
   */
  private static LocksHeldByThreadList getLocksHeldForThread(Thread theThread)
  {
    String METHOD = "getLocksHeldForThread(Thread theThread)";
    if (debugMaxEnabled)
        traceLogger.entry(LogLevel.DEBUG_MAX,
                          Lock.class,
                          METHOD,
                          theThread);
    LocksHeldByThreadList returnList = null;

    synchronized(SyncObject)
    {
      // The lookup relies on locksHeldByThread, which the static initializer creates only when the
      // deadlock detector property is set. Every caller in this class calls this method only under
      // bDeadlockDetector.
      returnList = (LocksHeldByThreadList)locksHeldByThread.get(theThread);
      if (returnList == null)
      {
        returnList = new LocksHeldByThreadList();
        // A missing entry is created, so callers always get a non-null list. Keys are Thread
        // objects in a WeakHashMap, so the entry can disappear once a thread is no longer strongly
        // reachable.
        locksHeldByThread.put(theThread, returnList);
      }
    }

    if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX,
                             Lock.class,
                             METHOD,
                             returnList);
    return returnList;
  }


    /* detectDeadlock()
     *
     * Code for detecting potential deadlock situations.  Starting from the lock
     * being requested, the threads holding the wanted locks are collected; for
     * each of them we check whether it is waiting for a lock held by the
     * requesting thread.  The locks those threads wait for are followed in turn.
     *
     * If a deadlock is found, an exception is thrown; otherwise this method
     * just returns
     */
    private void detectDeadlock(LockAcquisitionRequest request)
    throws DeadlockDetected
    {
        String METHOD = "detectDeadlock(LockAcquisitionRequest request)";
        if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, request);

        // If this thread currently holds locks, then we have to proceed.  Otherwise,
        // no way for a deadlock to occur.
        LocksHeldByThreadList locksHeldByCurrentThread =
                                        getLocksHeldForThread(request.requestingThread);
        // A thread holding no tracked locks cannot be holding anyone up, so the search is skipped
        // entirely.
        if (locksHeldByCurrentThread != null &&
            locksHeldByCurrentThread.size() > 0)
        {
            // The set of locks whose holders have to be examined
            Set locksWaitingFor = new HashSet();
            //
            // Starting point - add ourselves as something to hunt for
            //
            locksWaitingFor.add(this);

            // Threads found so far which hold one of the wanted locks.  The search
            // repeats until no new threads are found.
            Set setOfThreads = new HashSet();
            // The set of threads only ever grows, and the loop stops on the first pass that adds
            // no new thread. Because the number of threads is finite, the loop always ends. Each
            // pass follows the locks that the newly found threads are waiting for, one hop further
            // along the wait chain.
            while(true)
            {
                int numThreads = setOfThreads.size();
                // Start populating the threads which may be holding those other locks
                getThreadsHoldingLocks(locksWaitingFor, setOfThreads);

                // If no additional threads were added, then we are done.
                if (numThreads == setOfThreads.size())
                    break;
                // New step, new group of locks to look for
                locksWaitingFor.clear();

                // Go through the threads
                Iterator threadIter = setOfThreads.iterator();
                while (threadIter.hasNext())
                {
                    Thread nextThread = (Thread)threadIter.next();
                    // Check whether we hold a lock this thread is waiting for
                    Lock lockHeldbyWaitingThread =
                        locksHeldByCurrentThread.isHoldingUpThread(nextThread);
                    if (lockHeldbyWaitingThread != null)
                    {
                        if (debugMinEnabled)
                            traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                                   "Deadlock detected:\nCurrent lock:\n" +
                                   getDiagnosticString() +
                                   "Conflicting lock:\n" +
                                   lockHeldbyWaitingThread.getDiagnosticString());

                        // The exception is thrown while SyncObject is held by the caller. Nothing
                        // has been added to waitingRequestors at this point.
                        throw new DeadlockDetected(request.requestingThread,
                                                   nextThread,
                                                   this,
                                                   lockHeldbyWaitingThread);
                    }
                    else // Well, he's not holding us up but maybe someone
                    {    // that he is waiting for is holding us up
                         //
                         // Go to the list of locks held by that guy and if he is
                         // waiting for a lock, then look for other holders of THAT lock.
                         //
                         LocksHeldByThreadList locksHeldByNextThread =
                            getLocksHeldForThread(nextThread);
                         if (locksHeldByNextThread.lockWaitingFor != null)
                            locksWaitingFor.add(locksHeldByNextThread.lockWaitingFor);
                    }
                } // end while iterating threads
            }// end outer while
        }

        if (debugMaxEnabled)
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, request);
    }


  /* getThreadsHoldingLocks()
   *
   * Populates the setOfThreads with all appropriate threads holding the
   * locks specified by setOfLocks
   */
  private static void getThreadsHoldingLocks(Set setOfLocks, Set setOfThreads)
  {
    String METHOD="getThreadsHoldingLocks(Set setOfLocks, Set setOfThreads)";

    if (debugMaxEnabled)
            traceLogger.entry(LogLevel.DEBUG_MAX,
                              Lock.class,
                              METHOD,
                              setOfLocks, setOfThreads);

    // Pursue each lock that we want
    Iterator setOfLocksIter = setOfLocks.iterator();
    while (setOfLocksIter.hasNext())
    {
        Lock nextLockToTest = (Lock)setOfLocksIter.next();
        // A lock with an exclusive holder has no shared holders to check, and one without an
        // exclusive holder may have several. Only holders that are themselves waiting on some lock
        // are collected, because a thread that is not waiting cannot close a cycle.
        if (nextLockToTest.exclusiveLockHolder != null)
        {
            // Only owning threads which are themselves waiting for a lock
            // can be part of a deadlock
            Thread owningThread = nextLockToTest.exclusiveLockHolder.threadHoldingLock;
            LocksHeldByThreadList locksHeldByOwningThread = getLocksHeldForThread(owningThread);
            if (locksHeldByOwningThread.lockWaitingFor != null)
            {
                // The current thread is never counted as holding itself up
                if (owningThread != Thread.currentThread())
                {
                    setOfThreads.add(owningThread);
                }
            }
        }
        else
        {
            // Go through all the threads holding the lock shared
            Iterator shareLockHoldersIter = nextLockToTest.sharedLockHolders.values().iterator();
            while (shareLockHoldersIter.hasNext())
            {
                LockHolder nextSharedLockHolder = (LockHolder)shareLockHoldersIter.next();
                // Only owning threads which are themselves waiting for a lock
                // can be part of a deadlock
                Thread sharedOwningThread = nextSharedLockHolder.threadHoldingLock;
                LocksHeldByThreadList locksHeldByOwningThread =
                    getLocksHeldForThread(sharedOwningThread);
                if (locksHeldByOwningThread.lockWaitingFor !=
                    null)
                {
                    // The current thread is never counted as holding itself up
                    if (sharedOwningThread != Thread.currentThread()) {
                        setOfThreads.add(sharedOwningThread);
                    }
                }
            }
        }
    }// end while iter locks

    if (debugMaxEnabled)
        traceLogger.exit(LogLevel.DEBUG_MAX,
                         Lock.class,
                         METHOD);
  }


  /** Mainly for diagnose/logging purposes, this method
  * returns the object's name, set during construction, or, if no
  * name was provided during construction, the toString() implementation
  * of Object is used.
  */
  public String toString()
  {
    // Unnamed locks fall back to Object.toString(), so diagnostics can still tell instances apart.
    return (lockName != null) ? lockName : super.toString();
  }

  /** Internal utility method used to generate a string that shows the users
    * in the lock.  This is a helper method for troubleshooting.  It does
    * nothing but read fields and then create a String.
    */
  private String getDiagnosticString()
  {
    String METHOD = "getDiagnosticString()";
    if (debugMaxEnabled)
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

    String returnString = "";
    try
    {
      StringBuffer sb = new StringBuffer();
      sb.append(" Diagnostic for Lock ")
        .append(toString())
        .append(" follow:\n");

      // The holders and waiters are read under SyncObject, so the snapshot is consistent for this
      // lock.
      synchronized(SyncObject)
      {
          if (exclusiveLockHolder != null)
          {
            sb.append("   Held exclusively by Thread ")
              .append(exclusiveLockHolder.threadHoldingLock.toString())
              .append("\n");
          }
          else if (sharedLockHolders.size() > 0)
          {
            sb.append("   Held shared by the following Threads:")
              .append("\n");
            Iterator sharedHoldersIterator = sharedLockHolders.values().iterator();
            while (sharedHoldersIterator.hasNext())
            {
              LockHolder lh = (LockHolder)sharedHoldersIterator.next();
              sb.append("      ")
                .append(lh.threadHoldingLock.toString())
                .append("\n");
            }
          }
          else
          {
            sb.append("   Lock is unowned")
              .append("\n");
          }
          //
          // If we have any waiting guys, then enumerate them here.
          //
          if (waitingRequestors.size() > 0)
          {
              sb.append("   The following requests are waiting for the lock:\n");
              Iterator waitingIterator = waitingRequestors.iterator();
              while (waitingIterator.hasNext())
              {
                  LockAcquisitionRequest nextRequest =
                      (LockAcquisitionRequest)waitingIterator.next();
                  sb.append("      ").append(nextRequest.toString()).append("\n");
              }
          }
      }

      returnString = sb.toString();
    }
    catch(Throwable t)
    {
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
      }
    }

    if (debugMaxEnabled)
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnString);

    return returnString;
  }


  /**
    * Releases the lock, waits for notification and then reacquires the lock.
    * The current thread must hold the lock exclusively.
    *
    * @return the result reported by the wait for notification
    */
    public boolean waitForNotify()
    throws InterruptedException,
           LockException
    {
        String METHOD = "waitForNotify()";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID,
                              this,
                              METHOD);

        // Precondition: the caller must hold the lock exclusively, or LockIsNotOwnedByRequestor is
        // thrown before anything changes.
        testLockHeldExclusivelyByCurrentThread();

        boolean bReturn = false;

        Thread currentThread = Thread.currentThread();

        // The list is created without SyncObject. The caller holds this lock exclusively at this
        // point, and notifyWaiter() and notifyAllWaiters() also require exclusive ownership.
        if (listOfNotifyWaiters == null)
        {
            listOfNotifyWaiters = new LinkedList();
        }

        NotifyWaiter waitObject = new NotifyWaiter();
        // The waiter is queued before the lock is released. A thread that obtains the lock right
        // after the release and calls notifyWaiter() therefore finds it.
        listOfNotifyWaiters.add(waitObject);

        //
        // Save the exclusive lock holder, because we are going
        // to release the lock and have to restore it afterwards.
        //
        LockHolder saveLockHolder = exclusiveLockHolder;
        try
        {
            //
            // Release the lock and notify waiting requestors in one
            // synchronized step
            //
            synchronized (SyncObject)
            {
                // Setting the holder to null frees the lock completely, whatever the nested count
                // was. The waiters woken here can take it while this thread waits.
                this.exclusiveLockHolder = null;

                //
                // Deadlock checking code
                //
                if (bDeadlockDetector)
                {
                    // Make note of the fact that we're no longer holding this lock
                    lockReleasedForThread(currentThread, saveLockHolder);
                }

                //
                // Signal anyone else who may be waiting for this lock
                //
                notifyLockNowAvailable();
            } // end sync

            //
            // Wait for the notification
            //
            bReturn = waitObject.waitForNotify();
       }
       finally
       {
           // Always reacquire the lock
           obtainExclusive();

           //
           // Deadlock checking code
           //
           if (bDeadlockDetector)
           {
               // Make note of the fact that we're now holding this lock again
               swapLockHolderForThread(currentThread, exclusiveLockHolder, saveLockHolder);
           }

           //
           // Restore the saved lock holder
           //
           this.exclusiveLockHolder = saveLockHolder;

           // Remove our waiter in case it was not notified
           removeNotificationWaiter(waitObject);
       }

       if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);

       return bReturn;
    }


    /**
    * Releases the lock, waits for notification or the timeout and then
    * reacquires the lock.  The current thread must hold the lock exclusively.
    *
    * @param timeout the number of milliseconds to wait for notification
    *
    * @return the result reported by the wait for notification
    */
    public boolean waitForNotify(long timeout)
    throws InterruptedException,
           LockException

    {
        String METHOD = "waitForNotify(long timeout)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID,
                              this,
                              METHOD,
                              new Long(timeout));

        testLockHeldExclusivelyByCurrentThread();

        boolean bReturn = false;

        Thread currentThread = Thread.currentThread();

        if (listOfNotifyWaiters == null)
        {
            listOfNotifyWaiters = new LinkedList();
        }

        // Same protocol as waitForNotify(), except that the waiter is created with a timeout.
        NotifyWaiter waitObject = new NotifyWaiter(timeout);
        listOfNotifyWaiters.add(waitObject);

        //
        // Save the exclusive lock holder, because we are going
        // to release the lock and have to restore it afterwards.
        //
        LockHolder saveLockHolder = exclusiveLockHolder;
        try
        {
            //
            // Release the lock and notify waiting requestors in one
            // synchronized step
            //
            synchronized (SyncObject)
            {
                this.exclusiveLockHolder = null;

                //
                // Deadlock checking code
                //
                if (bDeadlockDetector)
                {
                    // Make note of the fact that we're no longer holding this lock
                    lockReleasedForThread(currentThread, saveLockHolder);
                }

                //
                // Signal anyone else who may be waiting for this lock
                //
                notifyLockNowAvailable();
            } // end sync

            //
            // Wait for the notification or the timeout
            //
            bReturn = waitObject.waitForNotify();
        }
        finally
        {
           // Always reacquire the lock
           obtainExclusive();

           //
           // Deadlock checking code
           //
           if (bDeadlockDetector)
           {
               // Make note of the fact that we're now holding this lock again
               swapLockHolderForThread(currentThread, exclusiveLockHolder, saveLockHolder);
           }

           //
           // Restore the saved lock holder
           //
           this.exclusiveLockHolder = saveLockHolder;

           // Remove our waiter in case it was not notified
           removeNotificationWaiter(waitObject);
        }

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, bReturn);

        return bReturn;
    }


   /**
    * Notify another thread waiting on the lock.
    *
    * @exception LockIsNotOwnedByRequestor Thrown when the current thread
    *              does not hold the lock exclusively.
    */
    public void notifyWaiter()
    throws LockIsNotOwnedByRequestor
    {
        String METHOD = "notifyWaiter()";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID,
                              this,
                              METHOD);

        // Notification is allowed only for the exclusive owner, which keeps every access to
        // listOfNotifyWaiters under this lock.
        testLockHeldExclusivelyByCurrentThread();

        // It's possible we have not created the first object
        if (listOfNotifyWaiters != null && listOfNotifyWaiters.size() > 0)
        {
            // For fairness, get the head of the list
            NotifyWaiter waitObject = (NotifyWaiter)listOfNotifyWaiters.removeFirst();

            if (waitObject != null)
            {
                waitObject.notifyWaiter();
            }
        }

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


   /**
    * Notify all threads waiting on the lock.
    *
    * @exception LockIsNotOwnedByRequestor Thrown when the current thread
    *              does not hold the lock exclusively.
    */
    public void notifyAllWaiters()
    throws LockIsNotOwnedByRequestor
    {
        String METHOD = "notifyAllWaiters()";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID,
                              this,
                              METHOD);

        testLockHeldExclusivelyByCurrentThread();

        // It's possible we have not created the first object
        if (listOfNotifyWaiters != null)
        {
            //
            // Go down the list while there are still waiter objects
            //
            while (listOfNotifyWaiters.size() > 0)
            {
                // For fairness, get the head of the list
                NotifyWaiter waitObject = (NotifyWaiter)listOfNotifyWaiters.removeFirst();

                waitObject.notifyWaiter();
            }
        }

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /* testLockHeldExclusivelyByCurrentThread()
     *
     * Makes sure that the current locking thread is the exclusive requestor, or throws
     * an exception.  This method exists to reduce clutter.
     */
    private void testLockHeldExclusivelyByCurrentThread()
    throws LockIsNotOwnedByRequestor
    {
        // Dirt cheap check
        LockHolder tempLockHolder = exclusiveLockHolder;
        if (tempLockHolder != null &&
            tempLockHolder.threadHoldingLock == Thread.currentThread())
        {
            return;
        }

        throw new LockIsNotOwnedByRequestor(this);
    }


    /** Returns whether the current thread holds this lock exclusively.
    */
    public boolean isHoldingExclusively()
    {
        boolean bReturn = false;

        LockHolder tempLockHolder = exclusiveLockHolder;
        bReturn =      tempLockHolder != null &&
            tempLockHolder.threadHoldingLock == Thread.currentThread();

        return bReturn;
    }

    /** Encapsulated code to reduce clutter in main body */
    private void removeNotificationWaiter(NotifyWaiter waiter)
    {
        if (listOfNotifyWaiters != null)
            listOfNotifyWaiters.remove(waiter);
    }

    /**
     * Releases all of the specified locks, waits for any ONE of them to be
     * notified and then reacquires all of them.  The current thread must hold
     * every lock exclusively.
     *
     * @param listOfLocks The List of Lock objects for which some
     * thread will notify thread making the request
     * @param requestorToken An object that can be used in cancelling
     * the request later.
     *
     * @return The Lock that was notified, or null if none was.
     */
    public static Lock waitForNotify(List listOfLocks, Object requestorToken)
    throws InterruptedException,
           LockException

    {
        // A timeout of -1 selects the NotifyWaiterMultiple constructor without a timeout.
        return waitForNotify(listOfLocks, requestorToken, -1);
    }


    /**
     * Releases all of the specified locks, waits for any ONE of them to be
     * notified and then reacquires all of them.  The current thread must hold
     * every lock exclusively.
     *
     * @param listOfLocks The List of Lock objects for which some
     * thread will notify thread making the request
     * @param requestorToken An object that can be used in cancelling
     * the request later.
     * @param timeout The number of milliseconds to wait before returning;
     * a negative value waits without a timeout.
     *
     * @return The Lock that was notified, or null if none was.
     */
    public static Lock waitForNotify(List listOfLocks, Object requestorToken, long timeout)
    throws InterruptedException,
           LockException

    {
        String METHOD = "waitForNotify(List listOfLocks, Object requestorToken, long timeout)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID,
                              Lock.class,
                              METHOD,
                              new Object[] {listOfLocks,
                              requestorToken,
                              new Long(timeout)});

        // The lock that was notified
        Lock returnObject = null;

        //
        // Make sure we own all the locks.  Then we will release the locks and request a
        // multiple lock wait.
        //
        Iterator iter = listOfLocks.iterator();
        // Ownership of every lock is checked before any lock is released. If one is not owned, the
        // exception leaves all of the locks held as they were.
        while (iter.hasNext())
        {
            Lock nextLockToTest = (Lock)iter.next();
            nextLockToTest.testLockHeldExclusivelyByCurrentThread();
        }

        // A negative timeout means no timeout. Zero or more is passed on to NotifyWaiterMultiple.
        NotifyWaiterMultiple multWaiter = (timeout < 0)
            ? new NotifyWaiterMultiple(listOfLocks, requestorToken)
            : new NotifyWaiterMultiple(listOfLocks, requestorToken, timeout);

        Thread currentThread = Thread.currentThread();

        // Saved lock holders that will be restored later
        List listOfSaveLockHolders = new ArrayList();
        try
        {
            //
            // Register a waiter on every lock and release the locks
            //
            synchronized(SyncObject)
            {
                iter = listOfLocks.iterator();
                while (iter.hasNext())
                {
                    Lock nextLockToWaitFor = (Lock)iter.next();

                    // the list should be initialized
                    if (nextLockToWaitFor.listOfNotifyWaiters == null)
                    {
                        nextLockToWaitFor.listOfNotifyWaiters = new LinkedList();
                    }

                    // Create a waiter to add to the queue and to later refer to
                    // to help in reacquisition
                    NotifyWaiter waitObject = multWaiter.createNotifyWaiter(nextLockToWaitFor);
                    nextLockToWaitFor.listOfNotifyWaiters.add(waitObject);

                    //
                    // Save the exclusive lock holder, because we are going
                    // to release the lock and have to restore it afterwards.
                    //
                    LockHolder saveLockHolder = nextLockToWaitFor.exclusiveLockHolder;
                    // Saved holders are stored in the same order as listOfLocks. The finally block
                    // relies on that order to pair each lock with its own holder.
                    listOfSaveLockHolders.add(saveLockHolder);

                    nextLockToWaitFor.exclusiveLockHolder = null;

                    //
                    // Deadlock checking code
                    //
                    if (bDeadlockDetector)
                    {
                        // Make note of the fact that we're no longer holding this lock
                        lockReleasedForThread(currentThread, saveLockHolder);
                    }

                    nextLockToWaitFor.notifyLockNowAvailable();
                }

                // Make note of an open wait request so it can be cancelled
                listOfMultipleWaiters.add(multWaiter);
            } // synchronized(SyncObject)

            if (debugMaxEnabled)
                traceLogger.log(LogLevel.DEBUG_MAX,
                                Lock.class,
                                METHOD,
                                "Now waiting for Lock notification");

            // Wait for one of the locks to be notified
            returnObject = multWaiter.waitForALockToBeNotified();

            if (debugMaxEnabled)
                traceLogger.log(LogLevel.DEBUG_MAX,
                                Lock.class,
                                METHOD,
                                "Lock " + ((returnObject == null)
                                    ? " null " : returnObject.toString()) +
                                " is returned from waitForALockToBeNotified()");
        }
        finally
        {
            // Re-acquire locks
            iter = listOfLocks.iterator();
            Iterator savedLockHoldersIter = listOfSaveLockHolders.iterator();
            // The two lists are walked in step, and the loop stops at the shorter one. If an
            // exception left only some locks released, only those are reacquired.
            while(iter.hasNext() && savedLockHoldersIter.hasNext())
            {
                Lock nextLockToReAcquire = (Lock)iter.next();
                LockHolder saveLockHolder = (LockHolder)savedLockHoldersIter.next();

                // Do the acquisition
                nextLockToReAcquire.obtainExclusive();

                //
                // Deadlock checking code
                //
                if (bDeadlockDetector)
                {
                    // Make note of the fact that we're now holding this lock again
                    swapLockHolderForThread(currentThread, nextLockToReAcquire.exclusiveLockHolder, saveLockHolder);
                }

                // Restoring the saved holder brings back each lock's nested count from before the
                // wait.
                nextLockToReAcquire.exclusiveLockHolder = saveLockHolder;

                // Remove our waiter in case it was not notified
                nextLockToReAcquire.removeNotificationWaiter(
                    multWaiter.getNotifyWaiter(nextLockToReAcquire));
            }

            synchronized(SyncObject)
            {
                // Removed only after every lock is reacquired, so a cancel during reacquisition
                // can still find this waiter.
                listOfMultipleWaiters.remove(multWaiter);
            }
        }

        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID,
                             Lock.class,
                             METHOD, returnObject);

        return returnObject;
    }

    /** If a multiple wait request is pending go down the list and cancel the first one that matches
     * the token.
     */
    public static void cancelMultiLockWaitRequest(Object requestorToken)
    {
        synchronized(SyncObject)
        {
            Iterator iter = listOfMultipleWaiters.iterator();
            while (iter.hasNext())
            {
                NotifyWaiterMultiple nextWaiter = (NotifyWaiterMultiple)iter.next();
                // Only the first waiter that matches is cancelled. Other pending requests with the
                // same token stay open.
                if (nextWaiter.cancelMatchingToken(requestorToken))
                    break;
            }
        }
    }


    // Task that can scan down the list of all locks and report what they
    // are in use by/waiting for/
    private static class LockDiagTask extends TimerTask
    {
        LockDiagTask()
        {
        }

        public void run()
        {
            String METHOD = "LockDiagTask.run()";
            // Build a diagnosis of all locks
            if (traceLogger.isLogging(LogLevel.INFO))
            {
                String logMessage = getDiagString();
                // An empty diagnosis is not logged.
                if (logMessage != null && logMessage.length() > 0)
                {
                    traceLogger.log(LogLevel.INFO, this, METHOD, logMessage);
                }

            }
        }

        //
        // Builds a description of all known locks, their holders and waiters.
        //
        static String getDiagString()
        {
            String METHOD = "getDiagString()";
            StringBuffer sb = new StringBuffer();

            try
            {
                // Get the set of locks.  If the thread map is maintained, take the locks from it;
                // otherwise use the list of all locks.
                Set setOfAllLocks = new HashSet();

                // Locks come from the per-thread map when the deadlock detector is on, so only
                // locks currently held by some thread appear. Otherwise the registry of all
                // constructed locks is used. With neither map present, the result is an empty
                // string.
                if (locksHeldByThread != null || allLocks != null)
                {
                    synchronized(SyncObject)
                    {
                        if (locksHeldByThread != null)
                        {
                            Iterator threadIter = locksHeldByThread.values().iterator();
                            while (threadIter.hasNext())
                            {
                                List listOfLocksHeldForThread = (List)threadIter.next();
                                Iterator lockIter = listOfLocksHeldForThread.iterator();
                                while (lockIter.hasNext())
                                {
                                    LockHolder lockHolder = (LockHolder)lockIter.next();
                                    setOfAllLocks.add(lockHolder.lockHeld);
                                }
                            }
                        }
                        else
                        {
                            setOfAllLocks.addAll(allLocks.keySet());
                        }

                        Iterator lockIter = setOfAllLocks.iterator();
                        while (lockIter.hasNext())
                        {
                            Lock nextLock = (Lock)lockIter.next();
                            sb.append("  Lock: ").append(nextLock.toString()).append("\n");
                            // A lock with no exclusive holder is listed as owned shared, even when
                            // its shared map is empty.
                            if (nextLock.exclusiveLockHolder != null)
                            {
                                sb.append("     owned exclusively by ");
                                sb.append(nextLock.exclusiveLockHolder.threadHoldingLock.toString()).append("\n");
                            }
                            else
                            {
                                sb.append("     owned shared by\n");
                                Iterator iter = nextLock.sharedLockHolders.values().iterator();
                                while (iter.hasNext())
                                {
                                    LockHolder holder = (LockHolder)iter.next();
                                    sb.append("         ");
                                    sb.append(holder.threadHoldingLock.toString()).append("\n");
                                }
                            }

                            if (nextLock.waitingRequestors != null && nextLock.waitingRequestors.size() > 0)
                            {
                                sb.append("     threads waiting to acquire:\n");
                                Iterator iter = nextLock.waitingRequestors.iterator();
                                while (iter.hasNext())
                                {
                                    LockAcquisitionRequest nextRequest = (LockAcquisitionRequest)iter.next();
                                    sb.append("        ");
                                    sb.append(nextRequest.requestingThread.toString()).append("  Type=");
                                    sb.append(nextRequest.requestType).append("  If Unavailable=");
                                    sb.append(nextRequest.ifUnavailableAction);
                                    if (nextRequest.timeoutTOD != 0)
                                        sb.append("  timeoutTOD=").append(Long.toString(nextRequest.timeoutTOD));
                                    sb.append("\n");
                                }
                            }

                            if (nextLock.listOfNotifyWaiters != null && nextLock.listOfNotifyWaiters.size() > 0)
                            {
                                sb.append("     threads waiting for notification:\n");
                                Iterator iter = nextLock.listOfNotifyWaiters.iterator();
                                while (iter.hasNext())
                                {
                                    NotifyWaiter waitObject = (NotifyWaiter)iter.next();
                                    sb.append("        ");
                                    sb.append(waitObject.waitingThread.toString()).append("\n");
                                }
                            }
                        }
                    }
                }
            }
            catch(Throwable t)
            {
                if (traceLogger.isLogging(LogLevel.ERROR))
                {
                    traceLogger.exception(LogLevel.ERROR, LockDiagTask.class,
                                                          METHOD,
                                                          t);
                }
            }

            return sb.toString();
        }
    }


    //
    // List of the lock holders of one thread, together with the lock the
    // thread is currently waiting for.  Used for deadlock analysis.
    //
    private static class LocksHeldByThreadList extends LinkedList
    {
        /**
         * This field is not serialized along with the list.
         */
        transient Lock lockWaitingFor;    // Lock the thread is waiting for, if any
        byte waitForAccessType;           // Access type requested for lockWaitingFor

        private static final long serialVersionUID = 1;

        LocksHeldByThreadList()
        {
            String METHOD = "LocksHeldByThreadList()";
            if (debugMaxEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

            if (debugMaxEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

        /**
         * Returns the lock in this list that blocks threadToTest, or null. This list belongs to
         * the requesting thread, so a non-null result closes a wait cycle.
         */
        Lock isHoldingUpThread(Thread threadToTest)
        {
            String METHOD = "isHoldingUpThread(Thread threadToTest)";
            if (debugMaxEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, threadToTest);

            Lock returnObject = null;

            LocksHeldByThreadList locksHeldByThreadToTest = getLocksHeldForThread(threadToTest);
            if (locksHeldByThreadToTest.lockWaitingFor != null)
            {
                // In this list we'll look for the lock the other thread is waiting
                // for.  If it is found AND the access types conflict, then
                // it is definitely a deadlock
                Iterator iter = this.iterator();
                while (iter.hasNext())
                {
                    LockHolder heldLock = (LockHolder)iter.next();
                    // A held lock blocks the other thread only when it is the exact lock that
                    // thread is waiting for and the access types conflict. Shared held against a
                    // shared request is not a conflict; any combination that involves exclusive
                    // access is.
                    if (heldLock.lockHeld == locksHeldByThreadToTest.lockWaitingFor)
                    {
                        // The waiting thread is blocked if it wants exclusive
                        // access, or if I hold the lock exclusively
                        if (locksHeldByThreadToTest.waitForAccessType == ACQUISITION_EXCLUSIVE ||
                            heldLock.heldType == ACQUISITION_EXCLUSIVE)
                        {
                            returnObject = heldLock.lockHeld;
                            break;
                        }
                    }
                }
            }

            if (debugMaxEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);

            return returnObject;
        }
    }// end class LocksHeldByThreadList


    /*********************************************************************************/
    /* Make sure package gets initialized                                            */
    /* We do this by forcing the classloader to initialize all classes that we use   */
    /*********************************************************************************/
    static {
       String METHOD="<clinit>";

       // This really DOES initialize DeadlockDetected
       DeadlockDetected.init();
       // This really DOES initialize LockAcquisitionRequest
       LockAcquisitionRequest.init();
       // This really DOES initialize LockException
        LockException.init();
        // This really DOES initialize LockHolder
        LockHolder.init();
        // This really DOES initialize LockIsNotAvailable
        LockIsNotAvailable.init();
        // This really DOES initialize LockIsNotOwnedByRequestor
        LockIsNotOwnedByRequestor.init();
        // This really DOES initialize NotifyWaiter
        NotifyWaiter.init();
        // This really DOES initialize NotifyWaiterMultiple
        NotifyWaiterMultiple.init();

        // This must run when the class loads, before any lock is acquired. The deadlock code reads
        // locksHeldByThread without a null check whenever bDeadlockDetector is true.
        if (bDeadlockDetector)
        {
            locksHeldByThread = new WeakHashMap();
        }
    }

} // end class Lock
