package com.welnomex.probe.lock;

import com.welnomex.probe.ActiveRequest;
import com.welnomex.probe.ProbeServices;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.WeakRefHashMap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IReducable;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.Sizer;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @classdesc
 * A HashMap of ObjectLocked which itself is a extended weak hashmap.
 */
@SuppressWarnings("unchecked")
class ObjectLockedPool extends WeakRefHashMap implements IReducable 
{
    public static final String ID = "@(#)68 1.11.1.4 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/ObjectLockedPool.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/5/09 18:11:19";   //$NON-NLS-1$
    public static final String MAINT = "@(#) 154586,PK43084,F186486,198661";    //$NON-NLS-1$
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems" //$NON-NLS-1$
                        + "\n\n" //$NON-NLS-1$
                        + "5724-L62\n" //$NON-NLS-1$
                        + "\n" //$NON-NLS-1$
                        + "(C) Copyright Northwind Systems 2004, 2006 All Rights Reserved.\n" //$NON-NLS-1$
                        + "\n" //$NON-NLS-1$
                        + "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
                        + "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n"; //$NON-NLS-1$

    private static final String        TRACE_COMPONENT   = "CYN.probe.lock.ObjectLockedPool";  //$NON-NLS-1$
    // determine if tracing is active on startup
    static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger (TRACE_COMPONENT);
    //variable to be true if we are debugging with a particular class
    static boolean isMaxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

    /**
     * If the GCCollector class cannot be loaded, the NoClassDefFoundError makes the whole pool
     * class unusable.
     */
    private static Sizer sizer = new Sizer( com.ibm.tivoli.itcam.toolkit.ai.gccollector.GCCollector.class );   //$NON-NLS-1$

