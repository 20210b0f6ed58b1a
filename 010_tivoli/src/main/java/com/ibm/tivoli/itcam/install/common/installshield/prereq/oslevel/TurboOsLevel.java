/*
 * Reads a TurboLinux identification line and takes its third word as a dotted number. The pieces
 * before and after the first dot become the inherited version and release, and the OS is named
 * TurboLinux.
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

public class TurboOsLevel extends OsLevel {
	// COPYRIGHT:
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
	public TurboOsLevel(String line) {
		String METHOD = "OsLevel()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX,  this, METHOD);
		
		StringUtil s = new StringUtil(line);
	
		Vector v = s.getLineAsWordVector();
	
		// The line needs at least three words, or elementAt throws ArrayIndexOutOfBoundsException.
		String releaseWord = (String)v.elementAt(2);
		
		
		StringTokenizer st = new StringTokenizer(releaseWord, ".");
	
		String version = st.nextToken();
	    // The release word must contain a dot, or nextToken throws NoSuchElementException. A word
	    // of 8.0 yields version 8 and release 0, and because only two pieces are read, 8.0.1 gives
	    // the same result.
	    String release = st.nextToken();
	    
	    currentRelease = Integer.parseInt(release);
	    currentVersion = Integer.parseInt(version);
	
	    osname = "TurboLinux";
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "version = " + currentVersion);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "release = " + currentRelease);
	
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX,  this, METHOD);
		
	}
}
