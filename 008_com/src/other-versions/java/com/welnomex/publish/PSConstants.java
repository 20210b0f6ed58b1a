/*
 * Holds string constants: a notice text, two component identifiers, one for messages and one for
 * trace, and a dotted resource name for log messages; nothing here has behavior.
 */
package com.welnomex.publish;

public class PSConstants {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n" +
	"5724-L62\n\n" +
	"(C) Copyright Acme Vendor 2004 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n" +
	"@(#)53  1.1  ppe.publish/src/java/com/welnomex/publish/PSConstants.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 02:06:33\n";

	
	public static final String MSGS_COMPONENT = "CYN.msg.publishserver";
	public static final String TRACE_COMPONENT = "CYN.trc.publishserver";

	public static final String PUBLISHSERVER_MSGS = "com.ibm.tivoli.publish.resource.LogMessages";

}
