/*
 * Describes where a tracked heap object was allocated: the allocating class, method, line, request
 * and application, together with a class name. ObjectEntry links a lookup result back to this
 * tracker.
 */
package com.welnomex.bcm.bootstrap;

public interface HeapObjectTrackerIntf
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)19   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/HeapObjectTrackerIntf.java, am_bcm, claret, 20050427010014 12/10/04 18:30:25\n";

    public String getAllocatingClassName();

    public String getAllocatingMethodName();

    public String getAllocatingRequestName();

    public String getAllocatingApplicationName();

    /**
     * The request type is a short here, while TrackedClassIntf filters tracked objects with an int
     * request type.
     */
    public short getAllocatingRequestType();

    public int getAllocatingLineNumber();

    public String getClassName();
    
    /**
     * This is what TrackedClassIntf.findTrackerForObject returns; getHeapObjectTracker leads from
     * it to the allocation details above.
     */
    public interface ObjectEntry
    {
        public HeapObjectTrackerIntf getHeapObjectTracker();
    }
}
