package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * ORB data of the application server, as the command agent returns it (getORBData) from the
 * server's MonitoringFacade. The caller only passes it on.
 */
public interface ORBData extends Serializable {
}
