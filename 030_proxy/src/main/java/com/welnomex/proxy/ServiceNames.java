/*
 * Holds string constants naming the kernel, command agent and probe controller proxy services;
 * each value is the upper-case name of the matching proxy interface in this package.
 */
package com.welnomex.proxy;

public class ServiceNames
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n\n(C) Copyright Acme Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n@(#)88   1.2   itcam.msdc/ppe.proxy/java/com/welnomex/proxy/ServiceNames.java, itcam.msdc-ppe.proxy, itcam_wr_7103, 20120727FP3LA2 1/11/05 13:01:34\n";

	/**
	 * The three values are distinct, so no two services share a name.
	 */
	public static final String SERVICE_NAME_KERNELPROXY = "KERNELPROXY";
	public static final String SERVICE_NAME_COMMANDAGENTPROXY = "COMMANDAGENTPROXY";
	public static final String SERVICE_NAME_PROBECONTROLLERPROXY = "PROBECONTROLLERPROXY";
	
}
