package com.ibm.tivoli.itcam.toolkit.ai.xml;

/**
 * Marker for configuration tags that are read in from the config files and
 * carry a single string field.
 */
public interface ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Exampleco 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)24 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ISingleStringFieldTag.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:51:07";
	public static final String MAINT = "@(#) 150689";
}
