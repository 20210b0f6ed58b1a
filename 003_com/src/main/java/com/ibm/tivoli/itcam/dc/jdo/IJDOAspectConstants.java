/*
 * Constants for monitoring JDO operations. There is a family name and thirteen transaction names
 * covering connection, query, persistence and transaction operations. Each name has a short ID
 * from 1101 to 1113, and the names and IDs appear in the same order. Three transaction variable
 * names follow, then indexes into a context info list and into ARM context variables. As interface
 * fields they are compile-time constants copied into every class that reads them.
 */
package com.ibm.tivoli.itcam.dc.jdo;

/*
 * JDO Aspect Constants
 */
public interface IJDOAspectConstants
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n"
			+ "5724-L62\n\n" + "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	public static final String ID = "@(#)31 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/jdo/IJDOAspectConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/20/06 18:53:05";
	public static final String MAINT = "@(#) F156862";
	
	// Transaction Family Name
	public static final String JDOASPECT_CONSTANT_FAMILY_NAME 				         = "JDOASPECTS";
	/**
	 * The get and close connection names are first in the list and match IDs 1101 and 1102 below.
	 */
	public static final String JDOASPECT_CONSTANT_GETCONNECTION_TRANSACTION_NAME          = "JDOGETCONNECTION";
	public static final String JDOASPECT_CONSTANT_CLOSECONNECTION_TRANSACTION_NAME       = "JDOCLOSECONNECTION";
	/**
	 * The four query operations (new, execute, close and delete by query) take IDs 1103 to 1106.
	 */
	public static final String JDOASPECT_CONSTANT_NEWQUERY_TRANSACTION_NAME               = "JDONEWQUERY";
	public static final String JDOASPECT_CONSTANT_EXECUTEQUERY_TRANSACTION_NAME          = "JDOEXECUTEQUERY";
	public static final String JDOASPECT_CONSTANT_CLOSEQUERY_TRANSACTION_NAME             = "JDOCLOSEQUERY";
	public static final String JDOASPECT_CONSTANT_QUERYDELETEPERSISTENT_TRANSACTION_NAME = "JDOQUERYDELETEPERSISTENT";
	public static final String JDOASPECT_CONSTANT_RETRIEVEDATA_TRANSACTION_NAME          = "JDORETRIEVEDATA";
	public static final String JDOASPECT_CONSTANT_MAKETRANSIENT_TRANSACTION_NAME         = "JDOMAKETRANSIENT";
	public static final String JDOASPECT_CONSTANT_MAKEPERSISTENT_TRANSACTION_NAME        = "JDOMAKEPERSISTENT";
	public static final String JDOASPECT_CONSTANT_DELETEPERSISTENT_TRANSACTION_NAME      = "JDODELETEPERSISTENT";
	/**
	 * Begin, commit and rollback are last in the list and take IDs 1111 to 1113.
	 */
	public static final String JDOASPECT_CONSTANT_BEGINTRANSACTION_TRANSACTION_NAME      = "JDOBEGINTRANSACTION";
	public static final String JDOASPECT_CONSTANT_COMMITTRANSACTION_TRANSACTION_NAME     = "JDOCOMMITTRANSACTION";
	public static final String JDOASPECT_CONSTANT_ROLLBACKTRANSACTION_TRANSACTION_NAME   = "JDOROLLBACKTRANSACTION";

	// Transaction variable names
	public static final String JDOASPECT_CONSTANT_CALLER_NAME		 					 = "JDOCALLERNAME";
	public static final String JDOASPECT_CONSTANT_RESULT								 = "JDORESULT";
	public static final String JDOASPECT_CONSTANT_FILTER								 = "JDOFILTER";

	
	/**
	 * The IDs go up by one from 1101. The IMS constants use 1301 and 1302, so the two sets do not
	 * overlap.
	 */
	public static final short JDOASPECT_CONSTANT_GETCONNECTION_TRANID                   = 1101;
	public static final short JDOASPECT_CONSTANT_CLOSECONNECTION_TRANID                 = 1102;
	public static final short JDOASPECT_CONSTANT_NEWQUERY_TRANID                         = 1103;
	public static final short JDOASPECT_CONSTANT_EXECUTEQUERY_TRANID                    = 1104;
	public static final short JDOASPECT_CONSTANT_CLOSEQUERY_TRANID                       = 1105;
	public static final short JDOASPECT_CONSTANT_QUERYDELETEPERSISTENT_TRANID           = 1106;
	public static final short JDOASPECT_CONSTANT_RETRIEVEDATA_TRANID                    = 1107;
	public static final short JDOASPECT_CONSTANT_MAKETRANSIENT_TRANID                   = 1108;
	public static final short JDOASPECT_CONSTANT_MAKEPERSISTENT_TRANID                  = 1109;
	public static final short JDOASPECT_CONSTANT_DELETEPERSISTENT_TRANID                = 1110;
	public static final short JDOASPECT_CONSTANT_BEGINTRANSACTION_TRANID                = 1111;
	public static final short JDOASPECT_CONSTANT_COMMITTRANSACTION_TRANID               = 1112;
	public static final short JDOASPECT_CONSTANT_ROLLBACKTRANSACTION_TRANID             = 1113;

	// Index to the info object list to the context info object
	public static final short JDOASPECT_CONTEXT_INFO_INDEX_CLASS                         = 0;
	public static final short JDOASPECT_CONTEXT_INFO_INDEX_EXT_CLASS                    = 1;
	public static final short JDOASPECT_CONTEXT_INFO_INDEX_CANDIDATES                  = 2;
	public static final short JDOASPECT_CONTEXT_INFO_INDEX_ARG                           = 3;
	// Index to the ARM_CONTEXT variables of the ArmOpaqueData object
	public static final short JDOASPECT_ARM_CONTEXT_CLASS_NAME 					 = 0;
	public static final short JDOASPECT_ARM_CONTEXT_METHOD_NAME 					 = 1;
	public static final short JDOASPECT_ARM_CONTEXT_CALLER_NAME 					 = 2;
	public static final short JDOASPECT_ARM_CONTEXT_RESULT 							 = 2;
	/**
	 * FILTER, at 3, is the highest ARM context index here, so a list read with it needs at least
	 * four entries.
	 */
	public static final short JDOASPECT_ARM_CONTEXT_FILTER 							 = 3;
}
