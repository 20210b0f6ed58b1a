/*
 * Holds the logging component names and message bundle name that LockPool and
 * MethodDetailRepository pass to LogUtil to obtain their message and trace loggers.
 */
package com.welnomex.publish;

public class PSConstants {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-L62\n" + "\n" + "(C) Copyright Examplesoft Ltd. 2004 All Rights Reserved.\n"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n" + "\n"
			+ "@(#)24  1.1  itcam.ms/ppe.publish/java/com/welnomex/publish/PSConstants.java, itcam.ms-ppe.publish, itcam_wr_7103, "
			+ "20120727FP3LA2"+" 10/27/08 07:24:27\n";

	
    /** Message Component **/
    public static final String MSGS_COMPONENT = "CYN.msg.publishserver";
    /** Traced Component **/
    public static final String TRACE_COMPONENT = "CYN.trc.publishserver";

    /**
     * LockPool passes this, together with MSGS_COMPONENT, to LogUtil.getMessageLogger when
     * creating its message logger.
     */
    public static final String PUBLISHSERVER_MSGS = "com.ibm.tivoli.publish.resource.LogMessages";
}
