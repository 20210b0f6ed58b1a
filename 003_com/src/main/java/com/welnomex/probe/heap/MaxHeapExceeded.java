package com.welnomex.probe.heap;

/**
 * Exception signalling that a maximum heap limit was exceeded.
 */
public class MaxHeapExceeded extends Exception {
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of Northwind Systems\n\n" +
    "\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
    "\n@(#)57   1.1   ppe.zprobe/src/java/com/welnomex/probe/heap/MaxHeapExceeded.java, am_ppe.zprobe, claret, 20051209150500 12/17/04 13:46:22\n";
  /** 
   * default constructor.
   */
  public MaxHeapExceeded() { 
    // This is a checked exception, so callers must catch it or declare it.
    super(); 
  }

  /**
   * Constructs a <code>MaxHeapExceeded</code> with the specified detail 
   * message. 
   * @param s the detail message
   */
  public MaxHeapExceeded(String s) {
    // The detail message is passed to Exception and later returned by getMessage.
    super(s);
  }
}
