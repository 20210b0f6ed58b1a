/*
 * Abstract base for descriptor elements that carry an optional description string. Its prepare
 * does nothing, so subclasses can call or inherit it freely. Its toString supplies the trailing
 * "description: ..." part that subclasses append to their own text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public abstract class DescriptionElement   implements XMLParser.ParsableObject {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)45 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/DescriptionElement.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:34\n\n";

	public static final String MAINT = "@(#) 206272";
   

	private static final long serialVersionUID = 1;
	
	/**
	 * Protected, so only subclasses or classes in this package create instances.
	 */
	protected DescriptionElement(){
		
	}
	public String description;
	
	public void prepare() throws Exception {
		
	}

	public String getDescription(){
		return description;
	}
	
	/**
	 * Get a String (perhaps for debugging) of a DescriptionElement
	 */
	public String toString() {
		StringBuffer SB = new StringBuffer(
				"description: ");
		// A null description prints as empty, giving just "description: ".
		SB.append(description != null ? description : "");
		return SB.toString();
	}

}
