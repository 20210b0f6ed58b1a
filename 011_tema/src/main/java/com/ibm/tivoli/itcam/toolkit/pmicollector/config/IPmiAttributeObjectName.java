package com.ibm.tivoli.itcam.toolkit.pmicollector.config;

import java.util.List;

/**
 * The MBean related to each statistics entry: found by the ObjectName template plus
 * key=value, the value being the entry's statistic named by the mapping (or the entry's name
 * without a mapping).
 */
public interface IPmiAttributeObjectName
{
    public String getTemplate();

    public String getKey();

    public String getMapping();

    /**
     * @return list of IPmiObjAttr
     */
    public List getAttribute();

    /**
     * @return list of IPmiObjOper
     */
    public List getOperation();
}
