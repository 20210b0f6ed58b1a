/*
 * Reads a Red Hat identification line and fills the inherited version, release and OS name fields.
 * The line's word count and prefix decide which word holds the release and which delimiters split
 * it. The first piece becomes the version, and an optional second piece becomes the release, which
 * is otherwise 0.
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

public class RedHatOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	public RedHatOsLevel(String line) {
		String METHOD = "OsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD);
		
		
		StringUtil s = new StringUtil(line);
		
		Vector v = s.getLineAsWordVector();
		
		String releaseWord = null;
		String tokens = null;
		
		// The six-word test runs before the Enterprise prefix check, so any six-word line,
		// including an Enterprise one, reads its release from index 4 and is named RedHatLinux.
		if (v.size() == 6) {
			releaseWord = (String)v.elementAt(4);
			tokens="."; 
			osname = "RedHatLinux";
		}
		else if (line.startsWith("Red Hat Enterprise Linux")) {
			releaseWord = (String)v.elementAt(6);
			tokens="."; 
			osname = "RedHatEnterpriseLinux";
		}
		else {
			releaseWord = (String)v.elementAt(6);
			// Splitting on both dot and A turns a word like 2.1AS into 2, 1 and S. Only the first
			// two pieces are read, so the trailing S is ignored.
			tokens=".A"; 
			osname="RedHatLinuxAS";
		}
		
		StringTokenizer st = new StringTokenizer(releaseWord, tokens);
		
		String version = st.nextToken();
		currentVersion = Integer.parseInt(version);
		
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
