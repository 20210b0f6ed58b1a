package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Default shared class helper for use when no language-specific interrogation is available.
 */
public class DefaultSharedClassHelper implements ISharedClassHelper 
{
	/**
	 * The following is the physical source control ID and change history.
	 */
	public static final String ID =
			"@(#)78 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/DefaultSharedClassHelper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/29/08 16:22:10";
	/**
	 * Read by name, with ID, when product class information is logged.
	 */
	public static final String MAINT = "@(#) 182874";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ISharedClassHelper#isClassSharingActive()
	 */
	public boolean isClassSharingActive() 
	{
		// Cannot detect, so we just say no.
		return false;
	}

}
