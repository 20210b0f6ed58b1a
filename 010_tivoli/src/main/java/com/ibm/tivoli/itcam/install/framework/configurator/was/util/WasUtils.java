package com.ibm.tivoli.itcam.install.framework.configurator.was.util;

import com.ibm.tivoli.itcam.install.common.util.FileUtil;

import java.io.File;
import java.util.Properties;

/**
 * How wsadmin connects for a profile, from its properties/wsadmin.properties.
 */
public class WasUtils {

    private static final String WSADMIN_PROPERTIES = "properties" + File.separator + "wsadmin.properties";

    /**
     * @return com.ibm.ws.scripting.host, "localhost" when it is not set
     */
    public static String getWsadminHost(String profileHome) {
        return property(profileHome, "com.ibm.ws.scripting.host", "localhost");
    }

    /**
     * @return com.ibm.ws.scripting.connectionType, "SOAP" when it is not set
     */
    public static String getWsadminConnectionType(String profileHome) {
        return property(profileHome, "com.ibm.ws.scripting.connectionType", "SOAP");
    }

    private static String property(String profileHome, String name, String defaultValue) {
        Properties props = FileUtil.loadPropertiesFile(new File(profileHome, WSADMIN_PROPERTIES));
        String value = props == null ? null : props.getProperty(name);
        return value == null || value.trim().length() == 0 ? defaultValue : value.trim();
    }
}
