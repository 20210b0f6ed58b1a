package com.ibm.tivoli.itcam.toolkit.jmxe.connector;

import java.util.Set;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * The MBean server the data collector talks to, as the JMX engine gives it
 * (JMXEngine.getMbeanServer()).  The methods are those of
 * javax.management.MBeanServer.
 */
public interface MBeanServer
{
   public Set queryNames(ObjectName name, QueryExp query) throws Exception;

   public MBeanInfo getMBeanInfo(ObjectName name) throws Exception;

   public Object getAttribute(ObjectName name, String attribute) throws Exception;

   public AttributeList getAttributes(ObjectName name, String[] attributes) throws Exception;

   public void setAttribute(ObjectName name, Attribute attribute) throws Exception;

   public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws Exception;
}
