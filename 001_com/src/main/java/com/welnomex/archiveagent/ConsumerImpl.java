/*
 * Client-side consumer for one archive-server queue, talking over a TCP socket with Java object
 * serialization. The constructor checks the queue type against the types ArchiveAgentProperties
 * found. It then connects and writes a type 1 Message carrying the queue type and optional
 * component id. dequeue sends a type 3 request and blocks for one reply Message, whose data object
 * it returns. dump sends a type 4 message and reads no reply. All methods share the socket and its
 * two object streams, so the constructor must finish connecting before any other call, and close
 * ends the connection.
 */
package com.welnomex.archiveagent;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * ArchiveAgentServer client-side class. 
 */ 
public class ConsumerImpl implements Consumer
{

    private static final String copyright = 
    "(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";

    private String queueType;
    private Socket socket                   = null;
    private ObjectInputStream socketIn      = null;
    private ObjectOutputStream socketOut    = null;
    private ArchiveAgentProperties _properties;
    private String _cid;

    public static final String MSGS_COMPONENT    = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT   = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /** Ctor creates socket connection and sends intro stuff. 
     * @param queueType the type being consumed
     * @param properties the archive agent properties
     * @param cid the component id
     * @throws ArchiveAgentExceptionInvalidQueueType 
     * @throws ArchiveAgentExceptionCommunication
     */
    ConsumerImpl(String queueType, ArchiveAgentProperties properties, String cid ) 
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication
    {
        // The check is case-sensitive; a queue type not derived from a "queues." key is rejected
        // before any network activity.
        boolean valid = false;

        // pick up the properties
        _properties = properties;

        // pick up component id
        _cid = cid;

        // is it a valid queue type?
        Iterator iterator = _properties.getValidQueueTypes().iterator();
        while(iterator.hasNext())
        {

            if(queueType.equals(iterator.next()))
            {
                valid = true;
                break;
            }

        }

        // queueType is stored before connecting because connectToServer sends it in the connection
        // header.
        if(valid)
        {

            this.queueType = queueType;
            connectToServer();

        }

        else
        {

            throw new ArchiveAgentExceptionInvalidQueueType(queueType);

        }

    }

    /** Remove and return the object at the head of our queue. 
     * @return the object waiting there
     * @throws ArchiveAgentExceptionCommunication
     * @throws ArchiveAgentExceptionEOF
     */
    public Object dequeue()
        throws ArchiveAgentExceptionCommunication, ArchiveAgentExceptionEOF
    {

        String METHOD = "dequeue";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {     TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);     }

        Message messageOut = null;
        Message messageIn = null;

        // Type 3 with no payload asks the server for the next queued object.
        messageOut = new Message(3, null);
        try
        {

            socketOut.writeObject(messageOut);
            // reset clears the stream's table of already-written objects, so later requests are
            // sent in full rather than as back-references and the table does not keep growing.
            socketOut.reset();

            // Blocks until the server replies; each dequeue is one request followed by one
            // response.
            messageIn = (Message) socketIn.readObject();

            // A null object read from the stream is the end-of-data signal and surfaces as
            // ArchiveAgentExceptionEOF, not as a null return.
            if(messageIn == null)
            {

                throw new ArchiveAgentExceptionEOF();

            }

        }

        catch(IOException e1)
        {

            // Both read failures are wrapped as ArchiveAgentExceptionCommunication, and the socket
            // is left open.
            throw new ArchiveAgentExceptionCommunication(e1);

        }

        catch(ClassNotFoundException e2)
        {

            throw new ArchiveAgentExceptionCommunication(e2);

        }

        Object o = messageIn.getDataObject();

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, o);     }

        return o;

    }

    /** Connect to the archive server. **/
    private void connectToServer() 
        throws ArchiveAgentExceptionCommunication
    {

        try
        {

            String METHOD = "connectToServer";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {     TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);     }

            socket = new Socket(_properties.getServerHost(), _properties.getServerPortNumber());
            // Disabling Nagle's algorithm sends each small request at once instead of holding it
            // for coalescing.
            socket.setTcpNoDelay(true);

            // The output stream is built first because the ObjectInputStream constructor blocks
            // until it reads the peer's stream header. Writing our own header first keeps both
            // ends from waiting on each other.
            socketOut = new ObjectOutputStream(socket.getOutputStream());
            socketIn = new ObjectInputStream(socket.getInputStream());

            // send the connection header
            HashMap data = new HashMap();
            data.put("queueType", queueType);

            // The component id is optional; without one the header map holds only "queueType".
            if(_cid != null)
            {

                data.put("cid", _cid);

            }

            // Type 1 is the connection header; it is written before any request message.
            Message message = new Message(1, data);
            socketOut.writeObject(message);

            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);     }

        }

        catch(UnknownHostException e)
        {

            throw new ArchiveAgentExceptionCommunication(e);

        }

        catch(ConnectException e2)
        {

            throw new ArchiveAgentExceptionCommunication(e2);

        }

        catch(IOException e3)
        {

            // Only this generic I/O case closes the socket, since it can fail after the socket
            // exists, for example while the streams are being created.
            close();
            throw new ArchiveAgentExceptionCommunication(e3);

        }

    }

   /** Send a dump request to the server.
    */
    public void dump()
    {

        Message messageOut = null;

        // Type 4 asks the server to dump its state; no reply is read, so the stream stays aligned
        // for later dequeue calls.
        messageOut = new Message(4, null);
        try
        {

            socketOut.writeObject(messageOut);
        
        }

        catch(IOException e1)
        {

            
        }

    }

    /** Close the socket. */
    public void close()
    {

        String METHOD = "close";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {     TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);     }

        try
        {
            // Closing the socket also closes its input and output streams.
            socket.close();
        }

        // ignore any failure on close
        catch(Exception ignore)
        {
            
        }

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);     }

    }

    /** Make sure we close our socket */
    protected void finalize() throws Throwable
    {

       // Runs when the object is garbage collected, so a consumer that was never closed still
       // releases its socket.
       close();

    }

}
