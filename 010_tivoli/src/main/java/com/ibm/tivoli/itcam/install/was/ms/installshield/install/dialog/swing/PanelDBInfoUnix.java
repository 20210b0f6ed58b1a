/*
 * Builds the UNIX database-information wizard panel and checks its input when the user leaves it.
 * initializeUI records the current wizard bean, refreshes the install navigator, saves the frame
 * interior's layout and shows a new DBInfoUnixPanel in a scroll pane. queryExit restores that
 * layout, writes the panel's values into the bean and sets the dialog's return value. The static
 * fields carry state between the two calls, so queryExit relies on initializeUI having run first.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.framework.component.db2.panel.DBInfoUnixPanel;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateDBInput;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JScrollPane;

/**
 * DB info panel
 */
public class PanelDBInfoUnix {
	public final static String COPYRIGHT="OCO Source Materials\n\n"+
			"Licensed Materials - Property of Sample Vendor\n\n"+
			"5724-C02\n\n"+
			"(C) Copyright Sample Vendor 2003, 2006  All Rights Reserved.\n\n"+
			"US Government Users Restricted Rights - Use, duplication or\n"+
			"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

	// DBInfoPanel
	static DBInfoUnixPanel dbpanel = null;
	/**
	 * Built in initializeUI against the same bean as dbpanel, so queryExit validates the values
	 * that dbpanel has just written.
	 */
	static ValidateDBInput validateDB = null;
	//save the old layout
	static LayoutManager old_layout = null;
	private static WizardBean currentBean = null;

	/**
	 * Initialize UI
	 * @param context ISDialogContext
	 */
	public void initializeUI(ISDialogContext context) {

        System.out.println("temp.dir:" + context.getServices().resolveString("$J(temp.dir)"));
        System.out.println("wizard.home:" + context.getServices().resolveString("$J(wizard.home)"));

		currentBean = context.getWizard().getCurrentBean();

		ISFrame frame = context.getISFrame();

		if (frame != null)
		{
			ISControl isControl = frame.getControl("InstallNavigator");
			if (isControl != null)
			{
				InstallNavigator navigator = (InstallNavigator) isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
				navigator.setVisible(false);
				navigator.setVisible(true);
			}
			else
			{
				System.out.println("isControl is null");
			}
		}
		else
		{
			System.out.println("isFrame is null");
		}

		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) frame
				.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();

		// Saved here so that queryExit can put the original layout back before the next panel uses
		// the same interior container.
		old_layout = c.getLayout();

		dbpanel = new DBInfoUnixPanel(currentBean);
		dbpanel.register();

		validateDB = new ValidateDBInput(currentBean);

		// With BorderLayout.CENTER the scroll pane fills the whole interior, and scrollbars appear
		// only when the panel is larger than that area.
		c.setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(dbpanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		c.add(scrollPane, BorderLayout.CENTER);

		c.repaint();
	}

	/**
	 * Finish UI
	 * @param context ISDialogQueryContext
	 */
	public void queryExit(ISDialogQueryContext context) {

		System.out.println("Enter PanelChooseComponent.queryExit");

        ISFrame frame = context.getISFrame();

        SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) frame
                .getFrameInterior();
        Container c = (Container) panel.getNativeComponent();
        c.setLayout(old_layout);

		// If update returns false, the dialog gets false and validation is skipped. If update
		// throws, the trace is printed and validation still decides the result.
		boolean res = true;
		try {
			dbpanel.registerChild();
			res = dbpanel.update(currentBean);
			if (!res) {
				context.setReturnValue(res);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached only when update succeeded or threw, so the validator's verdict becomes the
		// return value.
		context.setReturnValue(validateDB.validateDBInput(currentBean));
	}
}
