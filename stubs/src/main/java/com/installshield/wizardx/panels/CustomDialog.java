// Stand-in for com.installshield.wizardx.panels.CustomDialog of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardPanel;

/**
 * A wizard panel that shows a dialog of the wizard project.
 */
public class CustomDialog extends WizardPanel {
}
