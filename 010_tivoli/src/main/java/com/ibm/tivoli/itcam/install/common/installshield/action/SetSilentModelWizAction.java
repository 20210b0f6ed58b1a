/*
 * Records which wizard UI is running as the isSilent and isConsole flags in InstallContext, and
 * whitens the backgrounds of Swing input fields whenever a UI exists. A null UI and any UI that is
 * neither AWTWizardUI nor ConsoleWizardUI both count as silent, so exactly one of four branches
 * sets both flags on each call.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * set the ui mode, silent, console or swing.
 */
public class SetSilentModelWizAction extends WizardAction {
    public static final String COPYRIGHT = 
    	"OCO Source Materials\n\n" +
    	"Licensed Materials - Property of IBM\n\n" +
    	"5724-C02\n\n" +
    	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
    	"US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    
	/**
	 * execute.
	 * 
	 * @param event
	 */
	public void execute( WizardBeanEvent  event )
	{
		final String METHOD = "execute(WizardBeanEvent event)";

		WizardUI userInterface = event.getWizard().getUI();
		TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "ui: "+ userInterface);

		// modify Swing background colors
		if(userInterface != null)
		{
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Non silent mode ");

			// Any non-null UI enters this block, console included; UIManager defaults take effect
			// for components created after this point.
			UIManager.put("ComboBox.background",Color.WHITE);
			UIManager.put("TextField.background", Color.WHITE);
			UIManager.put("PasswordField.background", Color.WHITE);
		}
		else
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Silent mode!");

		// Mapping: null gives silent true and console false, AWTWizardUI gives both false,
		// ConsoleWizardUI gives silent false and console true.
		if(userInterface == null)
		{	// silent mode
			InstallContext.addSetting("isSilent", true);
			InstallContext.addSetting("isConsole", false);
		}
		else if(userInterface instanceof AWTWizardUI)
		{	// swing mode
			InstallContext.addSetting("isSilent", false);
			InstallContext.addSetting("isConsole", false);
		}
		else if(userInterface instanceof ConsoleWizardUI)
		{	// console mode
			InstallContext.addSetting("isSilent", false);
			InstallContext.addSetting("isConsole", true);
		}
		else
		{	// other modes are treated as silent
			InstallContext.addSetting("isSilent", true);
			InstallContext.addSetting("isConsole", false);
		}
    }
}
