/*
 * Defers a delegate action to one background thread shared by all instances. doAction only wraps
 * the delegate and log entry in a tuple and puts it on a static queue. The dequeue thread takes
 * tuples in order and runs each delegate's doAction, logging any Throwable and carrying on. The
 * first constructor call starts that thread, under a lock so concurrent constructions start it
 * once.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;

public class QueuedAction extends TrapAction
{
	private static final String COPYRIGHT = "(c) 2002 Bluefin Analytics Ltd.\nAll Rights Reserved\n";
	private static Log cLog = new Log(QueuedAction.class);
	/**
	 * Static, so actions from every instance run one at a time in enqueue order.
	 */
	private static SimpleQueue cQueue = new SimpleQueue();
	private static Thread cDequeueThread = null;
	private IAction mDelegAction;
	private static Object createThreadLock = new Object();
	public QueuedAction (IAction delegAction)
	{
		mDelegAction = delegAction;
		// Start the shared dequeue thread once
		synchronized (createThreadLock)
		{
			if(cDequeueThread == null)
			{
				cDequeueThread = new Thread (new DequeueTask());
				cDequeueThread.setName ("QueuedAction.DequeueThread");
				cDequeueThread.start();
			}
		}
	}

	public void doAction(AlertLogEntry logEntry)
	{
		// Enqueue the action for the trap
		if(cLog.isDebugEnabled())
		{
			cLog.debugMessage("Enqueue Action " + mDelegAction + " For Trap " + logEntry.getTrapName());
		}

		ActionTuple tuple = new ActionTuple(mDelegAction, logEntry);
		cQueue.enqueue(tuple);	
	}

	// Set suppressionTime == Set the suppressionTime value on delegate action
	public void setSuppressionTime(int suppressionTime)
	{
		if(mDelegAction != null)
		mDelegAction.setSuppressionTime(suppressionTime);
	}

	class DequeueTask implements Runnable
	{

		public void run()
		{
			while(true)
			{
				try
				{
					// Blocks in SimpleQueue until a tuple is available.
					ActionTuple tuple = (ActionTuple)cQueue.dequeue();
					if(cLog.isDebugEnabled())
					{
						cLog.debugMessage("DequeueTask performing action " + tuple.mAction + " for trap " + tuple.mLogEntry.getTrapName());
					}
					tuple.mAction.doAction(tuple.mLogEntry);
				}
				catch(Throwable t)
				{
					cLog.error("ERROR", t);
				}
			}
		}
	}

	/**
	 * Pairs the delegate with its log entry so the worker runs exactly what was captured at
	 * enqueue time.
	 */
	class ActionTuple
	{	
		IAction mAction;
		AlertLogEntry mLogEntry;
		ActionTuple(IAction action, AlertLogEntry logEntry)
		{
			mAction = action;
			mLogEntry = logEntry;
		}
	}
}
