// Stand-in for the application server's 5.0 performance-monitoring interface com.ibm.websphere.pmi.stat.Statistic (one statistic, 5.0 style).
package com.ibm.websphere.pmi.stat;

public interface Statistic {

    String getName();
}
