/*
 * Collects the parm children of a callback specification's parms element and validates each one.
 * After parsing, it copies them into a cached ICallbackParm array that getCallbackParms returns.
 * finalPrep fills that cache when parsing ends, so later calls only return it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackParm;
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
public class CallbackSpecificationParms implements XMLParser.ParsableObject,
		XMLParser.RequiresFinalPrep {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)29 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackSpecificationParms.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:38";
	public static final String MAINT = "@(#) 179065,191238,203350";
	private static final long serialVersionUID = 1L;

	/**
	 * XML-name: parm
	 * XML-Required: Yes
	 * XML-Parms: PParmClassName
	 */
	public Vector parm = new Vector();

	/**
	 * Elements are created as this class, and toArray stores them into an ICallbackParm array. Any
	 * element not assignable to ICallbackParm would make toArray throw ArrayStoreException.
	 */
	public String getparmClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallSpecificationParm";
	}

	/**
	 * Children are checked in document order, and the first failure ends the loop.
	 */
	public void prepare() throws Exception {
		for (int i=0; i < parm.size(); i++) {
			((XMLParser.ParsableObject) parm.get(i)).prepare();
		}
	}

	public boolean equals(Object o) {
		// Any two instances are equal regardless of contents, and the class-based constant hash
		// below agrees with that.
		return (o instanceof CallbackSpecificationParms);
	}

	public int hashCode() {
		return CallbackSpecificationParms.class.hashCode();
	}

	/**
	 * Null until first built, and left out of Java serialization.
	 */
	transient private ICallbackParm[] callbackParmArray;
	/**
	 * Synchronized so the array is built once. Every caller then shares the same array, and later
	 * changes to parm are not reflected.
	 */
	synchronized public ICallbackParm[] getCallbackParms() {
		if (callbackParmArray == null) {
			callbackParmArray = new ICallbackParm[parm.size()];
			// The array is sized exactly, so toArray fills it in place and keeps element order.
			// Two parm elements give a length-2 array.
			parm.toArray(callbackParmArray);
		}
		return callbackParmArray;
	}

	/**
	 * The parent argument is not used; the call only builds the cache ahead of use.
	 */
	public void finalPrep(Object parent) {
		getCallbackParms();
	}
}
