// Stand-in for com.installshield.product.ProductBean of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

import com.installshield.wizard.service.WizardServices;

import java.util.Hashtable;

/**
 * A node of the product tree (the product, a feature, a component, an action). Its properties
 * (active, installLocation, displayName, ...) are kept by name.
 */
public class ProductBean {

    ProductTree tree;
    private final Hashtable properties = new Hashtable();

    public ProductBean() {
        setProperty("active", Boolean.TRUE);
    }

    public String getBeanId() {
        return (String) properties.get("beanId");
    }

    public void setBeanId(String beanId) {
        setProperty("beanId", beanId);
    }

    public boolean isActive() {
        return Boolean.TRUE.equals(properties.get("active"));
    }

    public void setActive(boolean active) {
        setProperty("active", Boolean.valueOf(active));
    }

    /**
     * @return the services of the wizard that installs the product
     */
    public WizardServices getServices() {
        return tree == null ? null : tree.services;
    }

    /**
     * @return the value of the property, or null
     */
    public Object getProperty(String name) {
        return properties.get(name);
    }

    /**
     * @param value the new value; null removes the property. "true" and "false" set a boolean
     *        property (active, visible, activeForUninstall) as the Boolean.
     */
    public void setProperty(String name, Object value) {
        if (value == null) {
            properties.remove(name);
        } else if (value.equals("true") || value.equals("false")) {
            properties.put(name, Boolean.valueOf((String) value));
        } else {
            properties.put(name, value);
        }
    }
}
