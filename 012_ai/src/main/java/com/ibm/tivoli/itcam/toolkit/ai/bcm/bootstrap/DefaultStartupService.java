package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Abstract implementation of IStartupService which can be used as a base for writing startup 
 * service providers. Not required - service providers may also implement IStartupService directly.
 */
public abstract class DefaultStartupService implements IStartupService 
{
	/**
	 * The following is the physical source control ID and change history.
	 */
	public static final String ID =
			"@(#)73 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/DefaultStartupService.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/25/08 14:44:05";
	/**
	 * Read by name, with ID, when product class information is logged.
	 */
	public static final String MAINT = "@(#) F188265";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	/**
	 * Name for startup service provider.
	 */
	protected String name;
	
	/** 
	 * 	Constructor.
	 */	
	protected DefaultStartupService() 
	{
		
	}

	/**
	 *  Returns "name" supplied at "setName".
	 */
	public String getServiceProviderName() {
		// Null until setName has been called.
		return this.name;
	}

	/**
	 * Returns "true" 
	 */
	public boolean isServiceProviderEnabled() {
		// Enabled by default; subclasses override this to opt out.
		return true;
	}

	/**
	 * Establishes a name for this startup service.
	 * 
	 * @param name Name to be returned when the name of this service is asked for.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Default "no-op" implementation. To be overridden by subclasses as required.
	 */
	public void initialize(Object[] initParms) 
	{
		
	}
	/**
	 * Default "no-op" implementation. To be overridden by subclasses as required.
	 */
	public Object performService(String serviceName, Object[] serviceParms) 
	{
		// The default offers no services and returns null for every service name.
		return null;
	}

}
