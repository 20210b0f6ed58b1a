package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * Performance information for an execute queue (thread pool) of the application server.
 * The publish server tells the server types apart by the sub-interfaces of the
 * ws40 and ws50 monitoring packages, which add the configured pool size.
 */
public interface ExecuteQueue extends Serializable {

    /**
     * @return the name of the execute queue; null if not known
     */
    public String getName();

    /**
     * @return the number of threads of the execute queue; 0 if not known
     */
    public int getThreadTotalCount();

    /**
     * @return the number of idle threads awaiting work; 0 if not known
     */
    public int getThreadIdleCount();
}
