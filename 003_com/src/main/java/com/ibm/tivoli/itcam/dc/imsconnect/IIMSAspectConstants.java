/*
 * Shared constants for monitoring IMS interactions. The interface holds a family name, two
 * transaction names with a matching short ID for each, and two sets of small indexes into context
 * lists. Interface fields are implicitly public static final compile-time constants. Classes that
 * read them copy the values in at compile time, so any change here needs those classes to be
 * recompiled too.
 */
package com.ibm.tivoli.itcam.dc.imsconnect;

/*
 * IMS Aspect Constants
 */
public interface IIMSAspectConstants
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n"
			+ "5724-L62\n\n" + "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	public static final String ID = "@(#)55 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/imsconnect/IIMSAspectConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 1/14/08 16:49:13";
	public static final String MAINT = "@(#) F157217,181633";
	
	// Transaction Family Name
	public static final String IMSASPECT_CONSTANT_FAMILY_NAME 				         = "IMSASPECTS";
	/**
	 * Each transaction name here has a matching ID below: the connection name goes with 1301 and
	 * the input name with 1302.
	 */
	public static final String IMSASPECT_CONSTANT_CONNECTION_TRANSACTION_NAME      = "IMSCONNECTION";
	public static final String IMSASPECT_CONSTANT_INPUT_TRANSACTION_NAME           = "IMSCLOSECONNECTION";
	
	public static final short IMSASPECT_CONSTANT_CONNECTION_TRANID 				 = 1301;
	public static final short IMSASPECT_CONSTANT_INPUT_TRANID 					 = 1302;

	// Index to the info object list to the context info object
	public static final short IMSASPECT_CONTEXT_INFO_IMSINTERACTIONSPEC            = 0;
	/**
	 * These are consecutive positions 0 through 4 in the info object list, so a list read with all
	 * five indexes needs at least five entries.
	 */
	public static final short IMSASPECT_CONTEXT_INFO_BYTEARRAY                     = 1;
	public static final short IMSASPECT_CONTEXT_CLASS_NAME                         = 2;
	public static final short IMSASPECT_CONTEXT_METHOD_NAME                        = 3;
	public static final short IMSASPECT_CONTEXT_TRAN_NAME                          = 4;

	// Index to the ARM_CONTEXT variables of the ArmOpaqueData object
	public static final short IMSASPECT_ARM_CONTEXT_CLASS_NAME 					 = 0;
	/**
	 * The ARM context indexes start again at 0 because they address a separate list from the info
	 * object indexes above.
	 */
	public static final short IMSASPECT_ARM_CONTEXT_METHOD_NAME 					 = 1;
}
