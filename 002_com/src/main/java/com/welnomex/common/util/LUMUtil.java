package com.welnomex.common.util;

import lumclient.LicenseClient;

/**
 * The managing server's licence client. Status codes: 0, 104 and 105 are a full licence, 10007
 * the Basic edition's licence; any other code means no licence. The status is what the licence
 * service answers; before initializeLUMClient it is NOT_INITIALIZED.
 */
public class LUMUtil {

	public static final int NOT_INITIALIZED = -1;

	private static LicenseClient client_ = null;

	public static synchronized void initializeLUMClient() {
		if (client_ == null) {
			client_ = new LicenseClient();
		}
	}

	public static synchronized int getLUMStatus() {
		if (client_ == null) {
			return NOT_INITIALIZED;
		}
		return client_.requestLicense();
	}

	/**
	 * @return the licence type of the status, for display
	 */
	public static String getDisplayMessage(int status) {
		switch (status) {
		case 0:
		case 104:
		case 105:
			return "FULL";
		case 10007:
			return "BASIC";
		default:
			return "NO LICENSE (status " + status + ")";
		}
	}
}
