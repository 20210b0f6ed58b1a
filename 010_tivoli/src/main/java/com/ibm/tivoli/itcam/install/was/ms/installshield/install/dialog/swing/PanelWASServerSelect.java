/*
 * Shows the shared WasServerPanel in the wizard frame's interior and saves the WebSphere settings
 * entered there as install properties on the current wizard bean. initializeUI refreshes the
 * navigator and switches the interior to a BorderLayout. It keeps Next and Back disabled while the
 * panel initializes, then adds the panel in the centre. queryExit sets the interior back to a null
 * layout and asks the panel whether the dialog may be left. Only on a true answer does it copy
 * eleven values into properties before returning that answer to the wizard.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.framework.component.was.panel.WasServerPanel;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * 
 * This Panel is used to get WAS information from user and store it as install properties.
 *
 */
public class PanelWASServerSelect {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Example Corp\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * These are the button names looked up through ISFrame.getButton to control the wizard's
	 * navigation buttons.
	 */
	private static final String NEXT_BUTTON = "next";
	private static final String BACK_BUTTON = "back";

	public void initializeUI(final ISDialogContext context) {

		/* refresh navigation panel */
		ISFrame isFrame = context.getISFrame();
		if (isFrame != null) {
			ISControl isControl = isFrame.getControl("InstallNavigator");
			if (isControl != null) {
				InstallNavigator navigator = (InstallNavigator) isControl;
				navigator.refreshWizardTree(context.getWizard()
						.getCurrentBean());
				navigator.setVisible(false);
				navigator.setVisible(true);
			} else {
				System.out.println("isControl is null");
			}
		} else {
			System.out.println("isFrame is null");
		}

		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) isFrame
				.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();

		c.setLayout(new BorderLayout());

		ISFrame frame = context.getISFrame();
		ISButton nextButton = frame.getButton(NEXT_BUTTON);
		ISButton backButton = frame.getButton(BACK_BUTTON);
		// Both buttons are disabled before wtp.initializeUI runs, so the user cannot move off the
		// dialog in the middle of initialization.
		nextButton.setEnabled(false);
		backButton.setEnabled(false);

		WasServerPanel wtp = WasServerPanel.getInstance(context.getWizard()
				.getCurrentBean());
		wtp.initializeUI();

		// Back is always re-enabled afterwards. Next is enabled only when isInitSuccess is true,
		// so a failed initialization leaves the user the single choice of going back.
		backButton.setEnabled(true);
		if (wtp.isInitSuccess()) nextButton.setEnabled(true);

		c.add(wtp, BorderLayout.CENTER);
		c.repaint();
	}

	public void queryExit(ISDialogQueryContext context) {
		final String METHOD = "exiting(WizardBeanEvent event)";

		ISFrame isFrame = context.getISFrame();

		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) isFrame
				.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();

		c.setLayout(null);
		// The panel is fetched through the current bean, the same way as in initializeUI.
		WasServerPanel wtp = WasServerPanel.getInstance(context.getWizard()
				.getCurrentBean());
		boolean res = wtp.queryExit();
		// When queryExit returns false, no property is written and the false value is returned, so
		// the wizard does not leave the dialog.
		if (res) {
			WizardBean wb = context.getWizard().getCurrentBean();
			// Each value is read from the panel's getters and stored under a fixed property name,
			// where later wizard steps can read it from the current bean.
			ISDBOper.setISproperty(wb, "WAS_BASEDIR", wtp.getWasHome());
			ISDBOper.setISproperty(wb, "WAS_SERVER", wtp.getWasServerName());
			ISDBOper.setISproperty(wb, "WAS_PROFILEHOME", wtp
					.getWasProfileHome());
			ISDBOper.setISproperty(wb, "WAS_PROFILENAME", wtp
					.getWasProfileName());
			ISDBOper.setISproperty(wb, "WAS_NODE", wtp.getWasNodeName());
			ISDBOper.setISproperty(wb, "WAS_HOSTNAME", wtp.getWasHost());
			ISDBOper.setISproperty(wb, "WAS_SOAP_PORT", wtp.getWasSoapPort());
			ISDBOper.setISproperty(wb, "WAS_USER", wtp.getWasUser());
			ISDBOper.setISproperty(wb, "WAS_USER_PWD", wtp.getWasPass());
			ISDBOper.setISproperty(wb, "WAS_SECURITY_ENABLED", wtp.isGsEnabled());
			ISDBOper.setISproperty(wb, "ITCAM_SYS_USERS", wtp.getVeUser());
		}
		context.setReturnValue(res);
	}

	public void queryEnter(ISQueryContext context) {

	}

}
