package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;

/**
 * ExternalWeaverClassPathEntry represents a classPathJar entry of the external
 * weaver configuration. The entry is a mask for a jar on the classpath of the
 * application, matched against class path entries.
 */
public class ExternalWeaverClassPathEntry implements XMLParser.ParsableObject, ISingleStringFieldTag {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Exampleco 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)21 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ExternalWeaverClassPathEntry.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/13/07 20:00:19";
	public static final String MAINT = "@(#) 171452";

	public String classPathJar;
	private StringMask mask;

	public ExternalWeaverClassPathEntry() {

	}

	public void prepare() throws Exception {

		if (classPathJar == null) {
			throw new XML2ObjectException("classPathJar missing");
		}

		mask = new StringMask(classPathJar, true);

	}

	StringMask getMask() {
		return mask;
	}
}
