// Part of the stand-in for the outside jflt logging library (com.ibm.tivoli.logging.jflt), which no package registry serves: the manager and the loggers it hands out.
package com.ibm.tivoli.logging.jflt;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Hands out one logger per name. Every logger writes its lines to System.out:
 * time, level, logger name, class, method and text. Message loggers start at INFO,
 * trace loggers at ERROR; setLogLevel changes that.
 */
public class SimpleLogManager implements IExtendedLogManager {

    private static final SimpleLogManager INSTANCE = new SimpleLogManager();

    private final Hashtable loggers = new Hashtable();

    public static SimpleLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param name the logger name
     * @param bundleName the ResourceBundle with the message texts; may be null
     */
    public synchronized IExtendedLogger getMessageLogger(String name, String bundleName) {
        Logger logger = (Logger) loggers.get(name);
        if (logger == null) {
            logger = new Logger(name, LogLevel.INFO, bundleName);
            loggers.put(name, logger);
        } else if (logger.bundle == null && bundleName != null) {
            logger.bundle = loadBundle(bundleName);
        }
        return logger;
    }

    public synchronized IExtendedLogger getTraceLogger(String name) {
        Logger logger = (Logger) loggers.get(name);
        if (logger == null) {
            logger = new Logger(name, LogLevel.ERROR, null);
            loggers.put(name, logger);
        }
        return logger;
    }

    /**
     * There is no implementation under this stand-in.
     */
    public Object getLogManagerImpl() {
        return null;
    }

    /**
     * Every logger of this stand-in writes to the console; off sends the named logger's lines
     * nowhere.
     */
    public synchronized void setConsoleOut(String loggerName, boolean on) {
        Logger logger = (Logger) loggers.get(loggerName);
        if (logger != null) {
            logger.consoleOut = on;
        }
    }

    static ResourceBundle loadBundle(String bundleName) {
        if (bundleName == null) {
            return null;
        }
        try {
            return ResourceBundle.getBundle(bundleName);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    static class Logger implements IExtendedLogger {

        private final String name;
        private volatile LogLevel level;
        volatile ResourceBundle bundle;
        volatile boolean consoleOut = true;

        Logger(String name, LogLevel level, String bundleName) {
            this.name = name;
            this.level = level;
            this.bundle = loadBundle(bundleName);
        }

        public boolean isLogging(LogLevel recordLevel) {
            return consoleOut && recordLevel != null && recordLevel.getValue() > 0
                    && recordLevel.getValue() <= level.getValue();
        }

        public void setLogLevel(LogLevel newLevel) {
            if (newLevel != null) {
                level = newLevel;
            }
        }

        public void entry(LogLevel l, Object loggingClass, String loggingMethod) {
            entry(l, loggingClass, loggingMethod, new Object[0]);
        }

        public void entry(LogLevel l, Object loggingClass, String loggingMethod, Object parm1) {
            entry(l, loggingClass, loggingMethod, new Object[] {parm1});
        }

        public void entry(LogLevel l, Object loggingClass, String loggingMethod, Object parm1, Object parm2) {
            entry(l, loggingClass, loggingMethod, new Object[] {parm1, parm2});
        }

        public void entry(LogLevel l, Object loggingClass, String loggingMethod, Object[] parms) {
            if (isLogging(l)) {
                StringBuffer sb = new StringBuffer("ENTRY");
                if (parms != null) {
                    for (int i = 0; i < parms.length; i++) {
                        sb.append(' ').append(parms[i]);
                    }
                }
                write(l, loggingClass, loggingMethod, sb.toString(), null);
            }
        }

        public void exit(LogLevel l, Object loggingClass, String loggingMethod) {
            if (isLogging(l)) {
                write(l, loggingClass, loggingMethod, "RETURN", null);
            }
        }

        public void exit(LogLevel l, Object loggingClass, String loggingMethod, Object returnValue) {
            if (isLogging(l)) {
                write(l, loggingClass, loggingMethod, "RETURN " + returnValue, null);
            }
        }

        public void log(LogLevel l, Object loggingClass, String loggingMethod) {
            if (isLogging(l)) {
                write(l, loggingClass, loggingMethod, "", null);
            }
        }

        public void log(LogLevel l, Object loggingClass, String loggingMethod, Object text) {
            if (isLogging(l)) {
                write(l, loggingClass, loggingMethod, String.valueOf(text), null);
            }
        }

        public void exception(LogLevel l, Object loggingClass, String loggingMethod, Throwable throwable) {
            if (isLogging(l)) {
                write(l, loggingClass, loggingMethod, "EXCEPTION " + throwable, throwable);
            }
        }

        public void message(LogLevel l, Object loggingClass, String loggingMethod, String key) {
            message(l, loggingClass, loggingMethod, key, (Object[]) null);
        }

        public void message(LogLevel l, Object loggingClass, String loggingMethod, String key, Object parm1) {
            message(l, loggingClass, loggingMethod, key, new Object[] {parm1});
        }

        public void message(LogLevel l, Object loggingClass, String loggingMethod, String key, Object parm1, Object parm2) {
            message(l, loggingClass, loggingMethod, key, new Object[] {parm1, parm2});
        }

        /**
         * The key is looked up in the bundle and the parameters are put into its text with
         * MessageFormat. The line holds the key and that text, or the key and the parameters
         * when there is no text.
         */
        public void message(LogLevel l, Object loggingClass, String loggingMethod, String key, Object[] parms) {
            if (!isLogging(l)) {
                return;
            }
            String pattern = null;
            ResourceBundle b = bundle;
            if (b != null && key != null) {
                try {
                    pattern = b.getString(key);
                } catch (MissingResourceException e) {
                    pattern = null;
                }
            }
            StringBuffer sb = new StringBuffer(String.valueOf(key));
            if (pattern != null) {
                sb.append(' ').append((parms == null) ? pattern : MessageFormat.format(pattern, parms));
            } else if (parms != null) {
                for (int i = 0; i < parms.length; i++) {
                    sb.append(' ').append(parms[i]);
                }
            }
            write(l, loggingClass, loggingMethod, sb.toString(), null);
        }

        private void write(LogLevel l, Object loggingClass, String loggingMethod, String text, Throwable t) {
            String className;
            if (loggingClass == null) {
                className = "";
            } else if (loggingClass instanceof String) {
                className = (String) loggingClass;
            } else if (loggingClass instanceof Class) {
                className = ((Class) loggingClass).getName();
            } else {
                className = loggingClass.getClass().getName();
            }
            String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS").format(new Date());
            PrintStream out = System.out;
            synchronized (out) {
                out.println(time + " " + l + " " + name + " " + className + " " + loggingMethod + " " + text);
                if (t != null) {
                    t.printStackTrace(out);
                }
            }
        }
    }
}
