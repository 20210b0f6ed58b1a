/*
 * Defines a serializable holder for three long timing values and a support flag. All of these
 * fields are public and mutable. The class has no logic of its own, so callers set and read the
 * fields directly.
 */
package com.welnomex.probe;

import java.io.Serializable;

public class ZaapData implements Serializable {

public static final String COPYRIGHT =
    "Licensed Materials - Property of ExampleCo\n\n" +
    "\n" +
	"(C) Copyright ExampleCo Corp. 2004 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" + "\n" +
	"@(#)36   1.1   itcam.dc/ppe.probe/java/com/welnomex/probe/ZaapData.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/12/08 11:25:56\n";

public static final String ID =
    "@(#)36   1.1   itcam.dc/ppe.probe/java/com/welnomex/probe/ZaapData.java," +
	" itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/12/08 11:25:56";

public static final String MAINT = "@(#) PK70324";


	public ZaapData()
	{	
		super();

		// This sets the flag to false, which a new boolean field already holds. The three timing
		// fields stay at zero until a caller fills them.
		isSupported = false;
	}

	public long time_ifa_on_cp;
	public long time_on_ifa;
	public long time_on_cp;
	public boolean isSupported;

}
