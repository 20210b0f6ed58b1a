package com.welnomex.eventbus;

import java.util.HashMap;
import java.util.Vector;

/**
 * Delivers each published event to the listeners registered for the event's topic, on the
 * publishing thread and in the order they registered. Listeners may register, unregister and
 * publish from inside onEvent: an event goes to the listeners registered when it was published.
 */
public class EventBus
{
    /** topic -> Vector of EventListener */
    private HashMap mListeners = new HashMap();

    /**
     * Subscribes the listener to the topic it returns from getEventTopic. A listener that is
     * already subscribed to that topic is not added again.
     */
    public synchronized void registerEventListener(EventListener listener)
    {
        String topic = listener.getEventTopic();
        Vector listeners = (Vector) mListeners.get(topic);
        if (listeners == null)
        {
            listeners = new Vector();
            mListeners.put(topic, listeners);
        }
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener from the topic it returns from getEventTopic.
     */
    public synchronized void unRegisterEventListener(EventListener listener)
    {
        String topic = listener.getEventTopic();
        Vector listeners = (Vector) mListeners.get(topic);
        if (listeners != null)
        {
            listeners.remove(listener);
            if (listeners.isEmpty())
            {
                mListeners.remove(topic);
            }
        }
    }

    /**
     * Hands the event to every listener of its topic. An exception from a listener reaches the
     * caller and the listeners after it do not get the event.
     */
    public void publishEvent(SystemEvent event)
    {
        Object[] listeners = null;
        synchronized (this)
        {
            Vector topicListeners = (Vector) mListeners.get(event.getEventTopic());
            if (topicListeners == null)
            {
                return;
            }
            listeners = topicListeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++)
        {
            ((EventListener) listeners[i]).onEvent(event);
        }
    }
}
