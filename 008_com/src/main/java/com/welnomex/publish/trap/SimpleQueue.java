/*
 * Unbounded synchronized FIFO whose dequeue blocks while empty. enqueue calls notify only when
 * adding to an empty list, because a consumer waits only when it finds the list empty.
 */
package com.welnomex.publish.trap;

import java.util.LinkedList;
import java.util.NoSuchElementException;

class SimpleQueue
{
	private static final String COPYRIGHT = "(c) 2002 Bluefin Analytics Ltd.\nAll Rights Reserved\n";
	private LinkedList mList = new LinkedList();
	public synchronized void enqueue (Object object)
	{
		if(mList.size() == 0)
		{
			mList.addLast(object);
			notify();
		}
		else
		{
			mList.addLast(object);
		}	
	}
	public synchronized Object dequeue()
	{
		Object retVal = null;
		while(retVal == null)
		{
			try
			{
				// removeFirst throws on an empty list, which sends control to the wait below;
				// after waking, the loop tries again.
				retVal = mList.removeFirst();
				return retVal;		
			}
			catch(NoSuchElementException nsee)
			{
				try
				{
					// An interrupt ends the wait; the interrupt status is kept and null is
					// returned.
					wait();
				}
				catch(InterruptedException ie)
				{
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}
		return retVal;
	}	
}
