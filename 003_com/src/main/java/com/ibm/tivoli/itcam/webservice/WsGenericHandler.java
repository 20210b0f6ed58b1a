package com.ibm.tivoli.itcam.webservice;

import javax.xml.rpc.handler.GenericHandler;

/**
 * The JAX-RPC handler that the instrumented web-service client stores in the thread context
 * store; the legacy event mapper calls its handleRequest, handleResponse and handleFault.
 */
public abstract class WsGenericHandler extends GenericHandler {
}
