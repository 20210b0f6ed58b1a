/*
 * Numbers the MQ operations from 0 to 12 so each code can index a per-operation slot; SRDataParser
 * keeps one Vector per code for each queue manager.
 */
package com.welnomex.probe.sr;

public class MQConstants {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n@(#)60 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/sr/MQConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:28\n\n";
	
	public static byte BACK = 0;
	public static byte BEGIN = 1;
	public static byte CLOSE = 2;
	public static byte CMIT = 3;
	public static byte CONN = 4;
	public static byte CONNX = 5;
	public static byte DISC = 6;
	public static byte GET = 7;
	public static byte INQ = 8;
	public static byte OPEN = 9;
	public static byte PUT = 10;
	public static byte PUT1 = 11;
	public static byte SET = 12;
	
	/**
	 * Size of those per-queue-manager arrays, one more than the highest code, SET = 12.
	 */
	public static int NUMBER_OF_MQ_OPERATIONS=13;
	/**
	 * Queue-level slots are GET, PUT and PUT1, at indexes 0, 1 and 2.
	 */
	public static int NUMBER_OF_MQ_QUEUE_OPERATIONS=3;
}
