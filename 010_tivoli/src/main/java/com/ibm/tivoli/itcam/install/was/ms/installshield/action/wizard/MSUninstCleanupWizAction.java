/*
 * Cleans up the managing server install directory during uninstall. execute first has initStatus
 * copy five user choices from the current wizard bean into static flags, then stops unless MS
 * removal was chosen. On Windows, it walks the folders under the parent of the user home with
 * cleanupProgramMenu to drop start-menu shortcuts and folders. Next it checks that a marker
 * properties file exists under the install location. It then schedules every top-level entry for
 * deletion on exit, except an entry that holds the WAS or DB2 install directory when the user did
 * not choose both related removals. Finally, it schedules the base directory itself unless a kept
 * WAS or DB2 directory lies inside it.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;

public class MSUninstCleanupWizAction extends AsynchronousWizardAction {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Inc.\n\n5724-C02\n\n(C) Copyright Example Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Inc.\n";
	private static final String FS = File.separator;
	/**
	 * These flags are static, so all instances share them. They keep their previous values
	 * (initially false) when initStatus finds no current bean.
	 */
	private static boolean userChooseToUninstDB = false;
	private static boolean userChooseToUninstVE = false;
	private static boolean userChooseToUninstMS = false;
	private static boolean userChooseToUninstDB2 = false;
	private static boolean userChooseToUninstWAS = false;
    public static final String UNINST_EMBEDED_WAS = "UNINST_WAS";
    public static final String UNINST_EMBEDED_DB2 = "UNINST_DB2";

    
    private void initStatus(WizardBeanEvent event) {
		final String METHOD = "public void initStatus(ISQueryContext context)"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		// The choices are read from whichever bean is current when the action runs, so the panel
		// that collected them must still be current.
		WizardBean currentBean = event.getWizard().getCurrentBean();
		if (currentBean == null) {
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "WizardBean is null,return."); //$NON-NLS-1$
			return;
		}

		userChooseToUninstVE = ISDBOper.isISPropertyTrue(currentBean,
				"userChooseToUninstVE"); //$NON-NLS-1$
		WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"userChooseToUninstVE=" + userChooseToUninstVE); //$NON-NLS-1$

		userChooseToUninstDB = ISDBOper.isISPropertyTrue(currentBean,
				"userChooseToUninstDB"); //$NON-NLS-1$
		WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"userChooseToUninstDB=" + userChooseToUninstDB); //$NON-NLS-1$

		userChooseToUninstMS = ISDBOper.isISPropertyTrue(currentBean,
				"userChooseToUninstMS"); //$NON-NLS-1$
		WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"userChooseToUninstMS=" + userChooseToUninstMS); //$NON-NLS-1$

        userChooseToUninstDB2 = ISDBOper.isISPropertyTrue(currentBean,
                UNINST_EMBEDED_DB2);
        WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "userChooseToUninstDB2=" + userChooseToUninstDB2); //$NON-NLS-1$

		userChooseToUninstWAS = ISDBOper.isISPropertyTrue(currentBean,
				UNINST_EMBEDED_WAS);
        WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "userChooseToUninstWAS=" + userChooseToUninstWAS); //$NON-NLS-1$

        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}

	public void execute(WizardBeanEvent event) {
		final String METHOD = "public void execute(WizardBeanEvent event)"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		
		initStatus(event);
		
		// Without MS removal nothing is deleted, including the start-menu shortcuts.
		if (!userChooseToUninstMS) {
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "userChooseToUninstMS=" + userChooseToUninstMS
					+ ",so return of MSUninstCleanupWizAction"); //$NON-NLS-1$
			return;
		}

		/* Remove Program menu am-start.sh.lnk/am-stop.sh.lnk */
		
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			// get user homedir, then search from its parent directory
			String rootPath = System.getProperty("user.home");
			File rootFile = new File(rootPath);
			// For example, a home of C:\Users\admin gives C:\Users, so every user's profile is
			// searched. A root-level home has no parent, and the search is skipped.
			rootPath = rootFile.getParent();
			boolean deleted = false;
			if (null != rootPath) {
				// The search counts as successful only when exactly two shortcuts were deleted,
				// for example start and stop. Any other count just logs the manual-removal
				// warning.
				deleted = (2 == this.cleanupProgramMenu(rootPath));
			}
			if (!deleted) {
				WASlog.writeTrace(
						LogLevel.WARN,
						this,
						METHOD,
						"Uninstaller skip the remove of" +
						"am-start.sh.lnk and am-stop.sh.lnk,please remove them manually from start menu!");
			}
		}
		
		try {
			SystemUtilService systemutilservice = (SystemUtilService) getService("systemUtilService");
			WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "user.dir=" + System.getProperty("user.dir")); //$NON-NLS-1$
	
			String basedir = event.getWizard().getServices().resolveString(
					"$P(absoluteInstallLocation)"); //$NON-NLS-1$
			WASlog.writeTrace(LogLevel.INFO, this, METHOD,
					"$P(absoluteInstallLocation)=" + basedir); //$NON-NLS-1$
	
			// The marker file guards against deleting a directory that is not a managing server
			// install. Without it, the method returns before any entry is scheduled.
			File itcam_prop = new File(basedir + FS + ".ITCAM61_MS_CONTEXT.properties"); //$NON-NLS-1$
			if (!itcam_prop.exists()) {
				WASlog
						.writeTrace(
								LogLevel.INFO,
								this,
								METHOD,
								basedir
										+ FS
										+ ".ITCAM61_MS_CONTEXT.properties doesnt exist!"); //$NON-NLS-1$
				WASlog
						.writeTraceExit(
								LogLevel.ERROR,
								this,
								METHOD,
								"MS Uninstall will skip the cleanup due to MS install location validation failed!"); //$NON-NLS-1$
				return;
			}
			
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "basedir=" + basedir); //$NON-NLS-1$
			
			String wasdir = InstallContext.getSettingValue("WAS_BASEDIR");
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, 
					"WAS_BASEDIR=" + wasdir); //$NON-NLS-1$
	
			String db2dir = InstallContext.getSettingValue("DB2_INSTALL_LOCATION");
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, 
					"DB2_INSTALL_LOCATION=" + db2dir); //$NON-NLS-1$
	
			File basedirFile = new File(basedir);
			basedirFile.getCanonicalPath();
	
			String subdir = null;
	
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "base directory: "
					+ basedir);
	
			// These flags become false as soon as one entry is kept for DB2 or WAS, and the final
			// base-directory check reads them.
			boolean db2Remove = true;
			boolean wasRemove = true;
	
			File f = new File(basedir);
			if (f.isDirectory()) {
				String[] files = f.list();
				for (int i = 0; i < files.length; i++) {
					// Each entry has its own try block, so one busy file does not stop the rest
					// from being scheduled.
					try {
						// An entry is matched when the DB2 or WAS directory lies within it. The
						// entry is kept unless the user chose both DB and DB2 removal.
						if (isSubDir(db2dir, basedir + FS + files[i])
								&& isSubDir(db2dir, basedir)
								&& (!userChooseToUninstDB || !userChooseToUninstDB2)) {
							WASlog.writeTrace(LogLevel.INFO, this, METHOD, files[i]
									+ " will not be deleted!");
							db2Remove = false;
						} else if (isSubDir(wasdir, basedir + FS + files[i])
								&& isSubDir(wasdir, basedir)
								&& (!userChooseToUninstVE || !userChooseToUninstWAS)) {
							WASlog.writeTrace(LogLevel.INFO, this, METHOD, files[i]
									+ " will not be deleted!");
							wasRemove = false;
                        } else {
							// The path is stored before the deletion calls so the catch block can
							// name the entry that failed.
							subdir = basedir + FS + files[i];
							File f1 = new File(subdir);
							if (f1.isFile()) {
								systemutilservice.deleteFileOnExit(f1
										.getAbsolutePath());
							} else {
								systemutilservice.deleteDirectoryOnExit(f1
										.getAbsolutePath(), true);
							}
							WASlog.writeTrace(LogLevel.INFO, this, METHOD, f1
									.getAbsolutePath()
									+ " will be deleted on exit!");
						}
					} catch (Exception e) {
						WASlog
								.writeTraceException(
										LogLevel.INFO,
										this,
										METHOD,
										"Failed to delete, file or directory may be busy, remove it manually: " + subdir, e);
					}
				}
			}
	
			// The base directory is kept when it is already gone or when a kept WAS or DB2
			// directory lies inside it. Otherwise the whole tree is scheduled for deletion on
			// exit.
			if (!basedirFile.exists()
					|| (!wasRemove && isSubDir(wasdir, basedir))
					|| (!db2Remove && isSubDir(db2dir, basedir))) {
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "DB2 or WAS exist on base dir."
						+ basedirFile.getPath());
			} else {
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Base Dir exists without DB2 & WAS: "
						+ basedirFile.getPath());
				systemutilservice.deleteDirectoryOnExit(basedirFile
						.getAbsolutePath(), true);
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, 
					"Base Dir will be deleted on exit!");
			}
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.INFO, this, METHOD, "", e);
		}
		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}

	/**
	 * Search subfolders for am-[start|stop].sh.lnk shortcuts deleting if found
	 * @param path The folder to search
	 * @return number of script shortcuts deleted.
	 */
	private int cleanupProgramMenu(String path) {
		// Recurses through the tree under path. Any folder whose name contains "ITCAM",
		// "Application Diagnostics", "Managing Server" and "7.1" is marked with deleteOnExit.
		// Matching shortcut files are deleted at once and counted. The return value is the total
		// number of shortcuts deleted in the subtree.
		int scriptsDeleted = 0;
		final String METHOD = "cleanupProgramMenu";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		File f = new File(path);
		if (f.isDirectory()) {
			File[] fList = f.listFiles();
			if (fList != null)
				for (int i = 0; i < fList.length; i++) {
					// "ITCAM" may start the name, but the other three texts must appear after its
					// first character, since their index must be greater than zero.
					if (fList[i].getName().indexOf("ITCAM") >= 0
							&& fList[i].getName().indexOf("Application Diagnostics") > 0
							&& fList[i].getName().indexOf("Managing Server") > 0
							&& fList[i].getName().indexOf("7.1") > 0 ) {
						// got an entry to delete
						fList[i].deleteOnExit();
						WASlog.writeTrace(LogLevel.INFO, this, METHOD,
								"file delete on exit: " + fList[i].getAbsolutePath());						
					}
					// Recursion descends into every entry whether or not the folder matched. A
					// file entry falls into the isFile branch of the call and returns 0 or 1.
					scriptsDeleted += this.cleanupProgramMenu(fList[i].getPath());
				}
		} else if (f.isFile()) {
			// The name test ignores case, but "7.1" must occur somewhere after the first character
			// of the absolute path.
			if ( f.getAbsolutePath().indexOf("7.1") > 0 && 
					( f.getName().equalsIgnoreCase("am-start.sh.lnk")
							|| f.getName().equalsIgnoreCase("am-stop.sh.lnk") )) {
				// got a shortcut to remove from folder
				if (f.delete()) { 
					scriptsDeleted++;
					WASlog.writeTrace(LogLevel.INFO, this, METHOD,
							"file delete: " + f.getAbsolutePath());						
				} else {
					WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
							"file delete failed: " + f.getAbsolutePath());						
				}
			}
		} 
		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD, new Integer(scriptsDeleted));
		return scriptsDeleted;		
	}

	
	/*
	 * Checks whether subdir lies within basedir by comparing canonical paths.
	 */
	private boolean isSubDir(String subdir, String basedir) {
		final String METHOD = "isSubDir"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "subdir=" + subdir
				+ ",basedir=" + basedir);
		boolean ret = false;

		// A null path, or one that does not exist on disk, yields false without any comparison.
		if (subdir != null && basedir != null) {
			File subdirFile = new File(subdir);
			File basedirFile = new File(basedir);
			if (subdirFile.exists() && basedirFile.exists()) {
				try {
					// Canonical paths resolve "..", "." and symbolic links, so differently written
					// paths to the same place compare equal.
					String subpath = subdirFile.getCanonicalPath();
					String basepath = basedirFile.getCanonicalPath();
					WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
							"basedirFile.getCanonicalPath()=" + basepath
									+ ",subdirFile.getCanonicalPath()="
									+ subpath);
					if (subpath.equals(basepath)
							|| subpath.startsWith(basepath.endsWith(FS) ? basepath : basepath + FS)) {
						ret = true;
						WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
								"isSubDir=true");
					}
				} catch (IOException e) {
					WASlog.writeTraceException(LogLevel.ERROR, this, METHOD,
							"getCanonicalPath", e);
				}
				WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
			} else {
				WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
						"subdirFile.exists()=" + subdirFile.exists());
				WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
						"basedirFile.exists()=" + basedirFile.exists());
			}
		}
		return ret;
	}

	public static void main(String[] args) {
			
	}

}
