package com.ibm.tivoli.itcam.toolkit.pmicollector.config;

import java.util.List;

/**
 * Configuration of the PMI collector MBean: its statistics attributes and its PMI level
 * attributes.
 */
public interface IPmiCollectorConfig
{
    /**
     * @return list of IPmiAttributeConfig
     */
    public List getAttributesList();

    /**
     * @return list of IPmiLevelAtributeConfig
     */
    public List getPmiLevelAttributesList();
}
