/*
 * Configures a JDBC data source in an application server during installation by running the
 * wsadmin tool with a JACL script and positional arguments taken from the install context. install
 * and replace first call setupCommand("install"), which fills the installCommand and
 * installArguments fields. They then join those fields into one command array and run it through
 * ExecCmd. setupCommand reports failure only by leaving installCommand null. The
 * ProcessOutputHandler methods read a process's streams, hide configured passwords in stdout lines
 * and show them in the wizard through opState, so install or replace must run before them.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringUtils;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Db2JaclProductAction extends ProductAction implements com.installshield.util.ProcessOutputHandler {

    /**
     * This is the copyright statement.
     */
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + "\n" + "Licensed Materials - Property of IBM\n" + "\n"
            + "5724-C02\n" + "\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Platform separator, used only to join the profile directory with bin and the script name; on
	 * Windows the result mixes forward slashes from the converted profile path with backslashes.
	 */
	private static final java.lang.String FS = java.io.File.separator;

	private String installCommand;

	/**
	 * Default of one empty string, replaced by setupCommand once it builds the argument list for
	 * the install state.
	 */
	private String[] installArguments = { "" };

	private String serverName;

	private String uninstallCommand;

	private String[] uninstallArguments = { "" };

	/**
	 * Returned as both time estimates and passed as the first argument of every
	 * updatePercentComplete call made by install, replace and uninstall.
	 */
	private int time = 1800;

	/**
	 * Set only by install and replace; the output handler reads it, so it stays null until one of
	 * those has run.
	 */
	private ProductActionSupport opState;

	/**
	 * Bundle name placed in the $L(...) lookups for the Processing and ConfigVE keys.
	 */
	private String messageBundle;

	public String getMessageBundle() {
		return messageBundle;
	}

	public void setMessageBundle(String messageBundle) {
		this.messageBundle = messageBundle;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setInstallCommand(String installCommand) {
		this.installCommand = installCommand;
	}

	public String getInstallCommand() {
		return installCommand;
	}

	public void setUninstallCommand(String uninstallCommand) {
		this.uninstallCommand = uninstallCommand;
	}

	public String getUninstallCommand() {
		return uninstallCommand;
	}

	public void setInstallArguments(String[] installArguments) {
		this.installArguments = installArguments;
	}

	public String[] getInstallArguments() {
		return installArguments;
	}

	public void setUninstallArguments(String[] uninstallArguments) {
		this.uninstallArguments = uninstallArguments;
	}

	public String[] getUninstallArguments() {
		return uninstallArguments;
	}

	/**
	 * Builds installCommand and installArguments only when state is "install"; any other state
	 * leaves both fields unchanged. Every exception is caught here and turned into installCommand
	 * = null, so callers must check that field rather than expect an exception.
	 */
	private void setupCommand(String state) {
		final String METHOD = "setupCommand()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		try {
			SystemUtilService utilService = (SystemUtilService) getService("systemUtilService");
			Properties systemInfo = utilService.getOSProperties();

			String osname = systemInfo.getProperty("os.name");

            // The product install location becomes amHome, which is both a script argument and the
            // base of the JACL script path.
            String installLocation = resolveString("$P(absoluteInstallLocation)");
            String wasBaseDir = "";
            String wasProfileBaseDir = "";
            String wasNode = InstallContext.getSettingValue("WAS_NODE");
            String wasHost = InstallContext.getSettingValue("WAS_HOSTNAME");
            String port = InstallContext.getSettingValue("WAS_SOAP_PORT");
            String wasUser = "";
            String wasPass = "";
            // For a TEPS-based install the WAS user and password stay empty strings, and the
            // secure argument form is never chosen.
            boolean tepsEwasSelected = InstallContext
                    .getSetting(MSInstallConstants.TEPS_BASED_INSTALL);
            if (!tepsEwasSelected) {
                wasUser = InstallContext.getSettingValue("WAS_USER");
                wasPass = InstallContext
                        .getPasswordSettingValue("WAS_USER_PWD");
            }
			String serverName = InstallContext.getSettingValue("WAS_SERVER");
			// The instance user and password are read here, but their values are not kept.
			InstallContext.getSettingValue("DB2_INST_USER");
			InstallContext.getPasswordSettingValue("DB2_INST_PASSWORD");
			String dbSchemaUser = InstallContext.getSettingValue("DB2_SCHEMA_USER");
			String dbSchemaPass = InstallContext.getPasswordSettingValue("DB2_SCHEMA_PASSWORD");
			String dbServer = InstallContext.getSettingValue("DB2_SERVER");
			String dbPort = InstallContext.getSettingValue("DB2_INST_PORTNUMBER");
			String driver = InstallContext.getSettingValue("DB2_JDBC");
			String amHome = installLocation;			
			String dbName = InstallContext.getSettingValue("MS_DB_NAME");
			String jdbcType = InstallContext.getSettingValue("JDBC_TYPE");
			// Reduces JDBC_TYPE to "4" or "2": null, blank or "false" gives "4"; "type4" in any
			// case gives "4"; any other value, such as "type2" or "true", gives "2".
			if (jdbcType == null ||jdbcType.trim().length() == 0 || jdbcType.equalsIgnoreCase("false")) {
				jdbcType = "4";
			} else {
				if (jdbcType.equalsIgnoreCase("type4"))
				{ 
				    jdbcType = "4";
				} else {
					jdbcType = "2";
				}
			}
			String pathSep = "unix";
			if (state.equals("install")) {
				try {
					// Windows is detected by the substring "Windows" in the OS name reported by
					// the system utility service.
					if (osname.indexOf("Windows") != -1) {
						Win32Service w32Service = (Win32Service) getService("win32Service");
						// Each Windows path is converted to its short form by the win32 service,
						// and its backslashes are replaced with forward slashes before it goes
						// into the arguments.
						wasBaseDir = StringUtils.replace(w32Service.getShortPath(InstallContext.getSettingValue("WAS_BASEDIR")),
								"\\", "/");
						wasProfileBaseDir = StringUtils.replace(w32Service.getShortPath(InstallContext
								.getSettingValue("WAS_PROFILEHOME")), "\\", "/");
						driver = StringUtils.replace(w32Service.getShortPath(driver), "\\", "/");
						installCommand = wasProfileBaseDir + FS + "bin" + FS
								+ "wsadmin.bat";

						amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\\\", "/");
						amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\", "/");
						pathSep = "windows";
						// On Windows the script receives the token "windows"; on other platforms
						// it receives the raw os.name value.
						osname = "windows";
					} else {
                       wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
                       wasProfileBaseDir = InstallContext
                                .getSettingValue("WAS_PROFILEHOME");
                        installCommand = wasProfileBaseDir + FS + "bin" + FS
                                + "wsadmin.sh";
					}
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"installCommand: " + installCommand);

                    // The JACL script is expected under insttmp in the install location; nothing
                    // in this class creates it.
                    String scriptLoc = amHome + "/" + "insttmp" + "/"
                            + "WS_DB2_JDBC_DRIVER.jacl";

					// The -user and -password options are added only when WAS_SECURITY_ENABLED
					// equals "true" (case ignored) and the install is not TEPS-based.
					if ("true".equalsIgnoreCase(InstallContext
							.getSettingValue("WAS_SECURITY_ENABLED"))
                            && !tepsEwasSelected) {
						// After -f and the script path come eleven positional values in a fixed
						// order: node, server, install home, schema user, schema password, driver,
						// OS name, database server, port, JDBC type and database name. The script
						// depends on this order.
						String[] args = { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-user", wasUser,
								"-password", wasPass, "-f", scriptLoc,
								wasNode, serverName, amHome, dbSchemaUser,
								dbSchemaPass, driver, osname, dbServer,
								dbPort, jdbcType, dbName };

						// Mirrors args with both passwords replaced by "*****" and is used only
						// for the trace, so any change to args must be repeated here.
						String[] argsPassWord = { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-user", wasUser,
								"-password", "*****", "-f", scriptLoc,
								wasNode, serverName, amHome, dbSchemaUser,
								"*****", driver, osname, dbServer, dbPort, jdbcType, dbName };
						installArguments = args;
						String temp = "";
						// Joins the masked array with a space before each element, giving a
						// leading space.
						for (int i = 0; i < argsPassWord.length; i++) {
							temp += " " + argsPassWord[i];
						}

						WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
								"secure arguments: " + temp);
					} else {
						String[] args = { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-f", scriptLoc,
								wasNode, serverName, amHome, dbSchemaUser,
								dbSchemaPass, driver, osname, dbServer,
								dbPort, jdbcType, dbName };
						String[] argsPassWord = { "-conntype", "SOAP", "-host",
								wasHost, "-port", port, "-f", scriptLoc,
								wasNode, serverName, amHome, dbSchemaUser,
								"*****", driver, osname, dbServer, dbPort, jdbcType, dbName };
						installArguments = args;
						String temp = "";
						for (int i = 0; i < argsPassWord.length; i++) {
							// The non-secure trace uses " ;;;; " as the separator instead of a
							// single space.
							temp += " ;;;; " + argsPassWord[i];
						}
						WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
								"non-secure arguments: " + temp);
					}
				} catch (Exception e) {
					// A failure while building the command also nulls installCommand, which makes
					// install throw; installArguments may still hold its earlier value.
					installCommand = null;
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"Exception: " + e);
					e.printStackTrace();
				}
			}

		} catch (ServiceException e) {
			installCommand = null;
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"ServiceException: " + e.getMessage() + "   " + e);
			e.printStackTrace();
		} catch (Exception e) {
			installCommand = null;
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"Exception: " + e.getMessage() + "   " + e);
			e.printStackTrace();
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return;
	}

	/**
	 * Install
	 */
	public void install(ProductActionSupport is)
			throws ProductException {
		final String METHOD = "install()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		// Stored so that the output handler can update the wizard status.
		opState = is;
		setupCommand("install");
		if (installCommand == null) {
			throw new ProductException("Could not build the install db2 datasource command");
		}

		// Element 0 is the wsadmin path and the arguments shift up by one, so the 23 secure
		// arguments give 24 elements and the 19 non-secure ones give 20.
		String[] cmds = new String[installArguments.length + 1];
		for (int i = 0; i < installArguments.length; i++) {
			cmds[i + 1] = installArguments[i];
		}
		cmds[0] = installCommand;

        // Don't check the return code for the installJacl command.
        boolean stdOutOn = false;
        boolean stdErrOn = false;
        // Both stream flags are false and the ExecCmd object is discarded, so install ends
        // normally unless ExecCmd itself throws.
        new ExecCmd(cmds, new String[] { "install db2 datasource" }, stdOutOn,
                stdErrOn);

		// Progress is reported once, as 1 of 1, after the command call.
		is.getOperationState().updatePercentComplete(time, 1, 1);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return;
	}

	/**
	 * replace
	 */
	public void replace(ProductAction pa, ProductActionSupport is)
		throws ProductException {
	    // Traces from replace are written under the install() label.
	    final String METHOD = "install()";
	    WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	    opState = is;
	    setupCommand("install");
	    // Assembles the command the same way as install, but prints the process's stdout and
	    // stderr afterwards through the ExecCmd instance.
	    String[] cmds = new String[installArguments.length + 1];
	    for (int i = 0; i < installArguments.length; i++) {
		    cmds[i+1] = installArguments[i];
	    }
	    cmds[0] = installCommand;
	    ExecCmd cmd = new ExecCmd(cmds,new String[] {"install db2 datasource"});
	    cmd.printStdout();
	    cmd.printStderr();
	    is.getOperationState().updatePercentComplete(time, 1, 1);
	    WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	    return;
    }
	
	

	/**
	 * Uninstall
	 */
	public void uninstall(ProductActionSupport is)
			throws ProductException {
		final String METHOD = "uninstall()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Nothing is removed on uninstall; the method only reports progress as complete.
		is.getOperationState().updatePercentComplete(time, 1, 1);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return;
	}

	/**
	 * Build
	 */
	public void build(ProductBuilderSupport ps) {
		// No build-time work is done beyond entry and exit tracing.
		final String METHOD = "build()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return;
	}

	/**
	 * Install and uninstall share one estimate, the time field.
	 */
	public int getEstimatedTimeToInstall() {
		return time;
	}

	public int getEstimatedTimeToUninstall() {
		return time;
	}

	private String parseForMessage(String line) {

		final String METHOD = "parseForMessage()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, line);
		String parsedLine = "";

		if (line != null && line.startsWith("@@@@") && line.endsWith("@@@@")) {
			parsedLine = line.substring(4, line.length() - 4);
		} else {
			parsedLine = resolveString("$L(" + messageBundle
					+ ", Processing)");
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return parsedLine;
	}

	/**
	 * Reads stdout line by line until readLine returns null. For each line it replaces the
	 * instance, schema and WAS passwords through replaceStringInLine, then sets the status
	 * description to the ConfigVE text and the status detail to the parsed message. It needs
	 * opState to be set by install or replace first.
	 */
	public void processOutputData(InputStream ipStream) {

		final String METHOD = "processOutputData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		java.io.BufferedReader in = new java.io.BufferedReader(
				new java.io.InputStreamReader(ipStream));

		String line = "";
		String description = resolveString("$L(" + messageBundle
				+ ", ConfigVE)");

        try {
			while (line != null) {
				line = in.readLine();
				// filter out passwords if present in wsadmin output
				String dbinstPass=null;
				String dbschemaPass=null;
				String wasPass=null;
				
                try {
                    // Passwords are fetched again for every line; if a lookup throws, the ones not
                    // yet read stay null when passed to replaceStringInLine.
                    dbinstPass = InstallContext
                            .getPasswordSettingValue("DB2_INST_PASSWORD");
                    dbschemaPass = InstallContext
                            .getPasswordSettingValue("DB2_SCHEMA_PASSWORD");
                    wasPass = InstallContext
                            .getPasswordSettingValue("WAS_USER_PWD");
				} catch (Exception e) {
					WASlog.writeTraceExit(LogLevel.DEBUG_MID,this, METHOD);
				}
                String lineWithoutPassWord = InstallUtilities
                        .replaceStringInLine(line, dbinstPass);
                lineWithoutPassWord = InstallUtilities.replaceStringInLine(
                        lineWithoutPassWord, dbschemaPass);
                lineWithoutPassWord = InstallUtilities.replaceStringInLine(
                        lineWithoutPassWord, wasPass);
                opState.getOperationState().setStatusDescription(description);
                opState.getOperationState().setStatusDetail(
                        parseForMessage(lineWithoutPassWord));
                opState.getOperationState().updatePercentComplete(36, 1, 400);
                WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
                        "process output data: " + lineWithoutPassWord);
            }
		} catch (IOException ex) {

			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"Exception reading output stream: " + ex.getMessage());
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return;

	}

	/**
	 * Error-stream lines only go to the trace log and never reach the wizard status display.
	 */
	public void processErrorData(InputStream ipStream) {

		final String METHOD = "processErrorData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		java.io.BufferedReader in = new java.io.BufferedReader(
				new java.io.InputStreamReader(ipStream));

		String line = "";
		try {
			while (line != null) {
				line = in.readLine();
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
						"process error data: " + line);
			}
		} catch (IOException ex) {

			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
					"Exception reading error stream: " + ex.getMessage());
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return;
	}
}
