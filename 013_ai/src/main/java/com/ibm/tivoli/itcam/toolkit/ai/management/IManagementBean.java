package com.ibm.tivoli.itcam.toolkit.ai.management;

import javax.management.ObjectName;

/**
 * An MBean registered through the MBean manager.  A bean that can expire is
 * dropped once it says it should be.
 */
public interface IManagementBean
{
   public void initialize();

   public boolean canExpire();

   public boolean shouldBeExpired();

   public void setExpired(boolean expired);

   public void setObjectName(ObjectName objectName);

   public ObjectName getObjectName();
}
