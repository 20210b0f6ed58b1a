/*
 * Serves one accepted client connection of the archive agent over a Java-serialization protocol
 * that exchanges Message objects. The constructor opens filtered object streams and reads the
 * first message. That message's type (0, 1 or 2) makes the worker a producer, consumer or servicer
 * and runs the matching initializer. run then registers the worker with Server, loops in that
 * mode's handler until the client disconnects or a read fails, and unregisters in a finally block.
 * Producers fill a Queue they create themselves, consumers take items from queues that
 * QueueManager hands out by queue type, and servicers answer status, log-level and shutdown
 * requests.
 */
package com.welnomex.archiveagent;

import com.welnomex.archiveagent.pmi.smf.SmfDailyAgent;
import com.welnomex.common.log.Log;
import com.welnomex.common.util.JLogUtil;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.MarshalledObject;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Each instance handles exactly one client socket. The constructor does the handshake on the
 * calling thread, and run() then drives the protocol for the mode that the handshake chose.
 */
class Worker implements Runnable
{
    private final static String copyright = "(c) 2002-2003 Example Vendor Inc.\n"
            + "All Rights Reserved\n";

    /**
     * The one socket this worker serves. closeConnection closes it, and getState reads its local
     * and remote addresses and ports.
     */
    private Socket client = null;

    /**
     * Stays 0 when the first message could not be read; run then logs CYNAA0003I, and
     * getWorkerType reports "unknown".
     */
    private int workerType = 0;
    private final static int WT_PRODUCER = 1;
    private final static int WT_CONSUMER = 2;
    private final static int WT_SERVICER = 3;
    /**
     * Queue capacity used when no "queues.<type>.size" property is configured for the producer's
     * queue type.
     */
    private final static int defaultQueueSize = 1024;
    private static Log log = null;
    /**
     * Set by the producer and consumer initializers. Consumers use it to ask QueueManager for a
     * queue, and getState reports it.
     */
    private String queueType; // name of the queue we're interested in
    private int queueSize;
    /**
     * Only initializeProducerClient creates a queue, so for consumers and servicers this stays
     * null. That is why the disconnect paths and getState check it before use.
     */
    private Queue queue = null; // queue to use
    /**
     * Both streams are created once in the constructor and reused for every message on this
     * connection.
     */
    private ObjectInputStream socketIn = null;
    private ObjectOutputStream socketOut = null;

    /**
     * Component id sent in the first message's "cid" entry. For producers it keeps only the text
     * before the first '#'.
     */
    private String _cid = null;
    private Date _startup = null;
    /**
     * Second '#'-separated token of a producer's cid; only getState reads it.
     */
    private String probeDetails = null;

    public final static String MSGS_COMPONENT = "CYN.msg.archiveagent";
    public final static String TRACE_COMPONENT = "CYN.trc.archiveagent";
    public final static String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

    /**
     * Static loggers shared by all workers: MSG_LOGGER writes catalogued messages such as
     * CYNAA0026E, and TRC_LOGGER writes entry, exit and exception traces.
     */
    private final static IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
            MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private final static IExtendedLogger TRC_LOGGER = LogUtil
            .getTraceLogger(TRACE_COMPONENT);

