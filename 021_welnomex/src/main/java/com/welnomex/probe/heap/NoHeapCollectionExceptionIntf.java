package com.welnomex.probe.heap;

/** A NoHeapCollectionExceptionIntf is thrown when a heap 
 *  service is invoked and it cannot determine where
 *  the heap snapshots are actually being stored.
 */
public interface NoHeapCollectionExceptionIntf
{
	/**
	 * As an interface field this is implicitly public, static and final. It is the only member, so
	 * implementers inherit no methods, and only a Throwable subclass implementing this interface
	 * can actually be thrown.
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
		"\n" +
		"(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
		"@(#)73   1.1"+
		"   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/heap/NoHeapCollectionExceptionIntf.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
		+ ", 20120727FP3LA2 12/3/04 18:25:40\n";
}
