package com.welnomex.eventbus;

/**
 * Base of the events carried by an EventBus. The topic decides which listeners get the event.
 */
public class SystemEvent
{
    private String mEventTopic;

    /**
     * @param eventTopic the topic the event is published on
     */
    public SystemEvent(String eventTopic)
    {
        mEventTopic = eventTopic;
    }

    public String getEventTopic()
    {
        return mEventTopic;
    }
}
