/*
 * Shared constants for the MQ aspects: a family name, one transaction name and one short
 * transaction ID per MQ call, two keys for queue manager and queue names, and a property key and
 * cache key for a default queue manager name. Names and IDs pair up call by call, and the IDs run
 * from 1001 to 1014 in the same order as the names. Interface fields are implicitly static and
 * final, and compile-time constants are inlined into the classes that use them, so changing a
 * value means recompiling those classes.
 */
package com.ibm.tivoli.itcam.dc.mqi;

/**
 * Probe implementation of constants for use by the MQ aspects
 */
public interface IMQAspectConstants {
	/**
	 * License notice kept as a string constant inside the class.
	 */
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Starts with the "@(#)" marker that the what tool looks for when it scans files.
	 */
	public static final String ID =
		"@(#)90 1.1.2.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/mqi/IMQAspectConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/24/10 22:48:29";

	/**
	 * Carries the same "@(#)" marker as ID.
	 */
	public static final String MAINT =
		"@(#) F151948,PM13018";
		
	/**
	 * The MQ aspects family name
	 */
	public static final String MQASPECT_CONSTANT_FAMILY_NAME = "MQASPECTS";

	/**
	 * MQ aspect transaction names
	 */
	public static final String MQASPECT_CONSTANT_MQCONN_TRANSACTION_NAME = "MQCONN";
	public static final String MQASPECT_CONSTANT_MQCONNX_TRANSACTION_NAME = "MQCONNX";
	public static final String MQASPECT_CONSTANT_MQDISC_TRANSACTION_NAME = "MQDISC";
	public static final String MQASPECT_CONSTANT_MQBACK_TRANSACTION_NAME = "MQBACK";
	public static final String MQASPECT_CONSTANT_MQBEGIN_TRANSACTION_NAME = "MQBEGIN";
	public static final String MQASPECT_CONSTANT_MQCLOSE_TRANSACTION_NAME = "MQCLOSE";
	public static final String MQASPECT_CONSTANT_MQCMIT_TRANSACTION_NAME = "MQCMIT";
	public static final String MQASPECT_CONSTANT_MQINQ_TRANSACTION_NAME = "MQINQ";
	public static final String MQASPECT_CONSTANT_MQOPEN_TRANSACTION_NAME = "MQOPEN";
	public static final String MQASPECT_CONSTANT_MQSET_TRANSACTION_NAME = "MQSET";
	public static final String MQASPECT_CONSTANT_MQGET_TRANSACTION_NAME = "MQGET";
	public static final String MQASPECT_CONSTANT_MQPUT_TRANSACTION_NAME = "MQPUT";
	public static final String MQASPECT_CONSTANT_MQPUT1_TRANSACTION_NAME = "MQPUT1";
	/**
	 * Has its own name and ID (1014), separate from MQGET.
	 */
	public static final String MQASPECT_CONSTANT_MQGETBROWSE_TRANSACTION_NAME = "MQGETBROWSE";

	/**
	 * These two values are key strings, not actual queue manager or queue names.
	 */
	public static final String MQASPECT_CONSTANT_QUEUE_MANAGER_NAME = "MQQueueManagerName";	
	public static final String MQASPECT_CONSTANT_QUEUE_NAME = "MQQueueName";
	
	/**
	 * MQ aspect transaction IDs
	 */
	public static final short MQASPECT_CONSTANT_MQCONN_TRANID = 1001;
	/**
	 * Each ID lies well inside the short range, which tops out at 32767.
	 */
	public static final short MQASPECT_CONSTANT_MQCONNX_TRANID = 1002;
	public static final short MQASPECT_CONSTANT_MQDISC_TRANID = 1003;
	public static final short MQASPECT_CONSTANT_MQBACK_TRANID = 1004;
	public static final short MQASPECT_CONSTANT_MQBEGIN_TRANID = 1005;
	public static final short MQASPECT_CONSTANT_MQCLOSE_TRANID = 1006;
	public static final short MQASPECT_CONSTANT_MQCMIT_TRANID = 1007;
	public static final short MQASPECT_CONSTANT_MQINQ_TRANID = 1008;
	public static final short MQASPECT_CONSTANT_MQOPEN_TRANID = 1009;
	public static final short MQASPECT_CONSTANT_MQSET_TRANID = 1010;
	public static final short MQASPECT_CONSTANT_MQGET_TRANID = 1011;
	public static final short MQASPECT_CONSTANT_MQPUT_TRANID = 1012;
	public static final short MQASPECT_CONSTANT_MQPUT1_TRANID = 1013;
	/**
	 * A new call needs both a name and an ID that no other call uses.
	 */
	public static final short MQASPECT_CONSTANT_MQGETBROWSE_TRANID = 1014;

	/**
	 * System property to specify the queue manager name to be used with queues of any type of object 
	 */
	public static final String MQASPECT_CONSTANT_DEFAULT_QMGR_NAME_PROP = "am.dc.mqi.default.qmgr.name";
	
	/**
	 * Cache entry to access the queue manager name to be used with queues of any type of object 
	 */
	public static final String MQASPECT_CONSTANT_CACHE_DEFAULT_QMGR_NAME = "am.dc.mqi.cache.default.qmgr.name";
}
