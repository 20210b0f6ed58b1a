/*
 * Same shape as the data collector bean but without a component ID or listen port: four strings,
 * each null until set and stored exactly as passed to the setter.
 */
package com.welnomex.publish;

import java.io.Serializable;

/**
 * The resource (PMI) polling of one application server, as the publish server's dumped state shows it.
 */
public class PMIAgentRelationshipBean implements Serializable
{
    /**
     * The four fields are independent, since no setter reads or changes another field.
     */
    private String mAdminServer;
    private String mApplicationServer;
    private String mPlatform;
    private String mIPAddress;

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
}
