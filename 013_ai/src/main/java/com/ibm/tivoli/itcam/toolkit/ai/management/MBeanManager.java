/*
 * Registers the data collector's management beans with the JVM's platform MBean server, under
 * domain "toolkit" and type ITCAMToolkit. A single instance is created lazily and offered as a
 * service under the IMBeanManager interface name. registerNewMBean initializes each bean before
 * registering it, and tells the bean its ObjectName only after registration has succeeded.
 */
package com.ibm.tivoli.itcam.toolkit.ai.management;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Registers the data collector's management beans with the JVM's MBean
 * server, in the domain "toolkit".
 */
public class MBeanManager implements IMBeanManager
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.management.MBeanManager";
   private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   private static final String DOMAIN = "toolkit";

   private static MBeanManager instance;

   private MBeanManager()
   {
   }

   public static synchronized MBeanManager getInstance()
   {
      if (instance == null) {
         // Created under the class lock, so concurrent callers all get one instance.
         instance = new MBeanManager();
      }
      return instance;
   }

   public MBeanServer getMBeanServer()
   {
      return ManagementFactory.getPlatformMBeanServer();
   }

   public ObjectName registerNewMBean(IManagementBean bean, String name, Hashtable keyProperties) throws Exception
   {
      final String METHOD = "registerNewMBean(IManagementBean bean, String name, Hashtable keyProperties)";
      // The caller's properties are copied into a new table, so the table passed in is left
      // unchanged.
      Hashtable keys = new Hashtable();
      if (keyProperties != null) {
         keys.putAll(keyProperties);
      }
      // These two keys are put after the caller's, so a caller's own "type" or "name" is replaced.
      keys.put("type", "ITCAMToolkit");
      keys.put("name", name);
      // Example: name "x" with no extra properties yields toolkit:type=ITCAMToolkit,name=x.
      ObjectName objectName = new ObjectName(DOMAIN, keys);
      bean.initialize();
      // If registration throws, for example because the name is already taken, the exception
      // propagates and setObjectName is never called.
      getMBeanServer().registerMBean(bean, objectName);
      bean.setObjectName(objectName);
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Registered " + objectName);
      }
      return objectName;
   }

   public String getServiceProviderName()
   {
      // The service is looked up by this interface name, not by the class name.
      return IMBeanManager.class.getName();
   }

   public boolean isServiceProviderEnabled()
   {
      return true;
   }
}
