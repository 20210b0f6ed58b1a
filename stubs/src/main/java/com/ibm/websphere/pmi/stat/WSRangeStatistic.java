// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSRangeStatistic (a current value with its high and low water marks).
package com.ibm.websphere.pmi.stat;

public interface WSRangeStatistic extends WSStatistic {

    long getHighWaterMark();

    long getLowWaterMark();

    long getCurrent();

    double getIntegral();

    long getLastSampleTime();
}
