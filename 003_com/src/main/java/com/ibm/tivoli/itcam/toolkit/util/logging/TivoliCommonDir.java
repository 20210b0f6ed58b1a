package com.ibm.tivoli.itcam.toolkit.util.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The common directory of the monitoring products' logs on this machine. Its place is kept as
 * tivoli_common_dir in log.properties of the common configuration directory
 * (/etc/ibm/tivoli/common/cfg on Unix, %ProgramFiles%\ibm\tivoli\common\cfg on Windows); without
 * that file it is /var/ibm/tivoli/common (Unix) or %ProgramFiles%\ibm\tivoli\common (Windows).
 */
public class TivoliCommonDir {

    private static final String PROPERTY = "tivoli_common_dir";

    /**
     * @return the common log directory
     */
    public static String getCurrent() {
        boolean windows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
        String programFiles = System.getenv("ProgramFiles");
        String base = windows ? programFiles + "\\ibm\\tivoli\\common" : null;
        File cfg = windows ? new File(base + "\\cfg\\log.properties") : new File("/etc/ibm/tivoli/common/cfg/log.properties");
        if (cfg.isFile()) {
            Properties props = new Properties();
            try {
                FileInputStream in = new FileInputStream(cfg);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                String dir = props.getProperty(PROPERTY);
                if (dir != null && dir.trim().length() > 0) {
                    return dir.trim();
                }
            } catch (IOException e) {
                // no readable configuration: the default directory below
            }
        }
        return windows ? base : "/var/ibm/tivoli/common";
    }
}
