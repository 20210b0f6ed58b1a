// Stand-in for a node type of the application server's on-demand configuration tree (cell, node, server), with the properties nodes of that type carry.
package com.ibm.wsspi.odc;

import java.util.Hashtable;

public class ODCNodeType {

    private final Hashtable descriptors = new Hashtable();

    public ODCNodeType(String[] propertyNames) {
        for (int i = 0; i < propertyNames.length; i++) {
            descriptors.put(propertyNames[i], new ODCPropertyDescriptor(propertyNames[i]));
        }
    }

    /** null when nodes of this type have no such property */
    public ODCPropertyDescriptor getPropertyDescriptor(String name) {
        return (ODCPropertyDescriptor) descriptors.get(name);
    }
}
