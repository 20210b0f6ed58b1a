package com.ibm.tivoli.itcam.install.common.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Formats the messages of a resource bundle.
 */
public class GlobMessageHelper {

    /**
     * @return the message of the key with {0}, {1}, ... replaced by the arguments
     */
    public static String getString(ResourceBundle bundle, String key, String[] args) {
        return new MessageFormat(FixMessageFormat.fixPattern(bundle.getString(key))).format(args);
    }
}
