/*
 * Extends the remembered object type with only a resource name. In WPSRememberedPortlet that name
 * is the portlet name given to the constructor, and no setter is declared to change it.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IWPSRememberedPortlet extends IRememberedObject {

	static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	static final String ID = "@(#)71 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/wsportal/intf/IWPSRememberedPortlet.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/21/08 18:47:19";
	static final String MAINT = "@(#) 184067";
	
    public String getResourceName();
}
