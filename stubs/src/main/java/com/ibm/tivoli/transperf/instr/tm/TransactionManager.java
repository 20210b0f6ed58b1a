// Stand-in for the transaction manager of the transaction-tracking product's instrumentation, which no registry serves.
package com.ibm.tivoli.transperf.instr.tm;

/**
 * That product is not installed here: no transaction is ever current.
 */
public class TransactionManager {

	/**
	 * @return the data of the current transaction's application; none here
	 */
	public static ApplicationData getApplicationData() {
		return null;
	}
}
