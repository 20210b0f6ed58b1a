/*
 * Extends the remembered object type with a resource name and a setter for a page name. In
 * WPSRememberedPage, a page name that has been set replaces the URI as the name that is returned.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IWPSRememberedPage extends IRememberedObject {

	static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	static final String ID = "@(#)70 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/wsportal/intf/IWPSRememberedPage.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/21/08 18:47:18";
	static final String MAINT = "@(#) 184067";
	
    public String getResourceName();
    
    public void setPageName(String pageName);
}
