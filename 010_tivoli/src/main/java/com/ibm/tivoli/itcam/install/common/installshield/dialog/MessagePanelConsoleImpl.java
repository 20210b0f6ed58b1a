/*
 * Prints a MessagePanel's text to the console. After the parent interaction it indents by three
 * and prints either the remote text shared by every MessagePanel or this panel's own display text,
 * resolved through resolveString. It then prints a blank line.
 */
package com.ibm.tivoli.itcam.install.common.installshield.dialog;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardPanelImpl;

/**
 *  The console presentation of MessagePanel.
 */
public class MessagePanelConsoleImpl extends ConsoleWizardPanelImpl {


	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
			+ "Licensed Materials - Property of Acme Software\n\n"
			+ "5724-C02\n\n"
			+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";


	//=============
	// constructors
	//=============

	public MessagePanelConsoleImpl() {
		// do nothing
	}



	/**
	 *  Prints the message text of the panel to the console.
	 *
	 * @param  tty              the console display
	 */
	protected void consoleInteraction(TTYDisplay tty) {
		// Label used to tag this method's trace output.
		String METHOD = "initialize()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

		// call parent method
		super.consoleInteraction(tty);

		// add an indent level
		tty.setBaseIndent(3);

		// The remote text is static and shared by all panels; useRemote is set per panel.
		if (getMP().isUseRemote()) {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "using remote text");
			if (getMP().getRemoteText() == null) {
				// Prints a fixed notice rather than passing a null remote text to resolveString.
				tty.printLine("remoteText was null");
			} else {
				tty.printLine(resolveString(getMP().getRemoteText()));
			}
		} else {
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "using static text");
			tty.printLine(resolveString(getMP().getDisplayText()));
		}
		tty.printLine();
	}

	protected MessagePanel getMP() {
		// Casts the bean to MessagePanel, so a ClassCastException follows if another panel type is
		// attached.
		return (MessagePanel) getPanel();
	}
}
