// Stand-in for the application server's 5.0 performance-monitoring interface com.ibm.websphere.pmi.stat.Stats (the statistics of one module, 5.0 style).
package com.ibm.websphere.pmi.stat;

import com.ibm.websphere.pmi.PmiModuleConfig;

public interface Stats {

    String getName();

    String getStatsType();

    int getType();

    String[] getStatisticNames();

    Statistic[] getStatistics();

    Stats[] getSubStats();

    void setConfig(PmiModuleConfig config);
}
