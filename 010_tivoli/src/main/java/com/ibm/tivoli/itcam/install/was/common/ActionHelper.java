/*
 * Reads and writes InstallShield wizard variables. getProperty resolves a key through a $V(...)
 * expression, and setProperty writes the value straight into the installer database.
 */
package com.ibm.tivoli.itcam.install.was.common;

import com.ibm.tivoli.itcam.install.common.actionhook.AbstractActionHelper;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class ActionHelper extends AbstractActionHelper {
	
	  public     static final String COPYRIGHT =
		"OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

	/**
	 * Either constructor hands its argument to AbstractActionHelper, which provides the inherited
	 * services field used below.
	 */
	public ActionHelper(WizardServices services){
		super(services);
	}
	public ActionHelper(ISDialogContext context){
		super(context);
	}
	public String getProperty(String key){
		// Wraps the key as $V(key) so resolveString returns the variable's value; for example, key
		// installLocation becomes $V(installLocation).
		return services.resolveString("$V(" + key + ")");
	}

	/**
	 * Set property for the InstallShield dialog context.
	 *
	 * @param key
	 * - Input. The key.
	 *
	 * @param value
	 * - Input. The value.
	 */
	public void setProperty(String key, String value) {
		final String METHOD = "setProperty()";
		try {
			// Database and service failures are traced at ERROR with the key and then swallowed,
			// so the caller gets no sign that the value was not stored.
			services.getISDatabase().setVariableValue(key, value);
		} catch (ISDatabaseException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD,"key:" + key, e);
		} catch (ServiceException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD,"key:" + key, e);
		}
	}

}
