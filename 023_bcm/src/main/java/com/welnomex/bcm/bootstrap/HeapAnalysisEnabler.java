package com.welnomex.bcm.bootstrap;

/**
 * The Heap Analysis clean package uses this interface to test a specific class for enablement.
 */
public interface HeapAnalysisEnabler
{
    /**
     * The same text appears in every file of this package.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)16   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/HeapAnalysisEnabler.java, am_bcm, claret, 20050427010014 12/10/04 18:30:23\n";
    
    /**
     * The Heap Analysis clean package uses this to test for class enablement.
     * If true is returned, Heap Analysis will enable collection for the named class.  If false
     * is returned, Heap Analysis disables collection for a class.
     * 
     * This call uses a VM specific class name.
     * 
     * @param className  The name of the class.
     * @return boolean   True if Heap Analysis collection is to be enabled for this class, false
     *                   if Heap Analysis collection for this class is to be disabled.
     */
    public boolean shouldHeapAnalysisBeEnabledForClass(String className);
    
    /**
     * This is a callback function used by the Heap Analysis clean package to enable the
     * named class.
     * 
     * @param classIndex The class index to be enabled.
     * @param enabled    true for enable, false for disable.
     */
    public void enableHeapAnalysisForClass(int classIndex, boolean enabled);
}
