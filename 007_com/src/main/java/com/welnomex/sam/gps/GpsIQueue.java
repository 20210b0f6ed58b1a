/*
 * Abstract base for the program's queues: each instance takes a sequential id from a class-wide
 * counter when it is built. Subclasses supply enqueue, dequeue (which may wait and can be
 * interrupted), size limits, emptying and state reports.
 */
package com.welnomex.sam.gps;

import java.util.Properties;

public abstract class GpsIQueue 
{
	private static final String COPYRIGHT="Licensed Materials - Property of IBM\n5724-L62\n\n(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	
	private int id;
	/**
	 * Shared by every subclass instance, so ids are unique across all queue kinds; the first queue
	 * built gets id 1.
	 */
	private static int idCount = 0;
	
	public GpsIQueue()
	{
		createID();
	}
	private void createID()
	{
		
		// Locks on the class object so the shared counter is incremented atomically across
		// constructors.
		synchronized( GpsIQueue.class )
		{
			this.id = ++idCount;
		}
		
	}

	public abstract void enqueue(Object element);
	public abstract Object dequeue() throws InterruptedException ;
	public abstract int getSize();
	public abstract String getName();
	public abstract Properties getState();
	public abstract String getStateInStringFormat();
	public int getQueueID()
	{
		return(id);
	}
	public abstract void setMaxAllowableSize(int capacity);
	public abstract int getMaxAllowableSize();
	public abstract void emptyQueue();
}
