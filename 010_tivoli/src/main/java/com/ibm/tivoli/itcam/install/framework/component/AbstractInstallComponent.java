/*
 * Holds a component's description, name and ID as three independent strings, each null until its
 * setter is called, with no validation.
 */
package com.ibm.tivoli.itcam.install.framework.component;

/**
 * This class holds the description, name and ID of an install component.
 *  
 */

public abstract class AbstractInstallComponent {
	
	public final static String COPYRIGHT = "OCO Source Materials\n\n"
		+ "Licensed Materials - Property of IBM\n\n"
		+ "5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 "
		+ " All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	// Component information
	private String compDesc;

	private String compName;

	private String compID;
	
	public String getCompDesc() {
		return compDesc;
	}

	public void setCompDesc(String compDesc) {
		this.compDesc = compDesc;
	}
	
	/**
	 * The ID is stored as given; nothing here checks that IDs are unique across components.
	 */
	public String getCompID() {
		return compID;
	}

	public void setCompID(String compID) {
		this.compID = compID;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

}
