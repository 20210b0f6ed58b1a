package com.welnomex.was.monitoring;

import java.io.Serializable;

/**
 * A range statistic of the application server (for example the pool size), as the collector
 * passes it to the publish server.
 */
public interface CynRangeStat extends Serializable
{
    /**
     * @return the number of samples taken
     */
    public long getCount();

    /**
     * @return the value at the last sample
     */
    public long getCurrent();
}
