// Stand-in for com.installshield.product.ProductException of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

/**
 * A product action failed.
 */
public class ProductException extends Exception {

    public ProductException(String message) {
        super(message);
    }
}
