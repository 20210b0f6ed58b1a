/*
 * Holds the attributes of one customServices element as read by ServerXMLParser, all kept as raw
 * strings, including enable. toString formats them on a single line for trace output.
 */
package com.ibm.tivoli.itcam.install.framework.configurator.was.util;

public class WSCustomService
{
	public final static String COPYRIGHT =
		"OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - "
			+ "Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public final static String ID = "@(#)24   1.1   itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/configurator/was/util/WSCustomService.java, "
		+ "itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/22/08 21:59:21";

	/**
	 * Fields start as empty strings, matching what DOM getAttribute yields for a missing
	 * attribute.
	 */
	private String xmiId = "";

	private String enable = "";

	private String externalConfigURL = "";

	private String classname = "";

	private String displayName = "";

	private String description = "";

	private String classpath = "";

	public String getClassname()
	{
		return classname;
	}

	public void setClassname(String classname)
	{
		this.classname = classname;
	}

	public String getClasspath()
	{
		return classpath;
	}

	public void setClasspath(String classpath)
	{
		this.classpath = classpath;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getEnable()
	{
		return enable;
	}

	public void setEnable(String enable)
	{
		this.enable = enable;
	}

	public String getExternalConfigURL()
	{
		return externalConfigURL;
	}

	public void setExternalConfigURL(String externalConfigURL)
	{
		this.externalConfigURL = externalConfigURL;
	}

	public String getXmiId()
	{
		return xmiId;
	}

	public void setXmiId(String xmiId)
	{
		this.xmiId = xmiId;
	}

	/**
	 * Only classpath and description are printed inside quotes. A field prints as null only if its
	 * setter was given null.
	 */
	public String toString()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("{ xmi:id=" + xmiId);
		sbuf.append(", displayName=" + displayName);
		sbuf.append(", classname=" + classname);
		sbuf.append(", enable=" + enable);
		sbuf.append(", externalConfigURL=" + externalConfigURL);
		sbuf.append(", classpath=\"" + classpath + "\"");
		sbuf.append(", description=\"" + description + "\" }");
		return sbuf.toString();
	}
}
