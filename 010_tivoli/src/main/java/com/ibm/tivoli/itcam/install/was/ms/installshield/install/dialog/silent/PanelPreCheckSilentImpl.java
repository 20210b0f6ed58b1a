/*
 * Runs the silent operating-system prerequisite check for the MS install. silentExecutePreCheck
 * reads PREREQ_CHECK_INFO from the installer database and calls isValidEnv. On Windows, isValidEnv
 * requires both an SFU/SUA setting and a usable local address; on other platforms it checks only
 * the address. On failure the method reports through SilentExitService. If the check passed, or
 * disableOSPrereqChecking is true, it marks InstallContext as silent and non-console instead. Any
 * exception inside the helpers is logged and counts as a failed check.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.service.ServiceException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

/**
 * To validate if System Environment works
 */
public class PanelPreCheckSilentImpl {

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
  	static final String CTL_MESSAGES = "PreErrMsg";
  	private static final String NEXT_BUTTON = "next";
		private static final String BACK_BUTTON = "back";

    /**
     * The resource bundles.
     */
    static ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

    public void silentExecutePreCheck(ISSilentContext context) {
    	String METHOD = "silentExecutePreCheck";
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
    	
    	boolean checkPass = true;
			boolean disableOScheck = false;
			// Starts empty so the SFU hint can still be appended if the database read fails; a
			// ServiceException is only logged.
			String msg = "";
			try {
	      msg = context.getServices().getISDatabase().getVariableValue("PREREQ_CHECK_INFO");
			} catch (ServiceException e) {
				WASlog.writeTraceException(LogLevel.INFO, this, METHOD, null, e);
			}

			if(!isValidEnv()) {
				checkPass = false;
				// On failure, an HTML paragraph with the InstallSFU text from the CynMessages
				// bundle is appended, whichever helper check failed and on any platform.
				msg = msg + "\n<p>" + msgBundle.getString("InstallSFU") + "</p>";
			} else {
				checkPass = true;
			}
			
			// This flag lets the operator continue past a failed check: the exit is reached only
			// when the check failed and the flag is false.
			disableOScheck = ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(), "disableOSPrereqChecking");
	    WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD, "MS OS level prereq checking failed!\n"+msg);
    	
	    if (!checkPass && !disableOScheck){
	    	WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD, "disable os level prereq checking is " + disableOScheck + ",silent installation quit!");
	 			SilentExitService srv = SilentExitService.getInstance(context);
	  		srv.setErrorMessage("MS OS level prereq checking failed!\n"+msg);
	  		srv.setExplanation("The option of disable os level prereq checking is " + disableOScheck + ",silent installation quit!");
	  		// The suggested response is the flag name alone, with no value.
	  		String options[] = {"-V disableOSPrereqChecking"};
	  		srv.setOperatorResponse(options);
	  		srv.silentExit("ERROR");
	    }else{
			//to tell that we are in silence mode
			try{
  	    	// Reached both when the check passed and when it failed with checking disabled; if
  	    	// storing the settings throws, the wizard is asked to exit with -100.
  	    	InstallContext.addSetting("isSilent","true");
  	    	InstallContext.addSetting("isConsole","false");
			}catch(Exception e){
    		WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, "", e);
    	  	context.getWizard().exit(-100);
			}
	   }
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);			
  }
  
  private boolean isValidEnv(){
		String METHOD = "private boolean isValidEnv()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		boolean retval = false;
		try {
			if (PlatformUtilities.IS_WINDOWS_OS()){
				// Both checks run before the results are combined, so each writes its trace even
				// when the first fails.
				boolean con1=isValidSFUSUA();
				boolean con2=isValidQulifyHostName();
				retval=con1 && con2;
			} else {
				boolean con2=isValidQulifyHostName();
				retval=con2;
			}
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.INFO, this, METHOD, null, e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return retval;
	}

	private boolean isValidSFUSUA(){
		String METHOD = "private boolean isValidSFUSUA()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		boolean retval = false;
		try {
			//SFU (with a path) or SUA should be installed on Windows OS.
			String sfu = InstallContext.getSettingValue("sfu_installed");
			String sfupath = InstallContext.getSettingValue("sfu_path");
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"sfu: "+sfu);
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"sfupath: "+sfupath);
			
			String sua = InstallContext.getSettingValue("sua_installed");
			String suapath = InstallContext.getSettingValue("sua_path");
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"sua: "+sua);
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"suapath: "+suapath);
			
			// SFU needs both its flag and a non-empty path, while SUA needs only its flag. For
			// example, sfu_installed=true with an empty sfu_path and sua_installed=false gives
			// false. A null setting throws here, is caught, and also gives false.
			boolean con1 = sfu.equalsIgnoreCase("true") && !sfupath.equals("");
			boolean con2 = sua.equalsIgnoreCase("true");
			if (con1 || con2) {
				retval = true;
			}
		} catch (Exception e) {
			WASlog.writeTraceException(LogLevel.INFO, this, METHOD, null, e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return retval;
	}

	private boolean isValidQulifyHostName(){
		String METHOD = "private boolean checkqulifyhostname()";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		boolean retval = true;
		InetAddress ip = null;
		int stat = 0;

		try {
		    InetAddress localHost = InetAddress.getLocalHost(); 

		    // The address is looked up again from its own literal text, which gives the same
		    // address back without a name lookup.
		    ip = InetAddress.getByName(localHost.getHostAddress());
		    WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
														"ip address: "+ip);
		    String hostIP = ip.getHostAddress(); 

		    if ( hostIP.equals("127.0.0.1") ){
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
														"installEndpoint: IP detected as 127.0.0.1");
			stat = -1;
		    }
		} catch(UnknownHostException uhe) {
		    WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
														"UnknownHostException caught: " + uhe.getMessage());
		    stat = -1;
		}

		// stat marks failure: any non-zero value turns the result false, and it stays 0 only when
		// resolution succeeded with a non-matching address.
		if (stat != 0){
			retval = false;
		}


		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		return retval;
	}
  
}
