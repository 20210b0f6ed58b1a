/*
 * Decides whether the current Windows user is an administrator by asking the wizard's
 * "securityService" service. The answer becomes the condition's truth value for the wizard path.
 */
package com.ibm.tivoli.itcam.install.common.installshield.condition;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.security.SecurityService;

/**
 * Class to verify ProductBean admin user in Win32 systems
 * This condition must be true for a path to be taken.
 */
public class AdminWin32WizardCondition extends WizardBeanCondition {

	/**
	 * Any exception while looking up, casting or calling the service is logged with its message.
	 * The result then stays false, so a missing or failing service never lets the path be taken.
	 */
	public boolean evaluateTrueCondition() {
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, "evaluateTrueCondition");
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, "evaluateTrueCondition", "Inside evaluate True Condition");
		boolean rVal = false;
		try {
			WizardServices services = getWizardBean().getWizard().getServices();
			SecurityService service = (SecurityService)services.getService("securityService");
			rVal = service.isCurrentUserAdmin();
		} catch (Exception e) {
			TMTPlog.writeTrace(LogLevel.INFO, this, "evaluateTrueCondition", "Security Service Exception: "+e.getMessage());
		}	
		TMTPlog.writeTrace(LogLevel.INFO, this, "evaluateTrueCondition", "Admin privleges exist: "+rVal);
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, "evaluateTrueCondition");
		return rVal;
	}

	public String describe() {
		return "must/must not";
	}


	public String defaultName() {
		return "Product Bean Check Admin privleges on win32 systems ";
	}
	
}
