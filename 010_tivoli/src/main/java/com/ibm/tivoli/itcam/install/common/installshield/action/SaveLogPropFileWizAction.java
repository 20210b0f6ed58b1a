/*
 * Saves the current log path through LogPath.writeLogPath at the location given by the path
 * property, after resolving its expressions. For a remote OS/400 install, the target is an IFSFile
 * on the system reached through the os400Service, with the path converted to AS/400 form;
 * otherwise it is a local File.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.as400.access.IFSFile;
import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.wizard.platform.as400.IBMAS400PpkUtils;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardServices;

import java.io.File;

public class SaveLogPropFileWizAction extends WizardAction {
	public static final String COPYRIGHT="OCO Source Materials\n\n" +
    "Licensed Materials - Property of Example Corp.\n\n" +
    "5724-C02\n\n" +
    "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Corp.\n";

	
	private String path;
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute(WizardBeanEvent event)";
		// Errors on the remote branch are only printed, so the trace exit below is still written.
		if(InstallContext.IS_OS400_REMOTE_INSTALL()){
			try {
	            WizardServices wizardServices = getServices();
				OS400Service oss = (OS400Service)wizardServices.getService( "os400Service" );
				LogPath.writeLogPath(new IFSFile(oss.getAS400(), IBMAS400PpkUtils.normalizePathToAS400(resolveString(path))));
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}else{
			LogPath.writeLogPath(new File(resolveString(path)));
		}
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, null);
	}
	
}
