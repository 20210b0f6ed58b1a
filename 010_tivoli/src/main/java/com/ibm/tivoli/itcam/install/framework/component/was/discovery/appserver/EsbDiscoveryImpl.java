/*
 * Supplies the esb object that the factory returns for the "esb" type. Its discovery method
 * accepts a WAS home and a server name but returns null for every input, so callers read the
 * result as nothing found.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

public class EsbDiscoveryImpl implements AppSrvDiscoveryInterface {
	static public final String COPYRIGHT = "OCO Source Materials\n\n" + 
					"Licensed Materials - Property of Acme Software\n\n" + "5724-C02\n\n" +
					"(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" + 
					"US Government Users Restricted Rights - Use, duplication or\n" +
	  				"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";	

	public EsbDiscoveryImpl() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver.AppSrvDiscoveryInterface#discovery(java.lang.String, java.lang.String)
	 */
	public AppSrvInfo discovery(String wasHome, String serverName) {

		return null;
	}
	
}
