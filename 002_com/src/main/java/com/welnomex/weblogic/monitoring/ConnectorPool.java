package com.welnomex.weblogic.monitoring;

/**
 * A connector connection pool of a WebLogic server: its name and its active and free connections.
 */
public interface ConnectorPool extends com.welnomex.command.monitoring.ConnectorPool {

    public String getPoolName();

    public int getActiveConnectionsCurrentCount();

    public int getFreeConnectionsCurrentCount();
}
