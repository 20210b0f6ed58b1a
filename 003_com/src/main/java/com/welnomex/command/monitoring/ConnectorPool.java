package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * A J2C connector connection pool, one element of cai.getConnectorConnectionPools.
 */
public interface ConnectorPool extends Serializable {
}
