package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Base implementation of the around effector interface.
 */
public class AroundEffectorImpl 
  implements IAroundEffector {
  
  /**
   * Copyright.
   */
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of Northwind Software\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright Northwind Software 2004, 2006 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Software\n";

  /**
   * Identity marker string.
   */
  public static final String ID = 
		"@(#)71 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/AroundEffectorImpl.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:00";

  /**
   * Maintenace string.
   */
  public static final String MAINT = "@(#) 179065";

  /**
   * Trace logger class.
   */  
    public static final String TRACE_COMPONENT = 	 
        "CYN.trc.toolkit.ai.bcm.bootstrap.AroundEffectorImpl";

  /**
   * Initialize the trace logger.
   */	    	 
  private static ITraceLogger traceLogger = 
    ProxyLogger.getTraceLogger(TRACE_COMPONENT);   

  /**
   * Internal original object reference.
   */
  private Object originalObject;
  
  /**
   * Internal original class reference.
   */
  private Class originalClass;
  
  /**
   * Internal original method name.
   */
  private String originalMethodName;
  
  /**
   * Internal original method parameter types.
   */
  private Class [] originalParameterTypes;
  
  /**
   * Constructs around effector implementation.
   * The parameter types are used to support methods
   * with the same names and different parameter types.
   */
  public AroundEffectorImpl(Object originalObject, Class originalClass,
    String originalMethodName, Class [] originalParameterTypes) {
	  
    // Trace
    final String METHOD = "AroundEffectorImpl(Object originalObject, Class originalClass,"
                  + " String originalMethodName, Class[] originalParameterTypes)";
    // The parameter types array is passed as one trace argument, not expanded.
    if(traceLogger.isLogging(LogLevel.DEBUG_MID)) {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD,
            new Object [] { originalObject, originalClass,
                    originalMethodName, originalParameterTypes } );
    }
    
    // Save original values...
    this.originalObject = originalObject;
    // Only getDeclaredMethod is used on this class, so the original method must be declared on
    // originalClass itself. An inherited method is not found and leads to "Unable to locate
    // original method".
    this.originalClass = originalClass;
    this.originalMethodName = originalMethodName;
    this.originalParameterTypes = originalParameterTypes;    

    // Trace
    if(traceLogger.isLogging(LogLevel.DEBUG_MID)) {
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }
  }
  
  /**
   * Invokes the original method.
   * 
   * @param originalParameters object array of original parameters to be passed 
   * (autoboxing must be performed before calling)
 * @throws AroundEffectorException 
   */
  public Object callOriginalMethod(final Object [] originalParameters)
     throws AroundEffectorException {
    
    // Trace
    final String METHOD = "callOriginalMethod(Object[] originalParameters)";
    // Autoboxed arguments must match the declared parameter types, or Method.invoke fails and that
    // failure is wrapped below.
    if(traceLogger.isLogging(LogLevel.DEBUG_MID)) {
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, originalParameters);
    }    
    
    Object returnObject = null;
    
    try {    
    	
      // Resolve the method...
      Method originalMethod = (Method)AccessController.doPrivileged(
    		  new PrivilegedAction() {
    			  public Object run() {
    				  try {
    					  // The method is looked up again on every call and is not cached.
    					  // setAccessible runs inside doPrivileged so that private original
    					  // methods can be called under a security manager.
    					  Method originalMethod = originalClass.getDeclaredMethod(originalMethodName, originalParameterTypes);
    					  originalMethod.setAccessible(true);
    					  return(originalMethod);
    				  } catch(NoSuchMethodException nsme) {
    					  // Only a missing method is turned into null here; other runtime failures
    					  // from the lookup propagate and are wrapped by the outer catch.
    					  return(null);
    				  }
    			  }
    		  });

      // Check for null...
      if(originalMethod==null) {
        // This is thrown inside the try, so it reaches the first catch and is passed on unchanged
        // instead of being wrapped.
        throw new AroundEffectorException("Unable to locate original method");
      }
      
      // Invoke the original method...
      returnObject = originalMethod.invoke(originalObject, originalParameters);
      
    } catch(AroundEffectorException aee) {
      
      // If this is an aroun effector exception, forward onwards...
      throw aee;
      
    } catch(Throwable t) {

      // Unwrap an invocation target exception...
      if(t instanceof InvocationTargetException) {
        // The exception thrown by the original method itself is what gets wrapped, not the
        // reflection wrapper around it. Reflection errors such as IllegalAccessException are
        // wrapped as they are.
        t = ((InvocationTargetException)t).getTargetException();
      }
      
      // Otherwise, transform...
      throw new AroundEffectorExceptionWrapper(t);
      
    }
    
    // Trace
    if(traceLogger.isLogging(LogLevel.DEBUG_MID)) {
      // No exit trace happens on the exception paths.
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
    }
    
    // Return result...
    return returnObject;
  }
}
