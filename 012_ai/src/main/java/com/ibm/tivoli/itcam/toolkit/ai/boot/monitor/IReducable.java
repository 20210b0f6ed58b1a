package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

/**
 * For objects that can free memory on demand. The amount given is a target in kilobytes, and the
 * object decides how much it actually releases.
 */
public interface IReducable {

    public static String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static String ID =
        "@(#)13 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/IReducable.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/24/08 11:19:03";
    public static String MAINT =
        "@(#) 189740, 189741, 189742, 189743";
	
	/*
	 * Framework requires memory to be released,
	 * object is responsible for determining how much memory should be released.
	 */
	public void reduceMemoryUsed(int kilobytes);
}
