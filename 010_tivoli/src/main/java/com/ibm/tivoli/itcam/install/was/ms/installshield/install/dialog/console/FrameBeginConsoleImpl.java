package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.console;

import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardUI;

public class FrameBeginConsoleImpl {

	/**
	 * Constructor for FrameBeginConsoleImpl.
	 */
	public FrameBeginConsoleImpl() {
		super();
	}

	/**
	 * Here we prepare the console mode begin frame. From the button bar point
	 * of view, we show the "next" and "cancel" buttons and remove "back" and
	 * "help".
	 * 
	 * @param frame
	 */
	public void preConsoleInteractionBegin(ISDialogFrameContext frame) {
		ConsoleWizardUI consoleUI = (ConsoleWizardUI) frame.getWizardUI();
		TTYDisplay tty = consoleUI.getTTY();
		// Frame header: a blank line, a horizontal rule, the frame title, then another blank line.
		tty.printLine();
		tty.printHRule();
		tty.printLine((frame.getISFrame()).getTitle());
		tty.printLine();

		consoleUI.setCancelType(1);

		consoleUI.showNext(true);
		consoleUI.showBack(false);
		consoleUI.showHelp(false);
		consoleUI.showCancel(true);
	}

	/**
	 * Runs after the begin frame's interaction and shows the console options. The visible buttons
	 * were set in preConsoleInteractionBegin.
	 */
	public void postConsoleInteractionBegin(ISDialogFrameContext frame) {
		ConsoleWizardUI consoleUI = (ConsoleWizardUI) frame.getWizardUI();
		consoleUI.displayOptions();
	}

}
