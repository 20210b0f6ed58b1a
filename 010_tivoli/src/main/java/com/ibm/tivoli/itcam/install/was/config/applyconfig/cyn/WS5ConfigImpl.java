package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The configuration of an application server reached through wsadmin (WS5Installer), or read
 * from a properties file when the install runs in file reading mode.
 */
public class WS5ConfigImpl extends BaseConfigImpl {

    private final WS5Installer installer;
    private final String fileLocation;

    /**
     * @param wsadmin the wsadmin command of the server
     * @param amHomeConfigDc the data collector's home
     * @param fileLocation the directory wsadmin's scripts write their files to
     */
    public WS5ConfigImpl(String conntype, String host, String port, String user, String password, String wsadmin,
            String amHomeConfigDc, String fileLocation) {
        super(conntype, host, port, user, password);
        WASlog.writeTrace(LogLevel.DEBUG_MID, this, "WS5ConfigImpl", "data collector home: " + amHomeConfigDc);
        this.fileLocation = fileLocation;
        this.installer = wsadmin == null ? null : new WS5Installer(conntype, host, port, user, password, wsadmin, fileLocation);
    }

    /**
     * @param props the settings of the data collector's configuration (CONNECTION, WS_HOST,
     *        WS_PORT, WS_USER, WS_PASSWORD, AM_HOME_CONFIG_DC, TEMP_DIR); in file reading mode
     *        no wsadmin is run
     */
    public static AppServerConfig getInstance(Properties props) {
        WASlog.writeTrace(LogLevel.DEBUG_MID, WS5ConfigImpl.class.getName(), "getInstance(Properties)",
                "file reading mode, server attributes from " + props.getProperty("TEMP_DIR"));
        return new WS5ConfigImpl(props.getProperty("CONNECTION"), props.getProperty("WS_HOST"), props.getProperty("WS_PORT"),
                props.getProperty("WS_USER"), props.getProperty("WS_PASSWORD"), null, props.getProperty("AM_HOME_CONFIG_DC"),
                props.getProperty("TEMP_DIR"));
    }

    /**
     * Reads the server's attributes with wsadmin (getServerAttributes.jacl), or from the server's
     * properties file in fileLocation in file reading mode.
     *
     * @return the attribute, or null when wsadmin cannot read it
     */
    public String getServerAttribute(String serverName, String attributeName) throws UnsupportedMethodException {
        if (installer == null) {
            Properties fileAttributes = new Properties();
            FileInputStream in = null;
            try {
                in = new FileInputStream(fileLocation + File.separator + serverName + ".properties");
                fileAttributes.load(in);
            } catch (IOException e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // nothing more to do
                    }
                }
            }
            return fileAttributes.getProperty(attributeName);
        }
        Properties attributes = installer.getServerAttributes(serverName, fileLocation + File.separator + serverName + ".properties");
        return attributes == null ? null : attributes.getProperty(attributeName);
    }
}
