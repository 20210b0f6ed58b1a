// Stand-in for the token manager of the transaction-tracking product's instrumentation, which no registry serves.
package com.ibm.tivoli.transperf.instr.tknmgr;

/**
 * That product is not installed here: no correlator is ever current, so nothing is bound.
 */
public class TokenManager {

	private static final TokenManager instance = new TokenManager();

	public static TokenManager getInstance() {
		return instance;
	}

	public void bindTokenToCorrelator(byte[] token, byte[] correlator) {
	}
}
