package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * A connection of a J2C connector pool (ConnectorPool.getConnectors).
 */
public interface Connector extends Serializable {
}
