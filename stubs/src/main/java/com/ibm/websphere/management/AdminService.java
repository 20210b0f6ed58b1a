// Stand-in for the application server's admin interface com.ibm.websphere.management.AdminService (names of this server process and its cell and node; calls on the server's MBeans).
package com.ibm.websphere.management;

import java.util.Set;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminService {

    String getCellName();

    String getNodeName();

    String getProcessName();

    String getProcessType();

    AdminClient getDeploymentManagerAdminClient();

    MBeanFactory getMBeanFactory();

    Set queryNames(ObjectName name, QueryExp query);

    Object getAttribute(ObjectName name, String attribute) throws Exception;

    AttributeList getAttributes(ObjectName name, String[] attributes) throws Exception;

    void setAttribute(ObjectName name, Attribute attribute) throws Exception;

    AttributeList setAttributes(ObjectName name, AttributeList attributes) throws Exception;

    Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws Exception;

    void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws Exception;

    void removeNotificationListener(ObjectName name, NotificationListener listener) throws Exception;
}
