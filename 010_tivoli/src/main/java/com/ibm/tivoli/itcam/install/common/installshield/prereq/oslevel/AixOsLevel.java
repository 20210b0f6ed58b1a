/*
 * Derives the AIX version and release numbers from the os.version system property and stores them
 * in the static fields shared through OsLevel. It also replaces the shared osname with "aix"
 * followed by the version. The OsLevel constructor runs first, so any values it set are
 * overwritten here.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;

public class AixOsLevel extends OsLevel {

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
	
    /**
     * Read once when the class loads. It must hold at least two dot-separated integer tokens, or
     * the constructor throws.
     */
    private static final  String OSVERSION = System.getProperty("os.version");


    public AixOsLevel(){
    	
    	final String METHOD = "OsLevel()";
    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

    	// For os.version "5.3" the tokens are "5" and "3", giving version 5, release 3 and osname
    	// "aix5". A missing token raises NoSuchElementException and a non-numeric one raises
    	// NumberFormatException.
    	StringTokenizer st = new StringTokenizer(OSVERSION, ".");
    	String version = st.nextToken();
    	String release = st.nextToken();
    	currentRelease = Integer.parseInt(release);
    	currentVersion = Integer.parseInt(version);

        // osname is static, so from now on every OsLevel object returns this value from getOSName.
        osname = new StringBuffer().append("aix").append(currentVersion).toString();

        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"version = " + currentVersion);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"release = " + currentRelease);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"osname = " + osname);
    	TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);
    }
}
