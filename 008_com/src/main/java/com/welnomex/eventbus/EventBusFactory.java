package com.welnomex.eventbus;

import java.util.HashMap;

/**
 * Holds one EventBus per space (a probe id): every caller that asks for the same space gets
 * the same bus until the space is released.
 */
public class EventBusFactory
{
    private static EventBusFactory sInstance = new EventBusFactory();

    /** space -> EventBus */
    private HashMap mBuses = new HashMap();

    private EventBusFactory()
    {
    }

    public static EventBusFactory getInstance()
    {
        return sInstance;
    }

    /**
     * @return the bus of the space, created on first use
     */
    public synchronized EventBus getEventBusForSpace(String space)
    {
        EventBus bus = (EventBus) mBuses.get(space);
        if (bus == null)
        {
            bus = new EventBus();
            mBuses.put(space, bus);
        }
        return bus;
    }

    /**
     * Forgets the bus of the space; the next getEventBusForSpace creates a new one.
     */
    public synchronized void releaseEventBusForSpace(String space)
    {
        mBuses.remove(space);
    }
}
