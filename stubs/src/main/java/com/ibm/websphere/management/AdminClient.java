// Stand-in for the application server's admin interface com.ibm.websphere.management.AdminClient (a JMX connection to a server's admin MBeans).
package com.ibm.websphere.management;

import java.util.Set;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminClient {

    String CONNECTOR_TYPE = "type";
    String CONNECTOR_TYPE_SOAP = "SOAP";
    String CONNECTOR_TYPE_RMI = "RMI";
    String CONNECTOR_HOST = "host";
    String CONNECTOR_PORT = "port";

    ObjectName getServerMBean() throws Exception;

    Set queryNames(ObjectName name, QueryExp query) throws Exception;

    Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws Exception;

    void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws Exception;

    Session isAlive() throws Exception;
}
