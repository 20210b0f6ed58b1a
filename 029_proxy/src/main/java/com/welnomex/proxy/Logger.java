/*
 * Gives the proxy classes static calls that forward a message or throwable to one shared Log,
 * built when the class loads; each call uses a fixed level tag.
 */
package com.welnomex.proxy;

import com.welnomex.common.log.Log;

public class Logger {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n\n" +
    "\n(C) Copyright Northwind Software 2005 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n" +
    "@(#)80   1.2   ppe.proxy/src/java/com/welnomex/proxy/Logger.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:13\n";

    private static Log log_ = null;

    /**
     * Level tags passed as the first argument of every Log call below.
     */
    public static final String ERROR = "ERROR";
    public static final String INFO = "INFO";
    public static final String DEBUG = "DEBUG";
    public static final String DEFAULT = "DEFAULT";

    static {
        // If building the Log throws, the stack trace is printed and log_ stays null.
        try {
            log_ = new Log(Logger.class);
        }
        catch(Throwable exc) {
            exc.printStackTrace();
        }
    }

	public static void log(String mesg) {

		log_.info(INFO, mesg);
	}

	public static void logDebug(String mesg) {

		log_.debug(DEBUG, mesg);
	}


	public static void log(Throwable exc) {

		log_.error(ERROR, exc);
	}


	/**
	 * Writes the exception's message first and then the throwable itself, both at debug level;
	 * logError does the same at error level.
	 */
	public static void logDebug(Throwable exc) {

		log_.debug(DEBUG, exc.getMessage());
		log_.debug(DEBUG, exc);
	}

	public static void logError(Throwable exc) {

		log_.error(ERROR, exc.getMessage());
		log_.error(ERROR, exc);
	}


	public static void logError(String mesg) {

		log_.error(ERROR, mesg);
	}

}
