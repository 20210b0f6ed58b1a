/*
 * Abstract base that holds the operating system level set by the platform subclasses and maps it,
 * together with a bit mode, to a platform string. Version, release, osname and osarch are static,
 * so every instance and subclass shares them. Each subclass constructor writes these fields, and
 * the last object built decides what all getters return. Only bitMode belongs to a single object,
 * and getPlatform combines it with the PlatformUtilities checks.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

public abstract class OsLevel {

	public static final String COPYRIGHT = 
		    "OCO Source Materials\n" +                                                  
		    "\n" +                                                                      
		    "Licensed Materials - Property of Example Vendor\n" +                                 
		    "\n" +                                                                      
		    "5724-C02\n" +                                                              
		    "\n" +                                                                      
		    "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +             
		    "\n" +                                                                      
		    "US Government Users Restricted Rights - Use, duplication or\n" +          
		    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    private static final  String OSVERSION = System.getProperty("os.version");
    
    protected static String osname = System.getProperty("os.name");
    protected static String osarch = System.getProperty("os.arch");
    
    /**
     * Both stay 0 until a constructor sets them. The instance getters return these shared values,
     * not per-object copies.
     */
    protected static int currentRelease = 0;
    protected static int currentVersion = 0;
    /**
     * Per instance. getPlatform treats only the exact string "64" as 64-bit, so any other value,
     * including the default "32", keeps the default platform string. It must not be null when
     * getPlatform runs, because equals is called on it.
     */
    protected String bitMode = "32";
    
    public OsLevel(){
    	
    	final String METHOD = "OsLevel()";
    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		// On OS/400, the digits at indexes 1 and 3 of os.version become version and release. On
		// other systems the values are left for the subclass constructor, which runs after this
		// one.
		if (PlatformUtilities.IS_OS400_OS())
		{
	    	currentVersion = Integer.parseInt(OSVERSION.substring(1,2));
	    	currentRelease = Integer.parseInt(OSVERSION.substring(3,4));
	    	
		}

        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"version = " + currentVersion);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"release = " + currentRelease);
    	TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    public String getPlatform(){
    	
    	final String METHOD = "getPlatform()";
    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);
    	 
    	//Default return value
    	//If the platform is not matched in the "if-else" statement below, the default platform string is returned.
        String res = PlatformUtilities.getPlatform();

		// The first matching branch wins. A "64" bit mode on a platform not listed here still gets
		// PlatformUtilities.getPlatform().
		if (PlatformUtilities.IS_SOL_OS() && bitMode.equals("64"))
			res = "solaris-64"; 
		else if (PlatformUtilities.IS_AIX_OS() && bitMode.equals("64"))
			res = "aix-64";
		else if (PlatformUtilities.IS_HPUX11_OS() && bitMode.equals("64"))
			res = "hpux-64";
		else if (PlatformUtilities.IS_LINUX_IX86_OS() && bitMode.equals("64"))
			res = "linux-ix64";
		else if (PlatformUtilities.IS_LINUX_PPC_OS() && bitMode.equals("64"))
			res = "linux-ppc64";
		
    	TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, res);
		 
		return (res);
    }

    /**
     * Returns the value of the os.version system property.
     * 
     */
	public static String getOSVersion() 
	{
		return OSVERSION;
	}

	/**
	 * @return OS release.
	 */
	public int getCurrentRelease() 
	{
		return currentRelease;
	}


	/**
	 * @return OS version.
	 */
	public int getCurrentVersion() 
	{
		return currentVersion;
	}


	/**
	 * @return Returns the osname.
	 */
	public  String getOSName() 
	{
		return osname;
	}
	
    /**
     * @return Arch name of the machine.
     */
    public static String getOSArch()
    {
        return osarch;
    }

	public String getBitMode(){
		return bitMode;
	}

	public void setBitMode(String bitMode){
		this.bitMode = bitMode;
	}	
    
}
