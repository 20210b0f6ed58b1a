/*
 * Supplies the silent-mode callback for choosing embedded components to uninstall. The callback
 * leaves every install setting untouched and returns at once.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;

import java.util.ResourceBundle;

/**
 * 
 * Silent-mode handler for the embedded-uninstall selection panel; it only
 * traces entry and exit.
 * 
 */
public class PanelChooseEmbededToUninstallSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	/**
	 * Both bundles are resolved at construction, so a missing CynMessages or InstallMessages
	 * bundle throws MissingResourceException when the handler is created.
	 */
	private final ResourceBundle rBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	private final ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	public void silentExecuteChooseEmbededToUninstall(ISSilentContext context) {

		final String METHOD = "silentExecuteChooseEmbededToUninstall";

		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// Entry and exit are traced back to back, which leaves a log marker showing that the panel
		// was reached in silent mode.
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

		return;
    }

}
