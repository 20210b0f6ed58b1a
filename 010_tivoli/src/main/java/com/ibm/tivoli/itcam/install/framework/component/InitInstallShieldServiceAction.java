/*
 * Runs as a wizard action that stores itself in a static field, so code without its own wizard
 * bean can reach the wizard's services and string resolution through the static ss* methods.
 * execute must run before those methods are used, since until then they return an empty string or
 * null. In one pass execute also sets white backgrounds for input fields when a UI is present,
 * records the wizard parameters, and adds three install flags to InstallContext. It then moves
 * java.io.tmpdir to the user's home directory when that is a writable directory.
 */
package com.ibm.tivoli.itcam.install.framework.component;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.was.ms.TypicalParametersProcess;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.awt.Color;
import java.io.File;

import javax.swing.UIManager;

/**
 * This class contains setup logic to initialize the InstallShield WizardBean.
 *  
 */

public class InitInstallShieldServiceAction extends WizardAction {
	
	public final static String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 "
		+ " All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
    // This class is a variable that allows us to provide access to the
    // WizardServices by other Components that do not define their own
    // WizardAction classes.
    //
    private static WizardBean wizardBean = null;

    public void execute(WizardBeanEvent event) {
        final String METHOD = "execute";      
        // Assigned before anything below, so storeTypicalParameters and any later ss* call see
        // this bean; a later execute on another instance replaces it.
        wizardBean = this;
        WizardUI ui = event.getWizard().getUI();
        
        // A null UI means the wizard runs silently, so the Swing defaults are left untouched.
        if (ui != null) {
        	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD,"Non silent mode ");
        	UIManager.put("ComboBox.background", Color.WHITE);
        	UIManager.put("TextField.background", Color.WHITE);
        	UIManager.put("PasswordField.background", Color.WHITE);
        } else {
        	TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Silent mode!");
        }
        
        //Store install wizard parameters
        TypicalParametersProcess typicalParameters=TypicalParametersProcess.getInstance();
        typicalParameters.storeTypicalParameters(wizardBean);
        
        // The three flags are set to "true" unconditionally, whatever the mode or any earlier
        // settings.
        InstallContext.addSetting("dbInstall","true");        
        InstallContext.addSetting("veInstall","true");  
        InstallContext.addSetting("msFilesInstall","true");
        
        /*
         * Use the user's home directory as "java.io.tmpdir" when it is a
         * writable directory.
         */
        
        String userDir = System.getProperty("user.home");
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "user.home: " + userDir);
        java.io.File file = new java.io.File(userDir);
        // All three conditions must hold; otherwise java.io.tmpdir keeps its existing value, which
        // the trace below records.
        if(file.exists() && file.isDirectory() && FileUtil.isWritable(file)) {
        	System.setProperty("java.io.tmpdir",userDir);
        }
        	
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "java.io.tmpdir: " + System.getProperty("java.io.tmpdir"));
    }
 

    /*
     * This function provides a proxy call to InstallShield's resolveString
     * function.
     */
    public static String ssResolveString(String message) {
        // Returns an empty string, not the unresolved message, while no bean is stored.
        if (wizardBean == null) {
            return "";
        } else {
            return wizardBean.resolveString(message);
        }
    }

    public static WizardServices ssGetServices() {
        if (wizardBean != null) {
            return wizardBean.getServices();
        } else {
            return null;
        }
    }

    public static Service ssGetService(String name) throws ServiceException {
        if (wizardBean != null) {
            return wizardBean.getService(name);
        } else {
            return null;
        }
    }

}
