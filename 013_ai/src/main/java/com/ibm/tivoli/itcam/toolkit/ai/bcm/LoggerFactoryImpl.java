/*
 * Creates trace and message loggers whose back-end IExtendedLogger from LogUtil is bound either at
 * once on the caller's thread or later by a BackgroundLoggerInitializer, once safeToBindLoggers
 * has allowed binding. Until a logger is bound, its calls are filtered into an EarlyMessageQueue,
 * which is flushed when the back-end arrives. The factory is a singleton: getInstance must run
 * before safeToBindLoggers when synchronous init is not forced, because the background thread
 * dereferences instance. Loggers that start before binding is allowed wait in a pending list under
 * safeToBindLoggersLock. The factory tracks every logger it returns through weak references so
 * resetLogLevel can change levels by component mask, and it records each request so loggers bound
 * later replay them.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.EarlyMessageQueue;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ILoggerFactory;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * All LoggerImpl objects are inner instances of this factory and read its iShowStackTraceAtEntry,
 * loggerInitializer and pending list, so the factory's fields must be set before any logger is
 * constructed.
 */
public class LoggerFactoryImpl implements ILoggerFactory {

    public static final String   COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2009 " +
            "All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String   ID = "@(#)72 1.23 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/LoggerFactoryImpl.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:04";
    public static final String   MAINT = "@(#) 162475,184067,189922,190669," +
            "191225,191792,192341,192427,193069,193218,193320,193403," +
            "191967,193674,F194097,195824,196142,196648,197103,199255," +
            "196070,203350";

    /**
     * Each public logging call has two paths chosen by wrappedLogger: once it is bound, the call
     * is converted to the back-end's LogLevel and forwarded without locking; before that, the call
     * is offered to queuedRequests under this instance's lock, and the queue's shouldQueueTrace
     * decides whether it is kept.
     */
    private class LoggerImpl implements ITraceLogger {
        /**
         * Stays null until createWrappedLogger assigns it, and every logging method reads it
         * without a lock to pick its path, so it must stay volatile.
         */
        private volatile IExtendedLogger wrappedLogger;
        private volatile String component;
        private volatile String msgCatalog;
        private volatile boolean isMessageLogger;
        /**
         * A plain ArrayList, appended by the constructor and notifyWhenInitCompleted;
         * notifyAllInitNotifyRecipients reads it only through a copy.
         */
        private List listOfNotifyRecipients;
        /**
         * Created only in asynchronous mode and set to null once createWrappedLogger takes it, so
         * a non-null value means records are still being collected.
         */
        private EarlyMessageQueue queuedRequests;
        /**
         * Guards against re-entry: while a call into the wrapped logger is running, a nested
         * logging call on this instance from the same thread is dropped instead of recursing.
         * The flag is per thread, so other threads still log. Every set is paired with a reset
         * in a finally block, so an exception cannot leave the logger silenced.
         */
        private final ThreadLocal logCallInProgress = new ThreadLocal();
        /**
         * Guarded by this instance's lock; createWrappedLogger notifies it once and then clears
         * it.
         */
        private ITraceLogger wrappingLogger;

        /**
         * With synchronous init forced, the back-end is bound before the constructor returns and
         * no queue exists. Otherwise the queue is created before scheduling, because
         * createWrappedLogger may run at once on another thread and takes queuedRequests for
         * flushing. A queue assigned after that point would never be flushed.
         */
        LoggerImpl(String component, ITraceLoggerInitNotifyRecipient toNotify) {
            this.component = component;
            this.isMessageLogger = false;
            this.listOfNotifyRecipients = new ArrayList();
            if (toNotify != null) {
                listOfNotifyRecipients.add(toNotify);
            }

            if (bForceSyncInit) {
                createWrappedLogger();
            } else {
                queuedRequests = new EarlyMessageQueue(this);
                scheduleCreateWrappedLogger();
            }
        }

        /**
         * Same sequence as the trace-logger constructor, but it records the catalog and sets
         * isMessageLogger, so createWrappedLogger asks LogUtil for a message logger instead.
         */
        LoggerImpl(String component, String msgCatalog, ITraceLoggerInitNotifyRecipient toNotify) {
            this.component = component;
            this.msgCatalog = msgCatalog;
            this.isMessageLogger = true;
            this.listOfNotifyRecipients = new ArrayList();
            if (toNotify != null) {
                this.listOfNotifyRecipients.add(toNotify);
            }

            if (bForceSyncInit) {
                createWrappedLogger();
            } else {
                queuedRequests = new EarlyMessageQueue(this);
                scheduleCreateWrappedLogger();
            }
        }

        //  check if it's time to schedule us for instantiation in the background
        private void scheduleCreateWrappedLogger() {
            try {
                boolean needToSchedule = false;
                synchronized(safeToBindLoggersLock) {
                    if (isSafeToBindLoggers &&
                            loggerInitializer != null) {
                        needToSchedule = true;
                    } else {
                        listOfLoggersToInitialize.add(this);
                    }
                }

                if (needToSchedule) {
                    loggerInitializer.initializeInBackground(this);
                }
            } catch (Throwable t) {
                // On any failure the logger is built on the calling thread instead, which may then
                // block in createWrappedLogger until binding is allowed.
                t.printStackTrace(System.err);

                createWrappedLogger();
            }
        }

        //  special method for use by the background thread
        public void completeLoggerInitialization() {
            createWrappedLogger();
        }

        /**
         * Binds the back-end and then, outside the lock, runs the post-bind steps in a fixed
         * order: notify the wrapping logger, flush the early queue, notify recipients, and replay
         * recorded level resets.
         */
        private void createWrappedLogger() {
            final String METHOD = "createWrappedLogger()";
            IExtendedLogger newLogger = null;
            EarlyMessageQueue queuedRequestsTemp = null;
            ITraceLogger wrappingLoggerTemp = null;

            try {
                // Skipped when sync init is forced. Otherwise the unlocked read of the flag is
                // checked again in a loop under the lock, so a spurious wake-up cannot let the
                // bind proceed early. safeToBindLoggers sends the notifyAll that ends the wait.
                if (!isSafeToBindLoggers &&
                        !bForceSyncInit) {
                    //  this probably won't happen, but just in case.
                    synchronized(safeToBindLoggersLock) {
                        while (!isSafeToBindLoggers) {
                            //  wait for it to become safe to bind loggers
                            safeToBindLoggersLock.wait();
                        }
                    }
                }

                // Neither LogUtil call is guarded by a null check here; if one throws, the catch
                // below runs with newLogger still null.
                if (isMessageLogger)
                    newLogger = LogUtil.getMessageLogger(component, msgCatalog);
                else
                    newLogger = LogUtil.getTraceLogger(component);

                synchronized(this) {
                    // firstLogMessageWritten is static, but this lock is per logger, and the flag
                    // is only set when the new back-end logs at INFO. Later loggers therefore keep
                    // trying until one of them writes the message.
                    if (!firstLogMessageWritten &&
                            logCallInProgress.get() == null) {
                        // Marks a call in progress the same way the logging methods do, so any
                        // nested call on this instance from this thread is dropped while the
                        // back-end writes.
                        logCallInProgress.set(Boolean.TRUE);
                        try {
                            if (newLogger.isLogging(LogLevel.INFO)) {
                                newLogger.log(LogLevel.INFO, this, METHOD, "First LoggerImpl successfully created");
                                firstLogMessageWritten = true;
                            }
                        } finally {
                            logCallInProgress.remove();
                        }
                    }


                    // Wakes threads in waitForLogToInitialize. They cannot resume until this
                    // synchronized block exits, and by then wrappedLogger is set, so they see it
                    // bound.
                    notifyAll();

                    // Publishing the back-end and detaching the queue happen in one locked step.
                    // After this block, a caller that still saw wrappedLogger as null finds
                    // queuedRequests null and adds nothing, so the queue taken here is complete.
                    wrappedLogger = newLogger;
                    queuedRequestsTemp = queuedRequests;
                    queuedRequests = null;
                    wrappingLoggerTemp = wrappingLogger;
                    wrappingLogger = null;
                }

                // Level resets are replayed last, so queued records are flushed before any
                // recorded level change reaches this logger.
                if (wrappingLoggerTemp != null) {
                    wrappingLoggerTemp.notifyWrappingLoggerInitComplete();
                }

                if (queuedRequestsTemp != null) {
                    queuedRequestsTemp.flush();
                }

                notifyAllInitNotifyRecipients();

                //  reapply any requests to change logging levels that
                //  occurred prior to this point.
                if (instance != null) {
                    instance.reprocessResetRequests(this);
                }
            } catch (Throwable t) {
                // Reports the failure through the new back-end at ERROR when one was obtained. The
                // reentry guard stops a nested report on this thread.
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        if (newLogger != null &&
                                newLogger.isLogging(LogLevel.ERROR)) {
                            newLogger.exception(LogLevel.ERROR, this, METHOD, t);
                        }
                    } finally {
                        logCallInProgress.remove();
                    }
                }


                // If LogUtil itself threw, newLogger is null, so the logger stays unbound and an
                // untouched queue keeps collecting. If the failure came later, the logger counts
                // as bound from here on.
                wrappedLogger = newLogger;
            }
        }

