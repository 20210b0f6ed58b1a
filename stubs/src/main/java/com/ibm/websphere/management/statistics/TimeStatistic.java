// Stand-in for the application server's statistics interface com.ibm.websphere.management.statistics.TimeStatistic (count and total, min and max time of samples).
package com.ibm.websphere.management.statistics;

public interface TimeStatistic {

    long getCount();

    long getTotalTime();

    long getMinTime();

    long getMaxTime();
}
