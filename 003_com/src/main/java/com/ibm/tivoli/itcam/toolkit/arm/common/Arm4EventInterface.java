package com.ibm.tivoli.itcam.toolkit.arm.common;

/**
 * Takes the ARM 4 events that the aspect manager passes to a registered ARM listener: an
 * application's creation and the start and stop of its transactions, with their identity,
 * context and metric values.
 */
public interface Arm4EventInterface {

	public void armApplicationCreationEvent(String appDefName, String appGroupName, String appInstName,
			String[] identityNames, String[] identityValues, String[] contextNames, String[] contextValues);

	public void armStartEvent(String appDefName, String txnDefName, String txnContextURI, String[] identityNames,
			String[] identityValues, String[] contextNames, String[] contextValues, String[] metricNames,
			Object[] metricValues);

	public void armStopEvent(String appDefName, String txnDefName, String txnContextURI, String[] identityNames,
			String[] identityValues, String[] contextNames, String[] contextValues, String[] metricNames,
			Object[] metricValues, int txnStatus, String diagnosticMsg);
}
