// Stand-in for the application server's com.ibm.websphere.management.AdminServiceFactory: answers from a small in-memory configuration, one unmanaged server "server1" of node "localNode" in cell "localCell", with no deployment manager.
package com.ibm.websphere.management;

public class AdminServiceFactory {

    private static final AdminService ADMIN_SERVICE = new AdminService() {
        public String getCellName() {
            return "localCell";
        }

        public String getNodeName() {
            return "localNode";
        }

        public String getProcessName() {
            return "server1";
        }

        public String getProcessType() {
            return "UnManagedProcess";
        }

        // an unmanaged server has no deployment manager
        public AdminClient getDeploymentManagerAdminClient() {
            return null;
        }
    };

    public static AdminService getAdminService() {
        return ADMIN_SERVICE;
    }
}
