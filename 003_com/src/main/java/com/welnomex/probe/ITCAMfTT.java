package com.welnomex.probe;

/**
 * The transaction-tracking correlator of the other monitoring product: binds a request's token
 * to the current correlator.
 */
public interface ITCAMfTT {

	public void bindTokenToCorrelator(byte[] token);
}
