/*
 * Sets the inherited version and release from the JVM's os.version property and fixes the OS name
 * to z/OS. The property is split at dots and its first two pieces are parsed as integers.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;

/**
 * This class enables determination of the version and release of the current
 * operating system.  
 */

public class zOSLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	/**
	 * Captured once at class initialization and shared by all instances.
	 */
	private static final String OSVERSION = System.getProperty("os.version");
		
	public zOSLevel() {
		
		String METHOD = "zOSLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD);

		StringTokenizer st = new StringTokenizer(OSVERSION, ".");
		
		String version = st.nextToken();
		// At least two dot-separated pieces are needed. A value of 1.7 gives version 1 and release
		// 7, and 01.07 also gives 1 and 7 because parseInt drops leading zeros.
		String release = st.nextToken();
	    
	    currentRelease = Integer.parseInt(release);
	    currentVersion = Integer.parseInt(version);
	    osname = "z/OS";
	    
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "release = " + currentRelease);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "osname = " + osname);
	
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
	}
}
