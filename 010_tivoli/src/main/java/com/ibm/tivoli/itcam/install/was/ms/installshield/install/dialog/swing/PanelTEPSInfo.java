/*
 * Places the wizard bean's MSTepsInfoPanel in the wizard frame's interior and passes the panel's
 * exit decision back to the wizard. initializeUI refreshes the InstallNavigator tree for the
 * current bean and switches the interior to a BorderLayout. It then adds the panel, with a 5-pixel
 * empty margin, in the centre. queryExit sets the interior back to a null layout and returns the
 * panel's own queryExit answer. queryEnter does nothing.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.framework.component.ms.panel.MSTepsInfoPanel;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.border.EmptyBorder;

public class PanelTEPSInfo {
	public void initializeUI(final ISDialogContext context) {

		/* refresh navigation panel */
		ISFrame isFrame = context.getISFrame();
		if (isFrame != null) {
			ISControl isControl = isFrame.getControl("InstallNavigator");
			if (isControl != null) {
				InstallNavigator navigator = (InstallNavigator) isControl;
				// Hiding and then showing the navigator right after the tree refresh makes the
				// control redraw with the new tree.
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
		// The frame interior is cast to the Swing implementation, and its native component is the
		// AWT container that receives the panel.
		Container c = (Container) panel.getNativeComponent();

		c.setLayout(new BorderLayout());
		MSTepsInfoPanel mtip = MSTepsInfoPanel.getInstance(context.getWizard()
				.getCurrentBean());

		mtip.setBorder(new EmptyBorder(5, 5, 5, 5));
		c.add(mtip, BorderLayout.CENTER);
		c.repaint();

	}

	public void queryExit(ISDialogQueryContext context) {
		final String METHOD = "queryExit(WizardBeanEvent event)";

		ISFrame isFrame = context.getISFrame();

		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) isFrame
				.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();

		// This undoes the BorderLayout installed by initializeUI for the shared frame interior.
		c.setLayout(null);
		MSTepsInfoPanel mtip = MSTepsInfoPanel.getInstance(context.getWizard()
				.getCurrentBean());
		// The panel's queryExit verdict becomes the dialog's return value, which decides whether
		// the wizard may leave this dialog.
		context.setReturnValue(mtip.queryExit());

	}

	public void queryEnter(ISQueryContext context) {

	}
}
