/*
 * Holds the identity and naming details of one application server instance, together with a
 * measured time difference and the time it was collected. Most values are stored as given through
 * plain getters and setters. The version is the exception: it is assembled from three bytes into a
 * dotted string. Platform and server type are raw bytes meant to match the constants declared
 * here, though the setters accept any byte. Because the class is Serializable, its instance fields
 * travel with it when it is serialized.
 */
package com.welnomex.publish;

import java.io.Serializable;

/**
 * WasName
 * 
 * class stores naming info about a Websphere server
 * 
 *
 */
public class WasName implements Serializable { 

    private static final String COPYRIGHT =
     "(c) 2002-2003 Example Vendor Ltd.\n" + "All Rights Reserved\n";

	private String mOctigateId;
	
	private byte mAppServerType;
	private String mAppServerVersion;
	private String mClusterName;
	private String mAppServerName;
	private String mAdminServerName;
	private String mNodeName;
	private int    mAdminServerPort;

	/**
	 * Starts as PLATFORM_UNDEFINED (100) until setPlatformType is called.
	 */
	private byte platformtype = 100;

	public final static byte PLATFORM_Z_OS = 0;
	public final static byte PLATFORM_UNDEFINED = 100;
	public final static byte PLATFORM_WIN = 1;
	public final static byte PLATFORM_AIX = 2;
	public final static byte PLATFORM_LINUX = 3;
	public final static byte PLATFORM_SOLARIS = 4;
	public final static byte PLATFORM_HPUX = 5;

	public final static byte PLATFORM_OS400 = 7;


    /**
     * These values are above 127, so as Java bytes they are negative (0xC8 is stored as -56);
     * compare against these constants rather than against unsigned numbers.
     */
    public final static byte APPSERVER_WEBSPHERE   = (byte)0xC8;
	public final static byte APPSERVER_WEBLOGIC    = (byte)0xC9;
	public final static byte APPSERVER_CICS        = (byte)0xCA; 
	public final static byte APPSERVER_IMS         = (byte)0xCB; 
	public final static byte APPSERVER_ADAPTER     = (byte)0xCC;

    /**
     * -1 marks a value that was never set; both timing fields start there.
     */
    private long timeDiff = -1;
    private long timeDiffCollectionTime = -1;

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff (long diff) {
        timeDiff = diff;
    }   

    public void setTimeDiffCollectionTime (long time) {
        timeDiffCollectionTime = time;
    }
    public long getTimeDiffCollectionTime () {
        return (timeDiffCollectionTime);
    }

	public final String getOctigateId() 
	{
		return mOctigateId;
	}

	public final void setOctigateId(String octigateId) 
	{
		mOctigateId = octigateId;
	}

	public final String getAppServerVersion() 
	{
		return mAppServerVersion;
	}
	
	/**
	 * A negative part is left out but its dot stays, so (6, 1, -1) gives "6.1." and three negative
	 * parts give ".."; the version stays null until this is called.
	 */
	public final void setAppServerVersion(byte major, byte minor, byte patch) 
	{
		StringBuffer sb = new StringBuffer();

		if (major >= 0)  {
		   sb.append(major);
		}
		   
		// no need to check if major is < 0 if we are appending the "."
		sb.append(".");

		if (minor >= 0) {
			sb.append(minor);
		}
		   
		sb.append(".");

		if (patch >= 0) {
			sb.append(patch);
		}

		mAppServerVersion = sb.toString();
	}	
	
		
	public final void setAppServerType(byte appServerType) 
	{
		mAppServerType = appServerType;
	}
		
	public final byte getAppServerType() 
	{
		return mAppServerType;
	}
		
	public final String getClusterName() 
	{
		return mClusterName;
	}

	public final void setClusterName(String clusterName) 
	{
		mClusterName = clusterName;
	}

	public final String getAppServerName() 
	{
		return mAppServerName;
	}
	
	public final void setAppServerName(String appServerName) 
	{
		mAppServerName = appServerName;
	}

	public final String getAdminServerName() 
	{
		return mAdminServerName;
	}
	
	public final void setAdminServerName(String adminServerName) 
	{
		mAdminServerName = adminServerName;
	}

	public final String getNodeName() 
	{
		return mNodeName;
	}
	
	public final void setNodeName(String nodeName) 
	{
		mNodeName = nodeName;
	}


	public final int getAdminServerPort() 
	{
		return mAdminServerPort;
	}
	
	public final void setAdminServerPort(int adminPort) 
	{
		mAdminServerPort = adminPort;
	}

	public final void setPlatformType(byte platform_type) 
	{
		platformtype = platform_type;
	 }

	public final byte getPlatformType() 
	{
		return platformtype;
	 }
	


	
	/**
	 * Only the server name, admin server name and probe id are included; a field that was never
	 * set prints as "null".
	 */
	public String toString() 
	{
		StringBuffer buff = new StringBuffer();

		buff.append(" <AppSeverName : " + getAppServerName());
		buff.append("> <AdminServerName: " +  getAdminServerName());
		buff.append("> <octigateId : " + getOctigateId() + ">");
		
		return buff.toString();
	 }
}
