/*
 * One-method contract: apply decides whether a data object passes, given a map of user inputs
 * keyed by filter name.
 */
package com.welnomex.command.http;

import java.util.Map;

//page data filter
interface DetailFilter{
	static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+"@(#)08 1.1 itcam.dc/ppe.probe/java/com/welnomex/command/http/DetailFilter.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/30/06 00:59:31\n\n";
	
  boolean apply(Object data, Map inputs);
}
