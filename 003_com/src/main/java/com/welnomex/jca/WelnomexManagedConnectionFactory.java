/*
 * Declares the managed connection factory contract: access to the wrapped vendor factory, a key
 * string, and setters, two of them with matching getters, that take and return plain Object
 * values. The string constants are property keys; WelnomexInteractionImpl reads POOLMANAGER_NAME
 * from its property table. Each setter and both Object getters declare the checked exceptions of
 * Java reflective class lookup, method lookup and invocation, so callers must catch or propagate
 * all four.
 */
package com.welnomex.jca;

import java.lang.reflect.InvocationTargetException;

import javax.resource.spi.ManagedConnectionFactory;

/**
 * Defines the managed connection factory interface for the Welnomex JCA implementation,
 * which wraps a vendor's managed connection factory class.
 */
public interface WelnomexManagedConnectionFactory
    extends ManagedConnectionFactory
{
  /**
   * Interface fields are implicitly public, static and final; these hold the key names used for
   * lookups, not the looked-up values themselves.
   */
  final static String MCF_CLASS="ManagedConnectionFactoryClass";
  final static String INTERACTION_CLASS="InteractionClass";
  final static String INTERACTIONSPEC_CLASS = "InteractionSpecClass";
  final static String INTERSPEC_FUNCNAME = "InteractionSpecFunctionName";
  final static String POOLMANAGER_NAME = "PoolManagerName";

  /**
   * Returns the vendor factory that this one wraps.
   */
  public ManagedConnectionFactory
      getClientManagedConnectionFactory();
    
  public String getJCAKey();
  
  /**
   * Both arguments are untyped, so their types are not checked at compile time.
   */
  public void setPmiData(Object first, Object second)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public void setDataSourceProperties(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public void setDefaultResSharingScope(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public void setDefaultResIsolationLevel(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public void setDefaultResAuth(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public void setConnectionFactoryType(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public void setTransactionResourceRegistration(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  /**
   * Returns Object, so callers must cast the value themselves.
   */
  public Object getTransactionResourceRegistration()
       throws ClassNotFoundException,
       NoSuchMethodException,
       InvocationTargetException,
       IllegalAccessException;

  public void setInactiveConnectionSupport(Object value)
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;

  public Object getInactiveConnectionSupport()
      throws ClassNotFoundException,
             NoSuchMethodException,
             InvocationTargetException,
             IllegalAccessException;
}
