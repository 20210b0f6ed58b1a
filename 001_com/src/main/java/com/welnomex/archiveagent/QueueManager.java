/*
 * Keeps one process-wide registry that groups Queue objects by their queue type string. Each type
 * maps to a QueueList that is created when the type's first queue is added and dropped when its
 * last queue is removed. Callers get the single instance through getInstance, then add, remove,
 * count, iterate or pick the next available queue for a type. Locking has two levels: a per-type
 * object from the locks map guards one type's list, and the manager's own monitor guards both
 * maps. Every method takes the type lock first and the manager monitor inside it, never the
 * reverse.
 */
package com.welnomex.archiveagent;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class QueueManager {
	private static final String copyright = "(c) 2002 Northwind Labs Inc.\nAll Rights Reserved\n";

	/**
	 * Assigned by the constructor and by createQueueManager; volatile so a thread reading it in
	 * getInstance without a lock sees the published instance.
	 */
	static volatile QueueManager queueManager = null;

	/* queueSetsTable contains all active QueueTypes and their corresponding QueueLists */
	private HashMap queueSetsTable = null;

	private static final int defaultQueueSize = 1024;

	// trace stuff
	private static Log log;

	/**
	 * Maps each queue type to the Object used as its lock. Entries are created on first request
	 * and never removed, even after removeQueue drops the type, so every thread working on a type
	 * keeps synchronizing on the same object.
	 */
	private HashMap locks = null;

	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";

	public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";

	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	private QueueManager() {
		if (queueManager == null) {
			queueSetsTable = new HashMap();
			locks = new HashMap();
			queueManager = this;
		}
	}

	synchronized int numQueueTypes() {
		return queueSetsTable.size();
	}

	/**
	 * Returns null for a type with no queues; callers hold the type lock, so the list cannot be
	 * added or dropped between this lookup and their use of it.
	 */
	private synchronized QueueList getQueues(String queueType) {
		return (QueueList) queueSetsTable.get(queueType);
	}

	/**
	 * Yields 0 instead of throwing for an unknown type, though getLock still creates a lock entry
	 * for that type.
	 */
	int numQueues(String queueType) {
		synchronized (getLock(queueType)) {
			QueueList queues = getQueues(queueType);
			if (queues == null)
				return 0;
			return queues.size();
		}
	}

	void addQueue(Queue queue) {
		String METHOD = "addQueue";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, queue);

		// With type "X" absent, a new QueueList is stored under "X" and then receives the queue; a
		// second "X" queue just joins the existing list.
		synchronized (getLock(queue.getQueueType())) {
			QueueList queues = getQueues(queue.getQueueType());
			if (queues == null) {
				queues = new QueueList();
				synchronized (this) {
					queueSetsTable.put(queue.getQueueType(), queues);
				}
			}
			queues.addQueue(queue);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	synchronized void checkIfLockExists(String queueType) {
		Object lock = locks.get(queueType);
		if (lock == null) {
			lock = new Object();
			locks.put(queueType, lock);
		}
	}

	/**
	 * Creates the lock lazily through checkIfLockExists; both methods synchronize on this manager,
	 * so two threads asking for a new type get the same object.
	 */
	synchronized Object getLock(String queueType) {
		if (locks.get(queueType) == null) {
			checkIfLockExists(queueType);
		}
		return locks.get(queueType);
	}

	void removeQueue(Queue queue) throws ArchiveAgentExceptionNoQueues {
		String METHOD = "removeQueue";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, queue);

		synchronized (getLock(queue.getQueueType())) {
			QueueList queues = getQueues(queue.getQueueType());
			if (queues == null) {
				throw new ArchiveAgentExceptionNoQueues(queue.getQueueType());
			}
			queues.removeQueue(queue);
			// Removing the last queue drops the type, so numQueueTypes counts only types that have
			// queues, and later lookups for it throw ArchiveAgentExceptionNoQueues.
			if (queues.size() == 0) {
				synchronized (this) {
					queueSetsTable.remove(queue.getQueueType());
				}
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
	}

	public static QueueManager getInstance() {
		if (queueManager == null)
			createQueueManager();

		return queueManager;
	}

	/**
	 * Synchronized and rechecking null, so concurrent first callers of getInstance create only one
	 * manager.
	 */
	private static synchronized void createQueueManager() {

		if (queueManager == null) {
			queueManager = new QueueManager();
		}
	}

	private void commandThread() {
		while (true) {
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			String line = null;
			try {
				line = br.readLine();
			} catch (IOException e) {
			}
			if (line != null && line.equals("dump"))
				dump();
		}
	}

	public void dump() {
		Iterator enm;
		synchronized (this) {
			// Copies the keys under the manager monitor and releases it before taking each type
			// lock, which keeps the lock order; a type removed in between returns null and is
			// skipped.
			enm = new ArrayList(queueSetsTable.keySet()).iterator();
		}
		while (enm.hasNext()) {
			String queueType = (String) enm.next();
			synchronized (getLock(queueType)) {
				QueueList queues = getQueues(queueType);
				if (queues == null)
					continue;
				Iterator itr = queues.iterator();
				Queue queue;
				while (itr.hasNext()) {
					queue = (Queue) itr.next();
				}
			}
		}
	}

	/**
	 * Builds a text report: the number of types, then for each queue its type, enqueue and dequeue
	 * totals, producer and consumer indexes and available element count, one field per line.
	 */
	public String dumpState() {
		StringBuffer sb = new StringBuffer();

		Iterator enm;
		synchronized (this) {
			sb.append(new StringBuffer().append("queueSetsTable.size(): ").append(queueSetsTable.size()).append("\n").toString());
			enm = new ArrayList(queueSetsTable.keySet()).iterator();
		}
		while (enm.hasNext()) {
			String queueType = (String) enm.next();
			synchronized (getLock(queueType)) {
				QueueList queues = getQueues(queueType);
				if (queues == null)
					continue;
				Iterator itr = queues.iterator();
				Queue queue;
				while (itr.hasNext()) {
					queue = (Queue) itr.next();
					sb.append(new StringBuffer().append("QueueType: ").append(queue.getQueueType()).append("\nTotal Enqueued: ").append(queue.getTotalEnqueued()).append("\nTotal Dequeued: ").append(queue.getTotalDequeued()).append("\nIndexProducer: ").append(queue.getIndexProducer()).append("\nIndexConsumer: ").append(queue.getIndexConsumer()).append("\nelements Available: ").append(queue.getElementsAvailable()).append("\n").toString());
				}
			}
		}
		return sb.toString();
	}

	Iterator iterator(String queueType) throws ArchiveAgentExceptionNoQueues {
		synchronized (getLock(queueType)) {
			QueueList queues = getQueues(queueType);
			if (queues == null) {
				throw new ArchiveAgentExceptionNoQueues(queueType);
			}
			return queues.iterator();
		}
	}

	/**
	 * The queue is chosen by the type's QueueList; ArchiveAgentExceptionNoQueues is thrown when no
	 * queue of that type is registered.
	 */
	Queue getNextAvailableQueue(String queueType) throws ArchiveAgentExceptionNoQueues {
		String METHOD = "getNextAvailableQueue";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, queueType);

		synchronized (getLock(queueType)) {
			QueueList queues = getQueues(queueType);
			if (queues == null) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
				throw new ArchiveAgentExceptionNoQueues(queueType);
			}
			Queue q = queues.getNextAvailableQueue();
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, q);
			return q;
		}
	}
}
