/*
 * Holds the selectClass children, built as AppClassSelection, and validates them in order. On the
 * first lookup it loads the enabled entries into a SortableMaskCollection, then answers later
 * lookups by asking that collection for the selection that matches a class name. The entry count
 * includes disabled entries.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IAppClassSelection;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

/**
 * <xs:element name="classSet">
 *     <xs:complexType>
 *         <xs:sequence>
 *             <xs:element ref="selectClass" minOccurs="1" maxOccurs="unbounded"/>
 *         </xs:sequence>
 *     </xs:complexType>
 * </xs:element>
 */
public class ClassSet implements XMLParser.ParsableObject {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)33 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/ClassSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:39";
	public static final String MAINT = "@(#) 179065,203350";
	private static final long serialVersionUID = 1L;


	/**
	 * XML-name: selectClass
	 * XML-Required: Yes
	 * XML-Parms: PselectClassClassName
	 */
	public Vector selectClass = new Vector();

	/**
	 * getClassSelectionFor casts each element to AppClassSelection, so this class name must stay
	 * in step with that cast.
	 */
	public String getselectClassClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.AppClassSelection";
	}

	/**
	 * The first child that fails stops the loop, and its exception goes to the caller.
	 */
	public void prepare() throws Exception {
		for (int i=0; i < selectClass.size(); i++) {
			((XMLParser.ParsableObject) selectClass.get(i)).prepare();
		}
	}

	/**
	 * Null until the first lookup, and left out of Java serialization.
	 */
	transient private SortableMaskCollection classMasks;

	/**
	 * Synchronized so the collection is built once. Each entry's enabled state is read only at
	 * build time, so a later change to it does not affect lookups.
	 */
	synchronized IAppClassSelection getClassSelectionFor(String className) {
		if (classMasks == null) {
			classMasks = new SortableMaskCollection();
			for (int i=0; i < selectClass.size(); i++) {
				AppClassSelection next = (AppClassSelection) selectClass.get(i);
				// Disabled entries never enter the collection, so a lookup can never return them.
				if (next.isEnabled()) {
					classMasks.put(next);
				}
			}
		}
		// The matched mask object is returned as the selection itself, because the
		// AppClassSelection entries were stored directly.
		IAppClassSelection found = (IAppClassSelection) classMasks.findMatchingMask(className);
		return found;
	}

	public boolean equals(Object o) {
		// Equality ignores contents, which matches the constant hash of 0.
		boolean bReturn = (o instanceof ClassSet);
		return bReturn;
	}

	public int hashCode() {
		return 0;
	}

	/**
	 * Counts every parsed entry, including disabled ones that lookups skip.
	 */
	int getNumClassSelectionEntries() {
		return selectClass.size();
	}
}
