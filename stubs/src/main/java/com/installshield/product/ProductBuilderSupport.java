// Stand-in for com.installshield.product.ProductBuilderSupport of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

import com.installshield.archive.AllArchiveFilter;

import java.io.IOException;

/**
 * Collects, while the product is built, what its actions need at install time.
 */
public interface ProductBuilderSupport {

    void putClass(String className) throws IOException;

    void putRequiredService(String serviceName);

    void putArchive(String archive, AllArchiveFilter filter) throws IOException;
}
