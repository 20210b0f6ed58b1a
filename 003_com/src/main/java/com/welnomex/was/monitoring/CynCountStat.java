package com.welnomex.was.monitoring;

import java.io.Serializable;

/**
 * A count statistic of the application server (for example connections created), as the
 * collector passes it to the publish server.
 */
public interface CynCountStat extends Serializable
{
    /**
     * @return the count at the last sample
     */
    public long getCount();
}
