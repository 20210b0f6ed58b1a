/*
 * Publishes the percentage of the maximum heap occupied after each garbage collection. Two
 * listeners share the work: the inner one caches the latest max heap size from "MAX_HEAP_SIZE"
 * events, and the outer one reads that cache whenever a collection finishes on "GARBAGE". Nothing
 * is published until a nonzero max heap has arrived. activate must be called to register both
 * listeners. The same SRData and event objects are overwritten and republished each time.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.GCRecord;

public class GarbageStatPublisher implements EventListener, EventPublisher {
    private static Log cLog = new Log(GarbageStatPublisher.class);
    private EventBus mBus;
    /**
     * Created once and republished with a new value in mPctHeapUsedData each time, so listeners
     * should read the value when the event arrives.
     */
    private ServerResourceEvent mPctHeapUsedEvent;
    private SRData mPctHeapUsedData;
    private MaxAllowableHeapListener mMaxHeapListener;

    public GarbageStatPublisher(EventBus bus) {
        this.mBus = bus;
        mPctHeapUsedData = new SRData("garbage.percentHeapUsed", 0 );
        mPctHeapUsedEvent = new ServerResourceEvent(mPctHeapUsedData);
        mMaxHeapListener = new MaxAllowableHeapListener();
    }

    public String getEventTopic() {
        return "GARBAGE";
    }

    public void onEvent(SystemEvent event) {

        try
        {
            // A non-GcEvent on this topic fails this cast and is logged by the catch below, not
            // processed.
            GcEvent trashEvent = (GcEvent) event;
            GCRecord gcRecord = trashEvent.getGcRecord();
            /*
                Only care about when garbage collection is done
            */
            if (gcRecord.getEnterExit() == 2)
            {
                // A zero max heap means no MAX_HEAP_SIZE event has arrived yet. Skipping the
                // calculation in that case avoids dividing by zero.
                long maxHeap = mMaxHeapListener.getMaxHeapSize();
                if (maxHeap != 0)
                {
                    // Example: 50,000,000 bytes used against a 200,000,000 max heap gives 25.0.
                    // Total object space is only logged, never used in the percentage.
                    double pctUsed = (double) gcRecord.getUsedObjectSpace() / (double) maxHeap * 100d;
                    mPctHeapUsedData.setValue(pctUsed);
                    if (cLog.isDebugEnabled())
                    {
                        cLog.debugMessage("Used Object Space = " + gcRecord.getUsedObjectSpace() +
                        " Total Object Space = " + gcRecord.getTotalObjectSpace() + " Max Heap = " + maxHeap +
                         " Percent Used = " + pctUsed );
                    }
                    mBus.publishEvent(mPctHeapUsedEvent);
                }
            }
        }
        catch(ClassCastException classCast)
        {
            cLog.error("ERROR", classCast);
        }
    }

    public void activate() {
        // Both listeners must be registered, or the max heap stays 0 and nothing is ever
        // published.
        mBus.registerEventListener(this);
        mBus.registerEventListener(mMaxHeapListener);
    }
    public void deactivate() {
        mBus.unRegisterEventListener(this);
        mBus.unRegisterEventListener(mMaxHeapListener);
    }

    /**
     * Holds the latest max heap value for the outer class. It assumes every event on its topic is
     * a ServerResourceEvent.
     */
    class MaxAllowableHeapListener implements EventListener {
        long mMaxAllowableHeap;

        public String getEventTopic() {
            return "MAX_HEAP_SIZE";
        }

        public long getMaxHeapSize() {
            return mMaxAllowableHeap;
        }
        public void onEvent(SystemEvent event) {
            ServerResourceEvent mxEvent = (ServerResourceEvent) event;
            SRData mxData = mxEvent.getSRData();
            // The double value is truncated to a whole number of bytes.
            mMaxAllowableHeap = (long) mxData.getValue();
        }
    }
}
