// Stand-in for com.installshield.product.actions.UninstallerJVMResolution of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

/**
 * Finds the JVM the uninstaller runs with.
 */
public class UninstallerJVMResolution extends ProductAction {
}
