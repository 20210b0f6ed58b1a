/*
 * Models the ConstantValue attribute that a class file attaches to a field that has a constant
 * initial value. Its value is returned as a reference into the constant pool, not decoded.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

public interface IConstantValue {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)70 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IConstantValue.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/22/07 17:28:55"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 165187,171802"; //$NON-NLS-1$

	/**
	 * Exact class-file attribute name used to recognise this attribute among a field's attributes.
	 */
	public static final String CONSTANT_VALUE_STRING = "ConstantValue";

	public String getAttributeName() ;
	
	/**
	 * Returns the pool entry holding the value, such as an integer, long, float, double or string
	 * constant, rather than a Java value.
	 */
	public IConstantPoolEntry getConstantValue() ;

}
