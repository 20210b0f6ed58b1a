/*
 * A thread-safe FIFO queue backed by a LinkedList, synchronized on the queue object itself.
 * Producers call enqueue, and consumers block in dequeue until an element arrives. Each instance
 * registers with the GpsQueueManager singleton when it is built and unregisters through remove, so
 * the manager can report state across queues. Enqueued and dequeued totals and a high-water mark
 * of the size are updated under the same lock and reported by the state methods. The test methods
 * and main drive one producer thread and one consumer thread against a single queue.
 */
package com.welnomex.sam.gps;

import java.util.LinkedList;
import java.util.Properties;

/**
 * wrapper class around a linkedList 
 * use this to get a Queue with dequeue/enqueue methods
 */
public class GpsQueue  extends GpsIQueue{
	  /**
	   * Copyright notice 
	   */
private static final String COPYRIGHT =
      "Licensed Materials - Property of " +
      "Example Corp" + 
      "\n" + 
      "5724-L62" + 
      "\n\n" + 
      "(C) Copyright Example Corp. 2004 All Rights Reserved." +
      "\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n";
//----------------------------------------
// class variables
private LinkedList queue = null  ;
private String  name = null; 
private  Object waitObject = new Object() ; 
private static int  idCount = 0 ; 
/**
 * High-water mark of the queue size, only ever raised: sizes 1, 2, 3 followed by two dequeues
 * leave the size at 1, but this stays 3.
 */
private  long maxSize =  (long) 0  ;  
private  int maxAllowableSize  =  -1 ; 
private int enqueued  =  0  ; 
private  int dequeued  =  0  ;
 
  public GpsQueue (String name) {
     super()     ; 
     queue = new LinkedList()  ;
     this.name = name ; 
     // add self to list of Queue's 
    GpsQueueManager manager = GpsQueueManager.getInstance() ; 
    // Registration happens before the constructor returns, and the manager skips a queue it
    // already holds.
    manager.addQueue(this)  ; 
   }
   /**
    * put object on Queue at the end 
   */ 
   public synchronized void enqueue (Object element) {
  	 queue.addLast(element)  ;
  	 enqueued ++  ;
  	int size = queue.size();  
  	 updateMaxSize(size)  ; 
  	 // Consumers wait only while the list is empty, so a size of 1 right after the add is the only
  	 // moment a waiter can exist; later adds need no wake-up.
  	 if (size == 1 ) { 
  	 	notifyAll() ; // notify all waitees that are waiting for some object to appear in a particular queue  
  	 }
   } 
   
 private void updateMaxSize(int size) {
  	 if (maxSize < size){
  	 	 maxSize = size ; 
  	}   
}
/**
 *  if queue is empty, wait until object appears in list (enqueued else where see enqueue method 
 *   return object from front of queue  
*/
   public synchronized Object dequeue () throws InterruptedException {
   	 int size = queue.size () ;    
     // This is a loop, not an if: notifyAll wakes every waiting consumer, and one that wakes after
     // another has taken the element finds the list empty again and must wait once more.
     while (size ==  0) {
     wait ()  ; 
     size = queue.size () ;
     }
   	 dequeued ++  ;
   	 return  queue.removeFirst() ;  
   }
// accesors 
public synchronized int  getSize () {
	return queue.size()  ;
}
/**
 * 
 * @return name of queue 
 */
public String getName () {
	return name; 
}
//------------------------
public void remove () {
	GpsQueueManager manager = GpsQueueManager.getInstance() ;
	manager.removeQueue(this)  ;
	
}

public synchronized  Properties getState () {
	 Properties state = new Properties() ; 
	 // Values are stored as strings so getProperty can read them back; the manager prefixes each
	 // key with the queue id and a dot.
	 state.put( "Name of Queue ", name ) ;
	 state.put( "Queue id " , "" + getQueueID()) ;
	 state.put( "size of Queue" , "" + queue.size()) ;
	state.put("max size" , "" + maxSize ) ;
	state.put( "elements enqueued " , "" + enqueued ) ;
	state.put( "element dequeued" , "" + dequeued ) ;
	return state;
	}


    public synchronized String getStateInStringFormat () {
         StringBuffer buff = new StringBuffer(140) ;
         buff.append(   "Name of Queue =" + name ) ;
         buff.append( "\n") ;
	     buff.append(  "Queue id ="  + getQueueID()) ;
	     buff.append( "\n") ;
	     buff.append( "size of Queue="  + queue.size()) ;
	     buff.append( "\n") ;
	     buff.append( "max size="  + maxSize)  ;
	      buff.append( "\n") ;
	    buff.append(  "elements enqueued =" + enqueued ) ;
	     buff.append( "\n") ;
	    buff.append(  "element dequeued=" + dequeued);
	     buff.append( "\n") ;
	    
	    return buff.toString() ; 
	}

public synchronized void emptyQueue () {

  if (queue  !=  null) {
    // The counters and maxSize are left unchanged, so afterwards enqueued minus dequeued no longer
    // equals the size.
    queue.clear()  ;
  	}
 	
}

/* 
 * set the maxAllowableSize
 */

public void setMaxAllowableSize (int size) {
	maxAllowableSize = size  ; 
  }

public int  getMaxAllowableSize () {
	return maxAllowableSize  ;  
	}

// test methods 
public void testEnqueue (int num ) {
	for (int i = 0 ; i < num  ; i ++  ){
		enqueue (new Object()) ;
		}
	}


public void testDequeue (int num  ) throws InterruptedException  {
	for (int i = 0 ; i < num  ; i ++  ){
		dequeue ()  ;
		}
	}
public void test ( ) { 
		 Runnable enqueue =new Runnable () {
	 	 	  public void run () { 
		 	  	 testEnqueue (55000) ;
		 	     }
		 	}  ; 
		 Runnable dequeue = new Runnable  () {
	 	 	  public void run () { 
		 	  	 try { 
		 	  			testDequeue (55000) ;
	 	  			} catch  (Exception exc) {
	 	  		  exc.printStackTrace (System.err); 
	 	  			}
		 	   }
	 	}  ; 

	 // The consumer blocks whenever it overtakes the producer, so with equal counts both threads
	 // finish once all 55000 elements have passed through.
	 new Thread(enqueue ) .start ()  ; 
     new Thread(dequeue ) .start () ;
	 }

public static void main  (String args[]) {
	GpsQueue queue =  new GpsQueue  ("testQueue") ;
	
	queue.test(); 
	// Prints the state every 100 ms and stops after a pass that finds the queue empty.
	do   {
		System.out.println(queue.getState ())  ;
	    try {
	    	Thread.currentThread().sleep(100 );
	    }catch   ( Exception exc) { 
		}
		  System.out.println(queue.getState ())  ;
		} while (queue.getSize ( )  >  0  )   ;
	} 


}// end class GpsQueue
