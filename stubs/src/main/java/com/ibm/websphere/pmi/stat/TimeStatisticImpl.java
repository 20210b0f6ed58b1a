// Stand-in for the application server's 5.0 performance-monitoring class com.ibm.websphere.pmi.stat.TimeStatisticImpl (a time statistic with its total and mean).
package com.ibm.websphere.pmi.stat;

import com.ibm.websphere.management.statistics.TimeStatistic;

public abstract class TimeStatisticImpl implements Statistic, TimeStatistic {

    public abstract long getTotal();

    public abstract double getMean();
}
