/*
 * Holds a host, a port and a protocol for a connection endpoint, and turns the protocol string
 * into one of three int codes at construction.
 */
package com.welnomex.command.runtime;

public class TransportImpl implements Transport
{
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor Inc.\n\n" + "\n"
        +"(C) Copyright Example Vendor Inc. 2005 All Rights Reserved.\n" 
        +"\n" 
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
        + "\n"
        + "@(#)24   1.2   ppe.zprobe/src/java/com/welnomex/command/runtime/TransportImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:05:35\n";
    
    public static final int PROTOCOL_HTTP = 2001;
    public static final int PROTOCOL_HTTPS = 2002;
    public static final int PROTOCOL_UNKNOWN = 2003;
    
    /**
     * These fields are public and mutable, so code can change them directly without going through
     * the getters.
     */
    public String hostname;
    public int port;
    public int protocol;
    
    public TransportImpl(String hostname, int port, String protocol) {
        this.hostname = hostname;
        this.port = port;
        // Matching is exact and case-sensitive. "https" maps to PROTOCOL_HTTPS, but "HTTP" or a
        // null protocol maps to PROTOCOL_UNKNOWN. The port is stored as given, without checks.
        if ("http".equals(protocol)) {
            this.protocol = PROTOCOL_HTTP;
        } else if ("https".equals(protocol)) {
            this.protocol = PROTOCOL_HTTPS;
        } else {
            this.protocol = PROTOCOL_UNKNOWN;
        }
    }
    
    public String getHostname() {
        return this.hostname;
    }
    
    public int getPort() {
        return this.port;
    }
    
    public int getProtocol() {
        return this.protocol;
    }
}
