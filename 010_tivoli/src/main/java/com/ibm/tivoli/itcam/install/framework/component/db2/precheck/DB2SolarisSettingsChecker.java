package com.ibm.tivoli.itcam.install.framework.component.db2.precheck;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;

/**
 * Checks the Solaris kernel settings DB2 needs: MSGMAX and MSGMNB set to at least 65535 in
 * /etc/system (message CYNCR8338E).
 */
public class DB2SolarisSettingsChecker extends AbstractChecker {

    private static final String CLASS_NAME = DB2SolarisSettingsChecker.class.getName();
    private static final String SYSTEM_FILE = "/etc/system";
    private static final int MIN_MSG = 65535;

    /**
     * @return whether /etc/system sets both parameters high enough
     */
    public static boolean checkSolarisSettings() {
        final String METHOD = "checkSolarisSettings()";
        try {
            FileUtil system = new FileUtil(SYSTEM_FILE);
            boolean ok = atLeast(system, "msgsys:msginfo_msgmax", MIN_MSG) && atLeast(system, "msgsys:msginfo_msgmnb", MIN_MSG);
            TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, "kernel settings ok: " + ok);
            return ok;
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.INFO, CLASS_NAME, METHOD, SYSTEM_FILE, e);
            return false;
        }
    }

    /**
     * @return whether a "set name = value" line (not commented out with '*') sets the value high enough
     */
    private static boolean atLeast(FileUtil system, String name, int min) {
        system.setCurrentLineNumber(0);
        String line;
        while ((line = system.getNextLine(name, true)) != null) {
            String trimmed = line.trim();
            int eq = trimmed.indexOf('=');
            if (trimmed.startsWith("*") || !trimmed.startsWith("set") || eq < 0) {
                continue;
            }
            try {
                String value = trimmed.substring(eq + 1).trim();
                long number = value.toLowerCase().startsWith("0x") ? Long.parseLong(value.substring(2), 16) : Long.parseLong(value);
                return number >= min;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
