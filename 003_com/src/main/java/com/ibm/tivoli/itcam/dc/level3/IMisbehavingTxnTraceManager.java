package com.ibm.tivoli.itcam.dc.level3;

import java.util.Map;
import java.util.Set;

/**
 * Contract for managing misbehaving transaction traces.
 */
public interface IMisbehavingTxnTraceManager {

	static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
			"@(#)69 1.3.2.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/" +
			"itcam/dc/level3/IMisbehavingTxnTraceManager.java, " +
			"itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/7/09 15:48:47\n\n";

	/**
	 * Adds the given transaction traps. Returns those that already existed.
	 *
	 * @param trap the traps to add
	 * @return the traps that already existed
	 */
	Set functionAddMisbehavingTrap(Map trap);

	/**
	 * Deletes the given transaction traps. Returns those that did not exist.
	 */
	Set functionDeleteMisbehavingTrap(Map trap);

	/**
	 * Return true if the currentThread is being "TRACED"
	 */
	boolean isCurrentThreadTraced();

	/**
	 * @param longName -
	 *            entry point name of the transaction
	 */
	void startTransaction(String longName);

	/**
	 * Closes the transaction opened by startTransaction on the current thread.
	 */
	void stopTransaction();

	/**
	 * Called in pairs with reconfigurationComplete to bracket a change in trap configuration.
	 */
	void reconfigurationInProgress();

	/**
	 * Marks the end of the reconfiguration window that reconfigurationInProgress opened.
	 */
	void reconfigurationComplete();

	/**
	 * Called at entry/exit to get the monitoring level
	 *
	 * @return the monitoring level
	 */
	int getMonLevel(int level);

}
