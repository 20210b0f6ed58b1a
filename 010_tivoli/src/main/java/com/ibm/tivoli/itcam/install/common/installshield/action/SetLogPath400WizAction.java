/*
 * Checks, on an OS/400 host reached through the wizard's os400Service, whether the fixed IFS
 * directory /QIBM/UserData/tivoli/common can be written, and if so records it with LogPath as the
 * remote log path. When it cannot be written, a Swing wizard shows an error dialog and a silent
 * wizard prints and logs the message, and both then exit with status -1. Any other UI mode goes on
 * without setting a path. The two mode helpers read the wizard's UI object afresh on each call.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.as400.access.IFSFile;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.WizardServices;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * set log path in iseries
 */
public class SetLogPath400WizAction extends WizardAction {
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
		// if the log path is not writable, swing and silent mode exit with status -1
		OS400Service     oss = null;
		IFSFile logDir=null;
		String filestr = null;
		try {
        	WizardServices wizardServices = getServices();
            //get the OS400Service
            oss = (OS400Service)wizardServices.getService("os400Service");
            filestr ="/QIBM/UserData/tivoli/common";
		} catch ( Exception ex )
		{
			// Without the service there is no host to build the IFS path on, so the action returns
			// here and sets no log path.
			ex.printStackTrace();
			return;
		}
		try {
			logDir = new IFSFile(oss.getAS400(),filestr);
		} catch ( Exception ex )
		{
			// A failed IFSFile construction leaves logDir null, and that null is what the
			// writability check below receives.
			ex.printStackTrace();
		}        
        if (LogPath.isWritable(logDir)){
       	    LogPath.setRemoteOS400LogPath(logDir);
        } else {
        	if ( isSwingMode(event))
            {
		        JOptionPane.showMessageDialog(new JFrame(),
	        	    "The log path is not writeable: "+logDir, 
	        	    "Error",
	        	    JOptionPane.ERROR_MESSAGE);
			    // The dialog call comes first, so the exit happens only after the user has
			    // dismissed the error.
			    event.getWizard().exit(-1);
            }
            else if ( isSilentMode( event ))
            {
			    System.out.println("The log path is not writtable: "+logDir);
			    getServices().logEvent(null,"j2dc", "The log path is not writtable: "+logDir);
			    event.getWizard().exit(-1);
            }
        }
	}
    
    
    private boolean isSwingMode( WizardBeanEvent  event )
    {
		WizardUI userInterface = event.getWizard().getUI();
        
        // instanceof is false for a null UI, so silent mode never also counts as Swing mode.
        return userInterface instanceof AWTWizardUI;
    }
    
    private boolean isSilentMode( WizardBeanEvent  event )
    {
		WizardUI userInterface = event.getWizard().getUI();
        
        return (userInterface == null);
    }
	
}
