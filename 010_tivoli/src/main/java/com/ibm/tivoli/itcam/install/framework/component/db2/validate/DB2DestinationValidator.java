/*
 * Checks a proposed DB2 install destination and whether it has enough free space, both as static
 * methods that show messages only when showmessage is true. validateDB2Destination rejects an
 * empty path. On Windows with short-path creation disabled, it rejects a path that still contains
 * a space after shortening. It also rejects an existing directory that already holds a cfg, BIN or
 * lib subdirectory. checkForSpace compares the destination's free space with a requirement that is
 * larger when the destination shares a filesystem with the resolved absoluteInstallLocation.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.installshield.util.ISProductUtil;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.GlobMessageHelper;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.DirectoryUtility;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.util.LocalizedStringResolver;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**********************************************************************
 * 
 *
 *  The Validator for selecting a db2 destination directory.
 *
 **********************************************************************/
public class DB2DestinationValidator extends AbstractValidator{

	public boolean validate(Vector argv, boolean showMessage) {
		return false;		
	}
	
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";//$NON-NLS-1$

	private static final String FS = File.separator;
	/**
	 * Loaded once when the class loads; supplies the BWMCR8635E text shown through
	 * GlobMessageHelper when a path with a space is rejected.
	 */
	private static ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * Validates that the candidate install folder is either empty, or
	 * does not have any db2 files in it.
	 * 
	 * @param db2Home Path to examination
	 * @param showmessage flag indicating is the messages should be shown to console window
     * 
     * @return <code>true</code> if the validation has succeeded, <code>false</code> otherwise
     * 
	 */
	public static boolean validateDB2Destination(String db2Home, boolean showmessage){
	    final String METHOD="validateDB2Destination";
	    // A null or empty path fails here, before any ISProductUtil is created or the file system
	    // is touched.
	    if (null == db2Home || db2Home.length() == 0) {
            //Please specify DB2 install location
        	TMTPlog.writeTrace(LogLevel.DEBUG_MID, DB2DestinationValidator.class.getName(), METHOD,
				"input parameter db2Home is null or length==0");
            if(showmessage){
            	String message=new String(LocalizedStringResolver.resolve(
				"com.ibm.tivoli.transperf.install.CynMessages","PleaseSpecifyDB2InstallLocationReq"));
            	InstallUtilities.showInfoMsg(message);
            }
            return false;
        }
	    else{
	    	
	    	// destination path validation for win platform
	    	ISProductUtil util = new ISProductUtil(getServices());
	    	// The space test and the directory checks below all run on the value getShortPath
	    	// returns, not on the path as typed.
	    	db2Home = util.getShortPath(db2Home);
	    	// Spaces are refused only on Windows when short-path creation is disabled; on other
	    	// platforms, or with it enabled, a path with a space continues to the directory
	    	// checks.
	    	if(PlatformUtilities.IS_WINDOWS_OS() && util.isShotPathCreationDisable() ){
	    		if(db2Home.indexOf(' ') != -1){
	    			if(showmessage){
	        			String s = GlobMessageHelper.getString(rBundle,
						"BWMCR8635E", 
						new String[] { db2Home });
						InstallUtilities.showErrorMsg(s);
	    			}
	    			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,DB2DestinationValidator.class.getName(),
			    		METHOD, "The NTFS shot path creation is disabled in win registry, so the path can not "+
			    		"contain spaces e.g. \"C:\\Program Files\\\"");
					TMTPlog.writeTraceExit(LogLevel.ERROR, DB2DestinationValidator.class.getName(),
						METHOD, "false");
					
	    			return false;
	    		}	    		
	    	}
	    	
	    	boolean res = false;
	    	File f = new File(db2Home);
	    	// A path that does not exist yet always passes. An existing path passes only if none
	    	// of the three marker subdirectories is present; for example, a directory holding just
	    	// a lib child returns false.
	    	if(f.exists()){
  				
	            File cfgDir = new File(db2Home + FS + "cfg");      //$NON-NLS-1$
	            // File names are matched as written, so on a case-sensitive file system only the
	            // exact spelling BIN is found.
	            File binDir = new File(db2Home + FS + "BIN");      //$NON-NLS-1$

	            File libDir = new File(db2Home + FS + "lib");      //$NON-NLS-1$

	            if (libDir.exists() || binDir.exists() || cfgDir.exists()) {
	    			if(showmessage){
	    				InstallUtilities.showInfoMsg(resolveString("$L(" + resourceBundle + ", CYNCR9105E)"));  //$NON-NLS-1$ //$NON-NLS-2$
	    			}
	    			res = false;
	    		} else {
	    			res = true;
	    		}
	    	}
	    	else{
	    		res = true;
	    	}
	    	
	    	return res;
	    }
	}
	

	/**
	 * Check available space from MS and DB2 
	 * 
	 * @return true when no problem
	 */
	public static boolean checkForSpace(String db2Home, boolean showmessage) {
		final String METHOD = "checkForSpace(String installPath, boolean showmessage)";
       
		TMTPlog.writeTraceEntry(LogLevel.INFO, DB2DestinationValidator.class, METHOD);

		TMTPlog
			.writeTrace(LogLevel.DEBUG_MID, DB2DestinationValidator.class.getName(), METHOD, "db2Home is " + db2Home);

		long reqSpace = 0;
		// This value is compared directly against the constants below without any unit conversion.
		long freeSpace = DirectoryUtility.getSpaceAvailable(db2Home);
		            
		// The absoluteInstallLocation property decides which branch applies, through
		// checkIfSameFilesystems against db2Home.
		String mspath = resolveString("$P(absoluteInstallLocation)");
		if (checkIfSameFilesystems(mspath,db2Home)){
			// On a shared filesystem both requirements apply at once: 760 + 600 = 1360. A
			// freeSpace of 1000 fails here, yet it would pass the 600 check used for separate
			// filesystems.
			reqSpace = 760 + 600;
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, DB2DestinationValidator.class.getName(),
								METHOD, "Ms and db2 in the same Filesystem, " +
								"freeSpace is " + freeSpace+" reqSpace is "+reqSpace);
			if (freeSpace < reqSpace) {
				
				// The message arguments are free space, total required, then the two parts that
				// make up the total.
				Object[] objs = { Long.toString(freeSpace),
						Long.toString(reqSpace),
						"760", "600"};
				MessageFormat form = new MessageFormat(
				FixMessageFormat.fixPattern(resolveString("$L(" + resourceBundle + ", "
				+ "CYNCR8203I" + ")")));
				if (showmessage) {
					InstallUtilities.showInfoMsg(form.format(objs));
				}
				TMTPlog.writeTraceExit(LogLevel.INFO, DB2DestinationValidator.class, METHOD, " return false");
				return false;
				
			}
		}else{
			// On separate filesystems only 600 is required, and reqSpace is still 0 in the trace
			// written below.
			if (freeSpace < 600){
			    TMTPlog.writeTrace(LogLevel.DEBUG_MID, DB2DestinationValidator.class.getName(),
								METHOD, "Ms and db2 not in the same Filesystem, " +
								"freeSpace is " + freeSpace+" reqSpace is "+reqSpace);
				if (showmessage) {
					// These arguments follow a different order from the shared-filesystem message:
					// required amount, path, then free space.
					Object[] objs = { "600", db2Home, Long.toString(freeSpace)};
					MessageFormat form = new MessageFormat(
					FixMessageFormat.fixPattern(resolveString("$L(" + resourceBundle + ", " + "CYNCR8204I" + ")")));
					InstallUtilities.showInfoMsg(form.format(objs));
				}
				TMTPlog.writeTraceExit(LogLevel.INFO, DB2DestinationValidator.class, METHOD, " return false");
			return false;
			}
		}
		// Reached when free space is not below the requirement; a value exactly equal to it passes
		// because the tests use a strict less-than.
		TMTPlog.writeTraceExit(LogLevel.INFO, DB2DestinationValidator.class, METHOD, " return true");
		return true;
	}
}
