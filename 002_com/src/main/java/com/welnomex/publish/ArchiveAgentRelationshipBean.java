package com.welnomex.publish;

import java.io.Serializable;

/**
 * An archive agent the publish server sends its data to, as the server's dumped state shows it.
 */
public class ArchiveAgentRelationshipBean implements Serializable
{
    private String mComponentID;
    private String mPlatform;
    private String mIPAddress;
    private String mListenPortNumber;

    public String getComponentID()
    {
        return mComponentID;
    }

    public void setComponentID( String value )
    {
        mComponentID = value;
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
