/*
 * FIFO queue backed by a BaseQueue that applies a size limit on each enqueue. When the limit is
 * zero or more and an add pushes the size above it, a batch of recordsDroppedThreshold elements is
 * taken from the head before any consumer is woken. setMaxAllowableSize derives that batch size
 * from the limit. The queue registers itself with the PSQueueManager singleton like PSQueue, and
 * PSQueueManager.createNewQueue builds it for STANDARD_QUEUE_WITH_MAX_LIMIT.
 */
package com.welnomex.publish;

import java.util.Properties;

/**
 * FIFO queue that discards its oldest elements in batches once its size passes maxAllowableSize.
 * With the default limit of -1 the queue has no limit and nothing is dropped.
 */
public class PSQueueWithLimit extends IQueue {

	private static final String COPYRIGHT = "(c) 2002 Sample Software Ltd.\nAll Rights Reserved\n";

	private BaseQueue queue = null;	
    private String name     = null;
    
    /**
     * Measured after the add but before any drop, so it can go one or more above the limit; with a
     * limit of 10000 it records 10001.
     */
    private long maxSize = 0;	
    private int maxAllowableSize = -1;
    
    private int enqueued = 0;
	private int dequeued = 0;
	/**
	 * This default of 1000 stays in force until setMaxAllowableSize recomputes it; the recomputed
	 * value is never above recordsDroppedThreshold_MAX.
	 */
	private int recordsDroppedThreshold = 1000;
    private int recordsDroppedThreshold_MAX = 2000;
    
    public PSQueueWithLimit(String name) {
        queue     = new BaseQueue();
        this.name = name;
        PSQueueManager.getInstance().addQueue(this);
    }
    
    
    public synchronized void enqueue (Object element) {
        queue.addLast(element);
        enqueued++;
        int size = queue.size(); // size is not immutable so get it once.
        updateMaxSizeReached(size); 
        // Any negative limit, including the default -1, turns dropping off. Example with limit
        // 10000 and batch 10: the add that makes the size 10001 removes 10 and leaves 9991, and
        // the next drop comes after ten more adds.
        if (maxAllowableSize >= 0 && size > maxAllowableSize) {
           dropSomeElementsInQueue();
        }
        // size still holds the value read before any drop, so the wake-up test is the same as in
        // PSQueue.
        if (size == 1) {
            //assumption that only one consumer is reading the data
            notifyAll();
        }
    }
    
    private void  updateMaxSizeReached(int size) {
        if ( maxSize < size) {
             maxSize = size;
        }
    }

    /**
     * This method removes the oldest elements in the queue once the max size is exceeded.
     * recordsDroppedThreshold records are removed at one time; by default this is 1000.
     */
    private synchronized void dropSomeElementsInQueue() {
        int dropRecords = queue.size() - getMaxAllowableSize();
   
        // Removes a fixed batch from the head, whatever the overflow; it runs inside enqueue with
        // the monitor already held, and Java monitors are reentrant, so the synchronized here does
        // not block.
        for(int i=0;i< recordsDroppedThreshold ;i++) {
            queue.removeFirst();
        }
    }
    
    
    /**
     * Blocks the same way as PSQueue.dequeue: waits while empty, checking again after each
     * wake-up.
     */
    public synchronized Object dequeue () throws InterruptedException {
        while (queue.size() == 0) {
          wait();
        }
        // Elements removed by dropSomeElementsInQueue are never counted here.
        dequeued++;
        return queue.removeFirst();
    }
    
    
    public synchronized int  getSize () {
        return queue.size();
    }
    
    public String getName() {
        return name;
    }
    
    public int getEnQueued() {
        return enqueued;
    }
    
    
    public synchronized Properties getState() {
        Properties state = new Properties();
        
        state.put("Name of Queue ", name);
        state.put("Queue id ",getQueueID()+"");
        state.put("size of Queue", queue.size() + "");
        // The key reads "max size Reached" here but "max size" in PSQueue, so code that reads
        // state from both queue types has to accept both keys.
        state.put("max size Reached", maxSize + "");
        state.put("elements enqueued ", enqueued + "");
        state.put("element dequeued", dequeued + "");
        state.put("Max Allowable Size" , getMaxAllowableSize()+"");
        
        return state;
    }
    
    public synchronized String getStateInStringFormat() {
        StringBuffer buff = new StringBuffer(150);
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
        buff.append("Max Allowable Size");
        buff.append(getMaxAllowableSize());
        buff.append("\n");
        
        return buff.toString();
    }
    
    /**
     * Intentionally does nothing.
     */
    public synchronized void emptyQueue() {
        
    }
    
    public void setMaxAllowableSize(int size) {
        this.maxAllowableSize = size;
        // Integer division gives the batch size: 10000 gives 10, 500 gives 0 and so 1, -1 gives 0
        // and so 1, and 5000000 gives 5000, which the next line caps at 2000.
        int dropthresold = size /1000;
        recordsDroppedThreshold = dropthresold > 0 ? dropthresold : 1;
        recordsDroppedThreshold = (recordsDroppedThreshold < recordsDroppedThreshold_MAX ? recordsDroppedThreshold : recordsDroppedThreshold_MAX);
    }
    
    
    public int getMaxAllowableSize() {
        return this.maxAllowableSize;
    }
    
    
   // for testing 
   public void testEnqueue(int num) {
       for(int i=0;i<num;i++) {
           // Each element is the decimal string of its index, so the values that come out show
           // which ones were dropped.
           enqueue(i + "");
       }
   }
   
   // for testing    
   public void testDequeue(int num) throws InterruptedException {
       for(int i=0;i<num;i++) {
            Object obj = dequeue();
            // A null from dequeue is printed rather than counted as an error.
            if (obj == null) 
                System.out.println("dequeued nul");
       }
   }
   
   
   // for testing 
   public void test() {
       Runnable enqueue  = new Runnable() {
           public void run() {
               testEnqueue(1000000); 
           }
       };
        
       Runnable dequeue = new Runnable() {
           public void run() {
               try {
                   testDequeue(1000000);
               } catch(Exception exc) {
                   exc.printStackTrace(System.err);
               }
           }
       };
       Thread t1 = new Thread(enqueue);
       Thread t2 = new Thread(dequeue);
       t1.start();
       t2.start();
   }
   
   // just a method to test dequeue and queue 
    public static void main(String args[]) {
        PSQueueWithLimit queue = new PSQueueWithLimit("testQueue");
        // A limit of 10000 makes the drop batch 10; the loop below never ends and prints the state
        // twice every 100 ms.
        queue.setMaxAllowableSize(10000);
        queue.test();
        do {
            System.out.println(queue.getState());
            try {
                Thread.currentThread().sleep(100);
            }catch(Exception e){}
            System.out.println(queue.getState());
        } while(true);
    }
}
