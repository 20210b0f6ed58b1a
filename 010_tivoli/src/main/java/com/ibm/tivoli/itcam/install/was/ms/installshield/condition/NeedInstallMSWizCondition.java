/*
 * Reports to the InstallShield wizard whether the MS component should be installed by comparing a
 * shared install constant with the literal "true". Beans guarded by this condition run only when
 * it holds. Each evaluation is traced with an entry, a decision message and an exit, whichever way
 * it goes.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanCondition;

/**
 * 
 * This is a bean condition required by Installshield that is true when the
 * MS component needs to be installed.
 * 
 */
public class NeedInstallMSWizCondition extends WizardBeanCondition {
	public static final String COPYRIGHT
	  = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public String defaultName() {
		return "Need to install MS";
	}
	public String describe() {
		return defaultName();
	}
	protected boolean evaluateTrueCondition() {
		final String METHOD = "evaluateTrueCondition";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		// Only the exact, case-sensitive string "true" selects installation, so a value such as
		// "TRUE" or "yes" yields false.
		if (MSInstallConstants.NEED_INSTALL_MS.equals("true")){
			WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"Return value is true, need to install MS");
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
			return true;
		} else{
			WASlog.writeTrace(LogLevel.INFO, this, METHOD,
				"Return value is false, no need to install MS");
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
			return false;
		}
	}
}
