/*
 * Checked exception that carries, alongside its message, the name of the class that could not be
 * defined. Only code in this package can construct it, while any caller can read the name back.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

public class UnableToDefineNewClassException extends Exception
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)                      \n";
  public static final String ID = "@(#)78 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/UnableToDefineNewClassException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/25/07 17:30:19";
  public static final String MAINT = "@(#) 180410";
  /**
   * Not passed to the superclass, so the name is reachable only through getFailingClassName and
   * does not appear in getMessage or toString.
   */
  private String className;

  UnableToDefineNewClassException(String className, String msg)
  {
    super(msg);
    this.className = className;
  }

  public String getFailingClassName() {
    return this.className;
  }
}
