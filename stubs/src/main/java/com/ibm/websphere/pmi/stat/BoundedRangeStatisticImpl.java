// Stand-in for the application server's 5.0 performance-monitoring class com.ibm.websphere.pmi.stat.BoundedRangeStatisticImpl (a bounded range statistic with its time-weighted integral).
package com.ibm.websphere.pmi.stat;

import com.ibm.websphere.management.statistics.BoundedRangeStatistic;

public abstract class BoundedRangeStatisticImpl implements Statistic, BoundedRangeStatistic {

    public abstract double getIntegral();
}
