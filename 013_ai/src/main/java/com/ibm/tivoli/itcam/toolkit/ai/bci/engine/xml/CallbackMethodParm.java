/*
 * Holds the text of one parm element, a Java signature string, and after parsing checks that the
 * text was present. Equality and hashing use only that string, and toString adds it after the
 * default object text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * <xs:element name="parm">
 *     <xs:complexType>
 *         <xs:simpleContent>
 *             <xs:extension base="xs:string">
 *             </xs:extension>
 *         </xs:simpleContent>
 *     </xs:complexType>
 * </xs:element>
 */
public class CallbackMethodParm implements XMLParser.ParsableObject,
		ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)25 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackMethodParm.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:34";
	public static final String MAINT = "@(#) 179065,179600,203350";

	/**
	 * Java signature of the parameter passed to the callback method.
	 *
	 * XML-name: parm
	 * XML-Required: Yes
	 * XML-Parms: none
	 */
	public String parm;

	/**
	 * Only null is rejected, with a localized message looked up by key, so an empty signature
	 * string still passes.
	 */
	public void prepare() throws Exception {
		if (parm == null) {
			throw new XML2ObjectException(
					MessageFormatter.getString("CALLBACKMETHODPARM_PARM_MISSING"));
		}
	}

	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof CallbackMethodParm) {
			CallbackMethodParm other = (CallbackMethodParm) o;
			// The comparison is case-sensitive and uses only the signature string, and an object
			// of any other class gives false.
			bReturn = parm.equals(other.parm);
		}
		return bReturn;
	}

	public int hashCode() {
		// A null signature hashes to 0, so hashing works even before prepare has run.
		return (parm != null ? parm.hashCode() : 0);
	}

	public String toString() {
		// super is Object here, so the text starts with the class name and identity hash, and "
		// parm:" plus the signature follows when it is set.
		StringBuffer SB = new StringBuffer(super.toString());
		if (parm != null) {
			SB.append("  parm:").append(parm);
		}
		return SB.toString();
	}
}
