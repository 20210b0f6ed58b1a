package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

/**
 * Each start event is expected to be paired with an end event for the same custom request. The
 * flags byte carries the EDGE_REQUEST and NESTED_REQUEST bits.
 */
public interface ITurboCustomRequestEventListener extends ITurboAspectEventListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)26 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboCustomRequestEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:56:50"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 181073,181667"; //$NON-NLS-1$	

	/**
	 * This call is called for every matching custom request regardless of IDI configuration. Parameters for the method and object are provided to allow the intercepting listener to attach to the method needed based on name (or otherwise). If needed, the listener must determine if the custom request needs a transaction stopped.
	 * 
	 * @param customRequestSummary
	 * @param customRequestDetail
	 * @param customRequestCategory
	 * @param requestProcessor
	 * @param parameterNames
	 * @param parameterValues
	 */
	void customRequestStartEvent(byte flags, short transactionID, IPerThreadContext turboContext,
			String customRequestSummary, String customRequestDetail, String customRequestCategory, String requestProcessor,
			String ctxCategory, String ctxItem, Object[] localApplicationSpecificData, IRequestMapperContextEngine rmContextEngine,
			String[] parameterNames, Object[] parameterValues);

	/**
	 * Indicate an rjClose request, typically a transaction exit.
	 * 
	 * @param customRequestSummary
	 * @param customRequestDetail
	 * @param customRequestCategory
	 * @param requestProcessor
	 * @param rjStatus
	 * @param parameterNames
	 * @param parameterValues
	 */
	void customRequestEndEvent(byte flags, short transactionID, IPerThreadContext turboContext, String customRequestSummary, String customRequestDetail, String customRequestCategory, String requestProcessor, String ctxCategory, String ctxItem, Object[] localApplicationSpecificData,
			int rjStatus, String[] parameterNames, Object[] parameterValues);
}
