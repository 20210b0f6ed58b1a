// Stand-in for the application server's performance-monitoring class com.ibm.websphere.pmi.PmiModuleConfig (the description of a PMI module, known by its short name).
package com.ibm.websphere.pmi;

import java.io.Serializable;

public class PmiModuleConfig implements Serializable {

    private final String shortName;

    public PmiModuleConfig(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }
}
