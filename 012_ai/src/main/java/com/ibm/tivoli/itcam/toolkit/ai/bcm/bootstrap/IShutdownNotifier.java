/*
 * Declares a single registration point through which an IBootShutdownInterestedParty signs up with
 * a shutdown notifier.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

public interface IShutdownNotifier {
	final static String ID = "@(#)61 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IShutdownNotifier.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/3/08 10:24:24"; //$NON-NLS-1$
	final static String MAINT = "@(#) 187206"; //$NON-NLS-1$
	final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +   //$NON-NLS-1$
		"\n" +   //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +   //$NON-NLS-1$
		"\n" +   //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" +   //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +   //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"@(#)                      \n"; //$NON-NLS-1$
	
	/**
	 * Accepts one party per call. Rules for duplicates, removal and call order are left to each
	 * implementation.
	 */
	void registerShutdownInterestedParty(IBootShutdownInterestedParty party);

}
