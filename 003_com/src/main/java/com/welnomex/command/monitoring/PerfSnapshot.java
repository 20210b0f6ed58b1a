package com.welnomex.command.monitoring;

/**
 * A PerfSummary taken with the server's activity data, as the command agent returns it
 * (cai.getPerfSnapshot). The publish server keeps it in its archive as is.
 */
public interface PerfSnapshot extends PerfSummary {
}