    protected ObjectLockedPool() {
        super();
    }


/**
* Method to create a lock and pop it in the hashmap
* @longdesc  Make a lock object and then place it in the hashamp with the original object as key
* @param    Object lockObject
* @param    int owningMethodId
* @param    Class owningClass
* @param    ActiveRequest activeRequest
* @return   ObjectLocked
*/


protected synchronized ObjectLocked defineLockedObject(Object lockObject, int owningMethodId,
                                                       Class owningClass,
                                                       ActiveRequest activeRequest){

    final String METHOD = "ObjectLocked defineLockedObject(Object lockObject, int owningMethodId, Class owningClass, ActiveRequest activeRequest)"; //$NON-NLS-1$
        if (isMaxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD,
                                           new Object [] {lockObject, new Integer(owningMethodId), owningClass, activeRequest});
        // A map value is either an ObjectLocked (currently held) or a LockWaiterMap (waiters left
        // behind by a freed lock).
        Object objectFound = get(lockObject);
    ObjectLocked objectLocked = null;
    LockWaiterMap plw = null;


    if (objectFound != null)
    {
        if (objectFound instanceof ObjectLocked)
        {
            objectLocked = (ObjectLocked)objectFound;
            // A re-entrant acquire of a held lock only bumps the count, so the first owner's
            // details are kept.
            objectLocked.incrementLockedCount();
        }
        else //its a waiting map
        {
            plw = (LockWaiterMap) objectFound;
            // The waiter map must leave the map before the new ObjectLocked is put under the same
            // key.
            remove(lockObject);//get rid of the pending waiter list object
            // The acquiring thread is no longer waiting, so it is removed before the remaining
            // waiters move to the new owner.
            plw.removeWaiterForCurrentThread(); //remove the current thread from the list of waiters
        }
    }


    if (objectLocked == null)//its not in the hashmap or not an ObjectLocked
    {
        objectLocked = new ObjectLocked(lockObject,owningMethodId, owningClass, activeRequest);
        put(lockObject,objectLocked);
        objectLocked.incrementLockedCount();

        if (plw != null)//if this is not null we have a contention, tell the new objectLocked
        {
             // Waiters still blocked on the object carry over to the new owner.
             objectLocked.setWaiters(plw);

            // Mode 2 starts a new contention event for each remaining waiter against the new
            // owner.
            if (LockAnalysisRuntime.lockContentionEventsRequired == 2)
            {
                //we need to write a contention event acquired message for the users class
                plw.writeStartContentionEvents(objectLocked);
            }

        }

    }

       if (isMaxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD,objectLocked);
    return objectLocked;
}

/**
* Method to determine if a locked object is still locked
* @longdesc   Return a new LockWait if the object in question is locked by a different thread otherwise return null
* @param    java.lang.Object objectToTest
* @param    int methodId
* @param    Class lockingClass
* @param    ActiveRequest activeRequest
* @return   A new LockWait
*/
   protected synchronized LockWait determineIfLockAvailable(Object objectToTest, int methodId, Class lockingClass,
                                 ActiveRequest activeRequest)
   {

      final String METHOD = "determineIfLockAvailable(Object objectToTest, int methodId, Class lockingClass, ActiveRequest activeRequest)"; //$NON-NLS-1$
         if (isMaxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD,
                                               new Object [] {objectToTest, new Integer(methodId),lockingClass, activeRequest});

      Object objectFound = get(objectToTest);
      ObjectLocked objectLocked;
      LockWait objectToReturn = null;

      //Only an ObjectLocked entry means the object is currently locked
      if (objectFound != null && objectFound instanceof ObjectLocked)
      {
          objectLocked = (ObjectLocked)objectFound;
      }
      else //its not found or not an objectLocked
      {
          objectLocked = null;
      }

      if (objectLocked != null)
      {
         //Only waiting if we are waiting for a lock owned by a different thread,
         ProbeServices ps = ProbeServices.getInstance();
         // Re-entry by the owning thread is not contention, so it returns null. With no
         // ProbeServices instance it also returns null.
         if (ps != null && ps.getCurrentThreadId() != objectLocked.getOwningThreadId())
         {
            objectToReturn = new LockWait(objectLocked, methodId, lockingClass, activeRequest);
            //Register the fact that someone's gonna be waiting on this object
            objectLocked.defineNewWaiter(objectToReturn);
         }
      }

        if (isMaxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD,objectToReturn);
      return objectToReturn;
   }


/**
* Method to release one hold on a locked object
* @longdesc   Decrement the lock count; when it reaches zero the lock is removed and any waiters take its place in the map
* @param    Object objectThatWasFreed
* @return   ObjectLocked the ObjectLocked found for the object, or null if there was none
*/
    protected synchronized ObjectLocked lockIsNowFree(Object objectThatWasFreed){
      final String METHOD = "lockIsNowFree(Object objectThatWasFreed)"; //$NON-NLS-1$
      if (isMaxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, objectThatWasFreed);
      Object objectFound = get(objectThatWasFreed);
      ObjectLocked objectLocked;

      // A freed object whose value is absent or a waiter map returns null and leaves the map
      // unchanged.
      if (objectFound != null && objectFound instanceof ObjectLocked)
      {
            objectLocked = (ObjectLocked)objectFound;
            int lockedCount = objectLocked.decrementLockedCount();//decrement the count
            // Only the last release (count 1 to 0) frees the lock; for example, two acquires need
            // two releases.
            if (lockedCount == 0)
            {
                // Removed before the waiter check so that an object with no waiters leaves no
                // entry behind.
                remove(objectThatWasFreed);//get rid of it from the list
                //Replacing in hashmap as the lock is now unlocked
                if (objectLocked.freed()){

                    //we have contenders
                    LockWaiterMap pendingWaiters = objectLocked.getWaiters();

                    //let any pending waiters have their go
                    put(objectThatWasFreed,pendingWaiters);
                }

            }

      }else //it was not found or its not an ObjectLocked
      {
        objectLocked = null;

      }
      if (isMaxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, objectLocked);
      return objectLocked;
   }

protected synchronized Set getContentionCaused(int threadId)
{
   //Return all locks which are held by this thread for which someone has waited eg lock contention
    final String METHOD = "getContentionCaused(int threadId)"; //$NON-NLS-1$
    if (isMaxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadId));

