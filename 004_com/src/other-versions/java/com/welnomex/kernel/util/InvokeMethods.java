package com.welnomex.kernel.util;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.EOFException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

/**
 * InvokeMethods class implements a method to open a connection to a URL. It is used to open a connection with different connection timeout values depending on the JVM level.
 */
public class InvokeMethods {
	public static final String ID =
		"@(#)19 1.3 itcam.ms/kernel.core/java/com/welnomex/kernel/util/InvokeMethods.java, itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 1/17/12 12:39:08";

	public static final String MAINT = "@(#)PM50392";

    public static final String MSGS_COMPONENT = "CYN.msg.kernel";
    public static final String TRACE_COMPONENT = "CYN.trc.kernel";
    public static final String KERNEL_MSGS =
        "com.ibm.tivoli.kernel.resource.LogMessages";

    private static final IExtendedLogger MSG_LOGGER =
            LogUtil.getMessageLogger(MSGS_COMPONENT, KERNEL_MSGS);
        private static final IExtendedLogger TRC_LOGGER =
            LogUtil.getTraceLogger(TRACE_COMPONENT);
        /**
         * Both setter handles stay null when the lookup fails, and getURLConnection then opens
         * connections without any timeout.
         */
        private static Method setConnMeth_ = null;
        private static Method setReadMeth_ = null;
        /**
         * Holds one boxed int shared by both setters, so connect and read use the same timeout in
         * milliseconds.
         */
        private static Object[] timeOutArgs_ = null;

	static {
		try {
			// Any failure here is only traced, so class loading never fails over a bad timeout
			// setting.
			initialize();
		}
		catch (Throwable t) {
                        TRC_LOGGER.exception(LogLevel.WARN, "InvokeMethods", "staticInitializer",
                            t);
		}
	}

	/**
	 * Reads the timeout setting and looks up the URLConnection timeout setters.
	 */
	private static void initialize() {
            try {
                // Defaults to 60000 ms (60 seconds); a value that is not an integer throws
                // NumberFormatException, which the catch-all traces, leaving both setters null.
                String timeoutStr = System.getProperty("am.rmisocket.timeout", "60000");
                int timeout = (Integer.parseInt(timeoutStr));
                timeOutArgs_ = new Object[] {
                    new Integer(timeout)
                };
                        // The setters are found by reflection, so the class still loads and runs
                        // on a JVM whose URLConnection lacks them.
                        Class urlConnectionClass =
                            Class.forName("java.net.URLConnection");
                        // If setConnectTimeout is missing, NoSuchMethodException is thrown before
                        // setReadMeth_ is looked up, so neither timeout is applied.
                        setConnMeth_ =
                            urlConnectionClass.getMethod("setConnectTimeout",
                                new Class[] {int.class});
                        setReadMeth_ =
                            urlConnectionClass.getMethod("setReadTimeout",
                                new Class[] {int.class});
                } catch (NoSuchMethodException nsme) {
                    TRC_LOGGER.log(LogLevel.INFO, "InvokeMethods",
                            "Method setConnectTimeout or setReadTimeout are not Supported in the JDK : "
                            + System.getProperty("java.version"),
                                nsme.getMessage());
		}
                catch (Throwable t) {
                    TRC_LOGGER.exception(LogLevel.WARN, "InvokeMethods", "initialize", t);
		}
	}

	/**
	 * Opens a URL with connection timeout.
	 *
	 * @param url URL to which connection to be opened
         *
	 * @return InputStream on which read operations can be performed.
	 */
    public static InputStream getInputStream(URL url) {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                    "InvokeMethods", "getInputStream");

