/*
 * Builds an OS level for a SLES line by reading only a major version and choosing between two OS
 * names, depending on whether the platform is Linux on S/390. Both constructors take the third
 * word of the line and keep the part before its first dot as currentVersion. Neither constructor
 * assigns currentRelease. The two-argument form differs only in that it uses linuxType in its
 * trace message and writes no entry or exit trace.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class enables determination of the version and release of the current
 * operating system.  
 */

public class SuseSlesOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	/**
	 * Constructor:
	 * @param line the line containing the version information
	 */
	public SuseSlesOsLevel(String line) {
		String METHOD = "SuseSlesOsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD,  "line = : " + line);
		
		StringUtil s = new StringUtil(line);
	
		Vector v = s.getLineAsWordVector();
	
		String releaseWord = (String)v.elementAt(2);
		
		// For a word such as 10.2, only 10 is kept and the text after the first dot is ignored. A
		// non-numeric first piece makes parseInt throw NumberFormatException.
		StringTokenizer st = new StringTokenizer(releaseWord, ".");
	
		String version = st.nextToken();
	    
	    currentVersion = Integer.parseInt(version);
	    
	    // PlatformUtilities decides the name at construction time, so the same line gives
	    // SuseSLESLinux390 on S/390 Linux and SuseSLESLinux elsewhere.
	    if (PlatformUtilities.IS_LINUX_S390_OS())
	    	osname = "SuseSLESLinux390";
	    else
	    	osname = "SuseSLESLinux";
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
	}
	
	/**
	 * Constructor:
	 * @param linuxType the SUSE Linux type
	 * @param line the line containing the version information
	 */
	public SuseSlesOsLevel(String linuxType, String line) {
		String METHOD = "SuseSlesOsLevel(String linuxType, String version)";
		
		StringUtil s = new StringUtil(line);
	
		Vector v = s.getLineAsWordVector();
	
		String versionWord = (String)v.elementAt(2);
		
		StringTokenizer st = new StringTokenizer(versionWord, ".");
	
		String version = st.nextToken();
	    
	    currentVersion = Integer.parseInt(version);
	    
	    if (PlatformUtilities.IS_LINUX_S390_OS())
	    	osname = "SuseSLESLinux390";
	    else
	    	osname = "SuseSLESLinux";
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "suse linux type = " + linuxType + " version = " + currentVersion);
	}

}
