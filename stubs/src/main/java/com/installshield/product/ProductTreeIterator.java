// Stand-in for com.installshield.product.ProductTreeIterator of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

/**
 * Walks beans of the product tree: getNext(begin()) is the first, end() follows the last.
 */
public interface ProductTreeIterator {

    ProductBean begin();

    ProductBean end();

    ProductBean getNext(ProductBean bean);
}
