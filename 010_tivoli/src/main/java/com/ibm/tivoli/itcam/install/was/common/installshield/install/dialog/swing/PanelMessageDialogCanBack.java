/*
 * Fills a message panel the same way PanelMessageDialog does: it refreshes the InstallNavigator
 * tree for the current wizard bean, then puts text chosen by the bean id into the ErrorMessage
 * control. Its precheckfailed flag is a static separate from PanelMessageDialog's, so code must
 * read the flag of the dialog class the panel actually uses.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;

import java.util.ResourceBundle;

public class PanelMessageDialogCanBack {
	
	public static final String COPYRIGHT=
	"OCO Source Materials\n\n" +
	"Licensed Materials - Property of IBM\n\n" +
	"5724-C02\n\n" +
	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Shared by all instances of this class; set true only when MessagePanel's remote text is
	 * shown, and never cleared here.
	 */
	public static boolean precheckfailed = false;

	private final ResourceBundle msgBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * initializeUI.
	 *
	 * @param context ISDialogContext
	 */

	public void initializeUI(com.installshield.event.ui.ISDialogContext context) {

		/** **********************************************************************************
		   * Update the navigation control.
		************************************************************************************* */
		com.installshield.ui.controls.ISFrame isFrame;
		isFrame = context.getISFrame();
		// A missing frame or navigator control only prints a console note, and the panel text is
		// still set below.
		if (isFrame != null) {
			com.installshield.ui.controls.ISControl isControl = isFrame
					.getControl("InstallNavigator");
			if (isControl != null) {
				InstallNavigator navigator = (InstallNavigator) isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
			}
			else {
				System.out.println("isControl is null");
			}
		}
		else {
			System.out.println("isFrame is null");
		}

		com.installshield.ui.controls.ISPanel isPanel = context.getISPanel();
		if (isPanel != null) {
			com.installshield.ui.controls.ISControl isControl = isPanel.getControl(
					"ErrorMessage");
			// Without an ErrorMessage control on the panel, nothing is shown and precheckfailed
			// stays as it was.
			if (isControl != null) {
				com.installshield.ui.controls.swing.SwingHtmlControl shc
						= (com.installshield.ui.controls.swing.SwingHtmlControl) isControl;
				com.installshield.wizard.WizardBean wb = context.getWizard().
						getCurrentBean();
				System.out.println(wb.getBeanId());
				// The two fixed bean ids are tested before the remote text, so an admin-check bean
				// never shows or flags MessagePanel's stored text.
				if (wb.getBeanId().equals("w32Admin")) {
					System.out.print("w32Admin" + msgBundle.getString("BWMCR8273E"));
					shc.setText(msgBundle.getString("BWMCR8273E"));
				}
				else if (wb.getBeanId().equals("unixAdmin")) {
					System.out.print("unixAdmin" + msgBundle.getString("BWMCR8272E"));
					shc.setText(msgBundle.getString("BWMCR8272E"));
				}
				else if (MessagePanel.getRemoteText() != null) {
					shc.setText(MessagePanel.getRemoteText());
					precheckfailed = true;
				}
			}

		}

	}

}
