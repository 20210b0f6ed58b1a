/*
 * Counts finished garbage collections and hands them to the EventRatePublisher rate logic, which
 * publishes collections per minute. It listens on "GARBAGE" unless another topic is given. Each
 * collection is timed by the millisecond wall clock in its GCRecord, not by when the event
 * arrives.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.publish.GCRecord;

/**
 * Publishes the rate of finished garbage collections.
 * @see GcEvent
 */
public class GarbageRatePublisher extends EventRatePublisher {
    public GarbageRatePublisher(EventBus bus, String listenTopic, String publishTopic, long countPeriod) {
        super(bus, listenTopic, publishTopic, countPeriod);
    }

    /*
     * listens to "GARBAGE" topic by default
     */
    public GarbageRatePublisher(EventBus bus, String publishTopic, long countPeriod) {
        super(bus, "GARBAGE", publishTopic, countPeriod);
    }

    /**
     * Start records (enter/exit code 1 elsewhere in this package) and non-GcEvents both return
     * false, so each collection is counted once.
     */
    protected boolean qualifyEvent(SystemEvent event)
    {
        try
        {
            // only the end of a garbage collection counts
            GcEvent gcEvent = (GcEvent) event;
            if (gcEvent.getGcRecord().getEnterExit() != 2)
                return false;
            return true;
        }
        catch(ClassCastException exc)
        {
            return false;
        }
    }

    /**
     * A non-GcEvent falls back to the base class's current system time rather than failing.
     */
    protected long getEventWallClock(SystemEvent event)
    {
        try
        {
            GcEvent gcEvent = (GcEvent) event;
            GCRecord gcRecord = gcEvent.getGcRecord();
            long gcTime = gcRecord.getWallClockInMillis();
            return gcTime;
        }
        catch(ClassCastException exc)
        {
            return super.getEventWallClock(event);
        }
    }

}
