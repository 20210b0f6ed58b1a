// Stand-in for the application server's com.ibm.wsspi.odc.ODCHelper: the node types of the on-demand configuration tree; nodes and servers carry a maintenance-mode property.
package com.ibm.wsspi.odc;

public class ODCHelper {

    private static final ODCHelper INSTANCE = new ODCHelper();

    public final ODCNodeType cell = new ODCNodeType(new String[0]);
    public final ODCNodeType node = new ODCNodeType(new String[] {"cp.node.maintenancemode"});
    public final ODCNodeType server = new ODCNodeType(new String[] {"server.maintenancemode"});

    public static ODCHelper getInstance() {
        return INSTANCE;
    }
}
