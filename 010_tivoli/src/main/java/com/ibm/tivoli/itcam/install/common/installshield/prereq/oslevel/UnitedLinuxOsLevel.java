/*
 * Parses a UnitedLinux identification line, taking the third word as a dotted number whose first
 * two pieces become the inherited version and release. Each intermediate value is also written to
 * trace at the maximum debug level, and the word vector is dumped through CollectionsTrace. As a
 * result, a bad line can be diagnosed from the log before parsing throws.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.CollectionsTrace;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class enables determination of the Linux version and release of the current
 * operating system.  
 */

public class UnitedLinuxOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	/**
	 * Constructor:
	 * @param line a string containing the version information
	 */
	public UnitedLinuxOsLevel(String line) {
		String METHOD = "OsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD,  "line = : " + line);
		
		StringUtil s = new StringUtil(line);
		Vector v = s.getLineAsWordVector();
		// The vector is dumped before it is indexed, so its words are already logged if elementAt
		// then throws for a line with fewer than three words.
		CollectionsTrace.printVector("line as vector", v);
		
		String releaseWord = (String)v.elementAt(2);
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,  "releaseWord = : " + releaseWord);
		
		StringTokenizer st = new StringTokenizer(releaseWord, ".");
		
		String version = st.nextToken();
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,  "version = : " + version);
		
		String release = st.nextToken();
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,  "release = : " + release);
		
		// The raw strings were logged before parseInt, so a non-numeric piece such as 1a already
		// shows in the trace ahead of the NumberFormatException.
		currentRelease = Integer.parseInt(release);
		currentVersion = Integer.parseInt(version);
	
	    osname = "UnitedLinux";
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "release = " + currentRelease);
	
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
		
	}
}
