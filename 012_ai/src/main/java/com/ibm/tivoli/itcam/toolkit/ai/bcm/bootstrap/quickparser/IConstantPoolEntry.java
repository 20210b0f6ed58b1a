package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/** Quick and simple interface to retrieve items from the constant pool,
 * as this is an area typically of great interest to bytecode parsing and
 * manipulation.
  *
 */
public interface IConstantPoolEntry {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)69 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IConstantPoolEntry.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/22/07 17:28:54"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 171802"; //$NON-NLS-1$

	/**
	 * These tags follow the class-file constant pool tag values, so they must not be renumbered;
	 * note STRING is 8 while CLASS is 7.
	 */
	public static final byte CONSTANT_TYPE_CLASS = 7;
	public static final byte CONSTANT_TYPE_FIELDREF = 9;
	public static final byte CONSTANT_TYPE_METHODREF = 10;
	public static final byte CONSTANT_TYPE_INTERFACEMETHODREF = 11;
	public static final byte CONSTANT_TYPE_STRING = 8;
	public static final byte CONSTANT_TYPE_INTEGER = 3;
	public static final byte CONSTANT_TYPE_FLOAT = 4;
	/**
	 * Long and double entries use these tags; in the class-file format each of them occupies two
	 * pool slots.
	 */
	public static final byte CONSTANT_TYPE_LONG = 5;
	public static final byte CONSTANT_TYPE_DOUBLE = 6;
	public static final byte CONSTANT_TYPE_NAMEANDTYPE = 12;
	public static final byte CONSTANT_TYPE_UTF8 = 1;
	
	/** reserved byte just in case we need it for something */
	public static final byte CONSTANT_TYPE_DUMMY = 0;
	
	
	/**
	 * Returns one of the CONSTANT_TYPE values, which decides which of the getters below make sense
	 * for this entry.
	 */
	public byte getType() ;
	
	/** get the class name associated with the field (or method or class)
	 * it is a lookup for this entry
	 *
	 */
	public String getClassName() ;
	
	/** get the String value of the constant pool string.  Note that the
	 * entry must be a STRING type constant pool entry.
	 *
	 */
	public String getStringValue() ;
	
	/**
	 * get the name of this entry including class and type stuff.
	 * legal types are:
	 * field, method,class, string, nameandtype
	 */
	public String getName() ;
	
	/** get field name from a FieldRef type constantPool entry */
	public String getFieldName() ;
	
	/** get the method name from a MethodRef type entry */
	public String getMethodName() ;
	
	/** get the descriptor from any appropriate entry, like fieldref and methodref*/
	public String getDescriptor() ;
	
	/** get the name of the interface method*/
	public String getInterfaceMethodName() ;
	
	/** get a double value */
	public double getDoubleValue() ;
	
	
}
