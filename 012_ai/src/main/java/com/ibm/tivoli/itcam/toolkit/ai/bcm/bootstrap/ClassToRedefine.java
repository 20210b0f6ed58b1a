package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Holds a reference to a class and its replacement bytes (new definition).
 */
public class ClassToRedefine 
{
	/**
	 * The following is the physical source control ID and change history.
	 */
	public static final String ID = "@(#)41 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/ClassToRedefine.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 1/10/08 12:25:06";
	/**
	 * Like ID, this field is read by name when product class information is logged.
	 */
	public static final String MAINT = "@(#) 181388";
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	
	/**
	 * Reference to the class that is to have it's bytes replaced.
	 */
	private Class originalClass;
	/**
	 * The new version of the class bytes that are to be stored in "originalClass".
	 */
	private byte[] classFileImage;
	
	
	
	/**
	 * Creates a new ClassToRedefine.
	 * 
	 * @param originalClass The class to be redefined.
	 * @param classFileImage The new bytes for the class.
	 */
	public ClassToRedefine(Class originalClass, byte[] classFileImage)
	{
		// The array is stored as given, so later changes the caller makes to it show up here.
		this.originalClass = originalClass;
		this.classFileImage = classFileImage;
	}

	/**
	 * Returns the class that we will be redefining (this.originalClass).
	 * @return the class that we will be redefining (this.originalClass).
	 */
	public Class getOriginalClass() {
		return originalClass;
	}


	
	/**
	 * Returns the new bytes for the class.
	 * @return the new bytes for the class.
	 */
	public byte[] getClassFileImage() {
		// The same array is returned each time, so callers that modify it change the stored image.
		return classFileImage;
	}

}
