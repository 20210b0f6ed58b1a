/*
 * Signals, as a checked RemoteException, that no classes are instrumented for heap analysis, so a
 * remote caller can catch it by its type or by the interface it implements.
 */
package com.welnomex.probe.heap;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Thrown if heap instrumentation is not running and getXXX() methods are called.
 */
public class NoHeapInstrumentationException extends RemoteException 
                        implements Serializable, NoHeapInstrumentationExceptionIntf {
  
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Northwind Systems\n" +
    "\n\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
    "\n@(#)57   1.2   ppe.probe/src/java/com/welnomex/probe/heap/NoHeapInstrumentationException.java, am_ppe.probe, claret 12/10/04 12:18:31\n";
  
public NoHeapInstrumentationException() {
    // The text is fixed, so every instance reads alike; this differs from the collection
    // exception's message only in wording, and code should match on the type, not the string.
    super("There are no classes instrumented for heap analysis");
  }

}
