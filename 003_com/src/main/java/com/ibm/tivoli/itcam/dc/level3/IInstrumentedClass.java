/*
 * Declares what an instrumented class exposes: a settable class id, its name, include/exclude
 * filtering, a flag recording whether its class event was sent, method name and signature lookups
 * by method id, and its toolkit and InstrumentedClass counterparts.
 */
package com.ibm.tivoli.itcam.dc.level3;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IInstrumentedApplicationClass;

public interface IInstrumentedClass {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n\n"
			+ "5724-L62" + "\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or" + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +"\n";

	static final String ID = "@(#)91 1.2 ppe.probe/src/java/com/ibm/tivoli/itcam/dc/level3/IInstrumentedClass.java, am_ppe.probe, itcam61 6/2/06 18:29:40";

	static final String MAINT = "@(#) 154586,PK43084,195794";

	int getClassId();

	boolean getIsClassEventSent();

	String getName();

	boolean isFilteredOut();

	void resetClassEventSent();

	void setClassId(int classId);

	void setFilter(String[] includes, String[] excludes);

	void setIsClassEventSent(boolean isClassEventSent);

	String getNameOfMethod(int methodId);

	String getSignatureOfMethod(int methodId);

	IInstrumentedApplicationClass getTKInstrumentedClass();

	/**
	 * Translates a method id local to this class into a GPE method id.
	 */
	int getGPEMethodId(int localMethodId);

	InstrumentedClass getInstrumentedClass();

}
