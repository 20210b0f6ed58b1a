package com.welnomex.publish;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashMap;

/**
 * Class for creating and accessing over time various PsVisitors based on the
 * probe's octigate id.
 * 
 *  
 */
public class PsVisitorFactory {
    
    // JFLT loggers
    private static final IExtendedLogger MSG_LOGGER;

    private static final IExtendedLogger TRC_LOGGER;

    static {
        MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");
        TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    }
    /**
     * Used only as the "this" argument in trace calls.
     */
    static PsVisitorFactory instance = new PsVisitorFactory();

    /**
     * This map is read and written only while holding the class lock.
     */
    static HashMap visitors = new HashMap();

    /*
     * Return the visitor corresponding to the particular probe id if one has
     * already been instantiated. Else, return one suitable for the type of
     * record received.
     */
    public static synchronized IPsVisitor getPsVisitor(String octigateID, byte init_record_type, WasName mWasName) {
        // The first call for an id fixes the visitor type; later calls with a different record
        // type or WasName get back the existing visitor unchanged.
        IPsVisitor mVisitor = (IPsVisitor) visitors.get(octigateID);
        if (mVisitor == null) {
            mVisitor = createPSVisitor(init_record_type, mWasName);
            visitors.put(octigateID, mVisitor);
            // Header info is passed only when a visitor is first created, never again for that id.
            mVisitor.handleHeaderInfo(mWasName);
        }
        return mVisitor;
    }

    /*
     * Return the visitor corresponding to the particular probe id, if
     * such a one exists, else return null.
     */
    public static synchronized IPsVisitor getPsVisitor(String octigateID) {
        return (IPsVisitor) visitors.get(octigateID);

    }

    /*
     * A method to be called when one of the probe/pservers go down. It means
     * that the visitor corr. to that pserver is no longer reqd., and can be
     * destroyed. It is the responsibility of the Visitor/Dispatcher that was
     * using this visitor to call this method.
     */
    public static void releasePsVisitor(String octigateID) {
        // handleExitEvent runs only when a visitor was actually registered, so releasing an
        // unknown or already released id does nothing.
        IPsVisitor mVisitor;
        synchronized (PsVisitorFactory.class) {
            mVisitor = (IPsVisitor) visitors.remove(octigateID);
        }
        if (mVisitor != null) {
            mVisitor.handleExitEvent();
        }
    }

    /*
     * Creates a new PsVisitor to process events belonging to a particular
     * probe. This PsVisitor is an AsyncPsVisitor for application init records,
     * otherwise a StandardPsVisitor, wrapped in a QueuedPsVisitor when the
     * data source is configured to use a queue.
     */
    private static IPsVisitor createPSVisitor(byte init_record_type, WasName mWasName) {
        IPsVisitor mVisitor = null;
        final String METHOD = "createPSVisitor(byte init_record_type)";
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
			TRC_LOGGER.entry( LogLevel.DEBUG_MIN, instance, METHOD );

        boolean queueDataSource = Configurator.getInstance().getPropertyBoolean(
                "welnomex.ps.dataSource.useQueue", true);

        // Record type 106 always gets an unqueued AsyncPsVisitor, whatever the queue setting says.
        if (init_record_type == 106)
            return new AsyncPsVisitor();
        if( ! queueDataSource )
            return new StandardPsVisitor();
        else{
            // otherwise return a standard visitor behind a queue.
            IPsVisitor delegVisitor = new StandardPsVisitor();
            // Each queued visitor gets its own queue, named after the octigate id and registered
            // with the queue manager. It is capped at one million entries unless configured
            // otherwise.
            IQueue queue = PSQueueManager.getInstance().createNewQueue( "PSVisitorQueue at DataSource " + mWasName.getOctigateId(), 
                                                                   1 /* queue per data source */ );
            // register the visitor queue
            PSQueueManager.getInstance().addQueue( queue );
            int mMaxQueueLength = Configurator.getInstance().getPropertyInt( "welnomex.ps.dataSource.maxQueueLength", 1000000 );
            
            queue.setMaxAllowableSize( mMaxQueueLength );
            
            mVisitor = new QueuedPsVisitor( queue, delegVisitor );
        }
        
        return mVisitor;
    }
}
