/*
 * Declares the calls the bootstrap package can make into heap analysis at run time: walking the
 * tracked classes, describing an object as a string, and turning a temporary reference record from
 * ObjectReferenceFinder into a reference object.
 */
package com.welnomex.bcm.bootstrap;

import java.util.Iterator;

public interface HeapAnalysisRuntimeIntf
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)17   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/HeapAnalysisRuntimeIntf.java, am_bcm, claret, 20050427010014 12/10/04 18:30:24\n";

    public Iterator getTrackedClassIterator();
    
    public String getStringForObject(Object theObject);
    
    /**
     * The result is declared as a plain Object, so its concrete type is left to the
     * implementation.
     */
    public Object buildHeapReferenceObject(ObjectReferenceFinder.TempHeapReferenceObject tempReference);
}
