/*
 * Reads /etc/nsswitch.conf through FileUtil from its first line and stops at the first line that
 * starts with "passwd:" once trimmed. The answer is a substring test on that one line. When no
 * such line exists or the file cannot be read, the result is false.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.precheck;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;

/**
 * Tells whether this host takes its users from NIS: the passwd line of /etc/nsswitch.conf names
 * nis (or compat, the NIS entries of /etc/passwd).
 */
public class NISEnabledChecker extends AbstractChecker {

    private static final String CLASS_NAME = NISEnabledChecker.class.getName();
    private static final String NSSWITCH = "/etc/nsswitch.conf";

    public static boolean isLocalHostUsingNIS() {
        final String METHOD = "isLocalHostUsingNIS()";
        try {
            FileUtil nsswitch = new FileUtil(NSSWITCH);
            nsswitch.setCurrentLineNumber(0);
            String line;
            // The loop goes on until getNextLine returns null, so a returned line that does not
            // start with "passwd:" after trimming is skipped rather than ending the search.
            while ((line = nsswitch.getNextLine("passwd", false)) != null) {
                String trimmed = line.trim();
                if (trimmed.startsWith("passwd:")) {
                    // For example, "passwd: files nis" and "passwd: compat" both give true, while
                    // "passwd: files" gives false.
                    boolean nis = trimmed.indexOf("nis") > -1 || trimmed.indexOf("compat") > -1;
                    TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, trimmed + " -> " + nis);
                    return nis;
                }
            }
        } catch (IOException e) {
            // An unreadable file is traced and then treated like a file with no passwd line.
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, NSSWITCH, e);
        }
        return false;
    }
}
