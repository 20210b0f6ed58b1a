package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * Interface for transaction event listeners
 */
public interface ITransactionListener
{
	/**
	 * Listeners are told when the stack mismatch detector changes its view of whether transaction
	 * data can be relied on.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)28 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITransactionListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/21/06 14:23:04"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 169178"; //$NON-NLS-1$	

	/**
	 * Notify that the stack mismatch detector determined that the transaction data is no longer reliable and restricted operations may need to be performed 
	 */
	public void notifyTransactionDataCorrupt();
	
	/**
	 * Notify that the stack mismatch detector determined that the transaction data is reliable and restricted operations may now be performed
	 */
	public void notifyTransactionDataOK();
}
