package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * Runtime data of the application server, as the command agent returns it (getServerRuntime)
 * from the server's MonitoringFacade. The caller only passes it on.
 */
public interface ServerRuntime extends Serializable {
}
