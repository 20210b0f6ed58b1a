// Stand-in for com.installshield.product.SoftwareObject of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

/**
 * A product, feature or component as installed on the machine.
 */
public interface SoftwareObject {

    String getInstallLocation();

    boolean isActiveForUninstall();
}
