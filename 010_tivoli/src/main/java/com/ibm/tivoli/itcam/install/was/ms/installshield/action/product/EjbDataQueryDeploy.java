package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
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

/**
* This class is used to ejbdeploy DataQuery.ear using the Websphere ejbdeploy script.
*/
public class EjbDataQueryDeploy extends ProductAction implements
					ProcessOutputHandler {
	
	// Platform specifc directory separator e.g. linux = "/" ; windows = "\" 
	private static final String FS = File.separator;
	
	/**
	 * Contains the lines of text that indicate an error occurred.
 	*/ 
	
	private String errorList[] = { "" }; //$NON-NLS-1$
	private boolean errorOccurred = false;
	
	/**
	 * The command to run for installing.
	 */
	
	private String installCommand;
	/**
	 * Defaults to one empty string. install builds local variables with the same names, so these
	 * setters do not change the command it runs.
	 */
	private String installArguments[] = {""};

	/**
	 * The command to run for uninstalling.
	 */
	private String uninstallCommand;
	private String uninstallArguments[] = {""};
	
	/**
	 * This is an estimation of the amount of time the installation takes in seconds.
	 */

	private int time = 50*60; // 50 min
	
	private ProductActionSupport opState;

	/** 
	 * The message bundle to use for this action.
	 */
	private String messageBundle;
	
	/**
	 * Gets the estimated install time.
	 */
	public int getEstimatedTimeToInstall() {
		return time;
	}
	
	/**
	 * Gets the estimated uninstall time.
	 */
	public int getEstimatedTimeToUninstall() {
		return time;
	}
	
	/**
	 * Method to get the name of the message bundle to use for this action.
	 */
	public String getMessageBundle() {
		return messageBundle;
	}

	/**
	 * Method to set the name of the message bundle to use for this action.
	 */

	public void setMessageBundle(String messageBundle) {
		this.messageBundle = messageBundle;
	}
	/**
	 * Method to set the installation command.
	 */
	public void setInstallCommand(String installCommand) {
		this.installCommand = installCommand;
	}
	
	/**
	 * Method to get the installation command.
	 */
	public String getInstallCommand() {
		return installCommand;
	}
	
	/**
	 * Method to set the uninstallation command.
	 */
	public void setUninstallCommand(String uninstallCommand) {
		this.uninstallCommand = uninstallCommand;
	}
	
	/**
	 * Method to get the uninstallation command.
	 */
	public String getUninstallCommand() {
		return uninstallCommand;
	}
	
	/**
	 * Method to set the installation arguments.
	 */
	public void setInstallArguments(String installArguments[]) {
		this.installArguments = installArguments;
	}
	
	/**
	 * Method to get the installation arguments.
	 */
	public String[] getInstallArguments() {
		return installArguments;
	}
	
	/**
	 * Method to set the uninstallation arguments.
	 */
	public void setUninstallArguments(String uninstallArguments[]) {
		this.uninstallArguments = uninstallArguments;
	}
	
	/**
	 * Method to get the uninstall arguments.
	 */
	public String[] getUninstallArguments() {
		return uninstallArguments;
	}
	
	/**
	 * Method to get if there was an error that occurred during the
	 * installation.
	 * 
	 * @return boolean - true if there was an error otherwise false
	 */
	public boolean getErrorOccurred() {
		return errorOccurred;
	}

	/**
	 * Method to set that there was an error that occurred during the
	 * installation.
	 * 
	 * @param errorOccurred -
	 *            set to true if an error occurred otherwise false
	 */
	public void setErrorOccurred(boolean errorOccurred) {
		this.errorOccurred = errorOccurred;
	}

	/**
	 * Method to get the list of messages to check for to determine if
	 * an error occurred during installation
	 * 
	 * @return String array - the list of messages to check for.
	 */
	
	public String[] getErrorList() {
		return errorList;
	}
	/**
	 * Method to set the list of messages to check for during installation
	 * that indicate an error occurred.
	 * 
	 * @param errorList - the list of messages to check for.
	 */
	public void setErrorList(String errorList[]) {
		this.errorList = errorList;
	}

	/**
	 *  Runs the WebSphere ejbdeploy script on DataQuery.ear, producing dq.ear.
	 */
	public void install(ProductActionSupport support) throws ProductException {
		final String METHOD = "install()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		// amHome - directory of installed components
		String installLocation = resolveString("$P(absoluteInstallLocation)");
		String amHome = installLocation;
		// Kept so processOutputData can update the status while the script runs. That method
		// relies on install having set it first.
		opState = support;

		try {
			SystemUtilService utilService;
			utilService = (SystemUtilService) getService("systemUtilService");

			Properties systemInfo = utilService.getOSProperties();
			
			String wasBaseDir = "";
			String wasProfileBaseDir = "";
			String osname = systemInfo.getProperty("os.name");
			
			try {
				if (osname.indexOf("Windows") != -1) {
					// get short names for profilebasedir and wasbasedir
					Win32Service w32Service = (Win32Service) getService("win32Service");
					// The 8.3 short form removes spaces from paths passed to the script, and
					// backslashes are then turned into forward slashes. For example, "C:\Program
					// Files\..." may become "C:/PROGRA~1/...".
					wasBaseDir = StringUtils
							.replace(w32Service
									.getShortPath(InstallContext
											.getSettingValue("WAS_BASEDIR")), "\\", "/");
					wasProfileBaseDir = StringUtils
							.replace(w32Service
									.getShortPath(InstallContext
											.getSettingValue("WAS_PROFILEHOME")),
									"\\", "/");
					// Doubled backslashes are replaced before single ones. Reversing the order
					// would turn "a\\b" into "a//b" instead of "a/b".
					amHome = StringUtils.replace(w32Service
							.getShortPath(amHome), "\\\\", "/");
					amHome = StringUtils.replace(w32Service
							.getShortPath(amHome), "\\", "/");
					
					// ejbdeploy files for Windows
					String installCommand = wasProfileBaseDir + FS + "bin"
							+ FS + "ejbdeploy.bat";
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"installCommand: " + installCommand); //$NON-NLS-1$					
					// The order is the input ear, then the working directory, then the output ear
					// that receives the deployed result.
					String[] installArguments = {
							amHome + FS + "lib" + FS + "DataQuery.ear",
							amHome + FS + "ejbdeploy2",
							amHome + FS + "lib" + FS + "dq.ear"
					};
					
					// Passing this makes the script's output arrive through processOutputData and
					// processErrorData below.
					ProcessHandler process = new ProcessHandler();
					process.setProcessOutputHandler(this);
					process.setInstallCommand(installCommand);
					process.setInstallArguments(installArguments);
					
					process.exec();
					
				} else {
					// On non-Windows systems, the settings are used as they are, with no path
					// conversion.
					wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
					wasProfileBaseDir = InstallContext
							.getSettingValue("WAS_PROFILEHOME");
					
					//   ejbdeploy files for non-Windows systems
					String installCommand = wasProfileBaseDir + FS + "bin"
							+ FS + "ejbdeploy.sh";
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
							"installCommand: " + installCommand);
					
					String[] installArguments = {
							amHome + FS + "lib" + FS + "DataQuery.ear",
							amHome + FS + "ejbdeploy2",
							amHome + FS + "lib" + FS + "dq.ear"
					};
					
					ProcessHandler process = new ProcessHandler();
					process.setProcessOutputHandler(this);
					process.setInstallCommand(installCommand);
					process.setInstallArguments(installArguments);
					process.exec();
				}
			}

			catch (Exception e) {
				// If the script cannot run, the failure is traced and recorded in errorOccurred,
				// and progress is still reported below.
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
						"Exception: " + e);
				setErrorOccurred(true);
			}

			// This is skipped when getService throws ServiceException, so no progress is reported
			// in that case.
			support.getOperationState().updatePercentComplete(time, 1, 1);

		} catch (ServiceException e) {
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
					"ServiceException: " + e.getMessage() + "   " + e);
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Uninstall only reports progress.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException {
		final String METHOD = "uninstall()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		support.getOperationState().updatePercentComplete(time, 1, 1);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 *  method to build the product
	 */
	public void build(ProductBuilderSupport support) {
		final String METHOD = "build()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

    /**
	 * Method to parse the installer for the output messages
	 * that indicate an error occurred during installation.
	 * errorList contains the messages to check for.
	 */

	private String parseForErrors(String line) {
		final String METHOD = "parseForErrors()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, line);
		
		// Only an exact, case-sensitive whole-line match counts. A null line never matches.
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
	 * Method to parse the installer for the output messages that indicate
	 * progress during installation.
	 */
	private String parseForMessage(String line) {
		final String METHOD = "parseForMessage()"; //$NON-NLS-1$
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, line);
		return line;
	}

	
	/**
	 * General-purpose method used for retrieving the information that a
	 * program would normally display on standard output.
	 */
	public void processOutputData(InputStream ipStream) {
		final String METHOD = "processOutputData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);		
		BufferedReader in = new BufferedReader(new InputStreamReader(ipStream));		
		String line = "";
		// Resolved once per stream. messageBundle must be set before install, because it names the
		// bundle that holds the ConfigVE key.
		String description = resolveString("$L(" + messageBundle + ", ConfigVE)");
		try {	
			// Reads until readLine returns null at end of stream. Each line becomes the status
			// detail under the same description.
			while ((line = in.readLine()) != null){
				opState.getOperationState().setStatusDescription(description);
				opState.getOperationState().setStatusDetail(parseForMessage(line));
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "process output data: " + line);
			}

		} catch (IOException e) {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception reading output stream: " + e.getMessage());
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		
	}
	

	/**
	 * Reads the error stream of the process and writes each line
	 * to the trace log.
	 * */
	
	public void processErrorData(InputStream ipStream)
	{
		final String METHOD = "processErrorData()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		
		BufferedReader in = new BufferedReader(new InputStreamReader(ipStream));		
		String line = "";
		
		try {
			
			// Error lines are only traced. They never set errorOccurred and are not shown in the
			// UI.
			while (line != null){
				line = in.readLine();
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "process error data: " + line);
			}
		} catch (IOException e) {

			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception reading error stream: " + e.getMessage());
		}
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
}
