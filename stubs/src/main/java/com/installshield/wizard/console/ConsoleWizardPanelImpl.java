// Stand-in for com.installshield.wizard.console.ConsoleWizardPanelImpl of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardPanel;

/**
 * Shows a wizard panel on the console.
 */
public class ConsoleWizardPanelImpl {

    private WizardPanel panel;

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public String resolveString(String text) {
        return panel.resolveString(text);
    }

    /**
     * Writes the panel to the console and reads the user's answers.
     */
    protected void consoleInteraction(TTYDisplay tty) {
    }
}
