/*
 * Validates a typical-install destination by checking for a non-blank path, then enough free
 * space, then a WAS7 subdirectory through WasDestinationValidator, then a DB2 home through
 * DB2DestinationValidator, stopping at the first failure. The DB2 home is installPath/DB2 on
 * Windows and the fixed /opt/ibm/db2/V9.5 elsewhere, and validateDestination and checkForSpace
 * each derive it the same way. The space requirement depends on whether the install path and the
 * DB2 home share a filesystem. load and db2DestinationValidatorClass resolve a class lazily, and
 * its name is used only as a trace label.
 */
package com.ibm.tivoli.itcam.install.framework.component.ms.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.DirectoryUtility;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2DestinationValidator;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasDestinationValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

public class TypicalDestinationValidator extends AbstractValidator {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n";

	private static final String FS = File.separator;
 private final static String CLASSNAME = TypicalDestinationValidator.class.getName();
  
	public boolean validate (Vector argv, boolean showmessage){
	
		return false;
	}

	public static boolean validateDestination(String installPath, boolean showmessage){
    final String METHOD = "validateDestination"; //$NON-NLS-1$
    
		boolean res=true;
		if (installPath == null || installPath.trim().length() == 0){
    	TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, "input parameter installPath is null or length==0");
			return false;
		}
		
		// first of all, check for space
		if (!checkForSpace(installPath,showmessage))
			return false;
		
