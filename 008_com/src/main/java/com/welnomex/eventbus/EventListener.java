package com.welnomex.eventbus;

/**
 * Receives the events published on an EventBus under its topic, once registered with
 * EventBus.registerEventListener.
 */
public interface EventListener
{
    /**
     * @return the topic this listener receives
     */
    public String getEventTopic();

    /**
     * Called on the publishing thread for each event of this listener's topic.
     */
    public void onEvent(SystemEvent event);
}
