package com.ibm.tivoli.itcam.toolkit.pmicollector.config;

/**
 * An attribute of the related MBean, added to the entry under its alias.
 */
public interface IPmiObjAttr
{
    public String getName();

    public String getAlias();
}
