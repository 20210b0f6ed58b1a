/*
 * Holds one timing sample: a gateway name, a server name, a program name and a response time, all
 * public fields.
 */
package com.welnomex.probe.sr;

public class RawCTGData extends Thread {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n\n(C) Copyright Northwind Systems 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)61   1.5   ppe.probe/src/java/com/welnomex/probe/sr/RawCTGData.java, am_ppe.probe, itcam6, 20070302000000 6/30/05 20:27:42\n";
	public String gatewayName;
	public String serverName;
	public String progName;
	public long respTime;

	/**
	 * Stores each argument exactly as given, with no checks, so null names are kept as null.
	 */
	public RawCTGData(String gatewayName, String serverName, String progName,
			long respTime) {
		this.gatewayName = gatewayName;
		this.serverName = serverName;
		this.progName = progName;

		this.respTime = respTime;
	}
}
