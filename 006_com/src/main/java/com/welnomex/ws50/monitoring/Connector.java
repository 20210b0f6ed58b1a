package com.welnomex.ws50.monitoring;

import com.welnomex.was.monitoring.CynCountStat;
import com.welnomex.was.monitoring.CynRangeStat;

/**
 * Connection pool statistics of a J2C connection factory of a WebSphere 5 or later server.
 * The getters return null when the server reports no such statistic.
 */
public interface Connector extends com.welnomex.command.monitoring.Connector {

    /**
     * @return the name of the connection factory
     */
    public String getName();

    /**
     * @return the percentage of the pool in use
     */
    public CynRangeStat getPercentUsed();

    /**
     * @return the percentage of the time all connections were in use
     */
    public CynRangeStat getPercentMaxed();

    /**
     * @return the size of the pool
     */
    public CynRangeStat getPoolSize();

    /**
     * @return the number of managed connections
     */
    public CynCountStat getNumManagedConnections();

    /**
     * @return the number of connection handles
     */
    public CynCountStat getNumConnections();
}
