package com.ibm.tivoli.itcam.toolkit.pmicollector.config;

/**
 * An operation without parameters of the related MBean, whose result is added to the entry
 * under its alias.
 */
public interface IPmiObjOper
{
    public String getName();

    public String getAlias();
}
