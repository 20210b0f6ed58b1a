package com.welnomex.ws40.monitoring;

import com.welnomex.was.monitoring.CynCountStat;

/**
 * A J2C connection pool of a version 4 application server.
 */
public interface Connector extends com.welnomex.command.monitoring.Connector {

    public String getName();

    public CynCountStat getNumManagedConnections();

    public CynCountStat getNumConnections();
}
