/*
 * Static prechecks for an existing default database installation and for free disk space under the
 * default home root. checkDefaultDB2DirExist tests the platform bin directory from getDB2BinDir
 * and then /var/db2/v81, returning true at the first one that exists. isValidDb2InstDir checks
 * only on Unix: it picks /home/, or /export/ on Solaris variants, walks up to an existing
 * directory, asks the InstallShield FileService for that partition's free space, and compares the
 * result in megabytes to the requirement. On other platforms it returns true without checking.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.precheck;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class DB2DefaultDirChecker extends AbstractChecker {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	private static final String FS = File.separator;
	
	private static final String messageBundle = "com.ibm.tivoli.transperf.install.InstallMessages";
	
	private static String msgBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
	// Meg in bytes
	private static final long MB_BYTES = 1024 * 1024;
	
	/**
	 * Free-space requirements in megabytes; all three platform constants are 800.
	 */
	private static final int INSTHOME_SOL		=800;
	private static final int INSTHOME_AIX		=800;
	private static final int INSTHOME_UNIX		=800;	
		

	
	/**
	 * Returns true if either location exists, without telling the caller which one.
	 */
	public static boolean checkDefaultDB2DirExist(boolean showmessage ) {
		final String METHOD="checkDefaultDB2DirExist";
		String binDir = getDB2BinDir();
		
		File f = new File(binDir);

		if (f.exists()) {			
			TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
					 "checkDefaultDB2DirExist", "DB2 Default Directory [" + binDir+ "] exists!");
			
			return true;
		}

		String varDir = "/var/db2/v81";

		f = new File(varDir);
		if (f.exists()) {	
			TMTPlog.writeTrace(LogLevel.INFO, DB2ExistsUserChecker.class.getName(),
					 "checkDefaultDB2DirExist", "DB2 Default Directory [" + varDir + "] exists!");
			return true;
		}

		return false;
	}
	
	

	/**
	 * AIX uses /usr/opt/db2_08_01/bin; every other platform gets /opt/IBM/DB2/V8.1/bin.
	 */
	public static String getDB2BinDir() {
		if (PlatformUtilities.IS_AIX_OS())
			return "/usr/opt/db2_08_01/bin";	
		else
			return "/opt/IBM/DB2/V8.1/bin";
	}
	

	public static boolean isValidDb2InstDir() {

		final String METHOD="isValidDb2InstDir()";
		final String CLASS=DB2DefaultDirChecker.class.getName();
		
		// Starts as true, so platforms that skip the Unix block pass.
		boolean isvalidhomeDir = true;
		
		if (PlatformUtilities.IS_UNIX_OS() ) {
			
			String homeDir = "/home/";
			
			if (PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS() ||
					PlatformUtilities.IS_SOL_IX86_OS() || PlatformUtilities.IS_SOL_IX86_64_OS()){
				homeDir = "/export/";
			}
			
			
			
			// needMeg takes 800 from the first matching platform branch; a value of 0 would skip
			// the space check.
			int needMeg = 0;
			if (PlatformUtilities.IS_UNIX_OS() ) {
				needMeg = INSTHOME_UNIX;

			} else if (PlatformUtilities.IS_SOL_OS() || 
					PlatformUtilities.IS_SOL_64_OS() ||
					PlatformUtilities.IS_SOL_IX86_OS() ||
					PlatformUtilities.IS_SOL_IX86_64_OS()){
				needMeg = INSTHOME_SOL;

			} else if (PlatformUtilities.IS_AIX_OS()) {
				needMeg = INSTHOME_AIX;

			}

			// Check that the partition has enough space for the install.
			// Walk up from the home directory to the nearest existing directory.
			if (needMeg > 0) {
				
				// Climbs parent by parent until a real directory is found; for example, "/export/"
				// on a host without it resolves to "/".
				while (!homeDir.equals(null)){
					File instPath =  new File(homeDir);
					if (instPath.isDirectory())
						break;
					else
					    homeDir = instPath.getParent();
				}
				
				if (homeDir.equals(null)){					
					isvalidhomeDir = false;
					return isvalidhomeDir;					
				}

				// getServices comes from AbstractChecker and supplies the wizard's "fileService".
				WizardServices services = getServices();
				long nrOfBytes = 0;
				int megaBytes = 0;
				// The partition is found in three steps: list all partitions, find the one holding
				// homeDir, then read its free bytes. On a ServiceException only a trace is written
				// and nrOfBytes stays 0, so the check fails.
				try {
					FileService fileService = null;
					String sPartitionName = null;
					
					
					fileService = (FileService) services.getService("fileService");
					String partitionNames[] = fileService.getPartitionNames();
					sPartitionName = fileService.getPartitionName(homeDir, partitionNames);
					nrOfBytes = fileService.getPartitionFreeSpace(sPartitionName);
				} catch (ServiceException e) {
					TMTPlog.writeTrace(LogLevel.ERROR, CLASS, METHOD, 
							 "ServiceException caught while checking for free space: " + e.getMessage());
				}

				// bytes -> megabytes
				megaBytes = (int) (nrOfBytes / MB_BYTES);
				
				TMTPlog.writeTrace(LogLevel.INFO, CLASS, 
						 METHOD, "diskspace check: found " + megaBytes + " Meg in "
								+ homeDir + " ; need at least " + needMeg);

				if (megaBytes < needMeg) {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS, 
							 METHOD, "diskspace check: not enough space in "
									+ homeDir + " : return false");
							isvalidhomeDir = false;
				}
				
				return isvalidhomeDir;
				
			}
	
		}
		
		
		return isvalidhomeDir;
	}


}
