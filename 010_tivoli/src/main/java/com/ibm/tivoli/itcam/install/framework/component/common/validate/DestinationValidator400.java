/*
 * Checks an install destination on IBM i through the integrated file system before installing.
 * validateDestination creates the directory if it is missing, then runs validateDes for the
 * writable and optional empty tests, then rejects a directory that holds an uninstall folder from
 * an earlier install. Paths are examined through IFSFile objects built on the AS400 connection
 * from the wizard's os400Service. The static bad list is shared by all calls, so a directory
 * rejected once for an earlier install stays rejected while the class is loaded. The message
 * helpers turn any display failure into an Error, which the catch blocks here do not trap because
 * they catch Exception.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.validate;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileWriter;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class DestinationValidator400 extends AbstractValidator {
	public static final String COPYRIGHT = 
			"OCO Source Materials\n\n" + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
					+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
					+ "US Government Users Restricted Rights - Use, duplication or\n"
					+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	private static final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	private static final String FS = File.separator;
	private static final String CREATE_DIR = "createDirectoryResponse";
	private static final String YES_RESPONSE = "yes";
	private static final String NO_RESPONSE = "no";
	private final String productURL = "/product.xml";

	public static String CLASS_NAME = DestinationValidator400.class.getName();

	private static final String TMTP53_UNINSTDIR = "/_uninst53";

	private static final String TMTP5301_UNINSTDIR = "/_uninst5301";

	private static final String CAM60_UNINSTDIR = "/_uninst";

	/**
	 * Holds install and uninstall paths where an uninstall folder was found. A later call for the
	 * same path fails at the final check even if the folder has since been removed, and nothing
	 * here removes entries.
	 */
	protected static Vector bad = new Vector();

	// Initialize the directory that stores the files that are used to uninstall
	// the previous installation
	private static String tmtp_uninstdir = CAM60_UNINSTDIR;

	/*
	 * this method is a dummy.
	 * 
	 * @see
	 * com.ibm.tivoli.itcam.install.framework.component.AbstractValidator#validate
	 * (java.util.Vector, boolean)
	 */
	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}

	public static boolean validateDestination(String tarDir, boolean showmessage) {
		final String METHOD = "validateDestination";
		// Sets TMTPlog's level to DEBUG_MAX on every call, before anything is traced here.
		TMTPlog.setLogLevel(LogLevel.DEBUG_MAX);
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
		
		ResourceBundle tws_InstallBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
		// A blank path fails at once, before any service lookup, and shows no message even when
		// showmessage is true.
		if (StringUtils.isWhitespace(tarDir))
			return false;

		try {
			String installDir = null;
			String uninstDir = null;
			WizardServices services = getServices();
			OS400Service oss = (OS400Service) services.getService("os400Service");
			installDir = tarDir;

			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "install dir = " + installDir);
			// The directory is created before validateDes runs. A new path therefore reaches the
			// writable and emptiness checks as an existing, empty directory. mkdirs also creates
			// any missing parents.
			IFSFile finst = new IFSFile(oss.getAS400(), installDir);
			// Create non-existing folders

			if (!finst.exists()) {
				TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "Destination dir does not exist, make new dir : ", installDir);

				if (!finst.mkdirs()) {
					TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, "Destination dir does not exist, make new dir failed : "
							, installDir);
					if (showmessage) {
						showLocalizedErrorMsg("com.installshield.product.i18n.ProductResources",
								"DestinationPanel.destinationDirectory", "DestinationPanel.specifyDirectory");
					}
					return false;
				}
			}
			
			//Validates that path is empty if this has been requested
			String s = services.resolveString("$V(CHECK_EMPTY_INSTALL_LOCATION)");
			// Only the value FALSE, in any letter case, turns the emptiness check off. Any other
			// resolved value, such as TRUE or yes, keeps it on.
			boolean checkEmptyDir = !"FALSE".equalsIgnoreCase(s);
			if (!validateDes(tarDir, showmessage, checkEmptyDir)){
				return false;
			}

			// if uninstall dir exists then installed before
			uninstDir = installDir + tmtp_uninstdir;

			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "uninstall dir = " + uninstDir);
			IFSFile f = new IFSFile(oss.getAS400(), uninstDir);
			// An uninstall folder means the destination holds an earlier install. The path is
			// recorded in bad and validation fails.
			if (f.exists()) {
				TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, tmtp_uninstdir
						+ " in destination directory exists already: " + installDir
						+ " Delete CLASS_NAME directory or install to another directory");
				if (showmessage) {
					InstallUtilities.showErrorMsg(tws_InstallBundle.getString("existingInstall"));
				}
				bad.add(uninstDir.trim());
				return false;
			}
			else {
				TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "uninstall dir does not exist in the current install dir: "
						+ uninstDir);
			}
			f = new IFSFile(oss.getAS400(), installDir);
			if (f.exists()) {
				if (new IFSFile(oss.getAS400(), installDir + CAM60_UNINSTDIR).exists()) {
					TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, tmtp_uninstdir
							+ " in destination directory exists already: " + installDir
							+ " Delete CLASS_NAME directory or install to another directory");
					if (showmessage) {
						InstallUtilities.showErrorMsg(tws_InstallBundle.getString("existingInstall"));
					}
					bad.add(installDir.trim());
					return false;
				} else if (new IFSFile(oss.getAS400(), installDir + TMTP5301_UNINSTDIR).exists()) {
					TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, tmtp_uninstdir
							+ " in destination directory exists already: " + installDir
							+ " Delete CLASS_NAME directory before reinstalling.");
					if (showmessage) {
						InstallUtilities.showErrorMsg(tws_InstallBundle.getString("BWMCR8349E"));
					}
					return false;
				}
			}
            

			// Catches paths rejected by an earlier call. For example, if a first call recorded
			// /home/app/_uninst and that folder was then deleted, a second call for /home/app
			// still fails here.
			if (bad.indexOf(installDir.trim()) >= 0 || bad.indexOf(uninstDir.trim()) >= 0) {
				TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, CLASS_NAME, METHOD, "Directory previously marked bad");
				TMTPlog.writeTrace(LogLevel.DEBUG_MIN, CLASS_NAME, METHOD, "check for " + installDir.trim()
						+ " and " + uninstDir.trim() + " in " + bad.toString());
				return false;
			}

		} catch (Exception e) {
			// Any exception is logged and returns false, with a message when showmessage is true.
			TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "exception while validating destination: " + e);
			if (showmessage) {
				InstallUtilities.showErrorMsg(e.toString());
			}
			return false;
		}
		TMTPlog.writeTrace(LogLevel.DEBUG_MIN, CLASS_NAME, METHOD, "Check Destination Directory: return true");
		return true;
	}
	
	
	/**
	 * Checks that the destination is given, writable and, if requested, empty.
	 * 
	 * @param destination
	 * @param showmessage
	 * @param checkEmptyDir
	 * @return
	 */
	public static boolean validateDes(String destination, boolean showmessage, boolean checkEmptyDir) {
		String METHOD = "validateDes()";

		// Any exception while looking up systemUtilService or its properties returns false with
		// only a trace entry, whatever showmessage says.
		try {

			java.util.Properties systemInfo;
			SystemUtilService utilService;
			utilService = (SystemUtilService) getService("systemUtilService");
			systemInfo = utilService.getOSProperties();
			systemInfo.getProperty("os.name");

			// check a destination was given
			if (StringUtils.isWhitespace(destination)) {
				if (showmessage) {
					showLocalizedErrorMsg("com.installshield.product.i18n.ProductResources",
							"DestinationPanel.destinationDirectory", "DestinationPanel.specifyDirectory");
				}
				return false;
			}
		} catch (Exception e) {

			TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "Service Exception: " + e.getMessage() + e);
			TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, CLASS_NAME, METHOD);
			return false;
		}

		// Check the directory allowed to be written to by this user

		if (!isDirectoryWritable(destination)) {
			if (showmessage) {
				showLocalizedErrorMsg("com.installshield.product.i18n.ProductResources",
						"DestinationPanel.destinationDirectory", "notWritable", new String[] { destination });
			}
			return false;
		}

		// check directory empty or not -- begin
		if (checkEmptyDir) {
			// Runs only when the caller asks for it. The BWMCR8182E text receives the destination
			// as its one parameter.
			if (!isDirectoryEmpty(destination)) {
				String err = LocalizedStringResolver.resolve("com.ibm.tivoli.transperf.install.InstallMessages",
						"BWMCR8182E", new String[] { destination });
				if (showmessage) {

					showErrorMsg(LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
							"DestinationPanel.destinationDirectory"), err);

				}
				return false;
			}
		}
		// -- end
		return true;
	} 

	/**
	 * A missing directory, or a listing that is null or has no entries, counts as empty. Any
	 * exception, such as a failed os400Service lookup, counts as not empty, so validation fails.
	 */
	private static boolean isDirectoryEmpty(String destination) {
		try {
			WizardServices services = getServices();
			OS400Service oss = (OS400Service) services.getService("os400Service");
			IFSFile file = new IFSFile(oss.getAS400(), destination);
			if (!file.exists()) {
				// this scenario is unexpected. anyway, set it to true.
				return true;
			}

			IFSFile[] chds = file.listFiles();
			if (chds == null || chds.length == 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Any exception from showing the dialog becomes an Error with no message or cause. That Error
	 * passes through the callers' catch (Exception) blocks and ends the validation.
	 */
	private static void showErrorMsg(String title, String msg) {
		try {
			InstallUtilities.showErrorMsg(title, msg);
			return;
		} catch (Exception e) {
			throw new Error();
		}
	}

	/**
	 * Resolves the title and the text by key from the same bundle before showing them. Failures
	 * follow the rule in showErrorMsg.
	 */
	private static void showLocalizedErrorMsg(String bundle, String titleKey, String msgKey) {
		try {
			String title = LocalizedStringResolver.resolve(bundle, titleKey);
			String msg = LocalizedStringResolver.resolve(bundle, msgKey);
			showErrorMsg(title, msg);
			return;
		} catch (Exception e) {
			throw new Error();
		}
	}

	/**
	 * Works like the three-argument form, but fills the message placeholders from params, as for
	 * notWritable with the destination path.
	 */
	private static void showLocalizedErrorMsg(String bundle, String titleKey, String msgKey, String[] params) {
		try {
			String title = LocalizedStringResolver.resolve(bundle, titleKey);
			String msg = LocalizedStringResolver.resolve(bundle, msgKey, params);
			showErrorMsg(title, msg);
			return;
		} catch (Exception e) {
			throw new Error();
		}
	}

	/**
	 * A destination that does not exist counts as writable. An existing one passes only if a new
	 * test file, not already present, can be written and deleted in it.
	 */
	private static boolean isDirectoryWritable(String destination) {
		try {
			WizardServices services = getServices();
			OS400Service oss = (OS400Service) services.getService("os400Service");
			IFSFile file = new IFSFile(oss.getAS400(), destination);
			if (file.exists()) {
				// Try to write and remove a test file
				try {
					// Picks the first free name: test, then test0, test1 and so on. If test and
					// test0 exist, the probe file is test1, so an existing file is not reused.
					IFSFile testFile = new IFSFile(file.getSystem(), file, "test");
					for (int i = 0; testFile.exists(); i++) {
						testFile = new IFSFile(file.getSystem(), file, "test" + i);
					}
					IFSFileWriter fwt = new IFSFileWriter(testFile);
					PrintWriter writer = new PrintWriter(new BufferedWriter(fwt));
					writer.println("text");
					writer.close();
					testFile.delete();
				} catch (Exception e) {
					// Any failure to create, write or delete the probe is rethrown, so the outer
					// catch returns false.
					throw new IOException("Directory exists and its read-only");
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
