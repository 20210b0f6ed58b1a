/*
 * Checks whether an ITCAM product is already present on a WebSphere application server by running
 * a Jython script through that server's wsadmin tool and scanning the script's output. The single
 * static method builds the wsadmin path from the WAS home and picks the .bat or .sh form by
 * platform. It then assembles the command, with or without credentials depending on gsEnabled,
 * runs it through ExecCmd and looks for a marker line in standard output. It returns true when no
 * product is found, and false when one is found, optionally after showing a warning.
 */
package com.ibm.tivoli.itcam.install.framework.component.ms.precheck;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.ExistsWasValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class InstalledItcamChecker extends AbstractChecker {

	public static final String COPYRIGHT = "OCO Source Materials\n\n" +
			"Licensed Materials - Property of IBM\n\n" +
			"5724-C02\n\n" +
			"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;

	static ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * Bundle base name that is embedded in the $L(...) expression resolved for the warning text.
	 */
	private static String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	/*
	 * Runs the wsadmin check script against the given server.
	 * Returns false if an ITCAM product is already installed there, true otherwise.
	 */
	public static boolean itcamProductInstalled(
			String washome, 
			String wasNode,
			String serverName,
			boolean gsEnabled,
			String wasUser,
			String wasPass,
			boolean showmessage) {

		String METHOD = "validateWasBaseDir(String washome, boolean showmessage)";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,new ExistsWasValidator(),METHOD);

		// For example, a washome of /opt/WAS on a non-Windows host yields /opt/WAS/bin/wsadmin.sh.
		String wasCmd = washome + FS + "bin" + FS;

		if (PlatformUtilities.IS_WINDOWS_OS()) {
			wasCmd = wasCmd + "wsadmin.bat";
			try {
				Win32Service w32Service = (Win32Service)getService("win32Service");
				// Replaces the path with its short form; if the service lookup throws, the
				// exception is only traced and the long path is used as is.
				wasCmd = w32Service.getShortPath(wasCmd);
			} catch (ServiceException e) {
				TMTPlog.writeTraceException(LogLevel.DEBUG_MID, new ExistsWasValidator(), METHOD, "ServiceException: "+e.getMessage()+"   "+e, e );
			}
		}else
			wasCmd = wasCmd + "wsadmin.sh";
			
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, new ExistsWasValidator(), METHOD, "wasNode: "+wasNode);
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, new ExistsWasValidator(), METHOD, "wasServer: "+serverName);
		
		// The script is expected under the external resources home in insttmp; the node and server
		// names are passed to it as trailing arguments.
		String scriptLoc = getServices().getExternalResourcesHome() + FS + "insttmp" + FS+"testExistingITCAMProduct.py";
		String[] fullCmd;
		String[] fullCmdNoPwd;
		
		ExecCmd ecmd;
		// With gsEnabled, two parallel arrays are built, one carrying the real password for
		// execution and one with it masked, and only the masked one is logged.
		if(gsEnabled){
			String[] fullCmd1 = {wasCmd,"-lang","jython","-conntype","SOAP",
					"-user",wasUser,"-password", wasPass,"-f",scriptLoc ,wasNode, serverName};
			fullCmd = fullCmd1;
			String[] fullCmd1NoPwd = {wasCmd,"-lang","jython","-conntype","SOAP",
					"-user",wasUser,"-password", "****","-f", scriptLoc,wasNode, serverName};
			fullCmdNoPwd = fullCmd1NoPwd;
			String temp="";
			for(int i=0;i<fullCmdNoPwd.length;i++){
				temp = temp+" "+fullCmdNoPwd[i];
			}
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, new ExistsWasValidator(), METHOD, "command with secure arguments: "+temp);
			ecmd = new ExecCmd(fullCmd, fullCmdNoPwd);
			
		}else{
			String[] fullCmd1 = {wasCmd,"-lang","jython","-conntype","SOAP",
					"-f",scriptLoc ,wasNode, serverName};
			fullCmd = fullCmd1;
			// Without credentials the two arrays are identical, so logging the full command
			// exposes nothing extra.
			String[] fullCmd1NoPwd = {wasCmd,"-lang","jython","-conntype","SOAP",
					"-f",scriptLoc ,wasNode, serverName};
			fullCmdNoPwd = fullCmd1NoPwd;
			
			String temp="";
			for(int i=0;i<fullCmd.length;i++){
				temp = temp+" "+fullCmd[i];
			}
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, new ExistsWasValidator(), METHOD, "command with non-secure arguments: "+temp);

			ecmd = new ExecCmd(fullCmd, fullCmdNoPwd);
		}
		
		Vector out = ecmd.getStdout();

		boolean productAlreadyInstalled = false;

		// Every line is checked without stopping early; a match anywhere in any line sets the
		// flag, and repeated matches only repeat the trace.
		for (int i = 0; i < out.size(); i++) {
			String line = (String) out.elementAt(i);

			if (line.indexOf("ITCAM Product Found")!= -1) {
				TMTPlog.writeTrace(LogLevel.DEBUG_MID,new ExistsWasValidator(),METHOD,"found an ITCAM product already on new WasBaseDirValidator() server"); 
				productAlreadyInstalled = true;
			}
		}

		// The result is inverted relative to the flag: finding a product yields false, which
		// blocks the install path that calls this check.
		if (productAlreadyInstalled){

			if (showmessage){
				InstallUtilities.showWarningMsg(
						resolveString("$L("+messageBundle+", CYNCR8531W)"));
			}
			return false;
		}
		return true;
	}
	

}
