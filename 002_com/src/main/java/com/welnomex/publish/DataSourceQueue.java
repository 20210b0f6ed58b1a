package com.welnomex.publish;

import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * The class represents the queue, in which the records that are
 * parsed are enqueued for processing. Each DataSource ( connection ) has
 * its own DataSourceQueue.
 */
public class DataSourceQueue extends IQueue {

	// static finals
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2002, 2009 All Rights Reserved.\n\n" +
  		"US Government Users Restricted Rights - Use, duplication or\n" +
  		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
  		"@(#)30   1.2.1.3   itcam.ms/ppe.publish/java/com/welnomex/publish/DataSourceQueue.java, "+
  		"itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 12/16/09 15:03:40\n";
  	public static final String ID=
  		"@(#)30   1.2.1.3   itcam.ms/ppe.publish/java/com/welnomex/publish/DataSourceQueue.java, "+
  		"itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 12/16/09 15:03:40\n";
    public static final String MAINT = "@(#)PK75547"+",PM03059";
     
	
	// private members
	private LinkedList queue = null;
	private String name = null;
	/*
	 * serves no real purpose, but keeping some track of how big the queue can get
	 */
	private long maxSize = 0;
	/*
	 * this number decides when to start dropping the records. the default value is -1
	 */
	private int maxAllowableSize = -1;
	/*
	 * some basic statistics about number of records added to the queue 
	 */
	private int enqueued = 0;
	/*
	 * statistics about number of records removed from the queue
	 */
	private int dequeued = 0;
	/*
	 * maximum number of records dropped in one pass of dropping
	 */
	private int recordsDroppedThreshold = 1000; // this is based on the maxAllowableSize...
	/**
	 * Upper limit for recordsDroppedThreshold, whatever maxAllowableSize is.
	 */
	private int recordsDroppedThreshold_MAX = 2000; // This is the maximum no. of events that will be dropped for a freeze
	
	
	// constructors
	public DataSourceQueue( String name )
	{
		queue = new LinkedList();
		this.name = name;
		PSQueueManager.getInstance().addQueue( this );		
	}
	

	/**
	 * With the default maxAllowableSize of -1 the queue has no limit and nothing is dropped.
	 */
	public synchronized void enqueue( Object element )
	{
		queue.addLast( element );
		enqueued++;
		int size = queue.size();
		updateMaxSizeReached(size);
				
		if( maxAllowableSize >= 0 && size > maxAllowableSize )
		{
			dropSomeElementsInQueue();
		}
		
		// if previous size was 0, notify any threads that are waiting
		if( size == 1 )
			notifyAll();
	}
	
	/**
	 * record the size of the queue reached till now ( it is only kept for monitoring information )
	 * @param size
	 */
	private void updateMaxSizeReached(int size)
	{
		if( maxSize < size )
			maxSize = size;
	}
	
	/**
	 * This method handles the dropping of elements in the queue.
	 * The threshold limits the number of records dropped in one call.
	 * Each pass drops the records of the first threadId found in the queue,
	 * up to the start of its next top-level request; passes repeat while the
	 * queue is still above the maximum allowable size.
	 * A dropped record marker is put at the front of the queue for each pass.
	 */
	private synchronized void dropSomeElementsInQueue()
	{
		/*
		 * Nothing to drop if the queue is already within the allowed size.
		 */
		if( queue.size() <= getMaxAllowableSize() )
			return;
			
		ArrayList listOfDroppedRecords = new ArrayList();
		// Records with no thread id, such as plain objects, are never removed. They are skipped
		// until the first record that has a thread id chooses the thread to drop for this pass.
		int removingthreadID = -1;
		int threadID = -1;
		boolean removedElements = false;
		boolean thresholdReached = false;
		int noOfRecordsDropped = 0;
		do
		{
			// Each pass starts again from the head of the queue. The markers added at the front
			// by earlier calls are PSDroppedRecords, which carry no thread id here and are
			// skipped; a collector's DroppedRecord can itself choose the thread to drop or be
			// removed.
			ListIterator iterator = queue.listIterator(0);
			removingthreadID = -1;
			removedElements = false;
			Object obj = null;
			while( iterator.hasNext())
			{
				threadID = -1; 
				obj = iterator.next();
				if ( obj instanceof RequestLevelRecord)
				{
					threadID = ( (RequestLevelRecord)obj).getThreadID();
					if(removedElements)
					{
						// stop at the start of the next top-level request
						if( ( (RequestLevelRecord)obj).getEnterExit() == 1 && ( (RequestLevelRecord)obj).getStackDepth() == 1)
						{
							break;
						}
					}
				}
				else if ( obj instanceof MethodRecord)
				{
					threadID = ((MethodRecord) obj).getThreadID();
				}
				else if ( obj instanceof DroppedRecord)
				{
					threadID = ((DroppedRecord) obj).getThreadID();
				}

				if( removingthreadID == -1 )
				{
					if( threadID != -1)
						removingthreadID = threadID; // first threadId where records will be removed.
					else
						continue;
				}
				
				if( threadID != -1 && removingthreadID != -1)
				{
					if( removingthreadID == threadID)
					{
						removedElements = true;
						iterator.remove();
						noOfRecordsDropped++;
						// The count is shared across all passes of one call, so one call never
						// drops more than recordsDroppedThreshold records in total.
						if( noOfRecordsDropped >= recordsDroppedThreshold )
						{
							// reached the threshold - need to break out
							thresholdReached = true;
							break;
						}
					}
				}
			} // while
			if( removedElements && removingthreadID != -1)
			{
				PSDroppedRecord record = new PSDroppedRecord( removingthreadID);
				listOfDroppedRecords.add( record);
			}
			
		}while( !thresholdReached && removingthreadID != -1 && queue.size() > getMaxAllowableSize());
		/*
		 * add the dropped record markers at the beginning of the queue
		 */
		for(int i =0; i < listOfDroppedRecords.size(); i++)
		{
			// Each addFirst puts the marker before the one added just before it, so the markers
			// end up at the head in the reverse order of the passes. The loop above never removes
			// a marker, so a thread that already has one at the head gets no second one; else
			// each pass that drops a single record would put one marker back in its place.
			PSDroppedRecord record = (PSDroppedRecord)listOfDroppedRecords.get( i);
			if( !hasMarkerAtHead( record.getThreadID() ) )
				queue.addFirst( record );
		}		
		
		listOfDroppedRecords.clear();
	}
	
	
	/**
	 * Tells whether the run of dropped record markers at the head of the queue holds one for the
	 * thread.
	 */
	private boolean hasMarkerAtHead( int threadID )
	{
		ListIterator iterator = queue.listIterator(0);
		while( iterator.hasNext() )
		{
			Object obj = iterator.next();
			if( !( obj instanceof PSDroppedRecord ) )
				return false;
			if( ( (PSDroppedRecord)obj ).getThreadID() == threadID )
				return true;
		}
		return false;
	}
	
