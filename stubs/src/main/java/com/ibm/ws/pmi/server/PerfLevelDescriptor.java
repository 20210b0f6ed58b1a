// Stand-in for the application server's 5.0 performance-monitoring class com.ibm.ws.pmi.server.PerfLevelDescriptor (the instrumentation level of one module).
package com.ibm.ws.pmi.server;

public class PerfLevelDescriptor {

    private final String moduleName;
    private final int level;

    public PerfLevelDescriptor(String moduleName, int level) {
        this.moduleName = moduleName;
        this.level = level;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getLevel() {
        return level;
    }
}
