// Stand-in for com.installshield.wizard.AsynchronousWizardAction of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

/**
 * A wizard action that the runtime may run in its own thread; this runtime runs it in the caller's.
 */
public class AsynchronousWizardAction extends WizardAction {
}
