// Stand-in for the application server's com.ibm.ws.pmi.stat.StatsImpl (the statistics of one module and its sub-modules, as the Perf MBean answers them).
package com.ibm.ws.pmi.stat;

import com.ibm.websphere.pmi.PmiModuleConfig;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import java.io.Serializable;

public class StatsImpl implements WSStats, Serializable {

    private final String name;
    private final String statsType;
    private final WSStatistic[] statistics;
    private final WSStats[] subStats;
    private PmiModuleConfig config;

    public StatsImpl(String name, String statsType, WSStatistic[] statistics, WSStats[] subStats) {
        this.name = name;
        this.statsType = statsType;
        this.statistics = statistics;
        this.subStats = subStats;
    }

    public String getName() {
        return name;
    }

    public String getStatsType() {
        return statsType;
    }

    public WSStatistic[] getStatistics() {
        return statistics;
    }

    public WSStats[] getSubStats() {
        return subStats;
    }

    public void setConfig(PmiModuleConfig config) {
        this.config = config;
    }

    public String toString() {
        return "Stats " + name + " (" + statsType + ")";
    }
}
