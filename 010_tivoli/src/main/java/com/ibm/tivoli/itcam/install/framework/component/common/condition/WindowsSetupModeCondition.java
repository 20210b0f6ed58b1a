package com.ibm.tivoli.itcam.install.framework.component.common.condition;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.framework.component.common.precheck.WindowsSetupModeChecker;
import com.installshield.wizard.WizardBeanCondition;

import java.util.ResourceBundle;

/**
 * This class is responsible for checking if the installer is running
 * in Windows setup mode.
 */
public class WindowsSetupModeCondition extends WizardBeanCondition {

    /** Copyright */
    public static final String COPYRIGHT = 
    "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n" +
    "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted " +
    "Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.\n";
    
    /**
     * Loaded once per instance when it is constructed; a missing bundle throws
     * MissingResourceException at that point, not during evaluation.
     */
    ResourceBundle  msgBundle = ResourceBundle.getBundle(
		"com.ibm.tivoli.transperf.install.CynMessages");
    
    /**
     * Returns the default name of the bean.
     * 
     * @return java.lang.String
     */
    public String defaultName() {
        return "Windows Setup Mode Condition";
    }

    /**
     * Returns the description of the condition.
     * 
     * @return java.lang.String
     */
    public String describe() {
        return "Windows Setup Mode Condition";
    }

    /**
     * Evaluates the condition: for the installModeCheck bean, checks the
     * Windows setup mode and reports an error message when the check fails.
     * 
     * @return boolean - True : The condition is met. False : The condition is not met.
     */
    protected boolean evaluateTrueCondition() {
		// This initial value is always overwritten or bypassed by an early return.
		boolean res = true;
		
		// only check for the installModeCheck bean
		if (!getWizardBean().getBeanId().equals("installModeCheck")) {
			// Any other bean passes unconditionally, so this condition can be attached to other
			// beans without blocking them.
			return true;
		}
		// check the setup mode
		res = WindowsSetupModeChecker.checkSetupMode(false);
		// The error text is published only on failure; a missing key throws
		// MissingResourceException here instead of returning false.
		if (!res) {
			// need to send a message to GUI frame work	
			MessagePanel.setRemoteText(msgBundle.getString("BWMCR8407E"));
		}
 		return res;
	}
}
