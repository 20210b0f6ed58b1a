package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

/**
 * Finds an application server product (portal, process server, enterprise service bus) built
 * on an application server installation.
 */
public interface AppSrvDiscoveryInterface {

    /**
     * @return what was found for the server, or null
     */
    AppSrvInfo discovery(String wasHome, String serverName);
}
