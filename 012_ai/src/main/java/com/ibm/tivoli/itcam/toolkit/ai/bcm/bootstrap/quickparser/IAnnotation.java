/*
 * Declares the contract for one parsed annotation, which exposes only its type as text.
 * IAnnotationAttribute.getAnnotations hands these out as an array.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/**
 * 
 * Interface that represents an annotation
 *
 */
public interface IAnnotation {
	/**
	 * Compile-time constant, so its text sits in the constant pool of every class that uses it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)02 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IAnnotation.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/25/07 18:21:06"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 179793"; //$NON-NLS-1$
	
	/**
	 * Returns the annotation's type as a string whose exact form is set by the implementing
	 * parser.
	 */
	public String getAnnotationType();

}
