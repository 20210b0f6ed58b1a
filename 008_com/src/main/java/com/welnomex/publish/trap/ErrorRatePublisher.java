/*
 * Counts error context events and hands them to the EventRatePublisher rate logic, which publishes
 * errors per minute. It listens on "METHOD" unless another topic is given. Timing comes from each
 * event's microsecond wall clock, converted to milliseconds.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.SystemEvent;

/**
 * Publishes the rate of error context events.
 * @see ContextEvent
 */
public class ErrorRatePublisher extends EventRatePublisher {
    private Log cLog = new Log(ErrorRatePublisher.class);
    public ErrorRatePublisher(EventBus bus, String listenTopic, String publishTopic, long countPeriod) {
        super(bus, listenTopic, publishTopic, countPeriod);
    }

    /*
     * listens to "METHOD" topic by default
     */
    public ErrorRatePublisher(EventBus bus, String publishTopic, long countPeriod) {
        super(bus, "METHOD", publishTopic, countPeriod);
    }

    /**
     * A non-ContextEvent fails the cast and is rejected, so only ContextEvents that report isError
     * reach the counter.
     */
    protected boolean qualifyEvent(SystemEvent event)
    {
        try
        {
            ContextEvent ctxEvent = (ContextEvent) event;
            if (! ctxEvent.isError())
                return false;
            return true;
        }
        catch(ClassCastException exc)
        {
            return false;
        }
    }

    /**
     * Integer division truncates, e.g. 1,500,999 microseconds becomes 1500 ms. The 0 fallback is
     * reached only if this is called for a non-ContextEvent, since qualifyEvent already rejects
     * those before the base class asks for a time.
     */
    protected long getEventWallClock(SystemEvent event)
    {
        try
        {
            ContextEvent ctxEvent = (ContextEvent) event;
            long timeMicro = ctxEvent.getEventWallClockMicroSecond();
            return(timeMicro/1000);
        }
        catch(ClassCastException exc)
        {
            return 0;
        }
    }

}
