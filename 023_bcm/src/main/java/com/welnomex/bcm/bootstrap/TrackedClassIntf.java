/*
 * Exposes one tracked class to heap analysis: its name, iterators over its tracked objects, and a
 * lookup from a live object to its allocation record.
 */
package com.welnomex.bcm.bootstrap;

import java.util.Iterator;

public interface TrackedClassIntf
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)24   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/TrackedClassIntf.java, am_bcm, claret, 20050427010014 12/10/04 18:30:30\n";

    public String getClassName();
    
    public Iterator getIteratorForAllTrackedObjects();
    
    /**
     * Narrows the objects by the same allocation attributes that HeapObjectTrackerIntf reports:
     * request type, class, method, request, application and line number. The request type is an
     * int here.
     */
    public Iterator getIteratorForAllTrackedObjects(int requestType,
                                                    String allocatingClassName,
                                                    String allocatingMethodName,
                                                    String allocatingRequestName,
                                                    String allocatingApplicationName,
                                                    int allocatingLineNumber);

    /**
     * Returns an ObjectEntry whose getHeapObjectTracker gives the allocation details for the given
     * object.
     */
    public HeapObjectTrackerIntf.ObjectEntry findTrackerForObject(Object theObject);
}
