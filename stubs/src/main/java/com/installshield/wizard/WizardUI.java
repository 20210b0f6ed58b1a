// Stand-in for com.installshield.wizard.WizardUI of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

/**
 * The wizard's user interface (graphical or console); a silent wizard has none.
 */
public interface WizardUI {

    /**
     * Shows that the wizard is working (e.g. a wait cursor).
     */
    void setBusy();

    void clearBusy();

    /**
     * Turns the next/back/cancel choices on or off.
     */
    void setNavigationEnabled(boolean enabled);
}
