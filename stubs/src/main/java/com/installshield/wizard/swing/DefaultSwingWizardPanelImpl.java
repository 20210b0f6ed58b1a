// Stand-in for com.installshield.wizard.swing.DefaultSwingWizardPanelImpl of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.swing;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Shows a wizard panel in the graphical wizard.
 */
public class DefaultSwingWizardPanelImpl {

    private final JPanel contentPane = new JPanel();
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

    public Container getContentPane() {
        return contentPane;
    }

    /**
     * Builds the panel's components.
     */
    public void initialize(WizardBeanEvent event) {
    }
}
