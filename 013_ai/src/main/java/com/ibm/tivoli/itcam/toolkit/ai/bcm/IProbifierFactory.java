/*
 * Declares a factory contract for bytecode-manipulation helpers. initialize receives a
 * BcmAnchorIntf. Callers can then ask for an IProbifier or for an IDynamicClassDefiner for a given
 * dynamically defined class and ClassLoader. Three boolean queries report whether class fields, a
 * serialVersion field and class methods may be defined. Two reflective builders produce an
 * IFieldSetter for a named field and an IContextMethodInvoker for a Method.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicallyDefinedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IFieldSetter;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextMethodInvoker;

import java.lang.reflect.Method;

public interface IProbifierFactory
{
  static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  static final String ID = "@(#)67 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/IProbifierFactory.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/12/09 11:30:35";
  static final String MAINT = "@(#) F185972,187889,193218,193953,199650";

  public abstract IProbifier getProbifier();

  /**
   * Takes both the class description and the target ClassLoader, so the returned definer is built
   * for that specific pairing.
   */
  public abstract IDynamicClassDefiner getDynamicClassDefiner(IDynamicallyDefinedClass dynamicClass, ClassLoader loader);

  public abstract boolean allowedToDefineClassFields();

  public abstract boolean allowedToDefineSerialVersionField();

  public abstract boolean allowedToDefineClassMethods();

  /**
   * Returns a boolean outcome rather than throwing, so callers must check the result to learn
   * whether loading succeeded.
   */
  public abstract boolean loadCallbackClass(IDynamicallyDefinedClass dynamicClass, ClassLoader loader);

  public abstract void initialize(BcmAnchorIntf anchor);

  /**
   * Declared to throw plain Exception, so callers must catch any failure to build the setter.
   */
  public abstract IFieldSetter createFieldSetter(Class clazz, String fieldName) throws Exception;

  /**
   * Like createFieldSetter, any failure to build the invoker reaches the caller as a checked
   * Exception.
   */
  public abstract IContextMethodInvoker createContextMethodInvoker(String name, Method method, ClassLoader loader) throws Exception;
}
