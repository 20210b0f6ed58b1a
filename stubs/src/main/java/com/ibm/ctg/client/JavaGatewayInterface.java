// Stand-in for the CICS transaction gateway interface com.ibm.ctg.client.JavaGatewayInterface (a connection to a gateway; its class name tells the protocol).
package com.ibm.ctg.client;

public interface JavaGatewayInterface {
}
