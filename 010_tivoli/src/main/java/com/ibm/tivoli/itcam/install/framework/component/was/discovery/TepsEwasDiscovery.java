/*
 * Wraps the shared WasDiscovery instance so a caller can find the WAS copy embedded in an ITM
 * installation. discoverEwas reads that copy's home from the installation's properties and passes
 * it to the wrapped discovery. The other methods delegate directly.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.framework.component.was.util.TepsPropertiesInfo;

import java.util.Vector;

public class TepsEwasDiscovery {

	public static final String COPYRIGHT =
		"OCO Source Materials\n\n" +
        "Licensed Materials - Property of IBM\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	private static WasDiscovery wasDiscovery = null;
	
	
	private static TepsEwasDiscovery tepsEwasDiscovery = null;
	
	/**
	 * Lazily creates one shared instance on first call.
	 */
	public static TepsEwasDiscovery getInstance() {
		if(tepsEwasDiscovery == null)
			tepsEwasDiscovery = new TepsEwasDiscovery();
		
		return tepsEwasDiscovery;		
	}
	
	public TepsEwasDiscovery() {
		// The wrapped instance is static, so every construction reassigns the same shared field.
		wasDiscovery = WasDiscovery.getInstance();
	}
	
	public void reset() {
		wasDiscovery.reset();
	}
	
	public void setDc(boolean dc) {
		wasDiscovery.setDc(dc);
	}
	
	public WasSystem discoverEwas(String itmHome) {
		// The embedded WAS home comes from properties resolved under itmHome.
		TepsPropertiesInfo tpi = new TepsPropertiesInfo(itmHome);
		String ewasHome = tpi.getEwasHome();
		return wasDiscovery.discoveryWasDir(ewasHome);
	}
	
	public Vector getWasPFInfoList() {
		return wasDiscovery.getWasPFInfoList();
	}
}
