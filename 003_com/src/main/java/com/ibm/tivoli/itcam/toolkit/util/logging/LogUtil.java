package com.ibm.tivoli.itcam.toolkit.util.logging;

import com.ibm.tivoli.logging.jflt.IExtendedLogManager;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.SimpleLogManager;

/**
 * Hands out the message and trace loggers of the data collector, the toolkit and the installer.
 * A logger name gives the same logger on every call.
 */
public class LogUtil {

    /**
     * Qualifier of the log directory, as set by the installer. This stand-in
     * logging writes to the console, so no directory is made from it.
     */
    private static String qualifier = "";

    /**
     * @param loggerName name of the message logger, e.g. "CYN.msg.gi"
     * @param msgCatalog name of the ResourceBundle that holds the message texts
     */
    public static IExtendedLogger getMessageLogger(String loggerName, String msgCatalog) {
        return SimpleLogManager.getInstance().getMessageLogger(loggerName, msgCatalog);
    }

    /**
     * @param loggerName name of the trace logger, e.g. "CYN.trc.gi"
     */
    public static IExtendedLogger getTraceLogger(String loggerName) {
        return SimpleLogManager.getInstance().getTraceLogger(loggerName);
    }

    public static IExtendedLogManager getExtendedLogManager() {
        return SimpleLogManager.getInstance();
    }

    public static void setQualifier(String qual) {
        qualifier = (qual == null) ? "" : qual;
    }
}
