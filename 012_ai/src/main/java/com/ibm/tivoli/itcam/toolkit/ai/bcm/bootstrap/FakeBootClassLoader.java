package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 *  A dummy "boot" classloader whose parent is the real bootstrap loader.
 *  It performs no other function.
 */
public class FakeBootClassLoader extends ClassLoader 
{
	/**
	 * The following is the physical source control ID and change history.
	 */
	public static final String ID =
			"@(#)61 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/FakeBootClassLoader.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 1/12/10 19:22:33";
	/**
	 * Read by name, with ID, when product class information is logged.
	 */
	public static final String MAINT = "@(#)  196070";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	/**
	 * Constructor.
	 */
	public FakeBootClassLoader() 
	{
		// A null parent makes the bootstrap loader the only delegate, so this loader sees just the
		// boot classes and none from the application classpath.
		super(null);
	}
}
