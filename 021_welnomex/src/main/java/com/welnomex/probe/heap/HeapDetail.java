package com.welnomex.probe.heap;

import java.io.Serializable;

/**
 *  This class contains information about heap usage for Java objects broken
 *  out by other object attributes, such as the request type of the application
 *  the object was allocated in, where in that application the object was
 *  allocated, how old the object is, how busy it has been, etc...
 */
public interface HeapDetail extends Serializable	
{
	/** Copyright. */
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
		"\n" +
		"(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
		"@(#)70   1.1"+
		"   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/heap/HeapDetail.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
		+ ", 20120727FP3LA2 12/3/04 18:25:37\n";
	
	/** The name of the object class this instance of class information
	 *  describes.
	 */
	public String getClassName();
	
	/** The id of the request type that was in progress at the time the
	 *  object being described was allocated, if request tracing is
	 *  turned on. Otherwise, 0.
	 */
	public short getAllocatingRequestType();
	
	/** The name of the request type that was in progress at the time the
	 *  object being described was allocated, if request tracing is
	 *  turned on. Otherwise, a blank String.
	 */
	public String getAllocatingRequestName();
	
	/** The HTTP Session name under which the object being described was
	 *  allocated, if call path tracing is turned on. Otherwise, a blank
	 *  String.
	 */
	public String getAllocatingApplicationName();
	
	/** The name of the class where the object being described was 
	 *  allocated.
	 */
	public String getAllocatingClassName();
	
	/** The name of the method where the object being described was 
	 *  allocated.
	 */
	public String getAllocatingMethodName();
	
	/** The line number of the method where the object being described was 
	 *  allocated.
	 */
	public int getAllocatingLineNumber();
	
	/** The number of objects of this type that were allocated at the time
	 *  this data was collected and still have not been GCed. This number
	 *  only includes those objects whose lifetime was recorded (allocations
	 *  from "bootstrap" may not have been fully recorded and therefore
	 *  will not be included in this number. See HEAPSUMMARY). In the case
	 *  of object detail, this number represents the number of objects
	 *  allocated at a location for a particular class.
	 */
	public int getCurrentNumOfObjects();
	
	/** The total amount of heap space currently used by all objects allocated
	 *  from this location. 
	 */
	public long getHeapBytesUsed();
	
	/** The number of objects allocated and still present. This will most
	 *  likely be the same as getCurrentNumOfObjects(). The difference
	 *  between these two can be due to a case when some objects had their
	 *  lifetime recorded and some did not (or only partially based on
	 *  sampling).
	 */
	public int getNumberOfLiveObjects();
	
	/** The time span between the current and the prior measurement.
	 */
	public long getCurrentToPriorTimeSpan();

	/** The number of objects live at the start of this measurement
	 *  interval.
	 */
	public int getPriorNumberOfLiveObjects();
	
	/** The High Water Mark (HWM) of the number of live objects of the
	 *  class type from this location observed over measurement intervals.
	 */
	public int getHWMLiveObjects();
	
	/** The High Water Mark (HWM) of the number of live objects of the
	 *  class type from this location at the start of a measurement
	 *  interval, observed over measurement intervals.
	 */
	public int getPriorHWMLiveObjects();
	
	/** The average age, or time since allocation, for objects of the
	 *  class type from this location.
	 */
	public long getAverageAge();
	
	/** The oldest age, or time since allocation, for objects of the
	 *  class type from this location.
	 */
	public long getOldestAge();
}
