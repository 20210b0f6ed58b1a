package com.welnomex.publish;

/**
 * A class for providing a queue functionality. This class stores the elements
 * in a FIFO manner using a linked list.
 *
 */
public class BaseQueue {

   /**
    * Sentinel node of a circular doubly linked list: an empty queue has header.next == header.prev
    * == header, so insertions and removals need no null checks. The class does no locking, so
    * callers must synchronize shared use.
    */
   private Entry header = new Entry(null, null, null);
   private int size = 0;

   /**
    * Constructs an empty list.
    */
   public BaseQueue() {
      header.next = header.prev = header;
      size = 0;
   }

   /**
    * Gets the current size of the Queue.
    *
    * @return int size of the queue.
    */
   public int size() {
	  return size;
   }

   /**
    * Determines whether the Queue is empty
    *
    *	@return boolean - true if empty, false otherwise
    */
   public boolean isEmpty() {
		if(size == 0)
   			return true;

		return false;
   }


   /**
    * Places an element in the Queue
    *
    * @param obj - Object to place in the queue
    */
   public void enqueue(Object obj) {
      addLast(obj);
   }

   public void add(Object obj) {
      addLast(obj);
   }


   /**
    * Empties the Queue
    */
   public void clear() {
      // The old entries keep their links to each other and to the header; clearForceNull breaks
      // those links as well.
      header.next = header.prev = header;
      size = 0;
   }
   
   /**
    * Empties the Queue and clears all entry references for GC
    */
   public void clearForceNull() {
      Entry current = header.next;
      while(current != header) {
        Entry ent = current;
        current = current.next;
        ent.entry = null;
   	    ent.next = null;
        ent.prev = null;
      }
      header.next = header.prev = header;
      size = 0;
   }

   /**
    * Adds an entry to the end of the queue
    *
    * @param obj - Object to place in the queue
    */
   public void addLast(Object obj) {
     // The new entry sits between the old last element (header.prev) and the header; both
     // neighbours are then pointed at it. For example, in an empty queue both neighbours are the
     // header itself.
     Entry ent = new Entry(obj, header, header.prev);
     ent.next.prev = ent;
     ent.prev.next = ent;
     size++;
   }
   
   /**
    * Adds an entry to the start of the queue
    *
    * @param obj - Object to place in the queue
    */
   public void addFirst(Object obj) {
        Entry ent = new Entry(obj,header.next,header);
        ent.next.prev = ent;
        ent.prev.next = ent;
        size++;
   }
   
   //-----
   // dequeue and removeFirst are synonyms
   //-----

   /**
    * Retrieves the next item in the Queue
    *
    * @return Object - the head of the queue
    */
   public Object dequeue() {
	return removeFirst();
   }

   /**
    * Retrieves the next item in the Queue
    *
    * @return Object - the head of the queue
    */
   public Object removeFirst() {
        if(size == 0)
        	return(null);

        Entry ent = header.next;

        // Guard against a list that is empty while size is nonzero; when size is kept in step this
        // never happens.
        if(ent == header)
            return null;

        ent.next.prev = ent.prev;
        ent.prev.next = ent.next;
        size--;
        // Unlinking the removed entry drops its references to live nodes so they can be collected.
        ent.next = null;
        ent.prev = null;
        return ent.entry;
   }

   /**
    * Gets the next element without removing it - returns null if list is empty
    *
    * @return Object- next element - or null if the list is empty
    */
   public Object getFirst() {
       if(size == 0)
        	return(null);

        Entry ent = header.next;

        if(ent == header)
            return null;

        // A null return can mean an empty queue or a stored null element; use size() to tell them
        // apart.
        return ent.entry;
   }

    /**
     * Indicates whether this queue contains the specified object
     * within it
     *
     * @param obj - Object to find within queue
     * @return - true if object found, false if not
     */
     public boolean contains(Object obj) {
        boolean result=false;
        Entry current = header.next;
        
        // Comparison uses equals, and a null obj matches a stored null entry.
        while(current!=header){
            if(current.entry == null){
        	         if(obj==null)
        		         return true;
        	}else{
        	        if(current.entry.equals(obj))
        		    return true;
            }
        	current = current.next;
        }

        return false;
     }

   //--------------------------------------------------
   //--------------------------------------------------
   private class Entry {
      public Object entry;
      public Entry next;
      public Entry prev;

      public Entry(Object obj, Entry n, Entry p) {
         entry=obj;
         next=n;
         prev=p;
      }
   }
}
