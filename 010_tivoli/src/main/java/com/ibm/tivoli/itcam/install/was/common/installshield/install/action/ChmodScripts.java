/*
 * On UNIX systems, makes the scripts in one directory executable during install by running chmod
 * 755 on each entry whose name ends with the configured extension. install delegates to
 * unixScriptPermissions, and uninstall does nothing. inDir must be set before install runs,
 * because it is read without a null check. A value starting with $P is resolved, and the resolved
 * path is stored back into the field. Each chmod result is only logged, so one failure stops
 * neither the other scripts nor the install.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.File;

/**
 * ChmodScript class
 * 
 * On UNIX systems, sets the permissions of the scripts in a directory
 * to 755.
 */
public class ChmodScripts extends ProductAction {
	public static final String COPYRIGHT = 
		"OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";
	
	private static String FS = System.getProperty("file.separator");

	private static final String LINUX_COMMAND = "/bin/chmod";
	private static final String UNIX_COMMAND = "/usr/bin/chmod";
	private static final String CHMOD_OPTION = "755";

	// directory where the scripts reside
	private String inDir = null;

	// scripts file extension
	private String fileExtension = ".sh";

	/**
	 * Call the unixScriptPermission() method
	 */
	public void install(ProductActionSupport support) throws ProductException {
		final String METHOD = "install(ProductActionSupport support)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Change file permissions
		unixScriptPermissions();
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Nothing to do on uninstall.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException {
		final String METHOD = "uninstall(ProductActionSupport support)";

		return;
	}

	/**
	 * Set the permissions on the configuration scripts with chmod
	 */
	private void unixScriptPermissions() {
		final String METHOD = "unixScriptPermissions()";

		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		if (PlatformUtilities.IS_UNIX_OS()) {

			// Only values starting with $P are resolved; any other value is used as given.
			if (inDir.startsWith("$P")) {
				inDir = resolveString(inDir);
			}

			File in = new File(inDir);

			// A missing path or a plain file ends the work silently, without the exit trace.
			if (!in.isDirectory()) {
				return;
			}

			// Only direct entries are listed, so subdirectories are not searched. If /opt/app/bin
			// holds a.sh and b.txt, only /opt/app/bin/a.sh is changed.
			String[] files = in.list();
			String cmd = null;
			// The chmod process gets only this PATH entry as its environment.
			String[] environment = { "PATH=/bin:/usr/bin:/sbin:/usr/sbin" };

			String script = null;
			for (int i = 0; i < files.length; i++) {
				if (files[i].endsWith(fileExtension)) {
					script = files[i];
					cmd = inDir + FS + script;
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, "running chmod on " + cmd);

					String[] linuxcmd = { LINUX_COMMAND, CHMOD_OPTION, cmd };
					String[] command = { UNIX_COMMAND, CHMOD_OPTION, cmd };
					
					// Linux uses /bin/chmod; other UNIX systems keep /usr/bin/chmod.
					if (PlatformUtilities.IS_LINUX_OS()){
						command = linuxcmd;
					}

					ExecCmd execmd = new ExecCmd(command, environment, command);
					int status = execmd.getStatus();

					// A status of 0 counts as success; any other status is logged as an error and
					// the loop continues.
					if (status == 0) {
						WASlog.writeTrace(LogLevel.INFO, this, METHOD, "chmod ran successfully");				
					} else {
						WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Failed to run chmod!");
					}
				}
			}

		} else {
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"No need for chmod on Windows");			
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public String getInDir() {
		return inDir;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setInDir(String indir) {
		this.inDir = indir;
	}

	public void setFileExtenstion(String ext) {
		this.fileExtension = ext;
	}
}
