package com.ibm.tivoli.itcam.dc.event;

/**
 * Maps the start and stop of an aspect-manager transaction to the collector's legacy request
 * events; returns whether the mapper handled the transaction.
 */
public interface ILegacyEventMapper {

	boolean mapStartEvent(String appDefName, String txnDefName, String[] contextNames, String[] contextValues);

	boolean mapStopEvent(String appDefName, String txnDefName, String[] contextNames, String[] contextValues);
}
