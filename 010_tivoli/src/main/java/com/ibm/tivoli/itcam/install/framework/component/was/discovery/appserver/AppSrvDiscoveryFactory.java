/*
 * Maps an application server type string to a new discovery object, so that callers pick wps, esb
 * or prs handling by name and then call discovery on the result. A null or unknown type yields
 * null rather than an exception.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

public class AppSrvDiscoveryFactory {
	static public final String COPYRIGHT = "OCO Source Materials\n\n" + 
					"Licensed Materials - Property of Acme Software\n\n" + "5724-C02\n\n" +
					"(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" + 
					"US Government Users Restricted Rights - Use, duplication or\n" +
	  				"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";	

	/**
	 * 
	 * @param appSrvType can be wps, esb, prs
	 * @return AppSrvDiscoveryInterface, null - not found
	 */
	public static AppSrvDiscoveryInterface getInstance(String appSrvType)
	{
		if(appSrvType == null)
			return null;
		
		// Matching ignores case, so "WPS" and "wps" select the same class, and each call builds a
		// fresh instance.
		if(appSrvType.equalsIgnoreCase("wps")){
			return new WpsDiscoveryImpl();
		}
		else if(appSrvType.equalsIgnoreCase("esb")){
			return new EsbDiscoveryImpl();
		}else if(appSrvType.equalsIgnoreCase("prs")){
			return new PrsDiscoveryImpl();
		} else {
			return null;
		}
	}
	
}