		String wasBasedir = "";
		// Both branches build the same path, installPath + FS + "WAS7", for example
		// /opt/itcam/WAS7.
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			wasBasedir = installPath + FS + "WAS7";
		} else {
			wasBasedir = installPath + FS + "WAS7";
		}
		res = WasDestinationValidator.validateWasDestination(wasBasedir, showmessage);
		
    // then check the DB2 destination
		if (res){
			String db2Home = "";
			// The AIX branch and the final branch set the same fixed path; only Windows places DB2
			// under installPath. This must stay in step with checkForSpace.
			if (PlatformUtilities.IS_WINDOWS_OS())
			  db2Home = installPath + FS + "DB2";
			else	if (PlatformUtilities.IS_AIX_OS()) {
			  db2Home = "/opt/ibm/db2/V9.5";
			}else{
			  db2Home = "/opt/ibm/db2/V9.5";
			}

			res = DB2DestinationValidator.validateDB2Destination(db2Home, showmessage);
		}
		return res;
	}

	/**
   * This method performs check if free space in the specified installPath 
   * is enough to install Typical package.
   * In case different filesystems are used for the install path and DB2
   * (not on Windows), checking will be performed also for the DB2 home.
	 * @param installPath
	 * @return true if enough space; false otherwise
	 */
	public static boolean checkForSpace(String installPath, boolean showmessage) {
		final String METHOD = "checkForSpace(String installPath, boolean showmessage)"; //$NON-NLS-1$
    // The trace uses the Class object, not the CLASSNAME string.
    TMTPlog.writeTraceEntry(LogLevel.INFO, TypicalDestinationValidator.class, METHOD);

    String  db2Home = null;
    
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			db2Home = installPath + FS + "DB2";
		} else if (PlatformUtilities.IS_AIX_OS()) {
			db2Home = "/opt/ibm/db2/V9.5";
		}else{
			db2Home = "/opt/ibm/db2/V9.5";
        }
		// The ternary loads the class on first use and stores it in the static field; later calls
		// reuse the cached Class.
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, (db2DestinationValidatorClass == null? db2DestinationValidatorClass = load("com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2DestinationValidator"):db2DestinationValidatorClass).getName(), METHOD, "db2Home is "+db2Home);
    
		long freeSpace = DirectoryUtility.getSpaceAvailable(installPath); 
    long reqSpace = 0;
    
    // The split-filesystem branch runs only off Windows and only when checkIfSameFilesystems
    // returns false, so Windows always takes the else branch.
    if (!PlatformUtilities.IS_WINDOWS_OS() && !checkIfSameFilesystems(installPath,db2Home)){
      // Worked example on Linux with separate filesystems: 1860 + 100 + 62 = 2022 is needed on the
      // install path, and the DB2 home is checked separately below. The Windows addition in this
      // chain can never apply here.
      reqSpace = 1860;
      reqSpace += 100;
      // A platform matching none of these tests adds nothing beyond 1960.
      if (PlatformUtilities.IS_AIX5_OS()) 
        reqSpace += 50;
      else if (PlatformUtilities.IS_SOL_OS() ||
               PlatformUtilities.IS_SOL_64_OS() ||
               PlatformUtilities.IS_SOL_IX86_OS() ||
               PlatformUtilities.IS_SOL_IX86_64_OS())
        reqSpace += 77;
      else if (PlatformUtilities.IS_HPUX_OS())
        reqSpace += 201;
      else if (PlatformUtilities.IS_LINUX_OS())
        reqSpace += 62;
      else if (PlatformUtilities.IS_WINDOWS_OS())
        reqSpace += 49;
      if (freeSpace < reqSpace) {
        if (showmessage){
          // Arguments are free space, required space, then the fixed strings "760" and "1100" for
          // the CYNCR8201I pattern.
          Object[] objs = {Long.toString(freeSpace) , Long.toString(reqSpace), "760", "1100"};
		      MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(
					  resolveString("$L(" + resourceBundle + ", CYNCR8201I)")));
          InstallUtilities.showInfoMsg (form.format(objs));
        }
        TMTPlog.writeTraceExit(LogLevel.INFO, AbstractValidator.class, METHOD, " return false");
        return false;
      }
      
      // The DB2 home gets its own fixed 600 threshold, checked only after the install path passed.
      long dbfreeSpace = DirectoryUtility.getSpaceAvailable(db2Home);     
      if (dbfreeSpace < 600) {
        if (showmessage){
          // The argument order differs from the other messages: the required amount comes first,
          // then the DB2 path, then the free space found.
          Object[] objs = {"600" , db2Home, Long.toString(dbfreeSpace)};
		      MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(
					  resolveString("$L(" + resourceBundle + ", CYNCR8202I)")));
          InstallUtilities.showInfoMsg (form.format(objs));
        }
        TMTPlog.writeTraceExit(LogLevel.INFO, AbstractValidator.class, METHOD, " return false");
        return false;
      }
    }// end of different file systems
    else { // Windows or same file system
      // On a shared filesystem the base is 2460, which is 600 more than the split base of 1860, so
      // the DB2 share is counted here. For example, Windows needs 2460 + 100 + 49 = 2609 and Linux
      // needs 2622.
      reqSpace = 2460;
      reqSpace += 100;
      if (PlatformUtilities.IS_AIX5_OS()) 
        reqSpace += 50;
      else if (PlatformUtilities.IS_SOL_OS() ||
               PlatformUtilities.IS_SOL_64_OS() ||
               PlatformUtilities.IS_SOL_IX86_OS() ||
               PlatformUtilities.IS_SOL_IX86_64_OS())
        reqSpace += 77;
      else if (PlatformUtilities.IS_HPUX_OS())
        reqSpace += 201;
      else if (PlatformUtilities.IS_LINUX_OS())
        reqSpace += 62;
      else if (PlatformUtilities.IS_WINDOWS_OS())
        reqSpace += 49;
      if (freeSpace < reqSpace) {
        if (showmessage){
          Object[] objs = {Long.toString(freeSpace) , Long.toString(reqSpace), "760", "600", "1100"};
		      MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(
					  resolveString("$L(" + resourceBundle + ", CYNCR8200I)")));
          InstallUtilities.showInfoMsg (form.format(objs));
        }
        TMTPlog.writeTraceExit(LogLevel.INFO, AbstractValidator.class, METHOD, " return false");
        return false;
      }
    }
    // Reached only when every space test passed, and records the final freeSpace and reqSpace.
    TMTPlog.writeTrace(LogLevel.DEBUG_MID, (db2DestinationValidatorClass == null? db2DestinationValidatorClass = load("com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2DestinationValidator"):db2DestinationValidatorClass).getName(), METHOD, "freeSpace is "+freeSpace+" reqSpace is "+reqSpace);
		
		TMTPlog.writeTraceExit(LogLevel.INFO, AbstractValidator.class, METHOD, " return true");
    
    return true;
   }
    /**
     * Resolves a class by name for the trace calls; the static field below caches the result. A
     * missing class is rethrown as NoClassDefFoundError, an Error rather than a checked exception.
     */
    static Class load(String className) {
    try {
        return Class.forName(className);
    }
    catch(ClassNotFoundException x) {
        throw new NoClassDefFoundError(x.getMessage());
    }
  }
  /**
   * Null until the first trace call in checkForSpace, then shared by all later calls.
   */
  static Class db2DestinationValidatorClass;
}
