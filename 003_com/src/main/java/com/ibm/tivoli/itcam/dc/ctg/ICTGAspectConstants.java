/*
 * Shared constants for the CTG aspect code, held as interface fields so they are implicitly
 * public, static and final. One string names the family. Seven transaction names are each paired
 * with a short id from 1200 to 1206 that shares the same middle part of its constant name. Ten
 * short values from 0 to 9 are named slot indexes for a thread context.
 */
package com.ibm.tivoli.itcam.dc.ctg;

public interface ICTGAspectConstants
{
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n\n" +
		"5724-L62\n\n" +
        "(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    public static final String ID = "@(#)95 1.6 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ctg/ICTGAspectConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/3/09 17:19:28";
	public static final String MAINT = "@(#) 157257,181565,PK76197,195816";

	/**
	 * Family name for the aspects; the shown code does not use it.
	 */
	String CTGASPECT_CONSTANT_FAMILY_NAME = "CTGASPECTS";
	/**
	 * Each *_TRAN_NAME string goes with the *_TRAN_ID short below that has the same middle part,
	 * such as WRITEOBJECT with 1200.
	 */
	String CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_WRITE_OBJECT_TRAN_NAME = "WRITEOBJECT";
	String CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_READ_OBJECT_TRAN_NAME = "READOBJECT";
	String CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_GETRC_TRAN_NAME = "GETRC";
	String CTGASPECT_CONSTANT_GATEWAY_INTERFACE_REAL_INSTANCE_TRAN_NAME = "REALINSTANCE";
	String CTGASPECT_CONSTANT_SERVER_ECIREQUEST_EXECUTE_ECI_TRAN_NAME = "EXECUTEECI";
	String CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_SET_CONTENTS_FROM_PARTNER_TRAN_NAME = "SETCONTENTSFROMPARTNER";
	String CTGASPECT_CONSTANT_CLIENT_GATEWAY_FLOW_TRAN_NAME = "GATEWAYFLOW";

	/**
	 * The ids run in a row from 1200, in the same order as the names above.
	 */
	short CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_WRITE_OBJECT_TRAN_ID = 1200;
	short CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_READ_OBJECT_TRAN_ID = 1201;
	short CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_GETRC_TRAN_ID = 1202;
	short CTGASPECT_CONSTANT_GATEWAY_INTERFACE_REAL_INSTANCE_TRAN_ID = 1203;
	short CTGASPECT_CONSTANT_SERVER_ECIREQUEST_EXECUTE_ECI_TRAN_ID = 1204;
	short CTGASPECT_CONSTANT_CLIENT_ECIREQUEST_SET_CONTENTS_FROM_PARTNER_TRAN_ID = 1205;
	short CTGASPECT_CONSTANT_CLIENT_GATEWAY_FLOW_TRAN_ID = 1206;
   
	/**
	 * These indexes are distinct and run 0 to 9 with no gaps, so a store with ten slots can hold
	 * them all.
	 */
	short THREAD_CONTEXT_INDEX_ECIREQUEST                 = 0;
    short THREAD_CONTEXT_INDEX_JAVA_GATEWAY_INTERFACE     = 1;
    short THREAD_CONTEXT_INDEX_URL                        = 2;
    short THREAD_CONTEXT_INDEX_PORT                       = 3;
    short THREAD_CONTEXT_INDEX_SERVER_ECI_REQUEST         = 4;
    short THREAD_CONTEXT_INDEX_GATEWAY_REQUEST            = 5;
    short THREAD_CONTEXT_INDEX_JAVA_GATEWAY               = 6;
    short THREAD_CONTEXT_INDEX_TRAN_NAME                  = 7;
    short THREAD_CONTEXT_INDEX_CLASS_NAME                 = 8;
    short THREAD_CONTEXT_INDEX_METHOD_NAME                = 9;
}
