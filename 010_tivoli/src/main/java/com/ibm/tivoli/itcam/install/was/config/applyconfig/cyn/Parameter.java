/*
 * Holds a mutable parameter record of four strings: name, value, class name and place. Each is set
 * and read through a matching accessor, with no checks on any of them. toString renders all four
 * on one line framed by blank lines and prints null for any field not yet set.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

public class Parameter{

	public static final String COPYRIGHT = 
		"OCO Source Materials\n\n"+
		"Licensed Materials - Property of Example Vendor\n\n"+
		"5724-C02\n\n"+
		"(C) Copyright Example Vendor Ltd. 2003, 2006  All Rights Reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n";

	
	public static final String ID = "@(#)97 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/Parameter.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:40";

	String name;
	String value;
	String className;
	String place;
	
	/**
	 * Example: with name a, value b and the rest unset, the output is a header line, then " Name
	 * ... a   Value ... b   Class ... null   Place ... null", then two newlines.
	 */
	public String toString(){
		String result = "";
		
		result += "\n\nParamter :";
		result += "\n Name ... " + name;
		result += "   Value ... " + value;
		result += "   Class ... " + className;
		result += "   Place ... " + place;
		result += "\n\n";
		
		return result;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setPlace(String place) {
		this.place = place;
	}
	
	public Parameter(){ }
	
	public String getName() { return name; }
	public String getValue() { return value; }
	public String getClassName() { return className; }
	public String getPlace() { return place; }
}
