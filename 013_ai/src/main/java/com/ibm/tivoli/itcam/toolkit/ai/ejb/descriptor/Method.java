/*
 * Describes a method reference by bean name, interface and method name, with an optional parameter
 * list. prepare descends into the parameter list before delegating to DescriptionElement, so the
 * child is prepared first.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class Method extends DescriptionElement {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
			+ "@(#)51 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/Method.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:39\n\n";
	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1L;

	public String ejb_name;

	public String method_intf;

	public String method_name;

	/**
	 * May stay null when no parameter list was set, and prepare skips it in that case.
	 */
	public MethodParams method_params;

	public void prepare() throws Exception {
		if (method_params != null)
			method_params.prepare();
		super.prepare();
	}

	/**
	 * Only ejb_name and method_intf are printed; method_name and method_params do not appear in
	 * this text.
	 */
	public String toString() {
		StringBuffer SB = new StringBuffer("method:   ejb-name: ");

		SB.append((ejb_name != null ? ejb_name : "")).append("  method-intf: ")
				.append((method_intf != null ? method_intf : ""));
		SB.append("  ").append(super.toString());
		return SB.toString();
	}
}
