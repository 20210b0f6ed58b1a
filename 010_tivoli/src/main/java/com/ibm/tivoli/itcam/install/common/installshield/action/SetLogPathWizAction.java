/*
 * Chooses the local log directory for the install and hands it to LogPath, converting it to the
 * Windows short path form where that applies. The start value is the LOG_DIR wizard variable, or
 * the Tivoli common directory when that variable is blank or the text "null". In Swing mode, a
 * second pass with a writable directory takes it as is; otherwise a LogPathDlg asks the user, and
 * cancelling exits the wizard with -1. In silent mode a writable directory is used and any other
 * outcome exits with -1, while other UI modes set nothing.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.LogPathDlg;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.common.validate.ValidateUtil;
import com.ibm.tivoli.itcam.toolkit.util.logging.TivoliCommonDir;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.awt.Frame;
import java.io.File;

/**
 * set the log path, asking the user for it in swing mode.
 */
public class SetLogPathWizAction extends WizardAction {
    public static final String COPYRIGHT = 
    	"OCO Source Materials\n\n" +
    	"Licensed Materials - Property of IBM\n\n" +
    	"5724-C02\n\n" +
    	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
    	"US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    String filePath = null;
    
	/**
	 * execute.
	 * 
	 * @param event
	 */
	public void execute( WizardBeanEvent  event )
	{
        String filestr = resolveString("$V(LOG_DIR)");
        String secondPass= resolveString("$W(spanningBean.secondPass)");
        
        File logDir=null;
        // Both a blank value and the literal text "null", in any letter case, fall through to the
        // common directory.
        if (!ValidateUtil.isBlankOrNull(filestr) && !"null".equalsIgnoreCase(filestr)){
        	logDir = new File(filestr);
        } else {
        	// default to the Tivoli common directory, without a trailing CYN/logs
        	String fileName = TivoliCommonDir.getCurrent();
            // Worked case: a current value of /opt/common/CYN/logs/app has parent logs and
            // grandparent CYN, so logDir becomes /opt/common/CYN; a value of /opt/common/CYN has
            // parent common and is kept whole.
            if(new File(fileName).getParentFile()!=null &&
               	new File(fileName).getParentFile().getName().equals("logs")  &&
               	new File(fileName).getParentFile().getParentFile()!= null && 
               	new File(fileName).getParentFile().getParentFile().getName().equals("CYN")){
               	logDir = new File(fileName).getParentFile().getParentFile();
             } else {
               	logDir = new File(fileName);
             }        	
        }
        if(isSwingMode(event)){
        	// On the second pass the dialog is skipped when the directory can be written; an
        	// exception or an unwritable directory falls through to asking the user.
        	if(secondPass.equalsIgnoreCase("true")){
				try { 
					if (LogPath.isWritable(logDir))
					{
						LogPath.setLogPath(getShortPath(logDir.getCanonicalPath()));
						return;
					}        	
				} catch (Exception ex) {
					ex.printStackTrace();
				}	
        	}
	        // hide the initialization dialog while the modal dialog is shown
		    WizardUI ui = event.getUserInterface();
		    if (ui != null && ui instanceof AWTWizardUI) {
		        AWTWizardUI wui = (AWTWizardUI) ui;
		        wui.hideInitializationDialog();
		    }
            
			Frame frame = null;
			String defaultLogPath = logDir.toString();
			// On Windows a backslash before a colon is rewritten, so C\:\logs becomes C:\logs
			// before the dialog shows it as the default.
			if(PlatformUtilities.IS_WINDOWS_OS()&&!StringUtil.isNullOrBlank(defaultLogPath)&&defaultLogPath.indexOf("\\:")!=-1){
				System.out.println("invalid log path detected: "+defaultLogPath+" will tranform to valid one.");
				StringUtil su=new StringUtil(defaultLogPath);
				defaultLogPath = su.replaceSubString("\\:",":");
			}
			if(StringUtil.isNullOrBlank(defaultLogPath)){
				defaultLogPath = "";
			}
			LogPathDlg dlg = new LogPathDlg(frame, defaultLogPath);
			dlg.setVisible(true);        	
			// handle the return events.
			if (dlg.isCancelled())  
		    { 
		    	System.out.println("user cancelled log path setting");
		    	getServices().logEvent(null,"j2dc", "user cancelled log path setting");
				event.getWizard().exit(-1);
		    	return;
		    } 
			// The path from the dialog goes to LogPath without the writability test used on the
			// other branches.
			String path = getShortPath(dlg.getPath());
			 // set the log path
		    LogPath.setLogPath(path);
		    
		    // Restores the initialization dialog hidden above; the cancel branch has already
		    // exited before reaching this.
		    if (ui != null && ui instanceof AWTWizardUI) {
		        AWTWizardUI wui = (AWTWizardUI) ui;
		        wui.showInitializationDialog();  
		    }	    
        } else if ( isSilentMode( event ))
        {
			try { 
				if (LogPath.isWritable(logDir))
				{
					LogPath.setLogPath(getShortPath(logDir.getCanonicalPath()));
					return;
				}        	
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Reached when the directory is not writable or when the check or canonical path
			// lookup threw.
			System.out.println("The log path is not writtable: "+logDir);
			getServices().logEvent(null,"j2dc", "The log path is not writtable: "+logDir);
			event.getWizard().exit(-1);
        }
	}
    
    /**
	 * @param logPath
	 */
	private String getShortPath(String logPath) {
		// Off Windows, or when the win32Service lookup fails, the path is returned unchanged.
		if(PlatformUtilities.IS_WINDOWS_OS()) {
			try {
		        Win32Service ws = (Win32Service) getService("win32Service");
		        logPath = ws.getShortPath(logPath);
			} catch(ServiceException ex) {
				ex.printStackTrace();
			}
		}
		return logPath;
	}



	private boolean isSwingMode( WizardBeanEvent  event )
    {
		WizardUI userInterface = event.getWizard().getUI();
        
        return userInterface instanceof AWTWizardUI;
    }
    
    private boolean isSilentMode( WizardBeanEvent  event )
    {
		WizardUI userInterface = event.getWizard().getUI();
        
        return (userInterface == null);
    }

	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param string
	 */
	public void setFilePath(String string) {
		filePath = string;
	}
}
