// Stand-in for the application server's com.ibm.websphere.management.AdminServiceFactory: answers from a small in-memory configuration, one unmanaged server "server1" of node "localNode" in cell "localCell", with no deployment manager; the admin service's MBean calls go to the JVM's platform MBean server, where the server's Perf MBean (com.ibm.ws.pmi.server.Perf) and AdminOperations MBean (com.ibm.ws.management.AdminOperations) are registered on first use.
package com.ibm.websphere.management;

import com.ibm.ws.management.AdminOperations;
import com.ibm.ws.pmi.server.Perf;
import java.lang.management.ManagementFactory;
import java.util.Set;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class AdminServiceFactory {

    /**
     * Each name here is a fixed value, unlike the real admin service, whose cell, node, process
     * and process type come from the running server.
     */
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

        public MBeanFactory getMBeanFactory() {
            // A new factory is built on each call and offers only the MBean server, while the real
            // factory also activates and registers the server's MBeans.
            return new MBeanFactory() {
                public MBeanServer getMBeanServer() {
                    return server();
                }
            };
        }

        public Set queryNames(ObjectName name, QueryExp query) {
            return server().queryNames(name, query);
        }

        public Object getAttribute(ObjectName name, String attribute) throws Exception {
            return server().getAttribute(name, attribute);
        }

        public AttributeList getAttributes(ObjectName name, String[] attributes) throws Exception {
            return server().getAttributes(name, attributes);
        }

        public void setAttribute(ObjectName name, Attribute attribute) throws Exception {
            server().setAttribute(name, attribute);
        }

        public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws Exception {
            return server().setAttributes(name, attributes);
        }

        public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws Exception {
            return server().invoke(name, operationName, params, signature);
        }

        public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws Exception {
            server().addNotificationListener(name, listener, filter, handback);
        }

        public void removeNotificationListener(ObjectName name, NotificationListener listener) throws Exception {
            server().removeNotificationListener(name, listener);
        }
    };

    private static boolean perfRegistered;

    public static AdminService getAdminService() {
        synchronized (AdminServiceFactory.class) {
            // The Perf and AdminOperations MBeans are registered by this factory on its first
            // call, not when a server starts; the flag is set before the attempt, so a failure
            // throws once and later calls return the service unregistered.
            if (!perfRegistered) {
                perfRegistered = true;
                try {
                    server().registerMBean(new Perf(),
                            new ObjectName("WebSphere:type=Perf,name=PerfMBean,process=server1,node=localNode,cell=localCell"));
                    server().registerMBean(new AdminOperations(),
                            new ObjectName("WebSphere:type=AdminOperations,name=AdminOperations,process=server1,node=localNode,cell=localCell"));
                } catch (InstanceAlreadyExistsException e) {
                    // registered by an earlier class loader of this JVM
                } catch (Exception e) {
                    throw new IllegalStateException(e.toString());
                }
            }
        }
        return ADMIN_SERVICE;
    }

    private static MBeanServer server() {
        // Every admin call goes to the JVM's platform MBean server rather than the application
        // server's own.
        return ManagementFactory.getPlatformMBeanServer();
    }
}
