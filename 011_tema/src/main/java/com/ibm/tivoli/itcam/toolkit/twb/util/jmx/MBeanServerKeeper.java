package com.ibm.tivoli.itcam.toolkit.twb.util.jmx;

import javax.management.MBeanServer;

/**
 * Keeps the MBean server the agent's MBeans are registered in.
 */
public class MBeanServerKeeper
{
    private static MBeanServer s_mbeanServer;

    public static synchronized void installMBeanServer(MBeanServer server)
    {
        s_mbeanServer = server;
    }

    public static synchronized MBeanServer getMBeanServer()
    {
        return s_mbeanServer;
    }
}
