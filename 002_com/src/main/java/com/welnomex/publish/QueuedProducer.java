package com.welnomex.publish;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionInvalidQueueType;
import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.archiveagent.Producer;
import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * A Producer that buffers objects in a queue registered with the PSQueueManager and
 * forwards them from a background dequeue thread to a sink producer obtained from the
 * archive agent. <p>
 * 
 * When the sink producer is lost or fails, the dequeue thread waits and creates a new one.
 */
public class QueuedProducer implements Producer
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n" +
        "@(#)73  1.1.1.2  ppe.publish/src/java/com/welnomex/publish/QueuedProducer.java, am_ppe.publish, itcam6, 20050712010008 6/21/05 00:51:05\n";

    /**
     * <code>cLog</code> is a static instance of the Log class.
     */
    private static Log cLog = new Log(QueuedProducer.class);

    /**
     * Message and trace loggers.
     */
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

    /**
     * <code>mQueue</code> is the buffering queue.
     */
    private IQueue mQueue;

    /**
     * <code>mSinkProducer</code> is the archive agent producer the queue is drained into.
     */
    private Producer mSinkProducer;

    /**
     * <code>mQueueType</code> represents the queue-type.
     */
    private String mQueueType;

    /**
     * <code>mMaxQueueLength</code> is the number of entries in the queue at which elements
     * should be dumped.
     */
    private int mMaxQueueLength;

    /**
     * The <code>mNumSent</code> member variable takes count of number of messages
     * sent to the sink producer.
     */
    private int mNumSent = 0;

    /**
     * The <code>mNumDumped</code> member keeps count of number dumped by this
     * object.
     */
    private int mNumDumped = 0;

    /**
     * <code>DequeueProducerThread</code> waits for entries to be available on queue to send to repository..
     */
    private DequeueProducerThread mDequeueThread;

    /**
     * <code>mAaService</code> is the archive agent service used to create the
     * sink producer.
     */
    private ArchiveAgentService mAaService;

    /**
     * <code>mWasName</code> identifies the application server the data originates from.
     */
    private WasName mWasName;

    /**
     * The <code>cLookupAgent</code> is a static, so all instances share the same
     * LookupAgent used to look up the archive agent service.
     */
    private static LookupAgent cLookupAgent;

    /**
     * <code>QueuedProducer</code> constructor. Construct a Producer with a buffering Queue
     * that is not tied to a probe.
     * 
     * @param queueType a <code>String</code> Value indicates Queue Handler type
     */
    public QueuedProducer(String queueType)
    {
        // Delegates with no probe. The queue then gets the "(Probe Independent)" name, and the
        // component ID is set without probe details.
        this(null, queueType);
        String METHOD = "QueuedProducer(  String queueType )";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    private String queueinfo = null;

    /**
     * <code>mCnt</code> counts the calls to <code>warnModulo</code>.
     */
    private short mCnt = 0;

    /**
     * <code>WARN_COUNT</code> is the number of warnings logged before only multiples of it are logged.
     */
    static final short WARN_COUNT = 100;

    /**
     * <code>warnModulo</code> logs a warning, limiting the number of warnings logged.
     */
    public void warnModulo(String warnStr)
    {
        // Logs every warning while the count is below WARN_COUNT. After that, logging depends on
        // the count being a multiple of WARN_COUNT.
        if ((mCnt < WARN_COUNT) || ((mCnt % WARN_COUNT) == 0)) {
            cLog.warn(warnStr);
        }
        mCnt++;
        if (mCnt < 0)
            mCnt = WARN_COUNT;
    }

    /**
     * <code>QueuedProducer</code> constructor: creates the sink producer and the buffering queue,
     * registers the queue with the PSQueueManager and starts the dequeue thread.
     * 
     * @param wasName a <code>WasName</code> Value
     * @param queueType a <code>String</code> Value
     */
    public QueuedProducer(WasName wasName, String queueType)
    {
        String METHOD = "QueuedProducer( WasName wasName, String queueType )";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        mWasName = wasName;
        // The sink is created before mQueueType and the queue are set. It may be null here, in
        // which case the dequeue thread recovers it later.
        mSinkProducer = createProducer(queueType);
        mQueueType = queueType;

        if (wasName != null)
            queueinfo = "AA Queue::Probe " + mWasName.getOctigateId() + "::" + queueType;
        else
            queueinfo = "AA Queue::(Probe Independent)::" + queueType;
        // The queue name includes the probe ID and the queue type, so each probe and type pair
        // gets its own queue. The name also appears in the thread name.
        mQueue = PSQueueManager.getInstance().createNewQueue(queueinfo, 2);
        // Register the queue with the queue manager
        PSQueueManager.getInstance().addQueue(mQueue);

        // The length limit is read after the queue exists. Objects are dropped once the size
        // reaches this value (default 10000).
        mMaxQueueLength = Configurator.getInstance().getPropertyInt("welnomex.ps.aa.maxQueueLength", 10000);
        // The thread is started last because its constructor reads the queue name and run reads
        // the sink. Both must already be set.
        mDequeueThread = new DequeueProducerThread(this);
        mDequeueThread.start();
        // make sure there's someone pulling on the queue

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * <code>finalize</code> ensures we clean up the sink producer and successor processing thread.
     */
    public void finalize()
    {
        String METHOD = "finalize()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // Each cleanup step is guarded on its own, so a failure stopping the thread still lets the
        // sink be closed.
        try {
            if (mDequeueThread != null) {
                mDequeueThread.stopThread();
                mDequeueThread = null;
            }
        } catch (Throwable stopExc) {
            stopExc.printStackTrace(System.err);
        }

        try {
            if (mSinkProducer != null) {
                mSinkProducer.close();
                mSinkProducer = null;
            }
        } catch (Throwable exc) {
            exc.printStackTrace(System.err);
        }

        // finish off the queue
        PSQueueManager.getInstance().removeQueue(mQueue);
        mQueue = null;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * <code>enqueue</code> places an Object onto the Queue. When the Queue is full
     * the Object is dropped.
     * 
     * @param object a <code>Object</code> Value can be any Object.
     * @exception ArchiveAgentExceptionCommunication if an error occurs
     */
    public void enqueue(Object object) throws ArchiveAgentExceptionCommunication
    {
        final String METHOD = "enqueue( Object object )";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        // enqueue Object
        // if size('configured') not exceeded enqueue
        // else dump
        if (mQueue.getSize() < getMaxQueueLength())
            mQueue.enqueue(object);
        else {
            if (MSG_LOGGER.isLogging(LogLevel.WARN))
                MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0062W");
            warnModulo("AA_BUFFER_EXCEEDED");
            // Dropped objects are only counted. They are not retried.
            mNumDumped++;
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * <code>close</code> deregisters the Queue, stops the dequeue thread and closes the
     * sink producer.
     */
    public void close()
    {
        String METHOD = "close()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // deregister the queue
        PSQueueManager.getInstance().removeQueue(mQueue);

        // Stopping the thread only signals it and interrupts it; this does not wait for it to end.
        // A send already in progress may still be using the sink while it is closed below.
        try {
            if (mDequeueThread != null) {
                mDequeueThread.stopThread();
                mDequeueThread = null;
            }
        } catch (Throwable stopExc) {
            stopExc.printStackTrace(System.err);
        }

        try {
            if (mSinkProducer != null) {
                mSinkProducer.close();
                mSinkProducer = null;
            }
        } catch (Throwable closeExc) {
            closeExc.printStackTrace(System.err);
        }

        // After this, enqueue on this object fails, because mQueue is null.
        mQueue = null;

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Get an instance of the lookup agent for use with communicating with the
     * Kernel. The lookup agent is used to find the archive agent service.
     */
    static synchronized LookupAgent getLookupAgent()
    {
        final String METHOD = " getLookupAgent()";
        final String CLASS = "com.welnomex.publish.QueeuedProducer";

        // The agent is created once and shared by all instances. A failed attempt leaves it null,
        // so the next call tries again.
        if (cLookupAgent == null) {

            try {

                cLookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
            } catch (KernelException kernelExc) {

                TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, "Exception while retriving the Lookup Agent");
                TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, kernelExc);
                MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYNP0063E");
                // Returns null and does not throw. Callers must treat null as "service
                // unavailable".
                return null;
            }
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);

        return cLookupAgent;
    }

    /**
     * <code>lookupAaService</code> finds the Archive Agent to provide services.
     * 
     * @return an <code>ArchiveAgentService</code> Value, or null if it cannot be found.
     */
    ArchiveAgentService lookupAaService()
    {
        final String METHOD = "lookupAaService()";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        try {
            LookupAgent lookupAgent = getLookupAgent();
            if (lookupAgent == null) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Lookup Agent is null");
                return null;
            }

            // The archive agent is found through its service attribute name, with no further
            // attributes.
            ServiceAttribute serviceAttribute = new ServiceAttribute("ARCHIVEAGENT", null);

            ServiceProxy proxy = null;
            proxy = lookupAgent.lookup(serviceAttribute);

            // A missing registration is reported as null, the same as a lookup failure.
            if (proxy == null) {
                return null;
            }
            ArchiveAgentService service = (ArchiveAgentService) proxy.getService();

            return service;
        } catch (KernelException kernelExc) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception communicating with Kernel");
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, kernelExc);
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0063E");
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
            return null;
        }
    }

    /**
     * The <code>createProducer</code> method creates a Producer without forcing a new
     * archive agent lookup.
     * 
     * @param queueType a <code>String</code> Value
     * @return a <code>Producer</code> Value
     */
    protected Producer createProducer(String queueType)
    {
        final String METHOD = "createProducer(String queueType)";
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        // The exit trace is written before the delegated call, so it does not mark when the
        // producer is actually created.
        return createProducer(queueType, false);
    }

    /**
     * <code>createProducer</code> creates a Producer facility for a specific queue-type, looking up the
     * Archive Agent service again if needed or requested.
     * 
     * @param queueType a <code>String</code> Value queue-type
     * @param resetAA a <code>boolean</code> Value should we throw away the client stub and connect again?
     * @return a <code>Producer</code> Value
     */
    protected Producer createProducer(String queueType, boolean resetAA)
    {
        // lookup the AA client
        final String METHOD = "createProducer(String queueType, boolean resetAA)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        // A cached service that fails its ping is dropped, which forces the lookup below.
        if (mAaService != null) {
            try {
                mAaService.ping();
            } catch (Throwable e) {
                // skip ping failure info not needed
                mAaService = null;
            }
        }

        // A lookup happens when there is no usable service or a reset was asked for. Otherwise the
        // existing stub is reused.
        if (mAaService == null || resetAA) {
            try {
                mAaService = lookupAaService(); // might be null
                if (mAaService != null) {
                    if (mWasName != null) {
                        final String wasname = mWasName.getOctigateId();
                        final String ws = "[ProbeDetails (AdminServer,Node,AppServer)=" + mWasName.getAdminServerName() + "," + mWasName.getNodeName() + "," + mWasName.getAppServerName()
                                + "]";

                        // This setting associates the component ID for the Queue between PS and AA
                        final String queuename = Configurator.getInstance().getComponentId() + "###" + wasname + ws;

                        mAaService.setComponentID(queuename);
                    } else {
                        mAaService.setComponentID(Configurator.getInstance().getComponentId());
                    }
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                        TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Setting AA Service " + mAaService + " to PS ID " + Configurator.getInstance().getComponentId());
                }
            } catch (NullPointerException nullExc) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nullExc);
            } catch (Throwable exc) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
                return null;
            }
        }

        if (mAaService != null) {
            try {
                Producer producer = mAaService.getProducer(queueType);

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, " Created producer " + producer + " for queue type " + queueType);
                return producer;
            } catch (ArchiveAgentExceptionInvalidQueueType invalidQueue) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, invalidQueue);
                return null;
            } catch (ArchiveAgentExceptionCommunication aaComm) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while communicating with archive agent");
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaComm);
                // the exception should force us to renew the AA service whether set or not!
                MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0064E");
                mAaService = null;
                // The sink is cleared here as a side effect, even when this method is called from
                // the constructor.
                mSinkProducer = null;
                return null;
            } catch (Throwable err) {
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while communicating with archive agent");
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, err);
                MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0064E");
                return null;
            }
        } else if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
            TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unable to create producer for queue type " + queueType);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        return null;
    }

    /**
     * <code>getSinkProducer</code> returns the interface implementation to the Archive Agent.
     * 
     * @return the <code>Producer</code> sink
     */
    Producer getSinkProducer()
    {
        return mSinkProducer;
    }

    /**
     * <code>setSinkProducer</code> could occur upon loss of repository communications.
     * 
     * @param producer a <code>Producer</code> Value
     */
    void setSinkProducer(Producer producer)
    {
        mSinkProducer = producer;
    }

    /**
     * <code>getQueue</code> returns the buffering Queue implementation.
     * 
     * @return the <code>IQueue</code> buffering Queue.
     */
    IQueue getQueue()
    {
        return mQueue;
    }

    /**
     * <code>getQueueType</code> returns the Queue-type for the Producer, Queue and message dequeuing thread.
     * 
     * @return the Queue-type <code>String</code> descriptor.
     */
    String getQueueType()
    {
        return mQueueType;
    }

    /**
     * <code>setQueueType</code> sets the Queue-type.
     * 
     * @param queueType a <code>String</code> Value
     */
    void setQueueType(String queueType)
    {
        mQueueType = queueType;
    }

    /**
     * <code>getMaxQueueLength</code> determines if the interface has exceeded it's queue length.
     * 
     * @return a max queue length allowed for piled-up messages.
     */
    int getMaxQueueLength()
    {
        return mMaxQueueLength;
    }

    /**
     * <code>setMaxQueueLength</code> once set the interface is tested against this constraint.
     * 
     * @param queueLen an <code>int</code> Value
     */
    void setMaxQueueLength(int queueLen)
    {
        mMaxQueueLength = queueLen;
    }

    /**
     * <code>getWasName</code> returns the value of mWasName
     * 
     * @return a <code>WasName</code> Value
     */
    WasName getWasName()
    {
        return mWasName;
    }

    /**
     * <code>setWasName</code> Sets the value of mWasName
     * 
     * @param wasName The value to assign mWasName.
     */
    void setWasName(WasName wasName)
    {
        mWasName = wasName;
    }

    /**
     * <code>getAaService</code> returns an Archive Agent service to connect to the repository.
     * 
     * @return an <code>ArchiveAgentService</code> Value
     */
    public ArchiveAgentService getAaService()
    {
        return mAaService;
    }

    /**
     * The <code>getNumSent</code> method returns the number sent to the sink producer.
     * 
     * @return a <code>int</code> Value
     */
    public int getNumSent()
    {
        return mNumSent;
    }

    /**
     * The <code>getNumDumped</code> method returns the number of objects dumped
     * by Producer
     * 
     * @return a <code>int</code> Value
     */
    public int getNumDumped()
    {
        return mNumDumped;
    }

    /**
     * The <code>resetProducerSink</code> method asks the dequeue thread to close
     * the possibly dirty Producer and create a new one.
     */
    public void resetProducerSink()
    {
        // Only sets a flag. The actual reset happens on the dequeue thread the next time it takes
        // an object.
        if (mDequeueThread != null)
            mDequeueThread.resetProducer();
    }

    /**
     * The <b>DequeueProducerThread </b> class. Dequeues objects from the Queue
     * and sends them to the sink Producer. If sending fails, the sink Producer
     * is recreated.
     */
    class DequeueProducerThread extends Thread
    {

        /**
         * <code>mQueuedProducer</code> represents the QueuedProducer  performing the emission of objects to the repository
         * through the Archive Agent. 
         */
        QueuedProducer mQueuedProducer;

        /**
         * <code>mFinished</code> determines whether processing continues since it may need to be shutdown
         */
        volatile boolean mFinished;

        /**
         * True if we are to reset the AA adapter and Producer, reconnecting to
         * it.
         */
        volatile boolean resetAA;

        /**
         * The<code>DequeueProducerThread</code> constructor
         * 
         * @param queuedProducer a <code>QueuedProducer</code> Value
         */
        public DequeueProducerThread(QueuedProducer queuedProducer)
        {
            final String METHOD = "DequeueProducerThread( QueuedProducer queuedProducer )";
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            // The thread works through this reference, not the outer instance, so all of its state
            // changes go through the producer's accessors.
            mQueuedProducer = queuedProducer;
            mFinished = false;
            resetAA = false;

            // always setting the name to that of the Queue
            setName("DequeueProducerThread:: Queue " + mQueuedProducer.getQueue().getName());
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        /**
         * <code>recoverProducer</code> waits and then attempts to reconnect the producer to the repository.
         * 
         * @exception InterruptedException if an <code>Exception</code> occurs
         */
        void recoverProducer() throws InterruptedException
        {
            final String METHOD = "recoverProducer()";
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            // Housekeeping: close and null out the bad Producer
            Producer badProd = mQueuedProducer.getSinkProducer();
            if (badProd != null) {
                try {
                    badProd.close();
                } catch (Throwable closeExc) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, closeExc);
                }
            }
            mQueuedProducer.setSinkProducer(null);

            // With the default of 15000 ms, a lost archive agent is retried at most about four
            // times a minute per queue.
            long recoverTime = Configurator.getInstance().getPropertyLong("welnomex.aa.recheckTime", 15000L);
            Thread.sleep(recoverTime);

            // This overload keeps the cached service if it still answers a ping. That avoids a
            // fresh lookup on every retry.
            Producer sinkProducer = mQueuedProducer.createProducer(mQueuedProducer.getQueueType());

            mQueuedProducer.setSinkProducer(sinkProducer);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        /**
         * The <code>resetProducer</code> method tells this thread to recreate
         * the aa adapter and Producer before sending the next object.
         */
        void resetProducer()
        {
            // The flag is read by the dequeue thread, which acts on it only after a dequeue
            // returns.
            resetAA = true;
        }

        /**
         * The <code>resetAASink</code> method actually closes and creates a new
         * Producer
         */
        void resetAASink()
        {
            final String METHOD = "resetAASink()";
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            // The flag is cleared first, so a reset requested while this runs is kept for the next
            // pass and not lost.
            resetAA = false;
            // Housekeeping: close and null out the bad Producer
            Producer prod = mQueuedProducer.getSinkProducer();

            if (prod != null)
                prod.close();
            mQueuedProducer.setSinkProducer(null);
            // Passing true forces a new archive agent lookup even if the cached service still
            // answers its ping.
            Producer sinkProducer = mQueuedProducer.createProducer(mQueuedProducer.getQueueType(), true);

            mQueuedProducer.setSinkProducer(sinkProducer);
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        /**
         * <code>stopThread</code> causes the dequeuing processing to shutdown.
         */
        public void stopThread()
        {
            final String METHOD = "stopThread()";
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

            // The flag is set before the interrupt so that the loop sees it after waking from a
            // blocking dequeue or sleep.
            mFinished = true;
            interrupt();
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        /**
         * The meat of the dequeuer Thread deques from the Queue and sends out
         * to the Sink
         */
        public void run()
        {
            final String METHOD = "run()";
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
            Producer sink = null;
            Object obj = null;

            while (!mFinished) {
                try {
                    sink = mQueuedProducer.getSinkProducer();
                    if (sink != null) {

                        // if the sink is connected pull an item using dequeue
                        obj = mQueuedProducer.getQueue().dequeue();

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                            TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "DequeueThread" + "dequeueing " + obj);
                        }

                        // The reset is checked only after an object has been taken off the queue.
                        // That object then goes to the freshly created sink, not the one being
                        // closed.
                        if (resetAA) {
                            resetAASink();
                            // Re get the sink
                            sink = mQueuedProducer.getSinkProducer();
                        }

                        // If the reset leaves no sink, the thread goes into recovery instead of
                        // sending. The object already taken off the queue is not put back.
                        if (sink != null) {
                            // A null from dequeue is skipped and is not counted as sent.
                            if (obj != null) {
                                sink.enqueue(obj);
                                // This count is only written by the dequeue thread, so mNumSent
                                // counts deliveries that did not throw.
                                mQueuedProducer.mNumSent++;
                            }
                        } else {
                            recoverProducer();
                        }

                    } else {

                        // no sink producer: wait and try to create a new one
                        recoverProducer();

                    }
                } catch (ArchiveAgentExceptionCommunication aaExc) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception sending data to AA");
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aaExc);
                    try {
                        recoverProducer();
                    } catch (InterruptedException intExc) {
                        // mFinished decides whether the loop goes on
                    } catch (Throwable t) {
                        // ignored; the loop retries
                    }
                } catch (InterruptedException intExc) {
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "QueuedProducer interrupted for " + queueinfo);
                    }
                } catch (Throwable t) {
                    TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }

            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }
}
