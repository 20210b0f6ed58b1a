// Stand-in for the CICS transaction gateway class com.ibm.ctg.client.GatewayRequest (the base of every request sent through a gateway).
package com.ibm.ctg.client;

public abstract class GatewayRequest {
}
