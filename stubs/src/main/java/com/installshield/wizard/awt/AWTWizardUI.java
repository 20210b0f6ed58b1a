// Stand-in for com.installshield.wizard.awt.AWTWizardUI of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

/**
 * The graphical user interface of the wizard. This runtime opens no window of its own, so there
 * is nothing for these calls to show or hide.
 */
public class AWTWizardUI implements WizardUI {

    public void showInitializationDialog() {
    }

    public void hideInitializationDialog() {
    }

    public void setBusy() {
    }

    public void clearBusy() {
    }

    public void setNavigationEnabled(boolean enabled) {
    }
}
