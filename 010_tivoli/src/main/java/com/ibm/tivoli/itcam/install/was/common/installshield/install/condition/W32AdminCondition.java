/*
 * Wizard condition that holds true only when the installer's security service reports the current
 * user as an administrator. When the check returns false, it resolves the BWMCR8273E message from
 * InstallMessages and stores it as MessagePanel's remote text, where the message dialog handlers
 * can pick it up. Any exception while getting the service or asking it leaves the result false.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.condition;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanCondition;

public class W32AdminCondition extends WizardBeanCondition {
	
	public static final String COPYRIGHT=
	"OCO Source Materials\n\n" +
	"Licensed Materials - Property of IBM\n\n" +
	"5724-C02\n\n" +
	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public boolean evaluateTrueCondition() {
		final String METHOD = "evaluateTrueCondition";
		
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,  this,  METHOD);
		TMTPlog.writeTrace(LogLevel.DEBUG_MAX,  this,  METHOD, "Inside evaluate True Condition");

		// Starts false, so a thrown exception, failed cast or missing service all count as not an
		// administrator.
		boolean rVal = false;
		try {
			com.installshield.wizard.service.WizardServices services
				= getWizardBean().getWizard().getServices();
			com.installshield.wizard.service.security.SecurityService service
				= (com.installshield.wizard.service.security.SecurityService)
				services.getService("securityService");
			rVal = service.isCurrentUserAdmin();
			if(!rVal) {
				// The text goes into static MessagePanel state rather than a return value, so it
				// outlives this call and a later panel can display it.
				MessagePanel.setRemoteText(services.resolveString(
					"$L(com.ibm.tivoli.transperf.install.InstallMessages, BWMCR8273E)"));
			}
		} catch (Exception e) {
			// Catches every Exception, including a ClassCastException from the cast or a
			// NullPointerException if no securityService is found, and only logs its message.
			TMTPlog.writeTrace(LogLevel.INFO,  this,  METHOD, "Security Service Exception: " + e.getMessage());
		}

		TMTPlog.writeTrace(LogLevel.INFO,  this,  METHOD, 
                           "Admin privleges exist: " + rVal);
		
		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
		
		return rVal;
	}
	
	public String describe() {
		return "must/must not";
	}
	
	public String defaultName() {
		return "Product Bean Check Admin privleges on win32 systems ";
	}
}
