/*
 * Creates RMI client sockets that can be pinned to one fixed server address. If a non-blank
 * address was given at construction, every socket goes there on the requested port and the stub's
 * host is ignored. Otherwise the stub's host is used.
 */
package com.welnomex.common.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;

public class RMIClientSocketFactory implements java.rmi.server.RMIClientSocketFactory, Serializable {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)54 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/rmi/RMIClientSocketFactory.java, " +
                       "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:34\n\n";
    /**
     * Null means no override. It is only ever set to a non-blank value, stored untrimmed.
     */
    String serverAddr = null;

    public RMIClientSocketFactory(String addr) {

        if (addr == null) return;
        // A blank address such as "  " leaves the override off.
        if (!"".equals(addr.trim()))
            this.serverAddr = addr;

    }
    public Socket createSocket(String host, int port) throws IOException {
       // The port always comes from the caller, even when the host is replaced.
       return (serverAddr == null) ? new Socket(host, port) : new Socket(serverAddr, port);
    }
 }
