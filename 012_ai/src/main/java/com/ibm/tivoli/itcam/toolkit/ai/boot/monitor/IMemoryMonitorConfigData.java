/*
 * One configuration entry for the memory monitor, held as an int key paired with a string value.
 * The key is one of the five constants below, numbered consecutively from 0 to 4.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

public interface IMemoryMonitorConfigData {
    public static String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static String ID =
        "@(#)64 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/IMemoryMonitorConfigData.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/30/08 14:25:18";
    public static String MAINT =
        "@(#) 188403, 191148";
	/**
	 * Key codes start at 0 and have no gaps, so one can index an array of five settings directly;
	 * any new key should take the next free number, 5.
	 */
	public static final int ENABLED = 0;
	
	public static final int TAKEACTION = 1;
	
	public static final int MAXHEAP = 2;
	
	public static final int MAXHEAPPERCENT = 3;
	
	public static final int MEASUREFREQUENCY = 4;
	
	

	/**
	 * Pairs with getValue; the key says which setting the string value belongs to.
	 */
	public int getKey();
    /**
     * get the value of configData
     * @return String the value
     */
	public String getValue();
	


	
}
