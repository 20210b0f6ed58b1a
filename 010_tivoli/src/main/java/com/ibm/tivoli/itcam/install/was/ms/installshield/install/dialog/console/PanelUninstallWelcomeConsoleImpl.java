/*
 * Prints the uninstall welcome text in console mode by resolving a localized message template with
 * product properties, converting its HTML to plain text, paging it to the terminal and ending with
 * a blank line.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.console;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.util.HtmlToTextConverter;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardUI;

public class PanelUninstallWelcomeConsoleImpl
{
	private static final String WELCOME_MESSAGE =
		"$L(com.installshield.product.i18n.ProductResources, " +
		"UninstallWelcomePanel.message, " +
		"$P(displayName), " +
		"$P(displayName), " +
		"$P(displayName), " +
		"$P(vendor), " +
		"$P(vendorWebsite))";

	public void consoleInteractionUninstallWelcome(ISDialogContext IBMcontext)
	{
		// The context's wizard UI must be a ConsoleWizardUI, or this cast throws.
		ConsoleWizardUI cui = (ConsoleWizardUI)(IBMcontext.getWizardUI());
		TTYDisplay tty = cui.getTTY();

		String welcomeText =
			new HtmlToTextConverter().convertText(IBMcontext.getServices().resolveString(WELCOME_MESSAGE));
		tty.printPage(welcomeText);

		tty.printLine();
	}
}
