/*
 * Carries one CTG sample: the gateway, server and program names of a call plus its response time,
 * stored as given by the constructor in public fields.
 */
package com.welnomex.probe.sr;

public class RawCTGData extends Thread {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n@(#)61 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/sr/RawCTGData.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:29\n\n";
	
	public String gatewayName;
	public String serverName;
	public String progName;
	/**
	 * Response time in the caller's units; nothing here converts or checks it.
	 */
	public long respTime;
	
	public RawCTGData(String gatewayName, String serverName, String progName, long respTime ) {
		this.gatewayName = gatewayName;
		this.serverName = serverName;
		this.progName = progName;
		this.respTime = respTime;
	}
}
