// Stand-in for com.ibm.tivoli.logging.jflt.LogLevel of the outside jflt logging library, which no package registry serves.
package com.ibm.tivoli.logging.jflt;

/**
 * A logging level. The levels are ordered OFF (0) to ALL (8); a logger set to a level writes the
 * records of that level and of every lower level except OFF.
 */
public class LogLevel {

    public static final LogLevel OFF = new LogLevel("OFF", 0);
    public static final LogLevel FATAL = new LogLevel("FATAL", 1);
    public static final LogLevel ERROR = new LogLevel("ERROR", 2);
    public static final LogLevel WARN = new LogLevel("WARN", 3);
    public static final LogLevel INFO = new LogLevel("INFO", 4);
    public static final LogLevel DEBUG_MIN = new LogLevel("DEBUG_MIN", 5);
    public static final LogLevel DEBUG_MID = new LogLevel("DEBUG_MID", 6);
    public static final LogLevel DEBUG_MAX = new LogLevel("DEBUG_MAX", 7);
    public static final LogLevel ALL = new LogLevel("ALL", 8);

    private final String name;
    private final int value;

    private LogLevel(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
