package com.ibm.tivoli.itcam.install.was.dc.common;

import com.ibm.tivoli.itcam.install.common.util.FileUtil;

import java.io.File;
import java.util.Properties;

/**
 * The settings of the data collector's install (ITCAMDCHOME, ...), read once from dcInputs.txt in
 * the installer's working directory; without that file there are none.
 */
public class DcInputs {

    public static final String FILE_NAME = "dcInputs.txt";

    private static Properties inputs = null;

    public static synchronized Properties getDcInputsProperties() {
        if (inputs == null) {
            Properties read = FileUtil.loadPropertiesFile(new File(System.getProperty("user.dir"), FILE_NAME));
            inputs = read == null ? new Properties() : read;
        }
        return inputs;
    }

    /**
     * @return the setting, or null
     */
    public static String getProperty(String key) {
        return getDcInputsProperties().getProperty(key);
    }
}
