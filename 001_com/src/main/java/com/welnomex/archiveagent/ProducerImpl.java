package com.welnomex.archiveagent;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implementation of the Producer interface that sends objects to the server over a socket.
 */

public class ProducerImpl implements Producer {
    private static final String copyright =
        "(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";
        
    private String queueType;
    
	// We need a socket from client to server	
	private Socket socket = null;
	private ObjectOutputStream socketOut = null;
    private ArchiveAgentProperties _properties;
    private String _cid;
    
   	// Extra logger related constanats
	public static final String MSGS_COMPONENT = "CYN.msg.archiveagent"; 
            public static final String TRACE_COMPONENT = "CYN.trc.archiveagent"; 
            public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);    

    /**
     * Construct a producer and connect it to the server.
     * 
     * @param queueType Queue type.
     * @param properties Archive agent properties.
     * @param cid Customizable instance number.
     * @throw ArchiveAgentExceptionInvalidQueueType If the queueType is invalid.
     * @throw ArchiveAgentExceptionCommunication If the connection to the server fails.
     */
    public ProducerImpl(String queueType, ArchiveAgentProperties properties, String cid)
    	throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication 
    {
		boolean valid = false;
		
    	_cid = cid;
    	_properties = properties;
		
		// Only a configured queue type opens a connection; an invalid type throws before any
		// socket is created.
		Iterator i = _properties.getValidQueueTypes().iterator();
		while (i.hasNext()) {
			if (queueType.equals(i.next())) {
				valid = true;
				break; 
			}
		}
		if (valid) {
	    	this.queueType = queueType;
	    	connectToServer();
		}
		else {
			throw new ArchiveAgentExceptionInvalidQueueType(queueType);
		}
    }

    /**
     * Sends an object to the server to be enqueued.
     * 
     * @param object Object to enqueue on queue.
     * @throws ArchiveAgentExceptionCommunication If there is a communications error.
     */
    public void enqueue(Object object) throws ArchiveAgentExceptionCommunication {
		String METHOD = "enqueue";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,object);
			Message message = new Message(object);

		try {
			// Write the message to the server
			socketOut.writeObject(message);
			// reset clears the stream's table of objects already written, so an object sent again
			// is written in full rather than as a back-reference and the table does not keep
			// growing.
			socketOut.reset();
		} catch (IOException e) {
			throw new ArchiveAgentExceptionCommunication(e);
		} catch (Exception e) {
			throw new ArchiveAgentExceptionCommunication(e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			
    }

    /**
     * Open the socket to the server and announce the queue type.
     */
    private void connectToServer() throws ArchiveAgentExceptionCommunication {

        String METHOD = "connectToServer";

    	try {
           	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
          
        // Connecting in the constructor means a producer that exists has an open stream; a failed
        // connect surfaces as ArchiveAgentExceptionCommunication.
        socket = new Socket(_properties.getServerHost(), _properties.getServerPortNumber());
        // Disables Nagle's algorithm so small messages are sent at once instead of being held to
        // batch.
        socket.setTcpNoDelay(true);
		socketOut = new ObjectOutputStream(socket.getOutputStream());

        // Send the server the queueType this producer will produce for.
        HashMap data = new HashMap();
        data.put("queueType", queueType);
        if (_cid != null) data.put("cid", _cid);
        Message message = new Message(0,data);
		socketOut.writeObject(message);
		
		} 
			catch (UnknownHostException e) {
    		throw new ArchiveAgentExceptionCommunication(e);
		}
		catch (ConnectException e) {
    		throw new ArchiveAgentExceptionCommunication(e);
		}
		catch (IOException e) {
    		close();
    		throw new ArchiveAgentExceptionCommunication(e);
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }

    /**
     * Initiate a dump (flush) of the buffer.
     */
    public void dump() {
        Message messageOut = null;
        
        // Type 4 asks the server to dump its buffer; a write failure is ignored, so the caller
        // gets no sign the dump was not requested.
        messageOut = new Message(4,null);
		try {
        	socketOut.writeObject(messageOut);
			}
			catch (IOException e) {
            // Do nothing
			}
	}
	        
    /**
     * Closes the socket and associated streams.
     */
    public void close() {
        try {
	        // Closing the socket also closes its output stream; repeated calls, including from
	        // finalize, do no harm because any exception is swallowed.
	        socket.close();
        }
        catch (Exception e) {
        }
    }
    
    /**
     * Do final cleanup.
     */
    protected void finalize() throws Throwable {
		this.close();
    }
}
