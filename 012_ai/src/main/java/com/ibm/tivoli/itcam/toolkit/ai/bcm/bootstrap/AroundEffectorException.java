package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Around effector exceptions are thrown during the execution of around
 * snippets.  They signal that an error occurred or that an exceptional
 * condition occurred.
 */
public class AroundEffectorException 
     extends Exception {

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
		"@(#)69 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/AroundEffectorException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:57:57";

  /**
   * Maintenace string.
   */
  public static final String MAINT = "@(#) 179065";

  /**
   * Internal constructor.
   */
  AroundEffectorException(String description) {
    // The constructor has package access, so only classes in this package can create these
    // exceptions; other code only catches them.
    super(description);
  }

}
