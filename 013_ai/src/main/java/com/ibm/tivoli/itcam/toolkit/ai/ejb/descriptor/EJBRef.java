/*
 * Descriptor element for one reference from a bean to another bean. It keeps the reference name
 * and type, the home and remote interface names and an optional link, each as the raw string read.
 * It inherits the no-op prepare and the description.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class EJBRef extends DescriptionElement {
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)47 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/EJBRef.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:36\n\n";

	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1;
	

	/**
	 * All five fields are public and stay null until set.
	 */
	public String ejb_ref_name;

	public String ejb_ref_type;

	public String home;

	public String remote;

	public String ejb_link;

	/**
	 * Get a String (perhaps for debugging) of an EJBRef
	 */
	public String toString() {
		// Each null field prints as empty, and the inherited description text is appended last.
		// For example, with only ejb_ref_name "ejb/Acct" set, the result starts "ejb-ref:
		// ejb-ref-name: ejb/Acct  ejb-ref-type: ".
		StringBuffer SB = new StringBuffer(
				"ejb-ref:  ");
		SB.append("  ejb-ref-name: ").append(ejb_ref_name != null ? ejb_ref_name : "");
		SB.append("  ejb-ref-type: ").append(ejb_ref_type != null ? ejb_ref_type : "");
		SB.append("  home: ").append(home != null ? home : "");
		SB.append("  remote: ").append(remote != null ? remote : "");
		SB.append("  ejb-link: ").append(ejb_link != null ? ejb_link : "");
		SB.append("  ").append(super.toString());
		return SB.toString();
	}

}
