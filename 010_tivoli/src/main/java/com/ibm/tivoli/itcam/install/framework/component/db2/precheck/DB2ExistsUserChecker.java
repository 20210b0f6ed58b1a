/*
 * Reports whether any default database account already exists, either as an OS user or as a home
 * directory. It checks db2admin and db2inst1 through AuthenticateUserUtil, and db2fenc1 only on
 * Unix. Then, on Unix only, it looks for their home directories under /home/ or /export/home/ in
 * the same order. The first hit is logged and returns true; otherwise the result is false.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.precheck;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;

public class DB2ExistsUserChecker extends AbstractChecker {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	private static final String FS = File.separator;
	
	private static final String messageBundle = "com.ibm.tivoli.transperf.install.InstallMessages";
	
	private static final String CLASS = DB2ExistsUserChecker.class.getName();

	/**
	 * These account names double as home-directory names, so the paths are like /home/db2inst1.
	 */
	public static final String DB2_DASUSER = "db2admin";
	public static final String DB2_INSTUSER = "db2inst1";
	public static final String DB2_FENCUSER = "db2fenc1";

	public static boolean checkDefaultDB2UserExists(boolean showmessage) {
		final String METHOD="checkDefaultDB2UserExists";
		
		if ( AuthenticateUserUtil.validateUserExists4OS(DB2_DASUSER) ) {
			
			TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
					 "checkDefaultDB2UserExists", DB2_DASUSER + " exists!");
			return true;
		}
		
		if ( AuthenticateUserUtil.validateUserExists4OS(DB2_INSTUSER) ) {
			
			TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
					 "checkDefaultDB2UserExists", DB2_INSTUSER + " exists!");
			return true;
		}
		
		// The fenced user is looked up only on Unix.
		if ( PlatformUtilities.IS_UNIX_OS() ) {
			
			if (AuthenticateUserUtil.validateUserExists4OS(DB2_FENCUSER)){
				
				TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
						 "checkDefaultDB2UserExists", DB2_FENCUSER + " exists!");
				return true;
			}
		}
		
		// A home directory that remains counts as a hit even when none of the account lookups
		// above found a user.
		if ( PlatformUtilities.IS_UNIX_OS() ) {
		
			String homeDir = "/home/";
			
			if (PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS() ||
					PlatformUtilities.IS_SOL_IX86_OS() || PlatformUtilities.IS_SOL_IX86_64_OS()){
				// On Solaris variants, db2admin is checked at /export/home/db2admin.
				homeDir = "/export/home/";
			}
			
			File f = new File(homeDir+DB2_DASUSER);
			if (f.exists()) {			
				TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
						 "checkDefaultDB2UserExists", "User home " + DB2_DASUSER + "[" + homeDir+ "] exists!");
				
				return true;
			}
			
			f = new File(homeDir+DB2_INSTUSER);
			if (f.exists()) {			
				TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
						 "checkDefaultDB2UserExists", "User home " + DB2_INSTUSER + "[" + homeDir+ "] exists!");
				return true;
			}
			
			f = new File(homeDir+DB2_FENCUSER);
			if (f.exists()) {			
				TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
						 "checkDefaultDB2UserExists", "User home " + DB2_FENCUSER + "[" + homeDir+ "] exists!");
				return true;
			}
		
		}

		// Reached only when no account and no home directory was found, or on non-Unix platforms
		// when neither the db2admin nor the db2inst1 lookup succeeds.
		return false;
	}



}
