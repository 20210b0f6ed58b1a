package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Start and stop events bracket one EJB method call. The flags byte uses the EDGE_REQUEST and
 * NESTED_REQUEST bits.
 */
public interface ITurboEJBEventListener extends ITurboAspectEventListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)59 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboEJBEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:56:51"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 162863,165779,167413,180028,181667"; //$NON-NLS-1$	

	/**
	 * This call is called for every matching ejb method regardless of IDI configuration. Parameters for the method and object are provided to allow the intercepting listener to attach to the method needed based on name (or otherwise). If needed, the listener must determine if the ejb method needs a transaction stopped.
	 * 
	 * @param ejbClassName
	 * @param ejbMethodName
	 * @param classLoaderDeployedPath
	 * @param rjContainerTaskId
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void ejbMethodStartEvent(byte flags, short transactionId, IPerThreadContext turboContext, String ejbClassName, String ejbMethodName, String classLoaderDeployedPath, String rjContainerTaskId, IRequestMapperContextEngine engine, String[] parameterNames, Object[] parameterValues);

	/**
	 * Indicate an rjClose request, typically a transaction exit.
	 * 
	 * @param ejbClassName
	 * @param ejbMethodName
	 * @param classLoaderDeployedPath
	 * @param rjContainerTaskId
	 * @param rjReturnCode
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void ejbMethodStopEvent(byte flags, short transactionId, IPerThreadContext turboContext, String ejbClassName, String ejbMethodName, String classLoaderDeployedPath, String rjContainerTaskId, int rjReturnCode, String[] parameterNames, Object[] parameterValues);
}
