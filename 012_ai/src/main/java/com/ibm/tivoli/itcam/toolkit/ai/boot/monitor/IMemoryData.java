/*
 * A read-only view of the memory figures a module reports: object counts and byte totals, either
 * overall or for one kind, plus free-form name=value properties carried in a Properties object.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import java.util.Properties;

public interface IMemoryData
{
    public static String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static String ID =
        "@(#)47 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/IMemoryData.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/30/08 18:12:04";
    public static String MAINT =
        "@(#) 188403";
    
    public int getNumberOfObjects();
    
    /**
     * The int kind parameter narrows the count to a single kind, and the matching
     * getTotalBytesConsumed overload does the same for bytes.
     */
    public int getNumberOfObjects(int kind);
    
    /**
     * Byte totals are long, as in MemoryCounter, so they can grow beyond the int range used for
     * object counts.
     */
    public long getTotalBytesConsumed();
    
    public long getTotalBytesConsumed(int kind);
    
    
    /*
     * Modules can put some immediate values into IMemoryData,
     * these values refer IMemoryModule's name and value as (name=value)
     * e.g. internalform=on
     */
    public Properties getAdditionalData();

}
