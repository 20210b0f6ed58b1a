package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

/**
 * What the discovery of an application server product found: its type ("wps", "esb", ...), its
 * server and its version.
 */
public class AppSrvInfo {

    private String serverType;
    private String serverName;
    private String serverVersion;

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }
}
