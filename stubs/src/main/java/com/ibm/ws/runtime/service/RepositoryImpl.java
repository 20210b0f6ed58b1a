// Stand-in for the application server's com.ibm.ws.runtime.service.RepositoryImpl: the configuration repository under a config folder (<root>/cells/<cell>/nodes/<node>/servers/<server>).
package com.ibm.ws.runtime.service;

public class RepositoryImpl implements Repository {

    private final ConfigRoot configRoot;

    /**
     * @param processType e.g. "ws-server"
     * @param root the config folder
     * @param node "" for a cell-scope repository
     * @param server "" for a cell- or node-scope repository
     */
    public RepositoryImpl(String processType, String root, String cell, String node, String server) {
        configRoot = new ConfigRoot(root, cell, node, server);
    }

    public ConfigRoot getConfigRoot() {
        return configRoot;
    }
}
