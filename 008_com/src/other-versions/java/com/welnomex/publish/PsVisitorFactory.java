package com.welnomex.publish;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashMap;

public class PsVisitorFactory {

    // logging utility fields
    private static final IExtendedLogger MSG_LOGGER = LogUtil
            .getMessageLogger("CYN.msg.publishserver",
                    "com.ibm.tivoli.publish.resource.LogMessages");

    private static final IExtendedLogger TRC_LOGGER = LogUtil
            .getTraceLogger("CYN.trc.publishserver");

    /**
     * Shared instance used only as the object passed to trace entry logging.
     */
    static PsVisitorFactory instance = new PsVisitorFactory();

    /**
     * Maps each octigate ID to its visitor; at most one visitor per ID.
     */
    static HashMap visitors = new HashMap();

    /**
     * The record type and WasName only matter on the first call for an ID; later calls return the
     * cached visitor and ignore them.
     */
    public static synchronized IPsVisitor getPsVisitor(String octigateID, byte init_record_type, WasName mWasName) {

        IPsVisitor mVisitor = (IPsVisitor) visitors.get(octigateID);
        // if it's not there, then create it
        if (mVisitor == null) {
            // Created, stored and given the header info all under the class lock, so two callers
            // cannot both create a visitor for one ID.
            mVisitor = createPSVisitor(init_record_type, mWasName);

            // and add it to the map
            visitors.put(octigateID, mVisitor);

            // handle the client info via the newly staffed Visitor
            mVisitor.handleHeaderInfo(mWasName);
        }

        return mVisitor;
    }

    public static synchronized IPsVisitor getPsVisitor(String octigateID) {
        return (IPsVisitor) visitors.get(octigateID);
    }

    /**
     * Takes the visitor out of the map first, then lets it handle the exit event.
     */
    public static void releasePsVisitor(String octigateID) {
        IPsVisitor mVisitor;
        synchronized (PsVisitorFactory.class) {
            mVisitor = (IPsVisitor) visitors.remove(octigateID);
        }
        if (mVisitor != null) {
            mVisitor.handleExitEvent();
        }
    }

    /**
     * @return an asynchronous, a standard or a queued IPsVisitor,
     *         depending on the record type and configuration
     */
    private static IPsVisitor createPSVisitor(byte init_record_type, WasName mWasName) {

        IPsVisitor mVisitor = null;
        final String METHOD = "createPSVisitor(byte init_record_type)";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, instance, METHOD);
        }

        
        // Queueing is on unless the property is explicitly set to false.
        boolean queueDataSource = Configurator.getInstance().getPropertyBoolean(
                "welnomex.ps.dataSource.useQueue", true);

        // Asynch Service
        if (init_record_type == 106) {
            // This record type is checked before the queue setting, so it always gets an async
            // visitor, with no queue.
            return new AsyncPsVisitor();
        }

        // non-queue processing
        if (queueDataSource == false) {            
            return new StandardPsVisitor();
        }

        // queue-based processing
        else {
            // first, define our "process IO Messages" delegate
            IPsVisitor delegVisitor = new StandardPsVisitor();

            // next, create and register a new queue for holding messages
            IQueue queue = PSQueueManager.getInstance().createNewQueue(
                    "PSVisitorQueue at DataSource " + mWasName.getOctigateId(),
                    1);
            PSQueueManager.getInstance().addQueue(queue);
            
            // Defaults to 1000000 entries when the property is absent.
            int mMaxQueueLength = Configurator.getInstance().getPropertyInt(
                    "welnomex.ps.dataSource.maxQueueLength", 1000000);
            queue.setMaxAllowableSize(mMaxQueueLength);

            // create the visitor that feeds the queue and hands messages to the delegate
            mVisitor = new QueuedPsVisitor(queue, delegVisitor);

        }
        // Reached only on the queued path; the other paths return directly.
        return mVisitor;
    }

}
