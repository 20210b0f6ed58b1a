/*
 * Byte codes 0 to 12, one for each MQ operation, which RawMQData uses as request types. The fields
 * are static but not final, so any code that reads them gets their current values.
 */
package com.welnomex.probe.sr;

public class MQConstants {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n\n\n(C) Copyright Northwind Systems 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)60   1.5   ppe.probe/src/java/com/welnomex/probe/sr/MQConstants.java, am_ppe.probe, itcam6, 20070302000000 6/30/05 20:27:41\n";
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
	 * Matches the thirteen operation codes above, 0 through 12.
	 */
	public static int NUMBER_OF_MQ_OPERATIONS = 13;

	public static int NUMBER_OF_MQ_QUEUE_OPERATIONS = 3;
}
