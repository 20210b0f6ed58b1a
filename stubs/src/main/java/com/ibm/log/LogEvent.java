// Stand-in for JLog's com.ibm.log.LogEvent (one logged event handed to the log handlers).
package com.ibm.log;

public class LogEvent {

    private final String text;

    public LogEvent(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
