/*
 * Decides whether the wizard may go past the "basicSetup" bean by running a fixed sequence of DB2
 * and system checks. Each failing check puts a bundle message on MessagePanel's remote text,
 * traces it and returns false, so the first failure ends the evaluation. Along the way it records
 * install-type settings in InstallContext and may rename an existing DB2 directory, so evaluating
 * the condition changes the machine. Exceptions inside either try block are traced, and the method
 * carries on instead of failing.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.common.precheck.WindowsSetupModeChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2HpSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasTempSpaceValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardBeanCondition;

import java.io.File;
import java.util.Random;
import java.util.ResourceBundle;

public class BasicSetupWizardCondition extends WizardBeanCondition {

	public static final String COPYRIGHT = "OCO Source Materials\n" + "\n"
			+ "Licensed Materials - Property of IBM\n" + "\n" + "5724-C02\n"
			+ "\n" + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;

	/**
	 * Field initialisers run in declaration order, so msgBundle is loaded from this default name
	 * when the object is built. A later setMessageBundle call changes what getMessageBundle
	 * returns but not the bundle already loaded.
	 */
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	ResourceBundle msgBundle = ResourceBundle.getBundle(messageBundle);

	public boolean evaluateTrueCondition() {
		final String METHOD = "public boolean evaluateTrueCondition()";

		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// check Basic Setup
		if (!getWizardBean().getBeanId().equals("basicSetup")) {
			// Only the bean with id "basicSetup" is checked; any other bean passes without the
			// trace exit being written.
			return true;
		}

		boolean st_wasSysTmpSpace = false;

		if (InstalledDB2Check()) {
			MessagePanel
					.setRemoteText(msgBundle.getString("DB2AlreadyInstalled"));
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
					.getString("DB2AlreadyInstalled"));
			return false;
		}

		try {
			st_wasSysTmpSpace = WasTempSpaceValidator.checkWasTempSpace();
			if (st_wasSysTmpSpace == false) {
				MessagePanel.setRemoteText(msgBundle
						.getString("tempSpaceLessThanWasReq"));
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
						.getString("tempSpaceLessThanWasReq"));
				return false;
			}

			// These settings are written before the Solaris and HP-UX checks, so they stay set
			// even when one of those checks returns false.
			InstallContext.addSetting("isDB2BeingInstalled", "true");
			InstallContext.addSetting("isOracle", "false");
			InstallContext.addSetting("isDB2", "false");
			InstallContext.addSetting("isBasic", "true");
			if (PlatformUtilities.IS_SOL_OS()) {
				boolean status = InstallUtilities.checkSolarisSettingsforDB2(false);
				if (!status) {
					MessagePanel.setRemoteText(msgBundle.getString("CYNCR8338E"));
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
							.getString("CYNCR8338E"));
					return false;
				}
			} else if (PlatformUtilities.IS_HPUX_OS()) {
				boolean status = DB2HpSettingsChecker.checkHpSettings();
				if (!status) {
					MessagePanel.setRemoteText(msgBundle.getString("CYNCR8357E"));
					WASlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
							.getString("CYNCR8357E"));
					return false;
				}
				// Runs only once the HP-UX DB2 settings check has passed.
				InstallUtilities.checkHpSettingsWas();
			}

		} catch (Exception e) {
			// An exception from the temp-space, settings or platform checks is traced, and
			// evaluation moves on to the leftover-configuration checks instead of returning false.
			WASlog.writeTraceException(LogLevel.ERROR, this, METHOD,
					"Unable to set InstallContext property", e);
		}

		// check DB2 services entries and dir
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
				"Checking for leftover DB2 configuration.");

		String fNameServices = "/etc/services";
		String db2String = "DB2_";
		String db2servString = "db2servc";
		String db2cString = "db2c_";
		String portString = "50000/tcp";
		String dbDirName = "/var/db2";

		if (PlatformUtilities.IS_HPUX_OS()) {
			dbDirName = "/var/opt/db2";
		}

		File dbDir = new File(dbDirName);

		// An existing directory is moved aside rather than reported: it is renamed to its path
		// plus a random int. For example, nextInt() returning -42 gives "/var/db2-42". A failed
		// rename is only traced and does not stop the evaluation.
		if (dbDir.exists()) {
			String newName = dbDirName + Integer.toString((new Random())
					.nextInt());

			if (dbDir.renameTo(new File(newName))) {
				WASlog.writeTrace(LogLevel.INFO, this, METHOD,
						new StringBuffer("Dir renamed to  ").append(newName)
								.toString());
			} else {
				WASlog.writeTrace(LogLevel.INFO, this, METHOD,
						new StringBuffer("Dir could not be renamed to ").append(
								newName).toString());
			}

		} else {
			WASlog.writeTrace(LogLevel.INFO, this, METHOD,
					new StringBuffer("DB2 directory does not exist: ").append(
							dbDirName).toString());
		}

		if (PlatformUtilities.IS_WINDOWS_OS()) {
			// On Windows the services file is found under the directory resolved for $D(lib),
			// giving <lib>\drivers\etc\services.
			fNameServices = getWizardBean().getServices().resolveString("$D(lib)")
					+ FS + "drivers" + FS + "etc" + FS + "services";

			// This check runs after the DB2 directory rename, so the rename has already happened
			// when it fails.
			if (!WindowsSetupModeChecker.checkSetupMode(false)) {
				MessagePanel.setRemoteText(msgBundle.getString("BWMCR8407E"));
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, msgBundle
						.getString("BWMCR8407E"));
				return false;
			}
		}
		try {
			FileUtil fuServices = new FileUtil(fNameServices);

			String msg1 = msgBundle.getString("BWMCR8404E");

			// A non-null result from getLineNC counts as a match. All four patterns report the
			// same BWMCR8404E message, and the first match ends the evaluation.
			if (fuServices.getLineNC(db2String) != null) {
				MessagePanel.setRemoteText(msg1);
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, msg1);
				return false;
			} else if (fuServices.getLineNC(db2cString) != null) {
				MessagePanel.setRemoteText(msg1);
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, msg1);
				return false;
			} else if (fuServices.getLineNC(portString) != null) {
				MessagePanel.setRemoteText(msg1);
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, msg1);
				return false;
			} else if (fuServices.getLineNC(db2servString) != null) {
				MessagePanel.setRemoteText(msg1);
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, msg1);
				return false;
			}

		} catch (Exception e) {
			// If the services file cannot be read, the error is traced and the condition still
			// passes.
			WASlog.writeTraceException(LogLevel.ERROR, this, METHOD,
					"Error checking for leftover DB2 configuration.", e);
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return true;
	}

	/**
	 * Returns true when either the db2_8Installed or the db2_7Installed setting is exactly "true".
	 * Because the literal is on the left, "true".equals accepts a null setting. If InstallContext
	 * throws, res stays false, so a failed lookup does not block the install.
	 */
	private boolean InstalledDB2Check() {
		final String METHOD = "db2Check()";
		String db2_8Installed = "false";
		String db2_7Installed = "false";
		boolean res = false;
		try {
			db2_8Installed = InstallContext.getSettingValue("db2_8Installed");
			db2_7Installed = InstallContext.getSettingValue("db2_7Installed");
			if ("true".equals(db2_8Installed) |  "true".equals(db2_7Installed)) {
				
			  res = true;	
			} else {
			  res = false;
			}
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
					"Could not retrieve settings from InstallContext.");
		}
		return res;
	}

	/**
	 * describe the wizard
	 * 
	 * @return the default wizard name of same class
	 */
	public String defaultName() {
		String msg = "Make sure Basic settings are done";
		return msg;
	}

	/**
	 * give a brief description of what this wizard does
	 */
	public String describe() {
		String msg = "This checks prereq system settings for the Basic MS";
		return msg;
	}

	public String getMessageBundle() {
		return messageBundle;
	}

	public void setMessageBundle(String messageBundle) {
		this.messageBundle = messageBundle;
	}

}
