package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * The system configuration of a user: settings shared by all services (e.g.
 * the SNMP and sampling settings), as name/value properties.
 */
public class SystemConfig implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Properties detail;

    /**
     * An empty configuration.
     */
    public SystemConfig()
    {
        this(new Properties());
    }

    public SystemConfig(Properties detail)
    {
        this.detail = detail;
    }

    /**
     * Returns the properties themselves, not a copy.
     */
    public Properties getDetail()
    {
        return detail;
    }

    public void setDetail(Properties detail)
    {
        this.detail = detail;
    }

    public String toString()
    {
        return "SystemConfig" + detail;
    }
}
