// Stand-in for the application server's com.ibm.wsspi.odc.ODCManagerFactory (gives this process's on-demand configuration manager).
package com.ibm.wsspi.odc;

public class ODCManagerFactory {

    private static final ODCManager MANAGER = new ODCManager();

    public static ODCManager getManager() {
        return MANAGER;
    }
}
