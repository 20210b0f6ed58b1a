// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.serverindex.ServerEntry (one server of a node, with its z/OS short names).
package com.ibm.websphere.models.config.serverindex;

public class ServerEntry {

    private final String serverName;
    private final String serverShortName;
    private final String genericShortName;

    public ServerEntry(String serverName, String serverShortName, String genericShortName) {
        this.serverName = serverName;
        this.serverShortName = serverShortName;
        this.genericShortName = genericShortName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerShortName() {
        return serverShortName;
    }

    public String getGenericShortName() {
        return genericShortName;
    }
}
