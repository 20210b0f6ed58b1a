/*
 * Declares only static native hooks with no Java bodies: one registers a class by name with method
 * ids, names and descriptors, one drops a class, and two bracket a method call by an int. Calling
 * any of them throws UnsatisfiedLinkError unless a native library providing them has been loaded.
 */
package com.welnomex.command;

/*
 * Native hooks for method-level instrumentation.
 */
public class MethodLevelModule
{

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Systems\n\n5724-L62\n\n(C) Copyright Example Systems Ltd. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Ltd.\n\n@(#)37 1.6 itcam.dc/ppe.probe/java/com/welnomex/command/MethodLevelModule.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:17\n\n";


  public static native void initializeClass ( String className,
                                              int[] methodId, String[] methodName, String[] methodDesc);
  
  public static native void unloadClass (String className);
  
  
  /* Called before a method be invoked. */
  public static native void beforeMethod ( int i );

  /* Called after a method be invoked. */
  public static native void afterMethod ( int i );
}
