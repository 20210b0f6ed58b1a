// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSTimeStatistic (an average statistic of times).
package com.ibm.websphere.pmi.stat;

public interface WSTimeStatistic extends WSAverageStatistic {

    long getTotalTime();

    long getMinTime();

    long getMaxTime();
}
