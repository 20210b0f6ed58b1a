/*
 * Adds up garbage collection durations into one-minute buckets and publishes each finished
 * bucket's total in milliseconds. A start record (code 1) remembers its time. A later finish
 * record adds the elapsed time to the running total. When a finish lands a full period or more
 * after the bucket start, the previous total is published. The collection that crossed the
 * boundary then seeds the new total, and the bucket moves to the minute containing that finish.
 * State lives only in this object's fields, so events are expected in start/finish order.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.GCRecord;

/*
    This will publish total GC time per minute;
    GC wall clock times are in microseconds
*/
public class GcTimePublisher implements EventListener,EventPublisher {
    private static Log cLog = new Log(GcTimePublisher.class);
    /**
     * One minute expressed in microseconds, matching the GC wall clock unit.
     */
    private static final long GC_PERIOD = 1000000L * 60L;
    private EventBus mBus;
    private String mPublishTopic;
    private SRData mGcTimeData;
    private ServerResourceEvent mGcTimeEvent;
    /**
     * Zero means no start has been seen, which blocks any finish from being counted.
     */
    private long mStartTime = 0L;
    /**
     * Start of the current bucket, already rounded down to a whole period. Zero means unset, so
     * only the first start record fixes it.
     */
    private long mLastMinute;
    private long mTotalGcTime;

    public GcTimePublisher(EventBus bus,
                            String publishTopic) {
        super();
        this.mBus = bus;
        mPublishTopic = publishTopic;
        mGcTimeData = new SRData(publishTopic, 0);
        mGcTimeEvent = new ServerResourceEvent(mGcTimeData);
    }

    public String getEventTopic() {
        return "GARBAGE";
    }
    public void onEvent(SystemEvent event) {
        GcEvent gcEvent = (GcEvent) event;
        GCRecord gcRecord = gcEvent.getGcRecord();
        if (cLog.isDebugEnabled() )
        {
            cLog.debugMessage("GCTimePublisher  " + this + " receives event  GC START = " +
                 ((gcRecord.getEnterExit() == 1) ? "START" : "FINISH" )
                 + " Event Time = " + gcRecord.getWallClock());
        }

        /*
            only matters if GC has started
        */
        if (gcRecord.getEnterExit() == 1)
        {
            mStartTime = gcRecord.getWallClock();
            if (mLastMinute ==0)
                /* round it off! */
                mLastMinute = roundToMinute(mStartTime);
        }
        else
        {
            /*
                just in case it's a GC event that came earlier
            */
            long gcNow = gcRecord.getWallClock();
            // A finish with no earlier start, or one stamped before the remembered start, is
            // ignored.
            if (mStartTime !=0 & gcNow >= mStartTime)
            {
                long gcTime = gcNow - mStartTime;
                long timeDiff = gcNow - mLastMinute;

                if (cLog.isDebugEnabled())
                {
                    cLog.debugMessage(" GC TIME is " + gcTime
                    + " ; TOTAL TIME is " + mTotalGcTime +" -- Time differences is  " +
                    timeDiff + " ; LAST MINUTE = " + mLastMinute);
                }
                // Example: bucket at 120,000,000 with 200,000 accumulated; a start at 180,000,000
                // and a finish at 180,100,000 give timeDiff 60,100,000. That publishes 200 ms,
                // sets the total to 100,000, and moves the bucket to 180,000,000.
                if (timeDiff >= GC_PERIOD )
                {


                    /*  publish previous total,and reset
                        Divide and add 0.5 to round off
                    */
                    long gcTimeInMillis =
                        (long) (((double) mTotalGcTime / 1000.0 + 0.5 ));
                    mGcTimeData.setValue(gcTimeInMillis);
                    mTotalGcTime = gcTime;
                    mBus.publishEvent(mGcTimeEvent);
                    /*
                        The "current" minute is the rounded off
                        time of the CURRENT GC event
                    */
                    mLastMinute = roundToMinute(gcNow);
                    if (cLog.isDebugEnabled() )
                    {
                        cLog.debugMessage("Publishing total GC time " +
                        mGcTimeData.getValue()  + " ; resetting value to " + mTotalGcTime +
                        " ; last minute is now " + mLastMinute);
                    }
                }
                else
                {
                    mTotalGcTime +=  gcTime;
                }
            }
        }
    }

    public void activate() {
        // Clears the running total before listening again. The bucket and start time keep their
        // previous values.
        mTotalGcTime = 0;
        mBus.registerEventListener(this);
    }

    public void deactivate() {
        mBus.unRegisterEventListener(this);
    }

    /**
     * Drops the remainder to the previous multiple of GC_PERIOD, e.g. 125,300,000 becomes
     * 120,000,000.
     */
    protected long roundToMinute(long timeInMillis) {
        long millRemainder =  timeInMillis % GC_PERIOD;
        // roll back to previous minute
        long rounded = timeInMillis - millRemainder;
        return rounded;
    }
}
