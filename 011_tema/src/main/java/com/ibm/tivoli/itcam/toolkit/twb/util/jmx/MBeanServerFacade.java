/*
 * Declares the MBean server operations the agent uses, with the names, parameters and checked
 * exceptions of the matching methods of javax.management.MBeanServerConnection, so an
 * implementation can pass each call straight through. Each data call also declares IOException, as
 * a remote connection does. getMBeanServer returns Object, so callers are not tied to one server
 * type.
 */
package com.ibm.tivoli.itcam.toolkit.twb.util.jmx;

import java.io.IOException;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * The MBean server calls the agent makes, whatever server answers them.
 */
public interface MBeanServerFacade
{
    /**
     * The caller must cast the result to the type the implementation holds.
     */
    public Object getMBeanServer();

    public Set queryNames(ObjectName name, QueryExp query) throws IOException;

    public Object getAttribute(ObjectName name, String attribute) throws MBeanException,
            AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException;

    public AttributeList getAttributes(ObjectName name, String[] attributes)
            throws InstanceNotFoundException, ReflectionException, IOException;

    public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException,
            AttributeNotFoundException, InvalidAttributeValueException, MBeanException,
            ReflectionException, IOException;

    public AttributeList setAttributes(ObjectName name, AttributeList attributes)
            throws InstanceNotFoundException, ReflectionException, IOException;

    /**
     * params and signature are matched by position, each signature entry being the class name of
     * the parameter's type.
     */
    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
            throws InstanceNotFoundException, MBeanException, ReflectionException, IOException;

    /**
     * The handback object is passed back to the listener with each notification it receives.
     */
    public void addNotificationListener(ObjectName name, NotificationListener listener,
            NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException;

    public void removeNotificationListener(ObjectName name, NotificationListener listener)
            throws InstanceNotFoundException, ListenerNotFoundException, IOException;
}
