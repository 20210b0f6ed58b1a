/*
 * Parses an OS/400 style os.version by fixed character positions into version, release and a
 * modification level. Version and release go to the static fields shared through OsLevel, whose
 * constructor has already parsed them the same way on OS/400. The modification level is kept in a
 * static field of this class.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class OS400OsLevel extends OsLevel {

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
	
    private static final String OSVERSION = System.getProperty("os.version");
    /**
     * Static, and -1 until an instance has been constructed, so getModification returns -1 before
     * that.
     */
    private static int modification = -1;


    public OS400OsLevel(){
    	
    	final String METHOD = "OS400OsLevel()";
    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

    	// Each part is the single character at a fixed index: for "V5R4M0", indexes 1, 3 and 5
    	// give version 5, release 4 and modification 0. A shorter string throws
    	// StringIndexOutOfBoundsException, and only one digit is read per part.
    	currentVersion = Integer.parseInt(OSVERSION.substring(1,2));
    	currentRelease = Integer.parseInt(OSVERSION.substring(3,4));
    	modification = Integer.parseInt(OSVERSION.substring(5,6));
    	
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"version = " + currentVersion);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"release = " + currentRelease);
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD,"modification = " + modification);
        
    	TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);

    }

    /**
     * Returns the value of the os.version system property.
     * 
     */
	public static String getOSVERSION() 
	{
		return OSVERSION;
	}

	/**
	 * 
	 * @return the OS400 modification level.
	 */
	public static int getModification() 
	{
		return modification;
	}
}
