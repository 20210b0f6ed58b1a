// Stand-in for com.installshield.product.ProductFeature of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

/**
 * A feature of the product that the user can choose.
 */
public class ProductFeature extends ProductBean implements SoftwareObject {

    /**
     * @return the display name
     */
    public String getName() {
        return (String) getProperty("displayName");
    }

    public String getInstallLocation() {
        return (String) getProperty("installLocation");
    }

    public boolean isActiveForUninstall() {
        return Boolean.TRUE.equals(getProperty("activeForUninstall"));
    }
}
