/*
 * Groups role names with the methods they apply to, in two Vectors that start empty. prepare
 * visits every role name, then every method, then the superclass, so a failure in any child stops
 * the rest. The two get...ClassName methods name RoleName and Method as the classes for those
 * lists.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class MethodPermission extends DescriptionElement {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
			+ "@(#)54 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/MethodPermission.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:41\n\n";
	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1L;

	/**
	 * Elements of both lists must be XMLParser.ParsableObject, or prepare throws
	 * ClassCastException.
	 */
	public Vector role_name = new Vector();

	public Vector method = new Vector();

	public void prepare() throws Exception {

		for (int i = 0; i < role_name.size(); i++) {
			((XMLParser.ParsableObject) role_name.get(i)).prepare();
		}

		for (int i = 0; i < method.size(); i++) {
			((XMLParser.ParsableObject) method.get(i)).prepare();
		}
		super.prepare();
	}

	public String getrole_nameClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.RoleName";
	}

	public String getmethodClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.Method";
	}

	/**
	 * Neither list is printed here; the text holds only the label and the superclass text.
	 */
	public String toString() {
		StringBuffer SB = new StringBuffer("method-permission: ");

		SB.append("  ").append(super.toString());
		return SB.toString();
	}
}
