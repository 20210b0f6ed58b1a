package com.ibm.tivoli.itcam.toolkit.pmicollector.config;

import java.util.List;
import java.util.Map;

/**
 * A statistics attribute of the PMI collector MBean: the PMI modules to read and, in their
 * trees, the statistics of the given types found at the given depth.
 */
public interface IPmiAttributeConfig
{
    public String getName();

    /**
     * @return list of module names (String)
     */
    public List getModule();

    /**
     * @return list of statistics types (String)
     */
    public List getType();

    public Integer getDepth();

    /**
     * @return map of a tree level (Integer) to the only statistics name allowed there; null
     * for none
     */
    public Map getFilter();

    /**
     * @return the MBeans whose values are added to each entry; null for none
     */
    public IPmiAttributeObjectName getObjectName();
}
