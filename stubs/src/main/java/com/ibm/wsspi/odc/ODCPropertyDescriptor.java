// Stand-in for the application server's on-demand configuration class com.ibm.wsspi.odc.ODCPropertyDescriptor (a property of a node type; a change of its value is an event type).
package com.ibm.wsspi.odc;

public class ODCPropertyDescriptor extends ODCEventType {

    private final String name;

    public ODCPropertyDescriptor(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
