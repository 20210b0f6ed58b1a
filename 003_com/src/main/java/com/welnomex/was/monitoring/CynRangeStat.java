package com.welnomex.was.monitoring;

import java.io.Serializable;

/**
 * A range statistic of an application server resource: its sample count and current value.
 */
public interface CynRangeStat extends Serializable {

    public long getCount();

    public long getCurrent();
}
