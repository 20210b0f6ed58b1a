package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * A trap configuration: the trap's ID, the probe (generic component ID) it
 * watches, the numeric ID of the user who owns it, and the trap's definition
 * as name/value properties.
 */
public class TrapConfig implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String trapID;
    private String probeComponentID;
    private int userID;
    private Properties trapInfo;

    public TrapConfig(String trapID, String probeComponentID, int userID, Properties trapInfo)
    {
        this.trapID = trapID;
        this.probeComponentID = probeComponentID;
        this.userID = userID;
        this.trapInfo = trapInfo;
    }

    public String getTrapID()
    {
        return trapID;
    }

    public void setTrapID(String trapID)
    {
        this.trapID = trapID;
    }

    public String getProbeComponentID()
    {
        return probeComponentID;
    }

    public void setProbeComponentID(String probeComponentID)
    {
        this.probeComponentID = probeComponentID;
    }

    public int getUserID()
    {
        return userID;
    }

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    /**
     * Returns the properties themselves, not a copy.
     */
    public Properties getTrapInfo()
    {
        return trapInfo;
    }

    public void setTrapInfo(Properties trapInfo)
    {
        this.trapInfo = trapInfo;
    }

    public String toString()
    {
        return "TrapConfig[" + trapID + ", probe " + probeComponentID + ", user " + userID + ", " + trapInfo + "]";
    }
}
