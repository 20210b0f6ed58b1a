package com.welnomex.ws40.monitoring;

/**
 * A thread pool of a version 4 application server, with its maximum size.
 */
public interface ExecuteQueue extends com.welnomex.command.monitoring.ExecuteQueue {

    public int getMaxPoolSize();
}
