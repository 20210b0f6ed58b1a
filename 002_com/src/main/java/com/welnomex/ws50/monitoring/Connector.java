package com.welnomex.ws50.monitoring;

import com.welnomex.was.monitoring.CynCountStat;
import com.welnomex.was.monitoring.CynRangeStat;

/**
 * A J2C connection pool of a version 5 (and later) application server.
 */
public interface Connector extends com.welnomex.command.monitoring.Connector {

    public String getName();

    public CynRangeStat getPoolSize();

    public CynRangeStat getPercentUsed();

    public CynRangeStat getPercentMaxed();

    public CynCountStat getNumManagedConnections();

    public CynCountStat getNumConnections();
}
