/*
 * Handles a cancel dialog reached during silent install by requesting an ERROR exit through
 * SilentExitService in every branch, always with null operator options. Only the error message
 * changes with the current bean id. For w32Admin and unixAdmin it is BWMCR8272E from the
 * InstallMessages bundle. Otherwise it is MessagePanel's remote text when present, and failing
 * that an empty message.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.util.ResourceBundle;

/**
 * 
 * Class to handle the cancel dialog in silent mode by exiting with an error.
 * 
 */

public class PanelCancelDialogSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	/**
	 * The bundle is resolved when the instance is constructed, so a missing InstallMessages bundle
	 * makes getBundle throw MissingResourceException before any handler runs.
	 */
	private final ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	public void silentExecuteCancelDialog(ISSilentContext context) {

		final String METHOD = "silentExecuteCancelDialog";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// get the current bean
		WizardBean wb = context.getWizard().getCurrentBean();

		// Only the w32Admin branch also traces the message at ERROR level, while unixAdmin exits
		// with the same message without that trace.
		if (wb.getBeanId().equals("w32Admin")) {
			WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD, msgBundle
					.getString("BWMCR8272E"));

			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage(msgBundle.getString("BWMCR8272E"));
			String[] options = null;
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		} else if (wb.getBeanId().equals("unixAdmin")) {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage(msgBundle.getString("BWMCR8272E"));
			String[] options = null;
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		} else if (MessagePanel.getRemoteText() != null) {
			WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD, MessagePanel
					.getRemoteText());
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage(MessagePanel.getRemoteText());
			String[] options = null;
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		} else {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("");
			String[] options = null;
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		}
		// Reached only if silentExit returns control to this method.
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}
}