	public synchronized Object dequeue() throws InterruptedException
	{
		// if there is nothing in the queue
		// make the thread wait
		int size = queue.size();
		// The loop is needed because wait can return before any element has been added.
		while( size == 0 )
		{
			wait();
			size = queue.size();
		}
		// there is something in queue, return the top element
		dequeued++;
		Object firstObj = null;
		try
		{
			firstObj = queue.removeFirst();
		}
		catch(NoSuchElementException nsee)
		{
			firstObj = null;		// same thing as queue.removeFirst() returning null
		}
		return firstObj;
	}
	
	public synchronized int getSize()
	{
		return queue.size();
	}
	
	public String getName()
	{
		return name;
	}
	
	public synchronized Properties getState()
	{
		Properties state = new Properties();
		state.put( "Name of Queue ", name );
		state.put( "Queue id ", getQueueID() + "");
		state.put( "size of Queue", queue.size() + "" );
		state.put( "max size Reached", maxSize + "");
		state.put( "elements enqueued ", enqueued + "" );
		state.put( "element dequeued", dequeued + "");
		
		state.put( "Max Allowable Size",getMaxAllowableSize() + ""); 
		return state;
	}
	
	public synchronized String getStateInStringFormat()
	{
		
		StringBuffer buff = new StringBuffer(150);
		buff.append("Name of Queue =" + name);
		buff.append("\n");
		buff.append("Queue id =" + getQueueID() );
		buff.append("\n");
		buff.append("size of Queue=" + queue.size() );
		buff.append("\n");
		buff.append("max size=" + maxSize);
		buff.append("\n");
		buff.append("elements enqueued =" + enqueued );
		buff.append("\n");
		buff.append("element dequeued=" + dequeued);
		buff.append("\n");	
		buff.append("Max Allowable Size" + getMaxAllowableSize()); 
		buff.append("\n");
		return buff.toString(); 
	}
	/**
	 * The drop limit per call is one record per 1000 of the allowed size, at least 1 and at most
	 * 2000. For example, 50000 gives 50, 500 gives 1, and 5000000 gives 2000.
	 */
	public void setMaxAllowableSize( int size )
	{
		this.maxAllowableSize = size;
		int dropthresold = size / 1000;
		recordsDroppedThreshold = dropthresold > 0 ? dropthresold : 1;
		recordsDroppedThreshold = recordsDroppedThreshold < recordsDroppedThreshold_MAX ? recordsDroppedThreshold : recordsDroppedThreshold_MAX;
	}
	public int getMaxAllowableSize()
	{
		return maxAllowableSize;
	}
	
	public void testEnqueue( final int num )
	{
		for( int i=0; i<num; i++)
		{
			enqueue( new Object() );
		}
	}
	
	public void testDequeue( final int num ) throws InterruptedException
	{
		for( int i=0; i<num;i++)
		{
			dequeue();
		}
	}
	
	public void test()
	{
		Runnable enqueue = new Runnable() {
			public void run()
			{
				testEnqueue( 55000 );
			}
		};
		Runnable dequeue = new Runnable() {
			public void run()
			{
				try {
					testDequeue( 55000 );
				} catch ( Exception exc) {
					exc.printStackTrace( System.err );
				}
			}
		};
		
		Thread enq = new Thread( enqueue );
		enq.start();
		Thread deq = new Thread( dequeue );
		deq.start();
	}
	
	public synchronized void emptyQueue()
	{
		
	}
	
	public static void main( String[] args )
	{
		DataSourceQueue queue = new DataSourceQueue( "testQueue" );
		queue.test();
		Properties state = null;
		while( true )
		{
			state = queue.getState();
			System.out.println( state );
			try {
				Thread.currentThread().sleep( 100 );
			} catch ( Exception exc ) {
				
			}
			state = queue.getState();
			System.out.println( state );
			if( queue.getSize() <= 0 )
			{
				break;
			}
		}
	}
	
}
