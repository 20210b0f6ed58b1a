package com.welnomex.publish;

import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Simple queue implementation extending IQueue.
 * It maintains the statistics about Queue size,
 * updates maxsize reached by queue,  number of elements enqueueued, number of elements dequeued.
 * It stores the queue elements in a linked list guarded by synchronized methods.
 * 
 */
public class DataSourceQueue extends IQueue
{
	private static final String COPYRIGHT =
		"(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";
	
	/**
	 * Linked list that stores the elements of the queue.
	 */
	private LinkedList queue=null;

	/**
	 * name of the queue
	 */
	private String name = null;

	/**
	 *  max size queue ever reached
	 */
	private long maxSize = 0;
	
    /**
     *  maximum no. of allowable request in queue. 
     *  It actually drops the DC's request, if the number exceeds this limit
     *  By deafult set to -1
     */
    private int maxAllowableSize = -1;

	/**
	 * No. of elements enqueued into the queue
	 */
	private int enqueued = 0;

	/**
	 * No. of element dequeued from the queue.
	 */
	private int dequeued = 0;

    /**
     * This limit applies to one drop pass. setMaxAllowableSize sets it to 0.1% of the maximum,
     * kept between 1 and recordsDroppedThreshold_MAX.
     */
    private int recordsDroppedThreshold = 1000 ;
    private int recordsDroppedThreshold_MAX = 2000 ;
	
	/**
	 * constructor to create Queue
	 * @param name name of the queue
	 */
	public DataSourceQueue(String name)
	{
		queue  = new LinkedList() ;
		this.name = name;
		
		// Every queue that is built registers itself with the manager, including the test queue
		// made in main.
		PSQueueManager.getInstance().addQueue(this);
	}

	/**
	 * add an element to the end of the queue
	 */
	public synchronized void enqueue(Object element)
	{
		queue.addLast(element);
		enqueued++;

		int size = queue.size();
		
		updateMaxSizeReached(size);
		
        /**
         * if queue exceeds size set by user, drop some elements in the queue
         */
        if (maxAllowableSize >= 0 && size > maxAllowableSize){
            dropSomeElementsInQueue();
        }   
        
		// Wakes waiting consumers only on the change from empty to non-empty; dequeue waits only
		// while the queue is empty.
		if (size == 1)
			notifyAll();
		
	}

    private void updateMaxSizeReached(int size){
		if(maxSize < size)
			maxSize=size;
    }    
    
    /**
     * This method removes the records of one thread at a time from the queue,
     * until it comes across the start of a new request  or 
     * until it drops the number of records specified in 
     * recordsDroppedThreshold. For each thread whose records were removed
     * a dropped record is put at the front of the queue.
     */
    private synchronized void dropSomeElementsInQueue(){
        
        /**
         * If the no. of elements in the queue is not more than that specified by the user, then return.
         */
        if (queue.size() <= getMaxAllowableSize()){
            return ;
        }    
         
        /**
         * this list  will be used to temporarily store the dropped records created in each pass
         */
        ArrayList list = new ArrayList() ;
        
        int removingthreadID = -1 ;
        int threadID = -1 ;
        Object obj = null ;
        boolean removedElements = false ;
        boolean thresholdReached = false ;
        /**
         * records dropped threshold means, 
         * this iteration , if we reached a point that records that need to be dropped 
         * are same as or more than the value of recordsDroppedThreshold variable
         */
        int noOfRecordsDropped = 0 ;
        do{
        
            ListIterator iterator = queue.listIterator(0) ;
            removingthreadID = -1 ;
            removedElements = false ;
            obj = null ;
            
            while (iterator.hasNext()){
                        
                threadID = -1 ;
                obj = iterator.next() ;
                if ( obj instanceof RequestLevelRecord){  
                    threadID = ((RequestLevelRecord)obj).getThreadID() ; 
                    if (removedElements && 
                        ((RequestLevelRecord)obj).getEnterExit() == 1 &&
                        ((RequestLevelRecord)obj).getStackDepth() == 1 ){
                        /**
                         * records were removed in this pass and the current record starts a new request,
                         * so exit this pass
                         */
                        break ;
                    }    
                }else if (obj instanceof MethodRecord){
                    threadID = ((MethodRecord)obj).getThreadID() ; 
                }else if (obj instanceof DroppedRecord){
                     threadID = ((DroppedRecord)obj).getThreadID() ; 
                }
    
                if ( removingthreadID == -1){
                    if (threadID != -1){
                        /** 
                         * first record with a thread id in this pass,
                         * the records of this thread are removed
                         */                 
                        removingthreadID = threadID ;
                    }else{
                        /**
                         * record without a thread id, get another record
                         */
                        continue ;
                    }    
                }   
                 
                if (threadID != -1 && removingthreadID == threadID ){
                    removedElements = true ;
                    iterator.remove();
                    noOfRecordsDropped++ ;
                    /**
                     * if the no of records dropped has reached the threshold value 
                     * break this iteration
                     */
                    if ( noOfRecordsDropped >= recordsDroppedThreshold ){
                        thresholdReached = true ;
                        break;
                    }
    
                    
                }
            }    
            
            if ( removedElements && removingthreadID != -1 ){
                // Records one PSDroppedRecord for each thread that lost records in this pass.
                PSDroppedRecord record = new PSDroppedRecord(removingthreadID) ;
                list.add(record) ;
            }    
            
        }while(!thresholdReached && removingthreadID != -1 && queue.size() > getMaxAllowableSize()) ; 
        
                
        /**
         * insert back the temporarily saved elements in the list to front of the queue
         */
        for (int i = 0; i < list.size(); i++) {
                // addFirst puts the last thread's dropped record at the head, so the markers come
                // out in reverse order of the passes.
                queue.addFirst(list.get(i));
        }
        list.clear();
               
    }    
    
