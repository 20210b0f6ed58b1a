// Stand-in for com.installshield.product.actions.Files of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

/**
 * Installs a set of files of the product.
 */
public class Files extends ProductAction {

    /**
     * Called for each file once it is installed.
     */
    protected void processedFileDuringInstall(String fileName) {
    }
}
