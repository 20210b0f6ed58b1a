/*
 * Detects a WPS installation behind a WebSphere server and reports its version. discovery loads
 * the server's WebSphere variables and takes WPS_HOME from them. It passes that directory to
 * getWpsVersion, which reads the version key from wps.properties. If any step finds nothing,
 * discovery returns null; otherwise it returns an AppSrvInfo of type wps that carries the server
 * name and version.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.common.util.CheckCdromDirs;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class WpsDiscoveryImpl implements AppSrvDiscoveryInterface {
	static public final String COPYRIGHT = "OCO Source Materials\n\n" + 
					"Licensed Materials - Property of Acme Software\n\n" + "5724-C02\n\n" +
					"(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" + 
					"US Government Users Restricted Rights - Use, duplication or\n" +
	  				"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";	
	private static final String FS = File.separator;
	
	public static final String WPS_HOME = "WPS_HOME";
	public static final String WPS_PROPERTIES = "wps.properties";

	/**
	 * Each discovery call overwrites this with the WPS_HOME value it found, even when a later step
	 * then fails.
	 */
	private String wpsHome = null;	
	
	public WpsDiscoveryImpl() {
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver.AppSrvDiscoveryInterface#discovery(java.lang.String, java.lang.String)
	 */
	public AppSrvInfo discovery(String wasHome, String serverName) {
		final String METHOD = "discovery";		
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "wasHome = " + wasHome + "; serverName = "+ serverName);
		
		if(wasHome == null || serverName == null) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Invalid parameters.");
			return null;
		}
		WasVariableMap wvMap = new WasVariableMap(wasHome, serverName);
		// The raw value is taken, so a WPS_HOME that holds ${...} references is not expanded
		// before it is used as a directory.
		this.wpsHome = wvMap.getVariableValue(WPS_HOME);
		if(wpsHome == null || wpsHome.length() == 0) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not get wps home.");
		    return null;			
		}
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "wps home = " + wpsHome);
		
		// get wps version
		String ver = getWpsVersion(wpsHome);
		// A properties file that exists but has no version key also ends here.
		if(ver == null || ver.length() == 0){
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not get wps version.");
			return null;
		}
		
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "WPS Version : " + ver);
		AppSrvInfo asi = new AppSrvInfo();
		asi.setServerType("wps");
		asi.setServerName(serverName);
		asi.setServerVersion(ver);

		return asi;
	}

	/**
	 * get wps version from wps.properties file
	 * @param wpsHome
	 * @return
	 */
	public String getWpsVersion(String wpsHome){
		final String METHOD = "getWpsVersion";
		// For a home of /opt/wps, the file read is /opt/wps/wps.properties.
		String wpsProp = wpsHome + FS + WPS_PROPERTIES;
		String version = null;
		File f = new File(wpsProp);
		// Returns null when the file is missing, unreadable or has no version entry. Read errors
		// are traced and printed, not thrown.
		if(f.exists()) {
			Properties prop = new Properties();
			try {
				FileInputStream in = new FileInputStream(wpsProp);
				try {
					prop.load(in);
				} finally {
					// Closing in finally releases the file handle even when load throws.
					in.close();
				}
				version = prop.getProperty("version");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				TMTPlog.writeTraceException(
						LogLevel.DEBUG_MID,
						CheckCdromDirs.class.getName(),
						METHOD,					
						"got exception: " + e.getMessage(),
						e);							
			} catch (IOException e) {
				e.printStackTrace();
				TMTPlog.writeTraceException(
						LogLevel.DEBUG_MID,
						CheckCdromDirs.class.getName(),
						METHOD,					
						"got exception: " + e.getMessage(),
						e);	
			} 	
		} else {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not get WPS properties file : " + wpsProp);
		}
		return version;
	}
}
