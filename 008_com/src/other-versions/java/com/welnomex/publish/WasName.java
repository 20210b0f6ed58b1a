package com.welnomex.publish;

import java.io.Serializable;

/**
 * Holds information about a WAS SPD Probe component.
 */
public class WasName implements Serializable
{
    private static final String COPYRIGHT =
        "(c) 2002-2003 Bluefin Labs Ltd.\n" +
        "All Rights Reserved\n";
 
    private String  mOctigateId;
    /**
     * Defaults to 0, which matches none of the APPSERVER constants until setAppServerType is
     * called.
     */
    private byte    mAppServerType;
    private String  mAppServerVersion;
    private String  mClusterName;
    private String  mAppServerName;
    private String  mAdminServerName;
    private String  mNodeName;
    private int     mAdminServerPort;
    /**
     * Holds PLATFORM_UNDEFINED (100) until setPlatformType is called.
     */
    private byte platformtype = PLATFORM_UNDEFINED;
	public static final byte PLATFORM_Z_OS = (byte)0;
	public static final byte PLATFORM_UNDEFINED = (byte)100;
	public static final byte PLATFORM_WIN = (byte)1;
	public static final byte PLATFORM_AIX = (byte)2;
	public static final byte PLATFORM_LINUX = (byte)3;
	public static final byte PLATFORM_SOLARIS = (byte)4;
	public static final byte PLATFORM_HPUX = (byte)5;
	public static final byte PLATFORM_OS400 = (byte)7;
	/**
	 * The app server constants 200 to 204 are above the byte range, so the cast wraps them; 200 is
	 * stored as -56. Compare against these constants, never against plain int literals.
	 */
	public static final byte APPSERVER_WEBSPHERE = (byte) 200;
	public static final byte APPSERVER_WEBLOGIC = (byte) 201;
	public static final byte APPSERVER_CICS = (byte) 202;
	public static final byte APPSERVER_IMS = (byte) 203;
	public static final byte APPSERVER_ADAPTER = (byte) 204;
	
	/**
	 * -1 in this field and in the collection time means the value has not been set yet.
	 */
	private long timeDiff = -1; 
	private long timeDiffCollectionTime = -1; 
	
	public long getTimeDiff() { 
		return timeDiff; 
	} 
	
	public void setTimeDiff( long timeDiff ) { 
		this.timeDiff = timeDiff; 
	} 
	
	
	public void setTimeDiffCollectionTime(long t) {
		timeDiffCollectionTime = t;
	}
	
	public long getTimeDiffCollectionTime() {
		return timeDiffCollectionTime;
	}
	
    /** Get the Octigate ID of the probe component */
    public final String getOctigateId()
    {
        return mOctigateId;
    }  

    /** Set the Octigate ID of the probe component */
    public final void   setOctigateId(String octigateId)
    {
        mOctigateId = octigateId;
    }

   /** Get the version string of the app server */
    public final String   getAppServerVersion()
    {
        return mAppServerVersion;
    }

    /** Set the version string of the app server */
    public final void   setAppServerVersion(byte v, byte r, byte m)
    {  
    	// A negative part is left out but both dots stay: (6, -1, 2) gives "6..2", and all three
    	// negative gives "..".
    	StringBuffer temp = new StringBuffer();
    	if (v>=0) temp.append(v);
    	temp.append(".");
    	if (r>=0) temp.append(r);
    	temp.append(".");
    	if (m>=0) temp.append(m);
    	
        mAppServerVersion = temp.toString();
    }


	/** Set the application server  type.*/
    public final void   setAppServerType(byte serverType)
    {
        mAppServerType = serverType;
    }


    /** Get the application server  type.*/
    public final byte getAppServerType()
    {
        return mAppServerType;
    }


   /** Get the name of the WAS cluster */
    public final String   getClusterName()
    {
        return mClusterName;
    }

    /** Set the name of the WAS cluster */
    public final void   setClusterName(String clusterName)
    {
        mClusterName = clusterName;
    }

   /** Get the name of the WAS appserver */
    public final String   getAppServerName()
    {
        return mAppServerName;
    }

    /** Set the name of the app server */
    public final void   setAppServerName(String appServerName)
    {
        mAppServerName = appServerName;
    }  

   /** Get the name of the WAS admin server */
    public final String   getAdminServerName()
    {
        return mAdminServerName;
    }

    /** Set the name of the WAS admin server */
    public final void   setAdminServerName(String adminServerName)
    {
        mAdminServerName = adminServerName;
    } 


   /** Get the name of the WAS node */
    public final String   getNodeName()
    {
        return mNodeName;
    }

    /** Set the name of the node */
    public final void   setNodeName(String nodeName)
    {
        mNodeName = nodeName;
    } 


   /** Get the admin port  */
    public final int    getAdminServerPort()
    {
        return mAdminServerPort;
    }

    /** Set the  admin port */
    public final void   setAdminServerPort(int adminPort)
    {
	mAdminServerPort = adminPort;
    }        
    
    public final void setPlatformType( byte platform_type ) {
    	this.platformtype = platform_type;
    }

    /** Get the probe platform  */
    public final byte getPlatformType() {
    	return this.platformtype;
    }
    
}
