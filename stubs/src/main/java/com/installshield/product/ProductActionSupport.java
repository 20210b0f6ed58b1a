// Stand-in for com.installshield.product.ProductActionSupport of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

import com.installshield.util.Progress;

/**
 * What the runtime gives a product action while it installs.
 */
public interface ProductActionSupport {

    /**
     * @return the progress the action reports to
     */
    Progress getOperationState();
}
