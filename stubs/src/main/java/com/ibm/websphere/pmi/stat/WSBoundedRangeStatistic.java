// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSBoundedRangeStatistic (a range statistic with lower and upper bounds).
package com.ibm.websphere.pmi.stat;

public interface WSBoundedRangeStatistic extends WSRangeStatistic {

    long getLowerBound();

    long getUpperBound();
}
