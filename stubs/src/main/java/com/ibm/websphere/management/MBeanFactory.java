// Stand-in for the application server's com.ibm.websphere.management.MBeanFactory (registers the server's MBeans; knows the server's MBean server).
package com.ibm.websphere.management;

import javax.management.MBeanServer;

public interface MBeanFactory {

    MBeanServer getMBeanServer();
}
