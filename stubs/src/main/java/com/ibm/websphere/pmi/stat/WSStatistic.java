// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSStatistic (one statistic of a module: name and numeric id).
package com.ibm.websphere.pmi.stat;

public interface WSStatistic {

    String getName();

    int getId();
}
