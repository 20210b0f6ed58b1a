/*
 * Holds one collector's identity and endpoint as plain strings for the publish server's state
 * dump. Values are only stored and returned, with no parsing or checks, so each getter yields null
 * until its setter runs.
 */
package com.welnomex.publish;

import java.io.Serializable;

/**
 * A data collector connected to the publish server, as the server's dumped state shows it.
 */
public class DataCollectorRelationshipBean implements Serializable
{
    private String mComponentID;
    private String mAdminServer;
    private String mApplicationServer;
    private String mPlatform;
    private String mIPAddress;
    /**
     * Kept as text, not a number, so the port goes into and out of the bean unparsed, in whatever
     * form the setter received it.
     */
    private String mListenPortNumber;

    public String getComponentID()
    {
        return mComponentID;
    }

    public void setComponentID( String value )
    {
        mComponentID = value;
    }

    public String getAdminServer()
    {
        return mAdminServer;
    }

    public void setAdminServer( String value )
    {
        mAdminServer = value;
    }

    public String getApplicationServer()
    {
        return mApplicationServer;
    }

    public void setApplicationServer( String value )
    {
        mApplicationServer = value;
    }

    public String getPlatform()
    {
        return mPlatform;
    }

    public void setPlatform( String value )
    {
        mPlatform = value;
    }

    public String getIPAddress()
    {
        return mIPAddress;
    }

    public void setIPAddress( String value )
    {
        mIPAddress = value;
    }

    public String getListenPortNumber()
    {
        return mListenPortNumber;
    }

    public void setListenPortNumber( String value )
    {
        mListenPortNumber = value;
    }
}
