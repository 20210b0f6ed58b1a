/*
 * Checks that wsadmin can reach a WAS server over SOAP and that the SOAP port the server reports
 * equals the port the caller expects. Both public checks build a wsadmin command line, run it with
 * ExecCmdEx.runScript, and hand the captured output to parseForSoap, which takes the text between
 * "@@@@" markers; they return true only when that text, trimmed, equals the port argument.
 * validateWsAdmin first copies a bundled JACL script from the classpath into a new temp file with
 * saveResourceAs, and also requires the WASX7209I message in the output. validateWasSoap runs a
 * Jython script from the installer's external resources instead. Any exception makes either check
 * return false.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.validate;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasUtility;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.util.StringUtils;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * WAS SOAP port Validator, we should only check if we can connect to WS server and
 * the port is correct(the caller pass the port expected)
 */
public class WasSoapValidator extends AbstractValidator
{
	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	private final static String FS = File.separator;

	/**
	 * Message ID that must appear in the wsadmin output before validateWsAdmin looks for the port
	 * at all.
	 */
	private static final String SEARCH_FOR ="WASX7209I";

	private static final String JACL_NAME = "testWASConnection.jacl";
	
	public boolean validate(Vector argv, boolean showmessage) {
		return false;
		}
	/**
	 * Run a JACL script, which will connect a wsadmin server.
	 */
	public static boolean validateWsAdmin(String wasHome, String wasHost, String port, String wasUser, String wasPass, boolean gsEnabled)
	{
		final String METHOD = "validateWsAdmin()";
		boolean retVal = true;
		String tmpDir = null;
		final String jaclName = JACL_NAME;
		String scriptLoc = null;
		TMTPlog.writeTraceEntry(LogLevel.INFO, WasSoapValidator.class.getName(), METHOD);
		try
		{
			tmpDir = System.getProperty("java.io.tmpdir");
			if (!tmpDir.endsWith(FS))
				tmpDir += FS;

			// createTempFile gives each run its own file name; saveResourceAs then deletes and
			// recreates that file before writing into it.
			scriptLoc = File.createTempFile("testWASConnection", ".jacl", new File(tmpDir)).getAbsolutePath();
			saveResourceAs(jaclName, scriptLoc);
			String command = WasUtility.getWsAdminCommand(wasHome);
			command += " -conntype SOAP -host " + wasHost + " -port " + port;
			// Credentials are added only when gsEnabled is set, and each value passes through
			// StringUtil.convertStr first.
			if (gsEnabled) {
				wasUser = StringUtil.convertStr(wasUser);
				wasPass = StringUtil.convertStr(wasPass);
				command += " -user " + wasUser + " -password " + wasPass;
			}
			// The script path is quoted so that a temp directory containing spaces stays a single
			// argument.
			command += " -f \"" + scriptLoc + "\"";

			String res = ExecCmdEx.runScript(command);
			//Take the PORT as result
			if (null != res && !res.equals("-1"))
			{
				// Example: output containing WASX7209I and "x@@@@8880@@@@" with port "8880"
				// returns true, and with port "8879" returns false.
				if (res.indexOf(SEARCH_FOR) >= 0)
				{
					TMTPlog.writeTrace(LogLevel.INFO, WasSoapValidator.class.getName(), METHOD, "Connect wsadmin successfully.");
					String soap = parseForSoap(res);
					if(null == soap)
					{
						retVal = false;
					}
					else if(soap.trim().equals(port))
					{
						retVal = true;
					}
					else
					{
						retVal = false;
					}
				}
				else
				{
					TMTPlog.writeTrace(LogLevel.INFO, WasSoapValidator.class.getName(), METHOD, "Connect wsadmin failed.");
					retVal = false;
				}
			}
			else
			{
				retVal = false;
			}
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), METHOD, res);
		}
		catch (Exception e)
		{
			TMTPlog.writeTraceException(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), METHOD, "Exception: ", e);
			retVal = false;
		}

		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), "validateWasSoap");
		return retVal;
	}
	
	/**
	 * Run a Jython script through wsadmin and check that the SOAP port it reports
	 * matches the expected one.
	 */
	public static boolean validateWasSoap(String wasBaseDir, String wasHost,String port, 
            String wasUser, String wasPass, String amHome,
            boolean gsEnabled)
	{
		final String METHOD = "validateWasSoap()";
		boolean retVal = false;
		TMTPlog.writeTraceEntry(LogLevel.INFO, WasSoapValidator.class.getName(), METHOD);

		try
		{
			SystemUtilService utilService = (SystemUtilService) getService("systemUtilService");
			Properties systemInfo = utilService.getOSProperties();
			WizardServices wizservice = getServices();

			String pathSep = "unix";
			String osname = systemInfo.getProperty("os.name");
			String command = "";
			String args = "";
			if (osname.indexOf("Windows") != -1)
			{ //for windows platform
				Win32Service w32Service = (Win32Service) getService("win32Service");
				// On Windows the WAS_BASEDIR install setting replaces the wasBaseDir argument,
				// converted to a short path with forward slashes.
				wasBaseDir = StringUtils.replace(w32Service.getShortPath(InstallContext.getSettingValue("WAS_BASEDIR")), "\\", "/");
				amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\\\", "/");
				amHome = StringUtils.replace(w32Service.getShortPath(amHome), "\\", "/");
			}

			command = WasUtility.getWsAdminCommand(wasBaseDir);
			// This method does not write the Jython script, so it must already be in the insttmp
			// folder under the external resources home.
			String scriptLoc = wizservice.getExternalResourcesHome() + "/" + "insttmp" + "/" + "testWASConnection.py";

			if(gsEnabled)
			{
				args = "-lang jython -user " + wasUser + " -password " + wasPass + " -f " + scriptLoc;
				// The trace repeats the arguments with the password masked, unlike the args string
				// that is actually run.
				TMTPlog.writeTrace(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), METHOD, "secure arguments: " + "-lang jython -user " + wasUser + " -password ******** -f " + scriptLoc);
			}
			else
			{
				args = "-lang jython" + " -f " + scriptLoc;
				TMTPlog.writeTrace(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), METHOD, "non-secure arguments: " + args);
			}

		 	// No -conntype, -host or -port options are passed here, so the port argument is used
		 	// only in the comparison below.
		 	String res = ExecCmdEx.runScript(command + " " + args);
		 	if (null != res && !res.equals("-1"))
			{
		 		String soap = parseForSoap(res);
		 		if(null == soap)
				{
					retVal = false;
				}
				else if(soap.trim().equals(port))
				{
					retVal = true;
				}
				else
				{
					retVal = false;
				}
		 	}
		 	else
		 		retVal = false;
		}
		catch (ServiceException e)
		{
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), METHOD, "ServiceException: " + e.getMessage() + "   " + e);
			retVal = false;
		}
		catch (Exception e)
		{
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), METHOD, "Exception: " + e);
			retVal = false;
		}

		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, WasSoapValidator.class.getName(), "validateWasSoap");
		
		return retVal;
	}
	
	/**
	 * Extract the text enclosed between the first and last "@@@@" markers.
	 */
	private static String parseForSoap(String outPut)
	{
		// Output without a valid marker pair yields "", which matches only an empty port argument.
		String soap = "";
		if(outPut != null){
			int begin = outPut.indexOf("@@@@");
			int end = outPut.lastIndexOf("@@@@");
			// Both markers must start after the first character, so output that begins with "@@@@"
			// yields "".
			if((begin > 0) && (end > 0)){
				// With a single marker, begin equals end and the difference is 0; for
				// "x@@@@8880@@@@", begin is 1, end is 9, and substring(5, 9) gives "8880".
				if((end - begin) > 4){
					soap = outPut.substring(begin+4, end);
				}
			}
		}
		return soap;
	}

	/**
	 * Save JACL script to temporary directory
	 */
	private static void saveResourceAs(String resName, String saveAs) throws IOException
	{
		InputStream is;
		FileOutputStream fw;
		int read = 0;
		byte[] buf;

		is = WasSoapValidator.class.getResourceAsStream(resName);

		// If the resource is not on the classpath, nothing is written and the temp file created by
		// the caller stays empty.
		if (is != null)
		{
			File f = new File(saveAs);
			// The caller's createTempFile has already made this file, so it is deleted here to let
			// createNewFile succeed.
			if (f.exists())
			{
				f.delete();
			}

			if (!f.createNewFile())
			{
				throw new IOException("Unable to create " + saveAs);
			}
			fw = new FileOutputStream(saveAs);
			buf = new byte[1024];
			while ((read = is.read(buf)) != -1)
			{
				fw.write(buf, 0, read);
			}
			fw.close();
			is.close();
		}
	}
}
