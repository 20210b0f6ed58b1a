package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

/*
 * IMemoryCounted:
 * Implemented by Objects who support memory monitoring
 * Memory counter will call countMemoryUsed(MemoryCounter) when traversing object tree
 */
public interface IMemoryCounted
{
    /**
     * Implementers report their own size by calling counter.add(objects, bytes). They can also
     * pass nested IMemoryCounted children or collections back into the same counter.
     */
    public static String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static String ID =
        "@(#)14 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/IMemoryCounted.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/24/08 11:19:06";
    public static String MAINT =
        "@(#) 189740, 189741, 189742, 189743";
	/*
	 * Called by MemoryCounter
	 */
	public void countMemoryUsed(MemoryCounter counter);

}
