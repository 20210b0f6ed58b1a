package com.ibm.tivoli.itcam.toolkit.ai.xml;

/*
 * For cases where two objects of the same type will be merged together, they may request that the fields
 * merge in a different fashion than normal, i.e. they may want to keep one or the other or treat
 * a field as unspecified.
 */
public interface ISpecialMergeRequired {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Exampleco 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)14 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ISpecialMergeRequired.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/18/06 10:50:10";
	public static final String MAINT = "@(#) 151044";

	void performSpecialMerge(Object other);
}
