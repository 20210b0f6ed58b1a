package com.ibm.wsam.update.service;

import java.io.File;
import java.util.Properties;

/**
 * What one update run works on: the installed product folder, the input properties of the run
 * and the product version the update leads to.
 */
public class UpdateContext {
    private String productDir;
    private Properties inputProperties;
    private ProductVersion newProductVersion;

    public UpdateContext(String productDir, Properties inputProperties) {
        this.productDir = productDir;
        this.inputProperties = inputProperties;
    }

    /**
     * A data collector keeps its version in itcamdc/etc/version.properties; the managing server
     * keeps it in etc/am-version.properties.
     */
    public boolean isDcProduct() {
        return new File(productDir, "itcamdc" + File.separator + "etc" + File.separator
                + "version.properties").exists();
    }

    public String getProductDir() {
        return productDir;
    }

    public Properties getInputProperties() {
        return inputProperties;
    }

    public String getInputProperty(String name, String def) {
        return inputProperties.getProperty(name, def);
    }

    public ProductVersion getNewProductVersion() {
        return newProductVersion;
    }

    public void setNewProductVersion(ProductVersion newProductVersion) {
        this.newProductVersion = newProductVersion;
    }
}
