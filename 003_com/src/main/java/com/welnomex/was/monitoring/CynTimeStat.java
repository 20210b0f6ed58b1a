package com.welnomex.was.monitoring;

import java.io.Serializable;

/**
 * A time statistic of the application server (for example the average wait for a connection),
 * as the collector passes it to the publish server.
 */
public interface CynTimeStat extends Serializable
{
}
