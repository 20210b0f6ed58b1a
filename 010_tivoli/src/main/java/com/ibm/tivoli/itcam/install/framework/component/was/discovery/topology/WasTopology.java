package com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasProfile;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.util.ServerIndexParser;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasPortInfo;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Vector;

/**
 * The servers of an application server profile, read from the serverindex.xml of each node of
 * each cell under the profile's config directory. A cell with a deployment manager is a network
 * deployment (ND): its application servers are reached through the manager's SOAP port.
 */
public class WasTopology {

    private static final String CLASS_NAME = WasTopology.class.getName();
    private static final String FS = File.separator;

    private static final String APPLICATION_SERVER = "APPLICATION_SERVER";
    private static final String DEPLOYMENT_MANAGER = "DEPLOYMENT_MANAGER";

    private final Vector appServers = new Vector();
    private WasServer deploymentManager = null;

    /**
     * @param profileHome the profile's directory
     */
    public WasTopology(String profileHome) {
        discover(profileHome, null, 0);
    }

    /**
     * @param type the type the profile's application servers get (1 application server, 2
     *        enterprise service bus, 4 process server); a portal server keeps type 3
     */
    public WasTopology(WasProfile profile, int type) {
        discover(profile.getHome(), profile, type);
    }

    /**
     * @return the application servers (WasServer)
     */
    public Vector getAppServers() {
        return appServers;
    }

    public Vector getAppServersByType(int type) {
        Vector servers = new Vector();
        for (int i = 0; i < appServers.size(); i++) {
            WasServer ws = (WasServer) appServers.get(i);
            if (ws.getType() == type) {
                servers.add(ws);
            }
        }
        return servers;
    }

    /**
     * @return the application servers reached through the SOAP port: all of them for the
     *         deployment manager's port, otherwise the one whose own port it is
     */
    public Vector getAppServersBySoapPort(String soapPort) {
        if (isNdEnv() && soapPort != null && soapPort.equals(getNdSoap())) {
            return appServers;
        }
        Vector servers = new Vector();
        for (int i = 0; i < appServers.size(); i++) {
            WasServer ws = (WasServer) appServers.get(i);
            if (soapPort != null && soapPort.equals(ws.getSoapPort())) {
                servers.add(ws);
            }
        }
        return servers;
    }

    public Vector getAppServersBySoapPort_Type(String soapPort, int type) {
        Vector servers = new Vector();
        Vector bySoap = getAppServersBySoapPort(soapPort);
        for (int i = 0; i < bySoap.size(); i++) {
            WasServer ws = (WasServer) bySoap.get(i);
            if (ws.getType() == type) {
                servers.add(ws);
            }
        }
        return servers;
    }

    /**
     * @return the SOAP ports (String) the application servers are reached through, each once
     */
    public Vector getSoapPorts() {
        return soapPorts(appServers);
    }

    public Vector getSoapPortsByType(int type) {
        return soapPorts(getAppServersByType(type));
    }

    /**
     * @return whether the cell has a deployment manager
     */
    public boolean isNdEnv() {
        return deploymentManager != null;
    }

    /**
     * @return the deployment manager's SOAP port, or null
     */
    public String getNdSoap() {
        return deploymentManager == null ? null : deploymentManager.getWpi().getSoapPort();
    }

    /**
     * @return the deployment manager's bootstrap (RMI) port, or null
     */
    public String getNdBootstrapPort() {
        return deploymentManager == null ? null : deploymentManager.getWpi().getBootStrapPort();
    }

    private Vector soapPorts(Vector servers) {
        Vector ports = new Vector();
        if (isNdEnv() && servers.size() > 0) {
            ports.add(getNdSoap());
            return ports;
        }
        for (int i = 0; i < servers.size(); i++) {
            String port = ((WasServer) servers.get(i)).getSoapPort();
            if (port != null && !ports.contains(port)) {
                ports.add(port);
            }
        }
        return ports;
    }

    private void discover(String profileHome, WasProfile profile, int type) {
        final String METHOD = "discover";
        File[] cells = new File(profileHome + FS + "config" + FS + "cells").listFiles();
        for (int c = 0; cells != null && c < cells.length; c++) {
            File[] nodes = new File(cells[c], "nodes").listFiles();
            for (int n = 0; nodes != null && n < nodes.length; n++) {
                File serverIndex = new File(nodes[n], "serverindex.xml");
                if (!serverIndex.isFile()) {
                    continue;
                }
                Vector servers = new ServerIndexParser().parse(serverIndex.getPath());
                for (int s = 0; servers != null && s < servers.size(); s++) {
                    WasServer ws = (WasServer) servers.get(s);
                    ws.setCellName(cells[c].getName());
                    ws.setNodeName(nodes[n].getName());
                    ws.setFullServerName("cells/" + cells[c].getName() + "/nodes/" + nodes[n].getName() + "/servers/" + ws.getName());
                    WasPortInfo wpi = ws.getWpi();
                    ws.setSoapPort(wpi.getSoapPort());
                    if (profile != null) {
                        ws.setWProfile(profile);
                    }
                    if (DEPLOYMENT_MANAGER.equals(ws.getServerType())) {
                        deploymentManager = ws;
                    } else if (APPLICATION_SERVER.equals(ws.getServerType())) {
                        if (ws.getType() != 3) {
                            ws.setType(type);
                        }
                        appServers.add(ws);
                    }
                }
            }
        }
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, profileHome + ": " + appServers.size()
                + " application servers, deployment manager: " + isNdEnv());
    }
}
