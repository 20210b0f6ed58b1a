/*
 * Checks a directory chosen as a new WAS install location and whether its file system has room.
 * validateWasDestination rejects an empty path, a path with spaces on Windows when short path
 * creation is off, a directory that already holds properties, bin or etc, and a path already
 * listed in WebSphere's nifregistry. checkForSpace compares the free space at the WAS home with a
 * required amount that grows when the install location or a new DB2 home share its file system.
 * Both methods are static and return false on the first failed check.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.common.installshield.util.ISProductUtil;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.GlobMessageHelper;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.common.util.DirectoryUtility;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasNifRegistryDiscovery;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Used through its static methods; the inherited validate(Vector, boolean) always returns false.
 */
public class WasDestinationValidator extends AbstractValidator {

	private static final String FS = File.separator;

	/**
	 * Class name used as the source in every trace call.
	 */
	private static final String CLASSNAME = WasDestinationValidator.class
			.getName();

	static ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	public boolean validate(Vector argv, boolean showmessage) {
		// Should not be called as a Validator class should validate a single
		// parameter
		return false;

	}

	/**
	 * Returns true when the path is acceptable for a new installation and is not already
	 * registered.
	 */
	public static boolean validateWasDestination(String wasHome,
			boolean showmessage) {
		String METHOD = "validateWasDestination";
		// The message for an empty path does not depend on showmessage.
		if ((null == wasHome) || (wasHome.length() == 0)) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD,
					"input parameter wasHome is null or length==0");
			InstallUtilities.showInfoMsg(resolveString("$L(" + resourceBundle
					+ ", " + "specifyWasInstallDir)"));
			return false;
		}

		// On NT, if short path creation is disabled, the destination should not
		// contain spaces
		ISProductUtil util = new ISProductUtil(getServices());
		// The path is replaced by its short form first, so the space check, the layout checks and
		// the registry match below all use the short form.
		wasHome = util.getShortPath(wasHome);
		// Example: on Windows with short paths disabled, C:\Program Files\WAS keeps its space and
		// is rejected with BWMCR8635E naming the path.
		if (PlatformUtilities.IS_WINDOWS_OS() && util.isShotPathCreationDisable() && wasHome.indexOf(' ') != -1) {
			if (showmessage) {
				InstallUtilities.showErrorMsg(GlobMessageHelper.getString(msgBundle,"BWMCR8635E", new String[]{wasHome}));
			}
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, WasDestinationValidator.class.getName(), METHOD, "The NTFS shot path creation is disabled in win registry, so the path can not contain spaces e.g. \"C:\\Program Files\\\"");
			TMTPlog.writeTraceExit(LogLevel.ERROR, WasDestinationValidator.class.getName(), METHOD, "false");

			return false;
		}

		boolean res = false;

		File f = new File(wasHome);

		// A path that does not exist yet is acceptable; an existing one is acceptable only if none
		// of properties, bin or etc exist. This is the reverse of ExistsWasValidator, which
		// requires all three.
		if (f.exists()) {
			// Check whether the folder does not contain WAS objects, in
			// other words ensure it is not an existing installation
			File propertiesDir = new File(wasHome + FS + "properties");
			File binDir = new File(wasHome + FS + "bin");
			File etcDir = new File(wasHome + FS + "etc");

			// Uses exists, so a plain file named bin, properties or etc also counts.
			if ((propertiesDir.exists()) || (binDir.exists())
					|| (etcDir.exists())) {
				if (showmessage) {
					InstallUtilities.showInfoMsg(resolveString("$L("
							+ resourceBundle + ", " + "InvalidWasDir)"));
				}
				return false;
			}
			res = true;
		} else {
			res = true;
		}

		// If it comes down here it means that the WAS destination is valid
		// we search WebSphere's nifregistry to see if the specified wasHome
		// is already registered. If it is, we shall deny installation
		WasNifRegistryDiscovery wnrd = new WasNifRegistryDiscovery();
		// A null or empty result means no registered home can conflict.
		Vector wasHomes = wnrd.searchWasHomes();

		boolean wasHomeFound = false;
		if (wasHomes != null && !wasHomes.isEmpty()) {
			for (int i = 0; i < wasHomes.size(); i++) {
				String wh = (String) wasHomes.elementAt(i);
				// A registered entry matches when it ends with wasHome, so the entry may carry
				// extra leading path text.
				if (wh != null && wh.endsWith(wasHome)) {
					wasHomeFound = true;
					TMTPlog
							.writeTrace(
									LogLevel.INFO,
									CLASSNAME,
									METHOD,
									"The specified Was Home was found in WebSphere's nifregistry: "
											+ wasHome);
					break;
				}
			}
		}

		// A registry match overrides the earlier result and reports CYNCR9215E.
		if (wasHomeFound) {
			if (showmessage) {
				InstallUtilities.showInfoMsg(resolveString("$L("
						+ resourceBundle + ", " + "CYNCR9215E)"));
			}
			res = false;
		}

		return res;
	}

	// check free space for different situations
	public static boolean checkForSpace(String wasHome, boolean db2new,
			String db2Home, boolean showmessage) {

		// Chooses one of four space requirements from which file systems the WAS home shares, and
		// fails only if the free space at the WAS home is below that requirement.
		String METHOD = "checkForSpace(String installPath, boolean showmessage)";
		TMTPlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD);

		// Resolves the product install location, which is compared with the WAS home's file
		// system.
		String mspath = resolveString("$P(absoluteInstallLocation)");

		long reqSpace = 0;
		// Measured once at the WAS home and compared in every case, in whatever unit
		// DirectoryUtility returns.
		long freeSpace = DirectoryUtility.getSpaceAvailable(wasHome);

		boolean mswas = false;
		boolean db2was = false;

		mswas = checkIfSameFilesystems(mspath, wasHome);
		// The DB2 home is consulted only for a new DB2 install; otherwise db2was stays false.
		if (db2new) {
			db2was = checkIfSameFilesystems(db2Home, wasHome);
		}

		if (db2was && mswas) {
			// 2460 is 760 + 600 + 1100, the parts also passed to CYNCR8205I after the free and
			// required amounts.
			reqSpace = 2460;
			TMTPlog
					.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD,
							"Ms db2 and WAS in the same Filesystem, freeSpace is "
									+ freeSpace + " reqSpace is "
									+ reqSpace);
			if (freeSpace < reqSpace) {

				if (showmessage) {
					Object[] objs = {Long.toString(freeSpace),
							Long.toString(reqSpace), "760",
							"600", "1100"};
					MessageFormat form = new MessageFormat(
							FixMessageFormat
									.fixPattern(resolveString("$L("
											+ resourceBundle
											+ ", CYNCR8205I)")));
					InstallUtilities.showInfoMsg(form.format(objs));
				}
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD,
						" return false");
				
				return false;
			}
		} else if (mswas) {
			// 1860 is 760 + 1100; example: free space 1500 fails here and CYNCR8206I gets 1500,
			// 1860, 760, 1100.
			reqSpace = 1860;
			TMTPlog
					.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD,
							"Ms and WAS in the same Filesystem, freeSpace is "
									+ freeSpace + " reqSpace is "
									+ reqSpace);
			if (freeSpace < reqSpace) {

				if (showmessage) {
					Object[] objs = {Long.toString(freeSpace),
							Long.toString(reqSpace), "760",
							"1100"};
					MessageFormat form = new MessageFormat(
							FixMessageFormat
									.fixPattern(resolveString("$L("
											+ resourceBundle
											+ ", CYNCR8206I)")));
					InstallUtilities.showInfoMsg(form.format(objs));
				}
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD,
						" return false");
				
				return false;
			}
		} else if (db2was) {
			// 1700 is 600 + 1100, the parts passed to CYNCR8207I.
			reqSpace = 1700;
			TMTPlog
					.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD,
							"WAS and db2 in the same Filesystemfree, Space is "
									+ freeSpace + " reqSpace is "
									+ reqSpace);
			if (freeSpace < reqSpace) {

				if (showmessage) {
					Object[] objs = {Long.toString(freeSpace),
							Long.toString(reqSpace), "600",
							"1100"};
					MessageFormat form = new MessageFormat(
							FixMessageFormat
									.fixPattern(resolveString("$L("
											+ resourceBundle
											+ ", CYNCR8207I)")));
					InstallUtilities.showInfoMsg(form.format(objs));
				}
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD,
						" return false");
				
				return false;
			}
		} else {

			// WAS alone on its file system needs only the base 1100, and CYNCR8208I takes just the
			// free and required amounts.
			reqSpace = 1100;
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD,
					"WAS not in the same with db2 and ms, Space is "
							+ freeSpace + " reqSpace is " + reqSpace);
			if (freeSpace < reqSpace) {

				if (showmessage) {
					Object[] objs = {Long.toString(freeSpace),
							Long.toString(reqSpace)};
					MessageFormat form = new MessageFormat(
							FixMessageFormat
									.fixPattern(resolveString("$L("
											+ resourceBundle
											+ ", CYNCR8208I)")));
					InstallUtilities.showInfoMsg(form.format(objs));
				}
				TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD,
						" return false");
				
				return false;
			}
		}
		// Reached when the chosen requirement is met.
		TMTPlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD,
				" return true");
		return true;
	}

}
