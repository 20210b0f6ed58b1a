package com.ibm.tivoli.itcam.dc.ctg.access;

/**
 * Accessors that the instrumentation adds to the CICS gateway's JavaGateway class: the address
 * and port of the gateway it connects to.
 */
public interface ICTGJavaGateway {

	public String _itcam_getstrAddress();

	public int _itcam_getiPort();
}
