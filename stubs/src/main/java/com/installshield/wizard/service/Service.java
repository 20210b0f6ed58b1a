// Stand-in for com.installshield.wizard.service.Service of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.service;

/**
 * A service the wizard hands out by name (WizardServices.getService).
 */
public interface Service {
}
