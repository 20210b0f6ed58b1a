/*
 * Holds an ordered list of method parameters and prepares each one in turn. The list starts empty,
 * and getmethod_paramClassName names MethodParam as the class for its entries.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class MethodParams implements XMLParser.ParsableObject {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
			+ "@(#)53 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/MethodParams.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:40\n\n";
	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1L;

	/**
	 * This is a raw Vector, and prepare casts every element to XMLParser.ParsableObject, so any
	 * other element type makes prepare throw ClassCastException.
	 */
	public Vector method_param = new Vector();

	/**
	 * An empty list prepares nothing, and an exception from one element ends the loop with the
	 * later elements unprepared.
	 */
	public void prepare() throws Exception {
		for (int i = 0; i < method_param.size(); i++) {
			((XMLParser.ParsableObject) method_param.get(i)).prepare();
		}
	}

	/**
	 * The method name joins get, the field name method_param and ClassName, which pairs it with
	 * that field.
	 */
	public String getmethod_paramClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor.MethodParam";
	}
}
