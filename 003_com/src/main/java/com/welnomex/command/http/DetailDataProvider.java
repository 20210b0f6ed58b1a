/*
 * Declares one callback that takes an HTTP session and returns an Object for page filtering; each
 * implementation decides what type that Object has.
 */
package com.welnomex.command.http;

import javax.servlet.http.HttpSession;

//page data provider for filtering
interface DetailDataProvider{
	static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
    	+"@(#)07 1.1 itcam.dc/ppe.probe/java/com/welnomex/command/http/DetailDataProvider.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/30/06 00:59:30\n\n";

	Object getData(HttpSession session);
}
