package com.welnomex.publish;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Manages all PSQueues.
 * All the PSQueues created will be added to this object and
 * access to queues will start from here.
 * This is one place which will hold the complete state of all the PSQueues.
 * Ij case the number of Queues increases depending on the the applications
 * independent PSQueue managers can be created for each application.
 * Current design just supports a single PSQueueManager.
 */
public class PSQueueManager {	
	private static final String COPYRIGHT = "(c) 2002 Sample Software Ltd.\nAll Rights Reserved\n";

	private LinkedList queueList = new LinkedList(); 
	private static volatile PSQueueManager instance = null;
	
	public static final int DATASOURCE_QUEUE = 1;
	public static final int STANDARD_QUEUE   = 2;
    public static final int STANDARD_QUEUE_WITH_MAX_LIMIT = 3; 
	
	private PSQueueManager () {
	}
	
	
	private static synchronized void createInstance() {
		if ( instance == null) {
			instance = new PSQueueManager();
		}
	}
	
	/**
	 * Lazy singleton. The unsynchronized null check is followed by a synchronized one in
	 * createInstance, so only one instance is ever made.
	 */
	public static PSQueueManager getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}
	
	
	/**
	 * This method addes the queue to the queue manager
	 * 
	 * @param queue
	 */
	public synchronized void addQueue(IQueue queue) {
		// Duplicate adds are ignored; contains compares with equals.
		if (!queueList.contains(queue)) {
			queueList.addLast(queue);
		}
	}
	
	public synchronized void removeQueue(IQueue queue) {
		if (queueList.contains(queue)) {
			queueList.remove(queue);
		}
	}
	
	
	/**
	 * The queue created here will be added to the queueManager. This method serves as a 
	 * factory method for creating different types of queues.
	 * 
	 * @param name The name of the queue
	 * @param queuetype type of queue that has to be created, this is obtained from the 
	 * public constants.
	 * @return
	 */
	public IQueue createNewQueue(String name, int queuetype) {
		// Any unknown type, including STANDARD_QUEUE, yields a plain PSQueue. Every created queue
		// registers itself with this manager.
		IQueue queue  = null;
		
		if ( queuetype == DATASOURCE_QUEUE) {
			queue = new DataSourceQueue(name);		
		}else if(queuetype == STANDARD_QUEUE_WITH_MAX_LIMIT) {
            queue = new PSQueueWithLimit(name);
        } else {
			queue = new PSQueue(name);
		}		
		return queue;
	}
	
	/**
	 * Gets the complete state of all the Queues serialized and
	 * added with "<queue id>.<property>" for each queue.
	 * @return
	 */
	public synchronized Properties getState() {
		// Each queue's keys are prefixed with its id; for example, queue 3's "max size" becomes
		// "3.max size". Queues sharing an id overwrite each other's entries.
		Properties state = new Properties();
		
		state.put("No Of Queues ", queueList.size() + "");
		Iterator iterator = queueList.iterator();
		IQueue queue = null;
		while ( iterator.hasNext()) {
			queue = (IQueue)iterator.next();
			int queueId = queue.getQueueID();
			Properties queueProps = queue.getState();
			Enumeration propNames = queueProps.keys();
			while ( propNames.hasMoreElements()) {
				String propName	= (String)propNames.nextElement();
				String idPropName = queueId + "." + propName;
				String propValue = queueProps.getProperty(propName);
				state.put(idPropName, propValue);
			}
		}
		return state;
	}	
	
	public synchronized String getStateInStringFormat() {
		// Presizes the buffer at about 140 characters per queue.
		StringBuffer  buff = new StringBuffer(queueList.size() * 140);
		buff.append("No Of Queues ");
		buff.append(queueList.size());
		
		Iterator iterator = queueList.iterator();
		IQueue queue = null;
		while ( iterator.hasNext()) {
			queue = (IQueue)iterator.next();
			buff.append("------------------------------------ \n");
			buff.append(queue.getStateInStringFormat());
		}
		
		return buff.toString();
	}	
	
}
