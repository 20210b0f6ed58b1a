/*
 * Describes one string constant found in a class file: its field name, its value and its access
 * flags. The flag constants are single-bit masks matching the field access flags of the Java class
 * file format, so a field's flags are their OR. For example, public static final is 0x0001 |
 * 0x0008 | 0x0010 = 0x0019.
 */
package com.ibm.tivoli.itcam.toolkit.ai.scanner;

/**
 * A mechanism for returning the details of a constant string located within a class file.
 */
public interface IConstantString {
	public static final String COPYRIGHT      =
		    "Licensed Materials - Property of Example\n" +
		    "\n" +
		    "5724-L62\n" +
		    "\n" +
		    "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n" +
		    "\n" +
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	public static final String ID        =
		    "@(#)05 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/scanner/IConstantString.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/20/06 13:45:45";
	public static final String MAINT     = "@(#) 165187";
	
	public static final short ACC_FLAG_PUBLIC = 0x0001;
	public static final short ACC_FLAG_PRIVATE = 0x0002;
	public static final short ACC_FLAG_PROTECTED = 0x0004;
	public static final short ACC_FLAG_STATIC = 0x0008;
	public static final short ACC_FLAG_FINAL = 0x0010;
	public static final short ACC_FLAG_VOLATILE = 0x0040;
	public static final short ACC_FLAG_TRANSIENT = 0x0080;

	String getConstantName();
	
	String getConstantValue();
	
	short getAccessFlags();
}
