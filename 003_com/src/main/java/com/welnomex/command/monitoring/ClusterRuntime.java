package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * Runtime data of the cluster the application server belongs to, as the command agent returns
 * it (getClusterRuntime) from the server's MonitoringFacade. The caller only passes it on.
 */
public interface ClusterRuntime extends Serializable {
}
