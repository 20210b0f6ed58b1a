// Stand-in for com.ibm.tivoli.logging.jflt.IExtendedLogManager of the outside jflt logging library, which no package registry serves.
package com.ibm.tivoli.logging.jflt;

/**
 * The manager that hands out the loggers.
 */
public interface IExtendedLogManager {

    /**
     * @return the logging implementation under this manager, or null when there is none
     */
    Object getLogManagerImpl();

    /**
     * Turns console output of the named logger on or off.
     */
    void setConsoleOut(String loggerName, boolean on);
}
