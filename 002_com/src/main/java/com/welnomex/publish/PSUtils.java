package com.welnomex.publish;

import com.welnomex.common.util.StringUtil;

public class PSUtils {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-L62\n" + "\n" + "(C) Copyright Examplesoft Ltd. 2004 All Rights Reserved.\n"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n" + "\n"
			+ "@(#)50  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/PSUtils.java, itcam.ms-ppe.publish, itcam_wr_7103, "
			+ "20120727FP3LA2" + " 4/10/05 20:45:36\n";

	/**
	 * Method returns MQ Action String based on MQ Action ID
	 */
	public static String getMQActionString(byte actionType) {
		String actionStr = null;

		// Maps action codes 0 to 13 to short names. Any other code gives "" rather than null.
		switch (actionType) {
		case 0: // MQ_BACK_ACTION_TYPE
			actionStr = "BACK";
			break;
		case 1: // MQ_BEGIN_ACTION_TYPE
			actionStr = "BEGIN";
			break;
		case 2: // MQ_CLOSE_ACTION_TYPE
			actionStr = "CLOSE";
			break;
		case 3: // MQ_CMIT_ACTION_TYPE
			actionStr = "CMIT";
			break;
		case 4: // MQ_CONN_ACTION_TYPE
			actionStr = "CONN";
			break;
		case 5: // MQ_CONNX_ACTION_TYPE
			actionStr = "CONNX";
			break;
		case 6: // MQ_DISC_ACTION_TYPE
			actionStr = "DISC";
			break;
		case 7: // MQ_GET_RECEIVE_ACTION_TYPE
			actionStr = "GET_RECEIVE";
			break;
		case 8: // MQ_INQ_ACTION_TYPE
			actionStr = "INQ";
			break;
		case 9: // MQ_OPEN_ACTION_TYPE
			actionStr = "OPEN";
			break;
		case 10: // MQ_PUT_ACTION_TYPE
			actionStr = "PUT";
			break;
		case 11: // MQ_PUT1_ACTION_TYPE
			actionStr = "PUT1";
			break;
		case 12: // MQ_SET_ACTION_TYPE
			actionStr = "SET";
			break;
		case 13: // MQ_GET_BROWSE_ACTION_TYPE
			actionStr = "GET_BROWSE";
			break;
		default:
			actionStr = "";
			break;
		}

		return actionStr;
	}

	/**
	 * Only the four type codes 24 to 27 count as GPS request types.
	 */
	public static boolean isGPSRequestType(int type) {
		// GPS inbound and outbound request types
		if ((type == 24)
				|| (type == 25)
				|| (type == 26)
				|| (type == 27)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method returns MQ Operation types from the MQ methods
	 *
	 * @param opr
	 *            the MQ operation string
	 */
	public static byte getMQOperationType(String opr) {
		// Returns -1 for null or empty input and for unmatched names; the codes are those of
		// getMQActionString. "MQPUT1" starts with "MQPUT" and "MQCONNX" starts with "MQCONN", so
		// each longer name is tested before its prefix.
		if (StringUtil.isEmpty(opr)) {
			return -1;
		} else if (opr.startsWith(MQGET)) {
			return 7; // MQ_GET_RECEIVE_ACTION_TYPE
		} else if (opr.startsWith(MQPUT1)) {
			return 11; // MQ_PUT1_ACTION_TYPE
		} else if (opr.startsWith(MQPUT)) {
			return 10; // MQ_PUT_ACTION_TYPE
		} else if (opr.startsWith(MQCONNX)) {
			return 5; // MQ_CONNX_ACTION_TYPE
		} else if (opr.startsWith(MQDISC)) {
			return 6; // MQ_DISC_ACTION_TYPE
		} else if (opr.startsWith(MQOPEN)) {
			return 9; // MQ_OPEN_ACTION_TYPE
		} else if (opr.startsWith(MQCLOSE)) {
			return 2; // MQ_CLOSE_ACTION_TYPE
		} else if (opr.startsWith(MQCONN)) {
			return 4; // MQ_CONN_ACTION_TYPE
		} else if (opr.startsWith(MQINQ)) {
			return 8; // MQ_INQ_ACTION_TYPE
		} else {
			return -1;
		}
	}

	public static final String MQGET = "MQGET";

	public static final String MQPUT = "MQPUT";

	public static final String MQPUT1 = "MQPUT1";

	public static final String MQCONN = "MQCONN";

	public static final String MQDISC = "MQDISC";

	public static final String MQOPEN = "MQOPEN";

	public static final String MQCLOSE = "MQCLOSE";

	public static final String MQCONNX = "MQCONNX";

	public static final String MQINQ = "MQINQ";
}
