package com.welnomex.was.monitoring;

import java.io.Serializable;

/**
 * A count statistic of an application server resource.
 */
public interface CynCountStat extends Serializable {

    public long getCount();
}
