package com.ibm.tivoli.itcam.toolkit.pmicollector.config;

/**
 * A PMI level attribute of the PMI collector MBean: the level of one module.
 */
public interface IPmiLevelAtributeConfig
{
    public String getName();

    public String getModule();
}
