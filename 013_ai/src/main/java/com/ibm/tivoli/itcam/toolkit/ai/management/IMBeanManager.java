package com.ibm.tivoli.itcam.toolkit.ai.management;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;
import java.util.Hashtable;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The MBean manager service (obtained from BcmBootstrap by this interface's
 * name): it registers the data collector's management beans.
 */
public interface IMBeanManager extends IServiceProvider
{
   /**
    * Registers the bean as type=ITCAMToolkit,name=&lt;name&gt; plus the
    * given key properties (or null).
    */
   public ObjectName registerNewMBean(IManagementBean bean, String name, Hashtable keyProperties) throws Exception;

   public MBeanServer getMBeanServer();
}
