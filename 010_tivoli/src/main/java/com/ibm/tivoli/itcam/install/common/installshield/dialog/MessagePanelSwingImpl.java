package com.ibm.tivoli.itcam.install.common.installshield.dialog;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

import javax.accessibility.AccessibleContext;

/**
 *  Defines the look and feel of the MessagePanel in GUI mode.
 */
public class MessagePanelSwingImpl extends DefaultSwingWizardPanelImpl {

	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Acme Software\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";

	private static final int FIELD_WEIGHT_OF_X = 100;
	
	/*
	 * GUI compoments
	 */
	private SwingText text = null;
	
	
	//============================
	// WizardBean interface method
	//============================

	/**
	 * <p>Initialize the GUI components with their default values. The superclass
	 * implementation calls methods which are used like interface methods in 
	 * other SwingPanelImpl objects. Do not remove these method calls.</p>
	 *
	 * @param e - the event object containing information needed for initialization
	 */
	public void initialize(WizardBeanEvent e) {
		String METHOD = "initialize()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		super.initialize(e);
		
		// Fixed at plain text; this presentation does not read the panel's contentType property.
		int contentType = MessagePanel.TEXT_CONTENT_TYPE;

		// set the layout
		getContentPane().setLayout(new BorderLayout());
		
		// create the GUI components
		if (getMP().isUseRemote()) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "using remote text");
			if (getMP().getRemoteText() == null) {
				// This placeholder gets no accessible name, unlike the other two branches.
				text = new SwingText("remoteText was null", contentType, true);
			} else {
				text = new SwingText(resolveString(getMP().getRemoteText()), contentType, true);
				AccessibleContext accessibleContext = text.getAccessibleContext();
				// Screen readers get the same resolved text as the accessible name.
				accessibleContext.setAccessibleName(resolveString(getMP().getRemoteText()));
			}
		} else {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "using static text");
			text = new SwingText(resolveString(getMP().getDisplayText()), contentType, true);
			text.getAccessibleContext().setAccessibleName(resolveString(getMP().getDisplayText()));
		}


		// add the GUI components to the wizard content area
		getContentPane().add(text, BorderLayout.CENTER);

		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Throws ClassCastException if the owning panel is not a MessagePanel.
	 */
	protected MessagePanel getMP() {
		return (MessagePanel) getPanel();
	}
}
