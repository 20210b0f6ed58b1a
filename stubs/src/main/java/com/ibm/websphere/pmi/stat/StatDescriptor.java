// Stand-in for the application server's performance-monitoring class com.ibm.websphere.pmi.stat.StatDescriptor (the path of a module in the statistics tree).
package com.ibm.websphere.pmi.stat;

import java.io.Serializable;

public class StatDescriptor implements Serializable {

    private final String[] path;

    public StatDescriptor(String[] path) {
        this.path = path;
    }

    public String[] getPath() {
        return path;
    }
}
