/*
 * Declares a single hand-off point through which a table of collected method profile data is
 * passed to an implementation for output.
 */
package com.ibm.tivoli.itcam.dc.mp;

import java.util.Map;

public interface MethodProfileExporter
{
	public static final String ID = 
			"@(#)66 " +
	        "1.2.1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/mp/MethodProfileExporter.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 " +
	        "7/13/09 18:01:23";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n" +
	        "\n" +
	        "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
	        "\n" +
	        "US Government Users Restricted Rights - Use, duplication or\n" +
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	        "\n";
	public static final String MAINT = "@(#) 198080";
	
	/**
	 * The map is raw, so the interface fixes no key or value types and implementations must cast
	 * its entries.
	 */
	public void export(Map mpDataTbl);
}
