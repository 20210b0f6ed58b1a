/*
 * Adds one allocation callback to IAppInstrumentationConsumer, which gives an implementer the new
 * object, its class name, and the class name, method name and int id of the method where it was
 * allocated.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Implementers must also provide every method inherited from IAppInstrumentationConsumer.
 */
public interface IHeapConsumer extends IAppInstrumentationConsumer
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)24 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IHeapConsumer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/23/06 12:00:58"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 153182"; //$NON-NLS-1$

	/**
	 * Interface for notifications of allocation of a object.
	 */
	public void objectAllocated(Object allocatedObject, String allocatedObjectClassName, String methodClassName, String methodName,
			int methodId);
}