   //build a list
   Set returnSet = new HashSet();


   // Zero means all threads: every held lock's waiters are reported.
   if (threadId == 0)//a thread request of 0 says all threads
   {
        //cycle through the map and see if any ObjectLocked are relevant
        Set setOfEntries = entrySet();
        Iterator iter = setOfEntries.iterator();

        while (iter.hasNext())
        {
            Map.Entry nextMapEntry = (Map.Entry)iter.next();
            Object nextValue = nextMapEntry.getValue();

            if (nextValue instanceof ObjectLocked)//found a lock check the waiter list
            {
                ObjectLocked nextOL = (ObjectLocked)nextValue;
                //Add it to the list to return
                nextOL.getLockContentionInfo(returnSet);
            }
        }
   }
   else //one thread only
   {

       // Any non-zero id uses the current thread's request, whatever the id's value; lock values
       // hold no owner data to filter by.
       ActiveRequest activeRequest = ThreadManager.getCurrentActiveRequest();
       if (activeRequest != null)
       {
           Iterator locksHeldIterator = activeRequest.getIteratorForHeldLocks();

           if (locksHeldIterator != null)
           {
               while (locksHeldIterator.hasNext())
               {
                   ObjectLocked nextObjectLocked = (ObjectLocked)locksHeldIterator.next();
                   nextObjectLocked.getLockContentionInfo(returnSet);
               }
           }
       }

   }
   if (isMaxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnSet);
   return returnSet;
}

/**
 * get details on locks that are being waited for by this thread (0 = all threads)
 * @param threadId
 * @return set of LockContentionInfo
 */
protected synchronized Set getLockWaitingFor(int threadId)
{
    final String METHOD = "getLockWaitingFor(int threadId)"; //$NON-NLS-1$
    if (isMaxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, new Integer(threadId));

    Set returnSet = null;

    // For all threads, "waiting for" and "contention caused" both amount to every waiter on every
    // held lock.
    if (threadId == 0)
    {
       returnSet = getContentionCaused(0);
    }
    else
    {
        returnSet = new HashSet();
        ActiveRequest activeRequest = ThreadManager.getCurrentActiveRequest();
        if (activeRequest != null)
        {
            LockWait lw = activeRequest.getLockWait();
            if (lw != null)
            {
                returnSet.add(lw.getLockContentionInfo());
            }
        }
    }
  if (isMaxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, returnSet);
    return returnSet;
}

/**
 * Writes the pending lock contention end event of the current thread for the given object, if any
 * @param lockObject
 * @return true if an end event was written
 */
synchronized boolean writeEndLockContentionForRequest(Object lockObject)
{

    boolean bReturn = false;
    //Get the lock wait map for the lockObject
    Object objectFound = get(lockObject);
    LockWaiterMap plw = null;

    // Only a waiter map, meaning the lock was freed and not yet reacquired, can hold an end event
    // for the current thread.
    if (objectFound instanceof LockWaiterMap)//if found its not an objectLocked but a waiter map
    {
        plw = (LockWaiterMap) objectFound;

        LockWait waiterForCurrentThread = plw.getWaiterForCurrentThread();//get the waiter associated with the current thread

        if (waiterForCurrentThread != null)
        {
            if (waiterForCurrentThread.endContentionEventPending)//make sure its active
            {
                waiterForCurrentThread.writeLockContentionEndEvent();
                bReturn = true;
            }
        }
    }

    return bReturn;
}

public synchronized void reduceMemoryUsed (int level)
{
    // At level 2 and above every tracked lock and waiter map is dropped, so counts and contention
    // history for held locks are lost; lower levels do nothing.
    if (level >= 2)
    {
        clear();
    }
}

}
