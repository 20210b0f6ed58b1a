/*
 * Sets the shared version and release numbers from the os.version property, taking the second and
 * third dot-separated fields. Unlike the AIX subclass it leaves osname untouched, so the traced
 * osname is whatever the shared static field already holds, normally the os.name property.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.StringTokenizer;

public class HpOSLevel extends OsLevel {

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
	
    private static final  String OSVERSION = System.getProperty("os.version");

    public HpOSLevel(){
    	
    	final String METHOD = "HpOSLevel()";
    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

    	StringTokenizer st = new StringTokenizer(OSVERSION, ".");
    	// The first field is read only to be skipped. For "B.11.23" the tokens are "B", "11" and
    	// "23", giving version 11 and release 23.
    	String version = st.nextToken(); 
    	version = st.nextToken();
    	// At least three tokens are needed, otherwise nextToken throws NoSuchElementException; the
    	// second and third must also parse as integers.
    	String release = st.nextToken();
    	currentRelease = Integer.parseInt(release);
    	currentVersion = Integer.parseInt(version);
    	
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"version = " + currentVersion);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"release = " + currentRelease);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"osname = " + osname);
    	TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);

    }
}
