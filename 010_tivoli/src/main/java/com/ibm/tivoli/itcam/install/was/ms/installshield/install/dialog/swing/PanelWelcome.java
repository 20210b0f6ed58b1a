/*
 * Prepares the first install dialog. It sets the frame interior's layout to null, finds the AWT
 * Frame around that interior, makes it the default parent for JOptionPane dialogs and stores it in
 * InstallContext. It then refreshes the InstallNavigator tree. Only after that does it run the
 * actions registered before "WELCOME", calling exit(-1) on the wizard if they return false.
 * Because the hooks run last, the parent frame is already registered when they execute.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.actionhook.ActionExecutor;
import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.was.common.ActionHelper;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PanelWelcome {
	public static final String COPYRIGHT = "OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Example Corp\n\n" + "5724-C02\n\n"
			+ "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	public void initializeUI(ISDialogContext context) {
		
		ISFrame isFrame = context.getISFrame();

		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) isFrame
				.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();
		c.setLayout(null);

		// Loads java.awt.Frame only on first use and caches it in frameClass, then climbs from the
		// interior container to the nearest enclosing Frame.
		Frame frame = (Frame) SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = loadClass("java.awt.Frame"))
				: frameClass, c);
		// Option panes shown later without an explicit parent component are centred on this frame.
		JOptionPane.setRootFrame(frame);
		
		//save frame for further use
		InstallContext.setParentComponent(frame);
		
		/* refresh navigation panel */
		if(isFrame != null){
			ISControl isControl = isFrame.getControl("InstallNavigator");
			if(isControl != null){
				InstallNavigator navigator = (InstallNavigator)isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
			}else{
				System.out.println("isControl is null");
			}
		}else{
			System.out.println("isFrame is null");
		}
		
		// The hooks receive an ActionHelper wrapping this dialog context, and their boolean result
		// decides whether the install continues.
		boolean canContinue = (new ActionExecutor()).execBefore("WELCOME",
				new ActionHelper(context));
		if (!canContinue) {
			context.getWizard().exit(-1);
		}

	}

	// lazily resolved java.awt.Frame class
	static Class frameClass;

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError so the lazy lookup needs no
	 * try block; here it is only called with "java.awt.Frame".
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
