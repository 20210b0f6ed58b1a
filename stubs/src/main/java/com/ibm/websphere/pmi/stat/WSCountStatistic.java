// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSCountStatistic (a count).
package com.ibm.websphere.pmi.stat;

public interface WSCountStatistic extends WSStatistic {

    long getCount();
}
