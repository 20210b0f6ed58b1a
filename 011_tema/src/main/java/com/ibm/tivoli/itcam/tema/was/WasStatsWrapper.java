package com.ibm.tivoli.itcam.tema.was;

import com.ibm.websphere.pmi.PmiModuleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of a PMI statistics tree, whichever server release answered it.
 */
public abstract class WasStatsWrapper
{
    /**
     * Names to report instead of the statistics' own names; null for none.
     */
    protected static Map s_statsAliases = null;

    public abstract String getName();

    public abstract String getStatsType();

    public abstract boolean isTypeEqualsTo(String type);

    public abstract WasStatsWrapper[] getSubStats();

    public abstract void setConfig(PmiModuleConfig config);

    /**
     * The statistics of this node: "Name" and, per statistic, a map of its values.
     */
    public abstract HashMap getStatistics();
}
