/*
 * Adapts ProcessEthernetLookup to Windows by handing its constructor three fixed strings and
 * adding no behavior of its own.
 */
package com.welnomex.common.uuid;

/** 3/20/06 23:22:34 java/com/welnomex/common/uuid/WindowsEthernetLookup.java, itcam.dc-ppe.probe, itcam_wr_7102 1.6 */

public class WindowsEthernetLookup extends ProcessEthernetLookup {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
			+ "\n"
			+ "@(#)28 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/WindowsEthernetLookup.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:34\n"
			+ "\n";

	private static final String COPYRIGHT_WELNOMEX = "(c) 2002 Sample Labs Inc.";

    /**
     * Constructor.
     */
    public WindowsEthernetLookup() {
        // The strings go to the parent exactly as written, including the space after /all and the
        // dotted label ending in a colon and space, so any spacing change alters what the parent
        // receives; ipconfig /all prints each adapter's MAC on a line beginning with this label.
        super("Windows 2000", "ipconfig /all ", "Physical Address. . . . . . . . . : ");
    }

}
