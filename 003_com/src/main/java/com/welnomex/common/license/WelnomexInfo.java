/*
 * Supplies a fixed vendor name through an instance method; the class keeps no state, so every
 * instance returns the same value.
 */
package com.welnomex.common.license;

public class WelnomexInfo{
	public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp.\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
            "@(#)52 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/license/WelnomexInfo.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:32\n\n";
	
	/**
	 * Returns the same literal on every call.
	 */
	public String getVendorName(){
		return "cyaneald";
	}
}
