/*
 * Signals, as a checked RemoteException, that heap analysis data is not being gathered, so it can
 * be thrown across a remote call and caught by its type or by the interface it implements.
 */
package com.welnomex.probe.heap;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Thrown if heap collection is not running and getXXX() methods are called.
 */
public class NoHeapCollectionException extends RemoteException 
                        implements Serializable, NoHeapCollectionExceptionIntf {
  
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Northwind Systems\n" +
    "\n\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
    "\n@(#)56   1.2   ppe.probe/src/java/com/welnomex/probe/heap/NoHeapCollectionException.java, am_ppe.probe, claret 12/10/04 12:18:30\n";
  
public NoHeapCollectionException() {
    // Every instance carries this same fixed text, so callers must tell this case apart by type
    // rather than by message.
    super("Heap analysis data is not being collected");
  }

}
