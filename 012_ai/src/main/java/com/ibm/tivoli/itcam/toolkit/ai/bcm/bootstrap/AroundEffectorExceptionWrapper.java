package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Wraps any Throwable raised by the original method so that callers see one checked exception
 * type; getOriginalError returns the thrown error itself.
 */
public class AroundEffectorExceptionWrapper 
     extends AroundEffectorException {
  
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
		"@(#)70 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/AroundEffectorExceptionWrapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:57:59";

  /**
   * Maintenace string.
   */
  public static final String MAINT = "@(#) 179065";

  /**
   * Internal reference to the original error.
   */
  private Throwable originalError;
  
  /**
   * Around effector exception wrapper: 
   * Wraps the original error in a "friendly" 
   * around effector exception.
   */
  AroundEffectorExceptionWrapper(Throwable originalError) {
    // Passing null here throws a NullPointerException. A cause whose message is null yields the
    // text "Original Error: null".
    super("Original Error: " + originalError.getMessage());
    // The wrapped error is not set as the exception cause, so getCause() returns null; callers
    // must use getOriginalError.
    this.originalError = originalError;
  }
  
  /**
   * Returns the original error that was wrapped.
   */
  public Throwable getOriginalError() {
    return(originalError);
  }
}
