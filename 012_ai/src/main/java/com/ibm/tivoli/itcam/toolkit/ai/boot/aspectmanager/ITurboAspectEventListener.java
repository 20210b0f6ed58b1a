package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Base type for turbo event listeners. It decides whether edge and nested requests are visible for
 * each transaction.
 */
public interface ITurboAspectEventListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)58 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboAspectEventListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/8/06 15:56:55"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 162863"; //$NON-NLS-1$	

	/**
	 * Bit values describing the Edge and Nested request types, respectively.
	 */
	public static final byte EDGE_REQUEST = 0x01;
	/**
	 * EDGE_REQUEST and NESTED_REQUEST are separate bits, so a flags byte may carry both. For
	 * example, 0x01 | 0x02 = 0x03.
	 */
	public static final byte NESTED_REQUEST = 0x02;
	
	/**
	 * Return Code used by the method calls for ARM's ARM_STATUS_GOOD.
	 */
	public static final int ARM_STATUS_GOOD = 0;
	
	/**
	 * Return Code used by the method calls for ARM's ARM_STATUS_FAILED
	 */
	public static final int ARM_STATUS_FAILED = 2;
	
	/**
	 * Whether edge requests of the given transaction should be visible.
	 * 
	 * @param transactionId
	 * @param transactionName
	 */
	public boolean edgeRequestsVisible(short transactionId, String transactionName);

	/**
	 * Whether nested requests of the given transaction should be visible.
	 * 
	 * @param transactionId
	 * @param transactionName
	 */
	public boolean nestedRequestsVisible(short transactionId, String transactionName);
}
