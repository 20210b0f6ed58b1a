package com.welnomex.command;

import java.io.Serializable;

/**
 * One DB2 JDBC pooled connection of a z/OS server region (RegionInfoIntf).
 */
public interface Db2JdbcPooledConnectionInfoIntf extends Serializable {
}
