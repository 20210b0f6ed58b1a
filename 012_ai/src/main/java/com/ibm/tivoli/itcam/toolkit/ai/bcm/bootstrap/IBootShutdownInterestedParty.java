package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Interface which must be implemented by product classes that want to be notified when a
 * bootstrap/BCM shutdown is received.
 * 
 * These signatures should be kept as simple and as stable as possible
 * since product code will be written to implement them.
 */
public interface IBootShutdownInterestedParty 
{
	/**
	 * The following is the physical source control ID and change history
	 */
	public static final String ID =
			"@(#)60 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IBootShutdownInterestedParty.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/3/08 10:24:22";
	/**
	 * Read by name, with ID, when product class information is logged.
	 */
	public static final String MAINT = "@(#) 187206";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"\n" + 
			"(C) Copyright Example Corp. 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)                      \n";

	/**
	 * Indicates that shutdown is in progress.
	 */
	public void notifyShutdownInProgress();
}
