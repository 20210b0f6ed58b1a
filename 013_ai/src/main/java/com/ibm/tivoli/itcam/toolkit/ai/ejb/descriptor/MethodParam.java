/*
 * Wraps a single method parameter string so it can be filled and prepared like the other parsable
 * objects, holding exactly one String field as an ISingleStringFieldTag. prepare does nothing, and
 * toString prints the value after a label, or empty text when it is null.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class MethodParam implements XMLParser.ParsableObject, ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
			+ "@(#)52 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/MethodParam.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:39\n\n";
	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1L;

	/**
	 * This is the sole data field, and MethodParams.getmethod_paramClassName names this class.
	 */
	public String method_param;

	public MethodParam() {
	}

	public void prepare() throws Exception {
	}

	public String toString() {
		StringBuffer SB = new StringBuffer("method-param: ");

		SB.append((method_param != null ? method_param : ""));
		return SB.toString();
	}

}
