// Stand-in for the CICS transaction gateway class com.ibm.ctg.client.ECIRequest (an external call to a CICS program: its type, program, server, commarea and lengths), a plain holder.
package com.ibm.ctg.client;

public class ECIRequest extends GatewayRequest {

    public int Call_Type;
    public String Server;
    public String Program;
    public String Transid;
    public byte[] Commarea;
    public int Commarea_Length;
    public int Cics_Rc;

    private int commareaInboundLength = -1;
    private int commareaOutboundLength = -1;
    private int inboundDataLength = -1;

    public boolean isCommareaInboundLength() {
        return commareaInboundLength >= 0;
    }

    public int getCommareaInboundLength() {
        return commareaInboundLength;
    }

    public void setCommareaInboundLength(int length) {
        commareaInboundLength = length;
    }

    public boolean isCommareaOutboundLength() {
        return commareaOutboundLength >= 0;
    }

    public int getCommareaOutboundLength() {
        return commareaOutboundLength;
    }

    public void setCommareaOutboundLength(int length) {
        commareaOutboundLength = length;
    }

    public boolean isInboundDataLength() {
        return inboundDataLength >= 0;
    }

    public int getInboundDataLength() {
        return inboundDataLength;
    }
}
