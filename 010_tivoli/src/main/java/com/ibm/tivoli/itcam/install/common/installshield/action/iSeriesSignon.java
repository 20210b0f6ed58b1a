/*
 * Prompts in Swing mode for the host, user and password of a remote OS/400 system and runs
 * setup_dc_os400.exe with them, but only when the os400custom system property is set and is not
 * exactly "false". Once the dialog returns, the wizard exits with status -1 whether or not the
 * user cancelled.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.iSeriesSignonDlg;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Frame;

/**
 * asks for the remote i5/OS signon and runs the os400 setup with it.
 */
public class iSeriesSignon extends WizardAction {
    public static final String COPYRIGHT = 
    	"OCO Source Materials\n\n" +
    	"Licensed Materials - Property of IBM\n\n" +
    	"5724-C02\n\n" +
    	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
    	"US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private static final String LABEL_TITLE = "Remote signon for i5/OS";
    
	/**
	 * execute.
	 * 
	 * @param event
	 */
	public void execute( WizardBeanEvent  event )
	{
		if ( !isSwingMode( event))
        return;
		// The comparison is case-sensitive, so a value such as "False" still lets the prompt run.
		if (System.getProperty("os400custom") == null || 
			"false".equals(System.getProperty("os400custom"))){
			return;
		}
		Frame frame = null;
		iSeriesSignonDlg dlg = new iSeriesSignonDlg(frame);
		
		dlg.setTitle(LABEL_TITLE);

		dlg.setSize(250, 250);
		
		dlg.setVisible(true);
		// handle the return events.
		if (!dlg.isCancel())  
	    { 
			// Host, user and password are appended to the command in that order, each after a
			// single space.
			ExecCmd exec = new ExecCmd("setup_dc_os400.exe -os400 " +dlg.getHostName() +
					" " +dlg.getUserName() +
					" " +dlg.getPasswd(),
					"setup_dc_os400.exe -os400");

			// The status is read but not used, so a failed setup reaches the same exit as a
			// successful one.
			exec.getStatus();
	    } 
	    event.getWizard().exit(-1);
	    return;
	}
    
    private boolean isSwingMode( WizardBeanEvent  event )
    {
		WizardUI userInterface = event.getWizard().getUI();
        
        return userInterface instanceof AWTWizardUI;
    }
    
	
}
