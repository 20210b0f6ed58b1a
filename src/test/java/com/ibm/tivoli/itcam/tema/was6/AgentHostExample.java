package com.ibm.tivoli.itcam.tema.was6;

import com.ibm.tivoli.itcam.tema.was.WasAlsProperties;
import com.ibm.tivoli.itcam.toolkit.ai.management.MBeanManager;
import com.ibm.tivoli.itcam.toolkit.glswrapper.als.AlsLogFileLocationSet;

import java.lang.management.ManagementFactory;
import java.util.HashMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The host's part of the monitoring agent inside the (stand-in) application server: registers
 * the server configuration MBean and the PMI collector MBean in the platform MBean server, as
 * the agent does through the toolkit's MBean manager, and queries them. The server is named by
 * -Duser.install.root (its folder, with config/), -Dappserver.platform (e.g. was61) and
 * -Dam.appserver (the server name).
 */
public class AgentHostExample {

  /**
   * Registers both MBeans.
   * @return the names of the configuration MBean and of the PMI collector MBean
   */
  public static ObjectName[] register() throws Exception {
    MBeanManager manager = MBeanManager.getInstance();
    ObjectName config = manager.registerNewMBean(new Was6Config(), "WasConfig", null);
    ObjectName pmi = manager.registerNewMBean(new Was6PmiCollector(), "PmiCollector", null);
    return new ObjectName[] { config, pmi };
  }

  public static void main(String[] args) throws Exception {
    ObjectName[] names = register();
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    String[] attributes = { "ServerName", "NodeName", "CellName", "ProcessType", "JVStdoutFileName",
      "JVStderrFileName", "NativeStdoutFileName", "ClusterName", "Weight" };
    for (int i = 0; i < attributes.length; i++) {
      System.out.println(attributes[i] + ": " + server.getAttribute(names[0], attributes[i]));
    }
    String[] string = { "java.lang.String" };
    System.out.println("ServerVariable SERVER_LOG_ROOT: " + server.invoke(names[0], "getServerVariable",
      new Object[] { "SERVER_LOG_ROOT" }, string));
    System.out.println("ConnectionPoolSize jdbc/orders: " + server.invoke(names[0], "getConnectionPoolSize",
      new Object[] { "jdbc/orders" }, string));
    System.out.println("ServerVersion BASE: " + server.invoke(names[0], "getServerVersion",
      new Object[] { "BASE" }, string));
    System.out.println("JvmRuntime: " + server.getAttribute(names[1], "JvmRuntime"));
    System.out.println("queryStats: " + server.invoke(names[1], "queryStats",
      new Object[] { "jvmRuntimeModule", "jvmRuntimeModule", new Integer(1), new HashMap() },
      new String[] { "java.lang.String", "java.lang.String", "java.lang.Integer", "java.util.HashMap" }));
    System.out.println("queryPmiLevel: " + server.invoke(names[1], "queryPmiLevel",
      new Object[] { "jvmRuntimeModule" }, string));
    AlsLogFileLocationSet logs = new WasAlsProperties().getLogFileLocationSet();
    for (int i = 0; i < logs.size(); i++) {
      System.out.println("log file " + logs.get(i));
    }
  }
}
