/*
 * Derives the numeric version and release from the JVM's os.version property by splitting it at
 * dots and parsing the first two pieces as integers. The constructor is protected, so only this
 * package or a subclass can build an instance.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;

/**
 * This class enables determination of the version and release of the current
 * operating system.  
 */

public class SolarisOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	/**
	 * Read once when the class is initialized, so every instance parses the same value.
	 */
	private static final String OSVERSION = System.getProperty("os.version");
		
	protected SolarisOsLevel() {
		
		String METHOD = "OsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD);

		StringTokenizer st = new StringTokenizer(OSVERSION, ".");
		
		String version = st.nextToken();
		// Both tokens are required: a value without a dot makes nextToken throw
		// NoSuchElementException. A value of 5.10 gives version 5 and release 10, and any further
		// dotted pieces are ignored.
		String release = st.nextToken();
	    
	    currentRelease = Integer.parseInt(release);
	    currentVersion = Integer.parseInt(version);
	    
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "release = " + currentRelease);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "osname = " + osname);
	
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
	}
}
