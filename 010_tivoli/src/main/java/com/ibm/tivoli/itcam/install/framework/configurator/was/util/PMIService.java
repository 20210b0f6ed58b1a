package com.ibm.tivoli.itcam.install.framework.configurator.was.util;

/**
 * The PMI service of a server in server.xml: its xmi:id, whether it is enabled, its initial
 * specification level, statistic set and synchronized update.
 */
public class PMIService {

    private String xmiId;
    private String enable;
    private String initialSpecLevel;
    private String statisticSet;
    private String synchronizedUpdate;

    public void setXmiId(String xmiId) {
        this.xmiId = xmiId;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setInitialSpecLevel(String initialSpecLevel) {
        this.initialSpecLevel = initialSpecLevel;
    }

    public void setStatisticSet(String statisticSet) {
        this.statisticSet = statisticSet;
    }

    public void setSynchronizedUpdate(String synchronizedUpdate) {
        this.synchronizedUpdate = synchronizedUpdate;
    }

    public String toString() {
        return "PMIService " + xmiId + ": enable=" + enable + ", initialSpecLevel=" + initialSpecLevel + ", statisticSet="
                + statisticSet + ", synchronizedUpdate=" + synchronizedUpdate;
    }
}
