/*
 * Declares the minimal contract a service provider exposes: a name and an enabled flag.
 * IStartupService extends it, and StartupComponentInitializer passes the startup services it has
 * initialized to BcmBootstrap.registerServiceProvider.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

public interface IServiceProvider {
	final static String ID = "@(#)12 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IServiceProvider.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/3/08 15:25:08"; //$NON-NLS-1$
	final static String MAINT = "@(#)"; //$NON-NLS-1$
	final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +   //$NON-NLS-1$
		"\n" +   //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004,2007 All Rights Reserved.\n" +   //$NON-NLS-1$
		"\n" +   //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" +   //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +   //$NON-NLS-1$
		"\n"; //$NON-NLS-1$
	
	String getServiceProviderName();
	
	/**
	 * The interface has no setter, so the implementation alone decides this value.
	 */
	boolean isServiceProviderEnabled();

}
