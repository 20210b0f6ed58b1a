// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSAverageStatistic (count, total, mean, min, max of samples).
package com.ibm.websphere.pmi.stat;

public interface WSAverageStatistic extends WSStatistic {

    long getCount();

    long getTotal();

    double getMean();

    long getMin();

    long getMax();

    double getSumOfSquares();
}
