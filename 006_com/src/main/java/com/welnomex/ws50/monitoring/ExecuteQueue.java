package com.welnomex.ws50.monitoring;

/**
 * A thread pool of a version 5 (and later) application server, with its maximum size.
 */
public interface ExecuteQueue extends com.welnomex.command.monitoring.ExecuteQueue {

    public int getMaxPoolSize();
}
