/*
 * Descriptor element holding one persistent field name plus the inherited description. It keeps
 * the inherited no-op prepare.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class CMPField extends DescriptionElement {
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)43 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/CMPField.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:33\n\n";

	public static final String MAINT = "@(#) 206272";
	

	private static final long serialVersionUID = 1;

	
	public String field_name;

	/**
	 * Get a String (perhaps for debugging) of a CMPField
	 */
	public String toString() {
		// With field_name "id" and description "key", the result is "cmp-field:    field_name: id
		// description: key". Null values print as empty.
		StringBuffer SB = new StringBuffer(
				"cmp-field:  ");
		SB.append("  field_name: ").append(field_name != null ? field_name : "");
		SB.append("  ").append(super.toString());
		return SB.toString();
	}

}
