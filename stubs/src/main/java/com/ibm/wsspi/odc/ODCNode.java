// Stand-in for the application server's on-demand configuration class com.ibm.wsspi.odc.ODCNode (a node of the tree: its children by type and name, and its property values).
package com.ibm.wsspi.odc;

import java.util.Hashtable;

public class ODCNode {

    private final Hashtable children = new Hashtable();
    private final Hashtable properties = new Hashtable();

    ODCNode addNode(ODCNodeType type, String name) {
        ODCNode child = new ODCNode();
        children.put(type.toString() + "/" + name, child);
        return child;
    }

    /** null when there is no such child */
    public ODCNode getNode(ODCNodeType type, String name) {
        return (ODCNode) children.get(type.toString() + "/" + name);
    }

    /** null when the property has no value */
    public Object getProperty(ODCPropertyDescriptor descriptor) {
        return properties.get(descriptor);
    }
}
