/*
 * Builds and runs a wsadmin command that executes the WS_ORACLE_JDBC_DRIVER.jacl script against a
 * WebSphere server over SOAP, passing Oracle connection settings read from InstallContext.
 * install() calls setupCommand("install") to fill installCommand and installArguments, prepends
 * the command, runs it through ExecCmd, and throws ProductException if setup fails or the exit
 * status is non-zero. processOutputData and processErrorData read a process's output and error
 * streams line by line. processOutputData masks known passwords in each line before showing it as
 * status detail. It depends on opState, which only install() sets, so install must run first.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.oracle.util.OracleJdbcUtil;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.ProcessOutputHandler;
import com.installshield.util.StringUtils;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OracleJaclProductAction extends ProductAction implements
		ProcessOutputHandler {

	/**
	 * Used only to join the wsadmin path; every other path in this class is joined with "/".
	 */
	private static final String FS = File.separator;

	private String installCommand;

	/**
	 * Placeholder of one empty string; during install, setupCommand replaces it with the full
	 * positional argument list.
	 */
	private String[] installArguments = { "" };

	private String uninstallCommand;

	private String[] uninstallArguments = { "" };

	/**
	 * Serves as both time estimate and the first argument of every updatePercentComplete call.
	 */
	private int time = 1200;

	/**
	 * Set by install() and read by processOutputData(), which would fail if it ran before any
	 * install call.
	 */
	private ProductActionSupport opState;

	// Bundle name used to resolve the status description via $L(...)
	private String messageBundle;

	public String getMessageBundle() {
		return this.messageBundle;
	}

	public void setMessageBundle(String messageBundle) {
		this.messageBundle = messageBundle;
	}

	public void setInstallCommand(String installCommand) {
		this.installCommand = installCommand;
	}

	public String getInstallCommand() {
		return this.installCommand;
	}

	public void setUninstallCommand(String uninstallCommand) {
		this.uninstallCommand = uninstallCommand;
	}

	public String getUninstallCommand() {
		return this.uninstallCommand;
	}

	/**
	 * A value set here is overwritten when install() runs setupCommand successfully.
	 */
	public void setInstallArguments(String[] installArguments) {
		this.installArguments = installArguments;
	}

	public String[] getInstallArguments() {
		return this.installArguments;
	}

	public void setUninstallArguments(String[] uninstallArguments) {
		this.uninstallArguments = uninstallArguments;
	}

	public String[] getUninstallArguments() {
		return this.uninstallArguments;
	}

	/**
	 * Only the "install" state builds the command and arguments. Any other state only reads
	 * settings. Every exception is logged and swallowed; installCommand is cleared and
	 * installArguments keeps its previous value when a step fails.
	 */
	private void setupCommand(String state) {
		final String METHOD = "setupCommand()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			// The Windows/Unix choice below rests only on whether os.name contains "Windows".
			SystemUtilService utilService = (SystemUtilService) this
					.getService("systemUtilService");
			Properties systemInfo = utilService.getOSProperties();
			String osname = systemInfo.getProperty("os.name");

			// Becomes amHome, the base of both the script path and an argument passed to the
			// script.
			String installLocation = resolveString("$P(absoluteInstallLocation)");

			String wasBaseDir = "";
			String wasProfileBaseDir = "";
			String wasHost = InstallContext
					.getSettingValue("WAS_HOSTNAME");
			String port = InstallContext
					.getSettingValue("WAS_SOAP_PORT");

			String wasUser = "";
			String wasPass = "";

			// For a TEPS-based install the WAS user and password stay empty, and the secured
			// argument form below is never chosen.
			boolean tepsEwasSelected = InstallContext
					.getSetting(MSInstallConstants.TEPS_BASED_INSTALL);

			if (!tepsEwasSelected) {
				wasUser = InstallContext
						.getSettingValue("WAS_USER");
				wasPass = InstallContext.getPasswordSettingValue("WAS_USER_PWD");
			}

			String wasNode = InstallContext
					.getSettingValue("WAS_NODE");
			String serverName = InstallContext
					.getSettingValue("WAS_SERVER");

			String dbUser = InstallContext
					.getSettingValue("ORACLE_SCHEMA_USER");
			String dbPass = InstallContext.getPasswordSettingValue("ORACLE_SCHEMA_PASSWORD");
			String dbServer = InstallContext
					.getSettingValue("ORACLE_SERVER");
			String sid = InstallContext.getSettingValue("ORACLE_SID");
			String jdbcDriver = InstallContext
					.getSettingValue("ORACLE_JDBC");
			// Get Driver Url
			String url = "jdbc:oracle:thin:@";
			String dbPort = InstallContext.getSettingValue("ORACLE_PORTNUMBER");

			String oraHome = InstallContext
					.getSettingValue("ORACLE_HOME");
			// A missing, blank, "NULL" (any case) or "false" ORACLE_HOME becomes the literal
			// string "null", because the script receives it as a positional argument.
			if (oraHome == null || oraHome.equalsIgnoreCase("NULL")
					|| oraHome.equals("false")) {
				oraHome = "null";
			} else {
				if (oraHome.trim().length() == 0) {
					oraHome = "null";
				}
			}

			String jdbcType = InstallContext
					.getSettingValue("JDBC_TYPE");
			boolean isType4 = true;
			// A missing, blank or "false" JDBC_TYPE means type 4. Otherwise only "type4" in any
			// case keeps the thin URL, so for example "type2" switches to the oci URL prefix.
			if (jdbcType == null || jdbcType.trim().length() == 0
					|| jdbcType.equalsIgnoreCase("false")) {
				isType4 = true;
			} else {
				isType4 = jdbcType.equalsIgnoreCase("type4");
			}

			if (!isType4) {
				url = "jdbc:oracle:oci:@";
			}

			// True if either ojdbc14.jar or ojdbc5.jar in the driver directory reports version 9
			// or higher; it is passed to the script as the text "true" or "false".
			boolean driverVerHigher9 = (OracleJdbcUtil
					.getDriverVersion(jdbcDriver + "/ojdbc14.jar") >= 9);
			driverVerHigher9 |= (OracleJdbcUtil
					.getDriverVersion(jdbcDriver + "/ojdbc5.jar") >= 9);
			String strDriverVerHigher9 = Boolean.toString(driverVerHigher9);

			String amHome = installLocation;

			String pathSep = "unix";
			// Only the install state builds a command; for any other state the settings above are
			// read and then discarded.
			if (state.equals("install")) {
				try {
					// On Windows, paths go to their short form and backslashes become forward
					// slashes, so the script receives paths without spaces or escape characters.
					if (osname.indexOf("Windows") != -1) {
						Win32Service w32Service = (Win32Service) this
								.getService("win32Service");
						wasBaseDir = StringUtils.replace(w32Service
								.getShortPath(InstallContext
										.getSettingValue("WAS_BASEDIR")), "\\",
								"/");
						wasProfileBaseDir = StringUtils.replace(w32Service
								.getShortPath(InstallContext
										.getSettingValue("WAS_PROFILEHOME")),
								"\\", "/");// profile is the parent folder of the
												// bin.
						jdbcDriver = StringUtils.replace(w32Service
								.getShortPath(jdbcDriver), "\\", "/");

						// On Windows a type 4 driver forces oraHome to "null" whatever the setting
						// is, while on Unix the normalized setting value is kept.
						if (!isType4)
							oraHome = StringUtils.replace(w32Service
									.getShortPath(oraHome), "\\", "/");
						else
							oraHome = "null";

						// The command is run from the profile's bin directory, not from
						// WAS_BASEDIR.
						installCommand = wasProfileBaseDir + FS + "bin" + FS
								+ "wsadmin.bat";
						// double conversion of the short path to forward
						// slashes
						amHome = StringUtils.replace(w32Service
								.getShortPath(amHome), "\\\\", "/");
						amHome = StringUtils.replace(w32Service
								.getShortPath(amHome), "\\", "/");
						pathSep = "windows";
					} else {
						wasBaseDir = InstallContext
								.getSettingValue("WAS_BASEDIR");
						// Get the profile install location
						wasProfileBaseDir = InstallContext
								.getSettingValue("WAS_PROFILEHOME");
						installCommand = wasProfileBaseDir + FS + "bin" + FS
								+ "wsadmin.sh";
					}
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"installCommand: " + installCommand);

					// For example, installLocation /opt/am gives
					// /opt/am/insttmp/WS_ORACLE_JDBC_DRIVER.jacl.
					String scriptLoc = amHome + "/" + "insttmp" + "/"
							+ "WS_ORACLE_JDBC_DRIVER.jacl";

					// If WAS_SECURITY_ENABLED is unset, equals() throws. The catch below then
					// clears installCommand, so install() fails.
					if (InstallContext.getSettingValue("WAS_SECURITY_ENABLED")
							.equals("true")
							&& !tepsEwasSelected) {
						String[] args = null;
						// The script reads these by position, in this order after -f: node,
						// server, amHome, schema user, schema password, quoted driver directory,
						// URL, SID, port, Oracle home, version flag. With thin, db1, port 1521 and
						// SID ORCL, the URL is jdbc:oracle:thin:@db1:1521:ORCL.
						args = new String[] { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-user", wasUser,
								"-password", wasPass, "-f", scriptLoc, wasNode,
								serverName, amHome, dbUser, dbPass,
								"\"" + jdbcDriver + "\"",
								url + dbServer + ":" + dbPort + ":" + sid, sid,
								dbPort, oraHome, strDriverVerHigher9 };
						installArguments = args;

						// Mirrors args with the passwords masked and is used only for the trace
						// below, so any change to args must be repeated here.
						String[] argspwd = { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-user", wasUser,
								"-password", "*****", "-f", scriptLoc,
								wasNode, serverName, amHome, dbUser, "******",
								"\"" + jdbcDriver + "\"",
								url + dbServer + ":" + dbPort + ":" + sid, sid,
								dbPort, oraHome, strDriverVerHigher9 };

						String temp = "";
						for (int i = 0; i < argspwd.length; i++)
							temp = temp + " " + argspwd[i];
						WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
								"secure arguments: " + temp);
					} else {
						String[] args = null;
						// Without security the -user and -password pairs are left out; everything
						// from -f onward matches the secured form.
						args = new String[] { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-f", scriptLoc,
								wasNode, serverName, amHome, dbUser, dbPass,
								"\"" + jdbcDriver + "\"",
								url + dbServer + ":" + dbPort + ":" + sid, sid,
								dbPort, oraHome, strDriverVerHigher9 };

						installArguments = args;
						String[] argspwd = { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-f", scriptLoc,
								wasNode, serverName, amHome, dbUser, "*****",
								"\"" + jdbcDriver + "\"",
								url + dbServer + ":" + dbPort + ":" + sid, sid,
								dbPort, oraHome, strDriverVerHigher9 };
						String temp = "";
						for (int i = 0; i < argspwd.length; i++)
							temp = temp + " ;;;; " + argspwd[i];
						WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
								"secure arguments: " + temp);
					}

				} catch (Exception e) {
					installCommand = null;
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"Exception: " + e);
				}
			}

		} catch (ServiceException e) {
			installCommand = null;
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"ServiceException: " + e.getMessage() + "   " + e);
		} catch (Exception e) {
			installCommand = null;
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"ServiceException: " + e.getMessage() + "   " + e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public void install(ProductActionSupport support) throws ProductException {
		final String METHOD = "install()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Kept so that processOutputData can push status text and progress to this operation.
		opState = support;

		setupCommand("install");
		// A null command is the only failure signal setupCommand gives, since it swallows every
		// exception.
		if (installCommand == null) {
			throw new ProductException("Oracle datasource command could not be set up");
		}

		// The command goes in slot 0 and the arguments shift right by one; for example, 19
		// arguments give an array of 20.
		String[] cmds = new String[installArguments.length + 1];

		for (int i = 0; i < installArguments.length; i++) {
			cmds[i + 1] = installArguments[i];
		}

		cmds[0] = installCommand;

		ExecCmd cmd = new ExecCmd(cmds, new String[] { "install oracle datasource" });
		cmd.printStdout();
		cmd.printStderr();
		// Progress is reported only after a zero exit status; any other status stops the action
		// with an exception.
		if (cmd.getStatus() != 0) {
			throw new ProductException("Oracle datasource command failed with status " + cmd.getStatus());
		}
		support.getOperationState().updatePercentComplete(time, 1, 1);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public void uninstall(ProductActionSupport support)
			throws ProductException {
		final String METHOD = "uninstall()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Uninstall runs no command and only reports progress.
		support.getOperationState().updatePercentComplete(time, 1, 1);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

	}

	/**
	 * Nothing is built; only entry and exit are traced.
	 */
	public void build(ProductBuilderSupport support) {
		final String METHOD = "build()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	public int getEstimatedTimeToInstall() {
		return time;
	}

	public int getEstimatedTimeToUninstall() {
		return time;
	}

	/*
	 * Returns the output line unchanged for use as the status detail.
	 */
	private String parseForMessage(String line) {
		final String METHOD = "parseForMessage()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return line;
	}

	/* Parse output of command line for status messages */
	public void processOutputData(InputStream ipStream) {
		final String METHOD = "processOutputData()";

		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		BufferedReader in = new BufferedReader(new InputStreamReader(ipStream));
		String line = "";
		// Resolved once per stream from the ConfigVE key in messageBundle and set again as the
		// description for every line.
		String description = resolveString("$L(" + messageBundle
				+ ", ConfigVE)");
		try {
			while (line != null) {
				line = in.readLine();
				if (line == null)
					break;
				// The passwords are re-read for each line. If reading fails, the trace-exit entry
				// is written and the loop goes on with whatever values were already fetched, the
				// rest staying null.
				String dbaPass = null;
				String dbschemaPass = null;
				String wasPass = null;
				try {
					dbaPass = InstallContext.getPasswordSettingValue("ORACLE_DBA_PASSWORD");
					dbschemaPass = InstallContext.getPasswordSettingValue("ORACLE_SCHEMA_PASSWORD");
					wasPass = InstallContext.getPasswordSettingValue("WAS_USER_PWD");
				} catch (Exception e) {
					WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
				}
				// Each of the three passwords is replaced in turn, so a line holding several of
				// them is masked for all of them.
				String lineWithoutPassWord = InstallUtilities.replaceStringInLine(line, dbaPass);
				lineWithoutPassWord = InstallUtilities.replaceStringInLine(lineWithoutPassWord, dbschemaPass);
				lineWithoutPassWord = InstallUtilities.replaceStringInLine(lineWithoutPassWord, wasPass);
				opState.getOperationState().setStatusDescription(description);

				opState.getOperationState().setStatusDetail(
						parseForMessage(lineWithoutPassWord));

				// Progress advances once per output line, so longer output moves the bar further.
				opState.getOperationState().updatePercentComplete(time, 1, 10);

				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
						"process output data: " + lineWithoutPassWord);
			}
		} catch (IOException e) {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"Exception reading output stream: " + e.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/* Log the error output of the command line */
	public void processErrorData(InputStream ipStream) {
		final String METHOD = "processErrorData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		BufferedReader in = new BufferedReader(new InputStreamReader(ipStream));
		// This loop has no break on null, so the end of the stream is itself traced as "process
		// error data: null".
		String line = "";
		try {
			while (line != null) {
				line = in.readLine();
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
						"process error data: " + line);
			}
		} catch (IOException e) {
			// A read error ends the loop early; the error is logged and the method returns
			// normally.
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"Exception reading error stream: " + e.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
}
