// Stand-in for the manager of the application server's on-demand configuration trees: one tree, "target", holding this process's cell, node and server as AdminServiceFactory names them, no property set.
package com.ibm.wsspi.odc;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

public class ODCManager {

    private final ODCTree target = new ODCTree();

    ODCManager() {
        ODCHelper odc = ODCHelper.getInstance();
        AdminService as = AdminServiceFactory.getAdminService();
        target.getRoot().addNode(odc.cell, as.getCellName())
              .addNode(odc.node, as.getNodeName())
              .addNode(odc.server, as.getProcessName());
    }

    /** null for a tree other than "target" */
    public ODCTree findTree(String name) {
        return "target".equals(name) ? target : null;
    }
}
