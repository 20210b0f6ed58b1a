package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * Basic information on a connection pool, as the command agent returns it in a PerfSummary.
 */
public interface ConnectionPoolInfo extends Serializable {

    /**
     * @return the name of the connection pool
     */
    public String getName();

    /**
     * @return the maximum number of connections of the pool; 0 if unknown
     */
    public int getMaxCapacity();

    /**
     * @return the number of threads waiting for a connection; 0 if unknown
     */
    public int getWaitersCount();

    /**
     * @return the average time a thread waits for a connection; 0 if unknown
     */
    public int getAverageWaitTime();

    /**
     * @return the number of failed attempts to get a connection; 0 if unknown
     */
    public int getFailuresCount();

    /**
     * @return the percentage of the maximum capacity in use
     */
    public double getPercentUsed();

    /**
     * @return the number of connections in use; 0 if unknown
     */
    public int getActiveConnectionsCount();
}
