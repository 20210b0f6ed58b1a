package com.ibm.tivoli.itcam.install.common.installshield.condition;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.UnixPasswdGroup;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanCondition;

import java.util.ResourceBundle;

public class AdminSolarisCondition extends WizardBeanCondition {

	/**
	 * Verifies that the current user has root privileges.
	 * @return true if the user is root or is a member of the root group.
	 */	
	public boolean evaluateTrueCondition() {
		// Only an exact, case-sensitive user name of "root" passes without a group lookup. Every
		// other name falls through to the group check below.
		String METHOD = "evaluateTrueCondition()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		
		// Loads the install messages bundle
		ResourceBundle.getBundle( "com.ibm.tivoli.transperf.install.InstallMessages" );		
		// Check if user is root or belongs to root group
		String key = "user.name";
		String user =System.getProperty( key );
		if (user.equals("root")) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "User has root privileges.");
			TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "true");
			return true;
		}
		// For non-root users, membership in the group named "root" counts as root privileges.
		return UnixPasswdGroup.isUserInGroup(user, "root", false);
	}
	
	public String defaultName(){
		return "Admin Solaris Condition";
	}
	
	public String describe(){
		return "Returns true if user has root privileges.";
	}
}
