// Stand-in for the application server's on-demand configuration class com.ibm.wsspi.odc.ODCTree (a tree of nodes and the listeners told of its changes).
package com.ibm.wsspi.odc;

import java.util.Vector;

public class ODCTree {

    private final ODCNode root = new ODCNode();
    private final Vector listeners = new Vector();

    public ODCNode getRoot() {
        return root;
    }

    public void addListener(ODCListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ODCListener listener) {
        listeners.remove(listener);
    }
}
