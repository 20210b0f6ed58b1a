package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Defines the interface of a class which wraps Javabyte instrumentation after/before/around
 * effectors for a given method.
 *  
 */
public interface IAroundEffector 
{
	/**
	 * The following is the physical source control ID and change history
	 */
	public static final String ID =
			"@(#)72 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IAroundEffector.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/22/07 23:58:03";
	/**
	 * Read by name, with ID, when product class information is logged. The interface fields are
	 * public, so getField finds them.
	 */
	public static final String MAINT = "@(#) 179065";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * Triggers the original, "natural" execution of the method.
	 * 
	 * @param argumentList List of arguments to pass to the original method
	 * 					   (including "this", if the method has a non-static modifier).
	 * 
	 * @return Return result produced by the original method. "null" for void.
	 * 
	 * @throws AroundEffectorException If the original method could not be completed.
	 */
	public Object callOriginalMethod(Object[] argumentList) throws AroundEffectorException;

}
