package com.welnomex.publish;

import java.util.Properties;

/**
 * This is an abstract class which defines the basic operations involved in
 * maintaining a queue.  It defines the interface for use in the Publish Server
 * application.
 */

public abstract class IQueue
{
	final static String COPYRIGHT =
		"(c) 2002 Example Vendor Inc."
			+ "\nAll Rights Reserved\n";

	// Counter used to assign queue ids
	private static int idCount = 0;

	/**
	 * Zero until createID runs; after construction every queue has an id of 1 or more.
	 */
	private int id = 0;

	/**
	 * Default constructor sets queue id.
	 */
	public IQueue()
	{
		createID();
	}

	private void createID()
	{
		// Create Instance Id
		// Locks on the class object so the shared counter gets a unique value even when queues are
		// built on several threads at once.
		synchronized (IQueue.class)
		{
			// Pre-increment gives the first queue id 1; the counter is never reset, so ids keep
			// climbing for the life of the class.
			id = ++idCount;
		}
	}

	/** 
	* Adds a single object to the queue.
	* @param elem Object to add to the queue.
	*/
	public abstract void enqueue(Object elem);

	/** Returns the next item on the queue.
	* @return Object next from the queue.
	*/
	public abstract Object dequeue() throws InterruptedException;

	/** 
	 * Returns the number of elements in the queue.
	 * @return int the number of elements in the queue.
	 */
	public abstract int getSize();

	public abstract void emptyQueue();

	public abstract String getName();

	public abstract Properties getState();

	public abstract String getStateInStringFormat();

	public int getQueueID()
	{
		return id;
	}

	/**
	 * this method is used to set the max allowable size for queue.
	 * @param  maxSize max allowable size of the queue
	 */
	public abstract void setMaxAllowableSize(int maxSize);

	/**
	 * this method is used to get the max allowable size for queue.
	 * @return integer value of the max allowable size
	 */
	public abstract int getMaxAllowableSize();
}
