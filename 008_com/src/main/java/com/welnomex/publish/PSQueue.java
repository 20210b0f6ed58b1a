/*
 * FIFO queue of objects guarded by the instance monitor: enqueue appends at the tail, and dequeue
 * waits until an element exists and then removes from the head. Each constructed queue registers
 * itself with the PSQueueManager singleton, and remove takes it out again. Enqueue and dequeue
 * counters and the highest size seen feed getState and getStateInStringFormat. The test methods
 * and main run one producer thread and one consumer thread against a sample queue while printing
 * its state.
 */
package com.welnomex.publish;

import java.util.LinkedList;
import java.util.Properties;

public class PSQueue extends IQueue {
	private static final String COPYRIGHT = "(c) 2002 Sample Software Ltd.\nAll Rights Reserved\n";

	private LinkedList queue = null;	
    private String name      = null;
    private Object waitObject = new Object();
    private static int idCount = 0;
    /**
     * Highest size reached so far; it only rises and is not reset, not even by emptyQueue.
     */
    private long maxSize = 0;	
    private int maxAllowableSize = -1; // No limit
	/**
	 * Running totals since construction; emptyQueue leaves them alone, so after a clear enqueued
	 * minus dequeued can be larger than the current size.
	 */
	private int enqueued = 0;
	private int dequeued = 0;
	
	public PSQueue (String name) {
		queue     = new LinkedList();
		this.name = name;
		PSQueueManager.getInstance().addQueue(this);
	}
	
	
	
	public synchronized void enqueue (Object element) {
		queue.addLast(element);
		enqueued++;
		int size = queue.size(); // size is not immutable so get it once.
		updateMaxSize(size); 
		// A consumer only waits while the queue is empty, so the add that makes the size 1 is the
		// one that has to wake it; later adds while elements remain find nobody waiting.
		if (size == 1) {
			//assumption that only one consumer is reading the data
			notifyAll();
		}
	}
	

	private void  updateMaxSize(int size) {
		if ( maxSize < size) {
			 maxSize = size;
		}
	}
	
	
	/**
	 * Blocks while the queue is empty until an enqueue notifies; the queue is checked again after
	 * each wake-up.
	 */
	public synchronized Object dequeue () throws InterruptedException {
	    while (queue.size() == 0) {
	      wait();
	    }
		// If wait throws InterruptedException, the exception leaves the method before this counter
		// changes and nothing is removed.
		dequeued++;

	    return queue.removeFirst();
	}
	
	
	public synchronized int  getSize () {
		return queue.size();
	}
	
	public String getName() {
		return name;
	}
	
	
	public void remove() {
		PSQueueManager.getInstance().removeQueue(this);
	}
	
	
	public synchronized Properties getState() {
		Properties state = new Properties();
		
		// Every value is a string, and keys are stored as written, some with a trailing space;
		// PSQueueManager.getState prefixes each key with the queue id and a dot.
		state.put("Name of Queue ", name);
		state.put("Queue id ",getQueueID()+"");
		state.put("size of Queue", queue.size() + "");
		state.put("max size", maxSize + "");
		state.put("elements enqueued ", enqueued + "");
		state.put("element dequeued", dequeued + "");
		
		return state;
	}
	
	public synchronized String getStateInStringFormat() {
		// 140 is only the starting capacity; the buffer grows if the name is long.
		StringBuffer buff = new StringBuffer(140);
		buff.append("Name of Queue =");
		buff.append(name);
		buff.append("\n");
		buff.append("Queue id =");
		buff.append(getQueueID());
		buff.append("\n");
		buff.append("size of Queue=");
		buff.append(queue.size());
		buff.append("\n");
		buff.append("max size=");
		buff.append(maxSize);
		buff.append("\n");
		buff.append("elements enqueued =");
		buff.append(enqueued);
		buff.append("\n");
		buff.append("element dequeued=");
		buff.append(dequeued);
		buff.append("\n");		
		return buff.toString();
	}
	
	/**
	 * Discarded elements are not counted as dequeued, and no waiting thread is notified.
	 */
	public synchronized void emptyQueue() {
		if (queue != null) {
			queue.clear();
		}
	}
	
	public void setMaxAllowableSize(int size) {
		this.maxAllowableSize = size;
	}
	
	
	public int getMaxAllowableSize() {
		return this.maxAllowableSize;
	}
	
    
   // for testing 
   public void testEnqueue(int num) {
   	for(int i=0;i<num;i++) {
   		enqueue(new Object());
   	}
   }
   
   // for testing    
   public void testDequeue(int num) throws InterruptedException {
   	for(int i=0;i<num;i++) {
   		 dequeue();
   	}
   }
   // for testing 
   public void test() {
   	// Producer and consumer both handle 55000 elements, so the consumer takes exactly what the
   	// producer adds.
   	Runnable enqueue  = new Runnable() {
   		public void run() {
   			testEnqueue(55000); 
   		}
   	};
    	
    	Runnable dequeue = new Runnable() {
    		public void run() {
    			try {
    				testDequeue(55000);
    			} catch(Exception exc) {
    				exc.printStackTrace(System.err);
    			}
    		}
    	};
   	
   	new Thread(enqueue).start();
   	new Thread(dequeue).start();
   }

   // just a method to test dequeue and queue 
   public static void main(String args[]) {
   	PSQueue queue = new PSQueue("testQueue");
   	queue.test();
   	// Prints the state twice per pass with a 100 ms pause between, and ends at the first check
   	// that finds the queue empty.
   	do {
   		System.out.println(queue.getState());
   		try {
   			Thread.currentThread().sleep(100);
   		}catch(Exception e){}
   		System.out.println(queue.getState());
   	} while(queue.getSize() > 0 );
   }
}
