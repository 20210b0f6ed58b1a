package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * Transaction (JTA) runtime data of the application server, as the command agent returns it
 * (getJTARuntime, and one per transaction service in getJTARuntimes) and as a PerfSnapshot
 * carries it. The caller only passes it on.
 */
public interface JTARuntime extends Serializable {
}
