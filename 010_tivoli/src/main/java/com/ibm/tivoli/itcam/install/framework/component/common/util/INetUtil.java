/*
 * Small network helpers: a syntax check for dotted IPv4 addresses and a lookup of the local host's
 * address.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class INetUtil {
	
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    public static boolean isIpAddress(String ip) {
    	if (null == ip || ip.trim().length() == 0)
    		return false;
    	
    	StringTokenizer st = new StringTokenizer(ip, ".");
    	if (null == st || st.countTokens() != 4)
    		return false;
    		
    	while (st.hasMoreTokens()) {
    		String part = st.nextToken();
    		try {
    			int n = Integer.parseInt(part);
    			if (n < 0 || n > 255)
    				return false;
    		} catch (Exception e) {
    			return false;
    		}
    	}
    	
    	return true;
    	
    }
    
    /**
     * Retrieves a local host IP address
     * @return String IP address as dotted notation if successful. In other case null
     */
    public static String getLocalHostIpAddress() {
    	try {
    		InetAddress ia = InetAddress.getLocalHost();
    		String ip = ia.getHostAddress();
    		return ip;
    	}
    	catch (UnknownHostException e) {
    		// Resolution of the local host name failed, so no address is available.
    		return null;
    	}
    	
    }
}
