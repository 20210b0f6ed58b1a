/*
 * Descriptor element holding one container_transaction string and the inherited description.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class ContainerTransaction extends DescriptionElement {
	
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright Example Vendor 2004, 2010 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" + 
	    "@(#)44 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/ContainerTransaction.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:33\n\n";

	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1;
	
	/**
	 * Public no-argument constructor. It sets no field itself, so container_transaction starts
	 * null.
	 */
	public ContainerTransaction() {
	}
	
	
	public String container_transaction;

	/**
	 * Overrides the inherited prepare with an empty body, so nothing is checked or derived here.
	 */
	public void prepare() throws Exception {
	}
	
	/**
	 * Get a String (perhaps for debugging) of a ContainerTransaction
	 */
	public String toString() {
		// Null values print as empty. When both fields are null, the result is
		// "container-transaction:    container-transaction:   description: ".
		StringBuffer SB = new StringBuffer(
				"container-transaction:  ");
		SB.append("  container-transaction: ").append(container_transaction != null ? container_transaction : "");
		SB.append("  ").append(super.toString());
		return SB.toString();
	}

}
