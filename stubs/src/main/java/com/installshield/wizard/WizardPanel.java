// Stand-in for com.installshield.wizard.WizardPanel of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

/**
 * A wizard step that shows a panel through its Swing or console implementation.
 */
public class WizardPanel extends WizardBean {
}
