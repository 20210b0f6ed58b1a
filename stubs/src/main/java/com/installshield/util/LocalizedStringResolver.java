// Stand-in for com.installshield.util.LocalizedStringResolver of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks texts up in resource bundles.
 */
public class LocalizedStringResolver {

    /**
     * @return the text of the key, or the key when the bundle or the key is missing
     */
    public static String resolve(String bundle, String key) {
        try {
            return ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * @return the text of the key with {0}, {1}, ... replaced by the arguments
     */
    public static String resolve(String bundle, String key, String[] args) {
        return MessageFormat.format(resolve(bundle, key), (Object[]) args);
    }
}
