/*
 * Static helpers that move between operation names, byte action codes and display labels.
 * getMQOperationType turns an operation name into a code by prefix, getMQActionString turns a code
 * into a label, and isGPSRequestType tests an int against four fixed values.
 */
package com.welnomex.publish;

import com.welnomex.common.util.StringUtil;

public class PSUtils {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n" +
	"5724-L62\n\n" +
	"(C) Copyright Acme Vendor 2004 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n" +
	"@(#)50  1.2  ppe.publish/src/java/com/welnomex/publish/PSUtils.java, am_ppe.publish, itcam6, 20070630_FP6 4/10/05 20:45:36\n";

	public static final String MQGET  = "MQGET";
	public static final String MQPUT  = "MQPUT";
	public static final String MQPUT1 = "MQPUT1";
	public static final String MQCONN = "MQCONN";
	public static final String MQDISC = "MQDISC";
	public static final String MQOPEN = "MQOPEN";
	public static final String MQCLOSE = "MQCLOSE";
	public static final String MQCONNX = "MQCONNX";
	public static final String MQINQ = "MQINQ";

	/**
	 * Codes 0 to 13 each map to one label; any other byte, including the -1 from
	 * getMQOperationType, gives an empty string rather than null.
	 */
	public static String getMQActionString(byte actionType) {
		String actionStr = null;
		
		switch(actionType) {
			case 0:
				actionStr = "BACK";
				break;
			
			case 1:
				actionStr = "BEGIN";
				break;
			
			case 2:
				actionStr = "CLOSE";
				break;
			
			case 3:
				actionStr = "CMIT";
				break;
			
			case 4:
				actionStr = "CONN";
				break;
			
			case 5:
				actionStr = "CONNX";
				break;
			
			case 6:
				actionStr = "DISC";
				break;
			case 7:
				// Both 7 and 13 are GET labels, but getMQOperationType only returns 7 for a name
				// that starts with MQGET.
				actionStr = "GET_RECEIVE";
				break;
			case 8:
				actionStr = "INQ";
				break;
			case 9:
				actionStr = "OPEN";
				break;
			case 10:
				actionStr = "PUT";
				break;
			
			case 11:
				actionStr = "PUT1";
				break;
			case 12:
				actionStr = "SET";
				break;
			
			case 13:
				actionStr = "GET_BROWSE";
				break;			
			default:
				actionStr = "";
		}
		
		return actionStr;
	}
	
	public static boolean isGPSRequestType(int type) {
		// True only for 24 to 27 inclusive.
		return(24 == type ||
				25 == type ||
				26 == type ||
				27 == type);
	}
	
	// the returned codes are the action types understood by getMQActionString
	public static byte getMQOperationType(String opr) {
		// Input that StringUtil.isEmpty rejects returns -1 before any prefix is tested.
		if (StringUtil.isEmpty(opr))
			return -1;
		
		if (opr.startsWith(MQGET)) {
			return 7;
		} else if(opr.startsWith((MQPUT1))){			
			return 11;
		} else if(opr.startsWith((MQPUT))){				
				return 10;
		} else if(opr.startsWith((MQCONNX))){
			return 5;
		} else if(opr.startsWith((MQCONN))){
			return 4;
		} else if(opr.startsWith((MQDISC))){
			return 6;
		} else if(opr.startsWith((MQOPEN))){
			return 9;			
		} else if(opr.startsWith((MQCLOSE))){
			return 2;
		} else if(opr.startsWith((MQINQ))){
			return 8;
		}
		// No prefix matched; -1 is the same value returned for empty input.
		return -1;
	}	
}
