/*
 * A static facade that forwards log calls to one ProbeLogger instance, which is obtained when the
 * class is initialized.
 */
package com.welnomex.probe;

import com.welnomex.probe.log.ProbeLogger;

public class Logger {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" + 
                                           "5724-L62\n\n" + 
                                           "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" + 
                                           "US Government Users Restricted Rights - Use, duplication or\n" + 
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" + 
                                           "@(#)44 1.7 itcam.dc/ppe.probe/java/com/welnomex/probe/Logger.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:09\n\n";
    /**
     * The same level values as the ERROR, WARN and INFO constants in ProbeConstants; larger
     * numbers give more detail.
     */
    public static final int ERROR = -2;
    public static final int WARN = -1;
    public static final int INFO = 0;
    public static final int DEBUG = 1;
    public static final int TRACE = 2;
    private static ProbeLogger log_ =  ProbeLogger.getInstance();

    public Logger() {
    }

    public static void log(Throwable t) {
        // Any throwable is written at ERROR under the key ERROR_EXCEPTION, with the throwable as
        // its only argument.
        log_.writeLog(ERROR, "ERROR_EXCEPTION", new Object[]{t});
    }

    public static void log(int logLevel, String msgKey, Object[] args) {
        log_.writeLog(logLevel, msgKey, args);
    }
}
