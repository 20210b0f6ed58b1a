// Stand-in for the application data of the transaction-tracking product's instrumentation, which no registry serves.
package com.ibm.tivoli.transperf.instr.tm;

public interface ApplicationData {

	byte[] getCurrentCorrelator();
}
