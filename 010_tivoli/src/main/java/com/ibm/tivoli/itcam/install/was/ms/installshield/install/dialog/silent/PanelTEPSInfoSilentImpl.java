/*
 * Handles a silent install that is based on a TEPS installation. silentExecute reads the
 * TEPS-based flag and the ITM home from the wizard bean. Only when that flag is true does it
 * validate the ITM home with TepsEwasValidator. On success, setEwasAttributes copies the embedded
 * WAS settings found under that home into the install properties, so later steps treat it as an
 * existing WAS. On failure, the silent install is ended with an error that names ITM_HOME.
 * currentBean is static; silentExecute sets it and setEwasAttributes reads it, so the eWAS step
 * relies on silentExecute running first.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.TepsPropertiesInfo;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.TepsEwasValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.io.File;
import java.util.Vector;

public class PanelTEPSInfoSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n"
			+ "\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "\n"
			+ "5724-C02\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	// the current wizard bean
	private static WizardBean currentBean = null;

	private static final String FS = File.separator;

	public void silentExecute(ISSilentContext context) {
		
		final String METHOD = "silentExecute(com.installshield.event.ISSilentContext context)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this,METHOD);
		currentBean = context.getWizard().getCurrentBean();
		// When this property is not true, the method only writes its entry and exit traces.
		boolean tepsBasedInstall = ISDBOper.isISPropertyTrue(currentBean, MSInstallConstants.TEPS_BASED_INSTALL);
		
		String itmHome = ISDBOper.getISPropertyValue(currentBean, MSInstallConstants.ITM_HOME);
		
		if (tepsBasedInstall) {  
			TepsEwasValidator tev = new TepsEwasValidator();
			if (tev.validate(itmHome,false)) {	
		    	// Writes back the value just read, and marks the TEPS-based install in
		    	// InstallContext before the eWAS properties are derived.
		    	ISDBOper.setISproperty(currentBean, MSInstallConstants.ITM_HOME, itmHome);
		    	InstallContext.addSetting(MSInstallConstants.TEPS_BASED_INSTALL, true);
		    	// set the eWAS attributes.
		    	setEwasAttributes(itmHome);
		    }
		    else {
		    	WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Validation of ITM home failed."); 
		    	// The operator response repeats the rejected ITM_HOME value, so the response file
		    	// entry that needs correcting is shown.
		    	SilentExitService srv = SilentExitService.getInstance(context);
	            srv.setErrorMessage("Validation of ITM home failed!" );
	            String[] options = new String[1];
	            options[0] = "-V ITM_HOME=" + itmHome;
	            srv.setOperatorResponse(options);
	            srv.silentExit("ERROR");
		    }
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this,METHOD);
	}

	private void setEwasAttributes(String itmHome) {
		final String METHOD = "setEwasAttributes(String itmHome)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN,this,METHOD);
		// Every eWAS value below comes from the properties found under the trimmed ITM home.
		TepsPropertiesInfo tpi = new TepsPropertiesInfo(itmHome.trim());
		// we will set the Properties based on the itmHome supplied by the user
		String wasBaseDir = tpi.getEwasHome();
		String wasProfileName = tpi.getEwasProperties("KFW_EWAS_PROFILE_NAME");
		// The profile home is derived from the base directory and profile name; for example, base
		// /opt/ewas with profile p1 gives /opt/ewas/profiles/p1 on Unix.
		String wasProfileHome = wasBaseDir + FS + "profiles" + FS + wasProfileName;
		String wasUser = tpi.getEwasProperties("KFW_CORBA_AUTHN_ID");
		String httpPort = tpi.getEwasProperties("KFW_EWAS_PORT");
		String wasCell = tpi.getEwasProperties("KFW_EWAS_CELL_NAME");
		String wasNode = tpi.getEwasProperties("KFW_EWAS_NODE_NAME");
		String wasServer = tpi.getEwasProperties("KFW_EWAS_SERVER_NAME");
		String hostName = "";
		// An existing WAS_HOSTNAME property takes priority; when it is null or empty, the fully
		// qualified local host name is used.
		hostName = ISDBOper.getISPropertyValue(currentBean, "WAS_HOSTNAME");
		if (hostName == null || hostName.length() == 0)
			hostName = InstallUtilities.determineQualifiedHostname(InstallUtilities.determineLocalHostName());
		// Starts as "8880" and is replaced by the first SOAP port that WasTopology finds in the
		// profile; an empty list or any exception keeps "8880".
		String wasSoapPort = "8880";
		try{
			
			WasTopology wt = new WasTopology(wasProfileHome);
			Vector ports = wt.getSoapPorts();
			if (ports.size()>0){
				
				wasSoapPort = (String) ports.elementAt(0);
			}
				
		}catch(Exception e){
			
			wasSoapPort = "8880";
		}
		
		ISDBOper.setISproperty(currentBean, "WAS_BASEDIR",wasBaseDir);
		ISDBOper.setISproperty(currentBean, "WAS_PROFILENAME", wasProfileName);
		ISDBOper.setISproperty(currentBean, "WAS_PROFILEHOME",wasProfileHome);

		// With no authentication ID, no user properties are set and TEPS_EWAS_USER_FOUND is set to
		// false, with a warning in the trace.
		if (!StringUtil.strIsEmpty(wasUser))
		{
			ISDBOper.setISproperty(currentBean, "WAS_USER",wasUser);
			ISDBOper.setISproperty(currentBean, "ITCAM_SYS_USERS",wasUser);
		}
		else
		{
			wasUser = "";
			ISDBOper.setISproperty(currentBean, MSInstallConstants.TEPS_EWAS_USER_FOUND,false);
			WASlog.writeTrace(LogLevel.WARN, this, METHOD, "TEPS eWAS user not found, let user input the username");
		}
		
		ISDBOper.setISproperty(currentBean, "WAS_APP_PORT", httpPort);
		ISDBOper.setISproperty(currentBean, "WAS_CELL", wasCell);
		ISDBOper.setISproperty(currentBean, "WAS_NODE", wasNode);
		ISDBOper.setISproperty(currentBean, "WAS_SERVER", wasServer);
		// Security is always marked as enabled for a TEPS-based eWAS.
		ISDBOper.setISproperty(currentBean, "WAS_SECURITY_ENABLED", true);
		ISDBOper.setISproperty(currentBean, "WAS_HOSTNAME", hostName);
		ISDBOper.setISproperty(currentBean, "WAS_SOAP_PORT", wasSoapPort);
        // Also set NEW_WAS and EXISTING_WAS appropriately
		ISDBOper.setISproperty(currentBean, "NEW_WAS", "false");
		ISDBOper.setISproperty(currentBean, "EXISTING_WAS", "true");
		// The exit trace lists the values that were set; wasUser shows as empty when none was
		// found.
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN,this,METHOD,"WAS_BASEDIR: "+wasBaseDir+", WAS_PROFILENAME: "+wasProfileName+", WAS_PROFILEHOME: "+wasProfileHome+", WAS_USER: "+wasUser+", ITCAM_SYS_USERS: "+wasUser+", WAS_APP_PORT: "+httpPort+", WAS_CELL: "+wasCell+", WAS_NODE: "+wasNode+", WAS_SERVER: "+wasServer+", WAS_SECURITY_ENABLED: "+true+", NEW_WAS: "+false+", EXISTING_WAS: "+true);
	}
	
}
