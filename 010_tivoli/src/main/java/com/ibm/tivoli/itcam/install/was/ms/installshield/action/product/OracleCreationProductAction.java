/*
 * Creates the Oracle database objects at install time and removes them at uninstall time by
 * running a .bat or .sh script from the scripts directory under the install location. Script
 * arguments come from install settings, and the script is chosen by os.name. install runs the
 * script and, for type4 JDBC, connects through DbUtilFactory to verify the tables and the AM user.
 * If verification fails, it shows the CYNCR9114E message and adds that id once to the
 * CYNMSG_ID_LIST setting. uninstall sets status text, opens permissions on etc under Unix, and
 * requires all seven Oracle settings before running its script. Both methods trace exceptions
 * instead of rethrowing them, and uninstall needs messageBundle set beforehand.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtilFactory;
import com.ibm.tivoli.itcam.install.framework.component.oracle.util.OracleJdbcUtil;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class OracleCreationProductAction extends ProductAction {

	/** File Separator */
	private static final String FS = File.separator;

	/**
	 * parseForErrors compares whole lines for exact equality against these entries, so with the
	 * default single empty entry only an empty line matches.
	 */
	private String errorList[] = { "" };

	private boolean errorOccurred = false;

	private Vector stdOut;

	private Vector stdErr;

	private String installLocation = "";

	// estimated time for install and uninstall
	private int time = 1200;

	/**
	 * Loaded when the instance is constructed; supplies the CYNCR9114E pattern used by install.
	 */
	private final ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	/**
	 * Base name of a bundle that only uninstall loads, to get the "Processing" detail text; if it
	 * is null, getBundle throws and the outer catch in uninstall ends the method.
	 */
	private String messageBundle;

	/**
	 * Supplies the "UninstallDb" status description shown during uninstall.
	 */
	private ResourceBundle rTTBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * Get method for messageBundle
	 * 
	 * @return Returns the messageBundle name.
	 */
	public String getMessageBundle() {
		return this.messageBundle;
	}

	/**
	 * Set method for messageBundle
	 * 
	 * @param messageBundleval
	 *            The messageBundle to set.
	 */
	public void setMessageBundle(String messageBundleval) {
		this.messageBundle = messageBundleval;
	}

	/**
	 * Get method for errorOccurred
	 * 
	 * @return Returns the errorOccurred.
	 */
	public boolean getErrorOccurred() {
		return errorOccurred;
	}

	/**
	 * Set method for errorOccurred
	 * 
	 * @param errorOccurredval
	 *            The errorOccurred to set.
	 */
	public void setErrorOccurred(boolean errorOccurredval) {
		this.errorOccurred = errorOccurredval;
	}

	/**
	 * Get method for errorList
	 * 
	 * @return Returns the errorList.
	 */
	public String[] getErrorList() {
		return errorList;
	}

	/**
	 * Set method for errorList
	 * 
	 * @param errorListval
	 *            The errorList to set.
	 */
	public void setErrorList(String[] errorListval) {
		this.errorList = errorListval;
	}

	/**
	 * 
	 * @return Returns the estimated time to install
	 */
	public int getEstimatedTimeToInstall() {
		// The same value serves both estimates and is also passed to updatePercentComplete when
		// either operation finishes.
		return time;
	}

	/**
	 * 
	 * @return Returns the estimated time to uninstall
	 */

	public int getEstimatedTimeToUninstall() {
		return time;
	}

	public void install(ProductActionSupport support)
			throws ProductException {
		final String METHOD = "install()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		
		try {
			SystemUtilService utilService = (SystemUtilService) getService("systemUtilService");
			Properties systemInfo = utilService.getOSProperties();
			String osname = systemInfo.getProperty("os.name");
			// Stored in the field as well, so getInstallLocation returns the location resolved by
			// the most recent install or uninstall.
			installLocation = resolveString("$P(absoluteInstallLocation)");
			String orahome = InstallContext
					.getSettingValue("ORACLE_HOME");
			String sqlplusUser = InstallContext
					.getSettingValue("ORACLE_SQLPLUS_USER");
			String systemUser = InstallContext
					.getSettingValue("ORACLE_DBA_USER");
			String systemPass = InstallContext
					.getPasswordSettingValue("ORACLE_DBA_PASSWORD");
			String oraUser = InstallContext
					.getSettingValue("ORACLE_SCHEMA_USER");
			String oraPass = InstallContext
					.getPasswordSettingValue("ORACLE_SCHEMA_PASSWORD");
			String oraSid = InstallContext
					.getSettingValue("ORACLE_SID");
			String amuser = InstallContext
					.getSettingValue("AM_USER");
			String dbServer = InstallContext
					.getSettingValue("ORACLE_SERVER");
			String jdbcDriver = InstallContext
					.getSettingValue("ORACLE_JDBC");
			String dbPort = InstallContext
					.getSettingValue("ORACLE_PORTNUMBER");

			String amHome = installLocation;
			
			// add jdbc type
			String jdbcType = InstallContext
					.getSettingValue("JDBC_TYPE");
			// A missing, blank or "false" JDBC_TYPE defaults to type4; any other value such as
			// "type2" leaves isType4 false, which skips the database check below.
			if (jdbcType == null || jdbcType.trim().length() == 0
					|| jdbcType.equalsIgnoreCase("false"))
				jdbcType = "type4";
			boolean isType4 = jdbcType
					.equalsIgnoreCase("type4");

			try {
				// Windows is detected by substring, so any os.name containing "Windows" takes this
				// branch and everything else takes the shell script.
				if (osname.indexOf("Windows") != -1) {
					WASlog
							.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
									"amHome: " + amHome);
					// The script reads these positionally: SID, DBA user, DBA password, a fixed
					// literal, schema user, schema password, AM user. The Unix order differs,
					// adding the sqlplus user first and the install location, with the SID near
					// the end.
					String installCommand[] = { amHome + FS + "scripts" + FS
							+ "oracleinstall.bat", oraSid, systemUser,
							systemPass, "octigate", oraUser, oraPass, amuser };

					// Masked copy handed to ExecCmd for display; it must keep the same length and
					// positions as installCommand whenever an argument is added or moved.
					String installCommandwithoutPassword[] = { amHome + FS
							+ "scripts" + FS + "oracleinstall.bat", oraSid,
							systemUser, "************", "octigate", oraUser,
							"*****", amuser };

					// PATH points at the bin directory under ORACLE_HOME so the script can reach
					// the Oracle tools there.
					String[] env = { "PATH=" + orahome + FS + "bin" };
					// Runs in the scripts directory; unlike the Unix branch, the script output is
					// not printed afterwards.
					new ExecCmd(installCommand, env, new File(amHome + FS
							+ "scripts"), installCommandwithoutPassword,
							false, false);
				} else {
					WASlog
							.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
									"amHome: " + amHome);
					String installCommand[] = { amHome + FS + "scripts" + FS
							+ "oracleinstall.sh", sqlplusUser, systemUser,
							systemPass, installLocation, "octigate", oraUser,
							oraPass, oraSid, amuser };

					// Oracle's bin comes first, followed by the standard system directories joined
					// with ':'.
					String[] env = { "PATH=" + orahome + FS
							+ "bin:/usr/bin:/bin:/sbin:/usr/sbin" };

					String installCommandPassword[] = { amHome + FS
							+ "scripts" + FS + "oracleinstall.sh", sqlplusUser,
							systemUser, "*****", installLocation, "octigate",
							oraUser, "*****", oraSid, amuser };
					ExecCmd exec = new ExecCmd(installCommand, env,
							installCommandPassword);
					exec.printStdout();
					exec.printStderr();
				}
			} catch (Exception e) {
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
						"Exception: " + e);
			}

			// Built before the check so that both failure paths below show the same text, with the
			// logs directory filled in, e.g. amHome /opt/am gives /opt/am/logs.
			MessageFormat format = new MessageFormat(FixMessageFormat
					.fixPattern(msgBundle.getString("CYNCR9114E")));
			String msg = format
					.format(new String[] { amHome + FS + "logs" });
			try {
				if (isType4) {// only use JDBC type 4 to check if the database
					// is ready
					OracleJdbcUtil ora = (OracleJdbcUtil) DbUtilFactory.get(
							"Oracle", dbServer, oraUser, oraPass, "", oraSid,
							dbPort, jdbcDriver, isType4);
					// Both checks must return true; either false triggers the error message and
					// the id bookkeeping.
					boolean con1 = ora.checkOraTables();
					boolean con2 = ora.checkOraVEUser(amuser);
					if (!con1 || !con2) {
						InstallUtilities.showErrorMsg(msg);
						// time to add error message to cynmsg_id_list.
						String cynmsg_id_list = InstallContext
								.getSettingValue(MSInstallConstants.CYNMSG_ID_LIST);
						// An absent, blank or "false" list is replaced by the id alone; otherwise
						// the id is appended with a comma unless a substring search already finds
						// it, e.g. "CYNCR1000E" becomes "CYNCR1000E,CYNCR9114E".
						if (cynmsg_id_list == null
								|| cynmsg_id_list.trim().length() == 0
								|| cynmsg_id_list.trim().equalsIgnoreCase("false")) {
							cynmsg_id_list = "CYNCR9114E";
							WASlog
									.writeTrace(LogLevel.DEBUG_MID, this,
											METHOD, "cynmsg_id_list set:"
													+ cynmsg_id_list);
							InstallContext.addSetting(
									MSInstallConstants.CYNMSG_ID_LIST,
									cynmsg_id_list);
						} else if (cynmsg_id_list.indexOf("CYNCR9114E") < 0) {
							cynmsg_id_list += ",";
							cynmsg_id_list += "CYNCR9114E";
							WASlog.writeTrace(LogLevel.DEBUG_MID, this,
									METHOD, "cynmsg_id_list append:"
											+ cynmsg_id_list);
							InstallContext.addSetting(
									MSInstallConstants.CYNMSG_ID_LIST,
									cynmsg_id_list);
						}
					}
				} else
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"Oracle type 2 driver, skipping validate if database create successfully.");
			} catch (Exception e) {
				// A failure while connecting or querying is traced with the same text, shown to
				// the user and recorded in CYNMSG_ID_LIST as well.
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, msg);
				InstallUtilities.showErrorMsg(msg);
				String cynmsg_id_list = InstallContext
						.getSettingValue(MSInstallConstants.CYNMSG_ID_LIST);
				// Same list rules as the check-failure path: start a new list or append once.
				if (cynmsg_id_list == null
						|| cynmsg_id_list.trim().length() == 0
						|| cynmsg_id_list.trim().equalsIgnoreCase("false"))
					InstallContext.addSetting(
							MSInstallConstants.CYNMSG_ID_LIST, "CYNCR9114E");
				else if (cynmsg_id_list.indexOf("CYNCR9114E") < 0)
					InstallContext.addSetting(
							MSInstallConstants.CYNMSG_ID_LIST, cynmsg_id_list
									+ ",CYNCR9114E");
			}
			// Reached even if the script or the check failed, because their exceptions are caught
			// above.
			support.getOperationState().updatePercentComplete(time, 1, 1);
		} catch (ServiceException e) {
			// Exceptions from getService, getOSProperties or the setting reads end here, so
			// progress is not updated and the method returns without throwing.
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"ServiceException: " + e.getMessage() + "   " + e);
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"ServiceException: " + e.getMessage() + "   " + e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
		final String METHOD = "uninstall()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		try {
			// This local bundle shadows the msgBundle field and is looked up by the configured
			// messageBundle name.
			ResourceBundle msgBundle = ResourceBundle
					.getBundle(messageBundle);

			String uninstall_db2 = rTTBundle.getString("UninstallDb");
			support.getOperationState().setStatusDescription(uninstall_db2);
			WASlog
					.writeTrace(
							LogLevel.DEBUG_MAX,
							this,
							METHOD,
							"setStatusDescription: "
									+ rTTBundle.getString("UninstallDb"));

			uninstall_db2 = msgBundle.getString("Processing");
			support.getOperationState().setStatusDetail(uninstall_db2);

			SystemUtilService sus = (SystemUtilService) getService("systemUtilService");
			Properties systemInfo = sus.getOSProperties();

			String osname = systemInfo.getProperty("os.name");
			String pwd = systemInfo.getProperty("user.dir");
			installLocation = resolveString("$P(absoluteInstallLocation)");
			String amHome = installLocation;
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "amHome : " + amHome);
			// Returns before reading any Oracle setting or running a command.
			if (amHome == null) {
				WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
						"can not resolve install location");
				return;
			}

			String pathSep = null;
			String systemUser = InstallContext
					.getSettingValue("ORACLE_DBA_USER");
			String systemPass = InstallContext
					.getPasswordSettingValue("ORACLE_DBA_PASSWORD");
			String oraUser = InstallContext
					.getSettingValue("ORACLE_SCHEMA_USER");
			String oraPass = InstallContext
					.getPasswordSettingValue("ORACLE_SCHEMA_PASSWORD");
			String oraSid = InstallContext
					.getSettingValue("ORACLE_SID");
			String oraHome = InstallContext
					.getSettingValue("ORACLE_HOME");
			String sqlplusUser = InstallContext
					.getSettingValue("ORACLE_SQLPLUS_USER");

			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "systemUser="
					+ systemUser);
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "systemPass=*****");
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "oraUser=" + oraUser);
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "oraPass=*****");
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "oraSid=" + oraSid);
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "oraHome=" + oraHome);
			WASlog.writeTrace(LogLevel.INFO, this, METHOD, "sqlplusUser="
					+ sqlplusUser);

			// Runs before the parameter check, so etc gets recursive 755 permissions even when the
			// uninstall script is later skipped; a nonzero exit status is only logged.
			if(PlatformUtilities.IS_UNIX_OS()){
				String tmpCmd = "chmod -R 755 " + amHome + FS + "etc";
				WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
						"chmod update command :" + tmpCmd);
				ExecCmd cmd = new ExecCmd(tmpCmd, tmpCmd);
				int status = cmd.getStatus();
				if (status != 0) {
					WASlog
							.writeTrace(LogLevel.ERROR, this, METHOD,
									"chmod on oracle SQL files returned "
											+ status);
				}
			}

			// All seven values must be present; otherwise the method returns without running the
			// script or updating progress.
			if (systemUser == null || systemPass == null || oraUser == null
					|| oraPass == null || oraSid == null || oraHome == null
					|| sqlplusUser == null) {
				WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
						"can not get all Oracle parameters");
				return;
			}

			if (osname.indexOf("Windows") != -1) {
				pathSep = "Windows";
				// Windows order: DBA user, DBA password, install location, fixed literal, schema
				// user, schema password, SID. The Unix version adds the sqlplus user in front.
				String uninstallCommand[] = { amHome + FS + "scripts" + FS + "oracleuninstall.bat",
							systemUser, systemPass, amHome, "octigate",
							oraUser, oraPass, oraSid };
				// Keep this masked array aligned position by position with uninstallCommand.
				String uninstallCommandPassword[] = { amHome + FS + "scripts" + FS + "oracleuninstall.bat",
						systemUser, "*****", amHome, "octigate",
						oraUser, "*****", oraSid };
				String[] env = { "PATH=" + oraHome + FS + "bin" };
				WASlog.writeTrace(LogLevel.INFO, this, METHOD,
						"Uninstall Oracle env : " + env[0]);
				ExecCmd exec = new ExecCmd(uninstallCommand, env,
						uninstallCommandPassword);

				exec.printStdout();
				exec.printStderr();
			}

			else {
				pathSep = "unix";
					String uninstallCommand[] = { amHome + FS + "scripts" + FS + "oracleuninstall.sh",
							sqlplusUser, systemUser, systemPass, amHome,
							"octigate", oraUser, oraPass, oraSid };
					String uninstallCommandPassword[] = { amHome + FS + "scripts" + FS + "oracleuninstall.sh",
								sqlplusUser, systemUser, "*****",
								amHome, "octigate", oraUser, "*****", oraSid };

				String[] env = { "PATH=" + oraHome + FS
						+ "bin:/usr/bin:/bin:/sbin:/usr/sbin" };
				WASlog.writeTrace(LogLevel.INFO, this, METHOD,
						"Uninstall Oracle env : " + env[0]);
				ExecCmd exec = new ExecCmd(uninstallCommand, env,
						uninstallCommandPassword);

				exec.printStdout();
				exec.printStderr();
			}

			// Only reached when the script call returned without throwing.
			support.getOperationState().updatePercentComplete(time, 1, 1);

		} catch (Exception e) {
			// Any failure, including a missing bundle key, is logged at ERROR and swallowed, so
			// the wizard continues.
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, e.toString());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Only traces entry and exit.
	 */
	public void build(ProductBuilderSupport support) {
		final String METHOD = "build()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Returns the first errorList entry equal to the whole line, or null when none matches; a null
	 * line never matches.
	 */
	private String parseForErrors(String line) {
		final String METHOD = "parseForErrors()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, line);
		for (int i = 0; i < errorList.length; i++) {
			if (line != null && line.equals(errorList[i])) {
				WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,
						errorList[i]);
				return errorList[i];
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return null;

	}

	/**
	 * Runs the line through replaceStringInLine once with each of the two passwords and traces the
	 * result, but returns the line argument itself.
	 */
	private String parseForMessage(String line) {
		final String METHOD = "parseForMessage()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		try {

			String systemPass = InstallContext
					.getPasswordSettingValue("ORACLE_DBA_PASSWORD");
			String oraPass = InstallContext
					.getPasswordSettingValue("ORACLE_SCHEMA_PASSWORD");

			String lineWithoutPassWord = InstallUtilities.replaceStringInLine(
					line, systemPass);
			lineWithoutPassWord = InstallUtilities.replaceStringInLine(
					lineWithoutPassWord, oraPass);

			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					lineWithoutPassWord);
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"Exception reading output stream: " + e.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return line;
	}

	/**
	 * @return the installLocation
	 */
	public String getInstallLocation() {
		return installLocation;
	}

	/**
	 * @param installLocation
	 *            the installLocation to set
	 */
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

}
