/*
 * Describes an annotation attribute read from a class file. The two name constants are the
 * attribute names the class-file format uses for annotations kept visible or invisible at runtime.
 * getAnnotations returns the parsed contents.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/**
 * 
 * Interface that represents annotation attributes
 *
 */
public interface IAnnotationAttribute {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)03 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IAnnotationAttribute.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/25/07 18:21:06"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 179793"; //$NON-NLS-1$
	
	/**
	 * Class-file attribute names are matched by exact string, so these spellings must not change.
	 */
	public static final String VISIBLE_ANNOTATION_ATTRIBUTE_NAME = "RuntimeVisibleAnnotations";
	public static final String INVISIBLE_ANNOTATION_ATTRIBUTE_NAME = "RuntimeInvisibleAnnotations";
	
	/**
	 * Returns the annotations held in this single attribute.
	 */
	public IAnnotation[] getAnnotations();

}
