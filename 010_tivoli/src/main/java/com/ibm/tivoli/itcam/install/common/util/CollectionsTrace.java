package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Vector;

/**
 * Writes collections to the trace.
 */
public class CollectionsTrace {

    /**
     * Writes the title and then each element with its index.
     */
    public static void printVector(String title, Vector v) {
        final String METHOD = "printVector(String, Vector)";
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, CollectionsTrace.class.getName(), METHOD, title);
        for (int i = 0; v != null && i < v.size(); i++) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, CollectionsTrace.class.getName(), METHOD, "[" + i + "] " + v.get(i));
        }
    }
}
