package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * The number of calls of one servlet or EJB, as a PerfSnapshot carries it.
 */
public interface ExecutionCount extends Serializable {
}
