package com.welnomex.command;

import java.io.Serializable;

/**
 * Data of a z/OS server region (JVM heap and CPU, worker threads, transactions and the DB2
 * JDBC pools), as the command agent returns it (getRegionInfo) and the publish server passes
 * it on in a MarshalledObject.
 */
public interface RegionInfoIntf extends Serializable {
}
