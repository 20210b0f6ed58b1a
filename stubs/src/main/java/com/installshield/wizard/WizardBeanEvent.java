// Stand-in for com.installshield.wizard.WizardBeanEvent of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

import java.util.EventObject;

/**
 * Hands a bean the wizard that runs it.
 */
public class WizardBeanEvent extends EventObject {

    public WizardBeanEvent(Wizard wizard) {
        super(wizard);
    }

    public Wizard getWizard() {
        return (Wizard) getSource();
    }

    public WizardUI getUserInterface() {
        return getWizard().getUI();
    }
}
