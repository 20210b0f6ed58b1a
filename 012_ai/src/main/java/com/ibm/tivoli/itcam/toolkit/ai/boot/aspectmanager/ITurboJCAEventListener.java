package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Start and end events bracket one JCA call. The flags byte uses the EDGE_REQUEST and
 * NESTED_REQUEST bits, and only the start event carries pmiDescription.
 */
public interface ITurboJCAEventListener extends ITurboAspectEventListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
	"5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)25 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboJCAEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:21"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 165942,181667"; //$NON-NLS-1$	

	/**
	 * This call is called for every matching jca regardless of IDI configuration. Parameters for the method and object are provided to allow the intercepting listener to attach to the method needed based on name (or otherwise). If needed, the listener must determine if the jca needs a transaction stopped.
	 * 
	 * @param jcaClassName
	 * @param jcaMethodName
	 * @param classLoaderDeployedPath
	 * @param rjContainerTaskId
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void jcaStartEvent(byte flags, short transactionId, IPerThreadContext turboContext, String jcaClassName, String jcaMethodName, String classLoaderDeployedPath, String rjContainerTaskId, String pmiDescription, IRequestMapperContextEngine engine, String[] parameterNames, Object[] parameterValues);

	/**
	 * Indicate an rjClose request, typically a transaction exit.
	 * 
	 * @param jcaClassName
	 * @param jcaMethodName
	 * @param classLoaderDeployedPath
	 * @param rjReturnCode
	 * @param parameterNames
	 * @param parameterValues
	 */
	public void jcaEndEvent(byte flags, short transactionId, IPerThreadContext turboContext, String jcaClassName, String jcaMethodName, String classLoaderDeployedPath, int rjReturnCode, String[] parameterNames, Object[] parameterValues);
}
