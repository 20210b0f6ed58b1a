/*
 * Derives the Windows version and release from the os.version property and adjusts the inherited
 * osname for two reported names. Parsing keeps only the text before the first space, splits it at
 * dots and parses the first two trimmed pieces. The name adjustment runs afterwards and uses
 * whatever osname holds once the superclass constructor has run.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;

/**
 * This class enables determination of the version and release of the current
 * operating system.  
 */

public class WindowsOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	private static final String OSVERSION = System.getProperty("os.version");
		
	public WindowsOsLevel() {
		
		String METHOD = "WindowsOsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD);

		int bInd = -1;
		String tmp = OSVERSION;
		
		// Only a space after position 0 cuts the string. For a value such as 6.0 build 6000, the
		// tokenizer sees just 6.0, giving version 6 and release 0. A value with no dot makes the
		// second nextToken throw.
		if ((bInd = OSVERSION.indexOf(" ")) > 0) {
			tmp = OSVERSION.substring(0, bInd);
		}

		StringTokenizer st = new StringTokenizer(tmp, ".");
		
		String version = st.nextToken().trim();
		String release = st.nextToken().trim();
	    
	    currentRelease = Integer.parseInt(release);
	    currentVersion = Integer.parseInt(version);
	    
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "release = " + currentRelease);
		
		// Map OS names reported as unknown to the actual Windows versions
		if (osname.equals("Windows 2000 (unknown)")) {
			osname = "Windows 2003";
		}
		
		if (osname.equals("Windows NT (unknown)")) {
			osname = "Windows Vista";
		}
		
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "osname = " + osname);
	
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
	}
}
