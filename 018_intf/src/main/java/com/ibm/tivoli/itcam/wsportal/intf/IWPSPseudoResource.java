/*
 * Declares a holder that carries one remembered object through a setter and a getter.
 * WPSPseudoResourceManager hands out these holders, one per string key, so every caller that looks
 * up the same key reaches the same remembered object.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IRememberedObject;

public interface IWPSPseudoResource {
    static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	static final String ID = "@(#)36 1.1 ppe.probe_ws/src/java/com/ibm/tivoli/itcam/wsportal/IWPSPseudoResource.java, am_ppe.probe_ws, itcam61_refresh, 20080313IF10 1/15/07 11:48:51";
	static final String MAINT = "@(#) 168114";

	public void setRememberedObject(IRememberedObject ro);
	
	public IRememberedObject getRememberedObject();
}
