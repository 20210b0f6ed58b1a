// Stand-in for com.installshield.wizard.WizardAction of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

/**
 * A wizard step that does work without showing a panel.
 */
public class WizardAction extends WizardBean {

    public void execute(WizardBeanEvent event) {
    }
}
