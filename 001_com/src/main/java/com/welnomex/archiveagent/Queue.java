package com.welnomex.archiveagent;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * One of Archive Agent's many buffers. Key operations: - enqueue: Push object on the head of the queue. - dequeue: Pop
 * object of the tail off the queue.
 * <p>
 * Each queue registers itself with the QueueManager when constructed.
 * <p>
 * The queue type is user defineable.
 * 
 * @see com.welnomex.archiveagent.QueueManager
 * 
 */
class Queue {
	private static final String copyright =
		"(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";

  // Extra logger related constanats
  public static final String MSGS_COMPONENT = "CYN.msg.archiveagent"; 
          public static final String TRACE_COMPONENT = "CYN.trc.archiveagent"; 
          public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT); 

	/** Buffer containing objects. */
	Object[] buffer;

	/** Index of next object to be inserted into queue. */
	int i_producer = 0;

	/** Index of next object be pulled from the queue. */
	int i_consumer = 0;

	/** Unique type of queue. Specified by user of queue and only known to them. */
	private String queueType;

	/** Queue max size. Set in constructor. */
	private int queueSize = 0;

	/** Total number of enqueues. */
	private int totalEnqueued;

	/** Total number of dequeues. */
	private int totalDequeued;

	/**
	 * Prevent construction without parameters.
	 */
	private Queue() {
		// Nothing
	}

	// Statistics methods

	int getTotalEnqueued() {
		return totalEnqueued;
	}

	int getTotalDequeued() {
		return totalDequeued;
	}

	int getIndexProducer() {
		return i_producer;
	}

	int getIndexConsumer() {
		return i_consumer;
	}

	/**
	 * Get number of elements waiting to be pulled off queue.
	 * 
	 * @return Number of elements ready to be pulled off queue.
	 */
	int getElementsAvailable() {

		// Indices are copied so the count is computed from one reading of each even if another
		// thread moves them.
		int p = i_producer;
		int c = i_consumer;

		if (p > c) {
			return p - c;
		}
		else {
			// The producer has wrapped past the end. Example: size 10, c 8, p 3 gives 10 - 8 + 3 =
			// 5.
			if (c > p) {
				return queueSize - c + p;
			}
			else {
				// Equal indices read as empty, so a full buffer also reports 0 elements.
				return 0;
			}
		}
	}

  /*
   *  Reset this queue for later reuse
   */
  void reset() {
		totalEnqueued = 0;
		totalDequeued = 0;

    // Only the indices are reset; slots still holding objects stay referenced until overwritten.
    i_consumer = 0;
    i_producer = 0;
    
    // buffer should be all empty by calling this
    
  }

	/**
	 * Construct a buffer for collecting data.
	 */
	Queue(String queueType, int queueSize) {
		this.queueSize = queueSize;
		buffer = new Object[this.queueSize];
		i_producer = 0;
		i_consumer = 0;
		totalEnqueued = 0;
		totalDequeued = 0;
		this.queueType = queueType;

		QueueManager queueManager = QueueManager.getInstance();
		// Registering in the constructor publishes this queue to QueueManager before the
		// constructor returns.
		queueManager.addQueue(this);
	}

	/**
	 * Get the queue type of this buffer. This is a unique string the user specifies when creating or accessing a
	 * queue.
	 * 
	 * @return Queue type.
	 */
	String getQueueType() {
		return queueType;
	}

	/**
	 * Signal that this queue is done being produced into
	 * 
	 * @exception ArchiveAgentExceptionNoQueues If there are no queues.
	 */
	void doneProducing() throws ArchiveAgentExceptionNoQueues {
		QueueManager queueManager = QueueManager.getInstance();
		queueManager.removeQueue(this);
	}

	/**
	 * Signal that this queue is done being consumed from
	 */
	void doneConsuming() {
		// nothing for now
	}

	/**
	 * Pushes an object onto the head of the queue. Logs a warning when the producer index catches up with the
	 * consumer index.
	 * 
	 * @param object Object to push onto queue.
	 */
	void enqueue(Object object) {
		String METHOD = "enqueue";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD,object);

		// enqueue is not synchronized while dequeue is, so concurrent use must be serialized by
		// the caller.
		buffer[i_producer] = object;
		totalEnqueued++;
		i_producer++;

		if (i_producer >= queueSize) {
			i_producer = 0;

			// These parameters are built on wrap-around but never logged.
			Object[] parameters = new Object[4];
			parameters[0] = queueType;
			parameters[1] = "" + queueSize;
			parameters[2] = "" + totalEnqueued;
			parameters[3] = "" + totalDequeued;
		}

		// Producer caught the consumer: the buffer now reads as empty, and the queueSize items not
		// yet consumed are lost until overwritten.
		if (i_producer == i_consumer) {
			Object[] parameters = new Object[4];
			parameters[0] = queueType;
			parameters[1] = "" + queueSize;
			parameters[2] = "" + totalEnqueued;
			parameters[3] = "" + totalDequeued;
		    if (MSG_LOGGER.isLogging(LogLevel.WARN)) MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNAA0002W", parameters);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
	}

	/**
	 * Pulls an object off the tail of the queue.
	 * 
	 * @return Object that was pulled out of the queue, or null if there is no more data on the queue
	 */
	synchronized Object dequeue() {
		String METHOD = "dequeue";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);

		if (i_producer == i_consumer) {
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
			return (null);
	}
	 		
		Object o = buffer[i_consumer];
		// Clearing the slot drops the queue's reference so the object can be garbage collected.
		buffer[i_consumer] = null;
		i_consumer++;
		if (i_consumer >= queueSize)
		i_consumer = 0;
		totalDequeued++;
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD,o);
	return (o);
	}
	
}
