/*
 * Exposes one instrumented method's name, signature and int id, all read-only because the
 * interface has no setters. IInstrumentedApplicationClass.locateMethod returns this type, and
 * getMethodId there supplies int ids.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IInstrumentedApplicationMethod
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)09 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IInstrumentedApplicationMethod.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/13/06 16:36:32"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 151044"; //$NON-NLS-1$

	public String getMethodName();
	
	public String getMethodSignature();
	
	public int getMethodId();
}
