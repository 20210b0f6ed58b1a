/*
 * Reads a Red Flag Linux identification line and fills the inherited version, release and OS name
 * fields from it. The line is split into words, and how the line starts decides which word holds
 * the release. That word is then split on dots into a numeric version and an optional numeric
 * release.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class enables determination of the Linux version and release of the current
 * operating system.  
 */

public class RedFlagOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	public RedFlagOsLevel(String line) {
		String METHOD = "OsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD);
		
		StringUtil s = new StringUtil(line);
		
		Vector v = s.getLineAsWordVector();
		
		String releaseWord = null;
		String tokens = null;
		
		// The two Advanced Server prefixes put the release word at different positions, index 6 or
		// index 5. Any other line falls through to index 6 and is named RedFlagLinux. A line with
		// too few words makes elementAt throw ArrayIndexOutOfBoundsException.
		if (line.startsWith("Red Flag Linux Advanced Server")) {
			releaseWord = (String)v.elementAt(6);
			tokens="."; 
			osname = "RedFlagLinuxAS";
		}
		else if (line.startsWith("Red Flag Advanced Server release")) {
			releaseWord = (String)v.elementAt(5);
			tokens="."; 
			osname = "RedFlagLinuxAS";
		}
		else {
			releaseWord = (String)v.elementAt(6);
			tokens="."; 
			osname="RedFlagLinux";
		}
		
		StringTokenizer st = new StringTokenizer(releaseWord, tokens);
		
		String version = st.nextToken();
		currentVersion = Integer.parseInt(version);
		
		// A release word with no dot, such as 5, has no second token, so the release becomes 0. A
		// word such as 4.1 gives version 4 and release 1, and a non-numeric piece makes parseInt
		// throw NumberFormatException.
		if (st.hasMoreTokens()) {
		    String release = st.nextToken();
		    currentRelease = Integer.parseInt(release);
		}
		else {
			currentRelease = 0;
		}
		
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "release = " + currentRelease);
	
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
	}
}
