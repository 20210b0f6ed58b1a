package com.welnomex.publish;

import java.io.Serializable;

/**
 * Serializable holder describing one observer's identity and network endpoint.
 */
public class PublishServerRelationshipBean implements Serializable  
{

    private static final String COPYRIGHT = "(c) 2002 Sample Vendor Inc.\nAll Rights Reserved\n";


	/////////////////////
	// attributes

    private String mComponentID;

    private String mPlatform;

    private String mIpAddress;

    /**
     * The port is kept as text; no parsing or range check happens here.
     */
    private String mListenPortNumber;




	/////////////////////
	// public methods


	/**
	 * the componentID has been associated with this observer
	 */
	public String getComponentID()
	{
		return mComponentID;
	}

	public void setComponentID( String value )
	{
		mComponentID = value;
	}

	/**
	 * the platform on which the observer is running
	 */
	public String getPlatform()
	{
		return mPlatform;
	}

	public void setPlatform( String value )
	{
		mPlatform = value;
	}

	/**
	 * the IP address of the observer
	 */
	public String getIPAddress()
	{
		return mIpAddress;
	}

	public void setIPAddress( String value )
	{
		mIpAddress = value;
	}


	/**
	 * Returns the port exactly as set, or null if never set.
	 */
	public String getListenPortNumber()
	{
		return mListenPortNumber;
	}

	public void setListenPortNumber( String value )
	{
		mListenPortNumber = value;
	}

}
