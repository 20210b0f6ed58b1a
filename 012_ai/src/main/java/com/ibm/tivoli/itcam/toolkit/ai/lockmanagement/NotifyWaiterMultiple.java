package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.List;

/**
 * Used by a thread that is waiting to be notified that a Lock has become available,
 * when the thread is waiting on multiple locks.
 * <p>
**/
class NotifyWaiterMultiple extends NotifyWaiter
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"+"\n\n"+
		"5724-L62"+"\n\n"+
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved."+"\n\n"+
		"US Government Users Restricted Rights - Use, duplication or" +"\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."+"\n";

	public static final String ID = "@(#)46 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/NotifyWaiterMultiple.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:40:01";
	public static final String MAINT = "@(#) F194097,208569";

	public static final String TRACE_COMPONENT ="CYN.trc.toolkit.ai.lockmanagement.NotifyWaiterMultiple";

	/**
	 *  Debug Trace Logger for this class.
	 */
    private static ITraceLogger traceLogger =
		ProxyLogger.getTraceLogger(TRACE_COMPONENT,
				new ITraceLoggerInitNotifyRecipient()
		{
			public void notifyTraceLoggerInitialized(ITraceLogger theTraceLogger)
			{
				synchronized(NotifyWaiterMultiple.class)
				{
					NotifyWaiterMultiple.debugMinEnabled = theTraceLogger.isLogging(LogLevel.DEBUG_MIN);
					NotifyWaiterMultiple.debugMidEnabled  = theTraceLogger.isLogging(LogLevel.DEBUG_MID);
					NotifyWaiterMultiple.debugMaxEnabled  = theTraceLogger.isLogging(LogLevel.DEBUG_MAX);
				}
			}
		});

	static boolean debugMinEnabled;
	static boolean debugMidEnabled;
	static boolean debugMaxEnabled;

	private SingleWaiter[] individualLockWaiters;
	private int indexOfNextNotifyWaiter;
	private Object requestorToken;
	private SingleWaiter notifyingWaiter;

	/**
	 * Constructor. 
	 * @param listOfLocks - The list of Locks the thread is to wait for.
	 * @param requestorToken - The token of the requestor that requested the Locks.
	*/
	NotifyWaiterMultiple(List listOfLocks, Object requestorToken)
	{
		final String METHOD="NotifyWaiterMultiple(List listOfLocks, Object requestorToken)";
		if (debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,listOfLocks,requestorToken);

		// The array has one slot per Lock and is filled by createNotifyWaiter(). Calling
		// createNotifyWaiter() more times than the list size throws
		// ArrayIndexOutOfBoundsException.
		this.individualLockWaiters = new SingleWaiter[listOfLocks.size()];
		this.requestorToken = requestorToken;

		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
	}

	/**
	 * Constructor. 
	 * @param listOfLocks - The list of Locks the thread is to wait for.
	 * @param requestorToken - The token of the requestor that requested the Locks.
	 * @param timeout - The amount of time (in milliseconds) to wait for notification.
	*/
	NotifyWaiterMultiple(List listOfLocks, Object requestorToken, long timeout)
	{
		// Only this constructor sets a deadline. The other one inherits the zero deadline of
		// NotifyWaiter(), so it waits with no time-out.
		super(timeout);

		final String METHOD="NotifyWaiterMultiple(List listOfLocks, Object requestorToken, long timeout)";
		if (debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,
					new Object[] {listOfLocks, requestorToken, new Long(timeout)});

		this.individualLockWaiters = new SingleWaiter[listOfLocks.size()];
		this.requestorToken = requestorToken;

		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
	}

	/**
	 * creates the individual NotifyWaiter object for a lock
	 * @param lock the Lock object
	*/
	NotifyWaiter createNotifyWaiter(Lock lock)
	{
		final String METHOD="createNotifyWaiter(Lock lock)";
		if (debugMaxEnabled)
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,lock);

		SingleWaiter returnObject = new SingleWaiter(this,lock); 
		// getNotifyWaiter() reads every slot of this array. It therefore must not be called until
		// each slot has been filled, or it throws a NullPointerException on the first empty slot.
		individualLockWaiters[indexOfNextNotifyWaiter++] =
			returnObject;

		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,returnObject);
		return(returnObject);
	}

	/**
	 * Wait for one of the list of Locks to be notified, or wait until the time-out expires.
	 * 
	 * @return Lock the Lock which was notified, or null if a time-out occurs
	 * @throws InterruptedException if the thread is interrupted
	*/
	synchronized Lock waitForALockToBeNotified() throws InterruptedException
	{
		final String METHOD="waitForALockToBeNotified()";
		if (debugMaxEnabled)
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD);

		Lock returnObject = null;

		while (notified==false)
		{
			// This is the same deadline loop as NotifyWaiter.waitForNotify(), but it waits on this
			// outer object, whose monitor every SingleWaiter signals.
			if (timeOfDayToTimeout<=0)
				wait();
			else
			{
				long timeToWait = timeOfDayToTimeout - System.currentTimeMillis(); 
				if (timeToWait<=0) break;
				wait(timeToWait);
			}
		}
		// A null result means either the time-out expired or cancelMatchingToken() woke the
		// thread, because a cancel sets notified without setting notifyingWaiter.
		if (notifyingWaiter!=null)
			returnObject = notifyingWaiter.lock;

		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,returnObject);
		return(returnObject);
	}

	/**
	 * Called when one of the list of Locks becomes available.
	*/
	synchronized void notifyWaiter(SingleWaiter notifyingWaiter)
	{
		final String METHOD="notifyWaiter(SingleWaiter notifyingWaiter)";
		if (debugMaxEnabled)
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,notifyingWaiter);

		// Only the first notification counts. Later notifications from other SingleWaiters, or a
		// cancel, are ignored so that the Lock already chosen is not replaced.
		if (this.notifyingWaiter == null && notified==false)
		{
			/* Remember the notifying waiter only if it's not already been set */
			this.notifyingWaiter=notifyingWaiter;
			notified = true;
			notify();
		}

		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD);
	}
	
	/**
	 * This method is used to cancel any requests by this requestor, to notify 
	 * the Thread if any of the requested Locks become available.
	*/
	boolean cancelMatchingToken(Object tokenToMatch)
	{
		final String METHOD="cancelMatchingToken(Object tokenToMatch)";
		if (debugMaxEnabled)
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,tokenToMatch);

		boolean bReturn = false;
		// The tokens are compared by reference, not with equals(), so only the very object passed
		// in at construction will match.
		if (tokenToMatch == requestorToken)
		{
			// A null waiter wakes the thread with notified set, so waitForALockToBeNotified()
			// returns null.
			notifyWaiter(null);
			bReturn = true;
		}

		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,bReturn);
		return(bReturn);
	}

	/**
	 * This method is used to get a NotifyWaiter object for the passed Lock
	 * @param lock The Lock to get the NotifyWaiter object for
	 * @return The NotifyWaiter object for the passed Lock, or null if the 
	 *	       request lock is not in the list associated with this NotifyWaiter
	*/
	NotifyWaiter getNotifyWaiter(Lock lock)
	{
		final String METHOD="getNotifyWaiter(Lock lock)";
		if (debugMaxEnabled)
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,lock);

		NotifyWaiter returnObject = null;

		for(int i=0; i<individualLockWaiters.length; i++)
		{
			// Locks are matched by identity; if the same Lock appears twice, the first
			// SingleWaiter for it is returned.
			if (individualLockWaiters[i].lock==lock)
			{
				returnObject=individualLockWaiters[i];
				break;
			}
		}

		if (debugMaxEnabled)
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,returnObject);
		return(returnObject);
	}

	static boolean init(){return(true);};

	/**
	 * SingleWaiter is registered per Lock and forwards its notification to the owner. It never
	 * notifies its own monitor, so its inherited waitForNotify() would not be woken by a
	 * notification.
	 */
	static class SingleWaiter extends NotifyWaiter
	{
		Lock lock;
		private final NotifyWaiterMultiple owner;

		SingleWaiter(NotifyWaiterMultiple owner, Lock lock)
		{ this.owner = owner; this.lock =lock; }

		void notifyWaiter() { owner.notifyWaiter(this); }

	} /* SingleWaiter */

}
