// Stand-in for the application server's performance-monitoring interface com.ibm.websphere.pmi.stat.WSStats (the statistics of one monitored module).
package com.ibm.websphere.pmi.stat;

import com.ibm.websphere.pmi.PmiModuleConfig;

public interface WSStats {

    String getName();

    String getStatsType();

    WSStatistic[] getStatistics();

    WSStats[] getSubStats();

    void setConfig(PmiModuleConfig config);
}
