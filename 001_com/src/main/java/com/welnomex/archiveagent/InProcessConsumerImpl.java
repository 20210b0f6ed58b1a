package com.welnomex.archiveagent;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Iterator;

/**
 * In Process implementation of the client side Consumer
 * 
 */
public class InProcessConsumerImpl implements Consumer {
    private static final String copyright =
        "(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";

    /** Queue Type. */
    private String       queueType;
    
    /** ArchiveAgentProperties. */
    private ArchiveAgentProperties _properties;
    /** Customizable instance number. */
    private String _cid;
    
    /** Queue from which we will receive objects. */
    private Queue consumeFromQueue = null;

    private Object object = null;

    // Logging constants	
    public static final String MSGS_COMPONENT = "CYN.msg.archiveagent"; 
            public static final String TRACE_COMPONENT = "CYN.trc.archiveagent"; 
            public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    
    /**
     * Construct an in process implementation of a consumer.
     * 
     * @param queueType Queue type.
     * @param properties Archive agent properties.
     * @param cid Customizable instance number.
     * @throw ArchiveAgentExceptionInvalidQueueType If the queueType is invalid.
     * @throw ArchiveAgentExceptionCommunication If there is a communications error.
     */
    InProcessConsumerImpl(String queueType, ArchiveAgentProperties properties, String cid) 
    	throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication
    {
		boolean valid = false;
    	
    	_properties = properties;
    	_cid = cid;
		
		// Construction fails unless queueType equals one of the configured valid types; a null
		// queueType throws NullPointerException here.
		Iterator i = _properties.getValidQueueTypes().iterator();
		while (i.hasNext()) {
			if (queueType.equals(i.next())) {
				valid = true;
				break; 
			}
		}
		if (valid) {
	    	this.queueType = queueType;
		}
		else {
			throw new ArchiveAgentExceptionInvalidQueueType(queueType);
		}
    }
    
    /**
     * Pops an object off the head of the next queue of this type that has data.
     * @return Head object on queue or null if no object is available.
     * @throws ArchiveAgentExceptionCommunication If there is a communications error.
     * @throws ArchiveAgentExceptionEOF If end of file has been reached with the queues.
     */
    public Object dequeue() throws ArchiveAgentExceptionCommunication, ArchiveAgentExceptionEOF {
        String METHOD = "dequeue";
    
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
   	
        // Both fields are reset on every call so a failed lookup never returns an object from an
        // earlier call.
        object = null;
        consumeFromQueue = null;

        // Get the next queue that has data
        try {
            // QueueManager picks among queues of this type, so successive calls may read from
            // different queues.
            consumeFromQueue = QueueManager.getInstance().getNextAvailableQueue(queueType);
        }
    	catch (ArchiveAgentExceptionNoQueues e) {
    		// If there are no more queues to assign, indicate a dequeue failed is going to occur.
            consumeFromQueue = null;
    	}
    	
        // A queue is returned only if it had elements, yet another consumer may empty it first, in
        // which case Queue.dequeue returns null.
        if (consumeFromQueue != null) {
            object = consumeFromQueue.dequeue();
            }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,object);

        return(object);
    }
 
    /**
     * Initiate a dump (flush) of the buffer.
     */
    public void dump() {
		QueueManager.getInstance().dump();
    }

    /**
     * Nothing to close for the in process implementation.
     */
    public void close() {
    }
}
