package com.ibm.tivoli.itcam.dc.level3;

/**
 * Maps GPE method ids back to the class that owns them.
 */
public interface IInstrumentedClassManager {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n\n"
			+ "5724-L62" + "\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or" + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +"\n";

	static final String ID =
		"@(#)92 1.2.1.1 itcam.dc/ppe.probe" + "/java/com/ibm/tivoli/" +
			"itcam/dc/level3/IInstrumentedClassManager.java, " +
			"itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/27/09 16:07:24";

	static final String MAINT = "@(#) 154586,PK43084,195794";

	/**
	 * Get the instrumented class for a GPE method id
	 *
	 * @param gpeMethodId the GPE method id
	 * @return the instrumented class
	 */
	IInstrumentedClass getInstrumentedClassForMethodId(int gpeMethodId);

}
