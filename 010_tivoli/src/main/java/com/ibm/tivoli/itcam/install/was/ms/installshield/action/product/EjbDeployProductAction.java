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
 * Runs the WebSphere profile's ejbdeploy script on the product's EAR during install. It is also
 * the process output handler, so each line the script prints becomes the wizard's status detail.
 */
public class EjbDeployProductAction extends ProductAction implements ProcessOutputHandler
{

    private static final String FS = File.separator;
    private String[] errorList = { "" };
    private boolean errorOccurred = false;
    private String installCommand;
    private String[] installArguments = { "" };

    private String uninstallCommand;
    private String[] uninstallArguments = { "" };

    /**
     * Used both as the estimated time and as the weight passed to updatePercentComplete, so
     * changing it changes both.
     */
    private int time = 3000;
    private ProductActionSupport opState;
    private String messageBundle;

    public int getEstimatedTimeToInstall()
    {
	return time;
    }

    public int getEstimatedTimeToUninstall()
    {
	return time;
    }

    public String getMessageBundle()
    {
	return messageBundle;
    }

    public void setMessageBundle(String messageBundle)
    {
	this.messageBundle = messageBundle;
    }

    /**
     * Sets the command to be executed by the installer.
     * 
     * @param installCommand
     *            The fully qualified path for the command.
     */
    public void setInstallCommand(String installCommand)
    {
	this.installCommand = installCommand;
    }

    /**
     * Gets the command to be executed by the installer.
     * 
     * @return The fully qualified path for the command.
     */
    public String getInstallCommand()
    {
	return installCommand;
    }

    /**
     * Sets the command to be executed by the uninstaller.
     * 
     * @param uninstallCommand
     *            The fully qualified path for the command.
     */
    public void setUninstallCommand(String uninstallCommand)
    {
	this.uninstallCommand = uninstallCommand;
    }

    /**
     * Gets the command to be executed by the uninstaller.
     * 
     * @return uninstallCommand The fully qualified path for the command.
     */
    public String getUninstallCommand()
    {
	return uninstallCommand;
    }

    /**
     * Sets the arguments to be applied to the installer command.
     * 
     * @param installArguments
     *            The arguments.
     */
    public void setInstallArguments(String[] installArguments)
    {
	this.installArguments = installArguments;
    }

    /**
     * Gets the arguments to be applied to the installer command.
     * 
     * @return The arguments.
     */
    public String[] getInstallArguments()
    {
	return installArguments;
    }

    /**
     * Sets the arguments to be applied to the uninstaller command.
     * 
     * @param uninstallArguments
     *            The arguments.
     */
    public void setUninstallArguments(String[] uninstallArguments)
    {
	this.uninstallArguments = uninstallArguments;
    }

    /**
     * Gets the arguments to be applied to the uninstaller command.
     * 
     * @return The arguments.
     */
    public String[] getUninstallArguments()
    {
	return uninstallArguments;
    }

    public boolean getErrorOccurred()
    {
	return errorOccurred;
    }

    public void setErrorOccurred(boolean errorOccurred)
    {
	this.errorOccurred = errorOccurred;
    }

    public String[] getErrorList()
    {
	return errorList;
    }

    public void setErrorList(String[] errorList)
    {
	this.errorList = errorList;
    }

