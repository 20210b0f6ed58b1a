package com.welnomex.eventbus;

/**
 * Marks a class that publishes events on an EventBus.
 */
public interface EventPublisher
{
}
