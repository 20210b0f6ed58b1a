// Stand-in for com.installshield.product.service.desktop.DesktopService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.Service;

/**
 * Desktop shortcuts and menus of the product ("desktopService").
 */
public interface DesktopService extends Service {
}
