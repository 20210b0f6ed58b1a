// Stand-in for com.installshield.util.LogUtils of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

/**
 * The wizard's log, which this runtime writes to standard error.
 */
public class LogUtils {

    private static final LogUtils LOG = new LogUtils();

    public static LogUtils getLog() {
        return LOG;
    }

    /**
     * @param type "err", "wrn", "msg" or "dbg"
     */
    public void logEvent(Object source, String type, Object message) {
        System.err.println("[" + type + "] " + (source == null ? "" : source.getClass().getName() + ": ") + message);
    }
}
