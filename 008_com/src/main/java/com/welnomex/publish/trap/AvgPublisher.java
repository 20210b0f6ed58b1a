package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

/**
 * <H1>Description</H1>
 * <UL>
 * <LI>AvgPublisher - Generic class used as an "Event Publisher" to subscribe to an event over a period of time and send events w/ an average of the event value during that period.</LI>
 * <LI>Interfaces
 *      <UL>
 *          <LI>EventPublisher - Implemented and hooked to EventBus publishers
 *          <LI>EventListener - Implemented and hooked to EventBus listeners
 *      </UL>
 * </LI>
 * <LI>Special Notes
 *      <UL>
 *          <LI>This class uses no long term Timers, uses the next event received to see if it's time to publish the average.
 *      </UL>
 *  </LI>
 * </UL>
 */
public class AvgPublisher implements EventPublisher, EventListener, TrapConstants
{
    /**
     * Not referenced by any code in this class; it only carries text inside the compiled class.
     */
    private static final String COPYRIGHT = "(c) 2002 Sample Vendor Ltd.\n" +
                                                "All Rights Reserved\n";

    /**
     * Trace Logger for message tracing and diagnostics.
     */
    private static Log cLog = new Log(AvgPublisher.class);

    private EventBus        mBus;
    private String          mAvgName;
    private String          mListenTopic;
    /**
     * One event and one SRData are built once and reused for every publish, so listeners receive
     * the same object each period with its value overwritten.
     */
    private ServerResourceEvent mAvgEvent;
    private SRData          mAvgData;
    private double          mTotalValue = 0.0;
    private int             mNumValues = 0;
    /**
     * Zero means no event has arrived yet; onEvent relies on that to detect the first event.
     */
    private long            mStartTime;    // This uses millis not nanos!
    /**
     * Compared against elapsed millis with a strict greater-than, so a period of 60000 publishes
     * only once more than 60000 ms have passed.
     */
    private long            mAvgPeriod;

    /** Default time to go @ which time we publish the average. (Millis) */
    public static final long DEFAULT_AVG_PERIOD = 60 * 1000; 

    /**
     * Constructor for this Avg Publisher, averaging over DEFAULT_AVG_PERIOD.
     * @param bus <EventBus> the event bus this object is hooked to.
     * @param pubName <String> the name of the event that carries the Average.
     * @param listenName <String> the name of the event to be averaged.
     */
    public AvgPublisher(EventBus bus, String pubName, String listenName)
    {
        // Delegates with a 60 second window (60 * 1000 = 60000 ms).
        this (bus, pubName, listenName, DEFAULT_AVG_PERIOD);
    }
    
    /**
     * Constructor for this Avg Publisher.
     * @param bus <EventBus> the event bus this object is hooked to.
     * @param pubName <String> the name of the event that carries the Average.
     * @param listenName <String> the name of the event to be averaged.
     * @param avgPeriod <long> the time period to average over (in millis)
     */
    public AvgPublisher(EventBus bus, String pubName, String listenName, long avgPeriod)
    {
        mBus            = bus;
        mListenTopic    = listenName;
        mAvgName        = pubName;
        // Starts at 0.0 and keeps that value until the first full period has been averaged.
        mAvgData        = new SRData(pubName, 0.0);
        mAvgEvent       = new ServerResourceEvent(mAvgData);
        // Zero is the "not started" marker read by onEvent.
        mStartTime      = 0;
        mAvgPeriod      = avgPeriod;
    }

    /**
     * EventListener interface gives this object the topic it listens to in the EventBus.
     * @return String - the name of the event being averaged.
     */
    public String getEventTopic()
    {
        return (mListenTopic);
    }

    /**
     * Required impl of the EventListener Interface.
     * Accumulates the "listened" events and publishes an average when it's time.
     * NOTE: This does not use a long lived timer, it instead uses the next event received 
     *       to signal that it's time to compute & publish the average.
     * @param event <SystemEvent> instance of a ServerResourceEvent.
     */
    public void onEvent(SystemEvent event)
    {
        try
        {
            // Any other event type on this topic throws here and is logged and dropped before
            // anything is accumulated.
            ServerResourceEvent srEvent = (ServerResourceEvent) event;
            SRData srData = srEvent.getSRData();
            
            // Accumulate the values and number of values since start
            mTotalValue += srData.getValue();
            // The first event is counted too, so it belongs to the first period even though that
            // period only starts timing here.
            mNumValues  ++;

            long now        = System.currentTimeMillis();
            // While mStartTime is still 0 this equals now, which is how the first event is told
            // apart from later ones.
            long periodTime = now - mStartTime;
            if (periodTime == now)
            {
                // First event received 
                mStartTime = now;
            }
            else
            {
                // Nothing is published until an event arrives after the period ends; with no
                // incoming events no average is sent. Example: events at 0 s, 30 s and 61 s with
                // values 2, 4 and 6 publish (2+4+6)/3 = 4 at the 61 s event.
                if (periodTime > mAvgPeriod)
                {
                    // mNumValues is at least 1 here because it was incremented above, so no
                    // division by zero.
                    double avg = mTotalValue/(double)mNumValues;

                    if (cLog.isDebugEnabled())
                    {
                        cLog.debugMessage(" Publishing " + mAvgEvent.getEventTopic() +
                                        " average of " + mListenTopic + " over period of " +
                                        (periodTime/1000) + " seconds ");
                        cLog.debugMessage(" AVG TotalValue = " + mTotalValue +
                                        " NumValues = " + mNumValues +
                                        " Average = "   + avg);
                    }
                    
                    // Update the new Average & send out the event!
                    mAvgData.setValue( avg );

                    // Init again for accumulation during next time period
                    mTotalValue = 0;
                    mNumValues  = 0;
                    // The next period starts at the event that closed this one, and that event's
                    // value is counted in the average just published, not in the next period.
                    mStartTime = now;

                    // Send average event to whoever has requested it.
                    mBus.publishEvent(mAvgEvent);
                }
            }
        }
        catch (ClassCastException classCast)
        {
            // Only bad casts are caught; any other exception from the data access passes to the
            // caller of onEvent.
            cLog.error("ERROR", classCast);
        }
    }

    /** Activates event subscriptions for this object. */
    public void activate() { mBus.registerEventListener(this); }
    /** De-Activates event subscriptions for this object. */
    public void deactivate() { mBus.unRegisterEventListener(this); }
}
