/*
 * Holds the text of one referencedClass element, a class name, and after parsing requires that it
 * be present. Equality and hashing are based only on that string.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * <xs:element name="referencedClass">
 *     <xs:complexType>
 *         <xs:simpleContent>
 *             <xs:extension base="xs:string">
 *             </xs:extension>
 *         </xs:simpleContent>
 *     </xs:complexType>
 * </xs:element>
 */
public class CallbackReferencedClass implements XMLParser.ParsableObject,
		ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)27 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackReferencedClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:36";
	public static final String MAINT = "@(#) 179065,179600,203350";

	/**
	 * Fully qualified name of a Java class referenced by the callback.
	 *
	 * XML-name: referencedClass
	 * XML-Required: Yes
	 * XML-Parms: none
	 */
	public String referencedClass;

	/**
	 * Only null fails here, so an empty class name passes validation.
	 */
	public void prepare() throws Exception {
		if (referencedClass == null) {
			throw new XML2ObjectException(
					MessageFormatter.getString("CALLBACKREFERENCEDCLASS_PARM_MISSING"));
		}
	}

	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof CallbackReferencedClass) {
			CallbackReferencedClass other = (CallbackReferencedClass) o;
			// The comparison is case-sensitive, and an object of any other class gives false.
			bReturn = referencedClass.equals(other.referencedClass);
		}
		return bReturn;
	}

	public int hashCode() {
		// A null name maps to 0, which matches the null case rejected by prepare.
		return (referencedClass != null ? referencedClass.hashCode() : 0);
	}
}
