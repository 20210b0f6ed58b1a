package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Shared class helper.
 */
public interface ISharedClassHelper {
	static final String ID = "@(#)79 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/ISharedClassHelper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/29/08 16:22:11";
	static final String MAINT = "@(#) 182874";	//$NON-NLS-1$
	final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n"  //$NON-NLS-1$
		+ "5724-L62\n\n"  //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"  //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or\n"  //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$
	/**
	 * @return true if class sharing is active, false otherwise
	 */
	boolean isClassSharingActive();

}
