package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassSelection;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ClassSelectionBase;
import com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByInterface;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.ArrayList;
import java.util.List;

/**
 * <xs:complexType name="ClassSelection">
 *      <xs:complexContent>
 *          <xs:extension base="baseClassSelection">
 *              <xs:attribute name="priority" type="xs:integer" use="optional" default="5"/>
 *          </xs:extension>
 *      </xs:complexContent>
 * </xs:complexType>
 */
public class ClassSelectionForBCI extends ClassSelectionBase implements
		XMLParser.ParsableObject, IClassSelection {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)32 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/ClassSelectionForBCI.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/21/08 %U";
	public static final String MAINT = "@(#) 179065,179600,191280";

	/**
	 * An optional priority number that assigns a relative priority to all
	 * this ClassSelection item's instrumentation specifications with respect
	 * to the instrumentation specifications of all the other active
	 * ClassSelection items.  If not specified, a default value of 5 is used.
	 *
	 * XML-name: priority
	 * XML-Required: No
	 * XML-Parms: none
	 */
	public String priority;

	static final int DEFAULT_PRIORITY = 5;

	/**
	 * Base-class validation runs first, then priority is checked to be an integer.
	 */
	public void prepare() throws Exception {
		super.prepare();
		// Rejecting a non-numeric priority here means getPriority() can parse it without failing
		// afterwards.
		if (priority != null) {
			try {
				Integer.parseInt(priority);
			} catch (NumberFormatException nfe) {
				throw new XML2ObjectException(
						MessageFormatter.getString("CLASSSELECTIONFORBCI_PRIORITY_INVALID",
								new String[]{priority}));
			}
		}
	}

	/**
	 * An absent priority counts as 5; negative or large values pass through unchanged.
	 */
	public int getPriority() {
		if (priority != null) {
			return Integer.parseInt(priority);
		} else {
			return DEFAULT_PRIORITY;
		}
	}

	/**
	 * Returns the names of interface selections that match the class, in Implements order; empty
	 * array when none match.
	 */
	String[] getMatchingInterfacesForClass(IClassInfo CI, String type) {
		List matchingInterfaceNameList =  new ArrayList();

		for (int i=0; i < Implements.size(); i++) {
			SelectByInterface nextInterfaceSelection = (SelectByInterface) Implements.get(i);
			byte nextReturnValue = nextInterfaceSelection.testClass(CI, bDirectOnly);
			// 2 means the interface selection matched the class
			if (nextReturnValue == 2) {
				matchingInterfaceNameList.add(nextInterfaceSelection.Implements);
			}
		}

		String[] interfaceNameArray = new String[matchingInterfaceNameList.size()];
		matchingInterfaceNameList.toArray(interfaceNameArray);
		return interfaceNameArray;
	}

	public String toString() {
		StringBuffer SB = new StringBuffer(super.toString());
		if (selectionId != null) {
			SB.append("  selectionId:").append(selectionId);
		}
		if (type != null) {
			SB.append("  type:").append(type);
		}
		if (directOnly != null) {
			SB.append("  directOnly:").append(directOnly);
		}
		if (priority != null) {
			SB.append("  priority:").append(priority);
		}
		return SB.toString();
	}
}
