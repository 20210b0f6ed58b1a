package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Generic listener that is identified by getListenerName and receives named events.
 */
public interface ITurboGenericEventListener extends ITurboAspectEventListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)04 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboGenericEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/2/06 14:10:03"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 168138"; //$NON-NLS-1$	

	/**
	 * Return the name of this listener
	 * 
	 * @return
	 */
	public String getListenerName();

	/**
	 * Notify for an event
	 * 
	 * @param eventName
	 * @param methodClassName
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void notifyEvent(short transactionId, IPerThreadContext turboContext, String eventName, String methodClassName, String[] parameterNames, Object[] parameterValues);
}
