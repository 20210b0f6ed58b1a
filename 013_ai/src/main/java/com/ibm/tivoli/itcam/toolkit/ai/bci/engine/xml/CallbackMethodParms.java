/*
 * Collects the parm children, validates each one in document order, and on first request turns
 * their signature strings into a cached JavaType array. The array index matches the element order.
 * Equality and hashing ignore the contents.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.JavaType;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

/**
 * <xs:element name="parms">
 *     <xs:complexType>
 *         <xs:sequence>
 *             <xs:element ref="parm" minOccurs="1" maxOccurs="unbounded"/>
 *         </xs:sequence>
 *     </xs:complexType>
 * </xs:element>
 */
public class CallbackMethodParms implements XMLParser.ParsableObject {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)26 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackMethodParms.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:35";
	public static final String MAINT = "@(#) 179065,203350";
	private static final long serialVersionUID = 1L;

	/**
	 * XML-name: parm
	 * XML-Required: Yes
	 * XML-Parms: PParmClassName
	 */
	public Vector parm = new Vector();

	/**
	 * getParmTypes casts every element to this class, so the class named here must match that
	 * cast.
	 */
	public String getparmClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackMethodParm";
	}

	/**
	 * The first child that fails stops the loop, and its exception goes to the caller.
	 */
	public void prepare() throws Exception {
		for (int i=0; i < parm.size(); i++) {
			((XMLParser.ParsableObject) parm.get(i)).prepare();
		}
	}

	/**
	 * Null until getParmTypes first runs, and left out of Java serialization.
	 */
	transient private JavaType[] javaTypes;
	/**
	 * Synchronized so that concurrent first calls build the array only once. The array reflects
	 * parm at that first call only, and every caller gets the same shared instance.
	 */
	synchronized JavaType[] getParmTypes() {
		if (javaTypes == null) {
			// Three parm elements give an array of length 3, with javaTypes[0] built from the
			// first. An empty Vector gives a zero-length array, which is cached like any other.
			javaTypes = new JavaType[parm.size()];
			for (int i=0; i < parm.size(); i++) {
				CallbackMethodParm nextParm = (CallbackMethodParm) parm.get(i);
				javaTypes[i] = JavaType.getTypeFor(nextParm.parm);
			}
		}
		return javaTypes;
	}

	public boolean equals(Object o) {
		// Any two instances compare equal whatever their parameters, and the constant hash of 0
		// keeps hashCode consistent with that.
		boolean bReturn = (o instanceof CallbackMethodParms);
		return bReturn;
	}

	public int hashCode() {
		return 0;
	}
}
