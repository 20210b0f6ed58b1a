/*
 * Marks heap aspects as their own subtype of IAppInstrumentationAspect; it adds no methods of its
 * own, only string constants.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IHeapAspect extends IAppInstrumentationAspect
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	/**
	 * Interface string constants are compile-time constants, so a class reading them keeps its own
	 * copy and must be recompiled when they change.
	 */
	public static final String ID = "@(#)23 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IHeapAspect.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/22/06 13:18:54"; //$NON-NLS-1$

	public static final String MAINT = "@(#) "; //$NON-NLS-1$
}
