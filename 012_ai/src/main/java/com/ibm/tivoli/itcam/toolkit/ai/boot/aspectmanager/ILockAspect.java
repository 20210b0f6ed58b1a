/*
 * Marks lock aspects as their own subtype of IAppInstrumentationAspect; like IHeapAspect it adds
 * no methods, so an implementer needs only the inherited ones.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface ILockAspect extends IAppInstrumentationAspect
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
	
	public static final String ID = "@(#)78 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ILockAspect.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/25/06 12:35:18"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 154203"; //$NON-NLS-1$
}
