/*
 * Base for rate publishers. It counts events that pass qualifyEvent on one listened topic and,
 * once more than mCountPeriod milliseconds have passed, publishes the count scaled to events per
 * minute under the publish topic. Subclasses choose which events count and where each event's time
 * comes from by overriding qualifyEvent and getEventWallClock. The first qualifying event only
 * starts the window. Each later one is counted, and the event that closes the window is included
 * before the rate is computed. The window then restarts at that event's time.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

/**
 * Counts the qualifying events of ONE event topic over a period of wall clock
 * time and publishes their rate per minute.
 * This is the base class 
 */
public class EventRatePublisher implements EventListener,EventPublisher {
    private static Log cLog = new Log(EventRatePublisher.class);

    private EventBus mBus;
    private String mListenTopic;
    private String mPublishTopic;
    private long mCountPeriod; // # of milliseconds to count in
    private long mLastCheckTime;
    private int mCurrentCount;
    private SRData mRateData;
    private ServerResourceEvent mRateEvent;

    public EventRatePublisher(EventBus bus, String listenTopic, String publishTopic, long countPeriod) {
        this.mBus = bus;
        mListenTopic = listenTopic;
        mPublishTopic = publishTopic;
        this.mCountPeriod = countPeriod;
        mCurrentCount  = 0;
        mLastCheckTime = 0;

        // One SRData and one event are created here and reused for every publication, so each
        // publish overwrites the previous value.
        mRateData = new SRData(publishTopic, 0.0);

          // only need 1 since it's reused
        mRateEvent = new ServerResourceEvent(mRateData);
    }

    public String getEventTopic() {
        return mListenTopic;
    }

    protected boolean qualifyEvent(SystemEvent event)
    {
        return true;
    }
    /*
       Event time in milliseconds
    */
    protected long getEventWallClock(SystemEvent event)
    {
        return System.currentTimeMillis();
    }

    public void onEvent(SystemEvent event) {
        if (qualifyEvent(event)      )
        {
            long now = getEventWallClock(event);
            long totalTime = now - mLastCheckTime;
            // The difference equals now only while mLastCheckTime is still 0, so this marks the
            // first qualifying event and is not counted.
            if (totalTime ==now)
            {
                // first event
                mLastCheckTime = now;
                return;
            }
            mCurrentCount ++;

            // Strictly greater, so a gap exactly equal to the period keeps counting. Example: 30
            // events over 90,000 ms give 60,000 × 30 / 90,000 = 20.0, published as 20.
            if (totalTime > mCountPeriod)
            {
                double dblRate =
                    (60.0 * 1000.0 * (double) mCurrentCount) / (double) totalTime;
                // Note 0.5 is added to round off
                int intRate = (int) (dblRate + 0.5);

                if (cLog.isDebugEnabled())
                {
                    cLog.debugMessage(" Time passed is " + totalTime/1000 +
                    " over period  " + mCountPeriod/1000 +" ; Current count is " +
                    mCurrentCount + " ; DblRate is " + dblRate + " int Rate = " + intRate);
                }
                // Count and window start reset before publishing, so the next window begins at
                // this event's time.
                mCurrentCount = 0;
                mLastCheckTime = now;
                publishRate(intRate);
            }
        }
    }
    /**
     * Public, so a caller can publish a rate directly on the shared event without going through
     * the counting window.
     */
    public void publishRate(int intRate) {
        mRateData.setValue(intRate);
        mBus.publishEvent(mRateEvent);
    }

    public void activate() {
        mBus.registerEventListener(this);
    }

    public void deactivate() {
        mBus.unRegisterEventListener(this);
    }

}
