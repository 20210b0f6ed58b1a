package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Interface which may be implemented by a product provider of class verification. 
 */
public interface IClassVerifier 
{
	/**
	 * The following is the physical source control ID and change history.
	 */
	public static final String ID =
			"@(#)13 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IClassVerifier.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/11/06 14:30:55";
	/**
	 * Read by name, with ID, when product class information is logged.
	 */
	public static final String MAINT = "@(#) 157956";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * This method is invoked by the system in order to allow the instance to scan the class
	 * before instrumentation is applied to it.
	 * @param className		The class (name) to be verified. Not null.
	 * @param classBytes	The bytes of the class. Not null.
	 * @return	"true" if the class can be trusted, else "false". If "false" is returned
	 * 			the caller has no access to the reason for this failure, and the default 
	 * 			appropriate action is that instrumentation on the given class should be
	 * 			skipped.
	 */
	public boolean verifyClass(String className, byte[] classBytes);
}
