/*
 * Reports whether the running JVM has class data sharing enabled by reflectively calling the
 * static isSharingEnabled method of com.ibm.oti.shared.Shared inside a privileged block. The
 * answer is looked up once per instance and then cached in two instance fields, so later calls
 * only read the cache. Any failure in the lookup, such as the class being absent from the JVM, the
 * method missing or the invocation throwing, is traced at error level and yields false.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.sharedclasshelper;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.DefaultSharedClassHelper;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class SharedClassHelper extends DefaultSharedClassHelper {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
            + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2006 "
            + "All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - "
            + "Use, duplication or\ndisclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)80 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/sharedclasshelper/SharedClassHelper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/20/08 00:58:33";

    public static final String MAINT = "@(#) 182874,183548";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.sharedclasshelper.SharedClassHelper";

    /**
     * One logger shared by all instances; every trace call in this class is guarded by isLogging
     * so no message text is built when tracing is off.
     */
    private static ITraceLogger traceLogger = ProxyLogger
            .getTraceLogger(TRACE_LOGGER);

    /**
     * Set to true after the first lookup; once set, isClassSharingActive skips the reflective
     * lookup and returns sharedClassSupported.
     */
    private boolean sharedClassTested;

    /**
     * Cached answer; stays false whenever the lookup failed.
     */
    private boolean sharedClassSupported;

    /**
     * Does no setup beyond the superclass; it only traces entry and exit at DEBUG_MIN.
     */
    public SharedClassHelper() {
        super();
        final String METHOD = "SharedClassHelper()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, "SharedClassHelper()");
            traceLogger.exit(LogLevel.DEBUG_MIN, this, "SharedClassHelper()");
        }
    }

    public boolean isClassSharingActive() {

        final String METHOD = "isClassSharingActive()";

        // Whether class sharing is active is determined from the JVM only
        // once, on the first call; later calls return the cached result.

        if (!sharedClassTested) { // Only call if we have never been called
            // before

            Boolean isSharedClassSupported = (Boolean) AccessController
                    .doPrivileged(new PrivilegedAction() {
                        // doPrivileged runs this with the helper's own permissions, so under a
                        // security manager the reflective lookup is not refused because of less
                        // privileged callers on the stack.
                        public Object run() {

                            Boolean returnObject = null;

                            try {
                                // On a JVM without this class, forName throws
                                // ClassNotFoundException, which the Throwable catch below turns
                                // into a false result.
                                Class sharedClass = Class
                                        .forName("com.ibm.oti.shared.Shared");
                                Method isSharingEnabledMethod = sharedClass
                                        .getMethod("isSharingEnabled");

                                // The target is static, so invoke takes a null receiver; a result
                                // that is not a Boolean throws ClassCastException and is also
                                // caught below.
                                returnObject = (Boolean) isSharingEnabledMethod
                                        .invoke(null);
                            } catch (Throwable t) { // Note any accesses that
                                                    // fail will result in the
                                                    // setting remaining false
                                if (traceLogger.isLogging(LogLevel.ERROR)) {
                                    traceLogger
                                            .exception(
                                                    LogLevel.ERROR,
                                                    SharedClassHelper.this,
                                                    "isClassSharingActive()",
                                                    t);
                                }
                            }

                            if (returnObject != null) {
                                return returnObject;
                            } else {
                                // run therefore always returns a non-null Boolean, so the caller
                                // can unbox the result directly.
                                return new Boolean(false); // If we had any
                                                           // problems always
                                                           // return a non-null
                                                           // false.
                            }
                        }
                    });

            if (isSharedClassSupported != null) {
                sharedClassSupported = isSharedClassSupported.booleanValue();
            }

            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.log(LogLevel.DEBUG_MIN, this,
                        "isClassSharingActive()",
                        "isClassSharingActive = "
                                + Boolean.toString(sharedClassSupported));
            }
            // The flag is set even when the result is false or the lookup failed, so a failed
            // lookup is not retried on later calls.
            sharedClassTested = true;
        }

        return sharedClassSupported;
    }
}