	/**
	 * remove an element from the head of the queue
	 */
	public synchronized Object dequeue()
		throws InterruptedException
	{
		int size = queue.size();
		// Waits in a loop so that a wake-up while the queue is still empty waits again.
		while (queue.size() == 0)
			wait();
		dequeued++;
		return queue.removeFirst();
	}
	
	/**
	 * return the size of the queue
	 */
	public synchronized int getSize()
	{
		return queue.size();
	}
	
	/**
	 * return the name of the queue
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * return the current stats of the queue in a Properties object
	 */
	public synchronized Properties getState()
	{
		Properties state = new Properties();
		
		state.put("Name of Queue ",name);
		state.put("Queue id ",""+ getQueueID() );
		state.put("size of Queue",""+queue.size());
		state.put("max size Reached",""+maxSize);
		state.put("elements enqueued ",""+ enqueued);
		state.put("element dequeued",""+dequeued);
        state.put("Max Allowable Size",""+getMaxAllowableSize()) ;
		return state;

	}

    /**
     * return the state string format for the given DataSourceQueue instance.
     */
    public synchronized String getStateInStringFormat(){
        
        StringBuffer buff = new StringBuffer(150) ;

		buff.append("Name of Queue =" + name);
        buff.append("\n") ;
        buff.append("Queue id ="+ getQueueID() );
        buff.append("\n") ;
        buff.append("size of Queue="+queue.size());
        buff.append("\n") ;
        buff.append("max size=" +maxSize);
        buff.append("\n") ;
        buff.append("elements enqueued =" + enqueued);
        buff.append("\n") ;
        buff.append("element dequeued=" + dequeued);
        buff.append("\n") ;
        buff.append("Max Allowable Size" + getMaxAllowableSize());
        buff.append("\n") ;
        return buff.toString();    
    }    
    
    /**
     * sets the property 'maxAllowableSize'
     * @param size
     */
     public void setMaxAllowableSize(int size){
    	 maxAllowableSize = size;
    	 // the threshold is set 0.1% of maximum allowable,
           
    	 int dropthresold = size/1000;
    	 
    	 recordsDroppedThreshold = 
    		 				dropthresold > 0? dropthresold : 1 ;
    	 
    	 recordsDroppedThreshold = 
            recordsDroppedThreshold < recordsDroppedThreshold_MAX?
                    recordsDroppedThreshold :
                    recordsDroppedThreshold_MAX;


    }
    
    /**
    * returns the maximum allowable size in the queue
    */
    public int getMaxAllowableSize(){
    	return maxAllowableSize; 
    }

	public void testEnqueue(int num)
	{
		for (int i=0;i<num;i++)
			enqueue(new Object());
	}

	public void testDequeue(int num)
		throws InterruptedException
	{
		for (int i=0;i<num;i++)
			dequeue();
	}

	public void test()
	{
		Runnable enqueue =
			new Runnable()
			{
				public void run()
				{
					testEnqueue(55000);
				}
			};
		Runnable dequeue =
			new Runnable()
			{
				public void run()
				{
					try
					{
						testDequeue(55000);
					}
					catch (Exception exc)
					{
						exc.printStackTrace(System.err);
					}
				}
			};
		new Thread(enqueue).start();
		new Thread(dequeue).start();
	}

	//*********************************************************************
	//_________ for test purposes only _________________________________
	//*********************************************************************

	public synchronized void emptyQueue()
	{
		
	}
	
	// for testing only
	public static void main(String[] args)
	{
		DataSourceQueue queue = new DataSourceQueue("testQueue");

		queue.test();

		do
		{
			System.out.println(queue.getState());
			try
			{
				Thread.currentThread().sleep(100);
			}
			catch (Exception exc)
			{
			}
			System.out.println(queue.getState());
		} while (queue.getSize() > 0);

	}

}
