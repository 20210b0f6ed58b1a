// Stand-in for com.installshield.product.actions.UninstallerLauncher of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

/**
 * Installs the launcher of the uninstaller.
 */
public class UninstallerLauncher extends ProductAction {
}