        //  creates the wrapped logger on the calling thread.
        public void run() {
            createWrappedLogger();
        }

        /**
         * Takes the same two paths as every logging method; only the entry overloads add the
         * optional call-stack record.
         */
        public void entry(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod) {
            if (wrappedLogger != null) {
                // A nested call made on this thread while the back-end is running is dropped here,
                // not queued.
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        // Logs a separate record before the entry holding the current stack. For
                        // example, with iShowStackTraceAtEntry 5, it holds the heading plus up to
                        // 5 frame lines that follow the four suppressed lines.
                        if (iShowStackTraceAtEntry > 0) {
                            wrappedLogger.log(convertLogLevel(level), loggingClass, loggingMethod, getStackTraceAsString());
                        }
                        wrappedLogger.entry(convertLogLevel(level), loggingClass, loggingMethod);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                // queuedRequests is null in synchronous mode and after the hand-off, and in that
                // case the record is dropped.
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        if (iShowStackTraceAtEntry > 0) {
                            // In the queue, the stack text becomes its own entry record with the
                            // trace as its only parameter, placed ahead of the real entry record.
                            queuedRequests.entry(level, loggingClass, loggingMethod, new Object[]{getStackTraceAsString()});
                        }
                        queuedRequests.entry(level, loggingClass, loggingMethod, null);
                    }
                }
            }
        }

        /**
         * Same two-path pattern as the three-argument entry, carrying one parameter through both
         * paths.
         */
        public void entry(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                Object parm1) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        if (iShowStackTraceAtEntry > 0) {
                            wrappedLogger.log(convertLogLevel(level), loggingClass, loggingMethod, getStackTraceAsString());
                        }
                        wrappedLogger.entry(convertLogLevel(level), loggingClass, loggingMethod, parm1);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        if (iShowStackTraceAtEntry > 0) {
                            queuedRequests.entry(level, loggingClass, loggingMethod, new Object[]{getStackTraceAsString()});
                        }
                        queuedRequests.entry(level, loggingClass, loggingMethod, parm1);
                    }
                }
            }
        }

        public void entry(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                Object parm1,
                Object parm2) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        if (iShowStackTraceAtEntry > 0) {
                            wrappedLogger.log(convertLogLevel(level), loggingClass, loggingMethod, getStackTraceAsString());
                        }
                        wrappedLogger.entry(convertLogLevel(level), loggingClass, loggingMethod, parm1, parm2);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        if (iShowStackTraceAtEntry > 0) {
                            queuedRequests.entry(level, loggingClass, loggingMethod, new Object[]{getStackTraceAsString()});
                        }
                        queuedRequests.entry(level, loggingClass, loggingMethod, parm1, parm2);
                    }
                }
            }
        }

        public void entry(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                Object[] parm1) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        if (iShowStackTraceAtEntry > 0) {
                            wrappedLogger.log(convertLogLevel(level), loggingClass, loggingMethod, getStackTraceAsString());
                        }
                        wrappedLogger.entry(convertLogLevel(level), loggingClass, loggingMethod, parm1);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        if (iShowStackTraceAtEntry > 0) {
                            queuedRequests.entry(level, loggingClass, loggingMethod, new Object[]{getStackTraceAsString()});
                        }
                        queuedRequests.entry(level, loggingClass, loggingMethod, parm1);
                    }
                }
            }
        }

        /**
         * Exit calls have no call-stack option; the queued form stores a null return value.
         */
        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, null);
                    }
                }
            }
        }

        /**
         * The primitive exit overloads pass the primitive straight to the matching back-end
         * overload. On the queued path they box it, because the queue takes an Object.
         */
        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                byte retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Byte(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                short retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Short(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                int retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Integer(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                float retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Float(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                double retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Double(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                char retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Character(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                boolean retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, new Boolean(retValue));
                    }
                }
            }
        }

        public void exit(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                Object retValue) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exit(convertLogLevel(level), loggingClass, loggingMethod, retValue);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exit(level, loggingClass, loggingMethod, retValue);
                    }
                }
            }
        }

        /**
         * The throwable is queued as is and is only rendered when the queue is flushed into the
         * bound back-end.
         */
        public void exception(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                Throwable throwable) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.exception(convertLogLevel(level), loggingClass, loggingMethod, throwable);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.exception(level, loggingClass, loggingMethod, throwable);
                    }
                }
            }
        }

        /**
         * Before initialization this reports whether the queue would keep a record at that level.
         * While a call on this instance is in progress on the same thread it returns false.
         */
        public boolean isLogging(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level) {
            boolean bReturn = false;
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        bReturn = wrappedLogger.isLogging(convertLogLevel(level));
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    bReturn = (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level));
                }
            }
            return bReturn;
        }

        public void log(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.log(convertLogLevel(level), loggingClass, loggingMethod);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.log(level, loggingClass, loggingMethod, null);
                    }
                }
            }
        }

        public void log(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                Object text) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.log(convertLogLevel(level), loggingClass, loggingMethod, text);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.log(level, loggingClass, loggingMethod, text);
                    }
                }
            }
        }

        public void message(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                String key,
                Object msgText) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.message(convertLogLevel(level), loggingClass, loggingMethod, key, msgText);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.message(level, loggingClass, loggingMethod, key, msgText);
                    }
                }
            }
        }

        /**
         * The queued form of a message without text carries null as its text.
         */
        public void message(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level,
                Object loggingClass,
                String loggingMethod,
                String key) {
            if (wrappedLogger != null) {
                if (logCallInProgress.get() == null) {
                    logCallInProgress.set(Boolean.TRUE);
                    try {
                        wrappedLogger.message(convertLogLevel(level), loggingClass, loggingMethod, key);
                    } finally {
                        logCallInProgress.remove();
                    }
                }
            } else {
                synchronized(this) {
                    if (queuedRequests != null &&
                            queuedRequests.shouldQueueTrace(level)) {
                        queuedRequests.message(level, loggingClass, loggingMethod, key, null);
                    }
                }
            }
        }

        /**
         * A recipient added after the bind is not called back for that bind. It is only called
         * when a later resetLogLevel matches this logger. A null recipient is ignored.
         */
        public void notifyWhenInitCompleted(ITraceLoggerInitNotifyRecipient toNotify) {
            if (toNotify != null) {
                listOfNotifyRecipients.add(toNotify);
            }
        }

        /**
         * Also becomes true on the failure path of createWrappedLogger whenever LogUtil had
         * returned a logger.
         */
        public boolean isLoggerInitialized() {
            return (wrappedLogger != null);
        }

        /**
         * Waits once, at most maxTimeToWait milliseconds (0 means no limit, as with Object.wait).
         * It returns after the notifyAll in createWrappedLogger, the timeout, or a spurious
         * wake-up, and re-reads wrappedLogger for the result. A negative time throws inside wait
         * and yields false.
         */
        public synchronized boolean waitForLogToInitialize(long maxTimeToWait) {
            boolean bReturn = false;

            try {
                if (wrappedLogger == null) {
                    wait(maxTimeToWait);
                }
                bReturn = (wrappedLogger != null);
            } catch(Throwable t) {
                t.printStackTrace(System.err);
            }
            return bReturn;
        }

        /**
         * Unbound loggers are skipped here. They get the level later, when createWrappedLogger
         * calls reprocessResetRequests. After a change, every recipient is notified again.
         */
        boolean resetLogLevel(StringMask componentNameMask, com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel logLevel) {
            boolean bReturn = false;

            if (componentNameMask.matches(component) &&
                    wrappedLogger != null) {
                wrappedLogger.setLogLevel(convertLogLevel(logLevel));
                notifyAllInitNotifyRecipients();
                bReturn = true;
            }

            return bReturn;
        }

        /**
         * Callbacks run on the thread doing the bind or the reset, which may be the background
         * initializer, and receive this logger.
         */
        private void notifyAllInitNotifyRecipients() {
            if (listOfNotifyRecipients != null) {

                //  copy list in case of concurrent modification exceptions
                List tempListOfNotifyRecipients = null;
                try {
                    // If copying throws ConcurrentModificationException, no recipient is notified
                    // this round.
                    tempListOfNotifyRecipients = new ArrayList(listOfNotifyRecipients);
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace(System.err);
                }


                if (tempListOfNotifyRecipients != null) {
                    Iterator iter = tempListOfNotifyRecipients.iterator();
                    while (iter.hasNext()) {
                        ITraceLoggerInitNotifyRecipient next = (ITraceLoggerInitNotifyRecipient) iter.next();
                        next.notifyTraceLoggerInitialized(this);
                    }
                }
            }
        }

        /**
         * Passes the caller's numbers straight to the static helper, so the factory's four-line
         * suppression is not applied here.
         */
        public String getStackTrace(int maxLines, int linesToSuppress) {
            return getStackTraceAsString(maxLines, linesToSuppress);
        }

        public String getComponent() {
            return component;
        }

        /**
         * Only a wrapping logger set before the bind completes is notified, because
         * createWrappedLogger reads and clears this field once, under the same lock.
         */
        public synchronized void setWrappingLogger(ITraceLogger wrappingLogger) {
            this.wrappingLogger = wrappingLogger;
        }

        public void notifyWrappingLoggerInitComplete() {

        }
    }

    /**
     * One recorded level change. Replaying it applies the same mask and level to a logger that was
     * bound after the request was made.
     */
    static class ProcessedResetLogLevelRequest {
        private StringMask mask;
        private com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel logLevel;

        ProcessedResetLogLevelRequest(StringMask mask, com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel logLevel) {
            this.mask = mask;
            this.logLevel = logLevel;
        }

        /**
         * Has an effect only if the logger is bound and its component matches the mask.
         */
        void reprocess(LoggerImpl logger) {
            logger.resetLogLevel(mask, logLevel);
        }
    }

    static boolean bForceSyncInit;
    static  {
        final String FORCE_SYNCHRONOUS_INITIALIZATION_PROP_NAME =
                "am.camtoolkit.gpe.force.synchronous.trace.init";
        bForceSyncInit =
                Boolean.getBoolean(FORCE_SYNCHRONOUS_INITIALIZATION_PROP_NAME);
    }

    /**
     * Set only by getInstance. LoggerImpl reads it to replay resets, and the safeToBindLoggers
     * thread reads it to install the initializer.
     */
    static LoggerFactoryImpl instance;
    private static final String COLLECT_STACK_TRACE_AT_ENTRY_PROP_NAME =
            "am.camtoolkit.gpe.show.stack.at.entry";
    /**
     * A value of 0 or less turns off the stack record at entry; a positive value is the most frame
     * lines kept.
     */
    int iShowStackTraceAtEntry = 0;
    static boolean firstLogMessageWritten;
    /**
     * Matches the lines a stack taken through getStackTraceAsString() from an entry method
     * normally begins with: the Throwable heading, the two getStackTraceAsString frames and the
     * entry frame. The first kept line is then the entry method's caller.
     */
    private static final int STACK_TRACE_ENTRIES_TO_SUPPRESS = 4;

    /**
     * Written only under safeToBindLoggersLock. createWrappedLogger reads it first without the
     * lock, then checks it again under the lock.
     */
    static boolean isSafeToBindLoggers = false;
    static Object safeToBindLoggersLock = new Object();

    /**
     * Weak references, so the factory does not keep loggers alive. Each reference is registered
     * with refQueue so collected ones can be removed.
     */
    private List listOfRefsToLoggers;
    private ReferenceQueue refQueue;

    /**
     * Every resetLogLevel request, in call order. It is kept so later-bound loggers can replay
     * them.
     */
    List listOfProcessedResetRequests;

    /**
     * Null until the safeToBindLoggers thread installs it; until then, new loggers go to
     * listOfLoggersToInitialize, which is guarded by safeToBindLoggersLock.
     */
    BackgroundLoggerInitializer loggerInitializer;
    List listOfLoggersToInitialize = new ArrayList();

    private LoggerFactoryImpl() {
        //  initialize stack trace at entry display value.
        String sShowStackTraceAtEntry = System.getProperty(COLLECT_STACK_TRACE_AT_ENTRY_PROP_NAME);
        if (sShowStackTraceAtEntry != null) {
            try {
                // A value that does not parse is reported on System.err and leaves the feature
                // off.
                iShowStackTraceAtEntry = Integer.parseInt(sShowStackTraceAtEntry);
            } catch (NumberFormatException nfe) {
                System.err.println("Bad value for " + COLLECT_STACK_TRACE_AT_ENTRY_PROP_NAME + " : " + sShowStackTraceAtEntry);
                iShowStackTraceAtEntry = 0;
            }
        }

        listOfRefsToLoggers = new ArrayList(256);
        refQueue = new ReferenceQueue();

        listOfProcessedResetRequests = new ArrayList();

        // Forces a synchronous bind for one logger and restores the flag in finally, even if the
        // bind throws. While forced, createWrappedLogger also skips the wait for
        // safeToBindLoggers.
        boolean saveSyncInit = bForceSyncInit;

        try {
            bForceSyncInit = true;

            //  create one logger synchronously, up front.
            new LoggerImpl("CYN.trc.toolkit.ai.bcm.LoggerFactoryImpl", null);
        } finally {
            bForceSyncInit = saveSyncInit;
        }
    }

    /**
     * Static synchronization makes concurrent first calls build only one factory.
     */
    synchronized static LoggerFactoryImpl getInstance() {
        if (instance == null) {
            instance = new LoggerFactoryImpl();
        }

        return instance;
    }

    /**
     * Returns the logger at once even if its back-end is still unbound; its calls are then queued.
     */
    public ITraceLogger getTraceLogger(String component, ITraceLoggerInitNotifyRecipient toNotify) {
        ITraceLogger newLogger = new LoggerImpl(component, toNotify);

        //  remember weak reference to created loggers, for use when
        //  a logging level needs to be changed
        WeakReference weakRefToLogger = new WeakReference(newLogger, refQueue);
        synchronized(listOfRefsToLoggers) {
            listOfRefsToLoggers.add(weakRefToLogger);
        }
        // Each creation also prunes references to collected loggers, so the list does not keep
        // dead entries between resets.
        cleanupLogReferences();

        return newLogger;
    }


    /**
     * Same registration and pruning as getTraceLogger, for a logger bound through the given
     * message catalog.
     */
    public ITraceLogger getMsgLogger(String component, String msgCatalog, ITraceLoggerInitNotifyRecipient toNotify) {
        ITraceLogger newLogger = new LoggerImpl(component, msgCatalog, toNotify);

        //  remember weak reference to created loggers, for use when
        //  a logging level needs to be changed
        WeakReference weakRefToLogger = new WeakReference(newLogger, refQueue);
        synchronized(listOfRefsToLoggers) {
            listOfRefsToLoggers.add(weakRefToLogger);
        }
        cleanupLogReferences();

        return newLogger;
    }

    /**
     * Removes each enqueued reference from the list, taking the list lock per entry. When called
     * from resetLogLevel, the list lock is already held, and Java's reentrant monitors allow it.
     */
    private void cleanupLogReferences() {
        Reference ref = null;
        while ((ref = refQueue.poll()) != null) {
            synchronized(listOfRefsToLoggers) {
                listOfRefsToLoggers.remove(ref);
            }
        }
    }

    //  convert from the logging level used in the bcm.bootstrap.logging
    //  package to the logging level used by the gpe logging library's
    //  IExtendedLogger class.
    static LogLevel convertLogLevel(com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel level) {
        LogLevel returnLevel = LogLevel.OFF;
        switch (level.iLogLevel) {
            case 8:
                returnLevel = LogLevel.ALL;
                break;
            case 7:
                returnLevel = LogLevel.DEBUG_MAX;
                break;
            case 6:
                returnLevel = LogLevel.DEBUG_MID;
                break;
            case 5:
                returnLevel = LogLevel.DEBUG_MIN;
                break;
            case 4:
                returnLevel = LogLevel.INFO;
                break;
            case 3:
                returnLevel = LogLevel.WARN;
                break;
            case 2:
                returnLevel = LogLevel.ERROR;
                break;
            case 1:
                returnLevel = LogLevel.FATAL;
                break;
            case 0:
                returnLevel = LogLevel.OFF;
                break;
        }

        return returnLevel;
    }

    /**
     * Uses the factory's current line limit and the four-line suppression, so it fits calls made
     * from an entry method through this helper.
     */
    String getStackTraceAsString() {
        return getStackTraceAsString(iShowStackTraceAtEntry, STACK_TRACE_ENTRIES_TO_SUPPRESS);
    }

    /**
     * Builds the text from a printed Throwable. For example, with maxLines 2 and linesToSuppress
     * 4, it skips the heading and three frames, then appends at most the next two lines after
     * "Current stack trace: ".
     */
    public static String getStackTraceAsString(int maxLines, int linesToSuppress) {
        StringBuffer sb = new StringBuffer("Current stack trace: \n");
        PrintStream ps = null;
        LineNumberReader lnr = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ps = new PrintStream(new BufferedOutputStream(baos));
            new Throwable().printStackTrace(ps);
            // Closing flushes the BufferedOutputStream into baos before its bytes are read.
            // Setting ps to null keeps finally from closing it twice.
            ps.close();
            ps = null;

            //  Now, scan the string to display only a certain number of lines.
            //  Skip the first few lines, which correspond to the logging
            //  methods themselves.

            lnr = new LineNumberReader(new InputStreamReader(new BufferedInputStream(new ByteArrayInputStream(baos.toByteArray()))));

            //  skip the first few lines
            String nextLine = "";
            int lineNumber = 0;
            // Reads and discards the first linesToSuppress lines. With 0, nextLine keeps its empty
            // start value, so collection still runs.
            for (int i = 0; i < linesToSuppress; i++) {
                nextLine = lnr.readLine();
                if (nextLine == null) {
                    //  oops, something went way wrong.
                    break;
                }
            }

            //  now collect lines until either we encounter a null which
            //  indicated eof was reached, or we have collected at least
            //  the specified number of lines.
            if (nextLine != null) {
                while (lineNumber < maxLines) {
                    // The counter is raised before each read, so at most maxLines lines are
                    // appended. With maxLines 0 or less, only the heading is returned.
                    lineNumber++;
                    nextLine = lnr.readLine();
                    if (nextLine == null) {
                        break;
                    }
                    sb.append(nextLine).append("\n");
                }
            }

        } catch (Throwable t) {
            // Errors are printed and whatever text was gathered so far is still returned.
            t.printStackTrace(System.err);
        } finally {
            try {
                if (ps != null) ps.close();
                if (lnr != null) lnr.close();
            } catch (Throwable t) {
                t.printStackTrace(System.err);
            }
        }

        return sb.toString();
    }

    /**
     * Enables component loggers to start initializing themselves
     * in a background thread.
     */
    static void safeToBindLoggers() {
        // The work runs on a new thread, so the caller does not block on the lock or on the
        // hand-off. Unless sync init is forced, instance must already exist, because this thread
        // dereferences it.
        Thread backgroundThread = new Thread() {
            public void run() {
                BackgroundLoggerInitializer newBackgroundLoggerInitializer = null;
                List listOfLoggersToInitialize = null;

                //  If we're accumulating any loggers into
                //  listOfLoggersToInitialize, then we're going to need
                //  to create a BackgroundLoggerInitializer instance to
                //  actually create the objects.  So, do that work here,
                //  before we lock the safeToBindLoggersLock object.
                if (!bForceSyncInit) {
                    newBackgroundLoggerInitializer = new BackgroundLoggerInitializer();
                    listOfLoggersToInitialize = new ArrayList();
                }

                synchronized(safeToBindLoggersLock) {
                    //  flag that it's now safe to create Loggers
                    isSafeToBindLoggers = true;
                    // Wakes any createWrappedLogger call that is waiting for binding to be
                    // allowed.
                    safeToBindLoggersLock.notifyAll();

                    if (!bForceSyncInit) {
                        instance.loggerInitializer = newBackgroundLoggerInitializer;

                        //  Move all the loggers queued up for initialization
                        //  to the list in listOfLoggersToInitialize.
                        if (listOfLoggersToInitialize != null) {
                            // The local list shadows the factory's field. Pending loggers are
                            // moved into it and the field is cleared under the lock, so
                            // scheduleCreateWrappedLogger, which now takes its direct path, cannot
                            // add to the field afterwards.
                            listOfLoggersToInitialize.addAll(instance.listOfLoggersToInitialize);
                            instance.listOfLoggersToInitialize.clear();
                        }
                    }
                }

                //  Now, request initialization of each "queued" Logger,
                //  after the safeToBindLoggersLock object has been released.
                if (listOfLoggersToInitialize != null &&
                        instance.loggerInitializer != null) {
                    Iterator iter = listOfLoggersToInitialize.iterator();
                    while (iter.hasNext()) {
                        ITraceLogger next = (ITraceLogger) iter.next();
                        instance.loggerInitializer.initializeInBackground(next);
                    }
                }

            }
        };

        backgroundThread.start();
    }

    /**
     * Returns how many currently bound loggers were changed, and records the request for loggers
     * bound later. For example, the mask "CYN.trc" has no generic characters, so it becomes
     * "CYN.trc*".
     */
    public int resetLogLevel(String componentNameMask, com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel logLevel) {
        int numChanged = 0;

        //  make sure the componentNameMask parameter contains one or
        //  more generic mask characters.  If it doesn't, add the
        //  trailing * generic mask character.
        //  For example, com.ibm.tivoli becomes com.ibm.tivoli*
        if (!StringMask.containsGenericMaskChars(componentNameMask)) {
            componentNameMask += "*";
        }

        StringMask mask = new StringMask(componentNameMask);

        //  walk through the list of loggers and change the logging level
        //  for component names that match the specified mask
        synchronized(listOfRefsToLoggers) {
            cleanupLogReferences();

            Iterator iter = listOfRefsToLoggers.iterator();
            while (iter.hasNext()) {
                WeakReference wr = (WeakReference) iter.next();
                // get returns null for a logger collected after the pruning above, and that entry
                // is skipped.
                LoggerImpl logger = (LoggerImpl) wr.get();
                if (logger != null &&
                        logger.resetLogLevel(mask, logLevel)) {
                    numChanged++;
                }
            }
        }

        //  Keep track of requests to change logging levels.  They'll
        //  need to be reprocessed for loggers that were created after
        //  the request to change the logging level.
        synchronized(listOfProcessedResetRequests) {
            listOfProcessedResetRequests.add(new ProcessedResetLogLevelRequest(mask, logLevel));
        }

        return numChanged;
    }

    /**
     * Applies every recorded request to the logger in the order the requests were made, so for a
     * component matched by several masks, the later request is applied after the earlier one.
     */
    void reprocessResetRequests(LoggerImpl logger) {
        synchronized(listOfProcessedResetRequests) {
            Iterator iter = listOfProcessedResetRequests.iterator();
            while (iter.hasNext()) {
                ProcessedResetLogLevelRequest resetRequest = (ProcessedResetLogLevelRequest) iter.next();
                resetRequest.reprocess(logger);
            }
        }
    }


    /**
     * Read by every logger of this factory at its next entry call. A value of 0 or less turns the
     * stack record off.
     */
    public void setCallStackDisplay(int newValue) {
        iShowStackTraceAtEntry = newValue;
    }

    public int getCallStackDisplay() {
        return iShowStackTraceAtEntry;
    }

}
