package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

public interface IStartupService extends IServiceProvider {
	final static String ID = "@(#)74 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IStartupService.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/25/08 14:44:06"; //$NON-NLS-1$
	final static String MAINT = "@(#) F188265"; //$NON-NLS-1$
	final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n"  //$NON-NLS-1$
		+ "5724-L62\n\n"  //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"  //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or\n"  //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$

	/**
	 * Called once by StartupComponentInitializer, after setName, with the startup component's
	 * configured init parameters, before the service is registered.
	 */
	void initialize(Object[] configurationParms);
	
	/**
	 * Set the name of this startup component (from config file).
	 * 
	 * @param name the value to set
	 */
	void setName(String name);
	
	/**
	 * Perform service
	 * 
	 * @param correlation String returned from other components
	 *  allowing correlation of the requestObject and the result
	 * @param requestObject Request information
	 * @return the response object
	 */
	Object performService(String correlation, Object[] requestObject);

}
