package com.welnomex.archiveagent;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Maintains list of internal queues and which one was last included when
 * yielding a queue through getNextAvailableQueue.
 *  
 */
public class QueueList {
	private static final String copyright =
	"(c) 2002-2004 Example Vendor Inc.\nAll Rights Reserved\n";

	// Logging constats
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent"; 
        public static final String TRACE_COMPONENT = "CYN.trc.archiveagent"; 
        public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
        private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);  	


	private ArrayList list = null;
	private int position = 0;
	
	/**
	 * Constructor
	 */
	public QueueList() {
		list = new ArrayList();
	}

	/**
	 * add queue to list
	 * @param queue to add
	 */
	public void addQueue(Queue queue) {
		// Duplicates are skipped so one queue is not visited twice per round.
		if (!list.contains(queue)) {
			list.add(queue);
		}
	}
	
	
	/**
	 * remove queue
	 * @param queue to remove
	 * @return true if removed, else false
	 */
	public boolean removeQueue(Queue queue) {		
		return list.remove(queue);			
	}
	
	/**
	 * get number of elements
	 * @return number of elements in list
	 */
	public int size() {
		return list.size();		
	}
	
	/**
	 * Get the next queue too get data out of
	 * @return next queue to get data out of
	 */
	public Queue getNextAvailableQueue() {
		String METHOD = "getNextAvailableQueue";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);	
		try {
			int size = list.size();
			if (size == 0) { return null; }
			Queue queue = null;
			for (int i = 0; i < size; i++) {
				// position wraps here, not after removal, so it stays valid after the list
				// shrinks.
				if (position >= size) { position = 0; }
				queue = (Queue)(list.get(position));
				// Advancing before the check means the next call starts after the returned queue,
				// giving round-robin reads.
				position ++;
				if (queue.getElementsAvailable() > 0) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD,queue);
					return queue; }
			}
		}			
		catch (Exception e) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
			return null;
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);	
		return null;
	}

	/**
	 * Return an iterator so the caller can loop thru the list without
	 * messing up our position.
	 */
	public Iterator iterator() {
			// The iterator is on the live list; adding or removing while iterating throws
			// ConcurrentModificationException.
			return list.iterator();
	}

}
