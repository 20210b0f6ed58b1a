package com.welnomex.probe.heap;

import java.io.Serializable;

/**
 *  This class contains summary information about 
 *  Java heap usage broken out only by the object class type of objects 
 *  residing on the heap.
 */
public interface HeapSummary extends Serializable	
{
	/** Copyright. */
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
		"\n" +
		"(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
		"@(#)72   1.1"+
		"   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/heap/HeapSummary.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
		+ ", 20120727FP3LA2 12/3/04 18:25:39\n";
	
	/** The name of the object class this instance of class information
	 *  describes.
	 */
	public String getClassName();
	
	/** The total number of instances of this object class that have been allocated. */
	public int getNumAllocations();
	
	/** The total amount of heap space currently used by objects of this class of type. */
	public long getHeapBytesUsed();
	
	/** The number of objects live and of this type from this location. */
	public int getCurrentNumOfObjects();
	
	/** The number of objects of the type/location that have been freed. */ 
	public int getNumObjectsFreed();
	
	/** The number of objects allocated and still present. This will most
	 *  likely be the same as getCurrentNumOfObjects(). The difference
	 *  between these two can be due to a case when some objects had their
	 *  lifetime recorded and some did not (or only partially based on
	 *  sampling).
	 */
	public int getNumberOfLiveObjects();
}
