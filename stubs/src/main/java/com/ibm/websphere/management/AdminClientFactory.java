// Stand-in for the application server's com.ibm.websphere.management.AdminClientFactory: every client it makes talks to this JVM's platform MBean server, whatever host and port the properties name.
package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;
import java.util.Properties;
import java.util.Set;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class AdminClientFactory {

    public static AdminClient createAdminClient(Properties props) throws Exception {
        final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        return new AdminClient() {
            public ObjectName getServerMBean() throws Exception {
                AdminService as = AdminServiceFactory.getAdminService();
                return new ObjectName("WebSphere:type=Server,cell=" + as.getCellName() + ",node=" + as.getNodeName()
                        + ",process=" + as.getProcessName());
            }

            public Set queryNames(ObjectName name, QueryExp query) {
                return server.queryNames(name, query);
            }

            public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws Exception {
                return server.invoke(name, operationName, params, signature);
            }

            public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws Exception {
                server.addNotificationListener(name, listener, filter, handback);
            }

            // Always answers with a new Session here, unlike the application server's client,
            // which throws when the server cannot be reached.
            public Session isAlive() {
                return new Session();
            }
        };
    }
}
