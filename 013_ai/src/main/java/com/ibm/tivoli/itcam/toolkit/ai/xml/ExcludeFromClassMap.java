/*
 * Holds one mask text for classes to leave out of the class map, checks in prepare that it is
 * present, and compiles it into a StringMask on the first getMask call. Equality and hash are by
 * the mask text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;

public class ExcludeFromClassMap implements XMLParser.ParsableObject, ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "\u00a9 Copyright Exampleco 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)61 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ExcludeFromClassMap.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:06";
	public static final String MAINT = "@(#) 205439,203350";
	private static final long serialVersionUID = 1L;

	public String excludeClassInfo;
	/**
	 * Transient, so it is null after deserialization and getMask rebuilds it from
	 * excludeClassInfo.
	 */
	private transient StringMask mask;

	public ExcludeFromClassMap() {

	}

	public void prepare() throws Exception {
		if (excludeClassInfo == null) {
			throw new XML2ObjectException("excludeClassInfo class mask missing");
		}

	}

	/**
	 * Synchronized so concurrent first callers share one mask; the mask reflects excludeClassInfo
	 * as it was at the first call.
	 */
	synchronized StringMask getMask() {
		if (mask == null) {
			this.mask = new StringMask(this.excludeClassInfo, true);
		}
		return mask;
	}

	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof ExcludeFromClassMap) {
			ExcludeFromClassMap other = (ExcludeFromClassMap) o;
			// Reads excludeClassInfo directly, so it relies on prepare having confirmed it is
			// non-null.
			bReturn = excludeClassInfo.equals(other.excludeClassInfo);
		}
		return bReturn;
	}

	public int hashCode() {
		return excludeClassInfo != null ? excludeClassInfo.hashCode() : 0;
	}
}
