package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Callbacks for the creation and invalidation of HTTP sessions.
 */
public interface ITurboHTTPSessionEventListener extends ITurboAspectEventListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)12 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboHTTPSessionEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/2/06 21:14:33"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 168138"; //$NON-NLS-1$	

	/**
	 * Called for an HTTP Session Created event.May be invoked on the Application Server for session creation for the HTTPSessionContext or on the Edge Application Server for an EdgeServletSession
	 * 
	 * @param forObject
	 * @param forObjectName
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void httpSessionCreated(Object forObject, String forObjectName, String[] parameterNames, Object[] parameterValues);

	/**
	 * Called for an HTTP Session Invalidated event.May be invoked on the Application Server for session invalidation for the HTTPSessionContext or on the Edge Application Server for an EdgeServletSession
	 * 
	 * @param forObject
	 * @param forObjectName
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void httpSessionInvalidated(Object forObject, String forObjectName, String[] parameterNames, Object[] parameterValues);
}
