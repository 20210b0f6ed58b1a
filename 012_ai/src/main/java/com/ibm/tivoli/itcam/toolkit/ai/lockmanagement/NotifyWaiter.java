package com.ibm.tivoli.itcam.toolkit.ai.lockmanagement;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

/**
 * Used by a thread that is waiting to be notified that a Lock has become available.
 * 
 * NotifyWaiter takes an optional time-out value that specifies the <b><i>minimum</i></b> 
 * amount of time the waiting thread will be blocked if a Lock has not been acquired.
 * <p>
**/
class NotifyWaiter
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"+"\n\n"+
		"5724-L62"+"\n\n"+
		"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved."+"\n\n"+
		"US Government Users Restricted Rights - Use, duplication or" +"\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."+"\n";

	public static final String ID = "@(#)37 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/lockmanagement/NotifyWaiter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/16/10 15:39:55";
	public static final String MAINT = "@(#) 180964,189061,190669,F194097,208569";

	public static final String TRACE_COMPONENT ="CYN.trc.toolkit.ai.lockmanagement.NotifyWaiter";

	/**
	 *  Debug Trace Logger for this class.
	 */
    private static ITraceLogger traceLogger =
		ProxyLogger.getTraceLogger(TRACE_COMPONENT,
				new ITraceLoggerInitNotifyRecipient()
		{
			public void notifyTraceLoggerInitialized(ITraceLogger theTraceLogger)
			{
				synchronized(NotifyWaiter.class)
				{
					// The trace flags are refreshed here whenever the logger reports itself
					// initialised; until then both stay false and no tracing happens.
					NotifyWaiter.debugMidEnabled = theTraceLogger.isLogging(LogLevel.DEBUG_MID);
					NotifyWaiter.debugMaxEnabled = theTraceLogger.isLogging(LogLevel.DEBUG_MAX);
				}
			}
		});

	static boolean debugMidEnabled;
	static boolean debugMaxEnabled;

	boolean notified   = false;
	long timeOfDayToTimeout;
	Thread waitingThread;

	/**
	 * Constructor. 
	*/
	NotifyWaiter()
	{
		final String METHOD="NotifyWaiter()";
		if (debugMidEnabled){traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);}

		// A zero deadline means waitForNotify() waits with no time-out.
		this.timeOfDayToTimeout       = 0L;
		this.waitingThread            = Thread.currentThread();

		if (debugMidEnabled){traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);}
	}

	/**
	 * Constructor. 
	 * @param timeout - The length of time (in milliseconds) to wait for notification of a Lock.
	*/
	NotifyWaiter(long timeout)
	{
		final String METHOD="NotifyWaiter(long timeout)";
		if (debugMidEnabled){traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Long(timeout));}

		// The timeout is turned into an absolute deadline, e.g. now=1000 and timeout=500 gives
		// 1500. A timeout of 0 or less still sets a deadline, so the wait ends at once unless a
		// notification has already arrived.
		this.timeOfDayToTimeout       = System.currentTimeMillis() + timeout;
		this.waitingThread            = Thread.currentThread();

		if (debugMidEnabled){traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);}
	}

	/**
	 * Wait for a Lock, or wait until the time-out expires.
	 * 
	 * @return true if a Lock has become available, false if the time-out expires before
	 *              a Lock becomes available.
	 * @throws InterruptedException if the thread is interrupted
	*/
	synchronized boolean waitForNotify() throws InterruptedException
	{
		final String METHOD="waitForNotify()";
		if (debugMidEnabled){traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);}

		// The loop re-checks notified so that spurious wake-ups do not end the wait early.
		while (notified==false)
		{
			if (timeOfDayToTimeout<=0)
				wait();
			else
			{
				// The remaining time is recomputed on each pass, so repeated wake-ups never
				// stretch the total wait past the deadline.
				long timeToWait = timeOfDayToTimeout - System.currentTimeMillis(); 
				if (timeToWait<=0) break;
				wait(timeToWait);
			}
		}

		if (debugMidEnabled){traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, notified);}
		return(notified);
	}

	/**
	 * Called when the Lock is available.
	*/
	synchronized void notifyWaiter()
	{
		final String METHOD="notifyWaiter()";
		if (debugMidEnabled){traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);}

		// notified is set before notify() and inside the monitor, so a waiter that has not yet
		// entered wait() still sees it and does not block.
		notified = true;

		notify();

		if (debugMidEnabled){traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);}
	}

	static boolean init(){return(true);};

}
