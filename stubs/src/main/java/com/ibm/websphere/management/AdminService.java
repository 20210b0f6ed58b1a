// Stand-in for the application server's admin interface com.ibm.websphere.management.AdminService (names of this server process and its cell and node).
package com.ibm.websphere.management;

public interface AdminService {

    String getCellName();

    String getNodeName();

    String getProcessName();

    String getProcessType();

    AdminClient getDeploymentManagerAdminClient();
}
