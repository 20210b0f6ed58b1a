/*
 * Finds WAS install directories listed in a registry file and returns that file's contents through
 * FileUtil.getContents. On Windows the file is looked for in the WINDOWS folder of the system
 * drive and then in the WINNT folder. On other systems it is looked for in /usr/.ibm/. The current
 * file name is tried before the older one. The result is null when no readable file exists or
 * reading it fails.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.util.WindowsUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.IOException;
import java.util.Vector;

    
public class WasInstallLocationsDiscovery {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)06 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/component/was/discovery/WasInstallLocationsDiscovery.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 5/27/11 08:59:14\n\n";

	/**
	 * Current and older registry file names, tried in this order by getIMInstalledFile.
	 */
	private static final String WAS_IM_INSTALLATIONS_FILE = ".was.installlocations.registry";
	private static final String WAS_IM_INSTALLATIONS_FILE_OLD = ".iminstalllocations.registry";
	private static final String WINNT = "WINNT\\";
	private static final String WINDOWS = "WINDOWS\\";
	private static final String UNIX_USR_IBM = "/usr/.ibm/";

	/**
	 * Returns null rather than an empty Vector when no file is found or an IOException occurs, so
	 * callers must check for null.
	 */
	public Vector searchWasHomes() {
		final String METHOD = "searchWasHomes()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		String wasIMInstalledFile = getIMInstalledFile();
		Vector wasHomes = null;

		if (wasIMInstalledFile != null) {
			FileUtil fu;
			try {
				fu = new FileUtil(wasIMInstalledFile, false);
				wasHomes = fu.getContents();
			} catch (IOException ioe) {
				StringBuffer message = new StringBuffer()
						.append("IOException while discovering WAS directory: ")
						.append(ioe.getMessage());
				TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD,
						message.toString(), ioe);
			}
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, wasHomes); 

		return wasHomes;
	}

	/**
	 * The Windows search order is WINDOWS with the new name, WINNT with the new name, WINDOWS with
	 * the old name, then WINNT with the old name. Other systems try /usr/.ibm/ with the new name
	 * and then with the old name. The first readable path wins.
	 */
	private String getIMInstalledFile() {
		final String METHOD = "getIMInstalledFile()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		String userHome = System.getProperty("user.home");
		String imInstalledFilePath = null;

		// prefer the current registry file name, fall back to the older one
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			imInstalledFilePath = getWinIMInstalledFile(userHome, WAS_IM_INSTALLATIONS_FILE);
			if (imInstalledFilePath == null) {
				imInstalledFilePath = getWinIMInstalledFile(userHome, WAS_IM_INSTALLATIONS_FILE_OLD);
			}
		}
		else {
			imInstalledFilePath = getDistributedIMInstalledFile(userHome, WAS_IM_INSTALLATIONS_FILE);
			if (imInstalledFilePath == null) {
				imInstalledFilePath = getDistributedIMInstalledFile(userHome, WAS_IM_INSTALLATIONS_FILE_OLD);
			}
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, imInstalledFilePath);

		return (imInstalledFilePath);
	}

	private String getWinIMInstalledFile(String userHome, String fileName) {
		final String METHOD = "getWinIMInstalledFile()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		// The drive prefix is joined to WINDOWS or WINNT as it is returned, so a prefix of C:\
		// gives C:\WINDOWS\.was.installlocations.registry.
		String driveLetter = WindowsUtil.getWinSystemDrive(userHome);
		String fileLocation = new StringBuffer(driveLetter).append(WINDOWS).append(fileName).toString();
		if (!FileUtil.isFileCanRead(fileLocation)) {
			TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD, "Can't read file ", fileLocation);
			fileLocation = new StringBuffer(driveLetter).append(WINNT).append(fileName).toString();
			if (!FileUtil.isFileCanRead(fileLocation)) {
				TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD, "Can't read file ", fileLocation);
				fileLocation = null;
			}
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, fileLocation); 
		
		return (fileLocation);
	}

	private String getDistributedIMInstalledFile(String userHome, String fileName) {
		final String METHOD = "getDistributedIMInstalledFile()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		// Only the fixed /usr/.ibm/ directory is checked. A file that exists but cannot be read
		// counts as absent and yields null.
		String fileLocation = new StringBuffer(UNIX_USR_IBM).append(fileName).toString();
		if (!FileUtil.isFileCanRead(fileLocation)) {
			TMTPlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD, "Can't read file ", fileLocation);
			fileLocation = null;
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD, fileLocation); 

		return (fileLocation);
	}
}
