package com.ibm.tivoli.itcam.install.common.launcher.util;

/**
 * Trace of the launcher's helpers, written to standard error.
 */
public class MessageTrace {

    public static void trace(String message) {
        System.err.println(message);
    }
}
