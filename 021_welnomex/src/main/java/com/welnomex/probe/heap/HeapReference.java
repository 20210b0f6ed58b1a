package com.welnomex.probe.heap;

import java.io.Serializable;

/**
 *   This class represents information about objects on the heap that contain
 *   references to other objects. For example, a Session contains references
 *   to lots of other objects as part of its HashMap. This class describes 
 *   Referring objects and attributes as well as the destination objects
 *   that are being referenced.
 */

public interface HeapReference extends Serializable
{
	/** Copyright. */
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
		"\n" +
		"(C) Copyright Sample Vendor 2004 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n" +
		"@(#)71   1.1"+
		"   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/heap/HeapReference.java, itcam.msdc-ppe.probe-intf, itcam_wr_7103"
		+ ", 20120727FP3LA2 12/3/04 18:25:38\n";
		

	
	/** Represents an unknown type of data. */
	public static final short REF_TYPE_UNKNOWN = 0;
	
	/** An application object references another application object
	 *  via an instance field of the object. The ReferenceObjectClassName
	 *  is an object field.
	 */
	public static final short REF_TYPE_OBJECT_TO_OBJECT = 1;
	
	/** A static class object references another object through an instance
	 *  field of the class static. The ReferenceClassName is the name
	 *  of the static object, and the ReferenceObjectClassName is the
	 *  name of the object field.
	 */
	public static final short REF_TYPE_STATIC_TO_OBJECT = 2;
	
	/** A collection object (ArrayList, HashMap, etc..) references
	 *  an object instance.
	 */
	public static final short REF_TYPE_COLLECTION_TO_OBJECT = 3;
	
	/** An array object references an object instance.
	 *  ReferenceObjectClassName is an object
	 *  field belonging to the array object.
	 */	
	public static final short REF_TYPE_ARRAY_TO_OBJECT = 4;
	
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
	
	/** The aggregated number of objects matching the remaining data in this
	 *  object.
	 */
	public int getCurrentNumOfObjects();
	
	
	/** The name of the object class referenced by the object whose
	 *  type is being described by this object.
	 */
	public String getReferenceObjectClassName();
	
	
	/** The id of the request type that was in progress at the time the
	 *  referencing object being described was allocated, if request 
	 *  tracing is turned on. Otherwise, 0.
	 */
	public short getReferenceObjectAllocatingRequestType();
	
	/** The name of the request type that was in progress at the time the
	 *  referencing object being described was allocated, if request 
	 *  tracing is turned on. Otherwise, a blank String.
	 */
	public String getReferenceObjectAllocatingRequestName();
	
	/** The HTTP Session name under which the referencing object was
	 *  allocated, if call path tracing is turned on. Otherwise, a blank
	 *  String.
	 */
	public String getReferenceObjectAllocatingApplicationName();
	
	/** The name of the class where the object being described was 
	 *  allocated.
	 */
	public String getReferenceObjectAllocatingClassName();
	
	/** The name of the method where the object being described was 
	 *  allocated.
	 */
	public String getReferenceObjectAllocatingMethodName();
	
	/** The line number of the method where the object being described was 
	 *  allocated.
	 */
	public int getReferenceObjectAllocatingLineNumber();
	
	
	/** The type of reference being described. This can be:
	 *  UNKNOWN, OBJECT_TO_OBJECT, STATIC_TO_OBJECT, COLLECTION_TO_OBJECT,
	 *  or ARRAY_TO_OBJECT.
	 */
	public int getReferenceType();		
}