		try {
			// A count of 1 gives a single attempt, with no retry after an EOFException.
			URLConnection conn = getURLConnection(url, 1);
                        if(conn != null) {
                            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                                TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                                        "InvokeMethods", "getInputStream");
                            // The exit trace runs before getInputStream, so it is logged even when
                            // opening the stream then throws.
                            return conn.getInputStream();
			}
                        } catch (Exception e)
                        {
                            // Errors are logged and swallowed; callers get null and must check for
                            // it.
                            TRC_LOGGER.exception(LogLevel.ERROR, "InvokeMethods", "getInputStream",
                                    e);
                            e.printStackTrace();
                        }

                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                                    "InvokeMethods", "getInputStream");

        return null;
    }

    /**
	 * Opens a URL with connection timeout.
	 *
	 * @param url URL to which connection to be opened.
         * @param try_open_count Number of times to reopen the URL connection when EOFException occurs.
         *
	 * @return InputStream on which read operations can be performed.
	 */
    public static InputStream getInputStream(URL url, int try_open_count) {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                    "InvokeMethods", "getInputStream");

        try {
            // A try_open_count of zero or less skips the loop, so getURLConnection returns null
            // and this method returns null.
            URLConnection conn = getURLConnection(url, try_open_count);
            // The server is reached only when the stream is opened, so an early close is retried here.
            for (int attempt = 1; conn != null && attempt < try_open_count; attempt++) {
                try {
                    InputStream in = conn.getInputStream();
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                        TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                                "InvokeMethods", "getInputStream");
                    return in;
                } catch (EOFException eofe) {
                    java.lang.Thread.sleep(1000);
                    conn = getURLConnection(url, try_open_count);
                }
            }
            if (conn != null) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                            "InvokeMethods", "getInputStream");
                return conn.getInputStream();
            }
        } catch (Exception e) {
            TRC_LOGGER.exception(LogLevel.ERROR, "InvokeMethods", "getInputStream",
                    e);
            e.printStackTrace();
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                    "InvokeMethods", "getInputStream");

        return null;
    }

    /**
	 * Method to open a URLConnection with connection timeout.
	 *
	 * @param url URL to which connection to be opened.
         *
         * @param try_open_count Number of times to reopen the URL connection when EOFException occurs.
	 *
	 * @return URLConnection.
	 *
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws Exception
	 */
        public static URLConnection getURLConnection(URL url, int try_open_count)
            throws NoSuchMethodException, IllegalArgumentException,
                IllegalAccessException, InvocationTargetException, Exception {
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                    "InvokeMethods", "getURLConnection");

                URLConnection conn = null;
                try {
                    int con_count = 0;
                    // Only EOFException leads to a retry; any other exception leaves the loop at
                    // once through the outer catch.
                    while (con_count < try_open_count) {
                        try {
                            conn = url.openConnection();
                            if (setConnMeth_ != null) {
                                // Invoke throws if the connection is not a URLConnection, which
                                // cannot happen here; a failing setter is rethrown wrapped through
                                // the outer catch.
                                setConnMeth_.invoke(conn, timeOutArgs_);
                            }
                            if (setReadMeth_ != null) {
                                setReadMeth_.invoke(conn, timeOutArgs_);
                            }

                            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                                TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                                        "InvokeMethods", "getURLConnection");
                            return conn;
                        } catch (EOFException eofe) {
                            Thread.currentThread();
                            // Waits one second between attempts. An interrupt during the wait ends
                            // the retries, and the InterruptedException is rethrown wrapped.
                            java.lang.Thread.sleep(1000);
                            con_count++;
                        }
                    }
                } catch (Exception e) {
                    TRC_LOGGER.exception(LogLevel.ERROR, "InvokeMethods", "getURLConnection",
                            e);
                    e.printStackTrace();
                    // Every failure, including reflection errors, is rethrown as a plain Exception
                    // that wraps the cause.
                    throw new Exception(e);
                }

                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                    TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                            "InvokeMethods", "getURLConnection");

                // This is reached only after all attempts hit EOFException or no attempt was made;
                // conn is then the last opened connection, without timeouts if the setters threw
                // EOF, or null when the loop never ran.
                return conn;
            }
}
