package com.welnomex.probe.heap;

/** A NoHeapInstrumentationExceptionIntf is thrown when a heap 
 *  service is invoked and the JVM JVMPI calls that are needed
 *  in order to access heap information are not present and
 *  therefore the heap services are not functional.
 */
public interface NoHeapInstrumentationExceptionIntf
{
	/**
	 * This is the only member of the interface, so implementing it adds no behaviour. Because the
	 * string is a compile-time constant, classes that read it inline its text and only see edits
	 * after they are recompiled.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
		"\n" +
		"(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
		"@(#)74   1.1"+
		"   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/heap/NoHeapInstrumentationExceptionIntf.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
		+ ", 20120727FP3LA2 12/3/04 18:25:40\n";
}
