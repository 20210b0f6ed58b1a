// Stand-in for the CICS transaction gateway class com.ibm.ctg.server.ServerECIRequest (an external call as the gateway daemon receives it).
package com.ibm.ctg.server;

import com.ibm.ctg.client.ECIRequest;

public class ServerECIRequest extends ECIRequest {
}
