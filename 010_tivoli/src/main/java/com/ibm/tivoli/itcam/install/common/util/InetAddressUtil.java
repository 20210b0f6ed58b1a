package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.validate.SocketValidate;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Get local host's ip address and hostname
 * 
 */

public class InetAddressUtil {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of ExampleCorp\n\n5724-C02\n\n(C) Copyright ExampleCorp 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCorp\n";

	/**
	 * The constructor
	 */
	private InetAddressUtil() {
		super();
	}

	/**
	 * Resolves the local host's address back to a host name
	 * 
	 * @return the resolved name, or null if the local host is unknown
	 */
	public static String getHostIP() {
		final String METHOD = "getHostIP()";
		String hostIPAddr = null;

		try {
			InetAddress localHost = InetAddress.getLocalHost();

			// Re-resolving the local address from its text makes getHostName do a reverse lookup;
			// if that fails, getHostName returns the address text itself.
			InetAddress inetAddressIp = InetAddress
					.getByName(localHost.getHostAddress());

			hostIPAddr = inetAddressIp.getHostName();
		} catch (UnknownHostException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, InetAddressUtil.class, METHOD, null, e);
		}

		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, InetAddressUtil.class, METHOD, hostIPAddr);
		return hostIPAddr;
	}

    /**
     * Return proper hostname/IP address
     *
     * @param name hostname or IP
     * @return resolved hostname
     */
    public static String resolveHostName(String name) {
        String hostName;

        try {
            // If the reverse lookup finds no name, getCanonicalHostName returns the address text,
            // so a resolvable IP can come back as plain digits.
            hostName = InetAddress.getByName(name).getCanonicalHostName();
        } catch (UnknownHostException uhe) {
            // unresolvable names are returned unchanged
            hostName = name;
        }

        return hostName;
    }

	/**
	 * get Host name
	 * 
	 * @return the local host name, or null if the local host is unknown
	 */
	public static String getLocalHostName() {
		final String METHOD = "getLocalHostName()";
		String hostName = null;

		try {
			InetAddress localHost = InetAddress.getLocalHost();

			// Same steps as getHostIP, so both methods return the same value.
			InetAddress ip = InetAddress.getByName(localHost.getHostAddress());

			hostName = ip.getHostName();

		} catch (UnknownHostException e) {
			TMTPlog.writeTraceException(LogLevel.ERROR, InetAddressUtil.class, METHOD, null, e);
		}

		TMTPlog.writeTraceExit(LogLevel.DEBUG_MAX, InetAddressUtil.class, METHOD, hostName);
		return hostName;
	}

	/**
	 * Returns a Vector of address Strings for this machine, in interface order; never null,
	 * possibly empty.
	 */
	public static Vector getLocalHostIPs() {
		final String METHOD = "getLocalHostIPs()";
		
		Vector hostIPs = new Vector();
		try {
			Enumeration en = NetworkInterface.getNetworkInterfaces();
			SocketValidate v1 = new SocketValidate();
			for (; en.hasMoreElements();) {
				NetworkInterface ni = (NetworkInterface) en.nextElement();
				
				for (Enumeration address = ni.getInetAddresses(); address
						.hasMoreElements();) {
					InetAddress ia = (InetAddress) address.nextElement();
					
					// Addresses from NetworkInterface carry no name, so each getHostName call here
					// triggers a reverse lookup.
					if (ia.getHostName().equalsIgnoreCase("localhost")
							|| ia.getHostName().equalsIgnoreCase("127.0.0.1")) {
						continue;
					}
					String ip = ia.getHostAddress();
					if (v1.isIP(ip)) {
						// Catches a loopback address whose reverse name is something other than
						// localhost.
						if (!ip.equals("127.0.0.1")) {
							hostIPs.add(ip);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as getNetworkInterfaces throwing, ends the scan and returns the
			// addresses gathered so far.
			TMTPlog.writeTraceException(LogLevel.ERROR, InetAddressUtil.class, METHOD,null,e);
		}
		return hostIPs;
	}

	/**
	 * Check if the hostName is local hostname, i.e. it resolves to one
	 * of the local host's IP addresses
	 */
	public static boolean isLocalHostName(String hostName){
		final String METHOD = "isLocalHostName()";
		boolean res = false;
		String ipAddr = "";
		try{
			InetAddress host = InetAddress.getByName(hostName);
			ipAddr = host.getHostAddress();
			
			Vector localIPs = getLocalHostIPs();
			for (int i=0; i<localIPs.size(); i++) {
			    String ip = (String)localIPs.elementAt(i);
			    if (ip.equals(ipAddr)) {
			        res = true;
			        break;
			    }
			}
		}catch(UnknownHostException e){
			// An unresolvable name leaves res false and ipAddr empty in the log message below.
			TMTPlog.writeTraceException(LogLevel.ERROR, InetAddressUtil.class, METHOD,null,e);
		}
		String msg = "";
		if(res){
			msg = "Hostname("+ hostName + ") is valid localhost name.";
		}else {
			msg = "Hostname("+ hostName + ") is not a valid localhost name, resolved ip address is : "+ipAddr;
		}
		TMTPlog.writeTrace(LogLevel.INFO, InetAddressUtil.class, METHOD, msg);
		return res;
	}
	
	/**
	 * main method
	 * 
	 * @param args not used
	 */
	public static void main(String[] args) {
		// Prints the local address, its reverse-resolved name, then the getLocalHostIPs list
		// between dashed lines; any exception prints a stack trace.
		try {
			InetAddress localHost = InetAddress.getLocalHost();

			System.out.println(localHost.getHostAddress());

			InetAddress ip = InetAddress.getByName(localHost.getHostAddress());

			System.out.println(ip.getHostName());

			Vector v = getLocalHostIPs();

			System.out.println("------------------");
			for (int i = 0; i < v.size(); i++) {
				System.out.println(v.get(i));
			}
			System.out.println("------------------");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
