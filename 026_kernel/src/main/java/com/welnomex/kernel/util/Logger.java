/*
 * Static facade over one shared Log: text messages go to info or debug under a single code, and
 * throwables go to error, or to info plus debug.
 */
package com.welnomex.kernel.util;

import com.welnomex.common.log.Log;

public class Logger {

    private static Log log_ = new Log(Logger.class);

    public static void log(String mesg) {
		log_.info("CYNK0091I", mesg);
    }

    public static void logDebug(String mesg) {
		log_.debug("CYNK0091I", mesg);
    }

    public static void log(Throwable exc) {
		log_.error("CYNK0001E", exc);
    }

    public static void logDebug(Throwable exc) {
        log_.info("CYNK0091I", exc.getMessage());
		log_.debug("CYNK0001E", exc);
    }
}
