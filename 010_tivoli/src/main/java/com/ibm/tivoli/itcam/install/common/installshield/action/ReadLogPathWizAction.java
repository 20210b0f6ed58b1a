/*
 * Settles the directory for log and trace files during the wizard. It uses the LOG_DIR variable,
 * or else a path saved earlier through LogPath, and records it with LogPath.setLogPath when that
 * directory is writable. Otherwise a run with the AWT UI shows LogPathDlg; the chosen directory is
 * recorded and saved back through LogPath.writeLogPath. A cancelled dialog, or a run with any
 * other UI, logs the problem and exits the wizard with -1. On Windows each recorded path is first
 * shortened through the win32Service.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.LogPathDlg;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.tivoli.itcam.install.common.validate.ValidateUtil;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.awt.Frame;
import java.io.File;

public class ReadLogPathWizAction extends WizardAction {

	public static final String COPYRIGHT="OCO Source Materials\n\n" +
    "Licensed Materials - Property of Example Corp.\n\n" +
    "5724-C02\n\n" +
    "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Corp.\n";	
	
	/**
	 * Unresolved path expression; once resolved, it is the location first searched for a saved log
	 * path.
	 */
	private String filePath;
	public void execute(WizardBeanEvent event) {
		String logDirPropValue = resolveString("$V(LOG_DIR)");

		String tempFilePath = logDirPropValue;
		String absInstallPath = resolveString(filePath);
		File logDirPath = null;
		// The text "null" in any letter case counts as unset, the same as a blank value, so either
		// falls back to the saved path.
		if(ValidateUtil.isBlankOrNull(logDirPropValue)
				|| "null".equalsIgnoreCase(logDirPropValue)) {
			tempFilePath = LogPath.readLogPath(new File(absInstallPath));
			if(ValidateUtil.isBlankOrNull(tempFilePath)
				|| "null".equalsIgnoreCase(tempFilePath)){//if still not found property file
				// absInstallPath keeps this value, so a path picked in the dialog is later saved
				// under the install location instead of filePath.
				absInstallPath = resolveString("$P(absoluteInstallLocation)");
				tempFilePath = LogPath.readLogPath(new File(absInstallPath));	
			}
			
			logDirPath = new File(tempFilePath);
		} else {	
			logDirPath = new File(logDirPropValue);
		}
		
		try{
			if(LogPath.isWritable(logDirPath)){
				// Any exception from the writability check or canonicalization falls through to
				// the dialog branch instead of stopping the action.
				LogPath.setLogPath(getShortPath(logDirPath.getCanonicalPath()));
				return;
			}
		}catch(Exception e){
			// ignored; a writable path is asked for below
		}	
		//log path is not writable, we need select the log/trace path mannually
		String path = "";
		try {
			if(isSwingMode(event)){
				//show the log path select window, ask user select one writable path
				Frame frame = null;
				// The dialog has no owner frame and opens with the unwritable path filled in.
				LogPathDlg dlg = new LogPathDlg(frame, logDirPath.toString());		
				dlg.setVisible(true);
				if(dlg.isCancelled()){
					System.out.println("The log path is not writtable: "+logDirPath);
					getServices().logEvent(null, "j2dc", "The log path is not writtable: "+logDirPath);					
					// exit the wizard with the installation failed					
					event.getWizard().exit( - 1 );
					return;
				}else{
					path = dlg.getPath();
					path = getShortPath(path);
					LogPath.setLogPath(path);
					// Saves the chosen path under absInstallPath so a later readLogPath on that
					// location finds it.
					LogPath.writeLogPath(new File(absInstallPath));	
				}
			}else{
				System.out.println("The log path is not writtable: "+logDirPath);
				getServices().logEvent(null, "j2dc", "The log path is not writtable: "+logDirPath);					
				// exit the wizard with the installation failed					
				event.getWizard().exit( - 1 );
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the AWT wizard UI counts as graphical; any other UI type takes the exit branch in
	 * execute.
	 */
	private boolean isSwingMode(WizardBeanEvent event){
			WizardUI ui = event.getWizard().getUI();
	        return ui instanceof AWTWizardUI;		
	}
	
	/**
	 * Returns the path unchanged off Windows or when the win32Service lookup throws
	 * ServiceException.
	 */
	private String getShortPath(String path){
		if (PlatformUtilities.IS_WINDOWS_OS()) {
			try {
				Win32Service ws = (Win32Service) getService("win32Service");
				path = ws.getShortPath(path);
			} catch (ServiceException ex) {
				ex.printStackTrace();
			}
		}
		return path;		
	}	
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
}
