package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * JMS runtime data of the application server, as the command agent returns it (getJMSRuntime)
 * from the server's MonitoringFacade. The caller only passes it on.
 */
public interface JMSRuntime extends Serializable {
}
