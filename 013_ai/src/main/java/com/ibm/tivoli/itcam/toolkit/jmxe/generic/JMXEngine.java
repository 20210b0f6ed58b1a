package com.ibm.tivoli.itcam.toolkit.jmxe.generic;

import com.ibm.tivoli.itcam.toolkit.ai.management.MBeanManager;
import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * The JMX engine: it serves the JVM's MBean server and, from its two
 * property files, the JMX data service.  The engine file may set
 * jmxe.sample.interval (ms between the samples of a repeated read, default
 * 1000); each line of the MBean file is category=ObjectName pattern, and a
 * category starting with "custom." is a custom category.
 */
public class JMXEngine
{
   public static final String SAMPLE_INTERVAL = "jmxe.sample.interval";

   private static MBeanServer mbeanServer;

   private final String engineConfigFile;
   private final String mbeanConfigFile;

   public JMXEngine(String engineConfigFile, String mbeanConfigFile)
   {
      this.engineConfigFile = engineConfigFile;
      this.mbeanConfigFile = mbeanConfigFile;
   }

   public JMXService initialize() throws Exception
   {
      Properties engine = load(engineConfigFile);
      long interval = Long.parseLong(engine.getProperty(SAMPLE_INTERVAL, "1000").trim());
      return new JMXService(getMbeanServer(), load(mbeanConfigFile), interval);
   }

   private static Properties load(String fileName) throws Exception
   {
      Properties returnObject = new Properties();
      InputStream in = new FileInputStream(fileName);
      try {
         returnObject.load(in);
      } finally {
         in.close();
      }
      return returnObject;
   }

   public static synchronized MBeanServer getMbeanServer()
   {
      if (mbeanServer == null) {
         mbeanServer = new LocalMBeanServer(MBeanManager.getInstance().getMBeanServer());
      }
      return mbeanServer;
   }

   /**
    * The JVM's MBean server behind the engine's interface.
    */
   private static class LocalMBeanServer implements MBeanServer
   {
      private final javax.management.MBeanServer server;

      LocalMBeanServer(javax.management.MBeanServer server)
      {
         this.server = server;
      }

      public Set queryNames(ObjectName name, QueryExp query)
      {
         return server.queryNames(name, query);
      }

      public MBeanInfo getMBeanInfo(ObjectName name) throws Exception
      {
         return server.getMBeanInfo(name);
      }

      public Object getAttribute(ObjectName name, String attribute) throws Exception
      {
         return server.getAttribute(name, attribute);
      }

      public AttributeList getAttributes(ObjectName name, String[] attributes) throws Exception
      {
         return server.getAttributes(name, attributes);
      }

      public void setAttribute(ObjectName name, Attribute attribute) throws Exception
      {
         server.setAttribute(name, attribute);
      }

      public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws Exception
      {
         return server.invoke(name, operationName, params, signature);
      }
   }
}