    /**
     * Any failure to read the first message closes the connection, and the constructor returns
     * normally with workerType still 0. Only a message type outside 0, 1 and 2 makes it throw.
     */
    Worker(Socket client) throws ArchiveAgentExceptionBadControlMessage
    {
        // /////////////////////////////////////////////////////////////////
        // / Create a worker and begin processing a client request.
        // / param: Socket
        // /////////////////////////////////////////////////////////////////

        this.client = client;
        // Records when this connection was accepted; getState reports it as worker.startup.time.
        _startup = new Date();

        Message message = null;

        try
        {
            // Turns off Nagle's algorithm so each small request and reply is sent at once instead
            // of being held back to merge with later data.
            client.setTcpNoDelay(true);
            // The ObjectInputStream constructor reads the stream header, so this call blocks until
            // the client has created its own ObjectOutputStream and sent that header.
            socketIn = new ObjectInputStream(client.getInputStream());
            // only the classes the agent's producers, consumers and servicers write
            socketIn.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "java.lang.*;java.util.*;java.sql.Timestamp;java.rmi.MarshalledObject;com.welnomex.**;!*"));
            // The ObjectOutputStream constructor writes its header right away, and the client's
            // ObjectInputStream waits for that header.
            socketOut = new ObjectOutputStream(client.getOutputStream());
        } catch (IOException e)
        {
            // If stream setup failed, socketIn may still be null. The read below then throws
            // NullPointerException, which the Throwable handler catches, so message stays null and
            // the connection is closed.
            MSG_LOGGER.message(LogLevel.ERROR, this, "Worker", "CYNAA0026E", e);
        }

        try
        {
            // Classes rejected by the input filter surface as InvalidClassException, which is an
            // IOException. A first object that is not a Message raises ClassCastException, which
            // lands in the Throwable handler. Every path except EOF leaves message null.
            message = (Message) socketIn.readObject();
        } catch (EOFException e)
        {
            // eat it
            TRC_LOGGER.exception(LogLevel.ERROR, this, "Worker", e);
            // EOF here means the client closed the connection before sending any message. The
            // worker closes its side quietly and keeps workerType 0.
            closeConnection();
            return;
        } catch (ClassNotFoundException cnfe)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "Worker", cnfe);
        } catch (OptionalDataException ode)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "Worker", ode);
        } catch (IOException ioe)
        {
            MSG_LOGGER.message(LogLevel.ERROR, this, "Worker", "CYNAA0026E", ioe);
            TRC_LOGGER.exception(LogLevel.ERROR, this, "Worker", ioe);
        } catch (Throwable t)
        {
            MSG_LOGGER.message(LogLevel.ERROR, this, "Worker", "CYNAA0026E", t);
            TRC_LOGGER.exception(LogLevel.ERROR, this, "Worker", t);
        }

        // Every non-EOF read failure reaches this point with message null and ends the handshake
        // the same way.
        if (message == null)
        {
            closeConnection();
            return;
        }

        // Type 0 makes a producer, 1 a consumer and 2 a servicer. The INFO message is logged after
        // the initializer runs, so _cid already holds the id taken from the message.
        if (message.getMessageType() == 0)
        {
            workerType = WT_PRODUCER;
            initializeProducerClient(message);
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.INFO, this, "Worker", "CYNAA0010I", this.client.toString(), _cid);
        } else if (message.getMessageType() == 1)
        {
            workerType = WT_CONSUMER;
            initializeConsumerClient(message);
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.INFO, this, "Worker", "CYNAA0011I", this.client.toString(), _cid);
        } else if (message.getMessageType() == 2)
        {
            workerType = WT_SERVICER;
            initializeServicerClient(message);
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.INFO, this, "Worker", "CYNAA0012I", this.client.toString(), _cid);
        } else
        {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.INFO, this, "Worker", "CYNAA0003I",
                        this.client.toString(), _cid);
            // The caller gets the rejected type inside the exception, and no Worker object reaches
            // it.
            throw new ArchiveAgentExceptionBadControlMessage(message
                    .getMessageType());
        }
    }

    /**
     * Registration comes before the mode handler, and the finally block unregisters in every case,
     * including when the handler throws. This keeps Server's worker list limited to active
     * connections.
     */
    public void run()
    {
        final String METHOD = "run";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // A handler returns only after its connection has ended, so control reaches finally once
        // the client is gone or the loop has stopped.
        try
        {
            // /////////////////////////////////////////////////////////////
            // / The switch here determines the protocol
            // /////////////////////////////////////////////////////////////

            registerWorker();

            if (this.workerType == WT_PRODUCER)
            {
                runProducer();
            } else if (this.workerType == WT_CONSUMER)
            {
                runConsumer();
            } else if (this.workerType == WT_SERVICER)
            {
                runServicer();
            } else
            {
                // Reached when the constructor returned early after a failed first read. The
                // connection is already closed by then, so only the log entry happens here.
                if (MSG_LOGGER.isLogging(LogLevel.INFO))
                    MSG_LOGGER.message(LogLevel.INFO, this, "run", "CYNAA0003I",
                            client.toString(), _cid);
            }
        } catch (Exception exception)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "run", exception);
        } finally
        {
            // Runs after a normal return as well as after a caught exception, so the worker always
            // leaves Server's registry.
            unregisterWorker();

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
        }
    }

    /**
     * Closes the input stream, then the output stream, then the socket, each in its own try block.
     * An exception while closing one therefore never skips the others, and all such exceptions are
     * discarded.
     */
    private void closeConnection()
    {
        final String METHOD = "closeConnection";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        try
        {
            if (socketIn != null)
                socketIn.close();
        } catch (Exception exception)
        {
        }
        ;
        try
        {
            if (socketOut != null)
                socketOut.close();
        } catch (Exception exception)
        {
        }
        ;
        try
        {
            if (client != null)
                client.close();
        } catch (Exception exception)
        {
        }
        ;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        return;
    }

    /**
     * Producer protocol: each message of type 4 dumps the QueueManager state, type 2 hands its
     * payload to this worker's queue, and any other type is logged and ignored. The loop ends only
     * when a read produces no message.
     */
    private void runProducer()
    {
        final String METHOD = "runProducer";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        while (true)
        {
            Message message = null;

            // //////////////////////////////////////////////////////////////
            // / Get the next message from the client. If a problem
            // / occurs, just exit out of this loop and fall to the
            // / closeConnection call at the bottom of this routine
            // //////////////////////////////////////////////////////////////

            try
            {
                // Blocks until the client sends its next object. Every failure except EOF is
                // logged and leaves message null, which the check below handles like a disconnect.
                message = (Message) socketIn.readObject();
            } catch (EOFException e)
            {
                // the client went away
                if (queue != null)
                {
                    try
                    {
                        // Tells this producer's queue that no more items will come from it;
                        // ArchiveAgentExceptionNoQueues is ignored because the connection is
                        // closed right after.
                        queue.doneProducing();
                    } catch (ArchiveAgentExceptionNoQueues e_noQueues)
                    {
                    }
                }
                closeConnection();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }
                return;
            } catch (ClassNotFoundException cnfe)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runProducer", cnfe);
            } catch (OptionalDataException ode)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runProducer", ode);
            } catch (SocketException se)
            {
                // A reset connection is traced only at DEBUG_MIN and not as an error. message
                // stays null, so the worker shuts down below like any other disconnect.
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "runProducer",
                            "Socket Connection is reset");
                }

            } catch (IOException ioe)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runProducer", ioe);

            } catch (Throwable t)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runProducer", t);
            }

            // /////////////////////////////////////////////////////////////
            // / If the message came back null, the client disconnected
            // / so just exit this routine. Otherwise we process the
            // / transaction based on the message type.
            // /////////////////////////////////////////////////////////////
            if (message == null)
            {
                // Same shutdown order as the EOF path: mark the queue done, then close the streams
                // and socket.
                if (queue != null)
                {
                    try
                    {
                        queue.doneProducing();
                    } catch (ArchiveAgentExceptionNoQueues e_noQueues)
                    {
                    }
                }
                closeConnection();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            } else if (message.getMessageType() == 4)
            {
                // A dump request produces no reply to the client.
                QueueManager.getInstance().dump();
            } else if (message.getMessageType() == 2)
            {
                // The payload goes into the queue created in initializeProducerClient, which the
                // constructor set up before run could start.
                queue.enqueue(message.getDataObject());
            } else
            {
                if (MSG_LOGGER.isLogging(LogLevel.INFO))
                    MSG_LOGGER.message(LogLevel.WARN, this, "runProducer", "CYNAA0004I");
            }
        }
    }

    /**
     * Consumer protocol: each type-3 request is answered with exactly one Message, which carries
     * either an object taken from a queue or null when no queue offered data. Type 4 dumps the
     * queue state, and other types are ignored with a warning.
     */
    private void runConsumer()
    {
        final String METHOD = "runConsumer";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Both variables are reset around each request, so no object or queue carries over from
        // one reply to the next.
        Object object = null;
        Queue consumeFromQueue = null;

        while (true)
        {
            Message message = null;

            // //////////////////////////////////////////////////////////////
            // / Get the next message from the client. If a problem
            // / occurs, just exit out of this loop and fall to the
            // / closeConnection call at the bottom of this routine
            // //////////////////////////////////////////////////////////////

            try
            {
                // Failures other than EOF are logged and leave message null, which leads to the
                // shutdown branch below.
                message = (Message) socketIn.readObject();
            } catch (EOFException e)
            {
                // the client went away
                if (queue != null)
                    queue.doneConsuming();
                closeConnection();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            } catch (ClassNotFoundException cnfe)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runConsumer", cnfe);
            } catch (OptionalDataException ode)
            {
                TRC_LOGGER
                        .exception(LogLevel.ERROR, this, "runConsumer", ode);
            } catch (SocketException e)
            {
                TRC_LOGGER
                        .exception(LogLevel.ERROR, this, "runConsumer", e);
            } catch (IOException ioe)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runConsumer", ioe);
            } catch (Throwable t)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runConsumer", t);
            }

            // /////////////////////////////////////////////////////////////
            // / If the message came back null, the client disconnected
            // / so just exit this routine. Otherwise we process the
            // / transaction based on the message type.
            // /////////////////////////////////////////////////////////////
            if (message == null)
            {
                // Any error from doneConsuming is traced rather than thrown, so the connection
                // still gets closed.
                try
                {
                    if (queue != null)
                        queue.doneConsuming();
                } catch (Throwable t)
                {
                    TRC_LOGGER
                            .exception(LogLevel.ERROR, this, "runConsumer", t);
                }
                closeConnection();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            }

            // //////////////////////////////////////////////////////////////
            // / Depending on the message type, attempt to locate the
            // / queue picked by the queuetype field. Once we find a
            // / queue with data, send it back on the socket.
            // //////////////////////////////////////////////////////////////

            else if (message.getMessageType() == 4)
            {
                QueueManager.getInstance().dump();
            } else if (message.getMessageType() == 3)
            {
                try
                {
                    // Looks up a queue for this worker's queueType at each request instead of
                    // holding one. ArchiveAgentExceptionNoQueues is treated as "nothing
                    // available".
                    consumeFromQueue = QueueManager.getInstance()
                            .getNextAvailableQueue(queueType);
                } catch (ArchiveAgentExceptionNoQueues e)
                {
                    consumeFromQueue = null;
                }

                // /////////////////////////////////////////////////////////
                // / If we found a queue with data, dequeue the object
                // /////////////////////////////////////////////////////////

                object = null;

                if (consumeFromQueue != null)
                {
                    // Takes one element from the chosen queue. The queue reference is then
                    // cleared, so the next request does a fresh lookup.
                    object = consumeFromQueue.dequeue();
                    consumeFromQueue = null;
                }

                // /////////////////////////////////////////////////////////
                // / Form a reply back to the client and send the response
                // /////////////////////////////////////////////////////////

                try
                {
                    // A reply is written even when object is null, keeping the
                    // one-reply-per-request pairing the client reads against. A null payload
                    // signals that no data was available.
                    socketOut.writeObject(new Message(object));
                    // reset clears the stream's table of already-written objects. Without it, that
                    // table would keep every sent object alive. A later object with the same
                    // identity would also be sent as a back-reference, so changed contents would
                    // not reach the client.
                    socketOut.reset();
                } catch (IOException ioe)
                {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, "runConsumer", ioe);
                }

                object = null;

            } else
            {
                if (MSG_LOGGER.isLogging(LogLevel.INFO))
                    MSG_LOGGER.message(LogLevel.WARN, this, "runConsumer", "CYNAA0004I");
            }
        }
    }

    /**
     * Servicer protocol: each message is handled by type. Only the status, banner and service
     * requests write a reply, and an unrecognized type ends the loop.
     */
    private void runServicer()
    {
        final String METHOD = "runServicer";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        while (true)
        {
            Message message = null;

            // //////////////////////////////////////////////////////////////
            // / Get the next message from the client. If a problem
            // / occurs, just exit out of this loop and fall to the
            // / closeConnection call at the bottom of this routine
            // //////////////////////////////////////////////////////////////

            try
            {
                // As in the other modes, a failure other than EOF leaves message null, and the
                // connection is closed just below.
                message = (Message) socketIn.readObject();
            } catch (EOFException e)
            {
                // the client went away
                if (queue != null)
                    queue.doneConsuming();
                closeConnection();

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            } catch (ClassNotFoundException cnfe)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runServicer", cnfe);
            } catch (OptionalDataException ode)
            {
                TRC_LOGGER
                        .exception(LogLevel.ERROR, this, "runServicer", ode);
            } catch (SocketException e)
            {
                TRC_LOGGER
                        .exception(LogLevel.ERROR, this, "runServicer", e);
            } catch (IOException ioe)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runServicer", ioe);
            } catch (Throwable t)
            {
                TRC_LOGGER.exception(LogLevel.ERROR, this, "runServicer", t);
            }

            if (message == null)
            {
                closeConnection();
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                }

                return;
            }

            // /////////////////////////////////////////////////////////////
            // / Process the transaction based on the message type.
            // /////////////////////////////////////////////////////////////

            Message reply = null;

            // Type 6 shuts the server down; 5, 7 and 11 need no reply; 8 returns a status map; 9
            // returns a text banner; 10 sets the log level; 12 returns the service wrapped in a
            // MarshalledObject.
            switch (message.getMessageType())
            {
                case 6:
                    // No break follows, so control falls into the empty group below and the
                    // shutdown request gets no reply.
                    Server.getInstance().shutdown();
                case 5:
                case 7:
                case 11:
                    break;

                // Collects the server, worker, DB agent and connection pool states into one map.
                // Every value must be something the client can deserialize.
                case 8:
                    // system status
                    HashMap state = new HashMap();
                    state.put("server", Server.getInstance().getState());
                    state.put("worker", Server.getInstance().getWorkerState());
                    state.put("DBAgents", Server.getInstance().getDBAgentsState());
                    state.put("DBConnectionPool", Server.getInstance().getDBConnectionPoolState());
                    // Copies one key from the server state. It is null when that property is
                    // absent, which HashMap accepts as a value.
                    state.put("ENABLE_DATATRIMMER", Server.getInstance().getState().getProperty("ENABLE_DATATRIMMER"));
                    state.put("ServerStartTime", Server.getInstance().getStartDate());

                    reply = new Message(state);
                    break;

                // Produces a text such as "Archiveagent <component id> up since <date>", where the
                // date comes from Date.toString.
                case 9:
                    // system status
                    reply = new Message("Archiveagent "
                            + Server.getInstance().getComponentId()
                            + " up since " + Server.getInstance().getStartDate());
                    break;

                case 10:
                    // The payload must be an Integer. A non-Integer raises ClassCastException,
                    // which leaves this method and is caught in run. No reply is sent.
                    int level = (Integer) message.getDataObject();
                    JLogUtil.setLogLevel(level, MSG_LOGGER, TRC_LOGGER);
                    break;

                case 12:
                    MarshalledObject obj = null;
                    try
                    {
                        // MarshalledObject serializes the service into bytes right away, and the
                        // client rebuilds it only when it calls get(). If this fails, obj stays
                        // null and the reply still goes out with a null payload.
                        obj = new MarshalledObject(SmfDailyAgent.getInstance()
                                .getService());
                    } catch (Exception e)
                    {
                        TRC_LOGGER
                                .exception(LogLevel.ERROR, this, "runServicer", e);
                    }
                    reply = new Message(obj);
                    break;

                default:
                    if (MSG_LOGGER.isLogging(LogLevel.INFO))
                        MSG_LOGGER.message(LogLevel.WARN, this, "runServicer", "CYNAA0004I");
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    {
                        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
                    }

                    // An unrecognized type ends the servicer loop; run's finally block then
                    // unregisters the worker.
                    return;
            }

            // /////////////////////////////////////////////////////////////
            // / If the reply is non-null, send it back to the client.
            // /////////////////////////////////////////////////////////////

            if (reply != null)
            {
                try
                {
                    // Only types 8, 9 and 12 set reply, so these are the only requests that send
                    // something back.
                    socketOut.writeObject(reply);
                } catch (IOException ioe)
                {
                    TRC_LOGGER
                            .exception(LogLevel.ERROR, this, "runServicer", ioe);
                }

                reply = null;
            }
        }
    }

    /**
     * Called from the constructor, so the thread name and priority set here belong to whichever
     * thread constructs the Worker. The first message's payload must be a HashMap with "queueType"
     * and "cid" entries.
     */
    private void initializeProducerClient(Message message)
    {
        final String METHOD = "initializeProducerClient";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, message);
        }

        Thread.currentThread().setName("ProducerClientWorkerThread");

        // get the queue name for this producer client
        HashMap data = (HashMap) message.getDataObject();
        String qType = (String) data.get("queueType");
        _cid = (String) data.get("cid");
        if (_cid != null)
        {
            // StringTokenizer treats "###" as a set of delimiter characters, so any run of '#'
            // splits the text. For example, "comp#probe" and "comp###probe" both give _cid "comp"
            // and probeDetails "probe". "comp" alone leaves probeDetails null, and a third token
            // is dropped.
            StringTokenizer st = new StringTokenizer(_cid, "###");
            if (st.hasMoreElements())
            {
                _cid = st.nextToken();
                if (st.hasMoreElements())
                {
                    probeDetails = st.nextToken();
                }
            }
        }
        ;
        // validate the requested qType. It must be in the list of available
        // qTypes.
        boolean valid = false;
        // Checks the requested type against the configured list. A match only suppresses the
        // warning below, and the requested type is used either way.
        for (Iterator iterator = Server.getInstance().getArchiveAgentProperties()
                .getValidQueueTypes().iterator(); iterator.hasNext();)
        {
            String aType = (String) iterator.next();
            if (qType.equals(aType))
            {
                valid = true;
                break;
            }
        }

        if (!valid)
        {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.WARN, this,
                    "initializeProducerClient", "CYNAA0007I", qType);
        }

        // Kept for getState and, in consumers, for queue lookups.
        queueType = qType;

        // adjust the threads priority to match the queue's priority
        // (if one is provided)
        String priorityString = (String) Server.getInstance()
                .getArchiveAgentProperties().getProperties().getProperty(
                        "queues." + qType + ".priority");
        // Reads the property "queues.<qType>.priority"; for qType "db" the key is
        // "queues.db.priority". When it is absent, the thread keeps its current priority and a
        // warning is logged.
        if (priorityString == null)
        {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.WARN, this,
                    "initializeProducerClient", "CYNAA0008I", qType,
                    String.valueOf(Thread.currentThread().getPriority()));

        } else
        {
            // A non-numeric value throws NumberFormatException. Thread.setPriority throws
            // IllegalArgumentException for values outside 1 to 10. Either exception leaves the
            // constructor.
            int priority = (new Integer(priorityString)).intValue();
            Thread.currentThread().setPriority(priority);
        }
        ;

        // adjust the queue size to match whatever is available
        // (if not set, use the defaultQueueSize)
        queueSize = defaultQueueSize;

        // Reads "queues.<qType>.size" in the same way. If it is missing, queueSize keeps the
        // default of 1024 and the warning reports that value.
        String queueSizeString = (String) Server.getInstance()
                .getArchiveAgentProperties().getProperties().getProperty(
                        "queues." + qType + ".size");
        if (queueSizeString == null)
        {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.WARN, this,
                    "initializeProducerClient", "CYNAA0009I", qType,
                    String.valueOf(queueSize));
        } else
        {
            queueSize = (new Integer(queueSizeString)).intValue();
        }
        // Each producer connection creates its own Queue, named by qType and sized as above.
        ;

        // create the queue using the parms provided
        queue = new Queue(qType, queueSize);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        ;

        return;
    }

    /**
     * Does the same queue-type validation and priority setup as the producer initializer, but
     * creates no queue and keeps the cid whole without splitting it.
     */
    private void initializeConsumerClient(Message message)
    {
        final String METHOD = "initializeConsumerClient";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, message);
        }

        Thread.currentThread().setName("ConsumerClientWorkerThread");

        // get the queue name for this consumer client
        HashMap data = (HashMap) message.getDataObject();
        String qType = (String) data.get("queueType");
        _cid = (String) data.get("cid");

        // validate the requested qType. It must be in the list of available
        // qTypes.
        boolean valid = false;
        for (Iterator iterator = Server.getInstance().getArchiveAgentProperties()
                .getValidQueueTypes().iterator(); iterator.hasNext();)
        {
            String aType = (String) iterator.next();
            if (qType.equals(aType))
            {
                valid = true;
                break;
            }
        }

        if (!valid)
        {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.WARN, this, "initializeConsumerClient", "CYNAA0007I", qType);
        }

        queueType = qType;

        // adjust the threads priority to match the queue's priority
        // (if one is provided)
        String priorityString = (String) Server.getInstance()
                .getArchiveAgentProperties().getProperties().getProperty(
                        "queues." + qType + ".priority");
        if (priorityString == null)
        {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
                MSG_LOGGER.message(LogLevel.WARN, this,
                    "initializeConsumerClient", "CYNAA0008I", qType,
                    String.valueOf(Thread.currentThread().getPriority()));
        } else
        {
            int priority = (new Integer(priorityString)).intValue();
            Thread.currentThread().setPriority(priority);
        }
        ;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        ;

        return;
    }

    /**
     * Servicers only record their component id; they do no queue-type validation, priority change
     * or queue creation.
     */
    private void initializeServicerClient(Message message)
    {
        final String METHOD = "initializeServicerClient";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, message);
        }

        Thread.currentThread().setName("ServicerClientWorkerThread");

        // get the component id for this servicer client
        HashMap data = (HashMap) message.getDataObject();
        _cid = (String) data.get("cid");

        return;
    }

    /**
     * Converts workerType into the text that getState reports, returning "unknown" for 0 or any
     * other unset value.
     */
    public String getWorkerType()
    {
        final String METHOD = "getWorkerType";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        switch (this.workerType)
        {
            case WT_PRODUCER:
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                            "producer");
                }
                return "producer";

            case WT_CONSUMER:
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                            "consumer");
                }
                return "consumer";

            case WT_SERVICER:
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                            "servicer");
                }
                return "servicer";

            default:
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                {
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD,
                            "unknown");
                }
                return "unknown";
        }
    }

    private void registerWorker()
    {
        final String methodName = "registerWorker";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.Server",
                methodName);
        }
        // Adds this worker to Server's registry, which Server reads for its worker state report.
        Server.getInstance().registerWorker(this);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.Server",
                methodName);
        }
    }

    private void unregisterWorker()
    {
        final String METHOD = "unregisterWorker";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
        	TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        // Removes this worker from Server's registry; run calls this from its finally block.
        Server.getInstance().unregisterWorker(this);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
    }

    /**
     * Builds a snapshot of this connection for status reports. Queue counters appear only for
     * producers, because only they own a queue. If any step throws, the properties gathered so far
     * are returned together with an "exception" entry holding the error text.
     */
    Properties getState()
    {
        Properties props = new Properties();
        try
        {
            // A missing component id is reported as an empty string, because Properties does not
            // accept null values.
            props.setProperty("worker.componentid", _cid == null ? "" : _cid);
            if (probeDetails != null)
            {
                props.setProperty("worker.probeid", probeDetails);
            }
            props.setProperty("worker.type", this.getWorkerType());
            props.setProperty("worker.socket.localport", String.valueOf(client
                    .getLocalPort()));
            props.setProperty("worker.socket.localaddress", client
                    .getLocalAddress().toString());
            props
                    .setProperty("worker.socket.port", String.valueOf(client
                            .getPort()));
            props.setProperty("worker.socket.address", client.getInetAddress()
                    .toString());
            props.setProperty("worker.startup.time", _startup.toString());
            if (queueType != null)
            {
                props.setProperty("worker.queue.name", queueType);
            }
            if (queue != null)
            {
                props.setProperty("worker.queue.enqueued", String.valueOf(queue.getTotalEnqueued()));
                props.setProperty("worker.queue.dequeued", String.valueOf(queue.getTotalDequeued()));
                props.setProperty("worker.queue.elements", String.valueOf(queue.getElementsAvailable()));
            }
            ;
        } catch (Exception e)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, "getState", e);
            props.setProperty("exception", e.toString());
        }

        return props;
    }
}
