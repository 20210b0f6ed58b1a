// Stand-in for the application server's statistics interface com.ibm.websphere.management.statistics.BoundedRangeStatistic (a current value with water marks and bounds).
package com.ibm.websphere.management.statistics;

public interface BoundedRangeStatistic {

    long getHighWaterMark();

    long getLowWaterMark();

    long getCurrent();

    long getLastSampleTime();

    long getLowerBound();

    long getUpperBound();
}
