// Stand-in for com.ibm.tivoli.logging.jflt.IExtendedLogger of the outside jflt logging library, which no package registry serves.
package com.ibm.tivoli.logging.jflt;

/**
 * A message or trace logger. loggingClass is the calling object, its Class or a class name.
 */
public interface IExtendedLogger {

    boolean isLogging(LogLevel level);

    void setLogLevel(LogLevel level);

    void entry(LogLevel level, Object loggingClass, String loggingMethod);

    void entry(LogLevel level, Object loggingClass, String loggingMethod, Object parm1);

    void entry(LogLevel level, Object loggingClass, String loggingMethod, Object parm1, Object parm2);

    void entry(LogLevel level, Object loggingClass, String loggingMethod, Object[] parms);

    void exit(LogLevel level, Object loggingClass, String loggingMethod);

    void exit(LogLevel level, Object loggingClass, String loggingMethod, Object returnValue);

    void log(LogLevel level, Object loggingClass, String loggingMethod);

    void log(LogLevel level, Object loggingClass, String loggingMethod, Object text);

    void exception(LogLevel level, Object loggingClass, String loggingMethod, Throwable throwable);

    void message(LogLevel level, Object loggingClass, String loggingMethod, String key);

    void message(LogLevel level, Object loggingClass, String loggingMethod, String key, Object parm1);

    void message(LogLevel level, Object loggingClass, String loggingMethod, String key, Object parm1, Object parm2);

    void message(LogLevel level, Object loggingClass, String loggingMethod, String key, Object[] parms);
}
