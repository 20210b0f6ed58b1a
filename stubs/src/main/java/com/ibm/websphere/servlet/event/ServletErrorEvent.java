// Stand-in for the application server's web container class com.ibm.websphere.servlet.event.ServletErrorEvent (the error a servlet raised).
package com.ibm.websphere.servlet.event;

import java.util.EventObject;

public class ServletErrorEvent extends EventObject {

    private final Throwable error;

    public ServletErrorEvent(Object source, Throwable error) {
        super(source);
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
