/*
 * Declares the calls one component makes on another to report transaction-tracking events. The
 * events come as start and end pairs for web-service server and client exchanges, IIOP client and
 * server requests, and Apache HTTP client requests. The interface also asks whether tracking is on
 * and for the current token as a string. Every generate call returns a boolean, and the interface
 * keeps no state.
 */
package com.ibm.tivoli.itcam.dc.serviceprovider;

import java.util.Map;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The transaction-tracking events of the primary data collector, for secondary collectors and
 * interceptors: web-service, IIOP and HTTP client boundaries.
 */
public interface IProbeUtilsServiceProvider extends IServiceProvider {

	public boolean isTTAPIEnabled();

	/**
	 * Only the two web-service start calls take isOneWay; the matching end calls take the same
	 * names, url, token and namespaces without it.
	 */
	public boolean generateWSServerInBoundStart(String portName, String operationName, String url, byte[] token, String sfid, String portNS, String operationNS, boolean isOneWay);

	public boolean generateWSServerOutBoundEnd(String portName, String operationName, String url, byte[] token, String sfid, String portNS, String operationNS);

	/**
	 * The fault ends take faultCode and faultString where the normal ends take operationName and
	 * url.
	 */
	public boolean generateWSServerOutBoundFaultEnd(String portName, String faultCode, String faultString, byte[] token, String sfid, String portNS, String operationNS);

	public boolean generateWSClientOutBoundStart(String portName, String operationName, String url, byte[] token, String sfid, String portNS, String operationNS, boolean isOneWay);

	public boolean generateWSClientInBoundEnd(String portName, String operationName, String url, byte[] token, String sfid, String portNS, String operationNS);

	public boolean generateWSClientInBoundFaultEnd(String portName, String faultCode, String faultString, byte[] token, String sfid, String portNS, String operationNS);

	/**
	 * The IIOP and Apache HTTP calls drop the port and namespace strings and take an isGPSToken
	 * flag next to the raw token bytes.
	 */
	public boolean generateIIOPClientOutBoundStart(boolean isGPSToken, String request, String operationName, byte[] token);

	public boolean generateIIOPClientInBoundEnd(boolean isGPSToken, String request, String operationName, byte[] token);

	public boolean generateIIOPServerInBoundStart(boolean isGPSToken, String request, String operationName, byte[] token);

	public boolean generateIIOPServerOutBoundEnd(boolean isGPSToken, String request, String operationName, byte[] token);

	public String getStringTrackingToken();

	public boolean generateApacheHttpRequestOutBoundStart(boolean isGPSToken, String requestURL, byte[] token, Map contextInfo);

	public boolean generateApacheHttpRequestInBoundEnd(boolean isGPSToken, String requestURL, byte[] token, Map contextInfo);
}