    /**
     * Installs the executable by applying the given arguments and calling the
     * command
     * 
     * @param support
     *            the support for this action
     * @exception ProductException
     *                if a product exception occurs during install
     */
    public void install(ProductActionSupport support) throws ProductException
    {
	final String METHOD = "install()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

	String installLocation = resolveString("$P(absoluteInstallLocation)");
	String amHome = installLocation;

	// Must be set before the script starts, because processOutputData reads opState to update the
	// status while the script runs.
	opState = support;
	SystemUtilService utilService = null;
	Exception deployError = null;
	try
	{
	    utilService = (SystemUtilService) this.getService("systemUtilService");
	    Properties systemInfo = utilService.getOSProperties();
	    String wasBaseDir = "";
	    String wasProfileBaseDir = "";
	    String osname = systemInfo.getProperty("os.name");
	    try
	    {
		// The platform is chosen by a substring match on the os.name reported by the system util
		// service.
		if (osname.indexOf("Windows") != -1)
		{
		    Win32Service w32Service = null;
		    w32Service = (Win32Service) this.getService("win32Service");
		    wasBaseDir = StringUtils.replace(w32Service.getShortPath(InstallContext
			    .getSettingValue("WAS_BASEDIR")), "\\", "/");
		    wasProfileBaseDir = StringUtils
			    .replace(w32Service.getShortPath(InstallContext
				    .getSettingValue("WAS_PROFILEHOME")), "\\", "/");

		    // The first call replaces doubled backslashes and the second single ones. Each call
		    // asks for the short path again.
		    amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\\\", "/");
		    amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\", "/");

		    String installCommand = wasProfileBaseDir + FS + "bin" + FS + "ejbdeploy.bat";
		    // ejbdeploy takes its arguments in this order: input archive, working directory,
		    // output archive. Swapping them deploys the wrong file.
		    String[] installArguments = new String[]
		    {
			    amHome + FS + "lib" + FS + "octigate-was.ear", amHome + FS + "ejbdeploy",
			    amHome + FS + "lib" + FS + "welnomex.ear"
		    };

		    ProcessHandler process = new ProcessHandler();
		    // This object receives the script's stdout and stderr through the ProcessOutputHandler
		    // callbacks below.
		    process.setProcessOutputHandler(this);
		    process.setInstallCommand(installCommand);
		    process.setInstallArguments(installArguments);
		    process.exec();
		}
		else
		{
		    wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
		    wasProfileBaseDir = InstallContext.getSettingValue("WAS_PROFILEHOME");

		    String installCommand = wasProfileBaseDir + FS + "bin" + FS + "ejbdeploy.sh";
		    String[] installArguments = new String[]
		    {
			    amHome + FS + "lib" + FS + "octigate-was.ear", amHome + FS + "ejbdeploy",
			    amHome + FS + "lib" + FS + "welnomex.ear"
		    };

		    ProcessHandler process = new ProcessHandler();
		    process.setProcessOutputHandler(this);
		    process.setInstallCommand(installCommand);
		    process.setInstallArguments(installArguments);
		    process.exec();
		}
	    }
	    catch (Exception e)
	    {
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Exception: " + e);
		deployError = e;
	    }

	    // Progress is marked complete whether or not ejbdeploy succeeded.
	    opState.getOperationState().updatePercentComplete(time, 1, 1);

	}
	catch (ServiceException e)
	{
	    WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "ServiceException: " + e.getMessage() + "   "
		    + e);
	}
	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	if (deployError != null)
	{
	    throw new ProductException("ejbdeploy failed: " + deployError);
	}
    }

    /**
     * Marks the uninstall step as complete; nothing is removed.
     * 
     * @param support
     *            the support for this action
     * @exception ProductException
     *                if a product exception occurs during uninstall
     */
    public void uninstall(ProductActionSupport support) throws ProductException
    {
	final String METHOD = "uninstall()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

	// Reports completion without running uninstallCommand or its arguments.
	support.getOperationState().updatePercentComplete(time, 1, 1);

	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Build-time hook; only traces entry and exit.
     * 
     * @param support
     *            The support for this build action
     */
    public void build(ProductBuilderSupport support)
    {
	final String METHOD = "build()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Parses the string looking for a match in the error list
     * 
     * @param line
     *            the string to be parsed
     * @return the matching error list entry, or null if there is none.
     */
    private String parseForErrors(String line)
    {
	final String METHOD = "parseForErrors()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);
	WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, line);

	for (int i = 0; i < errorList.length; i++)
	{
	    if (line != null && line.equals(errorList[i]))
	    {
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, errorList[i]);
		return errorList[i];
	    }
	}
	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	return null;

    }

    /**
     * Returns the line unchanged, including the null read at end of stream.
     */
    private String parseForMessage(String line)
    {
	final String METHOD = "parseForMessage()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, line);

	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, line);
	return line;
    }

    /**
     * Captures the install log.
     * 
     * @param ipStream
     *            the InputStream that contains the output
     */
    public void processOutputData(InputStream ipStream)
    {
	final String METHOD = "processOutputData()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

	BufferedReader in = new BufferedReader(new InputStreamReader(ipStream));
	String line = "";
	// Resolved once from the ConfigVE key in messageBundle and reused for every line.
	String description = resolveString("$L(" + messageBundle + ", ConfigVE)");
	try
	{

	    // Reads until readLine returns null at end of stream.
	    while ((line = in.readLine()) != null)
	    {
		opState.getOperationState().setStatusDescription(description);
		opState.getOperationState().setStatusDetail(parseForMessage(line));
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "process output data: " + line);

	    }

	}
	catch (IOException e)
	{
	    WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception reading output stream: "
		    + e.getMessage());

	}

	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

    }

    /**
     * Captures the error log.
     * 
     * @param ipStream
     *            the InputStream that contains the output
     */
    public void processErrorData(InputStream ipStream)
    {
	final String METHOD = "processErrorData()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

	BufferedReader in = new BufferedReader(new InputStreamReader(ipStream));
	String line = "";
	try
	{
	    // Reading to the end of stream keeps the child process from blocking on a full error pipe.
	    // The lines are only traced and never set errorOccurred.
	    while (line != null)
	    {
		line = in.readLine();
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "process error data: " + line);
	    }

	}
	catch (IOException e)
	{
	    WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception reading error stream: "
		    + e.getMessage());
	}

	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    }
}
